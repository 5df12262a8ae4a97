/*
 * Drives the flow-account screens under Robolectric against one backend started for the whole
 * class, and checks each result both on screen and in the backend's own records. Each test signs
 * in, founds a campus through the backend, and seeds money or charges into that campus's account.
 * It then opens the account screen through flowAccount and follows the user's taps from screen to
 * screen, using next to get each new activity. Replies arrive asynchronously, so every check that
 * depends on them waits through until with a named condition. Amounts are seeded in cents, so
 * 50000 shows as 500.00 and 1234 as 12.34.
 */
package com.brivotra;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivotra.activity.ApplyBillAct;
import com.brivotra.activity.ApplyBillInfoAct;
import com.brivotra.activity.FlowAccountActivity;
import com.brivotra.activity.FlowDetailShopAct;
import com.brivotra.activity.FlowDetailTwoAct;
import com.brivotra.activity.FlowExchangeAct;
import com.brivotra.activity.FlowOrderDetailAct;
import com.brivotra.activity.FlowRecordActivity;
import com.brivotra.activity.FlowTXActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;

import standin.Accounts;
import standin.Backend;

/** A campus's flow account: its balance, a withdrawal, and the records that show it. */
@RunWith(RobolectricTestRunner.class)
public class FlowAccountTest {

    /**
     * Shared by every test in the class. Each test signs in with its own phone number and founds
     * its own campus, so the tests' accounts and records stay apart in it.
     */
    private static Backend backend;

