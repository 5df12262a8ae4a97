/*
 * Lists the video courses of one master, passed in through the title, masterId and category intent
 * extras. The base-class hooks split the setup: initParams reads the extras, initView binds views
 * and creates the CourseRequester and CourseListAdapter, initData2 registers the click, load and
 * refresh callbacks, and initListener requests the master's details. initView must run before the
 * other two because they use the objects it creates. Loading is driven by pull-to-refresh: onStart
 * starts a refresh unless the list has been scrolled, the refresh asks CourseRequester for the
 * master's courses, and the callback fills the adapter or switches to the no-data view. A
 * non-empty master name from the detail request replaces the title.
 */
package com.talvalio.videocourse;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.ItemDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.videocourse.adapter.CourseListAdapter;
import com.talvalio.videocourse.manager.CourseRequester;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.MasterDetailModel;

import java.util.List;

/**
 * 大师课程
 */
public class MasterProductionActivity extends BaseNActivity implements View.OnClickListener {
    // 课程标题
    private String title;
    // 大师ID
    private int masterId;
    // 分类ID
    private String category;
    // Context
    private Context context;
    // 加载框
    private LoadingDialogHelper loadingDialog;
    // 课程prenseter
    private CourseRequester presenter;
    // 完整布局(适配用)
    private LinearLayout rootLayout;
    // 标题父布局(适配用)
    private LinearLayout titleRoot;
    // 状态栏
    private View statusBar;
    // 标题栏
    private RelativeLayout titleBar;
    // 标题栏-左图标
    private ImageView leftIcon;
    // 标题栏-左文字
    private TextView leftText;
    // 标题栏-右图标
    private ImageView rightIcon;
    // 标题栏-右文字
    private TextView rightText;
    // 标题
    private TextView titleText;
    // RefreshRootLayout
    private RefreshRootLayout refreshLayout;
    // RecyclerView列表
    private RecyclerView recyclerView;
    // 无数据布局
    private LinearLayout noDataLayout;
    // 无数据图标
    private ImageView noDataIcon;
    // 提示
    private TextView noDataTitle;
    // 副标题
    private TextView noDataSubtitle;
    // 无数据按钮
    private TextView noDataButton;

