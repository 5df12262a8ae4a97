package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's student records of the campuses: the students a campus admitted, in memory, with
 * the educational API's field names (success code 0, names as com.melnodex.modulestu's models have
 * them).
 */
public class Students {

    /** Rows a list page holds. */
    static final int PAGE = 20;

    /** The user behind a student (StuListModel.DataBean.UserBean); Status 1 once the user signed up. */
    public static class User {
        public String Id = "";
        public String Name = "";
        public String Phone = "";
        public String Sex = "";
        public String Birthday = "";
        public int Status;
    }

    /** A campus's student (StuListModel.DataBean). */
    public static class Student {
        public String Id = "";
        public String SchoolId = "";
        public String UserId = "";
        public String UserName = "";
        public String Sex = "";
        public String BirthDate = "";
        public String Remark = "";
        public String CreateAt = "";
        public Integer UserCount = 0;
        public Integer StarNumberTotal = 0;
        public List<Object> Account = new ArrayList<>();
        public User User = new User();
    }

    /** A thing a campus's students buy with stars (StarGoodsBean.DataBean). */
    public static class Goods {
        public String SchoolId = "";
        public String StarGoodsId = "";
        public String StarGoodsName = "";
        public Integer StarGoodsMoney = 0;
        /** how many times it was bought */
        public Integer StarGoodsNumber = 0;
        /** 1 offered to the students, 0 put away */
        public transient int isShow = 1;
    }

    /** One change of a student's stars (the log's StuListModel.DataBean of mcom.jduo). */
    public static class StarLog {
        String Id = "";
        String SchoolId = "";
        String UserId = "";
        /** 1 taken, 2 given by hand (3 live, 4 class, 5 homework come from the lessons) */
        public String StarType = "";
        public Integer Number = 0;
        String TUserId = "";
        String TUserName = "";
        public String TComment = "";
        String StarGoodsId = "";
        String StarGoodsName = "";
        Long CreateAt = 0L;
        String CreateAts = "";
    }

    /** A campus's class (NewClassListModel.DataBean). */
    static class Klass {
        String Id = "";
        String MechanismId = "";
        String SchoolId = "";
        String Category = "";
        String CourseType = "";
        String ClassCode = "";
        String Name = "";
        Integer ClassLevel = 0;
        int StudentsNumber;
        String TeacherId = "";
        String CreateAT = "";
        Map<String, String> Teacher = new LinkedHashMap<>();
        List<String> ConsultantIds = new ArrayList<>();
        List<Map<String, String>> ConsultantArr = new ArrayList<>();
        String CourseId = "";
        String ClassCycle = "";
        String ClassCycleName = "";
        String AgeRange = "";
        /** the users of the class's students */
        transient List<String> studentIds = new ArrayList<>();
    }

