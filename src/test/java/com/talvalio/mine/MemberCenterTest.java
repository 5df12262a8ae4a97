/*
 * Drives the member center through the payment bridge's openMember with a signed-in account. It
 * waits for the packages to load, taps the buy button of the package that shows "90", picks a
 * payment option and checks the order the Backend records. The Backend is started once for the
 * class, and each test begins with Screens.newProcess, so signing in has to come after that call.
 */
package com.talvalio.mine;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.live.sdk.bridge.PaymentNavigator;
import com.talvalio.R;
import com.talvalio.mine.activity.MemberCenterActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** The member center, as the live screens' "open a membership" opens it: a package bought stops unpaid at the payment. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, and it holds the accounts and orders the test reads
        // directly when checking the order.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void aMembershipBoughtStopsUnpaidAtThePayment() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13700000901", "Ann");
        PaymentNavigator.openMember(RuntimeEnvironment.getApplication());
        MemberCenterActivity center = next(MemberCenterActivity.class);
        // The packages arrive asynchronously, so until polls the laid-out tree for a view showing
        // "90", and the later lookup of that view depends on it being there.
        until("the packages", () -> withText(laidOut(root(center)), "90") != null);
        // no days left: the member's days are hidden
        assertEquals(View.GONE, center.findViewById(R.id.ll_member_info).getVisibility());

        // the buy taps are throttled on the wall clock (ClickUtil)
        Thread.sleep(600);
        // The "90" text sits inside one package's item, and its parent holds that package's own
        // tv_buy_member, so the tap lands on that package and not on another one.
        View ninetyDays = (View) withText(root(center), "90").getParent();
        tap(ninetyDays.findViewById(R.id.tv_buy_member));
        Screens.tapInWindow(text(com.dorlelor.R.string.base_pay_ali));
        until("the order", () -> backend.mine.vipOrders(me.uid).size() == 1);
        // The package showing "90" is recorded with goods id 2.
        assertEquals(2, backend.mine.vipOrders(me.uid).get(0).goodsId);
        until("the payment's failure", () -> text(R.string.basetxt_failure_to_pay1412).equals(ShadowToast.getTextOfLatestToast()));
        // The order exists but stays unpaid after the failure toast, and the member info stays
        // hidden because no days were added.
        assertFalse(backend.mine.vipOrders(me.uid).get(0).paid);
        assertEquals(View.GONE, center.findViewById(R.id.ll_member_info).getVisibility());
    }
}
