/*
 * Tests the launcher screen's first-run consent and guide, and where it sends the user next. Each
 * test runs in a fresh process through NewProcess.begin, so stored consent, guide state and
 * session do not carry over between tests. Consent is kept in PrefsHelper under "SP_UseAgree" and
 * the guide's completion in UserSession. pastFirstRun sets both, so that the routing tests skip
 * the dialog and the guide. Routing is observed through nextStarted, which pumps the main looper
 * until the app records a started activity, and target turns that intent into its class name.
 * Accounts created in the shared backend decide whether a stored token is accepted.
 */
package mcom.jduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavel.MGuideLayout;
import com.login.LoginActivity;
import com.valtarex.UserSession;
import com.valtarex.views.viewd.PrivacyDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.display.PrefsHelper;
import com.zalrabex.duoteach.host.NewProcess;
import com.zalrabex.duoteach.host.Screens;
import standin.Accounts;
import standin.Backend;

/** The launcher's jobs: consent, guide, and where it goes next against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Started once for the class. The accounts it holds decide whether a stored token is accepted.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so each launch sees no consent, no guide flag and no signed-in
        // user unless the test sets them.
        NewProcess.begin();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActivityController<SplashActivity> launch() {
        // setup() runs the activity through create, start and resume, so the consent dialog or the
        // guide is already shown when it returns.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Consent given and guide seen, as after a first run. */
    private static void pastFirstRun() {
        PrefsHelper.getInstance(app()).putValue("SP_UseAgree", true);
        UserSession.getInstance().markGuideShown();
    }

    private static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches. The search
        // is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and the network threads' replies) until an activity is started. */
    private static Intent nextStarted() throws InterruptedException {
        // There are at most 200 rounds. Each round advances the looper's clock by 100 ms and
        // sleeps 20 ms of real time so replies from network threads can be posted. When nothing
        // starts, the method returns null.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static String target(Intent intent) {
        // A null from nextStarted becomes this assertion failure rather than a
        // NullPointerException.
        assertNotNull("no screen was opened", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentAndDisagreeClosesStoringNothing() {
        ActivityController<SplashActivity> splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        // The button is found by its own string resource inside the dialog's window and clicked
        // directly.
        withText(dialog.getWindow().getDecorView(), app().getString(com.valtarex.R.string.btn_no_agree)).performClick();

        assertTrue(splash.get().isFinishing());
        // The false default means a key that was never written also reads as "no consent".
        assertFalse(PrefsHelper.getInstance(app()).getBoolean("SP_UseAgree", false));
    }

    @Test
    public void agreeStoresConsentAndTheNextStartSkipsTheDialog() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), app().getString(com.valtarex.R.string.btn_agree)).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getInstance(app()).getBoolean("SP_UseAgree", false));

        // Without the reset, the first launch's PrivacyDialog would still be the latest dialog and
        // the check below would fail regardless.
        ShadowDialog.reset();
        launch();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void firstRunShowsTheGuideAndItsLoginLeadsToLogin() throws Exception {
        // Only consent is stored and the guide is not marked as shown, so the launch shows the
        // guide.
        PrefsHelper.getInstance(app()).putValue("SP_UseAgree", true);
        SplashActivity splash = launch().get();
        MGuideLayout guide = findGuide(splash.getWindow().getDecorView());
        assertNotNull(guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertFalse(UserSession.getInstance().isGuideFinished());

        // Advances the main looper by a second so the guide's posted work runs before its login
        // text is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withText(guide, "登录").performClick();
        assertEquals("com.login.LoginActivity", target(nextStarted()));
        assertTrue(UserSession.getInstance().isGuideFinished());
    }

    @Test
    public void withNoUserTheCountdownGoesOnToLogin() throws Exception {
        // With no token in the session, the launcher's countdown ends on the login screen.
        pastFirstRun();
        launch();
        assertEquals("com.login.LoginActivity", target(nextStarted()));
    }

    @Test
    public void aUserWhoseTokenTheBackendAcceptsGoesToMain() throws Exception {
        pastFirstRun();
        Accounts.User user = backend.accounts.create("13800000001", "secret1");
        UserSession session = UserSession.getInstance();
        // The token is the one the backend issued for this account, so the launcher's check of it
        // succeeds.
        session.setToken(user.accessToken);
        session.setUid(user.newUserId);
        session.setImToken("im-" + user.newUserId);
        // The IM token and its login time are filled in as a sign-in would leave them.
        session.setImLoginTime(System.currentTimeMillis());
        launch();
        assertEquals("mcom.jduo.JDMainActivity", target(nextStarted()));
    }

    @Test
    public void aUserSignedInOnTheLoginScreenStartsNextOnTheMainScreenWhichOffersANewerVersion() throws Exception {
        pastFirstRun();
        backend.accounts.create("13800000003", "secret3");
        launch();
        Intent login = nextStarted();
        assertEquals("com.login.LoginActivity", target(login));
        // Robolectric only records started activities, so the login screen is built from the
        // recorded intent to carry the same extras.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) Screens.field(screen, "phoneLoginInput")).setText("13800000003");
        ((TextView) Screens.field(screen, "passwordLoginInput")).setText("secret3");
        // Fields are reached by their names through Screens.field, and the tap submits the phone
        // and password typed above.
        Screens.tap(Screens.field(screen, "loginButton"));
        // Screens.next waits for the main screen that the successful sign-in starts.
        Screens.next(JDMainActivity.class);
        // the main screen signs in to the chat server with the IM token the sign-in stored
        Screens.until("the IM sign-in", () -> UserSession.getInstance().getLastImLoginTime() > 0);

        // closed, and started again from the launcher once a newer version is out
        NewProcess.begin();
        // Publishes a newer Android version whose notes text is what the restarted main screen
        // must show.
        backend.mainTabs.publishAndroidVersion("2", "faster lists", 0, new byte[1]);
        // For this launch to reach the main screen, the sign-in must survive the new process begun
        // above.
        launch();
        Screens.shows(Screens.next(JDMainActivity.class), "faster lists");
    }

    @Test
    public void aRefusedTokenShowsTheMessageClearsTheUserAndOpensLogin() throws Exception {
        pastFirstRun();
        UserSession session = UserSession.getInstance();
        // The backend issued no such token, so the launcher's check of it is refused.
        session.setToken("no-such-token");
        session.setUid("42");
        session.setImToken("im-42");
        session.setImLoginTime(System.currentTimeMillis());
        launch();
        assertEquals("com.login.LoginActivity", target(nextStarted()));
        // The toast carries the backend's refusal message as it is.
        assertEquals("token is not valid", ShadowToast.getTextOfLatestToast());
        // The session holding uid 42 and its IM token is emptied before login opens.
        assertTrue(session.isCleared());
    }

    private static MGuideLayout findGuide(View view) {
        // This is the same depth-first search as withText, matching by type instead of by text.
        if (view instanceof MGuideLayout) return (MGuideLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MGuideLayout found = findGuide(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
