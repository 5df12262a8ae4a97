/*
 * Shows a pull-to-refresh list of live previews, with a "no content" layout when nothing can be
 * shown. initView creates the presenter, finds the views, sets up the title bar and attaches the
 * adapter, with both the list and the no-data layout hidden. initData2 connects pull-to-refresh to
 * presenter.loadPreview and sets the presenter callback, which decides between the list and the
 * no-data layout. initListener starts an automatic refresh, and tapping a preview opens that live
 * after permission checks.
 */
package com.talvalio.live.activity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dorlelor.views.NoticeRecyclerView;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.live.adapter.LivePreviewAdapter;
import com.talvalio.malls.view.ListItemSpacingDecoration;
import com.talvalio.live.presenter.LiveRoomPresenter;
import com.melvolor.models.LivePreviewModel;
import com.talletia.zgtclive.router.LiveRouter;

import java.util.List;

/**
 * 直播预览列表界面
 */
public class LiveNoticeActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;

    // 标题区域
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView titleIcon;
    private ImageView rightIcon;
    private TextView rightText;

    // presenter
    private LiveRoomPresenter presenter;
    // 刷新控件
    private RefreshRootLayout refreshLayout;
    // 暂无数据
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText1;
    private TextView noDataText2;
    private TextView noDataButton;
    // 直播预览列表
    private NoticeRecyclerView noticeList;
    private LivePreviewAdapter adapter;

    @Override
    public void initParams() {
        this.context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    public void initView() {
        // presenter
        presenter = new LiveRoomPresenter();

        // 标题区域控件初始化
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = (View) findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        // 刷新控件
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_notice);
        // 暂无数据
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText1 = (TextView) findViewById(R.id.tv_no_data_one);
        noDataText2 = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // 无数据状态
        noDataIcon.setImageResource(R.drawable.kong_wuneirong);
        // Only the first no-data line is set here. The second line and the button keep whatever
        // the layout gives them.
        noDataText1.setText(getString(R.string.basetxt_no_liveent_yet2421));

        // 默认不显示暂无数据
        noDataLayout.setVisibility(View.GONE);

        // 直播预览列表
        noticeList = (NoticeRecyclerView) findViewById(R.id.rv_notice);

        // 绑定标题栏控件
        String title = getString(R.string.basetxt_live_preview_tag);
        UiUtils.bindUserItemViews(
                leftText, // 左侧文字
                null,
                leftIcon, // 左侧图标
                R.drawable.iv_back_n, // 左侧图标资源
                titleText, // 中间文字
                title, // 标题
                rightText, // 右侧文字
                null,
                rightIcon, // 右侧图标
                0, // 右侧图标资源
                statusBar, // 状态栏
                AppState.globalIntD);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        // 设置不能加载更多
        refreshLayout.setPullLoadEnable(false);

        // 设置列表的布局管理器
        noticeList.setLayoutManager(new LinearLayoutManager(this.context));
        // 创建适配器，并绑定到列表
        adapter = new LivePreviewAdapter(context);
        noticeList.setAdapter(adapter);
        // 添加分割线
        noticeList.addItemDecoration(new ListItemSpacingDecoration(context));
        // 初始时不显示列表
        noticeList.setVisibility(View.GONE);
    }

    @Override
    public void initData2() {
        // 返回事件监听
        leftIcon.setOnClickListener(this);

        // 设置刷新的回调接口
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                if (presenter != null) {
                    // This is the only place that requests previews, so every load, including the
                    // first, comes through a refresh.
                    presenter.loadPreview();
                }
            }

            @Override
            public void onLoadMore() {
                // 上拉加载，暂无
            }
        });

        // 设置获取预览数据的回调
        presenter.setPreviewCallback(new LiveRoomPresenter.PreviewCallback() {
            @Override
            public void onSuccess(List<LivePreviewModel.DataBean> previews) {
                // 停止刷新控件的刷新状态
                refreshLayout.stopRefresh();
                if (previews != null) {
                    // 显示加载数据，显示列表
                    noDataLayout.setVisibility(View.GONE);
                    noticeList.setVisibility(View.VISIBLE);
                    adapter.setItems(previews);
                } else {
                    // 显示暂无数据，不显示列表
                    noDataLayout.setVisibility(View.VISIBLE);
                    noticeList.setVisibility(View.GONE);
                    // Clears the adapter with a null list; the cast gives the null its List type.
                    adapter.setItems((List<LivePreviewModel.DataBean>) null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // 停止刷新控件的刷新状态
                refreshLayout.stopRefresh();
                // On error the message is toasted. The screen then falls back to the no-data state
                // and clears the items left from any earlier load.
                ToastUtils.showError(errorMsg);
                // 显示暂无数据，不显示列表
                noDataLayout.setVisibility(View.VISIBLE);
                noticeList.setVisibility(View.GONE);
                adapter.setItems((List<LivePreviewModel.DataBean>) null);
            }
        });

        // 设置列表的item点击事件
        adapter.setOnPreviewClickListener(new LivePreviewAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(LivePreviewModel.DataBean preview) {
                // 打开直播
                LiveRouter.openLiveAfterPermission(context, preview.getLive_id(), 2, preview.getCover_url());
            }
        });
    }

    @Override
    public void initListener() {
        // 自动刷新
        if (refreshLayout != null) {
            // Starts the first load. Nothing else calls loadPreview outside onRefresh.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // 重复点击时间判断
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (view == leftIcon) {
            // 返回，关闭当前页面
            finish();
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}
