/*
 * Tests TV sign-in by QR code and the campus TV list. founder() signs a user in, founds an
 * organisation and puts its campus in UserSession, so the screens that follow act for that campus.
 * cropped() writes the picture to decode at a fixed external-storage path, and scan() drives the
 * scanner through the album result and then the crop result so that it decodes that file. The list
 * tests then route to SchoolTVManagerAct and poll until the bound TV's row appears. The failure
 * test covers a file that is no picture and a readable code that is not a TV's.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import mcom.jduo.R;
import mcom.jduo.ScanServerActivity;
import standin.Backend;

/** School TVs: a TV signed in by scanning its code (ScanServerActivity, a picture standing in for the camera), then the campus's TV list (teach tab, /jduo/SchoolTVManagerAct). */
@RunWith(RobolectricTestRunner.class)
public class SchoolTVManagerActTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Returns the campus id the founding gives; each caller passes its own phone, so accounts and
     * organisation names stay apart across tests that share the backend.
     */
    private static String founder(String phone) throws Exception {
        Screens.newProcess();
        String token = Screens.signIn(backend, phone, "Ann").user.accessToken;
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
        return campus;
    }

    /** The crop's file, holding a picture of a QR code (null: a file that is no picture). */
    private static File cropped(String content) throws Exception {
        // Each call overwrites this one fixed file, which is the file a scan ends up decoding,
        // including in the test where the scanner is built directly.
        File cropped = new File(Environment.getExternalStorageDirectory(), "qrCropTemp.jpg");
        // Creates the storage directory first so the write does not fail when it does not exist
        // yet.
        cropped.getParentFile().mkdirs();
        if (content != null) {
            // The QR code is encoded into a 400 by 400 matrix, one pixel per cell: set cells are
            // painted black (0) and the rest white (0xffffff), then written as PNG data.
            BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage picture = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) picture.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
            ImageIO.write(picture, "png", cropped);
        } else {
            // Three bytes that form no image, so decoding has to fail.
            Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        }
        return cropped;
    }

    /** Scans a QR code from a picture (null: a file that is no picture): the album, then the crop, whose file holds it. */
    private static ScanServerActivity scan(String content) throws Exception {
        // The crop file is written before the scanner opens, so it is in place whenever the crop
        // result arrives.
        File cropped = cropped(content);
        ARouter.getInstance().build("/jduo/ScanServerActivity").navigation();
        ScanServerActivity scanner = Screens.next(ScanServerActivity.class);
        // Tapping the album entry makes the scanner start a picker; the assert stops the test if
        // no start was recorded.
        Screens.tap(root(scanner), text(R.string.scan_album));
        ShadowActivity shadow = shadowOf(scanner);
        Intent album = shadow.getNextStartedActivity();
        assertNotNull(album);
        // The picked address names picked.png, which nothing here writes, so whatever is decoded
        // can only come from the crop file.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cropped.getParentFile(), "picked.png"))));
        Intent crop = shadow.getNextStartedActivity();
        assertNotNull(crop);
        // The crop returns an empty OK intent; the scanner then decodes the crop file and shows
        // its result.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return scanner;
    }

    @Test
    public void aTvSignedInByScanningItsCodeIsInTheCampusListAndCanBeUnbound() throws Exception {
        founder("13800001501");
        ScanServerActivity scanner = scan(backend.stock.tvSignInCode("MC-1501"));
        View popup = root(scanner);
        // Sign-in runs asynchronously; the popup names the TV by the code passed to tvSignInCode
        // and shows the campus founded above.
        until("the TV signed in", () -> withText(laidOut(popup), "TV MC-1501") != null);
        assertNotNull(withText(popup, "Campus13800001501"));

        ARouter.getInstance().build("/jduo/SchoolTVManagerAct").navigation();
        SchoolTVManagerAct list = Screens.next(SchoolTVManagerAct.class);
        View root = root(list);
        // The title counts the campus's TVs: after one sign-in it reads the school_tv text
        // followed by " (1)".
        until("the campus's one TV", () -> withText(laidOut(root), text(R.string.school_tv) + " (1)") != null);
        until("bound", () -> withText(laidOut(root), text(R.string.mine_tv_binded)) != null);

        // Unbinding asks first; the question is recognised by its text's opening characters.
        Screens.tap(root, text(R.string.mine_tv_clearbind));
        until("the unbind question", () -> Screens.views(root, android.widget.TextView.class).stream()
                .anyMatch(v -> v.getText().toString().startsWith("解绑后")));
        // the dialog's first option confirms
        View confirm = Screens.views(root, android.widget.TextView.class).stream()
                .filter(v -> v.getText().length() == 0 && v.isClickable()).findFirst().get();
        Screens.tap(confirm);
        // Once unbound, the row shows the mine_tv_unbind text in place of the bound one.
        until("unbound", () -> withText(laidOut(root), text(R.string.mine_tv_unbind)) != null);
    }

    @Test
    public void aCropEndingAfterTheSystemMadeTheScannerAnewIsStillDecoded() throws Exception {
        founder("13800001504");
        cropped(backend.stock.tvSignInCode("MC-1504"));
        // Built directly, not through scan(): this instance started no album or crop request of
        // its own.
        ScanServerActivity scanner = Robolectric.buildActivity(ScanServerActivity.class).setup().get();
        // The crop's result is the first thing the new scanner receives, and it still decodes the
        // file written by cropped() above.
        shadowOf(scanner).callOnActivityResult(6709, Activity.RESULT_OK, new Intent());
        View popup = root(scanner);
        until("the TV signed in", () -> withText(laidOut(popup), "TV MC-1504") != null);
    }

    @Test
    public void theClassroomNotedOnATvsRowIsShownAndKept() throws Exception {
        String campus = founder("13800001503");
        View popup = root(scan(backend.stock.tvSignInCode("MC-1503")));
        until("the TV signed in", () -> withText(laidOut(popup), "TV MC-1503") != null);
        ARouter.getInstance().build("/jduo/SchoolTVManagerAct").navigation();
        SchoolTVManagerAct list = Screens.next(SchoolTVManagerAct.class);
        View root = root(list);
        until("bound", () -> withText(laidOut(root), text(R.string.mine_tv_binded)) != null);
        android.view.Window.Callback windowCallback = list.getWindow().getCallback();

        Thread.sleep(600);
        // The classroom row opens a dialog whose first EditText takes the name; base_sure saves
        // it.
        Screens.tapRow(root, text(R.string.mine_tv_classroom));
        Screens.views(root, android.widget.EditText.class).get(0).setText("Room 3");
        Thread.sleep(600);
        Screens.tap(root, text(R.string.base_sure));
        // the row's text, not the dialog's own input, which shows it from the typing on
        until("the row's classroom", () -> Screens.views(laidOut(root), android.widget.TextView.class).stream()
                .anyMatch(v -> !(v instanceof android.widget.EditText) && "Room 3".contentEquals(v.getText())));
        // Checks what was stored: the first TV from GetAuthTvList for the campus has the typed
        // name in its Campus field.
        assertEquals("Room 3", Screens.call("/v1.0.0/teaching/tvBound/GetAuthTvList", UserSession.getInstance().getToken(), "SchoolId", campus)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("Campus").getAsString());
        // the closed dialog hands the window back the callback it took, not the bare screen
        org.junit.Assert.assertSame(windowCallback, list.getWindow().getCallback());
    }

    @Test
    public void aPictureWithNoCodeTellsTheDecodeFailedAndAnUnknownCodeTellsWhy() throws Exception {
        founder("13800001502");
        // The picture bytes cannot be decoded, so only the decode_fail toast follows and the
        // scanner is not inspected.
        scan(null);
        until("decode failure toast", () -> text(R.string.decode_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // A real QR code whose content is not a TV sign-in code: decoding succeeds, and the popup
        // shows the failure with the reason after the qrcode_info_fail_reason prefix.
        ScanServerActivity scanner = scan("not-a-tv-code");
        View popup = root(scanner);
        until("the failure", () -> withText(laidOut(popup), text(R.string.qrcode_info_get_fail)) != null);
        assertNotNull(withText(popup, text(R.string.qrcode_info_fail_reason) + "not a sign-in code of a TV"));
    }
}
