package standin;

import com.google.gson.JsonObject;

import imserver.ChatServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's live lessons (com.talletia.zgtclive, com.talvalio.live), in memory: a teacher
 * schedules a lesson (app_live_add), starts it and ends it; the lesson's state follows those calls
 * (coming, live, ended). Who entered the room, who is muted, whether the room's comments are off
 * and who raised a hand are kept per lesson as the app sends them. Replies carry both "code" and
 * "ret", since the live module's models read one or the other. No video stream exists here: the
 * publish and play addresses only name the lesson's stream. The room's messages go through the chat
 * server's group named by the lesson's stream id, which the lesson's start opens.
 */
public class Live {

    static final int COMING = 0;
    static final int LIVE = 1;
    static final int ENDED = 2;

    /** One lesson; the names of its fields are those the replies give. */
    public static class Lesson {
        public int id;
        public String teacherUid = "";
        public String teacherName = "";
        public String name = "";
        public String cover = "";
        public String subtitle = "";
        public String password = "";
        public String schoolId = "";
        public int orientation;
        public long preTime;
        public long startedAt;
        public long endedAt;
        public int state = COMING;
        public boolean commentsOff;
        /** The comments sent in the room, as "uid: text". */
        public final List<String> comments = new ArrayList<>();
        public final Set<String> members = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        public final Set<String> hands = new LinkedHashSet<>();
        /** Who booked the lesson from its notice. */
        public final Set<String> booked = new LinkedHashSet<>();
        /** Everyone who was ever in the room, for the statistics. */
        public final Set<String> viewers = new LinkedHashSet<>();
        /** Each viewer's first entry, last exit, seconds watched and the entry still open (seconds; 0 when out of the room). */
        public final Map<String, long[]> watches = new LinkedHashMap<>();

        public String stateName() {
            return state == COMING ? "coming" : state == LIVE ? "live" : "ended";
        }
    }

    private final Backend backend;
    private final Map<Integer, Lesson> lessons = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(5001);
    private final AtomicInteger nextExport = new AtomicInteger(1);
    /** Who applied to teach live lessons (AnchorAuthActivity); nothing in the app grants it, so it stays under review. */
    private final Set<String> applicants = new LinkedHashSet<>();

    Live(Backend backend) {
        this.backend = backend;
        serve("/get_live_is_anchor", this::anchorStatus);
        serve("/app_live_query_white", this::mayTeach);
        serve("/get_live_to_host", this::applyToTeach);
        serve("/app_live_add", this::add);
        serve("/app_live_get_my", this::foretell);
        serve("/app_live_start", this::start);
        serve("/app_live_start_2", this::start);
        serve("/app_live_end", this::end);
        serve("/app_live_get_preview", this::preview);
        serve("/app_get_live_info", this::roomInfo);
        serve("/app_live_get_appointment", this::notice);
        serve("/app_live_set_appointment", p -> book(user(p), lesson(p), true));
        serve("/cancel_appointment", p -> book(backend.accounts.archive(param(p, "userid")), lessonOf(param(p, "liveid")), false));
        serve("/app_live_check_enter", this::checkEnter);
        // the campus's live statistics (the teach tab's LiveStatisticsActivity)
        serve("/app_live_get_school_count", this::schoolCount);
        serve("/live/live_user_watch", this::watchers);
        serve("/live/live_start_live", this::history);
        serve("/live/live_export", this::export);
        serve("/app_live_check_password", this::checkPassword);
        serve("/app_join_live", this::join);
        serve("/app_join_live_2", this::join);
        serve("/app_exit_live", this::exit);
        serve("/app_live_setBlackList_2", this::mute);
        serve("/app_live_setCommentStatus_2", this::commentStatus);
        serve("/app_live_sub_comment", this::comment);
        serve("/app_live_get_live_user_info", this::userInfo);
        serve("/app_live_get_user_info_2", this::memberInfo);
        serve("/app_live_get_gift", p -> reply(0, "ok", new ArrayList<>()));
        serve("/app_live_rob_link_status", p -> hand(p, true));
        serve("/app_live_rob_link_status_2", p -> hand(p, true));
        serve("/app_live_down_link_status", p -> hand(p, false));
        serve("/app_live_down_link_status_2", p -> hand(p, false));
        // the main live screen (mcom.jduo.MainLiveActivity): the notices' slider and the lessons
        serve("/app_live_home_page", this::homeSlider);
        // the room's members as the teacher's room lists them
        serve("/app_live_user_list", this::memberList);
        serve("/app_live_user_list_2", this::memberList);
        serve("/app_live_home_list_2", this::homeList);
        // the main live screen's search (LiveSearchActivity): lessons whose name holds the words, as the main screen's list describes them
        serve("/app_live_search_keywords", this::search);
        // its recommended labels: none, since nothing in the app makes labels
        serve("/app_live_label_recommend", p -> reply(0, "ok", new ArrayList<>()));
        // a teacher's lesson assistants (MyTutorListActivity, from the new lesson's screen): added by phone, listed, taken off
        serve("/app_live_get_assist_list", this::assistantList);
        serve("/app_live_add_assist", this::addAssistant);
        serve("/app_live_del_assist", this::removeAssistant);
    }

