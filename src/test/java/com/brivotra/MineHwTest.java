/*
 * Checks, under Robolectric, the path from a chat row to MineHwActivity: a tap on the row, then
 * the chat's right-hand button, then the homework row on the chat info page. It then checks that
 * the student's classes are listed, with a handed-in homework marked and an open one answering
 * with a toast. The groups, homework and hand-in are created through server calls before any
 * screen opens, so the loaded list has both cases to show.
 */
package com.brivotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brivotra.activity.MineHwActivity;
import com.melnodex.model_message.MsgClubInfoActivity;
import com.melnodex.model_message.MsgNGroupActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** A student's homework, opened from the info page of a chat with the student (route /mine/MineHwAct). */
@RunWith(RobolectricTestRunner.class)
public class MineHwTest {

    /**
     * Started once for the class, while Screens.newProcess gives each test a fresh app process.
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
    public void aStudentsHomeworkShowsWhatWasHandedInAndWhatWasNot() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13700000951", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13700000952", "Bob");
        // Two groups, each holding the other account, make two classes, so one homework can be
        // handed in and the other left open.
        String piano = ChatServer.get().createGroup(ann.uid, "Public", "", "Piano 1", Collections.singletonList(bob.uid));
        String violin = ChatServer.get().createGroup(ann.uid, "Public", "", "Violin 2", Collections.singletonList(bob.uid));
        // AssignWork returns the new HomeworkId under data, and the hand-in below needs it.
        String scales = Screens.call("/educational/v3/homework/AssignWork", ann.user.accessToken, "ClassId", piano,
                "TeacherId", ann.uid, "HomeworkContent", "Scales").getAsJsonObject("data").get("HomeworkId").getAsString();
        Screens.call("/educational/v3/homework/AssignWork", ann.user.accessToken, "ClassId", violin,
                "TeacherId", ann.uid, "HomeworkContent", "Bowing");
        // Only the first class's homework gets a hand-in, which is what makes the two rows differ.
        backend.messages.handIn(scales, bob.uid, "played");

        JDMainActivity main = Chats.signedInMain(ann);
        // A message from the student creates the chat row that the test taps; until then polls,
        // because the row appears only once the message arrives.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "My homework"), null, null);
        Screens.until("Bob's row", () -> Chats.row(main, "My homework") != null);
        Screens.tap(Chats.row(main, "My homework"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        Screens.tap(Screens.field(chat, "ivRight"));
        MsgClubInfoActivity info = Screens.next(MsgClubInfoActivity.class);
        // The homework row becomes visible only after the info page has loaded, so it is not
        // tapped before then.
        Screens.until("the homework row", () -> info.getNoMsgRl().getVisibility() == View.VISIBLE);
        Screens.tap(info.getNoMsgRl());

        MineHwActivity homework = Screens.next(MineHwActivity.class);
        // The student id carried into the screen is the id of the account on the other side of the
        // chat.
        assertEquals(bob.uid, homework.getStudentId());
        // the list loads when pulled down
        ((SmartRefreshLayout) Screens.value(Screens.value(homework, "refreshLayout"), "refreshLayout")).autoRefresh();
        // The list is filled by the refresh started just above, so the test waits for the second
        // class's row before inspecting any row.
        Screens.until("the homework", () -> Screens.withText(Screens.laidOut(Screens.root(homework)), "Violin 2") != null);
        // The class name's parent is its row, so the marker text is searched within that row and
        // not on the whole screen.
        View handedIn = (View) Screens.withText(Screens.root(homework), "Piano 1").getParent();
        assertNotNull(Screens.withText(handedIn, Screens.text(R.string.mine_hw_wdp)));

        // The row without a hand-in opens nothing and shows this toast instead.
        Screens.tap((View) Screens.withText(Screens.root(homework), "Violin 2").getParent());
        assertEquals("作业还未上传", ShadowToast.getTextOfLatestToast());
    }
}
