package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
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

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A principal's campus whose organisation teaches piano and guitar, as the session leaves it; its token. */
    public static String campus(Backend backend, String phone) throws Exception {
        Accounts.Archive founder = Screens.signIn(backend, phone, "Ann");
        String token = founder.user.accessToken;
        String school = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        JsonObject mechanism = call("/v1.0.0/auth/teacher/MechanismList", token, "userId", founder.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String mechanismId = mechanism.get("MechanismId").getAsString();
        call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", mechanismId, "teaching_category", "[\"钢琴\",\"吉他\"]");
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanismId);
        UserSession.getInstance().setRoleId(StudentsTest.FOUNDER);
        return token;
    }

    @Test
    public void theClassListShowsTheCampusClassesUnderTheirTeachingCategory() throws Exception {
        String token = campus(backend, "13912000301");
        String school = UserSession.getInstance().getSchoolId();
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A",
                "Category", "钢琴", "ClassCode", "P001", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B",
                "Category", "吉他", "ClassCode", "G001", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "SchoolId", "another campus", "Name", "Other C",
                "Category", "钢琴", "ClassCode", "O001", "TeacherName", "Bob");

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("a page for each category with its class", () -> withText(laidOut(root(list)), "Piano A") != null
                && withText(root(list), "Guitar B") != null && withText(root(list), "吉他") != null);
        assertNull(withText(root(list), "Other C"));
    }

    @Test
    public void aClassOpensFromTheListWithItsCodeAgeRangeAndStudents() throws Exception {
        String token = campus(backend, "13912000302");
        String school = UserSession.getInstance().getSchoolId();
        standin.Students.Student lily = backend.students.admit(school, "Lily", "13912000312", "2");
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherName", "Ann", "AgeRange", "6-8", "StudentIds", "[\"" + lily.UserId + "\"]");

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), "Piano A") != null);
        Screens.tapRow(root(list), "Piano A");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        until("the class's students", () -> withText(laidOut(root(detail)), "学员(1)") != null);
        assertNotNull(withText(root(detail), "Piano A"));
        assertNotNull(withText(root(detail), "年龄段：6-8"));
        assertNotNull(withText(laidOut(root(detail)), "Lily"));
    }
}
