/*
 * Tests a campus's approvals. A creator's campus is set up, applicant() posts another user's join
 * application straight to the server, and the creator's teach tab then counts, approves or refuses
 * it. Approval goes through SetPermissionActivity's role picker. Outcomes are checked by asking
 * the server, with the applicant's own token, which organisations they now belong to and with
 * which RoleId. One test also covers a custom role name over the length limit, followed by a valid
 * pick on the same screen.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.JsonObject;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** A campus's approvals, from the teach tab's grid: a teacher's application to join, approved with a role or refused. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

    /**
     * The RoleId an applicant must hold after being approved with the teacher role, whether it was
     * left as the default or picked through llTeacher.
     */
    private static final String TEACHER = "5cc56ffeac91293a5331795f";

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // A single backend for every test here; each test uses its own pair of phone numbers on
        // it.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** Another user's app applies to join the campus; that user's token. */
    private static String applicant(String phone, String campus) throws Exception {
        // The applicant acts only through direct server calls with this account's token, never
        // through a screen.
        Accounts.User user = backend.accounts.create(phone, "secret1");
        Accounts.Archive archive = backend.accounts.signedIn(user.accessToken);
        // approvals() waits for this name, "Bob", to appear in the list.
        archive.name = "Bob";
        // The application names the applicant's own uid as ApplyUserId for the given campus.
        Screens.call("/v1.0.0/applyFor/teacher/Join", user.accessToken, "SchoolId", campus, "ApplyUserId", archive.uid, "IsBoss", "0");
        // The returned token is later used to ask MechanismList which organisations this applicant
        // joined.
        return user.accessToken;
    }

    /** The approvals screen from the grid, once it lists Bob's application. */
    private static ApplyForApprovalActivity approvals() throws Exception {
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_approval_name));
        ApplyForApprovalActivity screen = next(ApplyForApprovalActivity.class);
        // Returns only once Bob's row is laid out, so callers can tap its buttons straight away.
        until("the application", () -> withText(laidOut(root(screen)), "Bob") != null);
        return screen;
    }

    @Test
    public void theTeachTabCountsTheApplicationsWaitingOnItsApprovalsItem() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000205");
        applicant("13811000206", campus);
        // The main screen is opened by its route, and the bottom tab at index 1 is then tapped to
        // reach the grid.
        ARouter.getInstance().build("/jduo/main").navigation();
        View main = root(next(mcom.jduo.JDMainActivity.class));
        tap(Screens.views(main, com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        String approvals = text(com.melnodex.model_main.R.string.tch_adp_sm_approval_name);
        until("the approvals item's count", () -> {
            TextView item = withText(laidOut(main), approvals);
            // The count is searched for among the siblings of the approvals label. Its parent must
            // contain a view reading "1", for the single waiting application.
            return item != null && withText((View) item.getParent(), "1") != null;
        });
        // No toast has been shown at any point in this flow.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApprovedApplicantJoinsWithTheRolePicked() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000201");
        String bob = applicant("13811000202", campus);
        ApplyForApprovalActivity screen = approvals();
        // Agreeing does not approve at once; it opens the role picker first.
        tap(root(screen), text(R.string.agree_str));
        SetPermissionActivity roles = next(SetPermissionActivity.class);
        // Once "老师" is listed the roles are loaded. Confirming without changing the pick must give
        // the applicant the TEACHER role.
        until("the roles", () -> withText(laidOut(root(roles)), "老师") != null);
        tap(root(roles), text(R.string.base_sure));
        // Only after the role screen finishes is the server queried, so the approval has been sent
        // by then.
        until("the role screen closes", roles::isFinishing);

        JsonObject joined = Screens.call("/v1.0.0/auth/teacher/MechanismList", bob, "userId", backend.accounts.signedIn(bob).uid)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(campus, joined.getAsJsonArray("Schools").get(0).getAsJsonObject().get("SchoolId").getAsString());
        assertEquals(TEACHER, joined.get("RoleId").getAsString());
    }

    @Test
    public void aRefusedApplicationShowsRefusedAndNobodyJoins() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000203");
        String bob = applicant("13811000204", campus);
        ApplyForApprovalActivity screen = approvals();
        // Refusing asks for confirmation in a separate window, so its sure button is tapped with
        // tapInWindow.
        tap(root(screen), text(R.string.os_invist_refues));
        Screens.tapInWindow(text(R.string.base_sure));
        until("refused", () -> withText(laidOut(root(screen)), text(R.string.os_invist_refuesed)) != null);
        // An empty MechanismList shows the refused applicant belongs to no organisation.
        assertEquals(0, Screens.call("/v1.0.0/auth/teacher/MechanismList", bob, "userId", backend.accounts.signedIn(bob).uid)
                .getAsJsonArray("data").size());
    }

    @Test
    public void aTooLongCustomRoleNameIsRefusedAndAnotherRoleCanStillBePicked() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000207");
        String bob = applicant("13811000208", campus);
        tap(root(approvals()), text(R.string.agree_str));
        SetPermissionActivity roles = next(SetPermissionActivity.class);
        ViewGroup labels = (ViewGroup) Screens.field(roles, "labelsDefined");
        // labelsDefined fills with permission labels once they load, and the first of them is
        // tapped below.
        until("the permissions", () -> labels.getChildCount() > 0);
        tap(Screens.field(roles, "llUserDefined"));
        ((TextView) Screens.field(roles, "etUserDefined")).setText("A role name far too long");
        tap(labels.getChildAt(0));
        tap(root(roles), text(R.string.base_sure));
        assertEquals("自定义身份名称不能超过8个字", ShadowToast.getTextOfLatestToast());
        // The refused role screen stays open, so another choice can still be made on it.
        assertFalse(roles.isFinishing());

        // Picking llTeacher replaces the custom role, and the same confirm button then goes
        // through.
        tap(Screens.field(roles, "llTeacher"));
        tap(root(roles), text(R.string.base_sure));
        until("the role screen closes", roles::isFinishing);
        assertEquals(TEACHER, Screens.call("/v1.0.0/auth/teacher/MechanismList", bob, "userId", backend.accounts.signedIn(bob).uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("RoleId").getAsString());
    }
}
