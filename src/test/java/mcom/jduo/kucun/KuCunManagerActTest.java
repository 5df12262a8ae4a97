package mcom.jduo.kucun;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valtarex.map.AddressAMapActivity;
import com.valtarex.UserSession;
import com.zalrabex.bl.view.custom_view.ClearEditText;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import mcom.jduo.R;
import mcom.jduo.kucun.act.FenRunCompleteAct;
import mcom.jduo.kucun.act.FenRunSchoolInfoAct;
import mcom.jduo.kucun.act.FenRunWebAct;
import mcom.jduo.kucun.act.GoodsManagerActivity;
import mcom.jduo.kucun.act.OrderChuKuActivity;
import mcom.jduo.kucun.act.RuKuSchoolOrderAct;
import mcom.jduo.kucun.act.SearchGoodsActivity;
import mcom.jduo.kucun.act.ShopAtLocationActivity;
import mcom.jduo.kucun.act.ShopRecordActivity;
import mcom.jduo.order.act.CampusOrderAct;
import mcom.jduo.kucun.act.ShopScanActivity;
import mcom.jduo.kucun.act.ShowGoodsBarcodeAct;
import mcom.jduo.kucun.frag.FragKuCunGoods;
import standin.Accounts;
import standin.Backend;
import standin.Stock;

