/*
 * Exercises the stars screens under Robolectric against a shared backend. Each test signs in a
 * principal to a campus it founds and seeds students, stars or goods through the backend and HTTP
 * calls. It then drives the statistics, detail, search, goods and settings screens and checks both
 * the UI and the backend's records. tappable() climbs from a text to its nearest clickable
 * ancestor, option() long-presses a goods row and picks from its popup, and amount() reaches the
 * popup's number field. Star changes are checked against the log, the goods' counts and the
 * student's total, with SMS codes required to take stars once the campus turns them on.
 */
package mcom.jduo.star;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Accounts;
import standin.Backend;
import standin.Students;

/** Stars: the goods they buy and the reminder SMS setting, from the star statistics' settings. */
@RunWith(RobolectricTestRunner.class)
public class StarsTest {

    private static Backend backend;
    /**
     * Access token of the signed-in principal, used for the direct HTTP calls.
     */
    private String token;
    /**
     * Id of the founded campus, passed to every backend and HTTP call.
     */
    private String school;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A principal signed in to the campus they founded, as the main screen leaves the session. */
    private void campus(String phone) {
        Accounts.Archive archive = Screens.signIn(backend, phone, "Ann");
        token = archive.user.accessToken;
        school = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        // The session's school id is set to the campus the tests seed.
        UserSession.getInstance().setSchoolId(school);
    }

    /** The goods screen, reached as the star settings' row does. */
    private StarsGoodsAct goodsScreen() throws Exception {
        // Opens the settings by route, taps the row around the 兑换品设置 label, and returns the goods
        // activity that starts.
        ARouter.getInstance().build("/jduo/StarsSetAct").navigation();
        StarsSetAct set = next(StarsSetAct.class);
        tap((android.view.View) withText(laidOut(root(set)), "兑换品设置").getParent());
        return next(StarsGoodsAct.class);
    }

    /** Long-presses the goods row and picks an option of its popup. */
    private static void option(StarsGoodsAct goods, String name, String option) throws InterruptedException {
        // Waits for the row to be laid out; the long-press then goes to the label's parent.
        until(name, () -> withText(laidOut(root(goods)), name) != null);
        ((android.view.View) withText(root(goods), name).getParent()).performLongClick();
        // The latest popup recorded on the application is the one the long-press opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(withText(popup.getContentView(), option));
    }

    /** The view that takes the taps for the shown text: the text's nearest ancestor with a click listener. */
    private static android.view.View tappable(android.view.View root, String text) {
        android.view.View view = withText(laidOut(root), text);
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        return view;
    }

    /** The number field of the amount control the shown popup holds. */
    private static EditText amount(android.app.Activity screen) {
        List<com.valtarex.views.amount.SetAmountControlV> controls = views(root(screen), com.valtarex.views.amount.SetAmountControlV.class);
        // The last SetAmountControlV under the root is taken as the popup's, and its first
        // EditText as the number field.
        return views(controls.get(controls.size() - 1), EditText.class).get(0);
    }

