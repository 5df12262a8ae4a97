package com.talvalio.mine;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.talvalio.mine.activity.LearningCurrentActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** The mine tab's "courses studied": the platform's video courses whose lessons the user watched. */
@RunWith(RobolectricTestRunner.class)
public class LearningCurrentTest {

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
    public void theVideoCoursesWhoseLessonsIWatchedAreListed() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001801", "Ann");
        int watched = backend.teaching.videoCourse("钢琴", "启蒙", "Piano from zero", "Ten short lessons", "Hands", "Keys");
        backend.teaching.videoCourse("钢琴", "启蒙", "Chords for all", "Five lessons", "Triads");
        // Ann's phone played the course's second lesson (the lesson's id follows the course's and the first lesson's)
        Screens.call("/app_get_video_course_resource_list", me.user.accessToken, "id", String.valueOf(watched + 2));

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = next(JDMainActivity.class);
        Screens.tap(views(root(main), MainBottomTabLayout.class).get(3));
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mcom.jduo.mine.MineFragment) {
                tapRow(laidOut(fragment.getView()), text(com.melnodex.model_main.R.string.mine_course_studyed));
            }
        }
        LearningCurrentActivity studied = next(LearningCurrentActivity.class);
        // the video tab comes first
        until("the watched course", () -> withText(laidOut(root(studied)), "Piano from zero") != null);
        assertNull(withText(root(studied), "Chords for all"));
    }
}
