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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.login.COrganizationAchieveActivity;
import com.login.R;
import com.login.RCreateCampusActivity;
import com.login.RCreateOrganizationActivity;
import com.login.RMechanismTeachCategoryActivity;
import com.login.RegisterInvitationActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtarex.UserSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** The rules the organisation steps rest on: taken names, the category choice, more campuses, refusals. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationRulesTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test; the backend stays the single instance started for the class.
        Screens.newProcess();
    }

    /** An organisation the user made before, with its main campus, as the session holds it after creation. */
    private static JsonObject ownOrganisation(Accounts.Archive me, String name, String nickname, String campus) throws Exception {
        // The category list and the main campus are sent as JSON text in form fields; the reply's
        // data object carries mechanism_id and school_id.
        JsonObject made = Screens.call("/v1.0.0/organization/mechanism/add_mechanism", me.user.accessToken,
                "user_id", me.uid, "name", name, "nickname", nickname, "teaching_category", "[\"钢琴\"]",
                "AddSchool", "{\"name\":\"" + campus + "\",\"IsMain\":1}").getAsJsonObject("data");
        UserSession session = UserSession.getInstance();
        // Screens that read the session see this organisation and its main campus only because of
        // these setters; the backend call alone does not set them.
        session.setMechanismId(made.get("mechanism_id").getAsString());
        session.setMechanismNickName(nickname);
        session.setSchoolId(made.get("school_id").getAsString());
        session.setSchoolName(campus);
        return made;
    }

    @Test
    public void aTakenNameOrNicknameKeepsTheUserOnTheFirstStep() throws Exception {
        // A different user takes the name and the nickname first, so the second user's attempts
        // clash with them.
        Accounts.Archive other = Screens.signIn(backend, "13800000201", "钱老师");
        ownOrganisation(other, "松风琴行", "松风", "总校");
        Screens.signIn(backend, "13800000202", "孙老师");
        ARouter.getInstance().build("/login/RCreateOrganizationAct").navigation();
        RCreateOrganizationActivity create = next(RCreateOrganizationActivity.class);
        View page = root(create);

        // The first EditText in layout order is the full name and the second is the nickname.
        views(page, EditText.class).get(0).setText("松风琴行");
        views(page, EditText.class).get(1).setText("新松");
        tap(page, text(R.string.base_next));
        until("the name refused", () -> text(R.string.name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));

        // The second case uses a free name with the taken nickname, which the abbreviation toast
        // must refuse.
        views(page, EditText.class).get(0).setText("新松琴行");
        views(page, EditText.class).get(1).setText("松风");
        tap(page, text(R.string.base_next));
        until("the nickname refused", () -> text(R.string.abbreviation_cannot_use).equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may have started the next step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void confirmingCategoriesNeedsOneStillPicked() throws Exception {
        Screens.signIn(backend, "13800000203", "周老师");
        ARouter.getInstance().build("/login/RMechanismTeachCategoryAct").withBoolean("IsCreateOrganization", true).navigation();
        RMechanismTeachCategoryActivity categories = next(RMechanismTeachCategoryActivity.class);
        RecyclerView grid = views(root(categories), RecyclerView.class).get(0);
        TextView confirm = withText(root(categories), text(com.valtarex.R.string.base_sure));
        // getChildCount counts only laid-out rows, so layout runs in each poll until six items are
        // bound.
        until("the categories", () -> laidOut(root(categories)) != null && grid.getChildCount() == 6);
        assertFalse(confirm.isEnabled());

        // Tapping the first child of the second item picks that category, which enables confirm.
        tap(((ViewGroup) grid.getChildAt(1)).getChildAt(0));
        assertTrue(confirm.isEnabled());
        // Laying out again makes the second tap hit the views currently bound after the first
        // change.
        laidOut(root(categories));
        tap(((ViewGroup) grid.getChildAt(1)).getChildAt(0));
        // Unpicking the only picked category leaves none picked, so confirm is disabled again.
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void aFurtherCampusMustHaveANewNameAndIsThenListed() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13800000204", "吴老师");
        ownOrganisation(me, "竹韵音乐", "竹韵", "主校区");
        ARouter.getInstance().build("/login/COrganizationAchieveAct").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list is built through an ActivityController instead of Screens.next, so the test can
        // stop it, restart it and deliver a result to it.
        ActivityController<COrganizationAchieveActivity> achieve = Robolectric.buildActivity(COrganizationAchieveActivity.class, opened).setup();
        View list = root(achieve.get());
        until("the main campus", () -> laidOut(list) != null && withText(list, "主校区") != null);
        // The add button's text is "+" followed by the add-campus string.
        tap(list, "+" + text(R.string.r_add_campus));

        RCreateCampusActivity campus = next(RCreateCampusActivity.class);
        // The list is paused and stopped, as it would be while covered by the campus screen.
        achieve.pause().stop();
        View page = root(campus);
        withHint(page, text(R.string.please_select_str)).setText("浙江省 杭州市 滨江区");
        tap(page, text(R.string.base_next));
        // This repeats the main campus's name, which must be refused with name_cannot_use.
        withHint(page, text(R.string.campus_name_hint)).setText("主校区");
        withHint(page, text(R.string.campus_address_detail_hint)).setText("江南大道 2 号");
        tap(page, text(R.string.base_next));
        until("the campus name refused", () -> text(R.string.name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));

        withHint(page, text(R.string.campus_name_hint)).setText("滨江校区");
        tap(page, text(R.string.base_next));
        // The principal step is reached once the campus name text is no longer shown.
        until("the principal step", () -> withText(page, "滨江校区") == null);
        TextView phone = withHint(page, text(R.string.campus_principal_phone_hint));
        // Focus moves to the phone field, then to the name field, and the test waits until the
        // name field is disabled.
        phone.requestFocus();
        phone.setText("13800000204");
        TextView name = withHint(page, text(R.string.campus_principal_name_hint));
        name.requestFocus();
        until("the principal's account", () -> !name.isEnabled());
        tap(page, text(R.string.base_next));
        tap(page, text(R.string.base_sure));
        until("the campus added", campus::isFinishing);

        // Robolectric does not pass results between activities, so the campus screen's result code
        // and intent are delivered by hand for the request the list started.
        shadowOf(achieve.get()).receiveResult(shadowOf(achieve.get()).getNextStartedActivityForResult().intent,
                shadowOf(campus).getResultCode(), shadowOf(campus).getResultIntent());
        achieve.restart().start().resume();
        until("both campuses", () -> laidOut(list) != null && withText(list, "滨江校区") != null && withText(list, "主校区") != null);
        // The new entry's text joins the nickname, "-", the campus name and the campus_add_achieve
        // string.
        assertNotNull(withText(list, "竹韵-滨江校区" + text(R.string.campus_add_achieve)));
    }

    @Test
    public void aRefusedInvitationIsShownRefused() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13800000205", "郑老师");
        Accounts.User boss = backend.accounts.create("13900000205", "secret1");
        Accounts.Archive bossArchive = backend.accounts.signedIn(boss.accessToken);
        // The boss account creates its own organisation with an empty category list and one main
        // campus.
        JsonObject made = Screens.call("/v1.0.0/organization/mechanism/add_mechanism", boss.accessToken,
                "user_id", bossArchive.uid, "name", "云杉艺术", "nickname", "云杉", "teaching_category", "[]",
                "AddSchool", "{\"name\":\"南门校区\",\"IsMain\":1}").getAsJsonObject("data");
        // The boss then invites the signed-in user to that campus, with IsBoss "1".
        Screens.call("/v1.0.0/applyFor/teacher/Join", boss.accessToken, "SchoolId", made.get("school_id").getAsString(),
                "ApplyUserId", me.uid, "InvitedUserId", bossArchive.uid, "IsBoss", "1");

        ARouter.getInstance().build("/login/RegisterInvitationAct").withString("FromPage", "Login").navigation();
        RegisterInvitationActivity invitations = next(RegisterInvitationActivity.class);
        View list = root(invitations);
        // autoRefresh starts the list's first load, after which the invitation can appear.
        views(list, SmartRefreshLayout.class).get(0).autoRefresh();
        until("the invitation", () -> laidOut(list) != null && withText(list, text(R.string.login_invite_btn_refuse)) != null);
        tap(list, text(R.string.login_invite_btn_refuse));
        withHint(list, text(com.valtarex.R.string.please_input_refused_cause)).setText("时间不合适");
        tap(list, text(R.string.base_sure));

        until("the invitation refused", () -> laidOut(list) != null && withText(list, text(R.string.ros_invist_refuesed)) != null);
        // Once refused, the invitation no longer offers an accept button.
        assertNull(withText(list, text(R.string.login_invite_btn_accept)));
    }
}
