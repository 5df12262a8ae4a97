package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertEquals;

import com.melnodex.model_teach.OSAuditionManagerActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;

import standin.Backend;

/** An audition arranged from the auditions' add button: its category, teacher and ages, then its lesson placed in a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AuditionAddTest {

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

    /** Picks the picker's first option (the wheel's start) for the row. */
    private static void pickFirst(Object screen, String row) throws Exception {
        // Opens the row's picker and confirms it with the completion button, leaving the wheel at
        // its starting option.
        tapAfterPause(field(screen, row));
        Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
    }

    @Test
    public void anAuditionIsArrangedInARoomAndAFormWithoutCategoryIsRefused() throws Exception {
        String token = ClassesTest.campus(backend, "13912000601");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        // Two age groups. The first, 4-6, is the one pickFirst leaves selected and the one the
        // expected audition text carries.
        backend.students.config("AuditionAgeGroup", "[\"4-6\",\"7-9\"]");
        TimetableTest.room(token, school, "Room 1");

        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_stk_name));
        OSAuditionManagerActivity auditions = next(OSAuditionManagerActivity.class);
        tapAfterPause(field(auditions, "addClassroomButton"));
        SClassAuditionAddActivity add = next(SClassAuditionAddActivity.class);
        // All three lists must have arrived before any picker is opened, so that each picker has
        // choices to confirm.
        until("the categories, teachers and ages", () -> Screens.value(add, "categoryList") != null
                && Screens.value(add, "teacherList") != null && !((java.util.List<?>) Screens.value(add, "ageZoneOptions")).isEmpty());
        tapAfterPause(field(add, "btnNext"));
        // Next with nothing picked keeps the form open and raises the missing-category toast.
        assertEquals("请选择课程品类", ShadowToast.getTextOfLatestToast());

        pickFirst(add, "tvCategory");
        pickFirst(add, "tvTeacher");
        pickFirst(add, "tvAgeZone");
        // The teacher row shows the picked name, which proves the picker wrote its choice back to
        // the form.
        assertEquals("Ann", ((android.widget.TextView) field(add, "tvTeacher")).getText().toString());
        tapAfterPause(field(add, "btnNext"));
        SSlcTimeTableActivity slc = next(SSlcTimeTableActivity.class);
        // The week view is ready for placing once at least one timetable content layout is laid
        // out.
        until("the room's week", () -> !Screens.views(laidOut(root(slc)), com.valtarex.views.TimeTableContentLayout.class).isEmpty());
        TimetableTest.placeNextMonday(slc);
        tapAfterPause(field(slc, "btnNext"));
        next(OSAuditionManagerActivity.class);
        // Only the day matters: the ten o'clock Monday is formatted as its yyyy-MM-dd date.
        String monday = new SimpleDateFormat("yyyy-MM-dd").format(TimetableTest.nextMondayAtTen().getTime());
        // Exactly one audition, listed as category, first age group, room name and next Monday's
        // date.
        assertEquals(Collections.singletonList("钢琴 4-6, Room 1, " + monday), backend.teaching.auditions(school));
    }
}
