package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library_picker_view.wheelview.view.WheelView;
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
import java.util.Calendar;

import standin.Backend;

/** The campus's school timetable from the teach tab's timetable item, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class TimetableTest {

    /**
     * Shared by every test; the tests stay apart by signing in campuses with distinct phone
     * numbers.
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

    /** The shown view whose text holds this, or null. */
    private static TextView holding(View root, String text) {
        // Matches when the text contains the string rather than equals it, so a timetable cell
        // that shows a teacher's name among other details is found. The first match in
        // Screens.views order is returned.
        for (TextView view : Screens.views(root, TextView.class)) {
            if (view.getText().toString().contains(text)) return view;
        }
        return null;
    }

    /** A class of the campus that the user teaches, with the student; its id. */
    static String klass(String token, String school, String name, String teacher, String student) throws Exception {
        // Every class made here has the teacher name Tutor and exactly one student, so timetable
        // cells are found by Tutor and the class detail shows a count of one. The Guitar B classes
        // built inline use Coach instead. StudentIds is sent as a JSON array string, and the new
        // id comes back under data.Id.
        return call("/educational/v3/class/add", token, "SchoolId", school, "Name", name, "Category", "钢琴",
                "TeacherId", teacher, "TeacherName", "Tutor", "StudentIds", "[\"" + student + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
    }

    /** Adds an hour's lesson to the class in the room, days from today at ten, as the class's timetable sends it. */
    static void lesson(String token, String klass, String room, int days) throws Exception {
        // The lesson starts at 10:00 on today plus days; for example, 7 gives the same weekday
        // next week. Seconds and milliseconds keep the current time's, and the division turns the
        // instant into epoch seconds, the unit later compared with startTime.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        long start = day.getTimeInMillis() / 1000;
        // The date uses the default time zone, the same one Calendar used, so the date string and
        // StartTime name the same day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // EndTime is 3600 seconds, one hour, after the start. An empty room sends an empty
        // ClassRoomId, as the teach-tab tests do.
        call("/educational/v3/ClassTimeTable/Add", token, "ClassId", klass, "ClassTimeTable",
                "[{\"ClassRoomId\":\"" + room + "\",\"Date\":\"" + date + "\",\"StartTime\":" + start + ",\"EndTime\":" + (start + 3600) + "}]");
    }

    @Test
    public void theTeachTabListsTheTeachersLessonsOfTodayOnly() throws Exception {
        String token = ClassesTest.campus(backend, "13912000502");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String me = UserSession.getInstance().getUserId();
        String lily = backend.students.admit(school, "Lily", "13912000521", "2").UserId;
        // Only Piano A qualifies for the teach tab: Guitar B is tomorrow, and Violin C is today
        // but taught by another teacher id.
        lesson(token, klass(token, school, "Piano A", me, lily), "", 0);
        lesson(token, klass(token, school, "Guitar B", me, lily), "", 1);
        lesson(token, klass(token, school, "Violin C", "another teacher", lily), "", 0);

        ARouter.getInstance().build("/jduo/main").navigation();
        android.app.Activity main = next(mcom.jduo.JDMainActivity.class);
        Screens.tap(Screens.views(root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        // Each failed check scrolls every RecyclerView down by 400 pixels and returns false, so
        // rows below the first screenful get laid out and are searched on the next try.
        until("today's lesson", () -> {
            if (withText(laidOut(root(main)), "Piano A") != null) return true;
            for (androidx.recyclerview.widget.RecyclerView list : Screens.views(root(main), androidx.recyclerview.widget.RecyclerView.class)) {
                list.scrollBy(0, 400);
            }
            return false;
        });
        // Checked only after Piano A has appeared, so the list has loaded and these absences mean
        // something.
        assertNull(withText(root(main), "Guitar B"));
        assertNull(withText(root(main), "Violin C"));
    }

    /** A classroom of the campus, as the classroom screen adds it; its id. */
    static String room(String token, String school, String name, String... more) throws Exception {
        // The form is a flat list of key/value pairs. more must add whole pairs, such as
        // education_category with its JSON array, and they are appended after the three defaults.
        java.util.List<String> form = new java.util.ArrayList<>(java.util.List.of("school_id", school, "name", name, "max_number", "10"));
        form.addAll(java.util.List.of(more));
        call("/v1.0.0/organization/classroom/add", token, form.toArray(new String[0]));
        // The add reply is not used for the id: the id is looked up by name in the list's first
        // page. Room names must therefore differ within a campus, or the first match is returned.
        for (com.google.gson.JsonElement room : call("/v1.0.0/organization/classroom/get_list", token, "school_id", school, "page", "0").getAsJsonArray("data")) {
            if (name.equals(room.getAsJsonObject().get("name").getAsString())) return room.getAsJsonObject().get("_id").getAsString();
        }
        throw new AssertionError("no room " + name);
    }

    @Test
    public void theSchoolTimetableShowsARoomsLessonsWeekByWeekAndOpensOneWithItsStudents() throws Exception {
        String token = ClassesTest.campus(backend, "13912000503");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String lily = backend.students.admit(school, "Lily", "13912000531", "2").UserId;
        String tom = backend.students.admit(school, "Tom", "13912000532", "1").UserId;
        // Both lessons go into Room 1, a week apart; Room 2 exists only to be shown among the
        // rooms.
        String room = room(token, school, "Room 1");
        room(token, school, "Room 2");
        lesson(token, klass(token, school, "Piano A", "t1", lily), room, 0);
        String guitar = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他",
                "TeacherId", "t2", "TeacherName", "Coach", "StudentIds", "[\"" + tom + "\"]").getAsJsonObject("data").get("Id").getAsString();
        // Guitar B is taught by Coach with Tom seven days from today, so it falls in next week's
        // view, while Piano A (Tutor) falls in this week's.
        lesson(token, guitar, room, 7);

        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_xqpk_name));
        SSchoolTimeTableActivity timetable = next(SSchoolTimeTableActivity.class);
        until("this week's lesson in the first room", () -> holding(laidOut(root(timetable)), "Tutor") != null);
        assertNotNull(withText(root(timetable), "Room 2"));
        assertNull(holding(root(timetable), "Coach"));

        // A real 600 ms pause before the week change, the same span the throttle test advances the
        // clock by to get past the screen's tap throttle.
        Thread.sleep(600);
        Screens.tapRow(root(timetable), "下一周");
        until("next week's lesson", () -> holding(laidOut(root(timetable)), "Coach") != null);
        // Moving forward a week must drop this week's lesson, not just add next week's.
        assertNull(holding(root(timetable), "Tutor"));

        // The Coach cell opens that lesson's page. Only Tom is in Guitar B, so Lily, Piano A's
        // student, must not appear there.
        Screens.tapAfterPause(holding(root(timetable), "Coach"));
        SRoomCourseClassActivity lesson = next(SRoomCourseClassActivity.class);
        until("the lesson's student", () -> withText(laidOut(root(lesson)), "Tom") != null);
        assertNotNull(withText(root(lesson), "1)"));
        assertNull(withText(root(lesson), "Lily"));
    }

    @Test
    public void aSecondTapOnNextWeekWhileThatWeekLoadsIsDropped() throws Exception {
        String token = ClassesTest.campus(backend, "13912000509");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String room = room(token, school, "Room 1");
        lesson(token, klass(token, school, "Piano A", "t1", backend.students.admit(school, "Lily", "13912000591", "2").UserId), room, 0);
        String guitar = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他",
                "TeacherId", "t2", "TeacherName", "Coach", "StudentIds", "[]").getAsJsonObject("data").get("Id").getAsString();
        lesson(token, guitar, room, 7);

        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_xqpk_name));
        SSchoolTimeTableActivity timetable = next(SSchoolTimeTableActivity.class);
        until("this week's lesson", () -> holding(laidOut(root(timetable)), "Tutor") != null);
        Thread.sleep(600);
        Screens.tapRow(root(timetable), "下一周");
        // tapped again past the screen's tap throttle, before next week's reply is in
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
        ((View) withText(root(timetable), "下一周").getParent()).performClick();
        // Had the second tap counted, the page would show the week after next, which has no
        // lessons. Seeing Coach with Tutor gone shows the tap was dropped.
        until("next week's lesson", () -> holding(laidOut(root(timetable)), "Coach") != null);
        assertNull(holding(root(timetable), "Tutor"));
    }

    @Test
    public void aClassroomsTimetableFromTheClassroomListShowsItsLessonsOfTheWeek() throws Exception {
        String token = ClassesTest.campus(backend, "13912000505");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String lily = backend.students.admit(school, "Lily", "13912000551", "2").UserId;
        String room = room(token, school, "Room 1");
        String other = room(token, school, "Room 2");
        // Piano A is in Room 1 and Guitar B in Room 2, both today, so one room's timetable must
        // show the first lesson and not the other.
        lesson(token, klass(token, school, "Piano A", "t1", lily), room, 0);
        String guitar = call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他",
                "TeacherId", "t2", "TeacherName", "Coach", "StudentIds", "[]").getAsJsonObject("data").get("Id").getAsString();
        lesson(token, guitar, other, 0);

        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_jsgl_name));
        android.app.Activity rooms = next(com.melnodex.model_teach.OSClassRoomManagerActivity.class);
        until("the rooms", () -> withText(laidOut(root(rooms)), "Room 1") != null);
        Thread.sleep(600);
        // Takes the first TextView whose whole text is the timetable label, the first room row's,
        // which the checks below expect to be Room 1.
        Screens.tap(Screens.views(root(rooms), TextView.class).stream()
                .filter(v -> v.getText().toString().equals(Screens.text(com.melnodex.model_teach.R.string.os_crm_timetable))).findFirst().get());
        SClassRoomTimeTableActivity timetable = next(SClassRoomTimeTableActivity.class);
        until("the room's lesson", () -> holding(laidOut(root(timetable)), "Tutor") != null);
        assertNotNull(withText(root(timetable), "Room 1"));
        assertNull(holding(root(timetable), "Coach"));
    }

    @Test
    public void aClassesTimetableFromItsDetailShowsTodaysLessonsAndOneMovesToAnotherRoomAndHour() throws Exception {
        String token = ClassesTest.campus(backend, "13912000504");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000541", "2").UserId;
        lesson(token, klass(token, school, "Piano A", "t1", lily), room(token, school, "Room 1"), 0);
        // the one room the change page offers: the rooms it lists are those of the class's teaching category
        String room2 = room(token, school, "Room 2", "education_category", "[\"钢琴\"]");

        SClassTableActivity table = classTable("Piano A");
        // The lesson row is found as today's date in this pattern followed by "(", matched through
        // holding's contains.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date());
        String change = table.getString(R.string.s_class_tt_change_course);
        until("today's lesson, which the principal may change", () -> holding(laidOut(root(table)), today + "(") != null
                && withText(root(table), change) != null);

        Screens.tapAfterPause(StudentsTest.tappable(root(table), change));
        SChangeCourseScheduleActivity schedule = next(SChangeCourseScheduleActivity.class);
        until("the lesson's day", () -> holding(laidOut(root(schedule)), today) != null);

        // Reads the page's private classRooms list and waits until the rooms have arrived, so the
        // room picker has something to offer.
        until("the campus's piano rooms", () -> !((java.util.List<?>) Screens.value(schedule, "classRooms")).isEmpty());
        Screens.tapAfterPause(Screens.field(schedule, "tvClassRoom"));
        // Completing the picker without scrolling takes its shown choice, Room 2, the one room
        // listed.
        Screens.tapInWindow(schedule.getString(com.valtarex.R.string.base_complete));
        assertEquals("Room 2", ((TextView) Screens.field(schedule, "tvClassRoom")).getText().toString());
        // and an hour later: the time picker's start and end hour wheels, each tapped on the row below the hour shown
        Screens.tapAfterPause(Screens.field(schedule, "tvTime"));
        // The picker's wheels come last in traversal order, so they are indexed from the end: size
        // - 7 and size - 3.
        java.util.List<WheelView> wheels = Screens.views(laidOut(root(schedule)), WheelView.class);
        for (WheelView hour : new WheelView[] {wheels.get(wheels.size() - 7), wheels.get(wheels.size() - 3)}) {
            // One pixel below child 3's top lies inside the row under the hour shown. A DOWN then
            // UP there is a tap that moves the wheel one hour on: 10 to 11 for the start, 11 to 12
            // for the end.
            float below = hour.getChildAt(3).getTop() + 1;
            hour.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, below, 0));
            hour.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, below, 0));
        }
        Screens.tapAfterPause(withText(root(schedule), "完成"));
        assertEquals("11:00-12:00", ((TextView) Screens.field(schedule, "tvTime")).getText().toString());
        Screens.tapAfterPause(Screens.field(schedule, "btnSure"));
        // the reason dialog's confirm, shown over the page's own: a remark is needed
        Screens.tapAfterPause(last(laidOut(root(schedule)), "确定"));
        assertEquals("请备注调课原因！", ShadowToast.getTextOfLatestToast());
        java.util.List<EditText> inputs = Screens.views(root(schedule), EditText.class);
        // The last EditText under the root is taken as the dialog's remark field, since the dialog
        // lies over the page.
        inputs.get(inputs.size() - 1).setText("Room 1 is being painted");
        Screens.tapAfterPause(last(root(schedule), "确定"));
        until("the page closes", schedule::isFinishing);
        // The backend, not the screen, is checked: Room 2 must hold exactly the one moved lesson.
        com.google.gson.JsonArray moved = call("/educational/v2/ClassTimeTable/Query", token, "ClassRoomId", room2).getAsJsonArray("data");
        assertEquals(1, moved.size());
        // Today at 11:00:00 local time. Its milliseconds are left from now, and the division by
        // 1000 drops them, giving the epoch second expected as startTime.
        Calendar eleven = Calendar.getInstance();
        eleven.set(Calendar.HOUR_OF_DAY, 11);
        eleven.set(Calendar.MINUTE, 0);
        eleven.set(Calendar.SECOND, 0);
        assertEquals(eleven.getTimeInMillis() / 1000, moved.get(0).getAsJsonObject().get("startTime").getAsLong());
    }

    @Test
    public void aClassesListTabShowsItsLessonsUpToToday() throws Exception {
        String token = ClassesTest.campus(backend, "13912000508");
        String school = UserSession.getInstance().getSchoolId();
        String piano = klass(token, school, "Piano A", "t1", backend.students.admit(school, "Lily", "13912000581", "2").UserId);
        // before this week, which the calendar tab shows, and next week's
        lesson(token, piano, room(token, school, "Room 1"), -8);
        lesson(token, piano, room(token, school, "Room 2"), 7);

        SClassTableActivity table = classTable("Piano A");
        Screens.tapAfterPause(Screens.field(table, "btnList"));
        // The list tab shows lessons only up to today, so Room 1's past lesson appears and Room
        // 2's future one does not.
        until("the past lesson", () -> holding(laidOut(root(table)), "Room 1") != null);
        assertNull(holding(root(table), "Room 2"));
    }

    /** The timetable of the class, opened from its detail (the class list's row). */
    static SClassTableActivity classTable(String name) throws Exception {
        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity list = next(SClassListActivity.class);
        until("the class", () -> withText(laidOut(root(list)), name) != null);
        Screens.tapRow(root(list), name);
        SClassClubMsgActivity detail = next(SClassClubMsgActivity.class);
        // The detail counts as ready once its students label shows one. This helper therefore
        // suits classes with one student, such as those klass makes.
        until("the class's students", () -> withText(laidOut(root(detail)), "学员(1)") != null);
        Screens.tapAfterPause(Screens.field(detail, "rlNextCourse"));
        return next(SClassTableActivity.class);
    }

    @Test
    public void lessonsAreAddedToAClassWeeklyFromANewScheduleAndAnUnfinishedOneIsRefused() throws Exception {
        String token = ClassesTest.campus(backend, "13912000507");
        String school = UserSession.getInstance().getSchoolId();
        String lily = backend.students.admit(school, "Lily", "13912000571", "2").UserId;
        String piano = klass(token, school, "Piano A", "t1", lily);
        String room = room(token, school, "Room 1");

        SClassTableActivity table = classTable("Piano A");
        View add = Screens.field(table, "btnNewSchedule");
        until("the principal's new-schedule button", () -> add.getVisibility() == View.VISIBLE);
        Screens.tapAfterPause(add);
        // The dialog's lesson-count field is taken as the last EditText, and 2 asks for two
        // lessons to be placed.
        java.util.List<EditText> count = Screens.views(root(table), EditText.class);
        count.get(count.size() - 1).setText("2");
        // Confirms with the last view showing the base_sure text, the dialog's, rather than any
        // like-labelled view on the page.
        Screens.tapAfterPause(last(laidOut(root(table)), Screens.text(com.valtarex.R.string.base_sure)));
        SSlcTimeTableActivity slc = next(SSlcTimeTableActivity.class);
        until("the room's week", () -> !Screens.views(laidOut(root(slc)), com.valtarex.views.TimeTableContentLayout.class).isEmpty());
        // Nothing is placed yet, so going on must be refused with a toast.
        Screens.tapAfterPause(Screens.field(slc, "btnNext"));
        assertEquals("课程尚未排满", ShadowToast.getTextOfLatestToast());

        placeNextMonday(slc);
        Screens.tapAfterPause(Screens.field(slc, "btnNext"));
        until("the lessons added", () -> withText(root(slc), "返回") != null);
        Screens.tapInWindow("返回");
        until("the page closes", slc::isFinishing);

        Calendar monday = nextMondayAtTen();
        com.google.gson.JsonArray lessons = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", piano).getAsJsonArray("data");
        // Two lessons are requested and placed weekly. The loop checks each one against next
        // Monday at ten and then a week later, expecting the backend to return them in date order
        // and both in Room 1.
        assertEquals(2, lessons.size());
        for (int i = 0; i < 2; i++, monday.add(Calendar.DAY_OF_MONTH, 7)) {
            com.google.gson.JsonObject lesson = lessons.get(i).getAsJsonObject();
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()), lesson.get("date").getAsString());
            assertEquals(monday.getTimeInMillis() / 1000, lesson.get("startTime").getAsLong());
            assertEquals(room, lesson.get("classRoomId").getAsString());
        }
    }

    /**
     * On the page that places a new schedule's lessons: next week's Monday from ten to eleven in the first
     * room, repeated weekly for all lessons left (the dialog's default).
     */
    static void placeNextMonday(SSlcTimeTableActivity slc) throws Exception {
        Screens.tapRow(root(slc), "下一周");
        // The week page is the first of the page's fragments. Its loadingLayout turning GONE marks
        // next week's data as loaded before the grid is touched.
        View loading = Screens.field(((java.util.List<?>) Screens.value(slc, "fragments")).get(0), "loadingLayout");
        until("next week's lessons", () -> loading.getVisibility() == View.GONE);
        com.valtarex.views.TimeTableContentLayout week = Screens.views(laidOut(root(slc)), com.valtarex.views.TimeTableContentLayout.class).get(0);
        // cell is one column's width and hour is the pixel height of sixty minutes. Both are read
        // from the grid's private fields, so the touch follows its actual layout.
        int cell = (int) Screens.value(week, "cellWidth"), hour = (int) ((float) Screens.value(week, "minuteHeight") * 60);
        // no selection box before a touch (it would offer 0:00 to 0:00 on day 0 over the header)
        assertEquals(View.GONE, ((View) Screens.value(week, "addCell")).getVisibility());
        // Monday, a quarter past ten: the box offered is ten to eleven
        week.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, cell * 1.5f, (int) Screens.value(week, "cellHeight") + hour * 3.25f, 0));
        // Tapping the box's label opens the dialog whose confirm, left at its defaults, places the
        // remaining lessons.
        Screens.tapRow(laidOut(root(slc)), "点击排课");
        Screens.tapAfterPause(last(laidOut(root(slc)), "确定"));
        until("the lessons placed", () -> (int) Screens.value(slc, "unDoNum") == 0);
    }

    static Calendar nextMondayAtTen() {
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (day + 5) % 7 counts days since Monday.
        // Monday gives 0 and a seven-day step to next Monday; Wednesday (4) gives 2 and adds 5;
        // Sunday (1) gives 6 and adds 1.
        monday.add(Calendar.DAY_OF_MONTH, 7 - (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        monday.set(Calendar.HOUR_OF_DAY, 10);
        monday.set(Calendar.MINUTE, 0);
        // Seconds are zeroed but milliseconds are kept; callers compare in epoch seconds, where
        // the division drops them.
        monday.set(Calendar.SECOND, 0);
        return monday;
    }

    /** The last shown view with this text (a dialog's, over its page). */
    private static TextView last(View root, String text) {
        TextView found = null;
        for (TextView view : Screens.views(root, TextView.class)) {
            // Keeps overwriting, so the last match in traversal order wins, which is the dialog's
            // view when it lies over a page with the same label. contentEquals requires the whole
            // text to match.
            if (text.contentEquals(view.getText())) found = view;
        }
        // Fails the test with the missing text named, rather than returning null.
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    @Test
    public void todaysLessonOpensFromTheTeachTabWithItsStudentsAndBeginsOnThePhone() throws Exception {
        String token = ClassesTest.campus(backend, "13912000506");
        String school = UserSession.getInstance().getSchoolId();
        backend.mainTabs.contractSigned(UserSession.getInstance().getMechanismId(), school);
        String lily = backend.students.admit(school, "Lily", "13912000561", "2").UserId;
        // The signed-in user teaches Piano A, so its lesson today, which has no room, is one of
        // theirs on the teach tab.
        String piano = klass(token, school, "Piano A", UserSession.getInstance().getUserId(), lily);
        lesson(token, piano, "", 0);
        String lesson = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", piano)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();

        Screens.teachGridItem("Piano A");
        SClassDetailFromTodayCourseActivity today = next(SClassDetailFromTodayCourseActivity.class);
        until("the class's student", () -> withText(laidOut(root(today)), "Lily") != null);
        Screens.tapAfterPause(withText(root(today), "手机上课"));
        // the dialog lays its options over the page: the last view of that text is its option
        java.util.List<TextView> phone = new java.util.ArrayList<>();
        for (TextView view : Screens.views(laidOut(root(today)), TextView.class)) {
            if ("手机上课".contentEquals(view.getText())) phone.add(view);
        }
        View option = phone.get(phone.size() - 1);
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        Screens.tap(option);
        until("the lesson begun", () -> "1".equals(backend.students.lessonStatus(lesson)));
        View clock = Screens.field(today, "rlStartTime");
        until("the clock of the lesson", () -> clock.getVisibility() == View.VISIBLE);
    }
}
