/*
 * Sends click and page analytics through AlsAnalytics, either as one label or as a category,
 * action and label triple. Three strings are read from AppConfig.context resources once, when the
 * class first loads, and reused as category or action prefixes. Other resource strings are read
 * again on every call. Methods that take int flags map them to labels, with a fallback label for
 * any value not listed.
 */
package com.talletia.zgtclive.util;

import com.analytics.tracking.sdk.AlsAnalytics;
import com.dorlelor.base.AppConfig;

public class EventTracker {

    /**
     * These initializers run when the class loads, so AppConfig.context must be set before any
     * method here is first called. Otherwise class initialization throws, and the class cannot be
     * used afterwards.
     */
    private static final String channelName = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_video_channel1312);
    private static final String liveDetails = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_direct_details2212);
    private static final String previewTag = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_live_preview_tag);

    public static void trackEvent(String label) {//点击事件（label标签）
        AlsAnalytics.onEvent(label);
    }

    public static void trackEvent(String category /*页面*/, String action /*操作*/, String label/*标签*/) {//点击事件（操作）
        AlsAnalytics.onEvent(category, action, label);
    }

    /**
     * 直播页统计
     *
     * @param liveTitle
     */
    public static void trackLivePage(String liveTitle){
        // Builds one slash-joined label, so title "Math" gives Android/<channelName>/直播/Math. A
        // null title appears as the text null.
        trackEvent("Android/"+channelName+"/"+"直播"+"/"+liveTitle);
    }

    /**
     * 关注点击
     *
     * @param flag
     */
    public static void trackFollowClick(int flag) {
        // The action is liveDetails joined to basetxt_anchor_d_click1718 by an underscore. flag 1
        // labels the event basetxt_follow66, and any other value, such as 0, uses
        // basetxt_head_portrait136.
        String category = channelName;
        String cc = liveDetails+"_"+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_anchor_d_click1718);
        String label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_head_portrait136);
        trackEvent(
                category,
                cc,
                flag == 1 ? AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_follow66) : label);
    }

    /**
     * 直播页评论tab
     *
     * @param flag 1：看上这点，其他：评论
     */
    public static void trackCommentTab(int flag) {
        String category = channelName;
        // The action is liveDetails followed by _tab. Only flag 1 selects
        // basetxt_look_ate_point176, and every other value uses basetxt_comment76.
        String cc = liveDetails+"_tab";
        String label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_comment76);
        trackEvent(category, cc, flag == 1 ? AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_look_ate_point176) : label);
    }

    /**
     * 看上这点关联信息点击
     *
     * @param type   1:资讯，0：商品
     * @param status
     */
    public static void trackPointClick(int type, int status) {
        String category = channelName;
        String cc = liveDetails+"_"+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_look_ate_point176);
        String label;
        // Only the first three type and status pairs are matched exactly. Everything else falls to
        // the commodity plus basetxt_click_ohe_card1712 label, including type 0 with status 0 and
        // values such as type 2. Each label joins two resource strings with an underscore.
        if (type == 1 && status == 1) {
            //资讯，去查看
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_information116)+"_"+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_look_at_more1212);
        } else if (type == 0 && status == 1) {
            //商品，直接领取
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_commodity96)+"_"+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_direct_link1112);
        } else if (type == 1 && status == 0) {
            //资讯，点击领取
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_information116)+"_"+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_click_ohe_card1712);
        } else {
            //商品，点击领取
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_commodity96)+"_"+AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_click_ohe_card1712);
        }
        trackEvent(
                category,
                cc,
                label);
    }

    /**
     * 精选
     *
     * @param title
     */
    public static void trackPickWeek(String title) {
        String category = channelName;
        String cc = liveDetails+"_"+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_pick_ofhe_week1612);
        // The title is passed through unchanged as the label, under the same category as the other
        // live-detail events.
        String label = title;
        trackEvent(category, cc, label);
    }

    /**
     * 预约统计(status 1：取消预约，2：点击关注，3：取消关注，其他：点击预约)
     *
     * @param status
     */
    public static void trackAppointment(int status) {
        String category = channelName;
        String cc = previewTag+"_"+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_make_anintment196);
        // The label starts as basetxt_make_anintment196, the same string used in the action. It is
        // replaced only for status 1, 2 or 3, so status 0 or 4 keep it. The action is built on
        // previewTag rather than liveDetails.
        String label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_make_anintment196);
        if (status == 1) {
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_cancel_rvation1812);
        } else if (status == 2) {
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_follow66);
        } else if (status == 3) {
            label = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_abolish_concern1512);
        }
        trackEvent(category, cc, label);
    }

}
