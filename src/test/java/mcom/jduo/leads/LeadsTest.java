/*
 * Drives the leads screens of the app under Robolectric against a backend running in the same
 * process, with one test per user flow. Each test first calls creator() to sign in a new creator,
 * found a campus and put both in UserSession. It then seeds leads through the clue-adding endpoint
 * and opens screens by ARouter route, taking each started activity from Screens.next. Helpers find
 * views by their text on the laid-out root, tap the parent that holds the click listener, and poll
 * with Screens.until because replies arrive asynchronously. Outcomes are checked on screen and by
 * calling the list and detail endpoints directly with the creator's token.
 */
package mcom.jduo.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mcom.jduo.R;
import mcom.jduo.activitys.LeadsAct;
import mcom.jduo.leads.act.AddClueAct;
import mcom.jduo.leads.act.ClueInputInfoAct;
import mcom.jduo.leads.act.CluesFilterOptionAct;
import mcom.jduo.leads.act.EditClueDetailAct;
import mcom.jduo.leads.act.LookClueDetailAct;
import mcom.jduo.leads.act.ResetClueStatusAct;
import mcom.jduo.leads.act.SelectFollowTeacherAct;
import mcom.jduo.leads.act.SelectPromotionMethodAct;
import mcom.jduo.leads.act.SelectPromotionPersonAct;
import standin.Accounts;
import standin.Backend;

