package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in's accounts: users, their archives and the tokens it handed out, in memory. It serves
 * sign-up, sign-in and the archives for both of the app's user APIs: the teacher one (/v1.0.0/...,
 * success code 0, field names as in com.login's UserInfoModel) and the newer one (/user/...,
 * success code 200, field names as in com.valtarex's UserInfoModel). No SMS goes out: the code it
 * would send is kept for the phone and printed in the log.
 */
public class Accounts {

    /** One account: a phone, its password and the archives (identities) added under it. */
    public static class User {
        public String phone = "";
        public String newUserId = "";
        public String wxOpenId = "";
        public String areaCode = "";
        public String accessToken = "";
        /** 1 signed up; 2 made by another user's pre-registration, not signed up yet */
        public int status = 1;
        public final List<Archive> archives = new ArrayList<>();
        /** The archive the account is signed in as; null while it has none */
        public Archive current;
        /** The phone it last signed in on, as the sign-in reports it (AddPhoneInfo); null before */
        public Map<String, String> phoneInfo;
        transient String password = "";
        /** A code sent to the phone was verified: the password may be set once */
        transient boolean passwordVerified;
    }

    /** One archive (a person's file) of an account; its uid is the user id the app works with. */
    public static class Archive {
        public final User user;
        public String uid = "";
        public String name = "";
        public String sex = "";
        /** The address of the account's picture (my information's picture upload) */
        public String headImage = "";
        public String birthday = "";
        public String createdAt = "";

        Archive(User user) {
            this.user = user;
        }
    }

    private final Backend backend;
    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, User> byToken = new LinkedHashMap<>();
    private final Map<String, Archive> byUid = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(10001);
    private final SecureRandom random = new SecureRandom();
    private final byte[] sigKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /** What the app reported: its failed requests (ErrorApp: "error", a PortErrorModel's JSON) and its events (LogApp: "topic", "data"). */
    public final List<Map<String, String>> errorReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> logReports = new CopyOnWriteArrayList<>();

    Accounts(Backend backend) {
        this.backend = backend;
        backend.serve("/user/newuserV2/VerifyToken", this::verifyToken);
        backend.serve("/v1.0.0/sms/teacher/SendCode", p -> sendCode(p, 0));
        backend.serve("/user/sms/SendSmsCode", p -> sendCode(p, 200));
        backend.serve("/v1.0.0/sms/teacher/Verify", this::verifyCode);
        backend.serve("/v1.0.0/user/teacher/query", this::query);
        backend.serve("/user/newuserV2/register", this::register);
        backend.serve("/user/newuserV2/LoginSmsVerify", this::loginSms);
        backend.serve("/v1.0.0/login/teacher/index", this::login);
        backend.serve("/user/newidentityV2/infoAdd", this::addArchive);
        backend.serve("/user/newidentityV2/getUidData", this::uidData);
        backend.serve("/v1.0.0/user/teacher/PreRegistration", this::preRegister);
        backend.serve("/v1.0.0/login/getUserSig", this::userSig);
        backend.serve("/v1.0.0/public/config/getImUserSig", this::userSig);
        backend.serve("/v1.0.0/login/students/AddPhoneInfo", this::addPhoneInfo);
        // the app's reports of its own failed requests and events, kept in order
        backend.serve("/count/ErrorApp", p -> report(errorReports, p));
        backend.serve("/count/LogApp", p -> report(logReports, p));
    }

