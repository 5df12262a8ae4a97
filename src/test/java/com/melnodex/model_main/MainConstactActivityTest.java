/*
 * Tests the contacts screen and its search against Backend and the chat server. contactsOfAnn
 * builds an organisation: its founder is signed in through the app, and it has a teacher at its
 * campus, an admitted student and a group that the teacher owns with the founder as a member. It
 * then opens the screen through ARouter. Tests wait on laid-out text and switch tabs by tapping a
 * title's parent. chatOpenedFrom taps a row and captures the chat intent it starts, whose
 * imGroupId is then checked. An account with no organisation sees friends instead, and no teacher
 * tab.
 */
package com.melnodex.model_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_message.MsgNGroupActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import imserver.ChatServer;
import standin.Accounts;
import standin.Backend;

/**
 * The contacts: an organisation's teachers, students and the teacher's chat groups (a group opens its chat), and their search;
 * the friends of one in no organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class MainConstactActivityTest {

    /**
     * Passed to organisations.join as the role the second account takes at the campus, which puts
     * that account in the teacher list.
     */
    private static final String TEACHER = "5cc56ffeac91293a5331795f";

    /**
     * Shared by all tests and never restarted, so each test uses its own phone numbers.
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

    /** Ann founds an organisation and Bob teaches at its campus; Ann opens the contacts as the message tab does. */
    private static MainConstactActivity contactsOfAnn(String annPhone, String bobPhone) throws Exception {
        // The teacher is created and signed in on Backend directly, so the app stays signed in as
        // the founder; its archive name is set so that rows show it.
        Accounts.User bobUser = backend.accounts.create(bobPhone, "secret1");
        Accounts.Archive bob = backend.accounts.signedIn(bobUser.accessToken);
        bob.name = "Bob";
        Accounts.Archive ann = Screens.signIn(backend, annPhone, "Ann");
        // found returns the campus id, which the teacher join and the student admission both need.
        String campus = backend.organisations.found(ann.user.accessToken, "Org" + annPhone, "Nick" + annPhone, "Campus" + annPhone);
        backend.organisations.join(bob.uid, campus, TEACHER);
        // The student's phone is the founder's with 138 replaced by 139, e.g. 13810002001 becomes
        // 13910002001, so each call gets a distinct number.
        backend.students.admit(campus, "Lily", annPhone.replace("138", "139"), "2");
        // The group name carries the founder's phone, so each test's group stays distinct.
        ChatServer.get().createGroup(bob.uid, "Work", null, "Piano class " + annPhone, Arrays.asList(ann.uid));
        ARouter.getInstance().build("/main/MainConstactActivity").navigation();
        return Screens.next(MainConstactActivity.class);
    }

    @Test
    public void theOrganisationsTeachersAndTheTeachersGroupsAreListed() throws Exception {
        MainConstactActivity contacts = contactsOfAnn("13810002001", "13810002002");
        View root = Screens.root(contacts);
        // The teacher tab is the first shown; the founder is expected among the teachers as well.
        Screens.until("the teachers", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        assertNotNull(Screens.withText(root, "Ann"));

        // a tab of the strip takes the tap on the layout around its title
        Screens.tap((View) Screens.withText(root, Screens.text(R.string.contact_tab_club)).getParent());
        // The group tab loads after the tap, so its row is awaited before it is opened.
        Screens.until("the group", () -> Screens.withText(Screens.laidOut(root), "Piano class 13810002001") != null);
        Intent chat = chatOpenedFrom(root, "Piano class 13810002001");
        // The chat opens with the signed-in account's first group on the chat server as imGroupId,
        // and with group type 2.
        assertEquals(ChatServer.get().groupsOf(UserSession.getInstance().getUserId()).get(0).id, chat.getStringExtra("imGroupId"));
        assertEquals(2, chat.getIntExtra("imGroupType", 0));
    }

    @Test
    public void theSearchFindsContactsByName() throws Exception {
        // A student of another organisation, founded by a different account, is admitted first so
        // the search can be shown not to list her.
        backend.students.admit(backend.organisations.found(Chats.other(backend, "13810002103", "Carl").user.accessToken,
                "Org2103", "Nick2103", "Campus2103"), "Lisa", "13810002104", "2"); // a student of another organisation
        MainConstactActivity contacts = contactsOfAnn("13810002101", "13810002102");
        View root = Screens.root(contacts);
        Screens.until("the teachers", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        // The search bar's hint view sits inside the tappable bar, so its parent takes the tap.
        Screens.tap((View) Screens.withText(root, Screens.text(R.string.contact_search_hint)).getParent());
        MainSearchConstactActivity search = Screens.next(MainSearchConstactActivity.class);
        View searchRoot = Screens.root(search);
        EditText key = Screens.views(searchRoot, EditText.class).get(0);
        // typing counts once the contacts are loaded
        Screens.until("Bob found", () -> {
            key.setText("Bo");
            return Screens.withText(Screens.laidOut(searchRoot), "Bob") != null;
        });
        // A search for Bo lists the teacher but not the founder.
        assertNull(Screens.withText(searchRoot, "Ann"));
        key.setText("Piano");
        Screens.until("the group found", () -> Screens.withText(Screens.laidOut(searchRoot), "Piano class 13810002101") != null);
        key.setText("Li");
        Screens.until("the student found", () -> Screens.withText(Screens.laidOut(searchRoot), "Lily") != null);
        // Only students of the signed-in organisation are searched, so the other organisation's
        // student stays absent.
        assertNull(Screens.withText(searchRoot, "Lisa"));
    }

    /** Taps the contact's row and returns the chat screen's intent that the tap started. */
    private static Intent chatOpenedFrom(View root, String name) throws Exception {
        Thread.sleep(600); // the rows drop taps within half a second by the wall clock
        Screens.tapRow(root, name);
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes each started intent off the queue, so it is polled until
        // the tap's intent appears.
        Screens.until("the chat", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Teacher, group, student and friend rows are all expected to open the same chat activity.
        assertEquals(MsgNGroupActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    @Test
    public void theOrganisationsStudentsAreListedAndOneOpensHerChat() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002201", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org2201", "Nick2201", "Campus2201");
        // The student's account exists before she is admitted with the same phone, so her chat
        // opens with that account's uid as imGroupId.
        Accounts.Archive lily = Chats.other(backend, "13810002202", "Lily");
        backend.students.admit(campus, "Lily", "13810002202", "2");
        ARouter.getInstance().build("/main/MainConstactActivity").navigation();
        View root = Screens.root(Screens.next(MainConstactActivity.class));
        Screens.until("the teachers", () -> Screens.withText(Screens.laidOut(root), "Ann") != null);

        Screens.tap((View) Screens.withText(root, Screens.text(R.string.contact_tab_stu)).getParent());
        Screens.until("the student", () -> Screens.withText(Screens.laidOut(root), "Lily") != null);
        assertEquals(lily.uid, chatOpenedFrom(root, "Lily").getStringExtra("imGroupId"));
    }

    @Test
    public void oneInNoOrganisationSeesHisFriendsAndOpensAChat() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002301", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002302", "Bob");
        // Makes the two accounts friends on Backend before the screen opens, so the friend is
        // listed straight away.
        backend.messages.befriend(ann.uid, bob.uid);
        ARouter.getInstance().build("/main/MainConstactActivity").navigation();
        View root = Screens.root(Screens.next(MainConstactActivity.class));

        Screens.until("the friend", () -> Screens.withText(Screens.laidOut(root), "Bob") != null);
        // No teacher tab title shows for an account that belongs to no organisation.
        assertNull(Screens.withText(root, Screens.text(R.string.contact_tab_tch)));
        assertEquals(bob.uid, chatOpenedFrom(root, "Bob").getStringExtra("imGroupId"));
    }
}
