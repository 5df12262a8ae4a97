/*
 * Robolectric tests of the lesson folder picker, opened through its router path the way the
 * lesson's set-up dialog opens it. The picker reports a confirmed choice as an EBLiveDropBoxFile
 * on the default EventBus. A registered listener catches that event, and the test reads the chosen
 * entry from the event's JSON. Passing that JSON back as OldSelectedData reopens the picker with
 * the same row checked, and with the campus tab when the choice was made there.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valtarex.model.EBLiveDropBoxFile;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.JDMainActivity;
import mcom.jduo.R;
import mcom.jduo.adp.LiveDropBoxFileAdp;
import mcom.jduo.models.LiveDropBoxDataBean;
import standin.Accounts;
import standin.Backend;

/** A folder of the file box chosen for a small-class lesson (/jduo/LiveDropBoxFileActivity, from the lesson's set-up dialog), and chosen again when the dialog reopens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveDropBoxFileActivityTest {

    /**
     * Started once for the class; each test uses its own phone numbers, so their records do not
     * clash.
     */
    private static Backend backend;

    /** What the set-up dialog (LiveDropBoxSelectDialog) hears back. */
    public static class Dialog {
        /**
         * Stays null until the picker posts its choice; the tests poll it.
         */
        EBLiveDropBoxFile heard;

        @Subscribe
        public void onMessageEvent(EBLiveDropBoxFile event) {
            heard = event;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * OldSelectedData is the JSON of an earlier choice, or empty for none; an empty SchoolId
     * leaves the picker without a campus.
     */
    private static LiveDropBoxFileActivity open(JDMainActivity main, String oldSelected) throws Exception {
        // as LiveDropBoxSelectDialog opens it
        ARouter.getInstance().build("/jduo/LiveDropBoxFileActivity").withString("OldSelectedData", oldSelected)
                .withString("SchoolId", "").navigation(main);
        return Screens.next(LiveDropBoxFileActivity.class);
    }

    /** The check mark of the first row (folders come first). */
    private static View check(View page) {
        for (RecyclerView list : Screens.views(laidOut(page), RecyclerView.class)) {
            // The page is laid out first so that row 0 has a view holder; with folders listed
            // first, that row is the folder.
            if (list.getAdapter() instanceof LiveDropBoxFileAdp) return ((LiveDropBoxFileAdp.VH) list.findViewHolderForAdapterPosition(0)).getCheckIcon();
        }
        // Fails the test when no list uses the file adapter.
        throw new AssertionError("no file list");
    }

    @Test
    public void aFolderIsChosenAndShownChosenWhenReopened() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001460", "Ann");
        // IsDir "1" with an empty Url makes a folder; its id is what the picker must report back.
        String folder = Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", ann.user.accessToken, "Name", "Lesson 3", "IsDir", "1",
                "FileType", "7", "FileSize", "0", "Url", "", "UserId", ann.uid, "Pid", "")
                .getAsJsonObject("data").get("_id").getAsString();
        // A file sits beside the folder at the top level, so the list holds both kinds of entry.
        Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", ann.user.accessToken, "Name", "Scales.pdf", "IsDir", "0",
                "FileType", "6", "FileSize", "2048", "Url", "https://api.app.example/files/Scales.pdf", "UserId", ann.uid, "Pid", "");
        JDMainActivity main = Chats.signedInMain(ann);
        Dialog dialog = new Dialog();
        // Registered before the confirm tap so that the posted event is caught.
        EventBus.getDefault().register(dialog);

        LiveDropBoxFileActivity picker = open(main, "");
        View page = root(picker);
        until("the file box", () -> withText(laidOut(page), "Lesson 3") != null && withText(page, "Scales.pdf") != null);
        // Confirm stays disabled until a row is checked.
        assertFalse(Screens.field(picker, "btnSure").isEnabled());
        Thread.sleep(600);
        Screens.tap(check(page));
        assertTrue(Screens.field(picker, "btnSure").isEnabled());
        Screens.tapLater(Screens.field(picker, "btnSure"));

        until("the choice heard", () -> dialog.heard != null);
        // The event name tells the dialog that this event is a folder choice.
        assertEquals("EB_LiveSelectDropBoxFile", dialog.heard.getEvent());
        // getSelecId holds the chosen entry as JSON; its Pid is the folder's own id, not the id of
        // the folder's parent.
        LiveDropBoxDataBean chosen = new Gson().fromJson(dialog.heard.getSelecId(), LiveDropBoxDataBean.class);
        assertEquals(folder, chosen.getPid());
        assertEquals("Lesson 3", chosen.getName());

        // the dialog hands the choice back when it opens the picker again
        LiveDropBoxFileActivity again = open(main, dialog.heard.getSelecId());
        View pageAgain = root(again);
        until("the folder again", () -> withText(laidOut(pageAgain), "Lesson 3") != null);
        // The earlier choice shows checked, and confirm is enabled without any tap.
        assertTrue(check(pageAgain).isSelected());
        assertTrue(Screens.field(again, "btnSure").isEnabled());
        // Unregistered so that later events do not reach this listener.
        EventBus.getDefault().unregister(dialog);
    }

    @Test
    public void theCampusTabListsTheCampusFoldersAndOneChosenThereReopensOnTheCampusTab() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001462", "Ann");
        String campus = backend.organisations.found(ann.user.accessToken, "Org1462", "Nick1462", "Campus1462");
        Screens.call("/v1.0.0/teaching/SchoolCloud/UploadCloud", ann.user.accessToken, "SchoolId", campus, "Pid", "", "Path", "",
                "UserId", ann.uid, "Name", "Campus lessons", "Url", "", "FileType", "7", "FileSize", "0", "IsDir", "1");
        JDMainActivity main = Chats.signedInMain(ann);
        // This time the picker gets the campus id, so it can list the campus box.
        ARouter.getInstance().build("/jduo/LiveDropBoxFileActivity").withString("OldSelectedData", "")
                .withString("SchoolId", campus).navigation(main);
        LiveDropBoxFileActivity picker = Screens.next(LiveDropBoxFileActivity.class);

        Screens.tapAfterPause(Screens.field(picker, "llTitle"));
        Screens.tapAfterPause(Screens.field(picker, "llCampus"));
        until("the campus's folder", () -> withText(laidOut(root(picker)), "Campus lessons") != null);

        Dialog dialog = new Dialog();
        EventBus.getDefault().register(dialog);
        // Checks row 0 of the campus list, which holds the one campus folder.
        Screens.tapAfterPause(check(root(picker)));
        Screens.tapLater(Screens.field(picker, "btnSure"));
        until("the choice heard", () -> dialog.heard != null);
        // Unregistered before reopening, since the event has already been heard.
        EventBus.getDefault().unregister(dialog);
        LiveDropBoxFileActivity again = open(main, dialog.heard.getSelecId());
        // The reopened picker titles itself with the campus tab's label, so the saved choice
        // carries the tab it came from.
        assertEquals(again.getString(R.string.dropbox_campus), ((TextView) Screens.field(again, "tvTitle")).getText().toString());
    }
}