    @Test
    public void starsGivenAndTakenWithTheParentsCodeChangeTheBalanceAndTheLog() throws Exception {
        campus("13912000204");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000214", "2");
        backend.students.admit(school, "Tom", "13912000215", "1");
        // Turns the campus's star SMS setting on, so taking stars below asks for a code.
        call("/v1.0.0/organization/school/UpdateStarSmsStatus", token, "SchoolId", school, "IsStarSms", "1");
        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation();
        StarsStatisticsAct ranking = next(StarsStatisticsAct.class);
        until("the students", () -> withText(laidOut(root(ranking)), "Lily") != null && withText(root(ranking), "Tom") != null);
        tap(tappable(root(ranking), "Lily"));
        StarsStatisticsDetailAct detail = next(StarsStatisticsDetailAct.class);
        // The confirm button's text comes from base_sure, and the button is found by that text.
        String sure = detail.getString(mcom.jduo.R.string.base_sure);

        // Giving stars: open 增加, pick the reason 比赛获奖, enter 5 and confirm.
        tap(tappable(root(detail), "增加"));
        tap(tappable(root(detail), "比赛获奖"));
        amount(detail).setText("5");
        tap(tappable(root(detail), sure));
        until("given", () -> backend.students.starLog(school, lily.User.Id).size() == 1);
        Students.StarLog given = backend.students.starLog(school, lily.User.Id).get(0);
        // A given change is logged with StarType 2, the amount, and the chosen reason as TComment.
        assertEquals("2", given.StarType);
        assertEquals(5, (int) given.Number);
        assertEquals("比赛获奖", given.TComment);
        // The add popup counts as closed once no view shows the confirm text.
        until("the add popup closed", () -> withText(laidOut(root(detail)), sure) == null);

        tap(tappable(root(detail), "扣除"));
        amount(detail).setText("2");
        Screens.withHint(root(detail), "请备注修改原因（20字以内）").setText("a lost book");
        tap(tappable(root(detail), sure));
        // With SMS required and no code typed, confirming raises this toast and logs nothing.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        tap(tappable(root(detail), "获取验证码"));
        // The code sent to Lily's phone, 13912000214, is read from the backend and typed in.
        until("the code sent", () -> backend.students.starCode("13912000214") != null);
        Screens.withHint(root(detail), "请输入").setText(backend.students.starCode("13912000214"));
        tap(tappable(root(detail), sure));
        until("taken", () -> backend.students.starLog(school, lily.User.Id).size() == 2);
        // The newest entry comes first: the take, logged with StarType 1.
        assertEquals("1", backend.students.starLog(school, lily.User.Id).get(0).StarType);
        // 5 given minus 2 taken leaves 3, read from the backend's student record.
        assertEquals(3, (int) lily.StarNumberTotal);
        until("the balance shown", () -> withText(laidOut(root(detail)), "3") != null);
    }

    @Test
    public void goodsPickedWhenTakingStarsAreBoughtAtTheirPriceAndListTheirBuyer() throws Exception {
        campus("13912000207");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000244", "2");
        // Lily starts with 10 stars, and Pencil costs 4.
        call("/educational/v2/StudentStar/Increase", token, "SchoolId", school, "UserId", lily.User.Id, "Number", "10");
        call("/educational/v2/StudentStar/AddGoods", token, "SchoolId", school, "StarGoodsName", "Pencil", "StarGoodsMoney", "4");
        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation();
        StarsStatisticsAct ranking = next(StarsStatisticsAct.class);
        until("Lily", () -> withText(laidOut(root(ranking)), "Lily") != null);
        tap(tappable(root(ranking), "Lily"));
        StarsStatisticsDetailAct detail = next(StarsStatisticsDetailAct.class);
        // The detail's offered goods land in its starGoods field before the picker is used.
        until("the goods offered", () -> Screens.value(detail, "starGoods") != null);

        tap(tappable(root(detail), "扣除"));
        // no reminder SMS for this campus: the code rows go once the campus's setting is read
        until("no code asked", () -> withText(laidOut(root(detail)), "获取验证码") == null);
        // Opens the goods picker instead of typing an amount.
        tap(tappable(root(detail), "兑换品"));
        // the wheel turned forward by the user (an accessibility scroll) stops on the last row, Pencil
        mcom.jduo.star.picker.StarGoodsPicker wheel = views(laidOut(root(detail)), mcom.jduo.star.picker.StarGoodsPicker.class).get(0);
        wheel.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        List<android.widget.TextView> sure = new java.util.ArrayList<>();
        // Each check refreshes the views showing the confirm text, and the wait ends once the
        // wheel is idle.
        until("the wheel stopped", () -> {
            sure.clear();
            for (android.widget.TextView view : views(laidOut(root(detail)), android.widget.TextView.class)) {
                if (detail.getString(mcom.jduo.R.string.base_sure).contentEquals(view.getText())) sure.add(view);
            }
            return wheel.getScrollState() == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE;
        });
        // The last confirm view found belongs to the picker, the newest popup.
        tap(sure.get(sure.size() - 1));
        until("the goods chosen", () -> withText(laidOut(root(detail)), "Pencil") != null);
        Screens.withHint(root(detail), "请备注修改原因（20字以内）").setText("for practice");
        tap(tappable(root(detail), detail.getString(mcom.jduo.R.string.base_sure)));
        // Two entries: the increase of 10 and the purchase.
        until("bought", () -> backend.students.starLog(school, lily.User.Id).size() == 2);
        // Buying Pencil takes its price, 4, as the newest entry's Number, and 10 minus 4 leaves 6.
        assertEquals(4, (int) backend.students.starLog(school, lily.User.Id).get(0).Number);
        assertEquals(1, (int) backend.students.goods(school, "Pencil").StarGoodsNumber);
        assertEquals(6, (int) lily.StarNumberTotal);

        StarsGoodsAct goods = goodsScreen();
        until("bought once", () -> withText(laidOut(root(goods)), "Pencil") != null && withText(root(goods), "1") != null);
        // Tapping the bought count 1 lists the buyers as name(phone).
        tap(withText(root(goods), "1"));
        until("the buyer", () -> withText(laidOut(root(goods)), "Lily(13912000244)") != null);
    }

