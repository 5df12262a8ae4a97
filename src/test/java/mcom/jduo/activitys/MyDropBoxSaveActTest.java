/*
 * Walks a shared PDF from its viewer into the folder picker and checks that it lands in the folder
 * the user picked; a second test covers the viewer's message for an empty address. The backend is
 * started once and shared by both tests, and each test resets the app with Screens.newProcess
 * before anything else. Screens are reached by routing with ARouter. started() then catches the
 * intent each routing or tap produced and Robolectric builds the screen from it, so every step
 * relies on the screen before it having launched the next.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.activity_common.PdfActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Accounts;
import standin.Backend;

/** The file box's folder picker (/jduo/MyDropBoxSaveAct): a PDF from a shared file box saved into one of the user's folders. */
@RunWith(RobolectricTestRunner.class)
public class MyDropBoxSaveActTest {

    /**
     * Started once in startBackend for the whole class; the test reads its stock afterwards to see
     * which files were saved where.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void aSharedPdfIsSavedIntoTheFolderChosen() throws Exception {
        Screens.newProcess();
        Accounts.Archive me = Screens.signIn(backend, "13800001408", "Cai");
        // Makes the target folder through the API first (IsDir 1, no parent), so the picker has a
        // Scores row; its _id is kept to compare with the picker's current folder and to query the
        // saved files.
        String scores = Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", me.user.accessToken,
                "Name", "Scores", "IsDir", "1", "FileType", "7", "UserId", me.uid, "Pid", "").getAsJsonObject("data").get("_id").getAsString();

        // a shared file box's PDF, opened as its file list opens one that may be saved
        ARouter.getInstance().build("/appsub/JPPdfAct").withString("pdfFileUrl", "https://api.app.example/files/etude.pdf")
                .withString("from", "im").withString("name", "Etude.pdf").withLong("minTime", 2048L)
                .withString("cellId", "f1").withInt("CanSave", 1).navigation();
        // Routing only records an intent; started() picks it up, and the viewer is built from it
        // with the extras set above, CanSave among them.
        ActivityController<PdfActivity> pdf = Robolectric.buildActivity(PdfActivity.class, started()).setup();
        Screens.tapLater(Screens.field(pdf.get(), "btnDropBoxSave"));

        Intent pick = started();
        // The save button's intent must name the picker class; otherwise the rest of the flow
        // would run against the wrong screen.
        assertEquals(MyDropBoxSaveAct.class.getName(), pick.getComponent().getClassName());
        MyDropBoxSaveAct picker = Robolectric.buildActivity(MyDropBoxSaveAct.class, pick).setup().get();
        View page = root(picker);
        // The folder list loads asynchronously, so the test polls the laid-out page until the
        // Scores row exists.
        until("the user's folder", () -> withText(laidOut(page), "Scores") != null);
        Screens.tapRow(page, "Scores");
        // Tapping the row enters the folder: the picker's NetDirLayout now reports the folder's id
        // as its current parent, which is where the file is saved.
        assertEquals(scores, ((com.valtarex.views.net_dir.NetDirLayout) Screens.value(picker, "netDirLayout")).getCurPid());
        Screens.tap(page, "保存到此文件夹");

        // The picker finishes with result code 200 rather than RESULT_OK, and the test hands that
        // code and the result intent to the viewer itself through receiveResult.
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(pdf.get()).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
        // The save runs after the viewer gets the result, so the test waits for the toast before
        // it reads the backend.
        until("saved", () -> "已保存到网盘".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Exactly one file is in Scores, named from the name extra and stored with FileType 6,
        // while the folder itself was made with FileType 7.
        List<Map<String, Object>> saved = backend.stock.cloudFiles(me.uid, scores);
        assertEquals(1, saved.size());
        assertEquals("Etude.pdf", saved.get(0).get("Name"));
        assertEquals(6, saved.get(0).get("FileType"));
    }

    @Test
    public void aPdfWithNoAddressSaysSoInsteadOfOpening() throws Exception {
        Screens.newProcess();
        // An empty pdfFileUrl, with no name or save extras, so the viewer should show its
        // empty-address text instead of loading.
        ARouter.getInstance().build("/appsub/JPPdfAct").withString("pdfFileUrl", "").withString("from", "im").navigation();
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, started()).setup().get();
        assertNotNull(withText(laidOut(root(pdf)), "文件地址为空！"));
    }

    /**
     * Polls the application's shadow until an activity start is recorded and returns that intent;
     * each call consumes one recorded start, so calls must follow the order in which screens open.
     * The one-element array carries the value out of the lambda.
     */
    private static Intent started() throws InterruptedException {
        Intent[] started = new Intent[1];
        until("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
