/*
 * Covers the teacher's exam sign-in: from the main screen's find tab, through the list of the
 * teacher's exams, to the scan screen where a candidate is looked up by id card and signed in. The
 * helpers run in a chain. signInButton opens the main screen and finds the button, openScan taps
 * it and picks the exam by name, and enterIdCard fills in and confirms the id card dialog on the
 * scan screen. Exams and candidates are set up directly on the backend, and the tests read their
 * records back to see who was signed in.
 */
package com.talvalio.exam_sign;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.talvalio.R;
import com.zalrabex.duoteach.DDJiuPaiApplication;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;
import standin.Practice;

/** The exam sign-in from the find tab: the teacher's exams, a candidate found by id card and signed in, the list. */
@RunWith(RobolectricTestRunner.class)
public class ExamSignInTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The find tab of the main screen, and its sign-in button once the backend has answered. */
    private static ImageView signInButton() throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        // Index 2 of the bottom tab layouts is the find tab, where the sign-in button appears.
        tap(views(root(main), MainBottomTabLayout.class).get(2));
        // A one-slot array lets the lambda below hand the found image back, since a lambda cannot
        // assign a local variable.
        ImageView[] button = new ImageView[1];
        until("the sign-in button", () -> {
            // The images are scanned again on each check because the button only appears once the
            // backend has answered; if several images use exam_qiandao, the last one found is
            // kept.
            for (ImageView image : views(root(main), ImageView.class)) {
                if (image.getDrawable() != null
                        && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.exam_qiandao) button[0] = image;
            }
            return button[0] != null;
        });
        return button[0];
    }

    /** The teacher's exams from the find tab's sign-in button, and the exam's scan screen. */
    private static ExamSignScanActivity openScan(Practice.Exam exam) throws Exception {
        tap(signInButton());
        ExamSignEventListActivity events = next(ExamSignEventListActivity.class);
        // The exam's name appearing means the list has loaded; the row with that name is then
        // tapped.
        until("the teacher's exams", () -> withText(laidOut(root(events)), exam.name) != null);
        tapRow(root(events), exam.name);
        return next(ExamSignScanActivity.class);
    }

    /** Types the id card number into the scan screen's id card dialog and confirms. */
    private static Dialog enterIdCard(ExamSignScanActivity scan, String idCard) throws InterruptedException {
        tapAfterPause(scan.findViewById(R.id.btnSignIdCard));
        // The dialog is the latest one shown after tapping btnSignIdCard, and its first EditText
        // takes the number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        views(laidOut(root(dialog)), EditText.class).get(0).setText(idCard);
        tapAfterPause(withText(root(dialog), scan.getString(R.string.basetxt_sure_tag)));
        // Returned so that a caller can check the dialog after the confirm, as the refusal test
        // does.
        return dialog;
    }

    @Test
    public void theTeacherSignsACandidateInByIdCardAndTheListShowsThemSignedIn() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13900001611", "Wang");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
        // The exam belongs to the signed-in teacher's uid, which puts it among the exams the list
        // shows.
        Practice.Exam exam = backend.practice.exam("Piano grade 3", "Piano", teacher.uid, "Room 5", "2026-12-20 09:00");
        backend.practice.signUp(exam, "u1611a", "Zhang San", "110101200001011234");
        // Only the second sign-up's number is kept, because that candidate is the one signed in
        // below and the one the list shows with its NO.
        String number = backend.practice.signUp(exam, "u1611b", "Li Si", "110101200001015678");

        ExamSignScanActivity scan = openScan(exam);
        TextView count = scan.findViewById(R.id.tvSignNum);
        // Two candidates with none signed in gives （0/2）.
        until("the count", () -> "（0/2）".contentEquals(count.getText()));
        enterIdCard(scan, "110101200001015678");
        TextView name = scan.findViewById(R.id.tvSignName);
        // The card's name matching the owner of the id card shows that the lookup found the right
        // sign-up.
        until("the exam card", () -> "Li Si".contentEquals(name.getText()));
        tapAfterPause(scan.findViewById(R.id.btnSignSure));
        // After the confirm, one of the two candidates is signed in, so the count reads （1/2）.
        until("the signed-in count", () -> "（1/2）".contentEquals(count.getText()));
        // candidates keep sign-up order: index 1 is the candidate just signed in, and index 0
        // stays unsigned.
        assertNotNull(exam.candidates.get(1).signedIn);
        assertNull(exam.candidates.get(0).signedIn);

        // The top-right button opens the sign-in list.
        tapAfterPause(scan.findViewById(R.id.iv_right));
        ExamSignListActivity list = next(ExamSignListActivity.class);
        // The signed-in candidate's row shows the exam number in the form （NO.number）.
        until("the list", () -> withText(laidOut(root(list)), "（NO." + number + "）") != null);
        assertNotNull(withText(root(list), list.getString(R.string.sign_complete)));
        assertNotNull(withText(root(list), "-"));
    }

    @Test
    public void anIdCardNotSignedUpForTheExamFindsNoCard() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13900001621", "Zhao");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
        Practice.Exam exam = backend.practice.exam("Violin grade 1", "Violin", teacher.uid, "Room 2", "2026-12-21 10:00");
        backend.practice.signUp(exam, "u1621a", "Sun Qi", "110101200001019999");

        ExamSignScanActivity scan = openScan(exam);
        // An id card that no candidate of this exam signed up with.
        Dialog dialog = enterIdCard(scan, "110101200001010000");
        // The refusal text comes from com.dorlelor's R, not from this module's R.
        String failed = scan.getString(com.dorlelor.R.string.sign_id_card_fail);
        until("the refusal", () -> withText(root(dialog), failed) != null);
        // The dialog stays open on refusal so the number can be typed again; no card is filled in
        // and the only candidate stays unsigned.
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) scan.findViewById(R.id.tvSignName)).getText().toString());
        assertNull(exam.candidates.get(0).signedIn);
    }
}
