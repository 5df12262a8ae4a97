/*
 * Tests course creation on CreateNewCourseActivity, opened by route after TeachCampus.chosen().
 * create() fills category, hours, name and price and confirms, and backend.teaching.courseLines
 * shows what was stored. market() and check() cover the pack market. The form starts
 * CWPMarketActivity for a result, and the test builds that activity from the captured intent. It
 * then hands the market's result back to the form with receiveResult, so the two activities are
 * driven separately and linked through the started field.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.course.activity.CWPMarketActivity;
import com.course.activity.CreateNewCourseActivity;
import com.course.adapter.CourseMarkAdapter;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;

/** A campus's courses: create one as the class screens open the form (route /course/courseCreateNew), and a name taken. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // A single backend for all tests; each one creates its own campus on it.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** Fills the new-course form: the first category in the picker, the hours, the name and the price, then confirms. */
    private static CreateNewCourseActivity create(String name) throws Exception {
        // With no CourseId extra the form opens for a new course. The edit check below passes the
        // CourseId instead.
        ARouter.getInstance().build("/course/courseCreateNew").navigation();
        CreateNewCourseActivity form = next(CreateNewCourseActivity.class);
        View screen = root(form);
        // The category field is found by its placeholder hint, so this must happen before any
        // category is chosen.
        TextView category = withHint(laidOut(screen), text(com.course.R.string.please_select_str));
        // The tap and the picker's complete button sit inside the wait, so they repeat until the
        // field reads 钢琴, the picker's first category.
        until("a category picked", () -> {
            tap(category);
            Screens.tapInWindow(text(com.course.R.string.base_complete));
            return "钢琴".contentEquals(category.getText());
        });
        withHint(screen, text(com.course.R.string.hint_course_time_str)).setText("12");
        withHint(screen, text(com.course.R.string.hint_course_name_str)).setText(name);
        withHint(screen, text(com.course.R.string.hint_course_price_str)).setText("100");
        // Confirms without waiting, so callers decide whether the form should close or stay open.
        tap(screen, text(com.course.R.string.base_sure));
        return form;
    }

    @Test
    public void aCourseCreatedIsHeldForTheCampus() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000501");
        // A chosen campus is set up before the form opens.
        TeachCampus.chosen();
        CreateNewCourseActivity form = create("Piano A");
        until("the form closes", form::isFinishing);
        // The line reads name, category, hours and price. The 100 typed is held as 10000, a
        // hundredfold.
        assertEquals(Collections.singletonList("Piano A 钢琴 12 10000"), backend.teaching.courseLines(campus));
    }

    @Test
    public void aNameTheCampusHasIsRefusedOnTheForm() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000502");
        TeachCampus.chosen();
        // The first course must be saved and its form closed before the same name is tried again.
        until("the first", create("Piano B")::isFinishing);
        CreateNewCourseActivity again = create("Piano B");
        // The duplicate is refused with the course_name_cannot_use toast; the form stays open and
        // only the first course is kept.
        until("refused", () -> text(com.course.R.string.course_name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(Arrays.asList("Piano B 钢琴 12 10000"), backend.teaching.courseLines(campus));
    }

    /** What the new-course form started for a result (the pack market). */
    private static Intent started;

    /** The pack market a new course's pack row opens, once it lists this pack. */
    private static CWPMarketActivity market(CreateNewCourseActivity form, String pack) throws Exception {
        // Tapping the pack row starts the market for a result. Its intent is kept in started so
        // the result can later be fed back against that request.
        tap(Screens.field(form, "tvCoursePackage"));
        started = shadowOf(form).getNextStartedActivityForResult().intent;
        // The market is built from the captured intent rather than left to open by itself, so the
        // test holds it directly.
        CWPMarketActivity market = Robolectric.buildActivity(CWPMarketActivity.class, started).setup().get();
        until(pack, () -> Screens.withText(laidOut(root(market)), pack) != null);
        return market;
    }

    /** Taps the check of the market's row that shows this pack. */
    private static void check(CWPMarketActivity market, String pack) {
        // The pack's text view is climbed up to its RecyclerView row, to reach that row's view
        // holder.
        View row = Screens.withText(laidOut(root(market)), pack);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        // The holder's click view is the check that gets tapped, not the row itself.
        tap(((CourseMarkAdapter.MarkViewHolder) list.getChildViewHolder(row)).getClickView());
    }

    @Test
    public void aPackChosenInTheMarketGivesTheCourseItsNameAndHours() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000503");
        TeachCampus.chosen();
        ARouter.getInstance().build("/course/courseCreateNew").navigation();
        CreateNewCourseActivity form = next(CreateNewCourseActivity.class);
        CWPMarketActivity market = market(form, "钢琴进阶");
        check(market, "钢琴进阶");
        tap(root(market), text(com.course.R.string.base_sure));
        // The market finishes with result code 666, and the same code and intent are passed on to
        // the form unchanged.
        assertEquals(666, shadowOf(market).getResultCode());
        Intent picked = shadowOf(market).getResultIntent();
        // The form receives the market's intent as the answer to the request captured in started.
        shadowOf(form).receiveResult(started, 666, picked);

        // the pack's name becomes the course's, and its only hours are chosen
        until("the pack's name", () -> Screens.withText(laidOut(root(form)), "钢琴进阶") != null);
        // Only the price is typed; the name and hours come from the pack.
        withHint(root(form), text(com.course.R.string.hint_course_price_str)).setText("100");
        tap(root(form), text(com.course.R.string.base_sure));
        until("the form closes", form::isFinishing);
        // The hours, 24, and the pack id, "pack2", both come from the pack. The price is again
        // held as 10000 for the 100 typed.
        assertEquals(Collections.singletonList("钢琴进阶 钢琴 24 10000 pack2"), backend.teaching.courseLines(campus));

        // opened again to edit (no one signed up yet), the pack keeps its category locked
        String id = Screens.call("/v1.0.0/educational/course/get_list", com.valtarex.UserSession.getInstance().getToken(),
                "school_id", campus, "category", "钢琴", "PageId", "").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        ARouter.getInstance().build("/course/courseCreateNew").withString("CourseId", id).navigation();
        CreateNewCourseActivity edit = next(CreateNewCourseActivity.class);
        until("the course", () -> Screens.withText(laidOut(root(edit)), "钢琴进阶") != null);
        // A disabled tvCategory means the pack's category cannot be changed while editing.
        assertFalse(Screens.field(edit, "tvCategory").isEnabled());
    }

    @Test
    public void aPackOfACategoryTheOrganisationDoesNotTeachCannotBeChosen() throws Exception {
        TeachCampus.creator(backend, "13811000504");
        String token = com.valtarex.UserSession.getInstance().getToken();
        // Narrows the organisation's teaching categories to 钢琴 alone, so violin packs fall outside
        // what it teaches.
        Screens.call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id",
                Screens.mechanism(token), "teaching_category", "[\"钢琴\"]");
        TeachCampus.chosen();
        ARouter.getInstance().build("/course/courseCreateNew").navigation();
        CreateNewCourseActivity form = next(CreateNewCourseActivity.class);
        CWPMarketActivity market = market(form, "钢琴启蒙");
        // Tab index 1 of the market's tab layout lists the violin packs.
        tap(((com.valtarex.views.x_tablayout.XTabLayout) Screens.field(market, "tabOptions")).getTabAt(1).view);
        until("the violin packs", () -> Screens.withText(laidOut(root(market)), "小提琴入门") != null);
        check(market, "小提琴入门");
        // Checking a violin pack brings the market_category_cannot_use toast. The sure button
        // stays disabled, so nothing can be returned to the form.
        assertEquals(text(com.course.R.string.market_category_cannot_use), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.withText(root(market), text(com.course.R.string.base_sure)).isEnabled());
    }
}
