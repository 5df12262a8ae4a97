/*
 * Signs a teacher in, founds a campus and makes it the session's school, then creates three live
 * lessons through the API: one started, one set a day ahead, and one started, joined and ended.
 * The main live screen is opened by route. After the location question is cancelled, the test
 * checks each lesson tile's count line and the notice count. It then taps the ended lesson and
 * checks the playback room's intent extras. LiveRouter's static appContext is cleared and init
 * called again before each test, so that it takes the new process's application.
 */
package mcom.jduo;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapInWindow;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import ninebeats.ken.com.basejarlibrary.AppStateListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;

/** The main live screen (route /jduo/MainLive, the find tab's live "more"): the lessons on air, to come and given. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MainLiveActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        LiveRouter.appContext = null;
        LiveRouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Posts name and pre_time (in seconds) to /app_live_add and returns the new lesson's id from
     * the reply's data.id.
     */
    private static int lesson(Accounts.Archive teacher, String name, long preTime) throws Exception {
        return Screens.call("/app_live_add", teacher.user.accessToken, "name", name, "pre_time", String.valueOf(preTime))
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** The count line of the lesson's tile: how many, and whether on air, to come or given. */
    private static String countLine(View screen, String lesson) {
        // Keeps the last title whose id and text match, then climbs parents until one holds the
        // count view. If no title matches, tile stays null and the climb throws, failing the test.
        View tile = null;
        for (TextView title : Screens.views(screen, TextView.class)) {
            // the tiles' titles, not the notices' slider above them
            if (title.getId() == com.talvalio.R.id.tv_live_title && lesson.contentEquals(title.getText())) tile = title;
        }
        while (tile.findViewById(com.talvalio.R.id.tv_look_num) == null) tile = (View) tile.getParent();
        return ((TextView) tile.findViewById(com.talvalio.R.id.tv_look_num)).getText().toString();
    }

    @Test
    public void theLessonsOnAirToComeAndGivenAreListedAndAGivenOneOpensItsPlayback() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13666000301", "Lin");
        String campus = backend.organisations.found(teacher.user.accessToken, "Org301", "Nick301", "Campus301");
        UserSession.getInstance().setSchoolId(campus);
        ((AppStateListener) RuntimeEnvironment.getApplication()).syncUserInfo();
        // Seconds, as pre_time takes them: now + 86400 is one day later.
        long now = System.currentTimeMillis() / 1000;
        String token = teacher.user.accessToken;
        Screens.call("/app_live_start_2", token, "id", String.valueOf(lesson(teacher, "Duets now", now)));
        lesson(teacher, "Recital tomorrow", now + 86400);
        // Started, joined once with the teacher's own token and then ended, which gives it a given
        // count of 1.
        int given = lesson(teacher, "Scales before", now);
        Screens.call("/app_live_start_2", token, "id", String.valueOf(given));
        Screens.call("/app_join_live_2", token, "live_id", String.valueOf(given));
        Screens.call("/app_live_end", token, "id", String.valueOf(given));

        ARouter.getInstance().build("/jduo/MainLive").navigation();
        MainLiveActivity live = next(MainLiveActivity.class);
        // no place known yet and no leave to find one: the user goes on without it
        until("the question of the place", () -> {
            try {
                tapInWindow(text(R.string.cancel));
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        until("the lessons", () -> withText(laidOut(root(live)), "Scales before") != null);
        // Each count line is a number followed by the tag for the lesson's state: on air, to come,
        // or given.
        assertEquals("1" + text(com.talvalio.R.string.basetxt_playing_end_tag), countLine(root(live), "Duets now"));
        assertEquals("0" + text(com.talvalio.R.string.basetxt_previewed_end_tag), countLine(root(live), "Recital tomorrow"));
        assertEquals("1" + text(com.talvalio.R.string.basetxt_played_end_tag), countLine(root(live), "Scales before"));
        // the notices: one lesson to come
        assertEquals("1", ((TextView) root(live).findViewById(com.talvalio.R.id.tv_advance_notice_num)).getText().toString());

        // Storage permissions are granted before the tap that opens the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(600); // a user's pause: the room opener drops taps within half a second by the wall clock
        tapRow(root(live), "Scales before");
        ZgTcLivePractiseActivity playback = next(ZgTcLivePractiseActivity.class);
        Intent opened = playback.getIntent();
        // A missing extra would read as the default 0, which fails both checks: the id must be the
        // given lesson's, and the type 2.
        assertEquals(given, opened.getIntExtra("zg_tc_livepage_id_key", 0));
        assertEquals(2, opened.getIntExtra("zg_tc_livepage_type_key", 0));
        // The room counts as ready once the teacher's sign-in name shows in its layout.
        until("the given lesson's room", () -> withText(laidOut(root(playback)), "Lin") != null);
    }
}
