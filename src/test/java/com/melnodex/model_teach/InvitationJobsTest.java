/*
 * Exercises invitations to join a campus through the mine tab's invitations screen, with a backend
 * shared by the class and a new process per test. Every invitation is made by a direct call to the
 * applyFor Join endpoint. In two tests, a creator made only on the backend invites the signed-in
 * user. In the third, the signed-in creator invites an account that never signs in. The screen is
 * reached through myInvitations, which waits until the list shows the expected text. After acting
 * on the screen, each test checks the outcome against the backend's own lists: the schools the
 * signed-in user belongs to, or the invitations an account has received.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** Invitations to join a campus, from the mine tab's "my invitations": the invited teacher accepts and joins, or refuses with a reason; the inviter takes one back. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The signed-in user (Bob), invited by the creator of a campus as a teacher; the campus id. */
    private static String invited(String creatorPhone, String phone) throws Exception {
        // The creator exists only on the backend and never signs into the app. Only Bob is signed
        // in, so the screens act as Bob.
        Accounts.User creator = backend.accounts.create(creatorPhone, "secret1");
        String creatorUid = backend.accounts.signedIn(creator.accessToken).uid;
        // found returns the new campus's id, which the invitation uses and the helper returns.
        String campus = backend.organisations.found(creator.accessToken, "Org" + creatorPhone, "Nick" + creatorPhone, "Campus" + creatorPhone);
        Accounts.Archive bob = Screens.signIn(backend, phone, "Bob");
        // The call is made with the creator's token. SchoolId names the campus, ApplyUserId the
        // invited Bob, and InvitedUserId the creator, with IsBoss set to 1.
        Screens.call("/v1.0.0/applyFor/teacher/Join", creator.accessToken, "SchoolId", campus, "ApplyUserId", bob.uid,
                "InvitedUserId", creatorUid, "IsBoss", "1");
        return campus;
    }

    /** "My invitations", from the mine tab's row, once it shows this text. */
    private static OSInviteActivity myInvitations(String shown) throws Exception {
        // The main screen is opened through its ARouter path rather than by starting the activity
        // class.
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = next(JDMainActivity.class);
        // Tab 3 of the bottom tab layout is the mine tab, whose invitations row is then waited for
        // and tapped.
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(3));
        String row = text(com.melnodex.model_main.R.string.mmine_invitation);
        until("the mine tab", () -> withText(laidOut(root(main)), row) != null);
        TeachCampus.tapClickable(root(main), row);
        OSInviteActivity invitations = next(OSInviteActivity.class);
        // The caller passes the text it expects, so the helper returns only once the list it is
        // about to act on has loaded.
        until(shown, () -> withText(laidOut(root(invitations)), shown) != null);
        return invitations;
    }

    @Test
    public void anAcceptedInvitationMakesTheTeacherAMemberOfTheCampus() throws Exception {
        String campus = invited("13811000401", "13811000402");
        // The accept button only shows once the received invitation is listed.
        OSInviteActivity invitations = myInvitations(text(R.string.teach_invite_btn_accept));
        Screens.tap(root(invitations), text(R.string.teach_invite_btn_accept));
        // Waiting for the accepted text means the accept reply has come back before the backend is
        // asked.
        until("accepted", () -> withText(laidOut(root(invitations)), text(R.string.os_invist_recive)) != null);
        // The session's token belongs to Bob, and his uid is looked up from it on the backend.
        Accounts.Archive bob = backend.accounts.signedIn(com.valtarex.UserSession.getInstance().getToken());
        com.google.gson.JsonObject joined = Screens.call("/v1.0.0/auth/teacher/MechanismList", com.valtarex.UserSession.getInstance().getToken(),
                "userId", bob.uid).getAsJsonArray("data").get(0).getAsJsonObject();
        // The campus Bob was invited to is the first school of his first mechanism, so accepting
        // made him a member.
        assertEquals(campus, joined.getAsJsonArray("Schools").get(0).getAsJsonObject().get("SchoolId").getAsString());
    }

    @Test
    public void anInvitationTakenBackFromTheSentListIsGone() throws Exception {
        // Here the signed-in user is the creator, who invites Bob, an account that is never signed
        // in.
        String campus = TeachCampus.creator(backend, "13811000403");
        Accounts.User bob = backend.accounts.create("13811000404", "secret1");
        String bobId = backend.accounts.signedIn(bob.accessToken).uid;
        String token = com.valtarex.UserSession.getInstance().getToken();
        Screens.call("/v1.0.0/applyFor/teacher/Join", token, "SchoolId", campus, "ApplyUserId", bobId,
                "InvitedUserId", com.valtarex.UserSession.getInstance().getUserId(), "IsBoss", "1");
        // The received list is waited for first. The sent invitations are on the other tab, tapped
        // next.
        OSInviteActivity invitations = myInvitations(text(R.string.os_invist_receive));
        TeachCampus.tapClickable(root(invitations), text(R.string.os_invist_send));
        until("the sent invitation", () -> withText(laidOut(root(invitations)), text(R.string.os_invist_cancel)) != null);
        Screens.tap(root(invitations), text(R.string.os_invist_cancel));
        // The cancel button vanishing means the invitation has left the sent list.
        until("taken back", () -> withText(laidOut(root(invitations)), text(R.string.os_invist_cancel)) == null);
        // Bob's received list, read with his own token, is empty, so the invitation is gone on the
        // backend too.
        assertEquals(0, Screens.call("/v1.0.0/applyFor/teacher/ReceivingList", bob.accessToken).getAsJsonArray("data").size());
    }

    @Test
    public void aRefusalNeedsAReasonAndLeavesTheTeacherOut() throws Exception {
        invited("13811000405", "13811000406");
        OSInviteActivity invitations = myInvitations(text(R.string.teach_invite_btn_accept));
        // The window callback is taken before the refusal dialog opens, so it can be compared once
        // the dialog is gone.
        android.view.Window.Callback appCompat = invitations.getWindow().getCallback();
        Screens.tap(root(invitations), text(R.string.teach_invite_btn_refuse));
        View sure = withText(laidOut(root(invitations)), text(R.string.base_sure));
        // The sure button starts disabled while no reason has been typed.
        assertFalse(sure.isEnabled());
        // The reason goes into the field found by its hint, and the tap on sure that follows is
        // expected to send the refusal.
        Screens.withHint(root(invitations), text(com.valtarex.R.string.please_input_refused_cause)).setText("busy");
        Screens.tap(sure);
        until("refused", () -> withText(laidOut(root(invitations)), text(R.string.os_invist_refuesed)) != null);
        // The activity's window callback is the same object after the refusal as before it.
        org.junit.Assert.assertSame(appCompat, invitations.getWindow().getCallback());
        String token = com.valtarex.UserSession.getInstance().getToken();
        // The signed-in user's mechanism list is empty, so refusing left him out of the campus.
        assertEquals(0, Screens.call("/v1.0.0/auth/teacher/MechanismList", token, "userId", backend.accounts.signedIn(token).uid)
                .getAsJsonArray("data").size());
    }
}
