/*
 * Exercises SplashActivity under Robolectric: what it shows or starts depending on whether the
 * guide was seen and which permissions are granted. Each test begins with NewProcess.begin and
 * three permissions granted. A test may then deny one permission or set the guide flag in
 * UserInfoUtil before building the activity, because the outcome is checked right after setup.
 * nextStarted polls the application's started-activity queue, so a start that comes after a delay
 * is still caught. The assertions look at the started intent's class and its isLogin extra, at the
 * guide flag, and at whether the splash finishes.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valtarex.UserInfoUtil;
import com.zalrabex.duoteach.host.NewProcess;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** The splash screen of route /start/splash, which the settings' log-out and the old main screen open. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

    /**
     * Only the call's side effect is needed; the returned backend is not kept.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        NewProcess.begin();
        // These grants are the default; a test that needs a refusal denies a permission
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    private static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep what it polled.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the polled value is stored
        // in the array rather than fetched again.
        Screens.until("a screen opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aFirstStartShowsTheGuideAndItsLoginOpensSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = Screens.laidOut(splash.getWindow().getDecorView());
        // On a first start the guide layout is visible instead of a screen being started.
        assertEquals(View.VISIBLE, Screens.views(root, MGuideLayout.class).get(0).getVisibility());

        Screens.tap(root, "登录");

        Intent login = nextStarted();
        assertEquals("com.login.LoginActivity", login.getComponent().getClassName());
        // isLogin set to true tells the login from the register entry, which the third test checks
        // as false.
        assertTrue(login.getBooleanExtra("isLogin", false));
        // Leaving through the guide sets the guide flag, so a later start skips the guide.
        assertTrue(UserInfoUtil.getInstance().isGuideStatus());
    }

    @Test
    public void withTheGuideSeenAndNoUserItGoesStraightToSignIn() throws Exception {
        // The flag is set before the build, so the splash skips the guide and goes straight on.
        UserInfoUtil.getInstance().setGuideStatus();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("com.login.LoginActivity", nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theGuidesPagesShowAndItsRegisterOpensTheSignUp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = splash.getWindow().getDecorView();
        // The guide's first page text is polled for, because it is not shown at the moment setup
        // returns.
        Screens.until("the guide's first page", () -> Screens.withText(Screens.laidOut(root), "提升教学品质") != null);
        assertEquals(View.VISIBLE, Screens.withText(root, "标准化教学，降低老师工作强度").getVisibility());

        Screens.tap(root, "立即注册");

        Intent register = nextStarted();
        // The default passed is true, so a false result proves the extra was set to false.
        assertFalse(register.getBooleanExtra("isLogin", true));
        // Building the login screen with the started intent shows that the extra opens its
        // register panel.
        com.login.LoginActivity signUp = Robolectric.buildActivity(com.login.LoginActivity.class, register).setup().get();
        assertEquals(View.VISIBLE, Screens.field(signUp, "registerPanel").getVisibility());
        assertTrue(UserInfoUtil.getInstance().isGuideStatus());
    }

    @Test
    public void withStorageRefusedItAsksAndItsConfirmClosesTheApp() throws Exception {
        // Only the write permission is refused, on top of the grants made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = Screens.laidOut(splash.getWindow().getDecorView());
        // The dialog is matched by its text prefix, because the rest of the text is not checked.
        assertTrue(Screens.views(root, android.widget.TextView.class).stream()
                .anyMatch(v -> v.getText().toString().startsWith("需要存储权限")));

        Screens.tap(root, Screens.text(R.string.base_sure));

        assertTrue(splash.isFinishing());
        // A null here means the confirm started no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withOnlyThePhoneStateRefusedItStillGoesOnToSignIn() throws Exception {
        UserInfoUtil.getInstance().setGuideStatus();
        // Only the phone-state permission is refused, and the splash still continues to login.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals("com.login.LoginActivity", nextStarted().getComponent().getClassName());
    }
}
