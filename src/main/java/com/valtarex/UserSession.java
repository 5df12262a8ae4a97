/*
 * Keeps the signed-in user's session, app flags and the server-sent web addresses in one
 * process-wide object whose values all live in a key-value preferences store. Almost every getter
 * and setter reads or writes one key through prefs(); missing string keys read as "" and a null
 * written value is stored as "". saveUserInfo turns a sign-in reply into many of these keys and
 * then tells UserInfoUtil to refresh its dependent stores, while clearSession blanks the user keys
 * and resets the numeric and boolean ones to their defaults. Several getters are aliases that read
 * the same key under another name. The chosen language is kept through PrefsHelper rather than
 * prefs().
 */
package com.valtarex;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.utils.PrefsManager;
import com.zalrabex.bl.base.AppContext;

import app.display.PrefsHelper;

/**
 * 当前登录用户的会话：登录信息、IM 状态与服务端下发的网页配置。
 * 数据存放在 PrefsManager 的同一个文件里，与 UserInfoUtil 共用同名键，
 * 所以两边读到的是同一个登录用户。
 */
public class UserSession {

    /**
     * Created when the class loads, and the constructor is private, so this field, getInstance and
     * Companion.getInstance all return the same object.
     */
    public static final UserSession instance = new UserSession();

    /**
     * Gives callers that go through a Companion object the same singleton as the static
     * getInstance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public UserSession getInstance() {
            return instance;
        }
    }

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * Stays null until init runs; after that it holds the application context, so the singleton
     * never keeps an activity reachable.
     */
    private Context context;

    private UserSession() {
    }

    public void init(Context context) {
        // The argument must be non-null, since getApplicationContext is called on it directly.
        this.context = context.getApplicationContext();
    }

    private Context context() {
        // Before init has run, reads and writes still work through the global AppContext.
        return context != null ? context : AppContext.getContext();
    }

    private PrefsManager prefs() {
        // Nothing is cached here, so every read and write asks PrefsManager.getInstance for the
        // store again.
        return PrefsManager.getInstance(context());
    }

    private String str(String key) {
        // Passes "" as the default, so a key that was never written reads as empty text.
        return prefs().getString(key, "");
    }

    private void put(String key, Object value) {
        // Ints, longs and booleans pass through unchanged, so the typed getters can read them
        // back; only a null becomes "".
        prefs().put(key, value == null ? "" : value);
    }

    // ========== 登录信息 ==========

