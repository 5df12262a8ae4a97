/*
 * Tests the message tab's search. Each test signs in Ann, has Bob send her text through
 * ChatServer, opens that chat from the tab's row so the message is shown, and closes it. It then
 * opens the search from the row showing the search hint, types a lowercase word and taps the
 * matching result. The first test checks the opened chat's imGroupId and searchKey extras; the
 * second, for a message that came in while the chat was open, checks that imGroupType matches the
 * chat opened before.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;

import com.melnodex.model_message.views.SearchLayout;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** The message tab's search: the chat messages the phone stored as a chat showed them, found by a word, and their chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActTest {

    /**
     * Static, so the one Backend started in startBackend serves both test methods.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test method; each test signs in its own Ann and Bob with their own
        // numbers.
        Screens.newProcess();
    }

    @Test
    public void aWordFindsTheStoredMessageAndOpensItsChat() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005101", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005102", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Recital on Sunday"), null, null);
        Screens.until("Bob's row", () -> Chats.row(main, "Recital on Sunday") != null);
        // Opening the chat makes it show the message, which is what the search later looks
        // through.
        Screens.tap(Chats.row(main, "Recital on Sunday"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        Screens.shows(chat, "Recital on Sunday");
        // The chat is closed so the search is opened from the main activity's message tab.
        chat.finish();

        // The search is reached by tapping the row that shows the tab's search hint text.
        Screens.tapRow(Screens.root(main), Screens.text(com.melnodex.model_main.R.string.msg_title_search_hint));
        MessageSearchAct search = Screens.next(MessageSearchAct.class);
        // The lowercase "recital" must find "Recital on Sunday", so the match here does not depend
        // on case.
        Screens.views(Screens.root(search), SearchLayout.class).get(0).searchET.setText("recital");
        Screens.shows(search, "Recital on Sunday");

        Thread.sleep(600); // the result's tap is dropped within half a second of the last (by the clock)
        Screens.tapRow(Screens.root(search), "Recital on Sunday");
        MsgNGroupActivity found = Screens.next(MsgNGroupActivity.class);
        // The opened chat is Bob's one-to-one chat, named by his uid.
        assertEquals(bob.uid, found.getIntent().getStringExtra("imGroupId"));
        // searchKey carries the word exactly as typed, in lowercase.
        assertEquals("recital", found.getIntent().getStringExtra("searchKey"));
    }

    @Test
    public void aMessageThatCameWhileItsChatWasOpenOpensThatChatOfTheSameType() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005111", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005112", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Hello Ann"), null, null);
        Screens.until("Bob's row", () -> Chats.row(main, "Hello Ann") != null);
        Screens.tap(Chats.row(main, "Hello Ann"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        Screens.shows(chat, "Hello Ann");
        // This message arrives while Bob's chat is already open and is shown there, not first on
        // the tab's row.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Duet at noon"), null, null);
        Screens.shows(chat, "Duet at noon");
        chat.finish();

        Screens.tapRow(Screens.root(main), Screens.text(com.melnodex.model_main.R.string.msg_title_search_hint));
        MessageSearchAct search = Screens.next(MessageSearchAct.class);
        Screens.views(Screens.root(search), SearchLayout.class).get(0).searchET.setText("duet");
        Screens.shows(search, "Duet at noon");

        Thread.sleep(600); // the result's tap is dropped within half a second of the last (by the clock)
        Screens.tapRow(Screens.root(search), "Duet at noon");
        MsgNGroupActivity found = Screens.next(MsgNGroupActivity.class);
        // The defaults differ, -1 against -2, so the check fails if the extra is missing from
        // either intent, even from both.
        assertEquals(chat.getIntent().getIntExtra("imGroupType", -1), found.getIntent().getIntExtra("imGroupType", -2));
    }
}
