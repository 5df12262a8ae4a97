package mcom.jduo.jm;

import android.Manifest;
import android.content.ContentUris;
import android.provider.MediaStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;
import com.zalrabex.duoteach.host.ShadowPdfRenderer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;


import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.talvalio.activity_common.PdfActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static com.zalrabex.duoteach.host.Screens.shows;

import com.google.gson.JsonObject;
import com.melnodex.model_teach.NewOrgTeachCategoryActivity;
import mcom.jduo.DiyRenewalAct;

import mcom.jduo.AFranchiseListActivity;
import mcom.jduo.R;
import mcom.jduo.jm.act.JiaMDetailAct;
import standin.Backend;

/** Franchise contracts: the list the settings' campus head row opens (route /jduo/AFranchiseListActivity), and a contract's detail. */
@RunWith(RobolectricTestRunner.class)
public class FranchiseTest {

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
    public void theSignedContractsOfTheUsersOrganisationAreListedAndOneOpensItsDetail() throws Exception {
        Screens.campusCreator(backend, "13711300701");

        ARouter.getInstance().build("/jduo/AFranchiseListActivity").navigation();
        AFranchiseListActivity list = Screens.next(AFranchiseListActivity.class);
        shows(list, "Nick13711300701");
        shows(list, Screens.text(R.string.franchise_principal) + Screens.text(R.string.base_colon) + "Ann");
        shows(list, "[ 已加盟  ] 已通过");

        Screens.tapAfterPause(Screens.withText(Screens.root(list), Screens.text(R.string.franchise_btn_detail)));
        JiaMDetailAct detail = Screens.next(JiaMDetailAct.class);
        shows(detail, "负责人：Ann");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theNewTvsOfAContractAreDueAtTheirUnitPriceTimesTheirNumber() throws Exception {
        Screens.signIn(backend, "13711300704", "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org13711300704", "Nick13711300704", "Campus13711300704");
        String contract = backend.sales.contractOffered(Screens.mechanism(token), campus);
        backend.sales.contractReviewed(contract, true, "");
        // three TVs at 1200 yuan each, which the platform adds to the contract on the web
        for (java.util.Map<String, Object> c : (java.util.List<java.util.Map<String, Object>>) Screens.value(backend.mainTabs, "contracts")) {
            if (!c.get("_id").equals(contract)) continue;
            c.put("IsBuyTv", 1);
            c.put("BuyTvNums", 3);
            c.put("TvHardWareFee", 120000L);
        }

        ARouter.getInstance().build("/jduo/AFranchiseListActivity").navigation();
        AFranchiseListActivity list = Screens.next(AFranchiseListActivity.class);
        shows(list, "Nick13711300704");
        Screens.tapAfterPause(Screens.withText(Screens.root(list), Screens.text(R.string.franchise_btn_detail)));
        shows(Screens.next(JiaMDetailAct.class), "每台采购费1200.00元，3台应收3600.00元");
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void aContractsAgreementOpensAsAPdfWrittenFromTheContractAndIsSavedIntoThePhonesDocuments() throws Exception {
        Screens.signIn(backend, "13711300702", "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org13711300702", "Nick13711300702", "Campus13711300702");
        String mechanism = Screens.mechanism(token);
        String contract = backend.sales.contractOffered(mechanism, campus);
        backend.sales.contractReviewed(contract, true, "");
        backend.sales.agreement(contract, "Franchise agreement", "AgreementOfJoin");

        ARouter.getInstance().build("/jduo/AFranchiseListActivity").navigation();
        AFranchiseListActivity list = Screens.next(AFranchiseListActivity.class);
        shows(list, "Nick13711300702");
        Screens.tapAfterPause(Screens.withText(Screens.root(list), Screens.text(R.string.franchise_btn_detail)));
        JiaMDetailAct detail = Screens.next(JiaMDetailAct.class);
        shows(detail, "Franchise agreement");
        Thread.sleep(600); // the rows drop taps within half a second of the last by the wall clock
        Screens.tapRow(Screens.root(detail), "Franchise agreement");

        PdfActivity pdf;
        try {
            pdf = Screens.next(PdfActivity.class);
        } catch (AssertionError none) {
            throw new AssertionError("no PDF screen; the last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), none);
        }
        shows(pdf, "Franchise agreement");
        Screens.until("the agreement downloaded", () -> Screens.value(pdf, "destinationPath") != null
                && !"".equals(Screens.value(pdf, "destinationPath")));
        PdfReader reader = new PdfReader((String) Screens.value(pdf, "destinationPath"));
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("AgreementOfJoin"));
        assertTrue(text, text.contains("Org13711300702"));
        shows(pdf, "1/" + reader.getNumberOfPages());

        // saved into the phone's documents with the title bar's button: refused while the phone has no room
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tapLater(Screens.field(pdf, "tvBtnSave"));
        assertEquals(pdf.getString(com.talvalio.R.string.basetxt_insuff_space2621), ShadowToast.getTextOfLatestToast());
        ShadowStatFs.registerStats(pdf.getExternalFilesDir(null) != null ? pdf.getExternalFilesDir(null) : pdf.getFilesDir(), 100000, 100000, 100000);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the host's media store numbers its first file 1; what the app writes there is kept here
        shadowOf(pdf.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 1), saved);
        Screens.tapLater(Screens.field(pdf, "tvBtnSave"));
        String url = (String) Screens.value(pdf, "pdfFileUrl");
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertEquals(pdf.getString(com.talvalio.R.string.file_save_to) + "Documents/" + name, ShadowToast.getTextOfLatestToast());
        assertEquals(name, shadowOf(pdf.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertArrayEquals(Files.readAllBytes(Paths.get((String) Screens.value(pdf, "destinationPath"))), saved.toByteArray());
    }

    @Test
    public void aSignedContractIsRenewedForFourYearsAsANewContractToCertify() throws Exception {
        Screens.signIn(backend, "13711300703", "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org13711300703", "Nick13711300703", "Campus13711300703");
        String mechanism = Screens.mechanism(token);
        String contract = backend.sales.contractOffered(mechanism, campus);
        backend.sales.contractReviewed(contract, true, "");
        backend.sales.contractTerms(contract, 3, 3000000, "2024-01-01", "2027-01-01");

        ARouter.getInstance().build("/jduo/AFranchiseListActivity").navigation();
        AFranchiseListActivity list = Screens.next(AFranchiseListActivity.class);
        shows(list, "Nick13711300703");
        Screens.tapAfterPause(Screens.withText(Screens.root(list), Screens.text(R.string.franchise_btn_detail)));
        JiaMDetailAct detail = Screens.next(JiaMDetailAct.class);
        shows(detail, "自助续约");
        Screens.tapAfterPause(Screens.withText(Screens.root(detail), "自助续约"));
        Screens.until("the renewal is offered", () -> {
            try {
                Screens.tapInWindow("确认");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });

        // four years from the due date, at the yearly price of the contract
        DiyRenewalAct renewal = Screens.next(DiyRenewalAct.class);
        shows(renewal, "2031-01-01");
        shows(renewal, "40000.00元");
        Screens.tapAfterPause(Screens.withText(Screens.root(renewal), Screens.text(R.string.base_sure)));
        Screens.next(NewOrgTeachCategoryActivity.class);

        JsonObject renewed = null;
        for (com.google.gson.JsonElement c : Screens.call("/v1.0.0/organization/mechismContracts/GetContractsByUserId", token,
                "UserId", UserSession.getInstance().getUserId()).getAsJsonArray("data")) {
            if (c.getAsJsonObject().has("LastCpMechanismId")) renewed = c.getAsJsonObject();
        }
        assertEquals(contract, renewed.get("LastCpMechanismId").getAsString());
        assertEquals(5, renewed.get("Status").getAsInt());
        assertEquals(4, renewed.get("JoinYear").getAsInt());
        assertEquals(4000000, renewed.get("JoinMoneyInt").getAsLong());
    }
}
