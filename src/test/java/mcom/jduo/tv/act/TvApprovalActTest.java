/*
 * Each test submits a TV order through the order API with a pay type, then opens its finance audit
 * from a chat message as a user who holds the CaiWu role in a newly founded campus. The backend is
 * started once and shared by all tests, and each test uses its own phone numbers. What the screen
 * shows is checked, and so is the audit's Status and Remark, read back from the audit detail
 * endpoint rather than the screen. The bank-transfer tests confirm or refuse the audit, and a
 * credit ("arrears") audit is refused to the finance user.
 */
package mcom.jduo.tv.act;

import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.shows;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import mcom.jduo.JDMainActivity;
import mcom.jduo.R;
import standin.Accounts;
import standin.Backend;

/**
 * The head office's finance audit of a TV order paid by bank transfer or on credit, opened from its chat message
 * ("FinanceAuditTv", /jduo/TvApprovalAct) by the head office's finance (role CaiWu).
 */
@RunWith(RobolectricTestRunner.class)
public class TvApprovalActTest {

    /**
     * Started once for the class, so every test's accounts, campuses and orders live in the same
     * backend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so each test signs in from a new process state.
        Screens.newProcess();
    }

    /** A TV order the head office placed for Ann, submitted by her app with this pay type; its finance audit's id. */
    private static String submitted(String phone, String payType) throws Exception {
        // Ann is another account, not the device's signed-in user; her token submits the order
        // directly through the API.
        Accounts.Archive ann = Chats.other(backend, phone, "Ann");
        String order = backend.stock.tvOrder(ann.uid, new String[] {"Guangdong", "Shenzhen", "Nanshan"}, "Ann Lee", phone,
                "Keyuan Road 1", 2, 12, 300000, 5000, 660000);
        // A code of 0 means the submit was accepted, and after that the order record carries the
        // FinanceAuditId that the screen is opened with.
        assertEquals(0, Screens.call("/v1.0.0/teaching/orderTv/BuyTv", ann.user.accessToken, "OrderNumber", order,
                "PayType", payType, "Address", "Keyuan Road 1", "PayImage", "https://api.app.example/files/receipt.png").get("code").getAsInt());
        return (String) backend.stock.tvOrder(order).get("FinanceAuditId");
    }

    /** The head office's finance signed in here (its campus role read by the teach tab), tapping the audit's chat message. */
    private static TvApprovalAct opened(String phone, String officePhone, String audit) throws Exception {
        Accounts.Archive office = Chats.other(backend, officePhone, "Head office");
        // The campus names include the finance user's phone, so each test founds its own campus.
        String campus = backend.organisations.found(office.user.accessToken, "HQ" + phone, "HQNick" + phone, "HQ campus" + phone);
        Accounts.Archive fay = Screens.signIn(backend, phone, "Fay");
        // The role is granted on the backend; the app learns it only once the teach tab (the
        // second bottom tab) loads it, hence the tap and the wait.
        backend.organisations.join(fay.uid, campus, "CaiWu");
        JDMainActivity main = Chats.signedInMain(fay);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(1));
        // The message is tapped only after the session reports CaiWu, so the audit opens as the
        // finance role.
        until("the finance role", () -> "CaiWu".equals(UserSession.getInstance().getRoleId()));

        // The "FinanceAuditTv" jump carries the audit id; Screens.next returns the activity this
        // tap started.
        Chats.tapJumpMessage(office, fay, "A TV order waits for its audit", "FinanceAuditTv", audit);
        return Screens.next(TvApprovalAct.class);
    }

    private static Map<String, Object> auditNow(String audit) throws Exception {
        // Reads the audit with the signed-in user's token, and Gson turns its "data" object into a
        // Map keyed by the backend's field names.
        return new Gson().fromJson(Screens.call("/v1.0.0/teaching/FinanceAudit/FinanceAuditDetail", UserSession.getInstance().getToken(),
                "FinanceAuditId", audit).getAsJsonObject("data"), Map.class);
    }

    @Test
    public void theFinanceConfirmsABankTransferWithARemark() throws Exception {
        String audit = submitted("13911400010", "bank");
        TvApprovalAct page = opened("13911400011", "13911400012", audit);
        shows(page, "转账-待确认");
        shows(page, "银行转账");
        shows(page, "Guangdong-Shenzhen-Nanshan");
        shows(page, "Ann Lee");
        // The order total of 660000 cents shows as "6600.00元".
        shows(page, "6600.00元");

        Screens.withHint(root(page), "可输入备注").setText("received on the 17th");
        // tapLater does not wait for the dialog, so the 600 ms sleep lets it appear before "确定" is
        // tapped in its window.
        Screens.tapLater(withText(root(page), Screens.text(R.string.approval_btn5)));
        Thread.sleep(600);
        Screens.tapInWindow("确定");
        shows(page, "已确认");
        assertEquals("Confirmed", auditNow(audit).get("Status"));
        assertEquals("received on the 17th", auditNow(audit).get("Remark"));
    }

    @Test
    public void theFinanceRefusesABankTransferOnlyWithAReason() throws Exception {
        String audit = submitted("13911400020", "bank");
        TvApprovalAct page = opened("13911400021", "13911400022", audit);
        shows(page, "转账-待确认");

        // Pressing "确认拒绝" with an empty reason only shows the toast below; the audit stays
        // "UnConfirmed".
        Screens.tapLater(withText(root(page), Screens.text(R.string.approval_btn4)));
        Screens.tapLater(withText(root(page), "确认拒绝"));
        assertEquals("请输入拒绝理由！", ShadowToast.getTextOfLatestToast());
        assertEquals("UnConfirmed", auditNow(audit).get("Status"));

        Screens.withHint(root(page), "可备注拒绝理由").setText("no transfer arrived");
        Screens.tapLater(withText(root(page), "确认拒绝"));
        shows(page, "已拒绝");
        shows(page, "no transfer arrived");
        // With a reason given, the status becomes "UnPass" and the reason is shown on the page.
        assertEquals("UnPass", auditNow(audit).get("Status"));
    }

    @Test
    public void aCreditAuditIsNotTheFinancesToSee() throws Exception {
        // The "arrears" pay type makes a credit audit; for the finance role the screen shows a
        // refusal toast, finishes, and leaves the audit unchanged.
        String audit = submitted("13911400030", "arrears");
        TvApprovalAct page = opened("13911400031", "13911400032", audit);
        until("refused", () -> "您无权限查看此信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        assertEquals("UnConfirmed", auditNow(audit).get("Status"));
    }
}
