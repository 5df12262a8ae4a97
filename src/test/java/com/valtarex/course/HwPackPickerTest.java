/*
 * Sets up a school founded by the signed-in account, a second account admitted as a student, a
 * class holding both, and a courseware pack with a lesson's homework. It then opens the class chat
 * from the messages tab. In the chat, the homework tool's courseware option opens a picker, and
 * confirming its default pick opens SClassCourseHWAct. Confirming there posts the homework into
 * the class chat, which the test finds by pack id and class id.
 */
package com.valtarex.course;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.views.MsgHWLayout;
import com.melnodex.modulestu.SClassCourseHWAct;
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

/** A lesson of a courseware pack used in a homework: picked in the class chat (its homework tool's courseware option) and posted to the class. */
@RunWith(RobolectricTestRunner.class)
public class HwPackPickerTest {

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
    public void aPacksLessonPickedInTheClassChatIsPostedAsTheClasssHomework() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810012001", "Ann");
        // found returns the new school's id, which the admission and the class are created under.
        String school = backend.organisations.found(ann.user.accessToken, "Org12001", "Nick12001", "Campus12001");
        Accounts.Archive lily = Chats.other(backend, "13810012002", "Lily");
        backend.students.admit(school, "Lily", "13810012002", "2");
        String klass = Chats.pianoClass(ann, school, lily);
        // The pack's numbers show up again in the lesson label "钢琴启蒙(12) 第1课" checked below, and
        // "Scales in C" in its homework.
        backend.teaching.lessonHomework("pack1", 12, 1, "301", "Scales in C");
        JDMainActivity main = Chats.signedInMain(ann);
        // A message from the student into the class puts the chat in the messages tab, so fromTab
        // can open it by that text.
        ChatServer.get().send(lily.uid, null, klass, Chats.text(lily, "Homework?"), null, null);
        MsgNGroupActivity chat = Chats.fromTab(main, "Homework?");
        Chats.homeworkTool(chat, text(com.melnodex.model_message.R.string.send_homework_d1));

        // the picker offers the packs of the class's category: its wheels start on the first pack's first course and lesson
        until("the packs", () -> {
            // The picker loads its packs asynchronously; tapping complete throws AssertionError
            // while the button is not yet in a window, so the attempt is repeated until it
            // succeeds.
            try {
                Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        SClassCourseHWAct homework = Screens.next(SClassCourseHWAct.class);
        // The pack chosen by default is passed on in the Intent's PackId and PackName extras.
        assertEquals("pack1", homework.getIntent().getStringExtra("PackId"));
        assertEquals("钢琴启蒙", homework.getIntent().getStringExtra("PackName"));
        until("the picked lesson and its homework", () -> withText(laidOut(root(homework)), "钢琴启蒙(12) 第1课") != null
                && withText(laidOut(root(homework)), "Scales in C") != null);
        // the lesson's homework comes picked
        Screens.tapAfterPause(Screens.field(homework, "btnSure"));

        // Each homework item in the chat carries its model in mchm; the first item whose pack id
        // is pack1 decides the result, true only if it belongs to this class, and the poll goes on
        // while no such item has arrived.
        until("the homework in the class's chat", () -> {
            for (MsgHWLayout item : Screens.views(laidOut(root(chat)), MsgHWLayout.class)) {
                if (item.mchm != null && "pack1".equals(item.mchm.getPackId())) return klass.equals(item.mchm.getClassId());
            }
            return false;
        });
    }
}
