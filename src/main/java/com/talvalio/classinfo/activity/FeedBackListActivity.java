/*
 * Shows the feedback list for one notice, chosen by the "noticeId" intent extra. initView creates
 * FeedBackPresenter and the adapter, initData2 registers the result listener, and initListener
 * then asks the presenter to fetch the list. The listener must be registered before the fetch,
 * because the results only reach the adapter through it. The presenter is detached in onDestroy.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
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
import com.talvalio.R;
import com.talvalio.classinfo.adapter.FeedBackAdapter;
import com.talvalio.classinfo.presenter.FeedBackPresenter;
import com.melvolor.models.LibClassNoticeNoRead;

import java.util.List;

/**
 * 反馈列表
 *
 * @Package com.talvalio.classinfo.activity
 */
public class FeedBackListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    /**
     * 返回文字
     */
    TextView leftText;
    /**
     * 左侧图片按钮
     */
    private ImageView leftIcon;
    /**
     * 右侧图片按钮
     */
    ImageView rightIcon;
    /**
     * 右侧文字按钮
     */
    TextView rightText;
    /**
     * 标题文字
     */
    TextView titleText;
    RecyclerView recyclerView;
    private Context context;
    /**
     * May be null when the intent has no "noticeId" extra, and it is passed to the fetch as it is.
     */
    private String noticeId;
    private FeedBackPresenter presenter;
    private FeedBackAdapter feedBackAdapter;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        if (null != intent) {
            noticeId = intent.getStringExtra("noticeId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    public void initView() {
        // Created here because both initData2 and initListener dereference it without a null
        // check.
        presenter = new FeedBackPresenter();
        rootLayout = findViewById(R.id.activity_feed_back_list);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_data);
        //通过封装的方法初始化控件
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_no_feek_list1615), rightText, null,
                rightIcon, 0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        //未反馈列表显示
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        feedBackAdapter = new FeedBackAdapter(context);
        recyclerView.setAdapter(feedBackAdapter);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);

        presenter.setFeedBackListener(new FeedBackPresenter.FeedBackListener() {
            @Override
            public void onSuccess(List<LibClassNoticeNoRead.DataBean> fbList) {
                // A null list and an empty list both reach the adapter as null, so the adapter has
                // one empty case to handle.
                if (null != fbList && fbList.size() > 0) {
                    feedBackAdapter.setNotices(fbList);
                } else {
                    feedBackAdapter.setNotices(null);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure only shows a toast, and the rows already on screen stay as they are.
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void initListener() {
        // Starts the fetch, whose result comes back through the FeedBackListener registered in
        // initData2.
        presenter.fetchFeedBackList(noticeId);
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
    public View getLayoutView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (null != presenter) {
            // Detaches the presenter before super.onDestroy, so its results no longer reach this
            // activity's views.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
