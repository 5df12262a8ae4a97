/*
 * Tests a player's match work opened from the match web page, and a shake vote for it. Two works
 * are created in the same match, so the second one's player number on its detail is 2. The
 * JavaScript interface registered on the page's WebView as "WeTalvaLio" is taken from the shadow
 * WebView and given the message the page would post. The vote's amount is read from
 * backend.practice.drawn, and the order placed for it is read from work.orders.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.shows;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.views.mvideos.MatchPlayer;
import com.talvalio.PageNavigator;
import com.talvalio.match.MatchWebCommonActivity;
import com.talvalio.match.dialog.ShakePayDialog;
import com.valtarex.managers.WebJsManager;
import com.dorlelor.R;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.JDMainActivity;
import standin.Backend;
import standin.Practice;

/** A player's match work, opened from the match's web page (/jduo/CommonMatchDetailActivity), and a shake vote for it. */
@RunWith(RobolectricTestRunner.class)
public class CommonMatchDetailActivityTest {

    /**
     * Started once for the class. Its practice part holds the works, the drawn amounts and the
     * orders.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void aWorkOpenedFromTheMatchPageShowsItsPlayerAndAShakeVoteIsOrderedAtTheAmountDrawn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001720", "Ann");
        // This first work exists only to give the second one player number 2.
        backend.practice.matchWork("Spring Cup", "Piano A", "Bo", "Zhejiang", "Hangzhou", "Xihu", "");
        Practice.MatchWork work = backend.practice.matchWork("Spring Cup", "Piano B", "Cy", "Jiangsu", "Suzhou", "Gusu", "");

        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The main screen is built from the intent ARouter recorded, because Robolectric records
        // started activities without creating them.
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        PageNavigator.startMatchWebCommon(main, "mainAct", 0, "", "https://api.app.example/match/list");
        MatchWebCommonActivity page = next(MatchWebCommonActivity.class);
        // The bridge is the object the page itself registered, so postMessage runs the same code a
        // real page's call would.
        WebJsManager bridge = (WebJsManager) shadowOf(views(root(page), WebView.class).get(0)).getJavascriptInterface("WeTalvaLio");
        // what the match's web page posts when a work is tapped
        bridge.postMessage("{\"method\":\"matchDetailCtr\",\"params\":{\"id\":\"" + work.id + "\"}}");
        CommonMatchDetailActivity detail = next(CommonMatchDetailActivity.class);
        shows(detail, "Spring Cup");
        shows(detail, "Cy");
        shows(detail, "选手编号：2");
        shows(detail, "Piano B");
        // Province, city and area are shown run together, with no separators.
        shows(detail, "JiangsuSuzhouGusu");

        // the work's video in full screen fills the screen's height
        MatchPlayer player = (MatchPlayer) Screens.value(detail, "player");
        player.enterFullScreen();
        // In full screen, the player's layout height equals the display's height in pixels.
        assertEquals(detail.getResources().getDisplayMetrics().heightPixels, player.getLayoutParams().height);
        // Exits full screen so the layout is back to normal before the badge is tapped.
        player.exitFullScreen();

        // a tap on the cheer badge shakes: the amount drawn is offered for payment
        Screens.tapAfterPause(Screens.field(detail, "rlZhuWei"));
        ShakePayDialog dialog = (ShakePayDialog) Screens.value(detail, "shakePayDialog");
        until("the amount", () -> dialog.isShowing() && !backend.practice.drawn.isEmpty());
        // The first amount the backend drew is the one the dialog must offer.
        int amount = backend.practice.drawn.get(0);
        // The amount is in hundredths: for example, 150 gives 1.5f, printed as "1.5", followed by
        // the unit string.
        String shown = (amount / 100f) + detail.getString(R.string.basetxt_element73);
        until(shown, () -> Screens.withText(root(dialog), shown) != null);
        Screens.tapAfterPause(Screens.withText(root(dialog), detail.getString(R.string.base_pay_wx)));
        until("the order", () -> !work.orders.isEmpty());
        // The order's first field holds the amount as a string, the same amount the dialog
        // offered.
        assertEquals(String.valueOf(amount), work.orders.get(0)[0]);
        // the order stays unpaid: WeChat is not on this device
        until("the refusal", () -> detail.getString(R.string.no_install_wx).equals(ShadowToast.getTextOfLatestToast()));
    }
}
