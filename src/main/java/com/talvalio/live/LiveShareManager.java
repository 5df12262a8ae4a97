/*
 * Implements the live module's callback interface, so that module can reach this app's sharing,
 * logout and navigation. One eagerly created instance is handed to PaymentNavigator.setCallback by
 * register(). onShare stores the share data in fields and opens a ShareDialog. On a platform
 * click, it builds a title and description from those fields according to shareTitleOther, then
 * calls PageNavigator.startToShare. The other callbacks map straight to navigation calls, and the
 * trade and playback callbacks do nothing.
 */
package com.talvalio.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.AppInit;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.live.sdk.bridge.LiveCallback;
import com.live.sdk.bridge.PaymentNavigator;
import com.talletia.zgtclive.config.LiveConfig;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * 直播模块回调的实现
 */
public class LiveShareManager implements LiveCallback {
    /**
     * These fields live on the shared singleton and are read only when a platform is clicked, so
     * they hold whatever the latest onShare call stored.
     */
    private String shareTitleOther;
    private String targetUrl;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;

    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static LiveShareManager instance = new LiveShareManager();

    public static LiveShareManager getInstance() {
        return instance;
    }

    public void register() {
        PaymentNavigator.setCallback(this);
    }

    /*分享*/
    @Override
    public void onShare(View v, final Activity activity, ZgTcShareOnLineBean data) {

        // A null bean resets every field to an empty string, so a later click builds empty text
        // instead of reusing the previous share's values.
        if (null != data) {
            shareTitleOther = data.getShare_title_other();
            targetUrl = data.getTargeUrl();
            shareTitle = data.getShare_title();
            shareSubTitle = data.getShare_sub_title();
            sharePic = data.getShare_pic();
        } else {
            shareTitleOther = "";
            targetUrl = "";
            shareTitle = "";
            shareSubTitle = "";
            sharePic = "";
        }
        LogUtil.log("tag", "shareTitle:" + shareTitle + "  shareStr:" + shareSubTitle);
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(String platformName) {
                // Returns early when ClickUtil.isFastClick(500) reports a quick repeat, so a
                // double tap does not start two shares.
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // Working copies start from the stored fields; the branches below change only
                // these copies.
                String shareTitle1 = shareTitle;
                String shareDes = shareSubTitle;
                // Codes "0" and "1" append the same tagline to the title after a space, while "2"
                // and "3" append it with no space; both add a second description line. A value
                // that matches no branch shares the stored title and description unchanged.
                if (ClickUtil.isEqual(shareTitleOther, "0") || ClickUtil.isEqual(shareTitleOther, "1")) {
                    shareDes = shareDes + "\n" + activity.getString(R.string.basetxt_go_intossmates5549);
                    shareTitle1 = shareTitle1 + " " + activity.getString(R.string.basetxt_being_bst_live2012);
                } else if (ClickUtil.isEqual(shareTitleOther, "2") || ClickUtil.isEqual(shareTitleOther, "3")) {
                    shareDes = shareDes + "\n" + activity.getString(R.string.basetxt_go_intossmates5549);
                    shareTitle1 = shareTitle1 + activity.getString(R.string.basetxt_being_bst_live2012);
                } else if (ClickUtil.isEqual(shareTitleOther, activity.getString(R.string.basetxt_recommecourses1912))) {
                    shareTitle1 = shareTitle;
                    shareDes = shareSubTitle;
                    // A null or empty description is replaced by a placeholder resource text.
                    if (null == shareDes || shareDes.isEmpty()) {
                        shareDes = activity.getString(R.string.basetxt_no_introduction1512);
                    }
                } else if (ClickUtil.isEqual(shareTitleOther, activity.getString(R.string.basetxt_preview76))) {
                    // The description is wrapped between two resource texts, and the title gets a
                    // resource prefix followed by a space.
                    shareDes = activity.getString(R.string.basetxt_will_be76)
                            + shareDes
                            + activity.getString(R.string.basetxt_when_yosign_up2230);
                    shareTitle1 = activity.getString(R.string.speed_make_appointment) + " " + shareTitle1;
                }
                PageNavigator.startToShare(activity, platformName, targetUrl, shareTitle1, shareDes, sharePic, 0);
            }
        });

        shareDialog.setShareTypes(LiveConfig.shareTypes);
        shareDialog.show();
    }

    // 退出登录
    @Override
    public void onLogout(Context context) {
        // Logs out the app's user, then the live side, then opens the main tab using the
        // application context instead of the context passed in.
        UserManager.getInstance().logout();
        PaymentNavigator.logout();
        PageNavigator.openMainTab(AppInit.appContext, "main", "ss");
    }

    @Override
    public void onOpenMine(Context context) {
        PageNavigator.openMainTab(context, "mine", "MainMine");
    }

    @Override
    public void onTradeSuccess(Context context, String value) {

    }

    @Override
    public void onTradeFailure(Context context, String value) {

    }

    @Override
    public void onLiveFinished(Context context) {
        // A finished live session and a finished countdown make the same notice-page call.
        PageNavigator.startLiveNotice(context, "livetrailer", 101);
    }

    @Override
    public void onCountdownFinished(Context context) {
        PageNavigator.startLiveNotice(context, "livetrailer", 101);
    }

    @Override
    public void onShareTo(Context context, String value, String btid, String type, String courseId, String tagStr) {
        // The context is cast to Activity, so this callback needs an Activity; its arguments are
        // passed to startToShare in the order received.
        PageNavigator.startToShare((Activity) context, value, btid, type, courseId, tagStr, 0);
    }

    @Override
    public void onLiveStatusChanged(Context context, int onlineStatus, boolean isShareButtonEffective) {
        PageNavigator.startNoticeDetail(context, "LiveListener", 0, String.valueOf(onlineStatus), isShareButtonEffective);
    }

    @Override
    public void onPlayback(Context context, String value) {

    }
}
