/*
 * Shows a list screen whose title and empty-state text depend on a boolean "isStu" extra from the
 * launching intent. initView reads isStudent, so initParams must run before it, and initListener
 * attaches to the adapter, so it must run after initView. One VideoMediaPlayer is created in
 * initView and handed to MineVideoAdapter, so every row the adapter binds can reach the same
 * player. Item open callbacks go to PageNavigator behind a 500 ms fast-click check, and
 * onResume/onPause bracket a "homework" page statistic.
 */
package com.talvalio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.PageNavigator;
import com.talvalio.mine.adapter.MineVideoAdapter;

/**
 * 我的作业列表
 */
public class MineVideoListActivity extends BaseNActivity implements View.OnClickListener {

    private LinearLayout joinLiveLayout;

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleView;

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private VideoMediaPlayer player;

    private MineVideoAdapter adapter;
    /**
     * Stays false when the intent is null or has no "isStu" extra, which selects the non-student
     * title and empty-state text.
     */
    private boolean isStudent;
    private Activity activity;
    private String pageTitle;
    private Handler handler = new Handler();

    @Override
    public void initParams() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            isStudent = intent.getBooleanExtra("isStu", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_video_list;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        player = new VideoMediaPlayer();
        joinLiveLayout = findViewById(R.id.activity_mine_join_live);

        // 通用 title 栏
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleView = findViewById(R.id.tv_title);
        // 刷新列表
        refreshLayout = findViewById(R.id.rrl_root);
        recyclerView = findViewById(R.id.rv_data);
        // 无数据显示
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // 默认显示列表
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // 按身份设置标题与无数据提示
        if (isStudent) {
            pageTitle = getString(R.string.basetxt_my_homework1112);
            noDataTextOne.setText(getString(R.string.basetxt_you_havdeo_yet4236));
        } else {
            pageTitle = getString(R.string.basetxt_teachinresults1612);
            noDataTextOne.setText(getString(R.string.basetxt_your_steos_yet4039));
        }
        // 通用 title 栏
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleView, pageTitle,
                rightText, null, rightIcon, 0, statusBarView, AppState.statusBarStyle);
        // The status bar strip and the title row both get UiUtils.defaultColor so the header reads
        // as one continuous band.
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);

        // 配置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the player created at the top of initView, so the player must exist
        // before the adapter is built.
        adapter = new MineVideoAdapter(activity, player);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData2() {
        // Only switches the refresh layout into its loading state; no request is started from
        // here.
        refreshLayout.showLoading();
    }

    @Override
    public void initListener() {
        // 顶部图标
        leftIcon.setOnClickListener(this);

        // Both callbacks are empty, so pull-to-refresh and load-more trigger no work in this
        // screen.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        // 列表条目操作
        adapter.setActionListener(new MineVideoAdapter.OnItemActionListener() {
            @Override
            public void onItemUpdated(int position, String url) {
                ClickUtil.isFastClick(500);
            }

            @Override
            public void onItemSelected(int position, String url) {
            }

            @Override
            public void onItemExpand(int position) {

            }

            @Override
            public void onItemRemoved(String url) {
            }

            // Opens the "personFrag" page with the tapped url, but only when isFastClick(500)
            // returns false, so a second tap within the window does not open a second page.
            @Override
            public void onItemOpen(String url) {
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.openPageWithTitle(activity, "personFrag", 0, url);
                }
            }

            // Same guard and target as onItemOpen, but the item's position is also passed on to
            // openPageWithIndex.
            @Override
            public void onItemOpenAt(String url, int position) {
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.openPageWithIndex(activity, "personFrag", 0, url, position);
                }
            }

            @Override
            public void onSurfaceChanged(int cusPosition, SurfaceHolder holder) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startPage here and endPage in onPause use the same "homework" key, so each visible
        // stretch of the screen is recorded as a matched pair.
        StatUtils.startPage("homework");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("homework");
    }

    @Override
    public void onClick(View v) {
        // Clicks flagged by isFastClick(500) are dropped before any view check; only the left icon
        // is handled, and it closes the screen.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }
}
