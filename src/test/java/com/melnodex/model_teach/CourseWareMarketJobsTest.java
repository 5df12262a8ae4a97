/*
 * Drives the courseware market screens under Robolectric against one backend that is started once
 * for the class, while each test begins in a new app process. Each test signs in a campus creator
 * and opens the market from the teach tab's grid. Because replies arrive asynchronously, each test
 * waits with until for text to be laid out before it taps. The tests then check what leaves the
 * screens: the intent that opens a pack's web detail page, the second page of packs a load-more
 * appends, and the order the backend records after the in-page buy flow.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.course.activity.CourseWareMarketActivity;
import com.course.fragment.CourseWareMarketFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talvalio.match.MatchWebCommonActivity;
import com.valtarex.UserSession;
import com.valtarex.managers.WebJsManager;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** The courseware market, from the teach tab's grid: the packs of each category, page by page, a pack's detail page, and ordering a pack there. */
@RunWith(RobolectricTestRunner.class)
public class CourseWareMarketJobsTest {

    /**
     * Kept across all tests of the class, so each test creates its user under a different phone
     * number.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so each test starts from a new process while the backend and
        // what it stores carry over.
        Screens.newProcess();
    }

    @Test
    public void eachCategoryListsItsPacksAndAPackOpensItsDetailPage() throws Exception {
        TeachCampus.creator(backend, "13811000301");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_kjsc_name));
        CourseWareMarketActivity market = next(CourseWareMarketActivity.class);
        View screen = root(market);
        // The piano packs show first, so waiting for them means the market's first category has
        // loaded before any tab is tapped.
        until("the piano packs", () -> withText(laidOut(screen), "钢琴进阶") != null);

        // the tab that shows the category
        tap((View) withText(laidOut(screen), "小提琴").getParent());
        // The violin packs come with a reply of their own after the tab is selected, so they are
        // waited for too.
        until("the violin packs", () -> withText(laidOut(screen), "小提琴入门") != null);
        TeachCampus.tapClickable(screen, "小提琴入门");
        // A one-slot array lets the lambda given to until store the intent it polls for, since a
        // lambda can only capture effectively final locals.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it has to be kept the first
        // time the call returns one.
        until("the detail page", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.talvalio.match.MatchWebCommonActivity", opened[0].getComponent().getClassName());
        // The detail page's URL carries the tapped pack's id, here pack3.
        assertTrue(opened[0].getStringExtra("actionUrl").contains("PackId=pack3"));
    }

    @Test
    public void theNextPageOfACategorysPacksComesBelowTheFirstAtTheListsEnd() throws Exception {
        // a page holds twenty packs: the twenty-first comes with the next page
        for (int i = 1; i <= 21; i++) backend.teaching.publishPack("zither" + i, "古筝", "古筝 " + i);
        TeachCampus.creator(backend, "13811000303");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_kjsc_name));
        CourseWareMarketActivity market = next(CourseWareMarketActivity.class);
        View screen = root(market);
        until("the piano packs", () -> withText(laidOut(screen), "钢琴进阶") != null);

        tap((View) withText(laidOut(screen), "古筝").getParent());
        // The fragment at index 2 of the market's fragment list is the one whose list and refresh
        // layout are read through their private fields below.
        CourseWareMarketFrag zither = market.fragments.get(2);
        RecyclerView list = (RecyclerView) Screens.value(zither, "recyclerView");
        // The refresh layout sits one level down, inside the object held in the fragment's
        // refreshLayout field, hence the two lookups.
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.value(Screens.value(zither, "refreshLayout"), "refreshLayout");
        // Waiting for RefreshState.None as well as the first pack means the first load has
        // finished before the load-more below is started.
        until("the first page", () -> withText(laidOut(screen), "古筝 1") != null && refresh.getState() == RefreshState.None);
        // One full page is 20 packs, so the 21 published above leave exactly one for the next
        // page.
        assertEquals(20, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        // The count grows from 20 to 21, so the second page is appended to the first rather than
        // replacing it.
        until("the next page", () -> list.getAdapter().getItemCount() == 21);
        // The recycler only lays out the rows it shows, so it is scrolled to position 20, the
        // twenty-first pack, before that pack's text can be found.
        list.scrollToPosition(20);
        until("the twenty-first pack", () -> withText(laidOut(screen), "古筝 21") != null);
        // Pack 20 is still laid out beside pack 21, so the second page came below the first.
        assertNotNull(withText(laidOut(screen), "古筝 20"));
    }

    @Test
    public void aPackIsOrderedForTheCampusFromItsPageForTheYearsChosenAndStaysUnpaid() throws Exception {
        // creator returns the campus id, under which the backend files the order checked at the
        // end.
        String campus = TeachCampus.creator(backend, "13811000302");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_kjsc_name));
        CourseWareMarketActivity market = next(CourseWareMarketActivity.class);
        until("the piano packs", () -> withText(laidOut(root(market)), "钢琴启蒙") != null);
        TeachCampus.tapClickable(root(market), "钢琴启蒙");
        MatchWebCommonActivity page = next(MatchWebCommonActivity.class);
        // The first WebView of the detail page holds the JavaScript interface that the buy message
        // is posted to.
        WebView web = Screens.views(root(page), WebView.class).get(0);
        // what the pack's page posts when its buy button is tapped
        ((WebJsManager) shadowOf(web).getJavascriptInterface("WeTalvaLio"))
                .postMessage("{\"method\":\"Buy_courseware\",\"params\":{\"PackId\":\"pack1\"}}");

        // The price unit comes from the session, so the expected prices are built with it rather
        // than with a fixed symbol.
        String yuan = UserSession.getInstance().getPriceUnit(page);
        // One year costs 199.00. The '+' raises the term to two years, and the price shown doubles
        // to 398.00.
        until("a year's price", () -> withText(laidOut(root(page)), "199.00" + yuan) != null);
        Screens.tapAfterPause(withText(root(page), "+"));
        until("two years' price", () -> withText(laidOut(root(page)), "398.00" + yuan) != null);
        // Paying first shows a confirmation naming the pack and the two years chosen, which
        // base_sure then confirms.
        Screens.tapAfterPause(withText(root(page), "确定支付"));
        until("the order to confirm", () -> withText(laidOut(root(page)), "钢琴启蒙 2年") != null);
        Screens.tapAfterPause(withText(root(page), text(com.valtarex.R.string.base_sure)));

        // The order is placed after the confirm tap with a reply of its own, so the test polls
        // until the backend lists one.
        until("the order", () -> !backend.teaching.packOrders(campus).isEmpty());
        // Each order reads as pack id, years and amount, which here is pack1, 2 and 398.00.
        assertEquals(java.util.List.of("pack1 2 398.00"), backend.teaching.packOrders(campus));
        // Alipay's SDK gets no answer here: the order stays unpaid, and the purchase is never told done
        assertNull(withText(laidOut(root(page)), "购买成功！"));
    }
}
