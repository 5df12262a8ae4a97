/*
 * Drives franchise certification flows end to end under Robolectric against a backend shared by
 * the class. A helper builds a campus whose first application was sent straight to the API and
 * then refused, with contract terms set. A second helper walks the reapplication screens from the
 * teach tab to the contract-signing screen. The tests read the contract back through the detail
 * API to check what the screens sent, sign and pay by bank transfer, require a licence picture for
 * a company application, and walk a separate join flow toward a content provider. The token and
 * contract fields are set by the helpers and read by contractNow, so they must run first.
 */
package mcom.jduo.jm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.zalrabex.duoteach.host.Screens.shows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valtarex.UserSession;
import com.valtarex.bean.JmAuthBean;
import com.valtarex.views.sign.SignatureView;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import java.io.File;

import mcom.jduo.AFranchiseAreaInfoActivity;
import mcom.jduo.AFranchiseCommittedActivity;
import mcom.jduo.AFranchisePrincipalInfoActivity;
import mcom.jduo.AFranchiseToJoinActivity;
import mcom.jduo.AFranchiseUploadCertInfoActivity;
import mcom.jduo.JDMainActivity;
import mcom.jduo.R;
import mcom.jduo.jm.act.ConfirmCompleteAct;
import mcom.jduo.jm.act.ConfirmContractAct;
import mcom.jduo.jm.act.JMReapplyInfoActivity;
import mcom.jduo.jm.act.LicenseInfoActivity;
import mcom.jduo.jm.act.RenZInfoActivity;
import standin.Backend;

/**
 * The franchise certification a campus makes for its contract: the teach tab shows a refused one, and the
 * campus applies again step by step (licence, principal, ID card pictures, campus), which the platform then
 * has to review.
 */
@RunWith(RobolectricTestRunner.class)
public class FranchiseApplyTest {

    /**
     * Endpoint the first application is sent to directly, without the screens, so each test starts
     * from an existing application.
     */
    private static final String CERTIFICATION = "/v1.0.0/organization/v2/mechismContracts/JoinCertification";

    private static Backend backend;
    /**
     * Token of the campus signed in last; set by refusedApplication and by the join test, and used
     * by every later API call.
     */
    private String token;
    /**
     * Contract id, set only by refusedApplication; contractNow and the signature link depend on
     * it.
     */
    private String contract;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A campus whose first application (its ID card pictures uploaded then) the platform refused. */
    private void refusedApplication(String phone) throws Exception {
        Screens.signIn(backend, phone, "Ann");
        // Read straight after sign-in because the calls below need this user's token.
        token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        String mechanism = Screens.mechanism(token);
        contract = backend.sales.contractOffered(mechanism, campus);
        // Links recorded in the first application without any upload; the reapplication keeps the
        // face link, which the first test checks.
        String files = "https://api.app.example/files/";
        // A code of 0 means the API accepted the application. IsPersonal 1 matches the personal
        // option chosen again later.
        assertEquals(0, Screens.call(CERTIFICATION, token, "CpMechanismId", contract, "UserName", "Ann", "IdCard", "110101199001011234",
                "IdCardFace", files + "face.png", "IdCardRear", files + "rear.png", "IdCardInHand", files + "hand.png",
                "SchoolCreate", "1600000000", "SchoolArea", "120", "Address", "1 Music Road", "IsPersonal", "1").get("code").getAsInt());
        // Refusing the application is what makes the teach tab list it as not passed.
        backend.sales.contractReviewed(contract, false, "blurred ID card");
        // Sets 3 and 3000000 as the terms. The signing screen shows 3000000 as "30000.00元", so the
        // amount is kept in hundredths.
        backend.sales.contractTerms(contract, 3, 3000000, "2024-01-01", "2027-01-01");
    }

    private JsonObject contractNow() throws Exception {
        // Returns only the data object of the contract detail, read from the backend rather than
        // from any screen.
        return Screens.call("/v1.0.0/organization/mechismContracts/CheckContractsDetail", token, "CpMechanismId", contract)
                .getAsJsonObject("data");
    }

