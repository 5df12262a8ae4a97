/*
 * Tests the message tab against Backend and the chat server. Messages are sent on the server side
 * as other accounts. The tab is then watched through Chats.row until each row, its unread badge
 * and the title's total unread label change. Cases cover one-to-one and group conversations, a
 * message that waits on the server until login, reading a chat, and deleting a conversation by
 * long press, with the server's conversation record checked at the end.
 */
package com.melnodex.model_main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.login.LoginActivity;

import com.melnodex.model_message.MsgNGroupActivity;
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

/**
 * The message tab: the signed-in account's conversations from the chat server, with their unread counts until read; a
 * conversation deleted from its row's long press.
 */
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

    @Test
    public void messagesFromAnotherAccountListTheirConversationWithTheUnreadCount() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001001", "Ann");
        // The second account is made without signing the app in, so it only sends through the chat
        // server.
        Accounts.Archive bob = Chats.other(backend, "13810001002", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);

        // A one-to-one send passes the receiver and no group; the group case below passes the
        // group and no receiver.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Hello Ann"), null, null);
        Screens.until("Bob's row", () -> Chats.row(main, "Hello Ann") != null);
        ViewGroup row = Chats.row(main, "Hello Ann");
        // The row's badge and the title's total must both read 1; the total is matched exactly,
        // spaces included.
        assertNotNull(Screens.withText(row, "1"));
        String unreadLabel = Screens.text(com.melnodex.model_main.R.string.msg_title_msg_num);
        assertNotNull(Screens.withText(Screens.root(main), " 1 " + unreadLabel));

        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Are you there?"), null, null);
        Screens.until("the second message", () -> Chats.row(main, "Are you there?") != null);
        assertNotNull(Screens.withText(Chats.row(main, "Are you there?"), "2"));
        assertNotNull(Screens.withText(Screens.root(main), " 2 " + unreadLabel));
        // The conversation key is the C2C prefix followed by the other account's uid.
        assertEquals(2, ChatServer.get().conversation(ann.uid, ChatServer.C2C + bob.uid, false).unread);
    }

    @Test
    public void aMessageSentBeforeSignInShowsWithItsUnreadCountOnceSignedInFromTheLoginScreen() throws Exception {
        // Neither account signs in here, so the message is waiting on the server before the app
        // logs in.
        Accounts.Archive ann = Chats.other(backend, "13810001401", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810001402", "Bob");
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Welcome back"), null, null);

        ARouter.getInstance().build("/login/userLogin").navigation();
        LoginActivity login = Screens.next(LoginActivity.class);
        ((TextView) Screens.field(login, "phoneLoginInput")).setText("13810001401");
        ((TextView) Screens.field(login, "passwordLoginInput")).setText("secret1");
        // The login views are reached by field name and filled in before the button is tapped.
        Screens.tap(Screens.field(login, "loginButton"));
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.until("Bob's row", () -> Chats.row(main, "Welcome back") != null);
        assertNotNull(Screens.withText(Chats.row(main, "Welcome back"), "1"));
    }

    @Test
    public void aGroupsMessagesListTheGroupUnderItsNameForEachMember() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001201", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810001202", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810001203", "Carl");
        // The group's owner and its two members are three separate accounts, so unread counts can
        // be compared per member.
        String group = ChatServer.get().createGroup(bob.uid, "Work", null, "Piano class", Arrays.asList(ann.uid, carl.uid));
        JDMainActivity main = Chats.signedInMain(ann);

        ChatServer.get().send(carl.uid, null, group, Chats.text(carl, "Lesson moved"), null, null);
        // Awaits the row showing both the message and the group's name.
        Screens.until("the group's row", () -> Chats.row(main, "Lesson moved") != null
                && Screens.withText(Chats.row(main, "Lesson moved"), "Piano class") != null);
        assertNotNull(Screens.withText(Chats.row(main, "Lesson moved"), "1"));
        // The owner, who did not send, has one unread; the sender has none.
        assertEquals(1, ChatServer.get().conversation(bob.uid, ChatServer.GROUP + group, false).unread);
        assertEquals(0, ChatServer.get().conversation(carl.uid, ChatServer.GROUP + group, false).unread);
    }

    @Test
    public void readingAChatClearsItsUnreadCountOnTheTab() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001101", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810001102", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Lesson moved to six"), null, null);
        Screens.until("Bob's unread row", () -> Chats.row(main, "Lesson moved to six") != null
                && Screens.withText(Chats.row(main, "Lesson moved to six"), "1") != null);

        Screens.tap(Chats.row(main, "Lesson moved to six"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // Waits for the server to mark the message read before closing the chat, so the tab
        // reflects the read state on return.
        Screens.until("Bob's message read", () ->
                ChatServer.get().conversation(ann.uid, ChatServer.C2C + bob.uid, false).unread == 0);
        chat.finish();

        Screens.until("the count gone from the row", () -> Chats.row(main, "Lesson moved to six") != null
                && Screens.withText(Chats.row(main, "Lesson moved to six"), "1") == null);
        String unreadLabel = Screens.text(com.melnodex.model_main.R.string.msg_title_msg_num);
        assertNull(Screens.withText(Screens.root(main), " 1 " + unreadLabel));
    }

    @Test
    public void aLongPressedConversationIsDeletedFromTheTabAndTheServer() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810001301", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810001302", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Old news"), null, null);
        Screens.until("Bob's row", () -> Chats.row(main, "Old news") != null);

        View row = Chats.row(main, "Old news");
        while (!row.hasOnLongClickListeners()) row = (View) row.getParent();
        row.performLongClick();
        Screens.until("the delete dialog", () -> Screens.withText(Screens.root(main), "删除该聊天后，消息记录将清空") != null);
        ViewGroup panel = (ViewGroup) Screens.withText(Screens.root(main), "删除该聊天后，消息记录将清空").getParent();
        // The options are the panel's last child, and the first option is taken by position as
        // delete.
        ViewGroup options = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
        Screens.tapAfterPause(options.getChildAt(0)); // the options' texts are the first commit's blank literals

        // The lookup returns null once the server has dropped the conversation.
        Screens.until("the conversation gone from the server", () ->
                ChatServer.get().conversation(ann.uid, ChatServer.C2C + bob.uid, false) == null);
        Screens.until("Bob's row gone", () -> Chats.row(main, "Old news") == null);
    }
}
