package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.course.activity.CourseWareMarketActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** The courseware market, from the teach tab's grid: the packs of each category, and a pack's detail page. */
@RunWith(RobolectricTestRunner.class)
public class CourseWareMarketJobsTest {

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
    public void eachCategoryListsItsPacksAndAPackOpensItsDetailPage() throws Exception {
        TeachCampus.creator(backend, "13811000301");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_kjsc_name));
        CourseWareMarketActivity market = next(CourseWareMarketActivity.class);
        View screen = root(market);
        until("the piano packs", () -> withText(laidOut(screen), "钢琴进阶") != null);

        // the tab that shows the category
        tap((View) withText(laidOut(screen), "小提琴").getParent());
        until("the violin packs", () -> withText(laidOut(screen), "小提琴入门") != null);
        TeachCampus.tapClickable(screen, "小提琴入门");
        Intent[] opened = new Intent[1];
        until("the detail page", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.talvalio.match.MatchWebCommonActivity", opened[0].getComponent().getClassName());
        assertTrue(opened[0].getStringExtra("actionUrl").contains("PackId=pack3"));
    }
}
