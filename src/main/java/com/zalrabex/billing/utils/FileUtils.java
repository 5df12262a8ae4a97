/*
 * Finds the app's file, cache and picture directories, preferring app-specific external storage
 * and falling back to internal storage when that is unavailable. Builds paths beneath them and
 * creates missing folders. Also deletes files and directory trees, checks free space, and copies
 * streams into files through one shared buffer loop that leaves closing to its callers.
 */
package com.zalrabex.billing.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 应用目录与文件的读写、删除。
 */
public class FileUtils {

    /** 剩余空间低于该值（字节）时认为空间不足 */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    private static File externalOrInternal(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, and internal
        // files storage is used instead.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** 应用缓存目录 */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** 应用根目录：其下的 DTCache 是应用自己的缓存目录（更新包下载到这里，卸载或覆盖安装时由 getRootDir 找回删除） */
    public static String getCachePath(Context context) {
        return getRootPath(context);
    }

    /** 应用缓存目录下的子目录，不存在时创建 */
    public static File getAppSaveCacheFile(Context context, String dirName) {
        File dir = new File(getAppCacheDir(context), dirName);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so callers get the File whether or not the folder
            // now exists.
            dir.mkdirs();
        }
        return dir;
    }

    /** 应用文件目录，以分隔符结尾 */
    public static String getAppDirPath(Context context) {
        return externalOrInternal(context).getAbsolutePath() + File.separator;
    }

    /** 应用文件根目录 */
    public static String getRootPath(Context context) {
        return externalOrInternal(context).getAbsolutePath();
    }

    public static String getRootDir(Context context) {
        return getRootPath(context);
    }

    /** 应用文件根目录下 appDir/dir 文件夹的路径，不存在时创建 */
    public static String makeDir(String dir, String appDir) {
        // Resolves against the context held in AppContext, so the caller supplies no Context;
        // appDir and dir become two nested levels under the root.
        File folder = new File(getRootPath(com.zalrabex.bl.base.AppContext.context), appDir + File.separator + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /** 应用文件夹（或缓存目录，inCache 为 true 时）下 dir 文件夹里名为 name 的文件路径；context 为空时用应用的 */
    public static String createFile(String name, String dir, boolean inCache, Context context) {
        Context ctx = context != null ? context : com.zalrabex.bl.base.AppContext.context;
        // The cache branch uses the cache directory directly, while the other branch inserts
        // AppContext.appDir under the root before dir.
        String root = inCache ? getAppCacheDir(ctx) : getRootPath(ctx) + File.separator + com.zalrabex.bl.base.AppContext.appDir;
        File folder = new File(root, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Only the folder is created, not the file, so the returned path may not exist yet.
        return new File(folder, name).getAbsolutePath();
    }

    /** 图片保存根目录（应用的 Pictures 目录，没有外部存储时用应用文件根目录） */
    public static String getPicturePath(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return dir != null ? dir.getAbsolutePath() : getRootPath(context);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // isFile makes this return false for directories and missing paths; folders go through
        // deleteDir.
        return file.isFile() && file.delete();
    }

    /** 删除目录及其中全部文件 */
    public static boolean deleteDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteDirectory(String path) {
        return deleteDir(path);
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so the loop is skipped. Children are removed
        // first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result reflects only this entry's own deletion; failures among its children are not
        // reported separately.
        return file.delete();
    }

    /** 应用文件目录所在分区的剩余空间是否足够 */
    public static boolean hasEnoughSpace(Context context) {
        StatFs stat = new StatFs(externalOrInternal(context).getAbsolutePath());
        // Only more than 50 MiB (52,428,800 bytes) counts as enough, so exactly that amount is
        // reported as insufficient.
        return stat.getAvailableBytes() > MIN_FREE_SPACE;
    }

    /**
     * 把输入流写到 dir/subDir/fileName，写完关闭输入流；失败返回 null。
     */
    public static File saveStreamToFile(String dir, String subDir, String fileName, InputStream input) {
        // A null or empty subDir writes straight into dir.
        File folder = subDir == null || subDir.isEmpty() ? new File(dir) : new File(dir, subDir);
        if (!folder.exists() && !folder.mkdirs()) {
            closeQuietly(input);
            return null;
        }
        File target = new File(folder, fileName);
        try (OutputStream out = new FileOutputStream(target)) {
            copy(input, out);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so the caller's stream is closed on every path;
            // try-with-resources closes the output stream.
            closeQuietly(input);
        }
    }

    public static boolean copyFile(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // A missing source throws FileNotFoundException, which is an IOException, so the method
        // returns false; an existing target is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }

    /** 文件大小转文字，例如 1536 -> "1.50KB" */
    public static String formatFileSize(long size) {
        // The pattern keeps two decimals, so 1048576 gives "1.00MB". Values under 1024 skip it, so
        // 512 gives "512B". Separators follow the default locale.
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Flushes but closes neither stream; callers own both.
        out.flush();
    }

    private static void closeQuietly(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
    }
}
