/*
 * Each test creates a TV order for the signed-in Ann, optionally with part of it owed, and taps
 * the head office's "BackStagePlaceOrder" chat message. It then catches the intent that tap
 * starts, builds TvBuyConfirmAct from it, and waits until the address is laid out. Next it drives
 * one way of paying and checks PayType, PayStatus, Address or PayImage on the backend's order
 * record. The order id is held in a static field that opened sets and the tests read, so opened
 * must run first in every test.
 */
package mcom.jduo.tv.act;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valtarex.views.sign.SignatureView;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.R;
import standin.Accounts;
import standin.Backend;

/** A TV order the head office placed, opened from its chat message (/jduo/TvBuyConfirmAct, "BackStagePlaceOrder"): paid by WeChat it stays unpaid; by bank transfer with its receipt; partly owed once its debt agreement is signed. */
@RunWith(RobolectricTestRunner.class)
public class TvBuyConfirmActTest {

    /**
     * Started once and shared; each test's distinct phone numbers keep its accounts and orders
     * separate.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** A TV order the head office placed for Ann (signed in here), this much of it (in cents) let owed, opened from the office's chat message. */
    private static ActivityController<TvBuyConfirmAct> opened(String phone, String officePhone, long owed) throws Exception {
        // This class has no @Before, so opened itself starts the new process before signing Ann
        // in.
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, phone, "Ann");
        Accounts.Archive office = Chats.other(backend, officePhone, "Head office");
        // Total 660000 cents, shown as "6600.00元"; the unit price of 300000 cents shows as
        // "3000.00元/台".
        order = backend.stock.tvOrder(ann.uid, new String[] {"Guangdong", "Shenzhen", "Nanshan"}, "Ann Lee", phone,
                "Keyuan Road 1", 2, 12, 300000, 5000, 660000);
        // Only a positive amount puts part of the order on credit; 0 leaves it all to be paid now.
        if (owed > 0) backend.stock.tvOrderOnCredit(order, owed);

        Chats.signedInMain(ann);
        Chats.tapJumpMessage(office, ann, "Your TVs are ordered", "BackStagePlaceOrder", String.valueOf(order));

        // A one-element array lets the polling lambda keep the intent. getNextStartedActivity
        // removes each intent it returns, so the first non-null one is kept.
        Intent[] started = new Intent[1];
        until("the order screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TvBuyConfirmAct.class.getName(), started[0].getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent the chat tap
        // produced.
        ActivityController<TvBuyConfirmAct> screen = Robolectric.buildActivity(TvBuyConfirmAct.class, started[0]).setup();
        // Here the address parts are joined by spaces, and the screen counts as loaded once that
        // text is laid out.
        until("the order", () -> withText(laidOut(root(screen.get())), "Guangdong Shenzhen Nanshan") != null);
        return screen;
    }

    /**
     * Set by opened and read by the tests' backend lookups.
     */
    private static String order;

    @Test
    public void anOrderFromTheChatIsSubmittedForWeChatPayAndStaysUnpaid() throws Exception {
        ActivityController<TvBuyConfirmAct> screen = opened("13800001420", "13800001421", 0);
        View page = root(screen.get());
        assertEquals(View.VISIBLE, withText(page, "Ann Lee").getVisibility());
        assertEquals(View.VISIBLE, withText(page, "3000.00元/台").getVisibility());
        assertEquals(View.VISIBLE, withText(page, "6600.00元").getVisibility());

        // no way of paying chosen
        Screens.tapLater(withText(page, "确定提交"));
        // With no way of paying picked, the toast is please_select_str followed by
        // contract_pay_tab, and PayType stays "" because nothing was submitted.
        assertEquals(Screens.text(R.string.please_select_str) + Screens.text(R.string.contract_pay_tab), ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.stock.tvOrder(order).get("PayType"));

        Screens.tapLater(Screens.field(screen.get(), "llPayWeChat"));
        Screens.tapLater(withText(page, "确定提交"));
        until("submitted", () -> "wechat".equals(backend.stock.tvOrder(order).get("PayType")));
        // With WeChat absent, the no_install_wx toast comes after the order is already submitted
        // as "wechat".
        until("WeChat missing", () -> Screens.text(com.valtarex.R.string.no_install_wx).equals(ShadowToast.getTextOfLatestToast()));
        // back from the payment: nothing paid the order
        screen.pause().resume();
        until("the order still unpaid", () -> "支付状态未知".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.stock.tvOrder(order).get("PayStatus"));
        assertEquals("Keyuan Road 1", backend.stock.tvOrder(order).get("Address"));
    }

