/*
 * Creates two live lessons on the Backend, one under a second account and one under the signed-in
 * account, and has the signed-in account join the other lesson. It then opens My Live as a user
 * would, from the main screen's fourth bottom tab, and checks the account's own lesson and, in the
 * watch history, the joined one. Deleting the history entry in edit mode must reach the Backend's
 * unwatched set and leave the history list empty. Each test starts a new process, so the sign-ins
 * and the helper run after it.
 */
package com.talvalio.mine;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.talvalio.R;
import com.talvalio.mine.activity.MineLiveActivity;
import com.talvalio.mine.fragment.LiveLookHistoryFragment;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/** My live lessons, the mine tab's live row: the lessons I teach, and those I watched, which I take out of the history. */
@RunWith(RobolectricTestRunner.class)
public class MineLiveTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The live row of the main screen's mine tab, tapped. */
    private static MineLiveActivity openFromTheMineTab() throws Exception {
        // ARouter hands the start to the application, and the Intent it starts is taken from the
        // shadow application and built into a JDMainActivity whose setup() brings it to resume, so
        // its tabs exist.
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        // The fourth MainBottomTabLayout (index 3) is the mine tab; idling the main looper
        // afterwards lets its fragment attach before the fragment list is scanned.
        tap(views(root(main), MainBottomTabLayout.class).get(3));
        ShadowLooper.idleMainLooper();
        // Only the MineFragment has the live row, so every attached fragment is checked whatever
        // order the manager keeps them in; if none matches, the helper fails with "no mine tab".
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mcom.jduo.mine.MineFragment) {
                tapRow(laidOut(fragment.getView()), text(com.melnodex.model_main.R.string.mmine_live));
                return next(MineLiveActivity.class);
            }
        }
        throw new AssertionError("no mine tab");
    }

    @Test
    public void myLessonsAndTheWatchedOnesWhichITakeOutOfTheHistory() throws Exception {
        Accounts.Archive teacher = Screens.signIn(backend, "13700001001", "Tom");
        // The first account's lesson id is read from the response's data.id, and it is later the
        // only id expected in the unwatched set.
        int watched = Screens.call("/app_live_add", teacher.user.accessToken, "name", "Scales").getAsJsonObject("data").get("id").getAsInt();
        // Signing in again makes the second account current; the calls below use its token, so
        // Chords is its own lesson and Scales is the one it joined.
        Accounts.Archive me = Screens.signIn(backend, "13700001002", "Ann");
        Screens.call("/app_live_add", me.user.accessToken, "name", "Chords");
        Screens.call("/app_join_live", me.user.accessToken, "live_id", String.valueOf(watched));

        MineLiveActivity live = openFromTheMineTab();
        until("my lesson", () -> withText(laidOut(root(live)), "Chords") != null);

        tapRow(root(live), text(R.string.basetxt_watchinhistory1612));
        until("the watched lesson", () -> withText(laidOut(root(live)), "Scales") != null);
        // tv_right puts the history into edit mode, which the row tap and tv_del_item below rely
        // on.
        tapAfterPause(live.findViewById(R.id.tv_right));
        // the row's tap area lies beside its title
        tap(((View) withText(root(live), "Scales").getParent()).findViewById(R.id.rl_content));
        tap(live.findViewById(R.id.tv_del_item));
        // The deletion reaches the Backend asynchronously, so the test polls until the set is
        // non-empty before comparing it with the single expected id.
        until("taken out", () -> !backend.mine.unwatched(me.uid).isEmpty());
        assertEquals(Collections.singleton(watched), backend.mine.unwatched(me.uid));
        View history = live.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveLookHistoryFragment).findFirst().get().getView();
        // The history's empty-state view turning visible shows that the list was fetched again
        // after the delete.
        until("the history reloaded", () -> history.findViewById(R.id.ll_no_data_new).getVisibility() == View.VISIBLE);
        assertNull(withText(laidOut(root(live)), "Scales"));
    }
}
