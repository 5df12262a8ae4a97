/*
 * Checks two teach-tab grid items for a campus creator: the course settings and the course
 * conversion. The @Before method starts every test from Screens.newProcess, and creator() sets the
 * organisation's teaching categories through the API before the grid item is tapped, so the
 * settings screen has them to list. Each screen is caught with Screens.next and checked through
 * the text it shows.
 */
package mcom.jduo.course;

import static org.junit.Assert.assertEquals;
import static com.zalrabex.duoteach.host.Screens.shows;

import android.content.ClipboardManager;
import android.content.Context;

import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.activitys.NewCourseConvertAct;
import standin.Backend;

/** The course items of the teach tab's grid: the course settings by category, and the course conversion's statistics. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A signed-in creator of an organisation teaching piano and violin, its franchise contract signed (the grid shows then). */
    private static void creator(String phone) throws Exception {
        // campusCreator sets up the signed-in campus creator, and the session's token from it then
        // authorises update_category.
        Screens.campusCreator(backend, phone);
        String token = UserSession.getInstance().getToken();
        // teaching_category is a JSON array inside a string; its two names are the rows the
        // settings test expects.
        Screens.call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", Screens.mechanism(token),
                "teaching_category", "[\"钢琴\",\"小提琴\"]");
    }

    @Test
    public void theCourseSettingsListTheOrganisationsCategories() throws Exception {
        creator("13711300301");
        // Grid items are found by their label text from the main module's strings.
        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_kcsz_name));
        CourseSettingAct settings = Screens.next(CourseSettingAct.class);
        shows(settings, Screens.text(mcom.jduo.R.string.course_group));
        shows(settings, "钢琴");
        shows(settings, "小提琴");
    }

    @Test
    public void theCourseConversionNamesItsWebPageAndCopiesItsAddress() throws Exception {
        creator("13711300401");
        Screens.teachGridItem(Screens.text(com.melnodex.model_main.R.string.tch_adp_sm_kxzj_name));
        NewCourseConvertAct convert = Screens.next(NewCourseConvertAct.class);
        // The conversion screen shows its web address as text; tapping it copies that same text,
        // which is checked through both the toast and the clipboard's first item.
        shows(convert, "web.example");
        Screens.tapAfterPause(Screens.field(convert, "webLinkText"));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("web.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
