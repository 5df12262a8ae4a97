package com.dorlelor.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dorlelor.base.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.display.FileUtil;

/**
 * 文件工具: the app's folders, file checks and deletion, downloads, bitmaps and zips. Named
 * folders live under the app's external files folder (internal files when there is none).
 */
public class FileUtils {

    /**
     * Shared storage root and its download folder, each ending with a separator.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String rootDir = rootPath;
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

    /**
     * Free space asked for before a page saves or downloads files.
     */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    /**
     * Paths of the background downloads now running.
     */
    private static final Set<String> pendingDownloads = Collections.synchronizedSet(new HashSet<String>());

    // ---------------------------------------------------------------- folders

    private static File appRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The named folder under the app root, created when missing.
     */
    public static File getOrCreateDir(String name) {
        return mkdirs(new File(appRoot(AppConfig.context), name));
    }

    public static File getDirectory(String name) {
        return getOrCreateDir(name);
    }

    public static File getFile(String name) {
        return getOrCreateDir(name);
    }

    public static String getFilePath(String name) {
        return getOrCreateDir(name).getAbsolutePath();
    }

    public static String getDirPath(String name) {
        return getOrCreateDir(name).getAbsolutePath();
    }

    public static String getDownloadDir(Context context, String name) {
        return mkdirs(new File(appRoot(context), name)).getAbsolutePath();
    }

    public static File getFileDir(Context context, String name) {
        return mkdirs(new File(context.getFilesDir(), name));
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static File getCacheFolder(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static String getAppCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name).getAbsolutePath();
    }

    /**
     * The named folder in the external cache (internal cache when there is none).
     */
    public static String getSdCacheDir(String name) {
        File cache = AppConfig.context.getExternalCacheDir();
        return new File(cache != null ? cache : AppConfig.context.getCacheDir(), name).getAbsolutePath();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 2500 gives "2.44KB".
     */
    public static String formatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f%s", size, units[0])
                : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    public static boolean hasEnoughSpace(Context context) {
        StatFs stat = new StatFs(appRoot(context).getAbsolutePath());
        return stat.getAvailableBytes() > MIN_FREE_BYTES;
    }

    // ---------------------------------------------------------------- checks and deletion

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path) && new File(path).isFile();
    }

    public static boolean isDirExists(String path) {
        return exists(path) && new File(path).isDirectory();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            FileUtil.deleteRecursively(path);
        }
    }

    public static void delete(String path) {
        deleteFile(path);
    }

    public static void deletePath(String path) {
        deleteFile(path);
    }

    public static void deleteDirectory(String path) {
        deleteFile(path);
    }

    // ---------------------------------------------------------------- reading

    public static String readText(String path) {
        return FileUtil.readTextFile(path);
    }

    /**
     * The image files of a folder (png, jpg and the unzipped ".pn" frames), in page order; full
     * paths when absolute is true.
     */
    public static List<String> listFiles(String dir, boolean absolute) {
        return FileUtil.listImageFiles(dir, absolute);
    }

    public static Bitmap decodeAssetBitmap(String name, Context context) {
        return FileUtil.loadAssetBitmap(name, context);
    }

    public static Bitmap decodeFileBitmap(String path) {
        return FileUtil.readBitmap(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return FileUtil.readBitmap(path);
    }

    /**
     * Decoded no larger than needed for maxWidth x maxHeight.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return FileUtil.decodeSampledBitmap(path, maxWidth, maxHeight);
    }

    /**
     * Unpacks zip into dir; keepNames stores each file under its own name (the practice package's
     * "banzou.mp3" and "music.json" are read back by those names), otherwise images are stored as
     * ".pn" and audio as ".m"/".va". Throws when the zip cannot be read.
     */
    public static boolean unzip(File zip, File dir, boolean keepNames) throws IOException {
        mkdirs(dir);
        return FileUtil.unzipFile(zip, dir, !keepNames);
    }

    // ---------------------------------------------------------------- writing

    public static File saveToFile(String root, String subFolder, String name, InputStream in) throws IOException {
        File dir = mkdirs(new File(root, subFolder));
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * Writes the bitmap as PNG to root/subFolder/name and returns its path, or "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String root, String subFolder, String name) {
        File file = new File(mkdirs(new File(root, subFolder)), name);
        return bitmap != null && FileUtil.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : "";
    }

    /**
     * Writes the bitmap to a new file in the cache (cache true) or files folder; returns its path.
     */
    public static String saveBitmapToFile(Bitmap bitmap, boolean cache, Context context) {
        File dir = cache ? context.getCacheDir() : context.getFilesDir();
        return saveBitmap(bitmap, dir.getAbsolutePath(), "", System.currentTimeMillis() + ".png");
    }

    // ---------------------------------------------------------------- downloads (blocking)

    /**
     * Fetches url into file; false when the server or the connection fails.
     */
    static boolean fetch(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            mkdirs(file.getParentFile());
            File part = new File(file.getAbsolutePath() + ".part");
            saveToFile(part.getParent(), "", part.getName(), connection.getInputStream());
            return part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long contentLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            return connection.getContentLengthLong();
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads url to the named folder under the app root and returns the path; an existing file
     * is reused. "" on failure, or "err" and the size needed when the space is short.
     */
    public static String download(Context context, String url, String dirName, String fileName) {
        File file = new File(getDownloadDir(context, dirName), fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        long length = contentLength(url);
        if (length > 0 && new StatFs(appRoot(context).getAbsolutePath()).getAvailableBytes() < length) {
            return "err" + formatSize(length);
        }
        return fetch(url, file) ? file.getAbsolutePath() : "";
    }

    public static String downloadToDir(String url, String dir, String fileName) {
        File file = new File(dir, fileName);
        return fetch(url, file) ? file.getAbsolutePath() : "";
    }

    /**
     * Downloads url to root/dirPath/fileName and returns the path, or "" on failure.
     */
    public static String saveFile(String url, String root, String dirPath, String fileName) {
        File file = new File(new File(root, dirPath), fileName);
        return fetch(url, file) ? file.getAbsolutePath() : "";
    }

    /**
     * The path of the file once it is downloaded to the named folder. Until then "" is returned
     * and the download starts in the background.
     */
    public static String getLocalFilePath(final String url, String dirName, String fileName) {
        final File file = new File(getDirPath(dirName), fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        final String path = file.getAbsolutePath();
        if (!pendingDownloads.add(path)) {
            return "";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file);
                } finally {
                    pendingDownloads.remove(path);
                }
            }
        }).start();
        return "";
    }
}
