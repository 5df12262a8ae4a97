/*
 * Holds the logged-in user's profile and flags as key-value entries in CommonHelper storage, one
 * key per property, while the token goes through UserSession. Every call reads AppConfig.context,
 * so that context must be set before any getter or setter runs. Getters fall back to an empty
 * string, 0 or false when a key is absent. isLoggedIn derives the login state from the stored user
 * id and token. logout wipes the stored entries through clearUserData before notifying the single
 * registered LoginStateListener.
 */
package com.dorlelor.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.tools.CommonHelper;

import ninebeats.ken.com.basejarlibrary.LoginStateListener;

public class UserManager {

    private static UserManager instance;
    /**
     * These three strings are the values setUserType stores under np_usertype, and the values
     * UiUtils compares user types against.
     */
    public static String USER_TYPE_COMMON = "CommonUser";
    public static String USER_TYPE_TEACHER = "CampusTeachers";
    public static String USER_TYPE_PRINCIPAL = "CampusPrincipal";
    /**
     * Only one listener is held: a later setCallback replaces the earlier one, and logout skips
     * notification while it is null.
     */
    private LoginStateListener callback;

    private UserManager() {
    }

    /**
     * Lazily creates the single instance on first call, and the null check and assignment are not
     * synchronized. The instance keeps no user data in fields, only the callback, so every getter
     * reads storage again.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }

        return instance;
    }

    public void setCallback(LoginStateListener callback) {
        this.callback = callback;
    }

    public String getUserId() {
        // An empty string means no user id is stored, which isLoggedIn treats as logged out.
        return CommonHelper.getInstance(AppConfig.context).getString("np_userid", "");
    }

    public void setUserId(String userId) {
        // Writes go straight to CommonHelper, and this class keeps no copy of the value.
        CommonHelper.getInstance(AppConfig.context).put("np_userid", userId);
    }

    public void setUserAccount(String account) {
        CommonHelper.getInstance(AppConfig.context).put("user_info_user_account", account);
    }

    public String getUserAccount() {
        // Read by UiUtils.getUserDisplayId, which appends it after the ID label.
        return CommonHelper.getInstance(AppConfig.context).getString("user_info_user_account", "");
    }


    public String getPhone() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_phone", "");
    }

    public void setPhone(String phone) {
        CommonHelper.getInstance(AppConfig.context).put("np_phone", phone);
    }


    /**
     * There is no matching getter in this class, and clearUserData overwrites this entry with an
     * empty string on logout.
     */
    public void setPassword(String password) {
        CommonHelper.getInstance(AppConfig.context).put("np_password", password);
    }

