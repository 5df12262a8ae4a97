/*
 * Walks a lesson from the class's courseware preparation to the screen its cover opens. The walk
 * routes to /stu/PrePareLession with the pack's extras, taps the resource's row, runs the
 * LoadCoursewareService the lesson page started, taps the start button and then the cover. The
 * test makes this walk for a video and checks the player's path. picture and openThroughTheCover
 * are package-level helpers that the other lesson tests call to serve images and reach whichever
 * screen the cover opens. The order is fixed: the service runs only once its start intent has been
 * seen, and start is tapped only once visible.
 */
package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.modulestu.ClassesTest;
import com.melnodex.modulestu.SPrePareLessonActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.courseware.db.CourseWareLocalDao;

import lordano.jiupai.com.services.LoadCoursewareService;
import standin.Backend;

/** A lesson's courseware, as the teacher opens it from the lesson's content in the class's courseware preparation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PreviousCourseActivityTest {

    /**
     * Started once and shared by the class's tests.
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
    public void aLessonsVideoIsFetchedThenPlaysFromTheLessonPageThroughItsCover() throws Exception {
        ClassesTest.campus(backend, "13912001601");
        String school = UserSession.getInstance().getSchoolId();
        // the platform's first piano pack, its 12-hour course: lesson 1 has a cover and one video (category 2)
        String video = backend.practice.practicePackage("scales.mp4", new byte[4096]);
        backend.teaching.lessonCover("pack1", 12, 1, backend.practice.practicePackage("cover.png", new byte[512]));
        // Resource id "101", category 2, with the served video address as its url.
        backend.teaching.lessonResource("pack1", 12, 1, "101", "Scales", 2, video);
        // the lessons' table the launcher makes at each start (mcom.jduo.SplashActivity)
        CourseWareLocalDao.getInstance(RuntimeEnvironment.getApplication()).createTable();
        // as a class's detail opens its courseware (SClassClubMsgActivity's btnLookCourse)
        ARouter.getInstance().build("/stu/PrePareLession").withString("SchoolId", school).withString("SchoolName", "Campus")
                .withString("ClassName", "Piano A").withString("Category", "钢琴").withString("PackId", "pack1")
                .withInt("ClassHour", 12).withInt("PackNum", 1).navigation();
        SPrePareLessonActivity prepare = next(SPrePareLessonActivity.class);
        until("the lesson's content", () -> withText(laidOut(root(prepare)), "Scales") != null);
        Screens.tapRow(root(prepare), "Scales");

        PreviousCourseActivity lesson = next(PreviousCourseActivity.class);
        // "(1/12)" is lesson 1 out of the course's 12 hours, shown after the pack's name.
        until("the pack's name and the lesson's place in the course", () -> withText(laidOut(root(lesson)), "钢琴启蒙 (1/12)") != null);
        // the lesson page has the courseware fetched by its service, as the system would start it: once the lesson's
        // reply has come (on the page's own worker thread) and the lesson is stored
        Intent[] fetch = new Intent[1];
        until("the courseware fetch started", () -> (fetch[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LoadCoursewareService.class.getName().equals(fetch[0].getComponent().getClassName()));
        // Robolectric does not run started services by itself. The test builds the service with
        // the captured intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(LoadCoursewareService.class, fetch[0]).create().startCommand(0, 1);
        View start = field(lesson, "startButton");
        until("the lesson fetched and ready to open", () -> start.getVisibility() == View.VISIBLE);
        tapAfterPause(start);

        CoverActivity cover = next(CoverActivity.class);
        tapAfterPause(field(cover, "coverImage"));
        VideoCourseActivity player = next(VideoCourseActivity.class);
        // Either path passes: the served address itself, or an existing file from the fetch.
        // Because && binds tighter than ||, a null path makes the check false before any cast.
        until("the lesson's video playing, from the copy fetched or from its address", () -> {
            Object path = value(player, "videoPath");
            return video.equals(path) || path != null && new File((String) path).isFile();
        });
    }

    /** A picture the stand-in serves; its address. */
    static String picture(Backend backend, String name) {
        // Encodes a blank 40×30 ARGB bitmap as PNG (PNG ignores the quality of 100), serves it
        // under the given name and returns its address.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return backend.practice.practicePackage(name, png.toByteArray());
    }

    /**
     * The signed-in campus's first piano pack, lesson 1 of 12 with the resource named first: the class's courseware
     * preparation, the lesson page with its courseware fetched, its cover tapped, and the screen that opens.
     */
    static <T extends android.app.Activity> T openThroughTheCover(Backend backend, String resource, Class<T> screen) throws Exception {
        // Each call serves a new cover for lesson 1. The walk matches the video test's, without
        // its title check, and finds the row by the resource's text.
        backend.teaching.lessonCover("pack1", 12, 1, picture(backend, "cover.png"));
        CourseWareLocalDao.getInstance(RuntimeEnvironment.getApplication()).createTable();
        ARouter.getInstance().build("/stu/PrePareLession").withString("SchoolId", UserSession.getInstance().getSchoolId())
                .withString("SchoolName", "Campus").withString("ClassName", "Piano A").withString("Category", "钢琴")
                .withString("PackId", "pack1").withInt("ClassHour", 12).withInt("PackNum", 1).navigation();
        SPrePareLessonActivity prepare = next(SPrePareLessonActivity.class);
        until("the lesson's content", () -> withText(laidOut(root(prepare)), resource) != null);
        Screens.tapRow(root(prepare), resource);
        PreviousCourseActivity lesson = next(PreviousCourseActivity.class);
        Intent[] fetch = new Intent[1];
        until("the courseware fetch started", () -> (fetch[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LoadCoursewareService.class.getName().equals(fetch[0].getComponent().getClassName()));
        // The service is run with the captured intent, as in the test above; the start button
        // appears only after that.
        Robolectric.buildService(LoadCoursewareService.class, fetch[0]).create().startCommand(0, 1);
        View start = field(lesson, "startButton");
        until("the lesson fetched and ready to open", () -> start.getVisibility() == View.VISIBLE);
        tapAfterPause(start);
        CoverActivity cover = next(CoverActivity.class);
        tapAfterPause(field(cover, "coverImage"));
        // Returns the next started screen of the requested class, which must be the one the
        // resource's category opens from the cover.
        return next(screen);
    }
}