    /** Creates an account and hands out its first token; the same step register takes. */
    public synchronized User create(String phone, String password) {
        User user = byPhone.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.newUserId = String.valueOf(nextId.getAndIncrement());
            byPhone.put(phone, user);
        }
        user.password = password;
        user.status = 1;
        issueToken(user);
        return user;
    }

    /** The archive the holder of this token is signed in as, or null. */
    public synchronized Archive signedIn(String token) {
        User user = byToken.get(token == null ? "" : token);
        return user == null ? null : current(user);
    }

    /** The archive with this user id, or null. */
    public synchronized Archive archive(String uid) {
        return byUid.get(uid == null ? "" : uid);
    }

    /** The account of this phone, or null. */
    public synchronized User user(String phone) {
        return byPhone.get(phone == null ? "" : phone);
    }

    /** The code last sent to this phone and not used yet (what the user would read in the SMS), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void issueToken(User user) {
        byToken.remove(user.accessToken);
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.accessToken, user);
    }

    /** Adds an archive; an account's first archive takes the account's id as its uid. */
    private Archive addArchive(User user, String name) {
        Archive archive = new Archive(user);
        archive.uid = user.archives.isEmpty() ? user.newUserId : String.valueOf(nextId.getAndIncrement());
        archive.name = name;
        archive.createdAt = now();
        user.archives.add(archive);
        byUid.put(archive.uid, archive);
        user.current = archive;
        return archive;
    }

    /** The teacher API knows no archives: an account signing in there without one gets its first. */
    private Archive current(User user) {
        return user.current != null ? user.current : addArchive(user, "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Uses up the code last sent to the phone: null when it matched, else the reason it is refused. */
    synchronized String useCode(String phone, String code) {
        String refused = checkCode(phone, code);
        if (refused == null) smsCodes.remove(phone);
        return refused;
    }

    /** Moves the account to another phone number. */
    synchronized void changePhone(User user, String phone) {
        byPhone.remove(user.phone);
        user.phone = phone;
        byPhone.put(phone, user);
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static String regStatus(User user) {
        return user.archives.isEmpty() ? "create" : user.archives.size() == 1 ? "ok" : "select";
    }

    /** The account as com.valtarex.model.UserInfoModel.DataBean names it. */
    private Map<String, Object> info(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", user.phone);
        data.put("regStatus", regStatus(user));
        data.put("newUserId", user.newUserId);
        data.put("uid", user.current == null ? "" : user.current.uid);
        data.put("wxOpenId", user.wxOpenId);
        data.put("accessToken", user.accessToken);
        data.put("jpToken", user.accessToken);
        if (user.current != null) data.putAll(person(user.current));
        return data;
    }

    /** The account as com.login.request.model.UserInfoModel.DataBean names it (capitalised). */
    private Map<String, Object> teacherInfo(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Id", user.newUserId);
        if (user.current != null) {
            for (Map.Entry<String, Object> e : person(user.current).entrySet()) {
                data.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
            }
        }
        data.put("Phone", user.phone);
        data.put("Status", user.status);
        data.put("WxOpenId", user.wxOpenId);
        data.put("JpUserId", data.get("Id"));
        return data;
    }

    /** The fields both APIs share, with the archive's school and organisation. */
    private Map<String, Object> person(Archive archive) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", archive.uid);
        data.put("name", archive.name);
        data.put("sex", archive.sex);
        data.put("birthday", archive.birthday);
        data.put("createdAt", archive.createdAt);
        backend.organisations.describe(archive.uid, data);
        return data;
    }

    /** A reply carrying the account's token beside data, where the app's session reads it. */
    private static JsonObject withToken(JsonObject reply, User user) {
        reply.addProperty("token", user.accessToken);
        return reply;
    }

    private synchronized Object verifyToken(Map<String, String> params) {
        User user = byToken.get(param(params, "token"));
        if (user == null) return Backend.reply(401, "token is not valid", null);
        return withToken(Backend.reply(200, "ok", info(user)), user);
    }

    private synchronized Object sendCode(Map<String, String> params, int ok) {
        String phone = param(params, "phone");
        if (phone.isEmpty()) return Backend.reply(ok == 0 ? 1 : 400, "phone is missing", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        Backend.log("sms code for " + phone + ": " + code);
        return Backend.reply(ok, "ok", null);
    }

    /** Null when the code is the one last sent to the phone, else the reason it is refused. */
    private String checkCode(String phone, String code) {
        if (code.isEmpty()) return "verification code is missing";
        if (!code.equals(smsCodes.get(phone))) return "verification code is wrong";
        return null;
    }

    private synchronized Object verifyCode(Map<String, String> params) {
        String refused = checkCode(param(params, "phone"), param(params, "code"));
        return refused != null ? Backend.reply(1, refused, null) : Backend.reply(0, "ok", null);
    }

    private synchronized Object query(Map<String, String> params) {
        User user;
        if ("phone".equals(param(params, "paramsType"))) user = byPhone.get(param(params, "str"));
        else if ("id".equals(param(params, "paramsType"))) user = byUid.containsKey(param(params, "str")) ? byUid.get(param(params, "str")).user : null;
        else return Backend.reply(1, "unknown paramsType", null);
        return Backend.reply(0, "ok", user == null ? null : teacherInfo(user));
    }

    private synchronized Object register(Map<String, String> params) {
        String phone = param(params, "registerNumber");
        String password = params.getOrDefault("password", "");
        if (phone.isEmpty()) return Backend.reply(400, "phone is missing", null);
        if (password.isEmpty()) return Backend.reply(400, "password is missing", null);
        User user = byPhone.get(phone);
        if (user != null && user.status == 1) return Backend.reply(400, "phone is already registered", null);
        String refused = checkCode(phone, param(params, "code"));
        if (refused != null) return Backend.reply(400, refused, null);
        smsCodes.remove(phone);
        user = create(phone, password);
        if (!param(params, "wxOpenId").isEmpty()) user.wxOpenId = param(params, "wxOpenId");
        user.areaCode = param(params, "areaCode");
        return withToken(Backend.reply(200, "ok", info(user)), user);
    }

    /** Sign-in with a code sent by SMS (forgotten password), or binding WeChat to the account. */
    private synchronized Object loginSms(Map<String, String> params) {
        String phone = param(params, "phone");
        String refused = checkCode(phone, param(params, "smsCode"));
        if (refused != null) return Backend.reply(400, refused, null);
        User user = byPhone.get(phone);
        if (user == null || user.status != 1) return Backend.reply(20002, "phone is not registered", null);
        smsCodes.remove(phone);
        if ("loginWx".equals(param(params, "usage"))) user.wxOpenId = param(params, "wxOpenId");
        issueToken(user);
        return withToken(Backend.reply(200, "ok", info(user)), user);
    }

    private synchronized Object login(Map<String, String> params) {
        User user = byPhone.get(param(params, "phone"));
        if (user == null || user.status != 1) return Backend.reply(1, "phone is not registered", null);
        if (!user.password.equals(params.getOrDefault("password", ""))) return Backend.reply(1, "wrong password", null);
        issueToken(user);
        current(user);
        Map<String, Object> data = teacherInfo(user);
        data.put("JpToken", user.accessToken);
        return withToken(Backend.reply(0, "ok", data), user);
    }

    /** Adds an archive to the signed-in account (sign-up's name step, or another person's file). */
    private synchronized Object addArchive(Map<String, String> params) {
        User user = byToken.get(param(params, "token"));
        if (user != null && param(params, "newUserId").isEmpty() && !param(params, "phone").isEmpty()) return addFor(params);
        if (user == null || !user.newUserId.equals(param(params, "newUserId"))) {
            return Backend.reply(401, "token is not valid", null);
        }
        if (param(params, "name").isEmpty()) return Backend.reply(400, "name is missing", null);
        Archive archive = addArchive(user, param(params, "name"));
        archive.sex = param(params, "sex");
        archive.birthday = param(params, "birthday");
        Map<String, Object> data = info(user);
        data.put("regStatus", "ok");
        return withToken(Backend.reply(200, "ok", data), user);
    }

    /**
     * A teacher adds a student: the file goes to the account of the phone named, made for it when
     * the phone has none (it signs up later, as preRegister's).
     */
    private Object addFor(Map<String, String> params) {
        if (param(params, "name").isEmpty()) return Backend.reply(400, "name is missing", null);
        String phone = param(params, "phone");
        User user = byPhone.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.status = 2;
            user.newUserId = String.valueOf(nextId.getAndIncrement());
            byPhone.put(phone, user);
        }
        Archive archive = addArchive(user, param(params, "name"));
        archive.sex = param(params, "sex");
        archive.birthday = param(params, "birthday");
        archive.headImage = param(params, "headImage");
        Map<String, Object> data = person(archive);
        data.put("uid", archive.uid);
        data.put("phone", phone);
        return Backend.reply(200, "ok", data);
    }

    /** Signs the account in as one of its archives (NewUserDataBean's names). */
    private synchronized Object uidData(Map<String, String> params) {
        User user = byToken.get(param(params, "token"));
        Archive archive = byUid.get(param(params, "uid"));
        if (user == null || archive == null || archive.user != user) return Backend.reply(401, "token is not valid", null);
        user.current = archive;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", archive.uid);
        data.put("uid", archive.uid);
        data.put("name", archive.name);
        data.put("sex", archive.sex);
        data.put("birthday", archive.birthday);
        data.put("phone", user.phone);
        JsonObject reply = Backend.reply(200, "ok", data);
        if ("1".equals(param(params, "isShowToken"))) {
            issueToken(user);
            withToken(reply, user);
        }
        return reply;
    }

    /** Makes an account for a phone someone else names (a campus principal); it signs up later. */
    private synchronized Object preRegister(Map<String, String> params) {
        if (byToken.get(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        String phone = param(params, "phone");
        if (phone.isEmpty()) return Backend.reply(1, "phone is missing", null);
        User user = byPhone.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.status = 2;
            user.newUserId = String.valueOf(nextId.getAndIncrement());
            byPhone.put(phone, user);
            addArchive(user, param(params, "name"));
        }
        return Backend.reply(0, "ok", teacherInfo(user));
    }

    /** The phone the account signs in on: its system, model and app version, kept with the account. */
    private synchronized Object addPhoneInfo(Map<String, String> params) {
        User user = byToken.get(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        user.phoneInfo = new LinkedHashMap<>(params);
        return Backend.reply(0, "ok", null);
    }

    private Object report(List<Map<String, String>> reports, Map<String, String> params) {
        reports.add(new LinkedHashMap<>(params));
        return Backend.reply(0, "ok", null);
    }

    /** The IM signature of the signed-in user: an HMAC of its id under a key of this run. */
    private synchronized Object userSig(Map<String, String> params) {
        User user = byToken.get(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        String uid = current(user).uid;
        String identifier = param(params, "identifier");
        if (!identifier.isEmpty() && !identifier.equals(uid)) return Backend.reply(1, "identifier is not the signed-in user", null);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sigKey, "HmacSHA256"));
            byte[] sig = mac.doFinal(uid.getBytes(StandardCharsets.UTF_8));
            return Backend.reply(0, "ok", Base64.getUrlEncoder().withoutPadding().encodeToString(sig));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
