/*
 * Receives callbacks from the live-room module and turns them into app actions: opening pages,
 * sharing, re-login and sending the room into a chat. One eager singleton is installed as
 * LiveShareHelper's listener by register. onShowShareDialog copies the share texts into fields and
 * builds a dialog whose callback reads those fields later, so a newer call overwrites what an
 * older open dialog would share. Room details for sharing are read from LiveManager2's current
 * room info at the moment each step runs.
 */
package com.talvalio.live.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.live.share.LiveActionListener;
import app.live.share.LiveShareHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.helper.UserInfoManager;
import com.dorlelor.utils.log.LogUtils2;
import com.talvalio.AppInitializer;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.valtarex.UserSession;
import com.valtarex.views.viewd.ShareDialog;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.google.gson.Gson;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

public class LiveRoomHelper implements LiveActionListener {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same share fields.
     */
    private static LiveRoomHelper instance = new LiveRoomHelper();
    private String shareUrl;
    private String shareOtherTitle;
    private String shareTitle;
    private String shareSubTitle;
    private String shareIcon;

    public static LiveRoomHelper getInstance() {
        return instance;
    }

    public void register() {
        LiveShareHelper.setListener(this);
    }

    @Override
    public void onOpenLink(Context context, String liveUrl) {

    }

    @Override
    public void onOpenPage(Context context, int code, boolean isAnonymous) {
        PageNavigator.startNoticeDetail(context, "LiveListener", 0, String.valueOf(code), isAnonymous);
    }

    @Override
    public void onShare(Context context, String shareTitle, String shareSubTitle, String targeUrl, String liveHead, String shareOtherTitle) {
        // The context is cast to Activity, so a caller passing any other Context gets a
        // ClassCastException.
        PageNavigator.startToShare((Activity) context, shareTitle, shareSubTitle, targeUrl, liveHead, shareOtherTitle, 0);
    }

    @Override
    public void onOpenTrailer(Context context) {
        PageNavigator.startLiveNotice(context, "livetrailer", 101);
    }

    @Override
    public void onRelogin(Context context) {
        // The stored user data is cleared and the live session stopped before the splash screen
        // opens with from=ToLogin; NEW_TASK lets a non-Activity context start it, and CLEAR_TOP
        // drops activities stacked above it.
        UserInfoManager.getInstance().clearUserInfo();
        LiveShareHelper.stopLive();
        ARouter.getInstance().build("/jduo/splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).withString("from", "ToLogin").navigation(context);
    }

    @Override
    public void onOpenTrailerDetail(Context context) {
        PageNavigator.startLiveNotice(context, "livetrailer", 101);
    }

    @Override
    public void onShowShareDialog(View shareView, final Activity activity, ZgTcShareOnLineBean zgTcShareOnLineBean) {
        if (zgTcShareOnLineBean != null) {
            shareOtherTitle = zgTcShareOnLineBean.getShare_title_other();
            shareUrl = zgTcShareOnLineBean.getTargeUrl();
            shareTitle = zgTcShareOnLineBean.getShare_title();
            shareSubTitle = zgTcShareOnLineBean.getShare_sub_title();
            shareIcon = zgTcShareOnLineBean.getShare_pic();
        } else {
            // The null case blanks four of the fields; shareOtherTitle keeps whatever an earlier
            // call set, and nothing in this class reads it.
            shareUrl = "";
            shareTitle = "";
            shareSubTitle = "";
            shareIcon = "";
        }
        LogUtils2.e("tag", "shareTitle:" + shareTitle + "  shareStr:" + shareSubTitle);
        // With no room info, playId stays empty; the chat option is offered when
        // ClickUtils.isEquals matches the current user id with the room's player id.
        String playId = "";
        BaseNetModel netModel = LiveManager2.getInstance().getRoomInfo();
        if (netModel != null && netModel.getData() != null) {
            WDMLiveRoomInfoModel.DataBean broadcastDetailModel = (WDMLiveRoomInfoModel.DataBean) netModel.getData();
            playId = broadcastDetailModel.getPlayer_id();
        }
        boolean isMyLive = ClickUtils.isEquals(UserInfoManager.getInstance().getUserId(), String.valueOf(playId));
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setShowDuoChat(isMyLive);
        shareDialog.setShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String target, ShareDialog shareDialog) {
                if (ClickUtils.isEquals(target, "ShareToWeChatTimeline")) {
                    shareDialog.shareToTimeline(shareTitle, shareUrl, shareIcon);
                } else if (ClickUtils.isEquals(target, "ShareToWeChatSession")) {
                    shareDialog.shareToSession(shareTitle, shareSubTitle, shareUrl, shareIcon);
                } else if (ClickUtils.isEquals(target, "ShareToDuoChat")) {
                    sendLiveToChat(activity);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Does nothing when no room info is loaded; otherwise it packs the room into a
     * MsgLiveShareModel, serialises it with Gson and opens the /msg/RecentCon route with that
     * JSON.
     */
    private void sendLiveToChat(Activity activity) {
        String recentContent = "";
        BaseNetModel liveInfoModel = LiveManager2.getInstance().getRoomInfo();
        if (liveInfoModel != null && liveInfoModel.getData() != null) {
            WDMLiveRoomInfoModel.DataBean dataBean = (WDMLiveRoomInfoModel.DataBean) liveInfoModel.getData();
            String title = dataBean.getTitle();
            int showStatus = dataBean.getStatus();
            if (showStatus == 1) {//直播中
                title = title + " " + activity.getString(R.string.basetxt_being_bst_live2012);
            }
            MsgLiveShareModel shareModel = new MsgLiveShareModel();
            shareModel.setLiveId(String.valueOf(dataBean.getId()));
            shareModel.setCpId(UserSession.Companion.getInstance().getCpId());
            shareModel.setTitle(title);
            final String livePasswordNum = dataBean.getLive_password();
            String showPs = "";
            //直播间有密码时，描述显示密码
            if (!TextUtils.isEmpty(livePasswordNum)) {
                showPs = "密码：" + livePasswordNum;
            }
            shareModel.setDesc(showPs);
            // Status 1 maps to type 1, status 2 to type 2, and any other status to 0; status 1
            // also appends the basetxt_being_bst_live2012 string to the title, so the title "Math"
            // becomes "Math " followed by that text.
            int liveType = 0;
            if (showStatus == 2) {
                liveType = 2;
            } else if (showStatus == 1) {
                liveType = 1;
            }
            shareModel.setType(liveType);
            shareModel.setIcon(dataBean.getPlayer_head_image());
            shareModel.setLiveCover(dataBean.getCover());
            recentContent = new Gson().toJson(shareModel);
            ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", recentContent).withInt("MsgImType", 1007).navigation(activity);
        }
    }

    @Override
    public void onOpenCourse(Context context, String courseDetailJson) {

    }

}
