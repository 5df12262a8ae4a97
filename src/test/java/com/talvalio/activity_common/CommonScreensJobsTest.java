/*
 * Covers two common screens the app's areas open. First, a class is created in the backend and its
 * settings page is opened. With no members yet, the empty list's add button leads to the QR code
 * screen, whose title and picture are checked. Second, notifications are turned off through the
 * shadow NotificationManager, and the main screen then shows OpenNotificationDialog. Answering it
 * opens the app's notification settings and closes the dialog. A return within the week shows no
 * prompt. Once the stored notice time is moved back eight days, a new prompt appears.
 */
package com.talvalio.activity_common;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapLater;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** The common screens the app's areas open: a class's join code, the main screen's prompt to turn on notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the class pages size their text from the screen
public class CommonScreensJobsTest {

    /**
     * Shared by both tests; each signs in a fresh account of its own.
     */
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
    public void theJoinCodeOfAClassIsShownFromItsSettings() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13811002301", "Ann");
        // The returned class id is passed to the navigator as a string, the form the settings page
        // takes it in.
        int klass = backend.teaching.teacherClass(me.uid, "Piano Q", "钢琴", "North campus", 1, 12, "1893974400");
        // the class's settings, as its detail's settings row opens them
        PageNavigator.startClassSetting(Robolectric.buildActivity(Activity.class).setup().get(), "classDetail", 0, String.valueOf(klass));
        ClassSettingActivity settings = next(ClassSettingActivity.class);
        // Waiting for the class name means the settings have loaded before the add button is
        // tapped.
        until("the class", () -> withText(laidOut(root(settings)), "Piano Q") != null);
        // no students yet: the add button of the empty member list
        tapLater(settings.findViewById(R.id.iv_add_no_p));
        QRCodeActivity code = next(QRCodeActivity.class);
        // The expected title is two string resources joined with no separator.
        assertEquals(text(R.string.basetxt_class6) + text(R.string.basetxt_qr_code9), ((TextView) code.findViewById(R.id.tv_title)).getText().toString());
        ImageView picture = code.findViewById(R.id.iv_qrcode);
        // The picture starts as the zhanwei_fang placeholder. The wait ends once a drawable is set
        // that was not created from that resource, meaning the code image has replaced it.
        until("the code's picture", () -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.zhanwei_fang);
    }

    /** The notification prompt showing now, or null. */
    private static Dialog prompt() {
        // getShownDialogs also keeps dismissed dialogs, so the isShowing check is what picks out
        // the current prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OpenNotificationDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void withNotificationsOffTheMainScreenAsksOnceAWeekToTurnThemOn() throws Exception {
        Screens.signIn(backend, "13811002302", "Ann");
        // From here on, the app sees notifications as off for this application.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ARouter.getInstance().build("/jduo/main").navigation();
        next(JDMainActivity.class);
        until("the prompt", () -> prompt() != null);
        Dialog asked = prompt();
        // btn_sup_now is the prompt's button that leads to the system settings.
        tapLater(asked.findViewById(R.id.btn_sup_now));
        until("the app's notification settings", () -> {
            // getNextStartedActivity removes each intent it returns, so the polling walks through
            // the started activities until the settings one comes up.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(started.getAction());
        });
        // Answering the prompt must also close it.
        assertFalse(asked.isShowing());

        // the main screen again, within the week: no prompt
        ARouter.getInstance().build("/jduo/main").navigation();
        next(JDMainActivity.class);
        // Runs the main looper for a second so that a prompt the screen would post has its chance
        // to show before its absence is asserted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, prompt());
        // a week and a day after the answer: asked again
        com.dorlelor.utils.NoticePrefs.getInstance().setNoticeTime(String.valueOf(System.currentTimeMillis() / 1000 - 8 * 24 * 3600));
        // The value is in seconds: 8 × 24 × 3600 = 691200 before now, one day past a week.
        ARouter.getInstance().build("/jduo/main").navigation();
        next(JDMainActivity.class);
        // Requiring a dialog other than the first proves the screen asked again, rather than
        // finding the old prompt.
        until("the prompt again", () -> prompt() != null && prompt() != asked);
    }
}
