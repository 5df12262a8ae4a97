/*
 * Checks the mine tab's "courses studied" screen. Each test seeds the shared Backend with content,
 * records a play through the same endpoint calls the app makes, then opens LearningCurrentActivity
 * and waits for its lists. The first test reaches the screen from the main screen's mine tab. It
 * checks that each of the three tabs lists only the item that was played. The second test builds
 * the screen directly and recreates it, then checks that the course still shows.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;
import standin.Practice;

/** The mine tab's "courses studied": the platform's video courses, books and albums whose lessons, chapters and tracks the user played. */
@RunWith(RobolectricTestRunner.class)
public class LearningCurrentTest {

    /**
     * One Backend serves every test in the class; each test signs in with its own phone number, so
     * the plays recorded in one test are kept apart from the other's.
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
    public void theCoursesBooksAndAlbumsIStudiedAreListedInTheirTabs() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001801", "Ann");
        // videoCourse returns the course's id; the lesson ids follow it, so with lessons "Hands"
        // and "Keys" the second lesson is watched + 2.
        int watched = backend.teaching.videoCourse("钢琴", "启蒙", "Piano from zero", "Ten short lessons", "Hands", "Keys");
        // Seeded but never played, so its absence at the check below shows the list is filtered by
        // what was played, not a list of every course.
        backend.teaching.videoCourse("钢琴", "启蒙", "Chords for all", "Five lessons", "Triads");
        // Ann's phone played the course's second lesson (the lesson's id follows the course's and the first lesson's)
        Screens.call("/app_get_video_course_resource_list", me.user.accessToken, "id", String.valueOf(watched + 2));
        // and a chapter of a book (its id follows the book's) and a track of an album
        int book = backend.teaching.book("Audio piano", "Piano tales", "Stories to play", "Lesson one", "Middle C");
        // The unopened book plays the same part for the books tab.
        backend.teaching.book("Audio piano", "Unread tales", "Never opened", "Lesson one", "Scales");
        Screens.call("/app_get_textbook_audio_detail", me.user.accessToken, "id", String.valueOf(book + 1));
        // album returns a Practice.Album whose tracks map is keyed by track id; the play below
        // uses its first key.
        Practice.Album album = backend.practice.album("Autumn 1801", "Violin", "Li", 30, 20, 0, "Etude");
        backend.practice.album("Winter 1801", "Violin", "Li", 30, 20, 0, "Waltz");
        Screens.call("/app_get_user_music_info", me.user.accessToken, "album_id", String.valueOf(album.id),
                "music_id", String.valueOf(album.tracks.keySet().iterator().next()));

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = next(JDMainActivity.class);
        // views lists the MainBottomTabLayout views in layout order; the fourth one opens the mine
        // tab.
        Screens.tap(views(root(main), MainBottomTabLayout.class).get(3));
        // Runs the pending main-thread work so the mine fragment is attached before the fragment
        // manager is searched.
        ShadowLooper.idleMainLooper();
        // The manager holds every tab's fragment; only MineFragment's view has the "courses
        // studied" row.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mcom.jduo.mine.MineFragment) {
                tapRow(laidOut(fragment.getView()), text(com.melnodex.model_main.R.string.mine_course_studyed));
            }
        }
        LearningCurrentActivity studied = next(LearningCurrentActivity.class);
        // the video tab comes first
        until("the watched course", () -> withText(laidOut(root(studied)), "Piano from zero") != null);
        assertNull(withText(root(studied), "Chords for all"));
        // Tapping the tab's label switches the pager to the books list, which loads on its own and
        // is waited for in the same way.
        tapRow(root(studied), text(com.talvalio.R.string.basetxt_textbooractice1712));
        until("the book listened to", () -> withText(laidOut(root(studied)), "Piano tales") != null);
        assertNull(withText(root(studied), "Unread tales"));
        tapRow(root(studied), text(com.talvalio.R.string.basetxt_music_learning1412));
        until("the album played", () -> withText(laidOut(root(studied)), "Autumn 1801") != null);
        assertNull(withText(root(studied), "Winter 1801"));
    }

    @Test
    public void aRotatedScreenStillListsTheCourse() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700001802", "Ann");
        int watched = backend.teaching.videoCourse("钢琴", "启蒙", "Scales turned", "Two lessons", "Hands", "Keys");
        Screens.call("/app_get_video_course_resource_list", me.user.accessToken, "id", String.valueOf(watched + 2));
        // setup() runs create, start and resume without any navigation, so the screen opens with
        // no extras.
        ActivityController<LearningCurrentActivity> studied = Robolectric.buildActivity(LearningCurrentActivity.class).setup();
        // a rotation: the pager gets back the fragments the system restored
        studied.recreate();
        // After recreate, studied.get() returns the new instance, so the check reads the views of
        // the recreated screen.
        until("the watched course", () -> withText(laidOut(root(studied.get())), "Scales turned") != null);
    }
}
