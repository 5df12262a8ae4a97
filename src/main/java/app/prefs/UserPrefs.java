/*
 * Reads and writes user profile, account and app fields as key/value entries in the app cache
 * manager from AppContext. The singleton keeps no state of its own, so each call goes straight to
 * the cache. Most string setters store null or empty input as "", and setUserType stores a text
 * label instead of a numeric code. clearAll blanks most of these keys in one pass.
 */
package app.prefs;

import android.text.TextUtils;

import com.quanebex.baselibray.baseui.AppContext;
import com.zalrabex.billing.utils.CommonUtils;

public class UserPrefs {
    private static UserPrefs instance;

    private UserPrefs() {
    }

    /**
     * The constructor is private, so every access goes through here; the instance is created on
     * first use.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * The flag is stored under rhythm_drum_isneed_multi; the getter below passes false as the
     * fallback, and clearAll does not reset it.
     */
    public void setRhythmDrumMultiNeed(boolean need) {
        AppContext.getAppCacheManager().put("rhythm_drum_isneed_multi", need);
    }
    public boolean isRhythmDrumMultiNeed() {
        return AppContext.getAppCacheManager().getBoolean("rhythm_drum_isneed_multi", false);
    }

    public void setBgImg(String bgImg) {
        // Null or empty input is stored as "", so readers of np_bgimg get an empty string rather
        // than null. The setters below through setLschoolCreateDate follow the same rule for their
        // own np_ keys.
        if (TextUtils.isEmpty(bgImg)) {
            bgImg = "";
        }
        AppContext.getAppCacheManager().put("np_bgimg", bgImg);
    }

    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            birthday = "";
        }
        AppContext.getAppCacheManager().put("np_birthday", birthday);
    }

    public void setCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            createTime = "";
        }
        AppContext.getAppCacheManager().put("np_create_time", createTime);
    }

    public void setDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        AppContext.getAppCacheManager().put("np_description", description);
    }

    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            gender = "";
        }
        AppContext.getAppCacheManager().put("np_gender", gender);
    }

    public void setHeadImg(String headImg) {
        if (TextUtils.isEmpty(headImg)) {
            headImg = "";
        }
        AppContext.getAppCacheManager().put("np_headimg", headImg);
    }

    public void setNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        AppContext.getAppCacheManager().put("np_nick_name", nickName);
    }

    public void setPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        AppContext.getAppCacheManager().put("np_password", password);
    }

    public void setPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        AppContext.getAppCacheManager().put("np_phone", phone);
    }

    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        AppContext.getAppCacheManager().put("np_token", token);
    }

    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        AppContext.getAppCacheManager().put("np_userid", userId);
    }

    /**
     * 用户类型 0 普通用户类型
     * 用户类型 1 校区老师类型
     * 用户类型 2 校区管理类型
     * 其他值原样保存
     */
    public void setUserType(String userType) {
        // The label is stored instead of the code: input "1" saves 校区教师 under np_usertype, and
        // nothing in this class maps it back to the code.
        if (CommonUtils.isEqualOrBothEmpty(userType, "0")) {
            userType = "普通用户";
        } else if (CommonUtils.isEqualOrBothEmpty(userType, "1")) {
            userType = "校区教师";
        } else if (CommonUtils.isEqualOrBothEmpty(userType, "2")) {
            userType = "校区负责人";
        } else if (TextUtils.isEmpty(userType)) {
            userType = "";
        }
        AppContext.getAppCacheManager().put("np_usertype", userType);
    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        AppContext.getAppCacheManager().put("np_name", name);
    }

    public void setGraduated(String graduated) {
        if (TextUtils.isEmpty(graduated)) {
            graduated = "";
        }
        AppContext.getAppCacheManager().put("np_graduated", graduated);
    }

    public void setSchoolDistrict(String schoolDistrict) {
        if (TextUtils.isEmpty(schoolDistrict)) {
            schoolDistrict = "";
        }
        AppContext.getAppCacheManager().put("np_school_district", schoolDistrict);
    }

    public void setTechCategory(String techCategory) {
        if (TextUtils.isEmpty(techCategory)) {
            techCategory = "";
        }
        AppContext.getAppCacheManager().put("np_tech_category", techCategory);
    }

    public void setJoinDate(String joinDate) {
        if (TextUtils.isEmpty(joinDate)) {
            joinDate = "";
        }
        AppContext.getAppCacheManager().put("np_join_date", joinDate);
    }

    public void setVerify(String verify) {
        if (TextUtils.isEmpty(verify)) {
            verify = "";
        }
        AppContext.getAppCacheManager().put("np_verify", verify);
    }

    public void setCertImages(String certImages) {
        if (TextUtils.isEmpty(certImages)) {
            certImages = "";
        }
        AppContext.getAppCacheManager().put("np_cert_images", certImages);
    }

    public void setCertNumber(String certNumber) {
        if (TextUtils.isEmpty(certNumber)) {
            certNumber = "";
        }
        AppContext.getAppCacheManager().put("np_cert_number", certNumber);
    }

    public void setLschoolName(String lschoolName) {
        if (TextUtils.isEmpty(lschoolName)) {
            lschoolName = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_name", lschoolName);
    }

    public void setLschoolProportion(String lschoolProportion) {
        if (TextUtils.isEmpty(lschoolProportion)) {
            lschoolProportion = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_proportion", lschoolProportion);
    }

    public void setLschoolCity(String lschoolCity) {
        if (TextUtils.isEmpty(lschoolCity)) {
            lschoolCity = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_city", lschoolCity);
    }

    public void setLschoolProvince(String lschoolProvince) {
        if (TextUtils.isEmpty(lschoolProvince)) {
            lschoolProvince = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_province", lschoolProvince);
    }

    public void setLschoolAddress(String lschoolAddress) {
        if (TextUtils.isEmpty(lschoolAddress)) {
            lschoolAddress = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_address", lschoolAddress);
    }

    public void setLschoolCreateDate(String lschoolCreateDate) {
        if (TextUtils.isEmpty(lschoolCreateDate)) {
            lschoolCreateDate = "";
        }
        AppContext.getAppCacheManager().put("np_lschool_create_date", lschoolCreateDate);
    }

    /**
     * Unlike the setters above, this one and the five after it pass the value through unchanged,
     * so a null argument reaches the cache manager as is.
     */
    public void setAdInfo(String adInfo) {
        AppContext.getAppCacheManager().put("np_ad_info", adInfo);
    }

    public void setCpUserId(String cpUserId) {
        AppContext.getAppCacheManager().put("cp_user_id", cpUserId);
    }

    public void setCpUserToken(String cpUserToken) {
        AppContext.getAppCacheManager().put("cp_user_token", cpUserToken);
    }

    public void setAppVersion(String appVersion) {
        AppContext.getAppCacheManager().put("dd_app_version", appVersion);
    }

    public void setCourseName(String courseName) {
        AppContext.getAppCacheManager().put("dd_course_name", courseName);
    }

    public void setSchoolId(String schoolId) {
        AppContext.getAppCacheManager().put("dd_school_id", schoolId);
    }

    /**
     * Only six string keys have getters here, and each passes "" as the fallback for a missing
     * entry.
     */
    public String getPhone() {
        return AppContext.getAppCacheManager().getString("np_phone", "");
    }

    public String getToken() {
        return AppContext.getAppCacheManager().getString("np_token", "");
    }

    public String getUserId() {
        return AppContext.getAppCacheManager().getString("np_userid", "");
    }

    public String getCpUserToken() {
        return AppContext.getAppCacheManager().getString("cp_user_token", "");
    }

    public String getCourseName() {
        return AppContext.getAppCacheManager().getString("dd_course_name", "");
    }

    public String getAdInfo() {
        return AppContext.getAppCacheManager().getString("np_ad_info", "");
    }

    /**
     * This writes "" to thirty keys through the normal setters. np_ad_info, dd_course_name and the
     * two boolean keys are left untouched, so getAdInfo and getCourseName still return their old
     * values afterwards.
     */
    public void clearAll() {
        try {
            setBgImg("");
            setBirthday("");
            setCreateTime("");
            setGender("");
            setHeadImg("");
            setNickName("");
            setPassword("");
            setPhone("");
            setUserId("");
            setToken("");
            setDescription("");
            setUserType("");
            setName("");
            setGraduated("");
            setSchoolDistrict("");
            setTechCategory("");
            setJoinDate("");
            setVerify("");
            setCertImages("");
            setCertNumber("");
            setLschoolName("");
            setLschoolProportion("");
            setLschoolCity("");
            setLschoolProvince("");
            setLschoolAddress("");
            setLschoolCreateDate("");
            setCpUserId("");
            setCpUserToken("");
            setAppVersion("");
            setSchoolId("");
        } catch (Exception e) {
            // An exception from any setter skips the resets after it, and the ones already made
            // stay in the cache.
            e.printStackTrace();
        }
    }

    /**
     * No method of this class writes np_net_check; false is passed as the fallback when the key is
     * absent.
     */
    public boolean isNetCheck() {
        return AppContext.getAppCacheManager().getBoolean("np_net_check", false);
    }
}
