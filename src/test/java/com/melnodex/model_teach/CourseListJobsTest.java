package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.course.CourseListActivity;
import com.course.activity.CreateNewCourseActivity;
import com.course.activity.UseCourseClassListActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;

/** The campus's course list from the teach tab's grid (course settings): list by category, edit, delete, the classes using one. */
@RunWith(RobolectricTestRunner.class)
public class CourseListJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A creator's campus holding a piano course of this name (as the new-course form sends it); the campus id. */
    private static String campusWithCourse(String phone, String course) throws Exception {
        String campus = TeachCampus.creator(backend, phone);
        String token = UserSession.getInstance().getToken();
        Screens.call("/v1.0.0/educational/course/add", token, "school_id", campus, "mechanism_id", TeachCampus.mechanism(token),
                "name", course, "category", "钢琴", "class_hour", "12", "course_type", "", "price", "10000");
        return campus;
    }

    /** The course list opened from the grid, once it shows this course. */
    private static CourseListActivity courses(String course) throws Exception {
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_kcsz_name));
        CourseListActivity list = next(CourseListActivity.class);
        until(course, () -> withText(laidOut(root(list)), course) != null);
        return list;
    }

    /** The list's row that shows this course. */
    private static View row(CourseListActivity list, String course) {
        View row = withText(laidOut(root(list)), course);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void theCampusCoursesAreListedUnderTheirCategory() throws Exception {
        campusWithCourse("13811000601", "Piano L");
        CourseListActivity list = courses("Piano L");
        assertNotNull(withText(root(list), text(com.course.R.string.course_time_str) + " 12"));
    }

    @Test
    public void aCourseIsEditedFromItsRow() throws Exception {
        String campus = campusWithCourse("13811000602", "Piano M");
        CourseListActivity list = courses("Piano M");
        Screens.tapAfterPause(row(list, "Piano M"));
        CreateNewCourseActivity form = next(CreateNewCourseActivity.class);
        until("the course's name", () -> withText(laidOut(root(form)), "Piano M") != null);
        withText(root(form), "Piano M").setText("Piano N");
        tap(root(form), text(com.course.R.string.base_sure));
        until("the form closes", form::isFinishing);
        assertEquals(Collections.singletonList("Piano N 钢琴 12 10000"), backend.teaching.courseLines(campus));
    }

    @Test
    public void aCourseIsDeletedFromItsRowsMenu() throws Exception {
        String campus = campusWithCourse("13811000603", "Piano O");
        String token = UserSession.getInstance().getToken();
        Screens.call("/v1.0.0/educational/course/add", token, "school_id", campus, "mechanism_id", TeachCampus.mechanism(token),
                "name", "Piano P", "category", "钢琴", "class_hour", "12", "course_type", "", "price", "10000");
        CourseListActivity list = courses("Piano O");
        row(list, "Piano O").performLongClick();
        Screens.tapInWindow(text(com.course.R.string.delete));
        Screens.tapInWindow(text(com.course.R.string.base_sure));
        until("the row goes", () -> withText(laidOut(root(list)), "Piano O") == null);
        assertEquals(Arrays.asList("Piano P 钢琴 12 10000"), backend.teaching.courseLines(campus));
    }

    @Test
    public void theClassesUsingACourseOpenFromItsCount() throws Exception {
        String campus = campusWithCourse("13811000604", "Piano Q");
        String token = UserSession.getInstance().getToken();
        String course = Screens.call("/v1.0.0/educational/course/get_list", token, "school_id", campus, "category", "钢琴", "PageId", "")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        Screens.call("/educational/v3/class/add", token, "Name", "Monday piano", "Category", "钢琴", "SchoolId", campus, "CourseId", course);
        CourseListActivity list = courses("Piano Q");
        String count = text(com.course.R.string.course_use_class_str) + " 1";
        until("the count", () -> withText(laidOut(root(list)), count) != null);
        Screens.tapAfterPause(withText(root(list), count));
        UseCourseClassListActivity classes = next(UseCourseClassListActivity.class);
        until("the class", () -> withText(laidOut(root(classes)), "Monday piano") != null);
    }
}
