package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_message.models.MsgRecentItemModel;
import com.valtarex.dao.MsgLocalDbManager;
import com.zalrabex.bl.base.BaseConfig;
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

/** The recent contacts picker (route /msg/RecentCon, as the live room's share opens it). */
@RunWith(RobolectricTestRunner.class)
public class MessageRecentConActivityTest {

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
    public void aRecentChatPartnerIsFilteredByNameAndPickedBack() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810003001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810003002", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810003003", "Carl");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Hi from Bob"), null, null);
        ChatServer.get().send(carl.uid, ann.uid, null, Chats.text(carl, "Hi from Carl"), null, null);
        // the message tab shows who they are, and the device keeps them
        Screens.until("both known", () -> MsgLocalDbManager.Companion.getInstance().getCachedUser(bob.uid) != null
                && MsgLocalDbManager.Companion.getInstance().getCachedUser(carl.uid) != null);

        ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", "{}").withInt("MsgImType", 1007).navigation(main);
        MessageRecentConActivity recent = Screens.next(MessageRecentConActivity.class);
        View root = Screens.root(recent);
        Screens.until("the recent contacts", () -> Screens.withText(Screens.laidOut(root), "Bob") != null
                && Screens.withText(root, "Carl") != null);

        Screens.views(root, EditText.class).get(0).setText("bo");
        Screens.until("only Bob", () -> Screens.withText(Screens.laidOut(root), "Carl") == null);
        View row = Screens.withText(root, "Bob");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        Screens.tap(row);

        assertTrue(recent.isFinishing());
        assertEquals(BaseConfig.requestCode, shadowOf(recent).getResultCode());
        MsgRecentItemModel picked = (MsgRecentItemModel) shadowOf(recent).getResultIntent().getSerializableExtra("backData");
        assertNotNull(picked);
        assertEquals(bob.uid, picked.getGroupId());
    }
}
