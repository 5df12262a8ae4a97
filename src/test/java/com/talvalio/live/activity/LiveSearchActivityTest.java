/*
 * Searches live lessons by name from the main live screen and opens one that is on air. A teacher
 * with a newly founded campus creates three lessons through the live API: one started now and two
 * set a day later. This lets the search be checked both for what it finds and for what it leaves
 * out. Opening the on-air lesson must start ZgTcLivePractiseActivity with that lesson's id and
 * type 1 in its intent.
 */
package com.talvalio.live.activity;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talvalio.R;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import mcom.jduo.MainLiveActivity;
import ninebeats.ken.com.basejarlibrary.AppStateListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** The live lessons found by name: the main live screen's search (/jduo/MainLive, its search button). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class LiveSearchActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        // LiveRouter holds its context in a static field; clearing it before init ties it to this
        // test's application.
        LiveRouter.appContext = null;
        LiveRouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Creates a lesson for the teacher through /app_live_add and returns the id from the reply's
     * data; preTime is in seconds since the epoch.
     */
    private static int lesson(Accounts.Archive teacher, String name, long preTime) throws Exception {
        return Screens.call("/app_live_add", teacher.user.accessToken, "name", name, "pre_time", String.valueOf(preTime))
                .getAsJsonObject("data").get("id").getAsInt();
    }

    @Test
    public void theLessonsNamedSoAreFoundAndOneOnAirOpensItsRoom() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13666000401", "Pan");
        String campus = backend.organisations.found(teacher.user.accessToken, "Org401", "Nick401", "Campus401");
        // The campus id goes into the session and the user info is synced, so the app treats the
        // teacher as part of that campus.
        UserSession.getInstance().setSchoolId(campus);
        ((AppStateListener) RuntimeEnvironment.getApplication()).syncUserInfo();
        // Counted in seconds to match pre_time, so now + 86400 puts the two later lessons exactly
        // one day ahead.
        long now = System.currentTimeMillis() / 1000;
        int onAir = lesson(teacher, "Duets now", now);
        // Only this lesson is started, which makes it the one on air.
        Screens.call("/app_live_start_2", teacher.user.accessToken, "id", String.valueOf(onAir));
        lesson(teacher, "Duets tomorrow", now + 86400);
        lesson(teacher, "Scales tomorrow", now + 86400);

        ARouter.getInstance().build("/jduo/MainLive").navigation();
        MainLiveActivity live = next(MainLiveActivity.class);
        tapAfterPause(Screens.field(live, "searchButton"));
        LiveSearchActivity search = next(LiveSearchActivity.class);
        EditText words = search.findViewById(R.id.cet_search);

        // nothing but spaces: the screen asks for words and keeps the keyboard
        words.setText("  ");
        // Two spaces count as no words, so the search is refused with basetxt_search_e_empty2921.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(text(R.string.basetxt_search_e_empty2921), ShadowToast.getTextOfLatestToast());

        words.setText("Duets");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both Duets lessons match; waiting for the one set tomorrow shows that the results have
        // loaded.
        until("the lessons found", () -> withText(laidOut(root(search)), "Duets tomorrow") != null);
        // The scales lesson lacks the word Duets and must not be listed.
        assertNull(withText(root(search), "Scales tomorrow"));

        // The live room needs camera, microphone and storage access; granting them first lets the
        // tap go straight to the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(600); // a user's pause: the room opener drops taps within half a second by the wall clock
        tapRow(root(search), "Duets now");
        ZgTcLivePractiseActivity room = next(ZgTcLivePractiseActivity.class);
        Intent opened = room.getIntent();
        // The room's intent extras carry the lesson's id and a type of 1; 0 is only the fallback
        // for a missing extra.
        assertEquals(onAir, opened.getIntExtra("zg_tc_livepage_id_key", 0));
        assertEquals(1, opened.getIntExtra("zg_tc_livepage_type_key", 0));
    }
}
