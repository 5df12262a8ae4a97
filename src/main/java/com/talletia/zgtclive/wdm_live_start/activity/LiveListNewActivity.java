/*
 * Hosts the live-broadcast list screen. initView builds a LiveListNew view, adds it to the list
 * container, and creates a LiveRequestManager. That model reports the user's anchor status through the
 * listener set in initListener. Each onStart requests the anchor status and refreshes the list,
 * and the status callback shows the open-live button only when the status is 1. onResume and
 * onPause bracket page statistics under the "live_page" key.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.live.request.LiveRequestManager;
import com.talletia.zgtclive.wdm_live_start.view.LiveListNew;

/**
 * 直播列表页
 */
public class LiveListNewActivity extends BaseNActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private LinearLayout listContainer;
    private LiveListNew liveList;
    private View statusBar;
    private ImageView backButton;
    private ImageView openLiveButton;
    private Context context;

    private int screenWidth;
    private LiveRequestManager presenter;

    @Override
    public void initParams() {
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list_new;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new LiveRequestManager();

        rootLayout = findViewById(R.id.activity_live_list_new);
        listContainer = findViewById(R.id.ll_list_root);
        statusBar = findViewById(R.id.v_status_bar);
        backButton = findViewById(R.id.iv_list_back);
        openLiveButton = findViewById(R.id.iv_list_open_live);

        // Hidden until the anchor status arrives, so a user who cannot broadcast never sees the
        // button. INVISIBLE keeps its layout space, so the title bar does not shift when the
        // button appears.
        openLiveButton.setVisibility(View.INVISIBLE);

        // Sizes the spacer view to the status bar height held in AppState, so the title row starts
        // below the system bar.
        ClickUtil.setLayoutSize(statusBar, -1, AppState.statusBarHeight);
        liveList = new LiveListNew(this);
        listContainer.addView(liveList);

    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        openLiveButton.setOnClickListener(this);

        presenter.setAnchorListener(new LiveRequestManager.AnchorCallback() {
            @Override
            public void onSuccess(UserIsAnchor.DataBean anchor) {
                // A null result leaves the button as it was. Status 1 shows it and any other value
                // hides it.
                if (anchor != null) {
                    if (anchor.getStatus() == 1) {
                        openLiveButton.setVisibility(View.VISIBLE);
                    } else {
                        openLiveButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Any failure hides the button, so the open-live entry is offered only after a
                // successful status of 1.
                openLiveButton.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void initData2() {

    }

    @Override
    protected void onStart() {
        // Runs every time the screen returns to the foreground, so status and list are fetched
        // again, for example after coming back from the open-live flow. The null checks cover an
        // onStart before initView has created these objects.
        super.onStart();
        // 请求主播状态
        if (presenter != null) {
            presenter.requestAnchorInfo();
        }

        // 刷新列表
        if (liveList != null) {
            liveList.refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the tap when ClickUtil.isFastClick(500) reports a repeat, so a double tap cannot
        // finish twice or open the open-live flow twice.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_list_back) {
            // 返回
            finish();
        } else if (viewId == R.id.iv_list_open_live) {
            // 开通直播
            LiveRouter.openLiveTransition(context, 0, "LiveListNew");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // startPage here and endPage in onPause must use the same "live_page" key so the
        // statistics pair up for each foreground stay.
        StatUtils.startPage("live_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("live_page");
    }
}
