/*
 * Covers a class's settings page: renaming the class, picking a consultant and a class teacher
 * from the campus staff, and moving students in and out. The settings helper seeds a campus with
 * two enrolled students and one class built through the API, then walks the class list and the
 * class detail to the settings page. Each test uses its own campus phone, from which the students'
 * phones and the course id are derived. Checks read both the shown lists, through names, and the
 * stored class, through classDetail and classStudents. Student moves wait for all three loading
 * flags to clear first, and removing the last student dissolves the class.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** A class's settings, opened from its detail's settings button: its name and its consultant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ClassSettingTest {

    /**
     * Shared by every test of the class and set once in startBackend before any test runs.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /**
     * The settings page of the campus's one class "Piano A" of a course of the campus (with Lily in it, signed up
     * for it, and Tom, signed up for it too, in it or in no class), from the class list and the class's detail.
     */
    private static SClassSettingActivity settings(String token, String phone, boolean tomInClass) throws Exception {
        String school = UserSession.getInstance().getSchoolId();
        // Student phones reuse the campus phone's first ten digits: "13912000401" gives
        // "13912000409" for Lily and "13912000408" for Tom.
        standin.Students.Student lily = backend.students.admit(school, "Lily", phone.substring(0, 10) + "9", "2");
        standin.Students.Student tom = backend.students.admit(school, "Tom", phone.substring(0, 10) + "8", "1");
        // a course of this campus alone: course ids are the backend's, one campus's each
        String course = "c" + phone;
        backend.students.enrol(school, lily.UserId, course);
        backend.students.enrol(school, tom.UserId, course);
        // Lily is always in the class; Tom is added only when tomInClass is set, so the student id
        // array holds one or two ids.
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴", "CourseId", course,
                "ClassCode", "P001", "TeacherName", "Ann", "StudentIds", "[\"" + lily.UserId + (tomInClass ? "\",\"" + tom.UserId : "") + "\"]");
        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), "Piano A") != null);
        Screens.tapRow(root(list), "Piano A");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        // The detail header shows the student count: 2 when Tom is in the class, otherwise 1.
        until("the class's students", () -> withText(laidOut(root(detail)), "学员(" + (tomInClass ? 2 : 1) + ")") != null);
        Screens.tap(Screens.field(detail, "btnClassSetting"));
        SClassSettingActivity settings = next(SClassSettingActivity.class);
        // Both the class name and Lily must be shown before the page is used.
        until("the class's name and student", () -> withText(laidOut(root(settings)), "Piano A") != null
                && withText(laidOut(root(settings)), "Lily") != null);
        return settings;
    }

    /**
     * Returns the detail of the first piano class in the current campus. Checked exceptions are
     * turned into AssertionError, so the method can run inside an until condition, as the teacher
     * test does.
     */
    private static JsonObject classDetail(String token) {
        try {
            JsonObject found = call("/educational/v2/class/list", token, "school_id", UserSession.getInstance().getSchoolId(), "category", "钢琴")
                .getAsJsonArray("data").get(0).getAsJsonObject();
            return call("/educational/v2/class/get_detail", token, "class_id", found.get("Id").getAsString()).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the campus staff picker that a settings row opens and completes it with its first choice. */
    private static void pickStaff() throws Exception {
        // A tap that fails with AssertionError means the picker is not up yet, so the condition
        // reports false until the picker appears; the first successful tap completes the pick.
        until("the staff picker", () -> {
            try {
                Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    @Test
    public void theClassIsRenamedFromItsSettingsAndAnEmptyNameIsRefused() throws Exception {
        String token = ClassesTest.campus(backend, "13912000401");
        SClassSettingActivity settings = settings(token, "13912000401", false);

        Screens.tapRow(root(settings), "Piano A");
        // The name row starts its form for a result, which Robolectric does not launch by itself.
        // The form is therefore built from the recorded intent, and its result is handed back by
        // hand.
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        SClassNameSetActivity form = Robolectric.buildActivity(SClassNameSetActivity.class, started).setup().get();
        EditText name = Screens.views(root(form), EditText.class).get(0);
        // The form opens prefilled with the current name.
        assertEquals("Piano A", name.getText().toString());
        name.setText("");
        Screens.tapAfterPause(Screens.field(form, "sureTv"));
        // An emptied name is refused and the form stays open.
        assertEquals("班级名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("Piano B");
        Screens.tapAfterPause(Screens.field(form, "sureTv"));
        until("the form closes", form::isFinishing);
        // A valid name closes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Hands the form's result back to the settings page so that its result handling runs.
        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        until("the new name", () -> withText(laidOut(root(settings)), "Piano B") != null);
        // The stored class carries the new name, not just the page.
        assertEquals("Piano B", classDetail(token).get("Name").getAsString());
    }

    @Test
    public void aConsultantIsPickedFromTheCampusStaff() throws Exception {
        String token = ClassesTest.campus(backend, "13912000402");
        SClassSettingActivity settings = settings(token, "13912000402", false);

        Screens.tapRow(root(settings), text(R.string.s_class_member_consultant));
        pickStaff();
        // In this campus the first staff choice is Ann, and it shows in the consultant text of the
        // page's item layout.
        until("the consultant's name", () -> "Ann".contentEquals(((com.melnodex.modulestu.views.SStuClassItemLayout)
                Screens.value(settings, "layout")).getGwTv().getText()));
        // The stored class lists the picked consultant first in its consultant array.
        assertEquals("Ann", classDetail(token).getAsJsonArray("ConsultantArr").get(0).getAsJsonObject().get("Name").getAsString());
    }

    @Test
    public void theClassTeacherIsPickedFromTheCampusStaff() throws Exception {
        String token = ClassesTest.campus(backend, "13912000406");
        SClassSettingActivity settings = settings(token, "13912000406", false);

        Screens.tapRow(root(settings), text(R.string.s_stu_class_tch));
        pickStaff();
        // Waits on the backend rather than on the page: the stored teacher id must become the
        // logged-in user's id.
        until("the teacher saved", () -> UserSession.getInstance().getUserId().equals(classDetail(token).getAsJsonObject("Teacher").get("Id").getAsString()));
        assertEquals("Ann", ((com.melnodex.modulestu.views.SStuClassItemLayout) Screens.value(settings, "layout")).getTchTv().getText().toString());
    }

    /** The shown students' names in a list of the settings page (SStuItemLayout: the class; SStuNoClassItemLayout: in no class). */
    private static java.util.List<String> names(SClassSettingActivity settings, Class<? extends android.view.View> list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Searches only inside the first laid-out view of the given layout class and keeps texts
        // that are exactly Lily or Tom, in view order, so the results compare as ordered lists.
        for (android.widget.TextView shown : Screens.views(Screens.views(laidOut(root(settings)), list).get(0), android.widget.TextView.class)) {
            if (shown.getText().toString().matches("Lily|Tom")) names.add(shown.getText().toString());
        }
        return names;
    }

    private static java.util.List<String> classStudents(String token) throws Exception {
        // Looks up the class id first, then lists that class's students by name.
        String classId = classDetail(token).get("Id").getAsString();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement row : call("/educational/v2/studentAccount/ListClass", token, "ClassId", classId).getAsJsonArray("data")) {
            names.add(row.getAsJsonObject().get("UserName").getAsString());
        }
        return names;
    }

    @Test
    public void aStudentSignedUpForTheCourseIsMovedIntoTheClass() throws Exception {
        String token = ClassesTest.campus(backend, "13912000403");
        SClassSettingActivity settings = settings(token, "13912000403", false);
        // Tom must show as waiting in the no-class list before his row can be tapped.
        until("Tom in no class", () -> names(settings, com.melnodex.modulestu.views.SStuNoClassItemLayout.class).contains("Tom"));

        for (com.melnodex.modulestu.views.SStuNoClassItemLayout.OrgOItem row
                : Screens.views(root(settings), com.melnodex.modulestu.views.SStuNoClassItemLayout.OrgOItem.class)) {
            // Taps the add control on Tom's row only.
            if ("Tom".contentEquals(row.getNameTv().getText())) Screens.tap(row.getAddTv());
        }
        // After the move, the class list shows Lily then Tom.
        until("Tom in the class", () -> names(settings, com.melnodex.modulestu.views.SStuItemLayout.class).equals(java.util.Arrays.asList("Lily", "Tom")));
        // The no-class list is left with neither name.
        assertEquals(java.util.Collections.emptyList(), names(settings, com.melnodex.modulestu.views.SStuNoClassItemLayout.class));
        // The backend's class roster matches the page.
        assertEquals(java.util.Arrays.asList("Lily", "Tom"), classStudents(token));
    }

    @Test
    public void aStudentIsMovedOutOfTheClassByTheRemoveIcon() throws Exception {
        String token = ClassesTest.campus(backend, "13912000404");
        SClassSettingActivity settings = settings(token, "13912000404", true);
        // the page drops a move while a student list loads (the class's detail starts the no-class list): wait for all three
        until("both lists loaded", () -> names(settings, com.melnodex.modulestu.views.SStuItemLayout.class).equals(java.util.Arrays.asList("Lily", "Tom"))
                && !(Boolean) Screens.value(settings, "classInfoLoading") && !(Boolean) Screens.value(settings, "classStuLoading")
                && !(Boolean) Screens.value(settings, "courseStuLoading"));

        for (com.melnodex.modulestu.views.SStuItemLayout.OrgOItem row
                : Screens.views(laidOut(root(settings)), com.melnodex.modulestu.views.SStuItemLayout.OrgOItem.class)) {
            // Taps Tom's remove icon; Lily stays in the class.
            if ("Tom".contentEquals(row.getNameTv().getText())) Screens.tap(row.getMsgTagIv());
        }
        // Tom is shown back in the no-class list.
        until("Tom out of the class", () -> names(settings, com.melnodex.modulestu.views.SStuNoClassItemLayout.class).contains("Tom"));
        assertEquals(java.util.Arrays.asList("Lily"), names(settings, com.melnodex.modulestu.views.SStuItemLayout.class));
        assertEquals(java.util.Arrays.asList("Lily"), classStudents(token));
    }

    @Test
    public void movingTheLastStudentOutDissolvesTheClassAndGoesBackToTheMainScreen() throws Exception {
        String token = ClassesTest.campus(backend, "13912000405");
        SClassSettingActivity settings = settings(token, "13912000405", false);
        // Lily must be the only member and all three loads must be done before she is removed.
        until("both lists loaded", () -> names(settings, com.melnodex.modulestu.views.SStuNoClassItemLayout.class).contains("Tom")
                && !(Boolean) Screens.value(settings, "classInfoLoading") && !(Boolean) Screens.value(settings, "classStuLoading")
                && !(Boolean) Screens.value(settings, "courseStuLoading"));

        for (com.melnodex.modulestu.views.SStuItemLayout.OrgOItem row
                : Screens.views(laidOut(root(settings)), com.melnodex.modulestu.views.SStuItemLayout.OrgOItem.class)) {
            // Lily is the last member, so her remove icon asks for confirmation before the class
            // is dissolved.
            if ("Lily".contentEquals(row.getNameTv().getText())) Screens.tap(row.getMsgTagIv());
        }
        // Confirms the dialog, which dissolves the class and returns to the main screen.
        Screens.tap(Screens.views(root(settings), com.valtarex.views.view_dialog.NewCommonDialog.class).get(0), "确定");
        next(mcom.jduo.JDMainActivity.class);
        org.junit.Assert.assertTrue(settings.isFinishing());
        // The campus has no classes left.
        assertEquals(0, call("/educational/v2/class/list", token, "school_id", UserSession.getInstance().getSchoolId()).getAsJsonArray("data").size());
    }
}
