/*
 * Drives the video path of PicAndCameraTurnActivity under Robolectric. The turn screen opens
 * PicAndCameraActivity, a hold on the record layout's first TextView records, and the release
 * opens PVideoShowActivity with the clip's path. Before each test, known bytes are written to a
 * file in the app's files dir, and its path is set on CameraRecordGLSurfaceView, so the recorded
 * file can be compared byte for byte. holdToRecord presses and advances the main looper, and
 * recorded waits for five seconds before it releases. The tests then tap icons found by drawable
 * id through TakePictureTest.icon. Sending goes back to the turn screen as a new intent, which
 * sets result 200 with the path.
 */
package com.dalnorel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrabex.duoteach.host.NewProcess;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Recording a video in the capture screens that a chat opens (PicAndCameraTurnActivity): a hold on
 * the button records, its release shows the clip (PVideoShowActivity), and sending hands it back.
 * The camera is a device: a video file stands in for what it records.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    /**
     * Written to seen.mp4 before each test and compared byte for byte with the file at the
     * preview's path.
     */
    private final byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Before
    public void newProcess() throws Exception {
        NewProcess.begin();
        // Both permissions are granted by default; the microphone test denies RECORD_AUDIO
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        File seen = new File(RuntimeEnvironment.getApplication().getFilesDir(), "seen.mp4");
        Files.write(seen.toPath(), clip);
        // Set before any capture screen is built in each test.
        CameraRecordGLSurfaceView.standInVideo = seen.getPath();
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same instant, and point (5, 5) lies inside the button.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    /** In the camera that the capture screens open, holds the record button past its countdown. */
    private static PicAndRecordLayout holdToRecord(View[] button) throws Exception {
        PicAndCameraActivity camera = Screens.next(PicAndCameraActivity.class);
        PicAndRecordLayout record = Screens.views(Screens.laidOut(camera.getWindow().getDecorView()), PicAndRecordLayout.class).get(0);
        // The button is kept in the caller's array, so that the release is sent to the same view
        // that got the press.
        button[0] = Screens.views(record, TextView.class).get(0);
        touch(button[0], MotionEvent.ACTION_DOWN);
        // Idling the main looper for 1100 ms runs the handlers due in that span without waiting in
        // real time.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return record;
    }

    /** A clip of five seconds, held and let go in the camera that the capture screens open: its preview. */
    private static PVideoShowActivity recorded() throws Exception {
        View[] button = new View[1];
        PicAndRecordLayout record = holdToRecord(button);
        // Recording time is polled until it reaches five, because a clip shorter than that is
        // rejected, as the second test shows.
        Screens.until("five seconds recorded", () -> record.getCurrentTime() >= 5);
        // Releasing after the five-second mark opens the preview screen.
        touch(button[0], MotionEvent.ACTION_UP);
        return Screens.next(PVideoShowActivity.class);
    }

    @Test
    public void aHoldRecordsTheClipShowsItAndSendingHandsItBack() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        PVideoShowActivity shown = recorded();
        // The preview receives the recorded file's path as the path extra, and the same path must
        // come back in the result.
        String path = shown.getIntent().getStringExtra("path");
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));
        // The send icon is found by its drawable id, since the buttons are image views without
        // text.
        Screens.tap(TakePictureTest.icon(shown, org.wysaid.library.R.drawable.libv_fasong_shipin));

        // The send action starts the turn screen again, and newIntent hands that intent to the
        // live turn activity.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicAndCameraTurnActivity.class.getName(), back.getComponent().getClassName());
        turn.newIntent(back);
        // 200 is the result code that the turn screen sets when it returns a clip.
        assertEquals(200, shadowOf(turn.get()).getResultCode());
        assertEquals(path, shadowOf(turn.get()).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aClipShorterThanFiveSecondsIsNotShown() throws Exception {
        Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        View[] button = new View[1];
        holdToRecord(button);
        // Released right after the 1100 ms hold, well short of five seconds.
        touch(button[0], MotionEvent.ACTION_UP);
        // The looper is idled again so that the release handling and its toast run before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertEquals("录制时间太短了", ShadowToast.getTextOfLatestToast());
        // A null means no preview was started for the short clip.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void retakeLeavesTheClipForTheCamera() throws Exception {
        Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        PVideoShowActivity shown = recorded();

        // Retake finishes only the preview, and nothing new is started, leaving the clip to the
        // camera screen.
        Screens.tap(TakePictureTest.icon(shown, org.wysaid.library.R.drawable.libv_chongpai));

        assertTrue(shown.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutTheMicrophoneItAsksForItAndItsDialogExitsThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        PicAndCameraTurnActivity turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup().get();
        // With the microphone refused, the turn screen requests permissions using
        // PermissionUtils.requestCodeSettings.
        assertEquals(PermissionUtils.requestCodeSettings, shadowOf(turn).getLastRequestedPermission().requestCode);

        // The permission result is delivered by hand, camera granted and microphone denied, which
        // makes the screen show its dialog.
        turn.onRequestPermissionsResult(PermissionUtils.requestCodeSettings,
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // After the dialog's exit button is tapped, idling lets the finish run before isFinishing
        // is checked.
        Screens.tapInWindow("退出页面");
        ShadowLooper.idleMainLooper();

        assertTrue(turn.isFinishing());
    }

    @Test
    public void closingTheClipEndsTheCapture() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        // Uses the shared close check from TakePictureTest with the recorded clip's preview as the
        // closed screen.
        TakePictureTest.theCaptureEnds(turn, recorded());
    }
}
