/*
 * Serves a practice package and a score JSON from the backend and records them as two category-3
 * resources of lesson 1, then opens the first through the cover. Each test then reads the practice
 * view's private fields (pageCount, signModels) or taps its controls. The tests cover playback
 * scrolling onto the second page, cut-time and half-note-tempo scores, a segno and coda jump that
 * repeats bars, the drawing pad's upload recorded as a book, and the metronome panel's toggle.
 * Score variants are made by plain text replacement on FollowTimePractiseTest's score JSON, so
 * each pattern has to match that text exactly to change anything.
 */
package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.itextpdf.text.pdf.PdfReader;
import com.quanebex.baselibray.views.doodleviews.DoodleLayout;
import com.valtarex.UserSession;

import com.melnodex.modulestu.ClassesTest;
import com.talvalio.book.genpulianxi.FollowTimePractiseTest;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import selrolin.jiupai.com.followtimepraciticelibray.FTPQcShowLayout;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseDrawPicLayout;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXXXView;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBSignModel;
import selrolin.jiupai.com.followtimepraciticelibray.R;
import standin.Backend;

/** A lesson's follow-the-score practice (category 3), opened through the lesson page's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FollowTimePractiseXActivityTest {

    /**
     * Shared by every test in the class, which is why each test below signs in with a phone of its
     * own.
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

    /**
     * Opens the lesson's follow-the-score practice through the lesson page's cover; the lesson holds a second practice
     * after it, as a lesson's list of resources does.
     */
    private static FollowTimePractiseXActivity openTheLessonsPractice(String phone) throws Exception {
        // The default score, FollowTimePractiseTest.score(false), is the one the tests below
        // expect to read as four notes over two pages.
        return openTheLessonsPractice(phone, FollowTimePractiseTest.score(false));
    }

    private static FollowTimePractiseXActivity openTheLessonsPractice(String phone, String json) throws Exception {
        ClassesTest.campus(backend, phone);
        // the package with its accompaniment under the name this page reads (banzou.m), which the player stand-in plays 8 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Each entry is copied under its own name, except that "banzou.mp3" becomes "banzou.m".
        // Closing the output at the end of the try block writes the zip's directory before
        // toByteArray reads the bytes.
        try (ZipOutputStream out = new ZipOutputStream(zip);
             ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(FollowTimePractiseTest.practicePackage(false)))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(entry.getName().replace("banzou.mp3", "banzou.m")));
                out.write(in.readAllBytes());
            }
        }
        // Both the package and the score are served by the backend. Their returned addresses
        // become the resources' url and json_url.
        String url = backend.practice.practicePackage("lesson-etude.zip", zip.toByteArray());
        String score = backend.practice.practicePackage("lesson-etude.json", json.getBytes(StandardCharsets.UTF_8));
        // openThroughTheCover taps the row whose text is "Etude", so this first resource, id
        // "141", is the one that opens.
        backend.teaching.lessonResource("pack1", 12, 1, "141", "Etude", 3, url).put("json_url", score);
        backend.teaching.lessonResource("pack1", 12, 1, "142", "Second etude", 3, url).put("json_url", score);
        return PreviousCourseActivityTest.openThroughTheCover(backend, "Etude", FollowTimePractiseXActivity.class);
    }

    @Test
    public void aLessonsPracticeIsFetchedAndOpensWithItsPackagesScorePagesAndIsFollowedOntoItsSecondPage() throws Exception {
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001641");
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        // value returns an Object that may still be null before the score is read, so the check
        // uses Integer.valueOf(2).equals rather than ==.
        until("the package's two score pages", () -> Integer.valueOf(2).equals(value(score, "pageCount")));
        // the score's four bars of one note each, timed in their order for the following
        until("the score's four notes", () -> ((List<?>) value(score, "signModels")).size() == 4);
        View controls = practise.findViewById(R.id.ll_btm_control);
        // The bottom control bar turning visible is the sign that the score has been read; play is
        // tapped only after that.
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        tap(practise.findViewById(R.id.iv_play));
        // after the count-in the cursor follows the accompaniment onto the second page (bar 3)
        // a canvas without a bitmap: Robolectric's legacy bitmap can't fill a rect drawn right to left, as the
        // overlay's background is before its first beat (a device's canvas sorts it)
        Canvas canvas = new Canvas();
        // Each check draws the page's root onto the bare canvas and then reads scrollX. Any
        // positive scroll means the score has moved off its first page.
        until("the second page", () -> {
            root(practise).draw(canvas);
            return score.getScrollX() > 0;
        });
    }

    @Test
    public void aScoreInCutTimeIsReadWithItsFourNotes() throws Exception {
        // score(false, 2) gives the cut-time variant. The test checks only that the same four
        // notes are still read.
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001643", FollowTimePractiseTest.score(false, 2));
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        until("the score's four notes", () -> ((List<?>) value(score, "signModels")).size() == 4);
    }

    @Test
    public void aDrawingOnThePadIsUploadedAsPdfAndZipRecordedAsABookAndShownAsItsDownloadCode() throws Exception {
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001642");
        View controls = practise.findViewById(R.id.ll_btm_control);
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        FollowTimePractiseDrawPicLayout pad = practise.findViewById(R.id.ftpdpl);
        // After iv_new_epic is tapped, laying out the root gives the pad's views their sizes
        // before the doodle layout is looked up and touched.
        tap(practise.findViewById(R.id.iv_new_epic));
        laidOut(root(practise));
        DoodleLayout doodle = views(pad, DoodleLayout.class).get(0);
        // One stroke on a single gesture (downTime 0): down at (100,100), a move to (300,300) at
        // 10 ms, and up there at 20 ms.
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 300, 0));
        // downloadView lives inside the pad's private controlView. Tapping it sends the drawing
        // off.
        tap(field(value(pad, "controlView"), "downloadView"));

        // Only this test uploads a drawing, so the first book recorded in the backend belongs to
        // it.
        until("the book recorded", () -> !backend.practice.books.isEmpty());
        Map<String, Object> book = backend.practice.books.get(0);
        // resource_id "141" ties the book to the resource that was opened, not to the second
        // etude.
        assertEquals("141", book.get("resource_id"));
        assertEquals(UserSession.getInstance().getUserId(), book.get("user"));
        byte[] pdf = Pictures.served((String) book.get("url"));
        // The PDF fetched from the book's url must hold exactly one page, one for the single
        // drawing.
        assertEquals(1, new PdfReader(pdf).getNumberOfPages());
        List<String> pages = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(Pictures.served((String) book.get("zip_url"))))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) pages.add(entry.getName());
        }
        // Only the zip's having at least one entry is checked; the entry names are collected but
        // not compared.
        assertFalse(pages.isEmpty());
        // the screen shows the PDF's address as the download code
        FTPQcShowLayout code = views(root(practise), FTPQcShowLayout.class).get(0);
        until("the download code", () -> withText(code, "扫码下载板书到手机") != null);
        // The QR content must equal the book's url exactly, the same address the PDF was fetched
        // from.
        assertEquals(book.get("url"), value(code, "qrContent"));
    }

    @Test
    public void aScoreWithItsTempoInHalfNotesIsLaidOutAcrossThePageAndTimedInQuarters() throws Exception {
        // a half note to a bar at 60 halves a minute: 120 quarters, a bar a second, as the quarters' score
        String json = FollowTimePractiseTest.score(false).replace("\"quarter\",\"per_minute\":120", "\"half\",\"per_minute\":60");
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001644", json);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        until("the score's four notes", () -> ((List<?>) value(score, "signModels")).size() == 4);
        MusicSignIPBSignModel first = (MusicSignIPBSignModel) ((List<?>) value(score, "signModels")).get(0);
        MusicSignIPBSignModel second = (MusicSignIPBSignModel) ((List<?>) value(score, "signModels")).get(1);
        // The run time is compared in milliseconds with a tolerance of 1: the first note must last
        // 1000 ± 1.
        assertEquals(1000f, first.getRunTime(), 1f);
        // A larger start x for the second note shows the notes are spread across the page and not
        // stacked at one place.
        assertTrue(second.getStartCanvasX() > first.getStartCanvasX());
    }

    @Test
    public void aScoreThatJumpsBackToItsSegnoAndOnToItsCodaIsReadWithItsRepeatedBars() throws Exception {
        // segno on bar 1, To Coda on bar 2, D.S. al Coda on bar 3: bars 1 and 2 are played again
        String json = FollowTimePractiseTest.score(false).replace("{\"metronome\":", "{\"segno\":{},\"metronome\":")
                .replace("\"number\":2,\"width\":400}", "\"number\":2,\"width\":400},\"direction\":{\"direction_type\":{\"words\":\"To Coda\"}}")
                .replace("\"number\":3,\"width\":400}", "\"number\":3,\"width\":400},\"direction\":{\"direction_type\":{\"words\":\"D.S. al Coda\"}}");
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001645", json);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        // With one note to a bar, the four bars plus bars 1 and 2 played again give 4 + 2 = 6
        // notes.
        until("the score's six notes", () -> ((List<?>) value(score, "signModels")).size() == 6);
    }

    @Test
    public void theMetronomeIconOpensItsPanelAndClosesItAgain() throws Exception {
        FollowTimePractiseXActivity practise = openTheLessonsPractice("13912001646");
        View controls = practise.findViewById(R.id.ll_btm_control);
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        View panel = practise.findViewById(R.id.ftpjpqc);
        // The same icon opens and closes the panel. Each visibility is asserted straight after its
        // tap with no wait, so the change must happen within the tap.
        tap(practise.findViewById(R.id.iv_jpq_tool));
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(practise.findViewById(R.id.iv_jpq_tool));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
