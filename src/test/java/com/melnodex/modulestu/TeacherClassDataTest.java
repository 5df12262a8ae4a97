package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Backend;

/** A teacher's class data, opened as a campus's teacher row in the contacts opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TeacherClassDataTest {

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
        String token = ClassesTest.campus(backend, "13912000901");
        String school = UserSession.getInstance().getSchoolId();
        String me = UserSession.getInstance().getUserId();
        String lily = backend.students.admit(school, "Lily", "13912000911", "2").UserId;
        TimetableTest.klass(token, school, "Piano A", me, lily);
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他",
                "TeacherId", "another teacher", "TeacherName", "Coach");

        // RouteNavigator.openSchoolClassData, as the contacts' campus teacher row calls it
        ARouter.getInstance().build("/stu/STchClassDataAct").withString("schoolID", school).withString("userID", me).navigation();
        STchClassDataActivity data = next(STchClassDataActivity.class);
        until("the teacher's class", () -> withText(laidOut(root(data)), "Piano A (1)") != null);
        assertNull(withText(root(data), "Guitar B (0)"));
    }
}
