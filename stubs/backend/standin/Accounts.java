package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** The stand-in's accounts: users and the tokens it handed out, in memory. */
public class Accounts {

    /** One account; the field names are those of the app's UserInfoModel.DataBean. */
    public static class User {
        public String phone = "";
        public String uid = "";
        public String newUserId = "";
        public String accessToken = "";
        public String jpToken = "";
        public String phpToken = "";
        public String wxOpenId = "";
        public String regStatus = "1";
        transient String password = "";
    }

    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, User> byToken = new LinkedHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);

    Accounts(Backend backend) {
        backend.serve("/user/newuserV2/VerifyToken", this::verifyToken);
    }

    /** Creates an account and hands out its first token; the same step register takes. */
    public synchronized User create(String phone, String password) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.uid = String.valueOf(nextUid.getAndIncrement());
        user.newUserId = user.uid;
        byPhone.put(phone, user);
        issueToken(user);
        return user;
    }

    private void issueToken(User user) {
        byToken.remove(user.accessToken);
        user.accessToken = UUID.randomUUID().toString().replace("-", "");
        user.jpToken = user.accessToken;
        byToken.put(user.accessToken, user);
    }

    private synchronized Object verifyToken(Map<String, String> params) {
        User user = byToken.get(params.getOrDefault("token", ""));
        if (user == null) return Backend.reply(401, "token is not valid", null);
        return Backend.reply(200, "ok", user);
    }
}
