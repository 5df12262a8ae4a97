package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** Posting homework to a class (route /msg/PostHomeWork, as the class's menu opens it). */
@RunWith(RobolectricTestRunner.class)
public class MsgPostHomeWorkActivityTest {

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
    public void homeworkPostedToTheClassIsListedForIt() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810006001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810006002", "Bob");
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_cello", "Cello", Arrays.asList(bob.uid));
        JDMainActivity main = Chats.signedInMain(ann);

        ARouter.getInstance().build("/msg/PostHomeWork").withBoolean("IsEndClass", false).withString("ClassId", klass)
                .withString("TeacherId", ann.uid).withString("SchoolId", "").navigation(main);
        MsgPostHomeWorkActivity post = Screens.next(MsgPostHomeWorkActivity.class);
        EditText study = (EditText) Screens.field(post, "etStudy");
        EditText homework = (EditText) Screens.field(post, "etHW");
        study.setText("Long tones");
        // a form with an empty homework field cannot be sent
        assertFalse(Screens.field(post, "btnSure").isEnabled());
        homework.setText("Four bars of open strings");
        assertTrue(Screens.field(post, "btnSure").isEnabled());
        Screens.tap(Screens.field(post, "btnSure"));

        Screens.until("the posted dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.withText(Screens.root(ShadowDialog.getLatestDialog()), Screens.text(R.string.msg_pla_diag_tip)) != null);
        JsonArray listed = Screens.call("/educational/v3/homework/ListClass", ann.user.accessToken, "ClassId", klass).getAsJsonArray("data");
        assertEquals(1, listed.size());
        JsonObject posted = listed.get(0).getAsJsonObject();
        assertEquals("Four bars of open strings", posted.get("HomeworkContent").getAsString());
        assertEquals("Long tones", posted.get("StudyContent").getAsString());
        assertEquals(1, posted.get("NoNumber").getAsInt());
    }
}
