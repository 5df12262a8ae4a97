/*
 * Tests a campus's coupons: the list of coupons sent out, and a coupon scanned and redeemed. Each
 * test starts a new process and makes a campus whose creator is signed in. backend.sales.coupon
 * records a coupon for a buyer's phone with two amounts and returns its id. The Update endpoint
 * marks a coupon used: it answers code 0 the first time and code 1 once the coupon is already
 * used. The first test filters and searches the list, and the second scans voucherCard codes
 * through the teach tab.
 */
package mcom.jduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.zalrabex.duoteach.host.Screens.shows;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** Coupons students bought of a campus: the sent coupons from the teach tab's grid, and one scanned and marked used. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Started once for the class and shared by both tests.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test, so each test creates its own campus and signs in its own creator.
        Screens.newProcess();
    }

    @Test
    public void theSentCouponsAreListedByUseStatusAndBuyerPhone() throws Exception {
        String campus = Screens.campusCreator(backend, "13711300101");
        backend.sales.coupon(campus, "Campus13711300101", "13900000101", "Live", 10000, 8000);
        String used = backend.sales.coupon(campus, "Campus13711300101", "13900000102", "Live", 5000, 4500);
        // Marks the second coupon used through the API, so the list holds one used and one unused
        // coupon.
        assertEquals(0, Screens.call("/v1.0.0/organization/SchoolCoupons/Update", UserSession.getInstance().getToken(),
                "CouponsId", used).get("code").getAsInt());

        // Opens the sent coupons from the teach tab's grid item whose title is this string
        // resource.
        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_yfkq_name));
        SentCouponAct coupons = Screens.next(SentCouponAct.class);
        // The "all" tab counts both coupons.
        shows(coupons, "全部 (2)");
        shows(coupons, "13900000101");
        shows(coupons, "未使用");
        shows(coupons, "已使用");

        Screens.tapAfterPause(Screens.field(coupons, "btnFiltrate"));
        // The filter popup is found in its own window, and the test picks the used status.
        Screens.tapInWindow("已核销");
        shows(coupons, "已核销 (1)");
        // The unused coupon's buyer phone is no longer listed.
        assertNull(Screens.withText(Screens.root(coupons), "13900000101"));

        // the search keeps the status: the unused coupon's buyer finds none among the used
        TextView search = Screens.withHint(Screens.root(coupons), "搜索购买者手机号");
        search.setText("13900000101");
        // The search runs on the keyboard's search action, not on each change of text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The used filter stays selected, so the unused buyer's phone matches no coupon and the
        // count is 0.
        shows(coupons, "已核销 (0)");
    }

    /** Scans this code on the teach tab, the scanner reading it (the camera is a device). */
    private static JDMainActivity scan(String code) throws Exception {
        return Screens.teachTabScan(code);
    }

    @Test
    public void aScannedCouponOfTheCampusIsMarkedUsedOnceAndOneOfAnotherCampusIsRefused() throws Exception {
        String campus = Screens.campusCreator(backend, "13711300201");
        String id = backend.sales.coupon(campus, "Campus13711300201", "13900000201", "Live", 10000, 8000);
        JsonObject code = new JsonObject();
        code.addProperty("codeType", "voucherCard");
        code.addProperty("couponsId", id);
        // A code naming another campus is refused with a toast, and no screen opens.
        code.addProperty("schoolId", "another campus");
        scan(code.toString());
        assertEquals("非本校区抵用券", ShadowToast.getTextOfLatestToast());

        code.addProperty("schoolId", campus);
        scan(code.toString());
        CouponAppliedAct applied = Screens.next(CouponAppliedAct.class);
        shows(applied, "13900000201");
        // The saving shown is the difference of the two amounts, 10000 − 8000 = 2000 hundredths,
        // so 20.00.
        shows(applied, "抵用券 (优惠20.00元)");
        View achieve = Screens.field(applied, "btnAchieve");
        // The achieve button stays hidden while the coupon is unused.
        assertEquals(View.GONE, achieve.getVisibility());
        Screens.tapAfterPause(Screens.field(applied, "btnSure"));
        shows(applied, "请在该学生缴费时给他相应的优惠");
        // After the confirm, the backend holds UseStatus 1 for the coupon.
        assertEquals(1, Screens.call("/v1.0.0/organization/SchoolCoupons/GetInfo", UserSession.getInstance().getToken(),
                "CouponsId", id).getAsJsonObject("data").get("UseStatus").getAsInt());
        // the redeem dialog's confirm reloads the coupon, now used
        Screens.tapAfterPause(Screens.withText(Screens.root(applied), "确定"));
        // The button becomes visible only after the reload shows the coupon as used.
        Screens.until("the used state", () -> achieve.getVisibility() == View.VISIBLE);
        assertNotNull(Screens.withText(Screens.root(applied), "13900000201"));
        // A second Update is answered with code 1, so the coupon is marked used only once.
        assertEquals(1, Screens.call("/v1.0.0/organization/SchoolCoupons/Update", UserSession.getInstance().getToken(),
                "CouponsId", id).get("code").getAsInt());
    }
}
