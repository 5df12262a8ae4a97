/*
 * Exercises the shop's screens against the backend: the goods detail page, buy-now and
 * add-to-cart, the order screen with its address, the pay screen, my orders with its tabs,
 * logistics and customer service. Goods and their specs are created on the backend. Addresses and
 * orders are often made through API calls with the user's token, as another session of the app
 * would make them. A local next keeps each screen's ActivityController, so a test can pause and
 * resume a screen as when the user leaves and comes back, and that is what makes the order and
 * address screens reload. buyNow and shows hold steps that several tests repeat.
 */
package com.talvalio.malls;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvalio.malls.activity.AddressEditActivity;
import com.talvalio.malls.activity.AddressManagerActivity;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;
import com.talvalio.malls.activity.MyOrderActivity;
import com.talvalio.malls.view.LogisticsDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.melnodex.model_message.MsgNGroupActivity;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Accounts;
import standin.Backend;
import standin.Mall;

/** The shop (com.talvalio.malls): goods bought from their detail page, as a book's "buy" opens it; the order needs an address and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * Started once for the class; each test calls Screens.newProcess itself and signs in with its
     * own number.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** The next screen the app starts, kept with its controller so that it can be resumed when the user comes back to it. */
    private static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        // Holds the intent caught inside the lambda, which cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Checked repeatedly until the application has started an activity, with the screen's
        // simple name as the label of the wait.
        until(screen.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The started screen must be the one asked for, so a test fails here if the app went
        // somewhere else.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // setup takes the screen through create, start and resume; the controller is returned
        // instead of the activity so that pause, resume and recreate stay available.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** Opens the goods' detail as a book's "buy" does and buys it now in this spec: the order screen. */
    private static ActivityController<CommodityOrderActivity> buyNow(Mall.Goods goods, String spec) throws Exception {
        // Opens the detail as a book's buy entry does, with the source buybook and the goods id as
        // text.
        AddressNavigator.openGoodsDetail(RuntimeEnvironment.getApplication(), "buybook", String.valueOf(goods.id), 0);
        CommodityDetailActivity detail = next(CommodityDetailActivity.class).get();
        until("the goods", () -> withText(laidOut(root(detail)), goods.name) != null);
        // The buy-now button opens a spec window, in which the spec and then the confirm text are
        // tapped.
        Screens.tapLater(Screens.field(detail, "buyNowButton"));
        // the shop's screens drop a tap that comes within half a second of the last by the wall clock
        Thread.sleep(600);
        Screens.tapInWindow(spec);
        Thread.sleep(600);
        // Confirming the spec moves on to the order screen, which is returned with its controller.
        Screens.tapInWindow(text(R.string.basetxt_sure_tag));
        return next(CommodityOrderActivity.class);
    }

    @Test
    public void goodsAddedToTheCartAreCountedOnTheDetail() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13800001520", "Ann");
        Mall.Goods rosin = backend.mall.goods("Violin rosin", "Parts", "块", 6.0, 2.0);
        backend.mall.sku(rosin, "1", "Light", 9);
        AddressNavigator.openGoodsDetail(RuntimeEnvironment.getApplication(), "buybook", String.valueOf(rosin.id), 0);
        CommodityDetailActivity detail = next(CommodityDetailActivity.class).get();
        until("the goods", () -> withText(laidOut(root(detail)), rosin.name) != null);
        // Adding to the cart goes through the same spec window as buying, with Light chosen and
        // then confirmed.
        Screens.tapLater(Screens.field(detail, "addCartButton"));
        Thread.sleep(600);
        Screens.tapInWindow("Light");
        Thread.sleep(600);
        Screens.tapInWindow(text(R.string.basetxt_sure_tag));
        // The toast basetxt_shoppinn_added2818 says the item went in; the badge then has to read 1
        // and be visible.
        until("added", () -> text(R.string.basetxt_shoppinn_added2818).equals(ShadowToast.getTextOfLatestToast()));
        TextView badge = (TextView) Screens.field(detail, "cartBadge");
        until("the cart's count", () -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void goodsBoughtToTheDefaultAddressMakeAnUnpaidOrder() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001406", "Ann");
        Mall.Goods book = backend.mall.goods("Piano method book", "Books", "本", 30.0, 8.0);
        backend.mall.sku(book, "1", "Grade one", 5);

        // The order screen opens even without an address; the address is only checked when the
        // order is posted.
        ActivityController<CommodityOrderActivity> order = buyNow(book, "Grade one");
        View page = root(order.get());
        // no address yet: the order is not sent
        Screens.tapLater(Screens.field(order.get(), "postOrderButton"));
        // With no address the post is refused with basetxt_please_address3021, and no order is
        // made, as the single order counted later shows.
        assertEquals(text(R.string.basetxt_please_address3021), ShadowToast.getTextOfLatestToast());

        // the user's address, added in the address screens of another session of the app
        Screens.call("/app_handle_address", me.user.accessToken, "id", "0", "name", "Ann Lee", "phone", "13800001406",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "12 Lake Road");
        // Pausing and resuming stands for the user coming back to the order screen, which must
        // then fetch the address just added and show it as the default.
        order.pause().resume();
        until("the new default address", () -> withText(laidOut(page), "Ann Lee") != null);
        Screens.tapLater(Screens.field(order.get(), "postOrderButton"));

        // Posting with an address opens the pay screen.
        MallPayActivity pay = next(MallPayActivity.class).get();
        List<Mall.Order> placed = backend.mall.orders(me.uid);
        assertEquals(1, placed.size());
        // Status 0 is what the new, unpaid order holds.
        assertEquals(0, placed.get(0).status);
        // The order's money is the goods' 30.0 alone, while the pay screen is passed 38.0, the
        // 30.0 plus the 8.0 given as the goods' second amount.
        assertEquals(30.0, placed.get(0).money, 0.001);
        // The pay screen receives the order number in the extra named goosId.
        assertEquals(placed.get(0).orderNo, pay.getIntent().getStringExtra("goosId"));
        assertEquals(38.0f, pay.getIntent().getFloatExtra("price", 0), 0.001f);
    }

    @Test
    public void anUnpaidOrderIsListedInMyOrdersAndCancelledIntoTheVoidTab() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001407", "Bo");
        Mall.Goods book = backend.mall.goods("Violin rosin", "Parts", "个", 12.0, 5.0);
        backend.mall.sku(book, "1", "Dark", 9);
        String token = me.user.accessToken;
        // Made through the API with the user's token so the order exists before any screen opens;
        // the reply's data id is the address the order uses.
        String address = Screens.call("/app_handle_address", token, "id", "0", "name", "Bo Wu", "phone", "13800001407",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "3 Hill Road")
                .getAsJsonObject("data").get("id").getAsString();
        // Two of the goods in spec 1, sent as a JSON list.
        Screens.call("/app_add_order", token, "address_id", address, "goods_list", "[{\"goods_id\":" + book.id + ",\"amount\":2,\"sku\":\"1\"}]");
        String orderNo = backend.mall.orders(me.uid).get(0).orderNo;

        // the mine tab's "my orders" row
        ARouter.getInstance().build("/app/mall/MyOrderAct").navigation();
        MyOrderActivity screen = Screens.next(MyOrderActivity.class);
        View page = root(screen);
        // each tab's own list (all five are laid out at once, and each loads on its own)
        List<?> tabs = (List<?>) Screens.value(screen, "pageFragments");
        // The screen's pageFragments field holds the tabs in pager order: index 0 is the unpaid
        // list and index 4 the cancelled one.
        View unpaid = ((Fragment) tabs.get(0)).getView();
        View cancelled = ((Fragment) tabs.get(4)).getView();
        // Checked within the unpaid tab's own view, since the other laid-out tabs could show the
        // same order number.
        until("the unpaid order", () -> shows(page, unpaid, "订单号：" + orderNo));
        until("its goods", () -> withText(laidOut(page), "Violin rosin x2") != null);
        // Two at 12.0 plus 5.0 freight makes 29.0, shown as ￥29.00.
        until("goods and freight", () -> withText(laidOut(page), "￥29.00") != null);

        // The cancel button is the basetxt_cancellpayment2312 text in the unpaid order's row.
        Screens.tap(withText(laidOut(page), text(R.string.basetxt_cancellpayment2312)));
        until("the order gone from the unpaid tab", () -> !shows(page, unpaid, "订单号：" + orderNo));
        // Cancelling sets the backend order's status to 4.
        assertEquals(4, backend.mall.orders(me.uid).get(0).status);
        // Moving the pager to index 4 shows the cancelled tab, where the order must now appear.
        Screens.views(page, ViewPager.class).get(0).setCurrentItem(4);
        until("the order in the void tab", () -> shows(page, cancelled, "订单号：" + orderNo));
    }

    @Test
    public void aPaidOrdersLogisticsOpenFromTheOrderList() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001421", "Ed");
        Mall.Goods rosin = backend.mall.goods("Viola rosin", "Parts", "个", 14.0, 5.0);
        backend.mall.sku(rosin, "1", "Dark", 9);
        String token = me.user.accessToken;
        String address = Screens.call("/app_handle_address", token, "id", "0", "name", "Ed Xu", "phone", "13800001421",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "7 Bridge Road")
                .getAsJsonObject("data").get("id").getAsString();
        Screens.call("/app_add_order", token, "address_id", address, "goods_list", "[{\"goods_id\":" + rosin.id + ",\"amount\":1,\"sku\":\"1\"}]");
        // paid elsewhere (no payment reaches the stand-in)
        Mall.Order paid = backend.mall.orders(me.uid).get(0);
        // Set on the backend's own order object; status 1 puts it in the paid tab at index 1.
        paid.status = 1;

        ARouter.getInstance().build("/app/mall/MyOrderAct").navigation();
        MyOrderActivity screen = Screens.next(MyOrderActivity.class);
        View page = root(screen);
        // Index 1 of pageFragments is the paid tab, whose view is searched on its own.
        View paidTab = ((Fragment) ((List<?>) Screens.value(screen, "pageFragments")).get(1)).getView();
        Screens.views(page, ViewPager.class).get(0).setCurrentItem(1);
        until("the paid order", () -> shows(page, paidTab, "订单号：" + paid.orderNo));
        Thread.sleep(600);
        Screens.tap(paidTab, "查看物流信息");
        // the dialog's loading mark is a frame animation; the dialog opens with the order's status and number
        Dialog logistics = ShadowDialog.getLatestDialog();
        // The latest dialog must be a LogisticsDialog and showing, with the status and order
        // number joined as 1（orderNo）.
        assertTrue(logistics instanceof LogisticsDialog);
        assertTrue(logistics.isShowing());
        assertNotNull(withText(root(logistics), "1（" + paid.orderNo + "）"));
    }

    @Test
    public void myOrdersRebuiltAfterAConfigurationChangeReloadTheShownTabOnReturn() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001408", "Cy");
        Mall.Goods book = backend.mall.goods("Cello rosin", "Parts", "个", 15.0, 5.0);
        backend.mall.sku(book, "1", "Dark", 9);
        String token = me.user.accessToken;
        String address = Screens.call("/app_handle_address", token, "id", "0", "name", "Cy Ma", "phone", "13800001408",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "5 River Road")
                .getAsJsonObject("data").get("id").getAsString();
        String goodsList = "[{\"goods_id\":" + book.id + ",\"amount\":1,\"sku\":\"1\"}]";
        Screens.call("/app_add_order", token, "address_id", address, "goods_list", goodsList);
        String first = backend.mall.orders(me.uid).get(0).orderNo;

        ARouter.getInstance().build("/app/mall/MyOrderAct").navigation();
        // The local next keeps the controller, so the screen can be recreated and taken through
        // stop and restart.
        ActivityController<MyOrderActivity> screen = next(MyOrderActivity.class);
        // a rotation: the pager gets back the fragments the system restored
        screen.recreate();
        // The page root is taken after recreate, because the views from before belong to the
        // destroyed instance.
        View page = root(screen.get());
        until("the unpaid order", () -> withText(laidOut(page), "订单号：" + first) != null);

        // another order made elsewhere; coming back reloads the shown tab
        screen.pause().stop();
        // The second order is made while the screen is stopped, so only a reload on return can
        // bring it in.
        Screens.call("/app_add_order", token, "address_id", address, "goods_list", goodsList);
        // The new order is the one whose number differs from the first.
        String second = backend.mall.orders(me.uid).stream().map(o -> o.orderNo).filter(n -> !n.equals(first)).findFirst().get();
        // Restart, start and resume follow the lifecycle order of coming back to a stopped screen.
        screen.restart().start().resume();
        until("the new order", () -> withText(laidOut(page), "订单号：" + second) != null);
    }

    @Test
    public void anAddressAddedAndEditedFromTheOrderAndAnotherChosenForIt() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001409", "Cy");
        String token = me.user.accessToken;
        Mall.Goods strings = backend.mall.goods("Guitar strings", "Parts", "套", 20.0, 6.0);
        backend.mall.sku(strings, "1", "Light", 4);
        // an address added in another session of the app: the default one
        Screens.call("/app_handle_address", token, "id", "0", "name", "Bo Wu", "phone", "13800001410",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "3 Hill Road");
        // The address added beforehand is the default, so the order screen shows it at once.
        ActivityController<CommodityOrderActivity> order = buyNow(strings, "Light");
        View page = root(order.get());
        until("the default address", () -> withText(laidOut(page), "Bo Wu") != null);

        // Tapping the address area opens the address manager, kept with its controller so it can
        // be resumed after each edit screen finishes.
        Screens.tapLater(Screens.field(order.get(), "addressInfoLayout"));
        ActivityController<AddressManagerActivity> addresses = next(AddressManagerActivity.class);
        View list = root(addresses.get());
        Screens.tapLater(addresses.get().findViewById(R.id.tv_add_address));
        AddressEditActivity form = next(AddressEditActivity.class).get();
        // no name: a tip, and nothing is sent
        Screens.tapLater(form.findViewById(R.id.tv_save));
        // Saving an empty form is refused with basetxt_user_nae_empty2624.
        assertEquals(text(R.string.basetxt_user_nae_empty2624), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_user_name)).setText("Cy Zhao");
        ((TextView) form.findViewById(R.id.et_user_phone)).setText("13800001409");
        ((TextView) form.findViewById(R.id.et_user_address)).setText("5 River Road");
        // the region as the picker sets it
        ((TextView) form.findViewById(R.id.tv_pcd_p)).setText("江苏省");
        ((TextView) form.findViewById(R.id.tv_pcd_c)).setText("南京市");
        ((TextView) form.findViewById(R.id.tv_pcd_d)).setText("玄武区");
        // Saving the filled form finishes the edit screen; resuming the manager then reloads its
        // list.
        Screens.tapLater(form.findViewById(R.id.tv_save));
        until("the new address saved as the default", form::isFinishing);
        addresses.pause().resume();
        // Rows join name and phone with two spaces, while the region's three parts and the street
        // run together as one text.
        until("both listed", () -> withText(laidOut(list), "Cy Zhao  13800001409") != null && withText(list, "Bo Wu  13800001410") != null);
        assertNotNull(withText(list, "江苏省南京市玄武区5 River Road"));

        // the edit mark of the new address's row
        ViewGroup row = (ViewGroup) withText(list, "Cy Zhao  13800001409").getParent().getParent();
        // The row's second child, two levels above the name text, is the edit mark.
        Screens.tapLater(row.getChildAt(1));
        AddressEditActivity edit = next(AddressEditActivity.class).get();
        // The edit screen opens already filled with the saved address.
        assertEquals("5 River Road", ((TextView) edit.findViewById(R.id.et_user_address)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_user_name)).setText("Cy Zhou");
        Screens.tapLater(edit.findViewById(R.id.tv_save));
        until("edited", edit::isFinishing);
        addresses.pause().resume();
        until("the edited name", () -> withText(laidOut(list), "Cy Zhou  13800001409") != null);

        // the other address chosen: the default, shown on the order
        Thread.sleep(600);
        // Tapping a row chooses that address and closes the manager.
        Screens.tapRow(list, "Bo Wu  13800001410");
        until("chosen", addresses.get()::isFinishing);
        // Read back from the server: exactly two addresses, with is_default 1 on the chosen one
        // and 0 on the other.
        JsonArray saved = Screens.call("/app_get_address_list", token).getAsJsonArray("data");
        assertEquals(2, saved.size());
        for (JsonElement a : saved) {
            JsonObject address = a.getAsJsonObject();
            assertEquals(address.get("name").getAsString().equals("Bo Wu") ? 1 : 0, address.get("is_default").getAsInt());
        }
        // Resuming the order screen makes it show the chosen address.
        order.pause().resume();
        until("the chosen address on the order", () -> withText(laidOut(page), "Bo Wu") != null);
    }

    @Test
    public void theGoodsCustomerServiceOpensAChatWithTheServiceAccount() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13800002401", "Di");
        // A second account that is not yet the shop's customer service.
        Accounts.Archive helper = Chats.other(backend, "13800002402", "Service");
        Mall.Goods rosin = backend.mall.goods("Cello rosin", "Parts", "个", 15.0, 5.0);
        AddressNavigator.openGoodsDetail(RuntimeEnvironment.getApplication(), "buybook", String.valueOf(rosin.id), 0);
        CommodityDetailActivity detail = next(CommodityDetailActivity.class).get();
        until("the goods", () -> withText(laidOut(root(detail)), rosin.name) != null);

        // no customer-service account yet: the reply's message, and no chat
        Screens.tapLater(Screens.field(detail, "kefuLayout"));
        // The backend's refusal reaches the user as a toast, and no chat screen is started.
        until("the refusal", () -> "no customer service".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once helper's uid is the shop's customer service, the same tap opens the chat.
        backend.mall.customerService(helper.uid);
        Screens.tapLater(Screens.field(detail, "kefuLayout"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // The chat is opened with the service account's uid as imGroupId and a group type of 1.
        assertEquals(helper.uid, chat.getIntent().getStringExtra("imGroupId"));
        assertEquals(1, chat.getIntent().getIntExtra("imGroupType", 0));
    }

    /** Whether the tab's list (within the laid-out page) shows this text. */
    private static boolean shows(View page, View tab, String text) {
        // Lays the whole page out before searching the tab, so the tab's list holds its current
        // rows.
        laidOut(page);
        return withText(tab, text) != null;
    }
}