    @Test
    public void theLogListsEachChangeOfStarsUnderItsKindsTab() throws Exception {
        campus("13912000208");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000254", "2");
        // An increase of 5 and a reduction of 2, each with its own comment to find its entry by.
        call("/educational/v2/StudentStar/Increase", token, "SchoolId", school, "UserId", lily.User.Id, "Number", "5", "TComment", "a won contest");
        call("/educational/v2/StudentStar/Reduce", token, "SchoolId", school, "UserId", lily.User.Id, "Number", "2", "TComment", "a lost book");
        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation();
        StarsStatisticsAct ranking = next(StarsStatisticsAct.class);
        until("Lily", () -> withText(laidOut(root(ranking)), "Lily") != null);
        tap(tappable(root(ranking), "Lily"));
        StarsStatisticsDetailAct detail = next(StarsStatisticsDetailAct.class);
        // The pager's fragments, read by field name; the indices 3 and 4 match the tabs tapped
        // below.
        List<?> pages = (List<?>) Screens.value(detail, "fragments");

        com.valtarex.views.x_tablayout.XTabLayout tabs = (com.valtarex.views.x_tablayout.XTabLayout) Screens.value(detail, "tabOptions");
        tap(tabs.getTabAt(3).view);
        // The root may also hold text from pager pages kept off screen, so the fragment at that
        // index must show the entry too.
        until("the stars added", () -> withText(laidOut(root(detail)), "a won contest") != null && shows(pages.get(3), "a won contest"));
        // The added-stars page must not list the reduction.
        assertFalse(shows(pages.get(3), "a lost book"));
        tap(tabs.getTabAt(4).view);
        until("the stars taken", () -> withText(laidOut(root(detail)), "a lost book") != null && shows(pages.get(4), "a lost book"));
    }

    /** Whether the log page (a fragment of the detail's pager) shows the text. */
    private static boolean shows(Object page, String text) {
        // A page whose view is not created yet shows nothing.
        android.view.View view = ((androidx.fragment.app.Fragment) page).getView();
        return view != null && withText(view, text) != null;
    }

    @Test
    public void goodsAddedWithANameAndPriceShowAmongTheOfferedOnes() throws Exception {
        campus("13912000201");
        StarsGoodsAct goods = goodsScreen();
        tap(withText(root(goods), "+新增兑换品"));
        EditStarsGoodsAct edit = next(EditStarsGoodsAct.class);
        String sure = edit.getString(mcom.jduo.R.string.base_sure);

        Screens.tap(root(edit), sure);
        // With no name, confirming raises the name toast and saves nothing.
        assertEquals("请填写兑换品名称", ShadowToast.getTextOfLatestToast());
        List<EditText> inputs = views(root(edit), EditText.class);
        inputs.get(0).setText("Sticker");
        // more stars than an int holds are asked for again, not sent
        inputs.get(1).setText("99999999999");
        Screens.tap(root(edit), sure);
        assertEquals("请填写兑换星星数", ShadowToast.getTextOfLatestToast());
        inputs.get(1).setText("30");
        Screens.tap(root(edit), sure);
        // A name and 30 stars save the goods and finish the edit screen.
        until("the goods saved", edit::isFinishing);

        Students.Goods saved = backend.students.goods(school, "Sticker");
        assertEquals(30, (int) saved.StarGoodsMoney);
        until("the goods listed", () -> withText(laidOut(root(goods)), "Sticker") != null);
    }

