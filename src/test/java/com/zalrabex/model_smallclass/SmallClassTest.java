/*
 * Two end-to-end tests of the live class room share one backend, started once for the class, and
 * each begins with Screens.newProcess. The first test founds two organisations, sets up a class
 * with one student and its chat group, and walks the teacher from the chat list through the tools
 * panel into the room. It then checks the backend's recorded room and TRTCCloud's member list, and
 * has a second TRTCCloud client enter as the student. The second test reverses the setup: the room
 * is opened through the endpoint and entered by TRTCCloud first, then the signed-in student enters
 * through the chat's banner.
 */
package com.zalrabex.model_smallclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.gson.JsonObject;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.views.MsgEditLayout;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;
import com.zalrabex.model_smallclass.activity.NetClassRoomActivity;
import com.zalrabex.model_smallclass.view.RTCPlayerLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;
import standin.Teaching;

/** The small class: a class's teacher opens its room from the class chat's live tool, and a student enters it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the room sizes its text from the screen
public class SmallClassTest {

    /**
     * Shared by both tests, so each test uses its own phone numbers and class names to keep its
     * records apart.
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

    /**
     * Takes the MechanismId of the first entry in the owner's mechanism list; with an empty list,
     * get(0) throws and the test fails.
     */
    private static String mechanismOf(Accounts.Archive owner) throws Exception {
        return Screens.call("/v1.0.0/auth/teacher/MechanismList", owner.user.accessToken, "userId", owner.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
    }

    /**
     * Searches the tree returned by Screens.laidOut, so polling with until sees text that appeared
     * since the last check.
     */
    private static boolean shows(View root, String text) {
        return Screens.withText(Screens.laidOut(root), text) != null;
    }

    @Test
    public void theTeacherOpensTheClassRoomFromTheChatAndSeesAStudentEnter() throws Exception {
        Accounts.Archive cora = Chats.other(backend, "13810011003", "Cora");
        backend.organisations.found(cora.user.accessToken, "Provider11001", "Prov11001", "ProvCampus11001");
        Accounts.Archive ann = Screens.signIn(backend, "13810011001", "Ann");
        String token = ann.user.accessToken;
        String school = backend.organisations.found(token, "Org11001", "Nick11001", "Campus11001");
        String mechanism = mechanismOf(ann);
        // Both ids are written into the app's session by hand, taken from the organisation founded
        // just above.
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanism);
        // the organisation applied to join Cora's content provider, and the campus's account has money for the room
        Screens.call("/v1.0.0/organization/cp/JoinCp", token, "CpId", mechanismOf(cora), "mechanismId", mechanism,
                "IdCard", "110101199001011234", "Area", "Beijing");
        backend.mine.income(school, 10000, "Ann");
        Accounts.Archive lily = Chats.other(backend, "13810011002", "Lily");
        // The student is admitted to the school before the class below lists her uid in
        // StudentIds.
        backend.students.admit(school, "Lily", "13810011002", "2");
        // StudentIds goes out as JSON array text, here holding the one student uid.
        JsonObject added = Screens.call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherId", ann.uid, "TeacherName", "Ann", "StudentIds", "[\"" + lily.uid + "\"]");
        // The class id also names the chat group created next, which ties the chat row and the
        // room to this class.
        String klass = added.getAsJsonObject("data").get("Id").getAsString();
        ChatServer.get().createGroup(ann.uid, "Public", klass, "Piano A", Arrays.asList(lily.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        // The student's message gives the teacher's chat list a row with this text, and the test
        // finds that row by it.
        ChatServer.get().send(lily.uid, null, klass, Chats.text(lily, "Ready for class"), null, null);

        Screens.until("the class's row", () -> Chats.row(main, "Ready for class") != null);
        Screens.tap(Chats.row(main, "Ready for class"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        // Granting camera and microphone before the room opens means no permission prompt stands
        // in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View chatRoot = Screens.root(chat);
        // The tool's label is read from the module's string resources, so the test follows
        // whatever text the app shows.
        String liveTool = Screens.text(com.melnodex.model_message.R.string.chat_fun_edit3);
        MsgEditLayout input = Screens.views(chatRoot, MsgEditLayout.class).get(0);
        // the teacher's tools come with the class's detail
        Screens.until("the live tool", () -> input.findViewWithTag(com.valtarex.config.DbConstants.INSTANCE.getImSigRequestCode()) != null);
        // addIv is the chat input's own field; tapping it opens the tools panel.
        Screens.tap(Screens.field(input, "addIv"));
        Screens.until("the tools panel", () -> shows(chatRoot, liveTool));
        Thread.sleep(600); // the panel's items drop taps within half a second by the wall clock
        Screens.tapRow(chatRoot, liveTool);
        Screens.until("the room's dialog", () -> shows(chatRoot, "开始网课"));
        Screens.tapAfterPause(Screens.withText(chatRoot, "开始网课"));

        NetClassRoomActivity room = Screens.next(NetClassRoomActivity.class);
        View roomRoot = Screens.root(room);
        Screens.until("Lily not yet there", () -> shows(roomRoot, "Lily未到"));
        Teaching.Room opened = null;
        // Keeps the last recorded room whose ClassId is this class, so rooms of other classes on
        // the shared backend are ignored.
        for (Teaching.Room each : backend.teaching.rooms()) {
            if (each.ClassId.equals(klass)) opened = each; // the class's room, opened now (the other test opens its own)
        }
        assertNotNull(opened);
        // The room is recorded under the teacher's uid.
        assertEquals(ann.uid, opened.UserId);
        // At this point the RTC room holds exactly one member, the teacher.
        assertEquals(Arrays.asList(ann.uid), TRTCCloud.usersIn(opened.GroupId));

        // Lily enters the room from her phone, camera on
        TRTCCloud lilysPhone = new TRTCCloud();
        // A second TRTCCloud acts as the student's own device; entering with her uid and the
        // room's GroupId joins the same room the teacher's screen is in.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = lily.uid;
        params.strRoomId = opened.GroupId;
        lilysPhone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // The local preview turns her camera on, which gives the teacher's screen a picture to
        // play.
        lilysPhone.startLocalPreview(true, null);

        // Both conditions must hold at once: the absent label has gone and the entry notice is
        // shown.
        Screens.until("Lily in the room", () -> !shows(roomRoot, "Lily未到") && shows(roomRoot, "Lily进入了教室"));
        // Passes as soon as any laid-out player window is playing the student's uid.
        Screens.until("Lily's window playing her picture", () -> {
            for (RTCPlayerLayout window : Screens.views(Screens.laidOut(roomRoot), RTCPlayerLayout.class)) {
                if (lily.uid.equals(window.getPlayUserId())) return true;
            }
            return false;
        });
    }

    @Test
    public void aStudentEntersTheOpenRoomFromTheClassChatsBanner() throws Exception {
        Accounts.Archive ann = Chats.other(backend, "13810011101", "Ann");
        String school = backend.organisations.found(ann.user.accessToken, "Org11101", "Nick11101", "Campus11101");
        Accounts.Archive lily = Screens.signIn(backend, "13810011102", "Lily");
        backend.students.admit(school, "Lily", "13810011102", "2");
        String klass = Screens.call("/educational/v3/class/add", ann.user.accessToken, "SchoolId", school, "Name", "Piano B",
                "Category", "钢琴", "ClassCode", "P002", "TeacherId", ann.uid, "TeacherName", "Ann", "StudentIds", "[\"" + lily.uid + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        ChatServer.get().createGroup(ann.uid, "Public", klass, "Piano B", Arrays.asList(lily.uid));
        // Ann opens the class's room from her phone and is in it, camera on
        String room = Screens.call("/live/rtcClass_Add", ann.user.accessToken, "ClassId", klass, "FileIds", "", "UserIds", "[]")
                .getAsJsonObject("data").get("GroupId").getAsString();
        TRTCCloud annsPhone = new TRTCCloud();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = ann.uid;
        params.strRoomId = room;
        annsPhone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        annsPhone.startLocalPreview(true, null);
        JDMainActivity main = Chats.signedInMain(lily);
        // The teacher's message gives the student's chat list a row for the class.
        ChatServer.get().send(ann.uid, null, klass, Chats.text(ann, "Class is on"), null, null);

        Screens.until("the class's row", () -> Chats.row(main, "Class is on") != null);
        Screens.tap(Chats.row(main, "Class is on"));
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The banner is the activity's llSmallLive field; the test waits for it to become visible
        // before tapping it.
        View banner = Screens.field(chat, "llSmallLive");
        Screens.until("the banner of the class on", () -> banner.getVisibility() == View.VISIBLE);
        Screens.tapAfterPause(banner);

        View roomRoot = Screens.root(Screens.next(NetClassRoomActivity.class));
        Screens.until("Ann's window playing her picture", () -> {
            for (RTCPlayerLayout window : Screens.views(Screens.laidOut(roomRoot), RTCPlayerLayout.class)) {
                if (ann.uid.equals(window.getPlayUserId())) return true;
            }
            return false;
        });
        // The list order matters for assertEquals: the teacher entered first, and the student
        // joined when her room screen opened.
        assertEquals(Arrays.asList(ann.uid, lily.uid), TRTCCloud.usersIn(room));
    }
}
