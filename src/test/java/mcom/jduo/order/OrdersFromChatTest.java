/*
 * Opens orders from chat messages under Robolectric. Each test signs in a principal who founds a
 * campus, seeds an order, builds a chat item for it, and has the chat server deliver it.
 * orderItem() produces the message bytes. fromChat() signs in, delivers, opens the chat and taps
 * the message, in that order, returning the order activity that opens. Tests cover the principal
 * paying for a teacher, a failed load, the asking teacher's view without campus prices, and a
 * student's order shipped by the campus's own delivery.
 */
package mcom.jduo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.zalrabex.duoteach.host.Screens.shows;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.constants.MsgTypes;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import imserver.ChatServer;
import mcom.jduo.order.act.DealDaiFuAct;
import mcom.jduo.order.act.DealStuOrderAct;
import standin.Accounts;
import standin.Backend;
import standin.Stock;

/**
 * Orders sent in the chat (MsgNGroupActivity): a teacher's order the principal pays on their behalf
 * (route /jduo/DealDaiFuAct), and a student's order the campus ships (route /jduo/DealStuOrderAct).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersFromChatTest {

    private static Backend backend;
    /**
     * Archive of the principal signed in by principal(), passed to fromChat() as sender or
     * receiver.
     */
    private Accounts.Archive ann;
    private String campus;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    private void principal(String phone) {
        // Keeps the sign-in's archive; the campus founding that follows uses the session token it
        // set.
        ann = Screens.signIn(backend, phone, "Ann");
        campus = backend.organisations.found(UserSession.getInstance().getToken(), "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
    }

    /** The chat item of an order (MsgDaIFuBean, MsgShopOrderBean) from the other account's device, of this type. */
    private static byte[] orderItem(Accounts.Archive from, int type, String text, String orderId, String schoolId, double money) {
        // The payload holds the order, its campus and one amount written to both RetailMoney and
        // TotalMoney; money 100 gives 100 in each.
        JsonObject data = new JsonObject();
        data.addProperty("OrderId", orderId);
        data.addProperty("SchoolId", schoolId);
        data.addProperty("RetailMoney", money);
        data.addProperty("TotalMoney", money);
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        bean.addProperty("text", text);
        // buildChatItem wraps the payload with the message type and sender, and Gson turns the
        // result into UTF-8 bytes, the form ChatServer.send is given.
        return new Gson().toJson(IMManager.getInstance().buildChatItem(bean.toString(), type,
                new MsgUserModel(from.uid, from.name))).getBytes(StandardCharsets.UTF_8);
    }

    /** Signed in as self, opens the chat with the peer after the order's message went from one to the other, and taps the message; the order screen it opens. */
    private static <T extends Activity> T fromChat(Accounts.Archive self, Accounts.Archive from, Accounts.Archive to, byte[] item, String text,
            Class<T> screen) throws Exception {
        // Signs in self before the message goes out, so the chat already holds it when opened.
        Chats.signedInMain(self);
        ChatServer.get().send(from.uid, to.uid, null, item, null, null);
        // The peer is whichever of from and to is not self, compared by reference. Ann receiving
        // from Bob opens Bob's chat; Bob sending to the principal opens the principal's.
        RouteNavigator.openMsgGroup((self == from ? to : from).uid, 1, -1);
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // Lays out the chat on each check until the message's text appears; the tap then goes to
        // the row holding it.
        Screens.until("the order in the chat", () -> Screens.withText(Screens.laidOut(Screens.root(chat)), text) != null);
        Screens.tapRow(Screens.root(chat), text);
        return Screens.next(screen);
    }

    @Test
    public void theTeachersOrderIsPaidByThePrincipalAndStaysUnpaidAtThePayment() throws Exception {
        principal("13711301001");
        Accounts.Archive bob = Chats.other(backend, "13711301002", "Bob");
        // Two Metronomes at 50 each make the 100 sent as the message's amount and shown as
        // ￥100.00.
        String order = backend.sales.order(true, campus, bob.uid, "Bob", "Metronome", 2, 50, 1);

        DealDaiFuAct pay = fromChat(ann, bob, ann, orderItem(bob, MsgTypes.KeyTable.daiFuType, "Please pay for my order", order, campus, 100),
                "Please pay for my order", DealDaiFuAct.class);
        shows(pay, "Metronome");
        assertNotNull(Screens.withText(Screens.root(pay), "x2"));
        assertNotNull(Screens.withText(Screens.root(pay), "￥100.00"));
        assertNotNull(Screens.withText(Screens.root(pay), "校区批发价："));

        // the button drops taps within half a second by the wall clock
        Screens.tapAfterPause(Screens.withText(Screens.root(pay), "立即代付款"));
        // Waits until the backend records Ann as the one who asked to pay this order.
        Screens.until("the payment asked for", () -> ann.uid.equals(backend.sales.payRequestedBy(order)));
        // Alipay's SDK gets no answer here: the order stays unpaid and can still be paid
        assertNotNull(Screens.withText(Screens.laidOut(Screens.root(pay)), "立即代付款"));
    }

    @Test
    public void anOrderThatFailsToLoadShowsTheEmptyView() throws Exception {
        principal("13711301301");
        Accounts.Archive bob = Chats.other(backend, "13711301302", "Bob");
        // An order id the backend never seeded, so loading it fails.
        DealDaiFuAct pay = fromChat(ann, bob, ann, orderItem(bob, MsgTypes.KeyTable.daiFuType, "Please pay for my order", "no-such-order", campus, 100),
                "Please pay for my order", DealDaiFuAct.class);
        shows(pay, "这里什么都没有");
    }

    @Test
    public void theTeacherWhoAskedSeesTheOrderWaitForThePrincipalWithoutTheCampusPrices() throws Exception {
        principal("13711301201");
        // Keeps the principal's archive, since Bob's sign-in below replaces the session.
        Accounts.Archive principal = ann;
        Accounts.Archive bob = Screens.signIn(backend, "13711301202", "Bob");
        // Bob joins the principal's campus before placing his order there.
        backend.organisations.join(bob.uid, campus, "5cc56ffeac91293a5331795f");
        String order = backend.sales.order(true, campus, bob.uid, "Bob", "Metronome", 2, 50, 1);

        // Signed in as Bob, the sender, so the chat opened is the one with the principal.
        DealDaiFuAct pay = fromChat(bob, bob, principal, orderItem(bob, MsgTypes.KeyTable.daiFuType, "Please pay for my order", order, campus, 100),
                "Please pay for my order", DealDaiFuAct.class);
        shows(pay, "等待校长代付款");
        // The teacher sees the unit retail price, 50, while the payment button, wholesale price
        // and payment amount stay hidden.
        shows(pay, "零售价：￥50.00");
        assertNull(Screens.withText(Screens.root(pay), "立即代付款"));
        assertNull(Screens.withText(Screens.root(pay), "校区批发价："));
        assertNull(Screens.withText(Screens.root(pay), "代付金额："));
    }

    @Test
    public void aStudentsOrderThatLeftTheStockIsShippedWithItsDelivery() throws Exception {
        principal("13711301101");
        Accounts.Archive stu = Chats.other(backend, "13711301102", "Stu");
        // Token for the stock calls, taken from Ann's archive.
        String token = ann.user.accessToken;
        Stock.Goods metronome = backend.stock.supply("Metronome", "Wood", "Parts", "Wittner", 45.0);
        Screens.call("/mall/v1/goods/Barcode", token, "SkuId", metronome.skuId, "SchoolId", campus, "BarcodeNum", "1");
        String code = backend.stock.codes(campus, metronome.skuId).get(0);
        Screens.call("/mall/v1/schoolRetail/SchoolSweepCode", token, "SchoolId", campus, "Barcode", code, "GoodsShelves", "A", "GoodsLocation", "1");
        Stock.RetailOrder order = backend.stock.retailOrder(campus, stu.uid, "Stu", metronome, 1);
        // The out-of-stock call must answer with code 0, so the screen meets an order already out
        // of stock.
        assertEquals(0, Screens.call("/mall/v1/schoolRetail/OrderOutWareHouse", token, "OrderId", order.id, "Barcode", "[\"" + code + "\"]")
                .get("code").getAsInt());

        // Amount 45 matches one Metronome at the supplied price of 45.0.
        DealStuOrderAct screen = fromChat(ann, stu, ann, orderItem(stu, MsgTypes.KeyTable.shopOrderType, "I bought a metronome", order.id, campus, 45),
                "I bought a metronome", DealStuOrderAct.class);
        shows(screen, "Metronome");
        shows(screen, "校区待发货(已出库)");
        // btnShip is read by field name from the activity and must be visible while the order
        // awaits shipping.
        View ship = Screens.field(screen, "btnShip");
        assertEquals(View.VISIBLE, ship.getVisibility());

        Screens.tapAfterPause(ship);
        View page = Screens.root(screen);
        shows(screen, "配送方式:");
        // Real time passes between opening the delivery choices and picking one.
        Thread.sleep(600);
        Screens.tapRow(page, "自行联系配送");
        Screens.withHint(Screens.laidOut(page), "请填写配送人姓名").setText("Ann Lee");
        Screens.withHint(Screens.laidOut(page), "请填写联系电话").setText("13711301101");
        Screens.tapLater(Screens.withText(page, "确定"));
        // Self-delivery is stored as CourierType 1, with the phone typed above as CourierNumber.
        Screens.until("the delivery sent", () -> "1".equals(order.courier.get("CourierType")));
        assertEquals("13711301101", order.courier.get("CourierNumber"));
        View logistics = Screens.field(screen, "btnLogistics");
        // Once the order ships, the logistics button shows and the ship button is gone.
        Screens.until("the shipped order", () -> logistics.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ship.getVisibility());
    }
}
