/*
 * Walks through the video course screens started from the main screen: the list by category, a
 * course's catalogue and its lesson player, then the master channel and a master's courses.
 * Courses and masters are seeded in the Backend's teaching store, each course with two category
 * labels, a title, a description and its lessons. Each step waits for loaded text to appear before
 * tapping.
 */
package com.talvalio.videocourse;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import com.talvalio.PageNavigator;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** The platform's video courses, as the find tab opens them: the list by category, a course's catalogue, a lesson played. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseJobsTest {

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
    public void aCourseOfTheListOpensItsCatalogueAndALessonPlays() throws Exception {
        Screens.signIn(backend, "13811000901", "Ann");
        // videoCourse returns the course's id, and the lessons listed after the description get
        // the ids that follow it.
        int course = backend.teaching.videoCourse("钢琴", "启蒙", "Piano from zero", "Ten short lessons", "Hands", "Keys");
        // the find tab's "video" entry starts the list from the main screen
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        // The list is started with the main activity as the context, "MainFind" and 0.
        PageNavigator.startVideoCourseList(next(mcom.jduo.JDMainActivity.class), "MainFind", 0);
        VideoCourseListActivity list = next(VideoCourseListActivity.class);
        until("the course", () -> withText(laidOut(root(list)), "Piano from zero") != null);
        // tapRow finds the row by its visible text and taps it.
        Screens.tapRow(root(list), "Piano from zero");
        VideoCourseDetailActivity detail = next(VideoCourseDetailActivity.class);
        until("the catalogue", () -> withText(laidOut(root(detail)), "Keys") != null);
        Screens.tapRow(root(detail), "Keys");
        VideoCoursePlayActivity play = next(VideoCoursePlayActivity.class);
        // the second lesson's id follows the course's and the first lesson's
        assertEquals(String.valueOf(course + 2), play.getIntent().getStringExtra("itemId"));
    }

    @Test
    public void aCategoryShownAgainListsTheCoursesAddedMeanwhile() throws Exception {
        Screens.signIn(backend, "13811001201", "Ann");
        // Two categories are seeded so the list has two tabs to switch between.
        backend.teaching.videoCourse("竖琴", "入门", "Harp basics", "First strings", "Strings");
        backend.teaching.videoCourse("声乐", "入门", "Voice basics", "First breath", "Breath");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        PageNavigator.startVideoCourseList(next(mcom.jduo.JDMainActivity.class), "MainFind", 0);
        VideoCourseListActivity list = next(VideoCourseListActivity.class);
        until("the tabs", () -> withText(laidOut(root(list)), "竖琴") != null);
        Screens.tapRow(root(list), "竖琴");
        until("the course", () -> withText(laidOut(root(list)), "Harp basics") != null);
        // Added after the first category has already shown its courses, so it can appear only if
        // that tab fetches again.
        backend.teaching.videoCourse("竖琴", "入门", "Harp duets", "Two harps", "Duet");
        Screens.tapRow(root(list), "声乐");
        until("the other category", () -> withText(laidOut(root(list)), "Voice basics") != null);
        // shown again, the category loads its courses anew
        Screens.tapRow(root(list), "竖琴");
        until("the course added meanwhile", () -> withText(laidOut(root(list)), "Harp duets") != null);
    }

    @Test
    public void aMasterOfTheCategoryOpensTheirCoursesAndOneItsCatalogue() throws Exception {
        Screens.signIn(backend, "13811001001", "Ann");
        int course = backend.teaching.videoCourse("钢琴", "大师", "Concert etudes", "Etudes of the masters", "Touch", "Pedal");
        backend.teaching.videoCourse("钢琴", "大师", "Another course", "Not the master's", "Scales");
        // Only the first course is linked to the master, so "Another course" in the same category
        // must not show on the master's page.
        backend.teaching.master("钢琴", "Lin Master", "Concert pianist", course);
        // the find tab's master section's "more" starts the channel from the main screen
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        PageNavigator.startMasterChannel(next(mcom.jduo.JDMainActivity.class), "mainTwoNew", 0);
        MasterChannelActivity channel = next(MasterChannelActivity.class);
        until("the master", () -> withText(laidOut(root(channel)), "Lin Master") != null);
        Thread.sleep(600); // the pages' taps are timed by the wall clock
        Screens.tapRow(root(channel), "Lin Master");
        MasterProductionActivity master = next(MasterProductionActivity.class);
        until("the master's course", () -> withText(laidOut(root(master)), "Concert etudes") != null);
        // The unlinked course's title must be absent from the master's page.
        assertEquals(null, withText(root(master), "Another course"));
        // Pauses again for the same wall-clock tap timing before the next tap.
        Thread.sleep(600);
        Screens.tapRow(root(master), "Concert etudes");
        VideoCourseDetailActivity detail = next(VideoCourseDetailActivity.class);
        until("the catalogue", () -> withText(laidOut(root(detail)), "Pedal") != null);
    }
}
