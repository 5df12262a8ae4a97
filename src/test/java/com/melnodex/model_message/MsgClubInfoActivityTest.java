/*
 * Walks from the message tab into a chat and through its title icon to MsgClubInfoActivity, then
 * checks what that info page shows for a group chat and for a one-to-one chat. Each test signs Ann
 * in and registers the other accounts. It pushes one message through the chat server so a row
 * appears on the tab, taps that row to get a MsgNGroupActivity, and taps its ivRight field. The
 * backend starts once for the class and is shared by all the tests. Screens.newProcess runs before
 * each test.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The group's info page (route /msg/ClubInfo), opened from the group chat's title icon: its members. */
@RunWith(RobolectricTestRunner.class)
public class MsgClubInfoActivityTest {

    /**
     * Shared by both tests; each test signs up its own phone numbers on it, so their accounts stay
     * apart.
     */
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
    public void theGroupChatsInfoListsItsMembersBesideTheOwner() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810004001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810004002", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810004003", "Carl");
        // Bob owns the group and Ann and Carl are its members, which is why the page later counts
        // two members, not three.
        String group = ChatServer.get().createGroup(bob.uid, "Public", "Mech_piano", "Piano", Arrays.asList(ann.uid, carl.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        // Without a message the group has no row on Ann's tab to tap.
        ChatServer.get().send(bob.uid, null, group, Chats.text(bob, "Rehearsal on Friday"), null, null);

        Screens.until("the group's row", () -> Chats.row(main, "Rehearsal on Friday") != null);
        Screens.tap(Chats.row(main, "Rehearsal on Friday"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // The icon is fetched by its field name through Screens.field, so renaming ivRight in the
        // activity breaks this lookup.
        Screens.tap(Screens.field(chat, "ivRight"));

        MsgClubInfoActivity info = Screens.next(MsgClubInfoActivity.class);
        View root = Screens.root(info);
        // The count loads asynchronously, so the test polls until the text ends with the
        // two-member suffix instead of reading it once.
        Screens.until("the member count", () -> info.getClubMemberNumTv().getText().toString().endsWith("（2）人"));
        assertTrue(info.getClubMemberNumTv().getText().toString().startsWith(Screens.text(R.string.msg_ci_member_tag)));
        // The adapter holds the same two members the count shows.
        assertEquals(2, info.getLadp().getItemCount());
        assertTrue(Screens.withText(Screens.laidOut(root), Screens.text(R.string.msg_ci_find_chat)) != null);
    }

    @Test
    public void aOneToOneChatsInfoShowsThePartnerAndOpensTheSearchOfTheirChat() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810004101", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810004102", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        // A recipient uid with a null group id makes this a one-to-one message from Bob to Ann.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "See you at five"), null, null);

        Screens.until("Bob's row", () -> Chats.row(main, "See you at five") != null);
        Screens.tap(Chats.row(main, "See you at five"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        Screens.tap(Screens.field(chat, "ivRight"));

        MsgClubInfoActivity info = Screens.next(MsgClubInfoActivity.class);
        View root = Screens.root(info);
        Screens.until("Bob's name", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        Screens.tapRow(root, Screens.text(R.string.msg_ci_find_chat));
        MessageSearchAct search = Screens.next(MessageSearchAct.class);
        // For a one-to-one chat, the search screen receives the partner's uid in its imGroupId
        // extra, not a group id.
        assertEquals(bob.uid, search.getIntent().getStringExtra("imGroupId"));
    }
}
