/*
 * Robolectric test of the find tab's "my app" screen. It signs in, sets VIP days and coins in the
 * session and opens the screen through its router path. It checks that the name, days and coins
 * appear, then taps the VIP row and expects the VIP zone to open.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.vip.VipZoneActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.R;
import standin.Backend;

/** The find tab's "my app" item (/jduo/MineStudyFromClientActivity): the user's VIP days and coins, and the VIP zone it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineStudyFromClientActivityTest {

    /**
     * Started once for the class in startBackend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    private static MineStudyFromClientActivity open() throws Exception {
        ARouter.getInstance().build("/jduo/MineStudyFromClientActivity").navigation();
        return Screens.next(MineStudyFromClientActivity.class);
    }

    @Test
    public void showsTheVipDaysAndCoinsOfTheSessionAndOpensTheVipZone() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13800001601", "Ann");
        // The screen reads these values from the session, set here after sign-in, and shows them
        // unchanged.
        UserSession.getInstance().setVipSurplus(30);
        UserSession.getInstance().setCoin(12);
        View root = laidOut(root(open()));
        // The name follows the find_mine string with no space between them.
        assertNotNull(withText(root, text(R.string.find_mine) + "Ann"));
        assertNotNull(withText(root, "30"));
        assertNotNull(withText(root, "12"));

        View row = withText(root, text(com.melnodex.model_main.R.string.mmine_vip));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        Screens.tap(row);
        // next waits for the VIP zone, failing if it never opens.
        Screens.next(VipZoneActivity.class);
    }
}
