package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import imserver.ChatServer;

/**
 * The stand-in's side of the message tab and its contacts (com.melnodex.model_message,
 * com.melnodex.model_main's contact screens): who a chat partner is and the contacts of an
 * organisation, read from the accounts, the organisations and the chat server stand-in
 * (imserver.ChatServer), through which the chats themselves go. Students and friends are answered as
 * none: no endpoint here makes them.
 */
public class Messages {

    private final Backend backend;

    Messages(Backend backend) {
        this.backend = backend;
        // a chat partner's name and picture (MsgGroupManager's UserInfoFetcher)
        backend.serve("/v1.0.0/user/queryId", this::queryId);
        // the contacts (MainConstactActivity's tabs and MainSearchConstactActivity)
        backend.serve("/v1.0.0/auth/teacher/mechanism_user_list", this::teachers);
        backend.serve("/educational/v2/class/ListGroup", this::groups);
        backend.serve("/educational/v3/studentAccount/ListStudents", p -> signed(p, Collections.emptyList()));
        backend.serve("/v1.0.0/user/friend/GetFiendsList", p -> signed(p, Collections.emptyList()));
    }

    private Object signed(Map<String, String> params, Object data) {
        if (backend.accounts.signedIn(params.getOrDefault("token", "")) == null) return Backend.reply(60004, "token is not valid", null);
        return Backend.reply(0, "ok", data);
    }

    /** The members of the organisation's campuses (MCCCSTchItemModel). */
    private Object teachers(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (backend.accounts) {
            for (String[] member : backend.organisations.membersOf(params.getOrDefault("mechanism_id", ""))) {
                Accounts.Archive archive = backend.accounts.archive(member[0]);
                if (archive == null) continue;
                Map<String, Object> teacher = new LinkedHashMap<>();
                teacher.put("_id", archive.uid);
                teacher.put("name", archive.name);
                teacher.put("header_image", "");
                teacher.put("sex", archive.sex);
                teacher.put("role_id", member[1]);
                teacher.put("role_name", MainTabs.ROLE_NAMES.getOrDefault(member[1], ""));
                teacher.put("Status", archive.user.status);
                list.add(teacher);
            }
        }
        return signed(params, list);
    }

    /** The chat groups the teacher is in (MCCTchItemModel). */
    private Object groups(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatServer.Group group : ChatServer.get().groupsOf(params.getOrDefault("TeacherId", ""))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", group.id);
            item.put("HeadImageUrl", group.faceUrl);
            item.put("Name", group.name);
            item.put("Msg", "");
            list.add(item);
        }
        return signed(params, list);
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
