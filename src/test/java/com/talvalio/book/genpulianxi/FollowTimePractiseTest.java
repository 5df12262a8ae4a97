/*
 * Tests the follow-time practice screens, opened through ARouter as a practice file sent in a chat
 * would open them. The metronome test sets its wheels, captures what it writes through a
 * ShadowAudioTrack listener, and compares each chunk with the raw click sounds and the expected
 * silence lengths. The score tests build zip packages in memory, each holding two blank pages, a
 * JSON score and a tiny accompaniment. The backend serves them, and the test plays one while
 * noting the progress at the page turn. Other tests cover the speed panel, the drawing pad,
 * opening from a book's practice tab, and unpacking again a folder left half done.
 */
package com.talvalio.book.genpulianxi;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library_picker_view.wheelview.view.WheelView;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.book.activity.BookDetailActivity;
import com.quanebex.baselibray.views.MProgressBar;
import com.talvalio.book.genpulianxi.data.FollowTimePractiseDataManager;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseXXXLayout;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseXXXView;
import com.zalrabex.duoteach.host.Screens;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseDrawPicLayout;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseJiePaiQiControl;
import com.quanebex.baselibray.views.doodleviews.DoodleLayout;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import standin.Backend;

/** The follow-time practice screen (its metronome and the score it follows), as a practice file sent in a chat opens it. */
@RunWith(RobolectricTestRunner.class)
public class FollowTimePractiseTest {

