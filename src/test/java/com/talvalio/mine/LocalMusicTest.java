/*
 * Checks the mine tab's downloads screen. The test writes one row for a teaching material's audio
 * and one for a music track straight into the two local tables. Both rows carry the signed-in
 * user's id and point at real temporary files. It then opens LocalMusicActivity from the mine tab
 * and checks that each fragment lists only its own kind. After deleting the music row, it checks
 * that the row, the table entry and both files are gone while the material's row stays.
 */
package com.talvalio.mine;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapRow;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.utils.UserManager;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.talvalio.R;
import com.talvalio.localcache.LocalMusicDao;
import com.talvalio.localcache.LocalMusicDao2;
import com.talvalio.mine.activity.LocalMusicActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** The mine tab's downloads: the teaching materials' audio and the music downloaded, each deleted with its file. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    /**
     * Started once for the class and shared by the test through sign-in.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void theDownloadsAreListedByKindAndADeleteTakesTheFileToo() throws Exception {
        Screens.signIn(backend, "13700001101", "Ann");
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before any screen opens, so no screen in this test meets
        // a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ARouter.getInstance().build("/jduo/main").navigation();
        // Under Robolectric the router's navigation only records the started intent; the test
        // builds the main activity from that intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        tap(views(root(main), MainBottomTabLayout.class).get(3));
        ShadowLooper.idleMainLooper();
        // Stays null if no MineFragment is attached, in which case the tap on the downloads row
        // fails.
        View mineTab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mcom.jduo.mine.MineFragment) mineTab = fragment.getView();
        }
        // the user the sign-in stored, once the mine tab's token check has answered (it syncs the stores)
        Screens.until("the user stored", () -> !UserManager.getInstance().getUserId().isEmpty());
        // This id fills both rows' user column and ends their keys (for example "3-7-" plus the
        // id), so that per-user queries such as queryAllByUser and loadUserDownloads find them.
        String user = UserManager.getInstance().getUserId();
        // the tables the launcher makes at each start (mcom.jduo.SplashActivity), then what the
        // download services write once a download is done
        LocalMusicDao.getInstance(app).createTable();
        LocalMusicDao2.getInstance(app).createTable();
        // A real file, so the list can point at it and a delete could be seen through File.exists.
        File audio = File.createTempFile("audio_3-7", ".mp3");
        // The key "3-7" joins the textbook id 3 and the chapter id 7, the same ids given in the
        // JSON and in the separate "3" and "7" arguments.
        LocalMusicDao.getInstance(app).saveDownloadData("3-7",
                "{\"code\":0,\"data\":{\"id\":7,\"textbook_id\":3,\"name\":\"Lesson one\",\"textbook_title\":\"Book A\"}}",
                audio.getPath(), "3", "7", user, "1", "0", "3-7-" + user);
        File origin = File.createTempFile("nbm_5-9", ".mp3");
        File accompaniment = File.createTempFile("nbm_ap_5-9", ".mp3");
        // A music download has two files, the original and the accompaniment; the delete below
        // must remove both.
        LocalMusicDao2.getInstance(app).insertDownloadData("5-9",
                "{\"code\":0,\"data\":{\"album_id\":5,\"id\":9,\"name\":\"Moon river\"}}",
                origin.getPath(), accompaniment.getPath(), "5", "9", user, "1", "Jazz", "Mancini", "0", "5-9-" + user);

        tapRow(laidOut(mineTab), text(com.melnodex.model_main.R.string.mine_load));
        LocalMusicActivity downloads = next(LocalMusicActivity.class);
        ShadowLooper.idleMainLooper();
        // The test relies on the fragment order: index 0 lists the materials, index 1 lists the
        // music.
        View materials = downloads.getSupportFragmentManager().getFragments().get(0).getView();
        View music = downloads.getSupportFragmentManager().getFragments().get(1).getView();
        laidOut(root(downloads));
        assertNotNull(withText(materials, "Lesson one"));
        assertNotNull(withText(materials, "Book A"));
        // Cross-checks that the music row is not shown among the materials.
        assertNull(withText(materials, "Moon river"));
        assertNotNull(withText(music, "Moon river"));

        // The music list has a single row, so the first TextView with the id tv_delete_lm belongs
        // to "Moon river".
        tap(views(music, android.widget.TextView.class).stream()
                .filter(v -> v.getId() == R.id.tv_delete_lm).findFirst().get());
        // Lays the screen out again so that the removed row's views are no longer found.
        laidOut(root(downloads));
        assertNull(withText(music, "Moon river"));
        assertEquals(0, LocalMusicDao2.getInstance(app).queryAllByUser().size());
        assertFalse(origin.exists());
        assertFalse(accompaniment.exists());
        // the other kind stays
        assertEquals(1, LocalMusicDao.getInstance(app).loadUserDownloads().size());
        // The materials list still shows its row after the music row is deleted.
        assertNotNull(withText(materials, "Lesson one"));
    }
}