    /**
     * 保存登录、校验 token 或切换身份接口的回复 JSON：外层的 token，以及 data 里的用户字段。
     * data 缺失时只保存 token；data 里没有的字段保持原值。
     */
    public void saveUserInfo(String json) {
        JsonObject root;
        // Any exception from parsing, including a top level that is not a JSON object, makes the
        // method return before anything is written.
        try {
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        // The token sits at the outer level, beside data. An empty token string is not null, so it
        // is still written and replaces the stored token.
        String token = text(root, "token");
        if (token != null) {
            setToken(token);
        }
        // A reply with no object under data keeps only the token and returns before
        // notifyUserInfoChanged, so the other stores are not told.
        if (!root.has("data") || !root.get("data").isJsonObject()) {
            return;
        }
        JsonObject data = root.getAsJsonObject("data");
        // The whole data object is stored as text, including fields the table below does not copy.
        put("SP_UserData", data.toString());
        // Each row gives the preferences key first and then the JSON names to try, in order. For
        // data {"userId":"42","newUserId":"7"} with no "id", SP_UserId gets "42" and SP_NewUserId
        // gets "7".
        String[][] fields = {
                {"SP_UserId", "id", "userId", "newUserId"},
                {"SP_NewUserId", "newUserId"},
                {"SP_UserName", "name", "nickName"},
                {"SP_UserPhone", "phone"},
                {"SP_UserEmail", "email"},
                {"SP_UserWXOpenID", "wxOpenId"},
                {"SP_UserHeaderImage", "headerImage", "headImage"},
                {"SP_UserGender", "sex"},
                {"SP_UserProvince", "province"},
                {"SP_UserCity", "city"},
                {"SP_UserSchoolId", "schoolId"},
                {"SP_UserSchoolName", "schoolName"},
                {"SP_UserMechanismId", "mechanismId"},
                {"SP_UserMechanismName", "mechanismName"},
                {"SP_UserMechanismNickName", "mechanismNickName"},
                {"SP_UserRoleName", "roleName"},
                {"SP_UserRoleId", "roleId"},
                {"SP_JpUserID", "jpUserId"},
                {"SP_JpToken", "jpToken"},
                {"SP_UserType", "userType"},
        };
        for (String[] field : fields) {
            // Only the first candidate with non-empty text is stored. If no candidate has a value,
            // the key is left untouched, so an empty or missing field in the reply never wipes
            // what was saved before.
            for (int i = 1; i < field.length; i++) {
                String value = text(data, field[i]);
                if (!TextUtils.isEmpty(value)) {
                    put(field[0], value);
                    break;
                }
            }
        }
        // The two counts are written only when present and not JSON null. A value of 0 is still
        // written, unlike an empty string field.
        if (data.has("jpCoin") && !data.get("jpCoin").isJsonNull()) {
            setCoin(data.get("jpCoin").getAsInt());
        }
        if (data.has("jpVipSurplus") && !data.get("jpVipSurplus").isJsonNull()) {
            setVipSurplus(data.get("jpVipSurplus").getAsInt());
        }
        // the other user stores (UserPrefs, TrackManager, LiveLocalStore) follow, as after UserInfoUtil's save
        UserInfoUtil.Companion.getInstance().notifyUserInfoChanged();
    }

    /** obj 中 key 的文字值；没有或为 null 时返回 null */
    private static String text(JsonObject obj, String key) {
        JsonElement element = obj.get(key);
        // Objects and arrays count as absent. Numbers and booleans come back as text, so 42 gives
        // "42" and true gives "true".
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    public String getEmail() {
        return str("SP_UserEmail");
    }

    /** 微信绑定成功后保存 openid */
    public void saveWxOpenId(String wxOpenId) {
        put("SP_UserWXOpenID", wxOpenId);
    }

    /** 机构昵称与校区名："机构昵称-校区名" */
    public String buildMechanismLabel(String mechanismNickName, String schoolName) {
        // Joins the arguments as they are, so a null name appears as the text "null".
        // formatSchoolName below treats null as empty.
        return mechanismNickName + "-" + schoolName;
    }

    /** 当前身份信息（JSON 文字） */
    public void saveUserDataIdentity(Object identity) {
        // An identity of null is stored as "". Any other object is serialised with a fresh Gson
        // each call.
        put("SP_UserDataIdentity", identity == null ? "" : new Gson().toJson(identity));
    }

    /**
     * 清除登录用户的全部信息（token、身份、IM 签名、会员数据）。网页配置与引导状态保留。
     */
    public void clearSession() {
        // Only these keys are blanked. Keys not listed here survive a logout: the web addresses,
        // the guide flag, language, IM times, location, drop-box choice and upload folder, order
        // number, test flag and the student id.
        String[] keys = {"SP_UserToken", "SP_UserData", "SP_UserId", "SP_NewUserId",
                "SP_UserName", "SP_UserPhone", "SP_UserWXOpenID", "SP_UserHeaderImage", "SP_UserGender",
                "SP_UserProvince", "SP_UserCity", "SP_UserSchoolId", "SP_UserSchoolName",
                "SP_UserMechanismId", "SP_UserMechanismName", "SP_UserMechanismNickName",
                "SP_UserRoleName", "SP_UserRoleId", "SP_JpUserID", "SP_JpToken", "SP_CpUserId",
                "SP_CpUserToken", "SP_CpId", "SP_CpNumId", "SP_CpName", "SP_VipExpiryTime",
                "SP_UserType", "SP_LiveCoverUrl", "SP_UserEmail", "SP_UserDataIdentity", "user_im_token"};
        for (String key : keys) {
            // Writes "" rather than removing the key, which reads the same as a missing key
            // through str(), so isCleared becomes true afterwards.
            put(key, "");
        }
        // These keys hold typed values, so they are reset to the same defaults their getters use:
        // 0, 0, false and 0.
        setCoin(0);
        setVipSurplus(0);
        setTeacherAccess(false);
        setUsMechanism(0);
    }

    public void clearUserInfo() {
        // Three alias entry points, and all of them run the same clearSession.
        clearSession();
    }

    public void clearUserData() {
        clearSession();
    }

    public void logout() {
        clearSession();
    }

    /** 没有 token 也没有用户 id 时视为已清除 */
    public boolean isCleared() {
        // Both values must be empty. After a reply that carried only a token, the session does not
        // count as cleared.
        return TextUtils.isEmpty(getToken()) && TextUtils.isEmpty(getUserId());
    }

    public String getToken() {
        return str("SP_UserToken");
    }

    public void setToken(String token) {
        put("SP_UserToken", token);
    }

    public String getUserToken() {
        return getToken();
    }

    public String getUserId() {
        return str("SP_UserId");
    }

    /** The signed-in teacher's id: a teacher is the user signed in. */
    public String getTeacherId() {
        return getUserId();
    }

    public void setUserId(String userId) {
        put("SP_UserId", userId);
    }

    public String currentUserId() {
        return getUserId();
    }

    /** IM 登录所用的账号即用户 id */
    public String getIdentifier() {
        return getUserId();
    }

    public boolean isSelf(String userId) {
        // An empty or null argument never matches. Even when the stored id is also "", isSelf("")
        // returns false.
        return !TextUtils.isEmpty(userId) && userId.equals(getUserId());
    }

    public boolean isCurrentUser(String userId) {
        return isSelf(userId);
    }

    /** 学生端登录的学生 id（老师端为空） */
    public String getStudentsId() {
        return str("SP_StudentsId");
    }

    /** 应用自己的网页所在的主机（站内信里指向它的链接在应用内打开） */
    public String getHostUrl() {
        return str("SP_HostUrl");
    }

    /** 机构与校区名："机构名 校区名"，缺一个时只显示另一个 */
    public String formatSchoolName(String mechanismNickName, String schoolName) {
        String nick = mechanismNickName == null ? "" : mechanismNickName;
        String school = schoolName == null ? "" : schoolName;
        // Null parts count as empty and trim drops the joining space, so (null, "North") gives
        // "North", ("A", "B") gives "A B", and two empty parts give "".
        return (nick + " " + school).trim();
    }

    /** 课程标签："类型 课程类别 课程名"，前两项用 color 着色 */
    public CharSequence formatCourseLabel(String category, String courseType, String courseName, int color) {
        // The head is trimmed before its length is taken, so ("Piano", "", "Basics") gives head
        // "Piano", label "Piano Basics", and a colour range from 0 to 5. With both leading parts
        // empty, the range is 0 to 0.
        String head = (category + " " + courseType).trim();
        String label = (head + " " + courseName).trim();
        return com.zalrabex.billing.utils.CommonUtils.applyColorSpan(label, color, 0, head.length());
    }

    /** 用户的身份（grade）是否为学生 */
    public boolean isStudent(String grade) {
        // The match is exact and case-sensitive, so "Student" is not a student.
        return "student".equals(grade);
    }

    public String getNewUserId() {
        return str("SP_NewUserId");
    }

    public void setNewUserId(String newUserId) {
        put("SP_NewUserId", newUserId);
    }

    public String getUid() {
        return getUserId();
    }

    public void setUid(String uid) {
        setUserId(uid);
    }

    public String getUserName() {
        return str("SP_UserName");
    }

    public void setUserName(String userName) {
        put("SP_UserName", userName);
    }

    public String getName() {
        return getUserName();
    }

    public String getNickName() {
        return getUserName();
    }

    public String getNickname() {
        return getUserName();
    }

    public String getCreateUserName() {
        return getUserName();
    }

    public String getPhone() {
        return str("SP_UserPhone");
    }

    public void setPhone(String phone) {
        put("SP_UserPhone", phone);
    }

    public String getUserPhone() {
        return getPhone();
    }

    public String getHeadImage() {
        return str("SP_UserHeaderImage");
    }

    public void setHeadImage(String headImage) {
        put("SP_UserHeaderImage", headImage);
    }

    public String getAvatarUrl() {
        return getHeadImage();
    }

    public String getAvatar() {
        return getHeadImage();
    }

    public String getPortrait() {
        return getHeadImage();
    }

    public String getUserAvatar() {
        return getHeadImage();
    }

    /** 性别代码转文字：1 男，2 女，其它为空 */
    public String getSexName(String sex) {
        // Codes are compared as strings, so the number-like "01" gives "". The text comes from the
        // current locale's resources.
        if ("1".equals(sex)) return context().getString(R.string.gender_man);
        if ("2".equals(sex)) return context().getString(R.string.gender_nv);
        return "";
    }

    /** 性别文字转代码（getSexName 的反向）：男 "1"，女 "2"，其它为空 */
    public String genderCode(String genderName) {
        // Compares against getSexName's localised strings, so a gender name in another language
        // than the current one maps to "".
        if (genderName == null || genderName.isEmpty()) return "";
        if (genderName.equals(getSexName("1"))) return "1";
        if (genderName.equals(getSexName("2"))) return "2";
        return "";
    }

    /** 性别编码 "1" 男、"2" 女 */
    public String getGender() {
        return str("SP_UserGender");
    }

    public void setGender(String gender) {
        put("SP_UserGender", gender);
    }

    public String getProvince() {
        return str("SP_UserProvince");
    }

    public String getCity() {
        return str("SP_UserCity");
    }

    /** 最近一次定位的经纬度，由 UserInfoUtil.updateLocation 写入 */
    public String getLongitude() {
        return str("SP_UserLocationLongitude");
    }

    public String getLatitude() {
        return str("SP_UserLocationLatitude");
    }

    /** 省市拼成一段地区文字，空的部分略过 */
    public String formatRegion(String province, String city) {
        String p = province == null ? "" : province;
        String c = city == null ? "" : city;
        // Equal parts collapse to one, and an empty part is skipped. For example, ("A", "A") gives
        // "A", ("", "B") gives "B", ("A", "") gives "A", and ("A", "B") gives "A B".
        if (p.isEmpty() || p.equals(c)) {
            return c;
        }
        return c.isEmpty() ? p : p + " " + c;
    }

    public String getUserType() {
        return str("SP_UserType");
    }

    public void setUserType(String userType) {
        put("SP_UserType", userType);
    }

    // ========== 学校、机构与角色 ==========

    public String getSchoolId() {
        return str("SP_UserSchoolId");
    }

    public void setSchoolId(String schoolId) {
        put("SP_UserSchoolId", schoolId);
    }

    public String currentSchoolId() {
        return getSchoolId();
    }

    public String getSchoolName() {
        return str("SP_UserSchoolName");
    }

    public void setSchoolName(String schoolName) {
        put("SP_UserSchoolName", schoolName);
    }

    public String getMechanismId() {
        return str("SP_UserMechanismId");
    }

    public void setMechanismId(String mechanismId) {
        put("SP_UserMechanismId", mechanismId);
    }

    public String getMechanismName() {
        return str("SP_UserMechanismName");
    }

    public void setMechanismName(String mechanismName) {
        put("SP_UserMechanismName", mechanismName);
    }

    public String getMechanismNickName() {
        return str("SP_UserMechanismNickName");
    }

    public void setMechanismNickName(String mechanismNickName) {
        put("SP_UserMechanismNickName", mechanismNickName);
    }

    public String getRoleId() {
        return str("SP_UserRoleId");
    }

    public void setRoleId(String roleId) {
        put("SP_UserRoleId", roleId);
    }

    public String getRoleName() {
        return str("SP_UserRoleName");
    }

    public void setRoleName(String roleName) {
        put("SP_UserRoleName", roleName);
    }

    /** 角色等级，数值越大权限越高；规则与 UserInfoUtil.getRoleRank 相同 */
    public int getRoleLevel(String roleId) {
        // Null becomes "" before the call. The ranking itself lives only in
        // UserInfoUtil.getRoleRank.
        return UserInfoUtil.Companion.getInstance().getRoleRank(roleId == null ? "" : roleId);
    }

    public int roleLevel(String roleId) {
        return getRoleLevel(roleId);
    }

    /** 当前角色的等级 */
    public int getLevel() {
        // Ranks whatever role id was last stored, which is "" after clearSession.
        return getRoleLevel(getRoleId());
    }

    public int getLevel(String roleId) {
        return getRoleLevel(roleId);
    }

    /** 当前校区的角色是否带教师权限；教学首页读取角色权限后写入 */
    public boolean getTeacherAccess() {
        // Reads a boolean that setTeacherAccess stored through put. It defaults to false, which
        // clearSession also restores.
        return prefs().getBoolean("SP_TeacherAccess", false);
    }

    public void setTeacherAccess(boolean teacherAccess) {
        put("SP_TeacherAccess", teacherAccess);
    }

    /** 当前校区所属机构的 IsUsMechanism 标记；教学首页切换到该校区时写入 */
    public int getUsMechanism() {
        return prefs().getInt("SP_UsMechanism", 0);
    }

    public void setUsMechanism(int usMechanism) {
        put("SP_UsMechanism", usMechanism);
    }

    /** 当前用户是否为签到老师；发现页按服务状态接口写入 */
    public void setTeacherSigned(boolean teacherSigned) {
        put("SP_TeacherSigned", teacherSigned);
    }

    /** 已加入的校区里有 jp 或 ctjt 时显示 VIP 入口；发现页加载校区列表后写入 */
    public void setShowVipEntry(boolean showVipEntry) {
        put("SP_ShowVipEntry", showVipEntry);
    }

    // ========== 子平台（cp）账号 ==========

    public String getCpUserId() {
        return str("SP_CpUserId");
    }

    public void setCpUserId(String cpUserId) {
        put("SP_CpUserId", cpUserId);
    }

    public String getCpUserToken() {
        return str("SP_CpUserToken");
    }

    public void setCpUserToken(String cpUserToken) {
        put("SP_CpUserToken", cpUserToken);
    }

    public String getCpId() {
        return str("SP_CpId");
    }

    public void setCpId(String cpId) {
        put("SP_CpId", cpId);
    }

    /** 当前所在平台的 cp id（如 "jp"、"dlx"），与 getCpId 同一处 */
    public String getCurCpId() {
        // Reads the same key as getCpId, so both always agree.
        return str("SP_CpId");
    }

    public String getCpNumId() {
        return str("SP_CpNumId");
    }

    public void setCpNumId(String cpNumId) {
        put("SP_CpNumId", cpNumId);
    }

    /** 课程类型；首版代码里没有写入它的地方，未写入时为 "" */
    public String getCourseType() {
        return str("SP_CourseType");
    }

    public String getCpName() {
        return str("SP_CpName");
    }

    public void setCpName(String cpName) {
        put("SP_CpName", cpName);
    }

    public int getCoin() {
        // Defaults to 0 when never written. saveUserInfo fills it from jpCoin, and clearSession
        // resets it to 0.
        return prefs().getInt("SP_JpCoin", 0);
    }

    public void setCoin(int coin) {
        put("SP_JpCoin", coin);
    }

    /** 自有课币数 */
    public int getVipLevel() {
        return getCoin();
    }

    /** 会员剩余天数 */
    public int getVipSurplus() {
        return prefs().getInt("SP_JpVipSurplus", 0);
    }

    public void setVipSurplus(int vipSurplus) {
        put("SP_JpVipSurplus", vipSurplus);
    }

    public int getVipDays() {
        return getVipSurplus();
    }

    public String getVipExpireDate() {
        return str("SP_VipExpiryTime");
    }

    public void setVipExpiryTime(String vipExpiryTime) {
        put("SP_VipExpiryTime", vipExpiryTime);
    }

    public String getLiveCoverUrl() {
        return str("SP_LiveCoverUrl");
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        put("SP_LiveCoverUrl", liveCoverUrl);
    }

    /** 金额单位（元） */
    public String getPriceUnit(Context context) {
        // Uses the caller's context rather than the session's, so the text follows that context's
        // locale.
        return context.getString(R.string.string_yuan);
    }

    public String getCurrencyUnit(Context context) {
        return getPriceUnit(context);
    }

    public String getMoneyUnit(Context context) {
        return getPriceUnit(context);
    }

    // ========== IM ==========

    /** IM 登录签名，键与 UserInfoUtil.userImToken 相同 */
    public String getImToken() {
        return str("user_im_token");
    }

    public void setImToken(String imToken) {
        put("user_im_token", imToken);
    }

    public void setImUserToken(String imToken) {
        setImToken(imToken);
    }

    public String getImUserSig() {
        return getImToken();
    }

    public void setImUserSig(String sig) {
        setImToken(sig);
    }

    public void saveUserSig(String sig) {
        setImToken(sig);
    }

    public long getLastImLoginTime() {
        // Stays 0 until the first setImLoginTime, and clearSession does not reset it.
        return prefs().getLong("SP_ImLoginTime", 0L);
    }

    public void setImLoginTime(long time) {
        put("SP_ImLoginTime", time);
    }

    /** 上次 IM 登录的时间 */
    public long getLoginTime() {
        return getLastImLoginTime();
    }

    public long getLastImCheckTime() {
        return prefs().getLong("SP_ImCheckTime", 0L);
    }

    public void setLastImCheckTime(long time) {
        put("SP_ImCheckTime", time);
    }

    public long getBackgroundTime() {
        return prefs().getLong("SP_BackgroundTime", 0L);
    }

    public void setBackgroundTime(long time) {
        put("SP_BackgroundTime", time);
    }

    // ========== 应用状态 ==========

    /** 引导页是否看过，键与 UserInfoUtil.isGuideStatus 相同 */
    public boolean isGuideFinished() {
        return prefs().getBoolean("SP_GuideStatus", false);
    }

    public void markGuideShown() {
        put("SP_GuideStatus", true);
    }

    /** 用户选择的语言，与 BaseActivity 读取的 SP_AppUseLanguage 同一处 */
    /** 当前 IP 是否在国内：1 国内 */
    public int getIsChina() {
        // Defaults to 1, so the app treats the user as in China until a value is stored.
        return prefs().getInt("SP_IsChina", 1);
    }

    public void setIsChina(int isChina) {
        put("SP_IsChina", isChina);
    }

    /** 注册时选的账号区号：true 中国 +86，false 美国 +1（SelectTimeZoneAct 写入） */
    public boolean isChinaAccount() {
        // Defaults to true, the +86 region, until the time-zone screen stores false.
        return prefs().getBoolean("SP_TimeZoneChina", true);
    }

    public void setTimeZoneChina(boolean china) {
        put("SP_TimeZoneChina", china);
    }

    public String getLanguage() {
        // Goes through PrefsHelper rather than prefs(), and the key is not in clearSession's list,
        // so signing out keeps the language.
        return PrefsHelper.getInstance(context()).getString("SP_AppUseLanguage", "");
    }

    public void setLanguage(String language) {
        PrefsHelper.getInstance(context()).putValue("SP_AppUseLanguage", language);
    }

    /** 扫码后交给扫码服务页处理 */
    public boolean isScanServer() {
        return prefs().getBoolean("SP_ScanServer", false);
    }

    public void setScanServer(boolean scanServer) {
        put("SP_ScanServer", scanServer);
    }

    // ========== 网页配置（BaseApplication 拉取后写入） ==========

    public String getApplyUrl() {
        // The web addresses below are plain string keys that clearSession never touches, so they
        // survive signing out.
        return str("SP_WebApplyUrl");
    }

    public void setApplyUrl(String v) {
        put("SP_WebApplyUrl", v);
    }

    public String getCloudUrl() {
        return str("SP_WebCloudUrl");
    }

    public void setCloudUrl(String v) {
        put("SP_WebCloudUrl", v);
    }

    /** 分享云盘文件的链接前缀 */
    public String getShareBaseUrl() {
        // The share prefix is whatever cloud address was stored, or "" before the configuration
        // arrives.
        return getCloudUrl();
    }

    public String getIsCos() {
        return str("SP_IsCos");
    }

    public void setIsCos(String v) {
        put("SP_IsCos", v);
    }

    /**
     * Shares SP_WebAgreementProtocol with getAgreementProtocol. The same holds for the other
     * snake_case and camelCase pairs except the courseware ones.
     */
    public String getAgreement_protocol() {
        return str("SP_WebAgreementProtocol");
    }

    public void setAgreement_protocol(String v) {
        put("SP_WebAgreementProtocol", v);
    }

    /**
     * Stored under SP_WebCourseWareUrl, a different key from the one getCoursewareUrl reads, so
     * the two methods hold separate values.
     */
    public String getCourseware_url() {
        return str("SP_WebCourseWareUrl");
    }

    public void setCourseware_url(String v) {
        put("SP_WebCourseWareUrl", v);
    }

    /**
     * Stored under SP_WebCourseWarePackageUrl, while getCoursewarePackage reads
     * SP_WebCoursewarePackage, so these are separate values too.
     */
    public String getCourseware_package() {
        return str("SP_WebCourseWarePackageUrl");
    }

    public void setCourseware_package(String v) {
        put("SP_WebCourseWarePackageUrl", v);
    }

    public String getHomework_url() {
        return str("SP_WebHomeworkUrl");
    }

    public void setHomework_url(String v) {
        put("SP_WebHomeworkUrl", v);
    }

    public String getInvited_url() {
        return str("SP_WebInvitedUrl");
    }

    public void setInvited_url(String v) {
        put("SP_WebInvitedUrl", v);
    }

    public String getPrivacy_protocol() {
        return str("SP_WebPrivacyProtocol");
    }

    public void setPrivacy_protocol(String v) {
        put("SP_WebPrivacyProtocol", v);
    }

    public String getSchool_url() {
        return str("SP_WebSchoolUrl");
    }

    public void setSchool_url(String v) {
        put("SP_WebSchoolUrl", v);
    }

    public String getService_protocol() {
        return str("SP_WebServiceProtocol");
    }

    public void setService_protocol(String v) {
        put("SP_WebServiceProtocol", v);
    }

    public String getUploadVideoProtocol() {
        return str("SP_WebUploadVideoProtocol");
    }

    public void setUploadVideoProtocol(String v) {
        put("SP_WebUploadVideoProtocol", v);
    }

    public String getAgreementProtocol() {
        return str("SP_WebAgreementProtocol");
    }

    public void setAgreementProtocol(String v) {
        put("SP_WebAgreementProtocol", v);
    }

    /**
     * Reads SP_WebCoursewareUrl, not getCourseware_url's key, so a value set through
     * setCourseware_url is not seen here.
     */
    public String getCoursewareUrl() {
        return str("SP_WebCoursewareUrl");
    }

    public void setCoursewareUrl(String v) {
        put("SP_WebCoursewareUrl", v);
    }

    public String getCoursewarePackage() {
        return str("SP_WebCoursewarePackage");
    }

    public void setCoursewarePackage(String v) {
        put("SP_WebCoursewarePackage", v);
    }

    public String getHomeworkUrl() {
        return str("SP_WebHomeworkUrl");
    }

    public void setHomeworkUrl(String v) {
        put("SP_WebHomeworkUrl", v);
    }

    public String getInvitedUrl() {
        return str("SP_WebInvitedUrl");
    }

    public void setInvitedUrl(String v) {
        put("SP_WebInvitedUrl", v);
    }

    public String getPrivacyProtocol() {
        return str("SP_WebPrivacyProtocol");
    }

    public void setPrivacyProtocol(String v) {
        put("SP_WebPrivacyProtocol", v);
    }

    public String getSchoolUrl() {
        return str("SP_WebSchoolUrl");
    }

    public void setSchoolUrl(String v) {
        put("SP_WebSchoolUrl", v);
    }

    public String getServiceProtocol() {
        return str("SP_WebServiceProtocol");
    }

    public void setServiceProtocol(String v) {
        put("SP_WebServiceProtocol", v);
    }

    public String getUserPayProtocol() {
        return str("SP_WebUserPayProtocol");
    }

    public void setUserPayProtocol(String v) {
        put("SP_WebUserPayProtocol", v);
    }

    public String getWithdrawalProtocol() {
        return str("SP_WebWithdrawalProtocol");
    }

    public void setWithdrawalProtocol(String v) {
        put("SP_WebWithdrawalProtocol", v);
    }

    public String getUser_pay_protocol() {
        return str("SP_WebUserPayProtocol");
    }

    public void setUser_pay_protocol(String v) {
        put("SP_WebUserPayProtocol", v);
    }

    public String getWithdrawal_protocol() {
        return str("SP_WebWithdrawalProtocol");
    }

    public void setWithdrawal_protocol(String v) {
        put("SP_WebWithdrawalProtocol", v);
    }

    public String getFenRun() {
        return str("SP_FenRun");
    }

    public void setFenRun(String v) {
        put("SP_FenRun", v);
    }

    public String getNineBeatsPrivacyProtocol() {
        return str("SP_nineBeatsPrivacyProtocol");
    }

    public void setNineBeatsPrivacyProtocol(String v) {
        put("SP_nineBeatsPrivacyProtocol", v);
    }

    public String getNineBeatsServiceProtocol() {
        return str("SP_nineBeatsServiceProtocol");
    }

    public void setNineBeatsServiceProtocol(String v) {
        put("SP_nineBeatsServiceProtocol", v);
    }

    public String getNineBeatsUploadVideoProtocol() {
        return str("SP_nineBeatsUploadVideoProtocol");
    }

    public void setNineBeatsUploadVideoProtocol(String v) {
        put("SP_nineBeatsUploadVideoProtocol", v);
    }

    public String getNineBeatsUserPayProtocol() {
        return str("SP_nineBeatsUserPayProtocol");
    }

    public void setNineBeatsUserPayProtocol(String v) {
        put("SP_nineBeatsUserPayProtocol", v);
    }

    public String getNineBeatsVipProtocol() {
        return str("SP_nineBeatsVipProtocol");
    }

    public void setNineBeatsVipProtocol(String v) {
        put("SP_nineBeatsVipProtocol", v);
    }

    public String getCpAgreementProtocol() {
        return str("SP_CpAgreementProtocol");
    }

    public void setCpAgreementProtocol(String v) {
        put("SP_CpAgreementProtocol", v);
    }

    public String getCpCoinProtocol() {
        return str("SP_CpCoinProtocol");
    }

    public void setCpCoinProtocol(String v) {
        put("SP_CpCoinProtocol", v);
    }

    public String getCpCtServiceProtocol() {
        return str("SP_CpCtServiceProtocol");
    }

    public void setCpCtServiceProtocol(String v) {
        put("SP_CpCtServiceProtocol", v);
    }

    public String getCpPrivacyProtocol() {
        return str("SP_CpPrivacyProtocol");
    }

    public void setCpPrivacyProtocol(String v) {
        put("SP_CpPrivacyProtocol", v);
    }

    public String getCpServiceProtocol() {
        return str("SP_CpServiceProtocol");
    }

    public void setCpServiceProtocol(String v) {
        put("SP_CpServiceProtocol", v);
    }

    public String getCpTiXianProtocol() {
        return str("SP_CpTiXianProtocol");
    }

    public void setCpTiXianProtocol(String v) {
        put("SP_CpTiXianProtocol", v);
    }

    public String getCpUploadVideoProtocol() {
        return str("SP_CpUploadVideoProtocol");
    }

    public void setCpUploadVideoProtocol(String v) {
        put("SP_CpUploadVideoProtocol", v);
    }

    public String getCpUserPayProtocol() {
        return str("SP_CpUserPayProtocol");
    }

    public void setCpUserPayProtocol(String v) {
        put("SP_CpUserPayProtocol", v);
    }

    public String getCpVipCzProtocol() {
        return str("SP_CpVipCzProtocol");
    }

    public void setCpVipCzProtocol(String v) {
        put("SP_CpVipCzProtocol", v);
    }

    public String getCpVipProtocol() {
        return str("SP_CpVipProtocol");
    }

    public void setCpVipProtocol(String v) {
        put("SP_CpVipProtocol", v);
    }

    public String getCtjt() {
        return str("SP_Ctjt");
    }

    public void setCtjt(String v) {
        put("SP_Ctjt", v);
    }

    public String getDlx() {
        return str("SP_Dlx");
    }

    public void setDlx(String v) {
        put("SP_Dlx", v);
    }

    public String getJp() {
        return str("SP_Jp");
    }

    public void setJp(String v) {
        put("SP_Jp", v);
    }

    public String getLef() {
        return str("SP_Lef");
    }

    public void setLef(String v) {
        put("SP_Lef", v);
    }

    public String getFindUrl() {
        return str("SP_FindUrl");
    }

    public void setFindUrl(String v) {
        put("SP_FindUrl", v);
    }

    public String getLiveChargeLetter() {
        return str("SP_LiveChargeLetter");
    }

    public void setLiveChargeLetter(String v) {
        put("SP_LiveChargeLetter", v);
    }

    public int getIsLiveChargeLetter() {
        // An int flag that defaults to 0 when it was never stored.
        return prefs().getInt("SP_IsLiveChargeLetter", 0);
    }

    public void setIsLiveChargeLetter(int v) {
        put("SP_IsLiveChargeLetter", v);
    }

    public String getLiveBillingHelp() {
        return str("SP_LiveBillingHelp");
    }

    public void setLiveBillingHelp(String v) {
        put("SP_LiveBillingHelp", v);
    }

    public String getIsInvoice() {
        return str("SP_IsInvoice");
    }

    public void setIsInvoice(String v) {
        put("SP_IsInvoice", v);
    }

    /** 定位刷新间隔（秒） */
    public int getLocationUpdateTime() {
        // Falls back to 86400 seconds, which is 24 hours, when no interval was stored.
        return prefs().getInt("SP_LocationUpdateTime", 86400);
    }

    public void setLocationUpdateTime(int v) {
        put("SP_LocationUpdateTime", v);
    }

    public String getContactUs() {
        return str("SP_ContactUs");
    }

    public void setContactUs(String v) {
        put("SP_ContactUs", v);
    }

    // ========== 流量账户（FlowAccountActivity）：这些值没有接口写入，未设置时为空 ==========

    /** 校区 logo 地址，未设置时为 def */
    public String getSchoolLogo(String def) {
        String logo = str("SP_SchoolLogo");
        // An empty stored value returns def unchanged, which may itself be null.
        return logo.isEmpty() ? def : logo;
    }

    /** 流量账户说明页地址 */
    public String getAboutUrl() {
        return str("SP_FlowAboutUrl");
    }

    /** 流量兑换开关：空为开放 */
    public String getExchangeFlag() {
        return str("SP_FlowExchangeFlag");
    }

    /** 流量充值协议地址 */
    public String getFlowProtocolUrl() {
        return str("SP_FlowProtocolUrl");
    }

    public long getReturnApplyTime() {
        return prefs().getLong("SP_ReturnApplyTime", 0L);
    }

    public void setReturnApplyTime(long v) {
        put("SP_ReturnApplyTime", v);
    }

    public int getUpgradeNums() {
        // Defaults to 1, not 0, when the key was never written.
        return prefs().getInt("SP_UpgradeNums", 1);
    }

    public void setUpgradeNums(int v) {
        put("SP_UpgradeNums", v);
    }

    /** The address of a file the backend names by its path; a full address stays as it is. */
    public String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) return path;
        // Joined with no separator, so the base address must supply the slash: "a/b.png" becomes
        // the base followed directly by "a/b.png".
        return com.valtarex.net.CloudUrlBuilder.getInstance().getBaseUrl() + path;
    }

