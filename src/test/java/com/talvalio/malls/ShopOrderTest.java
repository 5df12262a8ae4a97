package com.talvalio.malls;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvalio.R;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.CommodityOrderActivity;
import com.talvalio.malls.activity.MallPayActivity;
import com.talvalio.malls.activity.MyOrderActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Accounts;
import standin.Backend;
import standin.Mall;

/** The shop (com.talvalio.malls): goods bought from their detail page, as a book's "buy" opens it; the order needs an address and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** The next screen the app starts, kept with its controller so that it can be resumed when the user comes back to it. */
    private static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        until(screen.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    @Test
    public void goodsBoughtToTheDefaultAddressMakeAnUnpaidOrder() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001406", "Ann");
        Mall.Goods book = backend.mall.goods("Piano method book", "Books", "本", 30.0, 8.0);
        backend.mall.sku(book, "1", "Grade one", 5);

        AddressNavigator.openGoodsDetail(RuntimeEnvironment.getApplication(), "buybook", String.valueOf(book.id), 0);
        CommodityDetailActivity detail = next(CommodityDetailActivity.class).get();
        until("the goods", () -> withText(laidOut(root(detail)), "Piano method book") != null);
        Screens.tapLater(Screens.field(detail, "buyNowButton"));
        // the shop's screens drop a tap that comes within half a second of the last by the wall clock
        Thread.sleep(600);
        Screens.tapInWindow("Grade one");
        Thread.sleep(600);
        Screens.tapInWindow(text(R.string.basetxt_sure_tag));

        ActivityController<CommodityOrderActivity> order = next(CommodityOrderActivity.class);
        View page = root(order.get());
        // no address yet: the order is not sent
        Screens.tapLater(Screens.field(order.get(), "postOrderButton"));
        assertEquals(text(R.string.basetxt_please_address3021), ShadowToast.getTextOfLatestToast());

        // the user's address, added in the address screens of another session of the app
        Screens.call("/app_handle_address", me.user.accessToken, "id", "0", "name", "Ann Lee", "phone", "13800001406",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "12 Lake Road");
        order.pause().resume();
        until("the new default address", () -> withText(laidOut(page), "Ann Lee") != null);
        Screens.tapLater(Screens.field(order.get(), "postOrderButton"));

        MallPayActivity pay = next(MallPayActivity.class).get();
        List<Mall.Order> placed = backend.mall.orders(me.uid);
        assertEquals(1, placed.size());
        assertEquals(0, placed.get(0).status);
        assertEquals(30.0, placed.get(0).money, 0.001);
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
        String address = Screens.call("/app_handle_address", token, "id", "0", "name", "Bo Wu", "phone", "13800001407",
                "province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "3 Hill Road")
                .getAsJsonObject("data").get("id").getAsString();
        Screens.call("/app_add_order", token, "address_id", address, "goods_list", "[{\"goods_id\":" + book.id + ",\"amount\":2,\"sku\":\"1\"}]");
        String orderNo = backend.mall.orders(me.uid).get(0).orderNo;

        // the mine tab's "my orders" row
        ARouter.getInstance().build("/app/mall/MyOrderAct").navigation();
        MyOrderActivity screen = Screens.next(MyOrderActivity.class);
        View page = root(screen);
        // each tab's own list (all five are laid out at once, and each loads on its own)
        List<?> tabs = (List<?>) Screens.value(screen, "pageFragments");
        View unpaid = ((Fragment) tabs.get(0)).getView();
        View cancelled = ((Fragment) tabs.get(4)).getView();
        until("the unpaid order", () -> shows(page, unpaid, "订单号：" + orderNo));
        until("its goods", () -> withText(laidOut(page), "Violin rosin x2") != null);
        until("goods and freight", () -> withText(laidOut(page), "￥29.00") != null);

        Screens.tap(withText(laidOut(page), text(R.string.basetxt_cancellpayment2312)));
        until("the order gone from the unpaid tab", () -> !shows(page, unpaid, "订单号：" + orderNo));
        assertEquals(4, backend.mall.orders(me.uid).get(0).status);
        Screens.views(page, ViewPager.class).get(0).setCurrentItem(4);
        until("the order in the void tab", () -> shows(page, cancelled, "订单号：" + orderNo));
    }

    /** Whether the tab's list (within the laid-out page) shows this text. */
    private static boolean shows(View page, View tab, String text) {
        laidOut(page);
        return withText(tab, text) != null;
    }
}
