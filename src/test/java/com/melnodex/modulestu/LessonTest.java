/*
 * Drives the screens for today's lesson of a class the signed-in user teaches, against a backend
 * started once for the class and a new process before each test. The lesson helper builds a
 * campus, a class "Piano A" holding one student, Lily, and a single lesson through backend calls,
 * optionally marks the lesson begun, and returns its id. The today helper then opens that class
 * from the teach grid and waits for Lily, so it must run after lesson. From that screen the tests
 * go on to the TV scanner, the scoring and homework screens, or a lead sitting in, reading views
 * by field name through the field wrapper.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.melnodex.model_message.MsgPostHomeWorkActivity;
import com.melnodex.modulestu.adpters.StuClassRoomShowAdapter;
import com.melnodex.modulestu.models.StuClassRoomShowModel;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

/** Today's lesson of a class the user teaches, opened from the teach tab: begun on the school's TV, or ended. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class LessonTest {

    /**
     * Shared by every test; it is set once in startBackend and is not stopped here.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test, so every test begins from Screens' new-process step rather than
        // from the screens the previous test left behind.
        Screens.newProcess();
    }

    /** The lesson's id, of today in the class "Piano A" with Lily, taught by the user; begun when asked. */
    private static String lesson(String phone, boolean begun) throws Exception {
        // The returned value is passed as the token of every later call, and the session now holds
        // the school, mechanism and user ids read below.
        String token = ClassesTest.campus(backend, phone);
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        // Lily's phone is the user's first ten digits followed by 9, which keeps it apart from the
        // teacher's: "13912000701" gives "13912000709".
        String lily = backend.students.admit(school, "Lily", phone.substring(0, 10) + "9", "2").UserId;
        // The user's own id is passed as the class's teacher, so the class is one the user
        // teaches.
        String piano = TimetableTest.klass(token, school, "Piano A", UserSession.getInstance().getUserId(), lily);
        TimetableTest.lesson(token, piano, "", 0);
        // The timetable's first entry is the only lesson made above; its id is the lesson that the
        // tests later end or attach a lead to.
        String lesson = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", piano)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // StartClass is sent only when begun is true; the tests that end the lesson need it
        // started so that the clock and end button appear.
        if (begun) call("/educational/v2/ClassTimeTable/StartClass", token, "ClassTableId", lesson);
        return lesson;
    }

    private static SClassDetailFromTodayCourseActivity today() throws Exception {
        // The class is opened by its name from the teach grid, and waiting for Lily's row makes
        // sure the class data has loaded before any test reads it.
        Screens.teachGridItem("Piano A");
        SClassDetailFromTodayCourseActivity today = next(SClassDetailFromTodayCourseActivity.class);
        until("the class's student", () -> withText(laidOut(root(today)), "Lily") != null);
        return today;
    }

    @Test
    public void theTvStartOpensTheScannerWhosePhoneButtonSendsTheTeacherToTheTv() throws Exception {
        // The lesson is not begun, so the screen offers the TV start.
        lesson("13912000701", false);
        SClassDetailFromTodayCourseActivity today = today();
        // The camera permission is granted before the tap; the test then expects
        // ScanStartClassActivity to be the next started screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tapAfterPause(field(today, "btnBeginTV"));
        ScanStartClassActivity scan = next(ScanStartClassActivity.class);
        // the scanner's course is read from an extra whose name the code hides: none is known here
        tapAfterPause(field(scan, "phoneStartButton"));
        // a toast with an icon: its text is in its view
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "请在一体机上查看具体课件内容"));
    }

    @Test
    public void aBegunLessonEndsWithItsStudentsScoredThenItsHomework() throws Exception {
        // The lesson is begun here, so the end button can be reached.
        String lesson = lesson("13912000702", true);
        SClassDetailFromTodayCourseActivity today = today();
        // The end button is taken from its field before the wait; the tap only comes after
        // rlStartTime shows, which means the begun lesson's views are up.
        View finish = field(today, "btnFinishClass");
        until("the lesson's clock and end button", () -> field(today, "rlStartTime").getVisibility() == View.VISIBLE);
        tapAfterPause(finish);
        // Ending the lesson opens the scoring screen as the next started activity.
        SClassRoomPerformanceActivity scores = next(SClassRoomPerformanceActivity.class);
        // Only the first lookup lays the screen out; Focus and Practice, the two scored items, are
        // then searched in that same tree.
        until("Lily scored on each item", () -> withText(laidOut(root(scores)), "Lily") != null && withText(root(scores), "Focus") != null
                && withText(root(scores), "Practice") != null);
        // her row shows the sum of her stars as soon as it is bound
        StuClassRoomShowAdapter adapter = (StuClassRoomShowAdapter) Screens.value(scores, "rvAdp");
        // Her row is the adapter's first model, and the sum of its items' scores gives the label:
        // Focus 3 and Practice 3 would read "+6".
        int stars = adapter.getModels().get(0).getCordList().stream().mapToInt(item -> item.getScore()).sum();
        // The expected text also serves as the assertion's message, so a failure names the label
        // that was sought.
        assertNotNull("+" + stars, withText(root(scores), "+" + stars));
        // Tapping nameTv moves on to the homework post screen, where the study and homework texts
        // are filled in before sending.
        tapAfterPause(field(scores, "nameTv"));

        MsgPostHomeWorkActivity post = next(MsgPostHomeWorkActivity.class);
        ((EditText) field(post, "etStudy")).setText("Scales");
        ((EditText) field(post, "etHW")).setText("Two octaves of C");
        tapAfterPause(field(post, "btnSure"));
        // The test ends only once the backend reports the lesson's status as "2", which the wait's
        // label calls the lesson over.
        until("the lesson over", () -> "2".equals(backend.students.lessonStatus(lesson)));
    }

    @Test
    public void aLeadSittingInStartsWithNoStarsWhileTheClasssStudentStartsWithThemAll() throws Exception {
        // The lesson is begun so it can be ended; the lead is added before today() runs, so the
        // class screen loads both students.
        String lesson = lesson("13912000704", true);
        String token = UserSession.getInstance().getToken();
        String school = UserSession.getInstance().getSchoolId();
        // The lead Tom is added, found by his parent's phone to get his id, and marked with status
        // "15" on this lesson; these are the same three calls as in the test that checks he is
        // listed.
        call("/recruit/clue/addClues", token, "SchoolId", school, "StudentName", "Tom", "ParentPhone", "13912000744", "BirthDate", "1500000000");
        String tom = call("/recruit/clue/ShowCluesByPhone", token, "SchoolId", school, "Phone", "13912000744")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Id").getAsString();
        call("/recruit/clue/UpdateCluesStatus", token, "CluesId", tom, "ClueStatus", "15", "AuditionCourseId", lesson,
                "OperatorId", UserSession.getInstance().getUserId());
        SClassDetailFromTodayCourseActivity today = today();
        until("the lead among the students", () -> withText(laidOut(root(today)), "Tom") != null);
        until("the lesson's clock and end button", () -> field(today, "rlStartTime").getVisibility() == View.VISIBLE);
        tapAfterPause(field(today, "btnFinishClass"));

        SClassRoomPerformanceActivity scores = next(SClassRoomPerformanceActivity.class);
        StuClassRoomShowAdapter adapter = (StuClassRoomShowAdapter) Screens.value(scores, "rvAdp");
        // The wait is on the adapter holding two models, because the lead's row arrives alongside
        // Lily's.
        until("both scored", () -> adapter.getModels().size() == 2 && withText(laidOut(root(scores)), "Focus") != null);
        List<StuClassRoomShowModel> rows = adapter.getModels();
        // Lily comes first, with her first item at 3 and Tom's at 0: the class's student starts
        // with the stars and the lead starts with none.
        assertEquals("Lily", rows.get(0).getName());
        assertEquals(3, rows.get(0).getCordList().get(0).getScore());
        assertEquals(0, rows.get(1).getCordList().get(0).getScore());
    }

    @Test
    public void aLeadSittingInOnTheLessonIsAmongItsStudents() throws Exception {
        // The lesson is not begun, because the lead only needs to be listed, not scored.
        String lesson = lesson("13912000703", false);
        String token = UserSession.getInstance().getToken();
        String school = UserSession.getInstance().getSchoolId();
        call("/recruit/clue/addClues", token, "SchoolId", school, "StudentName", "Tom", "ParentPhone", "13912000733", "BirthDate", "1500000000");
        String tom = call("/recruit/clue/ShowCluesByPhone", token, "SchoolId", school, "Phone", "13912000733")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Id").getAsString();
        // the lead marked as sitting in on today's lesson, as the lead's status screen sends it
        call("/recruit/clue/UpdateCluesStatus", token, "CluesId", tom, "ClueStatus", "15", "AuditionCourseId", lesson,
                "OperatorId", UserSession.getInstance().getUserId());
        SClassDetailFromTodayCourseActivity today = today();
        until("the lead among the students", () -> withText(laidOut(root(today)), "Tom") != null);
        // The tab counts both students, Lily and the lead, which gives 2.
        org.junit.Assert.assertEquals("学员(2)", ((android.widget.TextView) field(today, "tvStuTab")).getText().toString());
        // the lead's row gives its age in whole years from its birth date (2017-07-14)
        int years = java.time.Period.between(java.time.LocalDate.of(2017, 7, 14), java.time.LocalDate.now()).getYears();
        // The age follows " / " in the lead's row; the expected years come from Period, so this
        // text changes with the current date.
        assertNotNull(withText(root(today), " / " + years));
    }

    /**
     * Turns the checked reflection failure into an AssertionError that carries its cause, so
     * callers need not handle ReflectiveOperationException.
     */
    private static View field(Object screen, String name) {
        try {
            return Screens.field(screen, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
