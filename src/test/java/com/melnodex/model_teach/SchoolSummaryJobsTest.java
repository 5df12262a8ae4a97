/*
 * Checks the campus summary screen's edits against the backend's school detail. Each text field
 * goes through a round trip: a summary row starts an edit screen for a result, and the test builds
 * that screen from the recorded intent and types into its first EditText. It then confirms and
 * delivers the edit screen's result back to the summary by hand, because Robolectric does not pass
 * results on. The picture tests work on the rvPicList list, whose add tile follows the pictures.
 * They seed the campus's images through modify_info before opening the summary, then save with
 * btnSure and await its toast.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnodex.model_teach.adapters.SchoolInfoPicAdp;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The campus summary, from the teach tab's set-up guide: its fields are edited on their own screens, saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSummaryJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The summary, opened from the guide's step for a campus that has no introduction yet, once it shows the campus. */
    private static OSSchoolSummaryActivity summary(String campusName) throws Exception {
        // Opens the summary from the teach grid's first guide item, then waits until the campus
        // name is laid out, so rows are only tapped once the summary holds the campus.
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.guide_intro_one));
        OSSchoolSummaryActivity summary = next(OSSchoolSummaryActivity.class);
        until("the campus", () -> withText(laidOut(root(summary)), campusName) != null);
        return summary;
    }

    /** Taps a row of the summary and enters this text on the edit screen it starts; the edit screen. */
    private static <T extends Activity> T open(OSSchoolSummaryActivity summary, String row, Class<T> screen, String input)
            throws Exception {
        tap(Screens.field(summary, row));
        // The row starts its edit screen for a result; Robolectric records the intent without
        // launching it, so the screen is built and set up from that intent.
        Intent started = shadowOf(summary).getNextStartedActivityForResult().intent;
        T edit = Robolectric.buildActivity(screen, started).setup().get();
        // Each edit screen used here has its input as the first EditText in its view tree.
        views(root(edit), EditText.class).get(0).setText(input);
        return edit;
    }

    /** Saves on the edit screen; once it closes, its result goes back to the summary, as the system hands it on. */
    private static void save(OSSchoolSummaryActivity summary, Activity edit) throws Exception {
        // Waits for the edit screen to finish, as by then it has set its result code and data.
        tap(root(edit), text(R.string.base_sure));
        until("saved", edit::isFinishing);
        Intent started = edit.getIntent();
        // The edit screen's own intent is passed as the request so Robolectric can match it to the
        // request code the summary used and call its onActivityResult.
        shadowOf(summary).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static JsonObject school(String campus) throws Exception {
        // Reads the school as the backend holds it, so assertions check what was saved rather than
        // what the screen shows.
        return Screens.call("/v1.0.0/organization/school/get_school_detail", UserSession.getInstance().getToken(),
                "school_id", campus).getAsJsonObject("data").getAsJsonObject("school_info");
    }

    @Test
    public void theIntroductionIsSavedAndShown() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000701");
        OSSchoolSummaryActivity summary = summary("Campus13811000701");
        // The backend's value is asserted first, then the summary is awaited until it shows the
        // new text from the returned result.
        save(summary, open(summary, "rlIntro", OSSchoolSummarySetActivity.class, "Piano for all ages"));
        assertEquals("Piano for all ages", school(campus).get("synopsis").getAsString());
        until("shown", () -> withText(laidOut(root(summary)), "Piano for all ages") != null);
    }

    @Test
    public void theHotlineIsSavedAndShown() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000702");
        OSSchoolSummaryActivity summary = summary("Campus13811000702");
        save(summary, open(summary, "rlPhone", OSSchoolPhoneSetActivity.class, "01088886666"));
        assertEquals("01088886666", school(campus).get("hotline").getAsString());
        until("shown", () -> withText(laidOut(root(summary)), "01088886666") != null);
    }

    @Test
    public void aNewNameIsCheckedSavedAndShown() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000703");
        OSSchoolSummaryActivity summary = summary("Campus13811000703");
        // The campus name is edited on the same screen class as the hotline, started from a
        // different row.
        save(summary, open(summary, "rlCampusName", OSSchoolPhoneSetActivity.class, "North Campus"));
        assertEquals("North Campus", school(campus).get("name").getAsString());
        until("shown", () -> withText(laidOut(root(summary)), "North Campus") != null);
    }

    @Test
    public void theAddressIsSavedAndShown() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000705");
        OSSchoolSummaryActivity summary = summary("Campus13811000705");
        save(summary, open(summary, "rlAddress", OSSchoolAddressSetActivity.class, "1 Music Road"));
        assertEquals("1 Music Road", school(campus).get("address").getAsString());
        until("shown", () -> withText(laidOut(root(summary)), "1 Music Road") != null);
    }

    @Test
    public void anEmptyNameCannotBeSent() throws Exception {
        TeachCampus.creator(backend, "13811000704");
        OSSchoolSummaryActivity summary = summary("Campus13811000704");
        OSSchoolPhoneSetActivity edit = open(summary, "rlCampusName", OSSchoolPhoneSetActivity.class, "");
        // With empty input the confirm button stays disabled, so no request can go out.
        assertFalse(withText(root(edit), text(R.string.base_sure)).isEnabled());
    }

    /** The campus's pictures, as the summary saves them once the cloud storage holds them. */
    private static void setPictures(String campus, String... urls) throws Exception {
        // The urls are sent as one JSON array string; a single url becomes ["url"].
        Screens.call("/v1.0.0/organization/school/modify_info", UserSession.getInstance().getToken(), "school_id", campus,
                "images", new com.google.gson.Gson().toJson(urls));
    }

    @Test
    public void aPicturePickedInTheAlbumIsUploadedAndSavedWithTheCampus() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000708");
        OSSchoolSummaryActivity summary = summary("Campus13811000708");
        RecyclerView list = (RecyclerView) Screens.field(summary, "rvPicList");
        // With no pictures the list holds only the add tile.
        until("the add tile", () -> list.getAdapter().getItemCount() == 1);
        laidOut(root(summary));
        // Position 0 is the add tile while there are no pictures, and tapping it opens the album.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // A few bytes are enough: the assertion compares the bytes served at the saved url with
        // these, not an image.
        byte[] picture = {8, 0, 7};
        Pictures.pickedInAlbum(Pictures.file("campus", picture));
        // Two items: the picked picture, then the add tile after it.
        until("the picture and the add tile", () -> list.getAdapter().getItemCount() == 2);
        tap(Screens.field(summary, "btnSure"));
        until("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // One image saved, and its url serves the bytes picked, so the upload finished before the
        // save sent the url.
        assertEquals(1, school(campus).getAsJsonArray("images").size());
        assertArrayEquals(picture, Pictures.served(school(campus).getAsJsonArray("images").get(0).getAsString()));
        // saved again, the picture already kept is not uploaded and added a second time
        int toasts = ShadowToast.shownToastCount();
        // Toasts are counted instead of reading the latest text, because a second save shows the
        // same text as the first.
        Screens.tapAfterPause(Screens.field(summary, "btnSure"));
        until("saved again", () -> ShadowToast.shownToastCount() > toasts);
        // Still one image, so the kept url was not added again.
        assertEquals(1, school(campus).getAsJsonArray("images").size());
    }

    @Test
    public void aCampusPictureOpensLargeFromTheSummary() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000706");
        String picture = "https://api.app.example/files/campus706.png";
        setPictures(campus, picture);
        OSSchoolSummaryActivity summary = summary("Campus13811000706");
        RecyclerView list = (RecyclerView) Screens.field(summary, "rvPicList");
        // The seeded picture plus the add tile.
        until("the picture and the add tile", () -> list.getAdapter().getItemCount() == 2);
        laidOut(root(summary));
        // Position 0 is the picture, not the add tile, so the tap opens it large.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        SingleShowBigImageActivity large = next(SingleShowBigImageActivity.class);
        // The large view receives the picture's url under the ShowImageUrl extra.
        assertEquals(picture, large.getIntent().getStringExtra("ShowImageUrl"));
    }

    @Test
    public void aPictureTakenOffWithItsCrossIsGoneOnceSaved() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000707");
        String kept = "https://api.app.example/files/campus707b.png";
        setPictures(campus, "https://api.app.example/files/campus707a.png", kept);
        OSSchoolSummaryActivity summary = summary("Campus13811000707");
        RecyclerView list = (RecyclerView) Screens.field(summary, "rvPicList");
        // Two seeded pictures plus the add tile.
        until("the pictures and the add tile", () -> list.getAdapter().getItemCount() == 3);
        laidOut(root(summary));
        // The first picture's cross is tapped; the list drops from three to two at once, before
        // any save.
        tap(((SchoolInfoPicAdp.VHPic) list.findViewHolderForAdapterPosition(0)).getDeleteButton());
        assertEquals(2, list.getAdapter().getItemCount());
        tap(Screens.field(summary, "btnSure"));
        until("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the second url remains in the saved array.
        assertEquals("[\"" + kept + "\"]", school(campus).get("images").toString());
    }

    @Test
    public void aPictureTakenOffOfNineBringsTheAddTileBack() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000709");
        // Nine seeded urls fill the list, and no add tile is shown then, so the count awaited is
        // nine rather than ten.
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = "https://api.app.example/files/campus709-" + i + ".png";
        setPictures(campus, nine);
        OSSchoolSummaryActivity summary = summary("Campus13811000709");
        RecyclerView list = (RecyclerView) Screens.field(summary, "rvPicList");
        until("the nine pictures, no add tile", () -> list.getAdapter().getItemCount() == 9);
        laidOut(root(summary));
        // Removing one leaves eight pictures, so after layout the add tile appears at position
        // eight.
        tap(((SchoolInfoPicAdp.VHPic) list.findViewHolderForAdapterPosition(0)).getDeleteButton());
        laidOut(root(summary));
        ImageView tile = (ImageView) list.findViewHolderForAdapterPosition(8).itemView;
        // The tile is told apart by the drawable resource it was created from.
        assertEquals(R.drawable.tianjiazhaopian, shadowOf(tile.getDrawable()).getCreatedFromResId());
    }
}
