/*
 * Exercises the organisation screen as its owner: renaming the organisation through the edit
 * screen, and deleting then restoring a campus from the campus list's menu. Both paths open the
 * organisation screen after TeachCampus.chosen has set the session's campus, and wait for the
 * screen's loaded state before tapping. Outcomes are checked on the backend, through the mechanism
 * detail call for the name and the hidden count for the campus. They are also checked on screen,
 * through the refusal toast or the campus row's text colour.
 */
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
        // The edit button is tapped only once the screen's mechanismInfo field has been filled and
        // the button shows, so the edit screen opens with the organisation loaded.
        until("the organisation", () -> Screens.value(organisation, "mechanismInfo") != null && edit.isShown());
        Screens.tapAfterPause(edit);
        OSModifyActivity form = next(OSModifyActivity.class);
        withHint(laidOut(root(form)), text(R.string.organization_name_hint)).setText(name);
        // Returns without waiting; callers wait either for the form to finish or for the refusal
        // toast.
        Screens.tapAfterPause(Screens.field(form, "nextButton"));
        return form;
    }

    private static String organisationName() throws Exception {
        String token = UserSession.getInstance().getToken();
        // Reads the name from the backend's mechanism detail rather than the screen, so the
        // assertion sees what was saved.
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
        // A second account founds an organisation named Taken Music School first, so the rename
        // below collides with a name another organisation holds.
        backend.organisations.found(backend.accounts.create("13811001502", "secret1").accessToken, "Taken Music School", "Taken", "Campus T");
        TeachCampus.creator(backend, "13811001501");
        // Captured before the attempt, so the last assertion shows the refused rename left the
        // name as it was.
        String before = organisationName();
        OSModifyActivity form = renamed("Taken Music School");
        until("refused", () -> text(R.string.name_cannot_use).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(before, organisationName());
    }

    /** The colour of the first campus name in the organisation screen's list. */
    private static int campusColour(View campuses) {
        // Lays out the whole window so the row views exist and carry their current colour before
        // the first TextView's colour is read.
        laidOut(campuses.getRootView());
        return Screens.views(campuses, android.widget.TextView.class).get(0).getCurrentTextColor();
    }

    /** The campus menu's delete hides the campus (its row turns red) and leaves only the restore, which shows it again. */
    @Test
    public void theOwnerDeletesACampusAndRestoresIt() throws Exception {
        String campus = TeachCampus.creator(backend, "13811001601");
        TeachCampus.chosen();
        ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation();
        OrganizationInfoActivity organisation = next(OrganizationInfoActivity.class);
        // The list is read through the screen's principalCampusList field and cast, so the field
        // must stay a RecyclerView.
        androidx.recyclerview.widget.RecyclerView campuses = (androidx.recyclerview.widget.RecyclerView) Screens.field(organisation, "principalCampusList");
        // One row: the creator's single campus.
        until("the campus", () -> campuses.isShown() && campuses.getAdapter().getItemCount() == 1);
        // Blue marks a campus that is shown.
        assertEquals(com.valtarex.ThemeColors.colorBlue, campusColour(campuses));

        // The row's first clickable view opens the menu; the menu item is then tapped by its
        // literal text in the popup window.
        TeachCampus.tapRow(campuses, 0);
        Screens.tapInWindow("删除该校区");
        // The backend's hidden count is 1 once the campus is hidden and 0 once restored; the row
        // colour is awaited separately because the screen updates after the backend answers.
        until("deleted", () -> backend.organisations.hidden(campus) == 1);
        until("the row in red", () -> campusColour(campuses) == com.valtarex.ThemeColors.colorRed);

        TeachCampus.tapRow(campuses, 0);
        Screens.tapInWindow("恢复该校区");
        until("restored", () -> backend.organisations.hidden(campus) == 0);
        until("the row in blue", () -> campusColour(campuses) == com.valtarex.ThemeColors.colorBlue);
    }
}
