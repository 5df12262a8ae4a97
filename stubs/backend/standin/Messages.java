package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import imserver.ChatServer;

/**
 * The stand-in's side of the message tab and its contacts (com.melnodex.model_message,
 * com.melnodex.model_main's contact screens): who a chat partner is and the contacts of an
 * organisation, read from the accounts, the organisations and the chat server stand-in
 * (imserver.ChatServer), through which the chats themselves go. The students are those of the
 * organisation's campuses (Students); friends come from invitations outside this app (befriend).
 */
public class Messages {

    private final Backend backend;

    Messages(Backend backend) {
        this.backend = backend;
        // a chat partner's name and picture (MsgGroupManager's UserInfoFetcher)
        backend.serve("/v1.0.0/user/queryId", this::queryId);
        // whether a student picked to forward to is in the teacher's campus (MessageRecentConActivity)
        backend.serve("/v1.0.0/educational/courseStudents/Exists", this::sameCampus);
        // and whether a teacher may write to a student in their chat (MsgNGroupActivity's relation check)
        backend.serve("/educational/v2/student/CheckRelation", this::sameCampus);
        // the contacts (MainConstactActivity's tabs and MainSearchConstactActivity)
        backend.serve("/v1.0.0/auth/teacher/mechanism_user_list", this::teachers);
        backend.serve("/educational/v2/class/ListGroup", this::groups);
        backend.serve("/educational/v3/studentAccount/ListStudents", this::students);
        backend.serve("/v1.0.0/user/friend/GetFiendsList", this::friends);
        // a class chat's homework: posting it, its list and who handed it in (com.melnodex.model_message's homework screens)
        backend.serve("/educational/v3/homework/AssignWork", this::assignWork);
        backend.serve("/educational/v3/homework/ListClass", this::listHomework);
        backend.serve("/educational/v3/classLearning/ListClassTable", this::homeworkStatus);
        // one homework's content (HomeworkInfoAct), and the rhythm scores its students got (none: no rhythm
        // practice of a homework is recorded here)
        backend.serve("/educational/v3/homework/HomeWorkDetail", this::homeworkDetail);
        backend.serve("/v1.0.0/teaching/ai/GetMaxHomeWorkScoreByHomeWorkId", p -> signed(p, Collections.singletonMap("scoreData", Collections.emptyList())));
        // a student's handed-in homework (HomeworkDetailsActivity): the teacher's comment with stars, or the homework sent back to redo
        backend.serve("/educational/v3/homework/GetInfo", this::homeworkOfStudent);
        backend.serve("/educational/v3/classLearning/TeacherEvaluation", this::comment);
        backend.serve("/educational/v3/classLearning/Fallback", this::sendBack);
        // a student's learning record of homework (StuSchoolHWRecordAct, the learning record's homework tab)
        backend.serve("/educational/v3/classLearning/StudyProgressOfHomework", this::homeworkRecord);
    }

    /** A class's homework; its students are the members of the class's chat group other than the teacher. */
    static class Homework {
        String HomeworkId, ClassId, TeacherId, StudyContent, HomeworkContent, SendMethods, CloudIds, PackId, PackName;
        int Status, ClassHour, PackNumber;
        long CreateAt;
        final Map<String, Map<String, Object>> handedIn = new LinkedHashMap<>();
    }

    private final Map<String, Homework> homework = new LinkedHashMap<>();
    private final AtomicInteger nextHomework = new AtomicInteger(1);

    /**
     * A student hands the homework in (a text answer). Students hand homework in from their own app, which is
     * not this one, so tests do it here.
     */
    public synchronized void handIn(String homeworkId, String studentId, String content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("HomeworkId", homeworkId);
        // the answer's items, as the student's app sends them (MsgHWCListItemSubModel); here one text item, with the
        // hand-in's time in seconds (HDHwVideoAdp shows it on the handed-in work's row)
        Map<String, Object> item = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        item.put("type", 0);
        item.put("content", content);
        item.put("time", now);
        answer.put("SubmitContent", new com.google.gson.Gson().toJson(Collections.singletonList(item)));
        answer.put("SubmitTime", now);
        homework.get(homeworkId).handedIn.put(studentId, answer);
    }

