package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melnodex.modulestu.ClassesTest;
import com.talvalio.book.genpulianxi.FollowTimePractiseTest;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXXXView;
import selrolin.jiupai.com.followtimepraciticelibray.R;
import standin.Backend;

/** A lesson's follow-the-score practice (category 3), opened through the lesson page's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FollowTimePractiseXActivityTest {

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
    public void aLessonsPracticeIsFetchedAndOpensWithItsPackagesScorePagesAndIsFollowedOntoItsSecondPage() throws Exception {
        ClassesTest.campus(backend, "13912001641");
        // the package with its accompaniment under the name this page reads (banzou.m), which the player stand-in plays 8 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip);
             ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(FollowTimePractiseTest.practicePackage(false)))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(entry.getName().replace("banzou.mp3", "banzou.m")));
                out.write(in.readAllBytes());
            }
        }
        backend.teaching.lessonResource("pack1", 12, 1, "141", "Etude", 3,
                backend.practice.practicePackage("lesson-etude.zip", zip.toByteArray()))
                .put("json_url", backend.practice.practicePackage("lesson-etude.json",
                        FollowTimePractiseTest.score(false).getBytes(StandardCharsets.UTF_8)));
        FollowTimePractiseXActivity practise = PreviousCourseActivityTest.openThroughTheCover(backend, "Etude", FollowTimePractiseXActivity.class);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        until("the package's two score pages", () -> Integer.valueOf(2).equals(value(score, "pageCount")));
        // the score's four bars of one note each, timed in their order for the following
        until("the score's four notes", () -> ((List<?>) value(score, "signModels")).size() == 4);
        View controls = practise.findViewById(R.id.ll_btm_control);
        until("the score read", () -> controls.getVisibility() == View.VISIBLE);
        tap(practise.findViewById(R.id.iv_play));
        // after the count-in the cursor follows the accompaniment onto the second page (bar 3)
        Canvas canvas = new Canvas(Bitmap.createBitmap(score.getWidth(), score.getHeight(), Bitmap.Config.ARGB_8888));
        until("the second page", () -> {
            root(practise).draw(canvas);
            return score.getScrollX() > 0;
        });
    }
}
