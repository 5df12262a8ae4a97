/*
 * Shows the user's transaction records in a list with sticky section headers, loaded page by page.
 * Pull-down and pull-up gestures on the refresh layout call the presenter's refresh and loadMore.
 * The presenter answers through one Callback, which updates the adapter, the empty-state view and
 * the layout's loading flags. A refresh replaces the list and a load-more appends to it. An empty
 * or failed refresh shows the empty state and turns off pull-to-load.
 */
package com.talvalio.mine.activity.jinbi;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.mine.adapter.TranscationRecordAdapter;
import com.talvalio.mine.presenter.TransactionRecordPresenter;
import com.melvolor.models.TranscationRecordModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class TransactionRecordActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * 页面根布局
     */
    private LinearLayout rootLayout;
    /**
     * 标题根布局
     */
    private LinearLayout llTitleRoot;
    /**
     * 状态栏占位
     */
    private View statusBarView;
    /**
     * 标题栏布局
     */
    private RelativeLayout titleBar;
    /**
     * 标题左侧图标
     */
    private ImageView ivLeft;
    /**
     * 标题左侧文字
     */
    private TextView tvLeft;
    /**
     * 标题右侧图标
     */
    private ImageView ivRight;
    /**
     * 标题右侧文字
     */
    private TextView tvRight;
    /**
     * 标题文字
     */
    private TextView tvTitle;

    /**
     * 下拉刷新、上滑加载根布局
     */
    private RefreshRootLayout refreshLayout;
    /**
     * 回收列表
     */
    private RecyclerView recyclerView;

    /**
     * 无数据状态外框布局
     */
    private LinearLayout llNoData;
    /**
     * 无数据状态图标
     */
    private ImageView ivNoData;
    /**
     * 无数据状态描述文本1
     */
    private TextView tvNoDataOne;
    /**
     * 无数据状态描述文本2
     */
    private TextView tvNoDataTwo;
    /**
     * 无数据状态按钮
     */
    private TextView tvNoDataBtn;

    /**
     * 交易记录加载处理
     */
    private TransactionRecordPresenter presenter;

    //适配器
    private TranscationRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initView() {
        // Created before initListener runs, because that method registers listeners on it.
        presenter = new TransactionRecordPresenter();
        rootLayout = findViewById(R.id.activity_transaction_record);
        llTitleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        ivLeft = findViewById(R.id.iv_left);
        tvLeft = findViewById(R.id.tv_left);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.rrl_root);
        recyclerView = findViewById(R.id.rv_record);
        llNoData = findViewById(R.id.ll_no_data_new);
        ivNoData = findViewById(R.id.iv_no_data_new);
        tvNoDataOne = findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = findViewById(R.id.tv_no_data_two);
        tvNoDataBtn = findViewById(R.id.tv_no_data_btn);

        llNoData.setVisibility(View.GONE);

        UiUtils.bindUserItemViews(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle,
                getString(R.string.basetxt_detailed86),
                tvRight, null, ivRight, 0,
                statusBarView, AppState.globalIntD);

        //更换状态栏和标题栏颜色
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TranscationRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // The same adapter that supplies the rows is passed to the sticky header decoration.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(this);

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                presenter.refresh(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                presenter.loadMore(refreshLayout);
            }
        });

        presenter.setCallback(new TransactionRecordPresenter.Callback() {
            @Override
            public void onRefreshSuccess(List<TranscationRecordModel.DataBean> records) {//下拉刷新正常返回
                // The refresh spinner stops in every case. A non-empty page also ends any pending
                // load-more and turns pull-to-load back on, because an earlier empty result may
                // have turned it off.
                refreshLayout.stopRefresh();
                if (records != null && records.size() > 0) {
                    refreshLayout.stopLoadMore();
                    refreshLayout.setPullLoadEnable(true);

                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    adapter.setRecords(records);
                } else {
                    //明确列表没有数据，停止上拉加载更多
                    refreshLayout.setPullLoadEnable(false);

                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    // The adapter is cleared so that it holds no records while the empty state is
                    // shown.
                    adapter.setRecords((List<TranscationRecordModel.DataBean>) null);
                }
            }

            @Override
            public void onRefreshFailed(String msg) {
                refreshLayout.stopRefresh();
                //异常收起加载等待小部件，无数据状态默认显示
                refreshLayout.setPullLoadEnable(false);
                // A failed refresh drops the current records as well, so the screen shows the same
                // empty state as an empty result.
                adapter.setRecords((List<TranscationRecordModel.DataBean>) null);
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                ToastUtils.show(msg);
            }

            @Override
            public void onLoadMoreSuccess(List<TranscationRecordModel.DataBean> records) {//上拉加载更多正常返回
                // A non-empty page is appended after the existing rows; an empty page marks the
                // end of the data instead.
                if (records != null && records.size() > 0) {
                    refreshLayout.stopLoadMore();
                    adapter.addRecords(records);
                } else {
                    refreshLayout.setNoMoreData();
                }
            }

            @Override
            public void onLoadMoreFailed(String msg) {//上拉加载更多请求接口异常返回
                // A failed page only stops the loading indicator and shows the message; the
                // existing rows and pull-to-load stay as they are.
                refreshLayout.stopLoadMore();
                ToastUtils.show(msg);
            }
        });
    }

    //联网请求数据
    @Override
    public void initData2() {
        // The first load goes through the refresh layout rather than the presenter directly, and
        // its results arrive in the Callback registered in initListener.
        refreshLayout.startRefresh();
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are dropped.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == ivLeft) {
            finish();
        }
    }
}
