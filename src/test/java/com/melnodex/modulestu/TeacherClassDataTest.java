package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** A teacher's class data, opened as a campus's teacher row in the contacts opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TeacherClassDataTest {

    /**
     * Started once in startBackend and shared by both tests, which stay apart by signing in
     * campuses with different phone numbers.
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

    @Test
    public void aTeachersDataListsTheClassesTheyTeachInTheCampus() throws Exception {
        // campus returns the token and leaves the signed-in campus in UserSession, so the school
        // and user ids below must be read after this call.
        String token = ClassesTest.campus(backend, "13912000901");
        String school = UserSession.getInstance().getSchoolId();
        String me = UserSession.getInstance().getUserId();
        String lily = backend.students.admit(school, "Lily", "13912000911", "2").UserId;
        // Piano A is taught by the signed-in user and has Lily as its one student, which gives the
        // label "Piano A (1)" awaited below.
        TimetableTest.klass(token, school, "Piano A", me, lily);
        // Guitar B belongs to another teacher id and has no students, so if it were listed it
        // would read "Guitar B (0)".
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他",
                "TeacherId", "another teacher", "TeacherName", "Coach");

        // RouteNavigator.openSchoolClassData, as the contacts' campus teacher row calls it
        ARouter.getInstance().build("/stu/STchClassDataAct").withString("schoolID", school).withString("userID", me).navigation();
        STchClassDataActivity data = next(STchClassDataActivity.class);
        until("the teacher's class", () -> withText(laidOut(root(data)), "Piano A (1)") != null);
        // This is checked only after the wait, once the list has loaded, so the absence is not
        // just an empty page.
        assertNull(withText(root(data), "Guitar B (0)"));
    }

    @Test
    public void theCreatorRemovesATeacherFromTheCampusAndTheTeacherLeavesItsTeacherList() throws Exception {
        String token = ClassesTest.campus(backend, "13912000902");
        String school = UserSession.getInstance().getSchoolId();
        Accounts.Archive bob = backend.accounts.signedIn(backend.accounts.create("13912000912", "secret1").accessToken);
        bob.name = "Bob";
        backend.organisations.join(bob.uid, school, "5cc56ffeac91293a5331795f");

        ARouter.getInstance().build("/stu/STchClassDataAct").withString("schoolID", school).withString("userID", bob.uid).navigation();
        STchClassDataActivity data = next(STchClassDataActivity.class);
        View remove = Screens.field(data, "btnRemove");
        // The button is waited on rather than checked once, because it is only expected to show
        // for a higher role after the page loads.
        until("the remove button of a higher role", () -> remove.getVisibility() == View.VISIBLE);
        Screens.tapAfterPause(remove);
        // the dialog's overlay on the page: its first option goes on to the removal
        ViewGroup page = (ViewGroup) root(data);
        TextView option = Screens.views(page.getChildAt(page.getChildCount() - 1), TextView.class).stream()
                .filter(View::hasOnClickListeners).findFirst().get();
        Screens.tapAfterPause(option);

        until("the page closes", data::isFinishing);
        assertEquals("删除教师成功", ShadowToast.getTextOfLatestToast());
        // The backend's own teacher list for the mechanism is what proves the removal: no entry's
        // _id may equal Bob's uid.
        for (JsonElement teacher : call("/v1.0.0/auth/teacher/mechanism_user_list", token, "mechanism_id", UserSession.getInstance().getMechanismId()).getAsJsonArray("data")) {
            assertFalse(bob.uid.equals(teacher.getAsJsonObject().get("_id").getAsString()));
        }
    }
}
