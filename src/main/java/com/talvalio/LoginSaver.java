/*
 * Copies a login response into the app's user store and the live module's preferences.
 * saveLoginData stores the token whenever it is non-empty. Only when ret is 0 and the data block
 * is present does it copy every profile field into the UserManager singleton and a subset into
 * LivePrefs. Numeric fields such as id, gender, user type, birthday display flag and creation time
 * are turned into strings before storing. Callers reach the class through a lazily created shared
 * instance.
 */
package com.talvalio;

import android.text.TextUtils;

import com.dorlelor.utils.UserManager;
import com.melvolor.models.LibLoginModel;
import com.talletia.zgtclive.util.LivePrefs;

/**
 * 登录数据保存工具类
 */
public class LoginSaver {
    private static LoginSaver instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create and return a
     * separate instance.
     */
    public static synchronized LoginSaver getInstance() {
        if (instance == null) {
            instance = new LoginSaver();
        }
        return instance;
    }

    /**
     * 保存登录数据
     * @param model 登录返回数据
     */
    public void saveLoginData(LibLoginModel model) {

        // The token is handled apart from ret: a non-empty token is stored even when ret is not 0.
        String token = model.getToken();

        if (!TextUtils.isEmpty(token)) {
            // 保存token
            UserManager.getInstance().setToken(token);
            LivePrefs.saveTokenZgtc(token);
        }

        LibLoginModel.DataBean dataBean = model.getData();

        // 保存登录数据
        if (model.getRet() == 0) {
            // When ret is 0 but data is null, nothing beyond the token is saved.
            if (dataBean != null) {
                UserManager userManager = UserManager.getInstance();
                userManager.setCoin(dataBean.getCoin()); // coin
                userManager.setVipSurplus(dataBean.getVip_surplus()); // vip surplus_time
                userManager.setVipExpiryTime(dataBean.getExpiry_time()); // expiry_time
                userManager.setUserAccount(dataBean.getUser_account());// user_account
                // The id is stored as text, so the same number appears in UserManager and in
                // LivePrefs below.
                userManager.setUserId(String.valueOf(dataBean.getId()));// id
                userManager.setGender(String.valueOf(dataBean.getGender()));// gender
                userManager.setBgImg(dataBean.getBg_image()); // bg_image
                userManager.setBirthday(dataBean.getBirthday()); // birthday
                userManager.setPhone(dataBean.getPhone());// phone
                userManager.setNickName(dataBean.getNick_name()); // nick_name
                userManager.setHeadImg(dataBean.getHead_image()); // head_image
                userManager.setBirthdayDisplay(String.valueOf(dataBean.getIs_birthday_display()));//  is_birthday_display
                userManager.setCity(dataBean.getCity());// city
                userManager.setDescription(dataBean.getDescription()); // description
                userManager.setUserType(String.valueOf(dataBean.getUser_type_id())); //user_type_id
                userManager.setName(dataBean.getName());// name
                userManager.setGraduated(dataBean.getGraduated()); // graduated
                userManager.setJoinDate(dataBean.getJoin_date()); // join_date
                userManager.setCertNumber(dataBean.getCert_number()); // cert_number
                userManager.setCertImages(dataBean.getCert_images()); //cert_images
                userManager.setCertImageBack(dataBean.getCert_image_back()); // cert_image_back
                userManager.setHoldCertImage(dataBean.getHold_cert_image()); // hold_cert_image
                userManager.setWxOpenId(dataBean.getOpenid()); // openid
                userManager.setCreateAt(String.valueOf(dataBean.getCreated_at())); // created_at
                userManager.setRemark(dataBean.getRemark());// remark
                userManager.setSchoolIds(dataBean.getSchool_ids()); // school_ids

                // 直播模块用户信息
                LivePrefs.saveIsJpliveId(true);
                LivePrefs.saveUserId(String.valueOf(dataBean.getId()));
                // The live user name starts as nick_name and is replaced by name only when name is
                // non-empty; for example nick "Tom" with name "Tom Lee" stores "Tom Lee", while an
                // empty name leaves "Tom".
                LivePrefs.saveUserName(dataBean.getNick_name());
                LivePrefs.saveUserDescription(dataBean.getDescription());
                LivePrefs.saveUserHeading(dataBean.getHead_image());
                if (!TextUtils.isEmpty(dataBean.getName())) {
                    LivePrefs.saveUserName(dataBean.getName());
                }
                LivePrefs.saveUserCoin(dataBean.getCoin());
                LivePrefs.saveUserVipSurplus(dataBean.getVip_surplus());
            }
        }
    }
}
