/*
 * Keeps the signed-in user's profile, location, web page addresses and a few app flags as
 * key-value entries in one shared PrefsManager. Each entry is a property or setter that reads or
 * writes straight through, with no copy kept in memory. saveUserInfo parses a login JSON string
 * into UserInfoModel, spreads its fields over those entries, then calls the single registered
 * UserInfoChangeListener. clearUserInfo blanks the same user and location entries, and
 * clearUserInfoAndNotify adds the cleared callback. updateLocation fills the location entries from
 * an AMapLocation fix, while the gender, role and permission helpers compare inputs against fixed
 * IDs or the current locale's gender labels.
 */
package com.valtarex

import com.amap.api.location.AMapLocation
import com.valtarex.baseview.BaseApplication
import com.valtarex.model.UserInfoModel
import com.valtarex.storage.StorageKeys
import com.valtarex.utils.PrefsManager
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import ninebeats.ken.com.basejarlibrary.UserInfoChangeListener

class UserInfoUtil {

    companion object {
        /**
         * One shared instance, created on first access under a lock. Its storage handle is bound
         * to BaseConfig.appContext at that moment, so that context must already be set.
         */
        @get:JvmName("instanceValue")
        val instance: UserInfoUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserInfoUtil() }

        /**
         * Java callers use UserInfoUtil.getInstance(). The JvmName on the getter of instance keeps
         * that getter's JVM name from clashing with this method.
         */
        @JvmStatic
        fun getInstance(): UserInfoUtil = instance
    }

    /**
     * Alias for StorageKeys. Only userImToken takes its key from it; every other entry uses a
     * literal "SP_" key written inline.
     */
    private val settings = StorageKeys

    /**
     * Every getter and setter below goes through this handle, and none keeps its own copy. A write
     * by any caller is therefore seen by the next read, and a key never written reads as the
     * default passed at that call site.
     */
    private val spUtils: PrefsManager = PrefsManager.getInstance(BaseConfig.appContext)

    var isVideoPlayWithNoWifi: Boolean
        get() = spUtils.getBoolean("SP_VideoPlayWithNoWifi", false)
        set(videoPlayWithNoWifi) = spUtils.put("SP_VideoPlayWithNoWifi", videoPlayWithNoWifi)


    /**
     * Read-only view of the guide flag. The only write is setGuideStatus, which sets it to true,
     * and this class never sets it back to false.
     */
    val isGuideStatus: Boolean
        get() = spUtils.getBoolean("SP_GuideStatus", false)

    fun setGuideStatus() {
        spUtils.put("SP_GuideStatus", true)
    }

    /**
     * A JSON string that Gson parses to null leaves every entry untouched. Malformed JSON makes
     * Gson throw, and this method does not catch it.
     */
    fun saveUserInfo(data: String) {
        val gson = Gson()
        val userInfoEntity = gson.fromJson(data, UserInfoModel::class.java)
        if (userInfoEntity != null) {
            // The token is stored before the data check, so it is updated even when the payload
            // has no data object.
            userToken = userInfoEntity.token

            val dataBean = userInfoEntity.data
            if (dataBean != null) {

                // The data object is saved a second time as its own JSON string, so callers can
                // read the whole profile back from userData as well as field by field.
                userData = gson.toJson(dataBean)

                userId = dataBean.id
                userName = dataBean.name

                userPhone = dataBean.phone
                userWxOpenId = dataBean.wxOpenId
                userHeaderImage = dataBean.headerImage

                userGender = dataBean.sex
                userIdCard = dataBean.idCard
                setUserBirthday(dataBean.birthday)

                setUserProvince(dataBean.province)
                setUserCity(dataBean.city)
                setUserDistrict(dataBean.district)

                userSchoolId = dataBean.schoolId
                userSchoolName = dataBean.schoolName

                userMechanismId = dataBean.mechanismId
                userMechanismName = dataBean.mechanismName
                userMechanismNickName = dataBean.mechanismNickName

                setUserCreatedAt(dataBean.createdAt)
                setUserUpdatedAt(dataBean.updatedAt)

                userRoleName = dataBean.roleName
                userRoleId = dataBean.roleId

                jpUserId = dataBean.jpUserId
                jpToken = dataBean.jpToken
                jpVipSurplus = dataBean.jpVipSurplus
                jpCoin = dataBean.jpCoin

                // The listener is told only after every field is written, so a listener that reads
                // these properties sees the new values.
                notifyUserInfoChanged()

            } else {
                // With no data object, only userData is emptied. The other profile fields keep
                // whatever an earlier save wrote, and the listener is not called.
                userData = ""
            }
        }

    }

    var userData: String
        get() = spUtils.getString("SP_UserData", "")
        set(userData) = spUtils.put("SP_UserData", userData)

    var userToken: String
        get() = spUtils.getString("SP_UserToken", "")
        set(userToken) = spUtils.put("SP_UserToken", userToken)

    var userId: String
        get() = spUtils.getString("SP_UserId", "")
        set(userId) = spUtils.put("SP_UserId", userId)

    var userName: String
        get() = spUtils.getString("SP_UserName", "")
        set(userName) = spUtils.put("SP_UserName", userName)

    var userPhone: String
        get() = spUtils.getString("SP_UserPhone", "")
        set(userPhone) = spUtils.put("SP_UserPhone", userPhone)

    var userWxOpenId: String
        get() = spUtils.getString("SP_UserWXOpenID", "")
        set(userWxOpenId) = spUtils.put("SP_UserWXOpenID", userWxOpenId)

    var userHeaderImage: String
        get() = spUtils.getString("SP_UserHeaderImage", "")
        set(userHeaderImage) = spUtils.put("SP_UserHeaderImage", userHeaderImage)

    var userGender: String
        get() = spUtils.getString("SP_UserGender", "")
        set(userGender) = spUtils.put("SP_UserGender", userGender)

    /** 按已保存的性别字段 1=男、2=女 返回展示文案，其余返回空字符串 */
    fun getGenderDisplayText(): String {
        // Reads the stored gender code. For example, a stored "2" gives the gender_nv string of
        // the current locale, while an empty value or anything else gives "".
        val ctx = BaseApplication.context
        val gender = userGender
        return when (gender) {
            "1" -> ctx.getString(R.string.gender_man)
            "2" -> ctx.getString(R.string.gender_nv)
            else -> ""
        }
    }

    /** 数字性别 1/2 -> 本地化的男/女文案，其余返回空字符串 */
    fun genderNumberToText(numGender: String): String {
        val ctx = BaseApplication.context
        if (numGender.isEmpty()) return ""
        return when (numGender) {
            "1" -> ctx.getString(R.string.gender_man)
            "2" -> ctx.getString(R.string.gender_nv)
            else -> ""
        }
    }

    /** 本地化的男/女文案 -> 数字字符串 `"1"` 男、`"2"` 女，其余返回空字符串 */
    fun genderLabelToNumber(genderText: String): String {
        // Matches against the labels of the current locale, so a label saved under another
        // language yields "".
        val ctx = BaseApplication.context
        return when {
            genderText == ctx.getString(R.string.gender_nv) -> "2"
            genderText == ctx.getString(R.string.gender_man) -> "1"
            else -> ""
        }
    }

    /** 数字性别 1/2 -> 本地化的男/女文案，其余返回空字符串 */
    fun genderNumberToLabel(numGender: String): String {
        val ctx = BaseApplication.context
        return when (numGender) {
            "1" -> ctx.getString(R.string.gender_man)
            "2" -> ctx.getString(R.string.gender_nv)
            else -> ""
        }
    }

    /** 展示性别 -> 数字编码 1男 2女（供参数传递等），未知/未选择返回空字符串 */
    fun genderLabelToCode(genderText: String): String {
        // Gives the same mapping as genderLabelToNumber: the gender_nv label gives "2", the
        // gender_man label gives "1", and anything else gives "".
        val ctx = BaseApplication.context
        return when {
            genderText == ctx.getString(R.string.gender_nv) -> "2"
            genderText == ctx.getString(R.string.gender_man) -> "1"
            else -> ""
        }
    }

    /** 0 未知/未选择 1 男 2 女 */
    fun getGenderType(genderText: String): Int {
        // The input is checked both as a label and as a code. Both paths compare against the
        // current locale's labels.
        val ctx = BaseApplication.context
        // Tried as a label, the gender_man text gives code "1", so the result is 1. Tried as a
        // code, "1" gives that same label through display, so the result is also 1. Input such as
        // "0" or "" matches neither path and returns 0.
        val code = genderLabelToCode(genderText)
        val display = genderNumberToLabel(genderText)
        return when {
            code == "1" || display == ctx.getString(R.string.gender_man) -> 1
            code == "2" || display == ctx.getString(R.string.gender_nv) -> 2
            else -> 0
        }
    }

    /**
     * Delegates to CommonUtils.isEqualOrBothEmpty with the fixed literal "student", so the result
     * depends on how that helper treats equal and empty strings.
     */
    fun isStudentGrade(grade: String): Boolean {
        return CommonUtils.isEqualOrBothEmpty(grade, "student")
    }

    var userIdCard: String
        get() = spUtils.getString("SP_UserIdCard", "")
        set(userIdCard) = spUtils.put("SP_UserIdCard", userIdCard)

    /**
     * Birthday, province, city, district and the created/updated times have setters only. This
     * class never reads them back, and their values reach callers only through the userData JSON.
     */
    fun setUserBirthday(token: String) {
        spUtils.put("SP_UserBirthday", token)
    }


    fun setUserProvince(province: String) {
        spUtils.put("SP_UserProvince", province)
    }

    fun setUserCity(city: String) {
        spUtils.put("SP_UserCity", city)
    }

    fun setUserDistrict(district: String) {
        spUtils.put("SP_UserDistrict", district)
    }

    var userSchoolId: String
        get() = spUtils.getString("SP_UserSchoolId", "")
        set(userSchoolId) = spUtils.put("SP_UserSchoolId", userSchoolId)

    var userSchoolName: String
        get() = spUtils.getString("SP_UserSchoolName", "")
        set(userSchoolName) = spUtils.put("SP_UserSchoolName", userSchoolName)

    var userMechanismId: String
        get() = spUtils.getString("SP_UserMechanismId", "")
        set(userMechanismId) = spUtils.put("SP_UserMechanismId", userMechanismId)

    var userMechanismName: String
        get() = spUtils.getString("SP_UserMechanismName", "")
        set(userMechanismName) = spUtils.put("SP_UserMechanismName", userMechanismName)

    var userMechanismNickName: String
        get() = spUtils.getString("SP_UserMechanismNickName", "")
        set(userMechanismNickName) = spUtils.put("SP_UserMechanismNickName", userMechanismNickName)

    fun setUserCreatedAt(str: String) {
        spUtils.put("SP_UserCreatedAt", str)
    }

    fun setUserUpdatedAt(str: String) {
        spUtils.put("SP_UserUpdatedAt", str)
    }

    var userRoleName: String
        get() = spUtils.getString("SP_UserRoleName", "")
        set(userRoleName) = spUtils.put("SP_UserRoleName", userRoleName)

    var userRoleId: String
        get() = spUtils.getString("SP_UserRoleId", "")
        set(userRoleId) = spUtils.put("SP_UserRoleId", userRoleId)

    /**
     * Unlike the other entries, this key comes from StorageKeys.userImTokenColumn. saveUserInfo
     * never sets it, but clearUserInfo empties it.
     */
    var userImToken: String
        get() = spUtils.getString(settings.userImTokenColumn, "")
        set(userToken) = spUtils.put(settings.userImTokenColumn, userToken)

    /**
     * Agreement, upload, pay and withdrawal addresses are write-only here; nothing in this class
     * reads those keys.
     */
    fun setWebAgreementProtocol(url: String) {
        spUtils.put("SP_WebAgreementProtocol", url)
    }

    var webApplyUrl: String
        get() = spUtils.getString("SP_WebApplyUrl", "")
        set(webApplyUrl) = spUtils.put("SP_WebApplyUrl", webApplyUrl)

    var webCourseWareUrl: String
        get() = spUtils.getString("SP_WebCourseWareUrl", "")
        set(webCourseWareUrl) = spUtils.put("SP_WebCourseWareUrl", webCourseWareUrl)

    var webCourseWarePackageUrl: String
        get() = spUtils.getString("SP_WebCourseWarePackageUrl", "")
        set(webCourseWarePackageUrl) = spUtils.put(
            "SP_WebCourseWarePackageUrl",
            webCourseWarePackageUrl
        )

    var webHomeworkUrl: String
        get() = spUtils.getString("SP_WebHomeworkUrl", "")
        set(webHomeworkUrl) = spUtils.put("SP_WebHomeworkUrl", webHomeworkUrl)

    var webInvitedUrl: String
        get() = spUtils.getString("SP_WebInvitedUrl", "")
        set(webInvitedUrl) = spUtils.put("SP_WebInvitedUrl", webInvitedUrl)

    var webSchoolUrl: String
        get() = spUtils.getString("SP_WebSchoolUrl", "")
        set(webSchoolUrl) = spUtils.put("SP_WebSchoolUrl", webSchoolUrl)

    /**
     * If no address was stored, the getter returns this built-in privacy URL rather than an empty
     * string. Storing "" overrides it with an empty value.
     */
    var webPrivacyProtocol: String
        get() = spUtils.getString(
            "SP_WebPrivacyProtocol",
            "https://agreement.example/agreement/D_privacy.html"
        )
        set(webPrivacyProtocol) = spUtils.put("SP_WebPrivacyProtocol", webPrivacyProtocol)

    /**
     * Has the same fallback behaviour as webPrivacyProtocol, using the service agreement URL.
     */
    var webServiceProtocol: String
        get() = spUtils.getString(
            "SP_WebServiceProtocol",
            "https://agreement.example/agreement/D_user_service.html"
        )
        set(webServiceProtocol) = spUtils.put("SP_WebServiceProtocol", webServiceProtocol)

    fun setWebUploadVideoProtocol(url: String) {
        spUtils.put("SP_WebUploadVideoProtocol", url)
    }

    fun setWebUserPayProtocol(url: String) {
        spUtils.put("SP_WebUserPayProtocol", url)
    }

    fun setWebWithdrawalProtocol(url: String) {
        spUtils.put("SP_WebWithdrawalProtocol", url)
    }

    fun setNineBeatsPrivacyProtocol(url: String) {
        spUtils.put("SP_nineBeatsPrivacyProtocol", url)
    }

    fun setNineBeatsServiceProtocol(url: String) {
        spUtils.put("SP_nineBeatsServiceProtocol", url)
    }

    fun setNineBeatsUploadVideoProtocol(url: String) {
        spUtils.put("SP_nineBeatsUploadVideoProtocol", url)
    }

    fun setNineBeatsUserPayProtocol(url: String) {
        spUtils.put("SP_nineBeatsUserPayProtocol", url)
    }

    /**
     * A null location and a fix with a non-zero errorCode both show the location failure toast and
     * leave the stored location as it was. Only a non-null location with errorCode 0 overwrites
     * it.
     */
    fun updateLocation(location: AMapLocation?) {
        if (location != null) {
            if (location.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                val latitude = location.latitude
                // Coordinates are stored as the Double's toString text, so readers must parse them
                // back, and the format follows Kotlin's Double.toString.
                userLocationLatitude = latitude.toString()//纬度
                val longitude = location.longitude
                userLocationLongitude = longitude.toString()//经度
                val country = location.country//国家信息
                setUserLocationCountry(country)
                var province = location.province// 省信息
                // A province name ending in 市 loses that last character, so "北京市" is stored as
                // "北京". City and district are stored exactly as received.
                if (province.isNotEmpty()) {
                    if (province.endsWith("市")) {
                        //去掉末尾的“市”字
                        province = province.substring(0, province.length - 1)
                    }
                }
                userLocationProvince = province
                val city = location.city// 城市信息
                userLocationCity = city
                val district = location.district //城区信息
                userLocationDistrict = district
                // Logs success under the "AmapError" tag too, so success and failure entries share
                // one log tag.
                Logger.logInfo(
                    "AmapError",
                    "latitude:" + latitude + " longitude:" + longitude + " country:" + country + " province:" + province + " city:" + city + " district:" + district
                )

            } else {
                //定位失败
                ToastUtil.show(BaseConfig.getAppContext().getString(R.string.base_location_fail))
                Logger.logError(
                    "AmapError", "location Error, ErrCode:"
                            + location.errorCode + ", errInfo:"
                            + location.errorInfo
                )
            }
        } else {
            // The null case shows the toast without logging, because there is no error code to
            // report.
            ToastUtil.show(BaseConfig.getAppContext().getString(R.string.base_location_fail))
        }
    }

    var userLocationLatitude: String
        get() = spUtils.getString("SP_UserLocationLatitude", "")
        set(userLocationLatitude) = spUtils.put("SP_UserLocationLatitude", userLocationLatitude)

    var userLocationLongitude: String
        get() = spUtils.getString("SP_UserLocationLongitude", "")
        set(userLocationLongitude) = spUtils.put("SP_UserLocationLongitude", userLocationLongitude)

    fun setUserLocationCountry(str: String) {
        spUtils.put("SP_UserLocationCountry", str)
    }

    var userLocationProvince: String
        get() = spUtils.getString("SP_UserLocationProvince", "")
        set(userLocationProvince) = spUtils.put("SP_UserLocationProvince", userLocationProvince)

    var userLocationCity: String
        get() = spUtils.getString("SP_UserLocationCity", "")
        set(userLocationCity) = spUtils.put("SP_UserLocationCity", userLocationCity)

    var userLocationDistrict: String
        get() = spUtils.getString("SP_UserLocationDistrict", "")
        set(userLocationDistrict) = spUtils.put("SP_UserLocationDistrict", userLocationDistrict)

    var jpToken: String
        get() = spUtils.getString("SP_JpToken", "")
        set(jpToken) = spUtils.put("SP_JpToken", jpToken)

    /**
     * Stored as Int with default 0, and clearUserInfo resets it to 0 rather than to an empty
     * string.
     */
    var jpCoin: Int
        get() = spUtils.getInt("SP_JpCoin", 0)
        set(jpCoin) = spUtils.put("SP_JpCoin", jpCoin)

    var jpVipSurplus: Int
        get() = spUtils.getInt("SP_JpVipSurplus", 0)
        set(jpVipSurplus) = spUtils.put("SP_JpVipSurplus", jpVipSurplus)

    var jpUserId: String
        get() = spUtils.getString("SP_JpUserID", "")
        set(userId) = spUtils.put("SP_JpUserID", userId)


    /**
     * Neither saveUserInfo nor clearUserInfo touches this flag, so it survives a logout unless a
     * caller resets it.
     */
    var isCustomerServiceExecutive: Boolean
        get() = spUtils.getBoolean("SP_UserIsCustomerServiceExecutive", false)
        set(isCustomerServiceExecutive) = spUtils.put(
            "SP_UserIsCustomerServiceExecutive",
            isCustomerServiceExecutive
        )

    /** 角色等级，数值越大权限越高，其他角色返回 0 */
    fun getRoleRank(meRoleId: String): Int {
        // Ranks only the four listed role IDs, from 4 down to 1. Any other ID, including "", ranks
        // 0.
        return when (meRoleId) {
            "5cdbb8b13c9b134ccac140d7" -> 4
            "5cc56ecbde45a72315cc1aa3" -> 3
            "5cc56ffdac91293a5331795e" -> 2
            "5cc56ffeac91293a5331795f" -> 1
            else -> 0
        }
    }

    /** meRoleId 权限是否高于 otherRoleId */
    fun isRoleHigherThan(meRoleId: String, otherRoleId: String): Boolean {
        // Two unranked roles both rank 0, so neither is higher. An equal rank also returns false.
        return getRoleRank(meRoleId) > getRoleRank(otherRoleId)
    }

    /** 角色是否不属于上述有等级的角色 */
    fun isNotSpecialRole(roleId: String): Boolean {
        // Returns true exactly when getRoleRank gives 0, because it checks the same four IDs. If
        // an ID is added to one list, it must be added to the other to keep that match.
        return roleId != "5cdbb8b13c9b134ccac140d7" &&
                roleId != "5cc56ecbde45a72315cc1aa3" &&
                roleId != "5cc56ffdac91293a5331795e" &&
                roleId != "5cc56ffeac91293a5331795f"
    }

    /** 权限ID集合 */
    fun getPowerIds(): Set<String> {
        // Builds a new fixed set on each call and does not look at the stored role or any other
        // entry.
        return setOf(
            "5ce7a5b688b71e4296452f82",
            "5cc56b3fa781dcc6304903ad",
            "5cc56b3fa781dcc6304903a3",
            "5cc56b3fa781dcc6304903a6",
            "5cc56b3fa781dcc6304903a5",
            "5cc56b3fa781dcc6304903a4",
            "5cc56b3fa781dcc6304903a8",
            "5cc56b3fa781dcc6304903a7",
            "5cc56b3fa781dcc6304903aa",
            "5cc56b3fa781dcc6304903ae"
        )
    }
    /** 是否拥有某个指定权限 */
    fun hasPower(powerId: String): Boolean {
        // Membership in the fixed set only. The same powerId gives the same answer for every user.
        return powerId in getPowerIds()
    }

    /** 机构+校区展示拼接 */
    fun joinMechanismAndCampus(
        mechanismNickName: String,
        campusName: String
    ) = "$mechanismNickName — $campusName"

    /**============================= 程序控制 =============================*/

    private var userInfoChangeListener: UserInfoChangeListener? = null

    /**
     * Only one listener slot exists, so a new call replaces the previous listener. Before any
     * call, the notify methods do nothing.
     */
    fun setUserInfoChangeListener(listener: UserInfoChangeListener) {
        userInfoChangeListener = listener
    }

    fun notifyUserInfoChanged() {
        userInfoChangeListener?.onUserInfoChanged()
    }

    fun clearUserInfoAndNotify() {
        // Entries are cleared before the callback, so onUserInfoCleared reads empty values.
        clearUserInfo()
        userInfoChangeListener?.onUserInfoCleared()
    }

    /**
     * Blanks the user, location and jp entries. userToken, the web addresses, the guide and video
     * flags, isCustomerServiceExecutive and complainUrl are left as they are.
     */
    fun clearUserInfo() {
        userImToken = ""
        userData = ""
        userId = ""
        userName = ""

        userPhone = ""
        userWxOpenId = ""
        userHeaderImage = ""

        userGender = ""
        userIdCard = ""
        setUserBirthday("")

        setUserProvince("")
        setUserCity("")
        setUserDistrict("")


        userSchoolId = ""
        userSchoolName = ""

        userMechanismId = ""
        userMechanismName = ""
        userMechanismNickName = ""

        setUserCreatedAt("")
        setUserUpdatedAt("")

        userRoleName = ""
        userRoleId = ""

        userLocationLatitude = ""
        userLocationLongitude = ""
        setUserLocationCountry("")
        userLocationProvince = ""
        userLocationCity = ""
        userLocationDistrict = ""

        // jpCoin and jpVipSurplus are Int entries, so they reset to 0 while the string entries
        // reset to "".
        jpCoin = 0
        jpVipSurplus = 0
        jpUserId = ""
        jpToken = ""
    }

    /** 获取当前缓存中的用户ID */
    fun getCurrentUserId(): String = userId

    /** 判断是否是缓存中的用户 */
    fun isCurrentUser(userId: String?): Boolean {
        // After clearUserInfo the stored id is "", so the result for a null or empty argument
        // depends on how isEqualOrBothEmpty handles empty and null values.
        return CommonUtils.isEqualOrBothEmpty(userId, this.userId)
    }

    /** 投诉页地址（群资料页的投诉入口打开它） */
    var complainUrl: String
        get() = spUtils.getString("SP_ComplainUrl", "")
        set(complainUrl) = spUtils.put("SP_ComplainUrl", complainUrl)
}
