/*
 * Drives the campus order screen under Robolectric against a backend shared by the class. Each
 * test signs in a founder, founds a campus, and seeds orders, parcels or stock through the backend
 * and HTTP calls. It then opens the screen by its route and reads what it shows. Text lookups go
 * through page(), which picks the order fragment the inner pager has resumed and made visible, so
 * rows on pages kept off screen never match. shows() and tab() build on it, covering the lists by
 * side and status, receipt by the placer only, and logistics for split and courier-sent orders.
 */
package mcom.jduo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.order.act.CampusOrderAct;
import mcom.jduo.order.fragment.FragCampusOrderChild;
import standin.Backend;
import standin.Stock;

/** Campus orders (route /jduo/CampusOrderAct, the teach tab's item for a distributing campus): the orders by side and status, a receipt, and a shipped order's parcels. */
@RunWith(RobolectricTestRunner.class)
public class CampusOrdersTest {

    /**
     * Static, so the backend starts once for the class; each test passes its own phone to
     * creator(), so the campus it founds carries its own names.
     */
    private static Backend backend;
    /**
     * Id returned by founding the campus in creator(); every seeded order and stock call below is
     * filed under it.
     */
    private String campus;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /**
     * Sign-in must come first, since founding reads the session token it leaves. For phone
     * 13711300501 the organisation gets Org13711300501, Nick13711300501 and Campus13711300501.
     */
    private void creator(String phone) {
        Screens.signIn(backend, phone, "Ann");
        campus = backend.organisations.found(UserSession.getInstance().getToken(), "Org" + phone, "Nick" + phone, "Campus" + phone);
        // The session's school id becomes the same campus id the tests pass to the seeded orders.
        UserSession.getInstance().setSchoolId(campus);
    }

    private static CampusOrderAct open() throws Exception {
        ARouter.getInstance().build("/jduo/CampusOrderAct").navigation();
        return Screens.next(CampusOrderAct.class);
    }

