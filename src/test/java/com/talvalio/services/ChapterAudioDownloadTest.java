/*
 * Opens a chapter of a book seeded on the Backend in the book player, taps its download icon and
 * runs the LoadLocalMusicService that the player starts. It then checks the file written to disk
 * and what LocalMusicDao records under the key "book-chapter". Setup grants storage permissions,
 * registers free space for the app's files directories and creates the download table. On mobile
 * data the player asks first, while on Wi-Fi it starts at once. The service controller is kept in
 * a field so that @After can destroy it.
 */
package com.talvalio.services;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.localcache.LocalMusicDao;
import com.zalrabex.duoteach.host.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** The service the book player starts to download a chapter's audio: the file kept and recorded for playing offline. */
@RunWith(RobolectricTestRunner.class)
public class ChapterAudioDownloadTest {

    private static Backend backend;
    private ServiceController<LoadLocalMusicService> service;
    /**
     * Set by openChapter for each test, these two ids make up the download key "book-chapter".
     */
    private int book;
    private int chapter;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // a phone with room for downloads (the player asks for 50 MB free)
        for (File dir : new File[] {app.getExternalFilesDir(null), app.getFilesDir()}) {
            // getExternalFilesDir can return null, so stats are registered only for the
            // directories that exist.
            if (dir != null) ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        }
        // the table the launcher makes at each start (mcom.jduo.SplashActivity)
        LocalMusicDao.getInstance(app).createTable();
    }

    @After
    public void stopService() {
        // Ends the service between tests; a test that failed before runTheService leaves it null.
        if (service != null) service.destroy();
    }

    /** A new book's chapter, opened in the player as the book's chapter tab opens it (BookTabFragment). */
    private BAPlayerActivity openChapter(String phone) throws Exception {
        Screens.signIn(backend, phone, "Ann");
        book = backend.teaching.book("Audio guitar", "Guitar tales", "Stories to play", "Lesson one", "Open chords");
        // The chapter's id is taken as the one right after the book's, for example book 40 and
        // chapter 41.
        chapter = book + 1;
        // The chapter's audio URL gets 30000 ms, which the player shows as 00:30, and the wait
        // checks that label together with the chapter title.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.app.example/files/audio" + chapter + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        ARouter.getInstance().build("/jduo/main").navigation();
        // The chapter and book ids are passed as strings, along with position 0 and false, with
        // the main activity as the context.
        PageNavigator.startBAPlayer(next(JDMainActivity.class), "bookDetail", String.valueOf(chapter), String.valueOf(book), 0, false);
        BAPlayerActivity player = next(BAPlayerActivity.class);
        until("the chapter's audio", () -> withText(laidOut(root(player)), "00:30") != null && withText(root(player), "Open chords") != null);
        return player;
    }

    /** Runs the download service the player asked for. */
    private void runTheService() {
        // The Intent the player's download tap started is checked to name LoadLocalMusicService
        // before the service is built from it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadLocalMusicService.class.getName(), start.getComponent().getClassName());
        // create runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1.
        service = Robolectric.buildService(LoadLocalMusicService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void onMobileDataTheDownloadAsksFirstThenTheChapterIsKeptForPlayingOffline() throws Exception {
        byte[] audio = "the chapter's audio".getBytes(StandardCharsets.UTF_8);
        BAPlayerActivity player = openChapter("13811701101");
        backend.serve("/files/audio" + chapter + ".mp3", params -> audio); // where the platform keeps it
        View load = player.findViewById(R.id.iv_load);

        Screens.tap(load);
        // Without a Wi-Fi network set up, the player asks before downloading, and the continue
        // option in its window accepts.
        Screens.tapInWindow(Screens.text(R.string.basetxt_continoading2012));
        runTheService();

        // The load icon turns selected once the download has finished and been recorded.
        until("the chapter kept", load::isSelected);
        // The record is found by the "book-chapter" key, for example "40-41", and its audio path
        // must hold exactly the served bytes.
        String path = LocalMusicDao.getInstance(player).findDownloaded(book + "-" + chapter).getAudio_path();
        assertArrayEquals(audio, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void onWifiItDownloadsAtOnceAndAFailedDownloadShowsWhyAndKeepsNothing() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With an active, connected Wi-Fi network the player does not ask, so the service runs
        // straight after the tap.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BAPlayerActivity player = openChapter("13811701201"); // the platform has not put up its audio
        View load = player.findViewById(R.id.iv_load);

        Screens.tap(load);
        runTheService();

        // The failure appears in a dialog containing "HTTP 404"; the latest dialog can still be
        // null while the service runs, hence the null check.
        until("the failure", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && withText(laidOut(root(shown)), "HTTP 404") != null;
        });
        assertFalse(load.isSelected());
        // Nothing was kept, so looking up the key finds no record.
        assertNull(LocalMusicDao.getInstance(player).findDownloaded(book + "-" + chapter));
    }
}