    /** The homework of a class, newest first. */
    private synchronized List<Homework> homeworkOf(String classId) {
        List<Homework> list = new ArrayList<>();
        for (Homework h : homework.values()) if (h.ClassId.equals(classId)) list.add(0, h);
        return list;
    }

    private List<String> studentsOf(Homework h) {
        List<String> students = new ArrayList<>();
        ChatServer.Group group = ChatServer.get().group(h.ClassId);
        if (group != null) for (String id : group.members) if (!id.equals(h.TeacherId)) students.add(id);
        return students;
    }

    private synchronized Object assignWork(Map<String, String> params) {
        String classId = params.getOrDefault("ClassId", "");
        // a courseware pack's lesson's homework (SClassCourseHWAct) names the lesson's homework items instead of a content
        String packWork = params.getOrDefault("HomeWorkJsonIds", "[]");
        if (classId.isEmpty() || (params.getOrDefault("HomeworkContent", "").isEmpty() && packWork.equals("[]"))) return Backend.reply(1, "class and homework content needed", null);
        Homework h = new Homework();
        h.HomeworkId = "hw" + nextHomework.getAndIncrement();
        h.ClassId = classId;
        h.TeacherId = params.getOrDefault("TeacherId", "");
        h.StudyContent = params.getOrDefault("StudyContent", "");
        h.HomeworkContent = params.getOrDefault("HomeworkContent", "");
        h.SendMethods = params.getOrDefault("SendMethods", "");
        h.CloudIds = params.getOrDefault("CloudIds", "");
        h.Status = (int) Double.parseDouble(params.getOrDefault("Status", "3"));
        h.PackId = params.getOrDefault("PackId", "");
        h.PackName = params.getOrDefault("PackName", "");
        h.ClassHour = (int) Double.parseDouble(params.getOrDefault("ClassHour", "0"));
        h.PackNumber = (int) Double.parseDouble(params.getOrDefault("PackNumber", "0"));
        h.CreateAt = System.currentTimeMillis() / 1000;
        homework.put(h.HomeworkId, h);
        // sent to the class ("group"), the homework reaches the class's chat from its teacher (MsgChatItemModel, type 1100)
        Accounts.Archive teacher = backend.accounts.archive(h.TeacherId);
        if ("group".equals(h.SendMethods) && teacher != null && ChatServer.get().group(classId) != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", teacher.uid);
            user.put("name", teacher.name);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user", user);
            item.put("content", notice(h, 1100, null).get("content"));
            item.put("type", 1100);
            item.put("dataTime", System.currentTimeMillis());
            item.put("id", h.HomeworkId);
            byte[] data = new com.google.gson.Gson().toJson(item).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ChatServer.get().sendOnBehalf(teacher.uid, classId, data);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("HomeworkId", h.HomeworkId);
        return signed(params, data);
    }

    /** MsgHWListModel.DataBean for each homework of the class. */
    private synchronized Object listHomework(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Homework h : homeworkOf(params.getOrDefault("ClassId", ""))) {
            List<String> students = studentsOf(h);
            ChatServer.Group group = ChatServer.get().group(h.ClassId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("HomeworkId", h.HomeworkId);
            item.put("ClassId", h.ClassId);
            item.put("TeacherId", h.TeacherId);
            item.put("Status", h.Status);
            item.put("StudyContent", h.StudyContent);
            item.put("HomeworkContent", h.HomeworkContent);
            item.put("CreateAt", h.CreateAt);
            // the homework tab shows this text (MsgHWFragAdp), not CreateAt
            item.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(h.CreateAt * 1000)));
            item.put("ClassName", group == null ? "" : group.name);
            item.put("SendUserIds", students);
            item.put("YesUserIds", new ArrayList<>(h.handedIn.keySet()));
            students.removeAll(h.handedIn.keySet());
            item.put("NoNumber", students.size());
            list.add(item);
        }
        return signed(params, list);
    }

    /** ClassHWStatusListModel.DataBean for the students who handed the homework in (IsHand 1) or did not (2). */
    private synchronized Object homeworkStatus(Map<String, String> params) {
        Homework h = homework.get(params.getOrDefault("HomeworkId", ""));
        if (h == null) return Backend.reply(1, "no such homework", null);
        boolean handed = "1".equals(params.getOrDefault("IsHand", "").replace(".0", ""));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String student : studentsOf(h)) {
            if (h.handedIn.containsKey(student) != handed) continue;
            Accounts.Archive archive = backend.accounts.archive(student);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("Id", student);
            user.put("Name", archive == null ? "" : archive.name);
            user.put("HeaderImage", "");
            user.put("Sex", archive == null ? "" : archive.sex);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("StudentsId", student);
            row.put("ClassId", h.ClassId);
            row.put("UserInfo", user);
            row.put("Homework", handed ? h.handedIn.get(student) : new LinkedHashMap<>());
            list.add(row);
        }
        return signed(params, list);
    }

    /** NewHomeworkGetInfoModel.DataBean of a homework; without a courseware pack (none is chosen when posting it). */
    private synchronized Object homeworkDetail(Map<String, String> params) {
        Homework h = homework.get(params.getOrDefault("HomeWorkId", ""));
        if (h == null) return Backend.reply(1, "no such homework", null);
        return signed(params, detailOf(h));
    }

    private Map<String, Object> detailOf(Homework h) {
        ChatServer.Group group = ChatServer.get().group(h.ClassId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("homeworkId", h.HomeworkId);
        data.put("className", group == null ? "" : group.name);
        data.put("studyContent", h.StudyContent);
        data.put("homeworkContent", h.HomeworkContent);
        data.put("createAt", h.CreateAt);
        data.put("packId", "");
        data.put("clouIdData", attachments(h));
        return data;
    }

    /** The homework's detail with the student's learning process: what was handed in, and the teacher's comment. */
    private synchronized Object homeworkOfStudent(Map<String, String> params) {
        Homework h = homework.get(params.getOrDefault("HomeWorkId", ""));
        if (h == null) return Backend.reply(1, "no such homework", null);
        Map<String, Object> data = detailOf(h);
        String student = params.getOrDefault("StudentsId", "");
        Map<String, Object> answer = h.handedIn.get(student);
        Map<String, Object> hw = new LinkedHashMap<>();
        Map<String, Object> process = new LinkedHashMap<>();
        process.put("accountId", student);
        if (answer != null) {
            hw.put("submitTime", answer.get("SubmitTime"));
            hw.put("submitContent", answer.get("SubmitContent"));
            hw.put("stuSummitStatus", answer.containsKey("SentBack") ? 2 : 1);
            hw.put("teacherTime", answer.getOrDefault("TeacherTime", 0L));
            hw.put("teacherContent", answer.getOrDefault("TeacherContent", ""));
            process.put("teacherScore", answer.getOrDefault("TeacherScore", 0));
        }
        process.put("homework", hw);
        data.put("homeworkLearningProces", process);
        Accounts.Archive teacher = backend.accounts.archive(h.TeacherId);
        Map<String, Object> teacherUser = new LinkedHashMap<>();
        teacherUser.put("name", teacher == null ? "" : teacher.name);
        teacherUser.put("headerImage", "");
        data.put("teacherUser", teacherUser);
        return signed(params, data);
    }

    /** The chat item the app forwards to the student (MsgChatHWModel): the homework, with the comment when there is one. */
    private Map<String, Object> notice(Homework h, int type, Map<String, Object> answer) {
        ChatServer.Group group = ChatServer.get().group(h.ClassId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("className", group == null ? "" : group.name);
        item.put("classId", h.ClassId);
        item.put("homeworkId", h.HomeworkId);
        item.put("studyContent", h.StudyContent);
        item.put("homeworkContent", h.HomeworkContent);
        item.put("packId", h.PackId);
        item.put("packName", h.PackName);
        item.put("packNumber", h.PackNumber);
        item.put("classHour", h.ClassHour);
        if (answer != null) {
            item.put("comment", answer.get("TeacherContent"));
            item.put("starCount", answer.get("TeacherScore"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", new com.google.gson.Gson().toJson(item));
        data.put("To_Account", answer == null ? "" : answer.get("StudentId"));
        data.put("type", type);
        return data;
    }

    private synchronized Object comment(Map<String, String> params) {
        Homework h = homework.get(params.getOrDefault("HomeworkId", ""));
        String student = params.getOrDefault("StudentsId", "");
        if (h == null || !h.handedIn.containsKey(student)) return Backend.reply(1, "nothing handed in", null);
        if (params.getOrDefault("TeacherContent", "").isEmpty()) return Backend.reply(1, "comment needed", null);
        Map<String, Object> answer = h.handedIn.get(student);
        answer.put("StudentId", student);
        answer.put("TeacherContent", params.get("TeacherContent"));
        answer.put("TeacherScore", (int) Double.parseDouble(params.getOrDefault("TeacherScore", "0")));
        answer.put("TeacherTime", System.currentTimeMillis() / 1000);
        return signed(params, notice(h, 1102, answer));
    }

    private synchronized Object sendBack(Map<String, String> params) {
        Homework h = homework.get(params.getOrDefault("HomeWorkId", ""));
        String student = params.getOrDefault("StudentsId", "");
        if (h == null || !h.handedIn.containsKey(student)) return Backend.reply(1, "nothing handed in", null);
        Map<String, Object> answer = h.handedIn.get(student);
        answer.put("StudentId", student);
        answer.put("SentBack", true);
        return signed(params, notice(h, 1100, answer));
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

    /** The students of the organisation's campuses (MainStuInfoModel: Id is the student's user, the chat partner). */
    private Object students(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Students.Student s : backend.students.ofMechanism(params.getOrDefault("MechanismId", ""))) {
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("Id", s.UserId);
            student.put("Name", s.UserName);
            student.put("Phone", s.User.Phone);
            student.put("Sex", s.Sex);
            student.put("Birthday", s.BirthDate);
            student.put("Status", s.User.Status);
            list.add(student);
        }
        return signed(params, list);
    }

    private final Map<String, Set<String>> friends = new LinkedHashMap<>();

    /**
     * Makes two users friends. Friends come from a sign-up on the invitation page, on the web and not in
     * this app, so tests make them here.
     */
    public synchronized void befriend(String userId, String friendId) {
        friends.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(friendId);
        friends.computeIfAbsent(friendId, k -> new LinkedHashSet<>()).add(userId);
    }

    private synchronized List<String> friendsOf(String userId) {
        return new ArrayList<>(friends.getOrDefault(userId, Collections.emptySet()));
    }

    /** The user's friends (ConstactFriendModel). */
    private Object friends(Map<String, String> params) {
        List<String> ids = friendsOf(params.getOrDefault("UserId", ""));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (backend.accounts) {
            for (String id : ids) {
                Accounts.Archive archive = backend.accounts.archive(id);
                if (archive == null) continue;
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("UserId", archive.uid);
                friend.put("HeaderImage", "");
                friend.put("Name", archive.name);
                friend.put("Status", archive.user.status);
                list.add(friend);
            }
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
        user.put("Phone", archive.user.phone);
        // the grade the chat items carry: a campus's teacher, else a campus's student, else none known
        synchronized (backend.accounts) {
            boolean teaches = !backend.organisations.campuses(archive.uid).isEmpty();
            user.put("Identity", teaches ? "teacher" : backend.students.isStudent(archive.uid) ? "student" : "");
            // a teacher's campus, which the chat partner's card shows (UserInfoPopup)
            Map<String, Object> place = new LinkedHashMap<>();
            backend.organisations.describe(archive.uid, place);
            user.put("SchoolName", place.getOrDefault("schoolName", ""));
            user.put("MechanismNickName", place.getOrDefault("mechanismNickName", ""));
        }
        return Backend.reply(0, "ok", user);
    }

    /** isOK: whether the student (StudentId) is a student of one of the teacher's (TeacherId) campuses. */
    private Object sameCampus(Map<String, String> params) {
        boolean same = false;
        synchronized (backend.accounts) {
            for (Map<String, Object> campus : backend.organisations.campuses(params.getOrDefault("TeacherId", ""))) {
                same |= backend.students.student((String) campus.get("SchoolId"), params.getOrDefault("StudentId", "")) != null;
            }
        }
        return signed(params, Collections.singletonMap("isOK", same));
    }

    /**
     * The homework one teacher (TeacherId) gave a student (StudentsId), as MineHwListModel.DataBean, newest first,
     * twenty after the one named PageId; Homework tells whether the student handed it in (StuSummitStatus 1).
     */
    synchronized Object studentHomework(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        String student = params.getOrDefault("StudentsId", "");
        List<Homework> all = new ArrayList<>(homework.values());
        java.util.Collections.reverse(all);
        boolean after = params.getOrDefault("PageId", "").isEmpty();
        for (Homework h : all) {
            if (!after) {
                after = h.HomeworkId.equals(params.get("PageId"));
                continue;
            }
            if (list.size() == 20 || !h.TeacherId.equals(params.get("TeacherId")) || !studentsOf(h).contains(student)) continue;
            ChatServer.Group group = ChatServer.get().group(h.ClassId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("HomeworkId", h.HomeworkId);
            item.put("ClassId", h.ClassId);
            item.put("TeacherId", h.TeacherId);
            item.put("ClassName", group == null ? "" : group.name);
            item.put("StudyContent", h.StudyContent);
            item.put("HomeworkContent", h.HomeworkContent);
            item.put("CreateAt", h.CreateAt);
            Map<String, Object> answer = new LinkedHashMap<>(h.handedIn.getOrDefault(student, Collections.emptyMap()));
            answer.put("HomeworkId", h.HomeworkId);
            answer.put("StuSummitStatus", h.handedIn.containsKey(student) ? 1 : 0);
            item.put("Homework", answer);
            list.add(item);
        }
        return signed(params, list);
    }

    /**
     * A student's learning record of homework (StudyProgressModel.DataBean): a record (Status 4) for each homework
     * the student (StudentsId) handed in, newest first, twenty after the record named PageId; HandHomeworkNum
     * counts them all.
     */
    private synchronized Object homeworkRecord(Map<String, String> params) {
        String student = params.getOrDefault("StudentsId", "");
        List<Homework> all = new ArrayList<>(homework.values());
        java.util.Collections.reverse(all);
        List<Map<String, Object>> list = new ArrayList<>();
        int handed = 0;
        boolean after = params.getOrDefault("PageId", "").isEmpty();
        for (Homework h : all) {
            Map<String, Object> answer = h.handedIn.get(student);
            if (answer == null) continue;
            handed++;
            String id = "record-" + h.HomeworkId;
            if (!after) {
                after = id.equals(params.get("PageId"));
                continue;
            }
            if (list.size() == 20) continue;
            Map<String, Object> hw = new LinkedHashMap<>();
            hw.put("HomeworkId", h.HomeworkId);
            hw.put("SubmitContent", answer.get("SubmitContent"));
            hw.put("SubmitTime", answer.get("SubmitTime"));
            hw.put("TeacherContent", answer.getOrDefault("TeacherContent", ""));
            hw.put("TeacherTime", answer.getOrDefault("TeacherTime", 0L));
            ChatServer.Group group = ChatServer.get().group(h.ClassId);
            Accounts.Archive teacher = backend.accounts.archive(h.TeacherId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", id);
            item.put("StudentsId", student);
            item.put("AccountId", params.getOrDefault("AccountId", ""));
            item.put("ClassId", h.ClassId);
            item.put("ClassName", group == null ? "" : group.name);
            item.put("Status", 4);
            item.put("TeacherId", h.TeacherId);
            item.put("TeacherName", teacher == null ? "" : teacher.name);
            item.put("CreateAt", answer.get("SubmitTime"));
            item.put("TeacherScore", answer.getOrDefault("TeacherScore", 0));
            item.put("Homework", hw);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ClassAwayNum", 0);
        data.put("HandHomeworkNum", handed);
        data.put("List", list);
        return signed(params, data);
    }

    /** The homework's attachments: the files of the teacher's file box whose ids the homework form sent (CloudIds). */
    private List<Map<String, Object>> attachments(Homework h) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : h.CloudIds.replaceAll("[\\[\\]\" ]", "").split(",")) {
            Map<String, Object> f = id.isEmpty() ? null : backend.stock.cloudFile(id);
            if (f == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("_id", f.get("_id"));
            item.put("name", f.get("Name"));
            item.put("url", f.get("Url"));
            item.put("fileType", f.get("FileType"));
            item.put("fileSize", f.get("FileSize"));
            list.add(item);
        }
        return list;
    }
}
