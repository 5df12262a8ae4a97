/*
 * Checks which course SelectClassCourseFrag picks when a class is added from SClassListActivity.
 * campus creates the school, mechanism, categories and one course through server calls, then
 * stores the school and mechanism ids in UserSession. groupPage opens the class list, taps its add
 * icon, waits for SSlcClassCourseActivity to show both categories and taps the first category on
 * the first fragment. The two tests differ only in the course_type given to campus: a collective
 * course becomes selectedCourse, while a one-to-one course leaves it null and a toast appears.
 * campus runs first in each test, so the data and session exist when the screens open.
 */
package com.course.activity;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.course.fragment.SelectClassCourseFrag;
import com.melnodex.modulestu.SClassListActivity;
import com.valtarex.UserSession;
import com.valtarex.model.CourseSubBean;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Accounts;
import standin.Backend;

/** The course of a new class, chosen from the class list's add button (SClassListActivity, the teach tab's class item). */
@RunWith(RobolectricTestRunner.class)
public class ClassCourseJobsTest {

    /**
     * Started once for the class; each test's phone number gives it its own account and
     * organisation.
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

    /** A principal's campus teaching piano and violin, with a course of piano of the given type (the course form's text). */
    private static void campus(String phone, String courseType) throws Exception {
        // The signed-in account's access token authorizes every setup call below.
        Accounts.Archive founder = Screens.signIn(backend, phone, "Ann");
        String token = founder.user.accessToken;
        // The organisation names are built from the phone number, which keeps the two tests'
        // organisations apart in the shared backend.
        String school = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        // The first mechanism returned for the founder is the one that the categories and the
        // course are attached to.
        String mechanism = call("/v1.0.0/auth/teacher/MechanismList", token, "userId", founder.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
        // Both names in this JSON array must later show on the choice screen before groupPage goes
        // on.
        call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", mechanism, "teaching_category", "[\"钢琴\",\"小提琴\"]");
        // Only the first category gets a course, and its course_type is the one value the tests
        // vary.
        call("/v1.0.0/educational/course/add", token, "school_id", school, "mechanism_id", mechanism, "name", "Piano Course",
                "category", "钢琴", "class_hour", "12", "course_type", courseType, "price", "30000");
        // The session ids are set only after the server calls have returned them.
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanism);
    }

    /** The group page of the course choice, opened from the class list's add button, once it shows the categories. */
    private static SelectClassCourseFrag groupPage() throws Exception {
        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity classes = next(SClassListActivity.class);
        Screens.tap(Screens.field(classes, "tianjiaIv"));
        SSlcClassCourseActivity choice = next(SSlcClassCourseActivity.class);
        // Polls until both categories are shown, since they arrive from a server call.
        until("the categories", () -> withText(laidOut(root(choice)), "钢琴") != null && withText(root(choice), "小提琴") != null);
        @SuppressWarnings("unchecked")
        List<SelectClassCourseFrag> pages = (List<SelectClassCourseFrag>) Screens.value(choice, "fragments");
        // Tapping the first category on the first page is what triggers the course lookup, which
        // the tests then poll on the same page.
        Screens.tapRow(pages.get(0).getView(), "钢琴");
        return pages.get(0);
    }

    @Test
    public void aCategorysOneCourseIsTheNewClasssCourse() throws Exception {
        campus("13811000901", "course_type_collective");
        SelectClassCourseFrag page = groupPage();
        // selectedCourse is filled only once the lookup answers, so it is polled rather than read
        // at once.
        until("the course chosen", () -> Screens.value(page, "selectedCourse") != null);
        assertEquals("Piano Course", ((CourseSubBean) Screens.value(page, "selectedCourse")).getCourseName());
    }

    @Test
    public void aOneToOneCourseIsNotOnTheGroupPage() throws Exception {
        campus("13811000902", "course_type_one");
        SelectClassCourseFrag page = groupPage();
        // The group page finds no course of the collective type here, so it shows this toast and
        // selects nothing.
        until("told", () -> "data is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.value(page, "selectedCourse"));
    }
}
