/*
 * Tests scanning a TV's live kit code from the find tab and the screens that follow the scan.
 * campus signs in, founds an organisation with one campus, and stores the campus id as the
 * session's school. scan opens the main screen, switches to the find tab and taps its scan button,
 * then answers the scanner's for-result intent with a JSON code carrying codeType, MacId, AuthCode
 * and SchoolId. Which screen opens next depends on whether the backend already has a suite for
 * that MacId. The upload test deletes one photo between two submits to make the first upload fail,
 * then checks that one application holds both photos.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.root;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import mcom.jduo.JDMainActivity;
import mcom.jduo.fragments.JDMainFragmentFind;
import standin.Backend;

/**
 * A TV's live kit code scanned from the find tab: with no suite applied for the TV, the suite form (/jduo/BuyLiveSuiteAct);
 * with one, the TV's applications (/jduo/LiveSuiteOrderAct).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyLiveSuiteActivityTest {

    /**
     * Started once for the class and shared by its tests.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** A campus of the signed-in user, chosen as the session's; its id. */
    private static String campus(String phone) {
        String token = Screens.signIn(backend, phone, "Ann").user.accessToken;
        // found returns the new campus's id. The organisation, nick and campus names are all
        // derived from the phone so each test's data stays apart.
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
        return campus;
    }

    /** The find tab's scan button, and the code the TV shows as the scanner's result. */
    private static void scan(String macId, String authCode, String campus) throws Exception {
        // The camera permission is granted up front so the scan button goes straight to the
        // scanner rather than asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        // The third MainBottomTabLayout among the main screen's views is the find tab's entry.
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        // A one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        Fragment[] find = new Fragment[1];
        Screens.until("the find tab", () -> (find[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JDMainFragmentFind && f.isVisible()).findFirst().orElse(null)) != null);
        // btnScan is the private field the find fragment holds its scan button in.
        Screens.tapAfterPause(Screens.field(find[0], "btnScan"));

        // the camera is a device: the scanner's result is the code the TV shows
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // The scanner must have been started with this request code, so the result handed back
        // reaches the find tab's handler for it.
        assertEquals(61680, scanner.requestCode);
        // Consumes the scanner's intent from the app's started list, so later
        // getNextStartedActivity calls see only screens opened after the scan.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the scanner, also in the app's list of started screens
        // RESULT_OK with a SCAN_RESULT extra is what the activity receives as the scanner's
        // answer. The JSON is built by string concatenation, so the ids must not contain quotes.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "{\"codeType\":\"tvLiveKit\",\"MacId\":\"" + macId + "\",\"AuthCode\":\"" + authCode + "\",\"SchoolId\":\"" + campus + "\"}"));
    }

    @Test
    public void aTvKitWithNoSuiteOpensTheSuiteFormWhichNeedsAContact() throws Exception {
        Screens.newProcess();
        scan("MC-1470", "A1470", campus("13800001470"));
        BuyLiveSuiteActivity form = Screens.next(BuyLiveSuiteActivity.class);
        // The scanned MacId reaches the form as an intent extra.
        assertEquals("MC-1470", form.getIntent().getStringExtra("MacId"));

        // Submitting the empty form is refused with a toast asking for a contact, before anything
        // is sent.
        Screens.tapAfterPause(Screens.field(form, "commitButton"));
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuiteIsAppliedForWithTheTvsPhotosUploadedOnceWhenSubmittedAgainAfterAFailedUpload() throws Exception {
        Screens.newProcess();
        scan("MC-1472", "A1472", campus("13800001472"));
        BuyLiveSuiteActivity form = Screens.next(BuyLiveSuiteActivity.class);
        ((EditText) Screens.field(form, "linkmanEdit")).setText("Ann Lee");
        ((EditText) Screens.field(form, "linkPhoneEdit")).setText("13800001472");
        ((TextView) Screens.field(form, "addressText")).setText("Guangdong Shenzhen Nanshan"); // what the region picker leaves in its row
        ((EditText) Screens.field(form, "addressDetailEdit")).setText("Keyuan Road 1");
        RecyclerView pictures = (RecyclerView) Screens.field(form, "picRecycler");
        // Laying out the root makes the RecyclerView bind its rows, so position 0 has a view
        // holder to tap.
        Screens.laidOut(root(form));
        // The tile at position 0 of the still-empty picture list opens the album.
        Screens.tapAfterPause(pictures.findViewHolderForAdapterPosition(0).itemView);
        byte[] photo = {7, 7, 0, 2};
        // Waits until the album is recorded as started, consuming its intent from the started
        // list.
        Screens.until("the album", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        ArrayList<AlbumFile> picked = new ArrayList<>();
        File back = Pictures.file("back", photo);
        for (File file : new File[]{Pictures.file("tvset", photo), back}) {
            picked.add(new AlbumFile());
            picked.get(picked.size() - 1).setPath(file.getPath());
        }
        // AlbumActivity.sResult is the static callback the album answers through, so calling it
        // hands the two picked files to the form.
        AlbumActivity.sResult.onAction(picked);
        // Two photos plus the add tile make three items.
        Screens.until("the photos and the add tile", () -> pictures.getAdapter().getItemCount() == 3);
        // the second photo cannot be read at the first submit: its upload fails, and nothing is applied for
        back.delete();
        // The count taken before the submit lets the wait detect any new toast, whatever its text.
        int toasts = ShadowToast.shownToastCount();
        Screens.tapAfterPause(Screens.field(form, "commitButton"));
        Screens.until("the upload's failure", () -> ShadowToast.shownToastCount() > toasts);
        // Restores the file with the same bytes, so the second submit can upload it.
        Files.write(back.toPath(), photo);
        Screens.tapAfterPause(Screens.field(form, "commitButton"));

        JsonArray[] suites = new JsonArray[1];
        // The list is polled until the backend holds a suite for this MacId. Call failures are
        // rethrown as AssertionError so the wait fails with their cause.
        Screens.until("the suite applied for", () -> {
            try {
                suites[0] = Screens.call("/v1.0.0/teaching/tvLiveSuite/List", UserSession.getInstance().getToken(), "MacId", "MC-1472")
                        .getAsJsonArray("data");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return suites[0].size() > 0;
        });
        // Only one application exists, so the failed first submit applied for nothing.
        assertEquals(1, suites[0].size());
        // Two photo URLs are stored, no more than the two photos picked.
        assertEquals(2, suites[0].get(0).getAsJsonObject().getAsJsonArray("TvPhoto").size());
        assertEquals("Ann Lee", suites[0].get(0).getAsJsonObject().get("UserName").getAsString());
        // Fetching the first stored photo returns exactly the bytes written to the file.
        assertArrayEquals(photo, Pictures.served(suites[0].get(0).getAsJsonObject().getAsJsonArray("TvPhoto").get(0).getAsString()));
    }

    @Test
    public void aTvKitWithASuiteAppliedForOpensItsApplications() throws Exception {
        Screens.newProcess();
        String campus = campus("13911400040");
        // applied for earlier
        assertEquals(0, Screens.call("/v1.0.0/teaching/tvLiveSuite/Add", UserSession.getInstance().getToken(), "MacId", "MC-1471",
                "AuthCode", "A1471", "SchoolId", campus, "UserName", "Ann Lee", "Phone", "13911400040", "Province", "Guangdong",
                "City", "Shenzhen", "Area", "Nanshan", "Address", "Keyuan Road 1", "ApplyUserId", UserSession.getInstance().getUserId(),
                "TvPhoto", "[]").get("code").getAsInt());
        scan("MC-1471", "A1471", campus);
        MyLiveSuiteOrderActivity orders = Screens.next(MyLiveSuiteOrderActivity.class);
        // The application list shows the contact and phone from the suite that was added.
        Screens.shows(orders, "联系人：Ann Lee");
        Screens.shows(orders, "手机号：13911400040");
    }
}
