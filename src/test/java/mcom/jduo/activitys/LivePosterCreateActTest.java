/*
 * Robolectric tests of the live notice poster form. A helper starts a fresh process and signs in a
 * founder. It founds a campus, sets it in the session and adds one poster template with a given
 * layout. It then opens the form with the lesson's extras and waits for the title, the campus
 * label and a non-empty template list. One test taps generate with no template chosen. The other
 * chooses the first template, generates, saves the poster from the next screen and checks the
 * picture folder.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Backend;

/** A live notice's poster (/jduo/LivePosterCreateAct, as the notice's detail opens it): the lesson's values, the campus and the templates. */
@RunWith(RobolectricTestRunner.class)
public class LivePosterCreateActTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** A founder's live notice opens its poster form, as the notice's detail does; the one template has this layout. */
    private static LivePosterCreateAct open(String phone, String layout) throws Exception {
        Screens.newProcess();
        String token = Screens.signIn(backend, phone, "Ann").user.accessToken;
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        // The session's school id is set to the new campus.
        UserSession.getInstance().setSchoolId(campus);
        // The layout JSON sets where the template places its parts; "{}" sets none.
        backend.stock.posterTemplate("https://api-bgo.example/poster/bg1.png", layout, "https://api-bgo.example/poster/preview1.png");

        ARouter.getInstance().build("/jduo/LivePosterCreateAct")
                .withInt("LiveId", 7)
                .withString("LiveTitle", "Scales for beginners")
                .withLong("LiveOpenTime", 0)
                .withString("SchoolId", campus)
                .withString("ShareUrl", "https://wx.example/live/7")
                .navigation();
        LivePosterCreateAct screen = Screens.next(LivePosterCreateAct.class);
        View root = root(screen);
        until("the lesson's title", () -> withText(laidOut(root), "Scales for beginners") != null);
        // The label joins nickname and campus name with a dash, e.g. phone 13800001701 gives
        // "Nick13800001701 — Campus13800001701".
        until("its campus", () -> withText(laidOut(root), "Nick" + phone + " — Campus" + phone) != null);
        // The first RecyclerView on the page is the template list.
        RecyclerView templates = Screens.views(root, RecyclerView.class).get(0);
        // the templates are the platform's: another test's may be listed too
        until("the templates", () -> templates.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void theFormShowsTheLessonAndItsCampusAndNeedsATemplateChosen() throws Exception {
        LivePosterCreateAct screen = open("13800001701", "{}");
        View root = root(screen);
        Screens.tap(root, "生成海报");
        // The form warns with a toast and starts no activity.
        assertEquals("请选择海报模板", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thePosterOfTheChosenTemplateIsSavedToThePictures() throws Exception {
        // The icon sits 120 by 120 pixels, 40 from the left and 60 from the top, with no rounding.
        LivePosterCreateAct screen = open("13800001702", "{\"Icon\":{\"lWidth\":120,\"lHeight\":120,\"lLeft\":40,\"lTop\":60,\"lRadius\":0}}");
        View root = root(screen);
        View row = Screens.views(root, RecyclerView.class).get(0).getChildAt(0);
        while (!row.hasOnClickListeners()) row = ((android.view.ViewGroup) row).getChildAt(0);
        Screens.tap(row);
        Screens.tap(root, "生成海报");

        LivePosterSaveAct poster = Screens.next(LivePosterSaveAct.class);
        // The save screen gets the lesson title passed on.
        assertEquals("Scales for beginners", poster.getIntent().getStringExtra("LiveTitle"));
        View page = laidOut(root(poster));
        Screens.tap(page, "保存到相册");
        // the toast of a saved poster shows a tick above its text
        until("saved", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && withText(ShadowToast.getLatestToast().getView(), "保存成功") != null);
        // Saved posters go to a DuoTeach folder under the pictures path.
        File folder = new File(FileUtils.getPicturePath(poster), "DuoTeach");
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // Exactly one file is expected, named with the LivePoster prefix and not empty.
        assertTrue(saved[0].startsWith("LivePoster") && new File(folder, saved[0]).length() > 0);
    }
}
