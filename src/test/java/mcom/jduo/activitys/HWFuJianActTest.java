/*
 * Robolectric tests that drive the homework attachment picker against a backend started once for
 * the class. Each test starts a fresh process and signs in a teacher. It founds a campus, admits a
 * student, reaches the homework form through the class chat and taps the attachment row. It then
 * takes the intent the form started off the application's queue and builds the picker from it. The
 * first test uploads a file to the teacher's own cloud, picks it and hands the picker's result
 * back to the form. The second switches the picker to the campus tab.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.MsgPostHomeWorkActivity;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * A homework's attachments chosen from the teacher's file box (/jduo/HWFuJianAct, from the attachment row of the homework form
 * that a class chat's homework tool opens).
 */
@RunWith(RobolectricTestRunner.class)
public class HWFuJianActTest {

    /**
     * Shared by both tests; each test signs in with its own phone numbers and campus names, so
     * their records live side by side in the one backend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** The homework form, opened by the homework tool of the class chat, from the message tab, of a class of the campus. */
    private static MsgPostHomeWorkActivity homeworkFormOfTheClassChat(Accounts.Archive teacher, String campus, Accounts.Archive student) throws Exception {
        String klass = Chats.pianoClass(teacher, campus, student);
        JDMainActivity main = Chats.signedInMain(teacher);
        // The student's message makes the class chat show in the message tab with this text, which
        // fromTab then looks for.
        ChatServer.get().send(student.uid, null, klass, Chats.text(student, "Any homework?"), null, null);
        MsgNGroupActivity chat = Chats.fromTab(main, "Any homework?");
        // The tool is found by the label of the send-homework string resource.
        Chats.homeworkTool(chat, Screens.text(com.melnodex.model_message.R.string.send_homework_d2));
        return Screens.next(MsgPostHomeWorkActivity.class);
    }

    @Test
    public void aFileOfTheFileBoxIsAttachedToTheHomework() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001430", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001431", "Bob");
        // IsDir "0" stores a file rather than a folder, and the returned _id is exactly the value
        // the picker must later report as selected.
        String pdf = Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", ann.user.accessToken, "Name", "Bowing.pdf", "IsDir", "0",
                "FileType", "6", "FileSize", "2048", "Url", "https://api.app.example/files/Bowing.pdf", "UserId", ann.uid, "Pid", "")
                .getAsJsonObject("data").get("_id").getAsString();
        String campus = backend.organisations.found(ann.user.accessToken, "Org1430", "Nick1430", "Campus1430");
        // The student joins the campus, so the class built in the helper can take him.
        backend.students.admit(campus, "Bob", "13800001431", "2");
        MsgPostHomeWorkActivity post = homeworkFormOfTheClassChat(ann, campus, bob);

        Screens.tapLater(Screens.field(post, "llFuJian"));
        Intent[] pick = new Intent[1];
        // Robolectric does not start activities by itself, so the picker's intent is polled off
        // the application's started-activity queue; the one-slot array lets the lambda store it.
        until("the file box", () -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Checks that the attachment row started the picker class and not some other screen.
        assertEquals(HWFuJianAct.class.getName(), pick[0].getComponent().getClassName());
        // setup() runs create, start and resume, so the picker loads its list as it would on a
        // device.
        HWFuJianAct picker = Robolectric.buildActivity(HWFuJianAct.class, pick[0]).setup().get();
        until("the user's file", () -> withText(laidOut(root(picker)), "Bowing.pdf") != null);
        // the file's size and the day it was added
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(Screens.views(root(picker), android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().contains(" " + today)));
        // With no file selected, the confirm button stays disabled.
        assertFalse(Screens.field(picker, "btnSure").isEnabled());
        Thread.sleep(600);
        Screens.tapRow(root(picker), "Bowing.pdf");
        assertTrue(Screens.field(picker, "btnSure").isEnabled());
        Screens.tapLater(Screens.field(picker, "btnSure"));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries a list holding only the id of the one picked file.
        assertEquals(Arrays.asList(pdf), shadowOf(picker).getResultIntent().getStringArrayListExtra("SelectedFiles"));
        // Hands the result to the form with the same request intent, as the system would when the
        // picker finishes.
        shadowOf(post).receiveResult(pick[0], Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The form's attachment label gains a count in parentheses, "(1)" for the one file.
        until("one attachment", () -> withText(laidOut(root(post)),
                Screens.text(com.melnodex.model_message.R.string.post_homework8) + "(1)") != null);
    }

    @Test
    public void theCampusTabListsTheCampusFiles() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001432", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001433", "Bob");
        String campus = backend.organisations.found(ann.user.accessToken, "Org1432", "Nick1432", "Campus1432");
        // A campus upload names its SchoolId, so the file lands in the campus box rather than the
        // teacher's own.
        Screens.call("/v1.0.0/teaching/SchoolCloud/UploadCloud", ann.user.accessToken, "SchoolId", campus, "Pid", "", "Path", "",
                "UserId", ann.uid, "Name", "Campus scales.pdf", "Url", "https://api.app.example/files/Scales.pdf", "FileType", "6", "FileSize", "2048", "IsDir", "0");
        backend.students.admit(campus, "Bob", "13800001433", "2");
        MsgPostHomeWorkActivity post = homeworkFormOfTheClassChat(ann, campus, bob);
        Screens.tapLater(Screens.field(post, "llFuJian"));
        Intent[] pick = new Intent[1];
        until("the file box", () -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        HWFuJianAct picker = Robolectric.buildActivity(HWFuJianAct.class, pick[0]).setup().get();

        // Tapping the title opens the choice of boxes; the campus entry then switches the list.
        Screens.tapAfterPause(Screens.field(picker, "llTitle"));
        Screens.tapAfterPause(Screens.field(picker, "llCampus"));
        until("the campus's file", () -> withText(laidOut(root(picker)), "Campus scales.pdf") != null);
    }
}
