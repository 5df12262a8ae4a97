/*
 * Follows a user with no campus who asks to teach live lessons, from the empty lessons tab of my
 * live lessons to the application screen and back. goLiveButton routes to the live screen again on
 * each call and returns the empty tab's button. That lets the test ask twice: once to apply, and
 * once to see the under-review reply. The result is checked on the screen and also by calling
 * /get_live_is_anchor with the user's token.
 */
package com.talvalio.live.activity;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapLater;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.R;
import com.talvalio.mine.activity.MineLiveActivity;
import com.talvalio.mine.fragment.LiveProductionFragment;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** A user of no campus applies to teach live lessons: my live lessons' "I want to go live", then the application. */
@RunWith(RobolectricTestRunner.class)
public class AnchorAuthActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** My live lessons (the route the mine tab's live row opens), its lessons tab's button once it shows none. */
    private static View goLiveButton() throws Exception {
        // Each call routes anew, so the second call gets a fresh screen that loads the user's
        // state again.
        ARouter.getInstance().build("/app/mine/MineLive").navigation();
        MineLiveActivity live = next(MineLiveActivity.class);
        View[] tab = new View[1];
        // The lessons tab's fragment view may not exist yet. Each check lays out the screen, looks
        // for the LiveProductionFragment's view, and passes only once that view's no-data panel is
        // visible.
        until("no lessons yet", () -> {
            laidOut(root(live));
            tab[0] = live.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveProductionFragment)
                    .map(f -> f.getView()).filter(view -> view != null).findFirst().orElse(null);
            return tab[0] != null && tab[0].findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE;
        });
        // The button inside the no-data panel is what starts the application.
        return tab[0].findViewById(R.id.tv_no_data_btn);
    }

    @Test
    public void theApplicationIsSentOnceAgreedAndThenUnderReview() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13666000501", "Yan");
        tapLater(goLiveButton());
        AnchorAuthActivity apply = next(AnchorAuthActivity.class);

        View send = apply.findViewById(R.id.btn_become_to_anchor);
        // Sending stays disabled until the agreement mark is tapped.
        assertFalse(send.isEnabled());
        tapLater(apply.findViewById(R.id.iv_anchor_agreement));
        assertTrue(send.isEnabled());
        tapLater(send);
        // Once sent, the completion panel shows, the title becomes basetxt_submisuccess2112 and
        // the form is hidden.
        until("sent", () -> apply.findViewById(R.id.ll_commit_complete).getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.basetxt_submisuccess2112), ((TextView) apply.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, apply.findViewById(R.id.rl_auth_view).getVisibility());
        // Checked on the server through the user's own token, so the outcome does not rest on the
        // screen alone.
        assertEquals(0, Screens.call("/get_live_is_anchor", me.user.accessToken).getAsJsonObject("data").get("live_audit_status").getAsInt());

        // asked again, the user is told that the application is under review
        tapLater(apply.findViewById(R.id.btn_back));
        // Back finishes the application screen, so the next request comes from a fresh live
        // screen.
        assertTrue(apply.isFinishing());
        tapLater(goLiveButton());
        // This time the same button answers with the under-review toast.
        until("under review", () -> "your application is under review".equals(ShadowToast.getTextOfLatestToast()));
    }
}
