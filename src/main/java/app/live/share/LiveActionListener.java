/*
 * Host callback contract for live-module actions. Most methods receive a Context to act from, so
 * an implementation supplies navigation, sharing and re-login.
 */
package app.live.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * 直播模块交给宿主处理的动作，经 LiveShareHelper 转发
 */
public interface LiveActionListener {

    void onOpenLink(Context context, String liveUrl);

    void onOpenPage(Context context, int code, boolean isAnonymous);

    void onShare(Context context, String shareTitle, String shareSubTitle, String targeUrl, String liveHead, String shareOtherTitle);

    void onOpenTrailer(Context context);

    void onRelogin(Context context);

    void onOpenTrailerDetail(Context context);

    /**
     * This is the one method given an Activity and a View instead of a Context.
     */
    void onShowShareDialog(View shareView, Activity activity, ZgTcShareOnLineBean zgTcShareOnLineBean);

    void onOpenCourse(Context context, String courseDetailJson);
}
