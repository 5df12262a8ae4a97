/*
 * Robolectric test of the user's own file box. After sign-in and storage permissions, it opens the
 * box by router, picks a picture in the album through the upload menu and polls the backend's list
 * until the one upload appears. It then checks the stored bytes, the picture file type and the
 * name shown in the box.
 */
package mcom.jduo.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mcom.jduo.R;
import standin.Accounts;
import standin.Backend;

/** My file box (/jduo/MineDorboxAct, which only the group chat's net-disk item would open, an item never added to the chat's panel): a picture uploaded into it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the title bar sizes its text from the screen
public class MyDropBoxActivityTest {

    /**
     * Started once for the class in startBackend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void aPicturePickedInTheAlbumIsUploadedIntoMyFileBoxAndListed() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800003221", "Ann");
        // Both storage permissions are granted so that the album pick can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/jduo/MineDorboxAct").withString("fromPageTag", "im").navigation();
        MyDropBoxActivity box = Screens.next(MyDropBoxActivity.class);
        // The upload button opens a menu, and the image entry in that window starts the album
        // pick.
        Screens.tapAfterPause(Screens.field(box, "tvUploadFile"));
        Screens.tapInWindow(Screens.text(R.string.mine_iamge_upload));
        // Four known bytes, compared byte for byte with what the backend serves.
        byte[] picture = {6, 0, 6, 1};
        Pictures.pickedInAlbum(Pictures.file("recital", picture));

        JsonArray[] files = new JsonArray[1];
        Screens.until("the picture in the file box", () -> {
            try {
                // The call's checked exceptions are rethrown as an AssertionError inside the
                // polling lambda.
                files[0] = Screens.call("/v1.0.0/teaching/myCloud/GetNewList", ann.user.accessToken, "UserId", ann.uid, "Pid", "")
                        .getAsJsonObject("data").getAsJsonArray("List");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Polling ends once the top-level list holds exactly one entry.
            return files[0].size() == 1;
        });
        JsonObject file = files[0].get(0).getAsJsonObject();
        // The uploaded bytes are fetched back from the file's Url.
        assertArrayEquals(picture, Pictures.served(file.get("Url").getAsString()));
        assertEquals(2, file.get("FileType").getAsInt()); // a picture
        // The box screen lists the file under the name the backend stored.
        Screens.shows(box, file.get("Name").getAsString());
    }
}
