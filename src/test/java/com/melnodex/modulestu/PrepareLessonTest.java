/*
 * Opens the teacher's courseware and homework screens for a class built through the backend, with
 * the user as its teacher and Lily as its student. The first test walks from the class list route,
 * through the class detail's courseware button, to the prepare screen. The second goes straight to
 * the homework route with the extras a pack picker sends and checks what the screen makes of them.
 * Both tests wait on laid-out text before asserting, because the screens fill in after they open.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertNotNull;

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

/** The courseware a class's teacher looks at before a lesson, from the class's detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PrepareLessonTest {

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
    public void theTeacherSeesTheCategorysPackWithAPageForEachCourseLengthAndTheFirstLesson() throws Exception {
        String token = ClassesTest.campus(backend, "13912001001");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912001011", "2").UserId;
        // The class's id is not kept, because the list is searched by the class's name.
        TimetableTest.klass(token, school, "Piano A", UserSession.getInstance().getUserId(), lily);

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), "Piano A") != null);
        Screens.tapRow(root(list), "Piano A");
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        android.view.View look = Screens.field(detail, "btnLookCourse");
        // Waiting until the button is visible keeps the tap from landing before the detail has
        // loaded.
        until("the teacher's courseware button", () -> look.getVisibility() == android.view.View.VISIBLE);
        Screens.tapAfterPause(look);

        SPrePareLessonActivity courseware = next(SPrePareLessonActivity.class);
        // the piano packs of the platform's catalogue: the first, whose course lengths are 12 and 24 hours
        until("the pack's first lesson", () -> withText(laidOut(root(courseware)), "1/12") != null);
        // The pack's name and its other course length, 24 hours, are shown beside the page where
        // "1/12" marks lesson 1 of 12.
        assertNotNull(withText(root(courseware), "钢琴启蒙"));
        assertNotNull(withText(root(courseware), "24课时"));
    }

    @Test
    public void theHomeworkPageOpensOnTheLessonPickedInTheChatAndSendsNothingWhileTheLessonHasNoHomework() throws Exception {
        String token = ClassesTest.campus(backend, "13912001002");
        String school = UserSession.getInstance().getSchoolId();
        String me = UserSession.getInstance().getUserId();
        String lily = backend.students.admit(school, "Lily", "13912001021", "2").UserId;
        String piano = TimetableTest.klass(token, school, "Piano A", me, lily);

        // as the class chat's pack picker (HwPackPicker) opens it: the second piano pack, its 24-hour course, lesson 3
        ARouter.getInstance().build("/stu/SClassCourseHWAct").withBoolean("IsEndClass", false).withString("SchoolId", school)
                .withString("Category", "钢琴").withString("ClassId", piano).withString("TeacherId", me)
                .withString("PackId", "pack2").withString("PackName", "钢琴进阶").withInt("ClassHour", 24).withInt("PackNum", 3).navigation();
        SClassCourseHWAct homework = next(SClassCourseHWAct.class);
        // The title joins PackName, ClassHour in brackets and PackNum as the lesson number, so
        // 钢琴进阶, 24 and 3 read "钢琴进阶(24) 第3课".
        until("the picked lesson", () -> withText(laidOut(root(homework)), "钢琴进阶(24) 第3课") != null);
        // With no homework on that lesson, the send button stays disabled.
        org.junit.Assert.assertFalse(Screens.field(homework, "btnSure").isEnabled());
    }
}