    private final Backend backend;
    private final Map<String, Klass> classes = new LinkedHashMap<>();
    private final List<StarLog> starLogs = new ArrayList<>();
    /** The code last sent to a phone before stars are taken */
    private final Map<String, String> starCodes = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();
    private final Map<String, Student> students = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Campuses that ask for an SMS code before stars are taken */
    private final List<String> starSms = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    Students(Backend backend) {
        this.backend = backend;
        serve("/educational/v4/studentAccount/ListSchool", this::listSchool);
        // a lead's recommender (AddClueAct, ClueInputInfoAct): the organisation's students under this phone
        serve("/v1.0.0/user/students/CheckStudentBelongMechanism", p -> {
            for (Student s : ofMechanism(param(p, "MechanismId"))) {
                if (!s.User.Phone.equals(param(p, "Phone"))) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Status", s.User.Status);
                data.put("Id", s.UserId);
                data.put("Name", s.UserName);
                data.put("Phone", s.User.Phone);
                data.put("Sex", s.Sex);
                data.put("Birthday", s.BirthDate);
                return Backend.reply(0, "ok", data);
            }
            return Backend.reply(1, "该账号不是本机构的学员", null);
        });
        serve("/educational/v4/studentAccount/ListMechanismStudent", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Student s : ofMechanism(param(p, "MechanismId"))) {
                if (!s.User.Phone.equals(param(p, "phone"))) continue;
                Organisations.School school = backend.organisations.school(s.SchoolId);
                Organisations.Mechanism mechanism = backend.organisations.mechanism(school.mechanism_id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Status", s.User.Status);
                row.put("Id", s.Id);
                row.put("SchoolId", s.SchoolId);
                row.put("SchoolName", school.name);
                row.put("UserId", s.UserId);
                row.put("UserName", s.UserName);
                row.put("MechanismId", school.mechanism_id);
                row.put("MechanismName", mechanism.name);
                row.put("MechanismNickName", mechanism.nickname);
                rows.add(row);
            }
            return Backend.reply(0, "ok", rows);
        });
        // no channel partner joins a campus here: the filter offers none
        serve("/v1.0.0/organization/cp/GetJoinCpWithSchool", backend.sales::joinedCps);
        serve("/educational/v2/studentAccount/ExportUserSign", this::export);
        serve("/educational/v3/class/add", this::addClass);
        serve("/educational/v2/class/list", this::listClasses);
        serve("/educational/v2/class/get_detail", this::classDetail);
        // the class list's search (SClassSearchAct): the campus's classes whose name holds Str
        serve("/educational/v3/class/SearchClass", p -> {
            List<Klass> found = new ArrayList<>();
            for (Klass k : classes.values()) {
                if (k.SchoolId.equals(param(p, "SchoolId")) && k.Name.contains(param(p, "Str"))) found.add(k);
            }
            return Backend.reply(0, "ok", found);
        });
        // the class settings page (SClassSettingActivity): its name (checked within the campus first), teacher and consultant
        serve("/educational/v2/class/check_name", this::checkClassName);
        // a class's code (ClassCodeDialog): none sent asks for a free one, one sent is checked within the campus
        serve("/educational/v3/class/ClassCode", this::classCode);
        serve("/educational/v2/class/update_name", p -> withClass(p, k -> k.Name = param(p, "name")));
        serve("/educational/v2/class/update_teacher", p -> withClass(p, k -> {
            k.TeacherId = param(p, "teacher_id");
            k.Teacher.put("Id", k.TeacherId);
            k.Teacher.put("Name", userName(k.TeacherId));
        }));
        serve("/educational/v2/class/update_consultant", p -> withClass(p, k -> {
            k.ConsultantIds = List.of(param(p, "consultant_id"));
            k.ConsultantArr = List.of(Map.of("Id", param(p, "consultant_id"), "Name", userName(param(p, "consultant_id"))));
        }));
        serve("/educational/v2/ClassTimeTable/StartClass", this::startLesson);
        serve("/educational/v2/studentAccount/ListClass", this::classStudents);
        serve("/educational/v2/studentAccount/ListSchoolCategory", this::unplacedStudents);
        serve("/educational/v3/studentAccount/UpdateJoinClass", p -> moveStudent(p, true));
        serve("/educational/v4/studentAccount/UpdateOutClass", p -> moveStudent(p, false));
        serve("/educational/v4/studentAccount/ListSchoolOrder", this::listOrders);
        serve("/recruit/clue/CluesAssociateOrder", this::linkOrder);
        serve("/educational/v3/ClassTimeTable/Add", this::addLessons);
        serve("/educational/v2/ClassTimeTable/Verify", this::verifyLessons);
        serve("/v1.0.0/public/configDb/Get", p -> configs.containsKey(param(p, "Key"))
                ? Backend.reply(0, "ok", configs.get(param(p, "Key"))) : Backend.reply(1, "no such setting", null));
        serve("/educational/v2/ClassTimeTable/Query", this::lessons);
        // a lesson moved to another day, time or room (SChangeCourseScheduleActivity)
        serve("/educational/v2/ClassTimeTable/Update", this::moveLesson);
        serve("/educational/v3/homework/ListStudent", this::lessonStudents);
        serve("/educational/v2/ClassTimeTable/Today", this::todaysLessons);
        // the campus's lessons of the day (Date), by start, which a lead may sit in on (ResetClueStatusAct's "YxGjSt")
        serve("/educational/v2/ClassTimeTable/TodaySchoolCourse", p -> {
            List<Lesson> found = new ArrayList<>();
            for (Lesson lesson : lessons) {
                if (lesson.schoolId.equals(param(p, "SchoolId")) && lesson.date.equals(param(p, "Date"))) found.add(lesson);
            }
            found.sort((a, b) -> Long.compare(a.startTime, b.startTime));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Lesson lesson : found) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", lesson.id);
                row.put("ClassId", lesson.classId);
                row.put("ClassName", lesson.className);
                row.put("ClassRoomId", lesson.classRoomId);
                row.put("SchoolId", lesson.schoolId);
                row.put("Category", lesson.category);
                row.put("CourseType", lesson.courseType);
                row.put("Date", lesson.date);
                row.put("StartTime", lesson.startTime);
                row.put("EndTime", lesson.endTime);
                row.put("TeacherId", lesson.teacherId);
                row.put("TeacherName", lesson.teacherName);
                row.put("Status", lesson.status);
                rows.add(row);
            }
            return Backend.reply(0, "ok", rows);
        });
        serve("/educational/v2/StudentStar/ListSchool", this::starRanking);
        serve("/educational/v2/StudentStar/ListGoods", this::listGoods);
        serve("/educational/v2/StudentStar/AddGoods", this::saveGoods);
        serve("/educational/v2/StudentStar/SetIsShow", this::showGoods);
        serve("/educational/v2/StudentStar/DelGoods", p -> goods.remove(param(p, "StarGoodsId")) == null
                ? Backend.reply(1, "no such goods", null) : Backend.reply(0, "ok", null));
        serve("/v1.0.0/organization/school/GetStarSmsStatus", this::starSmsStatus);
        serve("/educational/v2/StudentStar/Increase", p -> changeStars(p, "2"));
        serve("/educational/v2/StudentStar/Reduce", p -> changeStars(p, "1"));
        serve("/educational/v2/StudentStar/ReduceSms", this::starCode);
        serve("/educational/v2/StudentStar/ListLog", this::starLog);
        serve("/educational/v2/StudentStar/ListGoodsUser", this::goodsUsers);
        serve("/educational/v2/studentAccount/Get", this::studentInfo);
        serve("/educational/v2/studentAccount/GetUserSchoolStatus", this::studentInfo);
        // the courses a student signed up for (the file's course cards), with the classes of each the student is in
        serve("/educational/v4/studentAccount/ListSchoolStudent", this::studentCourses);
        serve("/educational/v2/studentAccount/DeleteStudent", this::deleteStudent);
        serve("/educational/v2/studentAccount/UpdateJoinSchoolTime", p -> edit(p, "SchoolId", "UserId", s -> s.CreateAt = param(p, "JoinSchoolTime")));
        serve("/educational/v2/studentAccount/UpdateRemark", p -> edit(p, "school_id", "user_id", s -> s.Remark = param(p, "remark")));
        serve("/educational/v2/studentAccount/UpdateUserName", p -> edit(p, "SchoolId", "UserId", s -> {
            s.UserName = param(p, "UserName");
            s.Sex = param(p, "Sex");
            s.BirthDate = param(p, "BirthDate");
        }));
        serve("/v1.0.0/organization/school/UpdateStarSmsStatus", this::updateStarSms);
        serve("/user/newidentity/getIdentityList", this::identities);
        serve("/v1.0.0/organization/school/UserSchoolQrCode", this::joinCode);
        serve("/v1.0.0/educational/joinSchool/NoHandle", p -> {
            int pending = 0;
            for (Application application : applications) {
                if (application.SchoolId.equals(param(p, "schoolId")) && application.Status.equals("0")) pending++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("NewsCount", pending);
            return Backend.reply(0, "ok", data);
        });
        serve("/v1.0.0/educational/joinSchool/GetJoinSchoolList", this::listApplications);
        serve("/v1.0.0/educational/joinSchool/RefuseJoinSchool", this::refuseApplication);
        serve("/educational/v4/homework/EndClass", this::endLesson);
        serve("/educational/v4/stuAttendRecord/GetList", this::makeups);
        serve("/educational/v3/classLearning/StudyProgressOfReduceHours", this::learnRecords);
        serve("/educational/v3/classLearning/DataInit", this::resetProgress);
        serve("/educational/v4/stuAttendRecord/AddRemedialData", this::dealWithMakeup);
        serve("/educational/v4/saQuitApply/AddApply", this::applyRefund);
        serve("/app_get_class_performance", p -> Backend.reply(0, "ok", performanceItems()));
    }

    /**
     * What a lesson's students are scored on when it ends (HWPerformanceParaModel), up to three stars each: the platform sets
     * them and nothing in the app names them, so a fixed list. The path is the stand-in's own name: the code names none.
     */
    private static List<Map<String, Object>> performanceItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String name : new String[] {"Focus", "Practice"}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", name.toLowerCase());
            item.put("Name", name);
            item.put("MaxScore", 3);
            items.add(item);
        }
        return items;
    }

    // ---- adding a student ----

    /** A student's application to join a campus (SApplyForListModel.DataBean); Status "0" until handled, "2" refused. */
    public static class Application {
        public String _id = "";
        String SchoolId = "";
        String StudentName = "";
        String StudentPhone = "";
        String CreateAt = "";
        public String Status = "0";
        String TeacherId = "";
        String TeacherName = "";
    }

    private final List<Application> applications = new ArrayList<>();

    /** A student applies to join the campus, as the campus's join code lets them (from the student's own app). */
    public Application applyToJoin(String schoolId, String name, String phone) {
        synchronized (backend.accounts) {
            Application application = new Application();
            application._id = "j" + nextId.getAndIncrement();
            application.SchoolId = schoolId;
            application.StudentName = name;
            application.StudentPhone = phone;
            application.CreateAt = Accounts.now();
            applications.add(application);
            return application;
        }
    }

    /** The campus's applications, newest first. */
    private Object listApplications(Map<String, String> params) {
        List<Application> found = new ArrayList<>();
        for (Application application : applications) {
            if (application.SchoolId.equals(param(params, "schoolId"))) found.add(0, application);
        }
        return Backend.reply(0, "ok", found);
    }

    /** Refuses a pending application in the name of the signed-in teacher. */
    private Object refuseApplication(Map<String, String> params) {
        for (Application application : applications) {
            if (!application._id.equals(param(params, "Id"))) continue;
            if (!application.Status.equals("0")) return Backend.reply(1, "the application is handled", null);
            application.Status = "2";
            application.TeacherId = param(params, "TeacherId");
            application.TeacherName = backend.accounts.signedIn(param(params, "token")).name;
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such application", null);
    }

    /** The people filed under the phone's account (NewUserDataBean's names); 20002 for a phone with none. */
    private Object identities(Map<String, String> params) {
        Accounts.User user = backend.accounts.user(param(params, "phone"));
        if (user == null) return Backend.reply(20002, "not registered", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Accounts.Archive archive : user.archives) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", archive.uid);
            item.put("uid", archive.uid);
            item.put("name", archive.name);
            item.put("sex", archive.sex);
            item.put("birthday", archive.birthday);
            item.put("phone", user.phone);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("regStatus", user.status == 1 ? "1" : "0");
        data.put("list", list);
        return Backend.reply(200, "ok", data);
    }

    /** The campus's join code: a link that names the campus and the teacher who shares it. */
    private Object joinCode(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        if (schoolId.isEmpty()) return Backend.reply(1, "SchoolId is missing", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "https://api-bgo.example/join?schoolId=" + schoolId + "&teacherId=" + param(params, "TeacherId"));
        return Backend.reply(0, "ok", data);
    }

    /** Serves under the accounts' lock, as Organisations does: every reply checks the token. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
                return endpoint.apply(params);
            }
        });
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static long number(Map<String, String> params, String key) {
        try {
            return Long.parseLong(param(params, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Admits a student to the campus, as the sign-up of a student does; the student. */
    public Student admit(String schoolId, String name, String phone, String sex) {
        synchronized (backend.accounts) {
            Student student = new Student();
            student.Id = "s" + nextId.getAndIncrement();
            student.SchoolId = schoolId;
            student.UserName = name;
            student.Sex = sex;
            student.CreateAt = Accounts.now();
            Accounts.User account = backend.accounts.user(phone);
            student.User.Id = account == null ? "u" + student.Id : account.newUserId;
            student.User.Status = account == null ? 0 : 1;
            student.UserId = student.User.Id;
            student.User.Name = name;
            student.User.Phone = phone;
            student.User.Sex = sex;
            students.put(student.Id, student);
            return student;
        }
    }

    /** The time a student joined, in seconds. */
    private static long joined(Student student) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(student.CreateAt).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A page of the campus's students under the filter. PageId is the first row of the page shown
     * before: the next page starts a page after it. The rows carry the count under the filter.
     */
    private Object listSchool(Map<String, String> params) {
        List<Student> found = filtered(params);
        int from = 0;
        String pageId = param(params, "PageId");
        if (!pageId.isEmpty()) {
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).Id.equals(pageId)) from = i + PAGE;
            }
        }
        List<Student> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size())));
        for (Student s : page) s.UserCount = found.size();
        return Backend.reply(0, "ok", page);
    }

    /**
     * The campus's students under the list's filter, newest first: UserName a part of the name or
     * phone; UserStatus 1 those not signed up (2 lost and 3 stopped: none is marked so here);
     * Status 1 those in no class (2 and 3: in classes) and MoneyStatus 1-3 (by what they paid for
     * courses): none here; TimeStatus 1 those who joined between StartTime and EndTime.
     */
    private List<Student> filtered(Map<String, String> params) {
        String schoolId = param(params, "schoolId");
        long userStatus = number(params, "UserStatus");
        long timeStatus = number(params, "TimeStatus");
        String name = param(params, "UserName");
        List<Student> found = new ArrayList<>();
        for (Student s : students.values()) {
            if (!s.SchoolId.equals(schoolId)) continue;
            if (!s.UserName.contains(name) && !s.User.Phone.contains(name)) continue;
            // no student is marked lost (2) or stopped (3), put in a class or charged a course here
            if (userStatus > 1 || userStatus == 1 && s.User.Status == 1) continue;
            if (number(params, "Status") > 1 || number(params, "MoneyStatus") > 0) continue;
            if (timeStatus == 1 && (joined(s) < number(params, "StartTime") || joined(s) > number(params, "EndTime"))) continue;
            found.add(s);
        }
        Collections.reverse(found);
        return found;
    }

    /** Exports the students under the filter: the link serves their rows. */
    private Object export(Map<String, String> params) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Student s : filtered(params)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", s.UserName);
            row.put("phone", s.User.Phone);
            row.put("joined", s.CreateAt);
            rows.add(row);
        }
        String path = "/educational/v2/studentAccount/ExportUserSign/" + nextId.getAndIncrement();
        backend.serve(path, p -> rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("excelUrl", "https://api-bgo.example" + path);
        return Backend.reply(0, "ok", data);
    }

    // ---- stars ----

    /**
     * The campus's students by their stars, most first (ties by age of record), those whose name
     * holds UserName. PageId and StarNumberTotal are the last row shown: the page after it.
     */
    private Object starRanking(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        String name = param(params, "UserName");
        List<Student> found = new ArrayList<>();
        for (Student s : students.values()) {
            if (s.SchoolId.equals(schoolId) && s.UserName.contains(name)) found.add(s);
        }
        found.sort((a, b) -> b.StarNumberTotal - a.StarNumberTotal);
        int from = 0;
        String pageId = param(params, "PageId");
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).Id.equals(pageId)) from = i + 1;
        }
        return Backend.reply(0, "ok", found.subList(from, Math.min(from + PAGE, found.size())));
    }

    /** The campus's goods that are offered (IsShow 1) or put away (IsShow 0), oldest first. */
    private Object listGoods(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        long isShow = number(params, "IsShow");
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.SchoolId.equals(schoolId) && g.isShow == isShow) list.add(g);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Adds goods, or renames and reprices the goods of StarGoodsId. */
    private Object saveGoods(Map<String, String> params) {
        String name = param(params, "StarGoodsName");
        long price = number(params, "StarGoodsMoney");
        if (name.isEmpty() || price <= 0) return Backend.reply(1, "name and price needed", null);
        String id = param(params, "StarGoodsId");
        Goods g = id.isEmpty() ? new Goods() : goods.get(id);
        if (g == null) return Backend.reply(1, "no such goods", null);
        if (id.isEmpty()) {
            g.StarGoodsId = "g" + nextId.getAndIncrement();
            g.SchoolId = param(params, "SchoolId");
            goods.put(g.StarGoodsId, g);
        }
        g.StarGoodsName = name;
        g.StarGoodsMoney = (int) price;
        return Backend.reply(0, "ok", null);
    }

    private Object showGoods(Map<String, String> params) {
        Goods g = goods.get(param(params, "StarGoodsId"));
        if (g == null) return Backend.reply(1, "no such goods", null);
        g.isShow = (int) number(params, "IsShow");
        return Backend.reply(0, "ok", null);
    }

    private Object starSmsStatus(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsStarSms", starSms.contains(param(params, "SchoolId")) ? 1 : 0);
        return Backend.reply(0, "ok", data);
    }

    private Object updateStarSms(Map<String, String> params) {
        String schoolId = param(params, "SchoolId");
        starSms.remove(schoolId);
        if (number(params, "IsStarSms") == 1) starSms.add(schoolId);
        return Backend.reply(0, "ok", null);
    }

    /** Whether the campus asks for an SMS code before stars are taken (what the settings switch set). */
    public boolean starSms(String schoolId) {
        synchronized (backend.accounts) {
            return starSms.contains(schoolId);
        }
    }

    /** The campus's goods by name, or null. */
    public Goods goods(String schoolId, String name) {
        synchronized (backend.accounts) {
            for (Goods g : goods.values()) {
                if (g.SchoolId.equals(schoolId) && g.StarGoodsName.equals(name)) return g;
            }
            return null;
        }
    }

    /** The campus's student whose user is userId, or null. */
    private Student byUser(String schoolId, String userId) {
        for (Student s : students.values()) {
            if (s.SchoolId.equals(schoolId) && s.User.Id.equals(userId)) return s;
        }
        return null;
    }

    /**
     * Gives (type 2) or takes (type 1) Number stars; taking them for goods buys the goods. Where
     * the campus asks for it, taking needs the code last sent to the student's phone.
     */
    private Object changeStars(Map<String, String> params, String type) {
        Student student = byUser(param(params, "SchoolId"), param(params, "UserId"));
        if (student == null) return Backend.reply(1, "no such student", null);
        int number = (int) number(params, "Number");
        if (number <= 0) return Backend.reply(1, "the number must be above 0", null);
        if (type.equals("1")) {
            if (starSms.contains(student.SchoolId) && !param(params, "SmsCode").equals(starCodes.get(param(params, "Phone")))) {
                return Backend.reply(1, "verification code is wrong", null);
            }
            if (number > student.StarNumberTotal) return Backend.reply(1, "not enough stars", null);
        }
        StarLog log = new StarLog();
        log.Id = "l" + nextId.getAndIncrement();
        log.SchoolId = student.SchoolId;
        log.UserId = student.User.Id;
        log.StarType = type;
        log.Number = number;
        log.TUserId = param(params, "TUserId");
        log.TUserName = param(params, "TUserName");
        log.TComment = param(params, "TComment");
        Goods bought = goods.get(param(params, "StarGoodsId"));
        if (type.equals("1") && bought != null) {
            log.StarGoodsId = bought.StarGoodsId;
            log.StarGoodsName = bought.StarGoodsName;
            bought.StarGoodsNumber++;
        }
        log.CreateAt = System.currentTimeMillis() / 1000;
        log.CreateAts = Accounts.now();
        starLogs.add(0, log);
        student.StarNumberTotal += type.equals("1") ? -number : number;
        return Backend.reply(0, "ok", null);
    }

    /** Sends (prints) the code that taking stars from the phone's student asks for. */
    private Object starCode(Map<String, String> params) {
        String phone = param(params, "Phone");
        if (phone.isEmpty()) return Backend.reply(1, "phone is missing", null);
        String code = String.format("%06d", random.nextInt(1000000));
        starCodes.put(phone, code);
        Backend.log("sms code for " + phone + ": " + code);
        return Backend.reply(0, "ok", null);
    }

    /** The student's star changes of StarType, newest first; PageId is the first of the page before. */
    private Object starLog(Map<String, String> params) {
        List<StarLog> found = new ArrayList<>();
        for (StarLog log : starLogs) {
            if (log.SchoolId.equals(param(params, "SchoolId")) && log.UserId.equals(param(params, "UserId"))
                    && log.StarType.equals(param(params, "StarType"))) found.add(log);
        }
        int from = 0;
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).Id.equals(param(params, "PageId"))) from = i + PAGE;
        }
        return Backend.reply(0, "ok", found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size())));
    }

    /** Who bought the goods with stars, newest first; PageId is the last one shown. */
    private Object goodsUsers(Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (StarLog log : starLogs) {
            if (!log.StarGoodsId.isEmpty() && log.StarGoodsId.equals(param(params, "StarGoodsId"))) {
                Student student = byUser(log.SchoolId, log.UserId);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("Id", log.Id);
                user.put("Name", student == null ? "" : student.UserName);
                user.put("Phone", student == null ? "" : student.User.Phone);
                user.put("CreateAtStr", log.CreateAts);
                found.add(user);
            }
        }
        int from = 0;
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i).get("Id").equals(param(params, "PageId"))) from = i + 1;
        }
        return Backend.reply(0, "ok", found.subList(from, Math.min(from + PAGE, found.size())));
    }

    /** The student's record (StuSchoolStatusModel) with the stars by kind (StuInfoModel). */
    private Object studentInfo(Map<String, String> params) {
        Student student = byUser(param(params, "SchoolId"), param(params, "UserId"));
        if (student == null) return Backend.reply(1, "no such student", null);
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (StarLog log : starLogs) {
            if (log.SchoolId.equals(student.SchoolId) && log.UserId.equals(student.User.Id)) byType.merge(log.StarType, log.Number, Integer::sum);
        }
        List<Map<String, Object>> arr = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("TypeId", e.getKey());
            item.put("Number", e.getValue());
            arr.add(item);
        }
        com.google.gson.JsonObject data = new com.google.gson.Gson().toJsonTree(student).getAsJsonObject();
        data.add("StarNumberArr", new com.google.gson.Gson().toJsonTree(arr));
        return Backend.reply(0, "ok", data);
    }

    /** The student's star changes, newest first. */
    public List<StarLog> starLog(String schoolId, String userId) {
        synchronized (backend.accounts) {
            List<StarLog> found = new ArrayList<>();
            for (StarLog log : starLogs) {
                if (log.SchoolId.equals(schoolId) && log.UserId.equals(userId)) found.add(log);
            }
            return found;
        }
    }

    /** The code last sent to the phone before stars are taken (what the parent would read), or null. */
    public String starCode(String phone) {
        synchronized (backend.accounts) {
            return starCodes.get(phone);
        }
    }

    /** Changes the student of the campus and user the two parameters name. */
    private Object edit(Map<String, String> params, String school, String user, java.util.function.Consumer<Student> change) {
        Student student = byUser(param(params, school), param(params, user));
        if (student == null) return Backend.reply(1, "no such student", null);
        change.accept(student);
        return Backend.reply(0, "ok", null);
    }

    private Object deleteStudent(Map<String, String> params) {
        Student student = byUser(param(params, "SchoolId"), param(params, "UserId"));
        if (student == null) return Backend.reply(1, "no such student", null);
        students.remove(student.Id);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's student whose user is userId, or null. */
    public Student student(String schoolId, String userId) {
        synchronized (backend.accounts) {
            return byUser(schoolId, userId);
        }
    }

    // ---- classes ----

    /** Opens a class in the campus with its teacher and the students named in StudentIds. */
    private Object addClass(Map<String, String> params) {
        String name = param(params, "Name");
        if (name.isEmpty() || param(params, "Category").isEmpty()) return Backend.reply(1, "name and category needed", null);
        Klass klass = new Klass();
        klass.Id = "Class_" + nextId.getAndIncrement(); // the class chat's group id too (MsgNGroupActivity reads the class by it)
        klass.MechanismId = param(params, "MechanismId");
        klass.SchoolId = param(params, "SchoolId");
        klass.Category = param(params, "Category");
        klass.CourseType = param(params, "CourseType");
        klass.ClassCode = param(params, "ClassCode");
        klass.Name = name;
        klass.ClassLevel = (int) number(params, "OriginalLevel");
        // the users' ids, or the students as the confirm screen sends them (UserId, AccountId)
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(param(params, "StudentIds").isEmpty() ? "[]" : param(params, "StudentIds")).getAsJsonArray()) {
            klass.studentIds.add(id.isJsonObject() ? id.getAsJsonObject().get("UserId").getAsString() : id.getAsString());
        }
        klass.StudentsNumber = klass.studentIds.size();
        klass.CourseId = param(params, "CourseId");
        klass.ClassCycle = param(params, "ClassCycle");
        klass.ClassCycleName = param(params, "ClassCycleName");
        klass.AgeRange = param(params, "AgeRange");
        klass.TeacherId = param(params, "TeacherId");
        klass.Teacher.put("Id", klass.TeacherId);
        klass.Teacher.put("Name", param(params, "TeacherName"));
        klass.CreateAT = Accounts.now();
        classes.put(klass.Id, klass);
        if (!param(params, "ClassTimeTable").isEmpty()) { // the lessons the confirm screen sends with a new class
            Map<String, String> table = new LinkedHashMap<>(params);
            table.put("ClassId", klass.Id);
            addLessons(table);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Id", klass.Id);
        return Backend.reply(0, "ok", data);
    }

    // ---- timetables ----

    /** A lesson of a class (QueryClassTimeTableModel.DataBean); times in seconds, status "0" until it starts. */
    static class Lesson {
        String id = "";
        String schoolId = "";
        String classId = "";
        String className = "";
        String classRoomId = "";
        /** the room's name as the timetables show it, named when the lessons are asked for */
        String classRoomName = "";
        String category = "";
        String courseType = "";
        String date = "";
        Long startTime = 0L;
        Long endTime = 0L;
        String status = "0";
        String teacherName = "";
        transient String teacherId = "";
        /** when the lesson began (seconds), 0 until it starts */
        transient long startClassTime;
    }

    /** The class with its next lesson (NextClassTime): the first not ended, from today on. */
    private Object classDetail(Map<String, String> params) {
        Klass klass = classes.get(param(params, "class_id"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        com.google.gson.JsonObject detail = new com.google.gson.Gson().toJsonTree(klass).getAsJsonObject();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Lesson next = null;
        for (Lesson lesson : lessons) {
            if (!lesson.classId.equals(klass.Id) || "2".equals(lesson.status) || lesson.date.compareTo(today) < 0) continue;
            if (next == null || lesson.startTime < next.startTime) next = lesson;
        }
        if (next != null) {
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            com.google.gson.JsonObject nextTime = new com.google.gson.JsonObject();
            nextTime.addProperty("SchoolId", next.schoolId);
            nextTime.addProperty("ClassTableId", next.id);
            nextTime.addProperty("Date", next.date);
            nextTime.addProperty("Text", next.date + " " + time.format(new java.util.Date(next.startTime * 1000))
                    + "-" + time.format(new java.util.Date(next.endTime * 1000)));
            nextTime.addProperty("StartTime", next.startTime);
            nextTime.addProperty("EndTime", next.endTime);
            nextTime.addProperty("StartClassTime", next.startClassTime);
            nextTime.addProperty("IsStartClass", "1".equals(next.status) ? "1" : "0");
            detail.add("NextClassTime", nextTime);
        }
        return Backend.reply(0, "ok", detail);
    }

    /** A lesson (ClassTableId) begins now: status "1" until it ends. */
    private Object startLesson(Map<String, String> params) {
        for (Lesson lesson : lessons) {
            if (!lesson.id.equals(param(params, "ClassTableId"))) continue;
            if (!"0".equals(lesson.status)) return Backend.reply(1, "the lesson has begun", null);
            lesson.status = "1";
            lesson.startClassTime = System.currentTimeMillis() / 1000;
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such lesson", null);
    }

    /** The status of a lesson: "0" to come, "1" begun, "2" ended. */
    public String lessonStatus(String lessonId) {
        for (Lesson lesson : lessons) if (lesson.id.equals(lessonId)) return lesson.status;
        return null;
    }

    private final List<Lesson> lessons = new ArrayList<>();

    /** Adds the lessons of ClassTimeTable (room, date, start and end) to the class. */
    @SuppressWarnings("unchecked")
    private Object addLessons(Map<String, String> params) {
        Object checked = newLessons(params);
        if (checked instanceof List) lessons.addAll((List<Lesson>) checked);
        return checked instanceof List ? Backend.reply(0, "ok", null) : checked;
    }

    /** Whether the lessons of ClassTimeTable may be added (Verify): the same checks as Add, nothing kept. */
    private Object verifyLessons(Map<String, String> params) {
        Object checked = newLessons(params);
        return checked instanceof List ? Backend.reply(0, "ok", null) : checked;
    }

    /**
     * The class's lessons of ClassTimeTable (no ClassId: a class still being made), or the refusal when
     * one lacks its day or its room is taken then.
     */
    private Object newLessons(Map<String, String> params) {
        Klass klass = param(params, "ClassId").isEmpty() ? new Klass() : classes.get(param(params, "ClassId"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        com.google.gson.JsonArray table;
        try {
            table = com.google.gson.JsonParser.parseString(param(params, "ClassTimeTable")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.reply(1, "ClassTimeTable is not a list of lessons", null);
        }
        List<Lesson> added = new ArrayList<>();
        for (com.google.gson.JsonElement element : table) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            Lesson lesson = new Lesson();
            lesson.id = "t" + nextId.getAndIncrement();
            lesson.schoolId = klass.SchoolId;
            lesson.classId = klass.Id;
            lesson.className = klass.Name;
            lesson.category = klass.Category;
            lesson.courseType = klass.CourseType;
            lesson.teacherName = klass.Teacher.getOrDefault("Name", "");
            lesson.teacherId = klass.TeacherId;
            lesson.classRoomId = item.has("ClassRoomId") ? item.get("ClassRoomId").getAsString() : "";
            lesson.date = item.has("Date") ? item.get("Date").getAsString() : "";
            lesson.startTime = item.has("StartTime") ? item.get("StartTime").getAsLong() : 0L;
            lesson.endTime = item.has("EndTime") ? item.get("EndTime").getAsLong() : 0L;
            if (lesson.date.isEmpty() || lesson.endTime <= lesson.startTime) return Backend.reply(1, "a lesson needs a date and an end after its start", null);
            for (Lesson other : lessons) {
                if (other.classRoomId.equals(lesson.classRoomId) && !lesson.classRoomId.isEmpty()
                        && other.startTime < lesson.endTime && lesson.startTime < other.endTime) {
                    return Backend.reply(1, "the classroom has a lesson then", null);
                }
            }
            added.add(lesson);
        }
        return added;
    }

    /**
     * The lessons from StartDate to EndDate (yyyy-MM-dd, both in) of the classroom, the class, or the
     * campus's teacher (SchoolId and UserId) the request names, by date and time.
     */
    private Object moveLesson(Map<String, String> params) {
        for (Lesson lesson : lessons) {
            if (!lesson.id.equals(param(params, "Id"))) continue;
            lesson.classRoomId = param(params, "ClassRoomId");
            lesson.date = param(params, "Date");
            lesson.startTime = number(params, "StartTime");
            lesson.endTime = number(params, "EndTime");
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such lesson", null);
    }

    private Object lessons(Map<String, String> params) {
        String from = param(params, "StartDate");
        String to = param(params, "EndDate");
        List<Lesson> found = new ArrayList<>();
        for (Lesson lesson : lessons) {
            if (!param(params, "ClassRoomId").isEmpty() && !lesson.classRoomId.equals(param(params, "ClassRoomId"))) continue;
            if (!param(params, "ClassId").isEmpty() && !lesson.classId.equals(param(params, "ClassId"))) continue;
            if (!param(params, "SchoolId").isEmpty() && !lesson.schoolId.equals(param(params, "SchoolId"))) continue;
            if (!param(params, "UserId").isEmpty() && !lesson.teacherId.equals(param(params, "UserId"))) continue;
            if (!from.isEmpty() && lesson.date.compareTo(from) < 0 || !to.isEmpty() && lesson.date.compareTo(to) > 0) continue;
            lesson.classRoomName = backend.teaching.classRoomName(lesson.classRoomId);
            found.add(lesson);
        }
        found.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        return Backend.reply(0, "ok", found);
    }

    /** The campus's lessons of today that the user (UserId) teaches, by time (TodayCourseModel.DataBean's names). */
    private Object todaysLessons(Map<String, String> params) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Lesson lesson : lessons) {
            if (!lesson.date.equals(today) || !lesson.schoolId.equals(param(params, "SchoolId"))
                    || !lesson.teacherId.equals(param(params, "UserId"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", lesson.id);
            item.put("ClassId", lesson.classId);
            item.put("ClassName", lesson.className);
            item.put("ClassRoomId", lesson.classRoomId);
            item.put("SchoolId", lesson.schoolId);
            item.put("StartTime", lesson.startTime);
            item.put("EndTime", lesson.endTime);
            item.put("Date", lesson.date);
            item.put("Category", lesson.category);
            item.put("CourseType", lesson.courseType);
            item.put("TeacherId", lesson.teacherId);
            item.put("TeacherName", lesson.teacherName);
            item.put("Status", lesson.status);
            found.add(item);
        }
        found.sort((a, b) -> Long.compare((Long) a.get("StartTime"), (Long) b.get("StartTime")));
        return Backend.reply(0, "ok", found);
    }

    /** The users the class's lesson is for (HomeworkListStuModel.DataBean). */
    private Object lessonStudents(Map<String, String> params) {
        Klass klass = classes.get(param(params, "ClassId"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String userId : klass.studentIds) {
            Student student = byUser(klass.SchoolId, userId);
            if (student == null) continue;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("Id", userId);
            user.put("Name", student.UserName);
            user.put("Sex", student.Sex);
            user.put("Phone", student.User.Phone);
            user.put("Birthday", student.BirthDate);
            users.add(user);
        }
        return Backend.reply(0, "ok", users);
    }

    /** The students of the class, as the campus files them, with their sign-up for the class's course. */
    private Object classStudents(Map<String, String> params) {
        Klass klass = classes.get(param(params, "ClassId"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        for (String userId : klass.studentIds) {
            Student student = byUser(klass.SchoolId, userId);
            if (student != null) found.add(studentRow(student, klass.CourseId));
        }
        return Backend.reply(0, "ok", found);
    }

    private com.google.gson.JsonObject studentRow(Student student, String courseId) {
        // SNoClassStuListModel's Account is the class's lessons account, which no class here keeps
        com.google.gson.JsonObject row = new com.google.gson.Gson().toJsonTree(student).getAsJsonObject();
        row.remove("Account");
        for (Enrolment e : enrolments) {
            if (e.UserId.equals(student.User.Id) && e.CourseId.equals(courseId)) row.addProperty("CourseStudentsId", e.Id);
        }
        return row;
    }

    // ---- sign-ups for a course (CourseStudentsId): moving students into and out of a class ----

    /** A student signed up for a course; the sign-up and charge screens make them, which stand outside the build: tests do. */
    static class Enrolment {
        String Id = "";
        String SchoolId = "";
        String CourseId = "";
        String UserId = "";
    }

    private final List<Enrolment> enrolments = new ArrayList<>();

    public String enrol(String schoolId, String userId, String courseId) {
        Enrolment e = new Enrolment();
        e.Id = "cs" + nextId.getAndIncrement();
        e.SchoolId = schoolId;
        e.UserId = userId;
        e.CourseId = courseId;
        enrolments.add(e);
        return e.Id;
    }

    /** The student's sign-ups (ListSchoolStudentsModel.DataBean): each course with the classes of it the student is in. */
    private Object studentCourses(Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Enrolment e : enrolments) {
            if (!e.SchoolId.equals(param(params, "SchoolId")) || !e.UserId.equals(param(params, "UserId"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            List<Map<String, String>> in = new ArrayList<>();
            for (Klass k : classes.values()) {
                if (!k.SchoolId.equals(e.SchoolId) || !k.CourseId.equals(e.CourseId)) continue;
                row.put("Category", k.Category);
                if (k.studentIds.contains(e.UserId)) in.add(Map.of("ClassId", k.Id, "ClassName", k.Name));
            }
            row.put("AccountId", e.Id);
            row.put("CourseId", e.CourseId);
            row.put("ClassList", in);
            row.put("OrderList", chargesOf(e));
            found.add(row);
        }
        return Backend.reply(0, "ok", found);
    }

    /** Whether the user is in a class of the campus that uses the course. */
    private boolean inClassOf(Enrolment e) {
        for (Klass k : classes.values()) {
            if (k.SchoolId.equals(e.SchoolId) && k.CourseId.equals(e.CourseId) && k.studentIds.contains(e.UserId)) return true;
        }
        return false;
    }

    /** The students signed up for the course (course_id; CourseId as the new class's member page sends it) who are in no class of it. */
    private Object unplacedStudents(Map<String, String> params) {
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        String course = param(params, "course_id").isEmpty() ? param(params, "CourseId") : param(params, "course_id");
        for (Enrolment e : enrolments) {
            Student student = byUser(e.SchoolId, e.UserId);
            if (e.CourseId.equals(course) && !inClassOf(e) && student != null) found.add(studentRow(student, e.CourseId));
        }
        return Backend.reply(0, "ok", found);
    }

    /**
     * The signed-up student (course_students_id; AccountId as the file's placing page sends it) joins the class (class_id;
     * ClassId), or leaves the classes of the course (no class_id).
     */
    private Object moveStudent(Map<String, String> params, boolean join) {
        if (!join && !param(params, "SchoolUserId").isEmpty()) {
            // the student's file takes its student (the campus's record) out of one class
            Student student = students.get(param(params, "SchoolUserId"));
            Klass klass = classes.get(param(params, "ClassId"));
            if (student == null || klass == null || !klass.studentIds.remove(student.UserId)) return Backend.reply(1, "the student is not in the class", null);
            klass.StudentsNumber = klass.studentIds.size();
            if (klass.studentIds.isEmpty()) classes.remove(klass.Id);
            return Backend.reply(0, "ok", null);
        }
        String signUp = param(params, "course_students_id").isEmpty() ? param(params, "AccountId") : param(params, "course_students_id");
        for (Enrolment e : enrolments) {
            if (!e.Id.equals(signUp)) continue;
            if (join) {
                Klass klass = classes.get(param(params, "class_id").isEmpty() ? param(params, "ClassId") : param(params, "class_id"));
                if (klass == null) return Backend.reply(1, "no such class", null);
                if (inClassOf(e)) return Backend.reply(1, "the student is in a class of the course", null);
                klass.studentIds.add(e.UserId);
                klass.StudentsNumber = klass.studentIds.size();
            } else {
                List<String> emptied = new ArrayList<>();
                for (Klass k : classes.values()) {
                    if (!k.SchoolId.equals(e.SchoolId) || !k.CourseId.equals(e.CourseId) || !k.studentIds.remove(e.UserId)) continue;
                    k.StudentsNumber = k.studentIds.size();
                    if (k.studentIds.isEmpty()) emptied.add(k.Id);
                }
                // a class whose last student leaves is dissolved (SClassSettingActivity warns of it)
                classes.keySet().removeAll(emptied);
            }
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such sign-up", null);
    }

    private Object withClass(Map<String, String> params, java.util.function.Consumer<Klass> change) {
        Klass klass = classes.get(param(params, "class_id"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        change.accept(klass);
        return Backend.reply(0, "ok", null);
    }

    /** A class name is free when no other class of the campus has it (is_ok 1). */
    private Object checkClassName(Map<String, String> params) {
        int ok = 1;
        for (Klass k : classes.values()) {
            if (k.SchoolId.equals(param(params, "SchoolId")) && k.Name.equals(param(params, "Name"))) ok = 0;
        }
        return Backend.reply(0, "ok", Map.of("is_ok", ok));
    }

    private Object classCode(Map<String, String> params) {
        java.util.Set<String> used = new java.util.HashSet<>();
        for (Klass k : classes.values()) {
            if (k.SchoolId.equals(param(params, "SchoolId"))) used.add(k.ClassCode.toUpperCase());
        }
        String code = param(params, "ClassCode").toUpperCase();
        if (!code.isEmpty() && used.contains(code)) return Backend.reply(1, "class code " + code + " is used in the campus", null);
        // three to eleven characters, as the dialog asks
        for (int n = used.size() + 1; code.isEmpty(); n++) {
            if (!used.contains(String.format("C%03d", n))) code = String.format("C%03d", n);
        }
        return Backend.reply(0, "ok", Map.of("Code", code));
    }

    private String userName(String uid) {
        Accounts.Archive archive = backend.accounts.archive(uid);
        return archive == null ? "" : archive.name;
    }

    /** The campus's classes, oldest first: of the teaching category, and of the teacher (user_id: my classes), where named. */
    private Object listClasses(Map<String, String> params) {
        List<Klass> list = new ArrayList<>();
        String category = param(params, "category"), teacher = param(params, "user_id"), course = param(params, "CourseId");
        for (Klass k : classes.values()) {
            if (k.SchoolId.equals(param(params, "school_id")) && (category.isEmpty() || k.Category.equals(category))
                    && (teacher.isEmpty() || k.TeacherId.equals(teacher)) && (course.isEmpty() || k.CourseId.equals(course))) list.add(k);
        }
        return Backend.reply(0, "ok", list);
    }

    // ---- make-up lessons ----

    /** A student's missed lesson (StuMakeupListModel.ListBean): RemedialStatus 3 waits for a make-up, 1 made up. */
    static class Attendance {
        String Id = "";
        String SchoolId = "";
        String ClassId = "";
        String ClassName = "";
        String Category = "";
        String ClassTimeTableId = "";
        String StudentId = "";
        String StudentName = "";
        String TeacherId = "";
        String TeacherName = "";
        /** 2 on leave, 3 absent */
        Integer CheckStatus = 0;
        Integer RemedialStatus = 3;
        Long ScheduleTime = 0L;
        Long ScheduleEndTime = 0L;
        Long DismissClassTime = 0L;
        Long CreateAt = 0L;
        Long RemedialTime = 0L;
        String RemedialTeacherId = "";
        String RemedialTeacherName = "";
        String RemedialRemark = "";
        Long RemedialOptTime = 0L;
        com.google.gson.JsonElement RemedialUrls = new com.google.gson.JsonArray();
    }

    private final List<Attendance> attendances = new ArrayList<>();

    /** Each student's ended lessons (StudyProgressModel.DataBean.ListBean): Status 1 there, 2 or 5 not; the sign-up of the class's course as AccountId. */
    private final List<Map<String, Object>> learnRecords = new ArrayList<>();

    private void learnRecord(Lesson lesson, String studentId, int status, long now) {
        Klass klass = classes.get(lesson.classId);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("Id", "r" + nextId.getAndIncrement());
        record.put("AccountId", "");
        for (Enrolment e : enrolments) {
            if (klass != null && e.UserId.equals(studentId) && e.SchoolId.equals(klass.SchoolId) && e.CourseId.equals(klass.CourseId)) record.put("AccountId", e.Id);
        }
        record.put("StudentsId", studentId);
        record.put("ClassTableId", lesson.id);
        record.put("ClassId", lesson.classId);
        record.put("ClassName", lesson.className);
        record.put("Category", lesson.category);
        record.put("TeacherId", lesson.teacherId);
        record.put("TeacherName", lesson.teacherName);
        record.put("Status", status);
        record.put("CreateAt", now);
        learnRecords.add(0, record);
    }

    /** The student's (StudentsId) ended lessons of a sign-up (AccountId), newest first, a page (pageNo from 1); ClassAwayNum all of them (the lessons used up). */
    private Object learnRecords(Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : learnRecords) {
            if (r.get("StudentsId").equals(param(params, "StudentsId")) && r.get("AccountId").equals(param(params, "AccountId"))) found.add(r);
        }
        int from = Math.max(0, ((int) number(params, "pageNo") - 1) * PAGE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ClassAwayNum", found.size());
        data.put("List", found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size())));
        return Backend.reply(0, "ok", data);
    }

    /**
     * A lesson ends with the sign-in of each student (StudentsComments' Status): one on leave (2) or
     * absent (5) waits for a make-up lesson. The lesson is then over (status "2").
     */
    private Object endLesson(Map<String, String> params) {
        Lesson lesson = null;
        for (Lesson l : lessons) if (l.id.equals(param(params, "ClassTableId"))) lesson = l;
        if (lesson == null) return Backend.reply(1, "no such lesson", null);
        com.google.gson.JsonArray comments;
        try {
            comments = com.google.gson.JsonParser.parseString(param(params, "StudentsComments")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.reply(1, "StudentsComments is not a list", null);
        }
        long now = System.currentTimeMillis() / 1000;
        for (com.google.gson.JsonElement element : comments) {
            com.google.gson.JsonObject comment = element.getAsJsonObject();
            int status = comment.has("Status") ? comment.get("Status").getAsInt() : 1;
            learnRecord(lesson, comment.has("StudentsId") ? comment.get("StudentsId").getAsString() : "", status, now);
            if (status != 2 && status != 5) continue;
            Attendance missed = new Attendance();
            missed.Id = "a" + nextId.getAndIncrement();
            missed.SchoolId = lesson.schoolId;
            missed.ClassId = lesson.classId;
            missed.ClassName = lesson.className;
            missed.Category = lesson.category;
            missed.ClassTimeTableId = lesson.id;
            missed.StudentId = comment.has("StudentsId") ? comment.get("StudentsId").getAsString() : "";
            missed.StudentName = comment.has("StudentsName") ? comment.get("StudentsName").getAsString() : "";
            missed.TeacherId = lesson.teacherId;
            missed.TeacherName = lesson.teacherName;
            missed.CheckStatus = status == 2 ? 2 : 3;
            missed.ScheduleTime = lesson.startTime;
            missed.ScheduleEndTime = lesson.endTime;
            missed.DismissClassTime = now;
            missed.CreateAt = now;
            attendances.add(missed);
        }
        lesson.status = "2";
        return Backend.reply(0, "ok", null);
    }

    /**
     * The campus's missed lessons, newest first, twenty a page from Page 1: RemedialStatus 3 those
     * waiting, 1 those dealt with (made up, or needing none); CheckStatus 2 or 3 only those on leave or absent (0 all); Search a
     * part of the student's name.
     */
    private Object makeups(Map<String, String> params) {
        List<Attendance> found = new ArrayList<>();
        for (Attendance a : attendances) {
            if (!a.SchoolId.equals(param(params, "SchoolId")) || (a.RemedialStatus == 3) != (number(params, "RemedialStatus") == 3)) continue;
            if (number(params, "CheckStatus") != 0 && a.CheckStatus != number(params, "CheckStatus")) continue;
            if (!a.StudentName.contains(param(params, "Search"))) continue;
            found.add(0, a);
        }
        int page = (int) Math.max(1, number(params, "Page"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", new ArrayList<>(found.subList(Math.min((page - 1) * PAGE, found.size()), Math.min(page * PAGE, found.size()))));
        data.put("Page", page);
        data.put("Limit", PAGE);
        data.put("Nums", found.size());
        data.put("TotalPage", (found.size() + PAGE - 1) / PAGE);
        return Backend.reply(0, "ok", data);
    }

    /**
     * A waiting missed lesson (StuAttendRecordId) is dealt with: RemedialStatus 1 made up (its time,
     * teacher, proofs and remark), 2 no make-up needed; one already dealt with is refused.
     */
    private Object dealWithMakeup(Map<String, String> params) {
        for (Attendance a : attendances) {
            if (!a.Id.equals(param(params, "StuAttendRecordId"))) continue;
            if (a.RemedialStatus != 3) return Backend.reply(1, "the make-up is already dealt with", null);
            int status = (int) number(params, "RemedialStatus");
            if (status != 1 && status != 2) return Backend.reply(1, "RemedialStatus is 1 or 2", null);
            a.RemedialStatus = status;
            a.RemedialTime = number(params, "RemedialTime");
            a.RemedialTeacherId = param(params, "RemedialTeacherId");
            a.RemedialTeacherName = userName(a.RemedialTeacherId);
            a.RemedialRemark = param(params, "RemedialRemark");
            a.RemedialOptTime = System.currentTimeMillis() / 1000;
            try {
                if (!param(params, "RemedialUrls").isEmpty()) a.RemedialUrls = com.google.gson.JsonParser.parseString(param(params, "RemedialUrls"));
            } catch (RuntimeException e) {
                return Backend.reply(1, "RemedialUrls is not a list", null);
            }
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such record", null);
    }

    // ---- the platform's settings (the audition screen's age groups) ----

    /** The platform's settings (configDb) by key, which no screen of the app writes: tests set them. */
    private final Map<String, String> configs = new LinkedHashMap<>();

    public void config(String key, String value) {
        configs.put(key, value);
    }

    /** A class by its id, or null (the teaching area's class messages). */
    Klass klass(String id) {
        return classes.get(id);
    }

    /** The classes that use a course (the teaching area's course list). */
    List<Klass> classesOfCourse(String courseId) {
        List<Klass> list = new ArrayList<>();
        for (Klass k : classes.values()) {
            if (!courseId.isEmpty() && k.CourseId.equals(courseId)) list.add(k);
        }
        return list;
    }

    /** The classes a user is a student of (the teaching area's student classes). */
    List<Klass> classesOf(String userId) {
        List<Klass> list = new ArrayList<>();
        for (Klass k : classes.values()) {
            if (k.studentIds.contains(userId)) list.add(k);
        }
        return list;
    }

    /** The campus's classes that a user teaches (the mine area's my classes). */
    List<Klass> classesTaught(String schoolId, String userId) {
        List<Klass> list = new ArrayList<>();
        for (Klass k : classes.values()) {
            if (k.SchoolId.equals(schoolId) && !userId.isEmpty() && k.TeacherId.equals(userId)) list.add(k);
        }
        return list;
    }

    /** The campus's lessons that a user teaches, by time (the mine area's timetable list). */
    List<Lesson> lessonsTaught(String schoolId, String userId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson lesson : lessons) {
            if (lesson.schoolId.equals(schoolId) && !userId.isEmpty() && lesson.teacherId.equals(userId)) list.add(lesson);
        }
        list.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        return list;
    }

    // ---- a campus's charges and refunds (SFinancialHistoryActivity) ----

    /** A student's order of lessons (NewAccountRecordModel.DataBean): Status 1 a charge, 2 a refund. */
    public static class Order {
        public String Id = "";
        String SchoolId = "";
        String CourseId = "";
        String CourseName = "";
        String Category = "";
        String CourseType = "";
        String StudentsId = "";
        String StudentsName = "";
        String StudentsPhone = "";
        public String CluesId = "";
        int TotalNumber;
        double ActualMoney;
        double ActualUnitMoney;
        /** the price before the discount the charge was made with, and that discount (85 is 8.5折) */
        double PlanMoney;
        String DisCountId = "";
        String DisCountName = "";
        long DisCountNumber;
        /** the pictures the charge form attached (it is outside the program's reach, so tests add them) */
        public final List<String> ImageUrl = new ArrayList<>();
        /** seconds */
        long CreateAt;
        int Status;
    }

    private final List<Order> orders = new ArrayList<>();

    /** Records a student's charge (status 1) or refund (2) of lessons of a course: the charge screens that would stand outside the program's reach, so tests do. */
    public Order order(Student student, String category, String courseName, int lessons, double money, int status) {
        Order o = new Order();
        o.Id = "o" + nextId.getAndIncrement();
        o.SchoolId = student.SchoolId;
        o.CourseId = "c" + courseName;
        o.CourseName = courseName;
        o.Category = category;
        o.StudentsId = student.UserId;
        o.StudentsName = student.UserName;
        o.StudentsPhone = student.User.Phone;
        o.TotalNumber = lessons;
        o.ActualMoney = money;
        o.ActualUnitMoney = money / lessons;
        o.CreateAt = System.currentTimeMillis() / 1000;
        o.Status = status;
        synchronized (orders) {
            orders.add(o);
        }
        return o;
    }

    /** The discount a charge was made with (the charge screen is outside the program's reach, so tests do): its name, rate and the price before it. */
    public void discount(Order o, String name, long rate, double planMoney) {
        synchronized (orders) {
            o.DisCountId = "d" + nextId.getAndIncrement();
            o.DisCountName = name;
            o.DisCountNumber = rate;
            o.PlanMoney = planMoney;
        }
    }

    /** The campus's orders of a status, newest first, filtered by student (id, else a part of the name), course and time; a page after PageId. */
    private Object listOrders(Map<String, String> params) {
        List<Order> found = new ArrayList<>();
        String cursor = param(params, "PageId");
        long start = number(params, "StartTime"), end = number(params, "EndTime");
        boolean past = cursor.isEmpty();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0 && found.size() < PAGE; i--) {
                Order o = orders.get(i);
                if (!past) {
                    past = o.Id.equals(cursor);
                    continue;
                }
                if (!o.SchoolId.equals(param(params, "SchoolId")) || o.Status != number(params, "Status")) continue;
                if (param(params, "UserId").isEmpty() ? !o.StudentsName.contains(param(params, "UserName")) : !o.StudentsId.equals(param(params, "UserId"))) continue;
                if (!param(params, "Category").isEmpty() && !o.Category.equals(param(params, "Category"))) continue;
                if (!param(params, "CourseId").isEmpty() && !o.CourseId.equals(param(params, "CourseId"))) continue;
                if ((start > 0 && o.CreateAt < start) || (end > 0 && o.CreateAt >= end)) continue;
                found.add(o);
            }
        }
        return Backend.reply(0, "ok", found);
    }

    /** A lead (CluesId) linked to the order (OrderId) it became. */
    private Object linkOrder(Map<String, String> params) {
        synchronized (orders) {
            for (Order o : orders) {
                if (!o.Id.equals(param(params, "OrderId"))) continue;
                if (param(params, "CluesId").isEmpty()) return Backend.reply(1, "no lead", null);
                o.CluesId = param(params, "CluesId");
                return Backend.reply(0, "ok", null);
            }
        }
        return Backend.reply(1, "no such order", null);
    }

    /** The students of the organisation's campuses (the contacts' students, Messages). */
    List<Student> ofMechanism(String mechanismId) {
        synchronized (backend.accounts) {
            List<Student> found = new ArrayList<>();
            for (Student s : students.values()) {
                Organisations.School school = backend.organisations.school(s.SchoolId);
                if (school != null && school.mechanism_id.equals(mechanismId)) found.add(s);
            }
            return found;
        }
    }

    /** Whether some campus admitted the user as a student (Messages' user look-up). */
    boolean isStudent(String userId) {
        synchronized (backend.accounts) {
            for (Student s : students.values()) if (s.User.Id.equals(userId)) return true;
            return false;
        }
    }

    // ---- a student's refund of a course's charge (SStuDataActivity's order rows, CourseRefundPopup) ----

    /** A refund applied for: the order's lessons and money handed back, waiting for the finance's check. */
    public static class Refund {
        public int RefundNumber;
        public double RefundMoney;
        public String RefundRemark = "";
    }

    /** Refunds applied for, by the charge (order id) they hand back. */
    public final Map<String, Refund> refunds = new java.util.concurrent.ConcurrentHashMap<>();

    /** The sign-up's charges (ListSchoolStudentsModel.OrderBean): lessons not refunded are left; one with a refund applied for is refunding (IsQuit, QuitObj with the penalty kept: the lessons' price less the refund). */
    private List<Map<String, Object>> chargesOf(Enrolment e) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders) {
                if (o.Status != 1 || !o.SchoolId.equals(e.SchoolId) || !o.StudentsId.equals(e.UserId) || !o.CourseId.equals(e.CourseId)) continue;
                Refund r = refunds.get(o.Id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", o.Id);
                row.put("TotalPrice", o.ActualMoney);
                row.put("UnitPrice", o.ActualUnitMoney);
                row.put("TotalNumber", o.TotalNumber);
                row.put("SurplusNumber", o.TotalNumber - (r == null ? 0 : r.RefundNumber));
                row.put("SurplusPrice", o.ActualMoney - (r == null ? 0 : r.RefundMoney));
                row.put("IsQuit", r == null ? 0 : 1);
                if (r != null) row.put("QuitObj", Map.of("RefundNumber", r.RefundNumber, "ActualRefundMoney", r.RefundMoney,
                        "ServiceFeeMoney", o.ActualUnitMoney * r.RefundNumber - r.RefundMoney));
                found.add(row);
            }
        }
        return found;
    }

    /** A refund of a charge (AssOrderNo): at most its lessons and money, once. */
    private Object applyRefund(Map<String, String> params) {
        synchronized (orders) {
            for (Order o : orders) {
                if (!o.Id.equals(param(params, "AssOrderNo")) || o.Status != 1) continue;
                Refund r = new Refund();
                r.RefundNumber = (int) number(params, "RefundNumber");
                r.RefundMoney = Double.parseDouble(param(params, "RefundMoney").isEmpty() ? "0" : param(params, "RefundMoney"));
                r.RefundRemark = param(params, "RefundRemark");
                if (r.RefundNumber <= 0 || r.RefundNumber > o.TotalNumber || r.RefundMoney > o.ActualMoney) return Backend.reply(1, "退费超出可退", null);
                if (refunds.putIfAbsent(o.Id, r) != null) return Backend.reply(1, "退费中", null);
                return Backend.reply(0, "ok", null);
            }
        }
        return Backend.reply(1, "no such order", null);
    }

    /** A student's course progress begun again (the file's menu): the student's sign-ups in the campus and their ended lessons go. */
    private Object resetProgress(Map<String, String> params) {
        List<String> signUps = new ArrayList<>();
        for (Enrolment e : enrolments) {
            if (e.SchoolId.equals(param(params, "SchoolId")) && e.UserId.equals(param(params, "UserId"))) signUps.add(e.Id);
        }
        if (signUps.isEmpty()) return Backend.reply(1, "the student has no sign-ups", null);
        enrolments.removeIf(e -> signUps.contains(e.Id));
        learnRecords.removeIf(r -> signUps.contains(r.get("AccountId")));
        return Backend.reply(0, "ok", null);
    }
}
