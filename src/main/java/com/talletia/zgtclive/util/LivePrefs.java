/*
 * Keeps the signed-in user's profile, tokens, balances and one-time hint flags in key-value
 * storage obtained from CommonHelper for LiveRouter.appContext. Each save writes one key, and each
 * getter reads it back with a default. getCurrentUser assembles a message user from the stored
 * grade, name, heading and id, and logout wipes the user fields through clearUserData before
 * notifying the static session listener. Every call looks up appContext at that moment, so it must
 * be assigned before any method here runs.
 */
package com.talletia.zgtclive.util;

import android.text.TextUtils;

import com.dorlelor.utils.tools.CommonHelper;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

public class LivePrefs {

    /**
     * Optional listener told about logout; it may stay null, in which case logout only clears
     * stored data. Because it is a public static field, any code can replace it.
     */
    public static ninebeats.ken.com.basejarlibrary.LoginStateListener session;

    /**
     * 保存用户token
     */
    public static void saveUserToken(String usertoken) {

        CommonHelper.getInstance(LiveRouter.appContext).put("zgtc_im_usertoken", usertoken);
    }

    /**
     * 获取当前用户
     */
    public static ZgTcLiveMessage.UserBean getCurrentUser() {
        // A fresh UserBean is built on every call, so changes made to the returned object are not
        // saved; fields never saved come back as empty strings, and grade reads "0" after
        // clearUserData.
        ZgTcLiveMessage.UserBean user = new ZgTcLiveMessage.UserBean();
        user.setGrade(getUserGrade());
        user.setName(getUserName());
        user.setPortrait(getUserHeading());
        user.setUid(getUserIdValue(0));
        return user;
    }

    /**
     * 获取UserId
     */
    public static String getUserIdValue(int zero) {
        // Returns the stored id as is; an empty string comes back when no id was saved or after
        // clearUserData.
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return userId;
        }
        return userId;
    }

    /**
     * 保存用户id
     */
    public static void saveUserId(String userId) {

        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_id", userId);
    }

    public static String getUserId() {

        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_user_id", "");
    }

    public static Boolean isFirstRemind() {

        // Defaults to true, so it reports true until saveFirstRemind(false) is called.
        return CommonHelper.getInstance(LiveRouter.appContext).getBoolean("jplive_first_remind", true);
    }

    /**
     * 保存首次连线悬浮提示的标识
     */
    public static void saveFirstParringFloatCue(boolean flag) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_first_parring_float_cue", flag);
    }

    public static void saveFirstRemind(boolean remindTag) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_first_remind", remindTag);
    }

    public static void saveFirstShowFloat(boolean remindTag) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_first_showfloat", remindTag);
    }

    /**
     * 保存用户的图像
     */
    public static void saveUserHeading(String userHeading) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_heading", userHeading);
    }

    public static String getUserHeading() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_user_heading", "");
    }

    /**
     * 保存用户的名字
     */
    public static void saveUserName(String userName) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_name", userName);
    }

    public static String getUserName() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_user_name", "");
    }

    /**
     * 保存用户等级
     */
    public static void saveUserGrade(String userGrade) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_grade", userGrade);
    }

    public static String getUserGrade() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_user_grade", "");
    }

    /**
     * 保存粉丝数
     */
    public static void saveUserFansNum(String userFansNum) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_fans_num", userFansNum);
    }

    /**
     * 保存描述
     */
    public static void saveUserDescription(String userDescription) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_description", userDescription);
    }

    /**
     * 保存用户积分
     */
    public static void saveUserPoint(String integral) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_point", integral);
    }

    /**
     * 用户元宝
     */
    public static void saveUserYuanbao(String integral) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_yuanbao", integral);
    }

    /**
     * 保存用户是否为jplive id
     */
    public static void saveIsJpliveId(boolean isjpliveId) {
        CommonHelper.getInstance(LiveRouter.appContext).put("is_jplive_id", isjpliveId);
    }


    public static boolean isJpliveId() {

        return CommonHelper.getInstance(LiveRouter.appContext).getBoolean("is_jplive_id", false);
    }

    /**
     * 保存用户Sess Id
     */
    public static void saveSessId(String id) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_sess_id", id);
    }

    /**
     * 保存从ZGTC获取的Token
     */
    public static void saveTokenZgtc(String usertoken) {

        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_token_zgtc_sp", usertoken);
    }

    /**
     * Returns an empty string when no token was saved or after clearUserData has run.
     */
    public static String getTokenZgtc() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_token_zgtc_sp", "");
    }


    /**
     * 从ZGTC获取的公告
     */
    public static String getNoticeZgtc() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_notice_zgtc_sp", "");
    }


    //用户金币
    public static void saveUserCoin(int integral) {
        // Coins and remaining VIP time are stored as ints and read back as 0 when absent.
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_coin", integral);
    }

    public static int getUserCoin() {
        return CommonHelper.getInstance(LiveRouter.appContext).getInt("jplive_user_coin", 0);
    }

    //用户vip剩余时长
    public static void saveUserVipSurplus(int vip_surplus) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_user_vip_surplus", vip_surplus);
    }

    public static int getUserVipSurplus() {
        return CommonHelper.getInstance(LiveRouter.appContext).getInt("jplive_user_vip_surplus", 0);
    }

    /**
     * 保存创建直播房间分享方式
     */
    public static void saveCreateShareWay(String shareway) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_create_share_way", shareway);
    }

    /**
     * 获取创建直播房间分享方式
     */
    public static String getCreateShareWay() {
        return CommonHelper.getInstance(LiveRouter.appContext).getString("jplive_create_share_way", "");
    }


    /**
     * 退出功能是否引导过用户下麦
     */
    public static boolean isGuideExitMic() {
        // Defaults to true when never saved, so a fresh install or cleared storage reports true
        // until saveGuideExitMic(false) runs.
        return CommonHelper.getInstance(LiveRouter.appContext).getBoolean("jplive_guide_exit_mic", true);
    }

    public static void saveGuideExitMic(boolean guide) {
        CommonHelper.getInstance(LiveRouter.appContext).put("jplive_guide_exit_mic", guide);
    }


    /**
     * 退出登录
     */
    public static void logout() {
        // Data is cleared before the listener runs, so onLogout already finds the user fields
        // reset in storage.
        clearUserData();
        if (session != null) {
            session.onLogout();
        }
    }

    /**
     * 清除用户数据
     */
    public static void clearUserData() {

        // Yuanbao and grade are reset to "0" rather than left empty, so getUserGrade returns "0",
        // not "", after this runs.
        saveUserYuanbao("0");
        saveUserGrade("0");
        saveUserToken("");
        saveUserName("");
        saveUserId("");
        saveUserHeading("");
        saveUserPoint("");
        saveUserFansNum("");
        saveUserDescription("");
        // Hint flags such as first remind, first show float, first parring float cue and guide
        // exit mic are left untouched, so those choices survive a logout.
        saveIsJpliveId(false);
        saveUserToken("");
        saveSessId("");
        saveTokenZgtc("");
        // Numeric balances go back to 0, matching the defaults their getters return when no value
        // is stored.
        saveUserCoin(0);
        saveUserVipSurplus(0);
        // The notice key read by getNoticeZgtc is not reset here, so its stored text remains after
        // logout.
        saveCreateShareWay("");


    }

}
