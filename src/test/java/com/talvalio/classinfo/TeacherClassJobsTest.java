/*
 * Drives a teacher's screens for classes of the older class system end to end under Robolectric,
 * against a Backend started once for the whole class and seeded by each test. Each test signs in,
 * seeds classes, students, lesson times, courseware or homework through backend.teaching, then
 * reaches a screen by tapping through the app: myClasses and detail walk from the main screen's
 * mine tab to a class, while studentsOf and openWorkOf go further into its homework. Most steps
 * wait with until before asserting, because pages fill from backend calls after they open, and
 * several asserts read the backend back to check what the screens sent.
 */
package com.talvalio.classinfo;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.R;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.talvalio.classinfo.activity.TeacherClassDetailActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import mcom.jduo.activitys.JDMineClassActivity;
import standin.Accounts;
import standin.Backend;

/** A teacher's classes of the older class system, from the mine tab's "my classes": a class's detail and its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the class pages size their text from the screen
public class TeacherClassJobsTest {

    /**
     * Shared by every test in the class; the account and class records each test makes stay in it
     * for later tests, so tests look their classes up by distinct names.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test, so each one starts from the main route with no screens left from
        // the previous test.
        Screens.newProcess();
    }

    /** A student account of this name; its id. */
    private static String student(String phone, String name) {
        // Creates the account, then reads its archive through its own access token, so the name
        // set below is what the class screens show for this student; the returned uid is what
        // teacherClass takes as a member.
        Accounts.Archive archive = backend.accounts.signedIn(backend.accounts.create(phone, "secret1").accessToken);
        archive.name = name;
        return archive.uid;
    }

    /** My classes, opened from the mine tab's row. */
    private static JDMineClassActivity myClasses() throws Exception {
        // Opens the main screen by its route; next then hands back the activity that this started.
        ARouter.getInstance().build("/jduo/main").navigation();
        mcom.jduo.JDMainActivity main = next(mcom.jduo.JDMainActivity.class);
        // The fourth MainBottomTabLayout under the main screen's root is tapped as the mine tab.
        tap(views(root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(3));
        // Lets the tab switch posted to the main looper run, so the mine fragment exists and has a
        // view before it is searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View mineTab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The fragment's view is laid out here because its rows are only found by text once
            // measured.
            if (fragment instanceof mcom.jduo.mine.MineFragment) mineTab = laidOut(fragment.getView());
        }
        // The tap goes to the label's parent, the row that takes the click, not to the label
        // itself.
        tap((View) withText(mineTab, text(com.melnodex.model_main.R.string.mmine_class)).getParent());
        return next(JDMineClassActivity.class);
    }

    /** The class's detail, opened from its row in my classes. */
    private static TeacherClassDetailActivity detail(String name) throws Exception {
        JDMineClassActivity classes = myClasses();
        // A one-slot array so the lambda below can record the row it finds.
        TextView[] row = new TextView[1];
        until("the class", () -> {
            for (TextView view : views(laidOut(root(classes)), TextView.class)) {
                // Matches by prefix, as the row's text may carry more than the class name; when
                // several rows match, the last one found is kept.
                if (view.getText().toString().startsWith(name)) row[0] = view;
            }
            return row[0] != null;
        });
        // Taps by the row's full shown text, which is why the text found above is passed on rather
        // than the name.
        tapRowLater(root(classes), row[0].getText().toString());
        return next(TeacherClassDetailActivity.class);
    }

    @Test
    public void aClassITeachOpensFromMyClassesWithItsDetail() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001101", "Ann");
        backend.teaching.teacherClass(me.uid, "Piano J", "钢琴", "North campus", 3, 12, "1893974400");
        // A class of another teacher is seeded too; only the class named Piano J is opened and
        // checked.
        backend.teaching.teacherClass("another teacher", "Violin J", "小提琴", "North campus", 1, 8, "1893974400");
        TeacherClassDetailActivity detail = detail("Piano J");
        until("the detail", () -> "Piano J".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        assertEquals("钢琴", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("North campus", ((TextView) detail.findViewById(R.id.tv_adress)).getText().toString());
        // The "3/12" part follows the 3 and 12 given to teacherClass above.
        assertEquals("钢琴  1 3/12", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void theClassesLessonIsPreparedWithItsCourseware() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001701", "Ann");
        backend.teaching.teacherClass(me.uid, "Piano P", "钢琴", "North campus", 3, 12, "1893974400");
        backend.teaching.lessonCourseware("钢琴", 1, 3, "Warm-up", "Five fingers");
        // Courseware for lesson 4 is seeded next to lesson 3's; the assert at the end expects only
        // lesson 3's, the one matching the class's 3 of 12.
        backend.teaching.lessonCourseware("钢琴", 1, 4, "Next lesson's", "Not yet");
        TeacherClassDetailActivity detail = detail("Piano P");
        until("the detail", () -> "Piano P".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        Screens.tapAfterPause(detail.findViewById(R.id.ll_beike));
        com.talvalio.classinfo.activity.PrepareLessonsActivity lesson = next(com.talvalio.classinfo.activity.PrepareLessonsActivity.class);
        until("the lesson's courseware", () -> withText(laidOut(root(lesson)), "Warm-up") != null);
        assertEquals(null, withText(root(lesson), "Next lesson's"));
    }

    @Test
    public void aStudentIsTakenOutOfTheClassInItsSettings() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001201", "Ann");
        String lily = student("13811001221", "Lily");
        String tom = student("13811001222", "Tom");
        // Lily and Tom become the class's members in this order, which fixes their positions 0 and
        // 1 in the members list.
        int klass = backend.teaching.teacherClass(me.uid, "Piano K", "钢琴", "North campus", 1, 12, "1893974400", lily, tom);
        TeacherClassDetailActivity detail = detail("Piano K");
        until("the detail", () -> "Piano K".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        Screens.tapAfterPause(detail.findViewById(R.id.ll_setting));
        ClassSettingActivity settings = next(ClassSettingActivity.class);
        until("the members", () -> withText(laidOut(root(settings)), "Tom") != null);
        RecyclerView members = settings.findViewById(R.id.rv_p);
        // the remove tile (after the two members and the add tile) shows each member's delete icon
        tap(members.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_user_icon));
        // Lays the page out again so the delete icons switched on by the tap are bound and
        // measured before being read.
        laidOut(root(settings));
        // Position 0 is Lily, the first member given to the class.
        View delete = members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del_user);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        until("Lily taken out", () -> withText(laidOut(root(settings)), "Lily") == null);
        // The backend must keep only Tom, which shows the delete reached it and not just the list.
        assertEquals(Collections.singletonList(tom), backend.teaching.teacherClassStudents(klass));
    }

    @Test
    public void theClassesOnlyStudentIsTakenOutInItsSettings() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811002001", "Ann");
        String lily = student("13811002021", "Lily");
        int klass = backend.teaching.teacherClass(me.uid, "Piano O", "钢琴", "North campus", 1, 12, "1893974400", lily);
        TeacherClassDetailActivity detail = detail("Piano O");
        until("the detail", () -> "Piano O".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        Screens.tapAfterPause(detail.findViewById(R.id.ll_setting));
        ClassSettingActivity settings = next(ClassSettingActivity.class);
        until("the member", () -> withText(laidOut(root(settings)), "Lily") != null);
        RecyclerView members = settings.findViewById(R.id.rv_p);
        // the remove tile (after Lily and the add tile), then her delete icon: the add and remove tiles go with her
        tap(members.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_user_icon));
        laidOut(root(settings));
        // Position 0 is Lily, the only member, whose delete icon the remove tile has just shown.
        tap(members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del_user));
        until("Lily taken out", () -> withText(laidOut(root(settings)), "Lily") == null);
        // With the last member gone, the list holds no views at all, not even the add and remove
        // tiles.
        assertEquals(0, members.getChildCount());
        // The empty-state view takes the list's place.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_no_p).getVisibility());
        assertTrue(backend.teaching.teacherClassStudents(klass).isEmpty());
    }

    @Test
    public void myClassesShowTheClassesNextWeeklyLesson() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001401", "Ann");
        int klass = backend.teaching.teacherClass(me.uid, "Piano N", "钢琴", "North campus", 1, 12, "1893974400");
        // One weekly lesson, read by the screens as Tuesday at 18:00 lasting 45 minutes, so it
        // ends at 18:45.
        backend.teaching.teacherClassTime(klass, "2", "18:00", "45");
        // the first Tuesday after the day 18 hours ago: today's lesson if it has not begun, else next week's
        String tuesday = java.time.LocalDateTime.now().minusHours(18).toLocalDate()
                .with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.TUESDAY)).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd"));
        // Traced: on a Tuesday at 17:59, 18 hours back is Monday 23:59, so the next Tuesday is
        // today; at 18:00 it is Tuesday 00:00, and next(TUESDAY) skips to the following week.
        Screens.shows(myClasses(), tuesday + " (周二) 18:00-18:45");
    }

    @Test
    public void theClassesWeeklyLessonsShowFromItsSettings() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001301", "Ann");
        int klass = backend.teaching.teacherClass(me.uid, "Piano T", "钢琴", "North campus", 1, 12, "1893974400");
        backend.teaching.teacherClassTime(klass, "2", "18:00", "45");
        TeacherClassDetailActivity detail = detail("Piano T");
        until("the detail", () -> "Piano T".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        Screens.tapAfterPause(detail.findViewById(R.id.ll_setting));
        ClassSettingActivity settings = next(ClassSettingActivity.class);
        until("the class's settings", () -> withText(laidOut(root(settings)), "Piano T") != null);
        Screens.tapAfterPause(settings.findViewById(R.id.rl_lesson_date));
        com.talvalio.classinfo.activity.ClassTimeActivity times = next(com.talvalio.classinfo.activity.ClassTimeActivity.class);
        until("the lesson", () -> withText(laidOut(root(times)), "18:00") != null);
        assertNotNull(withText(root(times), text(com.dorlelor.R.string.basetxt_tuesday79)));
        assertNotNull(withText(root(times), text(R.string.basetxt_class_time1015) + "45"));
    }

    /** Taps the row that shows this text, a while after the last tap by the wall clock too (the rows' guards read it). */
    private static void tapRowLater(View root, String text) throws InterruptedException {
        // A real pause of 600 ms, since the rows' guards compare wall-clock time, which idling the
        // main looper does not move.
        Thread.sleep(600);
        Screens.tapRow(root, text);
    }

    /** The shown view of this fragment of the screen, laid out on its own (a pager inside a nested scroll sizes it late). */
    private static View page(androidx.fragment.app.FragmentActivity screen, Class<?> type) {
        // Returns null when no fragment of the type has a view yet; callers test for that inside
        // until and call again on each poll.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Each call lays the view out afresh, so callers call page again rather than keep a
            // view from an earlier poll.
            if (type.isInstance(fragment) && fragment.getView() != null) return laidOut(fragment.getView());
        }
        return null;
    }

    /** Who handed in the class's homework and who did not (the class's detail, its homework). */
    private static com.talvalio.classinfo.activity.ClassStuHomeWorkActivity studentsOf(String className, String homework) throws Exception {
        TeacherClassDetailActivity detail = detail(className);
        Class<?> homeworks = com.talvalio.classinfo.fragment.ClassHomeworkFragment.class;
        // Waits for both the homework fragment and the homework's row, since the pager may show
        // its page late.
        until("the homework", () -> page(detail, homeworks) != null && withText(page(detail, homeworks), homework) != null);
        tapRowLater(page(detail, homeworks), homework);
        return next(com.talvalio.classinfo.activity.ClassStuHomeWorkActivity.class);
    }

    /** Taps the student's row among those who handed in the class's homework (the class's detail, its homework, who handed it in). */
    private static void openWorkOf(String className, String homework, String student) throws Exception {
        com.talvalio.classinfo.activity.ClassStuHomeWorkActivity students = studentsOf(className, homework);
        Class<?> handedIn = com.talvalio.classinfo.fragment.SubmittedHomeWorkFragment.class;
        // The handed-in page is searched for the student's name, then that row is tapped after the
        // same wall-clock pause.
        until("who handed it in", () -> page(students, handedIn) != null && withText(page(students, handedIn), student) != null);
        tapRowLater(page(students, handedIn), student);
    }

    @Test
    public void aReviewedWorkOpensWithItsStarsAndTheTeachersComment() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001601", "Ann");
        String lily = student("13811001621", "Lily");
        int klass = backend.teaching.teacherClass(me.uid, "Piano R", "钢琴", "North campus", 2, 12, "1893974400", lily);
        // handIn returns the work's id, which the review call below sends as its id.
        String work = backend.teaching.handIn(backend.teaching.classHomework(klass, "Ann", "Play the G scale"), lily, "My G scale");
        // reviewed before, as the review screen sends it
        Screens.call("/app_comment_homework_new", me.user.accessToken, "id", work, "star", "5", "content", "Well done", "voice_time", "");
        // Because the work already has a review, its row opens the completed-work screen, where
        // the test below with an unreviewed work gets the teacher's review screen.
        openWorkOf("Piano R", "Play the G scale", "Lily");
        com.talvalio.homework.activity.CompletedHomeWorkActivity done = next(com.talvalio.homework.activity.CompletedHomeWorkActivity.class);
        until("the review", () -> "Ann".contentEquals(((TextView) done.findViewById(R.id.tv_teach_name)).getText()));
        // The five stars sent in the review call above.
        assertEquals(5, ((com.dorlelor.views.view_common.RatingBarView) done.findViewById(R.id.rbv_star_comment)).getStarCount());
        // The star count picks the caption shown beside the stars.
        assertEquals(text(R.string.hw_comment_start5), ((TextView) done.findViewById(R.id.tv_star_comment)).getText().toString());
        assertEquals("My G scale", ((TextView) done.findViewById(R.id.tv_submit_hw_desc)).getText().toString());
        // the comment's time, today
        assertTrue(((TextView) done.findViewById(R.id.tv_comment_time)).getText().toString()
                .startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void aHandedInWorkIsReviewedWithStarsAndAComment() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001301", "Ann");
        String lily = student("13811001321", "Lily");
        int klass = backend.teaching.teacherClass(me.uid, "Piano H", "钢琴", "North campus", 2, 12, "1893974400", lily,
                student("13811001322", "Tom"));
        String homework = backend.teaching.classHomework(klass, "Ann", "Play the C scale");
        String work = backend.teaching.handIn(homework, lily, "My C scale");
        openWorkOf("Piano H", "Play the C scale", "Lily");
        com.talvalio.homework.activity.TeachCorrectsHWActivity review = next(com.talvalio.homework.activity.TeachCorrectsHWActivity.class);
        until("the work", () -> "My C scale".contentEquals(((TextView) review.findViewById(R.id.tv_submit_hw_desc)).getText()));
        assertEquals("Lily", ((TextView) review.findViewById(R.id.tv_stu_name)).getText().toString());

        // a comment without stars is not sent
        View input = review.findViewById(R.id.tci_input);
        // Sets the comment text directly on the first EditText inside the input view rather than
        // typing it.
        views(input, android.widget.EditText.class).get(0).setText("Steady hands");
        tap(input, "发送");
        // Sending with no stars chosen only shows this toast.
        assertEquals(text(R.string.hw_comment_start_nocehck), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The backend reports zero stars and an empty comment list, so nothing was sent.
        assertEquals("0: []", backend.teaching.review(work));

        // The fourth child of the rating bar gives four stars, as the caption checked next shows.
        tap(((android.view.ViewGroup) review.findViewById(R.id.rbv_star_comment)).getChildAt(3));
        assertEquals(text(R.string.hw_comment_start4), ((TextView) review.findViewById(R.id.tv_star_comment)).getText().toString());
        tap(input, "发送");
        // The second send carries the text set earlier, so the input kept it after the refused
        // send; the backend then holds four stars and that one comment.
        until("the comment kept", () -> "4: [Steady hands]".equals(backend.teaching.review(work)));
        // the teacher's comment section shows it
        until("the comment shown", () -> review.findViewById(R.id.ll_teach_comment).getVisibility() == View.VISIBLE);
        // Exactly one teacher comment is listed once the section shows.
        assertEquals(1, ((RecyclerView) review.findViewById(R.id.rv_teach_comment)).getAdapter().getItemCount());
    }

    @Test
    public void theNotHandedInTabListsTheClassesStudentsWhoHaveNotHandedInTheHomework() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001901", "Ann");
        String lily = student("13811001921", "Lily");
        int klass = backend.teaching.teacherClass(me.uid, "Piano U", "钢琴", "North campus", 2, 12, "1893974400", lily,
                student("13811001922", "Tom"));
        backend.teaching.handIn(backend.teaching.classHomework(klass, "Ann", "Play the D scale"), lily, "My D scale");
        com.talvalio.classinfo.activity.ClassStuHomeWorkActivity students = studentsOf("Piano U", "Play the D scale");
        // Switches to the not-handed-in tab by tapping its title after the same pause.
        tapRowLater(root(students), text(R.string.basetxt_unpaid_work1112));
        Class<?> notHandedIn = com.talvalio.classinfo.fragment.UnpaidHomeWorkFragment.class;
        until("who did not hand it in", () -> page(students, notHandedIn) != null && withText(page(students, notHandedIn), "Tom") != null);
        // Lily handed in, so she must not be listed among those who did not.
        assertNull(withText(page(students, notHandedIn), "Lily"));
    }

    @Test
    public void aLessonsAdOpensItsScheduleWithTheLessonsCoursewareAndItsClass() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811001801", "Ann");
        int klass = backend.teaching.teacherClass(me.uid, "Piano S", "钢琴", "North campus", 3, 12, "1893974400");
        backend.teaching.lessonCourseware("钢琴", 2, 3, "Scales", "Both hands");
        backend.teaching.lessonCourseware("钢琴", 2, 4, "Next lesson's", "Not yet");
        // a banner of type attendClass carries the lesson; the find tab hands its type and content to routeAdPage
        String lesson = "{\"class_id\":\"" + klass + "\",\"name\":\"Piano S\",\"category_id\":\"钢琴\",\"semester_number\":2,"
                + "\"current\":3,\"start_time\":\"18:00\",\"end_time\":\"18:45\",\"school_name\":\"North campus\"}";
        ARouter.getInstance().build("/jduo/main").navigation();
        mcom.jduo.JDMainActivity main = next(mcom.jduo.JDMainActivity.class);
        // The same wall-clock pause the row guards need before a navigation.
        Thread.sleep(600);
        // The main screen is passed as the context that starts the schedule screen from the
        // banner's type and lesson JSON.
        com.talvalio.PageNavigator.routeAdPage(main, "attendClass", lesson, "");
        com.talvalio.classinfo.activity.ScheduleDetailActivity schedule = next(com.talvalio.classinfo.activity.ScheduleDetailActivity.class);
        until("the lesson's courseware", () -> withText(laidOut(root(schedule)), "Both hands") != null);
        // Courseware for lesson 4 stays hidden, as the lesson's current is 3.
        assertNull(withText(root(schedule), "Next lesson's"));
        assertEquals("Piano S", ((TextView) schedule.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("North campus", ((TextView) schedule.findViewById(R.id.tv_adress)).getText().toString());
        // The start_time from the lesson JSON followed by the start caption.
        assertEquals("18:00 " + text(R.string.basetxt_start56), ((TextView) schedule.findViewById(R.id.tv_date)).getText().toString());
        // The right-hand icon leads from the schedule to the class's detail, checked by its name.
        Screens.tapAfterPause(schedule.findViewById(R.id.iv_right));
        TeacherClassDetailActivity detail = next(TeacherClassDetailActivity.class);
        until("the class", () -> "Piano S".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
    }
}