    /**
     * Started once for the class; its packages and books remain for later tests.
     */
    private static Backend backend;
    /**
     * Synchronized so that the listener's additions and the test's reads of size and elements do
     * not race when audio is written off the test thread.
     */
    private final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keeps at most 24 chunks: two bars of six clicks, each click followed by a chunk of silence,
     * gives 2 × 6 × 2 = 24.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = (track, data, format) -> {
        if (written.size() < 24) written.add(data);
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001631", "Ann");
        // Registered after the process reset, so only this test's audio is recorded.
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void stopListening() {
        // Removed after each test so it records nothing for the next test.
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    /**
     * Reads a raw resource in full so the clicks can be compared byte for byte.
     */
    private static byte[] raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /**
     * The panel's buttons are found by the drawable they were created from. An AssertionError is
     * thrown when no image matches.
     */
    private static ImageView button(View root, int drawable) {
        for (ImageView image : views(root, ImageView.class)) {
            if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) return image;
        }
        throw new AssertionError("no button");
    }

    @Test
    public void theMetronomeAccentsTheFirstOfEachBarsBeatsAndSpacesThemByTheTempo() throws Exception {
        // The package address here is one no test serves; this test needs only the metronome.
        ARouter.getInstance().build("/appsub/FTPXAct").withString("from", "im")
                .withString("zip_url", "https://api.app.example/files/etude.zip").withString("name", "Etude").navigation();
        FollowTimePractiseXActivity practise = next(FollowTimePractiseXActivity.class);
        // The tool button shows the metronome panel.
        tap(practise.findViewById(R.id.iv_jpq_tool));
        FollowTimePractiseJiePaiQiControl metronome = practise.findViewById(R.id.ftpjpqc);
        assertEquals(View.VISIBLE, metronome.getVisibility());
        // rhythm, tempo and beats: eighths, 90 a minute, three beats a bar
        List<WheelView> wheels = views(metronome, WheelView.class);
        wheels.get(0).setCurrentItem(2);
        wheels.get(1).setCurrentItem(60);
        wheels.get(2).setCurrentItem(3);
        // Found by its start image.
        tap(button(metronome, R.drawable.dotv_duogui_kaishi));
        // Waits until the recorder has all the chunks it keeps.
        until("two bars of clicks", () -> written.size() >= 24);
        // starting closed the panel; it opens again on the pause button
        tap(practise.findViewById(R.id.iv_jpq_tool));
        // Found by the pause image the panel shows while running.
        tap(button(metronome, R.drawable.dotv_duogui_zanting));

        // three beats in eighths are six clicks a bar, 180 a minute: 1/3 s apart, less the 0.1 s click
        byte[] downbeat = raw(selrolin.jiupai.com.followtimepraciticelibray.R.raw.wood1d);
        // wood2d is the sound expected on every other click.
        byte[] beat = raw(selrolin.jiupai.com.followtimepraciticelibray.R.raw.wood2d);
        // Even indices are clicks; each odd index is the silence after the click before it.
        for (int i = 0; i < 24; i += 2) {
            // i / 2 numbers the clicks 0 to 11, and those with i / 2 % 6 == 0 (clicks 0 and 6)
            // open a bar.
            assertArrayEquals("click " + i / 2, i / 2 % 6 == 0 ? downbeat : beat, written.get(i));
            // 44100 / 3 = 14700 between click starts, less 4410 for the 0.1 s click, leaves 10290;
            // doubled, that is 20580.
            assertEquals("silence " + i / 2, (44100 / 3 - 4410) * 2, written.get(i + 1).length);
        }
    }

    /**
     * A practice package of two score pages: four bars of one half note in 2/4 at 120 a minute (a
     * bar is a second), bars 1 and 2 on the first page, 3 and 4 on the second; with repeat, bars 1
     * and 2 stand between repeat signs.
     */
    public static byte[] practicePackage(boolean repeat) throws Exception {
        // The score text is built first, so the same repeat flag shapes both the package and its
        // music.json.
        String score = score(repeat);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int page = 1; page <= 2; page++) {
                // Pages are named page_1.png and page_2.png.
                out.putNextEntry(new ZipEntry("page_" + page + ".png"));
                // Each page is a blank 100 × 141 image, one tenth of the score's 1000 × 1414 page
                // layout.
                ImageIO.write(new BufferedImage(100, 141, BufferedImage.TYPE_INT_RGB), "png", out);
            }
            // music.json is the score these tests follow.
            out.putNextEntry(new ZipEntry("music.json"));
            out.write(score.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("banzou.mp3"));
            // Three bytes are enough, because the accompaniment's length comes from the media
            // player's provider, not from this data.
            out.write(new byte[] {1, 2, 3});
        }
        // The bytes are read only after the try has closed the ZipOutputStream, which writes the
        // archive's closing records; before that they would not form a readable zip.
        return zip.toByteArray();
    }

    /** The package's score (music.json). */
    public static String score(boolean repeat) {
        // The default beat type of 4 gives 2/4 time.
        return score(repeat, 4);
    }

    /** The same four bars in 2/beatType time, each note filling its bar. */
    public static String score(boolean repeat, int beatType) {
        StringBuilder measures = new StringBuilder();
        for (int bar = 0; bar < 4; bar++) {
            // A comma goes only between measures, never before the first.
            if (bar > 0) measures.append(',');
            measures.append("{\"in_attributes\":{\"number\":").append(bar + 1).append(",\"width\":400}");
            // Bars 1 and 3 carry the system print entry; bars 2 and 4 do not.
            if (bar % 2 == 0) measures.append(",\"print\":{\"measure_numbering\":\"system\"}");
            if (bar == 0) {
                // Only the first bar carries the tempo (120 quarters a minute) and the time
                // signature, with one division per quarter.
                measures.append(",\"direction\":{\"direction_type\":{\"metronome\":{\"beat_unit\":\"quarter\",\"per_minute\":120}}}")
                        .append(",\"attributes\":{\"divisions\":1,\"time\":{\"beats\":2,\"beat_type\":").append(beatType).append("}}");
            }
            // With repeat, bar 1 opens the repeat and bar 2 closes it.
            if (repeat && bar < 2) {
                measures.append(",\"barline\":{\"repeat\":{\"in_attributes\":{\"direction\":\"")
                        .append(bar == 0 ? "forward" : "backward").append("\"}}}");
            }
            // The duration 8 / beatType fills the bar: 2 for beat type 4, 1 for 8, 4 for 2.
            // Integer division makes any beat type above 8 give 0.
            measures.append(",\"note\":[{\"duration\":").append(8 / beatType).append(",\"in_attributes\":{\"default_x\":50}}]}");
        }
        return "{\"defaults\":{\"page_layout\":{\"page_width\":1000,\"page_height\":1414,"
                + "\"page_margins\":{\"left_margin\":50,\"top_margin\":100,\"right_margin\":50,\"bottom_margin\":100}}},"
                + "\"part\":{\"measure\":[" + measures + "]}}";
    }

    /** What the control's progress bar shows (it holds no getter). */
    private static float progress(MProgressBar bar) {
        try {
            // curNum is the bar's private value field.
            Field value = MProgressBar.class.getDeclaredField("curNum");
            value.setAccessible(true);
            // A reflective failure becomes an AssertionError, so callers need not handle checked
            // exceptions.
            return value.getFloat(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Set by progressAtTheSecondPage so that a test can still inspect the screen after the helper
     * returns.
     */
    private FollowTimePractiseXActivity played;

    /**
     * Opens the package as a practice file sent in a chat, plays it, and returns where the progress
     * bar stood when the score view turned to its second page; the play then runs to its end.
     */
    private float progressAtTheSecondPage(String name, boolean repeat) throws Exception {
        // the accompaniment (the player stand-in decodes nothing) runs on past the score's last note:
        // the score view follows it only while it plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(repeat ? 12000 : 8000, 0));
        // Each caller passes its own package name, and the returned address is what the screen
        // downloads.
        String zip = backend.practice.practicePackage(name, practicePackage(repeat));
        ARouter.getInstance().build("/appsub/FTPXAct").withString("from", "im")
                .withString("zip_url", zip).withString("name", "Etude").navigation();
        FollowTimePractiseXActivity practise = next(FollowTimePractiseXActivity.class);
        played = practise;
        View controls = practise.findViewById(R.id.ll_btm_control);
        // The bottom controls show only once the package has been read.
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        // Play starts from the first page, with no scroll.
        assertEquals(0, score.getScrollX());

        tap(practise.findViewById(R.id.iv_play));
        MProgressBar progress = practise.findViewById(R.id.mpb);
        // The canvas matches the score view's size, and the screen is drawn into this off-screen
        // bitmap on each poll, so any work the views do while drawing takes place.
        Canvas canvas = new Canvas(Bitmap.createBitmap(score.getWidth(), score.getHeight(), Bitmap.Config.ARGB_8888));
        // A one-element array lets the lambda hand its value out; -1 means the turn was never
        // seen.
        float[] atTurn = {-1};
        until("the second page", () -> {
            // Read before the draw, so the value recorded is the position at the poll in which the
            // turn is first seen.
            float shown = progress(progress);
            root(practise).draw(canvas);
            // Any scroll past zero means the view has turned to the second page.
            if (score.getScrollX() <= 0) return false;
            atTurn[0] = shown;
            return true;
        });
        // Waits for progress to reach exactly 1f, which must happen for the helper to return.
        until("the end of the score", () -> progress(progress) == 1f);
        return atTurn[0];
    }

    @Test
    public void theScoreIsFollowedOntoItsSecondPageAtItsThirdBarAndToItsEnd() throws Exception {
        // bar 3 starts at 2 of the 4 seconds
        assertEquals(0.5f, progressAtTheSecondPage("two-pages.zip", false), 0.01f);
    }

    @Test
    public void repeatedBarsArePlayedTwiceBeforeTheScoreTurnsItsPage() throws Exception {
        // bars 1 and 2, then 1 and 2 again: bar 3 starts at 4 of the 6 seconds
        assertEquals(4f / 6, progressAtTheSecondPage("two-pages-repeat.zip", true), 0.01f);
    }

    @Test
    public void theAccompanimentStopsWhereTheScoreEnds() throws Exception {
        progressAtTheSecondPage("to-the-end.zip", false);
        FollowTimePractiseXXXLayout layout = views(root(played), FollowTimePractiseXXXLayout.class).get(0);
        int players = 0;
        // Any of the three named players may be absent and is skipped, but at least one must be
        // found.
        for (String track : new String[]{"mainPlayer", "secondPlayer", "jiepaiPlayer"}) {
            Object player = value(layout, track);
            if (player == null) continue;
            players++;
            // Each player present wraps a MediaPlayer, and none may still be playing once the
            // score has ended.
            assertFalse(track, ((MediaPlayer) value(player, "mediaPlayer")).isPlaying());
        }
        assertTrue(players > 0);
    }

    @Test
    public void theSpeedChosenOnTheSpeedPanelIsTheScoresAndClosingThePanelBringsBackTheControls() throws Exception {
        // An 8-second accompaniment, as in the unrepeated package.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        String zip = backend.practice.practicePackage("speed.zip", practicePackage(false));
        ARouter.getInstance().build("/appsub/FTPXAct").withString("from", "im")
                .withString("zip_url", zip).withString("name", "Etude").navigation();
        FollowTimePractiseXActivity practise = next(FollowTimePractiseXActivity.class);
        View controls = practise.findViewById(R.id.ll_btm_control);
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);

        tap(practise.findViewById(R.id.iv_speed));
        View panel = practise.findViewById(R.id.ftpsc);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the wheel stands at x1.0 with two speeds shown above it: a tap on the top row chooses x0.8
        WheelView wheel = views(panel, WheelView.class).get(0);
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 1, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 1, 0));
        // The score itself, not only the panel, must take up the new speed.
        assertEquals(0.8f, score.getOutSpeed(), 0.001f);

        // Hiding the controls by hand first means that seeing them visible after OK proves OK
        // brought them back.
        controls.setVisibility(View.GONE);
        // The panel's own OK button, from the practice library's resources.
        tap(panel.findViewById(selrolin.jiupai.com.followtimepraciticelibray.R.id.iv_control_ok));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void aStrokeOnTheDrawingPadMarksItsPageDrawnAndClosingThePadBringsBackTheScore() throws Exception {
        ARouter.getInstance().build("/appsub/FTPXAct").withString("from", "im")
                .withString("zip_url", "https://api.app.example/files/etude.zip").withString("name", "Etude").navigation();
        FollowTimePractiseXActivity practise = next(FollowTimePractiseXActivity.class);
        FollowTimePractiseDrawPicLayout pad = practise.findViewById(R.id.ftpdpl);
        View content = practise.findViewById(R.id.rl_content);
        tap(practise.findViewById(R.id.iv_epic));
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // Nothing has been drawn yet.
        assertFalse(pad.getConfig().isModified());

        DoodleLayout doodle = views(pad, DoodleLayout.class).get(0);
        // Down at (10, 10), moved to (60, 60) by 10 ms and lifted at 20 ms, forms a single stroke.
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 60, 0));
        assertTrue(pad.getConfig().isModified());

        // Found by the close-pad image, since the test does not look the button up by id.
        tap(button(pad, selrolin.jiupai.com.followtimepraciticelibray.R.drawable.dotv_guanbi_huaban));
        assertEquals(View.GONE, pad.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** The book detail's practice tab once it lists the book's practice. */
    private static View practiceTab(BookDetailActivity detail) {
        // Returns the fragment's view once it shows the practice's name, and null until then, so
        // until() keeps polling.
        for (androidx.fragment.app.Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && withText(laidOut(tab.getView()), "Etude") != null) return tab.getView();
        }
        return null;
    }

    @Test
    public void aBooksPracticeOpensFromItsPracticeTabWithItsPackagesPages() throws Exception {
        int book = backend.teaching.book("Audio piano", "Piano tales", "Stories to play", "Lesson one", "Middle C");
        // Attaches a practice with this name, the address of its served package, and the same
        // score.
        backend.practice.train(book, "Etude", backend.practice.practicePackage("book-etude.zip", practicePackage(false)), score(false));
        // as a category's book list opens a book (SubBookListActivity)
        ARouter.getInstance().build("/jduo/main").navigation();
        // "SubBookList" and 0 are the source and position a category's book list passes.
        PageNavigator.startBookDetail(next(mcom.jduo.JDMainActivity.class), "SubBookList", 0, "Piano tales", book);
        BookDetailActivity detail = next(BookDetailActivity.class);
        until("the book's practice", () -> practiceTab(detail) != null);
        // Waits before the tap so it is not rejected for coming too soon.
        Thread.sleep(600); // the list's taps are timed by the wall clock
        Screens.tapRow(practiceTab(detail), "Etude");
        // From the book's tab the screen is FollowTimePractiseActivity, not the X screen the chat
        // path opens.
        FollowTimePractiseActivity practise = next(FollowTimePractiseActivity.class);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        // pageCount must equal 2, one for each page image in the package.
        until("the package's two score pages", () -> Integer.valueOf(2).equals(value(score, "pageCount")));
    }

    @Test
    public void aPackageLeftHalfUnpackedIsUnpackedAgain() throws Exception {
        File dir = Files.createTempDirectory("ftp").toFile();
        File zip = new File(dir, "etude.zip");
        // Each entry holds a single byte; only the files' presence is checked.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"page1.png", "page2.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        // an unpacking cut short left the folder with its first page only
        File folder = new File(dir, "etude");
        // The folder already exists with an empty page1.png, so it is neither missing nor
        // complete.
        folder.mkdirs();
        new File(folder, "page1.png").createNewFile();
        // The call must report true for this folder.
        assertTrue(new FollowTimePractiseDataManager().unzipIfAbsent(zip.getPath(), folder.getPath()));
        // The page that was missing must now have been unpacked.
        assertTrue(new File(folder, "page2.png").exists());
    }
}