/** The leads ("clues") jobs of a campus's creator: the list under its tabs and filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class LeadsTest {

    /**
     * Role id that creator() stores in UserSession next to the campus id; it is passed on
     * unchanged.
     */
    private static final String CREATOR = "5cdbb8b13c9b134ccac140d7";

    /**
     * Shared by every test in the class, so no two tests sign in with the same creator phone and
     * each test's leads live in its own campus.
     */
    private static Backend backend;
    /**
     * Set by creator(): user.accessToken authorizes each direct Screens.call, and uid serves as
     * the follower id of seeded leads and as the expected follower of added ones.
     */
    private Accounts.Archive me;
    /**
     * Campus id returned by found(); sent as SchoolId with every seeded lead and every list query.
     */
    private String campus;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, before the first test, rather than once per test.
        backend = Backend.start();
    }

    /** A signed-in creator of a campus, as the teach tab leaves the session. */
    private void creator(String phone) {
        // The display name "Ann" is what the follow-up record later carries as its ReplyTeacher.
        me = Screens.signIn(backend, phone, "Ann");
        // The names come from the phone, for example "Org13711100101", so each test's organisation
        // and campus are distinct within the shared backend.
        campus = backend.organisations.found(me.user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone);
        // The session gets the campus and the role before any leads screen opens, because every
        // test calls creator() before it navigates.
        UserSession.getInstance().setSchoolId(campus);
        UserSession.getInstance().setRoleId(CREATOR);
    }

    /** A lead added by the campus's app; followed by the given user, or waiting to be assigned. */
    private void lead(String name, String phone, String follower, String... more) throws Exception {
        // Alternating key and value pairs as the endpoint reads them. An empty follower leaves the
        // lead unassigned, which the list shows as 待分配, and the parent name becomes "P" plus the
        // name, for example "PLily".
        String[] pairs = {"SchoolId", campus, "StudentName", name, "Sex", "1", "ParentName", "P" + name, "ParentPhone", phone,
                "FollowTeacherId", follower};
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before the extra pairs
        // are appended; those pairs must also come in key and value order, for example
        // "BirthDate", "1500000000".
        java.util.List<String> all = new ArrayList<>(java.util.Arrays.asList(pairs));
        all.addAll(java.util.Arrays.asList(more));
        // A reply code of 0 means the lead was stored; any other code fails the test here at
        // seeding, before any screen opens.
        assertEquals(0, Screens.call("/recruit/clue/addClues", me.user.accessToken, all.toArray(new String[0])).get("code").getAsInt());
    }

    private static LeadsAct openLeads() throws Exception {
        // Starts the list by its route; the activity that this starts is then taken from
        // Screens.next.
        ARouter.getInstance().build("/jduo/LeadsAct").navigation();
        LeadsAct leads = Screens.next(LeadsAct.class);
        // Laid out once here so that the pager's first page has its views measured before any text
        // lookup.
        Screens.laidOut(Screens.root(leads));
        return leads;
    }

    /** The tab's page on screen (the only page the pager resumes). */
    private static View page(LeadsAct leads) {
        // Laid out again on each call, because tab taps and reloads change the view tree after
        // openLeads.
        Screens.laidOut(Screens.root(leads));
        // The fragment manager also holds pages the pager keeps off screen; the first resumed
        // fragment is taken as the visible page.
        for (Fragment f : leads.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return f.getView();
        }
        // Reached when no fragment is resumed yet, for example when the pager has not attached its
        // first page.
        throw new AssertionError("no page shown");
    }

    private static void shows(LeadsAct leads, String text) throws InterruptedException {
        // Polls because the list loads asynchronously; page() is looked up again on each poll, so
        // the check follows tab switches and reloads.
        Screens.until(text, () -> Screens.withText(page(leads), text) != null);
    }

    /** Taps the tab of this title (its box takes the tap). */
    private static void tab(LeadsAct leads, String title) {
        // The tab's title is a text view, and the tap goes to its parent box, which holds the
        // listener.
        Screens.tap((View) Screens.withText(Screens.laidOut(Screens.root(leads)), title).getParent());
    }

    private static View dialog() {
        // Always the most recently shown dialog, so callers use it right after the tap that opens
        // one, such as the batch menu, the gender picker or the more menu.
        return Screens.root(ShadowDialog.getLatestDialog());
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, while the backend started in startBackend carries over from one
        // test to the next.
        Screens.newProcess();
    }

    @Test
    public void theListShowsEachTabsLeadsAndTheSearchNarrowsIt() throws Exception {
        creator("13711100101");
        // Lily is followed by the creator and Tom has no follower, so the to-follow tab must drop
        // Tom.
        lead("Lily", "13911110001", me.uid);
        lead("Tom", "13911110002", "");
        LeadsAct leads = openLeads();
        // a creator sees all leads first: both, newest first
        shows(leads, "共2条线索");
        shows(leads, "Lily");
        shows(leads, "Tom");
        shows(leads, "待分配");

        // to follow: only the lead this user follows
        tab(leads, "待我跟进");
        shows(leads, "共1条线索");
        // Checked only after the count reads 1, so the page has already reloaded and Tom's absence
        // is not read from the old list.
        assertNull(Screens.withText(page(leads), "Tom"));

        // the search on the first tab, by phone
        tab(leads, "全部线索");
        shows(leads, "共2条线索");
        // The search box is found by its hint because it starts with no text.
        TextView search = Screens.withHint(page(leads), "搜索线索姓名或联系方式");
        search.setText("13911110002");
        // The query runs on the keyboard's search action and not on each text change; searching by
        // Tom's phone brings the count from 2 to 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(leads, "共1条线索");
        assertNotNull(Screens.withText(page(leads), "Tom"));
        assertNull(Screens.withText(page(leads), "Lily"));
    }

    /** Taps the row that shows this label, once it shows (the row, not its label, takes the tap). */
    private static void row(Activity screen, String label) throws InterruptedException {
        // The poll only reports whether the label is there, so the view is looked up again after
        // the poll before it is tapped.
        Screens.until(label, () -> Screens.withText(Screens.laidOut(Screens.root(screen)), label) != null);
        Screens.tap((View) Screens.withText(Screens.root(screen), label).getParent());
    }

    /** Fills a text row of the add form through the input screen it opens. */
    private static void input(AddClueAct add, String label, String text) throws Exception {
        // Tapping the row opens ClueInputInfoAct; its first EditText is the value field.
        row(add, label);
        ClueInputInfoAct input = Screens.next(ClueInputInfoAct.class);
        Screens.views(Screens.root(input), EditText.class).get(0).setText(text);
        // Confirming closes the input screen and hands the value back to the add form.
        Screens.tap(Screens.root(input), Screens.text(R.string.base_sure));
        // Waits until the form shows the value, so the next row is tapped on an updated form.
        Screens.until("the value shows", () -> Screens.withText(Screens.laidOut(Screens.root(add)), text) != null);
    }

    @Test
    public void addingALeadChecksTheFormAndListsItWithItsAdderAsFollower() throws Exception {
        creator("13711100201");
        ARouter.getInstance().build("/jduo/AddClueAct").navigation();
        AddClueAct add = Screens.next(AddClueAct.class);
        String save = Screens.text(R.string.save_str);
        // Saving an empty form: the first check to fail is the student's name.
        Screens.tap(Screens.root(add), save);
        assertEquals("请输入学员姓名", ShadowToast.getTextOfLatestToast());

        input(add, "学员姓名", "Mia");
        row(add, "性别");
        // Completing the gender dialog without a change keeps its preset choice, which the saved
        // lead later shows as Sex 1.
        Screens.tap(dialog(), Screens.text(R.string.base_complete));
        input(add, "联系方式", "13922220001");
        input(add, "家长姓名", "Mum");
        Screens.tap(Screens.root(add), save);
        // With name, gender, phone and parent name filled in, the next missing field is the
        // promoter.
        assertEquals("请选择推广人", ShadowToast.getTextOfLatestToast());

        // the part-time promoter needs the promoter's name
        row(add, "推广人");
        SelectPromotionPersonAct person = Screens.next(SelectPromotionPersonAct.class);
        Screens.until("the promoters", () -> Screens.withText(Screens.laidOut(Screens.root(person)), "兼职地推") != null);
        // The promoter kind is chosen through the parent of its label, then confirmed with
        // base_sure.
        Screens.tap((View) Screens.withText(Screens.root(person), "兼职地推").getParent());
        Screens.tap(Screens.root(person), Screens.text(R.string.base_sure));
        Screens.until("the promoter", () -> Screens.withText(Screens.laidOut(Screens.root(add)), "兼职地推") != null);
        Screens.tap(Screens.root(add), save);
        // Choosing the part-time promoter adds one more required field, the promoter's name.
        assertEquals("请输入兼职姓名", ShadowToast.getTextOfLatestToast());
        input(add, "兼职姓名", "Joe");

        Screens.tap(Screens.root(add), save);
        // The save replies asynchronously, so the test polls for the success toast instead of
        // reading it right away.
        Screens.until("saved", () -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        // Read straight from the backend; the campus is new, so the one lead listed is the one
        // just added.
        JsonArray listed = Screens.call("/recruit/clue/ShowAllCluesList", me.user.accessToken, "SchoolId", campus, "page_num", "20")
                .getAsJsonObject("data").getAsJsonArray("List");
        assertEquals(1, listed.size());
        JsonObject lead = listed.get(0).getAsJsonObject();
        assertEquals("Mia", lead.get("StudentName").getAsString());
        assertEquals(1, lead.get("Sex").getAsInt());
        assertEquals("13922220001", lead.get("ParentPhone").getAsString());
        assertEquals("Joe", lead.get("PromotionPerson").getAsString());
        // Nothing on the form picked a follower, yet the lead is followed by the user who added
        // it.
        assertEquals(me.uid, lead.get("FollowTeacherId").getAsString());
        // A new lead starts in the 待标记 status.
        assertEquals("待标记", lead.get("StatusContent").getAsString());
    }

    @Test
    public void aLeadBroughtByAStudentOfTheOrganisationCarriesThatStudent() throws Exception {
        creator("13711100251");
        // The organisation's id goes into the session before the form opens, because the referral
        // step below is checked against that organisation's students.
        UserSession.getInstance().setMechanismId(Screens.mechanism(me.user.accessToken));
        // Lily is admitted under 13922220251, the phone accepted further down; 13922220259 is
        // never admitted.
        backend.students.admit(campus, "Lily", "13922220251", "2");
        ARouter.getInstance().build("/jduo/AddClueAct").navigation();
        AddClueAct add = Screens.next(AddClueAct.class);
        input(add, "学员姓名", "Mia");
        row(add, "性别");
        Screens.tap(dialog(), Screens.text(R.string.base_complete));
        input(add, "联系方式", "13922220252");
        input(add, "家长姓名", "Mum");
        row(add, "推广人");
        SelectPromotionPersonAct person = Screens.next(SelectPromotionPersonAct.class);
        Screens.until("the promoters", () -> Screens.withText(Screens.laidOut(Screens.root(person)), "兼职地推") != null);
        Screens.tap((View) Screens.withText(Screens.root(person), "兼职地推").getParent());
        Screens.tap(Screens.root(person), Screens.text(R.string.base_sure));
        // The form is complete at this point, so only the referral step is left to test.
        input(add, "兼职姓名", "Joe");

        // a phone that is no student of the organisation is refused on the input screen
        row(add, "老带新");
        ClueInputInfoAct recommender = Screens.next(ClueInputInfoAct.class);
        Screens.views(Screens.root(recommender), EditText.class).get(0).setText("13922220259");
        Screens.tap(Screens.root(recommender), Screens.text(R.string.base_sure));
        Screens.until("refused", () -> "该账号不是本机构的学员".equals(ShadowToast.getTextOfLatestToast()));
        // The refused phone keeps the input screen open, so the phone can be corrected there.
        assertEquals(false, recommender.isFinishing());
        Screens.views(Screens.root(recommender), EditText.class).get(0).setText("13922220251");
        Screens.tap(Screens.root(recommender), Screens.text(R.string.base_sure));
        // the student's file under that phone is picked for the lead
        Screens.until("the student's file", () -> Screens.withText(Screens.laidOut(Screens.root(add)), "Lily") != null);

        Screens.tap(Screens.root(add), Screens.text(R.string.save_str));
        Screens.until("saved", () -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mia = listed("Mia");
        assertEquals("13922220251", mia.get("OldWithNewPhone").getAsString());
        assertEquals("Lily", mia.get("OldWithNewName").getAsString());
    }

    /** The lead of this name as the stand-in lists it to the campus. */
    private JsonObject listed(String name) throws Exception {
        // The search by name together with the single-match assertion lets each caller read the
        // one lead of that name.
        JsonArray list = Screens.call("/recruit/clue/ShowAllCluesList", me.user.accessToken, "SchoolId", campus, "Search", name, "page_num", "20")
                .getAsJsonObject("data").getAsJsonArray("List");
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }

    @Test
    public void aBatchOfLeadsIsAssignedToAConsultantOfTheCampus() throws Exception {
        creator("13711100301");
        // A second account for the campus staff; the assignment picks its user.
        Accounts.User bob = backend.accounts.create("13711100302", "secret1");
        // The name that the pick screen lists and that the lead's FollowTeacher later shows.
        backend.accounts.signedIn(bob.accessToken).name = "Bob";
        // Joins Bob to the campus under the given role id, which puts him on the pick screen.
        backend.organisations.join(backend.accounts.signedIn(bob.accessToken).uid, campus, "5c8b1c5c89d2df22fdbe8d22");
        // An unassigned lead for the batch to assign.
        lead("Lily", "13911110301", "");
        LeadsAct leads = openLeads();
        shows(leads, "Lily");
        // The 批量 label's parent opens a dialog of batch actions, and 分配线索 puts the list into
        // selection mode.
        Screens.tap((View) Screens.withText(page(leads), "批量").getParent());
        Screens.tap(dialog(), "分配线索");
        // nothing picked: the batch stays open
        Screens.tap(page(leads), Screens.text(R.string.base_sure));
        assertEquals("请选择要操作的线索", ShadowToast.getTextOfLatestToast());
        // The name's grandparent is the list row, and tapping it toggles the lead's selection.
        Screens.tap((View) Screens.withText(page(leads), "Lily").getParent().getParent());
        shows(leads, "已选：1");
        Screens.tap(page(leads), Screens.text(R.string.base_sure));
        // the batch goes on to the pick screen with the lead picked; under Robolectric the started
        // intent still refers to the list the batch empties on leaving, so it is opened as the batch does
        assertEquals(SelectFollowTeacherAct.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // The lead's id comes from the backend's list, the same id the batch would carry.
        picked.add(listed("Lily").get("Id").getAsString());
        // Sends the same two extras that the batch passes on leaving: where the pick came from and
        // the picked lead ids.
        ARouter.getInstance().build("/jduo/SelectFollowTeacherAct").withString("From", "LeadsList").withStringArrayList("CluesIds", picked).navigation();
        SelectFollowTeacherAct pick = Screens.next(SelectFollowTeacherAct.class);
        Screens.until("the staff", () -> Screens.withText(Screens.laidOut(Screens.root(pick)), "Bob") != null);
        // Confirming with no teacher picked is refused with a toast, and the screen stays open.
        Screens.tap(Screens.root(pick), Screens.text(R.string.base_sure));
        assertEquals("请选择跟进老师", ShadowToast.getTextOfLatestToast());
        Screens.tap((View) Screens.withText(Screens.root(pick), "Bob").getParent());
        Screens.tap(Screens.root(pick), Screens.text(R.string.base_sure));
        // The screen finishes only after the assignment is accepted, so finishing marks success.
        Screens.until("assigned", () -> pick.isFinishing());
        JsonObject lily = listed("Lily");
        assertEquals("Bob", lily.get("FollowTeacher").getAsString());
        // Assigning a follower leaves the status at 待标记.
        assertEquals("待标记", lily.get("StatusContent").getAsString());
        // The list screen behind the pick screen reloads and shows the new follower on the row.
        shows(leads, "跟进老师：Bob");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBatchOpenedWhileTheListLoadsCountsTheLeadsThatThenCome() throws Exception {
        creator("13711100311");
        lead("Lily", "13911110311", "");
        // the list's reply is held until the batch is open
        String path = "/recruit/clue/ShowAllCluesList";
        // The original handler is read from the backend's private endpoints map through
        // Screens.value, so it can be wrapped here and put back later.
        Backend.Endpoint list = ((java.util.Map<String, Backend.Endpoint>) Screens.value(backend, "endpoints")).get(path);
        java.util.concurrent.CompletableFuture<Void> held = new java.util.concurrent.CompletableFuture<>();
        // The wrapper blocks the reply thread on the future and then answers as the original
        // would. The app waits for the list while the test keeps tapping.
        backend.serve(path, params -> { held.join(); return list.apply(params); });
        LeadsAct leads;
        try {
            leads = openLeads();
            Screens.tap((View) Screens.withText(page(leads), "批量").getParent());
            Screens.tap(dialog(), "分配线索");
            // Released only after the batch is open, so the lead reaches a list that is already in
            // selection mode.
            held.complete(null);
            shows(leads, "Lily");
        } finally {
            // Restored in finally, so later tests on the shared backend get the usual handler even
            // when this test fails.
            backend.serve(path, list);
        }
        // Select-all must count the lead that arrived after the batch opened: one selected.
        Screens.tap(Screens.root(leads), "全选");
        shows(leads, "已选：1");
        // After everything is selected, the toggle reads 全不选.
        assertNotNull(Screens.withText(Screens.root(leads), "全不选"));
    }

    @Test
    public void aFollowUpRecordAndARemarkShowOnTheirLead() throws Exception {
        creator("13711100401");
        lead("Lily", "13911110401", me.uid);
        LeadsAct leads = openLeads();
        shows(leads, "Lily");
        // Tapping the row opens the lead's editable detail screen.
        Screens.tap((View) Screens.withText(page(leads), "Lily").getParent().getParent());
        EditClueDetailAct detail = Screens.next(EditClueDetailAct.class);
        Screens.until("the lead", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Lily") != null);

        // The more button is a private field of the detail screen, so it is reached by reflection.
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "添加沟通记录");
        ClueInputInfoAct record = Screens.next(ClueInputInfoAct.class);
        // an empty record is refused on the spot
        Screens.tap(Screens.root(record), Screens.text(R.string.base_sure));
        // An empty record is refused by the input screen itself, and nothing is sent.
        assertEquals("沟通记录内容不能为空！", ShadowToast.getTextOfLatestToast());
        Screens.views(Screens.root(record), EditText.class).get(0).setText("Wants a Saturday trial");
        Screens.tap(Screens.root(record), Screens.text(R.string.base_sure));
        // The detail screen shows the record once the input screen confirms it.
        Screens.until("the record", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Wants a Saturday trial") != null);

        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "添加备注信息");
        ClueInputInfoAct remark = Screens.next(ClueInputInfoAct.class);
        Screens.views(Screens.root(remark), EditText.class).get(0).setText("Has a piano at home");
        Screens.tap(Screens.root(remark), Screens.text(R.string.base_sure));
        Screens.until("the remark", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Has a piano at home") != null);

        // The detail endpoint is keyed by lead id, which is taken from the list.
        JsonObject lily = Screens.call("/recruit/clue/showCluesDetail", me.user.accessToken, "CluesId", listed("Lily").get("Id").getAsString())
                .getAsJsonObject("data");
        // The first record's ReplyTeacher is the name given at sign-in in creator().
        assertEquals("Ann", lily.getAsJsonArray("CommRecordList").get(0).getAsJsonObject().get("ReplyTeacher").getAsString());
        // Only the one remark added above exists.
        assertEquals(1, lily.getAsJsonArray("RemarkList").size());
    }

    @Test
    public void theFilterScreenNarrowsTheTabToTheStatusesPicked() throws Exception {
        creator("13711100501");
        lead("Lily", "13911110501", me.uid);
        lead("Tom", "13911110502", "");
        LeadsAct leads = openLeads();
        shows(leads, "共2条线索");
        // The filter label's parent opens the filter screen.
        Screens.tap((View) Screens.withText(page(leads), Screens.text(R.string.filtrate_str)).getParent());
        CluesFilterOptionAct filter = Screens.next(CluesFilterOptionAct.class);
        // Picking 待分配 and confirming returns to the list narrowed to that status.
        Screens.tap(Screens.root(filter), "待分配");
        Screens.tap(Screens.root(filter), Screens.text(R.string.base_sure));
        // Only Tom has no follower, so only Tom matches 待分配.
        shows(leads, "共1条线索");
        assertNotNull(Screens.withText(page(leads), "Tom"));
        assertNull(Screens.withText(page(leads), "Lily"));
    }

    @Test
    public void aLeadMarkedDeadLeavesTheFollowTabForTheDeadOne() throws Exception {
        creator("13711100601");
        lead("Lily", "13911110601", me.uid);
        LeadsAct leads = openLeads();
        // Lily is followed by the creator, so she starts on the to-follow tab.
        tab(leads, "待我跟进");
        shows(leads, "共1条线索");
        Screens.tap((View) Screens.withText(page(leads), "Lily").getParent().getParent());
        EditClueDetailAct detail = Screens.next(EditClueDetailAct.class);
        Screens.until("the lead", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Lily") != null);
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "修改线索状态");

        ResetClueStatusAct status = Screens.next(ResetClueStatusAct.class);
        // Each row is tapped only once it shows, since the choices go from kind to status to
        // reason.
        row(status, "有效线索");
        row(status, "死单");
        row(status, "暂时无需求");
        Screens.tap(Screens.root(status), "确定修改状态");
        Screens.until("marked", () -> status.isFinishing());
        // The three choices above are stored as one combined status text.
        assertEquals("有效-暂时无需求(死单)", listed("Lily").get("StatusContent").getAsString());
        // the detail closes on the refresh, and the list reloads without the lead
        Screens.until("closed", () -> detail.isFinishing());
        // Lily has left the to-follow tab, which now counts 0.
        shows(leads, "共0条线索");
        tab(leads, "我的死单");
        shows(leads, "共1条线索");
    }

    @Test
    public void aContactAlreadyOnALeadIsFlaggedAndThatLeadCanBeLookedAt() throws Exception {
        creator("13711100701");
        lead("Lily", "13911110701", me.uid);
        ARouter.getInstance().build("/jduo/AddClueAct").navigation();
        AddClueAct add = Screens.next(AddClueAct.class);
        // The same phone as Lily's, seeded above.
        input(add, "联系方式", "13911110701");
        Screens.until("the flag", () -> Screens.withText(Screens.laidOut(Screens.root(add)), "有重复号码线索") != null);
        // The flag's grandparent takes the tap and lays a list of the matching leads over the
        // form.
        Screens.tap((View) Screens.withText(Screens.root(add), "有重复号码线索").getParent().getParent());
        // the known lead, in the list the form lays over itself
        row(add, "查看");
        LookClueDetailAct look = Screens.next(LookClueDetailAct.class);
        Screens.until("the known lead", () -> Screens.withText(Screens.laidOut(Screens.root(look)), "Lily") != null);
        // "PLily" is the parent name lead() gives to Lily.
        assertNotNull(Screens.withText(Screens.root(look), "PLily"));
    }

    @Test
    public void aLeadsPromotionMethodIsPickedFromTheCampusMethods() throws Exception {
        creator("13711100801");
        // Two methods so that a specific one must be picked; only the second one's id is kept.
        backend.sales.promotionMethod(campus, "Flyers");
        String street = backend.sales.promotionMethod(campus, "Street stand");
        lead("Lily", "13911110801", me.uid);
        LeadsAct leads = openLeads();
        shows(leads, "Lily");
        Screens.tap((View) Screens.withText(page(leads), "Lily").getParent().getParent());
        EditClueDetailAct detail = Screens.next(EditClueDetailAct.class);
        row(detail, "来源推广方式");
        SelectPromotionMethodAct methods = Screens.next(SelectPromotionMethodAct.class);
        Screens.until("the methods", () -> Screens.withText(Screens.laidOut(Screens.root(methods)), "Street stand") != null);
        // none picked yet: nothing is saved
        Screens.tapAfterPause(Screens.withText(Screens.root(methods), Screens.text(R.string.base_sure)));
        assertEquals("请选择来源推广方式", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);
        Screens.tapRow(Screens.root(methods), "Street stand");
        Screens.tapAfterPause(Screens.withText(Screens.root(methods), Screens.text(R.string.base_sure)));
        Screens.until("saved", () -> methods.isFinishing());
        // The stored id is the one promotionMethod returned for "Street stand", not the first
        // method's.
        assertEquals(street, listed("Lily").get("PromotionMethodsId").getAsString());
        Screens.until("the method", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Street stand") != null);
    }

    /** A class of the campus with an hour's lesson today at this hour, as the class screens add them; the lesson's id. */
    private String lessonToday(String className, int hour) throws Exception {
        // Adds a class taught by the creator under the name "Tutor"; the reply's data.Id is the
        // class id.
        String klass = Screens.call("/educational/v3/class/add", me.user.accessToken, "SchoolId", campus, "Name", className,
                "Category", "钢琴", "CourseType", "2", "TeacherId", me.uid, "TeacherName", "Tutor").getAsJsonObject("data").get("Id").getAsString();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Sets only the hour and minute, so the seconds of the current time remain; for hour 10,
        // start is today at 10:00 and the current seconds, in epoch seconds.
        day.set(java.util.Calendar.HOUR_OF_DAY, hour);
        day.set(java.util.Calendar.MINUTE, 0);
        long start = day.getTimeInMillis() / 1000;
        // The date string uses the default time zone, like the Calendar, so it names the same day
        // as start.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // One lesson lasting one hour, from start to start + 3600, which the screen shows as
        // 10:00-11:00 for hour 10.
        Screens.call("/educational/v3/ClassTimeTable/Add", me.user.accessToken, "ClassId", klass, "ClassTimeTable",
                "[{\"Date\":\"" + date + "\",\"StartTime\":" + start + ",\"EndTime\":" + (start + 3600) + "}]");
        // Queries that one day for the class; its first lesson's id is returned, to be matched
        // against the lead's audition course.
        return Screens.call("/educational/v2/ClassTimeTable/Query", me.user.accessToken, "ClassId", klass, "StartDate", date, "EndDate", date)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void aLeadJoinsOneOfTodaysLessonsToSitIn() throws Exception {
        creator("13711101201");
        // The lead carries a birth date in epoch seconds.
        lead("Lily", "13911111201", me.uid, "BirthDate", "1500000000");
        // The earlier lesson is added too, so picking the later one is a real choice.
        lessonToday("Piano A", 10);
        String later = lessonToday("Piano B", 15);
        EditClueDetailAct detail = detail(openLeads(), "Lily");
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "修改线索状态");
        ResetClueStatusAct status = Screens.next(ResetClueStatusAct.class);
        row(status, "有效线索");
        row(status, "跟进中");
        row(status, "加入今日随堂试听课");
        // the day's lessons by time: the later one is picked
        Screens.until("the lessons", () -> Screens.withText(Screens.laidOut(Screens.root(status)), "Piano B（Tutor）") != null);
        // The 10:00-11:00 range comes from hour 10 plus 3600 seconds, shown with the lesson's
        // state.
        assertNotNull(Screens.withText(Screens.root(status), "未上 10:00-11:00"));
        View lesson = Screens.withText(Screens.root(status), "Piano B（Tutor）");
        while (!lesson.hasOnClickListeners()) lesson = (View) lesson.getParent();
        Screens.tap(lesson);
        Screens.tap(Screens.root(status), "确定修改状态");
        Screens.until("marked", () -> status.isFinishing());
        JsonObject lily = listed("Lily");
        assertEquals("有效-随堂试听", lily.get("StatusContent").getAsString());
        JsonObject marked = Screens.call("/recruit/clue/ShowClueContentList", me.user.accessToken, "SchoolId", campus,
                "CluesId", lily.get("Id").getAsString()).getAsJsonArray("data").get(0).getAsJsonObject();
        // The lead's first content entry records the chosen lesson as its audition course.
        assertEquals(later, marked.get("AuditionCourseId").getAsString());
    }

    /** Opens the detail of the lead of this name from the list's first tab. */
    private static EditClueDetailAct detail(LeadsAct leads, String name) throws Exception {
        shows(leads, name);
        Screens.tap((View) Screens.withText(page(leads), name).getParent().getParent());
        EditClueDetailAct detail = Screens.next(EditClueDetailAct.class);
        Screens.until("the lead", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), name) != null);
        return detail;
    }

    @Test
    public void aLeadsNameAndBirthDateAreEditedOnItsDetail() throws Exception {
        creator("13711100901");
        lead("Lily", "13911110901", me.uid);
        EditClueDetailAct detail = detail(openLeads(), "Lily");
        // the lead came without a birth date: the save asks for one
        Screens.tapAfterPause(Screens.withText(Screens.root(detail), Screens.text(R.string.save_str)));
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600);
        row(detail, "学员姓名");
        ClueInputInfoAct name = Screens.next(ClueInputInfoAct.class);
        Screens.views(Screens.root(name), EditText.class).get(0).setText("Lilian");
        Screens.tap(Screens.root(name), Screens.text(R.string.base_sure));
        Screens.until("the new name", () -> Screens.withText(Screens.laidOut(Screens.root(detail)), "Lilian") != null);
        Thread.sleep(600);
        row(detail, "出生年月");
        // The birth-date picker is a popup window, not a dialog, so its complete button is found
        // in the window; it accepts the date the picker shows.
        Screens.tapInWindow(Screens.text(R.string.base_complete));
        Screens.tapAfterPause(Screens.withText(Screens.root(detail), Screens.text(R.string.save_str)));
        Screens.until("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject lilian = listed("Lilian");
        // Editing the name leaves the parent name that lead() gave.
        assertEquals("PLily", lilian.get("ParentName").getAsString());
        // The picker's date is not fixed, so only a positive value is checked.
        assertEquals(true, lilian.get("BirthDate").getAsLong() > 0);
        // A successful save closes the detail screen.
        Screens.until("closed", () -> detail.isFinishing());
    }

    @Test
    public void aLeadsReferralPhoneShowsOnItsDetailWithoutTheStudentsName() throws Exception {
        creator("13711101401");
        lead("Lily", "13911111401", me.uid, "OldWithNewPhone", "13922221401");
        EditClueDetailAct detail = detail(openLeads(), "Lily");
        // the phone stays on the row the save reads, so a save does not erase it
        assertEquals("13922221401", ((TextView) ReflectionHelpers.getField(detail, "tvRecPhone")).getText().toString());
    }

    @Test
    public void aVisitPromisedForADayIsMarkedDoneOnTheLeadsDetail() throws Exception {
        creator("13711101001");
        // A birth date is seeded, so later saves on the detail are not refused for lack of one.
        lead("Lily", "13911111001", me.uid, "BirthDate", "1500000000");
        LeadsAct leads = openLeads();
        EditClueDetailAct detail = detail(leads, "Lily");
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "修改线索状态");
        ResetClueStatusAct status = Screens.next(ResetClueStatusAct.class);
        row(status, "有效线索");
        row(status, "跟进中");
        row(status, "可承诺到访");
        // the day after tomorrow, among the next three weeks' days
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Two days from now, a day the visit list offers.
        day.add(java.util.Calendar.DAY_OF_MONTH, 2);
        // Formatted as yyyy-MM-dd; dayRow matches it against the end of each row's text.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
        // Polled with the same lookup that is used right below, so the row is present when it is
        // read.
        Screens.until("the days", () -> dayRow(status, date) != null);
        View dayView = dayRow(status, date);
        while (!dayView.hasOnClickListeners()) dayView = (View) dayView.getParent();
        Screens.tap(dayView);
        Screens.tap(Screens.root(status), "确定修改状态");
        Screens.until("marked", () -> status.isFinishing());
        JsonObject lily = listed("Lily");
        assertEquals("有效-已预约到校", lily.get("StatusContent").getAsString());
        // VisitTime is in seconds, so it is multiplied by 1000 for Date and formatted the same way
        // as date.
        assertEquals(date, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(lily.get("VisitTime").getAsLong() * 1000)));
        Screens.until("closed", () -> detail.isFinishing());

        // the lead came: its detail marks the visit done
        Thread.sleep(600);
        // Opened again from the same list after the first detail closed.
        EditClueDetailAct again = detail(leads, "Lily");
        Screens.until("the visit", () -> Screens.withText(Screens.laidOut(Screens.root(again)), "已到校") != null);
        // The 已到校 label's parent takes the tap.
        Screens.tapAfterPause((View) Screens.withText(Screens.root(again), "已到校").getParent());
        Screens.tapAfterPause(Screens.withText(Screens.root(again), Screens.text(R.string.save_str)));
        Screens.until("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The visit marked done changes the status to 有效-已到校.
        assertEquals("有效-已到校", listed("Lily").get("StatusContent").getAsString());
    }

    @Test
    public void aVisitOnlyPickedOnADayWithAuditionsIsPromisedForThatDay() throws Exception {
        creator("13711101301");
        lead("Lily", "13911111301", me.uid, "BirthDate", "1500000000");
        String token = me.user.accessToken;
        // A room is needed because the audition lesson below is placed in one.
        Screens.call("/v1.0.0/organization/classroom/add", token, "school_id", campus, "mechanism_id", Screens.mechanism(token),
                "name", "Room A", "max_number", "6", "education_category", "[\"钢琴\"]");
        // The campus is new, so the first room on page 0 is the one just added.
        String room = Screens.call("/v1.0.0/organization/classroom/get_list", token, "school_id", campus, "page", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("_id").getAsString();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 2);
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
        // Two days ahead at the current time of day, in epoch seconds; the lesson lasts 3600
        // seconds.
        long start = day.getTimeInMillis() / 1000;
        Screens.call("/educational/v3/ClassTimeTable/AddAuditionClass", token, "SchoolId", campus, "Category", "钢琴",
                "TeacherId", me.uid, "TeacherName", "Ann", "AuditionAgeRange", "4-6", "ClassTimeTable",
                "[{\"ClassRoomId\":\"" + room + "\",\"Date\":\"" + date + "\",\"StartTime\":" + start + ",\"EndTime\":" + (start + 3600) + "}]");
        EditClueDetailAct detail = detail(openLeads(), "Lily");
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        Screens.tap(dialog(), "修改线索状态");
        ResetClueStatusAct status = Screens.next(ResetClueStatusAct.class);
        row(status, "有效线索");
        row(status, "跟进中");
        row(status, "可承诺到访");
        // the day with an audition opens its own list: the visit alone, without sitting in
        Screens.until("the days", () -> dayRow(status, date + "试") != null);
        Thread.sleep(600);
        // The row is tapped by its full text, which is read from the row that was found.
        Screens.tapRow(Screens.root(status), dayRow(status, date + "试").getText().toString());
        Thread.sleep(600);
        // The visit alone, without booking the audition.
        row(status, "仅到校，不预约试听");
        Screens.tap(Screens.root(status), "确定修改状态");
        Screens.until("marked", () -> status.isFinishing());
        // Only the visit's date is checked: the VisitTime seconds are multiplied by 1000 and
        // formatted like date.
        assertEquals(date, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(listed("Lily").get("VisitTime").getAsLong() * 1000)));
    }

    /**
     * Returns the first laid-out TextView whose text ends with the given text, or null when none
     * does, which Screens.until then polls again. Text ending in date plus 试 does not match the
     * date alone.
     */
    private static TextView dayRow(Activity screen, String date) {
        for (TextView view : Screens.views(Screens.laidOut(Screens.root(screen)), TextView.class)) {
            if (view.getText().toString().endsWith(date)) return view;
        }
        return null;
    }

    @Test
    public void aLeadGoesToSignUpAsANewStudentTakingItsDetails() throws Exception {
        creator("13711101101");
        lead("Lily", "13911111101", me.uid, "BirthDate", "1500000000");
        // Read before the detail opens, to be compared with the clue id that the sign-up form
        // keeps.
        String id = listed("Lily").get("Id").getAsString();
        EditClueDetailAct detail = detail(openLeads(), "Lily");
        Screens.tap((View) ReflectionHelpers.getField(detail, "ivMore"));
        // The more menu's entry opens the sign-up form of the student module.
        Screens.tap(dialog(), "去报名收费");

        // the sign-up form looks the lead's contact up and offers the lead to take in
        com.melnodex.modulestu.SStuAddInfoActivity form = Screens.next(com.melnodex.modulestu.SStuAddInfoActivity.class);
        // The form opens with the lead's parent phone already in its phone field.
        assertEquals("13911111101", ((EditText) Screens.field(form, "etPhone")).getText().toString());
        // The form offers the lead found under that phone, with its status in brackets.
        Screens.until("the lead offered", () -> Screens.withText(Screens.laidOut(Screens.root(form)), "(待标记)") != null);
        Screens.tapRow(Screens.root(form), "(待标记)");
        Screens.tapAfterPause(Screens.withText(Screens.root(form), Screens.text(R.string.base_sure)));
        // the closed offer hands the window back to the callback it found: app-compat's, not the bare screen
        org.junit.Assert.assertTrue(form.getWindow().getCallback() instanceof androidx.appcompat.view.WindowCallbackWrapper);
        EditText name = (EditText) Screens.field(form, "etStuName");
        // getText returns an Editable, so the name is compared with contentEquals.
        Screens.until("the lead's name", () -> "Lily".contentEquals(name.getText()));

        // Moving on from the form files the new student under the lead's phone and closes the
        // form.
        Screens.tapAfterPause(Screens.field(form, "btnNext"));
        Screens.until("filed", form::isFinishing);
        // The first archive of the account under the lead's phone is the one the form filed.
        Accounts.Archive lily = backend.accounts.user("13911111101").archives.get(0);
        assertEquals("Lily", lily.name);
        // The archive's sex is the text "1", carried over from the lead's Sex 1.
        assertEquals("1", lily.sex);
        // the course pick that follows carries the lead taken in
        assertEquals(id, Screens.value(form, "clueId"));
    }
}