    @Test
    public void aBankTransferIsSubmittedWithItsReceiptUploadedAndTheReceiptPageOpens() throws Exception {
        // The account is registered before the screen opens, so the transfer dialog can show its
        // number.
        backend.sales.bankAccount("Head Office Ltd", "Bank of Music", "6222000011112222", "Transfer within 3 days");
        ActivityController<TvBuyConfirmAct> screen = opened("13911400001", "13911400002", 0);
        View page = root(screen.get());
        Screens.tapLater(Screens.field(screen.get(), "llPayBank"));
        Screens.tapLater(withText(page, "确定提交"));
        until("the head office's account", () -> withText(laidOut(page), "6222000011112222") != null);
        // no receipt picked: the dialog asks for one
        Screens.tapLater(withText(page, Screens.text(R.string.base_sure)));
        assertEquals(Screens.text(R.string.contract_bank4), ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.stock.tvOrder(order).get("PayType"));

        // the receipt picked in the album goes to the cloud storage, then the order with its address
        Screens.tapLater(Screens.withHint(page, Screens.text(R.string.contract_bank4)));
        // The bytes served back from the order's PayImage must equal these, which proves the
        // uploaded file is the one the order references.
        byte[] receipt = {9, 1, 4, 2};
        Pictures.pickedInAlbum(Pictures.file("receipt", receipt));
        // The contract_bank5 text appears only once the upload has finished.
        until("the receipt uploaded", () -> withText(laidOut(page), Screens.text(R.string.contract_bank5)) != null);
        Screens.tapLater(withText(page, Screens.text(R.string.base_sure)));
        // A successful bank submission opens TvBuyCompleteAct.
        Screens.next(TvBuyCompleteAct.class);
        assertEquals("bank", backend.stock.tvOrder(order).get("PayType"));
        assertArrayEquals(receipt, Pictures.served((String) backend.stock.tvOrder(order).get("PayImage")));
    }

    @Test
    public void anOrderPartlyOwedIsSubmittedOnlyOnceItsDebtAgreementIsSignedWithTheSignatureUploaded() throws Exception {
        // With 200000 cents owed, the screen shows "2000.00元" owed and 660000 − 200000 = 460000
        // cents, "4600.00元", to pay now.
        ActivityController<TvBuyConfirmAct> screen = opened("13911400003", "13911400004", 200000);
        TvBuyConfirmAct buy = screen.get();
        View page = root(buy);
        Screens.shows(buy, "2000.00元"); // owed
        Screens.shows(buy, "4600.00元"); // paid now
        Screens.tapLater(Screens.field(buy, "llPayWeChat"));
        Screens.tapLater(withText(page, "确定提交"));
        // While part of the order is owed, submitting is refused until the agreement is accepted.
        assertEquals("请先阅读并同意 《欠款协议》", ShadowToast.getTextOfLatestToast());

        // the agreement's box: signed on the pad, the signature uploaded under the order's number, then ticked
        View agree = Screens.field(buy, "ivAgree");
        // Tapping the box opens the signature pad rather than ticking it.
        Screens.tapLater(agree);
        View pad = Screens.views(laidOut(page), SignatureView.class).get(0);
        // One stroke: down at (20,20) at time 0, up at (80,60) 40 ms later, so the pad holds a
        // signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 80, 60, 0));
        Screens.tapLater(withText(page, Screens.text(R.string.base_sure)));
        // The box turns selected only after the signature upload.
        until("the signature uploaded", agree::isSelected);
        // Bytes 1 to 3 of a PNG file spell "PNG", and the path ends with the order's number.
        assertEquals("PNG", new String(Pictures.served("https://cos.example/files/qiankuan/qianming/" + order + ".png"), 1, 3)); // a picture

        Screens.tapLater(withText(page, "确定提交"));
        // With the agreement ticked, the same WeChat submission now goes through.
        until("submitted", () -> "wechat".equals(backend.stock.tvOrder(order).get("PayType")));
    }
}
