/*
 * Opens a member's card from the head picture beside their message in an organisation's group
 * chat, and checks what the card shows. Each test signs Ann in, creates a second account, creates
 * the group with that member on the chat server, and opens Ann's main screen. Only then does the
 * member send, so the group's row can be found by the message's text. cardFromMessage opens the
 * chat from that row, climbs from the message text to its chat item and taps the head picture. In
 * one test the member has founded an organisation; in the other the message is sent in a student's
 * name.
 */
package com.melnodex.modulestu;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.Gson;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgTxtModel;
import com.melnodex.model_message.views.MsgChatBaseLayout;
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
import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** A member's card (route /stu/SUserNoClassDataAct), opened from their picture in an organisation's group chat. */
@RunWith(RobolectricTestRunner.class)
public class SUserNoClassDataActivityTest {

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
    public void aGroupMembersCardShowsTheirNameAccountAndCampus() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810005002", "Bob");
        // Bob founds an organisation whose nickname and campus name later appear together on his
        // card.
        backend.organisations.found(bob.user.accessToken, "OrgBob", "NickBob", "CampusBob");
        String group = ChatServer.get().createGroup(ann.uid, "Public", "Mech_piano", "Piano", Arrays.asList(bob.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, null, group, Chats.text(bob, "Scales at nine"), null, null);

        SUserNoClassDataActivity card = cardFromMessage(main, "Scales at nine");
        View root = Screens.root(card);
        Screens.until("Bob's name and account", () -> Screens.withText(Screens.laidOut(root), "Bob") != null
                && Screens.withText(root, "账号：13810005002") != null);
        // The campus line joins the nickname and the campus name given at founding with a hyphen.
        Screens.until("his campus", () -> Screens.withText(Screens.laidOut(root), "NickBob-CampusBob") != null);
        assertNotNull(Screens.withText(root, Screens.text(R.string.s_tch_info_title)));
    }

    @Test
    public void aStudentMembersCardIsTheStudentsDataWithTheBirthdayLine() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810005101", "Ann");
        Accounts.Archive dan = Chats.other(backend, "13810005102", "Dan");
        String group = ChatServer.get().createGroup(ann.uid, "Public", "Mech_violin", "Violin", Arrays.asList(dan.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        // The chat item is built by hand through IMManager with a MsgUserModel whose role is
        // "student", and its JSON bytes are sent as Dan, so the card shows a student's data.
        String content = new Gson().toJson(new MsgTxtModel("Done my scales"));
        byte[] fromStudent = new Gson().toJson(IMManager.getInstance().buildChatItem(content, MsgTypes.KeyTable.typeText,
                new MsgUserModel(dan.uid, "Dan", "", "student"))).getBytes(StandardCharsets.UTF_8);
        ChatServer.get().send(dan.uid, null, group, fromStudent, null, null);

        SUserNoClassDataActivity card = cardFromMessage(main, "Done my scales");
        View root = Screens.root(card);
        Screens.until("Dan's name", () -> Screens.withText(Screens.laidOut(root), "Dan") != null);
        assertNotNull(Screens.withText(root, Screens.text(R.string.s_stu_data_str)));
        assertNotNull(Screens.withText(root, "生日："));
    }

    /** Opens the group chat from its row and taps the picture beside this message. */
    private static SUserNoClassDataActivity cardFromMessage(JDMainActivity main, String text) throws Exception {
        // The chat list row is found by the text of the group's last message.
        Screens.until("the group's row", () -> Chats.row(main, text) != null);
        Screens.tap(Chats.row(main, text));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // The match is held in a one-slot array, because the lambda can only assign through a
        // reference that is effectively final.
        View[] message = new View[1];
        Screens.until("the message", () -> (message[0] = Screens.withText(Screens.laidOut(Screens.root(chat)), text)) != null);
        View item = message[0];
        while (!(item instanceof MsgChatBaseLayout)) item = (View) item.getParent();
        Screens.tap(((MsgChatBaseLayout) item).getRootHeadIv());
        return Screens.next(SUserNoClassDataActivity.class);
    }
}
