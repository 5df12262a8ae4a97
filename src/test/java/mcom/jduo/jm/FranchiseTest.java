package mcom.jduo.jm;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static void shows(Activity screen, String text) throws InterruptedException {
        Screens.until(text, () -> Screens.withText(Screens.laidOut(Screens.root(screen)), text) != null);
    }

    @Test
    public void theSignedContractsOfTheUsersOrganisationAreListedAndOneOpensItsDetail() throws Exception {
        Screens.signIn(backend, "13711300701", "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org13711300701", "Nick13711300701", "Campus13711300701");
        String mechanism = Screens.call("/v1.0.0/auth/teacher/MechanismList", token, "userId", UserSession.getInstance().getUserId())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
        backend.mainTabs.contractSigned(mechanism, campus);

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
    public void aSignedContractIsRenewedForFourYearsAsANewContractToCertify() throws Exception {
        Screens.signIn(backend, "13711300703", "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org13711300703", "Nick13711300703", "Campus13711300703");
        String mechanism = Screens.call("/v1.0.0/auth/teacher/MechanismList", token, "userId", UserSession.getInstance().getUserId())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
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
