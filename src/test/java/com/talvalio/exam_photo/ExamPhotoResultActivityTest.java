/*
 * Follows the exam photo flow past the tips screen: the camera is asked for, a picture is written
 * where the app expects it, and the result screen shows the photo's price. The tips screen comes
 * from ExamPhotoTest.openTheTips, which also sets the price that ExamPhotoTest.price formats, so
 * both files depend on the same 9.90. The picture never travels in the camera intent; the test
 * writes a PNG into the photo picker's temporary file and then returns RESULT_OK.
 */
package com.talvalio.exam_photo;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.value;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zalrabex.duoteach.DDJiuPaiApplication;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.Backend;

/** The exam photo made from the picture the candidate takes after the tips, shown with its price. */
@RunWith(RobolectricTestRunner.class)
public class ExamPhotoResultActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001651", "Ann");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
    }

    @Test
    public void thePictureTakenComesBackAsTheExamPhotoWithItsPrice() throws Exception {
        ExamPhotoTipsActivity tips = ExamPhotoTest.openTheTips(backend);
        // Granted ahead of the tap, so no permission prompt stands between the submit button and
        // the camera intent checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapAfterPause(field(tips, "submitButton"));
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture where the app asked it to
        try (FileOutputStream out = new FileOutputStream((File) value(value(tips, "photoPicker"), "tempFile"))) {
            // A 30x40 bitmap, compressed as PNG at quality 100, fills the file whose path the tips
            // screen's photoPicker holds in its tempFile field.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent, so the app has to take the picture from the file it
        // named.
        shadowOf(tips).receiveResult(camera, Activity.RESULT_OK, null);

        ExamPhotoResultActivity result = next(ExamPhotoResultActivity.class);
        until("the photo's price", () -> withText(laidOut(root(result)), ExamPhotoTest.price(result)) != null);
        // The result screen's fileName must be a key among the backend's photos, which shows the
        // picture was sent and not only displayed.
        assertTrue(backend.practice.photos.containsKey((String) value(result, "fileName")));
        // Done leads back to the exam photo start screen.
        tapAfterPause(field(result, "doneButton"));
        next(ExamPhotoStartActivity.class);
    }
}
