package mcom.jduo.kucun;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.valtarex.UserSession;
import com.zalrabex.bl.view.custom_view.ClearEditText;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import mcom.jduo.kucun.act.SearchGoodsActivity;
import mcom.jduo.kucun.act.ShowGoodsBarcodeAct;
import standin.Accounts;
import standin.Backend;
import standin.Stock;

/** The campus stock manager (teach tab, route /jduo/KuCunManagerAct): its goods and its records. */
@RunWith(RobolectricTestRunner.class)
public class KuCunManagerActTest {

    private static Backend backend;
    private String campus;
    private String token;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** A campus founder signed in, with the campus chosen as the teach tab stores it. */
    private void signedIn(String phone) throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, phone, "Ann");
        token = me.user.accessToken;
        campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
    }

    /** Makes n unique codes of the goods for the campus, as the barcode screen asks the backend. */
    private List<String> codes(Stock.Goods goods, int n) throws Exception {
        JsonArray made = call("/mall/v1/goods/Barcode", token, "SkuId", goods.skuId, "SchoolId", campus, "BarcodeNum", "" + n)
                .getAsJsonArray("data");
        assertEquals(n, made.size());
        return backend.stock.codes(campus, goods.skuId);
    }

    private void stockIn(String code) throws Exception {
        assertEquals(0, call("/mall/v1/schoolRetail/SchoolSweepCode", token, "SchoolId", campus, "Barcode", code,
                "GoodsShelves", "A", "GoodsLocation", "1").get("code").getAsInt());
    }

    private static KuCunManagerAct open() throws Exception {
        ARouter.getInstance().build("/jduo/KuCunManagerAct").navigation();
        return Screens.next(KuCunManagerAct.class);
    }

    private static boolean shows(View root, String text) {
        return withText(laidOut(root), text) != null;
    }

    @Test
    public void theGoodsListShowsWhatWasTakenInWithItsStock() throws Exception {
        signedIn("13800001401");
        Stock.Goods stool = backend.stock.supply("Piano stool", "Black", "Furniture", "Pearl", 99.0);
        Stock.Goods strings = backend.stock.supply("Guitar strings", "Steel", "Parts", "Ernie", 12.5);
        List<String> stools = codes(stool, 3);
        codes(strings, 1);
        stockIn(stools.get(0));
        stockIn(stools.get(1));

        KuCunManagerAct screen = open();
        View root = root(screen);
        until("the goods taken in", () -> shows(root, "Piano stool"));
        assertEquals(null, withText(root, "Guitar strings"));
        until("its stock", () -> shows(root, "库存2  待出0"));
        until("its price", () -> shows(root, "零售价：￥99.00"));
        until("one goods, two in stock", () -> shows(root, "12"));
    }

    @Test
    public void theRecordsTabCountsTheMovesInAndOut() throws Exception {
        signedIn("13800001402");
        Stock.Goods stool = backend.stock.supply("Drum throne", "Red", "Furniture", "Pearl", 80.0);
        List<String> made = codes(stool, 2);
        stockIn(made.get(0));
        stockIn(made.get(1));
        assertEquals(0, call("/mall/v1/schoolRetail/SweepCodeOutbound", token, "SchoolId", campus, "Barcode", made.get(0),
                "OutType", "1", "Remark", "sold").get("code").getAsInt());
        // a code already out cannot go out again
        assertEquals(1, call("/mall/v1/schoolRetail/SweepCodeOutbound", token, "SchoolId", campus, "Barcode", made.get(0),
                "OutType", "1").get("code").getAsInt());

        KuCunManagerAct screen = open();
        View root = root(screen);
        until("the goods with one left", () -> shows(root, "库存1  待出0"));
        ViewPager pager = Screens.views(root, ViewPager.class).get(0);
        pager.setCurrentItem(1);
        until("the records' counts", () -> shows(root, "出库1次，入库2次"));
        until("the move out", () -> shows(root, "非订单出库"));
    }

    /** The last shown view with this text (a row's own button comes after the row's labels). */
    private static TextView last(View root, String text) {
        TextView found = null;
        for (TextView view : Screens.views(laidOut(root), TextView.class)) {
            if (text.contentEquals(view.getText())) found = view;
        }
        return found;
    }

    @Test
    public void uniqueCodesAreMadeForTheGoodsFoundByName() throws Exception {
        signedIn("13800001403");
        backend.stock.supply("Chromatic tuner", "Clip-on", "Parts", "Korg", 30.0);
        Stock.Goods pedal = backend.stock.supply("Piano pedal", "Triple", "Parts", "Roland", 60.0);

        View root = root(open());
        until("the empty stock's buttons", () -> shows(root, "非订单出入库"));
        Screens.tap(root, "非订单出入库");
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.tap(options, "生成商品唯一码");
        SearchGoodsActivity search = Screens.next(SearchGoodsActivity.class);
        View page = root(search);
        Screens.views(laidOut(page), ClearEditText.class).get(0).setText("pedal");
        until("the goods named so", () -> last(page, "Piano pedal") != null);
        assertEquals(null, last(page, "Chromatic tuner"));
        View row = last(page, "Piano pedal");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        Screens.tap(row);
        until("its SKU", () -> shows(page, "货品名：Triple"));
        Screens.tap(last(page, "生成商品唯一码"));
        until("the making panel", () -> last(page, "生成") != null);
        Screens.tap(last(page, "生成"));

        ShowGoodsBarcodeAct codes = Screens.next(ShowGoodsBarcodeAct.class);
        List<String> made = backend.stock.codes(campus, pedal.skuId);
        assertEquals(1, made.size());
        assertEquals(1, codes.getIntent().getStringArrayListExtra("BarcodeUrlList").size());
        assertEquals(true, codes.getIntent().getStringArrayListExtra("BarcodeUrlList").get(0).endsWith(made.get(0)));
    }
}
