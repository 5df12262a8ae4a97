package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withHint;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The organisation's name, changed by its owner from the organisation screen's edit button. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The edit screen, opened from the organisation screen (the organisation the teach tab chose) with this name typed in. */
    private static OSModifyActivity renamed(String name) throws Exception {
        TeachCampus.chosen();
        ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation();
        OrganizationInfoActivity organisation = next(OrganizationInfoActivity.class);
        View edit = Screens.field(organisation, "editOrgButton");
        until("the organisation", () -> Screens.value(organisation, "mechanismInfo") != null && edit.isShown());
        Screens.tapAfterPause(edit);
        OSModifyActivity form = next(OSModifyActivity.class);
        withHint(laidOut(root(form)), text(R.string.organization_name_hint)).setText(name);
        Screens.tapAfterPause(Screens.field(form, "nextButton"));
        return form;
    }

    private static String organisationName() throws Exception {
        String token = UserSession.getInstance().getToken();
        return Screens.call("/v1.0.0/organization/mechanism/get_mechanism_detail", token, "mechanism_id", Screens.mechanism(token))
                .getAsJsonObject("data").getAsJsonObject("mechanism_info").get("name").getAsString();
    }

    @Test
    public void theOrganisationTakesTheNewName() throws Exception {
        TeachCampus.creator(backend, "13811001401");
        OSModifyActivity form = renamed("Bright Music School");
        until("the form closes", form::isFinishing);
        assertEquals("Bright Music School", organisationName());
    }

    @Test
    public void aNameAnotherOrganisationHasIsRefused() throws Exception {
        backend.organisations.found(backend.accounts.create("13811001502", "secret1").accessToken, "Taken Music School", "Taken", "Campus T");
        TeachCampus.creator(backend, "13811001501");
        String before = organisationName();
        OSModifyActivity form = renamed("Taken Music School");
        until("refused", () -> text(R.string.name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(before, organisationName());
    }
}
