package com.valtarex.managers;

import static com.zalrabex.duoteach.host.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.AFranchisePrincipalInfoActivity;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * The codes the teach tab's scan button reads (QrScanHandler) that other tests do not: a content provider's, a student's,
 * a student's sign-up to an online course, a live lesson's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodesTest {

    /**
     * Role ids as UserSession.getRoleId returns them; roleLoaded waits for one, and TEACHER is
     * also the role Bob is given when he joins the campus.
     */
    private static final String FOUNDER = "5cdbb8b13c9b134ccac140d7";
    private static final String TEACHER = "5cc56ffeac91293a5331795f";

    /**
     * Shared by every test of the class, so its accounts outlive a test; each test signs up phone
     * numbers no other test uses.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // The JVM keeps the app's static caches, router context, click guards and IM state between
        // tests; NewProcess.begin clears or re-points them as a new process would.
        Screens.newProcess();
    }

    /** Opens the main screen's teach tab until it has loaded the user's role in the campus, which the scan reads. */
    private static void roleLoaded(String role) throws Exception {
        // Tab 1 of the bottom bar is the one the scan button sits on; Screens.until then polls up
        // to 200 times, idling the looper and sleeping 100 ms each time, and throws "never came:
        // the role …" if the session never reports the role.
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(Screens.root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        Screens.until("the role " + role, () -> role.equals(UserSession.getInstance().getRoleId()));
    }

    /** The organisation of this account, not signed in on this device. */
    private static String mechanismOf(Accounts.Archive account) throws Exception {
        // Asks with the given account's own token and uid, not the device's session as
        // Screens.mechanism does, and takes the first entry of the data array.
        return Screens.call("/v1.0.0/auth/teacher/MechanismList", account.user.accessToken, "userId", account.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
    }

    /** The screen of this class that the app starts next, past the main screens and the scanner started before it. */
    private static Intent opened(Class<?> screen) throws Exception {
        // One-element array so the lambda can hand the match out. Each poll drains every started
        // intent: earlier ones (main screens, scanner) are dropped, and if the class starts twice
        // the later intent wins. The screen is not built here.
        Intent[] found = new Intent[1];
        Screens.until(screen.getSimpleName(), () -> {
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(started.getComponent().getClassName())) found[0] = started;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The code a content provider shows for organisations to join it; the provider's organisation id. */
    private static String providerCode(String phone, JsonObject code) throws Exception {
        // Cyd is never signed in on the device; only her token is used to found the organisation
        // whose id becomes the code's CpId.
        Accounts.Archive cyd = Chats.other(backend, phone, "Cyd");
        backend.organisations.found(cyd.user.accessToken, "Provider" + phone, "ProviderNick" + phone, "ProviderCampus" + phone);
        String provider = mechanismOf(cyd);
        // Fills the caller's JsonObject in place, so the caller can scan code.toString() more than
        // once.
        code.addProperty("codeType", "JoinCp");
        code.addProperty("CpId", provider);
        code.addProperty("CpName", "Provider" + phone);
        return provider;
    }

    @Test
    public void aFounderWhoScansAContentProvidersCodeIsLedToApplyAndOnceAppliedIsToldToWait() throws Exception {
        JsonObject code = new JsonObject();
        String provider = providerCode("13711600101", code);
        Screens.campusCreator(backend, "13711600102");
        String mechanism = Screens.mechanism(UserSession.getInstance().getToken());
        // The scan is read only once the founder role has loaded, so the test waits for it before
        // scanning.
        roleLoaded(FOUNDER);

        Screens.teachTabScan(code.toString());
        // The intent opened() returns is built into the form screen here, so its extras and shown
        // text can be checked.
        AFranchisePrincipalInfoActivity principal = Robolectric.buildActivity(AFranchisePrincipalInfoActivity.class,
                opened(AFranchisePrincipalInfoActivity.class)).setup().get();
        assertEquals("JoinFranchise", principal.getIntent().getStringExtra("JumpType"));
        assertEquals(mechanism, principal.getIntent().getStringExtra("CurMechanismId"));
        assertEquals(provider, principal.getIntent().getStringExtra("SelectCpId"));
        shows(principal, "Ann");

        // the application the form's last step sends: the provider reviews it now
        assertEquals(0, Screens.call("/v1.0.0/organization/cp/JoinCp", UserSession.getInstance().getToken(), "CpId", provider,
                "mechanismId", mechanism, "IdCard", "110101199001011234", "Area", "Beijing").get("code").getAsInt());
        Screens.teachTabScan(code.toString());
        Screens.until("the word to wait", () -> "加盟认证中请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTeachersScanOfAContentProvidersCodeAndOfAStudentsCodeAreRefused() throws Exception {
        JsonObject code = new JsonObject();
        providerCode("13711600201", code);
        Accounts.Archive ann = Chats.other(backend, "13711600202", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org13711600202", "Nick13711600202", "Campus13711600202");
        backend.mainTabs.contractSigned(mechanismOf(ann), campus);
        Accounts.Archive bob = Screens.signIn(backend, "13711600203", "Bob");
        backend.organisations.join(bob.uid, campus, TEACHER);
        roleLoaded(TEACHER);

        // These toasts are read as soon as teachTabScan returns, without Screens.until, so the
        // refusal must show while the scan result is delivered.
        Screens.teachTabScan(code.toString());
        assertEquals("需机构负责人申请加盟", ShadowToast.getTextOfLatestToast());
        Screens.teachTabScan("{\"codeType\":\"studentJoinSchool\",\"SchoolId\":\"" + campus + "\"}");
        assertEquals("请使用学生端APP扫码", ShadowToast.getTextOfLatestToast());
        // Drains every intent started during both scans.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // the main screens and the scanner; no step of a join follows them
            assertNotEquals(AFranchisePrincipalInfoActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aStudentsSignUpToAnOnlineCourseIsConfirmedByScanningItsCodeOnceAndOnlyAtItsCampus() throws Exception {
        Accounts.Archive cyd = Chats.other(backend, "13711600402", "Cyd");
        String other = backend.organisations.found(cyd.user.accessToken, "Org13711600402", "Nick13711600402", "Campus13711600402");
        // Cyd's campus gets its own course and sign-up first; the device's campus comes after,
        // when campusCreator signs Ann in.
        String atOther = backend.sales.enrolment(backend.sales.recruitment("Violin for two", 1893974400L, 99.0, "Ten lessons", "Cyd",
                "13711600402", other), other, "13900004001");
        String campus = Screens.campusCreator(backend, "13711600401");
        String here = backend.sales.enrolment(backend.sales.recruitment("Piano for two", 1893974400L, 99.0, "Ten lessons", "Ann",
                "13711600401", campus), campus, "13900004002");
        roleLoaded(FOUNDER);

        // The sign-up of the other campus comes first, so the later check that its ConfirmMethod
        // is still null shows the refusal changed nothing.
        Screens.teachTabScan("{\"type\":\"courseEnroll\",\"EnrollStudentsId\":\"" + atOther + "\"}");
        Screens.until("the refusal", () -> "the sign-up is another campus's".equals(ShadowToast.getTextOfLatestToast()));
        Screens.teachTabScan("{\"type\":\"courseEnroll\",\"EnrollStudentsId\":\"" + here + "\"}");
        Screens.until("the confirmation", () -> "核验完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("scan", backend.sales.enrolmentOf(here).get("ConfirmMethod"));
        assertEquals(null, backend.sales.enrolmentOf(atOther).get("ConfirmMethod"));
        // Relies on the confirmation above: the same sign-up scanned again must be refused.
        Screens.teachTabScan("{\"type\":\"courseEnroll\",\"EnrollStudentsId\":\"" + here + "\"}");
        Screens.until("the second refusal", () -> "the sign-up is confirmed already".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLiveLessonsCodeOpensItsPageWithTheLesson() throws Exception {
        Accounts.Archive wu = Chats.other(backend, "13711600301", "Wu");
        // pre_time is the current time in whole seconds; the returned id is what the lesson's code
        // carries.
        int id = Screens.call("/app_live_add", wu.user.accessToken, "name", "Duets",
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000)).getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_start_2", wu.user.accessToken, "id", String.valueOf(id));
        Screens.campusCreator(backend, "13711600302");
        // teachTabScan grants only the camera; audio recording is granted here, before the scan
        // that opens the lesson page. This test scans without roleLoaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Screens.teachTabScan("{\"codeType\":\"ToLive\",\"liveId\":\"" + id + "\"}");
        Intent room = opened(ZgTcLivePractiseActivity.class);
        // getIntExtra falls back to 0, so a missing extra fails this check unless the lesson's id
        // is 0.
        assertEquals(id, room.getIntExtra("zg_tc_livepage_id_key", 0));
        assertEquals(1, room.getIntExtra("zg_tc_livepage_type_key", 0));
    }
}
