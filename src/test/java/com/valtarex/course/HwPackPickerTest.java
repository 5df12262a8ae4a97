package com.valtarex.course;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.views.MsgEditLayout;
import com.melnodex.modulestu.SClassCourseHWAct;
import com.valtarex.config.DbConstants;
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

/** A lesson of a courseware pack used in a homework: picked in the class chat (its homework tool's courseware option). */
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
    public void aPacksLessonPickedInTheClassChatOpensTheHomeworkPageOnIt() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810012001", "Ann");
        String token = ann.user.accessToken;
        String school = backend.organisations.found(token, "Org12001", "Nick12001", "Campus12001");
        Accounts.Archive lily = Chats.other(backend, "13810012002", "Lily");
        backend.students.admit(school, "Lily", "13810012002", "2");
        String klass = Screens.call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherId", ann.uid, "TeacherName", "Ann", "StudentIds", "[\"" + lily.uid + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        ChatServer.get().createGroup(ann.uid, "Public", klass, "Piano A", Arrays.asList(lily.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(lily.uid, null, klass, Chats.text(lily, "Homework?"), null, null);
        until("the class's row", () -> Chats.row(main, "Homework?") != null);
        Screens.tap(Chats.row(main, "Homework?"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        View chatRoot = root(chat);
        MsgEditLayout input = Screens.views(chatRoot, MsgEditLayout.class).get(0);
        // the teacher's tools come with the class's detail
        until("the homework tool", () -> input.findViewWithTag(DbConstants.INSTANCE.getUrlRequestCode()) != null);
        Screens.tap(Screens.field(input, "addIv"));
        String homeworkTool = text(com.melnodex.model_message.R.string.chat_fun_edit4);
        until("the tools panel", () -> withText(laidOut(chatRoot), homeworkTool) != null);
        Thread.sleep(600); // the panel's items drop taps within half a second by the wall clock
        Screens.tapRow(chatRoot, homeworkTool);
        Screens.tapInWindow(text(com.melnodex.model_message.R.string.send_homework_d1));

        // the picker offers the packs of the class's category: its wheels start on the first pack's first course and lesson
        until("the packs", () -> {
            try {
                Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        SClassCourseHWAct homework = Screens.next(SClassCourseHWAct.class);
        assertEquals("pack1", homework.getIntent().getStringExtra("PackId"));
        until("the picked lesson", () -> withText(laidOut(root(homework)), "钢琴启蒙(12) 第1课") != null);
    }
}
