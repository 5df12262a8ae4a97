package lordano.jiupai.com.ui;

import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.views;

import com.melnodex.modulestu.ClassesTest;
import com.talvalio.book.genpulianxi.FollowTimePractiseTest;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXXXView;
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
    public void aLessonsPracticeIsFetchedAndOpensWithItsPackagesScorePagesAndNotes() throws Exception {
        ClassesTest.campus(backend, "13912001641");
        backend.teaching.lessonResource("pack1", 12, 1, "141", "Etude", 3,
                backend.practice.practicePackage("lesson-etude.zip", FollowTimePractiseTest.practicePackage(false)))
                .put("json_url", backend.practice.practicePackage("lesson-etude.json",
                        FollowTimePractiseTest.score(false).getBytes(StandardCharsets.UTF_8)));
        FollowTimePractiseXActivity practise = PreviousCourseActivityTest.openThroughTheCover(backend, "Etude", FollowTimePractiseXActivity.class);
        FollowTimePractiseXXXView score = views(root(practise), FollowTimePractiseXXXView.class).get(0);
        until("the package's two score pages", () -> Integer.valueOf(2).equals(value(score, "pageCount")));
        // the score's four bars of one note each, timed in their order for the following
        until("the score's four notes", () -> ((List<?>) value(score, "signModels")).size() == 4);
    }
}
