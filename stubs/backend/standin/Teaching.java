package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's teaching area, in memory: the roles of a campus and the access entries each holds (the
 * teach tab's function grid), the organisation's teaching categories, the campus classrooms and courses,
 * and the platform's courseware packs (a catalogue that tests may add to). Field names are those of the app's models
 * (com.melnodex.model_teach, com.course); success code 0.
 */
public class Teaching {

    /** The platform's access entries (AccessId, AccessName), as the teach tab's grid names them. */
    private static final String[][] ACCESSES = {
            {"5ce7a5b688b71e4296452f82", "邀请成员"}, {"5cc56b3fa781dcc6304903ad", "申请审批"},
            {"5cc56b3fa781dcc6304903ae", "校区排课"}, {"5cc56b3fa781dcc6304903a7", "学员管理"},
            {"5cc56b3fa781dcc6304903aa", "班级管理"}, {"5cc56b3fa781dcc6304903a6", "课程设置"},
            {"5cc56b3fa781dcc6304903a8", "学员报名"}, {"5cc56b3fa781dcc6304903a5", "教室管理"},
            {"63a02e64440a3f334d07c98a", "学员补课"}, {"5e5f9a0ed9dd4bf3f9b8ff14", "直播统计"},
            {"5cc56b3fa781dcc6304903a3", "教学品类"}, {"5cc56b3fa781dcc6304903a4", "校区简介"},
            {"5ea7cc697235fa3f632e1165", "校区账户"}, {"6811904d1941d706d12f3259", "待签合同"},
            {"621ca53e3ea1a813de1149fa", "校区TV"}, {"60add26792adca51682df6d2", "在线招生"},
            {"5d884303e0df7e8a030a6cf4", "课件市场"}, {"5fe5a070cc28075dcf5d7d07", "库存管理"},
            {"5fec5295cc28075dcf5d7d0a", "校区订单"}, {"5f21389ba17e7017564a93c3", "课消兑换"},
            {"5f3c8f5870ce61526d7766d3", "已发优惠券"}, {"60bee91b9b78790ef003e52d", "折扣优惠"},
            {"60a38f998b6d2f223d52b913", "试听课"}, {"68395bd9113fcb4dee6269d3", "线索库"},
            {"5ea7cc937235fa3f632e1166", "星星动机"},
    };

    /**
     * The platform's courseware packs (PackId, Category, Name, AuthorName, Price in cents, ClassHourArr, CpId): content
     * providers publish them and nothing in the app creates one, so the stand-in starts with this catalogue
     * (publishPack adds to it).
     */
    private static final String[][] PACKS = {
            {"pack1", "钢琴", "钢琴启蒙", "Lin", "19900", "[{\"hourId\":12,\"hourName\":\"12\"},{\"hourId\":24,\"hourName\":\"24\"}]", "dlx"},
            {"pack2", "钢琴", "钢琴进阶", "Lin", "29900", "[{\"hourId\":24,\"hourName\":\"24\"}]", "jp"},
            {"pack3", "小提琴", "小提琴入门", "Wang", "15900", "[{\"hourId\":16,\"hourName\":\"16\"}]", "dlx"},
    };

    /** The names are those of ClassRoomListModel's DataBean; IsEnable 1 marks a disabled room, as the classroom screen reads it. */
    static class ClassRoom {
        String _id = "";
        String school_id = "";
        String mechanism_id = "";
        String name = "";
        int status = 1;
        int max_number;
        int IsEnable;
        String create_at = "";
        List<String> education_category = new ArrayList<>();
    }

    /** The campus roles every campus has (RoleId, RoleName); SetPermissionActivity shows them by these ids. */
    private static final String[][] ROLES = {
            {Organisations.ROLE_PRINCIPAL, "校长"}, {"5cc56ffdac91293a5331795e", "班主任"}, {Organisations.ROLE_TEACHER, "老师"},
    };

    /** A campus course, as CreateNewCourseActivity sends it (price in cents). */
    static class Course {
        String course_id;
        String school_id;
        String mechanism_id;
        String name;
        String category;
        String courseware_packId;
        int class_hour;
        String course_type;
        long price;
    }

    private final Backend backend;
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final Map<String, ClassRoom> classRooms = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final List<String[]> packs = new CopyOnWriteArrayList<>(PACKS);

    Teaching(Backend backend) {
        this.backend = backend;
        // roles and what they may do (SetPermissionActivity)
        serve("/v1.0.0/auth/teacher/AccessList", p -> Backend.reply(0, "ok", accessList(allAccessIds())));
        serve("/v1.0.0/auth/teacher/RoleList", this::roleList);
        // teaching categories of the organisation (OSSetTypeActivity, OSAddSelectTypeActivity)
        serve("/v1.0.0/organization/mechanism/GetCategoryV2", this::mechanismCategories);
        serve("/v1.0.0/organization/mechanism/update_category", this::updateCategories);
        serve("/v1.0.0/organization/mechanism/DeleteCategoryV2", this::deleteCategory);
        // a campus's courses (CreateNewCourseActivity)
        serve("/v1.0.0/educational/course/check_name", this::checkCourseName);
        serve("/v1.0.0/educational/course/add", this::addCourse);
        // the courseware market (CourseWareMarketActivity, CourseWareMarketFrag)
        serve("/v1.0.0/public/config/GetCourseWareCategory", p -> Backend.reply(0, "ok", packCategories()));
        serve("/v1.0.0/teaching/coursewarePack/AppMiddleList", this::packList);
        // the packs a new course can take (CWPMarketActivity): the categories, usable where the organisation teaches them
        serve("/v1.0.0/organization/cp/GetMechanismCpCategory", this::cpCategories);
        serve("/v1.0.0/teaching/coursewarePack/AppList", this::packList);
        // buying a pack for the campus from its detail page (PurchaseDialog): the price for the years, and the order, left unpaid
        serve("/v1.0.0/teaching/orderCWPack/GetPrice", this::packPrice);
        serve("/v1.0.0/teaching/orderCWPack/create", this::packOrder);
        // classrooms (OSClassRoomManagerActivity, OSClassRoomAddActivity)
        serve("/v1.0.0/organization/classroom/get_list", this::classRoomList);
        serve("/v1.0.0/organization/classroom/add", this::addClassRoom);
        serve("/v1.0.0/organization/classroom/update", this::updateClassRoom);
        serve("/v1.0.0/organization/classroom/UpdateIsEnable", this::enableClassRoom);
        serve("/v1.0.0/organization/classroom/delete", this::deleteClassRoom);
        // the campus's course list (CourseListActivity, CourseListFragment), a course's edit and the classes using it
        serve("/v1.0.0/organization/mechanism/get_category", this::mechanismCategories);
        serve("/v1.0.0/educational/course/get_list", this::courseList);
        serve("/v1.0.0/educational/course/get_detail", this::courseDetail);
        serve("/v1.0.0/educational/course/update", this::updateCourse);
        serve("/v1.0.0/educational/course/delete", this::deleteCourse);
        serve("/v1.0.0/educational/class/list", this::courseClasses);
        // a course as the class screens read it (SCreateClassConfirmActivity, SStuDataActivity, ToBrvbarActivity, SClassClubMsgActivity)
        serve("/educational/v2/Course/GetCourseInfo", this::courseInfo);
        // class messages: a teacher's notices, the student's classes and their messages (StuClassMsgActivity)
        serve("/app_send_class_notice", this::sendNotice);
        serve("/app_message_list", this::classMessages);
        serve("/app_set_message_read", this::readMessage);
        serve("/app_get_stu_class_list", this::studentClasses);
        // the platform's video courses (VideoCourseListActivity, VideoCourseDetailActivity, VideoCoursePlayActivity)
        serve("/app_get_category_list", p -> Backend.reply(0, "ok", videoCategories()));
        serve("/app_get_video_sub_category_list", this::videoSubCategories);
        serve("/app_get_video_course_list", this::videoCourseList);
        serve("/app_get_video_course_detail", this::videoCourseDetail);
        serve("/app_get_video_course_resource_list", this::videoLesson);
        // the master channel (MasterChannelActivity, MasterProductionActivity): masters of a category with their video courses,
        // which tests make with master, since only the platform publishes them
        serve("/app_get_master_list", this::masterList);
        serve("/app_get_master_detail", this::masterDetail);
        // the courseware packs a campus's teacher may look at before a lesson (SPrePareLessonActivity, SClassCourseHWAct): every
        // pack of the category, since nothing in the app limits a teacher's packs; a pack hour's lesson holds the resources and
        // homework that tests put there (lessonResource, lessonHomework), since nothing in the app makes them
        serve("/v1.0.0/auth/teacher/GetPackgeLists", p -> Backend.reply(0, "ok", Map.of("ShowType", "", "PakageIds", List.of())));
        serve("/book/courseware/AppSmallList", this::categoryPacks);
        serve("/book/courseware/GetInfoV2", this::packLesson);
        serve("/v1.0.0/teaching/courseware/GetInfoV2", this::packLesson); // the lesson page (lordano PreviousCourseActivity)
        serve("/book/courseware/GetHomeworkV2", this::lessonHomework);
        // the mine tab's "courses studied" (LearningCurrentActivity): the video courses whose lessons the user played, latest first
        serve("/app_get_video_course_log", this::videoCourseLog);
        // a campus's auditions (OSAuditionManagerActivity, SClassAuditionEditActivity)
        serve("/educational/v3/ClassTimeTable/AddAuditionClass", this::addAuditions);
        serve("/educational/v3/ClassTimeTable/ShowAuditionList", this::auditionList);
        serve("/educational/v3/ClassTimeTable/UpdateAudition", this::updateAudition);
        // a class's detail as its chat reads it (MsgNGroupActivity: a class's id is its chat group's id)
        serve("/educational/v2/class/GetInfo", this::classInfo);
        // small classes (com.zalrabex.model_smallclass): a class's real-time room, opened from its chat
        serve("/live/rtcClass_Add", this::openRoom);
        serve("/live/rtcClass_IsRtc", this::roomOfClass);
        serve("/live/rtcClass_BaseInfo", this::roomInfo);
        serve("/live/rtcClass_GetUserSig", this::roomSignature);
        serve("/live/rtcClass_SetMute", this::roomMute);
        serve("/live/rtcClass_UserJoinInvite", this::roomInvite);
        serve("/live/rtcClass_End", this::closeRoom);
        serve("/educational/v4/studentAccount/ClassUserList", this::classUsers);
        // a teacher's classes of the platform's older class system (JDMineClassActivity, TeacherClassDetailActivity,
        // ClassSettingActivity): nothing in the app makes one, so a test adds them with teacherClass
        serve("/app_get_class_list", this::teacherClasses);
        serve("/app_get_class_detail", this::teacherClassDetail);
        serve("/app_delete_class_user", this::removeClassStudent);
        serve("/app_get_join_class_qrcode", this::classJoinCode);
        // its homework: who handed it in or not, a handed-in work and the teacher's comment with stars (ClassStuHomeWorkActivity,
        // TeachCorrectsHWActivity); the homework and the work are set by tests (classHomework, handIn), since only the
        // platform's back office and the student app make them
        serve("/app_class_message_read", this::homeworkStudents);
        serve("/app_get_homework_video_new", this::work);
        serve("/app_comment_homework_new", this::commentWork);
        // a lesson's courseware for preparing it (PrepareLessonsActivity), which tests put there with lessonCourseware
        serve("/app_get_courseware_resource_edit", this::lessonCourseware);
        // the platform's audio books (AllBooksActivity, SubBookListActivity, BookDetailActivity, BAPlayerActivity), which tests
        // publish with book (a book's follow-the-score practices are Practice's)
        serve("/app_get_textbook_list", this::bookList);
        serve("/app_get_textbook_detail", this::bookDetail);
        serve("/app_get_textbook_audio_list", this::bookChapters);
        serve("/app_get_textbook_audio_detail", this::bookChapter);
        // the mine tab's courses studied, its textbook tab (LearningCurrentActivity): the books the user listened to, latest first
        serve("/app_get_textbook_log", this::bookLog);
        // column articles (ColumnDetailActivity), which tests publish with article, and each user's like
        serve("/app_get_column_id", this::articleColumn);
        serve("/app_get_column_content_detail", this::articleDetail);
        serve("/app_column_good_content", this::likeArticle);
        serve("/app_get_column_comment_list", this::articleComments);
        serve("/app_column_comment_content", this::commentArticle);
        serve("/app_column_comment_good", this::likeComment);
    }

