/*
 * Holds one process-wide LiveCallback in a static field and routes the live module's sharing
 * through it, while its page-opening methods go through ARouter paths or an explicit intent.
 * setCallback must run before share or shareToPlatform, which do nothing while the field is null.
 * The page-opening methods do not need the callback. The second-named member and recharge openers
 * only delegate to openMember and openRecharge.
 */
package com.live.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talletia.zgtclive.models.ZgTcShareOnLineBean;
import com.talletia.zgtclive.ui.ZgTcLivePlayerOutActivity;
import com.talletia.zgtclive.util.LivePrefs;

/**
 * 直播模块打开宿主页面（会员、充值、我的直播）和分享的入口。分享交给宿主注册的 LiveCallback，
 * 没有注册时不做处理。
 */
public class PaymentNavigator {
    /**
     * Shared by every caller. Each setCallback call replaces it rather than adding to it, and it
     * stays null until the first such call.
     */
    private static LiveCallback callback;

    public static void setCallback(LiveCallback liveCallback) {
        callback = liveCallback;
    }

    public static LiveCallback getCallback() {
        return callback;
    }

    /**
     * 直播模块退出登录：清除直播模块的用户数据
     */
    public static void logout() {
        LivePrefs.logout();
    }

    /**
     * 进入直播间
     */
    public static void open(Context context, int lid, boolean isGoPay) {
        Intent intent = new Intent(context, ZgTcLivePlayerOutActivity.class);
        intent.putExtra("zg_tc_livepage_id_key", lid);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the room without that flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 开通会员
     */
    public static void openMember(Context context) {
        ARouter.getInstance().build("/app/mine/MemberCenter").navigation(context);
    }

    public static void openMemberPage(Context context) {
        openMember(context);
    }

    public static void openMembership(Context context) {
        openMember(context);
    }

    /**
     * 充值金币
     */
    public static void openRecharge(Context context) {
        ARouter.getInstance().build("/app/mine/MineCoin").navigation(context);
    }

    public static void openRechargePage(Context context) {
        openRecharge(context);
    }

    /**
     * 我的直播
     */
    public static void openMyLivePage(Context context) {
        ARouter.getInstance().build("/app/mine/MineLive").navigation(context);
    }

    /**
     * 弹出分享面板，shareTitleOther 决定分享文案的样式
     */
    public static void share(Context context, String sharePic, String shareTitle, String shareSubtitle, String shareUrl, String shareTitleOther) {
        // Both checks are needed: the cast below requires an Activity, and without a callback the
        // share request is dropped.
        if (callback != null && context instanceof Activity) {
            ZgTcShareOnLineBean data = new ZgTcShareOnLineBean();
            data.setShare_pic(sharePic);
            data.setShare_title(shareTitle);
            data.setShare_sub_title(shareSubtitle);
            data.setTargeUrl(shareUrl);
            data.setShare_title_other(shareTitleOther);
            // No view is available here, so null is passed as the first argument.
            callback.onShare(null, (Activity) context, data);
        }
    }

    /**
     * 直接分享到指定平台
     */
    public static void shareToPlatform(Context context, String platform, String shareUrl, String shareTitle, String shareSubtitle, String sharePic) {
        if (callback != null) {
            // The six arguments are forwarded positionally, in the order received.
            callback.onShareTo(context, platform, shareUrl, shareTitle, shareSubtitle, sharePic);
        }
    }
}
