/*
 * Records a category-4 resource whose img_url_json lists two page pictures served by the backend,
 * and opens it through the cover into MusicBookActivity. The test then waits for the book's
 * private pager adapter to count two pages.
 */
package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;

import com.melnodex.modulestu.ClassesTest;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lordano.jiupai.com.adapters.PicShowAdapter;
import standin.Backend;

/** A lesson's music book (its first resource), opened through the lesson page's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MusicBookActivityTest {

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
    public void aMusicBookPutsItsPagesInThePager() throws Exception {
        ClassesTest.campus(backend, "13912001621");
        // minuet.png is the resource's own url. img_url_json is a JSON array of objects, each with
        // a url, and its two entries are the pages the pager should count.
        backend.teaching.lessonResource("pack1", 12, 1, "121", "Minuet", 4, PreviousCourseActivityTest.picture(backend, "minuet.png"))
                .put("img_url_json", "[{\"url\":\"" + PreviousCourseActivityTest.picture(backend, "minuet1.png") + "\"},{\"url\":\""
                        + PreviousCourseActivityTest.picture(backend, "minuet2.png") + "\"}]");
        MusicBookActivity book = PreviousCourseActivityTest.openThroughTheCover(backend, "Minuet", MusicBookActivity.class);
        // The adapter is fetched once and its count polled, since the pages arrive only after the
        // book has opened.
        PicShowAdapter pages = (PicShowAdapter) value(book, "adapter");
        until("the book's two pages", () -> pages.getCount() == 2);
    }
}
