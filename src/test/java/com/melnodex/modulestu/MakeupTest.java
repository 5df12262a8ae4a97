/*
 * Checks the campus's make-up list and a make-up's detail screen, against a backend started once
 * for the class and a new process before each test. Each test builds students, a class and one
 * lesson through backend calls and ends that lesson through EndClass with a status for each
 * student. Only then does it open the make-up item from the teach grid, since the list is built
 * from the ended lesson. absentTomsMakeup wraps that setup for one absent student and returns his
 * detail screen; the detail tests then either send without a time or waive the make-up, and check
 * the backend's attendance-record counts afterwards.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Backend;

/** The campus's make-up lessons from the teach tab's make-up item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class MakeupTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void studentsOnLeaveOrAbsentWhenALessonEndsWaitForAMakeUpAndAreFoundByName() throws Exception {
        // The campus helper signs in and leaves the school and mechanism ids in the session, where
        // the next lines read them.
        String token = ClassesTest.campus(backend, "13912000601");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String lily = backend.students.admit(school, "Lily", "13912000611", "2").UserId;
        String tom = backend.students.admit(school, "Tom", "13912000612", "1").UserId;
        String amy = backend.students.admit(school, "Amy", "13912000613", "2").UserId;
        // The class is added directly with all three students, given as a JSON array of their ids,
        // and with a teacher id "t1" that is not the user.
        String klass = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "TeacherId", "t1", "TeacherName", "Tutor", "StudentIds", "[\"" + lily + "\",\"" + tom + "\",\"" + amy + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        TimetableTest.lesson(token, klass, "", 0);
        String lesson = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", klass)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // the lesson ends with Lily on leave, Tom absent and Amy there, as the class's end sends it
        call("/educational/v4/homework/EndClass", token, "ClassId", klass, "ClassTableId", lesson, "StudentsComments",
                "[{\"StudentsId\":\"" + lily + "\",\"StudentsName\":\"Lily\",\"Status\":2},"
                        + "{\"StudentsId\":\"" + tom + "\",\"StudentsName\":\"Tom\",\"Status\":5},"
                        + "{\"StudentsId\":\"" + amy + "\",\"StudentsName\":\"Amy\",\"Status\":1}]");

        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_xybk_name));
        StuMakeupActivity makeup = next(StuMakeupActivity.class);
        // Lily and Tom must be listed; Amy, who was present at the end of the lesson, must not be.
        until("the students waiting", () -> withText(laidOut(root(makeup)), "Lily") != null && withText(root(makeup), "Tom") != null);
        assertNull(withText(root(makeup), "Amy"));

        EditText search = (EditText) Screens.field(makeup, "etSearch");
        // Typing "Li" and firing the keyboard's search action runs the search; Tom then drops out
        // while Lily stays, because "Li" is part of her name only.
        search.setText("Li");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("only Lily", () -> withText(laidOut(root(makeup)), "Tom") == null && withText(root(makeup), "Lily") != null);
    }

    /** The make-up detail of Tom, absent when a lesson of his class ended, from the teach tab's make-up list. */
    private static MakeupDetailActivity absentTomsMakeup(String token) throws Exception {
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        // Tom, admitted with his own phone, is the class's only student.
        String tom = backend.students.admit(school, "Tom", "13912000621", "1").UserId;
        String klass = TimetableTest.klass(token, school, "Piano A", "t1", tom);
        TimetableTest.lesson(token, klass, "", 0);
        String lesson = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", klass)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // The lesson is ended with Tom in status 5, the same status Tom had in the list test.
        call("/educational/v4/homework/EndClass", token, "ClassId", klass, "ClassTableId", lesson, "StudentsComments",
                "[{\"StudentsId\":\"" + tom + "\",\"StudentsName\":\"Tom\",\"Status\":5}]");

        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_xybk_name));
        StuMakeupActivity makeup = next(StuMakeupActivity.class);
        until("Tom waiting", () -> withText(laidOut(root(makeup)), "Tom") != null);
        // The detail screen opens from a tap on the row that carries Tom's name.
        Screens.tapRow(root(makeup), "Tom");
        return next(MakeupDetailActivity.class);
    }

    @Test
    public void aMakeUpSentWithoutItsTimeIsRefused() throws Exception {
        String token = ClassesTest.campus(backend, "13912000603");
        MakeupDetailActivity detail = absentTomsMakeup(token);
        View send = Screens.field(detail, "tvSubmit");
        View waive = Screens.field(detail, "tvDispense");
        // The waiver button becoming visible marks the form as loaded; the send is tapped only
        // after that.
        until("the make-up form", () -> waive.getVisibility() == View.VISIBLE);
        Screens.tapAfterPause(send);
        assertEquals("请选择补课时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The backend query filtered on RemedialStatus "3" still counts Tom's single record, so
        // the refused send changed nothing.
        assertEquals(1, call("/educational/v4/stuAttendRecord/GetList", token, "SchoolId", UserSession.getInstance().getSchoolId(), "RemedialStatus", "3")
                .getAsJsonObject("data").get("Nums").getAsInt());
    }

    @Test
    public void anAbsentStudentsMakeUpIsWaivedFromItsDetailAndLeavesTheWaitingList() throws Exception {
        String token = ClassesTest.campus(backend, "13912000602");
        String school = UserSession.getInstance().getSchoolId();
        MakeupDetailActivity detail = absentTomsMakeup(token);
        View waive = Screens.field(detail, "tvDispense");
        until("the waiver offered to an absent student", () -> waive.getVisibility() == View.VISIBLE);
        Screens.tapAfterPause(waive);
        // the confirm dialog's options, laid over the page: either confirms (their labels are hidden in the code)
        View option = null;
        // Every TextView under the laid-out root is scanned, and the last one in traversal order
        // that has no text and a click listener is kept as the option to tap.
        for (android.widget.TextView view : Screens.views(laidOut(root(detail)), android.widget.TextView.class)) {
            if (view.getText().length() == 0 && view.hasOnClickListeners()) option = view;
        }
        Screens.tap(option);
        // The detail screen finishing is the sign the waiver went through; the backend is queried
        // only after that.
        until("the page closes", detail::isFinishing);
        com.google.gson.JsonObject dealt = call("/educational/v4/stuAttendRecord/GetList", token, "SchoolId", school, "RemedialStatus", "1")
                .getAsJsonObject("data").getAsJsonArray("List").get(0).getAsJsonObject();
        // The first record of the RemedialStatus "1" query must now carry RemedialStatus 2, and
        // the status-3 query below must count none.
        assertEquals(2, dealt.get("RemedialStatus").getAsInt());
        assertEquals(0, call("/educational/v4/stuAttendRecord/GetList", token, "SchoolId", school, "RemedialStatus", "3")
                .getAsJsonObject("data").get("Nums").getAsInt());
    }
}
