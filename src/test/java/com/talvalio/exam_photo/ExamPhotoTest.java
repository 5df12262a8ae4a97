/*
 * Reaches the exam photo start screen the way the exam's web page does, through the JavaScript
 * bridge of the shared web screen, and checks the price it shows. openTheTips carries the whole
 * path from the main screen to the tips screen and is reused by ExamPhotoResultActivityTest, while
 * price builds the text the start and result screens show. The photo price set on the backend and
 * the amount written into price must stay equal, or the wait for the price never succeeds.
 */
package com.talvalio.exam_photo;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.match.MatchWebCommonActivity;
import com.valtarex.managers.WebJsManager;
import com.zalrabex.duoteach.DDJiuPaiApplication;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** The exam's photo step, as the exam's web page asks for it: the price shown, then the photo tips. */
@RunWith(RobolectricTestRunner.class)
public class ExamPhotoTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001641", "Ann");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
    }

    /** The exam's web page asks for the photo: the start screen shows the price, its button opens the tips. */
    static ExamPhotoTipsActivity openTheTips(Backend backend) throws Exception {
        // Sets the price the start screen will fetch; price() expects exactly this 9.90.
        backend.practice.photoPrice("9.90");
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The main activity is built from the intent the router started, so it is fully set up
        // before startMatchWebCommon is given it.
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        PageNavigator.startMatchWebCommon(main, "mainAct", 0, "", "https://api.app.example/exam/signup");
        MatchWebCommonActivity page = next(MatchWebCommonActivity.class);
        WebView web = views(root(page), WebView.class).get(0);
        // The bridge object is taken from the WebView under the name WeTalvaLio and called
        // directly, without running any page script.
        WebJsManager bridge = (WebJsManager) shadowOf(web).getJavascriptInterface("WeTalvaLio");
        // what the exam's web page posts when the candidate comes to the photo
        bridge.postMessage("{\"method\":\"bestPhoto\",\"params\":{\"url\":\"https://api.app.example/exam/photo\"}}");

        ExamPhotoStartActivity start = next(ExamPhotoStartActivity.class);
        until("the price", () -> withText(root(start), price(start)) != null);
        // The start button is found by the drawable it was created from; every image made from
        // exam_start_btn is tapped.
        for (ImageView image : views(root(start), ImageView.class)) {
            if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.exam_start_btn) {
                tapAfterPause(image);
            }
        }
        return next(ExamPhotoTipsActivity.class);
    }

    /**
     * For example, 9.90 turns into the exam_photo_str2 text, a space, 9.90, a space and the
     * exam_photo_str3 text.
     */
    static String price(Activity screen) {
        return screen.getString(R.string.exam_photo_str2) + " 9.90 " + screen.getString(R.string.exam_photo_str3);
    }

    @Test
    public void theExamPageAsksForThePhotoWhichShowsItsPriceAndOpensTheTips() throws Exception {
        // The path itself is the test: each step inside openTheTips waits for its screen and fails
        // if that screen never comes.
        openTheTips(backend);
    }
}
