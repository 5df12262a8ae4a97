package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.NewProcess;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.prefs.UserPrefs;
import standin.Accounts;
import standin.Backend;

/** Sign-up, sign-in, forgotten password and the agreement links, from the login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        NewProcess.begin();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens a screen by its route, as the app does, and creates the activity the router started. */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        // A wrong route fails here with both class names shown, rather than later as a cast or
        // missing-field error; setup() drives the activity through create, start and resume.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static LoginActivity login() throws Exception {
        // navigation() only records the start intent under Robolectric; nextStarted picks it up
        // and open() creates the activity from it.
        ARouter.getInstance().build("/login/userLogin").navigation();
        return open(LoginActivity.class, nextStarted());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity screen, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the activity's own class, so a view held
        // in an inherited field cannot be reached this way.
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    private static void type(Activity screen, String field, String text) throws ReflectiveOperationException {
        TextView input = view(screen, field);
        input.setText(text);
    }

    /** A user's tap: some time after the last one, on a shown and enabled view. */
    private static void tap(Activity screen, String field) throws ReflectiveOperationException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The assertion needs performClick to report that a click listener handled the tap.
        assertTrue(shadowOf((View) view(screen, field)).checkedPerformClick());
    }

    /** Runs the main looper (and the network threads' replies) until an activity is started. */
    private static Intent nextStarted() throws InterruptedException {
        // Each of the 200 rounds advances the looper by 100 ms of clock time and sleeps 20 ms of
        // real time, which gives 20 s of looper time and at least 4 s of wall time before null.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen once only.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until a toast shows, and returns its text. */
    private static String nextToast() throws InterruptedException {
        // The loop stops as soon as any toast has been counted, so the count must be reset
        // beforehand or it returns at once with an older toast.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and returns the toast that follows. */
    private static String toastAfterTap(Activity screen, String field) throws Exception {
        // The reset ensures that nextToast waits for a toast caused by this tap and not one left
        // over from an earlier step.
        ShadowToast.reset();
        tap(screen, field);
        return nextToast();
    }

    /** The code the stand-in "sent" by SMS, once the request has reached it. */
    private static String smsTo(String phone) throws InterruptedException {
        for (int i = 0; i < 200 && backend.accounts.smsCode(phone) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return backend.accounts.smsCode(phone);
    }

    @Test
    public void aNewPhoneGetsACodeAndRegistersWithIt() throws Exception {
        LoginActivity screen = login();
        tap(screen, "registerNowButton");
        type(screen, "phoneRegisterInput", "13900000011");
        tap(screen, "getAuthCodeButton");
        type(screen, "authCodeRegisterInput", smsTo("13900000011"));
        tap(screen, "registerButton");

        // A correct code leads to RegisterActivity, which is the password step of sign-up.
        RegisterActivity password = open(RegisterActivity.class, nextStarted());
        type(password, "passwordEdit", "secret11");
        tap(password, "passwordNextBtn");

        // After the password, the next start must be the info step, and the session must already
        // hold the new account's token and newUserId.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        Accounts.User user = backend.accounts.user("13900000011");
        assertNotNull(user);
        assertEquals(user.accessToken, UserSession.getInstance().getToken());
        assertEquals(user.newUserId, UserSession.getInstance().getNewUserId());
        // the name step's button shows its word (the layout gives it; the code sets none)
        RegisterInfoActivity info = open(RegisterInfoActivity.class, next);
        assertEquals(info.getString(R.string.base_complete),
                ((TextView) info.findViewById(R.id.btnRegisterComplete)).getText().toString());
    }

    @Test
    public void theRegisteredPhoneAndPasswordSignInAndOpenTheMainScreen() throws Exception {
        Accounts.User user = backend.accounts.create("13900000021", "secret21");
        LoginActivity screen = login();
        type(screen, "phoneLoginInput", "13900000021");
        type(screen, "passwordLoginInput", "secret21");
        tap(screen, "loginButton");

        Intent next = nextStarted();
        assertNotNull(next);
        // The main screen's class is compared by its name string rather than as a class reference.
        assertEquals("mcom.jduo.JDMainActivity", next.getComponent().getClassName());
        UserSession session = UserSession.getInstance();
        assertEquals(user.accessToken, session.getToken());
        assertEquals(user.newUserId, session.getUserId());
        assertEquals("13900000021", session.getPhone());
        // A successful sign-in writes the token and user id to both UserSession and UserPrefs.
        assertEquals(user.accessToken, UserPrefs.getInstance().getToken());
        assertEquals(user.newUserId, UserPrefs.getInstance().getUserId());
    }

    @Test
    public void forgottenPasswordSignsInWithAnSmsCode() throws Exception {
        Accounts.User user = backend.accounts.create("13900000031", "secret31");
        backend.accounts.signedIn(user.accessToken); // an account that has signed in before
        LoginActivity screen = login();
        tap(screen, "forgetPasswordButton");

        RegisterActivity forgot = open(RegisterActivity.class, nextStarted());
        type(forgot, "phoneEdit", "13900000031");
        tap(forgot, "getCodeBtn");
        type(forgot, "codeEdit", smsTo("13900000031"));
        tap(forgot, "phoneNextBtn");

        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals("mcom.jduo.JDMainActivity", next.getComponent().getClassName());
        assertEquals(user.accessToken, UserSession.getInstance().getToken());
        assertEquals(user.newUserId, UserSession.getInstance().getUserId());
        // the other user stores follow, as after the password sign-in
        assertEquals(user.newUserId, UserPrefs.getInstance().getUserId());
        // the sign-in reports the phone it signed in on
        Screens.until("the phone's report", () -> user.phoneInfo != null);
        assertEquals("13900000031", user.phoneInfo.get("Phone"));
        assertEquals("android", user.phoneInfo.get("MobileSystem"));
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheWebScreen() throws Exception {
        LoginActivity screen = login();
        TextView terms = view(screen, "termsTextView");
        // The terms text carries its two links as ClickableSpans; the test expects the first to
        // open the service agreement and the second the privacy page.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"D_user_service.html?token=", "D_privacy.html?token="};
        for (int i = 0; i < 2; i++) {
            // The clock is advanced one second before each click, the same gap that tap() leaves.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            links[i].onClick(terms);
            Intent web = nextStarted();
            assertNotNull(web);
            assertEquals("com.melnodex.model_main.SimpleShowWebActivity", web.getComponent().getClassName());
            // Only the page name and the token query prefix are checked, because the token value
            // and the host vary.
            assertTrue(web.getStringExtra("WebUseUrl").contains(pages[i]));
        }
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void signUpRefusesABadPhoneARegisteredPhoneAndAWrongCode() throws Exception {
        // This phone is registered beforehand, so the second attempt below must be refused as
        // already registered.
        backend.accounts.create("13900000052", "secret52");
        LoginActivity screen = login();
        tap(screen, "registerNowButton");

        // This number has ten digits, one short of the eleven in "13900000052", so the local phone
        // check refuses it.
        type(screen, "phoneRegisterInput", "1390000005");
        assertEquals(app().getString(R.string.please_input_valid_phone), toastAfterTap(screen, "getAuthCodeButton"));
        type(screen, "phoneRegisterInput", "13900000052");
        assertEquals(app().getString(R.string.phone_is_register_already), toastAfterTap(screen, "getAuthCodeButton"));
        assertNull(backend.accounts.smsCode("1390000005"));
        assertNull(backend.accounts.smsCode("13900000052"));

        type(screen, "phoneRegisterInput", "13900000051");
        tap(screen, "getAuthCodeButton");
        // This picks a code certain to differ from the one sent: "000001" if the sent code is
        // "000000", otherwise "000000".
        String wrong = smsTo("13900000051").equals("000000") ? "000001" : "000000";
        // With no code typed yet, the register button stays disabled.
        assertFalse(((View) view(screen, "registerButton")).isEnabled());
        type(screen, "authCodeRegisterInput", wrong);
        assertEquals("verification code is wrong", toastAfterTap(screen, "registerButton"));
        // nextStarted returns null only after its full wait, so this check costs several seconds.
        assertNull(nextStarted());
    }

    @Test
    public void signInRefusesAShortPasswordABadPhoneAndAWrongPassword() throws Exception {
        Accounts.User user = backend.accounts.create("13900000061", "secret61");
        String token = user.accessToken;
        LoginActivity screen = login();
        View loginButton = view(screen, "loginButton");
        type(screen, "passwordLoginInput", "secret61");
        // Enablement follows the typed text: with no phone the button is disabled, and "12345" has
        // five characters, too short even with a valid phone.
        assertFalse(loginButton.isEnabled()); // no phone
        type(screen, "phoneLoginInput", "13900000061");
        type(screen, "passwordLoginInput", "12345");
        assertFalse(loginButton.isEnabled()); // password under six characters

        // The ten-digit phone still leaves the button enabled (tap asserts the click is handled),
        // so the refusal comes from the check made at tap time.
        type(screen, "phoneLoginInput", "1390000006");
        type(screen, "passwordLoginInput", "secret61");
        assertEquals(app().getString(R.string.please_input_valid_phone), toastAfterTap(screen, "loginButton"));
        assertNull(nextStarted());
        // Exactly one toast shows, the refusal, and nothing else follows it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(token, user.accessToken); // the stand-in saw no sign-in

        type(screen, "phoneLoginInput", "13900000061");
        type(screen, "passwordLoginInput", "secret62");
        assertEquals("wrong password", toastAfterTap(screen, "loginButton"));
        assertNull(nextStarted());
        // A failed sign-in leaves the session in its cleared state.
        assertTrue(UserSession.getInstance().isCleared());
    }

    @Test
    public void aMemberOfAnOrganisationSignsInWithItsCampus() throws Exception {
        Accounts.User user = backend.accounts.create("13900000071", "secret71");
        // found returns the campus id that the session is later expected to hold.
        String schoolId = backend.organisations.found(user.accessToken, "Org71", "O71", "Campus71");
        LoginActivity screen = login();
        type(screen, "phoneLoginInput", "13900000071");
        type(screen, "passwordLoginInput", "secret71");
        tap(screen, "loginButton");

        assertEquals("mcom.jduo.JDMainActivity", nextStarted().getComponent().getClassName());
        assertEquals(schoolId, UserSession.getInstance().getSchoolId());
        assertEquals("Org71", UserSession.getInstance().getMechanismName());
    }

    @Test
    public void theBindScreenChecksPhoneOrEmailBeforeSendingACode() throws Exception {
        // The register route is opened with jumpType 333 and a jumpWxOpenId extra.
        ARouter.getInstance().build("/login/userRegister").withInt("jumpType", 333).withString("jumpWxOpenId", "wx-81").navigation();
        RegisterActivity bind = open(RegisterActivity.class, nextStarted());
        type(bind, "phoneEdit", "1390000008");
        assertEquals(app().getString(R.string.please_input_valid_phone), toastAfterTap(bind, "getCodeBtn"));
        assertNull(backend.accounts.smsCode("1390000008"));

        // Tapping the email layout switches the same phoneEdit field to the email check.
        tap(bind, "accountEmailLayout");
        type(bind, "phoneEdit", "not-an-email");
        assertEquals(app().getString(R.string.please_input_valid_email), toastAfterTap(bind, "getCodeBtn"));
        type(bind, "phoneEdit", "t81@mail.example");
        tap(bind, "getCodeBtn");
        // Codes sent to an email address are looked up through the same smsCode record as phone
        // codes.
        assertNotNull(smsTo("t81@mail.example"));
    }

    @Test
    public void forgottenPasswordRefusesAnEmptyPhoneAndAWrongCode() throws Exception {
        backend.accounts.create("13900000091", "secret91");
        // The same register route is opened with jumpType 332.
        ARouter.getInstance().build("/login/userRegister").withInt("jumpType", 332).navigation();
        RegisterActivity forgot = open(RegisterActivity.class, nextStarted());
        // With the field still empty, the refusal is the account-input hint text.
        assertEquals(app().getString(R.string.login_input_account_hint), toastAfterTap(forgot, "getCodeBtn"));

        type(forgot, "phoneEdit", "13900000091");
        tap(forgot, "getCodeBtn");
        String wrong = smsTo("13900000091").equals("000000") ? "000001" : "000000";
        type(forgot, "codeEdit", wrong);
        assertEquals("verification code is wrong", toastAfterTap(forgot, "phoneNextBtn"));
        assertNull(nextStarted());
        // A wrong code on this path must also leave the session cleared.
        assertTrue(UserSession.getInstance().isCleared());
    }
}
