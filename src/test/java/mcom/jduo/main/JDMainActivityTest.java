/*
 * Drives the main activity under Robolectric against a Backend that is started once for the class.
 * Each test first calls NewProcess.begin. It then creates accounts and campuses directly on the
 * backend, writes the session JSON into UserSession, and opens the activity through its ARouter
 * route. Helpers walk the view tree to find the bottom tabs, the visible fragment and the shown
 * text. Content loaded from the network only appears after replies arrive, so such checks go
 * through until() rather than being asserted once.
 */
package mcom.jduo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.fragments.MainFragmentMessage;
import com.melnodex.model_main.fragments.MainFragmentTeach;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.valtarex.UserSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.zalrabex.duoteach.host.NewProcess;
import mcom.jduo.JDMainActivity;
import mcom.jduo.fragments.JDMainFragmentFind;
import mcom.jduo.mine.MineFragment;
import standin.Accounts;
import standin.Backend;

/** The main screen's jobs: its tabs and their first load against the backend stand-in, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class JDMainActivityTest {

    /**
     * Role id passed to join and expected back from UserSession.getRoleId once the teach tab has
     * loaded; it is only compared, never interpreted.
     */
    private static final String TEACHER = "5cc56ffeac91293a5331795f";

    /**
     * Static, so startBackend fills it once and every test shares it; each test signs in with its
     * own phone number so accounts do not collide.
     */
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

    /** An account that founded an organisation with one campus; returns the campus id. */
    private static String founder(String phone) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        // Names are built from the phone, e.g. 13555000101 gives "Nick13555000101" and
        // "Campus13555000101", which the tests later look for joined as "Nick… — Campus…".
        return backend.organisations.found(user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone);
    }

    /** Creates the account and stores the session as the sign-in stores the backend's reply. */
    private static Accounts.User signIn(String phone) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        // The token is marked signed in on the backend before the JSON is stored; id and newUserId
        // both carry newUserId, and the name Ann is what the teacher test expects in "Ann (…)".
        backend.accounts.signedIn(user.accessToken);
        UserSession.getInstance().saveUserInfo("{\"token\":\"" + user.accessToken + "\",\"data\":{\"id\":\""
                + user.newUserId + "\",\"newUserId\":\"" + user.newUserId + "\",\"name\":\"Ann\",\"phone\":\"" + phone + "\"}}");
        return user;
    }

    private static List<MainBottomTabLayout> tabs(JDMainActivity main) {
        // Depth-first search from the decor view, so the list follows layout order; the tests rely
        // on index 0 message, 1 teach, 2 find, 3 mine.
        return all(main.getWindow().getDecorView(), MainBottomTabLayout.class, new ArrayList<>());
    }

    /** Opens the main screen as the splash does: route /jduo/main. */
    private static JDMainActivity openMain() {
        ARouter.getInstance().build("/jduo/main").navigation();
        // Navigation here does not build the activity; the started intent is read from the shadow
        // application and must exist, then setup() runs the activity through create, start and
        // resume with it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
    }

    /** Runs the main looper and the network replies until the condition holds (or about ten seconds pass). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds: the looper clock advances 200 × 50 ms = 10 s while real time is 200
        // × 150 ms = 30 s; the condition is checked once more for the assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Real sleep gives background network threads time to post their replies, which the
            // next idle then runs on the main looper.
            Thread.sleep(150);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Parent is tested before its children; matches are appended to into, which is also returned
     * so callers can pass a fresh list inline.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    private static boolean shows(View root, String text) {
        for (TextView tv : all(root, TextView.class, new ArrayList<>())) {
            // isShown is false when any ancestor is hidden, so text from hidden tab fragments
            // never matches; contains allows matching part of a longer label.
            if (tv.isShown() && tv.getText().toString().contains(text)) return true;
        }
        return false;
    }

    private static void tap(View view) {
        view.performClick();
        // Idling after the click lets the fragment transaction posted by the tab switch run before
        // visibleFragment looks.
        ShadowLooper.idleMainLooper();
    }

    private static Fragment visibleFragment(JDMainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fails if two fragments are added and not hidden at once; returns null if none is.
            if (f.isAdded() && !f.isHidden()) {
                assertTrue("two tabs shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachBottomTabShowsItsFragmentWithWhatTheBackendAnswered() throws Exception {
        founder("13555000101");
        signIn("13555000101");
        JDMainActivity main = openMain();
        List<MainBottomTabLayout> tabs = tabs(main);
        Fragment news = visibleFragment(main);
        // The message tab is the one shown on open, before any tap.
        assertTrue(news instanceof MainFragmentMessage);

        tap(tabs.get(3));
        Fragment mine = visibleFragment(main);
        assertTrue(mine instanceof MineFragment);
        until(() -> shows(mine.getView(), "Nick13555000101 — Campus13555000101 创始人"));

        tap(tabs.get(1));
        Fragment teach = visibleFragment(main);
        assertTrue(teach instanceof MainFragmentTeach);
        until(() -> shows(teach.getView(), "Nick13555000101 — Campus13555000101"));
        // no franchise contract: the no-organisation row
        until(() -> shows(teach.getView(), main.getString(com.melnodex.model_main.R.string.base_welcome_str)));

        tap(tabs.get(2));
        Fragment find = visibleFragment(main);
        assertTrue(find instanceof JDMainFragmentFind);
        // A second tap on the already selected find tab is made before the title is checked.
        tap(tabs.get(2));
        // no content provider joined: the default title and the empty view
        until(() -> shows(find.getView(), main.getString(mcom.jduo.R.string.find_title)));

    }

    @Test
    public void theRoleHeldInTheCampusShowsOnTheTeachAndMineTabsWithTheSameFourTabs() throws Exception {
        String campus = founder("13555000201");
        Accounts.User teacher = signIn("13555000202");
        backend.organisations.join(teacher.newUserId, campus, TEACHER);
        JDMainActivity main = openMain();
        List<MainBottomTabLayout> tabs = tabs(main);
        // A campus role does not change the tab count.
        assertEquals(4, tabs.size());

        tap(tabs.get(1));
        Fragment teach = visibleFragment(main);
        until(() -> shows(teach.getView(), "Ann (老师)"));
        // Role id and level 1 are read after the teach tab shows the name, since loading that tab
        // is what fills them.
        assertEquals(TEACHER, UserSession.getInstance().getRoleId());
        assertEquals(1, UserSession.getInstance().getLevel());

        tap(tabs.get(3));
        Fragment mine = visibleFragment(main);
        until(() -> shows(mine.getView(), "Nick13555000201 — Campus13555000201 老师"));

        // taken out of the campus, the teach tab shows it no more when opened again
        com.zalrabex.duoteach.host.Screens.call("/educational/v2/class/DelTeacher", teacher.accessToken, "SchoolId", campus, "UserId", teacher.newUserId);
        tap(tabs.get(1));
        until(() -> !shows(teach.getView(), "Nick13555000201 — Campus13555000201"));
    }

    @Test
    public void aRecordingStartedWhileTheMainScreenIsUpIsReportedToTheErrorLog() throws Exception {
        signIn("13555000501");
        JDMainActivity main = openMain();
        ShadowAudioManager audio = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE));
        // One active microphone recording is set and listeners are notified (true); the report
        // must name both the AudioRecording url and this activity.
        audio.setActiveRecordingConfigurations(List.of(audio.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "recorder")), true);
        until(() -> backend.accounts.errorReports.stream().anyMatch(r -> r.get("error").contains("\"url\":\"AudioRecording\"")
                && r.get("error").contains("JDMainActivity")));
    }

    @Test
    public void backTwiceWithinTheIntervalLeavesTheFirstOnlyWarns() throws Exception {
        signIn("13555000301");
        JDMainActivity main = openMain();
        main.onBackPressed();
        // The first back only warns; the toast text is the exit tag followed by the app name.
        assertFalse(main.isFinishing());
        assertEquals(main.getString(mcom.jduo.R.string.base_exit_tag) + main.getString(mcom.jduo.R.string.share_app_name),
                ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheOverlayFirstAndWarnsAgainOnceTheIntervalIsOver() throws Exception {
        signIn("13555000401");
        JDMainActivity main = openMain();
        main.transWb.setVisibility(View.VISIBLE);
        main.onBackPressed();
        // With the overlay visible, back hides it and shows no toast, so this press does not start
        // the exit interval.
        assertEquals(View.GONE, main.transWb.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        // Waiting 2100 ms of real time puts the third press outside the interval, so it warns
        // again: two toasts in all (second and third press) and the activity stays open.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
