/*
 * Checks the teaching-categories screen reached from the teach grid against the categories the
 * backend returns from GetCategoryV2. Every test starts from a creator given the two categories
 * TeachCampus.creator sets, so the screen's list holds two tags plus an add cell. One test adds
 * the first category the platform offers and another removes a category by tapping its tag. A
 * third shows that a category some course uses is kept.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

/** The organisation's teaching categories, from the teach tab's grid: add from the platform's, remove one. */
@RunWith(RobolectricTestRunner.class)
public class TeachingCategoryJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The organisation's categories as the stand-in holds them. */
    private static List<String> categories() throws Exception {
        // Collects the category names in backend order, compared against expected lists in that
        // order.
        String token = UserSession.getInstance().getToken();
        List<String> names = new ArrayList<>();
        for (JsonElement e : Screens.call("/v1.0.0/organization/mechanism/GetCategoryV2", token,
                "mechanism_id", Screens.mechanism(token)).getAsJsonArray("data")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * shown is the number of categories expected; the list also holds the add cell, hence shown +
     * 1 awaited, e.g. 3 for the two set up.
     */
    private static OSSetTypeActivity categoryScreen(int shown) throws Exception {
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_jxpl_name));
        OSSetTypeActivity screen = next(OSSetTypeActivity.class);
        // the categories, then the add cell
        until("the categories", () -> TeachCampus.list(root(screen)).getAdapter().getItemCount() == shown + 1);
        return screen;
    }

    @Test
    public void aCategoryPickedFromThePlatformsIsAdded() throws Exception {
        TeachCampus.creator(backend, "13811000101");
        OSSetTypeActivity screen = categoryScreen(2);
        // Position 2 is the add cell after the two held categories.
        TeachCampus.tapRow(TeachCampus.list(root(screen)), 2);
        OSAddSelectTypeActivity add = next(OSAddSelectTypeActivity.class);
        // the platform's six less the two held
        until("the platform's categories", () -> TeachCampus.list(root(add)).getAdapter().getItemCount() == 4);
        // Picks the first category offered, which the assertion expects appended after the two
        // held.
        TeachCampus.tapRow(TeachCampus.list(root(add)), 0);
        tap(root(add), text(R.string.base_sure));
        until("the add screen closes", add::isFinishing);
        assertEquals(Arrays.asList("钢琴", "小提琴", "吉他"), categories());
    }

    @Test
    public void aCategoryIsRemovedByItsTag() throws Exception {
        TeachCampus.creator(backend, "13811000102");
        OSSetTypeActivity screen = categoryScreen(2);
        // Tapping the first tag removes it; the list falls to the one remaining category plus the
        // add cell.
        TeachCampus.tapRow(TeachCampus.list(root(screen)), 0);
        until("one category left", () -> TeachCampus.list(root(screen)).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("小提琴"), categories());
    }

    @Test
    public void aCategoryThatHasCoursesIsKept() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000103");
        String token = UserSession.getInstance().getToken();
        // A course filed under the first category puts that category in use before the screen
        // opens.
        Screens.call("/v1.0.0/educational/course/add", token, "mechanism_id", Screens.mechanism(token), "school_id", campus,
                "name", "Piano", "category", "钢琴", "class_hour", "12", "price", "10000");
        OSSetTypeActivity screen = categoryScreen(2);
        TeachCampus.tapRow(TeachCampus.list(root(screen)), 0);
        // Laid out after the tap so a removal would show; the count stays three, two categories
        // and the add cell, and the backend keeps both.
        Screens.laidOut(root(screen));
        assertEquals(3, TeachCampus.list(root(screen)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("钢琴", "小提琴"), categories());
    }
}
