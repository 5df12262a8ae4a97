package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.JDMainActivity;
import mcom.jduo.fragments.JDMainFragmentFind;
import standin.Backend;

/** A TV's live kit code scanned from the find tab: with no suite applied for the TV, the suite form (/jduo/BuyLiveSuiteAct). */
@RunWith(RobolectricTestRunner.class)
public class BuyLiveSuiteActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void aTvKitWithNoSuiteOpensTheSuiteFormWhichNeedsAContact() throws Exception {
        Screens.newProcess();
        String token = Screens.signIn(backend, "13800001470", "Ann").user.accessToken;
        String campus = backend.organisations.found(token, "Org1470", "Nick1470", "Campus1470");
        UserSession.getInstance().setSchoolId(campus);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        Fragment[] find = new Fragment[1];
        Screens.until("the find tab", () -> (find[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JDMainFragmentFind && f.isVisible()).findFirst().orElse(null)) != null);
        Screens.tapAfterPause(Screens.field(find[0], "btnScan"));

        // the camera is a device: the scanner's result is the code the TV shows
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(61680, scanner.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the scanner, also in the app's list of started screens
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "{\"codeType\":\"tvLiveKit\",\"MacId\":\"MC-1470\",\"AuthCode\":\"A1470\",\"SchoolId\":\"" + campus + "\"}"));
        BuyLiveSuiteActivity form = Screens.next(BuyLiveSuiteActivity.class);
        assertEquals("MC-1470", form.getIntent().getStringExtra("MacId"));

        Screens.tapAfterPause(Screens.field(form, "commitButton"));
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
    }
}
