package com.melnodex.model_main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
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
}
