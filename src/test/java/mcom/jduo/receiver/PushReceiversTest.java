/*
 * Checks the manifest's push receivers for the Xiaomi and vivo SDKs. registered() resolves the
 * single receiver for a vendor action in the app's package and creates it by reflection. Each test
 * calls its notification-tap callback directly, and started() reads the activity intent the
 * application then started. Both tests expect the splash screen, with the push's ext copied into
 * liveExt when present.
 */
package mcom.jduo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The vendors' push receivers: registered by the manifest, a tapped notification opens the start screen with its ext. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    private static Object registered(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package, and exactly one receiver must answer;
        // its class is then built through its no-argument constructor.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        return Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
    }

    private static Intent started() {
        // Reads the next activity start recorded on the application, the context passed to the
        // callbacks.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedXiaomiNotificationOpensTheSplashWithItsExt() throws Exception {
        XiaomiMsgReceiver receiver = (XiaomiMsgReceiver) registered("com.xiaomi.mipush.RECEIVE_MESSAGE");
        receiver.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage(Collections.singletonMap("ext", "live-7")));
        Intent splash = started();
        assertEquals("mcom.jduo.SplashActivity", splash.getComponent().getClassName());
        assertEquals("live-7", splash.getStringExtra("liveExt"));
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag must be set.
        assertFalse((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
    }

    @Test
    public void aTappedVivoNotificationWithoutExtOpensTheSplashPlain() throws Exception {
        VIVOPushMsgReceiver receiver = (VIVOPushMsgReceiver) registered("com.vivo.pushclient.action.RECEIVE");
        // Built with null, the message has nothing for ext, and the intent must carry no liveExt.
        receiver.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new UPSNotificationMessage(null));
        Intent splash = started();
        assertEquals("mcom.jduo.SplashActivity", splash.getComponent().getClassName());
        assertNull(splash.getStringExtra("liveExt"));
    }
}
