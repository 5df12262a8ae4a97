/*
 * Drives the wholesale mall's goods detail under Robolectric against a Backend started once for
 * the class: a campus user signs in, the mall opens through ARouter, and the goods is tapped on
 * its category page. openDetail polls until the first category tab's page lists the goods, taps
 * its row, and waits for CommodityDetailActivity to show the name. One test puts the goods in the
 * cart through the spec dialog and checks that confirming without a spec adds nothing. The other
 * posts a buyer's comment through the API first, then expects it on the detail and in
 * CommentListActivity.
 */
package mcom.jduo.mall.act;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import mcom.jduo.R;
import mcom.jduo.mall.adp.ShoppingMallFragStateAdp;
import standin.Accounts;
import standin.Backend;
import standin.Stock;

/** A goods of the wholesale mall opened from its category page: its detail, its comments, and the goods put in the cart with a spec. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailActivityTest {

    /**
     * Shared by every test in the class, so each test signs in with a phone number of its own.
     */
    private static Backend backend;
    private Accounts.Archive ann;
    /**
     * Set by each test before openDetail, which looks up the goods by its name.
     */
    private Stock.Goods stool;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** A campus's user opens the mall's page of the goods's category and taps the goods (each test's goods has a name of its own: the stand-in keeps the goods of the class's earlier tests). */
    private CommodityDetailActivity openDetail(String phone) throws Exception {
        ann = Screens.signIn(backend, phone, "Ann");
        // The id that found returns becomes the session's school before the mall is opened.
        UserSession.getInstance().setSchoolId(backend.organisations.found(ann.user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone));
        ARouter.getInstance().build("/jduo/ShoppingMallAct").navigation();
        View mall = root(Screens.next(ShoppingMallAct.class));
        until("the category's goods", () -> {
            laidOut(mall);
            ShoppingMallFragStateAdp tabs = (ShoppingMallFragStateAdp) Screens.views(mall, ViewPager.class).get(0).getAdapter();
            // The tab adapter may have no tabs yet, and the first fragment may have no view yet;
            // either case counts as not ready instead of failing.
            View page = tabs == null || tabs.getCount() == 0 ? null : tabs.getItem(0).getView();
            return page != null && withText(page, stool.name) != null;
        });
        Screens.tapRow(mall, stool.name);
        CommodityDetailActivity detail = Screens.next(CommodityDetailActivity.class);
        Screens.shows(detail, stool.name);
        return detail;
    }

    @Test
    public void aGoodsGoesIntoTheCartWithTheSpecChosen() throws Exception {
        Screens.newProcess();
        stool = backend.stock.supply("Piano stool", "Black", "Furniture", "Pearl", 99.0);
        // Gives the goods a stock of 5, and the test puts one of them in the cart.
        stool.inventory = 5;
        CommodityDetailActivity detail = openDetail("13800001460");
        View page = root(detail);
        Screens.tap(page, "加入购物车");
        // The button shows the spec dialog, which is the latest dialog right after the tap.
        Dialog specs = ShadowDialog.getLatestDialog();
        assertTrue(specs.isShowing());

        // confirmed with no spec chosen: a tip, and nothing goes into the cart
        Screens.tap(root(specs), Screens.text(R.string.base_sure));
        // The tip opens on top of the spec dialog, which stays open for the second try below.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(withText(root(tip), Screens.text(R.string.basetxt_please_cations3221)));
        tip.dismiss();
        // The backend's cart for Ann is still empty.
        assertTrue(backend.stock.cart(ann.uid).isEmpty());

        Screens.tap(root(specs), "Black");
        Screens.tap(root(specs), Screens.text(R.string.base_sure));
        until("the goods in the cart", () -> !backend.stock.cart(ann.uid).isEmpty());
        // The cart maps SKU id to quantity: exactly one entry, this goods's SKU with quantity 1.
        assertEquals(Collections.singletonMap(stool.skuId, 1), backend.stock.cart(ann.uid));
        TextView count = (TextView) Screens.field(detail, "cnbtvCart");
        // The badge on the detail updates asynchronously, so the test waits for it instead of
        // asserting it at once.
        until("the cart's count on the detail", () -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()));
    }

    @Test
    public void aGoodsCommentShowsOnItsDetailAndInItsCommentList() throws Exception {
        Screens.newProcess();
        stool = backend.stock.supply("Music stand", "Black", "Furniture", "Pearl", 99.0);
        // a buyer's comment, from the order list of the buyer's app
        Accounts.Archive bob = Chats.other(backend, "13800001462", "Bob");
        // Posted through the API as Bob, with 4 stars, before Ann opens the detail, so the
        // detail's first load already has it.
        Screens.call("/mall/v1/goodsComments/CommentsGoods", bob.user.accessToken, "GoodsId", stool.goodsId, "OrderId", "order-1",
                "SkuId", stool.skuId, "AttributeStr", "Black", "StarsNum", "4", "CommentsContent", "Sturdy and quiet");

        CommodityDetailActivity detail = openDetail("13800001461");
        Screens.shows(detail, "Sturdy and quiet");
        Screens.tapAfterPause(Screens.field(detail, "tvMoreComment"));
        CommentListActivity comments = Screens.next(CommentListActivity.class);
        Screens.shows(comments, "Sturdy and quiet");
        // The comment list also shows the commenter's name.
        assertNotNull(withText(root(comments), "Bob"));
    }
}
