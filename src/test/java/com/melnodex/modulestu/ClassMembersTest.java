package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.course.activity.SSlcClassCourseActivity;
import com.course.fragment.SelectClassCourseFrag;
import com.melnodex.modulestu.adpters.SListNoClassStuAdp;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

/** A new class's members, chosen after its course from the class list's add button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ClassMembersTest {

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

    @Test
    public void aStudentSignedUpForTheCourseJoinsTheNewClassWhichNeedsATeacher() throws Exception {
        String token = ClassesTest.campus(backend, "13912000601");
        String school = UserSession.getInstance().getSchoolId();
        // A group course with 12 lessons in the piano category, added through the API so the
        // course list can return it.
        call("/v1.0.0/educational/course/add", token, "school_id", school, "mechanism_id", UserSession.getInstance().getMechanismId(),
                "name", "Piano Course", "category", "钢琴", "class_hour", "12", "course_type", "course_type_collective", "price", "30000");
        // Takes the first course listed for the category, which is the only piano course this test
        // adds.
        String course = call("/educational/v2/Course/List", token, "SchoolId", school, "Category", "钢琴")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Both students are enrolled in the course, so both appear as waiting for a class.
        backend.students.enrol(school, backend.students.admit(school, "Lily", "13912000611", "2").UserId, course);
        backend.students.enrol(school, backend.students.admit(school, "Tom", "13912000612", "1").UserId, course);

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity classes = next(SClassListActivity.class);
        Screens.tap(Screens.field(classes, "tianjiaIv"));
        SSlcClassCourseActivity choice = next(SSlcClassCourseActivity.class);
        until("the categories", () -> withText(laidOut(root(choice)), "钢琴") != null);
        @SuppressWarnings("unchecked")
        List<SelectClassCourseFrag> pages = (List<SelectClassCourseFrag>) Screens.value(choice, "fragments");
        Screens.tapRow(pages.get(0).getView(), "钢琴");

        SClassMemberActivity members = next(SClassMemberActivity.class);
        RecyclerView waiting = (RecyclerView) Screens.field(members, "rvNoClassStu");
        RecyclerView joined = (RecyclerView) Screens.field(members, "rvClassStu");
        // Waits for both names, so the waiting list has fully loaded before a row is picked.
        until("the students waiting", () -> withText(laidOut(waiting), "Lily") != null && withText(waiting, "Tom") != null);
        TextView lily = withText(waiting, "Lily");
        // Taps the add control of the view holder that contains Lily's row.
        Screens.tap(((SListNoClassStuAdp.VH) waiting.findContainingViewHolder(lily)).getAddLayout());

        until("Lily in the class", () -> withText(laidOut(joined), "Lily") != null);
        assertNull(withText(laidOut(waiting), "Lily"));
        // After the move, one student has joined and one is still waiting.
        assertEquals("1", ((TextView) Screens.field(members, "tvClassStuNum")).getText().toString());
        assertEquals("1", ((TextView) Screens.field(members, "tvNoClassStuNum")).getText().toString());

        Screens.tap(Screens.field(members, "btnNext"));
        // No teacher has been set on this path, so next is refused with a toast.
        assertEquals("请添加任课老师", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassCountOfNoLessonsIsRefused() throws Exception {
        ClassesTest.campus(backend, "13912000602");
        // a course the campus gives no lesson count, as the course list hands it on: next asks for the class's count
        ARouter.getInstance().build("/stu/SSClassMemberAct").withSerializable("CourseInfo", new com.valtarex.model.CourseSubBean()).navigation();
        SClassMemberActivity members = next(SClassMemberActivity.class);
        // With no lesson count on the course, next opens a prompt for the count instead of moving
        // on.
        Screens.tapLater(Screens.field(members, "btnNext"));
        List<android.widget.EditText> inputs = Screens.views(root(members), android.widget.EditText.class);
        // The count input is taken to be the last edit text on the page.
        inputs.get(inputs.size() - 1).setText("0");
        Screens.tapLater(withText(laidOut(root(members)), members.getString(R.string.base_sure)));
        // Zero lies outside the allowed range and is refused by a toast.
        assertEquals("班级排课数应在1~99之间", ShadowToast.getTextOfLatestToast());
    }
}