    /**
     * Runs once, before any test. The per-test setup below does not restart the backend, so data
     * from earlier tests stays in it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Runs before each test, ahead of its sign-in, so each test starts from Screens.newProcess and
     * not from the screens the previous test left open.
     */
    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The flow account of the user's campus, opened as the teach tab's function grid opens it. */
    private static FlowAccountActivity flowAccount(String campus) throws Exception {
        // SchoolId carries the campus id, which ties the screen to the account the test seeded;
        // RoleId is sent empty. navigation() asks for the activity to start, and next then returns
        // it typed as FlowAccountActivity.
        ARouter.getInstance().build("/mine/FlowAccountActivity")
                .withString("MechanismNickName", "Nick").withString("SchoolName", "Campus")
                .withString("SchoolId", campus).withString("RoleId", "")
                .navigation();
        return next(FlowAccountActivity.class);
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheRecords() throws Exception {
        // The signed-in user's token is what founds the campus. The campus id that comes back is
        // the key for every later backend call on this account.
        Accounts.Archive me = Screens.signIn(backend, "13700000601", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org601", "Nick601", "Campus601");
        // 50000 cents of income, which the account screen shows as 500.00 once its balance loads.
        backend.mine.income(campus, 50000, "Buyer");
        FlowAccountActivity account = flowAccount(campus);
        // The balance arrives after the screen opens, so the test waits for its text instead of
        // reading it straight away.
        until("the balance", () -> withText(laidOut(root(account)), "500.00") != null);

        tap(field(account, "withdrawButton"));
        FlowTXActivity withdraw = next(FlowTXActivity.class);
        // The withdrawal form's text fields in layout order: the receiving account, the name, then
        // the amount. The indices below depend on that order.
        List<EditText> inputs = views(laidOut(root(withdraw)), EditText.class);
        inputs.get(0).setText("ann@example.com");
        inputs.get(1).setText("Ann");
        // 600 is more than the 500.00 available, so the form shows its over-limit notice and keeps
        // the submit button disabled.
        inputs.get(2).setText("600");
        assertNotNull(withText(root(withdraw), "输入金额超出可提现金额"));
        assertFalse(field(withdraw, "btnTX").isEnabled());
        // an amount with cents keeps them: 1.15 less the charge arrives as 1.04
        inputs.get(2).setText("1.15");
        // Checked with no wait, because the form recomputes the amount that arrives as soon as the
        // text changes.
        assertNotNull(withText(root(withdraw), "实际到账金额：1.04"));

        // 100 is 10000 cents, so a confirmed withdrawal leaves 50000 − 10000 = 40000 in the
        // backend.
        inputs.get(2).setText("100");
        tap(field(withdraw, "btnTX"));
        // Submitting brings up a confirmation, and the test taps its confirm button. It then polls
        // the backend's balance rather than the screen, since the request finishes asynchronously.
        tap(root(withdraw), "确定");
        until("the withdrawal", () -> backend.mine.balance(campus) == 40000);

        tap(field(account, "recordButton"));
        FlowRecordActivity records = next(FlowRecordActivity.class);
        // The records list loads after it opens. The withdrawal shows as a negative 100.00 entry.
        until("the record", () -> withText(laidOut(root(records)), "-100.00") != null);
        // Read again after the records have loaded, to show that opening them moved no money.
        assertEquals(40000, backend.mine.balance(campus));
        // the record's detail names the account the money went to
        Screens.tapRow(root(records), "-100.00");
        FlowDetailTwoAct detail = next(FlowDetailTwoAct.class);
        until("the withdrawal's detail", () -> withText(laidOut(root(detail)), "ann@example.com") != null);
    }

    @Test
    public void aFlowCardTopsUpTheAccountOnceAndAWrongPasswordIsRefused() throws Exception {
        // A fresh user and campus. The campus account starts empty, which is why the first wait
        // below looks for 0.00.
        Accounts.Archive me = Screens.signIn(backend, "13700000611", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org611", "Nick611", "Campus611");
        // The card exists in the backend, with its number, its password and a value of 20000
        // cents, before the exchange screen opens.
        backend.mine.flowCard("FC611", "pw611", 20000);
        FlowAccountActivity account = flowAccount(campus);
        until("the balance", () -> withText(laidOut(root(account)), "0.00") != null);

        tap(field(account, "convertButton"));
        FlowExchangeAct exchange = next(FlowExchangeAct.class);
        // The card number field, the password field and the confirm button are read from the
        // exchange screen by their field names.
        EditText number = (EditText) field(exchange, "etCardNum");
        EditText password = (EditText) field(exchange, "etPw");
        View sure = field(exchange, "btnExchange");
        // opened with nothing filled in, it cannot be confirmed yet
        assertFalse(sure.isEnabled());
        number.setText("FC611");
        // A card number alone still leaves the button disabled, so both fields must be filled.
        assertFalse(sure.isEnabled());
        password.setText("wrong");
        // Sent with a wrong password. The submitting flag clearing marks the reply as handled;
        // after that the screen must still be open and the balance must still be 0.
        tapAfterPause(sure);
        until("refused", () -> !((Boolean) Screens.value(exchange, "submitting")));
        assertFalse(exchange.isFinishing());
        assertEquals(0, backend.mine.balance(campus));

        // With the right password the screen finishes itself, and that finishing is the signal the
        // test waits for.
        password.setText("pw611");
        tapAfterPause(sure);
        until("redeemed", exchange::isFinishing);
        // The card's whole value, 20000 cents, is credited to the campus.
        assertEquals(20000, backend.mine.balance(campus));
        // a card tops up once
        assertEquals(1, Screens.call("/v1.0.0/organization/schoolAccount/BuyCard", me.user.accessToken,
                "SchoolId", campus, "CardNum", "FC611", "PassWord", "pw611").get("code").getAsInt());
    }

    @Test
    public void aShopSalesRecordOpensItsOrder() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000631", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org631", "Nick631", "Campus631");
        // The backend returns the new order's id. The shop sale below carries that id, and both
        // detail screens look the order up by it.
        String order = backend.sales.order(false, campus, "u631", "Bob", "Guitar strings", 2, 15.0, 2);
        // 3000 cents of shop income, listed in the records as +30.00.
        backend.mine.shopSale(campus, order, 3000);
        FlowAccountActivity account = flowAccount(campus);
        // The records open without waiting for the balance, because this test checks only the list
        // and the detail screens behind it.
        tap(field(account, "recordButton"));
        FlowRecordActivity records = next(FlowRecordActivity.class);
        until("the record", () -> withText(laidOut(root(records)), "+30.00") != null);
        Screens.tapRow(root(records), "+30.00");
        FlowDetailShopAct sale = next(FlowDetailShopAct.class);
        // The sale's detail shows the same order id the backend returned.
        assertEquals(order, ((android.widget.TextView) field(sale, "tvOrderNum")).getText().toString());

        // Opens the full order behind the sale.
        tapAfterPause(field(sale, "tvLook"));
        FlowOrderDetailAct detail = next(FlowOrderDetailAct.class);
        // The order-number label puts a prefix in front of the id, so the wait matches the
        // prefixed text as a whole.
        until("the order", () -> withText(laidOut(root(detail)), "订单编号：" + order) != null);
        assertNotNull(withText(root(detail), "校区待发货"));
        // The total line ends in ￥30.00, which matches the 3000-cent sale.
        assertNotNull(withText(root(detail), "共计2件商品，合计：￥30.00"));
        // a goods payment waiting to ship has no delivery to look up
        assertEquals(View.GONE, field(detail, "btnLookLogistics").getVisibility());
    }

    @Test
    public void aBillForLastMonthsLiveTrafficIsAppliedForAndShowsInTheApplications() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000621", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org621", "Nick621", "Campus621");
        backend.mine.income(campus, 50000, "Buyer");
        // Midnight on day 2 of the previous month in the default zone, in epoch seconds. Seconds
        // are the unit liveTraffic takes here, as currentTimeMillis()/1000 shows below.
        long lastMonth = YearMonth.now().minusMonths(1).atDay(2).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // 12345 cents of traffic last month. It is the only charge open for a bill.
        backend.mine.liveTraffic(campus, "Piano live", 12345, lastMonth);
        // this month's traffic is billed next month
        backend.mine.liveTraffic(campus, "Violin live", 2000, System.currentTimeMillis() / 1000L);
        FlowAccountActivity account = flowAccount(campus);
        tap(field(account, "recordButton"));
        FlowRecordActivity records = next(FlowRecordActivity.class);
        // The bill application is opened from the records screen's apply button.
        tap(field(records, "btnApplyBill"));
        ApplyBillAct bills = next(ApplyBillAct.class);
        until("the charge to invoice", () -> withText(laidOut(root(bills)), "Piano live") != null);
        // This month's charge is absent from the list, while last month's is present.
        assertNull(withText(root(bills), "Violin live"));
        // The selection fragment owns the price label and the apply button. It is fetched from the
        // activity by its field name before the row is tapped.
        Object select = Screens.value(bills, "mSelectFrag");
        Screens.tapRow(root(bills), "Piano live");
        // After the row is selected, 12345 cents shows as 123.45.
        assertEquals("￥123.45元", ((android.widget.TextView) field(select, "priceView")).getText().toString());
        tapAfterPause(field(select, "applyButton"));

