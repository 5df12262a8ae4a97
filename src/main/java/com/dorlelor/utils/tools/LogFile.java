/*
 * Extends FileUtils with alias methods that forward to its folder, text-reading, download and
 * bitmap-saving helpers. It adds a call that empties a folder, gallery scanning, and an
 * append-only text log in the app's files folder. format builds one log line and write appends it,
 * so the two chain as write(format(context, userId)).
 */
package com.dorlelor.utils.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: FileUtils under the names these pages use, plus the gallery scan and the app's own
 * log file.
 */
public class LogFile extends FileUtils {

    private static final String LOG_FILE = "app_log.txt";

    public static File getDir(String name) {
        return getOrCreateDir(name);
    }

    public static File createDir(String name) {
        return getOrCreateDir(name);
    }

    public static String getUnzipDir(Context context, String name) {
        return getDownloadDir(context, name);
    }

    /**
     * Empties the folder and keeps it.
     */
    public static void clearDir(String path) {
        // listFiles gives null when the path is not a folder or cannot be read, and then nothing
        // happens. Each child, file or subfolder, is passed to deleteFile.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getAbsolutePath());
            }
        }
    }

    public static String readFileToString(String path) {
        return readText(path);
    }

    public static String downloadFile(String url, String root, String dirPath, String fileName) {
        return saveFile(url, root, dirPath, fileName);
    }

    public static String saveBitmapToLocal(Bitmap bitmap, String root, String subFolder, String name) {
        return saveBitmap(bitmap, root, subFolder, name);
    }

    /**
     * Lets the gallery index the saved file.
     */
    public static void scanFile(Context context, String path) {
        // No MIME type or callback is given, so the scanner works out the type itself and
        // completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void notifyGallery(Context context, String path) {
        // Below Android 10 the older scan broadcast is also sent. From Q on, only
        // MediaScannerConnection runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        scanFile(context, path);
    }

    /**
     * A log line: time, device and user.
     */
    public static String format(Context context, String userId) {
        // Produces the local time, package name, maker, model, "Android" plus the release, then
        // "user:" followed by the id, all separated by spaces.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + " " + context.getPackageName() + " " + Build.MANUFACTURER + " " + Build.MODEL
                + " Android " + Build.VERSION.RELEASE + " user:" + userId;
    }

    /**
     * Appends the line to the app's log file.
     */
    public static void write(String line) {
        FileWriter writer = null;
        try {
            // The true flag opens the file in append mode, so earlier lines stay. The file is
            // created on the first write, and an IOException is only printed.
            writer = new FileWriter(new File(AppConfig.context.getFilesDir(), LOG_FILE), true);
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
