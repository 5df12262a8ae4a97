package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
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

import standin.Accounts;
import standin.Backend;

/** The campus's classes from the teach tab's class item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void theClassListShowsTheCampusClassesUnderTheirTeachingCategory() throws Exception {
        Accounts.Archive founder = Screens.signIn(backend, "13912000301", "Ann");
        String token = founder.user.accessToken;
        String school = backend.organisations.found(token, "Org13912000301", "Nick13912000301", "Campus13912000301");
        JsonObject mechanism = call("/v1.0.0/auth/teacher/MechanismList", token, "userId", founder.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String mechanismId = mechanism.get("MechanismId").getAsString();
        call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", mechanismId, "teaching_category", "[\"钢琴\",\"吉他\"]");
        call("/educational/v3/class/add", token, "MechanismId", mechanismId, "SchoolId", school, "Name", "Piano A",
                "Category", "钢琴", "ClassCode", "P001", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "MechanismId", mechanismId, "SchoolId", school, "Name", "Guitar B",
                "Category", "吉他", "ClassCode", "G001", "TeacherName", "Ann");
        call("/educational/v3/class/add", token, "MechanismId", mechanismId, "SchoolId", "another campus", "Name", "Other C",
                "Category", "钢琴", "ClassCode", "O001", "TeacherName", "Bob");
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanismId);

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("a page for each category with its class", () -> withText(laidOut(root(list)), "Piano A") != null
                && withText(root(list), "Guitar B") != null && withText(root(list), "吉他") != null);
        assertNull(withText(root(list), "Other C"));
    }
}
