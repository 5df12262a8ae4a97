package com.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.services.AppVersionUpdateService;
import com.valtarex.UserSession;
import com.valtarex.config.InstallApkReceiver;
import com.zalrabex.billing.utils.FileUtils;
import com.zalrabex.duoteach.host.NewProcess;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** The app-update check of the main screen: the offered version, its download and the install step. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * One backend instance is kept for both tests and is never restarted between them.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test; it resets process state but leaves the class-wide backend
        // untouched.
        NewProcess.begin();
    }

    /** The main screen as the splash opens it on a normal launch. */
    private static View openMain() throws Exception {
        // Signing in first means the main screen opens with a session, and the NeedShowUpdate
        // extra asks it to run the check a launch would.
        Screens.signIn(backend, "13800000901", "Ann");
        ARouter.getInstance().build("/jduo/main").withBoolean("NeedShowUpdate", true).navigation();
        // Screens.next creates and returns the activity the router just started.
        JDMainActivity main = Screens.next(JDMainActivity.class);
        return main.getWindow().getDecorView();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedFromTheBackendAndHandedToTheInstaller() throws Exception {
        // The payload is arbitrary text bytes; only its byte-for-byte round trip to disk is
        // checked.
        byte[] apk = "the new package".getBytes(StandardCharsets.UTF_8);
        backend.mainTabs.publishAndroidVersion("2", "faster lists", 0, apk);
        View root = openMain();
        // The check's reply arrives asynchronously, so the test polls the laid-out tree until the
        // release note text appears.
        Screens.until("the update offer", () -> Screens.withText(Screens.laidOut(root), "faster lists") != null);

        Screens.tap(root, RuntimeEnvironment.getApplication().getString(R.string.base_sure));

        // Accepting only records a service start; Robolectric does not run it, so the test builds
        // the service from that intent and starts its command itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppVersionUpdateService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(AppVersionUpdateService.class, download).create().startCommand(0, 1);
        // A one-element array lets the lambda hand back the intent it found; each poll consumes
        // one started activity, so non-VIEW starts are skipped and dropped.
        Intent[] install = new Intent[1];
        Screens.until("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.duoteach.fileprovider", install[0].getData().getAuthority());
        // Exactly one file must be in DTCache/UpApk under the cache path, and it must hold exactly
        // the published bytes.
        File[] saved = new File(FileUtils.getCachePath(RuntimeEnvironment.getApplication()), "DTCache/UpApk").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));

        // once the new package has replaced this one, the system tells the manifest's package receiver,
        // which clears the downloaded package
        new InstallApkReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_REPLACED,
                android.net.Uri.parse("package:" + RuntimeEnvironment.getApplication().getPackageName())));
        // The same File handle from the listing is checked again, so this passes only if the
        // receiver removed it from disk.
        assertFalse(saved[0].exists());
    }

    @Test
    public void theInstalledVersionIsNotOfferedAgain() throws Exception {
        // The package is a single zero byte, because only whether an offer appears matters here.
        backend.mainTabs.publishAndroidVersion("1", "same version", 0, new byte[1]);
        View root = openMain();
        // the reply's addresses are stored before its version is compared
        Screens.until("the config's reply", () -> !UserSession.getInstance().getServiceProtocol().isEmpty());
        // Waiting for the idle main looper lets any offer the reply would post be shown before its
        // absence is asserted.
        Screens.until("the main looper idle", () -> shadowOf(android.os.Looper.getMainLooper()).isIdle());
        // The tree is laid out first so that the null result reflects the views currently on
        // screen.
        Screens.laidOut(root);
        assertNull(Screens.withText(root, "same version"));
    }
}
