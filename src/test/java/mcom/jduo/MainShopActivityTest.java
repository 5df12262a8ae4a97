/*
 * Signs a user in, adds goods to the mall under two categories, and reaches the shop from the
 * empty order list's go-shopping button. It checks that each category tab lists its goods and that
 * tapping one opens a detail page carrying that goods' id. The second test builds the shop
 * directly, recreates it, and checks that the goods are still listed. There is no @Before here:
 * each test calls newProcess itself and signs in with its own phone against the shared backend.
 */
package mcom.jduo;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.malls.activity.CommodityDetailActivity;
import com.talvalio.malls.activity.MyOrderActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Backend;
import standin.Mall;

/** The shop's goods by category (/jduo/MainShop), opened from an empty order list's "go shopping" as the app does. */
@RunWith(RobolectricTestRunner.class)
public class MainShopActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void theGoodsOfEachCategoryAreListedAndOpenTheirDetail() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13800001409", "Dan");
        // The second argument is the category that becomes a tab: one item of goods under Books
        // and two under Parts.
        backend.mall.goods("Piano method book", "Books", "本", 30.0, 8.0);
        Mall.Goods rosin = backend.mall.goods("Violin rosin", "Parts", "个", 12.0, 5.0);
        backend.mall.goods("Cello rosin", "Parts", "个", 15.0, 5.0);

        // my orders, with none yet: the empty list offers the shop
        ARouter.getInstance().build("/app/mall/MyOrderAct").navigation();
        MyOrderActivity orders = Screens.next(MyOrderActivity.class);
        View ordersPage = root(orders);
        // The button is the private btnNoData of the first fragment in the orders page's
        // pageFragments.
        View goShopping = Screens.field(((List<?>) Screens.value(orders, "pageFragments")).get(0), "btnNoData");
        // Both the laid-out page and the button must be shown, so the wait covers the list's load
        // as well as the layout.
        until("the empty order list", () -> laidOut(ordersPage).isShown() && goShopping.isShown());
        Screens.tapLater(goShopping);

        MainShopActivity shop = Screens.next(MainShopActivity.class);
        View page = root(shop);
        until("the categories as tabs", () -> withText(laidOut(page), "Books") != null && withText(page, "Parts") != null);
        until("the first category's goods", () -> withText(laidOut(page), "Piano method book") != null);

        // Switching to the Parts tab has to replace the list with that category's two items.
        Screens.tapRow(page, "Parts");
        until("the second category's goods", () -> withText(laidOut(page), "Violin rosin") != null && withText(page, "Cello rosin") != null);
        Thread.sleep(600);
        Screens.tapRow(page, "Violin rosin");
        CommodityDetailActivity detail = Screens.next(CommodityDetailActivity.class);
        until("the goods' detail", () -> withText(laidOut(root(detail)), "Violin rosin") != null);
        // Both sides are turned into strings, so the check holds whether goodsId is kept as a
        // number or as text.
        assertEquals(String.valueOf(rosin.id), String.valueOf(Screens.value(detail, "goodsId")));
    }

    @Test
    public void aRotatedShopStillListsTheGoods() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13800001410", "Dan");
        backend.mall.goods("Flute method book", "Books", "本", 9.0, 3.0);
        // setup takes the shop through create, start and resume before the recreate below.
        ActivityController<MainShopActivity> shop = Robolectric.buildActivity(MainShopActivity.class).setup();
        // a rotation: the system gives the rebuilt page back the shop's fragment
        shop.recreate();
        until("the goods", () -> withText(laidOut(root(shop.get())), "Flute method book") != null);
    }
}
