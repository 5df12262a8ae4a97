/*
 * Drives the new-campus form under Robolectric against a backend started once for the class, then
 * checks the campus list the backend returns. Each test signs in a fresh creator and grants its
 * organisation an area. It then reaches the form through the teach tab and the organisation
 * screen, because the form is only built from the intent that screen's add button starts. The
 * campus helper fills the first step. The success test goes on through the principal and
 * confirmation steps, while the refusal test stops at the toast for a name the organisation
 * already uses.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withHint;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

/** A campus added to the organisation from its screen (the mine tab's organisation row): the campus, its principal, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NewCampusJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once and shared by both tests; each test signs up its own phone number, so the
        // organisations they create stay apart.
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Each test begins from a new process, so session and activity state from the previous
        // test do not carry over.
        Screens.newProcess();
    }

    /** The new-campus form, opened from the organisation screen's add button (the organisation the teach tab chose). */
    private static NewOrgCreateCampusActivity form() throws Exception {
        // Waits until the session holds a school id before the organisation screen is routed to,
        // so that screen opens against a chosen campus.
        TeachCampus.chosen();
        ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation();
        OrganizationInfoActivity organisation = next(OrganizationInfoActivity.class);
        View add = Screens.field(organisation, "addCampusButton");
        until("the add button", add::isShown);
        tap(add);
        // Robolectric does not launch activities started for a result, so the intent the add
        // button recorded is read from the shadow and the form is built and set up from it.
        Intent started = shadowOf(organisation).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NewOrgCreateCampusActivity.class, started).setup().get();
    }

    /** Fills the campus step and goes on. */
    private static void campus(NewOrgCreateCampusActivity form, String name) throws Exception {
        // The root is laid out before the lookup so the views exist measured; the name field is
        // found by its hint resource, the address field by its literal hint.
        withHint(laidOut(root(form)), text(R.string.campus_name_hint)).setText(name);
        withHint(root(form), "请输入详细地址").setText("2 Music Road");
        Screens.tapAfterPause(withText(laidOut(root(form)), text(R.string.base_next)));
    }

    /**
     * Reads the organisation's campus names from the backend's school list in the order returned,
     * so assertions compare what was saved rather than what the screen shows.
     */
    private static List<String> campusNames(String mechanism) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement school : Screens.call("/v1.0.0/organization/school/get_school_list", UserSession.getInstance().getToken(),
                "mechanism_id", mechanism).getAsJsonArray("data")) {
            names.add(school.getAsJsonObject().getAsJsonObject("school_info").get("name").getAsString());
        }
        return names;
    }

    @Test
    public void aCampusWithItsPrincipalIsAdded() throws Exception {
        // The creator comes with a first campus named Campus followed by the phone, which the
        // final assertion expects ahead of the new one.
        TeachCampus.creator(backend, "13811000801");
        String mechanism = Screens.mechanism(UserSession.getInstance().getToken());
        backend.organisations.areaGranted(mechanism);
        NewOrgCreateCampusActivity form = form();
        campus(form, "East Campus");
        // Each step is awaited by the text it shows, since the form moves between steps only after
        // the next button's work completes.
        until("the principal step", () -> withText(laidOut(root(form)), text(R.string.campus_principal_info_tips)) != null);
        withHint(root(form), text(R.string.campus_principal_name_hint)).setText("Lee");
        withHint(root(form), text(R.string.campus_principal_phone_hint)).setText("13811000811");
        Screens.tapAfterPause(withText(laidOut(root(form)), text(R.string.base_next)));
        until("the confirmation", () -> withText(laidOut(root(form)), text(R.string.base_sure)) != null);
        Screens.tapAfterPause(withText(root(form), text(R.string.base_sure)));
        until("the form closes", form::isFinishing);
        // Two names in order: the creator's first campus, Campus13811000801, then East Campus just
        // added.
        assertEquals(Arrays.asList("Campus13811000801", "East Campus"), campusNames(mechanism));
    }

    @Test
    public void aNameTheOrganisationHasIsRefused() throws Exception {
        TeachCampus.creator(backend, "13811000802");
        String mechanism = Screens.mechanism(UserSession.getInstance().getToken());
        backend.organisations.areaGranted(mechanism);
        NewOrgCreateCampusActivity form = form();
        // The name typed is the creator's own first campus, so the organisation already holds it.
        campus(form, "Campus13811000802");
        until("refused", () -> text(R.string.name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open and the backend still lists only the one campus, so nothing was
        // created.
        assertFalse(form.isFinishing());
        assertEquals(Arrays.asList("Campus13811000802"), campusNames(mechanism));
    }
}
