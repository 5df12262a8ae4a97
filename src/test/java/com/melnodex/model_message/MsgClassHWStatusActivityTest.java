/*
 * Tests a class chat's homework screens, using a Backend started once for the class and a
 * ChatServer group per test with Ann as its owner. Homework goes in through assign, and
 * backend.messages.handIn records a student's work. Tests reach MsgClassHWStatusActivity through
 * the class chat's homework tab or by route with class and homework extras. They check who handed
 * in, the reminder to those who did not, the look-detail row, commenting and sending back from a
 * student's row, and a student's hand-in card. Messages sent are read back from ChatServer
 * conversations and parsed with IMManager.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnodex.model_message.models.MsgChatHWModel;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgTxtModel;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * A class chat's homework: its list in the chat's homework tab, who handed it in, and reminding those who did not; a
 * student's handed-in homework card in her chat opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgClassHWStatusActivityTest {

    /**
     * Static, so the one Backend started in startBackend serves every test method here.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test method; each test then creates its own accounts, group and
        // homework.
        Screens.newProcess();
    }

    /** Posts homework to the class as the teacher's homework screen does; returns its id. */
    private static String assign(Accounts.Archive teacher, String classId, String content) throws Exception {
        // StudyContent is always "Scales" here, which is why the look-detail test can expect it;
        // the id comes from data.HomeworkId.
        return Screens.call("/educational/v3/homework/AssignWork", teacher.user.accessToken, "ClassId", classId,
                "TeacherId", teacher.uid, "StudyContent", "Scales", "HomeworkContent", content, "Status", "3")
                .getAsJsonObject("data").get("HomeworkId").getAsString();
    }

    @Test
    public void theClassChatsHomeworkTabOpensWhoHandedItIn() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005002", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810005003", "Carl");
        // The returned group id also serves as the homework's ClassId, so the chat and the
        // homework share one id.
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_piano", "Piano", Arrays.asList(bob.uid, carl.uid));
        String homework = assign(ann, klass, "Play C major");
        // Only Bob hands in, so Carl is the one member who has not.
        backend.messages.handIn(homework, bob.uid, "Played it twice");
        JDMainActivity main = Chats.signedInMain(ann);
        // A group send, with no receiver and the class as group, gives the message tab the class's
        // row to tap.
        ChatServer.get().send(bob.uid, null, klass, Chats.text(bob, "Scales done"), null, null);

        Screens.until("the class's row", () -> Chats.row(main, "Scales done") != null);
        Screens.tap(Chats.row(main, "Scales done"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        View chatRoot = Screens.root(chat);
        // The chat's homework tab is picked by its label string.
        Screens.tapRow(chatRoot, Screens.text(R.string.msg_grop_type_hw));
        Screens.until("the homework in the tab", () -> Screens.withText(Screens.laidOut(chatRoot), "Play C major") != null);
        Screens.tapRow(chatRoot, "Play C major");

        MsgClassHWStatusActivity status = Screens.next(MsgClassHWStatusActivity.class);
        View root = Screens.root(status);
        Screens.until("Bob among those who handed it in", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        // Bob's handed-in text shows with his row, not only his name.
        assertNotNull(Screens.withText(root, "Played it twice"));
    }

    @Test
    public void remindingSendsTheHomeworkToThoseWhoHaveNotHandedItIn() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005101", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005102", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810005103", "Carl");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_violin", "Violin", Arrays.asList(bob.uid, carl.uid));
        String homework = assign(ann, klass, "Bow exercises");
        // Bob hands in, so only Carl should get the reminder.
        backend.messages.handIn(homework, bob.uid, "Done");
        JDMainActivity main = Chats.signedInMain(ann);

        // as the homework tab's row opens it
        ARouter.getInstance().build("/msg/MsgClassHWStatus").withString("ClassId", klass).withString("ClassName", "Violin")
                .withString("HomeworkId", homework).withString("HomeworkContent", "Bow exercises").navigation(main);
        MsgClassHWStatusActivity status = Screens.next(MsgClassHWStatusActivity.class);
        View root = Screens.root(status);
        // the tab's own view takes the tap (TabLayout's TabView selects itself in performClick)
        View notHanded = Screens.withText(Screens.laidOut(root), Screens.text(R.string.msg_hw_no));
        while (!notHanded.getClass().getSimpleName().equals("TabView")) notHanded = (View) notHanded.getParent();
        // Tapping this tab switches the list to those who have not handed in.
        Screens.tap(notHanded);
        Screens.until("Carl among those who did not", () -> Screens.withText(Screens.laidOut(root), "Carl") != null);
        // The remind button is tapped by its label once Carl is listed.
        Screens.tap(root, Screens.text(R.string.msg_hw_no_btn));

        Screens.until("the reminder at Carl's", () -> {
            // Carl's side of the one-to-one chat with Ann is looked up by ChatServer.C2C joined to
            // Ann's uid, the same key used for Bob's side below.
            ChatServer.Conversation at = ChatServer.get().conversation(carl.uid, ChatServer.C2C + ann.uid, false);
            return at != null && at.last() != null;
        });
        // The last message's bytes are decoded as UTF-8, the reverse of how the tests encode what
        // they send.
        String item = new String(ChatServer.get().conversation(carl.uid, ChatServer.C2C + ann.uid, false).last().data, StandardCharsets.UTF_8);
        // parseChatItem gives the chat item, and its content is the JSON of a MsgChatHWModel.
        MsgChatHWModel sent = new Gson().fromJson(IMManager.getInstance().parseChatItem(item).getContent(), MsgChatHWModel.class);
        org.junit.Assert.assertEquals(homework, sent.getHomeworkId());
        // Bob, who handed in, has no conversation with Ann at all, so the reminder reached only
        // Carl.
        org.junit.Assert.assertNull(ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false));
    }

    @Test
    public void theLookDetailRowOpensWhatTheHomeworkAsks() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005201", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005202", "Bob");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_cello", "Cello", Arrays.asList(bob.uid));
        String homework = assign(ann, klass, "Long tones");
        JDMainActivity main = Chats.signedInMain(ann);

        ARouter.getInstance().build("/msg/MsgClassHWStatus").withString("ClassId", klass).withString("ClassName", "Cello")
                .withString("HomeworkId", homework).withString("HomeworkContent", "Long tones").navigation(main);
        View root = Screens.root(Screens.next(MsgClassHWStatusActivity.class));
        // From the look-detail label, the loop climbs to the first ancestor with a click listener,
        // the view that takes the tap.
        View look = Screens.withText(Screens.laidOut(root), Screens.text(R.string.msg_hw_look_detail));
        while (!look.hasOnClickListeners()) look = (View) look.getParent();
        Screens.tapAfterPause(look);

        View info = Screens.root(Screens.next(HomeworkInfoAct.class));
        // HomeworkInfoAct shows what the homework asks: its content and, below, the "Scales" study
        // content that assign always sends.
        Screens.until("the homework's content", () -> Screens.withText(Screens.laidOut(info), "Long tones") != null);
        assertNotNull(Screens.withText(info, "Scales"));
    }

    @Test
    public void theTeacherCommentsOnAHandedInHomeworkFromItsStudentsRow() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005301", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005302", "Bob");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_flute", "Flute", Arrays.asList(bob.uid));
        String homework = assign(ann, klass, "Breathing");
        // Bob hands in before the status screen opens, so his row is among those who handed in.
        backend.messages.handIn(homework, bob.uid, "Held it ten seconds");
        JDMainActivity main = Chats.signedInMain(ann);

        ARouter.getInstance().build("/msg/MsgClassHWStatus").withString("ClassId", klass).withString("ClassName", "Flute")
                .withString("HomeworkId", homework).withString("HomeworkContent", "Breathing").navigation(main);
        View root = Screens.root(Screens.next(MsgClassHWStatusActivity.class));
        Screens.until("Bob among those who handed it in", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        // Tapping a handed-in student's row opens the details page where the teacher comments.
        Screens.tapRow(root, "Bob");

        HomeworkDetailsActivity details = Screens.next(HomeworkDetailsActivity.class);
        View detailsRoot = Screens.root(details);
        Screens.until("the homework's content", () -> Screens.withText(Screens.laidOut(detailsRoot), "Breathing") != null);
        // the handed-in work's row shows when it was handed in
        long handedIn = Screens.call("/educational/v3/homework/GetInfo", ann.user.accessToken, "ClassId", klass, "StudentsId", bob.uid,
                "HomeWorkId", homework).getAsJsonObject("data").getAsJsonObject("homeworkLearningProces").getAsJsonObject("homework").get("submitTime").getAsLong();
        // The time is taken as the second TextView under the work text's parent, so it depends on
        // that row's layout.
        TextView work = Screens.withText(Screens.laidOut(detailsRoot), "Held it ten seconds");
        TextView time = Screens.views((View) work.getParent(), TextView.class).get(1);
        // submitTime is in seconds and Date wants milliseconds, so 60 becomes 60000, which formats
        // as 1970-01-01 00:01:00 in UTC; the pattern uses the JVM's default zone.
        org.junit.Assert.assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(handedIn * 1000)), time.getText().toString());
        // Screens.field reads the activity's fields named btnSure and etHwComment.
        View submit = Screens.field(details, "btnSure");
        android.widget.EditText comment = (android.widget.EditText) Screens.field(details, "etHwComment");
        // a comment holds 200 characters at most, as its counter counts
        comment.setText(String.join("", java.util.Collections.nCopies(250, "a")));
        // 250 characters go in and 50 are dropped.
        org.junit.Assert.assertEquals(200, comment.length());
        // The over-long text is replaced by the real comment before the submit tap.
        comment.setText("Steady, well done");
        Screens.tapAfterPause(submit);

        Screens.until("the comment shown as given", () -> {
            TextView given = Screens.withText(Screens.laidOut(detailsRoot), "Steady, well done");
            // The match must not be an EditText, so the comment still sitting in the input cannot
            // satisfy the wait; only its shown form can.
            return given != null && !(given instanceof android.widget.EditText);
        });
        Screens.until("the comment at Bob's", () -> {
            ChatServer.Conversation at = ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false);
            return at != null && at.last() != null;
        });
        // The comment arrives at Bob's side as a homework chat item, not plain text.
        String item = new String(ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false).last().data, StandardCharsets.UTF_8);
        MsgChatHWModel sent = new Gson().fromJson(IMManager.getInstance().parseChatItem(item).getContent(), MsgChatHWModel.class);
        // Both the comment and the homework id must travel in the one card sent to Bob.
        org.junit.Assert.assertEquals("Steady, well done", sent.getComment());
        org.junit.Assert.assertEquals(homework, sent.getHomeworkId());
    }

    @Test
    public void theTeacherSendsAHandedInHomeworkBackFromItsStudentsRow() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005401", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005402", "Bob");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_oboe", "Oboe", Arrays.asList(bob.uid));
        String homework = assign(ann, klass, "Reeds");
        // Bob hands in, so the details page offers to send his work back.
        backend.messages.handIn(homework, bob.uid, "Soaked one reed");
        JDMainActivity main = Chats.signedInMain(ann);

        ARouter.getInstance().build("/msg/MsgClassHWStatus").withString("ClassId", klass).withString("ClassName", "Oboe")
                .withString("HomeworkId", homework).withString("HomeworkContent", "Reeds").navigation(main);
        View root = Screens.root(Screens.next(MsgClassHWStatusActivity.class));
        Screens.until("Bob among those who handed it in", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        Screens.tapRow(root, "Bob");

        HomeworkDetailsActivity details = Screens.next(HomeworkDetailsActivity.class);
        View detailsRoot = Screens.root(details);
        Screens.until("the homework's content", () -> Screens.withText(Screens.laidOut(detailsRoot), "Reeds") != null);
        // The send-back action is found by its label and opens a popup with a reason field.
        Screens.tapAfterPause(Screens.withText(detailsRoot, Screens.text(R.string.hw_resubmit)));
        // the popup's reason field, and its confirm button beside it (the title's button shows the same word)
        TextView reason = Screens.withHint(detailsRoot, Screens.text(R.string.hw_reform_tip2));
        // The reason text is what must later reach Bob as a chat message.
        reason.setText("Play it slower");
        Screens.tapAfterPause(Screens.withText((View) reason.getParent(), Screens.text(R.string.base_sure)));

        // Sending back closes the details page; the backend is queried only after that.
        Screens.until("the page closed", details::isFinishing);
        JsonObject learning = Screens.call("/educational/v3/homework/GetInfo", ann.user.accessToken, "ClassId", klass,
                "StudentsId", bob.uid, "HomeWorkId", homework).getAsJsonObject("data").getAsJsonObject("homeworkLearningProces");
        // The handed-in work's stuSummitStatus is read as an int and must be 2 after sending back.
        org.junit.Assert.assertEquals(2, learning.getAsJsonObject("homework").get("stuSummitStatus").getAsInt());
        Screens.until("the homework and the reason at Bob's", () -> {
            ChatServer.Conversation at = ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false);
            // Exactly two messages, so the wait ends only when both have arrived and not after the
            // first.
            return at != null && at.messages.size() == 2;
        });
        List<String> texts = new ArrayList<>();
        for (ChatServer.Message m : ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false).messages) {
            // Each message is parsed as a text item, and its content is read as MsgTxtModel JSON.
            String content = IMManager.getInstance().parseChatItem(new String(m.data, StandardCharsets.UTF_8)).getContent();
            texts.add(new Gson().fromJson(content, MsgTxtModel.class).getText());
        }
        // Only membership is checked, so the two messages may come in either order.
        org.junit.Assert.assertTrue(texts.contains("Play it slower"));

        // Bob's row opens the homework as to be handed in again
        Screens.tapRow(root, "Bob");
        View again = Screens.root(Screens.next(HomeworkDetailsActivity.class));
        // The reopened page must show the re-upload label once the homework is sent back.
        Screens.until("to hand in again", () -> Screens.withText(Screens.laidOut(again), Screens.text(R.string.hw_re_upload_str)) != null);
    }

    @Test
    public void aHandedInHomeworksCardInTheStudentsChatOpensItsDetails() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005501", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005502", "Bob");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_harp", "Harp", Arrays.asList(bob.uid));
        String homework = assign(ann, klass, "Glissando");
        // Bob hands in on the backend before the card is sent, so the details have work to show.
        backend.messages.handIn(homework, bob.uid, "Up and down");
        JDMainActivity main = Chats.signedInMain(ann);
        // the card Bob's app sends to his teacher when he hands the homework in
        MsgChatHWModel card = new MsgChatHWModel();
        // Only class id, homework id and content are set on the card; its other fields keep their
        // defaults.
        card.setClassId(klass);
        card.setHomeworkId(homework);
        card.setHomeworkContent("Glissando");
        // The card is a one-to-one send from Bob to Ann, of type hwNeedCmmtType, with a
        // two-argument user model.
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(new Gson().toJson(card),
                MsgTypes.KeyTable.hwNeedCmmtType, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);

        // The main tab's row is found by Bob's name, since the card is not a text message.
        Screens.until("Bob's row", () -> Screens.withText(Screens.laidOut(Screens.root(main)), "Bob") != null);
        Screens.tapRow(Screens.root(main), "Bob");
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // The card in the chat is found by its to-comment label.
        Screens.until("the card", () -> Screens.withText(Screens.laidOut(Screens.root(chat)), Screens.text(R.string.msg_hw_to_cmmt)) != null);
        Thread.sleep(600); // the card drops taps within half a second by the wall clock
        Screens.tapRow(Screens.root(chat), Screens.text(R.string.msg_hw_to_cmmt));

        HomeworkDetailsActivity details = Screens.next(HomeworkDetailsActivity.class);
        // The details page is opened for Bob, whose uid arrives as the StudentId extra.
        org.junit.Assert.assertEquals(bob.uid, details.getIntent().getStringExtra("StudentId"));
        // The handed-in homework loads with its content, the Glissando text set on the card.
        Screens.until("the handed-in homework", () -> Screens.withText(Screens.laidOut(Screens.root(details)), "Glissando") != null);
    }
}
