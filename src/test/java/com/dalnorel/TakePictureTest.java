/*
 * Drives the picture path of PicAndCameraTurnActivity under Robolectric. The turn screen opens
 * PicAndCameraActivity, a tap on the record layout's first TextView shoots, and PicShowActivity
 * shows the picture's path. Before each test a small red PNG is written to the app's files dir,
 * and its path is set on CameraGLSurfaceView. icon finds a screen's buttons by drawable id, and
 * theCaptureEnds checks the close path; RecordVideoTest reuses both. Sending returns to the turn
 * screen as a new intent with result 200 and the path, while closing returns code 100 and cancels.
 */
package com.dalnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import org.wysaid.view.CameraGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Taking a picture in the capture screens that a chat opens (PicAndCameraTurnActivity): the shot,
 * its preview, and the picture handed back. The camera is a device: a picture file stands in.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {

    @Before
    public void newProcess() throws Exception {
        NewProcess.begin();
        // Both permissions are granted by default; one test denies the camera afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        File seen = new File(RuntimeEnvironment.getApplication().getFilesDir(), "seen.png");
        // A 40 by 30 picture filled red and saved as PNG gives a non-empty file, and the tests
        // check the shot's file for exactly that.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(seen)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraGLSurfaceView.standInPicture = seen.getPath();
    }

    /**
     * The up event comes 100 ms after the down, so this acts as a short tap and not the long hold
     * that RecordVideoTest uses to record.
     */
    private static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The shown icon of this picture on the screen (the capture screens' buttons are icons). */
    static ImageView icon(Activity screen, int picture) {
        // The first laid-out ImageView whose drawable was created from the given resource id is
        // returned. If none matches, an AssertionError fails the calling test.
        for (ImageView icon : Screens.views(Screens.laidOut(screen.getWindow().getDecorView()), ImageView.class)) {
            if (icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == picture) return icon;
        }
        throw new AssertionError("no such icon");
    }

    /** Closing a capture screen (its close icon, code 100) ends the capture: the first screen finishes with nothing handed back. */
    static void theCaptureEnds(ActivityController<PicAndCameraTurnActivity> turn, Activity closed) {
        // The close icon starts the turn screen again with code 100 in its extras.
        Screens.tap(icon(closed, org.wysaid.library.R.drawable.libv_msg_guanbi));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(100, back.getIntExtra("code", 0));
        // Delivering that intent to the live turn screen finishes both the closed screen and the
        // turn screen. The result stays RESULT_CANCELED with no result intent.
        turn.newIntent(back);
        assertTrue(closed.isFinishing());
        assertTrue(turn.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(turn.get()).getResultCode());
        assertNull(shadowOf(turn.get()).getResultIntent());
    }

    /** The camera's shutter: the record layout's button, tapped. */
    private static PicShowActivity shoot(PicAndCameraActivity camera) throws Exception {
        // The first PicAndRecordLayout's first TextView serves as the shutter, as it does for
        // recording in RecordVideoTest.
        press(Screens.views(Screens.views(Screens.laidOut(camera.getWindow().getDecorView()), PicAndRecordLayout.class).get(0), TextView.class).get(0));
        return Screens.next(PicShowActivity.class);
    }

    @Test
    public void aTapTakesThePictureShowsItAndSendingHandsItBack() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        PicAndCameraActivity camera = Screens.next(PicAndCameraActivity.class);

        PicShowActivity shown = shoot(camera);
        String path = shown.getIntent().getStringExtra("path");
        // A non-empty file at the shown path proves that the picture was saved before the preview
        // opened.
        assertTrue(new File(path).length() > 0);
        Screens.tap(icon(shown, org.wysaid.library.R.drawable.libv_fasong_shipin));

        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicAndCameraTurnActivity.class.getName(), back.getComponent().getClassName());
        turn.newIntent(back);
        // 200 is the result code set when a picture is sent back, with its path as the path extra.
        assertEquals(200, shadowOf(turn.get()).getResultCode());
        assertEquals(path, shadowOf(turn.get()).getResultIntent().getStringExtra("path"));
        // After returning the result, the turn screen finishes.
        assertTrue(turn.get().isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionItAsksForItAndOpensNoCamera() {
        // Only the camera is refused, on top of the grants made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        Activity turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup().get();

        // With the camera refused, the turn screen requests permissions using
        // PermissionUtils.requestCodeSettings.
        assertEquals(PermissionUtils.requestCodeSettings,
                shadowOf(turn).getLastRequestedPermission().requestCode);
        // The first started activity is the system permission request, and the following null
        // shows that no camera screen was opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closingTheCameraEndsTheCapture() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        // The camera screen itself is closed, before any shot is taken.
        theCaptureEnds(turn, Screens.next(PicAndCameraActivity.class));
    }

    @Test
    public void retakeLeavesThePictureForTheCameraWhichShootsAgain() throws Exception {
        Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        PicAndCameraActivity camera = Screens.next(PicAndCameraActivity.class);
        PicShowActivity first = shoot(camera);

        // Retake closes only the preview.
        Screens.tap(icon(first, org.wysaid.library.R.drawable.libv_chongpai));

        assertTrue(first.isFinishing());
        // The camera screen stays open, and nothing else is started, so a second shot can be
        // taken.
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The second shot writes a non-empty file again, which shows that the camera still works
        // after a retake.
        assertTrue(new File(shoot(camera).getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void closingThePictureEndsTheCapture() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class).setup();
        // This closes the picture preview, after a shot, through the same close check.
        theCaptureEnds(turn, shoot(Screens.next(PicAndCameraActivity.class)));
    }
}
