package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** A live notice's poster (/jduo/LivePosterCreateAct, as the notice's detail opens it): the lesson's values, the campus and the templates. */
@RunWith(RobolectricTestRunner.class)
public class LivePosterCreateActTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void theFormShowsTheLessonAndItsCampusAndNeedsATemplateChosen() throws Exception {
        Screens.newProcess();
        String token = Screens.signIn(backend, "13800001701", "Ann").user.accessToken;
        String campus = backend.organisations.found(token, "Org1701", "Nick1701", "Campus1701");
        UserSession.getInstance().setSchoolId(campus);
        backend.stock.posterTemplate("https://api-bgo.example/poster/bg1.png", "{}", "https://api-bgo.example/poster/preview1.png");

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
        until("its campus", () -> withText(laidOut(root), "Nick1701 — Campus1701") != null);
        RecyclerView templates = Screens.views(root, RecyclerView.class).get(0);
        until("the template", () -> templates.getAdapter().getItemCount() == 1);

        Screens.tap(root, "生成海报");
        assertEquals("请选择海报模板", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
