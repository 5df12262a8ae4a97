/*
 * Follows a lesson whose one resource (category 1) opens into BanBookActivity through the cover,
 * then goes from the book's next arrow onto the summary page. It checks that the summary lists
 * that resource as a numbered row, and that the page's back icon finishes it and shows a toast.
 * The backend is started once for the class, and each test starts from a fresh process.
 */
package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;

import com.melnodex.modulestu.ClassesTest;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The summary page (category 15) that the lesson page adds to a lesson of a "dlx" pack, reached by the board book's next arrow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class CustomizeActivityTest {

    /**
     * Static and started once, so whatever one test adds to the backend stays there for any later
     * test in the class.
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
    public void aDlxLessonEndsWithItsSummaryOfTheLessonsContent() throws Exception {
        ClassesTest.campus(backend, "13912001631");
        backend.teaching.lessonResource("pack1", 12, 1, "131", "Hand position", 1, PreviousCourseActivityTest.picture(backend, "hands.png"));
        BanBookActivity book = PreviousCourseActivityTest.openThroughTheCover(backend, "Hand position", BanBookActivity.class);
        // The right arrow is reached by reflection through two private fields, nextPreLayout and
        // then rightArrow, of the book's followTimeControl.
        tapAfterPause(field(field(book.followTimeControl, "nextPreLayout"), "rightArrow"));

        CustomizeActivity summary = next(CustomizeActivity.class);
        // The row text is the resource's name numbered from 1, the lesson's only resource.
        until("the summary's row", () -> withText(laidOut(root(summary)), "1. Hand position") != null);
        tapAfterPause(field(summary.followTimeControl, "backIcon"));
        // Both checks sit in one condition, so the wait ends only when the page is finishing and
        // the latest toast carries exactly that message.
        until("the page closed, saying a phone does not end the lesson",
                () -> summary.isFinishing() && "手机可以查看课件，不能下课！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
