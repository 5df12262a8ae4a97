/*
 * Tests the recent contacts picker, opened by route with a text payload and an IM type, reading
 * its result back from the finished activity. Each test signs in a teacher, has others send her
 * messages through ChatServer, waits until the device has cached those senders, then opens the
 * picker. A pick finishes it with BaseConfig.requestCode and puts the row, a MsgRecentItemModel,
 * under backData. The first test also drives the keyword filter. The second uses fromStudent and
 * knownAsStudent to mark senders as students, and checks that one from another campus gets an
 * out-of-campus toast while the picker stays open.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.melnodex.model_message.constants.MsgConstants;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgRecentItemModel;
import com.melnodex.model_message.models.MsgTxtModel;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.valtarex.model.LocalDbUserModel;
import com.valtarex.dao.MsgLocalDbManager;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * The recent contacts picker (route /msg/RecentCon, as the live room's share opens it); a student is picked only when
 * she is a student of the teacher's campus.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRecentConActivityTest {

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
        // Runs before each test method; each test then signs in its own teacher with its own
        // numbers.
        Screens.newProcess();
    }

    @Test
    public void aRecentChatPartnerIsFilteredByNameAndPickedBack() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810003001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810003002", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810003003", "Carl");
        JDMainActivity main = Chats.signedInMain(ann);
        // Both messages name Ann as receiver with the group argument null, unlike the class-chat
        // sends in the homework tests.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Hi from Bob"), null, null);
        ChatServer.get().send(carl.uid, ann.uid, null, Chats.text(carl, "Hi from Carl"), null, null);
        // the message tab shows who they are, and the device keeps them
        Screens.until("both known", () -> MsgLocalDbManager.Companion.getInstance().getCachedUser(bob.uid) != null
                && MsgLocalDbManager.Companion.getInstance().getCachedUser(carl.uid) != null);

        // Both tests open the picker with the same extras, an empty JSON object as text and the
        // same type number, starting from the main activity.
        ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", "{}").withInt("MsgImType", 1007).navigation(main);
        MessageRecentConActivity recent = Screens.next(MessageRecentConActivity.class);
        View root = Screens.root(recent);
        // The adapter of the first RecyclerView is taken once and compared with the activity's own
        // list after the filter runs.
        RecyclerView.Adapter<?> list = Screens.views(root, RecyclerView.class).get(0).getAdapter();
        Screens.until("the recent contacts", () -> Screens.withText(Screens.laidOut(root), "Bob") != null
                && Screens.withText(root, "Carl") != null);

        // a keyword cleared at once leaves the whole list, whatever its filter's thread posts later
        EditText key = Screens.views(root, EditText.class).get(0);
        // The keyword is set and cleared at once, so any result of the "ca" search may come back
        // after the field is already empty.
        key.setText("ca");
        key.setText("");
        // Real time for the filter's work to post; idleMainLooper then runs what is queued on the
        // main thread, so a late "ca" result would show in the item count.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(recent.getRecentList().size(), list.getItemCount()); // loaded once: Bob, Carl and whoever else the device knows

        // "bo" should keep Bob and drop Carl, so the wait is for Carl's name to leave the laid-out
        // list.
        key.setText("bo");
        Screens.until("only Bob", () -> Screens.withText(Screens.laidOut(root), "Carl") == null);
        // From the name's TextView, the loop climbs to the first ancestor with a click listener,
        // which is the row that takes the tap.
        View row = Screens.withText(root, "Bob");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        Screens.tap(row);

        assertTrue(recent.isFinishing());
        assertEquals(BaseConfig.requestCode, shadowOf(recent).getResultCode());
        // The picked row arrives as a serializable extra named backData, and its group id must be
        // Bob's uid for a one-to-one partner.
        MsgRecentItemModel picked = (MsgRecentItemModel) shadowOf(recent).getResultIntent().getSerializableExtra("backData");
        assertNotNull(picked);
        assertEquals(bob.uid, picked.getGroupId());
    }

    /** A text from a student's device: her app marks its sender a student. */
    private static byte[] fromStudent(Accounts.Archive student, String text) {
        // The text goes into MsgTxtModel JSON, then into a chat item of type text whose user model
        // has "student" as its fourth argument; the whole item is JSON encoded to UTF-8 bytes for
        // ChatServer.send.
        String content = new Gson().toJson(new MsgTxtModel(text));
        return new Gson().toJson(IMManager.getInstance().buildChatItem(content, MsgTypes.KeyTable.typeText,
                new MsgUserModel(student.uid, student.name, "", "student"))).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean knownAsStudent(Accounts.Archive user) {
        // True only when the device has cached the user and the cached grade is exactly "student";
        // calling equals on the literal keeps a null grade false.
        LocalDbUserModel cached = MsgLocalDbManager.Companion.getInstance().getCachedUser(user.uid);
        return cached != null && "student".equals(cached.getGrade());
    }

    @Test
    public void aStudentIsPickedOnlyFromTheTeachersOwnCampus() throws Exception {
        // Ann founds one campus and Lily is admitted there; Dan founds another and Zoe is admitted
        // to his, so both are students but only Lily is Ann's.
        Accounts.Archive ann = Screens.signIn(backend, "13810003101", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org3101", "Nick3101", "Campus3101");
        Accounts.Archive lily = Chats.other(backend, "13810003102", "Lily");
        backend.students.admit(campus, "Lily", "13810003102", "2");
        Accounts.Archive dan = Chats.other(backend, "13810003103", "Dan");
        String otherCampus = backend.organisations.found(dan.user.accessToken, "Org3103", "Nick3103", "Campus3103");
        Accounts.Archive zoe = Chats.other(backend, "13810003104", "Zoe");
        backend.students.admit(otherCampus, "Zoe", "13810003104", "2");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(lily.uid, ann.uid, null, fromStudent(lily, "Hi from Lily"), null, null);
        ChatServer.get().send(zoe.uid, ann.uid, null, fromStudent(zoe, "Hi from Zoe"), null, null);
        // Waits for the cached grade, not only the cached user, since the pick turns on who is a
        // student.
        Screens.until("both known as students", () -> knownAsStudent(lily) && knownAsStudent(zoe));

        ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", "{}").withInt("MsgImType", 1007).navigation(main);
        MessageRecentConActivity recent = Screens.next(MessageRecentConActivity.class);
        View root = Screens.root(recent);
        Screens.until("the recent contacts", () -> Screens.withText(Screens.laidOut(root), "Lily") != null
                && Screens.withText(root, "Zoe") != null);

        Thread.sleep(600); // the rows drop taps within half a second by the wall clock
        Screens.tapRow(root, "Zoe");
        // The refusal is checked by the latest toast's text equalling MsgConstants' out-of-campus
        // message.
        Screens.until("the refusal", () -> MsgConstants.Companion.getOutOfCampusMessage().equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the picker must not be finishing, so a later pick can still be made on
        // the same screen.
        assertFalse(recent.isFinishing());

        // This second pause keeps the tap on Lily more than half a second after the tap on Zoe.
        Thread.sleep(600);
        Screens.tapRow(root, "Lily");
        // Finishing marks the pick, and the result intent is read only after it.
        Screens.until("Lily picked", recent::isFinishing);
        MsgRecentItemModel picked = (MsgRecentItemModel) shadowOf(recent).getResultIntent().getSerializableExtra("backData");
        assertEquals(lily.uid, picked.getGroupId());
    }
}
