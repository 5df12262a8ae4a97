/*
 * Lists the goods of one category in a two-column grid with pull-to-refresh and load-more. The
 * category's display name and id arrive as intent extras: the name titles the bar and the id is
 * passed to every GoodsRequester request. The refresh layout's callbacks start the loads, and the
 * requester's GoodsListListener ends them. That listener also fills or appends to MallHomeAdapter
 * and switches between the grid and the empty-state layout. Tapping an item opens its detail
 * through AddressNavigator, and pending requests are cancelled when the activity is destroyed.
 */
package com.talvalio.malls.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.adapter.MallHomeAdapter;
import com.talvalio.malls.presenter.GoodsRequester;
import com.melvolor.models.MallHomeListModel;

import java.util.List;

/**
 * 商品列表页面
 */
public class ShopListActivity extends BaseFActivity implements View.OnClickListener {

    private Activity activity;
    private GoodsRequester shopPresenter;
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    //标题栏文本
    private TextView titleText;
    private ImageView titleIcon;

    //数据
    private String typeName;
    /**
     * Sent unchanged to both loadGoodsList and loadMoreGoods. If the intent lacks it, the requests
     * carry null.
     */
    private String typeId;

    //列表
    private RefreshRootLayout refreshLayout;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView emptyHintText;
    private TextView emptyButton;
    private RecyclerView shopList;
    private MallHomeAdapter shopAdapter;

    /**
     * 取出页面参数
     */
    private void readIntent() {
        // Also stores the activity reference that initViews later uses for the grid and the
        // adapter.
        activity = this;
        Intent args = getIntent();
        if (args != null) {
            typeName = args.getStringExtra("typeName");
            typeId = args.getStringExtra("typeId");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // readIntent has to come before initViews, since the title text is taken from typeName.
        readIntent();
        initViews();
        bindListeners();
        startRefresh();
    }

    private void startRefresh() {
        // beginRefresh is expected to trigger the listener's onRefresh, which makes the first
        // loadGoodsList call; the listener is bound just before this.
        if (refreshLayout != null) {
            refreshLayout.beginRefresh();
        }
    }

    private void initViews() {
        shopPresenter = new GoodsRequester();
        rootLayout = (LinearLayout) findViewById(R.id.activity_shop_list);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_jiupai);
        shopList = (RecyclerView) findViewById(R.id.rv_jiupai);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        emptyIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        emptyText = (TextView) findViewById(R.id.tv_no_data_one);
        emptyHintText = (TextView) findViewById(R.id.tv_no_data_two);
        emptyButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty-state button is never used here, and the empty layout stays hidden until a
        // load comes back with nothing.
        emptyButton.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, typeName, rightText,
                null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // Two columns per row; the adapter is created here so that bindListeners can attach its
        // click listener.
        shopList.setLayoutManager(new GridLayoutManager(activity, 2));
        shopAdapter = new MallHomeAdapter(activity);
        shopList.setAdapter(shopAdapter);
    }

    private void bindListeners() {
        //返回
        leftIcon.setOnClickListener(this);
        //刷新
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                shopPresenter.loadGoodsList(typeId);
            }

            @Override
            public void onLoadMore() {
                // The requester is given only the type id, so whatever paging position it uses is
                // kept inside GoodsRequester.
                shopPresenter.loadMoreGoods(typeId);
            }
        });
        //获取商品列表
        shopPresenter.setGoodsListListener(new GoodsRequester.GoodsListListener() {
            @Override
            public void onLoaded(List<MallHomeListModel.DataBean> models) {
                // The refresh indicator is stopped first, so it ends whether or not any goods came
                // back.
                refreshLayout.finishRefresh();
                // A null or empty result counts as "no goods". The grid is hidden, the empty
                // layout is shown, and the adapter is cleared so no stale items remain behind it.
                if (models != null && models.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    shopList.setVisibility(View.VISIBLE);
                    shopAdapter.setItems(models);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    shopList.setVisibility(View.GONE);
                    // The cast picks the List overload of setItems for the null argument.
                    shopAdapter.setItems((List<MallHomeListModel.DataBean>)null);
                }
            }

            @Override
            public void onError(String msg) {
                refreshLayout.finishRefresh();
                ToastUtils.show(msg);
                // Unlike an empty result, an error leaves the adapter's previous items in place
                // and only hides the grid.
                emptyLayout.setVisibility(View.VISIBLE);
                shopList.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore(List<MallHomeListModel.DataBean> models) {
                // An empty next page just stops the load-more indicator; the existing items stay
                // unchanged.
                refreshLayout.finishLoadMore();
                if (models != null && models.size() > 0) {
                    shopAdapter.appendItems(models);
                }
            }

            @Override
            public void onLoadMoreError(String msg) {
                refreshLayout.finishLoadMore();
                ToastUtils.show(msg);
            }
        });
        //item点击
        shopAdapter.setOnItemClickListener(new MallHomeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                if (!ClickUtil.isFastClick(500)) {
                    // The item's numeric id is sent as a string with the "jp" key and a trailing
                    // 0. A quick second tap within 500 ms is dropped.
                    AddressNavigator.navigate(activity,"jp",String.valueOf(id),0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shopPresenter != null) {
            // Cancels the goods-list request, so a late response does not run the listener against
            // views of a destroyed activity.
            shopPresenter.cancelGoodsList();
        }

    }
}