    /** The order page on screen (the child page the inner pager resumes). */
    private static View page(CampusOrderAct orders) {
        // Lays out the whole activity first, so the fragments' views exist before they are
        // searched.
        Screens.laidOut(Screens.root(orders));
        View shown = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Children are read only from outer fragments that are resumed and visible to the
            // user; any other outer fragment contributes an empty list.
            for (Fragment child : f.isResumed() && f.getUserVisibleHint() ? f.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                if (child instanceof FragCampusOrderChild && child.isResumed() && child.getUserVisibleHint()) shown = child.getView();
            }
        }
        // A missing page fails with this message rather than handing null to the text lookups.
        if (shown == null) throw new AssertionError("no order page shown");
        return shown;
    }

    private static void shows(CampusOrderAct orders, String text) throws InterruptedException {
        // page(orders) sits inside the condition, so the lookup is redone on each check and
        // follows the page shown after a tab switch.
        Screens.until(text, () -> Screens.withText(page(orders), text) != null);
    }

    private static void tab(CampusOrderAct orders, String title) throws InterruptedException {
        // Searches the whole activity root rather than page(), so a row with that title is found
        // outside the shown order page too.
        Screens.laidOut(Screens.root(orders));
        Screens.tapRow(Screens.root(orders), title);
    }

    @Test
    public void theOrdersAreListedBySideAndStatus() throws Exception {
        creator("13711300501");
        // The first argument is true for the campus's own orders and false for the student's
        // order, which shows under 校区接单. The last argument picks the status tab: 2 lands on the
        // opening tab, 4 under 已完成, and 3 under 待收货 in the later tests.
        String waiting = backend.sales.order(true, campus, UserSession.getInstance().getUserId(), "Ann", "Metronome", 2, 50, 2);
        String done = backend.sales.order(true, campus, UserSession.getInstance().getUserId(), "Ann", "Strings", 1, 30, 4);
        String student = backend.sales.order(false, campus, "student1", "Stu", "Book", 1, 20, 2);
        CampusOrderAct orders = open();
        // the campus's own orders first, waiting to ship
        shows(orders, "订单编号：" + waiting);
        shows(orders, "下单人：Ann");
        // The completed order must be absent from the opening tab, so the list is filtered by
        // status, not only by side.
        assertNull(Screens.withText(page(orders), "订单编号：" + done));
        tab(orders, "已完成");
        shows(orders, "订单编号：" + done);
        shows(orders, "交易成功");
        // the students' orders to the campus
        tab(orders, "校区接单");
        // The student order, seeded with false, appears only after the side switch, with the
        // status 校区待发货.
        shows(orders, "订单编号：" + student);
        shows(orders, "校区待发货");
    }

    @Test
    public void onlyTheOrdersPlacerConfirmsItsReceipt() throws Exception {
        creator("13711300601");
        String shipped = backend.sales.order(true, campus, UserSession.getInstance().getUserId(), "Ann", "Metronome", 1, 50, 3);
        // Same status as the first order but another user id, so the screen must tell the two
        // apart by placer.
        String other = backend.sales.order(true, campus, "someone else", "Bob", "Strings", 1, 30, 3);
        CampusOrderAct orders = open();
        tab(orders, "待收货");
        shows(orders, "订单编号：" + shipped);
        shows(orders, "总仓已发货");

        // the row of the other placer's order: refused
        View otherRow = (View) Screens.withText(page(orders), "订单编号：" + other).getParent().getParent();
        // A row is the order number's grandparent view; tapping this row's 确认收货 only raises the
        // toast and leaves the order listed.
        Screens.tapAfterPause(Screens.withText(otherRow, "确认收货"));
        assertEquals("下单人才能确定收货哦~", ShadowToast.getTextOfLatestToast());

        View row = (View) Screens.withText(page(orders), "订单编号：" + shipped).getParent().getParent();
        Screens.tapAfterPause(Screens.withText(row, "确认收货"));
        Screens.tapInWindow("确定");
        // A confirmed receipt drops the order from the 待收货 list, while the other placer's order
        // stays.
        Screens.until("received", () -> Screens.withText(page(orders), "订单编号：" + shipped) == null);
        assertNotNull(Screens.withText(page(orders), "订单编号：" + other));
        // The received order reappears under 已完成, so confirming moves it between status lists.
        tab(orders, "已完成");
        shows(orders, "订单编号：" + shipped);
    }

    @Test
    public void aShippedOrdersLogisticsOpenOnItsTwoParcels() throws Exception {
        creator("13711300801");
        String shipped = backend.sales.order(true, campus, UserSession.getInstance().getUserId(), "Ann", "Metronome", 1, 50, 3);
        // Two parcels for one order: xc with three goods (Metronome 2, Tuner 1) and dc with one.
        // In the checks below, the third argument 3 shows as 已发货 and 2 as 未发货.
        backend.sales.parcel(shipped, "xc", 3, "Metronome", 2, "Tuner", 1);
        backend.sales.parcel(shipped, "dc", 2, "Strings", 1);
        CampusOrderAct orders = open();
        tab(orders, "待收货");
        shows(orders, "订单编号：" + shipped);
        View row = (View) Screens.withText(page(orders), "订单编号：" + shipped).getParent().getParent();
        Screens.tapAfterPause(Screens.withText(row, "查看物流信息"));
        // an order split between the warehouses (no single parcel, no warehouse status) opens on its parcels
        mcom.jduo.order.act.MultiLogisticsActivity parcels = Screens.next(mcom.jduo.order.act.MultiLogisticsActivity.class);
        Screens.until("the two parcels", () -> Screens.withText(Screens.laidOut(Screens.root(parcels)), "包裹2") != null);
        assertNotNull(Screens.withText(Screens.root(parcels), "以下商品被拆为两个包裹"));
        // each parcel with whether it is shipped, its goods (a number above one on the goods) and how many in all
        View first = (View) Screens.withText(Screens.root(parcels), "包裹1").getParent().getParent();
        assertNotNull(Screens.withText(first, "已发货"));
        // Metronome 2 plus Tuner 1 gives 共3件商品.
        assertNotNull(Screens.withText(first, "共3件商品"));
        // Metronome's quantity, 2, is above one, so its row carries 2件.
        assertNotNull(Screens.withText(first, "2件"));
        View second = (View) Screens.withText(Screens.root(parcels), "包裹2").getParent().getParent();
        assertNotNull(Screens.withText(second, "未发货"));
        assertNotNull(Screens.withText(second, "共1件商品"));
        // Strings alone, quantity 1, has no 件 label; with 共1件商品 shown in the same parcel, this
        // holds only if the lookup matches a view's whole text.
        assertNull(Screens.withText(second, "1件"));
    }

    @Test
    public void aParcelTheCampusSentByCourierShowsItsCompanyNumberAndStep() throws Exception {
        creator("13711300901");
        String token = UserSession.getInstance().getToken();
        Stock.Goods metronome = backend.stock.supply("Metronome", "Wood", "Parts", "Wittner", 45.0);
        // Stock is set up in order: a barcode is made for the SKU at the campus, read back, and
        // scanned onto shelf A, location 1. A student's retail order then leaves stock with that
        // code and gets a courier waybill.
        Screens.call("/mall/v1/goods/Barcode", token, "SkuId", metronome.skuId, "SchoolId", campus, "BarcodeNum", "1");
        String code = backend.stock.codes(campus, metronome.skuId).get(0);
        Screens.call("/mall/v1/schoolRetail/SchoolSweepCode", token, "SchoolId", campus, "Barcode", code, "GoodsShelves", "A", "GoodsLocation", "1");
        Stock.RetailOrder order = backend.stock.retailOrder(campus, "student9", "Stu", metronome, 1);
        // Barcode takes a JSON array of codes as a string, here holding the one code.
        Screens.call("/mall/v1/schoolRetail/OrderOutWareHouse", token, "OrderId", order.id, "Barcode", "[\"" + code + "\"]");
        // CourierType 2, with the company and waybill YT1001 that the dialog later shows as
        // 圆通速递（YT1001）.
        Screens.call("/mall/v1/RetailOrder/AddLogistics", token, "OrderId", order.id, "CourierType", "2", "Number", "1",
                "CourierCompany", "yuantong", "CourierCompanyCh", "圆通速递", "CourierNumber", "YT1001");

        CampusOrderAct orders = open();
        // The side tab first, then the status tab inside it.
        tab(orders, "校区接单");
        tab(orders, "校区已发货");
        shows(orders, "订单编号：" + order.id);
        View row = (View) Screens.withText(page(orders), "订单编号：" + order.id).getParent().getParent();
        Screens.tapAfterPause(Screens.withText(row, "查看物流信息"));
        mcom.jduo.order.act.MultiLogisticsActivity parcels = Screens.next(mcom.jduo.order.act.MultiLogisticsActivity.class);
        Screens.until("the parcels", () -> Screens.withText(Screens.laidOut(Screens.root(parcels)), "包裹2") != null);
        // the campus's own delivery is the order's default parcel: its status and arrow open the waybill
        Screens.tapAfterPause(((ViewGroup) Screens.withText(Screens.root(parcels), "包裹2").getParent()).getChildAt(1));
        // The latest dialog is the waybill opened by the tap on the second parcel's status.
        Dialog waybill = ShadowDialog.getLatestDialog();
        // Only the end of each text is compared, so whatever the view shows before the step does
        // not matter.
        Screens.until("the waybill's step", () -> Screens.views(Screens.root(waybill), android.widget.TextView.class).stream()
                .anyMatch(v -> v.getText().toString().endsWith("the campus handed Metronome x1 to 圆通速递, waybill YT1001")));
        assertNotNull(Screens.withText(Screens.root(waybill), "圆通速递（YT1001）"));
    }
}
