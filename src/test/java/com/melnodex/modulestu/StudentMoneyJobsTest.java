/*
 * Refunds a course charge from a student's file and checks the refund form's rules, its
 * confirmation texts and what the file and backend show afterwards. The setup admits Lily, orders
 * her a 10-hour Piano basics course at 1000, enrols her, and opens her file through
 * StudentsTest.file. The refund popup is found by its reason hint and then climbed to the child of
 * the file's root that holds it, so its fields and buttons can be searched within it.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Students;

/** A student's money from the student's file: a course's charge refunded, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentMoneyJobsTest {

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
    public void aChargeIsRefundedFromTheFileWithItsPenaltyAndAReasonItAsksForAndShowsAsRefunding() throws Exception {
        String school = StudentsTest.campus(backend, "13912000701");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000711", "2");
        // The course is 10 hours for 1000, so the popup's price field starts at "1000.00".
        Students.Order charge = backend.students.order(lily, "钢琴", "Piano basics", 10, 1000, 1);
        backend.students.enrol(school, lily.UserId, "cPiano basics");

        SStuDataActivity file = StudentsTest.file("Lily");
        until("the charge's refund button", () -> withText(laidOut(root(file)), "退费") != null);
        Screens.tapAfterPause(withText(root(file), "退费"));
        View popup = Screens.withHint(root(file), "请备注退费原因");
        while (popup.getParent() != root(file)) popup = (View) popup.getParent();
        // The popup's second EditText is the refund amount; its third, filled in later, is the
        // reason.
        EditText price = Screens.views(popup, EditText.class).get(1);
        assertEquals("1000.00", price.getText().toString());
        // Lowering the refund to 900 leaves 1000 − 900 = 100.00 as the penalty in both
        // confirmation texts.
        price.setText("900");

        // The first confirm has no reason yet, and a toast refuses it.
        Screens.tapAfterPause(withText(popup, text(R.string.base_sure)));
        assertEquals("退费原因不能为空", ShadowToast.getTextOfLatestToast());
        Screens.views(popup, EditText.class).get(2).setText("Moving away");
        Screens.tapAfterPause(withText(popup, text(R.string.base_sure)));

        String yuan = text(R.string.string_yuan);
        assertNotNull(withText(laidOut(root(ShadowDialog.getLatestDialog())),
                "确定要给学生退费900" + yuan + "（10课时），违约金100.00" + yuan + "计入结转吗？"));
        Screens.tapInWindow("确定");
        until("refunded", () -> withText(laidOut(root(file)), "退费成功") != null);
        // The backend keeps the refund under the charge's id, with all 10 hours, 900 and the
        // reason.
        Students.Refund refund = backend.students.refunds.get(charge.Id);
        assertEquals(10, refund.RefundNumber);
        assertEquals(900, refund.RefundMoney, 0.001);
        assertEquals("Moving away", refund.RefundRemark);
        until("the charge refunding", () -> withText(laidOut(root(file)), "退费中") != null);
        // Once the charge is refunding, its refund button is gone; the refunding label takes its
        // place and reopens the amounts when tapped.
        assertNull(withText(root(file), "退费"));

        Screens.tapAfterPause(withText(root(file), "退费中"));
        assertNotNull(withText(laidOut(root(ShadowDialog.getLatestDialog())),
                "退费给学生900.00" + yuan + "(10课时)，违约金100.00" + yuan + "，等待财务确认和退费"));
    }
}
