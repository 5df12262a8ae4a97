/*
 * Runs the online-enrolment poster flow end to end under Robolectric against a backend started
 * once for the class. It seeds a campus, a recruitment course and two poster templates, then opens
 * the teach tab's grid item. It posts a generatePoster message through the web page's JavaScript
 * bridge, checks the poster form, and checks the poster screen it opens. Each test begins in a
 * fresh process, while the backend and its data persist across tests.
 */
package mcom.jduo.gb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.zalrabex.duoteach.host.Screens.shows;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalio.match.MatchWebCommonActivity;
import com.valtarex.UserSession;
import com.valtarex.managers.WebJsManager;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** Online enrolment (the teach tab's grid item): the course's web page asks for a poster; the poster screen shows the course and the chosen template. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * Shared by every test in the class and started once, so data seeded by one test is still
     * present for the next.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Resets the app's screens and session before each test so no activity or sign-in leaks
        // between tests.
        Screens.newProcess();
    }

    @Test
    public void theEnrolmentPagesPosterShowsTheCourseTheTeachersWordsAndTheChosenTemplate() throws Exception {
        // Signs in a campus creator and returns the campus id that the course is recruited for.
        String campus = Screens.campusCreator(backend, "13711300801");
        // Returns the course id that the generatePoster message passes as RecruitStudentsIdIn; the
        // price 199.5 comes back as "199.50元" on the form and "199.50" on the poster.
        String course = backend.sales.recruitment("Piano for beginners", 0, 199.5, "Eight lessons a term", "Bob", "13900000801", campus);
        // Two templates with distinct colours, so the poster's title colour shows which one was
        // applied; their picture links are left empty.
        backend.students.config("H5PosterImgList", "[{\"colorStr\":\"#ff2200\",\"sampleUrl\":\"\",\"imgUrl\":\"\"},"
                + "{\"colorStr\":\"#0022ff\",\"sampleUrl\":\"\",\"imgUrl\":\"\"}]");

        // Finds the grid item by its label string, which opens the course's web page.
        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_zxzs_name));
        MatchWebCommonActivity page = Screens.next(MatchWebCommonActivity.class);
        WebView web = Screens.views(Screens.root(page), WebView.class).get(0);
        // The page's bridge is registered on the WebView under this name, so calling postMessage
        // here reaches the app exactly as the page's script would.
        WebJsManager bridge = (WebJsManager) shadowOf(web).getJavascriptInterface("WeTalvaLio");
        // what the enrolment page posts when the teacher asks for the course's poster
        bridge.postMessage("{\"method\":\"generatePoster\",\"params\":{\"RecruitStudentsIdIn\":\"" + course
                + "\",\"RecommendTeacherRecordId\":\"" + UserSession.getInstance().getUserId() + "\"}}");

        GroupBuyingAct form = Screens.next(GroupBuyingAct.class);
        shows(form, "Piano for beginners");
        shows(form, "报满即可开班");
        shows(form, "199.50元");
        shows(form, "Eight lessons a term");
        // The expected line joins the nickname and campus name that were built from the creator's
        // phone number.
        shows(form, "Nick13711300801 Campus13711300801");
        shows(form, "Bob");
        TextView create = Screens.withText(Screens.root(form), "生成海报");
        // The create button stays disabled until the templates have loaded, so tapping it earlier
        // would do nothing.
        Screens.until("the templates", create::isEnabled);
        ((EditText) Screens.field(form, "etDesc")).setText("Come and play");
        Screens.tapAfterPause(create);

        GbPosterAct poster = Screens.next(GbPosterAct.class);
        shows(poster, "Piano for beginners");
        shows(poster, "199.50");
        shows(poster, "Come and play");
        shows(poster, "Eight lessons a term");
        // the template shown first is the one the poster takes
        assertEquals(Color.parseColor("#ff2200"), ((TextView) Screens.field(poster, "titleText")).getCurrentTextColor());
    }
}