    /** A course's title: its category and type, then its name in the given colour. */
    public CharSequence formatCourseTitle(String category, String courseType, String courseName, int nameColor) {
        android.text.SpannableStringBuilder title = new android.text.SpannableStringBuilder(category);
        // A space is added only when something already precedes, so an empty category with type
        // "Group" gives just "Group".
        if (!TextUtils.isEmpty(courseType)) title.append(title.length() > 0 ? " " : "").append(courseType);
        if (!TextUtils.isEmpty(courseName)) {
            if (title.length() > 0) title.append(" ");
            // Only the name is coloured. For ("Piano", "Group", "Basics"), the text is "Piano
            // Group Basics" and the span covers 12 to 18.
            int start = title.length();
            title.append(courseName);
            // Because the span is exclusive at both ends, text appended to the builder later does
            // not take the name's colour.
            title.setSpan(new android.text.style.ForegroundColorSpan(nameColor), start, title.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }

    public CharSequence formatCourseTitle(String category, String courseType, String courseName) {
        // The three-argument form colours the name with this fixed ARGB value.
        return formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5);
    }

    /** Whether the school files students' contracts (the student file offers its contract row then) */
    public boolean isContractEnabled() {
        return prefs().getBoolean("SP_ContractEnabled", false);
    }

    /** The code a request sends for a course type: "1" one-to-one and "2" group, as the course settings' tabs name them; any other (all types) is empty */
    public String convertCourseType(String type) {
        // Only "1" and "2" pass through unchanged. Any other value, such as "0" or null, becomes
        // "", meaning no type filter.
        return "1".equals(type) || "2".equals(type) ? type : "";
    }

    /** The campus, which the session keeps as its school */
    public String getCampusName() {
        return getSchoolName();
    }

    /** getSexName under the name the student screens call */
    public String genderLabel(String sex) {
        return getSexName(sex);
    }

    /** genderCode under the name the student screens call */
    public String genderToNum(String genderName) {
        return genderCode(genderName);
    }

    /** The name of the platform (cp) a student is added for: an empty id is the current platform's */
    public String getDisplayName(String cpId) {
        // An empty id or the current platform's id gives the stored platform name. Any other id is
        // returned as it is, so with "jp" current, "dlx" shows as "dlx".
        return TextUtils.isEmpty(cpId) || cpId.equals(getCpId()) ? getCpName() : cpId;
    }

    /** A platform's icon: the session keeps none, so the caller's placeholder shows */
    public String getAvatarUrl(String cpId) {
        // Returns "" for every id, whatever cpId is.
        return "";
    }

    /** The franchise steps' names for the signed-in user's name and ids */
    public String realName() {
        return getUserName();
    }

    /** The platform (javapaas) user id stored at sign-in */
    public String jpUserId() {
        return str("SP_JpUserID");
    }

    public String ddUserId() {
        return getUserId();
    }

    public String getJpToken() {
        return str("SP_JpToken");
    }

    /** "1" for a test account; the session stores the flag under SP_TestUserFlag */
    public String getTestUserFlag() {
        return str("SP_TestUserFlag");
    }

    /** The face-verification order waiting to be checked when the principal's screen resumes */
    public String orderNum() {
        return str("SP_OrderNum");
    }

    public void saveOrderNum(String orderNum) {
        put("SP_OrderNum", orderNum);
    }

    /** When the main live screen last located the user (seconds); it locates again after getLocationUpdateTime */
    public long getLocationSaveTime() {
        return prefs().getLong("SP_LocationSaveTime", 0L);
    }

    public void setLocationSaveTime(long v) {
        put("SP_LocationSaveTime", v);
    }

    /** Cleared by the main live screen, with the located address, when locating is refused */
    public void setLocationAllowed(boolean v) {
        put("SP_LocationAllowed", v);
    }

    public void setLocationAddress(String v) {
        put("SP_LocationAddress", v);
    }

    /** The main live screen's title: nothing stores one, so it shows none */
    public String getTitleText() {
        return str("SP_LiveTitleText");
    }

    /** The CourseType a request sends for a course page's name (SSlcClassCourseActivity's tabs): "2" group, "1" one-to-one, as the course settings' tabs number them */
    public String getCourseTypeOf(String pageName) {
        // The page names must match exactly, spaces included, so "1对1" without spaces maps to "".
        return "集体课".equals(pageName) ? "2" : "1 对 1".equals(pageName) ? "1" : "";
    }

    /** The name of a CourseType code, as getCourseTypeOf reads the course pages' names; another code has none */
    public String courseTypeLabel(String courseType) {
        // The reverse of getCourseTypeOf, so the two round-trip for "1" and "2".
        return "2".equals(courseType) ? "集体课" : "1".equals(courseType) ? "1 对 1" : "";
    }

    /** The name the open lesson's coupon form (CouponDialog) gives formatSchoolName. */
    public String formatUsageRange(String mechanismNickName, String schoolName) {
        return formatSchoolName(mechanismNickName, schoolName);
    }

    /** The file box the user last chose (MyDropBoxActivity): "0" my file box, "1" the public one, else a campus's id */
    public String currentDropBoxId() {
        String id = str("SP_DropBoxId");
        // An empty stored value, including the first run, means "0", the user's own file box.
        return id.isEmpty() ? "0" : id;
    }

    public void saveDropBoxId(String id) {
        put("SP_DropBoxId", id);
    }

    /** The file-box folder an upload screen opened from the file box adds to */
    public void saveUploadPid(String pid) {
        put("SP_UploadPid", pid);
    }

    /** The folder saveUploadPid keeps, which the DIY music book saves into (DIYMusicPicActivity) */
    public String getPid() {
        // Reads the key saveUploadPid writes. clearSession leaves it in place, so it outlasts a
        // logout.
        return str("SP_UploadPid");
    }
}