        ApplyBillInfoAct form = next(ApplyBillInfoAct.class);
        // The enterprise option is what makes the tax number required; the first submit below
        // checks that.
        tapAfterPause(field(form, "btnEnterprise"));
        ((EditText) field(form, "etBillTitle")).setText("Org621 Ltd");
        tapAfterPause(field(form, "tvAddress"));
        // The region picker is a dialog. Its view is taken once and reused for all three levels,
        // and each level must load its list before its row can be tapped.
        View picker = root(ShadowDialog.getLatestDialog());
        for (String region : new String[]{"浙江省", "杭州市", "西湖区"}) {
            until(region, () -> withText(laidOut(picker), region) != null);
            Screens.tapRow(picker, region);
        }
        // Confirms the picked region. The button's id comes from the valtarex resources, not from
        // the app's own.
        tapAfterPause(picker.findViewById(com.valtarex.R.id.tvSure));
        ((EditText) field(form, "etAddress")).setText("1 Lake Road");
        ((EditText) field(form, "etPeople")).setText("Ann");
        ((EditText) field(form, "etPhone")).setText("13700000621");
        // a company's bill needs its tax number
        tapAfterPause(field(form, "btnToApply"));
        // Refused locally with a toast, so the backend still holds no invoice.
        assertEquals("请填写税号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.mine.invoices(campus).isEmpty());

        ((EditText) field(form, "etBillNum")).setText("91330100MA");
        // With the tax number filled in, the application reaches the backend, and the test waits
        // for exactly one invoice.
        tapAfterPause(field(form, "btnToApply"));
        until("the application", () -> backend.mine.invoices(campus).size() == 1);
        standin.Mine.Invoice bill = backend.mine.invoices(campus).get(0);
        // InvoiceMoney is the selected charge in cents. LookUpType 2 is what the enterprise choice
        // sent.
        assertEquals(12345, bill.InvoiceMoney);
        assertEquals(2, bill.LookUpType);
        assertEquals("Org621 Ltd", bill.LookUpTitle);
        assertEquals("91330100MA", bill.EinNum);
        assertEquals("1 Lake Road", bill.Address);
        // the stand-in keeps the application before its reply reaches the form, which then shows its notice
        until("the notice", () -> {
            // tapInWindow throws AssertionError while no window shows the confirm text. Catching
            // it turns the tap into a condition that until can retry.
            try {
                Screens.tapInWindow("确定");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // Confirming the notice closes the form.
        assertTrue(form.isFinishing());

        // the applications: the bills screen's second tab, when the bills are opened again
        tapAfterPause(field(records, "btnApplyBill"));
        // A new ApplyBillAct, opened again from the same records screen that is still alive.
        ApplyBillAct again = next(ApplyBillAct.class);
        // The tab's label is a text view nested inside the tab. The loop climbs the label's
        // parents until it reaches the TabLayout's TabView, which is the view that takes the tap.
        View tab = withText(laidOut(root(again)), "已申请");
        while (!(tab instanceof com.google.android.material.tabs.TabLayout.TabView)) tab = (View) tab.getParent();
        tap(tab);
        // The applications load after the tab switch. The row with the pending status is found by
        // its text, and that text's parent is taken as the whole row.
        until("the application", () -> withText(laidOut(root(again)), "待开票") != null);
        android.view.ViewGroup application = (android.view.ViewGroup) withText(root(again), "待开票").getParent();
        assertNotNull(withText(application, "Piano live"));
        // its date, which the list reads as text
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // startsWith rather than equals, because the row's date text can carry more than the day.
        // The day is today's because the application was made during this test.
        assertTrue(views(application, android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().startsWith(today)));
    }

    @Test
    public void theRecordsFilteredToLiveTrafficAndALiveChargesDetail() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000641", "Ann");
        String campus = backend.organisations.found(me.user.accessToken, "Org641", "Nick641", "Campus641");
        // 50000 of income shows as +500.00. The 1234-cent live charge this month shows as −12.34,
        // so the unfiltered list holds both.
        backend.mine.income(campus, 50000, "Buyer");
        backend.mine.liveTraffic(campus, "Piano live", 1234, System.currentTimeMillis() / 1000L);
        FlowAccountActivity account = flowAccount(campus);
        tap(field(account, "recordButton"));
        FlowRecordActivity records = next(FlowRecordActivity.class);
        // Both entries must be shown first, so that the filter below visibly removes one of them.
        until("the records", () -> withText(laidOut(root(records)), "+500.00") != null && withText(root(records), "-12.34") != null);

        // the filter: the kind of record picked on its wheel, then the filter's button
        tapAfterPause(field(records, "btnFiltrate"));
        // The record-kind field is found by its hint, and tapping it opens a wheel picker dialog.
        tapAfterPause(Screens.withHint(laidOut(root(records)), "请选择"));
        View picker = root(ShadowDialog.getLatestDialog());
        // Turns the first wheel to its second item. After the picker's complete button, the kind
        // field shows that item's label.
        views(picker, com.library_picker_view.wheelview.view.WheelView.class).get(0).setCurrentItem(1);
        tap(picker, Screens.text(com.valtarex.R.string.base_complete));
        assertNotNull(withText(laidOut(root(records)), "直播明细"));
        // The filter takes effect only on its confirm button. The income entry disappearing shows
        // that the list was reloaded for the chosen kind.
        tapAfterPause(withText(root(records), Screens.text(com.brivotra.R.string.base_sure)));
        until("the live charges alone", () -> withText(laidOut(root(records)), "+500.00") == null);
        assertNotNull(withText(root(records), "-12.34"));

        // A live charge opens the general FlowDetailActivity, not the withdrawal detail or the
        // shop detail.
        Screens.tapRow(root(records), "-12.34");
        com.brivotra.activity.FlowDetailActivity detail = next(com.brivotra.activity.FlowDetailActivity.class);
        until("the charge's detail", () -> withText(laidOut(root(detail)), "Piano live") != null);
        assertNotNull(withText(root(detail), "网课流量费"));
        assertNotNull(withText(root(detail), "-12.34"));
        // a record with no discount shows none
        assertNull(withText(root(detail), "0折"));
    }
}
