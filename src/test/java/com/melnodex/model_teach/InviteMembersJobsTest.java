/*
 * Tests the invite-members flows against a backend shared across the class, with each test
 * starting in a new process. One test picks a campus by setting the picker wheel to that campus's
 * index in the screen's loaded list, then opens that campus's QR code page. Another test hands a
 * scanned code back to the join page as an activity result, then reads the application from the
 * backend. The third test captures the WeChat request that the invite button sends. Views and
 * fields are reached by name with Screens.field and Screens.value.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.melnodex.model_teach.models.UserJoinSchoolListModel;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.zalrabex.duoteach.host.Chats;
import com.library_picker_view.picker.view.OptionsPickerView;
import com.valtarex.UserSession;
import com.valtarex.utils.CreateViewUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalrabex.duoteach.host.Screens;
import com.zalrabex.duoteach.host.WeChat;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * Inviting members, from the teach tab's grid: the campus they are invited to is picked, and its join code is shown to scan;
 * a teacher who scans a campus's code (the mine tab's campus row, with no organisation) applies to join it; the invite link
 * goes to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteMembersJobsTest {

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
    public void theJoinCodeOfTheCampusPickedIsShown() throws Exception {
        TeachCampus.creator(backend, "13811000901");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_invite_name));
        // the user's campus in another organisation (founded now: the teach tab shows the grid of the campus with a contract)
        String other = backend.organisations.found(UserSession.getInstance().getToken(), "Org901", "Nick901", "Campus901");
        // The invite screen loads the user's campuses into schoolList, so a non-null list means
        // that reply has arrived.
        InviteMembersActivity invite = next(InviteMembersActivity.class);
        until("the user's campuses", () -> Screens.value(invite, "schoolList") != null);

        // Tapping the title opens the single-choice picker that CreateViewUtil holds.
        Screens.tapAfterPause(field(invite, "rlTitleContent"));
        // the wheel turned to the other campus, then the picker's button
        List<?> campuses = (List<?>) Screens.value(invite, "schoolList");
        // The loop scans the loaded list for the other campus's id to find the wheel index to
        // select. If the campus is absent, get throws and the test fails.
        int index = 0;
        while (!other.equals(((UserJoinSchoolListModel.DataBean) campuses.get(index)).getSchoolId())) index++;
        ((OptionsPickerView<?>) Screens.value(CreateViewUtil.getInstance(), "singleSelectOption")).setSelectOptions(index);
        // The complete button sits in the picker's own window, so tapInWindow is used instead of a
        // tap in the activity's views.
        Screens.tapInWindow(text(com.valtarex.R.string.base_complete));
        // The chosen campus shows as nickname and name joined by a dash, so Nick901 and Campus901
        // give Nick901-Campus901.
        assertEquals("Nick901-Campus901", ((TextView) field(invite, "tvCurCampus")).getText().toString());

        // Toasts are cleared here, so the check at the end only sees toasts from opening the QR
        // code page onward.
        ShadowToast.reset();
        Screens.tapAfterPause(field(invite, "llQRCode"));
        CampusQRCodeActivity code = next(CampusQRCodeActivity.class);
        assertEquals(other, Screens.value(code, "schoolId"));
        assertEquals("Campus901", ((TextView) field(code, "tvSchoolName")).getText().toString());
        View loading = field(code, "loadingV");
        // The loading view turning GONE marks the code as made.
        until("the code made", () -> loading.getVisibility() == View.GONE);
        // No toast appeared while the code was made.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherWhoScansTheCampusCodeAppliesToJoinIt() throws Exception {
        // Ann owns the campus. Bob signs in afterwards and has no organisation.
        Accounts.Archive ann = Chats.other(backend, "13811000911", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org911", "Nick911", "Campus911");
        Accounts.Archive bob = Screens.signIn(backend, "13811000912", "Bob");
        // Bob has no organisation: the mine tab's campus row opens the page to join one
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = next(JDMainActivity.class);
        Screens.tap(Screens.views(Screens.root(main), MainBottomTabLayout.class).get(3));
        // Idling the main looper lets the tab switch add the mine fragment before the fragment
        // manager is searched.
        ShadowLooper.idleMainLooper();
        // The loop keeps the last MineFragment it finds. If there is none, mine stays null.
        Fragment mine = null;
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof mcom.jduo.mine.MineFragment) mine = each;
        }
        Screens.tapAfterPause(field(mine, "llMineCampus"));
        OrgSchoolActivity join = next(OrgSchoolActivity.class);
        // The camera permission is granted before the tap, after which the scanner is expected to
        // have been started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.tapAfterPause(field(join, "btnScan"));
        // the scanner reads the campus's code (the camera is a device)
        Intent scanner = shadowOf(join).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the scanner, which the camera stands for
        // The result is a JSON payload of codeType teacherJoinSchool carrying the campus's id,
        // name and nickname and the inviting teacher's uid.
        shadowOf(join).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "{\"codeType\":\"teacherJoinSchool\",\"SchoolId\":\"" + campus + "\",\"SchoolName\":\"Campus911\","
                        + "\"MechanismNickname\":\"Nick911\",\"TeacherId\":\"" + ann.uid + "\"}"));

        // The code leads on to the success screen, whose school name contains the campus name.
        JoinSchoolSuccessActivity applied = next(JoinSchoolSuccessActivity.class);
        assertTrue(((TextView) field(applied, "tvSchoolName")).getText().toString().contains("Campus911"));
        // the campus's approvals list Bob's application, invited by Ann
        JsonArray waiting = Screens.call("/v1.0.0/applyFor/teacher/List", ann.user.accessToken, "SchoolId", campus).getAsJsonArray("data");
        // Exactly one application is waiting, listed with Ann's token as the campus owner.
        assertEquals(1, waiting.size());
        assertEquals(bob.uid, waiting.get(0).getAsJsonObject().get("ApplyUserId").getAsString());
        assertEquals(ann.uid, waiting.get(0).getAsJsonObject().get("InvitedUserId").getAsString());
    }

    @Test
    public void theInviteLinkGoesToWeChatWithTheInviterAndTheCampus() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000921");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_invite_name));
        InviteMembersActivity invite = next(InviteMembersActivity.class);
        // WeChat is an app of the phone, not here
        List<BaseReq> sent = WeChat.sent(() -> Screens.tapAfterPause(field(invite, "llBtnWx")));
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession sends the link to a chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The title begins with the signed-in creator's name, Ann.
        assertEquals("Ann" + text(R.string.invite_you), req.message.title);
        // The description puts the campus's nickname-name label between two fixed texts, with a
        // space on each side.
        assertEquals(text(R.string.invite_you_join) + " Nick13811000921-Campus13811000921 " + text(R.string.invite_you_group),
                req.message.description);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // Only the link's end is checked. Its query parameters carry the inviter's id and name, an
        // empty image, and the campus id and name.
        assertTrue(link, link.endsWith("&InvitedUserId=" + UserSession.getInstance().getUserId()
                + "&InvitedUserName=Ann&InvitedUserImg=&SchoolId=" + campus + "&SchoolName=Campus13811000921"));
    }
}
