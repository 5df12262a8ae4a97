package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;

/** The campus's classes from the teach tab's class item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class ClassesTest {

    /**
     * Static, so one backend and all its seeded data last across every test in the class; tests
     * keep apart only through their separate campuses.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test, so the backend exists before newProcess, campus or any call
        // reaches it.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test and before campus, which then writes the session values that test
        // relies on.
        Screens.newProcess();
    }

    /** A principal's campus whose organisation teaches piano and guitar, as the session leaves it; its token. */
    public static String campus(Backend backend, String phone) throws Exception {
        // The returned archive supplies the access token and the uid that the mechanism lookup
        // needs.
        Accounts.Archive founder = Screens.signIn(backend, phone, "Ann");
        String token = founder.user.accessToken;
        // The organisation, nickname and campus names all end in the phone number, so repeated
        // calls on the shared backend give distinct campuses; the returned school id goes into the
        // session below.
        String school = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        // Takes the first mechanism listed for the founder; its id is needed both for the category
        // update and for the session.
        JsonObject mechanism = call("/v1.0.0/auth/teacher/MechanismList", token, "userId", founder.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String mechanismId = mechanism.get("MechanismId").getAsString();
        // The categories are sent as a JSON array string; every class the tests add uses one of
        // these two categories.
        call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", mechanismId, "teaching_category", "[\"钢琴\",\"吉他\"]");
        // The session is filled only after the backend calls succeed, and before any screen opens;
        // the tests read the school id back from it.
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanismId);
        UserSession.getInstance().setRoleId(StudentsTest.FOUNDER);
        return token;
    }

    @Test
    public void theClassListShowsTheCampusClassesUnderTheirTeachingCategory() throws Exception {
        // The phone number also scopes the organisation and campus names that campus creates.
        String token = campus(backend, "13912000301");
        String school = UserSession.getInstance().getSchoolId();
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A",
                "Category", "钢琴", "ClassCode", "P001", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B",
                "Category", "吉他", "ClassCode", "G001", "TeacherName", "Ann");
        // A class on another campus is the negative case: the check after the wait expects its
        // name to be absent.
        call("/educational/v3/class/add", token, "SchoolId", "another campus", "Name", "Other C",
                "Category", "钢琴", "ClassCode", "O001", "TeacherName", "Bob");

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        // The list loads asynchronously, so the wait covers both classes and the second category's
        // label before any absence is checked.
        until("a page for each category with its class", () -> withText(laidOut(root(list)), "Piano A") != null
                && withText(root(list), "Guitar B") != null && withText(root(list), "吉他") != null);
        // Checked only after the wait, because an absence check on a list that had not loaded yet
        // would pass for the wrong reason.
        assertNull(withText(root(list), "Other C"));
    }

    @Test
    public void theClassSearchFromTheListFindsTheCampusClassesByAPartOfTheName() throws Exception {
        String token = campus(backend, "13912000304");
        String school = UserSession.getInstance().getSchoolId();
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他", "TeacherName", "Ann");
        // This class also contains "Pia" but sits on another campus, so the search must filter by
        // campus as well as by name.
        call("/educational/v3/class/add", token, "SchoolId", "another campus", "Name", "Piano C", "Category", "钢琴", "TeacherName", "Bob");

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), "Piano A") != null);
        // The search screen opens from the list's search icon, read from the activity's field by
        // name.
        Screens.tapAfterPause(Screens.field(list, "sousuoIv"));
        SClassSearchAct search = next(SClassSearchAct.class);
        android.widget.EditText input = (android.widget.EditText) Screens.field(search, "searchInput");
        input.setText("Pia");
        // Fires the search action on the input as the keyboard's search key would; setting the
        // text alone is not the search.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until("Piano A found", () -> withText(laidOut(root(search)), "Piano A") != null);
        // "Guitar B" shares the campus but not the query, while "Piano C" shares the query but not
        // the campus; both must be left out.
        assertNull(withText(root(search), "Guitar B"));
        assertNull(withText(root(search), "Piano C"));
    }

    @Test
    public void aClassOpensFromTheListWithItsCodeAgeRangeCycleAndStudents() throws Exception {
        String token = campus(backend, "13912000302");
        String school = UserSession.getInstance().getSchoolId();
        // The admitted student's UserId goes into the class's StudentIds as a one-element JSON
        // array.
        standin.Students.Student lily = backend.students.admit(school, "Lily", "13912000312", "2");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherName", "Ann", "AgeRange", "6-8", "ClassCycleName", "Weekly", "StudentIds", "[\"" + lily.UserId + "\"]");

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), "Piano A") != null);
        Screens.tapRow(root(list), "Piano A");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        // The students heading with its count is the last part to appear, so waiting on it means
        // the class detail has loaded before the text checks.
        until("the class's students", () -> withText(laidOut(root(detail)), "学员(1)") != null);
        assertNotNull(withText(root(detail), "Piano A"));
        // The age range and the cycle show behind fixed labels, so each assertion matches the
        // whole labelled text.
        assertNotNull(withText(root(detail), "年龄段：6-8"));
        assertNotNull(withText(root(detail), "上课周期：Weekly"));
        assertNotNull(withText(laidOut(root(detail)), "Lily"));
    }

    @Test
    public void theClassIconShowsTheStageTheClassBeganAtAndAClassWithoutOneCannotRise() throws Exception {
        String token = campus(backend, "13912000309");
        String school = UserSession.getInstance().getSchoolId();
        // Only this class has an OriginalLevel of 2; the second class gets none, which is the case
        // that must refuse to rise.
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴", "TeacherName", "Ann", "OriginalLevel", "2");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他", "TeacherName", "Ann");
        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the classes", () -> withText(laidOut(root(list)), "Piano A") != null && withText(root(list), "Guitar B") != null);

        Screens.tapRow(root(list), "Piano A");
        SClassClubMsgActivity piano = next(SClassClubMsgActivity.class);
        // Waits on the activity's classDetail field rather than on text, so the icon is tapped
        // only once the detail has loaded.
        until("the class's detail", () -> Screens.value(piano, "classDetail") != null);
        Screens.tapAfterPause(Screens.field(piano, "ivClassIcon"));
        android.widget.TextView stage = withText(laidOut(root(piano)), "班级当前阶段");
        assertNotNull(stage);
        // The level is searched for only under the stage label's parent, so a "2" elsewhere on the
        // screen cannot satisfy the check.
        assertNotNull(withText((android.view.View) stage.getParent(), "2"));

        // The list activity is still held, so it is laid out again and the second class is opened
        // from it.
        Screens.tapRow(laidOut(root(list)), "Guitar B");
        SClassClubMsgActivity guitar = next(SClassClubMsgActivity.class);
        until("the class's detail", () -> Screens.value(guitar, "classDetail") != null);
        Screens.tapAfterPause(Screens.field(guitar, "ivClassIcon"));
        // For the class without a level, the tap shows a toast and no stage view appears.
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowToast.showedToast("不可升期，没有班级阶段"));
        assertNull(withText(laidOut(root(guitar)), "班级当前阶段"));
    }

    @Test
    public void theFileShowsTheClassesOfTheStudentsCourseAndOneOpensItsDetail() throws Exception {
        String token = campus(backend, "13912000110");
        String school = UserSession.getInstance().getSchoolId();
        standin.Students.Student lily = backend.students.admit(school, "Lily", "13912000191", "2");
        // The student is enrolled on the course that both classes below belong to, but only the
        // first class lists the student.
        backend.students.enrol(school, lily.UserId, "c13912000110");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "CourseId", "c13912000110", "TeacherName", "Ann", "StudentIds", "[\"" + lily.UserId + "\"]");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano B", "Category", "钢琴",
                "CourseId", "c13912000110", "TeacherName", "Ann", "StudentIds", "[]");
        // StudentsTest.file opens the named student's file screen.
        SStuDataActivity file = StudentsTest.file("Lily");
        until("the course's class", () -> withText(laidOut(root(file)), "Piano A") != null);
        // The second class has the same course but no students, so the file lists only the
        // course's classes that hold the student.
        assertNull(withText(root(file), "Piano B"));

        // Tapping the class name in the file opens the class detail.
        Screens.tapAfterPause(withText(root(file), "Piano A"));
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        until("the class's student", () -> withText(laidOut(root(detail)), "学员(1)") != null && withText(root(detail), "Piano A") != null);
    }

    @Test
    public void theFileTakesTheStudentOutOfAClassForAReasonItAsksFor() throws Exception {
        String token = campus(backend, "13912000307");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000317", "2").UserId;
        String tom = backend.students.admit(school, "Tom", "13912000318", "1").UserId;
        backend.students.enrol(school, lily, "c13912000307");
        // The class holds two students, and its id is kept for the backend check at the end.
        String piano = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "CourseId", "c13912000307", "TeacherName", "Ann", "StudentIds", "[\"" + lily + "\",\"" + tom + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        SStuDataActivity file = StudentsTest.file("Lily");
        until("the course's class", () -> withText(laidOut(root(file)), "Piano A") != null);

        // The button is found through its string resource, so the match follows the app's own
        // label.
        Screens.tap(StudentsTest.tappable(root(file), file.getString(R.string.s_btn_out_class)));
        String sure = file.getString(R.string.base_sure);
        // The first confirm comes with no reason chosen, so it must be refused with a toast.
        Screens.tap(StudentsTest.tappable(root(file), sure));
        assertEquals("移除原因不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The reason picker is found by its hint. The walk up the parents stops at the first view
        // with a click listener, because the hinted view itself may not take the tap.
        android.view.View reason = Screens.withHint(laidOut(root(file)), "请选择");
        while (!reason.hasOnClickListeners()) reason = (android.view.View) reason.getParent();
        Screens.tap(reason);
        // Taps the picker window's complete button to accept the choice it offers.
        Screens.tapInWindow(Screens.text(com.valtarex.R.string.base_complete));
        // The second confirm, now with a reason, removes the student, and the class leaves the
        // file.
        Screens.tap(StudentsTest.tappable(root(file), sure));
        until("out of the class", () -> withText(laidOut(root(file)), "Piano A") == null);
        // The backend still lists one student in the class, so only this student was taken out.
        assertEquals(1, call("/educational/v2/studentAccount/ListClass", token, "ClassId", piano).getAsJsonArray("data").size());
    }

    @Test
    public void theLearningRecordOfACourseFromTheFileListsItsEndedLessons() throws Exception {
        String token = campus(backend, "13912000303");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000313", "2").UserId;
        backend.students.enrol(school, lily, "c13912000303");
        String piano = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "CourseId", "c13912000303", "TeacherName", "Tutor", "StudentIds", "[\"" + lily + "\"]").getAsJsonObject("data").get("Id").getAsString();
        // The second class comes from TimetableTest.klass with the same student, and the record
        // must not list it.
        String guitar = TimetableTest.klass(token, school, "Guitar B", "t1", lily);
        // Both classes get one lesson each, which is then ended with the student in its comments,
        // so each has an ended lesson involving the student.
        for (String klass : new String[] {piano, guitar}) {
            TimetableTest.lesson(token, klass, "", 0);
            // The first timetable entry of the class is the lesson just added.
            String lesson = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", klass)
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
            // StudentsComments is a JSON array naming the student by id and name with Status 1.
            call("/educational/v4/homework/EndClass", token, "ClassId", klass, "ClassTableId", lesson, "StudentsComments",
                    "[{\"StudentsId\":\"" + lily + "\",\"StudentsName\":\"Lily\",\"Status\":1}]");
        }

        SStuDataActivity file = StudentsTest.file("Lily");
        String record = file.getString(R.string.stu_study_record);
        until("the course's card", () -> withText(laidOut(root(file)), record) != null);
        Screens.tapAfterPause(withText(root(file), record));
        SStuLearnRecordActivity records = next(SStuLearnRecordActivity.class);
        // A lesson row shows the class name with the teacher in brackets, which is why the class
        // was created with the teacher "Tutor".
        until("the course's lesson", () -> withText(laidOut(root(records)), "班级：Piano A(Tutor)") != null);
        assertNull(withText(root(records), "班级：Guitar B(Tutor)"));
    }

    @Test
    public void theLearningRecordsHomeworkTabCountsTheHomeworkTheStudentHandedIn() throws Exception {
        String token = campus(backend, "13912000306");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000316", "2").UserId;
        backend.students.enrol(school, lily, "c13912000306");
        String piano = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "CourseId", "c13912000306", "TeacherName", "Ann", "StudentIds", "[\"" + lily + "\"]").getAsJsonObject("data").get("Id").getAsString();
        // the class homework as its screen posts it, handed in from the student's own app
        String homework = call("/educational/v3/homework/AssignWork", token, "ClassId", piano, "TeacherId", UserSession.getInstance().getUserId(),
                "StudyContent", "Scales", "HomeworkContent", "Play C major", "Status", "3").getAsJsonObject("data").get("HomeworkId").getAsString();
        backend.messages.handIn(homework, lily, "Played it twice");

        SStuDataActivity file = StudentsTest.file("Lily");
        String record = file.getString(R.string.stu_study_record);
        until("the course's card", () -> withText(laidOut(root(file)), record) != null);
        Screens.tapAfterPause(withText(root(file), record));
        SStuLearnRecordActivity records = next(SStuLearnRecordActivity.class);
        // The homework tab is tab 1 of the XTabLayout; tapping its view switches the page.
        Screens.tap(((com.valtarex.views.x_tablayout.XTabLayout) Screens.field(records, "tabOptions")).getTabAt(1).view);
        // The tab's count must read 1 for the one submission above.
        until("the homework handed in", () -> withText(laidOut(root(records)), "已交作业 1") != null);
    }

    @Test
    public void aStudentOfACourseInNoClassIsPlacedInAClassOfTheCourseFromTheFile() throws Exception {
        String token = campus(backend, "13912000305");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000315", "2").UserId;
        backend.students.enrol(school, lily, "c13912000305");
        // Only this class belongs to the student's course; the next class uses another course id
        // and must not be offered.
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "CourseId", "c13912000305", "TeacherName", "Tutor", "StudentIds", "[]");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano B", "Category", "钢琴",
                "CourseId", "another course", "TeacherName", "Tutor", "StudentIds", "[]");

        SStuDataActivity file = StudentsTest.file("Lily");
        // The split button's label appears in the file once the enrolled course is in no class.
        String split = file.getString(R.string.s_btn_fenban);
        until("the course in no class", () -> withText(laidOut(root(file)), split) != null);
        Screens.tapAfterPause(withText(root(file), split));
        ToBrvbarActivity place = next(ToBrvbarActivity.class);
        until("the course's class", () -> withText(laidOut(root(place)), "Piano A") != null);
        assertNull(withText(root(place), "Piano B"));
        // The screen's first RecyclerView is taken to be the class list.
        androidx.recyclerview.widget.RecyclerView classes = Screens.views(root(place), androidx.recyclerview.widget.RecyclerView.class).get(0);
        // The join button is reached through the view holder of the row holding the class name,
        // cast to ToBrvbarAdp.VH.
        Screens.tapAfterPause(((com.melnodex.modulestu.adpters.ToBrvbarAdp.VH) classes.findContainingViewHolder(withText(root(place), "Piano A"))).getJoinButton());
        // The activity finishing marks the placement as done; the toast is checked after that.
        until("placed", place::isFinishing);
        org.junit.Assert.assertEquals("加入成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The first class listed for the course is the one joined; only "Piano A" carries this
        // course id, and its StudentsNumber must now be 1.
        com.google.gson.JsonObject piano = call("/educational/v2/class/list", token, "school_id", school, "CourseId", "c13912000305")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        org.junit.Assert.assertEquals(1, piano.get("StudentsNumber").getAsInt());
    }

    @Test
    public void aNewClassForTheStudentsCourseStartsFromTheCourseTheCampusHolds() throws Exception {
        String token = campus(backend, "13912000308");
        String school = UserSession.getInstance().getSchoolId();
        // The course is created with 10 class hours; add's response is not used, so the id is
        // looked up next by category.
        call("/v1.0.0/educational/course/add", token, "school_id", school, "mechanism_id", UserSession.getInstance().getMechanismId(),
                "name", "Piano Basics", "category", "钢琴", "class_hour", "10", "course_type", "course_type_one", "price", "30000");
        // Takes the first course listed for the category, the only one this campus holds.
        String course = call("/v1.0.0/educational/course/get_list", token, "school_id", school, "category", "钢琴")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String lily = backend.students.admit(school, "Lily", "13912000319", "2").UserId;
        backend.students.enrol(school, lily, course);

        SStuDataActivity file = StudentsTest.file("Lily");
        String split = file.getString(R.string.s_btn_fenban);
        until("the course in no class", () -> withText(laidOut(root(file)), split) != null);
        Screens.tapAfterPause(withText(root(file), split));
        ToBrvbarActivity place = next(ToBrvbarActivity.class);
        Screens.tapAfterPause(Screens.field(place, "createNewLayout"));
        SClassMemberActivity members = next(SClassMemberActivity.class);
        // The new class's member screen starts from the course's 10 hours followed by the hour
        // unit string.
        assertEquals("10 " + members.getString(R.string.jie_str), ((android.widget.TextView) Screens.field(members, "tvCourseNum")).getText().toString());
        // The expected title is built with UserSession.formatCourseTitle from the course's
        // category and name, so the check follows that formatter.
        assertNotNull(withText(laidOut(root(members)), UserSession.getInstance().formatCourseTitle("钢琴", "1", "Piano Basics", -0x64645b).toString()));
    }
}