    public String getNickName() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_nick_name", "");
    }

    public void setNickName(String nick_name) {
        CommonHelper.getInstance(AppConfig.context).put("np_nick_name", nick_name);
    }

    /**
     * The WeChat open id defaults to empty and is cleared on logout along with the other identity
     * fields.
     */
    public String getWxOpenId() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_user_openid_wx", "");
    }

    public void setWxOpenId(String openid) {
        CommonHelper.getInstance(AppConfig.context).put("np_user_openid_wx", openid);
    }

    public String getGender() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_gender", "");
    }

    public void setGender(String gender) {
        CommonHelper.getInstance(AppConfig.context).put("np_gender", gender);
    }

    public void setCity(String city) {
        CommonHelper.getInstance(AppConfig.context).put("np_city", city);
    }

    public void setBirthdayDisplay(String birthday_display) {
        CommonHelper.getInstance(AppConfig.context).put("np_birthday_display", birthday_display);
    }

    public void setBirthday(String birthday) {
        CommonHelper.getInstance(AppConfig.context).put("np_birthday", birthday);
    }

    public String getDescription() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_description", "");
    }

    public void setDescription(String description_sp) {
        // TextUtils.isEmpty is true for null, so a null description is stored as an empty string.
        // Many of the later setters use the same guard.
        description_sp = TextUtils.isEmpty(description_sp) ? "" : description_sp;
        CommonHelper.getInstance(AppConfig.context).put("np_description", description_sp);
    }

    public String getHeadImg() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_headimg", "");
    }

    public void setHeadImg(String headimg) {
        CommonHelper.getInstance(AppConfig.context).put("np_headimg", headimg);
    }

    public void setBgImg(String bgimg) {
        CommonHelper.getInstance(AppConfig.context).put("np_bgimg", bgimg);
    }

    public void setRemark(String remark_sp) {
        CommonHelper.getInstance(AppConfig.context).put("np_remark_sp", remark_sp);
    }

    public void setCreateAt(String create_at_sp) {
        CommonHelper.getInstance(AppConfig.context).put("np_create_at_sp", create_at_sp);
    }

    /**
     * The token is not kept under a CommonHelper key like the other fields; it lives in
     * UserSession, and clearUserData resets it there through setToken.
     */
    public String getToken() {
        return com.valtarex.UserSession.getInstance().getToken();
    }

    public void setToken(String token) {
        com.valtarex.UserSession.getInstance().setToken(token);
    }

    public boolean isNetCheck() {
        // Defaults to false when the flag was never written, and clearUserData writes false
        // explicitly.
        return CommonHelper.getInstance(AppConfig.context).getBoolean("np_net_check", false);
    }

    public void setNetCheck(boolean netCheck_sp) {
        CommonHelper.getInstance(AppConfig.context).put("np_net_check", netCheck_sp);
    }

    public int getMyCurrentTeachBookTypeId() {
        // 0 is both the default and the value returned when no book type was saved. clearUserData
        // does not reset this key.
        return CommonHelper.getInstance(AppConfig.context).getInt("np_myCurrentTeachBookTypeId", 0);
    }

    public void setMyCurrentTeachBookTypeId(int typeId) {
        CommonHelper.getInstance(AppConfig.context).put("np_myCurrentTeachBookTypeId", typeId);
    }

    /**
     * 当前用户类型, 固定返回校长类型
     */
    public String getPrincipalUserType() {
        return USER_TYPE_PRINCIPAL;
    }

    /**
     * 用户身份规则
     * code = 1 时，是老师
     * code = 2 时，是校长
     * 其余为普通用户
     *
     * @param userType
     */
    public void setUserType(String userType) {
        // Starts from the common constant, so any value matched to neither "1" nor "2", such as
        // the empty string clearUserData passes, stores USER_TYPE_COMMON.
        String mType = USER_TYPE_COMMON;
        if (StatusBarUtil.isEqual(userType, "1")) {
            mType = USER_TYPE_TEACHER;
        } else if (StatusBarUtil.isEqual(userType, "2")) {
            mType = USER_TYPE_PRINCIPAL;
        }
        // The mapped constant, not the raw code, is what gets stored.
        CommonHelper.getInstance(AppConfig.context).put("np_usertype", mType);
    }

    public String getName() {
        String name_sp = CommonHelper.getInstance(AppConfig.context).getString("np_name", "");
        return name_sp;
    }

    public void setName(String name_sp) {
        // A null or empty name is stored as an empty string, which keeps the key present.
        name_sp = TextUtils.isEmpty(name_sp) ? "" : name_sp;
        CommonHelper.getInstance(AppConfig.context).put("np_name", name_sp);
    }

    /**
     * 获取 校区信息 id
     *
     * @return id缓存
     */
    public String getSchoolIds() {
        // Returns the stored string as it is, and an empty string means no campus ids are stored.
        return CommonHelper.getInstance(AppConfig.context).getString("np_user_school_ids_sp", "");
    }

    /**
     * 校区信息 id
     */
    public void setSchoolIds(String schoolIds) {
        CommonHelper.getInstance(AppConfig.context).put("np_user_school_ids_sp", schoolIds);
    }

    /**
     * 子号的金币
     */
    public int getCoin() {
        return CommonHelper.getInstance(AppConfig.context).getInt("np_coin", 0);
    }

    /**
     * 子号的金币
     */
    public void setCoin(int coin) {
        CommonHelper.getInstance(AppConfig.context).put("np_coin", coin);
    }

    /**
     * 子号是不是服务中
     */
    public boolean isServer() {
        return CommonHelper.getInstance(AppConfig.context).getBoolean("np_user_is_server_sp", false);
    }

    /**
     * 子号是不是服务中
     */
    public void setServer(boolean server) {
        CommonHelper.getInstance(AppConfig.context).put("np_user_is_server_sp", server);
    }

    /**
     * VIP标识 管理
     */

    //剩余天数
    public int getVipSurplus() {
        // This is a count of remaining VIP days. UiUtils.hasVip treats anything above 0 as VIP,
        // and clearUserData resets it to 0.
        return CommonHelper.getInstance(AppConfig.context).getInt("np_vip_surplus", 0);
    }

    /**
     * VIP标识 管理
     */
    public void setVipSurplus(int vipFlag) {
        // Stores whatever count is passed, including negatives, which hasVip treats the same as 0.
        CommonHelper.getInstance(AppConfig.context).put("np_vip_surplus", vipFlag);
    }

    /**
     * 获取VIP过期时间
     */
    public String getVipExpiryTime() {
        // The expiry time is an opaque string here and is never parsed, and an empty string means
        // none is stored.
        return CommonHelper.getInstance(AppConfig.context).getString("np_vip_expiry_time", "");
    }

    /**
     * 设置VIP过期时间
     */
    public void setVipExpiryTime(String expiryTime) {
        CommonHelper.getInstance(AppConfig.context).put("np_vip_expiry_time", expiryTime);
    }

    public void setGraduated(String label_sp) {
        label_sp = TextUtils.isEmpty(label_sp) ? "" : label_sp;
        CommonHelper.getInstance(AppConfig.context).put("np_graduated", label_sp);
    }

    public void setSchoolDistrict(String label_sp) {
        label_sp = TextUtils.isEmpty(label_sp) ? "" : label_sp;
        CommonHelper.getInstance(AppConfig.context).put("np_school_district", label_sp);
    }

    public void setTechCategory(String label_sp) {
        label_sp = TextUtils.isEmpty(label_sp) ? "" : label_sp;
        CommonHelper.getInstance(AppConfig.context).put("np_tech_category", label_sp);
    }

    public String getJoinDate() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_join_date", "");
    }

    public void setJoinDate(String joinDate) {
        joinDate = TextUtils.isEmpty(joinDate) ? "" : joinDate;
        CommonHelper.getInstance(AppConfig.context).put("np_join_date", joinDate);
    }

    public void setVerify(String verify) {
        verify = TextUtils.isEmpty(verify) ? "" : verify;
        CommonHelper.getInstance(AppConfig.context).put("np_verify", verify);
    }

    public String getCertNumber() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_cert_number", "");
    }

    public void setCertNumber(String certNumber) {
        certNumber = TextUtils.isEmpty(certNumber) ? "" : certNumber;
        CommonHelper.getInstance(AppConfig.context).put("np_cert_number", certNumber);
    }

    public String getCertImages() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_cert_images", "");
    }

    public void setCertImages(String certImages) {
        certImages = TextUtils.isEmpty(certImages) ? "" : certImages;
        CommonHelper.getInstance(AppConfig.context).put("np_cert_images", certImages);
    }

    public String getCertImageBack() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_cert_image_back", "");
    }

    public void setCertImageBack(String certImageBack) {
        certImageBack = TextUtils.isEmpty(certImageBack) ? "" : certImageBack;
        CommonHelper.getInstance(AppConfig.context).put("np_cert_image_back", certImageBack);
    }

    public String getHoldCertImage() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_hold_cert_image", "");
    }

    public void setHoldCertImage(String holdCertImage) {
        holdCertImage = TextUtils.isEmpty(holdCertImage) ? "" : holdCertImage;
        CommonHelper.getInstance(AppConfig.context).put("np_hold_cert_image", holdCertImage);
    }

    public void setLschoolName(String lschoolName) {
        lschoolName = TextUtils.isEmpty(lschoolName) ? "" : lschoolName;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_name", lschoolName);
    }

    public void setLschoolProportion(String lschoolProportion) {
        lschoolProportion = TextUtils.isEmpty(lschoolProportion) ? "" : lschoolProportion;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_proportion", lschoolProportion);
    }

    public void setLschoolCity(String lschoolCity) {
        lschoolCity = TextUtils.isEmpty(lschoolCity) ? "" : lschoolCity;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_city", lschoolCity);
    }

    public void setLschoolProvince(String lschoolProvince) {
        lschoolProvince = TextUtils.isEmpty(lschoolProvince) ? "" : lschoolProvince;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_province", lschoolProvince);
    }

    public void setLschoolAddress(String lschoolAddress) {
        lschoolAddress = TextUtils.isEmpty(lschoolAddress) ? "" : lschoolAddress;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_address", lschoolAddress);
    }

    public void setLschoolCreateDate(String lschoolCreateDate) {
        lschoolCreateDate = TextUtils.isEmpty(lschoolCreateDate) ? "" : lschoolCreateDate;
        CommonHelper.getInstance(AppConfig.context).put("np_lschool_create_date", lschoolCreateDate);
    }

    public void setNotificationCheckTime(String time) {
        // This key lacks the np_ prefix, but clearUserData still resets it to an empty string like
        // the np_ entries.
        CommonHelper.getInstance(AppConfig.context).put("app_check_notification_status_time", time);
    }

    public String getNotificationCheckTime() {
        return CommonHelper.getInstance(AppConfig.context).getString("app_check_notification_status_time", "");
    }

    public String getAdInfo() {
        return CommonHelper.getInstance(AppConfig.context).getString("np_ad_info_sp", "");
    }

    public void setAdInfo(String value) {
        CommonHelper.getInstance(AppConfig.context).put("np_ad_info_sp", value);
    }

    public String getExamSaveInfo() {
        return CommonHelper.getInstance(AppConfig.context).getString("exam_save_info", "");
    }

    public void setExamSaveInfo(String examSaveInfo) {
        CommonHelper.getInstance(AppConfig.context).put("exam_save_info", examSaveInfo);
    }

    /**
     * 是否登录
     */
    public boolean isLoggedIn() {
        try {
            // Both the stored user id and the token must be non-empty. An exception while reading
            // either is printed and counts as logged out.
            if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both when a field is empty and after a caught exception.
        return false;
    }

    public void logout() {
        // Clearing runs before the callback, so the listener runs after the stored user data has
        // been reset.
        clearUserData();
        if (callback != null) {
            // The listener is called synchronously, on the thread that called logout.
            callback.onLogout();
        }
    }

    public void clearUserData() {
        try {
            // Removes the JPush alias first, passing 1 as the sequence number that identifies this
            // request in JPush's callback.
            JPushInterface.deleteAlias(AppConfig.context.getApplicationContext(), 1);
            // Each reset writes an empty string, 0 or false. All of them share one try block, so
            // an exception from any call stops the ones after it. Keys not listed here, such as
            // np_myCurrentTeachBookTypeId, np_ad_info_sp and exam_save_info, keep their values
            // across logout.
            setCoin(0);//子号的金币
            setVipSurplus(0);//VIP剩余天数
            setVipExpiryTime("");//VIP到期时间
            setBgImg("");
            setBirthday("");
            setRemark("");
            setCreateAt("");
            setGender("");
            setHeadImg("");
            setNickName("");
            setPassword("");
            setPhone("");
            setUserId("");
            setToken("");
            setDescription("");
            setCity("");
            setBirthdayDisplay("");
            // Through setUserType's fallback, the stored type after logout becomes the common
            // constant rather than an empty string.
            setUserType("");
            setName("");
            setGraduated("");
            setSchoolDistrict("");
            setTechCategory("");
            setJoinDate("");
            setVerify("");
            setCertNumber("");
            setCertImages("");
            setCertImageBack("");
            setHoldCertImage("");
            setUserAccount("");
            setLschoolName("");
            setLschoolProportion("");
            setLschoolCity("");
            setLschoolProvince("");
            setLschoolAddress("");
            setLschoolCreateDate("");
            setSchoolIds("");
            setWxOpenId("");
            setNetCheck(false);
            setServer(false);
            setNotificationCheckTime("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
