/*
 * Builds and runs the view tree for one live-lesson room: video views, overlays, comment and
 * control panels, a student list and several popups. init adds every child in a fixed order, so
 * later children draw above earlier ones, and then calls bindListeners and updateLayout. One
 * listener registered with ImSender receives numbered view events and turns each into calls on
 * LiveManager2, LiveDataManager or the child layouts. Two liveType values steer the layout: the
 * inherited field chooses which panels exist, and LiveManager2's value changes how the push and
 * player views and the mask are placed. Student list updates reach the view through setStuList,
 * sendStuData, addOrAdjustStu and removeStu, and beginStuListUpdate and setStuList bracket a full
 * reload.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.valtarex.UserSession;
import app.display.PrefsHelper;
import com.talletia.zgtclive.views.RecordDialog;
import com.google.gson.reflect.TypeToken;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.OnActionListener;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.ReportHelper;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveEventListener;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.FileNetZoneModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.state.AppFlags;
import com.telrano.module_im.chat.IMManager;
import app.live.share.LiveShareHelper;
import app.player.callback.EventHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZgTcLivePratiseRootLayout extends ZgTcLiveRootLayout {

    private final String logTag = "ZgTcLivePratiseRootLayout";
    /**
     * Each frame is a black container holding one video view. The push frame is added after the
     * player frame, so when both are visible the push frame draws on top, which lets it float as a
     * small window over a full-size player.
     */
    private FrameLayout pushFrame, playerFrame;
    private TXCloudVideoView pushView;
    public JPLivePraStudentLayout studentLayout;
    private RecordDialog recordDialog;
    private CommonDialog dialog;
    private LiveTutorListLayout tutorListLayout;
    private LivePreUserPopup reportDialog;
    private TXCloudVideoView playerView;
    private SparringFloatCueLayout sparringCueLayout;
    private ZgTcFloatCueLayout floatCueLayout;
    /**
     * Set by beginStuListUpdate and cleared at the end of setStuList. While it is true,
     * sendStuData drops single-student updates so they cannot be mixed into a list that is being
     * reloaded.
     */
    private boolean stuListUpdating;

    public ZgTcLivePratiseRootLayout(Context context) {
        super(context);
    }

    public ZgTcLivePratiseRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcLivePratiseRootLayout(Context context, int defStyleAttr) {
        super(context, defStyleAttr);
    }

    /**
     * Chooses between one full-size video and a full-size player with a small push window in a
     * corner. It is changed only through setShowSmallView, which also redraws.
     */
    private boolean showSmallView = false;
    private LiveMaskView maskView;
    /**
     * Filled by parseNetZone from a JSON string and copied when the net-zone button is tapped. It
     * is null when the last input was empty.
     */
    List<FileNetZoneModel> netZoneList;
    /**
     * Height over width of the small video window: in full screen the height is width times
     * 0.5625, in portrait the height is width divided by 0.5625.
     */
    float aspectRatio = 0.5625F;

    /**
     * 显示用户信息弹窗
     *
     * @param userId
     */
    private void showReport(String userId) {
        // Builds a new popup on every call rather than reusing the field. The field only keeps the
        // latest popup so that release and pauseLayout can dismiss it. The cast needs an Activity
        // as the context.
        reportDialog = new LivePreUserPopup(((Activity) context));
        reportDialog.show();
        reportDialog.loadUserInfo("", userId);
    }

    /**
     * Changes only the values the caller passes. A negative width or height keeps the current
     * size, and 10000 for left or top keeps the current margin. For example, (view, 300, -1,
     * 10000, 50) sets the width to 300 and the top margin to 50 and leaves the height and the left
     * margin as they are. The view must already hold FrameLayout.LayoutParams, or the cast throws.
     */
    public static void setLayoutSize(View view, int width, int height, int left, int top) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (width >= 0) {
            params.width = width;
        }

        if (height >= 0) {
            params.height = height;
        }

        // 10000 acts as the "no change" value for margins, so a real margin of exactly 10000
        // cannot be set through this method.
        if (left != 10000) {
            params.leftMargin = left;
        }

        if (top != 10000) {
            params.topMargin = top;
        }
        view.setLayoutParams(params);
    }

    private void updateVideoLayout() {
        // Posted to the view's message queue, so the sizes are read from viewWidth and viewHeight
        // when the runnable runs, not when the call was made.
        post(new Runnable() {
            @Override
            public void run() {
                float vw, vh, l, t;
                // Full screen puts a 160dp wide window 15dp from the right edge and 60dp from the
                // top, with height 160dp × 0.5625 = 90dp.
                if (AppFlags.isFullScreen) {
                    vw = DensityUtils.dp2px(context, 160);
                    vh = vw * aspectRatio;
                    l = viewWidth - vw - DensityUtils.dp2px(context, 15);
                    t = DensityUtils.dp2px(context, 60);
                } else {
                    vw = DensityUtils.dp2px(context, 95);
                    vh = vw / aspectRatio;
                    l = viewWidth - vw - DensityUtils.dp2px(context, 5);
                    t = viewHeight - vh - DensityUtils.dp2px(context, 110);
                }
                LogUtils2.print("changeVideoView=" + LiveManager2.getInstance().liveType + " isShowSmallView=" + showSmallView + "isFullScreen" + AppFlags.isFullScreen);
                LogUtils2.print("changeVideoView vw=" + vw + "vh=" + vh + "l=" + l + "t=" + t);
                // This branch reads LiveManager2's liveType, not the view's own liveType field.
                // With the value 3 the push view stays visible in both modes, and the mask content
                // is moved or reset along with it.
                if (LiveManager2.getInstance().liveType == 3) {
                    if (showSmallView) {
                        pushFrame.setVisibility(VISIBLE);
                        pushView.setVisibility(VISIBLE);
                        playerFrame.setVisibility(VISIBLE);
                        playerView.setVisibility(VISIBLE);

                        // In full screen only, the mask's content is scaled to the small window's
                        // width ratio and moved so its centre lands on the window's centre.
                        // Scaling is around the content's centre, which is where a view pivots
                        // unless a pivot is set.
                        if (AppFlags.isFullScreen) {
                            try {
                                // Example at 3 px per dp with a 2400×1080 view: vw = 480, vh =
                                // 270, l = 2400 − 480 − 45 = 1875, t = 180. Then x = 480 / 2400 =
                                // 0.2, tmpX = 240 + 1875 − 1200 = 915 and tmpY = 135 + 180 − 540 =
                                // −225. playW / 2 and playH / 2 are integer divisions.
                                int playW = viewWidth, playH = viewHeight;
                                float x = vw / playW;
                                float tmpX = vw / 2f + l - playW / 2;
                                float tmpY = vh / 2f + t - playH / 2;
                                maskView.getContentRL().setScaleX(x);
                                maskView.getContentRL().setScaleY(x);
                                maskView.getContentRL().setTranslationX(tmpX);
                                maskView.getContentRL().setTranslationY(tmpY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The push frame gets the small size and the corner margins, and the video
                        // view inside it fills the frame at offset 0,0. The player frame and
                        // player view fill the whole root layout.
                        setLayoutSize(pushFrame, (int) vw, (int) vh, (int) l, (int) t);
                        setLayoutSize(pushView, (int) vw, (int) vh, 0, 0);
                        setLayoutSize(playerFrame, viewWidth, viewHeight, 0, 0);
                        setLayoutSize(playerView, viewWidth, viewHeight, 0, 0);
                    } else {
                        // Leaving small-window mode clears the mask's scale and translation first,
                        // so the mask content lines up with the full-size push view again.
                        maskView.getContentRL().setTranslationX(0);
                        maskView.getContentRL().setTranslationY(0);
                        maskView.getContentRL().setScaleX(1f);
                        maskView.getContentRL().setScaleY(1f);
                        pushFrame.setVisibility(VISIBLE);
                        pushView.setVisibility(VISIBLE);
                        playerFrame.setVisibility(GONE);
                        playerView.setVisibility(GONE);
                        setLayoutSize(pushFrame, viewWidth, viewHeight, 0, 0);
                        setLayoutSize(pushView, viewWidth, viewHeight, 0, 0);
                    }
                } else {
                    // For other live types the small window uses the same geometry but does not
                    // touch the mask. Without the small window, only the player is shown, at full
                    // size.
                    if (showSmallView) {
                        pushFrame.setVisibility(VISIBLE);
                        pushView.setVisibility(VISIBLE);
                        playerFrame.setVisibility(VISIBLE);
                        playerView.setVisibility(VISIBLE);
                        setLayoutSize(playerFrame, viewWidth, viewHeight, 0, 0);
                        setLayoutSize(playerView, viewWidth, viewHeight, 0, 0);
                        setLayoutSize(pushFrame, (int) vw, (int) vh, (int) l, (int) t);
                        setLayoutSize(pushView, (int) vw, (int) vh, 0, 0);
                    }
                    else{
                        // The push frame is hidden but keeps its last size and margins. The next
                        // small-window layout sets them again.
                        pushFrame.setVisibility(GONE);
                        pushView.setVisibility(GONE);
                        playerFrame.setVisibility(VISIBLE);
                        playerView.setVisibility(VISIBLE);
                        setLayoutSize(playerFrame, viewWidth, viewHeight, 0, 0);
                        setLayoutSize(playerView, viewWidth, viewHeight, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * The dialog is created once and reused. Its status is re-read from LiveManager2 on every show,
     * so it reflects the current recording state.
     */
    private void showRecordDialog() {
        int status = LiveManager2.getInstance().identity;
        if (recordDialog == null) {
            recordDialog = new RecordDialog((Activity) context);
        }
        recordDialog.setRole(status);
        recordDialog.showDialog();
    }

    /**
     * 更新举手状态
     */
    private void refreshStuStatus() {
        // Uses only the first entry's status to pick one of three states for the bottom controls
        // of whichever comment layout exists. Status 1 marks "one up" and hides the change icon.
        // Status 2 or 3 records that entry's mic user, may set "one up" from a scan of the whole
        // list, and may show the mic icon. Any other status, or an empty list, clears both
        // controls. setStuList repeats the same steps on the list it receives.
        List<JPLivePraStuModel.DataBean> stulists = studentLayout.getCurStuListData();
        if (stulists != null && stulists.size() > 0) {
            JPLivePraStuModel.DataBean dataBean = stulists.get(0);
            int status = 0;
            if (dataBean != null) {
                status = dataBean.getStatus();
            }
            if (status == 1) {
                if (commentShopLayout != null) {
                    commentShopLayout.btmControlLayout.setOneUP(true);
                    commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
                if (vCommentShopLayout != null) {
                    vCommentShopLayout.btmControlLayout.setOneUP(true);
                    vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
            } else if (status == 2 || status == 3) {
                // An empty dd user id leaves LiveManager2's mic user unchanged rather than
                // clearing it.
                String ddId = dataBean.getDd_user_id();
                if (!TextUtils.isEmpty(ddId)) {
                    LiveManager2.getInstance().setMicUserId(ddId);
                }

                // For identity 1 or 2, "one up" depends on whether any entry in the list has
                // status 1. For example, statuses [2, 1] give true and [3, 2] give false.
                if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2) {
                    //有人在说话
                    boolean oneSpeaking = countOnMic(stulists) > 0;
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setOneUP(oneSpeaking);
                    }
                    if (vCommentShopLayout != null) {
                        vCommentShopLayout.btmControlLayout.setOneUP(oneSpeaking);
                    }
                }

                // Only for identity 2 while LiveManager2 reports no link. The mic flag is set
                // once: when isShowAutherMic() is already true, nothing is called again, so the
                // icon is not re-shown on every refresh.
                if (LiveManager2.getInstance().identity == 2
                        && LiveManager2.getInstance().isLinking() == false) {
                    LogUtils2.print("更新列表时，修改了连麦专题");
                    if (LiveManager2.getInstance().isShowAutherMic() == false) {
                        LiveManager2.getInstance().setShowAutherMic(true);
                        setShowAutherBtmMic(true);
                    }
                }
            } else {
                // Any first status other than 1, 2 or 3 clears both controls, and so does a null
                // first entry, because its status stays 0.
                if (commentShopLayout != null) {
                    commentShopLayout.btmControlLayout.setOneUP(false);
                    commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
                if (vCommentShopLayout != null) {
                    vCommentShopLayout.btmControlLayout.setOneUP(false);
                    vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
            }
        } else {
            if (commentShopLayout != null) {
                commentShopLayout.btmControlLayout.setOneUP(false);
                commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
            }
            if (vCommentShopLayout != null) {
                vCommentShopLayout.btmControlLayout.setOneUP(false);
                vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
            }
        }
    }

    /**
     * position −1 means the event carried no insert position, so nothing happens. Otherwise the
     * student layout inserts or adjusts the entry, and the bottom controls are recomputed from the
     * updated list. Any exception from either step is printed and dropped.
     */
    private void addOrAdjustStu(int position, boolean isadd, int pn, JPLivePraStuModel.DataBean dataBean) {
        LogUtils2.info(logTag, "dealStuListAddOrAdjustUser");
        if (position != -1) {
            try {
                studentLayout.addOrAdjustUser(dataBean, position, pn, isadd);
                refreshStuStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除学生
     *
     * @param position
     */
    private void removeStu(int position) {
        // position −1, the default when the bundle lacks removePosition, does nothing. After a
        // removal the controls are recomputed, because the first entry may have changed.
        if (position != -1) {
            try {
                LogUtils2.info(logTag, "dealStuListRemoveUser");
                studentLayout.removeUser(position);
                refreshStuStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initPlayerViews() {
        // The player frame fills the root, and the video view fills the frame. The loading layout
        // goes inside the same frame above the video and starts hidden, so it only covers the
        // player area.
        playerFrame = new FrameLayout(context);
        ViewGroup.LayoutParams frameParamsPlayer = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerFrame.setLayoutParams(frameParamsPlayer);
        playerFrame.setBackgroundColor(Color.BLACK);
        addView(playerFrame);

        playerView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams playerParamsFrame = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(playerParamsFrame);
        playerFrame.addView(playerView);

        // Built with the view's own liveType, so this must run after that field has been set.
        loadingLayout = new ZgTcLoadingLayout(context, liveType);
        FrameLayout.LayoutParams paramsLoadingLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(paramsLoadingLayout);
        playerFrame.addView(loadingLayout);
        loadingLayout.setVisibility(View.GONE);
    }

    private void initPushView() {
        // Added after the player frame so the push frame is drawn above it. It starts full size,
        // and updateVideoLayout resizes or hides it.
        pushFrame = new FrameLayout(context);
        ViewGroup.LayoutParams frameParamsPlayer = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pushFrame.setLayoutParams(frameParamsPlayer);
        pushFrame.setBackgroundColor(Color.BLACK);
        addView(pushFrame);

        pushView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams paramsPlayerFrame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pushView.setLayoutParams(paramsPlayerFrame);

        pushFrame.addView(pushView);
    }

    public void sendStuData(JPLivePraStuModel.DataBean bean) {
        // Dropped while a full reload is pending, because setStuList will replace the whole list
        // and would lose this update anyway.
        if (stuListUpdating) {
            return;
        }
        studentLayout.updateStu(bean);
    }

    @Override
    public TXCloudVideoView getmPlayerView() {
        LogUtils2.print("获取视频控件" + (playerView != null));
        return playerView;
    }

    @Override
    public TXCloudVideoView getmPushView() {
        return pushView;
    }

    @Override
    public void release() {
        // The parent's release runs first. Then each popup this class owns is closed. recordDialog
        // and dialog are also set to null, so later calls build new ones. The list and cue
        // overlays are only hidden when visible.
        super.release();

        if (recordDialog != null) {
            if (recordDialog.isDialogShowing()) {
                recordDialog.dismissDialog();
            }
            recordDialog = null;
        }

        if (tutorListLayout != null && tutorListLayout.isShown()) {
            tutorListLayout.hide();
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (sparringCueLayout != null && sparringCueLayout.isShown()) {
            sparringCueLayout.hide();
        }

        if (floatCueLayout != null && floatCueLayout.isShown()) {
            floatCueLayout.hideFloatCue();
        }

        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    public void refreshMask() {
        // Acts only when LiveManager2's liveType is 3 and the view's own liveType is 0, the same
        // pair for which init turns on the mask's hint and message listener.
        if (LiveManager2.getInstance().liveType == 3 && liveType == 0) {
            if (maskView != null) {
                maskView.resetState();
            }
        }
    }

    public void stopBtmControl() {
        // Only the vertical comment layout is checked. It exists for liveType 1 or 3, so this does
        // nothing for the other types.
        if (vCommentShopLayout != null) {
            ZgTcLiveCASBtmControlLayout mZgTcLiveCASBtmControlLayout = vCommentShopLayout.btmControlLayout;
            if (mZgTcLiveCASBtmControlLayout != null) {
                mZgTcLiveCASBtmControlLayout.stopTimer();
            }
        }
    }

    public int countOnMic(List<JPLivePraStuModel.DataBean> stulists) {
        // Stops at the first entry with status 1, so the result is only ever 0 or 1 and can be
        // used as a yes/no answer. Null entries are skipped, and a null or empty list gives 0.
        int ret = 0;
        if (stulists != null && stulists.size() > 0) {
            for (int i = 0; i < stulists.size(); i++) {
                JPLivePraStuModel.DataBean dataBean = stulists.get(i);
                if (dataBean != null) {
                    if (dataBean.getStatus() == 1) {
                        ret++;
                    }
                }
                if (ret > 0) break;
            }
        }
        return ret;
    }

    @Override
    public void pauseLayout() {
        // Unlike release, the shared dialog is dismissed but its reference is kept. The student
        // layout closes its popup and stops refreshing.
        super.pauseLayout();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (studentLayout != null) {
            studentLayout.dismissPopup();
            studentLayout.stopRefresh();
        }
        if (tutorListLayout != null) {
            if (tutorListLayout.isShown()) {
                tutorListLayout.hide();
            }
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    public void showSpeakDialog() {
        // dialog is shared by this method, showAckListDialog and showKickDialog, so opening one
        // closes and drops whichever was open before. Only the left button text is set, and the
        // user can cancel it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = new CommonDialog(context);
        dialog.setMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_you_hav_the_ta3327));
        dialog.setLeftText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
        dialog.setCancelable(true);
        dialog.showDialog();
    }

    @Override
    public void init(Context context) {
        // context must be set before anything else because every child is built from it. The empty
        // spacer is the first child, so every later child draws above it.
        this.context = context;
        spacerView = new View(context);
        FrameLayout.LayoutParams paramsSpacer = new FrameLayout.LayoutParams(0, 0);
        spacerView.setLayoutParams(paramsSpacer);
        addView(spacerView);

        // Both branches add the player views and then the push views, so the push frame always
        // ends up above the player frame.
        if (LiveManager2.getInstance().liveType == 3) {
            initPlayerViews();
            initPushView();
        } else {
            initPlayerViews();
            initPushView();
        }

        // IV 图片展示
        imageView = new ZgTcImageView(context);
        // FIT_CENTER keeps the whole image visible at its own aspect ratio inside the full-size
        // view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams paramsIV = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(paramsIV);
        addView(imageView);

        //遮罩层
        maskView = new LiveMaskView(context);
        FrameLayout.LayoutParams paramsmaskView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(paramsmaskView);
        addView(maskView);

        // The mask is added after the video frames so it draws over them. Its first-time hint and
        // message listener are only set up for LiveManager2 liveType 3 with the view's own
        // liveType 0.
        if (LiveManager2.getInstance().liveType == 3 && liveType == 0) {
            maskView.showFirstTimeHint();
            maskView.registerMessageListener();
        }

        // 背景层
        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams paramsBgLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgLayout.setLayoutParams(paramsBgLayout);
        addView(bgLayout);

        // 用户信息布局
        userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams paramsUserLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        userLayout.setLayoutParams(paramsUserLayout);
        addView(userLayout);

        // 回放控制栏
        if (liveType == 2 || liveType == 3) {
            // The playback control bar exists only for liveType 2 or 3. Its height comes from a
            // dimension resource, and updateLayout later positions it.
            FrameLayout.LayoutParams paramsRlPlayControl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClickUtils.getDimen(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            playControlLayout.setLayoutParams(paramsRlPlayControl);
            addView(playControlLayout);
        }

        // Exactly one comment-and-control layout is created: the horizontal one for liveType 0 or
        // 2, and the vertical one for 1 or 3. Later code that reads commentShopLayout or
        // vCommentShopLayout relies on this split.
        if (liveType == 0
                || liveType == 2) {
            // 评论消息及底部控制
            commentShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
            FrameLayout.LayoutParams paramscommentShopLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            commentShopLayout.setLayoutParams(paramscommentShopLayout);
            addView(commentShopLayout);

        } else if (liveType == 1
                || liveType == 3) {
            vCommentShopLayout = new ZgTcLiveVCmmtAndShopLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vCommentShopLayout.setLayoutParams(params);
            addView(vCommentShopLayout);
        }

        // 礼物动画层
        giftAnimView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams paramsGiftAnimView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftAnimView.setLayoutParams(paramsGiftAnimView);
        addView(giftAnimView);

        // 礼物列表
        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams paramsGiftListLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftListLayout.setLayoutParams(paramsGiftListLayout);
        addView(giftListLayout);
        giftListLayout.setVisibility(View.GONE);

        // 表情列表
        expressionLayout = new ZgTcLiveExpressionListLayout(context);
        FrameLayout.LayoutParams paramsExpressionLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expressionLayout.setLayoutParams(paramsExpressionLayout);
        addView(expressionLayout);
        expressionLayout.setVisibility(View.GONE);

        // 评论输入框
        editTextLayout = new ZgTcEditTextLayout(context);
        FrameLayout.LayoutParams paramsRlEditText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editTextLayout.setLayoutParams(paramsRlEditText);
        addView(editTextLayout);
        editTextLayout.setVisibility(View.GONE);

        LogUtils2.debug("config 初始化" + liveType);
        // Must come after the comment layouts above. For each case it touches the layout that
        // exists for that type: commentShopLayout for 2 and vCommentShopLayout for 3. Gift and
        // expression buttons are hidden for those two types.
        switch (liveType) {
            case 2:
                commentShopLayout.btmControlLayout.giftButton.setVisibility(View.GONE);
                commentShopLayout.btmControlLayout.expressionButton.setVisibility(View.GONE);
                break;
            case 3:
                vCommentShopLayout.btmControlLayout.giftButton.setVisibility(View.GONE);
                vCommentShopLayout.btmControlLayout.expressionButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // 网络提示
        int titleH = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_close_h);
        // The strip is as tall as the close-icon dimension, and its text size is half that height
        // in pixels.
        netTipText = new TextView(context);
        FrameLayout.LayoutParams paramnetTipText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleH);
        netTipText.setLayoutParams(paramnetTipText);
        netTipText.setText("主播 你现在的网络情况较差~");
        netTipText.setGravity(Gravity.CENTER);
        netTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleH / 2);
        netTipText.setBackgroundColor(0xFFF04848);
        netTipText.setTextColor(0xffffffff);
        addView(netTipText);
        netTipText.setVisibility(View.GONE);

        // 开始直播布局
        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams paramsStartLiveLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(paramsStartLiveLayout);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(View.GONE);

        // The tap builds its own list each time: a copy of netZoneList when it has entries,
        // otherwise three fixed image entries shown with a toast. The dialog then receives that
        // list when it asks for it.
        maskView.getIvNetZone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // final so the dialog callback below can read it. A copy is used so the dialog's
                // list is not changed when parseNetZone replaces netZoneList.
                final List<FileNetZoneModel> list = new ArrayList<>();
                if (netZoneList != null && netZoneList.size() > 0) {
                    list.addAll(netZoneList);
                } else {
                    ToastUtils.show("当前没任何数据 用户模拟数据替换");
                    // 无网盘数据时使用模拟数据
                    FileNetZoneModel model0 = new FileNetZoneModel();
                    // All three fixed entries use file type 2. The second and third share the same
                    // id.
                    model0.setFileSize(1068393L);
                    model0.setName("3543639FE412AB719F22D6E5139EC841.png");
                    model0.setUrl("https://cdn.example/teacher/3543639FE412AB719F22D6E5139EC841.png");
                    model0.setFileType(2);
                    model0.setId("5e4abab39c2264db1d263dcc");
                    list.add(model0);

                    FileNetZoneModel model1 = new FileNetZoneModel();
                    model1.setFileSize(331723L);
                    model1.setName("0ADB09A98B9D6A8DAD88E3B9674987DA.png");
                    model1.setUrl("https://cdn.example/teacher/0ADB09A98B9D6A8DAD88E3B9674987DA.png");
                    model1.setFileType(2);
                    model1.setId("5e4aba8c9c2264db1d263dcb");
                    list.add(model1);

                    FileNetZoneModel model2 = new FileNetZoneModel();
                    model2.setFileSize(331723L);
                    model2.setName("DDBImage2b71462674b3197ac3088b86a8d90225.png");
                    model2.setUrl("https://cdn.example/DDBImage2b71462674b3197ac3088b86a8d90225.png");
                    model2.setFileType(2);
                    model2.setId("5e4aba8c9c2264db1d263dcb");
                    list.add(model2);
                }

                // The dialog reports actions as strings through onAction. "1" asks for the file
                // list, and "2" starts the switch to net-zone mode.
                final NetDiskPickDialog netDiskDialog = new NetDiskPickDialog(context);
                netDiskDialog.setCallback(new OnActionListener() {
                    @Override
                    public boolean onAction(String s, int i, Object o) {
                        if (ClickUtils.isEqual("1", s)) {
                            netDiskDialog.updateFileList(list);
                        } else if (ClickUtils.isEqual("2", s)) {
                            // Turns on no-move before the switch starts and keeps it on
                            // afterwards. The image layout callback turns it off again on result
                            // −1.
                            setNeedNoMove(true);
                            netDiskDialog.closeDialog();
                            showLoading("正在切换到网盘模式，请稍等");
                            LiveDataManager.getInstance().switchNetZone(false, new EventHandler() {
                                @Override
                                public boolean onEvent(String method, int result, Object extraData) {
                                    hideLoading();
                                    // Only result 200 hides the comment panel and resets the mask.
                                    // The loading indicator is hidden for every result, so it
                                    // never stays up after a failed switch.
                                    if (result == 200) {
                                        commentShopLayout.hidePanel();
                                        maskView.resetState();
                                    }
                                    return false;
                                }
                            });
                        }
                        return false;
                    }
                });
                netDiskDialog.showWithAnimation();
            }
        });

        // 图片展示层
        imageLayout = new ZgTcImageLayout(context, imageView);
        FrameLayout.LayoutParams paramsIL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayout.setLayoutParams(paramsIL);
        addView(imageLayout);
        // initLayout runs after the layout is attached. The callback below links image-layout
        // results to the mask, the panel and the no-move flag.
        imageLayout.initLayout();

        imageLayout.setCommonCallback(new EventHandler() {
            @Override
            public boolean onEvent(String method, int result, Object extraData) {
                // Result −1 undoes the net-zone switch: the comment panel comes back, the mask's
                // net-zone status is cleared and redrawn, and no-move is turned off. Results 2 and
                // 3 turn no-move on. Any other result does nothing.
                if (result == -1) {
                    commentShopLayout.showPanel();
                    maskView.setShowNetZhoneStatus(false);
                    maskView.updateNetZone();
                    setNeedNoMove(false);
                }

                if (result == 2) {
                    setNeedNoMove(true);
                } else if (result == 3) {
                    setNeedNoMove(true);
                }
                return false;
            }
        });

        //	直播结束布局
        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams paramsEndLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(paramsEndLayout);
        addView(endLayout);
        endLayout.setVisibility(View.GONE);

        emptyLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(emptyParams);
        addView(emptyLayout);

        //	学生列表布局
        studentLayout = new JPLivePraStudentLayout(context);
        FrameLayout.LayoutParams paramsstudentLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        studentLayout.setLayoutParams(paramsstudentLayout);
        addView(studentLayout);
        studentLayout.setVisibility(View.GONE);

        //	老师列表布局
        tutorListLayout = new LiveTutorListLayout(context);
        FrameLayout.LayoutParams paramstutorListLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tutorListLayout.setLayoutParams(paramstutorListLayout);
        addView(tutorListLayout);
        tutorListLayout.setVisibility(View.GONE);

        sparringCueLayout = new SparringFloatCueLayout(context);
        FrameLayout.LayoutParams paramssparringCueLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sparringCueLayout.setLayoutParams(paramssparringCueLayout);
        addView(sparringCueLayout);
        sparringCueLayout.setVisibility(View.GONE);

        floatCueLayout = new ZgTcFloatCueLayout(context);
        FrameLayout.LayoutParams paramsfloatCueLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatCueLayout.setLayoutParams(paramsfloatCueLayout);
        addView(floatCueLayout);
        floatCueLayout.setVisibility(View.GONE);

        // Cleared on every init and logged. No other method in this class sets it again.
        LiveManager2.getInstance().allowSecure = false;
        Logger.print("allow", "ZgTcLivePratiseRootLayout  isAllowSecure:" + LiveManager2.getInstance().allowSecure);

        // Must come after every child above exists, because the listeners reach into
        // giftListLayout, editTextLayout, the comment layouts and others.
        bindListeners();

        setOnTouchListener(this);
        // The first layout pass is always portrait. It returns at once while viewHeight is still
        // 0.
        updateLayout(false);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach the mask only through this method, so the hosting Activity has to
        // forward them.
        if (maskView != null) {
            maskView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void bindListeners() {

        // Gift taps from the list go straight to LiveManager2 with the chosen entity, count and
        // type.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnViewClickListener() {
            @Override
            public void onGiftClick(ZgTcNewGiftListBean.DataBean entity, int num, int type) {
                LiveManager2.getInstance().sendGiftMsg(entity, num, type);
            }
        });
        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only logged. System UI visibility changes do not change the layout here.
                LogUtils2.log(logTag, "onSystemUiVisibilityChange" + visibility);
            }
        });

        // Replaces whatever orientation listener the parent held before with a new one bound to
        // this context.
        orientationListener = new ZgTcLiveRootLayout.OrientationListener(context);

        // A single numbered-event switch for the room. Events with no matching branch are ignored.
        // The whole body runs inside one try/catch, so an exception in any branch is printed and
        // stops only that event.
        ImSender.getInstance().setViewEventListener(new LiveEventListener() {
            @Override
            public void onViewEvent(int i, String extra, Bundle bundle) {
                try {
                    LogUtils2.log(logTag, "onViewEvent" + i);
                    // The gift list is initialised once, guarded by AppFlags.giftListInited. That
                    // flag is static, so it is shared by all instances rather than kept per view.
                    // The list is then fetched again whenever it holds no data or is empty.
                    if (i == 3111) {  //礼物按钮被点击
                        LogUtils2.log("tag", "礼物按钮被点击" + giftListLayout.isShown() + "  " + AppFlags.giftListInited);

                        LogUtils2.log("tag", "zgTcLiveGiftListLayout:" + giftListLayout.hashCode());

                        // Once the flag is set, later instances of this layout do not call
                        // initList again.
                        if (AppFlags.giftListInited == false) {
                            AppFlags.giftListInited = true;
                            giftListLayout.initList();
                        }
                        if (giftListLayout != null) {
                            if (giftListLayout.getGiftListData() == null) {
                                LiveDataManager.getInstance().fetchGiftList(true);
                            } else if (giftListLayout.getGiftListData() != null
                                    && giftListLayout.getGiftListData().size() <= 0) {
                                LiveDataManager.getInstance().fetchGiftList(true);
                            }
                        }

                    } else if (i == 4115) {
                        if (AppFlags.expressionListInited == false) {
                            AppFlags.expressionListInited = true;
                            expressionLayout.updateLayoutParams();
                        }
                    } else if (i == 3115) {
                        LiveDataManager.getInstance();
                        // Logged-in users open the comment input after LiveManager2.dealClose. The
                        // comment list first jumps to its last item: horizontal list for liveType
                        // 0, vertical for 1. Users who are not logged in are sent to
                        // LiveShareHelper.onActionClose instead.
                        if (LiveDataManager.isLoggedIn()) {
                            LiveManager2.getInstance().dealClose();
                            // Types 2 and 3 skip the scroll but still open the input.
                            if (liveType == 0) {
                                if (commentShopLayout.recyclerView != null) {
                                    if (commentShopLayout.cmmtAdapter != null && commentShopLayout.cmmtAdapter.getItemCount() > 0) {
                                        commentShopLayout.recyclerView.scrollToPosition(commentShopLayout.cmmtAdapter.getItemCount() - 1);
                                    }
                                }
                            } else if (liveType == 1) {
                                if (vCommentShopLayout.recyclerView != null) {
                                    if (vCommentShopLayout.cmmtAdapter != null && vCommentShopLayout.cmmtAdapter.getItemCount() > 0) {
                                        vCommentShopLayout.recyclerView.scrollToPosition(vCommentShopLayout.cmmtAdapter.getItemCount() - 1);
                                    }
                                }
                            }
                            editTextLayout.showInput();
                        } else {
                            LiveShareHelper.onActionClose(context);
                        }
                    } else if (i == 3138) {
                        if (liveType == 0) {
                            if (commentShopLayout.btmControlLayout != null) {
                                if (commentShopLayout.btmControlLayout.commentToggle != null) {
                                    // Flips the comment switch in LiveManager2 and sends the new
                                    // value to LiveDataManager. Both use the state from before the
                                    // flip, so they stay in step. It acts only when the toggle
                                    // view exists in the current layout.
                                    boolean status = LiveManager2.getInstance().isCommentEnabled();
                                    LiveManager2.getInstance().setCommentEnabled(!status);
                                    LiveDataManager.getInstance().setCommentOn(!status);
                                }
                            }
                        } else if (liveType == 1) {
                            if (vCommentShopLayout.btmControlLayout != null) {
                                if (vCommentShopLayout.btmControlLayout.commentToggle != null) {
                                    boolean status = LiveManager2.getInstance().isCommentEnabled();
                                    LiveManager2.getInstance().setCommentEnabled(!status);
                                    LiveDataManager.getInstance().setCommentOn(!status);
                                }
                            }
                        }
                    } else if (i == 3139) {
                        if (liveType == 0) {
                            if (commentShopLayout.btmControlLayout != null) {
                                if (commentShopLayout.btmControlLayout.commentToggle != null) {
                                    if (bundle != null) {
                                        ToastUtils.show(bundle.getString("ErrorMsg"));
                                    }
                                    // Only LiveManager2's flag is flipped back here; LiveDataManager
                                    // is not called. Any ErrorMsg in the bundle is shown first.
                                    boolean status = LiveManager2.getInstance().isCommentEnabled();
                                    LiveManager2.getInstance().setCommentEnabled(!status);
                                }
                            }
                        } else if (liveType == 1) {
                            if (vCommentShopLayout.btmControlLayout != null) {
                                if (vCommentShopLayout.btmControlLayout.commentToggle != null) {
                                    if (bundle != null) {
                                        ToastUtils.show(bundle.getString("ErrorMsg"));
                                    }
                                    boolean status = LiveManager2.getInstance().isCommentEnabled();
                                    LiveManager2.getInstance().setCommentEnabled(!status);
                                }
                            }
                        }
                    } else if (i == 3116) {
                        // The input closes before the text in extra is submitted as a comment.
                        editTextLayout.hideInput(true);
                        LiveDataManager.getInstance().submitComment(extra);
                    } else if (i == 3117) {
                        // 不处理
                    } else if (i == 3126) {
                        if (bundle != null) {
                            String actionUrl = bundle.getString("actionUrl");
                            LiveShareHelper.onActionText(context, actionUrl);
                        }
                    } else if (i == 3118) {
                        LogUtils2.log("tag", "关闭按钮监听  dealClose");
                        // Both close paths release this layout before asking LiveManager2 to exit.
                        // Events 3122 and 3131 exit without calling release.
                        release();
                        LiveManager2.getInstance().exitSystemBack(true);
                    } else if (i == 3137) {
                        LogUtils2.log("tag", "返回直播回放  dealClose");
                        release();
                        LiveManager2.getInstance().exitSystemBack(true);
                    } else if (i == 3122) {
                        LiveManager2.getInstance().exitSystemBack(true);
                    } else if (i == 3140) {
                        LiveManager2.getInstance().dealClose();
                    } else if (i == 3120) {
                        if (bundle != null) {
                            // The gift bean and combo flag both come from the bundle. A bundle
                            // without gift_key passes a null bean to sendGift.
                            ZgTcNewGiftListBean.DataBean newGiftListBean = (ZgTcNewGiftListBean.DataBean) bundle.getSerializable("gift_key");
                            boolean isCanCarom = bundle.getBoolean("isCanCarom");
                            giftListLayout.sendGift(isCanCarom, newGiftListBean);
                        }
                    } else if (i == 3142) {
                        ZgTcExpressionListBean.DataBean newGiftListBean = (ZgTcExpressionListBean.DataBean) bundle.getSerializable("exp_key");
                        // The expression is sent as a normal comment whose text is the coding and
                        // the url joined by "-". For example, coding "e01" with url "x/e01.png" is
                        // sent as "e01-x/e01.png".
                        String coding = newGiftListBean.getCoding();
                        String url = newGiftListBean.getUrl();
                        LiveDataManager.getInstance().submitComment(coding + "-" + url);
                    } else if (i == 3156) {
                        if (bundle != null) {
                            // "p" and "d" are read as ints, and each defaults to 0 when missing.
                            updateProgress(bundle.getInt("p"), bundle.getInt("d"));
                        }
                    } else if (i == 3157) {
                        if (bundle != null) {
                            LiveManager2.getInstance().onSeekComplete(bundle.getInt("p"));
                        }
                    } else if (i == 3160) {
                        // Only the exact text "start" sets play-demand status to true. Anything
                        // else, including null, sets it to false.
                        if (ClickUtils.isEqual(extra, "start")) {
                            setPlayDemandStatus(true);
                        } else {
                            setPlayDemandStatus(false);
                        }
                    } else if (i == 3158) {
                        LiveManager2.getInstance().getTrackPlayer().retryPlay();
                    } else if (i == 3125) {
                        // Taps within 500 ms of an earlier one are dropped. A missing room data
                        // object means nothing is shared, and the user gets no message.
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            LiveShareHelper.onActionClose(context);
                        } else {
                            WDMLiveRoomInfoModel.DataBean detailBean = LiveManager2.getInstance().getRoomData();
                            if (detailBean != null) {
                                LiveShareHelper.shareLive(context, detailBean.getShare_pic(),
                                        detailBean.getShare_title(), detailBean.getShare_subtitle(),
                                        detailBean.getShare_url(), "" + liveType);
                            }
                        }
                    } else if (i == 3141) {
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        finishLesson();
                    } else if (i == 3132) {
                        // The start layout is hidden after startLive, and then 3132 is forwarded
                        // to LiveManager2's handler.
                        startLive();
                        startLiveLayout.setVisibility(GONE);
                        LiveManager2.getInstance().sendEmptyMessage(3132);
                    } else if (i == 3131) {
                        LiveManager2.getInstance().exitSystemBack(true);
                    } else if (i == 101206) {
                        // A null or empty extra is shown as an empty toast. Comments are turned
                        // off in both cases.
                        ToastUtils.show(TextUtils.isEmpty(extra) ? "" : extra);
                        LiveManager2.getInstance().setCommentEnabled(false);
                    } else if (i == 3129) {
                        // "h" also hides the local network tip. The event and its extra are always
                        // forwarded to LiveManager2.
                        if (ClickUtils.isEqual(extra, "h")) {
                            hideNetTip();
                        }
                        LiveManager2.getInstance().sendMessage(3129, extra);
                    } else if (i == 3134) {
                        if (bundle != null) {
                            // The report source is set to 0 before the info dialog opens, so any
                            // report made from that dialog carries this source.
                            ReportHelper.setSource(0);
                            String playerId = bundle.getString("playerId");
                            userInfoDialog = new UserInfoDialog(context, playerId);
                            userInfoDialog.showDialog();
                        }
                    } else if (i == 3135) {
                        if (bundle != null) {
                            String userId = bundle.getString("userId");
                            // The open info dialog is closed after the named action runs, so the
                            // action starts from a state where the dialog is still showing.
                            LiveShareHelper.onActionNamed(context, userId);
                            if (userInfoDialog != null && userInfoDialog.isShowing()) {
                                userInfoDialog.closeDialog();
                            }
                        }
                    } else if (i == 4100) {
                        if (studentLayout != null) {
                            studentLayout.updateUi();
                        }
                    } else if (i == 4103) {
                        // A positive value ends the mic link with that number, and zero or less
                        // requests a new link. For example, extra "7" calls endLinkMic(7).
                        int volity = ClickUtils.parseInt(extra);
                        LogUtils2.print("p=" + volity + "extra" + extra);
                        if (volity > 0) {
                            LiveDataManager.getInstance().endLinkMic(volity);
                        } else {
                            LiveDataManager.getInstance().requestLinkMic();
                        }
                    } else if (i == 4101) {
                        LiveDataManager.getInstance().loadRoomInfo(false);
                    } else if (i == 4102) {
                        LiveDataManager.getInstance().toggleWheat(LiveManager2.getInstance().getMainUserId(), true);
                    } else if (i == 4104) {
                        // Every camera switch collapses the bottom menus first, unless extra is
                        // "stu", where only a log line is written.
                        if (ClickUtils.isEqual("stu", extra)) {
                            LogUtils2.print("连麦时的翻转");
                        } else {
                            if (commentShopLayout != null) {
                                commentShopLayout.btmControlLayout.setMenuStatus(false);
                            }
                            if (vCommentShopLayout != null) {
                                vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                            }
                        }
                        LiveManager2.getInstance().switchCamera();
                    } else if (i == 4105) {
                        // Menus collapse before the tutor list opens. show() is skipped when the
                        // list is already on screen.
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        if (tutorListLayout != null) {
                            if (!tutorListLayout.isShown()) {
                                tutorListLayout.show();
                            }
                        }
                    } else if (i == 4106) {
                        // The same share flow as 3125, but without the 500 ms guard. The menus
                        // close first.
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        LiveDataManager.getInstance();
                        if (!LiveDataManager.isLoggedIn()) {
                            LiveShareHelper.onActionClose(context);
                        } else {
                            WDMLiveRoomInfoModel.DataBean detailBean = LiveManager2.getInstance().getRoomData();
                            if (detailBean != null) {
                                LiveShareHelper.shareLive(context, detailBean.getShare_pic(),
                                        detailBean.getShare_title(), detailBean.getShare_subtitle(),
                                        detailBean.getShare_url(), "" + liveType);
                            }
                        }
                    } else if (i == 4104) {
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                    } else if (i == 4108) {
                        // Event 4108 opens the menus, and 4107 closes them again.
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setMenuStatus(true);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setMenuStatus(true);
                        }
                    } else if (i == 4116) {

                        // The record dialog is built once and reused, and each show passes the
                        // current identity as its role.
                        showRecordDialog();
                    } else if (i == 4107) {
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                        }
                    } else if (i == 4110) {
                        // The user popup opens only when the caller's identity is not 3 and the
                        // tapped id in extra differs from the signed-in user's id, so tapping your
                        // own name does nothing.
                        String userId = UserSession.getInstance().getUserId();
                        LogUtils2.log("tag", "评论列表用户点击 userid:" + extra + "  " + userId + "  :" + LiveManager2.getInstance().identity);
                        if (LiveManager2.getInstance().identity != 3 && !ClickUtils.isEqual(extra, userId)) {
                            showReport(extra);
                        }
                    } else if (i == 4109) {
                        // The menu action is chosen by comparing extra with localized string
                        // resources, so the sender has to pass exactly the same resource text.
                        if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_set_up_sistant3012))) {
                            if (bundle != null) {
                                bundle.getString("user_id");
                                String ddUserId = bundle.getString("ddUserId");
                                LiveDataManager.getInstance().setAssistant(ddUserId);
                            }

                        } else if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_remove_antship3312))) {
                            // Removing an assistant uses user_id, while setting one uses ddUserId.
                            if (bundle != null) {
                                String userId = bundle.getString("user_id");
                                bundle.getString("ddUserId");
                                LiveDataManager.getInstance().removeAssistant(userId);
                            }
                        } else if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_check_tta_list1718))) {
                            // The same tutor-list display as event 4105, but the menus are left as
                            // they are.
                            if (tutorListLayout != null) {
                                if (!tutorListLayout.isShown()) {
                                    tutorListLayout.show();
                                }
                            }

                        } else if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_move_toacklist1715))) {
                            // Without a ddUserId the user is blacklisted by user_id together with
                            // the room's player id. With one, setBlacklist is called with 1. When
                            // room data is null and there is no ddUserId, nothing happens.
                            if (bundle != null) {
                                String userId = bundle.getString("user_id");
                                String ddUserId = bundle.getString("ddUserId");
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean detailBean = LiveManager2.getInstance().getRoomData();
                                    if (detailBean != null) {
                                        String playerId = detailBean.getPlayer_id();
                                        LiveDataManager.getInstance().addToBlacklist(userId, playerId);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setBlacklist(ddUserId, 1);
                                }
                            }
                        } else if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_remove_acklist1615))) {
                            if (bundle != null) {
                                String userId = bundle.getString("user_id");
                                String ddUserId = bundle.getString("ddUserId");
                                // Mirrors the add path: the room player id is used when ddUserId
                                // is empty, otherwise setBlacklist is called with 0.
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean detailBean = LiveManager2.getInstance().getRoomData();
                                    if (detailBean != null) {
                                        String playerId = detailBean.getPlayer_id();
                                        LiveDataManager.getInstance().removeFromBlacklist(userId, playerId);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setBlacklist(ddUserId, 0);
                                }
                            }
                        } else if (ClickUtils.isEqual(extra, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_kick_name))) {
                            if (bundle != null) {
                                // Kicking asks for confirmation first. Cancel does nothing, and
                                // only the confirm button sends the kick.
                                CommonDialog commonDialog = new CommonDialog(context);
                                commonDialog.setMessage("确认将该用户提出直播间吗？");
                                commonDialog.setConfirmText("确定");
                                commonDialog.setLeftText(AppConfig.context.getResources().getString(com.dorlelor.R.string.cancel));
                                commonDialog.setDialogListener(new CommonDialog.DialogClickListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        // The bundle is read when the user confirms, not when the
                                        // event arrives, so it must keep its ddUserId until then.
                                        bundle.getString("user_id");
                                        String ddUserId = bundle.getString("ddUserId");
                                        LiveDataManager.getInstance().kickUser(ddUserId);
                                    }
                                });
                                commonDialog.showDialog();
                            }
                        }
                    } else if (i == 4111) {
                        LogUtils2.log("tag", "收到展示陪练直播提示浮层的动作");
                        // Shows the sparring cue on request, whatever the preference flags that
                        // updateLayout checks say.
                        if (sparringCueLayout != null) {
                            sparringCueLayout.show();
                        }
                    } else if (i == 4112) {
                        // Only logged. No closing action is taken for this event.
                        LogUtils2.log("tag", "没有相机或录音权限需关闭直播");

                    } else if (i == 4114) {
                        LiveDataManager.getInstance().fetchLiveUsers();
                    } else if (i == 5001) {
                        // Student-list edits apply only for identity 1 or 2. Missing bundle keys
                        // fall back to position −1, pn −1 and isAdd true, and position −1 is then
                        // ignored by addOrAdjustStu.
                        if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2) {
                            if (bundle != null) {
                                int position = bundle.getInt("insertPosition", -1);
                                int pn = bundle.getInt("oldPn", -1);
                                boolean isadd = bundle.getBoolean("isAdd", true);
                                JPLivePraStuModel.DataBean dataBean = (JPLivePraStuModel.DataBean) bundle.getSerializable("dataBean");
                                addOrAdjustStu(position, isadd, pn, dataBean);
                            }
                        }
                    } else if (i == 5002) {
                        if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2) {
                            if (bundle != null) {
                                // A missing removePosition becomes −1, which removeStu ignores.
                                int position2 = bundle.getInt("removePosition", -1);
                                removeStu(position2);
                            }
                        }
                    } else if (i == 5003) {
                        if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2) {
                            // The guard must be raised before the fetch, so updates that arrive
                            // while the new list is loading are ignored rather than applied to the
                            // old list.
                            beginStuListUpdate();
                            LiveDataManager.getInstance().fetchLiveUsers();
                        }
                    } else if (i == 6001) {
                        // Only a toast. No online check is run here.
                        ToastUtils.show("需要检查是否在线");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void parseNetZone(String netZone) {
        // An empty string sets netZoneList to null. Otherwise the string is parsed as a JSON array
        // of FileNetZoneModel.
        try {
            if (!TextUtils.isEmpty(netZone)) {
                Type type = new TypeToken<List<FileNetZoneModel>>() {
                }.getType();
                // If the JSON is malformed, the parser throws before the assignment. netZoneList
                // then keeps its earlier value, and the catch below prints the error.
                netZoneList = IMManager.getInstance().getGson().fromJson(netZone, type);
            } else {
                netZoneList = null;
            }
            // The mask's net-zone control is turned on only for a non-empty list with LiveManager2
            // liveType 3 and the view's own liveType 0. An empty list does not turn it off here;
            // hideMaskNetZone does that.
            if (netZoneList != null && netZoneList.size() > 0 && LiveManager2.getInstance().liveType == 3 && liveType == 0) {
                maskView.setShowNetZhoneStatus(true);
                maskView.updateNetZone();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateLayout(boolean isLandscape) {
        // Called from init with false and again on later layout changes. It updates the video
        // windows, the comment layout height, the play control bar and the first-run cues.
        LogUtils2.debug("config" + AppFlags.isFullScreen + "pw" + viewWidth + "ischage" + isLandscape + "livetype" + LiveManager2.getInstance().liveType);
        // The video height is the width times 0.5611. For example, a width of 1080 gives (int)
        // 605.988 = 605.
        int ph = (int) (viewWidth * 0.5611F);
        LogUtils2.debug("config 我是竖屏回放" + liveType + "ph=" + viewHeight);
        // Before the first measure viewHeight is 0. Returning here skips all sizing until real
        // dimensions are known.
        if (viewHeight == 0) {
            return;
        }

        // The video windows are placed through a posted runnable, so they may update after the
        // comment layouts below.
        updateVideoLayout();
        // liveType 1 and 3 size the vertical layout. 0 and 2 size the horizontal layout for
        // landscape or portrait as asked.
        if (liveType != 0 && liveType != 2) {
            vCommentShopLayout.setVideoHeight(ph);
        } else if (isLandscape) {
            commentShopLayout.setLandscapeHeight(ph, 0);
        } else {
            commentShopLayout.setPortraitHeight(ph);
        }

        // 播放控制栏
        if (liveType == 2) {
            // Posted so viewHeight is read on the UI thread after the current message. For
            // liveType 2 the bar is repositioned only in full screen.
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.log(logTag, "config 我是横屏回放" + liveType + "ph=" + viewHeight);
                    DensityUtils.dp2px(context, 40);
                    if (AppFlags.isFullScreen) {
                        // The comment layout is shortened by the bar's height, and the bar's top
                        // is set to that same value, so the bar sits right below it. For example,
                        // with a height of 1920 and a 150 px bar, the comment layout becomes 1770
                        // tall and the bar starts at 1770.
                        FrameLayout.LayoutParams playControlParams = (FrameLayout.LayoutParams) commentShopLayout.getLayoutParams();
                        playControlParams.height = viewHeight - ClickUtils.getDimen(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                        commentShopLayout.setLayoutParams(playControlParams);
                        ClickUtils.setLayout(playControlLayout, viewWidth, -1, 10000, viewHeight - ClickUtils.getDimen(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));
                    }
                }
            });
        } else if (liveType == 3) {
            // For liveType 3 the bar is placed at the bottom in every mode, using the same
            // arithmetic with the vertical comment layout.
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.log(logTag, "config 我是竖屏回放" + liveType + "ph=" + viewHeight);
                    FrameLayout.LayoutParams playControlParams = (FrameLayout.LayoutParams) vCommentShopLayout.getLayoutParams();
                    playControlParams.height = viewHeight - ClickUtils.getDimen(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                    vCommentShopLayout.setLayoutParams(playControlParams);
                    ClickUtils.setLayout(playControlLayout, viewWidth, -1, 10000, viewHeight - ClickUtils.getDimen(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                    playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));
                }
            });
        }

        // The float cue appears until the preference jplive_first_showfloat is true. This runs on
        // every updateLayout call, so the cue keeps showing until that preference is written.
        if (liveType == 0 || liveType == 1) {
            boolean isfirstShowFloat = PrefsHelper.getInstance(context).getBoolean("jplive_first_showfloat", false);
            if (!isfirstShowFloat) {
                floatCueLayout.showFloatCue();
            } else {
                floatCueLayout.setVisibility(GONE);
                AppFlags.floatCueShowing = false;
            }
            // The sparring cue needs the float cue already seen, jplive_first_parring_float_cue
            // still false, and a live mode of 2 or 3.
            boolean isshowParringCue = PrefsHelper.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
            int status = LiveManager2.getInstance().getLiveMode();
            if (status == 2 && isfirstShowFloat && !isshowParringCue) {
                if (sparringCueLayout != null) {
                    sparringCueLayout.show();
                }
            } else if (status == 3 && isfirstShowFloat && !isshowParringCue) {
                if (sparringCueLayout != null) {
                    sparringCueLayout.show();
                }
            }
        }

        // The gift animation and the input layout are laid out again last, after the other
        // children have their new sizes.
        if (giftAnimView != null) {
            giftAnimView.relayout();
        }
        if (editTextLayout != null) {
            editTextLayout.requestLayout();
        }
    }

    /**
     * Must run before LiveDataManager.loadStuList(). Until setStuList receives the result, sendStuData
     * ignores every update.
     */
    public void beginStuListUpdate() {
        stuListUpdating = true;
        studentLayout.beginUpdate();
    }


    public void toggleBtmStatus() {
        // The layout is chosen by AppFlags.isFullScreen, not by liveType. The chosen layout must
        // exist for the current liveType; if it does not, the field is null and the call throws.
        if (AppFlags.isFullScreen) {
            commentShopLayout.btmControlLayout.toggle();
        } else {
            vCommentShopLayout.btmControlLayout.toggle();
        }
    }

    public void setShowAutherBtmMic(boolean isshow) {
        // Selects the comment layout by full-screen state, in the same way and with the same
        // precondition as toggleBtmStatus.
        if (AppFlags.isFullScreen) {
            commentShopLayout.btmControlLayout.setChangeIvShowStatus(isshow);
        } else {
            vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(isshow);
        }
    }

    public void setShowSmallView(boolean showSmallView) {
        // The flag is stored before the redraw is queued, so the posted runnable reads the new
        // value.
        this.showSmallView = showSmallView;
        updateVideoLayout();
    }

    public void setStuList(List<JPLivePraStuModel.DataBean> stulists) {
        // A null list is treated as an empty list. The student layout always receives a list, and
        // the bottom controls are cleared.
        if (stulists == null) {
            stulists = new ArrayList<>();
        }
        try {
            // The list is handed to the student layout first, and the control state is then worked
            // out from the list as it was passed in, with the same rules as refreshStuStatus.
            studentLayout.setStuList(stulists);
            if (stulists != null && stulists.size() > 0) {
                JPLivePraStuModel.DataBean dataBean = stulists.get(0);
                int status = 0;
                if (dataBean != null) {
                    status = dataBean.getStatus();
                }

                if (status == 1) {
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setOneUP(true);
                        commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                    }
                    if (vCommentShopLayout != null) {
                        vCommentShopLayout.btmControlLayout.setOneUP(true);
                        vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                    }
                } else if (status == 2 || status == 3) {
                    String ddId = dataBean.getDd_user_id();
                    if (!TextUtils.isEmpty(ddId)) {
                        LiveManager2.getInstance().setMicUserId(ddId);
                    }

                    if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2) {
                        //有人在说话
                        boolean oneSpeaking = countOnMic(stulists) > 0;
                        if (commentShopLayout != null) {
                            commentShopLayout.btmControlLayout.setOneUP(oneSpeaking);
                        }
                        if (vCommentShopLayout != null) {
                            vCommentShopLayout.btmControlLayout.setOneUP(oneSpeaking);
                        }
                    }

                    if (LiveManager2.getInstance().identity == 2
                            && LiveManager2.getInstance().isLinking() == false) {
                        LogUtils2.print("更新列表时，修改了连麦专题");
                        if (LiveManager2.getInstance().isShowAutherMic() == false) {
                            LiveManager2.getInstance().setShowAutherMic(true);
                            setShowAutherBtmMic(true);
                        }
                    }
                } else {
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setOneUP(false);
                        commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                    }
                    if (vCommentShopLayout != null) {
                        vCommentShopLayout.btmControlLayout.setOneUP(false);
                        vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                    }
                }
            } else {
                if (commentShopLayout != null) {
                    commentShopLayout.btmControlLayout.setOneUP(false);
                    commentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
                if (vCommentShopLayout != null) {
                    vCommentShopLayout.btmControlLayout.setOneUP(false);
                    vCommentShopLayout.btmControlLayout.setChangeIvShowStatus(false);
                }
            }
            // Clears the reload guard only after everything above succeeded. If any step throws,
            // the flag stays set and sendStuData keeps ignoring updates until setStuList is called
            // again.
            stuListUpdating = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleAudioMic() {
        // Chooses the layout by full-screen state, like toggleBtmStatus.
        if (AppFlags.isFullScreen) {
            commentShopLayout.btmControlLayout.toggleAudioMic();
        } else {
            vCommentShopLayout.btmControlLayout.toggleAudioMic();
        }
    }

    public void showAckListDialog() {
        // Uses the shared dialog slot, closing any dialog that is already open. The message comes
        // from its own string resource, and the user can cancel the dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = new CommonDialog(context);
        dialog.setMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_you_havacklist9872));
        dialog.setLeftText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
        dialog.setCancelable(true);
        dialog.showDialog();
    }

    public void showKickDialog() {
        // Cannot be cancelled, so the user has to press a button. Both buttons leave through
        // LiveManager2.exitSystemBack.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        dialog = new CommonDialog(context);
        //  您已被移出直播间
        dialog.setMessage(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_you_havekicklive));
        //  确定
        dialog.setLeftText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_sure_tag));
        dialog.setCancelable(false);
        dialog.showDialog();
        // The listener is attached right after showDialog, so it is in place before any button can
        // be pressed.
        dialog.setDialogListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                LiveManager2.getInstance().exitSystemBack(true);
            }

            @Override
            public void onConfirm() {
                LiveManager2.getInstance().exitSystemBack(true);
            }
        });
    }

    public void hideMaskNetZone() {
        // Uses the same live-type condition as parseNetZone, and turns off the net-zone state that
        // parseNetZone turned on.
        if (LiveManager2.getInstance().liveType == 3 && liveType == 0) {
            if (maskView != null) {
                maskView.setShowNetZhoneStatus(false);
                maskView.updateNetZone();
            }
        }
    }

    public void hideBtmControl() {
        // Acts only on the vertical comment layout, the same as stopBtmControl. It hides that
        // layout's bottom-control content.
        if (vCommentShopLayout != null) {
            ZgTcLiveCASBtmControlLayout mZgTcLiveCASBtmControlLayout = vCommentShopLayout.btmControlLayout;
            if (mZgTcLiveCASBtmControlLayout != null) {
                mZgTcLiveCASBtmControlLayout.hideContent();
            }
        }
    }
}
