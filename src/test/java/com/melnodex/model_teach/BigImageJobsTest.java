/*
 * Tests SingleShowBigImageActivity with a small PNG written to the app's cache directory. The
 * screen is opened through its ARouter route, or, where its lifecycle must be driven, directly
 * with an ActivityController. Two extras control it: ShowImageUrl carries the file path and
 * IsUseSave governs the save button. Saving starts a service whose result comes back as a
 * broadcast on the action named in the service intent. Without a path, the screen closes with a
 * toast.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A picture shown large, as the franchise screens open it (route /teach/SingleShowBigImageAct). */
@RunWith(RobolectricTestRunner.class)
public class BigImageJobsTest {

    @Before
    public void newProcess() throws Exception {
        // No backend is needed here, only a fresh app process for each test.
        Screens.newProcess();
    }

    @Test
    public void aPictureOnThePhoneIsShownLarge() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 ARGB_8888 bitmap, compressed to PNG at quality 100, gives a real decodable
            // file. Its plain file path, not a web address, is passed as ShowImageUrl.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ARouter.getInstance().build("/teach/SingleShowBigImageAct").withString("ShowImageUrl", picture.getPath())
                .withBoolean("IsUseSave", false).navigation();
        SingleShowBigImageActivity screen = next(SingleShowBigImageActivity.class);
        ImageView image = (ImageView) Screens.value(screen, "touchImageView");
        // The image may be set after the screen opens, so the test waits for a drawable rather
        // than asserting at once.
        until("the picture", () -> image.getDrawable() != null);
    }

    @Test
    public void whereSavingIsAllowedTheOriginalIsSavedFromItsButton() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ARouter.getInstance().build("/teach/SingleShowBigImageAct").withString("ShowImageUrl", picture.getPath())
                .withBoolean("IsUseSave", true).navigation();
        SingleShowBigImageActivity screen = next(SingleShowBigImageActivity.class);
        View save = Screens.field(screen, "loadImageButton");
        // With IsUseSave true, the save button is visible.
        assertEquals(View.VISIBLE, save.getVisibility());
        Screens.tap(save);
        // Tapping it shows the big_image_saving text on the screen.
        Screens.shows(screen, Screens.text(R.string.big_image_saving));
    }

    @Test
    public void aSaveThatEndsWhileTheScreenIsAwayIsShownOnReturn() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleShowBigImageActivity.class)
                .putExtra("ShowImageUrl", picture.getPath()).putExtra("IsUseSave", true);
        // Built directly rather than by route, so the test holds the controller and can pause,
        // stop and restart the screen.
        ActivityController<SingleShowBigImageActivity> screen = Robolectric.buildActivity(SingleShowBigImageActivity.class, open).setup();
        Screens.tap(Screens.field(screen.get(), "loadImageButton"));
        // The save button starts a service. Its intent's receiveAction extra is the broadcast
        // action the result must be sent on.
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The screen is paused and stopped before the result arrives.
        screen.pause().stop();
        // the save service's result, sent while the screen is away
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(save.getStringExtra("receiveAction")).putExtra("saveStatus", true));
        screen.restart().resume();
        View loading = Screens.field(screen.get(), "loadingLayout");
        // After restart and resume, loadingLayout must be gone and the success toast shown, so a
        // result delivered while away is not lost.
        until("the save's end", () -> loading.getVisibility() == View.GONE);
        assertEquals(Screens.text(R.string.big_image_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAddressTheScreenCloses() throws Exception {
        // No ShowImageUrl extra is given at all.
        ARouter.getInstance().build("/teach/SingleShowBigImageAct").withBoolean("IsUseSave", false).navigation();
        SingleShowBigImageActivity screen = next(SingleShowBigImageActivity.class);
        // The screen finishes immediately, and the toast it leaves reports that the image address
        // is empty.
        assertTrue(screen.isFinishing());
        assertEquals("图片地址为空！", ShadowToast.getTextOfLatestToast());
    }
}