    @Override
    public void initParams() {
        // 获取传递过来的参数
        Intent intent = getIntent();
        // Without an intent, the fields keep their defaults: null strings and masterId 0.
        if (intent != null) {
            title = intent.getStringExtra("title");
            // 0 is used when no masterId extra is given, and that 0 is then sent as-is in later
            // requests.
            masterId = intent.getIntExtra("masterId", 0);
            category = intent.getStringExtra("category");
        }
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courses_speciall;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        loadingDialog = new LoadingDialogHelper(context);
        presenter = new CourseRequester();
        // 完整布局(适配用)
        rootLayout = findViewById(R.id.activity_courses_special);
        // 标题父布局(适配用)
        titleRoot = findViewById(R.id.ll_title_root);
        // 状态栏
        statusBar = findViewById(R.id.v_statusbar);
        // 标题栏
        titleBar = findViewById(R.id.rl_title_root);
        // 标题栏-左图标
        leftIcon = findViewById(R.id.iv_left);
        // 标题栏-左文字
        leftText = findViewById(R.id.tv_left);
        // 标题栏-右图标
        rightIcon = findViewById(R.id.iv_right);
        // 标题栏-右文字
        rightText = findViewById(R.id.tv_right);
        // 标题
        titleText = findViewById(R.id.tv_title);
        // RefreshRootLayout
        refreshLayout = findViewById(R.id.rrl_content);
        recyclerView = findViewById(R.id.rv_content);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTitle = findViewById(R.id.tv_no_data_one);
        noDataSubtitle = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        // The title extra takes priority; if it is missing or empty, a fixed resource string is
        // shown until the master detail may supply a name.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.basetxt_master_course1312);
        }
        // 标题栏文字、图片绑定
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, title,
                rightText, null, rightIcon, 0, statusBar, AppState.statusBarHeight);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        courseAdapter = new CourseListAdapter(this);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, 3, 0));
        // Load-more is off, so the whole list comes from onRefresh and onLoadMore has nothing to
        // do.
        refreshLayout.setPullLoadEnable(false);
    }

    private CourseListAdapter courseAdapter;

    /**
     * 设置监听器
     */
    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        courseAdapter.setOnItemClickListener(new CourseListAdapter.OnCourseClickListener() {
            @Override
            public void onItemClick(int courseId, int buyStatus) {
                // Taps that ClickUtil reports as fast are ignored, so a quick double tap opens the
                // course only once.
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.startVideoCourseDetail(context, "coursespecial", 0, courseId);
                }
            }
        });
        presenter.setVideoCourseListCallback(new CourseRequester.VideoCourseListCallback() {
            @Override
            public void onSuccess(List<LibVideoCourseList.DataBean> videoCourseList) {
                // The refresh indicator is stopped on both success and error, so it does not keep
                // spinning after a load.
                refreshLayout.stopRefresh();
                // On a null or empty result, the no-data layout is shown and the adapter is
                // cleared, so courses from an earlier refresh do not remain.
                if (videoCourseList != null && videoCourseList.size() > 0) {
                    showNoData(false);
                    courseAdapter.setData(videoCourseList);
                } else {
                    showNoData(true);
                    courseAdapter.setData((List<LibVideoCourseList.DataBean>) null);
                }
            }

            @Override
            public void onError(String message) {
                refreshLayout.stopRefresh();
                // On error, the no-data layout replaces the list and the message from the
                // requester is shown as a toast.
                showNoData(true);
                ToastUtils.show(message);
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Every refresh sends "0" as the first and third arguments and the master id
                    // as a string in the middle; the category extra is not passed.
                    presenter.loadVideoCourseList(String.valueOf(0), String.valueOf(masterId), "0");
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums the vertical deltas, so scrolling down 300 px and back up 300 px returns
                // the total to 0; only the net offset counts.
                scrollOffset += dy;
            }
        });
        presenter.setMasterDetailCallback(new CourseRequester.MasterDetailCallback() {
            @Override
            public void onSuccess(MasterDetailModel.DataBean master) {
                // The title field is updated together with the view, so the field always matches
                // the shown title.
                if (master != null) {
                    String masterName = master.getName();
                    if (!TextUtils.isEmpty(masterName)) {
                        title = masterName;
                        titleText.setText(title);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A failed detail load is only logged, and the title stays as set in initView.
                LogUtil.log("tag", message);
            }
        });
    }

    /**
     * 加载大师详情
     */
    @Override
    public void initListener() {
        // Details are requested only when no category extra was given; with a category, the title
        // from the extras or the default stays.
        if (TextUtils.isEmpty(category)) {
            presenter.loadMasterDetail(String.valueOf(masterId));
        }
    }

    /**
     * onStart
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing only when the net scroll is under 5 pixels reloads a list that is at or near
        // the top each time the screen starts again, and leaves a scrolled list where it is on
        // return.
        if (scrollOffset < 5) {
            if (refreshLayout != null)
                refreshLayout.startRefresh();
        }
    }

    /**
     * 点击事件（返回）
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500))
            return;
        if (v == leftIcon) {
            finish();
        }
    }

    /**
     * Net vertical scroll in pixels since the scroll listener was added. It starts at 0, so the
     * first onStart always refreshes.
     */
    private int scrollOffset;

    /**
     * 设置无数据
     */
    private void showNoData(boolean show) {
        // After any call, exactly one of the list and the no-data layout is visible.
        if (show) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startPage here and endPage in onPause use the same key, so each visible period is
        // recorded as one pair.
        StatUtils.startPage("master_courselist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("master_courselist");
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Cancels the course list request before the activity is torn down.
            presenter.cancelVideoCourseList();
        }
        super.onDestroy();
    }
}
