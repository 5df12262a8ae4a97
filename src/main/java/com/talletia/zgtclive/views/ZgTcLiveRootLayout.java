/*
 * Builds the children of a watched room in a fixed stacking order. It then routes the integer view
 * events delivered through ImSender's single view-event listener to the gift, expression and
 * comment panels, the replay bar and calls on LiveDataManager and LiveRootManager. A size change
 * records the view size, sets the shared AppFlags.isFullScreen flag and re-lays out the player on
 * a later message; the nested OrientationListener reads the same flag. A horizontal swipe slides
 * the interaction layers off and back. Most public hooks funnel into a few helpers: closePanels,
 * setCleared, setLinkState and showEndPage. onExitPage, which destroy also calls, detaches the
 * view-event listener so events stop reaching the room.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveEventListener;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.room.LiveRootManager;
import com.talletia.zgtclive.state.AppFlags;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.List;

/**
 * Root of a live room page. Built with a room type, an enter layout and the player's video view it
 * is the viewer's room of a watched live: the video on top, the interaction layer of the room's
 * style, gifts, comments and the end page. The practice rooms extend it; they build their own
 * children in init and get the shared panels, the swipe to clear the screen and the life-cycle
 * calls from here.
 */
public class ZgTcLiveRootLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Used for building children, dialogs and the touch slop; destroy finishes it when it is an
     * Activity.
     */
    public Context context;
    /** 0 live landscape, 1 live portrait, 2 replay landscape, 3 replay portrait. */
    public int liveType;
    /** Screen layout of the practice rooms, read by LiveManager2. */
    public int screenType;
    /** Room style of a watched live: 0 portrait, 1 half screen, 2 and 3 the same for replays. */
    public int layoutStyle;
    public int orientation;
    /**
     * Set by onSizeChanged and zero before the first layout; updateLayout skips sizing the player
     * while viewWidth is zero.
     */
    public int viewWidth;
    public int viewHeight;
    /** True while the finger is on the comment list. */
    public boolean isCmmtTouching;
    public boolean listTouching;

    public View spacerView;
    public RelativeLayout emptyLayout;
    public ZgTcLiveBgLayout bgLayout;
    public ZgTcLiveUserLayout userLayout;
    public ZgTcLiveUserLayout headView;
    public ZgTcLiveUserLayout infoView;
    public ZgTcLivePlayControlLayout playControlLayout;
    public ZgTcLiveCmmtAndShopLayout commentShopLayout;
    public ZgTcLiveVCmmtAndShopLayout vCommentShopLayout;
    public ZgTcLiveHalfLayout portraitLayout;
    public ZgTcLiveHalfLayout halfLayout;
    public ZgTcLiveGiftAnimBigView giftAnimView;
    public ZgTcLiveGiftListLayout giftListLayout;
    public ZgTcLiveGiftShowLayout giftShowLayout;
    public ZgTcLiveGiftShowLayout comboGiftView;
    public ZgTcLiveExpressionListLayout expressionLayout;
    public ZgTcEditTextLayout editTextLayout;
    public TextView netTipText;
    public ZgTcStartLiveLayout startLiveLayout;
    public ZgTcImageView imageView;
    public ZgTcImageLayout imageLayout;
    public ZgTcLiveEndLayout endLayout;
    public ZgTcLoadingLayout loadingLayout;
    public ZgTcLiveCoverLayout coverLayout;
    public ZgTcLiveCoverLayout backInfoView;
    public ZgTcLiveStatusView statusView;
    public ZgTcLiveSmallLayout smallLayout;
    public ZgTcLiveEnterLayout enterLayout;
    public VideoLiveLayout videoLiveLayout;
    public LiveMusicControlLayout musicControlLayout;
    public UserInfoDialog userInfoDialog;
    public OrientationListener orientationListener;

    /**
     * Given only by the watch constructor; getmPlayerView falls back to the video wall when it is
     * null.
     */
    private TXCloudVideoView playerView;
    private boolean needNoMove;
    /**
     * Whether the interaction layers are slid off screen; setCleared animates only when this value
     * changes.
     */
    private boolean cleared;
    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to find the swipe's direction and length.
     */
    private float downX;
    /**
     * Built on the first showExitDialog and reused afterwards; closePanels dismisses it when it is
     * showing.
     */
    private CommonDialog exitDialog;

    public ZgTcLiveRootLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ZgTcLiveRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds no children and binds no listeners, so the null checks in the methods below cover
     * rooms built this way.
     */
    public ZgTcLiveRootLayout(Context context, int liveType) {
        super(context);
        this.context = context;
        this.liveType = liveType;
    }

    /**
     * The viewer's room of a watched live. roomType is the room style (layoutStyle); the enter
     * layout and the player's video view belong to the page.
     */
    public ZgTcLiveRootLayout(Context context, int roomType, ZgTcLiveEnterLayout enterLayout, TXCloudVideoView videoView) {
        super(context);
        this.context = context;
        this.layoutStyle = roomType;
        // liveType takes the same value; it picks the loading layout's type and startLive's
        // repuryType.
        this.liveType = roomType;
        this.enterLayout = enterLayout;
        this.playerView = videoView;
        // Children must exist before bindWatchEvents, because its listener reaches giftListLayout,
        // expressionLayout and editTextLayout without null checks.
        buildWatchViews();
        bindWatchEvents();
        setOnTouchListener(this);
    }

    // ---------------------------------------------------------------- hooks of the practice rooms

    /**
     * Builds the room's children; the practice rooms build theirs here.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Registers the room's listeners once the children exist.
     */
    public void bindListeners() {
    }

    /**
     * Lays the children out for the current size; isLandscape after a turn to landscape.
     */
    protected void updateLayout(boolean isLandscape) {
        // Skips when there is no player view or no size yet. Portrait styles (0, 2) and any
        // landscape size fill the view. The half-screen styles in portrait get a 16:9 strip: a
        // width of 1080 gives 1080*9/16 = 607 with integer division.
        if (playerView != null && viewWidth > 0) {
            ViewGroup.LayoutParams params = playerView.getLayoutParams();
            boolean portraitVideo = layoutStyle == 0 || layoutStyle == 2;
            params.width = viewWidth;
            params.height = portraitVideo || isLandscape ? viewHeight : viewWidth * 9 / 16;
            playerView.setLayoutParams(params);
        }
    }

    /** The watched live's player; in a room with a video wall, the viewer's own tile. */
    public TXCloudVideoView getmPlayerView() {
        // Uses the wall's own tile only when no player view was given; with neither present it
        // returns null.
        return playerView == null && videoLiveLayout != null ? videoLiveLayout.getAuthorView().videoView : playerView;
    }

    /** In a room with a video wall, the viewer's own tile pushes. */
    public TXCloudVideoView getmPushView() {
        return videoLiveLayout != null ? videoLiveLayout.getAuthorView().videoView : null;
    }

    // ---------------------------------------------------------------- the watched live's children

    private void buildWatchViews() {
        // Each addView stacks the child above the ones before it, so the background is lowest and
        // the loading layer, added last, is highest.
        bgLayout = new ZgTcLiveBgLayout(context);
        addView(bgLayout, matchParent());

        coverLayout = new ZgTcLiveCoverLayout(context);
        addView(coverLayout, matchParent());
        backInfoView = new ZgTcLiveCoverLayout(context);
        addView(backInfoView, matchParent());

        portraitLayout = new ZgTcLiveHalfLayout(context);
        addView(portraitLayout, matchParent());
        halfLayout = new ZgTcLiveHalfLayout(context);
        addView(halfLayout, matchParent());
        // Styles 0 and 2 show portraitLayout and styles 1 and 3 show halfLayout, and the other
        // stays GONE; setViewEnable and updateLayout pick by the same test.
        boolean portraitStyle = layoutStyle == 0 || layoutStyle == 2;
        portraitLayout.setVisibility(portraitStyle ? VISIBLE : GONE);
        halfLayout.setVisibility(portraitStyle ? GONE : VISIBLE);

        userLayout = new ZgTcLiveUserLayout(context);
        addView(userLayout, matchParent());
        // headView and infoView are the same object as userLayout, so a call through any of the
        // three affects one view.
        headView = userLayout;
        infoView = userLayout;

        statusView = new ZgTcLiveStatusView(context);
        // A centred square one sixth of the screen width: 1080 px gives 180 x 180.
        int statusSize = context.getResources().getDisplayMetrics().widthPixels / 6;
        addView(statusView, new FrameLayout.LayoutParams(statusSize, statusSize, android.view.Gravity.CENTER));

        // Only the replay styles get the control bar; updateProgress and setPlayDemandStatus do
        // nothing while it is null.
        if (layoutStyle == 2 || layoutStyle == 3) {
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            FrameLayout.LayoutParams controlParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
            addView(playControlLayout, controlParams);
        }

        giftShowLayout = new ZgTcLiveGiftShowLayout(context);
        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
        addView(giftShowLayout, showParams);
        // comboGiftView is the same object as giftShowLayout.
        comboGiftView = giftShowLayout;

        giftAnimView = new ZgTcLiveGiftAnimBigView(context);
        addView(giftAnimView, matchParent());

        giftListLayout = new ZgTcLiveGiftListLayout(context);
        addView(giftListLayout, matchParent());
        giftListLayout.setVisibility(GONE);
        // A gift tapped in the panel goes straight to LiveRootManager.sendGift with the count and
        // type the panel reports.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnViewClickListener() {
            @Override
            public void onGiftClick(ZgTcNewGiftListBean.DataBean entity, int num, int type) {
                LiveRootManager.getInstance().sendGift(entity, num, type);
            }
        });

        expressionLayout = new ZgTcLiveExpressionListLayout(context);
        addView(expressionLayout, matchParent());
        expressionLayout.setVisibility(GONE);

        editTextLayout = new ZgTcEditTextLayout(context);
        addView(editTextLayout, matchParent());
        editTextLayout.setVisibility(GONE);

        smallLayout = new ZgTcLiveSmallLayout(context);
        addView(smallLayout, matchParent());

        endLayout = new ZgTcLiveEndLayout(context);
        addView(endLayout, matchParent());
        endLayout.setVisibility(GONE);

        loadingLayout = new ZgTcLoadingLayout(context, liveType);
        addView(loadingLayout, matchParent());
        loadingLayout.setVisibility(GONE);
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * View events of the watched live: the gift and expression panels, the comment editor, sending,
     * closing.
     */
    private void bindWatchEvents() {
        ImSender.getInstance().setViewEventListener(new LiveEventListener() {
            @Override
            public void onViewEvent(int event, String extra, Bundle bundle) {
                // 3111 builds and shows the gift panel, and asks LiveDataManager for the list only
                // when the panel holds none yet.
                if (event == 3111) {
                    giftListLayout.initList();
                    giftListLayout.show();
                    if (giftListLayout.getGiftListData() == null || giftListLayout.getGiftListData().isEmpty()) {
                        LiveDataManager.getInstance().fetchGiftList(true);
                    }
                } else if (event == 4115) {
                    expressionLayout.show();
                } else if (event == 3115) {
                    // The comment editor opens only for a logged-in viewer; for anyone else the
                    // event is ignored.
                    if (LiveDataManager.isLoggedIn()) {
                        editTextLayout.showInput();
                    }
                } else if (event == 3116) {
                    // extra carries the typed text, which is submitted after the editor closes.
                    editTextLayout.hideInput(true);
                    LiveDataManager.getInstance().submitComment(extra);
                } else if (event == 3142 && bundle != null) {
                    ZgTcExpressionListBean.DataBean expression = (ZgTcExpressionListBean.DataBean) bundle.getSerializable("exp_key");
                    if (expression != null) {
                        // An expression is posted as a comment of its coding and URL joined by a
                        // dash.
                        LiveDataManager.getInstance().submitComment(expression.getCoding() + "-" + expression.getUrl());
                    }
                } else if (event == 3120 && bundle != null) {
                    ZgTcNewGiftListBean.DataBean gift = (ZgTcNewGiftListBean.DataBean) bundle.getSerializable("gift_key");
                    // isCanCarom reads as false when the bundle lacks it.
                    giftListLayout.sendGift(bundle.getBoolean("isCanCarom"), gift);
                } else if (event == 3118 || event == 3122) {
                    // 3118 and 3122 close the panels before leaving; confirming the exit dialog
                    // sends 3118.
                    closePanels();
                    LiveRootManager.getInstance().exitSystemBack();
                } else if (event == 3140) {
                    closePanels();
                } else if (event == 3156 && bundle != null) {
                    // p and d are the replay position and duration in seconds; the bar ignores
                    // them while the user drags it.
                    updateProgress(bundle.getInt("p"), bundle.getInt("d"));
                } else if (event == 3157 && bundle != null) {
                    // Sent by the replay bar when a drag ends, with the chosen position as p.
                    LiveRootManager.getInstance().setPlayerMode(bundle.getInt("p"));
                } else if (event == 3160) {
                    // Only the extra "start" counts as playing; any other value, null included,
                    // shows the play icon.
                    setPlayDemandStatus("start".equals(extra));
                }
            }
        });
    }

    // ---------------------------------------------------------------- layout and touches

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A size wider than tall counts as full screen; this static flag also gates
        // OrientationListener.
        AppFlags.isFullScreen = w > h;
        // updateLayout runs on a later main-thread message instead of inside this size callback,
        // with the flag as set here.
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout(AppFlags.isFullScreen);
            }
        });
    }

    /**
     * A horizontal swipe clears the screen of the interaction layers (to the right) or brings them
     * back (to the left); needNoMove turns this off while a file or the net zone is shown.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming ACTION_DOWN is what lets this listener receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !needNoMove) {
            float dx = event.getX() - downX;
            // The swipe must pass four times the touch slop; a slop of 24 px needs more than 96
            // px. A swipe right clears and a swipe left restores, and vertical motion plays no
            // part.
            if (Math.abs(dx) > ViewConfiguration.get(context).getScaledTouchSlop() * 4) {
                setCleared(dx > 0);
            }
        }
        // Every touch on the root is consumed, whether or not it was a swipe.
        return true;
    }

    private void setCleared(boolean clear) {
        // Repeating the current state returns early, so a second swipe the same way does not
        // restart the animation.
        if (cleared == clear) {
            return;
        }
        cleared = clear;
        // Cleared layers slide right by the full view width and 0 brings them back over 200 ms.
        // Layers that are null in this room are skipped, such as the comment layers that
        // buildWatchViews never creates.
        float offset = clear ? viewWidth : 0;
        View[] layers = {commentShopLayout, vCommentShopLayout, portraitLayout, halfLayout, userLayout};
        for (View layer : layers) {
            if (layer != null) {
                layer.animate().translationX(offset).setDuration(200L).start();
            }
        }
    }

    public void setNeedNoMove(boolean needNoMove) {
        this.needNoMove = needNoMove;
        // Turning the swipe off also brings back cleared layers, so they cannot stay hidden while
        // swipes are off.
        if (needNoMove) {
            setCleared(false);
        }
    }

    /**
     * Puts the layers back after the page's keyboard or the small window moved them.
     */
    public void restoreLayout() {
        setCleared(false);
        requestLayout();
    }

    // ---------------------------------------------------------------- panels

    public void setGiftListData(List<ZgTcNewGiftListBean.DataBean> list) {
        if (giftListLayout != null) {
            giftListLayout.setGiftListData(list);
        }
    }

    public void setExpressionListData(List<ZgTcExpressionListBean.DataBean> list) {
        if (expressionLayout != null) {
            expressionLayout.setExptListData(list);
        }
    }

    public void hideInputs() {
        // The editor is hidden with false here, while a sent comment hides it with true; the gift
        // panel's dismiss is called even when the panel is not shown.
        if (editTextLayout != null && editTextLayout.getVisibility() == VISIBLE) {
            editTextLayout.hideInput(false);
        }
        if (giftListLayout != null) {
            giftListLayout.dismiss();
        }
        if (expressionLayout != null && expressionLayout.getVisibility() == VISIBLE) {
            expressionLayout.setVisibility(GONE);
        }
    }

    /**
     * Closes every open panel and dialog of the room.
     */
    public void closePanels() {
        hideInputs();
        // userInfoDialog is closed whenever it exists, but the exit dialog only when it is
        // showing.
        if (userInfoDialog != null) {
            userInfoDialog.closeDialog();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public void dealClose() {
        closePanels();
    }

    public void hideLiveControls() {
        if (commentShopLayout != null) {
            commentShopLayout.setVisibility(GONE);
        }
        if (vCommentShopLayout != null) {
            vCommentShopLayout.setVisibility(GONE);
        }
        if (portraitLayout != null) {
            portraitLayout.setInputVisible(false);
        }
        if (halfLayout != null) {
            halfLayout.setInputVisible(false);
        }
    }

    /**
     * type 1 the comment layer, 2 the anchor's head, any other value the room's interaction layer.
     */
    public void setViewEnable(int type, boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        if (type == 1) {
            if (commentShopLayout != null) {
                commentShopLayout.setVisibility(visibility);
            }
            if (vCommentShopLayout != null) {
                vCommentShopLayout.setVisibility(visibility);
            }
        } else if (type == 2) {
            if (userLayout != null) {
                userLayout.setVisibility(visibility);
            }
        } else {
            // Chooses the layer by the same style test as buildWatchViews, so only the style's own
            // layer is toggled.
            View layer = layoutStyle == 0 || layoutStyle == 2 ? portraitLayout : halfLayout;
            if (layer != null) {
                layer.setVisibility(visibility);
            }
        }
    }

    public void showExitDialog() {
        // Created once and reused; the message text comes from AppConfig.context resources.
        if (exitDialog == null) {
            exitDialog = new CommonDialog(context);
            exitDialog.setMessage(AppConfig.context.getResources().getString(R.string.base_exit_tag));
            exitDialog.setListener(new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    // Confirming sends view event 3118, which the bindWatchEvents listener handles
                    // by closing panels and calling exitSystemBack.
                    ImSender.getInstance().send(3118, "", null);
                }
            });
        }
        exitDialog.show();
    }

    // ---------------------------------------------------------------- loading, tips, replay controls

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    public void showLoading(String text) {
        showLoading();
        // The text appears as a toast while the loading layer shows.
        ToastUtils.show(text);
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(GONE);
        }
    }

    public void setShowLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void hideNetTip() {
        if (netTipText != null) {
            netTipText.setVisibility(GONE);
        }
    }

    public void updateProgress(int progress, int duration) {
        if (playControlLayout != null) {
            playControlLayout.updateProgress(progress, duration);
        }
    }

    public void setPlayDemandStatus(boolean playing) {
        if (playControlLayout != null) {
            playControlLayout.setPlaying(playing);
        }
    }

    /**
     * A replay: the cover stays until the stream shows, the progress bar comes up.
     */
    public void showPlaybackInfo() {
        if (backInfoView != null) {
            backInfoView.show();
        }
        if (playControlLayout != null) {
            playControlLayout.setVisibility(VISIBLE);
        }
    }

    // ---------------------------------------------------------------- the host's live

    /**
     * The host starts the live; the room reports back with view event 3129.
     */
    public void startLive() {
        // Types 0 and 2, the landscape ones by the liveType comment, report 0 and any other type
        // reports 1; the live id is passed as a string.
        int repuryType = liveType == 0 || liveType == 2 ? 0 : 1;
        LiveDataManager.getInstance().startLive("" + LiveDataManager.getInstance().getLiveId(), repuryType);
    }

    /**
     * The host ends the lesson: the live is closed on the server and the end page shows.
     */
    public void finishLesson() {
        LiveManager2.getInstance().anchorDoCloseLivePort();
        LiveManager2.getInstance().anchorCloseLive();
    }

    public void prepareViews() {
        if (coverLayout != null) {
            coverLayout.show();
        }
        hideLoading();
    }

    public void bindViews() {
        bindListeners();
    }

    public void onPushStarted() {
        // Hides the cover that prepareViews showed, once the push is running.
        if (coverLayout != null) {
            coverLayout.hide();
        }
        hideLoading();
    }

    public void onPushRestarted() {
        onPushStarted();
        // A restart also hides the network tip that refreshPushView showed.
        hideNetTip();
    }

    public void onReconnected() {
        hideLoading();
        hideNetTip();
        if (headView != null) {
            // Also clears the tip on the shared user layer, since headView is userLayout.
            headView.hideTip();
        }
    }

    public void refreshPushView() {
        // Shows the network tip; hideNetTip, onPushRestarted, onReconnected and refreshPlayView
        // hide it again.
        if (netTipText != null) {
            netTipText.setVisibility(VISIBLE);
        }
    }

    public void refreshPlayView() {
        hideNetTip();
    }

    // ---------------------------------------------------------------- the mic link

    private ZgTcLiveCASBtmControlLayout[] bottomBars() {
        // Always two slots, the comment layer's bar and then the vertical one's; a slot is null
        // when its layer is missing, so callers skip nulls.
        return new ZgTcLiveCASBtmControlLayout[]{
                commentShopLayout != null ? commentShopLayout.btmControlLayout : null,
                vCommentShopLayout != null ? vCommentShopLayout.btmControlLayout : null};
    }

    /**
     * The viewer's link to the mic started (true) or ended (false).
     */
    public void setLinkState(boolean linking) {
        // All the link hooks below reduce to this; only onLinkStarted passes true.
        for (ZgTcLiveCASBtmControlLayout bar : bottomBars()) {
            if (bar != null) {
                bar.setLinking(linking);
            }
        }
    }

    public void onLinkStarted() {
        setLinkState(true);
    }

    public void onLinkStopped() {
        setLinkState(false);
    }

    public void onStopLinkClick() {
        setLinkState(false);
    }

    public void resetLinkViews() {
        setLinkState(false);
    }

    public void onMicClosed() {
        setLinkState(false);
    }

    /**
     * The link of the mic was cut by the other side.
     */
    public void onShotDown() {
        setLinkState(false);
    }

    public void prepareSmallView() {
        requestLayout();
    }

    public void resetSmallView() {
        restoreLayout();
    }

    /**
     * A student raised a hand: the bottom bar marks it and the student's name shows.
     */
    public void onRaiseHand(JPLivePraStuModel.DataBean student) {
        for (ZgTcLiveCASBtmControlLayout bar : bottomBars()) {
            if (bar != null) {
                // Both bars get the raised-hand mark; the name toast needs a non-null student and
                // nick name.
                bar.setOneUP(true);
            }
        }
        if (student != null && student.getNick_name() != null) {
            ToastUtils.show(student.getNick_name());
        }
    }

    /**
     * The viewer became an assistant: the bottom bars show the assistant's buttons.
     */
    public void becomeAssistant() {
        refreshAssistantViews();
    }

    public void refreshAssistantViews() {
        for (ZgTcLiveCASBtmControlLayout bar : bottomBars()) {
            if (bar != null) {
                // Each bar updates its buttons first and then refreshes its more layout.
                bar.updateControls();
                bar.refreshMoreLayout();
            }
        }
    }

    public void setAssistantMsgVisible(boolean visible) {
        // Only hiding is handled here; true leaves the assistant message as it is.
        if (!visible && videoLiveLayout != null) {
            videoLiveLayout.hideAssistantMsg();
        }
    }

    /**
     * The live is over for this viewer: the end page shows on the kept layout.
     */
    public void onPraise() {
        showEndPage();
    }

    // ---------------------------------------------------------------- the end of the live

    public ZgTcLiveEndLayout getZgTcLiveEndLayout() {
        return endLayout;
    }

    public boolean isEndShowing() {
        return endLayout != null && endLayout.getVisibility() == VISIBLE;
    }

    public void showEndLayout(ZgTcLiveMessage.ContentBean.GiftBean gift, String title, String reason) {
        if (endLayout != null) {
            // A null title or reason becomes an empty string before reaching the end layout.
            endLayout.setEndInfo(gift, title == null ? "" : title, reason == null ? "" : reason);
            showEndPage();
        }
    }

    public void setShowLiveEnd(ZgTcLiveMessage.ContentBean.GiftBean gift) {
        if (endLayout != null) {
            // Fills the end info without showing it; showLiveEnd shows the page later.
            endLayout.setEndInfo(gift, "", "");
        }
    }

    public void showLiveEnd() {
        showEndPage();
    }

    public void showEndPage() {
        // Panels close and loading hides first; bringToFront then lifts the end page above every
        // sibling, including the loading layer added after it.
        closePanels();
        hideLoading();
        if (endLayout != null) {
            endLayout.setVisibility(VISIBLE);
            endLayout.bringToFront();
        }
    }

    public void onLiveEnd() {
        // Hides the comment layers and input, and shows the play icon; the end page is not shown
        // from here.
        hideLiveControls();
        setPlayDemandStatus(false);
    }

    public void onAnchorClose() {
        showEndPage();
    }

    public void exitSmallWindow() {
        // Clears the shared small-window flag before putting the layout back to mode 0 and
        // bringing back cleared layers.
        AppFlags.isSmallWindow = false;
        if (smallLayout != null) {
            smallLayout.setMode(0);
        }
        restoreLayout();
    }

    public void resetViews() {
        closePanels();
        hideLoading();
        hideNetTip();
        // Also brings back layers that a swipe cleared.
        setCleared(false);
    }

    // ---------------------------------------------------------------- life cycle

    /**
     * Closes what the room opened; the practice rooms dismiss their own dialogs on top.
     */
    public void release() {
        closePanels();
        // The orientation listener is only disabled here; onResume can enable it again.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * The page went to the background: open panels close, the room stays.
     */
    public void pauseLayout() {
        closePanels();
    }

    public void onResume() {
        if (orientationListener != null) {
            // onResume and onPause pair the sensor listener; its constructor also enables it when
            // the device can detect orientation.
            orientationListener.enable();
        }
    }

    public void onPause() {
        pauseLayout();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void onStop() {
        hideInputs();
    }

    public void onExitPage() {
        release();
        // With the listener cleared after release, ImSender's view events no longer reach this
        // room.
        ImSender.getInstance().setViewEventListener(null);
    }

    public void closeLive() {
        release();
    }

    /**
     * The room is left for good: the page that shows it closes.
     */
    public void destroy() {
        onExitPage();
        if (giftAnimView != null) {
            // The page finishes only when the context is an Activity that is not already
            // finishing, so a second destroy does not finish it again.
            giftAnimView.resetAnim();
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    /**
     * Turns a landscape room with the device, between the two landscape sides.
     */
    public static class OrientationListener extends OrientationEventListener {
        private final Context context;

        public OrientationListener(Context context) {
            super(context);
            this.context = context;
            // Enabled at construction only when the device can detect orientation; release and
            // onPause disable it.
            if (canDetectOrientation()) {
                enable();
            }
        }

        @Override
        public void onOrientationChanged(int degrees) {
            // Acts only while the room is landscape by AppFlags.isFullScreen and the context is an
            // Activity; sensor readings in portrait change nothing.
            if (degrees == ORIENTATION_UNKNOWN || !AppFlags.isFullScreen || !(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            // Readings near 90 degrees (61 to 119) ask for reverse landscape and those near 270
            // (241 to 299) for landscape. Readings near portrait and at the band edges keep the
            // current side: 100 gives reverse landscape, while 0 or 120 changes nothing.
            if (degrees > 60 && degrees < 120) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (degrees > 240 && degrees < 300) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
