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

import com.library_picker_view.picker.view.OptionsPickerView;
import com.melnodex.modulestu.SClassAuditionEditActivity;
import com.valtarex.UserSession;
import com.valtarex.utils.CreateViewUtil;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;

import standin.Backend;

/** A campus's auditions, from the teach tab's grid: the list of those arranged, one moved to another classroom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the rows size their text from the screen
public class AuditionJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A classroom of the campus, added as the classroom screen adds it; its id. */
    private static String classRoom(String campus, String name) throws Exception {
        String token = UserSession.getInstance().getToken();
        Screens.call("/v1.0.0/organization/classroom/add", token, "school_id", campus, "mechanism_id",
                Screens.mechanism(token), "name", name, "max_number", "6", "education_category", "[\"钢琴\"]");
        return Screens.call("/v1.0.0/organization/classroom/get_list", token, "school_id", campus, "page", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("_id").getAsString();
    }

    /**
     * A piano audition for ages 4-6 on 2030-01-07 from 10:00 to 11:00 in the classroom, taught by the signed-in user,
     * arranged as the timetable screen sends it (the arrange screens belong to the class area).
     */
    private static void arranged(String campus, String roomId) throws Exception {
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long start = at.parse("2030-01-07 10:00").getTime() / 1000;
        long end = at.parse("2030-01-07 11:00").getTime() / 1000;
        UserSession session = UserSession.getInstance();
        Screens.call("/educational/v3/ClassTimeTable/AddAuditionClass", session.getToken(), "MechanismId",
                Screens.mechanism(session.getToken()), "SchoolId", campus, "Category", "钢琴", "TeacherId",
                session.getUserId(), "TeacherName", "Ann", "AuditionAgeRange", "4-6", "ClassTimeTable",
                "[{\"ClassRoomId\":\"" + roomId + "\",\"Date\":\"2030-01-07\",\"StartTime\":" + start + ",\"EndTime\":" + end + "}]");
    }

    /** The audition screen, opened from the teach tab's grid, once it lists the arranged audition. */
    private static OSAuditionManagerActivity auditions() throws Exception {
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_stk_name));
        OSAuditionManagerActivity screen = next(OSAuditionManagerActivity.class);
        until("the audition", () -> withText(laidOut(root(screen)), "钢琴 试听课(4-6)") != null);
        return screen;
    }

    @Test
    public void anArrangedAuditionIsListed() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000801");
        arranged(campus, classRoom(campus, "Room A"));
        OSAuditionManagerActivity screen = auditions();
        assertNotNull(withText(root(screen), "老师：Ann"));
        assertNotNull(withText(root(screen), "教室：Room A"));
        assertNotNull(withText(root(screen), "2030-01-07 (周一) 10:00-11:00"));
    }

    @Test
    public void anAuditionIsMovedToAnotherClassroom() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000802");
        arranged(campus, classRoom(campus, "Room A"));
        classRoom(campus, "Room B");
        OSAuditionManagerActivity screen = auditions();
        Screens.tapAfterPause(TeachCampus.list(root(screen)).findViewHolderForAdapterPosition(0).itemView);
        SClassAuditionEditActivity edit = next(SClassAuditionEditActivity.class);
        until("the classrooms", () -> Screens.value(edit, "mClassRoomList") != null);
        tap(root(edit), "Room A");
        // the wheel turned to Room B (the campus's second classroom), then the picker's button
        ((OptionsPickerView<?>) Screens.value(CreateViewUtil.getInstance(), "singleSelectOption")).setSelectOptions(1);
        Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
        tap(root(edit), text(com.melnodex.modulestu.R.string.s_ccs_ok));
        until("the edit screen closes", edit::isFinishing);
        assertEquals(Collections.singletonList("钢琴 4-6, Room B, 2030-01-07"), backend.teaching.auditions(campus));
    }
}
