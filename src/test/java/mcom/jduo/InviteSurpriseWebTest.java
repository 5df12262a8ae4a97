package mcom.jduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivotra.activity.MineInviteCodeActivity;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.valtarex.UserSession;
import com.valtarex.managers.WebJsManager;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accounts;
import standin.Backend;

/**
 * The main screen's web overlay: the invite reward page the platform offers the user, handed the sign-in when it
 * has loaded, and the page's calls through the JS bridge (open my invitation code, close the overlay).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSurpriseWebTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void theOfferedPageOpensOverTheTabsAndItsCallsOpenTheInvitationCodeAndCloseIt() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810006101", "Ann");
        String url = "https://api-intl.example/invite/surprise.html";
        backend.mainTabs.inviteSurprise(ann.uid, url);
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        WebView page = (WebView) main.transWb.getChildAt(0);

        Screens.tap(Screens.views(Screens.root(main), MainBottomTabLayout.class).get(0));
        Screens.until("the offered page", () -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // no page runs here: the web view's client hears that it has loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, main.transWb.getVisibility());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith(
                "javascript:wdmhtml_loginFinish('" + UserSession.getInstance().getToken() + "','" + ann.uid + "','"));

        WebJsManager bridge = (WebJsManager) shadowOf(page).getJavascriptInterface("WeTalvaLio");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Thread.sleep(600); // the overlay drops calls within 300 ms of the last
        bridge.postMessage("{\"method\":\"pushInviteCode\",\"params\":{}}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineInviteCodeActivity.class.getName(), opened.getComponent().getClassName());

        bridge.postMessage("{\"method\":\"closeWebView\",\"params\":{}}");
        Screens.until("the overlay closed", () -> main.transWb.getVisibility() == View.GONE);
    }
}