/** The campus stock manager (teach tab, route /jduo/KuCunManagerAct): its goods and its records, goods taken in and out by scanning their codes, and a campus joining the distribution system. */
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

        // the records of the dates picked on the filter, which opens on the last 30 days: an end before the start is
        // refused; then both moved to the wheel's first year, 2020, where the campus made no move
        Object records = Screens.value(screen, "mRecordFrag");
        Screens.tap(Screens.field(records, "filtrateButton"));
        View range = ((android.view.ViewGroup) root).getChildAt(((android.view.ViewGroup) root).getChildCount() - 1);
        Screens.pickYear(Screens.withHints(range, "请选择").get(1), 100, "完成");
        Screens.tap(withText(range, "确定"));
        assertEquals("请选择正确的时间范围", ShadowToast.getTextOfLatestToast());
        Screens.pickYear(Screens.withHints(range, "请选择").get(0), 100, "完成");
        Screens.tap(withText(range, "确定"));
        TextView dates = (TextView) Screens.field(records, "timeZoneText");
        until("no moves in 2020", () -> dates.getText().toString().startsWith("2020年") && shows(root, "出库0次，入库0次"));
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
        // typed on while the names of the first text are asked for: the last text is asked for after them
        Screens.views(laidOut(page), ClearEditText.class).get(0).setText("Chromatic");
        Screens.views(page, ClearEditText.class).get(0).setText("pedal");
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

    /** Scans the code in the scan screen the app opened: a picture of it, chosen in the album, stands in for the camera. */
    private static GoodsManagerActivity scan(String code) throws Exception {
        scanPicture(code);
        return Screens.next(GoodsManagerActivity.class);
    }

    private static ShopScanActivity scanPicture(String code) throws Exception {
        ShopScanActivity scanner = Screens.next(ShopScanActivity.class);
        File picture = new File(scanner.getCacheDir(), "code.png");
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
        }
        ImageIO.write(image, "png", picture);
        Screens.tap(root(scanner), Screens.text(R.string.scan_album));
        ShadowActivity shadow = shadowOf(scanner);
        Intent album = shadow.getNextStartedActivity();
        assertNotNull(album);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scanner;
    }

    /** The order screen's scan: the scan screen it started hands the code back to it. */
    private static void scanFor(OrderChuKuActivity screen, String code) throws Exception {
        ShopScanActivity scanner = scanPicture(code);
        assertEquals(true, scanner.isFinishing());
        shadowOf(screen).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    /** A student's paid order with the campus, shipped from the campus orders' "orders to the campus" tab. */
    private OrderChuKuActivity shipFromCampusOrders(Stock.RetailOrder order) throws Exception {
        ARouter.getInstance().build("/jduo/CampusOrderAct").navigation();
        CampusOrderAct orders = Screens.next(CampusOrderAct.class);
        View root = root(orders);
        laidOut(root);
        Screens.tapRow(root, "校区接单");
        until("the student's order", () -> shows(root, "订单编号：" + order.id));
        Screens.tapAfterPause(last(root, "商品出库"));
        return Screens.next(OrderChuKuActivity.class);
    }

    @Test
    public void aStudentsOrderLeavesTheStockWithItsScannedCodeAndItsDelivery() throws Exception {
        signedIn("13800001407");
        Stock.Goods metronome = backend.stock.supply("Metronome", "Wood", "Parts", "Wittner", 45.0);
        Stock.Goods strap = backend.stock.supply("Guitar strap", "Leather", "Parts", "Levy", 15.0);
        String code = codes(metronome, 2).get(0);
        String otherGoods = codes(strap, 1).get(0);
        stockIn(code);
        stockIn(otherGoods);
        Stock.RetailOrder order = backend.stock.retailOrder(campus, "student7", "Stu", metronome, 1);

        OrderChuKuActivity screen = shipFromCampusOrders(order);
        View page = root(screen);
        until("the unit waiting", () -> shows(page, "订单待出库商品(0/1)") && shows(page, "Metronome"));
        TextView confirm = (TextView) Screens.field(screen, "btnLogisticsInfo");
        assertEquals(false, confirm.isEnabled());

        // a code of other goods is refused
        Screens.tapLater(withText(laidOut(page), "扫码出库"));
        scanFor(screen, otherGoods);
        until("refused", () -> "the code is of other goods".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, confirm.isEnabled());

        Screens.tapLater(withText(laidOut(page), "扫码出库"));
        scanFor(screen, code);
        until("the code taken and counted", () -> shows(page, "唯一码：" + code) && shows(page, "订单待出库商品(1/1)"));
        Screens.tapLater(confirm);
        until("the delivery form", () -> shows(page, "配送方式:"));
        assertEquals(2, intoStatus(token, campus, code));

        Thread.sleep(600);
        Screens.tapRow(page, "自行联系配送");
        Screens.withHint(laidOut(page), "请填写配送人姓名").setText("Ann Lee");
        Screens.tapLater(withText(page, "确定"));
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        Screens.withHint(laidOut(page), "请填写联系电话").setText("13800001407");
        Screens.tapLater(withText(page, "确定"));
        until("sent", screen::isFinishing);
        assertEquals("物流信息填写成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.courier.get("CourierType"));
        assertEquals("13800001407", order.courier.get("CourierNumber"));
        assertEquals(1, order.out.size());

        // the campus's records count the move out with the order
        View records = root(open());
        until("the goods with one left", () -> shows(records, "库存0  待出0"));
        Screens.views(records, ViewPager.class).get(0).setCurrentItem(1);
        until("the records' counts", () -> shows(records, "出库1次，入库2次"));
        until("the order's move", () -> shows(records, "订单出库"));
    }

    @Test
    public void theGoodsCodesInStockShowTheirShelvesAndRemarksAndTheGoodsRecords() throws Exception {
        signedIn("13800001408");
        Stock.Goods bow = backend.stock.supply("Cello bow", "Carbon", "Parts", "Arcus", 120.0);
        List<String> made = codes(bow, 3);
        stockIn(made.get(0));
        stockIn(made.get(1));
        // another goods' move is not the bow's
        stockIn(codes(backend.stock.supply("Rosin", "Light", "Parts", "Pirastro", 8.0), 1).get(0));
        Stock.RetailOrder order = backend.stock.retailOrder(campus, "student8", "Stu", bow, 1);

        OrderChuKuActivity ship = shipFromCampusOrders(order);
        View shipPage = root(ship);
        until("the unit waiting", () -> shows(shipPage, "查看货架货位"));
        Thread.sleep(600);
        Screens.tapRow(shipPage, "查看货架货位");
        ShopAtLocationActivity detail = Screens.next(ShopAtLocationActivity.class);
        View page = root(detail);
        until("both codes in stock", () -> shows(page, made.get(0)) && shows(page, made.get(1)));
        assertEquals(null, withText(page, made.get(2)));
        until("their shelf and place", () -> shows(page, "A - 1"));
        assertEquals(true, shows(page, "零售价：￥120.00"));

        RecyclerView list = Screens.views(laidOut(page), RecyclerView.class).get(0);
        Screens.tapLater(Screens.field(list.findViewHolderForAdapterPosition(0), "icon"));
        Screens.withHint(laidOut(page), "可填写备注信息").setText("dented");
        Screens.withHint(page, "填写货架").setText("C");
        Screens.withHint(page, "填写货位").setText("9");
        Screens.tapLater(withText(page, "确定入库"));
        until("the remark kept", () -> shows(page, "备注：dented") && shows(page, "C - 9"));

        Screens.tapLater(Screens.field(detail, "llShopRecord"));
        ShopRecordActivity records = Screens.next(ShopRecordActivity.class);
        until("the goods' own moves", () -> shows(root(records), "出库0次，入库2次"));
    }

    private static int intoStatus(String token, String campus, String code) throws Exception {
        return call("/mall/v1/wholesale/GetGoodsDetailWithBarcode", token, "Barcode", code, "SchoolId", campus)
                .getAsJsonObject("data").get("IntoStatus").getAsInt();
    }

    @Test
    public void aCodeScannedFromTheEmptyStockIsTakenInAndCountedByTheRecordsTabShownAgain() throws Exception {
        signedIn("13800001404");
        Stock.Goods stand = backend.stock.supply("Music stand", "Folding", "Furniture", "Hercules", 25.0);
        String code = codes(stand, 1).get(0);

        KuCunManagerAct screen = open();
        View root = root(screen);
        until("the empty stock's steps", () -> shows(root, "现在库中还没有录入货品"));
        ViewPager pager = Screens.views(root, ViewPager.class).get(0);
        pager.setCurrentItem(1);
        until("no moves yet", () -> shows(root, "出库0次，入库0次"));
        pager.setCurrentItem(0);
        FragKuCunGoods goods = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragKuCunGoods) goods = (FragKuCunGoods) f;
        }
        Screens.tap(Screens.field(goods, "ivStep2"));
        GoodsManagerActivity item = scan(code);
        View page = root(item);
        until("the goods, not in stock yet", () -> shows(page, "本件商品还未入库") && shows(page, "Music stand"));
        Screens.tap(page, "入库");
        Screens.withHint(laidOut(page), "填写货架").setText("B");
        Screens.withHint(page, "填写货位").setText("7");
        Screens.tap(page, "确定入库");
        until("taken in", item::isFinishing);
        assertEquals(1, intoStatus(token, campus, code));
        pager.setCurrentItem(1);
        until("the records tab shown again counts it", () -> shows(root, "出库0次，入库1次"));

        View list = root(open());
        until("its stock", () -> shows(list, "库存1  待出0"));
    }

    @Test
    public void aScannedCodeInStockGoesOutOnlyWithAReason() throws Exception {
        signedIn("13800001405");
        Stock.Goods amp = backend.stock.supply("Practice amp", "10W", "Parts", "Fender", 70.0);
        String code = codes(amp, 1).get(0);
        stockIn(code);

        // the scan screen as the stock screens open it
        ARouter.getInstance().build("/jduo/ShopScanAct").withString("ScanType", "GoodsManager").navigation();
        GoodsManagerActivity item = scan(code);
        View page = root(item);
        until("the goods in stock", () -> shows(page, "本件商品已在库中"));
        Screens.tap(page, "非线上订单出库");
        Screens.tap(laidOut(page), "确定出库");
        assertEquals("出库原因不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, intoStatus(token, campus, code));

        View reason = Screens.withHint(page, "选择出库原因");
        while (!reason.hasOnClickListeners()) reason = (View) reason.getParent();
        Screens.tap(reason);
        Screens.tapInWindow(Screens.text(R.string.base_complete));
        until("the first reason chosen", () -> shows(page, "销售"));
        Screens.tap(page, "确定出库");
        until("taken out", item::isFinishing);
        assertEquals(2, intoStatus(token, campus, code));
    }

    @Test
    public void aCampusJoinsTheDistributionSystemWithItsContactAndAddressThenItsStockItemOpensTheStock() throws Exception {
        Screens.newProcess();
        campus = Screens.campusCreator(backend, "13800001406");
        // the map picker opens once the camera and microphone may be used and a location provider is on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the teach tab's stock item for a campus outside the system
        String stock = Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_kcgl_name);
        Screens.teachGridItem(stock);
        FenRunWebAct intro = Screens.next(FenRunWebAct.class);
        Screens.tap(root(intro), "确认校区信息");
        FenRunSchoolInfoAct form = Screens.next(FenRunSchoolInfoAct.class);
        View page = root(form);
        until("the form", () -> shows(page, "校区加入分润系统"));
        Screens.tap(page, "校区加入分润系统");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        Screens.tapLater(Screens.field(form, "tvZone"));
        AddressAMapActivity map = Screens.next(AddressAMapActivity.class);
        Screens.views(root(map), android.widget.EditText.class).get(0).setText("8 Harbour Street");
        Screens.tap(root(map), "确定");
        shadowOf(form).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        TextView address = (TextView) Screens.field(form, "etAddress");
        until("the address picked", () -> "8 Harbour Street".equals(address.getText().toString()));
        ((TextView) Screens.field(form, "etSendPerson")).setText("Ann Lee");
        ((TextView) Screens.field(form, "etPhone")).setText("13800001406");
        Screens.tapLater(Screens.field(form, "btnJoin"));

        Screens.next(FenRunCompleteAct.class);
        assertEquals("Ann Lee", backend.stock.distribution(campus).get("DistributionLeader"));
        assertEquals("8 Harbour Street", backend.stock.distribution(campus).get("address"));
        assertEquals("中国", backend.stock.distribution(campus).get("country"));

        // the campus is in the system now: the same item opens the campus's stock
        Screens.teachGridItem(stock);
        Screens.next(KuCunManagerAct.class);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the order rows size their text from the screen
    public void aWholesaleOrdersCodesAreScannedIntoStockAndTheLastOneInReceivesTheOrder() throws Exception {
        signedIn("13800001409");
        Stock.Goods fork = backend.stock.supply("Tuning fork", "A440", "Parts", "Wittner", 10.0);
        Stock.WholesaleOrder order = backend.stock.wholesaleOrder(campus, UserSession.getInstance().getUserId(), "Ann", fork, 1);
        String code = order.codes.get(0);

        View root = root(open());
        until("the stock's buttons", () -> shows(root, "批发订单验收入库"));
        Screens.tapLater(withText(root, "批发订单验收入库"));
        RuKuSchoolOrderAct orders = Screens.next(RuKuSchoolOrderAct.class);
        View page = root(orders);
        until("the order's code, not in yet", () -> shows(page, order.id) && shows(page, code) && shows(page, "未入库"));

        // the order's take-in button scans a code for the order
        RecyclerView list = Screens.views(laidOut(page), RecyclerView.class).get(0);
        // the order's time and its shipment's, today
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (String time : new String[] {"createTimeView", "pickTimeView"}) {
            assertTrue(((TextView) Screens.field(list.findViewHolderForAdapterPosition(0), time)).getText().toString().startsWith(today));
        }
        Screens.tapLater(Screens.field(list.findViewHolderForAdapterPosition(0), "actionButton"));
        GoodsManagerActivity item = scan(code);
        View itemPage = root(item);
        until("the goods, not in stock yet", () -> shows(itemPage, "本件商品还未入库"));
        Screens.tap(itemPage, "入库");
        Screens.withHint(laidOut(itemPage), "填写货架").setText("D");
        Screens.withHint(itemPage, "填写货位").setText("4");
        Screens.tap(itemPage, "确定入库");
        until("taken in", item::isFinishing);
        assertEquals(1, intoStatus(token, campus, code));
        // all its codes in, the order is received and no longer waits
        assertEquals(0, call("/mall/v1/WholeOrder/AcceptanceWholesaleOrders", token, "SchoolId", campus).getAsJsonArray("data").size());

        View records = root(open());
        Screens.views(laidOut(records), ViewPager.class).get(0).setCurrentItem(1);
        until("the order's move in", () -> shows(records, "订单入库") && shows(records, "出库0次，入库1次"));
    }

    @Test
    public void aRotatedScreenTakesBackItsRestoredPages() throws Exception {
        signedIn("13800001410");
        stockIn(codes(backend.stock.supply("Metronome", "Wood", "Parts", "Wittner", 45.0), 1).get(0));
        ActivityController<KuCunManagerAct> screen = Robolectric.buildActivity(KuCunManagerAct.class).setup();
        // a rotation: the system gives the rebuilt pager back the fragments of its pages
        screen.recreate();
        until("the goods", () -> shows(root(screen.get()), "Metronome"));
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragKuCunGoods).count());
    }
}
