package com.zalrabex.duoteach.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** The pictures a user picks (the phone's gallery is a device), and what the cloud storage's stand-in then serves. */
public final class Pictures {

    private Pictures() {
    }

    /** A picture file on the phone, with these bytes. */
    public static File file(String name, byte[] bytes) throws Exception {
        File picture = File.createTempFile(name, ".png");
        Files.write(picture.toPath(), bytes);
        return picture;
    }

    /** The system's picture picker that the screen started (ACTION_PICK) hands back this picture. */
    public static void picked(Activity screen, File picture) throws InterruptedException {
        Screens.until("the picture picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the picker, also in the app's list of started screens
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The crop screen (PicCropActivity, which the picker's result opened) hands back the picture cropped. */
    public static void cropped(Activity screen, File picture) {
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picture.getPath(), crop.getStringExtra("picUrl"));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the crop screen, also in the app's list
        shadowOf(screen).receiveResult(crop, 200, new Intent().putExtra("EditPic", picture.getPath()));
    }

    /** The album library's picker (com.yanzhenjie.album) that the screen opened hands back this picture. */
    public static void pickedInAlbum(File picture) throws InterruptedException {
        Screens.until("the album", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && AlbumActivity.class.getName().equals(started.getComponent().getClassName());
        });
        AlbumFile file = new AlbumFile();
        file.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(file);
        AlbumActivity.sResult.onAction(result);
    }

    /** What this address serves (the cloud storage's stand-in keeps an upload there). */
    public static byte[] served(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}
