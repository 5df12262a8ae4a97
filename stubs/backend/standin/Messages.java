package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's side of the message tab and its contacts (com.melnodex.model_message,
 * com.melnodex.model_main's contact screens): who a chat partner is, read from the accounts. The
 * chats themselves go through the IM SDK to the chat server stand-in (imserver.ChatServer).
 */
public class Messages {

    private final Backend backend;

    Messages(Backend backend) {
        this.backend = backend;
        // a chat partner's name and picture (MsgGroupManager's UserInfoFetcher)
        backend.serve("/v1.0.0/user/queryId", this::queryId);
    }

    private Object queryId(Map<String, String> params) {
        if (backend.accounts.signedIn(params.getOrDefault("token", "")) == null) return Backend.reply(60004, "token is not valid", null);
        Accounts.Archive archive = backend.accounts.archive(params.getOrDefault("userId", ""));
        if (archive == null) return Backend.reply(1, "no such user", null);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Id", archive.uid);
        user.put("Name", archive.name);
        user.put("HeaderImage", "");
        user.put("Sex", archive.sex);
        user.put("Status", archive.user.status);
        return Backend.reply(0, "ok", user);
    }
}
