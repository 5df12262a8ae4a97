package mcom.jduo.jm;

import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.shows;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.library_picker_view.wheelview.view.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.R;
import mcom.jduo.jm.act.JMExpireListAct;
import mcom.jduo.jm.act.JMManagerAct;
import mcom.jduo.jm.act.JMMineDebtAct;
import standin.Accounts;
import standin.Backend;

/**
 * The franchise screens the platform's chat messages open: a campus's certification for its reviewer
 * ("JoinCertification", /jduo/JMManagerAct) and a campus's debts for their payer ("ArrearsTv", /jduo/JMMineDebtAct).
 */
@RunWith(RobolectricTestRunner.class)
public class FranchiseFromChatTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A contract offered to a new campus of the signed-in user; its id. */
    private static String contract(String phone) throws Exception {
        Screens.signIn(backend, phone, "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        return backend.sales.contractOffered(Screens.mechanism(token), campus);
    }

    /** The head office's message, whose tap opens the screen it names, tapped in its chat on this device. */
    private static void tapMessage(Accounts.Archive self, String phone, String text, String jsonType, String id) throws Exception {
        Accounts.Archive office = Chats.other(backend, phone, "Head office");
        Chats.signedInMain(self);
        Chats.tapJumpMessage(office, self, text, jsonType, id);
    }

    private static JsonObject contractNow(String contract) throws Exception {
        return Screens.call("/v1.0.0/organization/mechismContracts/CheckContractsDetail", UserSession.getInstance().getToken(),
                "CpMechanismId", contract).getAsJsonObject("data");
    }

    @Test
    public void theReviewerRefusesACertificationOnlyWithAReason() throws Exception {
        String contract = contract("13711300801");
        String files = "https://api.app.example/files/";
        assertEquals(0, Screens.call("/v1.0.0/organization/v2/mechismContracts/JoinCertification", UserSession.getInstance().getToken(),
                "CpMechanismId", contract, "UserName", "Ann", "IdCard", "110101199001011234", "IdCardFace", files + "face.png",
                "IdCardRear", files + "rear.png", "IdCardInHand", files + "hand.png", "SchoolCreate", "1600000000",
                "SchoolArea", "120", "Address", "1 Music Road", "IsPersonal", "1").get("code").getAsInt());

        Accounts.Archive reviewer = Screens.signIn(backend, "13711300802", "Rita");
        tapMessage(reviewer, "13711300803", "Org13711300801 asks for certification", "JoinCertification", contract);
        JMManagerAct review = Screens.next(JMManagerAct.class);
        shows(review, "待审核");
        shows(review, "110101199001011234");

        Screens.tapLater(withText(root(review), Screens.text(R.string.jm_btn_refuse)));
        Screens.tapLater(withText(root(review), "确认不通过"));
        assertEquals("请输入不通过原因!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, contractNow(contract).get("Status").getAsInt());

        Screens.withHint(root(review), "请输入不通过原因，最多50个字").setText("blurred ID card");
        Screens.tapLater(withText(root(review), "确认不通过"));
        shows(review, "未通过");
        JsonObject refused = contractNow(contract);
        assertEquals(2, refused.get("Status").getAsInt());
        assertEquals("blurred ID card", refused.get("RefuseReason").getAsString());
    }

    @Test
    public void aPassedFranchiseesBranchIsNamedOnItsReviewPage() throws Exception {
        String contract = contract("13711300821");
        backend.sales.contractReviewed(contract, true, "");
        Accounts.Archive reviewer = Screens.signIn(backend, "13711300822", "Rita");
        tapMessage(reviewer, "13711300823", "Org13711300821 is certified", "JoinCertification", contract);
        JMManagerAct review = Screens.next(JMManagerAct.class);
        shows(review, "已通过");

        Thread.sleep(600);
        Screens.tapRow(root(review), Screens.text(R.string.jm_tab19));
        Screens.tapLater(withText(root(review), "确定"));
        assertEquals("请输入分部名称!", ShadowToast.getTextOfLatestToast());
        Screens.withHint(root(review), "请输入分部名称").setText("Nanshan branch");
        Screens.tapLater(withText(root(review), "确定"));
        shows(review, "Nanshan branch");
        assertEquals("Nanshan branch", contractNow(contract).get("DivisionName").getAsString());
        assertEquals(1, contractNow(contract).get("Status").getAsInt());
    }

    /** A user the platform names one of its field teachers; the user's id. */
    private static String fieldTeacher(String phone, String name) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        Accounts.Archive archive = backend.accounts.signedIn(user.accessToken);
        archive.name = name;
        backend.sales.fieldTeacher(archive.uid);
        return archive.uid;
    }

    @Test
    public void theFieldTeacherPickedOnTheReviewPageFollowsTheFranchisee() throws Exception {
        String contract = contract("13711300841");
        backend.sales.contractReviewed(contract, true, "");
        fieldTeacher("13711300844", "Tina");
        String theo = fieldTeacher("13711300845", "Theo");
        Accounts.Archive reviewer = Screens.signIn(backend, "13711300842", "Rita");
        tapMessage(reviewer, "13711300843", "Org13711300841 is certified", "JoinCertification", contract);
        JMManagerAct review = Screens.next(JMManagerAct.class);
        shows(review, "已通过");

        Thread.sleep(600);
        Screens.tapRow(root(review), Screens.text(R.string.jm_tab21));
        until("the teachers", () -> ShadowDialog.getLatestDialog() != null
                && withText(Screens.laidOut(Screens.root(ShadowDialog.getLatestDialog())), "选择外勤老师") != null);
        View picker = Screens.root(ShadowDialog.getLatestDialog());
        Screens.views(picker, WheelView.class).get(0).setCurrentItem(1);
        Screens.tap(withText(picker, Screens.text(R.string.base_complete)));
        shows(review, "Theo");
        JsonObject followed = contractNow(contract);
        assertEquals(theo, followed.get("FollowTeacherId").getAsString());
        assertEquals("Theo", followed.get("FollowTeacherName").getAsString());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the rows size their text from the screen
    public void theFranchiseesEndingNextMonthAreListedAndOneOpensItsReviewPage() throws Exception {
        java.time.LocalDate nextMonth = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1);
        String ending = contract("13711300831");
        backend.sales.contractReviewed(ending, true, "");
        backend.sales.contractTerms(ending, 3, 3000000, nextMonth.minusYears(3).toString(), nextMonth.plusDays(9).toString());
        String later = contract("13711300832");
        backend.sales.contractReviewed(later, true, "");
        backend.sales.contractTerms(later, 3, 3000000, nextMonth.minusYears(2).toString(), nextMonth.plusYears(1).toString());

        Accounts.Archive reviewer = Screens.signIn(backend, "13711300833", "Rita");
        tapMessage(reviewer, "13711300834", "Franchises ending next month", "JoinCpExit", "msg1");
        JMExpireListAct list = Screens.next(JMExpireListAct.class);
        shows(list, "加盟截止：" + nextMonth.plusDays(9));
        assertNull(withText(root(list), "加盟截止：" + nextMonth.plusYears(1)));
        Screens.tapRow(root(list), "加盟截止：" + nextMonth.plusDays(9));
        JMManagerAct review = Screens.next(JMManagerAct.class);
        shows(review, "已通过");
    }

    /** The debt that debtsOpened made. */
    private String debt;

    /** A passed franchisee's debt of 3000 yuan, whose message opens the debts screen (JMMineDebtAct). */
    private ActivityController<JMMineDebtAct> debtsOpened(String phone, String officePhone) throws Exception {
        String contract = contract(phone);
        Accounts.Archive ann = backend.accounts.signedIn(UserSession.getInstance().getToken());
        backend.sales.contractReviewed(contract, true, "");
        debt = backend.sales.debt(contract, "Join", 300000, 1767225600);
        backend.sales.bankAccount("Head Office Ltd", "Bank of Music", "6222000011112222", "Transfer within 3 days");

        tapMessage(ann, officePhone, "Your franchise fee is due", "ArrearsTv", debt);
        Intent[] started = new Intent[1];
        until("the debts", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<JMMineDebtAct> screen = Robolectric.buildActivity(JMMineDebtAct.class, started[0]).setup();
        shows(screen.get(), "应还款：3000.00元");
        shows(screen.get(), "加盟");
        shows(screen.get(), "6222000011112222");
        return screen;
    }

    private static JsonObject firstDebt(Accounts.Archive ann) throws Exception {
        return Screens.call("/v1.0.0/organization/mechismContracts/RepayMentListWithMine", UserSession.getInstance().getToken(),
                "UserId", ann.uid, "PageId", "").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the debt rows size their text from the screen
    public void aDebtIsRepaidByBankTransferWithItsReceiptUploaded() throws Exception {
        JMMineDebtAct debts = debtsOpened("13711300813", "13711300814").get();
        Accounts.Archive ann = backend.accounts.signedIn(UserSession.getInstance().getToken());
        Screens.tapLater(withText(root(debts), "去还款"));
        Screens.tapLater(Screens.withHint(root(debts), Screens.text(R.string.contract_bank4)));
        byte[] receipt = {3, 0, 0, 3};
        Pictures.pickedInAlbum(Pictures.file("receipt", receipt));
        shows(debts, Screens.text(R.string.contract_bank5));
        Screens.tapLater(withText(root(debts), "确定还款"));
        until("the repayment waiting for confirmation", () -> {
            try {
                return firstDebt(ann).get("Status").getAsInt() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertArrayEquals(receipt, Pictures.served(firstDebt(ann).get("PayImage").getAsString()));
    }

    /** The debts the screen lists. */
    private static int listed(JMMineDebtAct debts) {
        java.util.List<?> rows = (java.util.List<?>) Screens.value(Screens.value(debts, "adapter"), "dataList");
        return rows == null ? 0 : rows.size();
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the debt rows size their text from the screen
    public void theDebtsAfterTheFirstPageOfTwentyAreLoadedAtTheListsEnd() throws Exception {
        JMMineDebtAct debts = debtsOpened("13711300815", "13711300816").get();
        Accounts.Archive ann = backend.accounts.signedIn(UserSession.getInstance().getToken());
        String contract = firstDebt(ann).get("CpMechanismId").getAsString();
        for (int i = 0; i < 20; i++) backend.sales.debt(contract, "Join", 300000, 1767225600);
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.value(debts, "refreshLayout");
        refresh.autoRefresh();
        until("the first page", () -> listed(debts) == 20 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        until("the twenty-first debt", () -> listed(debts) == 21);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the debt rows size their text from the screen
    public void aDebtNeedsItsTransferReceiptAndStaysOwedWhenPaidByWeChat() throws Exception {
        ActivityController<JMMineDebtAct> screen = debtsOpened("13711300811", "13711300812");
        JMMineDebtAct debts = screen.get();
        Accounts.Archive ann = backend.accounts.signedIn(UserSession.getInstance().getToken());

        Screens.tapLater(withText(root(debts), "去还款"));
        // a bank transfer is picked at first, and wants the transfer's receipt
        Screens.tapLater(withText(root(debts), "确定还款"));
        assertEquals(Screens.text(R.string.contract_bank4), ShadowToast.getTextOfLatestToast());

        Thread.sleep(600);
        Screens.tapRow(root(debts), "微信支付");
        Screens.tapLater(withText(root(debts), "确定还款"));
        until("WeChat missing", () -> Screens.text(com.valtarex.R.string.no_install_wx).equals(ShadowToast.getTextOfLatestToast()));
        // back from the payment: its order is checked, and nothing paid it
        screen.pause().resume();
        until("the repayment still unpaid", () -> "支付状态未知".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject owed = firstDebt(ann);
        assertEquals(debt, owed.get("Id").getAsString());
        assertEquals(1, owed.get("Status").getAsInt());
        assertEquals(false, owed.get("OutTradeNo").getAsString().isEmpty());
    }
}
