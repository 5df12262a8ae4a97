package com.melnodex.model_message;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** A class chat's homework: its list in the chat's homework tab, who handed it in, and reminding those who did not. */
@RunWith(RobolectricTestRunner.class)
public class MsgClassHWStatusActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** Posts homework to the class as the teacher's homework screen does; returns its id. */
    private static String assign(Accounts.Archive teacher, String classId, String content) throws Exception {
        return Screens.call("/educational/v3/homework/AssignWork", teacher.user.accessToken, "ClassId", classId,
                "TeacherId", teacher.uid, "StudyContent", "Scales", "HomeworkContent", content, "Status", "3")
                .getAsJsonObject("data").get("HomeworkId").getAsString();
    }

    @Test
    public void theClassChatsHomeworkTabOpensWhoHandedItIn() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005002", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810005003", "Carl");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_piano", "Piano", Arrays.asList(bob.uid, carl.uid));
        String homework = assign(ann, klass, "Play C major");
        backend.messages.handIn(homework, bob.uid, "Played it twice");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, null, klass, Chats.text(bob, "Scales done"), null, null);

        Screens.until("the class's row", () -> Chats.row(main, "Scales done") != null);
        Screens.tap(Chats.row(main, "Scales done"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        View chatRoot = Screens.root(chat);
        Screens.tapRow(chatRoot, Screens.text(R.string.msg_grop_type_hw));
        Screens.until("the homework in the tab", () -> Screens.withText(Screens.laidOut(chatRoot), "Play C major") != null);
        Screens.tapRow(chatRoot, "Play C major");

        MsgClassHWStatusActivity status = Screens.next(MsgClassHWStatusActivity.class);
        View root = Screens.root(status);
        Screens.until("Bob among those who handed it in", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        assertNotNull(Screens.withText(root, "Played it twice"));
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
        View look = Screens.withText(Screens.laidOut(root), Screens.text(R.string.msg_hw_look_detail));
        while (!look.hasOnClickListeners()) look = (View) look.getParent();
        Screens.tapAfterPause(look);

        View info = Screens.root(Screens.next(HomeworkInfoAct.class));
        Screens.until("the homework's content", () -> Screens.withText(Screens.laidOut(info), "Long tones") != null);
        assertNotNull(Screens.withText(info, "Scales"));
    }
}