    /** The hand-held ID card picture taken anew when the application is made again. */
    private static final byte[] HAND = {1, 1, 0, 2};

    /** A picture of the ID card step (its button, the path it is kept in) picked from the album, cropped and uploaded. */
    private static void uploaded(AFranchiseUploadCertInfoActivity pictures, String button, String path, byte[] bytes) throws Exception {
        // Storage permissions are granted first so the picker goes straight to the album instead
        // of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The path field's value before the upload, so the wait below can tell when the upload has
        // replaced it.
        Object before = Screens.value(pictures, path);
        Screens.tapAfterPause(Screens.field(pictures, button));
        Screens.tapInWindow(Screens.text(R.string.basetxt_choose_l_album2321));
        File picture = Pictures.file(button, bytes);
        Pictures.picked(pictures, picture);
        Pictures.cropped(pictures, picture);
        // The upload finishes asynchronously; the step is done only once the kept path differs
        // from its earlier value.
        Screens.until("the picture uploaded", () -> !before.equals(Screens.value(pictures, path)));
    }

    /** The refused application made again from the teach tab step by step: the contract to sign that then opens. */
    private ConfirmContractAct appliedAgain(String phone) throws Exception {
        refusedApplication(phone);

        // Opens the main screen through its router path rather than through the launcher.
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        // The bottom tab at index 1 is the teach tab that lists the refused certification.
        Screens.tap(Screens.views(Screens.root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        shows(main, "[ 加盟  ] 未通过");
        Screens.tapRow(Screens.root(main), "[ 加盟  ] 未通过");

        JMReapplyInfoActivity reapply = Screens.next(JMReapplyInfoActivity.class);
        shows(reapply, "1 Music Road");
        Screens.tapAfterPause(Screens.withText(Screens.root(reapply), Screens.text(R.string.jm_reapply)));

        LicenseInfoActivity licence = Screens.next(LicenseInfoActivity.class);
        // Choosing the personal option means no licence picture is needed, unlike the company
        // option tested below.
        Screens.tapRow(Screens.root(licence), "个人加盟");
        Screens.tapAfterPause(Screens.withText(Screens.root(licence), Screens.text(R.string.base_next)));

        AFranchisePrincipalInfoActivity principal = Screens.next(AFranchisePrincipalInfoActivity.class);
        shows(principal, "Ann");
        // The field is found by the ID number from the first application, which proves the screen
        // was prefilled.
        EditText certNum = (EditText) Screens.withText(Screens.root(principal), "110101199001011234");
        // A new number, so the later check can show that the edited value, not the old one, was
        // sent.
        certNum.setText("110101199001015678");
        Screens.tapAfterPause(Screens.withText(Screens.root(principal), Screens.text(R.string.base_next)));

        // the ID card's two sides of the first application stand; the hand-held picture is taken anew, from the album
        AFranchiseUploadCertInfoActivity pictures = Screens.next(AFranchiseUploadCertInfoActivity.class);
        // The same next button advances each picture step, so it is looked up once.
        View next = Screens.withText(Screens.root(pictures), Screens.text(R.string.base_next));
        for (int step = 0; step < 2; step++) Screens.tapAfterPause(next);
        uploaded(pictures, "uploadHandButton", "handCardPath", HAND);
        Screens.tapAfterPause(next);

        RenZInfoActivity campus = Screens.next(RenZInfoActivity.class);
        shows(campus, "1 Music Road");
        Screens.tapAfterPause(Screens.withText(Screens.root(campus), Screens.text(R.string.text_commit)));
        // Committing the campus step sends the application and opens the contract to sign.
        return Screens.next(ConfirmContractAct.class);
    }

    @Test
    public void aRefusedApplicationIsMadeAgainStepByStepAndWaitsForReview() throws Exception {
        ConfirmContractAct sign = appliedAgain("13711300711");
        // The application is sent asynchronously, so the test waits until the backend reports
        // status 3, which it treats as waiting for review.
        Screens.until("the application waits for review", () -> {
            try {
                return contractNow().get("Status").getAsInt() == 3;
            } catch (Exception e) {
                // contractNow throws checked exceptions, which the condition cannot pass on, so
                // any failure is rethrown as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });
        JsonObject applied = contractNow();
        // The ID number edited on the principal screen was sent.
        assertEquals("110101199001015678", applied.get("IdCard").getAsString());
        assertEquals(1, applied.get("IsPersonal").getAsInt());
        // The face picture link kept from the first application was not replaced.
        assertEquals("https://api.app.example/files/face.png", applied.get("IdCardFace").getAsString());
        // The bytes served at the hand-held link equal HAND, so the new picture was uploaded and
        // its link sent.
        assertArrayEquals(HAND, Pictures.served(applied.get("IdCardInHand").getAsString()));

        // then the contract to sign, at its price, unpaid: a way of paying is asked for
        shows(sign, "30000.00元");
        // This view is hidden while the contract is unpaid, so its visibility shows the payment
        // state.
        View paid = Screens.field(sign, "rlPayReady");
        Screens.until("the contract unpaid", () -> paid.getVisibility() == View.GONE);
        Screens.tapLater(Screens.withText(Screens.root(sign), Screens.text(R.string.contract_agree_btn)));
        // Agreeing without a way of paying shows a toast made of two joined strings asking the
        // user to choose the payment tab.
        assertEquals(Screens.text(R.string.please_select_str) + Screens.text(R.string.contract_pay_tab), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContractIsSignedAndPaidByBankTransferWithItsReceiptAndCompleted() throws Exception {
        // The head office account is seeded before the flow, so the transfer screen can show its
        // number later.
        backend.sales.bankAccount("Head Office Ltd", "Bank of Music", "6222000011113333", "Transfer within 3 days");
        ConfirmContractAct sign = appliedAgain("13711300713");
        shows(sign, "30000.00元");
        // Bank transfer is chosen before agreeing, which avoids the toast seen in the previous
        // test.
        Screens.tapLater(Screens.field(sign, "llPayBank"));
        Screens.tapLater(Screens.withText(Screens.root(sign), Screens.text(R.string.contract_agree_btn)));
        // The signature pad is looked up in the laid-out tree so that it has a size to receive
        // touches.
        View pad = Screens.views(Screens.laidOut(Screens.root(sign)), SignatureView.class).get(0);
        // A single stroke from (20,20) down to (80,60) up, 40 ms apart, so the pad holds a drawing
        // to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 80, 60, 0));
        Screens.tapLater(Screens.withText(Screens.root(sign), Screens.text(R.string.base_sure)));

        // the signature uploaded, the head office's account to transfer to, and the transfer's receipt picked and uploaded
        Screens.until("the head office's account", () -> Screens.withText(Screens.laidOut(Screens.root(sign)), "6222000011113333") != null);
        // The receipt field is found by its hint; tapping it opens the album picker that
        // pickedInAlbum answers.
        Screens.tapLater(Screens.withHint(Screens.root(sign), Screens.text(R.string.contract_bank4)));
        byte[] receipt = {4, 0, 4, 2};
        Pictures.pickedInAlbum(Pictures.file("receipt", receipt));
        shows(sign, Screens.text(R.string.contract_bank5));
        Screens.tapLater(Screens.withText(Screens.root(sign), Screens.text(R.string.base_sure)));

        // Confirming the receipt completes the contract and opens the completion screen.
        Screens.next(ConfirmCompleteAct.class);
        JsonObject now = contractNow();
        assertEquals("bank", now.get("PayType").getAsString());
        assertArrayEquals(receipt, Pictures.served(now.get("PayImage").getAsString()));
        // The backend records the contract as second-confirmed once the bank transfer and its
        // receipt are sent.
        assertEquals(1, now.get("SecondConfirmed").getAsInt());
        // the signature, kept under the contract's name
        assertEquals("PNG", new String(Pictures.served("https://cos.example/files/hetong/qianming/" + contract + ".png"), 1, 3)); // a picture
    }

    @Test
    public void aCompanyApplicationNeedsItsLicencePictureWhichGoesOnUploaded() throws Exception {
        refusedApplication("13711300712");
        // Opens the reapplication screen straight through its route with the contract id, skipping
        // the teach tab.
        ARouter.getInstance().build("/jduo/JMReapplyInfoActivity").withString("ContractId", contract).navigation();
        JMReapplyInfoActivity reapply = Screens.next(JMReapplyInfoActivity.class);
        shows(reapply, "1 Music Road");
        Screens.tapAfterPause(Screens.withText(Screens.root(reapply), Screens.text(R.string.jm_reapply)));

        LicenseInfoActivity licence = Screens.next(LicenseInfoActivity.class);
        Screens.tapRow(Screens.root(licence), "公司加盟");
        Screens.tapAfterPause(Screens.withText(Screens.root(licence), Screens.text(R.string.base_next)));
        // The company option refuses to advance without a licence picture and says so in a toast.
        assertEquals(Screens.text(R.string.license_hint3), ShadowToast.getTextOfLatestToast());

        // the licence's picture from the album, cropped and uploaded; the company's details typed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tapAfterPause(Screens.field(licence, "ivLicense"));
        Screens.tapInWindow(Screens.text(R.string.basetxt_choose_l_album2321));
        byte[] bytes = {5, 3, 0, 1};
        File picture = Pictures.file("licence", bytes);
        Pictures.picked(licence, picture);
        Pictures.cropped(licence, picture);
        // licenseUrl stays empty until the cropped picture has been uploaded, so a non-empty value
        // means the upload is done.
        Screens.until("the licence uploaded", () -> !"".equals(Screens.value(licence, "licenseUrl")));
        ((EditText) Screens.field(licence, "etName")).setText("Music Road Ltd");
        ((EditText) Screens.field(licence, "etType")).setText("Limited company");
        ((EditText) Screens.field(licence, "etAddress")).setText("1 Music Road");
        Screens.tapAfterPause(Screens.withText(Screens.root(licence), Screens.text(R.string.base_next)));
        AFranchisePrincipalInfoActivity principal = Screens.next(AFranchisePrincipalInfoActivity.class);
        // The licence step hands its data to the principal step as a serializable extra, so the
        // company name and licence link are checked there.
        JmAuthBean carried = (JmAuthBean) principal.getIntent().getSerializableExtra("JmAuthBean");
        assertEquals("Music Road Ltd", carried.getOperateEntity());
        // The licence link that was carried forward serves the bytes that were picked.
        assertArrayEquals(bytes, Pictures.served(carried.getLicenseImage()));
    }

    @Test
    public void anOrganisationAppliesToJoinAContentProviderStepByStep() throws Exception {
        // the content provider whose code the campus scanned: an organisation teaching piano and guitar
        Screens.signIn(backend, "13711300721", "Cyd");
        // The provider's token, kept apart because the campus sign-in below replaces the session.
        String providerToken = UserSession.getInstance().getToken();
        backend.organisations.found(providerToken, "Provider", "ProviderNick", "ProviderCampus");
        String provider = Screens.mechanism(providerToken);
        // Gives the provider two teaching categories, so the area step can offer them.
        Screens.call("/v1.0.0/organization/mechanism/update_category", providerToken, "mechanism_id", provider,
                "teaching_category", "[\"钢琴\",\"吉他\"]");

        // The campus applying to join signs in as a different user; token now holds this user's
        // token for the rest of the test.
        Screens.signIn(backend, "13711300722", "Ann");
        token = UserSession.getInstance().getToken();
        backend.organisations.found(token, "Org13711300722", "Nick13711300722", "Campus13711300722");

        // Opens the join screen for the provider by route, passing its id and name as a scanned
        // code would.
        ARouter.getInstance().build("/jduo/AFranchiseToJoinActivity").withString("CpId", provider).withString("CpName", "Provider").navigation();
        AFranchiseToJoinActivity toJoin = Screens.next(AFranchiseToJoinActivity.class);
        shows(toJoin, "Org13711300722");
        // The campus picks its own organisation to apply with.
        Screens.tapRow(Screens.root(toJoin), "Org13711300722");

        AFranchisePrincipalInfoActivity principal = Screens.next(AFranchisePrincipalInfoActivity.class);
        shows(principal, "Ann");
        // A new application has no number to prefill, so it is typed into the field found by its
        // hint.
        Screens.withHint(Screens.root(principal), Screens.text(R.string.franchise_cert_num1_hint)).setText("110101199001011234");
        Screens.tapAfterPause(Screens.withText(Screens.root(principal), Screens.text(R.string.base_next)));

        // the ID card's front and back (each read by the recognition stand-in) and the hand-held picture, uploaded step by step
        AFranchiseUploadCertInfoActivity pictures = Screens.next(AFranchiseUploadCertInfoActivity.class);
        View next = Screens.withText(Screens.root(pictures), Screens.text(R.string.base_next));
        // Distinct byte arrays, so each served picture shows which step uploaded it.
        byte[] face = {7, 1, 0, 1}, back = {7, 2, 0, 2};
        uploaded(pictures, "uploadPicButton", "idCardFacePath", face);
        Screens.tapAfterPause(next);
        uploaded(pictures, "uploadNationalButton", "idCardBackPath", back);
        Screens.tapAfterPause(next);
        uploaded(pictures, "uploadHandButton", "handCardPath", HAND);
        Screens.tapAfterPause(next);
        AFranchiseAreaInfoActivity area = Screens.next(AFranchiseAreaInfoActivity.class);
        // The front and back links are handed to the area step as extras and serve the picked
        // bytes.
        assertArrayEquals(face, Pictures.served(area.getIntent().getStringExtra("CertPic")));
        assertArrayEquals(back, Pictures.served(area.getIntent().getStringExtra("CertNational")));
        // The provider's categories are offered as rows to choose from.
        shows(area, "吉他");
        TextView commit = Screens.withText(Screens.root(area), Screens.text(R.string.text_commit));
        Screens.tapRow(Screens.root(area), "吉他");
        // what the region and date pickers leave in their rows
        ((TextView) Screens.field(area, "tvArea")).setText("Guangdong Shenzhen Nanshan");
        ((TextView) Screens.field(area, "tvDate")).setText("2020-09-01");
        Screens.withHint(Screens.root(area), Screens.text(R.string.franchise_area_input_hint)).setText("Nanshan");
        ((TextView) Screens.field(area, "etAcreage")).setText("200");
        // Commit is enabled only when every field and a category are filled, so the wait shows the
        // form is complete.
        Screens.until("the form is complete", commit::isEnabled);
        Screens.tapAfterPause(commit);

        // The join is sent asynchronously; the first entry of the user's join info reaching status
        // 3 is the sign the test waits for.
        Screens.until("the organisation is being certified", () -> {
            try {
                return Screens.call("/v1.0.0/organization/cp/GetUserJoinCpInfo", token, "UserId", UserSession.getInstance().getUserId(),
                        "CpId", provider).getAsJsonArray("data").get(0).getAsJsonObject().get("Status").getAsInt() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once the join is sent, a screen confirms the submission and offers a way back to the
        // home page.
        AFranchiseCommittedActivity committed = Screens.next(AFranchiseCommittedActivity.class);
        shows(committed, Screens.text(R.string.warn_auth_info_commit_completion));
        Screens.tapAfterPause(Screens.withText(Screens.root(committed), Screens.text(R.string.back_homepage)));
        Screens.next(JDMainActivity.class);
    }
}
