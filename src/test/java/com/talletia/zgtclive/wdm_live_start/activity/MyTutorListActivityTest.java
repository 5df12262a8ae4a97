/*
 * Exercises the tutor list screen end to end against an in-process backend. A signed-in teacher
 * with an organisation opens the new-lesson screen and taps its add-tutor icon, which leads to the
 * tutor list with its add dialog already open. The test first submits a phone with no account and
 * expects a refusal toast while the dialog stays open. It then submits a known phone and checks
 * both the list row and the backend's assistant list. Deleting the row must empty both. Before
 * each test the process is reset and the router is initialised again, so that state from an
 * earlier run does not carry over.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapLater;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.views.AddTutorDialog;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import ninebeats.ken.com.basejarlibrary.AppStateListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** A teacher's lesson assistants (MyTutorListActivity, from the new lesson's screen): added by phone, listed, taken off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MyTutorListActivityTest {

    /**
     * Started once for the whole class, so the accounts and organisations created here stay in it
     * for the rest of the run.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        // appContext is a static field that survives the process reset, so it is cleared before
        // init is handed this test's application.
        LiveRouter.appContext = null;
        LiveRouter.init(app());
    }

    private static Application app() {
        // The application is the one Robolectric builds for the test; the test later casts it to
        // AppStateListener to sync user info.
        return RuntimeEnvironment.getApplication();
    }

    /** The add dialog once it shows (the screen opens it by itself when entered to add one). */
    private static AddTutorDialog addDialog() throws InterruptedException {
        // Both checks are needed: the latest dialog may be another kind, or an add dialog that has
        // already been dismissed.
        until("the add dialog", () -> ShadowDialog.getLatestDialog() instanceof AddTutorDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AddTutorDialog) ShadowDialog.getLatestDialog();
    }

    private static void submit(AddTutorDialog dialog, String phone) throws InterruptedException {
        // Relies on the phone field being the dialog's first EditText.
        views(root(dialog), EditText.class).get(0).setText(phone);
        // Relies on the confirm button being the dialog's first Button.
        tapLater(views(root(dialog), Button.class).get(0));
    }

    @Test
    public void anAssistantAddedByPhoneIsListedAndTakenOff() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13666000501", "Yang");
        // The organisation is founded with the teacher's token, and its returned id becomes the
        // session's school id before the app syncs user info.
        UserSession.getInstance().setSchoolId(backend.organisations.found(teacher.user.accessToken, "Org501", "Nick501", "Campus501"));
        ((AppStateListener) app()).syncUserInfo();
        // The name is set on the archive after sign-in; that name is the text the list row is
        // later found by.
        Accounts.Archive assistant = backend.accounts.signedIn(backend.accounts.create("13666000502", "secret1").accessToken);
        assistant.name = "Helper";

        // A bare activity built by Robolectric serves only as the context the new-lesson screen is
        // started from.
        LiveRouter.openCreatePrediction(Robolectric.buildActivity(Activity.class).setup().get(), 0, false);
        CreatePredictionActivity create = next(CreatePredictionActivity.class);
        tapLater(create.findViewById(R.id.iv_add_tutor));
        MyTutorListActivity tutors = next(MyTutorListActivity.class);
        AddTutorDialog dialog = addDialog();

        // a phone no account has: the stand-in refuses it, the dialog stays for the correction
        submit(dialog, "13666000599");
        // The toast must match this exact text; any other wording keeps the wait going.
        until("the refusal", () -> "no account has this phone".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        submit(dialog, "13666000502");
        until("the assistant listed", () -> withText(laidOut(root(tutors)), "Helper") != null);
        // After the first addition the title's counter reads one of three.
        assertTrue(((TextView) tutors.findViewById(R.id.tv_title)).getText().toString().endsWith(" (1/3)"));
        // The backend must hold exactly one assistant, the one whose phone was submitted.
        assertEquals(java.util.List.of(assistant.uid), backend.live.assistants(teacher.uid));

        // Climbs from the name's text view to the first ancestor that holds a delete button, which
        // is the row it belongs to.
        View row = withText(root(tutors), "Helper");
        while (row.findViewById(R.id.btn_del) == null) row = (View) row.getParent();
        tapLater(row.findViewById(R.id.btn_del));
        // The backend's record is awaited first, then the screen's list, because both change only
        // after the delete tap has been handled.
        until("the assistant taken off", () -> backend.live.assistants(teacher.uid).isEmpty());
        until("the list emptied", () -> withText(laidOut(root(tutors)), "Helper") == null);
    }
}
