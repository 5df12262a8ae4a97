/*
 * Walks the steps that follow sign-up through the real screens under Robolectric, against one
 * Backend that the whole class shares. Each test reaches a screen by its ARouter path, takes it
 * with next, and fills in views that it finds by hint, by text or by position. It moves on by
 * tapping localized button strings and uses until to poll for anything that loads later. Results
 * are checked on the last screen's text, in UserSession, or in Backend's accounts. Because the
 * backend's data outlives each test, every test signs in with its own phone numbers.
 */
package com.login.org;

import com.zalrabex.duoteach.host.Screens;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withHint;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.login.ArchivesAddActivity;
import com.login.COrganizationAchieveActivity;
import com.login.R;
import com.login.RCreateCampusActivity;
import com.login.RCreateOrganizationActivity;
import com.login.RJoinOrganizationActivity;
import com.login.RMechanismTeachCategoryActivity;
import com.login.RegisterInvitationActivity;
import com.login.SelectTimeZoneAct;
import com.valtarex.UserSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mcom.jduo.JDMainActivity;
import mcom.jduo.SplashActivity;
import standin.Accounts;
import standin.Backend;

/** The organisation steps after sign-up, through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationStepsTest {

    /**
     * Static and started once, so accounts and organisations made by one test are still there for
     * later tests in the class.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Only the backend starts once per class; the app side is renewed before each test by
        // newProcess.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, while the static backend keeps running and keeps its data.
        Screens.newProcess();
    }

    @Test
    public void createdOrganisationAndCampusAreWhatTheAchieveScreenLists() throws Exception {
        // The name given here is the one the principal's name field is later expected to fill with
        // once this same phone number is typed.
        Screens.signIn(backend, "13800000101", "王老师");
        ARouter.getInstance().build("/login/RCreateOrganizationAct").navigation();
        RCreateOrganizationActivity create = next(RCreateOrganizationActivity.class);
        // The two edit texts are taken by position: the full organisation name first, then the
        // short name that the session's mechanism nickname must equal at the end.
        views(root(create), EditText.class).get(0).setText("星海音乐教育");
        views(root(create), EditText.class).get(1).setText("星海");
        tap(root(create), text(R.string.base_next));

        RMechanismTeachCategoryActivity categories = next(RMechanismTeachCategoryActivity.class);
        RecyclerView grid = views(root(categories), RecyclerView.class).get(0);
        // Waits for all six category cells; without this, getChildAt(0) or getChildAt(2) could
        // return null before the grid lays out.
        until("the categories", () -> laidOut(root(categories)) != null && grid.getChildCount() == 6);
        // Each cell's first child takes the tap; cells 0 and 2 are the two categories that the
        // achieve screen is expected to list.
        tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        tap(((ViewGroup) grid.getChildAt(2)).getChildAt(0));
        tap(root(categories), text(com.valtarex.R.string.base_sure));

        RCreateCampusActivity campus = next(RCreateCampusActivity.class);
        View page = root(campus);
        // The region goes straight into the field hinted with the select prompt, so no picker is
        // opened.
        withHint(page, text(R.string.please_select_str)).setText("浙江省 杭州市 西湖区");
        tap(page, text(R.string.base_next));
        withHint(page, text(R.string.campus_name_hint)).setText("西湖校区");
        withHint(page, text(R.string.campus_address_detail_hint)).setText("文三路 1 号");
        tap(page, text(R.string.base_next));
        // The campus steps swap in place inside one activity, so the principal page is recognised
        // by exactly two edit texts and the campus name no longer showing.
        until("the principal step", () -> views(page, EditText.class).size() == 2
                && withText(page, "西湖校区") == null);
        TextView phone = withHint(page, text(R.string.campus_principal_phone_hint));
        phone.requestFocus();
        phone.setText("13800000101");
        TextView name = withHint(page, text(R.string.campus_principal_name_hint));
        // Moving focus to the name field takes it off the phone field, as a user moving on would;
        // the test then waits for the name to fill in and the field to turn disabled.
        name.requestFocus();
        until("the principal's account", () -> "王老师".contentEquals(name.getText()) && !name.isEnabled());
        // Next leaves the principal page and sure confirms, after which the achieve screen is
        // expected to open.
        tap(page, text(R.string.base_next));
        tap(page, text(R.string.base_sure));

        COrganizationAchieveActivity achieve = next(COrganizationAchieveActivity.class);
        View shown = root(achieve);
        // Both names must show before the category and campus-count checks, because the achieve
        // screen fills in after it is laid out.
        until("the organisation and its campus", () -> laidOut(shown) != null
                && withText(shown, "星海音乐教育") != null && withText(shown, "西湖校区") != null);
        assertNotNull(withText(shown, "钢琴"));
        assertNotNull(withText(shown, "吉他"));
        // The count label is assembled from two strings, school label + "(1" + count suffix + ")",
        // for the single campus created above.
        assertNotNull(withText(shown, text(R.string.school_str) + "(1" + text(R.string.ge_str) + ")"));
        // The short name typed on the first screen is expected to end up in the session as the
        // mechanism nickname.
        assertEquals("星海", UserSession.getInstance().getMechanismNickName());
    }

    @Test
    public void anInvitationTheStandInHoldsIsListedAndAccepted() throws Exception {
        // Only the invited account signs in through the app; the inviting account is created and
        // signed in on Backend directly.
        Accounts.Archive me = Screens.signIn(backend, "13800000102", "李老师");
        Accounts.User boss = backend.accounts.create("13900000102", "secret1");
        Accounts.Archive bossArchive = backend.accounts.signedIn(boss.accessToken);
        // Creates the inviter's organisation with one main campus by a direct API call; the campus
        // id for the invitation is read from the response's data object.
        JsonObject made = Screens.call("/v1.0.0/organization/mechanism/add_mechanism", boss.accessToken,
                "user_id", bossArchive.uid, "name", "晨曦艺术", "nickname", "晨曦", "teaching_category", "[\"钢琴\"]",
                "AddSchool", "{\"name\":\"东城校区\",\"IsMain\":1}").getAsJsonObject("data");
        // Records the invitation for the signed-in account at that campus with IsBoss 1, which is
        // why the row is expected to carry the principal label.
        Screens.call("/v1.0.0/applyFor/teacher/Join", boss.accessToken, "SchoolId", made.get("school_id").getAsString(),
                "ApplyUserId", me.uid, "InvitedUserId", bossArchive.uid, "IsBoss", "1");

        ARouter.getInstance().build("/login/RJoinOrganizationAct").navigation();
        RJoinOrganizationActivity join = next(RJoinOrganizationActivity.class);
        tap(root(join), text(R.string.my_receive_invite));
        RegisterInvitationActivity invitations = next(RegisterInvitationActivity.class);
        // no pull: the page loads its list as it opens
        View list = root(invitations);
        // A row's text is the organisation name, a newline, then the campus name, a space and the
        // principal label.
        until("the invitation", () -> laidOut(list) != null && withText(list, "晨曦艺术\n东城校区 " + text(R.string.principal_str)) != null);
        tap(list, text(R.string.login_invite_btn_accept));

        // Once accepted, the row should show the received text, and its accept button should be
        // gone.
        until("the invitation accepted", () -> laidOut(list) != null && withText(list, text(R.string.ros_invist_recive)) != null);
        assertEquals(null, withText(list, text(R.string.login_invite_btn_accept)));
    }

    @Test
    public void theTimeZoneChosenIsStoredForTheSignUp() throws Exception {
        // The current choice passed in is whether the session is a China account; this screen
        // needs no sign-in.
        ARouter.getInstance().build("/login/SelectTimeZoneAct").withBoolean("CurSelect", UserSession.getInstance().isChinaAccount()).navigation();
        SelectTimeZoneAct zones = next(SelectTimeZoneAct.class);
        // The zone's text view sits inside its row, so the tap goes to the parent.
        tap((View) withText(root(zones), "US+1").getParent());

        // Picking the zone is expected to close the screen and leave the session marked as not a
        // China account.
        assertTrue(zones.isFinishing());
        assertFalse(UserSession.getInstance().isChinaAccount());
    }

    @Test
    public void anAddedArchiveIsStoredAndTheAppSwitchesToIt() throws Exception {
        // The archive from sign-in is kept so the new archive can be compared with it.
        Accounts.Archive first = Screens.signIn(backend, "13800000104", "赵老师");
        ARouter.getInstance().build("/login/ArchivesAddActivity").navigation();
        ArchivesAddActivity add = next(ArchivesAddActivity.class);
        View page = root(add);
        views(page, EditText.class).get(0).setText("赵小明");
        // Gender and birthday each open a picker dialog; tapping complete straight away accepts
        // whatever the picker shows.
        tap(withHint(page, "请选择性别"));
        tap(root(ShadowDialog.getLatestDialog()), text(R.string.base_complete));
        tap(withHint(page, "请选择生日"));
        tap(root(ShadowDialog.getLatestDialog()), text(R.string.base_complete));
        tap(page, "创建");

        // Creating the archive is expected to switch to it and land on the main screen.
        next(JDMainActivity.class);
        UserSession session = UserSession.getInstance();
        assertEquals("赵小明", session.getUserName());
        assertFalse(first.uid.equals(session.getUserId()));
        // A different uid but the same user: the added archive belongs to the account already
        // signed in.
        assertEquals(first.user, backend.accounts.archive(session.getUserId()).user);
    }

    @Test
    public void afterConsentAtTheFirstStartTheCampusStepLocatesTheSchool() throws Exception {
        // Runs the splash as a first start so its consent dialog appears, and agrees to it before
        // anything else.
        Robolectric.buildActivity(SplashActivity.class).setup();
        tap(root(ShadowDialog.getLatestDialog()), text(com.valtarex.R.string.btn_agree));
        // Location permissions are granted and GPS is enabled before the campus step opens, so the
        // step finds location available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // as the achieve screen's add-campus button opens it
        ARouter.getInstance().build("/login/RCreateCampusAct").withBoolean("IsCreateOrganization", false).navigation();
        // Opened with IsCreateOrganization false, the campus step is expected to show the
        // getting-location text straight away.
        RCreateCampusActivity campus = next(RCreateCampusActivity.class);
        assertNotNull(withText(root(campus), text(com.valtarex.R.string.base_getting_location)));
    }
}
