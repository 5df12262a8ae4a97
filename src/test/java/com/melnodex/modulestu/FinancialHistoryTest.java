package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.Students;

/** The campus's charges and refunds, from the student list's more menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FinancialHistoryTest {

    /**
     * Static and shared by all tests, so each test works in a campus of its own.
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

    /** A tab's page (the charges' or the refunds' fragment) as it is laid out. */
    private static View page(SFinancialHistoryActivity history, String fragment) {
        // The fragment is looked up again on every call, so a condition polled by until always
        // sees the fragment's current view.
        return laidOut(((androidx.fragment.app.Fragment) Screens.value(history, fragment)).getView());
    }

    private static String student(String name) {
        // Rows label the student as the student-tag text, the colon text and the name; building
        // the label from the same resources keeps the match exact.
        return text(R.string.s_stu_setting_stutag) + text(R.string.base_colon) + name;
    }

    @Test
    public void theChargesAndRefundsOfTheCampusAreListedAndSearchedByStudent() throws Exception {
        // A charge on another campus, made first, must stay out of the list (363). The campus
        // under test is set up after it, right before the screens open.
        backend.students.order(backend.students.admit(StudentsTest.campus(backend, "13912000502"), "Other", "13912000513", "1"),
                "钢琴", "Piano basics", 10, 1000, 1);
        String school = StudentsTest.campus(backend, "13912000501");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000511", "2");
        Students.Student tom = backend.students.admit(school, "Tom", "13912000512", "1");
        backend.students.order(lily, "钢琴", "Piano basics", 10, 1200, 1);
        backend.students.order(tom, "钢琴", "Piano basics", 20, 2400, 1);
        // The last argument is 1 for the first two orders, which are expected as charges, and 2
        // for this one, which is expected among the refunds only.
        backend.students.order(tom, "钢琴", "Piano basics", 5, 600, 2);

        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        Screens.tap(Screens.field(list, "btnMore"));
        // The more menu opens as a dialog, and the entry is found by its text in the latest
        // dialog.
        Screens.tap(StudentsTest.tappable(root(ShadowDialog.getLatestDialog()), "收费明细"));
        SFinancialHistoryActivity history = next(SFinancialHistoryActivity.class);

        until("the charges", () -> withText(page(history, "mChargeFrag"), student("Lily")) != null
                && withText(page(history, "mChargeFrag"), student("Tom")) != null);
        assertNull(withText(page(history, "mChargeFrag"), student("Other")));
        until("the refund", () -> withText(page(history, "mRefundFrag"), student("Tom")) != null);
        assertNull(withText(page(history, "mRefundFrag"), student("Lily")));

        EditText search = (EditText) Screens.field(history, "etSearch");
        // "Li" matches only one student, and the search narrows both tabs: Tom's charge and his
        // refund must both disappear.
        search.setText("Li");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("Lily's charge alone", () -> withText(page(history, "mChargeFrag"), student("Tom")) == null
                && withText(page(history, "mChargeFrag"), student("Lily")) != null);
        until("no refund of Lily's", () -> withText(page(history, "mRefundFrag"), student("Tom")) == null);
    }

    @Test
    public void aLeadsDetailLinksTheLeadToTheOrderItBecame() throws Exception {
        String school = StudentsTest.campus(backend, "13912000503");
        String token = com.valtarex.UserSession.getInstance().getToken();
        // The lead's parent phone matches the phone of the student admitted below, and its
        // follow-up teacher is the session user.
        Screens.call("/recruit/clue/addClues", token, "SchoolId", school, "StudentName", "Mia", "Sex", "2", "ParentName", "PMia",
                "ParentPhone", "13912000531", "FollowTeacherId", com.valtarex.UserSession.getInstance().getUserId());
        // The lead's id is found by searching the lead list for its student name.
        String lead = Screens.call("/recruit/clue/ShowAllCluesList", token, "SchoolId", school, "Search", "Mia", "page_num", "20")
                .getAsJsonObject("data").getAsJsonArray("List").get(0).getAsJsonObject().get("Id").getAsString();
        // The returned order is kept so its CluesId can be checked after linking.
        Students.Order order = backend.students.order(backend.students.admit(school, "Mia", "13912000531", "2"), "钢琴", "Piano basics", 10, 1200, 1);

        ARouter.getInstance().build("/jduo/EditClueDetailAct").withString("ClueId", lead).navigation();
        mcom.jduo.leads.act.EditClueDetailAct detail = next(mcom.jduo.leads.act.EditClueDetailAct.class);
        until("the lead", () -> withText(laidOut(root(detail)), "Mia") != null);
        Screens.tap(Screens.field(detail, "ivMore"));
        // The more menu's entry opens the history screen for choosing an order to link.
        Screens.tapInWindow("去关联课程订单");
        SFinancialHistoryActivity history = next(SFinancialHistoryActivity.class);
        until("the charge", () -> withText(page(history, "mChargeFrag"), student("Mia")) != null);

        // A row is chosen and then confirmed, and the activity finishing marks the link as made.
        Screens.tapRow(page(history, "mChargeFrag"), student("Mia"));
        Screens.tapInWindow(text(R.string.base_sure));
        until("linked", history::isFinishing);
        org.junit.Assert.assertEquals(lead, order.CluesId);
    }

    @Test
    public void aSecondPageOfChargesFollowsTheFirst() throws Exception {
        String school = StudentsTest.campus(backend, "13912000504");
        Students.Student ann = backend.students.admit(school, "Ann", "13912000541", "2");
        java.util.List<String> made = new java.util.ArrayList<>();
        // 22 orders with prices 1000 to 1021; their ids are collected in creation order.
        for (int i = 0; i < 22; i++) made.add(backend.students.order(ann, "钢琴", "Piano basics", 10, 1000 + i, 1).Id);

        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        Screens.tap(Screens.field(list, "btnMore"));
        Screens.tap(StudentsTest.tappable(root(ShadowDialog.getLatestDialog()), "收费明细"));
        SFinancialHistoryActivity history = next(SFinancialHistoryActivity.class);
        Object charges = Screens.value(history, "mChargeFrag");
        Object rows = Screens.value(charges, "recordAdapter");
        // The first page holds 20 rows, and the loading flag must be false before the next page is
        // requested.
        until("the first page", () -> shown(rows).size() == 20 && !(Boolean) Screens.value(charges, "loading"));

        // the list's load-more, as the refresh layout calls it at the end of the list
        Object smart = Screens.value(Screens.value(charges, "refreshLayout"), "refreshLayout");
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) Screens.value(smart, "mLoadMoreListener"))
                .onLoadMore((com.scwang.smart.refresh.layout.api.RefreshLayout) smart);
        // More than 20 rows means the second page arrived; the list comparison below pins the
        // exact rows.
        until("the second page", () -> shown(rows).size() > 20);
        // The list runs newest first, so the reversed creation order must equal the shown ids: all
        // 22 in order, page two after page one, none repeated.
        java.util.Collections.reverse(made);
        org.junit.Assert.assertEquals(made, shown(rows));
    }

    @Test
    public void aChargesDiscountShowsOnItsRowAndItsDetailTellsTheSumSavedAndShowsItsPicture() throws Exception {
        String school = StudentsTest.campus(backend, "13912000509");
        Students.Order charge = backend.students.order(backend.students.admit(school, "Lily", "13912000596", "2"), "钢琴", "Piano basics", 10, 850, 1);
        // The charge of 850 over 10 hours gets a discount "Spring" of 85 against 1000; the row's
        // tag shows 85 as 8.5.
        backend.students.discount(charge, "Spring", 85, 1000);
        charge.ImageUrl.add("https://api.app.example/files/receipt.png");

        ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation();
        SStuListSimpleActivity list = next(SStuListSimpleActivity.class);
        Screens.tap(Screens.field(list, "btnMore"));
        Screens.tap(StudentsTest.tappable(root(ShadowDialog.getLatestDialog()), "收费明细"));
        SFinancialHistoryActivity history = next(SFinancialHistoryActivity.class);
        until("the discount's tag", () -> withText(page(history, "mChargeFrag"), "8.5折") != null);

        Screens.tapAfterPause(withText(page(history, "mChargeFrag"), "8.5折"));
        // Amounts in the detail end with the session's currency unit, so the expected text is
        // built with it.
        String yuan = com.valtarex.UserSession.getInstance().getCurrencyUnit(history);
        until("the discount's detail", () -> withText(laidOut(root(history)), "8.5折(Spring)") != null);
        // Worked numbers: 1000 less the charged 850 gives the 150.00 saved, and 850 over 10 hours
        // gives 85.00 per hour.
        org.junit.Assert.assertNotNull(withText(root(history), "共优惠150.00" + yuan + "（每课时优惠后85.00" + yuan + "）"));

        // the charge's picture opens enlarged over the detail, and closing it leaves the detail showing
        for (androidx.recyclerview.widget.RecyclerView pictures : Screens.views(laidOut(root(history)), androidx.recyclerview.widget.RecyclerView.class)) {
            // Only the picture list, recognised by its DiscountInfoAdp adapter, gets a tap on its
            // first item; other recycler views are passed over.
            if (pictures.getAdapter() instanceof com.melnodex.modulestu.adpters.DiscountInfoAdp) {
                Screens.tapAfterPause(pictures.findViewHolderForAdapterPosition(0).itemView);
            }
        }
        // The test tells which popup is in front by the activity window's current callback.
        Object picture = history.getWindow().getCallback();
        org.junit.Assert.assertTrue(picture instanceof com.valtarex.views.viewd.ImagePopup);
        Screens.tapAfterPause(Screens.field(picture, "closeButton"));
        // After closing, the callback is the discount dialog again, so the enlarged picture closed
        // without closing the detail.
        org.junit.Assert.assertTrue(history.getWindow().getCallback() instanceof com.melnodex.modulestu.views.DiscountInfoD);
        org.junit.Assert.assertNotNull(withText(laidOut(root(history)), "8.5折(Spring)"));
    }

    /** The ids of the charges the list holds, in its order. */
    private static java.util.List<String> shown(Object adapter) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // dataList may still be null before the first load, in which case an empty list is
        // returned, so a polling wait can call this at any time.
        java.util.List<?> data = (java.util.List<?>) Screens.value(adapter, "dataList");
        // Each entry is cast to NewAccountRecordModel.DataBean to read its id.
        if (data != null) for (Object bean : data) ids.add(((com.melnodex.modulestu.models.NewAccountRecordModel.DataBean) bean).getId());
        return ids;
    }
}