    /** Serves under the accounts' lock, as the other areas do: replies read the accounts. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    /** The lesson with this id, or null. */
    public Lesson lesson(int id) {
        synchronized (backend.accounts) {
            return lessons.get(id);
        }
    }

    /** The lessons scheduled so far, in the order they were made. */
    public List<Lesson> lessons() {
        synchronized (backend.accounts) {
            return new ArrayList<>(lessons.values());
        }
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject reply(int code, String message, Object data) {
        JsonObject reply = Backend.reply(code, message, data);
        reply.addProperty("ret", code);
        return reply;
    }

    private Accounts.Archive user(Map<String, String> params) {
        return backend.accounts.signedIn(param(params, "token"));
    }

    private Lesson lesson(Map<String, String> params) {
        return lessonOf(param(params, "live_id").isEmpty() ? param(params, "id") : param(params, "live_id"));
    }

    private Lesson lessonOf(String id) {
        try {
            return lessons.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A teacher of a campus may teach live lessons (AnchorAuthStatusModel: 1 is allowed); another user's application
     * is under review (0), and one who never applied gets 4, a status the screens answer with the application.
     */
    private Object anchorStatus(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean applied = applicants.contains(user.uid);
        data.put("live_audit_status", teachesACampus(user) ? 1 : applied ? 0 : 4);
        data.put("message", teachesACampus(user) ? "ok" : applied ? "your application is under review" : "no campus: found or join one first");
        data.put("refuse_reason_status", 0);
        return reply(0, "ok", data);
    }

    private boolean teachesACampus(Accounts.Archive user) {
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(user.uid, campus);
        return !campus.isEmpty();
    }

    /** Whether the signed-in user may teach live lessons (UserIsAnchor: status 1 may), as anchorStatus decides: a teacher of a campus. */
    private Object mayTeach(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        return reply(0, "ok", Map.of("status", teachesACampus(user) ? 1 : 0));
    }

    /** The signed-in user applies to teach live lessons (AnchorAuthActivity). */
    private Object applyToTeach(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        applicants.add(user.uid);
        return reply(0, "ok", null);
    }

    /** Schedules a lesson, or, with the id of one of the teacher's coming lessons, edits it (AddLive). */
    private Object add(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        String name = param(params, "name");
        if (name.isEmpty()) return reply(1, "the lesson has no name", null);
        Lesson lesson = lesson(params);
        if (lesson == null || !lesson.teacherUid.equals(user.uid) || lesson.state != COMING) {
            lesson = new Lesson();
            lesson.id = nextId.getAndIncrement();
            lesson.teacherUid = user.uid;
            lessons.put(lesson.id, lesson);
        }
        lesson.teacherName = user.name;
        lesson.name = name;
        if (!param(params, "cover_url").isEmpty()) lesson.cover = param(params, "cover_url");
        lesson.subtitle = param(params, "subtitle");
        lesson.password = param(params, "live_password");
        lesson.schoolId = param(params, "cp_id");
        lesson.orientation = parse(param(params, "type_id"));
        long preTime = parse(param(params, "pre_time"));
        lesson.preTime = preTime > 0 ? preTime : now();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", lesson.id);
        data.put("publish_url", "rtmp://live.standin/live/" + lesson.id);
        data.put("publish_para", "?teacher=" + lesson.teacherUid);
        return reply(0, "ok", data);
    }

    private static int parse(String number) {
        try {
            return (int) Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The teacher's lesson to go on with (StartLiveMyForetell): live_id is the lesson on air now, or 0;
     * list is 1 when lessons are waiting to start; the other fields describe the lesson on air, else
     * the next coming one. No lesson at all answers no data.
     */
    private Object foretell(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        Lesson onAir = null;
        Lesson next = null;
        for (Lesson lesson : lessons.values()) {
            if (!lesson.teacherUid.equals(user.uid)) continue;
            if (lesson.state == LIVE) onAir = lesson;
            if (lesson.state == COMING && (next == null || lesson.preTime < next.preTime)) next = lesson;
        }
        Lesson shown = onAir != null ? onAir : next;
        if (shown == null) return reply(0, "ok", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live_id", onAir == null ? 0 : onAir.id);
        data.put("list", next == null ? 0 : 1);
        data.put("id", shown.id);
        data.put("name", shown.name);
        data.put("pre_time", String.valueOf(shown.preTime));
        data.put("cover_url", shown.cover);
        data.put("publish_url", "rtmp://live.standin/live/" + shown.id);
        data.put("publish_para", "?teacher=" + shown.teacherUid);
        return reply(0, "ok", data);
    }

    /** The teacher puts a coming lesson on air. */
    private Object start(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (!lesson.teacherUid.equals(user.uid)) return reply(403, "only the lesson's teacher starts it", null);
        if (lesson.state == ENDED) return reply(2, "the lesson has ended", null);
        if (lesson.state == COMING) {
            lesson.state = LIVE;
            lesson.startedAt = now();
            ChatServer.get().createGroup(lesson.teacherUid, "AVChatRoom", chatRoom(lesson), lesson.name, List.of(ROOM_SYSTEM));
        }
        lesson.members.add(user.uid);
        return reply(0, "ok", null);
    }

    /**
     * The account under which the stand-in tells a room's members what changed (the live server's
     * system messages), a member of each lesson's chat room.
     */
    public static final String ROOM_SYSTEM = "live_room_system";

    /**
     * Tells the lesson's chat room what changed, as a ZgTcLiveMessage: type 5 how many are in the
     * room (msg), 21 a hand raised and 22 one lowered (user_list: whose), 27 and 28 the comments
     * turned off and on, 7 the lesson ended (gift: gift_name how many watched, gift_icon its seconds on air).
     */
    private void tell(Lesson lesson, int type, String msg, Accounts.Archive about) {
        if (lesson.state != LIVE || ChatServer.get().group(chatRoom(lesson)) == null) return;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("msg", msg);
        if (type == 7) content.put("gift", Map.of("gift_name", String.valueOf(lesson.viewers.size()), "gift_icon", String.valueOf(duration(lesson))));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("live_id", String.valueOf(lesson.id));
        message.put("time", System.currentTimeMillis());
        message.put("version", 830);
        message.put("content", content);
        if (about != null) message.put("user_list", List.of(member(lesson, about)));
        byte[] data = new com.google.gson.Gson().toJson(message).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ChatServer.get().send(ROOM_SYSTEM, null, chatRoom(lesson), data, "", new byte[0]);
    }

    /** A member of the room as the room lists them (JPLivePraStuModel): status 1 has a hand up. */
    private Map<String, Object> member(Lesson lesson, Accounts.Archive user) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("user_id", user.uid);
        member.put("dd_user_id", user.uid);
        member.put("nick_name", user.name);
        member.put("head_image", "");
        member.put("live_id", String.valueOf(lesson.id));
        member.put("status", lesson.hands.contains(user.uid) ? 1 : 0);
        return member;
    }

    /** Who is in the room besides the teacher, those with a hand up first. */
    private Object memberList(Map<String, String> params) {
        Lesson lesson = lesson(params);
        if (user(params) == null || lesson == null) return reply(404, "no such lesson", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : lesson.members) {
            Accounts.Archive member = backend.accounts.archive(uid);
            if (member == null || uid.equals(lesson.teacherUid)) continue;
            list.add(member(lesson, member));
        }
        list.sort((a, b) -> Integer.compare((int) b.get("status"), (int) a.get("status")));
        return reply(0, "ok", list);
    }

    /**
     * A lesson's viewers for the live statistics (LiveOnLineModel): first entry, last exit and minutes watched; one still in
     * the room has watched up to now, or to the lesson's end.
     */
    private Object watchers(Map<String, String> params) {
        Lesson lesson = lessonOf(param(params, "LiveId"));
        if (lesson == null) return reply(404, "no such lesson", null);
        List<Map<String, Object>> list = new ArrayList<>();
        lesson.watches.forEach((uid, watch) -> {
            Accounts.Archive viewer = backend.accounts.archive(uid);
            long until = lesson.state == ENDED ? lesson.endedAt : now();
            long seconds = watch[2] + (watch[3] > 0 ? until - watch[3] : 0);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("HeadImage", "");
            item.put("DdUserId", uid);
            item.put("UserName", viewer == null ? "" : viewer.name);
            item.put("JoinTime", date(watch[0], "yyyy-MM-dd HH:mm"));
            item.put("ExitTime", watch[3] > 0 ? "" : date(watch[1], "yyyy-MM-dd HH:mm"));
            item.put("WatchTime", seconds / 60);
            list.add(item);
        });
        return reply(0, "ok", list);
    }

    /** The lesson's chat room on the chat server (its stream id), opened when the lesson goes on air. */
    public static String chatRoom(Lesson lesson) {
        return "NBLive" + lesson.id;
    }

    /** The teacher ends the lesson: the room is told, and empties. */
    private Object end(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (!lesson.teacherUid.equals(user.uid)) return reply(403, "only the lesson's teacher ends it", null);
        if (lesson.state != ENDED) {
            tell(lesson, 7, "", null);
            lesson.state = ENDED;
            lesson.endedAt = now();
            lesson.members.clear();
            lesson.hands.clear();
        }
        return reply(0, "ok", null);
    }

    /** The lessons still to come, the soonest first (LivePreviewModel). */
    private Object preview(Map<String, String> params) {
        return reply(0, "ok", comingItems());
    }

    private List<Map<String, Object>> comingItems() {
        List<Lesson> coming = new ArrayList<>();
        for (Lesson lesson : lessons.values()) {
            if (lesson.state == COMING) coming.add(lesson);
        }
        coming.sort((a, b) -> Long.compare(a.preTime, b.preTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson lesson : coming) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("live_id", lesson.id);
            item.put("name", lesson.name);
            item.put("cover_url", lesson.cover);
            item.put("user_name", lesson.teacherName);
            item.put("p_number", lesson.booked.size());
            item.put("appointment_num", lesson.booked.size());
            item.put("live_type", 0);
            item.put("date", date(lesson.preTime, "yyyy-MM-dd"));
            item.put("time", date(lesson.preTime, "HH:mm"));
            item.put("school_name", schoolName(lesson));
            list.add(item);
        }
        return list;
    }

    private Object schoolName(Lesson lesson) {
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(lesson.teacherUid, campus);
        return campus.getOrDefault("schoolName", "");
    }

    /** A lesson's notice as the one asking sees it (WDMLiveAppointmentModel). */
    private Object notice(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(lesson.id));
        data.put("title", lesson.name);
        data.put("remark", lesson.subtitle);
        data.put("cover", lesson.cover);
        data.put("player_id", lesson.teacherUid);
        data.put("player_name", lesson.teacherName);
        data.put("pre_time", lesson.preTime);
        data.put("surplus_time", Math.max(0, lesson.preTime - now()));
        data.put("appointment_num", lesson.booked.size());
        data.put("is_appointment", lesson.booked.contains(user.uid) ? 1 : 0);
        data.put("appointment_shared_url", "https://live.standin/notice/" + lesson.id);
        data.put("share_title", lesson.name);
        data.put("share_subtitle", lesson.subtitle);
        data.put("share_pic", lesson.cover);
        return reply(0, "ok", data);
    }

    /** A user books a coming lesson from its notice, or cancels the booking. */
    private Object book(Accounts.Archive user, Lesson lesson, boolean booking) {
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (booking && lesson.state != COMING) return reply(2, "the lesson is no longer coming", null);
        if (booking) lesson.booked.add(user.uid);
        else lesson.booked.remove(user.uid);
        return reply(0, "ok", null);
    }

    /**
     * The lessons of the campus's teachers that started in the range (seconds) and lasted at least
     * the given minutes; a lesson on air lasts until now.
     */
    private List<Lesson> counted(String schoolId, String from, String to, String minMinutes) {
        long start = parse(from);
        long end = to.isEmpty() ? Long.MAX_VALUE : parse(to);
        List<Lesson> counted = new ArrayList<>();
        for (Lesson lesson : lessons.values()) {
            Map<String, Object> campus = new LinkedHashMap<>();
            backend.organisations.describe(lesson.teacherUid, campus);
            if (lesson.state == COMING || !schoolId.equals(campus.get("schoolId"))) continue;
            if (lesson.startedAt < start || lesson.startedAt > end) continue;
            if (duration(lesson) < parse(minMinutes) * 60L) continue;
            counted.add(lesson);
        }
        return counted;
    }

    private static long duration(Lesson lesson) {
        return (lesson.state == LIVE ? now() : lesson.endedAt) - lesson.startedAt;
    }

    private static String date(long seconds, String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(seconds * 1000));
    }

    /** Each teacher's lessons and minutes (LiveStatisticsModel); no stream is carried, so no traffic. */
    private Object schoolCount(Map<String, String> params) {
        List<Lesson> counted = counted(param(params, "school_id"), param(params, "start_time"),
                param(params, "end_time"), param(params, "live_start_time"));
        Map<String, Map<String, Object>> byTeacher = new LinkedHashMap<>();
        for (Lesson lesson : counted) {
            Map<String, Object> row = byTeacher.computeIfAbsent(lesson.teacherUid, uid -> new LinkedHashMap<>());
            row.put("user_name", lesson.teacherName);
            row.put("live_count", (int) row.getOrDefault("live_count", 0) + 1);
            row.put("duration", (long) row.getOrDefault("duration", 0L) + duration(lesson));
            row.put("minutes", (long) row.get("duration") / 60);
            row.put("user_total_flux", "0MB");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(byTeacher.values()));
        data.put("total_flux", "0MB");
        data.put("total_live_count", counted.size());
        return reply(0, "ok", data);
    }

    /** The lessons themselves, with who watched them (LiveHistoryModel). */
    private Object history(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson lesson : counted(param(params, "SchoolId"), param(params, "StartTime"),
                param(params, "EndTime"), param(params, "LiveStartNum"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("LiveId", lesson.id);
            item.put("UserName", lesson.teacherName);
            item.put("Duration", duration(lesson) / 60);
            item.put("StartTime", date(lesson.startedAt, "HH:mm"));
            item.put("EndTime", lesson.state == LIVE ? "" : date(lesson.endedAt, "HH:mm"));
            item.put("ClientNum", lesson.members.size());
            item.put("TotalWatchNum", lesson.viewers.size());
            item.put("RealDate", date(lesson.startedAt, "yyyy-MM-dd"));
            list.add(item);
        }
        return reply(0, "ok", list);
    }

    /** Exports the lessons of the range asked, as the history lists them (LiveExcelModel): the link serves their rows. */
    private Object export(Map<String, String> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lesson lesson : counted(param(params, "SchoolId"), param(params, "StartTime"),
                param(params, "EndTime"), param(params, "LiveStartNum"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", date(lesson.startedAt, "yyyy-MM-dd"));
            row.put("teacher", lesson.teacherName);
            row.put("name", lesson.name);
            row.put("start", date(lesson.startedAt, "HH:mm"));
            row.put("end", lesson.state == LIVE ? "" : date(lesson.endedAt, "HH:mm"));
            row.put("minutes", duration(lesson) / 60);
            row.put("viewers", lesson.viewers.size());
            rows.add(row);
        }
        String path = "/live/live_export/" + nextExport.getAndIncrement();
        backend.serve(path, p -> rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("excelUrl", "https://api-bgo.example" + path);
        return reply(0, "ok", data);
    }

    /** The room as the one asking sees it (WDMLiveRoomInfoModel): identity 1 is the teacher, 3 a student (nothing here makes one an assistant, 2). */
    private Object roomInfo(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", lesson.id);
        data.put("title", lesson.name);
        data.put("cover", lesson.cover);
        data.put("summary", lesson.subtitle);
        data.put("player_id", lesson.teacherUid);
        data.put("player_name", lesson.teacherName);
        data.put("stream_id", chatRoom(lesson));
        data.put("push_url", "rtmp://live.standin/live/" + lesson.id);
        data.put("play_url", "rtmp://live.standin/live/" + lesson.id);
        data.put("status", lesson.state);
        data.put("identity", lesson.teacherUid.equals(user.uid) ? 1 : 3);
        data.put("user_num", lesson.members.size());
        data.put("reversal_type", lesson.orientation);
        data.put("time", lesson.preTime);
        // the room's clock and its end screen read this as the lesson's start (seconds since 1970; 0 before it starts)
        data.put("real_time", lesson.startedAt);
        data.put("school_id", lesson.schoolId);
        data.put("live_password", lesson.password);
        // what sharing the room carries
        data.put("share_url", "https://live.standin/live/" + lesson.id);
        data.put("share_title", lesson.name);
        data.put("share_subtitle", lesson.subtitle);
        data.put("share_pic", lesson.cover);
        return reply(0, "ok", data);
    }

    /** Whether the user may enter: code 35 asks for the lesson's password first. */
    private Object checkEnter(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (!lesson.password.isEmpty() && !lesson.teacherUid.equals(user.uid)) return reply(35, "password required", null);
        return reply(0, "ok", null);
    }

    private Object checkPassword(Map<String, String> params) {
        Lesson lesson = lesson(params);
        if (lesson == null) return reply(404, "no such lesson", null);
        String given = param(params, "password").isEmpty() ? param(params, "live_password") : param(params, "password");
        return lesson.password.equals(given) ? reply(0, "ok", null) : reply(1, "wrong password", null);
    }

    /** A member enters the room of a lesson on air. */
    private Object join(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (lesson.state == ENDED) return reply(2, "the lesson has ended", null);
        lesson.members.add(user.uid);
        lesson.viewers.add(user.uid);
        lesson.watches.computeIfAbsent(user.uid, uid -> new long[] {now(), 0, 0, 0})[3] = now();
        tell(lesson, 5, String.valueOf(lesson.members.size()), null);
        return reply(0, "ok", null);
    }

    private Object exit(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        lesson.members.remove(user.uid);
        lesson.hands.remove(user.uid);
        long[] watch = lesson.watches.get(user.uid);
        if (watch != null && watch[3] > 0) {
            watch[1] = now();
            watch[2] += watch[1] - watch[3];
            watch[3] = 0;
        }
        tell(lesson, 5, String.valueOf(lesson.members.size()), null);
        return reply(0, "ok", null);
    }

    /** The teacher mutes (status 1) or unmutes one member of the room. */
    private Object mute(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (!lesson.teacherUid.equals(user.uid)) return reply(403, "only the lesson's teacher mutes", null);
        String member = param(params, "user_id");
        if ("1".equals(param(params, "status"))) lesson.muted.add(member);
        else lesson.muted.remove(member);
        return reply(0, "ok", null);
    }

    /** A user as the room shows them (WDMLiveUserInfoModel); no coins, grades or fans are kept here. */
    private Object userInfo(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.archive(param(params, "player_id"));
        if (user == null) return reply(404, "no such user", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_name", user.name);
        data.put("head_image", "");
        data.put("description", "");
        data.put("coin", "0");
        data.put("grade", 0);
        data.put("fans_num", 0);
        data.put("follow", 0);
        return reply(0, "ok", data);
    }

    /**
     * A member of the room as the teacher's popup shows them (JPLivePreUserModel): the campuses they belong to and
     * whether they are muted in this room; no assistants or stars are kept here.
     */
    private Object memberInfo(Map<String, String> params) {
        Lesson lesson = lesson(params);
        Accounts.Archive member = backend.accounts.archive(param(params, "UserId"));
        if (user(params) == null || lesson == null || member == null) return reply(404, "no such member", null);
        List<String> schools = new ArrayList<>();
        for (Map<String, Object> campus : backend.organisations.campuses(member.uid)) schools.add(String.valueOf(campus.get("SchoolId")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", member.uid);
        data.put("dd_user_id", member.uid);
        data.put("live_user_id", member.uid);
        data.put("user_account", member.user.phone);
        data.put("nick_name", member.name);
        data.put("head_image", "");
        data.put("gender", "2".equals(member.sex) ? 1 : 0);
        data.put("school_ids", schools);
        data.put("is_black", lesson.muted.contains(member.uid) ? 1 : 0);
        data.put("is_assist", 0);
        data.put("assistSum", 0);
        data.put("appt", "");
        return reply(0, "ok", data);
    }

    /** A member's comment, kept with the lesson; refused while the room's comments are off or the member is muted. */
    private Object comment(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (lesson.commentsOff || lesson.muted.contains(user.uid)) return reply(3, "comments are off", null);
        lesson.comments.add(user.uid + ": " + param(params, "content"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", param(params, "content"));
        return reply(0, "ok", data);
    }

    /** The teacher turns the room's comments on (status 1) or off. */
    private Object commentStatus(Map<String, String> params) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (!lesson.teacherUid.equals(user.uid)) return reply(403, "only the lesson's teacher sets comments", null);
        lesson.commentsOff = !"1".equals(param(params, "status"));
        tell(lesson, lesson.commentsOff ? 27 : 28, "", null);
        return reply(0, "ok", null);
    }

    /**
     * A watcher raises a hand to speak, or lowers it, while the lesson is on air (a watcher's app enters
     * the room through its chat group only); the data is how many hands are up.
     */
    private Object hand(Map<String, String> params, boolean raised) {
        Accounts.Archive user = user(params);
        Lesson lesson = lesson(params);
        if (user == null || lesson == null) return reply(404, "no such lesson", null);
        if (raised && lesson.state != LIVE) return reply(3, "the lesson is not on air", null);
        if (raised) lesson.hands.add(user.uid);
        else lesson.hands.remove(user.uid);
        tell(lesson, raised ? 21 : 22, "", user);
        return reply(0, "ok", String.valueOf(lesson.hands.size()));
    }

    /** The main live screen's slider (MainFragLiveSliderImageModel): the lessons to come and how many. */
    private Object homeSlider(Map<String, String> params) {
        List<Map<String, Object>> coming = comingItems();
        Map<String, Object> previewData = new LinkedHashMap<>();
        previewData.put("appointment_count", coming.size());
        previewData.put("list", coming);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("preview", previewData);
        return reply(0, "ok", data);
    }

    /**
     * The main live screen's lessons (MainFragLiveDataModel): one group of live lessons (item type 0),
     * those on air first, then those to come, then those given (their playbacks); status_id 1 is on
     * air, 0 to come, 2 given; p_number is who is in the room, who booked, or who watched.
     */
    private Object homeList(Map<String, String> params) {
        List<Map<String, Object>> liveList = new ArrayList<>();
        for (int state : new int[] {LIVE, COMING, ENDED}) {
            for (Lesson lesson : lessons.values()) {
                if (lesson.state != state) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("live_id", lesson.id);
                item.put("name", lesson.name);
                item.put("cover_url", lesson.cover);
                item.put("school_name", schoolName(lesson));
                item.put("p_number", state == LIVE ? lesson.members.size() : state == COMING ? lesson.booked.size() : lesson.viewers.size());
                item.put("status_id", state);
                item.put("live_type", 0);
                liveList.add(item);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (!liveList.isEmpty()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("item_type", 0);
            group.put("liveList", liveList);
            data.add(group);
        }
        return reply(0, "ok", data);
    }

    /** The lessons whose name holds the words searched (LiveSearchResultModel), on air first, then to come, then given. */
    private Object search(Map<String, String> params) {
        if (user(params) == null) return reply(401, "not signed in", null);
        String words = param(params, "name_content");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int state : new int[] {LIVE, COMING, ENDED}) {
            for (Lesson lesson : lessons.values()) {
                if (lesson.state != state || !lesson.name.contains(words)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("live_id", lesson.id);
                item.put("live_title", lesson.name);
                item.put("cover_url", lesson.cover);
                item.put("user_name", lesson.teacherName);
                item.put("school_name", schoolName(lesson));
                item.put("status_id", state);
                item.put("p_number", String.valueOf(state == LIVE ? lesson.members.size() : lesson.viewers.size()));
                item.put("appointment_num", String.valueOf(lesson.booked.size()));
                list.add(item);
            }
        }
        return reply(0, "ok", list);
    }

    /** Each teacher's assistants (user ids), in the order added. */
    private final Map<String, Set<String>> assistants = new LinkedHashMap<>();

    /** The user ids of the teacher's assistants. */
    public List<String> assistants(String teacherUid) {
        synchronized (backend.accounts) {
            return new ArrayList<>(assistants.getOrDefault(teacherUid, Set.of()));
        }
    }

    /** The teacher's assistants as the list shows them (MyTutorList): id is the user id, user_account the phone. */
    private Object assistantList(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : assistants.getOrDefault(user.uid, Set.of())) {
            Accounts.Archive assistant = backend.accounts.archive(uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(uid));
            item.put("nick_name", assistant.name);
            item.put("user_account", assistant.user.phone);
            item.put("head_image", "");
            list.add(item);
        }
        return reply(0, "ok", list);
    }

    /** The teacher adds the account of this phone as an assistant. */
    private Object addAssistant(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        Accounts.User account = backend.accounts.user(param(params, "phone"));
        if (account == null || account.current == null) return reply(1, "no account has this phone", null);
        assistants.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>()).add(account.current.uid);
        return reply(0, "ok", null);
    }

    /** The teacher takes an assistant off. */
    private Object removeAssistant(Map<String, String> params) {
        Accounts.Archive user = user(params);
        if (user == null) return reply(401, "not signed in", null);
        assistants.getOrDefault(user.uid, new LinkedHashSet<>()).remove(param(params, "user_id"));
        return reply(0, "ok", null);
    }
}
