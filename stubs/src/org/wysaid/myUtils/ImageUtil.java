/*
 * Stand-in for wysaid's GPUImage-plus (org.wysaid.myUtils), which no registry serves, written
 * from the app's calls. The folder for taken pictures and videos, on external storage, and saving
 * a picture there as a JPEG file; saveBitmap gives the file's path, or null when it could not be
 * written.
 */
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtil {

    private static final String FOLDER = "wysaid";

    private ImageUtil() {
    }

    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(getPath(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