    @Test
    public void goodsPutAwayLeaveTheOfferedTabAndDeletedOnesAreGone() throws Exception {
        campus("13912000202");
        call("/educational/v2/StudentStar/AddGoods", token, "SchoolId", school, "StarGoodsName", "Pencil", "StarGoodsMoney", "5");
        call("/educational/v2/StudentStar/AddGoods", token, "SchoolId", school, "StarGoodsName", "Book", "StarGoodsMoney", "50");
        StarsGoodsAct goods = goodsScreen();

        option(goods, "Pencil", "编辑");
        EditStarsGoodsAct edit = next(EditStarsGoodsAct.class);
        // 禁用 saves the goods with isShow 0 and closes the editor.
        Screens.tap(root(edit), "禁用");
        until("put away", edit::isFinishing);
        assertEquals(0, backend.students.goods(school, "Pencil").isShow);
        // The hidden goods leaves the offered tab while the backend keeps it.
        until("the offered tab without it", () -> withText(laidOut(root(goods)), "Pencil") == null);

        // 删除 removes the goods from the backend and from the list.
        option(goods, "Book", "删除");
        until("deleted", () -> backend.students.goods(school, "Book") == null);
        until("the list without it", () -> withText(laidOut(root(goods)), "Book") == null);
    }

    @Test
    public void theReminderSwitchAsksTheCampusForAnSmsCodeAndBack() throws Exception {
        campus("13912000203");
        ARouter.getInstance().build("/jduo/StarsSetAct").navigation();
        StarsSetAct set = next(StarsSetAct.class);
        // The switch is the second child of the label's parent.
        android.view.View toggle = ((android.view.ViewGroup) withText(root(set), "扣除星星需短信验证").getParent()).getChildAt(1);
        tap(toggle);
        // Each tap flips both the selected state and the backend's setting: on after the first,
        // off after the second.
        until("switched on", toggle::isSelected);
        assertTrue(backend.students.starSms(school));
        tap(toggle);
        until("switched off", () -> !toggle.isSelected());
        assertFalse(backend.students.starSms(school));
        // Neither tap raised a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theStatisticsRankTheStudentsByTheirStars() throws Exception {
        campus("13912000205");
        Students.Student lily = backend.students.admit(school, "Lily", "13912000224", "2");
        Students.Student tom = backend.students.admit(school, "Tom", "13912000225", "1");
        call("/educational/v2/StudentStar/Increase", token, "SchoolId", school, "UserId", lily.User.Id, "Number", "2");
        // Tom gets 7 stars and Lily 2.
        call("/educational/v2/StudentStar/Increase", token, "SchoolId", school, "UserId", tom.User.Id, "Number", "7");
        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation();
        StarsStatisticsAct ranking = next(StarsStatisticsAct.class);
        until("the ranking", () -> withText(laidOut(root(ranking)), "Lily") != null);

        List<String> shown = new java.util.ArrayList<>();
        // Collects every shown text in view-tree order.
        for (android.widget.TextView view : views(root(ranking), android.widget.TextView.class)) shown.add(view.getText().toString());
        // Tom, with more stars, must come before Lily, and his 7 before her 2.
        assertTrue(shown.toString(), shown.indexOf("Tom") < shown.indexOf("Lily"));
        assertTrue(shown.toString(), shown.indexOf("7") < shown.indexOf("2"));
    }

    @Test
    public void theStarSearchFindsStudentsByName() throws Exception {
        campus("13912000206");
        backend.students.admit(school, "Lily", "13912000234", "2");
        backend.students.admit(school, "Tom", "13912000235", "1");
        ARouter.getInstance().build("/jduo/StarsStatisticsAct").navigation();
        StarsStatisticsAct ranking = next(StarsStatisticsAct.class);
        tap(tappable(root(ranking), "搜索"));
        StarsSearchAct search = next(StarsSearchAct.class);

        EditText input = views(root(search), EditText.class).get(0);
        // Li matches Lily but not Tom.
        input.setText("Li");
        // The search runs on the IME search action, as from the keyboard.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until("Lily found", () -> withText(laidOut(root(search)), "Lily") != null);
        assertNull(withText(root(search), "Tom"));

        // a page holds 20 rows: the 21st comes with the next page, once
        for (int i = 10; i < 30; i++) backend.students.admit(school, "Linus " + i, "139120003" + i, "1");
        // After Linus 10 to Linus 29 join, 21 names start with Li: Lily plus twenty. Searching
        // again shows the first page of 20.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView list = views(root(search), androidx.recyclerview.widget.RecyclerView.class).get(0);
        until("the first page", () -> list.getAdapter().getItemCount() == 20);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) Screens.value(search, "refreshRoot")).autoLoadMore();
        // Loading more adds only the 21st row.
        until("the next page", () -> list.getAdapter().getItemCount() == 21);
    }
}
