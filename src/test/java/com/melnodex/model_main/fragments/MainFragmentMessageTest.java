package com.melnodex.model_main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.melnodex.model_message.MessageSearchAct;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgTxtModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.valtarex.UserSession;
import com.valtarex.course.ImLoginHelper;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** The message tab: the signed-in account's conversations from the chat server, with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentMessageTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** Another account of the stand-in, not signed in on this device. */
    static Accounts.Archive other(String phone, String name) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        Accounts.Archive archive = backend.accounts.signedIn(user.accessToken);
        archive.name = name;
        return archive;
    }

    /** A text as the app's chat items carry it, from the other account's device. */
    static byte[] text(Accounts.Archive from, String text) {
        String content = new Gson().toJson(new MsgTxtModel(text));
        return new Gson().toJson(IMManager.getInstance().buildChatItem(content, MsgTypes.KeyTable.typeText,
                new MsgUserModel(from.uid, from.name))).getBytes(StandardCharsets.UTF_8);
    }

    /** Signs in as the sign-in does (the IM user sig from the backend) and opens the main screen, which logs into IM. */
    static JDMainActivity signedInMain(Accounts.Archive self) throws Exception {
        ImLoginHelper.INSTANCE.loginTencentCloud();
        Screens.until("the IM user sig", () -> !UserSession.getInstance().getImToken().isEmpty());
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        Screens.until("IM login", () -> self.uid.equals(V2TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** The message tab's row showing this last message, or null. */
    static ViewGroup row(JDMainActivity main, String last) {
        TextView message = Screens.withText(Screens.laidOut(Screens.root(main)), last);
        return message == null ? null : (ViewGroup) message.getParent();
    }

    @Test
    public void messagesFromAnotherAccountListTheirConversationWithTheUnreadCount() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001001", "Ann");
        Accounts.Archive bob = other("13810001002", "Bob");
        JDMainActivity main = signedInMain(ann);

        ChatServer.get().send(bob.uid, ann.uid, null, text(bob, "Hello Ann"), null, null);
        Screens.until("Bob's row", () -> row(main, "Hello Ann") != null);
        ViewGroup row = row(main, "Hello Ann");
        Screens.until("Bob's name", () -> Screens.withText(row, "Bob") != null);
        assertNotNull(Screens.withText(row, "1"));
        String unreadLabel = Screens.text(com.melnodex.model_main.R.string.msg_title_msg_num);
        assertNotNull(Screens.withText(Screens.root(main), " 1 " + unreadLabel));

        ChatServer.get().send(bob.uid, ann.uid, null, text(bob, "Are you there?"), null, null);
        Screens.until("the second message", () -> row(main, "Are you there?") != null);
        assertNotNull(Screens.withText(row(main, "Are you there?"), "2"));
        assertNotNull(Screens.withText(Screens.root(main), " 2 " + unreadLabel));
        assertEquals(2, ChatServer.get().conversation(ann.uid, ChatServer.C2C + bob.uid, false).unread);
    }

    @Test
    public void aGroupsMessagesListTheGroupUnderItsNameForEachMember() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001201", "Ann");
        Accounts.Archive bob = other("13810001202", "Bob");
        Accounts.Archive carl = other("13810001203", "Carl");
        String group = ChatServer.get().createGroup(bob.uid, "Work", null, "Piano class", Arrays.asList(ann.uid, carl.uid));
        JDMainActivity main = signedInMain(ann);

        ChatServer.get().send(carl.uid, null, group, text(carl, "Lesson moved"), null, null);
        Screens.until("the group's row", () -> row(main, "Lesson moved") != null
                && Screens.withText(row(main, "Lesson moved"), "Piano class") != null);
        assertNotNull(Screens.withText(row(main, "Lesson moved"), "1"));
        assertEquals(1, ChatServer.get().conversation(bob.uid, ChatServer.GROUP + group, false).unread);
        assertEquals(0, ChatServer.get().conversation(carl.uid, ChatServer.GROUP + group, false).unread);
    }

    @Test
    public void theSearchFindsAChatPartnerByName() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001101", "Ann");
        Accounts.Archive bob = other("13810001102", "Bobby");
        JDMainActivity main = signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, text(bob, "Hi"), null, null);
        Screens.until("Bobby's row", () -> row(main, "Hi") != null && Screens.withText(row(main, "Hi"), "Bobby") != null);

        String hint = Screens.text(com.melnodex.model_main.R.string.msg_title_search_hint);
        Screens.tap((View) Screens.withText(Screens.root(main), hint).getParent());
        MessageSearchAct search = Screens.next(MessageSearchAct.class);
        View root = Screens.root(search);
        EditText key = Screens.views(root, EditText.class).get(0);
        // the partner is kept on the device once the row has shown them
        Screens.until("Bobby found", () -> {
            key.setText("obb");
            return Screens.withText(Screens.laidOut(root), "Bobby") != null;
        });
        key.setText("Ann");
        Screens.until("no one else", () -> Screens.withText(Screens.laidOut(root), "Bobby") == null);
    }
}
