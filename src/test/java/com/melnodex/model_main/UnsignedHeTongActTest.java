/*
 * Tests the unsigned-contracts screen against Backend at xxhdpi. An empty campus shows NoDataView.
 * A campus with two student contracts is searched by name, and one contract is previewed as a PDF
 * through shadowed renderer classes and confirmed. Backend then records status 2 and the
 * confirming user, and the reloaded list leaves that contract out.
 */
package com.melnodex.model_main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.valtarex.views.NoDataView;
import com.zalrabex.duoteach.host.Screens;
import com.zalrabex.duoteach.host.ShadowPdfRenderer;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import standin.Accounts;
import standin.Backend;

/** The campus's contracts waiting for its confirmation (the teach tab's unsigned-contracts item). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class UnsignedHeTongActTest {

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
    public void aCampusWhoseStudentsSignedNothingShowsTheEmptyList() throws Exception {
        Accounts.Archive me = Screens.signIn(backend, "13900002101", "Ann");
        // The new campus id is put into the session by hand, so the screen queries a campus with
        // no contracts.
        UserSession.getInstance().setSchoolId(backend.organisations.found(me.user.accessToken, "Org2101", "Nick2101", "Campus"));
        ARouter.getInstance().build("/main/UnsignedHeTongAct").navigation();
        UnsignedHeTongAct contracts = Screens.next(UnsignedHeTongAct.class);
        // The empty view appears only after the list's load returns, so it is polled for after
        // layout.
        Screens.until("the empty list", () -> !Screens.views(Screens.laidOut(Screens.root(contracts)), NoDataView.class).isEmpty());
    }

    /**
     * The PDF renderer shadows are applied to this test alone, since it is the only one that opens
     * the preview.
     */
    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void aStudentsContractIsFoundByNameOpenedAsItsPdfAndConfirmed() throws Exception {
        String campus = Screens.campusCreator(backend, "13900002102");
        String lily = backend.sales.studentContract(campus, "Lily", "Piano course contract");
        backend.sales.studentContract(campus, "Tom", "Violin course contract");
        // Opens the screen from the teach tab's grid item, found by its label.
        Screens.teachGridItem(Screens.text(R.string.tch_adp_sm_dqht_name));
        UnsignedHeTongAct contracts = Screens.next(UnsignedHeTongAct.class);
        Screens.shows(contracts, "Lily");
        Screens.shows(contracts, "Violin course contract");

        EditText search = (EditText) Screens.withHint(Screens.root(contracts), "搜索");
        // searched again before the first search's page came: the last search's page alone shows
        search.setText("Tom");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("Lil");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.until("only Lily's", () -> Screens.withText(Screens.laidOut(Screens.root(contracts)), "Tom") == null);
        // Waits past the time a late page for the earlier search could still arrive, then checks
        // again that it never replaced the later one.
        Thread.sleep(600);
        Screens.until("still only Lily's", () -> Screens.withText(Screens.laidOut(Screens.root(contracts)), "Tom") == null);
        Screens.shows(contracts, "Piano course contract");
        Screens.tapAfterPause(Screens.withText(Screens.root(contracts), Screens.text(R.string.btn_preview)));

        PdfHeTongAct pdf = Screens.next(PdfHeTongAct.class);
        Screens.shows(pdf, "Piano course contract");
        Screens.shows(pdf, "1/1");
        // Sure on the preview confirms the contract and is expected to close the screen.
        Screens.tap(Screens.root(pdf), Screens.text(R.string.base_sure));
        Screens.until("confirmed", pdf::isFinishing);
        // After confirmation Backend holds status 2 and the signed-in user as confirmedBy.
        assertEquals(2, backend.sales.studentContractNow(lily).get("status"));
        assertEquals(UserSession.getInstance().getUserId(), backend.sales.studentContractNow(lily).get("confirmedBy"));
        // the list reloads without it
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.shows(contracts, "Tom");
        // Confirmed contracts leave the list, so only the other student's row remains.
        assertNull(Screens.withText(Screens.root(contracts), "Lily"));
    }
}
