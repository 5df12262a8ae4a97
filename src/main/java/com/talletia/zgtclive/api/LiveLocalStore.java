/*
 * Keeps the live-room user's values (token, user id, coin and VIP counts, IM token, yuanbao,
 * points and prompt flags) as key/value pairs in preferences reached through CommonHelper with the
 * static appContext. Each getter or setter is a one-line read or write of a fixed key, so a getter
 * returns what the setter with the same key last wrote. clearLocalState overwrites the
 * account-related keys in one pass. A single static callback can be registered and fired through
 * notifyCallback. buildUserBean fills a message user from the current UserSession rather than from
 * these preferences.
 */
package com.talletia.zgtclive.api;

import android.text.TextUtils;

import com.valtarex.UserSession;
import com.dorlelor.utils.tools.CommonHelper;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**直播本地存储**/
public class LiveLocalStore {

    /** The application context whose preferences hold these values; the application sets it. */
    public static android.content.Context appContext;

    /**
     * Writes blanks over the account-related keys: the yuanbao value becomes the string "0", the
     * coin and VIP counts become 0, the live-id flag becomes false and the string keys become
     * empty. The float-prompt flags, the guide-exit-mic flag and the notice token keep their
     * stored values.
     */
    public static void clearLocalState(){
        setUserYuanbao("0");
        setImUserToken("");
        setUserId("");
        setUserPoint("");
        setLiveIdFlag(false);
        setImUserToken("");
        setSessId("");
        setToken("");
        setUserCoin(0);
        setUserVipSurplus(0);
        setCreateShareWay("");
    }

    /**
     * Holds one listener at a time, so assigning a new one replaces the old, and notifyCallback
     * fires whichever is set at that moment.
     */
    public static ninebeats.ken.com.basejarlibrary.ActionCallback callback;

    public static void notifyCallback(){
        // The field is copied into a local first, so if another thread clears it between the null
        // check and the call, the reference that was checked is still the one invoked.
        ninebeats.ken.com.basejarlibrary.ActionCallback current = callback;
        if(current!= null){
            current.invoke();
        }
    }
    public static String getCreateShareWay(){
        // All values in this class live in the preferences reached through
        // appContext. Each getter's second argument is what it returns when the key is
        // absent.
        return CommonHelper.getInstance(appContext).getString("jplive_create_share_way","");
    }

    public static void setCreateShareWay(String value){
        CommonHelper.getInstance(appContext).put("jplive_create_share_way",value);
    }

    public static boolean isLiveIdSet(){
        return CommonHelper.getInstance(appContext).getBoolean("is_jplive_id",false);
    }

    public static void setLiveIdFlag(boolean isSet){
        CommonHelper.getInstance(appContext).put("is_jplive_id",isSet);
    }

    /**
     * Returns true when nothing has been stored yet, whereas isLiveIdSet returns false in that
     * case.
     */
    public static boolean isGuideExitMic(){
        return CommonHelper.getInstance(appContext).getBoolean("jplive_guide_exit_mic",true);
    }

    /**
     * Returns the same value as getStoredUserId, which is an empty string when no id has been
     * saved.
     */
    public static String getUserIdValue(int type) {
        String userId = getStoredUserId();
        if (TextUtils.isEmpty(userId)) {
        }
        return userId;
    }

    /**
     * The grade is always "teacher", and the name, portrait, uid and gender come from the
     * UserSession singleton at call time.
     */
    public static ZgTcLiveMessage.UserBean buildUserBean(){
        ZgTcLiveMessage.UserBean userBean = new ZgTcLiveMessage.UserBean();
        UserSession session = UserSession.Companion.getInstance();
        userBean.setGrade("teacher");
        userBean.setName(session.getName());
        userBean.setPortrait(session.getPortrait());
        userBean.setUid(session.getUid());
        userBean.setGender(session.getGender());
        return userBean;
    }
    //直播间管理用户币的数量
    public static int getUserCoin(){
       return CommonHelper.getInstance(appContext).getInt("jplive_user_coin",0);
    }

    public static void setUserCoin(int count){
        CommonHelper.getInstance(appContext).put("jplive_user_coin",count);
    }

    public static String getStoredUserId() {
        return CommonHelper.getInstance(appContext).getString("jplive_user_id","");
    }

    public static void setUserId(String userId) {
        CommonHelper.getInstance(appContext).put("jplive_user_id",userId);
    }

    public static void setSessId(String sessId){
        CommonHelper.getInstance(appContext).put("jplive_sess_id",sessId);
    }

    public static int getUserVipSurplus() {
       return CommonHelper.getInstance(appContext).getInt("jplive_user_vip_surplus",0);
    }

    public static void setUserVipSurplus(int vipSurplus){
        CommonHelper.getInstance(appContext).put("jplive_user_vip_surplus",vipSurplus);
    }

    public static String getNoticeToken() {
        return CommonHelper.getInstance(appContext).getString("jplive_notice_zgtc_sp","");
    }

    /**
     * 设置积分
     * @param point
     */
    public static void setUserPoint(String point){
        CommonHelper.getInstance(appContext).put("jplive_user_point",point);
    }

    /**
     * 设置元宝
     * @param yuanbao
     */
    public static void setUserYuanbao(String yuanbao){
        CommonHelper.getInstance(appContext).put("jplive_user_yuanbao",yuanbao);
    }

    /**
     * Reads the key that setToken writes; LiveRoomApi.sendGift reads it through this method to
     * fill its token parameter, and it is empty after clearLocalState.
     */
    public static String getToken(){
        return CommonHelper.getInstance(appContext).getString("jplive_token_zgtc_sp","");
    }
    public static void setToken(String token){
        CommonHelper.getInstance(appContext).put("jplive_token_zgtc_sp",token);
    }

    /**
     * 保存IM的UserToken
     * @param usertoken
     */
    public static void setImUserToken(String usertoken){
        CommonHelper.getInstance(appContext).put("zgtc_im_usertoken",usertoken);
    }

    /**
     * 是否第一次弹出
     * @param param
     */
    public static void setFirstShowFloat(boolean param){
        CommonHelper.getInstance(appContext).put("jplive_first_showfloat",param);
    }


    public static void setFirstParringFloatCue(boolean param){
        CommonHelper.getInstance(appContext).put("jplive_first_parring_float_cue",param);
    }

    public static void setGuideExitMic(boolean param){
        CommonHelper.getInstance(appContext).put("jplive_guide_exit_mic",param);
    }
}
