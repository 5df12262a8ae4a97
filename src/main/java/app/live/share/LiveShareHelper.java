/*
 * Forwards live-room actions such as link, trailer, page, course, share and relogin to one static
 * listener registered by the host. shareLive also builds a share bean, reading the current room
 * info and live type from LiveManager2 to rewrite the title and subtitle before passing it on.
 * stopLive does not use the listener: it notifies LiveLocalStore and clears the IM group id.
 */
package app.live.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.utils.log.LogUtils2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.room.IMManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * Static bridge to a single LiveActionListener. Every call is a no-op while no listener is set.
 */
public class LiveShareHelper {
    /**
     * Static, so the last listener set serves every caller until it is replaced or set to null.
     */
    private static LiveActionListener listener;

    /**
     * Runs whether or not a listener is set.
     */
    public static void stopLive() {
        LiveLocalStore.notifyCallback();
        IMManager.getInstance().setGroupId("");
    }


    public static void setListener(LiveActionListener listener) {
        LiveShareHelper.listener = listener;
    }


    public static void shareLive(Context mContext, String shareLogUrl, String shareTitle,
                                 String shareSubTitle, String shareTargetUrl, String shareOtherTitle) {
        // Logs before the listener check, so the arguments are logged even when nothing is shared.
        LogUtils2.e("tag", "shareTitle:" + shareTitle + "  shareStr:" + shareSubTitle);
        if (listener != null) {
            ZgTcShareOnLineBean shareOnLineBean = new ZgTcShareOnLineBean();

            shareOnLineBean.setShare_title_other(shareOtherTitle);

            // The one logo URL fills all three picture fields.
            shareOnLineBean.setShare_pic(shareLogUrl);
            shareOnLineBean.setOther_pic_share(shareLogUrl);
            shareOnLineBean.setOnlySharePic(false);
            shareOnLineBean.setShare_online_apppic(shareLogUrl);
            shareOnLineBean.setTargeUrl(shareTargetUrl);

            // If the room info or its data is null, the title and subtitle passed in are used
            // unchanged.
            BaseNetModel baseNetModel = LiveManager2.getInstance().getRoomInfo();
            int curerModel = LiveManager2.getInstance().liveType;
            if (baseNetModel != null && baseNetModel.getData() != null) {
                // The subtitle is first replaced by the room's live password; the branches below
                // decide whether to keep it, prefix it or swap in the room's share subtitle.
                shareSubTitle = ((WDMLiveRoomInfoModel.DataBean) baseNetModel.getData()).getLive_password();
                int liveStatus = ((WDMLiveRoomInfoModel.DataBean) baseNetModel.getData()).getStatus();
                // Status 1 appends a localized string to the title.
                if (liveStatus == 1) {
                    shareTitle += " " + mContext.getString(R.string.basetxt_being_bst_live2012);
                }

                // 状态为2时，只在类型1、2下分享密码
                if (liveStatus == 2) {
                    // Example: status 2, type 1 and password "1234" give a subtitle of "密码：1234";
                    // type 3 gives an empty subtitle.
                    if (curerModel == 1 || curerModel == 2) {
                        if (TextUtils.isEmpty(shareSubTitle)) {
                            shareSubTitle = "";
                        } else {
                            shareSubTitle = "密码：" + shareSubTitle;
                        }
                    } else {
                        shareSubTitle = "";
                    }
                } else if (!TextUtils.isEmpty(shareSubTitle)) {
                    // For any status other than 2 with a non-empty password, types 1 and 2 keep
                    // the bare password, and other types use the room's share subtitle.
                    if (curerModel != 1 && curerModel != 2) {
                        shareSubTitle = ((WDMLiveRoomInfoModel.DataBean) baseNetModel.getData()).getShare_subtitle();
                    }
                } else {
                    // An empty password falls back to the room's share subtitle for every type.
                    shareSubTitle = ((WDMLiveRoomInfoModel.DataBean) baseNetModel.getData()).getShare_subtitle();
                }
            }
            // The final title fills all three title fields.
            shareOnLineBean.setShare_title(shareTitle);
            shareOnLineBean.setShare_pic_title(shareTitle);
            shareOnLineBean.setShare_title_separate(shareTitle);

            shareOnLineBean.setShare_sub_title(shareSubTitle);
            // mContext must be an Activity, or the cast throws ClassCastException.
            listener.onShowShareDialog(null, (Activity) mContext, shareOnLineBean);
        }
    }

    /**
     * Each method from here on forwards its arguments to one listener method: this one to
     * onOpenLink, then onOpenTrailer, onOpenPage, onOpenTrailerDetail, onShare, onOpenCourse and
     * onRelogin.
     */
    public static void onActionText(Context mContext, String track_info) {
        if (listener != null) {
            listener.onOpenLink(mContext, track_info);
        }
    }

    public static void onActionContext(Context mContext) {
        if (listener != null) {
            listener.onOpenTrailer(mContext);
        }
    }

    public static void onActionFlag(Context mContext, int flag, boolean share) {
        if (listener != null) {
            listener.onOpenPage(mContext, flag, share);
        }
    }

    public static void onActionOnly(Context mContext) {
        if (listener != null) {
            listener.onOpenTrailerDetail(mContext);
        }
    }


    /**
     * Unlike shareLive, passes the raw arguments to the listener with no room-info changes.
     */
    public static void onShareRequest(Context mContext, String shareLogUrl, String shareTitle,
                                       String shareSubTitle, String shareTargetUrl, String shareOtherTitle) {
        if (listener != null) {
            listener.onShare(mContext, shareLogUrl, shareTitle, shareSubTitle, shareTargetUrl, shareOtherTitle);
        }
    }

    public static void onActionNamed(Context mContext, String named) {
        if (listener != null) {
            listener.onOpenCourse(mContext, named);
        }
    }

    public static void onActionClose(Context mContext) {
        if (listener != null) {
            listener.onRelogin(mContext);
        }
    }
}
