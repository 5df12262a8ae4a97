/*
 * A single test founds a campus, registers a lesson resource that carries a picture file, and
 * opens the book screen through the lesson page's cover. It then waits until the screen's
 * background image holds a bitmap.
 */
package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;

import android.view.View;

import com.melnodex.modulestu.ClassesTest;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Backend;

/** A lesson's board book (its first resource), opened through the lesson page's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class BanBookActivityTest {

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
    public void aBoardBookShowsItsPicture() throws Exception {
        ClassesTest.campus(backend, "13912001611");
        // "Hand position" is the title the cover is found by in openThroughTheCover; the
        // resource's picture is the board.png file made by PreviousCourseActivityTest.picture.
        backend.teaching.lessonResource("pack1", 12, 1, "111", "Hand position", 1,
                PreviousCourseActivityTest.picture(backend, "board.png"));
        BanBookActivity book = PreviousCourseActivityTest.openThroughTheCover(backend, "Hand position", BanBookActivity.class);
        View picture = field(book, "backgroundImage");
        // Each poll lays out the book's root first, then reads the image view's private bitmap
        // field by reflection; the wait ends once a bitmap has been set.
        until("the board's picture", () -> laidOut(root(book)) != null && value(picture, "bitmap") != null);
    }
}