    /** Serves under the accounts' lock, as Organisations does: these replies read its store. */
    private void serve(String path, Backend.Endpoint endpoint) {
        backend.serve(path, params -> {
            synchronized (backend.accounts) {
                return endpoint.apply(params);
            }
        });
    }

    private String newId(String kind) {
        return kind + nextId.getAndIncrement();
    }

    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").trim();
    }

    private static int number(Map<String, String> params, String key, int otherwise) {
        try {
            return (int) Double.parseDouble(param(params, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<String> strings(Map<String, String> params, String key) {
        List<String> list = new ArrayList<>();
        JsonElement json = JsonParser.parseString(params.getOrDefault(key, "[]"));
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) list.add(e.getAsString());
        }
        return list;
    }

    /** The signed-in user's campus (schoolId, mechanismId, roleId), empty when none; null when the token is not valid. */
    private Map<String, Object> campus(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return null;
        Map<String, Object> campus = new LinkedHashMap<>();
        backend.organisations.describe(user.uid, campus);
        return campus;
    }

    private static List<String> allAccessIds() {
        List<String> ids = new ArrayList<>();
        for (String[] access : ACCESSES) ids.add(access[0]);
        return ids;
    }

    /** The access ids a campus role holds: all for the creator and the principal, none for the others. */
    public List<String> accessIds(String roleId) {
        boolean head = Organisations.ROLE_CREATOR.equals(roleId) || Organisations.ROLE_PRINCIPAL.equals(roleId);
        return head ? allAccessIds() : new ArrayList<>();
    }

    /** Access entries as MyRoleModel's and PermissionsListModel's AccessArr name them. */
    public List<Map<String, Object>> accessList(List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] access : ACCESSES) {
            if (!ids.contains(access[0])) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("AccessId", access[0]);
            item.put("AccessName", access[1]);
            list.add(item);
        }
        return list;
    }

    private Map<String, Object> role(String roleId, String name) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("RoleId", roleId);
        role.put("RoleName", name);
        role.put("AccessArr", accessList(accessIds(roleId)));
        return role;
    }

    /** The campus's roles with their access entries (RoleListModel). */
    private Object roleList(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] role : ROLES) list.add(role(role[0], role[1]));
        return Backend.reply(0, "ok", list);
    }

    // ---- teaching categories ----

    /** The organisation's categories (MechanismCategoryList), each marked when one of its courses is of it. */
    private Object mechanismCategories(Map<String, String> params) {
        Organisations.Mechanism mechanism = backend.organisations.mechanism(param(params, "mechanism_id"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : mechanism.teaching_category) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("_id", mechanism._id + "/" + name);
            item.put("name", name);
            int haveCourse = 0;
            for (Course course : courses.values()) {
                if (course.mechanism_id.equals(mechanism._id) && course.category.equals(name)) haveCourse = 1;
            }
            item.put("is_have_course", haveCourse);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    private Object updateCategories(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Organisations.Mechanism mechanism = backend.organisations.mechanism(param(params, "mechanism_id"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        List<String> picked = strings(params, "teaching_category");
        mechanism.teaching_category.clear();
        for (String name : picked) {
            if (!mechanism.teaching_category.contains(name)) mechanism.teaching_category.add(name);
        }
        return Backend.reply(0, "ok", null);
    }

    private Object deleteCategory(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Organisations.Mechanism mechanism = backend.organisations.mechanism(param(params, "MechanismId"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        if (!mechanism.teaching_category.remove(param(params, "Category"))) return Backend.reply(1, "no such category", null);
        return Backend.reply(0, "ok", null);
    }

    // ---- courses ----

    private boolean courseNameTaken(String schoolId, String name) {
        for (Course course : courses.values()) {
            if (course.school_id.equals(schoolId) && course.name.equals(name)) return true;
        }
        return false;
    }

    /** Whether the campus can take a course of this name (NameUsableModel). */
    private Object checkCourseName(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        String name = param(params, "name");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_ok", !name.isEmpty() && !courseNameTaken(param(params, "school_id"), name) ? 1 : 0);
        return Backend.reply(0, "ok", data);
    }

    private Object addCourse(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Course course = new Course();
        course.course_id = newId("course");
        course.school_id = param(params, "school_id");
        course.mechanism_id = param(params, "mechanism_id");
        course.name = param(params, "name");
        course.category = param(params, "category");
        course.courseware_packId = param(params, "courseware_packId");
        course.class_hour = number(params, "class_hour", 0);
        course.course_type = param(params, "course_type");
        course.price = (long) number(params, "price", -1);
        if (course.name.isEmpty() || course.category.isEmpty() || course.class_hour <= 0 || course.price < 0) {
            return Backend.reply(1, "a name, a category, the hours and a price are needed", null);
        }
        if (courseNameTaken(course.school_id, course.name)) return Backend.reply(1, "the campus has a course of this name", null);
        courses.put(course.course_id, course);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's courses, "name category hours price" and the pack if any, each (for the tests: what the stand-in holds). */
    public List<String> courseLines(String schoolId) {
        List<String> lines = new ArrayList<>();
        synchronized (backend.accounts) {
            for (Course course : courses.values()) {
                if (course.school_id.equals(schoolId)) lines.add(course.name + " " + course.category + " " + course.class_hour + " " + course.price
                        + (course.courseware_packId.isEmpty() ? "" : " " + course.courseware_packId));
            }
        }
        return lines;
    }

    // ---- courseware packs ----

    private List<String> packCategories() {
        List<String> list = new ArrayList<>();
        for (String[] pack : packs) {
            if (!list.contains(pack[1])) list.add(pack[1]);
        }
        return list;
    }

    /** The packs' categories (MechanismCpCategoryModel): Status 1 where the organisation teaches the category, else 0. */
    private Object cpCategories(Map<String, String> params) {
        Organisations.Mechanism mechanism = backend.organisations.mechanism(param(params, "MechanismId"));
        if (mechanism == null) return Backend.reply(1, "no such organisation", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : packCategories()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Name", name);
            item.put("Status", mechanism.teaching_category.contains(name) ? 1 : 0);
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    /** A pack as CourseMarketList's DataBean names it. */
    private static Map<String, Object> pack(String[] pack) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("PackId", pack[0]);
        item.put("Category", pack[1]);
        item.put("Name", pack[2]);
        item.put("AuthorName", pack[3]);
        item.put("Price", Integer.parseInt(pack[4]));
        item.put("ClassHourArr", pack[5]);
        item.put("Status", 1);
        return item;
    }

    /** A content provider publishes a pack of the category (Lin's, 99 yuan a year, 12 class hours) after the others. */
    public void publishPack(String packId, String category, String name) {
        packs.add(new String[] {packId, category, name, "Lin", "9900", "[{\"hourId\":12,\"hourName\":\"12\"}]", "jp"});
    }

    private String[] packOf(String packId) {
        for (String[] pack : packs) if (pack[0].equals(packId)) return pack;
        return null;
    }

    /** A pack's name and its price for BuyNum years in yuan (PackPriceModel): the catalogue's price a year times the years. */
    private Object packPrice(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        String[] pack = packOf(param(params, "PackId"));
        int years = number(params, "BuyNum", 0);
        if (pack == null || years < 1) return Backend.reply(1, "a pack and one year or more are needed", null);
        return Backend.reply(0, "ok", Map.of("Name", pack[2], "Price", String.format("%.2f", Integer.parseInt(pack[4]) * years / 100.0)));
    }

    /** The campus's pack orders: "PackId years money" each, kept unpaid (Alipay's payment never completes here). */
    private final Map<String, List<String>> packOrders = new LinkedHashMap<>();

    /** A campus orders a pack for BuyNum years: the order is kept unpaid, and the reply is its Alipay order text. */
    private synchronized Object packOrder(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        String[] pack = packOf(param(params, "PackId"));
        int years = number(params, "BuyNum", 0);
        if (pack == null || years < 1 || param(params, "SchoolId").isEmpty()) return Backend.reply(1, "a campus, a pack and one year or more are needed", null);
        String money = String.format("%.2f", Integer.parseInt(pack[4]) * years / 100.0);
        String orderId = "cwp" + nextId.getAndIncrement();
        packOrders.computeIfAbsent(param(params, "SchoolId"), k -> new ArrayList<>()).add(pack[0] + " " + years + " " + money);
        return Backend.reply(0, "ok", Map.of("payParam", "out_trade_no=" + orderId + "&total_amount=" + money + "&subject=" + pack[2]));
    }

    /** The campus's unpaid pack orders, "PackId years money" each (for the tests). */
    public synchronized List<String> packOrders(String schoolId) {
        return new ArrayList<>(packOrders.getOrDefault(schoolId, List.of()));
    }

    /** The packs of a category, twenty a page; PageId names the first pack of the page before (the app's cursor). */
    private Object packList(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<String[]> inCategory = new ArrayList<>();
        for (String[] pack : packs) {
            if (pack[1].equals(param(params, "Category"))) inCategory.add(pack);
        }
        int from = 0;
        for (int i = 0; i < inCategory.size(); i++) {
            if (inCategory.get(i)[0].equals(param(params, "PageId"))) from = i + 20;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(from + 20, inCategory.size()); i++) list.add(pack(inCategory.get(i)));
        return Backend.reply(0, "ok", list);
    }

    // ---- classrooms ----

    /** The campus's classrooms, twenty a page from page 0, oldest first. */
    private Object classRoomList(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        String schoolId = param(params, "school_id");
        int page = number(params, "page", 0);
        List<ClassRoom> list = new ArrayList<>();
        int index = 0;
        for (ClassRoom room : classRooms.values()) {
            if (room.school_id.equals(schoolId) && index++ / 20 == page) list.add(room);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Whether the campus has another classroom of this name. */
    private boolean nameTaken(String schoolId, String name, String except) {
        for (ClassRoom room : classRooms.values()) {
            if (room.school_id.equals(schoolId) && room.name.equals(name) && !room._id.equals(except)) return true;
        }
        return false;
    }

    private Object addClassRoom(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        ClassRoom room = new ClassRoom();
        room._id = newId("r");
        room.school_id = param(params, "school_id");
        room.mechanism_id = param(params, "mechanism_id");
        room.create_at = Accounts.now();
        Object refused = fill(room, params);
        if (refused != null) return refused;
        classRooms.put(room._id, room);
        return Backend.reply(0, "ok", null);
    }

    /** Takes the name, capacity and categories the app sent; a reply when they cannot be used. */
    private Object fill(ClassRoom room, Map<String, String> params) {
        String name = param(params, "name");
        int max = number(params, "max_number", 0);
        if (name.isEmpty() || max <= 0) return Backend.reply(1, "a name and a capacity are needed", null);
        if (nameTaken(room.school_id, name, room._id)) return Backend.reply(1, "the campus has a classroom of this name", null);
        room.name = name;
        room.max_number = max;
        room.education_category = strings(params, "education_category");
        return null;
    }

    private Object updateClassRoom(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        ClassRoom room = classRooms.get(param(params, "classroom_id"));
        if (room == null) return Backend.reply(1, "no such classroom", null);
        Object refused = fill(room, params);
        return refused != null ? refused : Backend.reply(0, "ok", null);
    }

    private Object enableClassRoom(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        ClassRoom room = classRooms.get(param(params, "ClassRoomId"));
        if (room == null) return Backend.reply(1, "no such classroom", null);
        room.IsEnable = number(params, "IsEnable", room.IsEnable) == 1 ? 1 : 0;
        return Backend.reply(0, "ok", null);
    }

    private Object deleteClassRoom(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        if (classRooms.remove(param(params, "classroom_id")) == null) return Backend.reply(1, "no such classroom", null);
        return Backend.reply(0, "ok", null);
    }

    /** The campus's classrooms (for the tests: what the stand-in holds). */
    public List<String> classRoomNames(String schoolId) {
        List<String> names = new ArrayList<>();
        synchronized (backend.accounts) {
            for (ClassRoom room : classRooms.values()) {
                if (room.school_id.equals(schoolId)) names.add(room.name + (room.IsEnable == 1 ? " (disabled)" : ""));
            }
        }
        return names;
    }

    // ---- the course list ----

    /** A course as CourseList's and CourseDetail's DataBean name it; class_count counts the classes that use it. */
    private Map<String, Object> courseRow(Course course) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", course.course_id);
        row.put("mechanism_id", course.mechanism_id);
        row.put("school_id", course.school_id);
        row.put("name", course.name);
        row.put("price", course.price);
        row.put("category", course.category);
        row.put("course_type", course.course_type);
        row.put("status", 1);
        row.put("class_hour", course.class_hour);
        row.put("courseware_packId", course.courseware_packId);
        row.put("class_count", backend.students.classesOfCourse(course.course_id).size());
        for (String[] pack : packs) {
            if (!pack[0].equals(course.courseware_packId)) continue;
            row.put("CoursewarePackName", pack[2]);
            row.put("ClassHourArr", pack[5]);
        }
        return row;
    }

    /** The campus's courses of a category, twenty a page after the course PageId names (the app's cursor). */
    private Object courseList(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        boolean after = param(params, "PageId").isEmpty();
        for (Course course : courses.values()) {
            if (!course.school_id.equals(param(params, "school_id")) || !course.category.equals(param(params, "category"))) continue;
            if (after && list.size() < 20) list.add(courseRow(course));
            if (course.course_id.equals(param(params, "PageId"))) after = true;
        }
        return Backend.reply(0, "ok", list);
    }

    /**
     * The campus's courses of a category and type as the class and course-setting screens read them
     * (CourseSubListBean, /educational/v2/Course/List): CourseType "1" one-to-one, "2" group, empty any.
     * The course form sends its type's text, R.string.course_type_one for one-to-one.
     */
    Object subCourses(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course course : courses.values()) {
            String type = course.course_type.equals("course_type_one") ? "1" : "2";
            if (!course.school_id.equals(param(params, "SchoolId")) || !course.category.equals(param(params, "Category"))
                    || !param(params, "CourseType").isEmpty() && !param(params, "CourseType").equals(type)) continue;
            list.add(subCourse(course));
        }
        return Backend.reply(0, "ok", list);
    }

    /**
     * A course as CourseSubBean names it. IsUpgrade (the lessons a class takes to go up a stage) stays
     * empty: nothing in the app sets it, so no course here goes up stages.
     */
    private Map<String, Object> subCourse(Course course) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", course.course_id);
        row.put("MechanismId", course.mechanism_id);
        row.put("SchoolId", course.school_id);
        row.put("CourseName", course.name);
        row.put("Category", course.category);
        row.put("CourseType", course.course_type.equals("course_type_one") ? "1" : "2");
        row.put("CoursePrice", course.price / 100.0);
        row.put("CourseNumber", course.class_hour);
        row.put("IsEnable", 1);
        return row;
    }

    /** The course CourseId names (CourseInfoBean). */
    private Object courseInfo(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Course course = courses.get(param(params, "CourseId"));
        if (course == null) return Backend.reply(1, "no such course", null);
        return Backend.reply(0, "ok", subCourse(course));
    }

    private Object courseDetail(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Course course = courses.get(param(params, "course_id"));
        if (course == null) return Backend.reply(1, "no such course", null);
        return Backend.reply(0, "ok", courseRow(course));
    }

    private Object updateCourse(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        Course course = courses.get(param(params, "course_id"));
        if (course == null) return Backend.reply(1, "no such course", null);
        String name = param(params, "name");
        int hours = number(params, "class_hour", 0);
        long price = number(params, "price", -1);
        if (name.isEmpty() || param(params, "category").isEmpty() || hours <= 0 || price < 0) {
            return Backend.reply(1, "a name, a category, the hours and a price are needed", null);
        }
        if (!name.equals(course.name) && courseNameTaken(course.school_id, name)) return Backend.reply(1, "the campus has a course of this name", null);
        course.name = name;
        course.category = param(params, "category");
        course.courseware_packId = param(params, "courseware_packId");
        course.class_hour = hours;
        course.course_type = param(params, "course_type");
        course.price = price;
        return Backend.reply(0, "ok", null);
    }

    private Object deleteCourse(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        if (courses.remove(param(params, "course_id")) == null) return Backend.reply(1, "no such course", null);
        return Backend.reply(0, "ok", null);
    }

    /**
     * The classes that use a course (UseCourseClassList's DataBean), twenty a page; with no course named, the
     * campus's classes the user teaches (my classes, MineClassActivity, whose page is the count it holds).
     */
    private Object courseClasses(Map<String, String> params) {
        if (campus(params) == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        boolean taught = !params.containsKey("course_id");
        List<Students.Klass> using = taught ? backend.students.classesTaught(param(params, "school_id"), param(params, "user_id"))
                : backend.students.classesOfCourse(param(params, "course_id"));
        Course course = courses.get(param(params, "course_id"));
        int from = number(params, "page", 0) * (taught ? 1 : 20);
        for (int i = from; i < using.size() && i < from + 20; i++) {
            Students.Klass klass = using.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", klass.Id);
            row.put("SchoolId", klass.SchoolId);
            row.put("Name", klass.Name);
            row.put("CourseId", klass.CourseId);
            row.put("CourseName", course == null ? "" : course.name);
            row.put("Category", klass.Category);
            row.put("StudentsNumber", klass.StudentsNumber);
            row.put("Teacher", klass.Teacher);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    // ---- class messages ----

    /** A message to a class (LibMessageList's DataBean): a teacher's notice; read by the users in readBy. */
    static class ClassMessage {
        String msg_id;
        String class_id;
        String type;
        String content;
        String teacher_name;
        String created_at;
        List<String> readBy = new ArrayList<>();
    }

    private final List<ClassMessage> messages = new ArrayList<>();

    private Map<String, Object> messageRow(ClassMessage message, String userId) {
        Students.Klass klass = backend.students.klass(message.class_id);
        TeacherClass older = teacherClass(number(Map.of("id", message.class_id), "id", -1));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msg_id", message.msg_id);
        row.put("class_id", message.class_id);
        row.put("class_name", klass == null ? older == null ? "" : older.name : klass.Name);
        row.put("type", message.type);
        row.put("content", message.content);
        row.put("teacher_name", message.teacher_name);
        row.put("created_at", message.created_at);
        row.put("read", message.readBy.contains(userId) ? "1" : "0");
        int students = klass != null ? klass.studentIds.size() : older != null ? older.studentIds.size() : 0;
        row.put("no_read_number", String.valueOf(students - message.readBy.size()));
        return row;
    }

    /** A teacher of the campus sends a notice to a class's students. */
    private Object sendNotice(Map<String, String> params) {
        Accounts.Archive teacher = backend.accounts.signedIn(param(params, "token"));
        if (teacher == null) return Backend.reply(60004, "token is not valid", null);
        if (backend.students.klass(param(params, "class_id")) == null) return Backend.reply(1, "no such class", null);
        if (param(params, "content").isEmpty()) return Backend.reply(1, "the notice is empty", null);
        ClassMessage message = new ClassMessage();
        message.msg_id = newId("msg");
        message.class_id = param(params, "class_id");
        message.type = "notice";
        message.content = param(params, "content");
        message.teacher_name = teacher.name;
        message.created_at = Accounts.now();
        messages.add(0, message);
        return Backend.reply(0, "ok", null);
    }

    /** A class's messages, newest first, twenty a page: type 0 the notices, 1 the homework. */
    private Object classMessages(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        String type = "0".equals(param(params, "type")) ? "notice" : "homework";
        List<Map<String, Object>> list = new ArrayList<>();
        int from = number(params, "page", 0) * 20;
        int index = 0;
        for (ClassMessage message : messages) {
            if (!message.class_id.equals(param(params, "class_id")) || !message.type.equals(type)) continue;
            if (index >= from && index < from + 20) list.add(messageRow(message, user.uid));
            index++;
        }
        return Backend.reply(0, "ok", list);
    }

    private Object readMessage(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        for (ClassMessage message : messages) {
            if (!message.msg_id.equals(param(params, "msg_id"))) continue;
            if (!message.readBy.contains(user.uid)) message.readBy.add(user.uid);
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such message", null);
    }

    /** The classes the user is a student of (LibStuClassList's DataBean); no_read "1" while a notice is unread. */
    private Object studentClasses(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Students.Klass klass : backend.students.classesOf(user.uid)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("class_id", klass.Id);
            row.put("class_name", klass.Name);
            row.put("class_category", klass.Category);
            String unread = "0";
            for (ClassMessage message : messages) {
                if (message.class_id.equals(klass.Id) && !message.readBy.contains(user.uid)) unread = "1";
            }
            row.put("no_read", unread);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Who read each of a class's messages, "content: user ids" (for the tests: what the stand-in holds). */
    public List<String> messageReaders(String classId) {
        List<String> lines = new ArrayList<>();
        synchronized (backend.accounts) {
            for (ClassMessage message : messages) {
                if (message.class_id.equals(classId)) lines.add(message.content + ": " + message.readBy);
            }
        }
        return lines;
    }

    // ---- video courses ----

    /**
     * A video course of the platform (LibVideoCourseList's and LibVideoCourseDetail's DataBean): content providers
     * publish them and nothing in the app makes one, so a test adds them with videoCourse. Each lesson is an item of
     * the course's catalogue with one video; ids are numbers, as the app's models read them.
     */
    static class VideoCourse {
        int id;
        String category;
        String subCategory;
        String name;
        String description;
        List<Integer> lessonIds = new ArrayList<>();
        List<String> lessons = new ArrayList<>();
    }

    private final List<VideoCourse> videoCourses = new ArrayList<>();
    /** The video courses each user played a lesson of, latest first. */
    private final Map<String, List<VideoCourse>> learned = new LinkedHashMap<>();
    private final AtomicInteger nextVideoId = new AtomicInteger(1);

    /** Publishes a video course in a category and subcategory with these lessons; its id. */
    public int videoCourse(String category, String subCategory, String name, String description, String... lessons) {
        synchronized (backend.accounts) {
            VideoCourse course = new VideoCourse();
            course.id = nextVideoId.getAndIncrement();
            course.category = category;
            course.subCategory = subCategory;
            course.name = name;
            course.description = description;
            for (String lesson : lessons) {
                course.lessonIds.add(nextVideoId.getAndIncrement());
                course.lessons.add(lesson);
            }
            videoCourses.add(course);
            return course.id;
        }
    }

    /** The names of the categories, then of the subcategories, in the order courses came; an id is a position plus one. */
    private List<String> names(boolean sub) {
        List<String> names = new ArrayList<>();
        for (VideoCourse course : videoCourses) {
            String name = sub ? course.category + "/" + course.subCategory : course.category;
            if (!names.contains(name)) names.add(name);
        }
        for (Book book : sub ? List.<Book>of() : books) {
            if (!names.contains(book.category)) names.add(book.category);
        }
        return names;
    }

    private List<Map<String, Object>> videoCategories() {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> names = names(false);
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("name", names.get(i));
            list.add(item);
        }
        return list;
    }

    private String categoryName(Map<String, String> params) {
        int index = number(params, "category_id", 0) - 1;
        List<String> names = names(false);
        return index >= 0 && index < names.size() ? names.get(index) : "";
    }

    private Object videoSubCategories(Map<String, String> params) {
        String category = categoryName(params);
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> subs = names(true);
        for (int i = 0; i < subs.size(); i++) {
            if (!subs.get(i).startsWith(category + "/")) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("name", subs.get(i).substring(category.length() + 1));
            list.add(item);
        }
        return Backend.reply(0, "ok", list);
    }

    private Map<String, Object> videoRow(VideoCourse course) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", course.id);
        row.put("name", course.name);
        row.put("category_name", course.category);
        row.put("class_hour", course.lessons.size());
        row.put("is_buy", 0);
        row.put("unlock", 0);
        row.put("coin", 0);
        return row;
    }

    private Object videoCourseList(Map<String, String> params) {
        Master master = master(number(params, "master_id", 0));
        if (master != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (VideoCourse course : videoCourses) {
                if (master.courseIds.contains(course.id)) list.add(videoRow(course));
            }
            return Backend.reply(0, "ok", list);
        }
        String category = categoryName(params);
        int sub = number(params, "sub_category_id", 0) - 1;
        List<String> subs = names(true);
        List<Map<String, Object>> list = new ArrayList<>();
        for (VideoCourse course : videoCourses) {
            if (!course.category.equals(category)) continue;
            if (sub >= 0 && sub < subs.size() && !subs.get(sub).equals(category + "/" + course.subCategory)) continue;
            list.add(videoRow(course));
        }
        return Backend.reply(0, "ok", list);
    }

    private VideoCourse videoCourse(int id) {
        for (VideoCourse course : videoCourses) {
            if (course.id == id) return course;
        }
        return null;
    }

    /** The catalogue of the course; each lesson an item with one video. */
    private Map<String, Object> videoDetail(VideoCourse course) {
        Map<String, Object> detail = videoRow(course);
        detail.put("description", course.description);
        detail.put("video_course_id", String.valueOf(course.id));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < course.lessons.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", course.lessonIds.get(i));
            item.put("name", course.lessons.get(i));
            item.put("video_count", 1);
            items.add(item);
        }
        detail.put("items", items);
        return detail;
    }

    private Object videoCourseDetail(Map<String, String> params) {
        VideoCourse course = videoCourse(number(params, "id", 0));
        if (course == null) return Backend.reply(1, "no such video course", null);
        return Backend.reply(0, "ok", videoDetail(course));
    }

    private Object videoCourseLog(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (VideoCourse course : learned.getOrDefault(user.uid, new ArrayList<>())) list.add(videoRow(course));
        return Backend.reply(0, "ok", list);
    }

    /** A lesson of a course by the lesson's id: the course's catalogue and the lesson's video (its address only names it). */
    private Object videoLesson(Map<String, String> params) {
        int lessonId = number(params, "id", 0);
        for (VideoCourse course : videoCourses) {
            int index = course.lessonIds.indexOf(lessonId);
            if (index < 0) continue;
            Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
            if (user != null) {
                List<VideoCourse> studied = learned.computeIfAbsent(user.uid, k -> new ArrayList<>());
                studied.remove(course);
                studied.add(0, course);
            }
            Map<String, Object> lesson = videoDetail(course);
            lesson.put("id", lessonId);
            lesson.put("name", course.lessons.get(index));
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("name", course.lessons.get(index));
            video.put("video_url", "https://api.app.example/files/video" + lessonId + ".mp4");
            List<Map<String, Object>> urls = new ArrayList<>();
            urls.add(video);
            lesson.put("res_url", urls);
            return Backend.reply(0, "ok", lesson);
        }
        return Backend.reply(1, "no such lesson", null);
    }

    // ---- auditions ----

    /**
     * An audition lesson of a campus (ClassAuditionListModel.DataBean); times in seconds, Status "0" until it is held.
     * No lead is booked into one here, so it has no students.
     */
    static class Audition {
        String Id;
        String ClassId = "";
        String MechanismId;
        String SchoolId;
        String Category;
        String CourseType;
        String ClassRoomId;
        String ClassRoomName;
        String TeacherId;
        String TeacherName;
        String Date;
        long StartTime;
        long EndTime;
        String AuditionAgeRange;
        String Status = "0";
        int AuditionStuNum;
    }

    private final List<Audition> auditions = new ArrayList<>();

    /** Arranges an audition for each lesson of ClassTimeTable (room, date, start and end), as the arrange screens send them. */
    private Object addAuditions(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        if (param(params, "Category").isEmpty()) return Backend.reply(1, "a category is needed", null);
        List<Audition> added = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(param(params, "ClassTimeTable")).getAsJsonArray()) {
                Audition audition = new Audition();
                audition.Id = newId("au");
                audition.MechanismId = param(params, "MechanismId");
                audition.SchoolId = param(params, "SchoolId");
                audition.Category = param(params, "Category");
                audition.CourseType = param(params, "CourseType");
                audition.TeacherId = param(params, "TeacherId");
                audition.TeacherName = param(params, "TeacherName");
                audition.AuditionAgeRange = param(params, "AuditionAgeRange");
                audition.ClassRoomId = element.getAsJsonObject().get("ClassRoomId").getAsString();
                audition.Date = element.getAsJsonObject().get("Date").getAsString();
                audition.StartTime = element.getAsJsonObject().get("StartTime").getAsLong();
                audition.EndTime = element.getAsJsonObject().get("EndTime").getAsLong();
                Object refused = placed(audition);
                if (refused != null) return refused;
                added.add(audition);
            }
        } catch (RuntimeException e) {
            return Backend.reply(1, "ClassTimeTable is not a list of lessons", null);
        }
        if (added.isEmpty()) return Backend.reply(1, "no lesson to arrange", null);
        auditions.addAll(added);
        return Backend.reply(0, "ok", null);
    }

    /** Names the audition's classroom; a reply when it has no such room or its end is not after its start. */
    private Object placed(Audition audition) {
        ClassRoom room = classRooms.get(audition.ClassRoomId);
        if (room == null) return Backend.reply(1, "no such classroom", null);
        if (audition.Date.isEmpty() || audition.EndTime <= audition.StartTime) return Backend.reply(1, "a lesson needs a date and an end after its start", null);
        audition.ClassRoomName = room.name;
        return null;
    }

    /** The campus's auditions by their start, twenty from the offset page (the screen sends how many rows it shows). */
    private Object auditionList(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        List<Audition> found = new ArrayList<>();
        for (Audition audition : auditions) {
            if (audition.SchoolId.equals(param(params, "SchoolId"))) found.add(audition);
        }
        found.sort((a, b) -> Long.compare(a.StartTime, b.StartTime));
        int from = Math.min(number(params, "page", 0), found.size());
        return Backend.reply(0, "ok", new ArrayList<>(found.subList(from, Math.min(from + 20, found.size()))));
    }

    /** Changes an audition's classroom, day and time, category, teacher and age range. */
    private Object updateAudition(Map<String, String> params) {
        if (backend.accounts.signedIn(param(params, "token")) == null) return Backend.reply(60004, "token is not valid", null);
        for (Audition audition : auditions) {
            if (!audition.Id.equals(param(params, "Id"))) continue;
            Audition changed = new Audition();
            changed.ClassRoomId = param(params, "ClassRoomId");
            changed.Date = param(params, "Date");
            changed.StartTime = number(params, "StartTime", 0);
            changed.EndTime = number(params, "EndTime", 0);
            Object refused = placed(changed);
            if (refused != null) return refused;
            Accounts.Archive teacher = backend.accounts.archive(param(params, "TeacherId"));
            if (teacher == null) return Backend.reply(1, "no such teacher", null);
            audition.ClassRoomId = changed.ClassRoomId;
            audition.ClassRoomName = changed.ClassRoomName;
            audition.Date = changed.Date;
            audition.StartTime = changed.StartTime;
            audition.EndTime = changed.EndTime;
            audition.Category = param(params, "Category");
            audition.TeacherId = teacher.uid;
            audition.TeacherName = teacher.name;
            audition.AuditionAgeRange = param(params, "AuditionAgeRange");
            return Backend.reply(0, "ok", null);
        }
        return Backend.reply(1, "no such audition", null);
    }

    /** The campus's auditions, "category age range, room, date" (for the tests: what the stand-in holds). */
    public List<String> auditions(String schoolId) {
        List<String> lines = new ArrayList<>();
        synchronized (backend.accounts) {
            for (Audition audition : auditions) {
                if (audition.SchoolId.equals(schoolId)) {
                    lines.add(audition.Category + " " + audition.AuditionAgeRange + ", " + audition.ClassRoomName + ", " + audition.Date);
                }
            }
        }
        return lines;
    }

    // ---- small classes ----

    /** A class's real-time room; the names of its fields are those of the replies' MixInfo. */
    public static class Room {
        public String GroupId = "";
        public String ImGroupId = "";
        public String ClassId = "";
        public String SchoolId = "";
        public String MechanismId = "";
        public String UserId = "";
        public String FileIds = "";
        public Integer Status = 1;
        public Long StartTime = 0L;
        public Long EndTime = 0L;
        public String HeaderImage = "";
        public String PlaybackUrl = "";
        /** who may be in the room besides the class: those picked or invited */
        public final transient Set<String> invited = new LinkedHashSet<>();
        public final transient Set<String> muted = new LinkedHashSet<>();
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();

    /** The rooms opened so far, oldest first. */
    public List<Room> rooms() {
        synchronized (backend.accounts) {
            return new ArrayList<>(rooms.values());
        }
    }

    /** A class as its chat reads it (MsgClassListItemModel), with Status 1 (not dissolved). */
    private Object classInfo(Map<String, String> params) {
        Students.Klass klass = backend.students.klass(param(params, "class_id"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        JsonElement json = new com.google.gson.Gson().toJsonTree(klass);
        json.getAsJsonObject().addProperty("Status", 1);
        return Backend.reply(0, "ok", json);
    }

    /** The class's room that is on, or null. */
    private Room openRoomOf(String classId) {
        for (Room room : rooms.values()) {
            if (room.ClassId.equals(classId) && room.Status == 1) return room;
        }
        return null;
    }

    /** The class's teacher opens its room (CreateSmallLiveBean); one room of a class is on at a time. */
    private Object openRoom(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(401, "not signed in", null);
        Students.Klass klass = backend.students.klass(param(params, "ClassId"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        if (!klass.TeacherId.equals(user.uid)) return Backend.reply(1, "only the class's teacher opens its room", null);
        Room room = openRoomOf(klass.Id);
        if (room == null) {
            room = new Room();
            room.GroupId = newId("rtc");
            room.ImGroupId = klass.Id;
            room.ClassId = klass.Id;
            room.SchoolId = klass.SchoolId;
            room.MechanismId = klass.MechanismId;
            room.UserId = user.uid;
            room.FileIds = param(params, "FileIds");
            room.StartTime = System.currentTimeMillis() / 1000;
            rooms.put(room.GroupId, room);
        }
        room.invited.addAll(strings(params, "UserIds"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GroupId", room.GroupId);
        data.put("ImGroupId", room.ImGroupId);
        data.put("RoomId", room.GroupId);
        return Backend.reply(0, "ok", data);
    }

    /** The room of the class that is on (SmallLiveCheckBean: liveId), empty when none. */
    private Object roomOfClass(Map<String, String> params) {
        Room room = openRoomOf(param(params, "ClassId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("liveId", room == null ? "" : room.GroupId);
        return Backend.reply(0, "ok", data);
    }

    /** The users of a room: its teacher, the class's students and those invited, each muted or not. */
    private List<Map<String, Object>> roomUsers(Room room) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(room.UserId);
        Students.Klass klass = backend.students.klass(room.ClassId);
        if (klass != null) ids.addAll(klass.studentIds);
        ids.addAll(room.invited);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : ids) {
            Accounts.Archive archive = backend.accounts.archive(id);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("UserId", id);
            user.put("Name", archive == null ? "" : archive.name);
            user.put("IdentityStatus", id.equals(room.UserId) ? 1 : 2);
            user.put("IsMute", room.muted.contains(id) ? 1 : 0);
            users.add(user);
        }
        return users;
    }

    /** A room's main screen and users (SmallClassInfoModel, SmallLiveInfoBean). */
    private Object roomInfo(Map<String, String> params) {
        Room room = rooms.get(param(params, "GroupId"));
        if (room == null) return Backend.reply(1, "no such room", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("MixInfo", room);
        data.put("UserList", roomUsers(room));
        return Backend.reply(0, "ok", data);
    }

    /** The signature a room's user enters with: the room service's, here made from the user and the room. */
    private Object roomSignature(Map<String, String> params) {
        Room room = rooms.get(param(params, "GroupId"));
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (room == null || user == null) return Backend.reply(1, "no such room or user", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserSig", java.util.Base64.getEncoder().encodeToString((user.uid + "@" + room.GroupId).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return Backend.reply(0, "ok", data);
    }

    private Object roomMute(Map<String, String> params) {
        Room room = rooms.get(param(params, "GroupId"));
        if (room == null) return Backend.reply(1, "no such room", null);
        if (number(params, "IsMute", 0) == 1) room.muted.add(param(params, "UserId"));
        else room.muted.remove(param(params, "UserId"));
        return Backend.reply(0, "ok", null);
    }

    private Object roomInvite(Map<String, String> params) {
        Room room = rooms.get(param(params, "GroupId"));
        if (room == null) return Backend.reply(1, "no such room", null);
        room.invited.addAll(strings(params, "UserIds"));
        return Backend.reply(0, "ok", null);
    }

    /** The teacher ends the class (EndTrtcModel: how many users the room had). */
    private Object closeRoom(Map<String, String> params) {
        Room room = rooms.get(param(params, "GroupId"));
        if (room == null) return Backend.reply(1, "no such room", null);
        room.Status = 2;
        room.EndTime = System.currentTimeMillis() / 1000;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ClientNum", roomUsers(room).size());
        return Backend.reply(0, "ok", data);
    }

    /** The class's teacher, consultants and students (UserListModel), to invite into its room. */
    private Object classUsers(Map<String, String> params) {
        Students.Klass klass = backend.students.klass(param(params, "ClassId"));
        if (klass == null) return Backend.reply(1, "no such class", null);
        List<Map<String, Object>> users = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        Set<String> staff = new LinkedHashSet<>();
        staff.add(klass.TeacherId);
        staff.addAll(klass.ConsultantIds);
        Set<String> all = new LinkedHashSet<>(staff);
        all.addAll(klass.studentIds);
        for (String id : all) {
            Accounts.Archive archive = backend.accounts.archive(id);
            if (archive == null) continue;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("Id", id);
            user.put("Name", archive.name);
            user.put("HeaderImage", "");
            user.put("Phone", archive.user.phone);
            user.put("SchoolId", klass.SchoolId);
            user.put("Sex", archive.sex);
            user.put("IdentityStatus", staff.contains(id) ? 1 : 2);
            user.put("IsClassDirector", id.equals(klass.TeacherId) ? 1 : 0);
            users.add(user);
            ids.add(id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userIds", ids);
        data.put("userList", users);
        return Backend.reply(0, "ok", data);
    }

    /** The packs of the category (CourseSchoolCanUseList). */
    private Object categoryPacks(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] pack : packs) {
            if (pack[1].equals(param(params, "Category"))) list.add(pack(pack));
        }
        return Backend.reply(0, "ok", Map.of("list", list));
    }

    /** A lesson of a pack's course of ClassHour hours (LessonsModel): its number and the course's hours. */
    private Object packLesson(Map<String, String> params) {
        for (String[] pack : packs) {
            if (!pack[0].equals(param(params, "PackId"))) continue;
            Map<String, Object> lesson = new LinkedHashMap<>();
            lesson.put("PackName", pack[2]);
            lesson.put("CpId", pack[6]); // a "dlx" lesson page adds its own summary page (category 15)
            lesson.put("Number", (int) number(params, "Number", 1));
            lesson.put("class_hour", (int) number(params, "ClassHour", 0));
            String key = pack[0] + "/" + lesson.get("class_hour") + "/" + lesson.get("Number");
            lesson.put("cover_url", covers.getOrDefault(key, ""));
            lesson.put("resource", resources.getOrDefault(key, List.of()));
            return Backend.reply(0, "ok", lesson);
        }
        return Backend.reply(1, "no such pack", null);
    }

    /** Each lesson's content (ResourceBean), by pack, course hours and lesson: content providers put it there, nothing in the app does. */
    private final Map<String, List<Map<String, Object>>> resources = new java.util.concurrent.ConcurrentHashMap<>();

    private final Map<String, String> covers = new java.util.concurrent.ConcurrentHashMap<>();

    /** A lesson's cover picture. */
    public void lessonCover(String packId, int classHour, int number, String url) {
        covers.put(packId + "/" + classHour + "/" + number, url);
    }

    /** Puts a resource (its category: 1 board book, 2 video, 3 follow-time practice, 4 music book; the app adds 15/16 itself) into a lesson; its fields. */
    public Map<String, Object> lessonResource(String packId, int classHour, int number, String id, String name, int category, String url) {
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("id", id);
        resource.put("name", name);
        resource.put("resource_category_id", category);
        resource.put("res_url", url);
        resources.computeIfAbsent(packId + "/" + classHour + "/" + number, k -> new ArrayList<>()).add(resource);
        return resource;
    }

    /** Each lesson's homework items (HomeResListBean; numbered ids), by pack, course hours and lesson: content providers put them there. */
    private final Map<String, List<Map<String, Object>>> lessonHomework = new java.util.concurrent.ConcurrentHashMap<>();

    /** Puts a homework item into a lesson. */
    public void lessonHomework(String packId, int classHour, int number, String id, String name) {
        lessonHomework.computeIfAbsent(packId + "/" + classHour + "/" + number, k -> new ArrayList<>()).add(Map.of("id", id, "name", name));
    }

    /** A lesson's homework (SPreHomeWorkModel's data). */
    private Object lessonHomework(Map<String, String> params) {
        String key = param(params, "PackId") + "/" + number(params, "ClassHour", 0) + "/" + number(params, "Number", 0);
        return Backend.reply(0, "ok", Map.of("homeResList", lessonHomework.getOrDefault(key, List.of())));
    }

    // ---- a teacher's classes of the older class system ----

    /** A class of the older class system (LibTeacherClassList's and LibTeacherClassDetail's DataBean); ids are numbers. */
    static class TeacherClass {
        int id;
        String teacherId;
        String name;
        String category;
        String schoolName;
        int current;
        int max;
        String openDate;
        List<String> studentIds = new ArrayList<>();
        /** Its weekly lessons (LibTeacherClassDetail's CourseBean: week_id, start_time, end_time). */
        List<Map<String, Object>> times = new ArrayList<>();
    }

    private final List<TeacherClass> teacherClasses = new ArrayList<>();

    /** A class of this teacher with these students, at lesson current of max, opened on openDate; its id. */
    public int teacherClass(String teacherId, String name, String category, String schoolName, int current, int max,
                            String openDate, String... studentIds) {
        synchronized (backend.accounts) {
            TeacherClass klass = new TeacherClass();
            klass.id = 1000 + teacherClasses.size();
            klass.teacherId = teacherId;
            klass.name = name;
            klass.category = category;
            klass.schoolName = schoolName;
            klass.current = current;
            klass.max = max;
            klass.openDate = openDate;
            klass.studentIds.addAll(List.of(studentIds));
            teacherClasses.add(klass);
            return klass.id;
        }
    }

    /** The students of the class, by id (for the tests: what the stand-in holds). */
    public List<String> teacherClassStudents(int id) {
        synchronized (backend.accounts) {
            TeacherClass klass = teacherClass(id);
            return klass == null ? List.of() : new ArrayList<>(klass.studentIds);
        }
    }

    private TeacherClass teacherClass(int id) {
        for (TeacherClass klass : teacherClasses) {
            if (klass.id == id) return klass;
        }
        return null;
    }

    /** The classes the signed-in user teaches. */
    private Object teacherClasses(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (TeacherClass klass : teacherClasses) {
            if (!klass.teacherId.equals(user.uid)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cover_url", "");
            row.put("id", klass.id);
            row.put("name", klass.name);
            row.put("school_name", klass.schoolName);
            row.put("category_name", klass.category);
            row.put("current", klass.current);
            row.put("max", klass.max);
            long[] lesson = nextLesson(klass);
            if (lesson != null) {
                row.put("start_date", lesson[0]);
                row.put("end_date", lesson[1]);
            }
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** The start and end (seconds) of the class's next weekly lesson from now, the soonest of its times; null without any. */
    private static long[] nextLesson(TeacherClass klass) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        long[] next = null;
        for (Map<String, Object> time : klass.times) {
            int days = Math.floorMod(Integer.parseInt((String) time.get("week_id")) - now.getDayOfWeek().getValue(), 7);
            java.time.LocalDateTime start = now.toLocalDate().plusDays(days).atTime(java.time.LocalTime.parse((String) time.get("start_time")));
            if (start.isBefore(now)) start = start.plusWeeks(1); // today's has begun: next week's
            long seconds = start.atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            if (next == null || seconds < next[0]) next = new long[]{seconds, seconds + 60L * Integer.parseInt((String) time.get("end_time"))};
        }
        return next;
    }

    /** A class with its students; the semester and progress texts are made from its lesson numbers. */
    private Object teacherClassDetail(Map<String, String> params) {
        TeacherClass klass = teacherClass(number(params, "class_id", -1));
        if (klass == null) return Backend.reply(1, "no such class", null);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("category_id", klass.category);
        detail.put("category_name", klass.category);
        detail.put("course", klass.times);
        detail.put("cover_url", "");
        detail.put("current", String.valueOf(klass.current));
        detail.put("current_str", klass.current + "/" + klass.max);
        detail.put("expect_number", klass.studentIds.size());
        detail.put("id", klass.id);
        detail.put("max", String.valueOf(klass.max));
        detail.put("name", klass.name);
        detail.put("open_date", klass.openDate);
        detail.put("school_name", klass.schoolName);
        detail.put("semester_number", 1);
        detail.put("semester_str", "1");
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : klass.studentIds) {
            Accounts.Archive archive = backend.accounts.archive(id);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("head_image", "");
            user.put("nick_name", archive == null ? "" : archive.name);
            user.put("user_id", id);
            users.add(user);
        }
        detail.put("user", users);
        return Backend.reply(0, "ok", detail);
    }

    /** The class's teacher takes a student out of the class. */
    private Object removeClassStudent(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        TeacherClass klass = teacherClass(number(params, "class_id", -1));
        if (klass == null || !klass.teacherId.equals(user.uid)) return Backend.reply(1, "no such class", null);
        if (!klass.studentIds.remove(param(params, "user_id"))) return Backend.reply(1, "no such student", null);
        return Backend.reply(0, "ok", null);
    }

    /** A weekly lesson of an older class (week 1 Monday to 7 Sunday, start HH:mm, end its minutes), which only the platform's back office sets. */
    public void teacherClassTime(int classId, String weekId, String startTime, String endTime) {
        synchronized (backend.accounts) {
            teacherClass(classId).times.add(Map.of("week_id", weekId, "start_time", startTime, "end_time", endTime));
        }
    }

    /** A homework the teacher of an older class gave it; its message id. */
    public String classHomework(int classId, String teacherName, String content) {
        synchronized (backend.accounts) {
            ClassMessage message = new ClassMessage();
            message.msg_id = newId("msg");
            message.class_id = String.valueOf(classId);
            message.type = "homework";
            message.content = content;
            message.teacher_name = teacherName;
            message.created_at = Accounts.now();
            messages.add(0, message);
            return message.msg_id;
        }
    }

    /** A student's work handed in for a homework (CompleteHWModel's DataBean); star 0 until the teacher comments. */
    static class Work {
        String work_id;
        String msg_id;
        String userId;
        String u_content;
        String u_time;
        String t_time = "";
        int star;
        List<Map<String, Object>> comments = new ArrayList<>();
    }

    private final List<Work> works = new ArrayList<>();

    /** The student hands in a work with this text for the homework; its id. */
    public String handIn(String msgId, String studentId, String content) {
        synchronized (backend.accounts) {
            Work work = new Work();
            work.work_id = String.valueOf(works.size() + 1);
            work.msg_id = msgId;
            work.userId = studentId;
            work.u_content = content;
            work.u_time = Accounts.now();
            works.add(work);
            for (ClassMessage message : messages) {
                if (message.msg_id.equals(msgId) && !message.readBy.contains(studentId)) message.readBy.add(studentId);
            }
            return work.work_id;
        }
    }

    /** A work's stars and its teacher's comments, "stars: comments" (for the tests: what the stand-in holds). */
    public String review(String workId) {
        synchronized (backend.accounts) {
            for (Work work : works) {
                if (!work.work_id.equals(workId)) continue;
                List<Object> texts = new ArrayList<>();
                for (Map<String, Object> comment : work.comments) texts.add(comment.get("content"));
                return work.star + ": " + texts;
            }
            return null;
        }
    }

    private ClassMessage message(String msgId) {
        for (ClassMessage message : messages) {
            if (message.msg_id.equals(msgId)) return message;
        }
        return null;
    }

    private Work work(String workId) {
        for (Work work : works) {
            if (work.work_id.equals(workId)) return work;
        }
        return null;
    }

    /** The students of a homework's class who handed it in (is_submit 1, with their works) or not (0). */
    private Object homeworkStudents(Map<String, String> params) {
        ClassMessage message = message(param(params, "msg_id"));
        if (message == null) return Backend.reply(1, "no such homework", null);
        TeacherClass klass = teacherClass(number(Map.of("id", message.class_id), "id", -1));
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> handedIn = new ArrayList<>();
        for (Work work : works) {
            if (!work.msg_id.equals(message.msg_id)) continue;
            handedIn.add(work.userId);
            if ("1".equals(param(params, "is_submit"))) list.add(homeworkStudent(klass, work.userId, work));
        }
        if ("0".equals(param(params, "is_submit")) && klass != null) {
            for (String id : klass.studentIds) {
                if (!handedIn.contains(id)) list.add(homeworkStudent(klass, id, null));
            }
        }
        return Backend.reply(0, "ok", list);
    }

    private Map<String, Object> homeworkStudent(TeacherClass klass, String userId, Work work) {
        Accounts.Archive archive = backend.accounts.archive(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("category", klass == null ? "" : klass.category);
        row.put("class_name", klass == null ? "" : klass.name);
        row.put("create_time", work == null ? "" : work.u_time);
        row.put("head_img", "");
        row.put("is_comment", work == null || work.comments.isEmpty() ? 0 : 1);
        row.put("user_name", archive == null ? "" : archive.name);
        row.put("work_id", work == null ? "" : work.work_id);
        return row;
    }

    /** A handed-in work with its teacher's comments (no video: the student app that records it is not here). */
    private Object work(Map<String, String> params) {
        Work work = work(param(params, "id"));
        if (work == null) return Backend.reply(1, "no such work", null);
        ClassMessage message = message(work.msg_id);
        TeacherClass klass = teacherClass(number(Map.of("id", message.class_id), "id", -1));
        Accounts.Archive student = backend.accounts.archive(work.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", klass == null ? "" : klass.category);
        data.put("class_name", klass == null ? "" : klass.name);
        data.put("nick_name", student == null ? "" : student.name);
        data.put("score", work.star);
        data.put("t_content", work.comments);
        data.put("teacher_name", message.teacher_name);
        data.put("u_content", work.u_content);
        data.put("u_time", work.u_time);
        data.put("t_time", work.t_time);
        data.put("video_url", "");
        return Backend.reply(0, "ok", data);
    }

    /** The teacher comments on a work with one to five stars; the comment is the reply. */
    private Object commentWork(Map<String, String> params) {
        Work work = work(param(params, "id"));
        if (work == null) return Backend.reply(1, "no such work", null);
        int star = number(params, "star", 0);
        if (star < 1 || star > 5) return Backend.reply(1, "one to five stars", null);
        if (param(params, "content").isEmpty()) return Backend.reply(1, "the comment is empty", null);
        work.star = star;
        work.t_time = Accounts.now();
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("content", param(params, "content"));
        comment.put("voice_time", param(params, "voice_time"));
        work.comments.add(comment);
        return Backend.reply(0, "ok", comment);
    }

    /** A master of the platform (LibMasterChannelList's DataBean) and the video courses that are theirs. */
    static class Master {
        int id;
        String category;
        String name;
        String description;
        List<Integer> courseIds = new ArrayList<>();
    }

    private final List<Master> masters = new ArrayList<>();

    /** Publishes a master of a category (one that a video course has) with these video courses; the master's id. */
    public int master(String category, String name, String description, int... courses) {
        synchronized (backend.accounts) {
            Master master = new Master();
            master.id = masters.size() + 1;
            master.category = category;
            master.name = name;
            master.description = description;
            for (int course : courses) master.courseIds.add(course);
            masters.add(master);
            return master.id;
        }
    }

    /** The masters as the find tab's master section shows them: each card opens the master's works. */
    List<Map<String, Object>> masterCards() {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Master master : masters) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("title", master.name);
            card.put("subtitle1", master.description);
            card.put("content_type", "master");
            card.put("content", String.valueOf(master.id));
            cards.add(card);
        }
        return cards;
    }

    private Master master(int id) {
        for (Master master : masters) {
            if (master.id == id) return master;
        }
        return null;
    }

    /** The masters of the video category. */
    private Object masterList(Map<String, String> params) {
        String category = categoryName(params);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Master master : masters) {
            if (!master.category.equals(category)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cover_url", "");
            row.put("description", master.description);
            row.put("id", master.id);
            row.put("name", master.name);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    private Object masterDetail(Map<String, String> params) {
        Master master = master(number(params, "master_id", 0));
        if (master == null) return Backend.reply(1, "no such master", null);
        return Backend.reply(0, "ok", Map.of("name", master.name));
    }

    /** The find tab's recommended study (RecommendStudyListBean, served by Stock): the platform's video courses as published, ten a page from page 1. */
    Object recommendStudy(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(1, number(params, "page", 1)) - 1) * 10;
        for (VideoCourse course : videoCourses.subList(Math.min(from, videoCourses.size()), Math.min(from + 10, videoCourses.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(course.id));
            row.put("name", course.name);
            row.put("list_cover_url", "");
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    /** Each lesson's courseware (LibScheduleData's ResourceBean), by category, semester and lesson: the platform makes it. */
    private final Map<String, List<Map<String, Object>>> coursewares = new LinkedHashMap<>();

    /** Puts a courseware item into a lesson of a category's semester. */
    public void lessonCourseware(String category, int semester, int lesson, String name, String description) {
        synchronized (backend.accounts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", name);
            item.put("c_desc", description);
            coursewares.computeIfAbsent(category + "/" + semester + "/" + lesson, k -> new ArrayList<>()).add(item);
        }
    }

    private Object lessonCourseware(Map<String, String> params) {
        String key = param(params, "category_id") + "/" + number(params, "semester_number", 0) + "/" + number(params, "lesson_number", 0);
        return Backend.reply(0, "ok", Map.of("resource", coursewares.getOrDefault(key, List.of())));
    }

    /** The classroom's name (Students' lessons show it), "" for none. */
    public String classRoomName(String id) {
        synchronized (backend.accounts) {
            ClassRoom room = classRooms.get(id);
            return room == null ? "" : room.name;
        }
    }

    /**
     * The join code of an older class, for its teacher (QRCodeActivity): a QR picture of the class's join address, served under
     * /files/ (the student app that scans it is not here); its address.
     */
    private Object classJoinCode(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        TeacherClass klass = teacherClass(number(params, "class_id", -1));
        if (klass == null || !klass.teacherId.equals(user.uid)) return Backend.reply(1, "no such class", null);
        String name = "join_class_" + klass.id + ".png";
        try {
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    "https://api.app.example/join_class?class_id=" + klass.id, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", png);
            byte[] bytes = png.toByteArray();
            backend.serve("/files/" + name, p -> bytes);
        } catch (Exception e) {
            return Backend.reply(1, String.valueOf(e), null);
        }
        return Backend.reply(0, "ok", Map.of("url", "https://api.app.example/files/" + name));
    }

    // ---- audio books and column articles ----

    /** An audio book of the platform (LibTeachTextBookList's and its detail's DataBean): one lesson of chapters, each an audio. */
    static class Book {
        int id;
        String category;
        String name;
        String description;
        String lesson;
        boolean locked;
        List<Integer> chapterIds = new ArrayList<>();
        List<String> chapters = new ArrayList<>();
    }

    private final List<Book> books = new ArrayList<>();
    /** The books each user listened to a chapter of, latest first. */
    private final Map<String, List<Book>> read = new LinkedHashMap<>();

    /**
     * The home page's current study (current_learning) as the find tab reads it by position: the book
     * and the video course the user studied last (title, id); empty where none, which opens the list.
     */
    List<Map<String, Object>> studied(String uid) {
        List<Book> mine = read.getOrDefault(uid, new ArrayList<>());
        Book book = mine.isEmpty() ? null : mine.get(0);
        List<VideoCourse> courses = learned.getOrDefault(uid, new ArrayList<>());
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(Map.of("title", book == null ? "" : book.name, "content", book == null ? "" : String.valueOf(book.id)));
        cards.add(Map.of("title", courses.isEmpty() ? "" : courses.get(0).name, "content", courses.isEmpty() ? "" : String.valueOf(courses.get(0).id)));
        return cards;
    }

    /** Publishes a free audio book in a category (which the categories list then names), with one lesson's chapters; its id. */
    public int book(String category, String name, String description, String lesson, String... chapters) {
        synchronized (backend.accounts) {
            Book book = new Book();
            book.id = nextVideoId.getAndIncrement();
            book.category = category;
            book.name = name;
            book.description = description;
            book.lesson = lesson;
            for (String chapter : chapters) {
                book.chapterIds.add(nextVideoId.getAndIncrement());
                book.chapters.add(chapter);
            }
            books.add(book);
            return book.id;
        }
    }

    /** The platform locks a book: it opens with a code bought with it (is_lock 1, unlock 0). */
    public void lockBook(int id) {
        synchronized (backend.accounts) {
            book(id).locked = true;
        }
    }

    private Book book(int id) {
        for (Book book : books) {
            if (book.id == id) return book;
        }
        return null;
    }

    private Map<String, Object> bookRow(Book book) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(book.id));
        row.put("name", book.name);
        row.put("cover_url", "");
        row.put("is_lock", book.locked ? 1 : 0);
        row.put("unlock", 0);
        return row;
    }

    private Object bookList(Map<String, String> params) {
        String category = categoryName(params);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book book : books) {
            if (book.category.equals(category)) list.add(bookRow(book));
        }
        return Backend.reply(0, "ok", list);
    }

    private Object bookDetail(Map<String, String> params) {
        Book book = book(number(params, "id", 0));
        if (book == null) return Backend.reply(1, "no such book", null);
        Map<String, Object> detail = bookRow(book);
        detail.put("description", book.description);
        detail.put("relation_goods_id", 0);
        return Backend.reply(0, "ok", detail);
    }

    private Object bookChapters(Map<String, String> params) {
        Book book = book(number(params, "id", 0));
        if (book == null) return Backend.reply(1, "no such book", null);
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (int i = 0; i < book.chapters.size(); i++) {
            chapters.add(Map.of("id", book.chapterIds.get(i), "name", book.chapters.get(i)));
        }
        return Backend.reply(0, "ok", List.of(Map.of("lesson_name", book.lesson, "list", chapters)));
    }

    private Object bookLog(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book book : read.getOrDefault(user.uid, new ArrayList<>())) list.add(bookRow(book));
        return Backend.reply(0, "ok", list);
    }

    /** A chapter by its id: its book, lesson and audio (whose address only names it). */
    private Object bookChapter(Map<String, String> params) {
        int id = number(params, "id", 0);
        for (Book book : books) {
            int index = book.chapterIds.indexOf(id);
            if (index < 0) continue;
            Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
            if (user != null) {
                List<Book> mine = read.computeIfAbsent(user.uid, k -> new ArrayList<>());
                mine.remove(book);
                mine.add(0, book);
            }
            Map<String, Object> chapter = new LinkedHashMap<>();
            chapter.put("id", id);
            chapter.put("textbook_id", book.id);
            chapter.put("name", book.chapters.get(index));
            chapter.put("lesson_name", book.lesson);
            chapter.put("textbook_title", book.name);
            chapter.put("res_url", "https://api.app.example/files/audio" + id + ".mp3");
            return Backend.reply(0, "ok", chapter);
        }
        return Backend.reply(1, "no such chapter", null);
    }

    /** A column's article; liked holds the uids of the users who liked it. */
    static class Article {
        int id;
        int columnId;
        String column;
        String content;
        final Set<String> liked = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** A user's comment on an article (LibColumnCommentList's DataBean); liked holds the uids of who liked it. */
    static class Comment {
        int id;
        String userName;
        String content;
        final Set<String> liked = new LinkedHashSet<>();
    }

    private final List<Article> articles = new ArrayList<>();

    /** Publishes an article in a column (one column a name); its id. */
    public int article(String column, String content) {
        synchronized (backend.accounts) {
            Article article = new Article();
            article.id = nextVideoId.getAndIncrement();
            article.columnId = article.id;
            for (Article other : articles) {
                if (other.column.equals(column)) article.columnId = other.columnId;
            }
            article.column = column;
            article.content = content;
            articles.add(article);
            return article.id;
        }
    }

    private Article article(Map<String, String> params) {
        for (Article article : articles) {
            if (String.valueOf(article.id).equals(param(params, "content_id"))) return article;
        }
        return null;
    }

    private Object articleColumn(Map<String, String> params) {
        Article article = article(params);
        if (article == null) return Backend.reply(1, "no such article", null);
        return Backend.reply(0, "ok", Map.of("column_id", article.columnId));
    }

    private Object articleDetail(Map<String, String> params) {
        Article article = article(params);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (article == null || user == null) return Backend.reply(1, "no such article", null);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("column_name", article.column);
        detail.put("content", article.content);
        detail.put("is_good", article.liked.contains(user.uid) ? 1 : 0);
        return Backend.reply(0, "ok", detail);
    }

    private Object likeArticle(Map<String, String> params) {
        Article article = article(params);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (article == null || user == null) return Backend.reply(1, "no such article", null);
        article.liked.add(user.uid);
        return Backend.reply(0, "ok", null);
    }

    /** How many users liked the article (for the tests: what the stand-in holds). */
    public int likes(int articleId) {
        synchronized (backend.accounts) {
            for (Article article : articles) {
                if (article.id == articleId) return article.liked.size();
            }
            return 0;
        }
    }

    /** The article's comments, latest first, ten a page from page 0. */
    private Object articleComments(Map<String, String> params) {
        Article article = article(params);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (article == null || user == null) return Backend.reply(1, "no such article", null);
        List<Map<String, Object>> list = new ArrayList<>();
        int from = number(params, "page", 0) * 10;
        for (int i = article.comments.size() - 1 - from; i >= 0 && list.size() < 10; i--) {
            Comment comment = article.comments.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", comment.id);
            row.put("user_name", comment.userName);
            row.put("content", comment.content);
            row.put("is_good", comment.liked.contains(user.uid) ? 1 : 0);
            list.add(row);
        }
        return Backend.reply(0, "ok", list);
    }

    private Object commentArticle(Map<String, String> params) {
        Article article = article(params);
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (article == null || user == null) return Backend.reply(1, "no such article", null);
        if (param(params, "content").isEmpty()) return Backend.reply(1, "no content", null);
        Comment comment = new Comment();
        comment.id = nextVideoId.getAndIncrement();
        comment.userName = user.name;
        comment.content = param(params, "content");
        article.comments.add(comment);
        return Backend.reply(0, "ok", null);
    }

    private Object likeComment(Map<String, String> params) {
        Accounts.Archive user = backend.accounts.signedIn(param(params, "token"));
        if (user == null) return Backend.reply(60004, "token is not valid", null);
        for (Article article : articles) {
            for (Comment comment : article.comments) {
                if (String.valueOf(comment.id).equals(param(params, "comment_id"))) {
                    comment.liked.add(user.uid);
                    return Backend.reply(0, "ok", null);
                }
            }
        }
        return Backend.reply(1, "no such comment", null);
    }

    /** The article's comments, "user: content (likes)" (for the tests: what the stand-in holds). */
    public List<String> comments(int articleId) {
        List<String> lines = new ArrayList<>();
        synchronized (backend.accounts) {
            for (Article article : articles) {
                if (article.id != articleId) continue;
                for (Comment comment : article.comments) lines.add(comment.userName + ": " + comment.content + " (" + comment.liked.size() + ")");
            }
        }
        return lines;
    }
}
