package com.zalrabex.duoteach.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.views.MsgEditLayout;
import com.melnodex.model_message.models.MsgTxtModel;
import com.tencent.imsdk.v2.V2TIMManager;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.valtarex.UserSession;
import com.valtarex.config.DbConstants;
import com.valtarex.course.ImLoginHelper;
import com.valtarex.dao.MsgLocalDbManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import mcom.jduo.JDMainActivity;
import imserver.ChatServer;
import standin.Accounts;
import standin.Backend;

/** Chat steps: other accounts of the stand-ins, what their devices send, and this device signed into IM. */
public final class Chats {

    private Chats() {
    }

    /** Another account of the stand-in, not signed in on this device. */
    public static Accounts.Archive other(Backend backend, String phone, String name) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        Accounts.Archive archive = backend.accounts.signedIn(user.accessToken);
        archive.name = name;
        return archive;
    }

    /** A text as the app's chat items carry it, from the other account's device. */
    public static byte[] text(Accounts.Archive from, String text) {
        String content = new Gson().toJson(new MsgTxtModel(text));
        return new Gson().toJson(IMManager.getInstance().buildChatItem(content, MsgTypes.KeyTable.typeText,
                new MsgUserModel(from.uid, from.name))).getBytes(StandardCharsets.UTF_8);
    }

    /** Signs in as the sign-in does (the IM user sig from the backend) and opens the main screen, which logs into IM. */
    public static JDMainActivity signedInMain(Accounts.Archive self) throws Exception {
        MsgLocalDbManager.Companion.getInstance().clearAll(); // the chat tables, which the launcher creates at each start
        ImLoginHelper.INSTANCE.loginTencentCloud();
        Screens.until("the IM user sig", () -> !UserSession.getInstance().getImToken().isEmpty());
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        Screens.until("IM login", () -> self.uid.equals(V2TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /**
     * A message of the other account whose tap opens the screen it names (its JsonType and Id), tapped in its chat on this
     * device, which is signed in (signedInMain).
     */
    public static void tapJumpMessage(Accounts.Archive from, Accounts.Archive self, String text, String jsonType, String id) throws Exception {
        MsgTxtModel message = new MsgTxtModel(text);
        message.setJumpDetail("{\"JsonType\":\"" + jsonType + "\",\"Id\":\"" + id + "\"}");
        byte[] item = new Gson().toJson(IMManager.getInstance().buildChatItem(new Gson().toJson(message), MsgTypes.KeyTable.jumpType,
                new MsgUserModel(from.uid, from.name))).getBytes(StandardCharsets.UTF_8);
        ChatServer.get().send(from.uid, self.uid, null, item, null, null);
        RouteNavigator.openMsgGroup(from.uid, 1, -1);
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        Screens.until(text, () -> Screens.withText(Screens.laidOut(Screens.root(chat)), text) != null);
        Screens.tapLater(Screens.withText(Screens.root(chat), text));
    }

    /**
     * A piano class of the campus that the teacher, signed in on this device, teaches to this student of the campus, and its
     * chat group: a class's id is its group's id. Returns the class's id.
     */
    public static String pianoClass(Accounts.Archive teacher, String campus, Accounts.Archive student) throws Exception {
        String klass = Screens.call("/educational/v3/class/add", teacher.user.accessToken, "SchoolId", campus, "Name", "Piano A",
                "Category", "钢琴", "ClassCode", "P001", "TeacherId", teacher.uid, "TeacherName", teacher.name,
                "StudentIds", "[\"" + student.uid + "\"]").getAsJsonObject("data").get("Id").getAsString();
        ChatServer.get().createGroup(teacher.uid, "Public", klass, "Piano A", Arrays.asList(student.uid));
        return klass;
    }

    /** Taps the message tab's row showing this last message; returns the chat it opens. */
    public static MsgNGroupActivity fromTab(JDMainActivity main, String last) throws Exception {
        Screens.until("the row of " + last, () -> row(main, last) != null);
        Screens.tap(row(main, last));
        Intent[] opened = new Intent[1];
        Screens.until("the chat", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MsgNGroupActivity.class.getName(), opened[0].getComponent().getClassName());
        // a phone's first frame comes before the stand-in's replies: the window is added and laid out (its pager makes its
        // pages) before the main looper runs, which setup's visible() does, with the class's detail too if the stand-in has
        // answered already (a slow machine)
        ActivityController<MsgNGroupActivity> chat =
                Robolectric.buildActivity(MsgNGroupActivity.class, opened[0]).create().start().postCreate(null).resume();
        ReflectionHelpers.setField(chat.get(), "mDecor", Screens.root(chat.get()));
        ReflectionHelpers.callInstanceMethod(chat.get(), "makeVisible");
        ReflectionHelpers.callInstanceMethod(Screens.root(chat.get()).getParent(), "doTraversal");
        Screens.laidOut(Screens.root(chat.get()));
        return chat.visible().topActivityResumed(true).get();
    }

    /** In a class chat, taps the teacher's homework tool (it comes with the class's detail) and its option with this text. */
    public static void homeworkTool(MsgNGroupActivity chat, String option) throws Exception {
        MsgEditLayout input = Screens.views(Screens.root(chat), MsgEditLayout.class).get(0);
        Screens.until("the homework tool", () -> input.findViewWithTag(DbConstants.INSTANCE.getUrlRequestCode()) != null);
        Screens.tap(Screens.field(input, "addIv"));
        String homeworkTool = Screens.text(com.melnodex.model_message.R.string.chat_fun_edit4);
        Screens.until("the tools panel", () -> Screens.withText(Screens.laidOut(Screens.root(chat)), homeworkTool) != null);
        Thread.sleep(600); // the panel's items drop taps within half a second by the wall clock
        Screens.tapRow(Screens.root(chat), homeworkTool);
        Screens.tapInWindow(option);
    }

    /** The message tab's row showing this last message, or null. */
    public static ViewGroup row(JDMainActivity main, String last) {
        TextView message = Screens.withText(Screens.laidOut(Screens.root(main)), last);
        return message == null ? null : (ViewGroup) message.getParent();
    }
}
