/*
 * Sends analytics events and screen views through AlsAnalytics, with labels read from localized
 * string resources. Event helpers build a category by joining a cached tag and an action label
 * with an underscore, choose an operation label from an int argument, and pass both to
 * reportEvent. Screen views go through reportScreen, with reportDirect building a path-like name.
 * AppConfig.context must be set before any call.
 */
package com.talletia.zgtclive.api;

import com.analytics.tracking.sdk.AlsAnalytics;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;

public class ReportHelper {
    /**
     * These tags are read once, when the class loads. AppConfig.context must be set before first
     * use, and the tags keep the language active at that moment.
     */
    private static final String channelTag = AppConfig.context.getResources().getString(R.string.basetxt_video_channel1312);
    private static final String directTag = AppConfig.context.getResources().getString(R.string.basetxt_direct_details2212);
    private static final String previewTag = AppConfig.context.getResources().getString(R.string.basetxt_live_preview_tag);
    /**
     * 事件跟踪 预约
     */
    public static void reportMakeAppointment(int isconcern){
        String channel=channelTag;
        // The same appointment label also serves as the default operation below.
        String eventCategoryDesc=previewTag+"_"+AppConfig.context.getResources().getString(R.string.basetxt_make_anintment196);
        String operationDesc=AppConfig.context.getResources().getString(R.string.basetxt_make_anintment196);
        // Only 1, 2 and 3 pick another operation label; any other value, including 0, keeps the
        // appointment label.
        switch (isconcern){
            case 1: operationDesc=AppConfig.context.getResources().getString(R.string.basetxt_cancel_rvation1812);break;
            case 2: operationDesc=AppConfig.context.getResources().getString(R.string.basetxt_follow66);break;
            case 3: operationDesc=AppConfig.context.getResources().getString(R.string.basetxt_abolish_concern1512);break;
        }
        reportEvent(channel,eventCategoryDesc,operationDesc);
    }

    /**
     * Where the next reports come from: 0 the room's chat, other values other parts of the room.
     */
    private static int source;

    public static void setSource(int from) {
        source = from;
    }

    public static void reportFollow(int isFollow){
        String channel=channelTag;
        String eventCategoryDesc=directTag+"_"+AppConfig.context.getResources().getString(R.string.basetxt_anchor_d_click1718);
        String operationDesc=AppConfig.context.getResources().getString(R.string.basetxt_head_portrait136);
        // Only 1 switches to the follow label; any other value reports the head-portrait label.
        if(isFollow==1){
            operationDesc= AppConfig.context.getResources().getString(R.string.basetxt_follow66);
        }
        reportEvent(channel,eventCategoryDesc,operationDesc);
    }


    /**
     * All event reports from this class go through this single call.
     */
    public static void reportEvent(String channel,String eventCategoryDesc,String operationDesc){
        AlsAnalytics.onEvent( channel,  eventCategoryDesc,  operationDesc);
    }

    /**
     * 事件跟踪 直播间详情
     */

    public static void reportDirect(String tag){
        // Tag "x" gives the screen name "Android/" + channel tag + "/直播/x".
        reportScreen("Android/"+channelTag+"/直播/"+tag);
    }
    /**
     * 屏幕追踪
     */
    public static void reportScreen(String scriteName){
        AlsAnalytics.onEvent( scriteName);
    }
}
