/*
 * Drives homework posting end to end under Robolectric. A teacher and a student are set up with a
 * campus and a piano class on the shared backend. The student's chat message brings the class chat
 * into the main tab, and the chat's homework tool opens the posting form. The test then checks the
 * send button's enabled state and the server's homework listing. It also checks that the homework
 * shows both in the chat and on the chat's homework tab.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnodex.model_message.adapters.MsgHWFragAdp;
import com.melnodex.model_message.views.MsgHWLayout;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** Posting homework to a class (route /msg/PostHomeWork, as the class chat's homework tool opens it). */
@RunWith(RobolectricTestRunner.class)
public class MsgPostHomeWorkActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class. Accounts, campus and class are all created on it
        // inside the test.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void homeworkPostedFromTheClassChatShowsInTheChatAndOnItsHomeworkTab() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810006001", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org6001", "Nick6001", "Campus6001");
        Accounts.Archive lily = Chats.other(backend, "13810006002", "Lily");
        backend.students.admit(campus, "Lily", "13810006002", "2");
        String klass = Chats.pianoClass(ann, campus, lily);
        JDMainActivity main = Chats.signedInMain(ann);
        // The student's message, sent through the chat server, is what Chats.fromTab looks for by
        // its text "Homework today?" to open the class chat.
        imserver.ChatServer.get().send(lily.uid, null, klass, Chats.text(lily, "Homework today?"), null, null);
        MsgNGroupActivity chat = Chats.fromTab(main, "Homework today?");

        // The homework tool is picked by its label, send_homework_d2, and that opens
        // MsgPostHomeWorkActivity.
        Chats.homeworkTool(chat, Screens.text(R.string.send_homework_d2));
        MsgPostHomeWorkActivity post = Screens.next(MsgPostHomeWorkActivity.class);
        EditText study = (EditText) Screens.field(post, "etStudy");
        EditText homework = (EditText) Screens.field(post, "etHW");
        study.setText("Long bows on open strings");
        // a form with an empty homework field cannot be sent
        assertFalse(Screens.field(post, "btnSure").isEnabled());
        homework.setText("Etude no. 3, bars 1-16, slow tempo");
        // Once the homework field is filled as well, the send button becomes enabled.
        assertTrue(Screens.field(post, "btnSure").isEnabled());
        Screens.tap(Screens.field(post, "btnSure"));

        // A successful send ends in a dialog, and its text, msg_pla_diag_tip, is checked below.
        Screens.until("the posted dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.withText(Screens.root(ShadowDialog.getLatestDialog()), Screens.text(R.string.msg_pla_diag_tip)) != null);
        // The class's homework is read back from the server with the teacher's token, and it must
        // hold exactly this one entry.
        JsonArray listed = Screens.call("/educational/v3/homework/ListClass", ann.user.accessToken, "ClassId", klass).getAsJsonArray("data");
        assertEquals(1, listed.size());
        JsonObject posted = listed.get(0).getAsJsonObject();
        assertEquals("Long bows on open strings", posted.get("StudyContent").getAsString());
        // The first homework posted to this class carries NoNumber 1.
        assertEquals(1, posted.get("NoNumber").getAsInt());
        // Closing the form returns to the class chat, where the remaining checks look.
        post.finish();

        Screens.until("the homework in the chat", () -> {
            for (MsgHWLayout item : Screens.views(Screens.laidOut(Screens.root(chat)), MsgHWLayout.class)) {
                // Items whose mchm is still null are skipped, so only a laid-out homework item
                // with this exact content counts.
                if (item.mchm != null && "Etude no. 3, bars 1-16, slow tempo".equals(item.mchm.getHomeworkContent())) return true;
            }
            return false;
        });
        // Tapping the row labelled msg_grop_type_hw switches the chat to its homework tab.
        Screens.tapRow(Screens.root(chat), Screens.text(R.string.msg_grop_type_hw));
        Screens.until("the homework on the homework tab",
                () -> Screens.withText(Screens.laidOut(Screens.root(chat)), "Etude no. 3, bars 1-16, slow tempo") != null);
        // its row there shows when it was posted
        String postedAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(posted.get("CreateAt").getAsLong() * 1000));
        Screens.until("the homework's time on the homework tab", () -> {
            for (RecyclerView list : Screens.views(Screens.laidOut(Screens.root(chat)), RecyclerView.class)) {
                // Only a list driven by MsgHWFragAdp counts, so the time must show in the homework
                // tab's own list and not just anywhere in the chat.
                if (list.getAdapter() instanceof MsgHWFragAdp && Screens.withText(list, postedAt) != null) return true;
            }
            return false;
        });
    }
}
