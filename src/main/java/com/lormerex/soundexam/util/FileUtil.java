/*
 * Creates a nested folder path under the external storage root one level at a time and makes each
 * missing directory. Returns the deepest folder's absolute path. Returns an empty string if the
 * root path is empty, the name is empty, a level cannot be created, or any exception is thrown.
 */
package com.lormerex.soundexam.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.utils.log.LogUtils;

import java.io.File;

public class FileUtil {

    /**
     * Creates every level of the given relative folder path under the external storage root.
     *
     * @param fileName
     * @param isPrivateFile
     * @return the full path of the deepest folder, or an empty string on failure
     */
    public static synchronized String createFolder(String fileName, boolean isPrivateFile) {

        // The method is synchronized on the class, so concurrent calls walk and create their
        // levels one caller at a time.
        try {
            String rootPath = getExternalRootPath(isPrivateFile);
            if (TextUtils.isEmpty(rootPath)) {
                Log.e("FileUtil","\u83b7\u53d6\u6839\u6587\u4ef6\u5939\u662f\u7a7a \uff08\u252c_\u252c\uff09");
                return "";
            }
            if (TextUtils.isEmpty(fileName)) {
                Log.e("FileUtil","\u522b\u95f9,\u6587\u4ef6\u5939\u540d\u5b57\u90fd\u6ca1,\u5efa\u5565\u6587\u4ef6\u5939,\uff08\u2035\u25a1\u2032\uff09!!!\ufe0f");
                return "";
            }
            String[] fileNames;
            // Example: "a//b/" splits to ["a", "", "b"] because split drops trailing empties. The
            // empty middle segment, like the empty one produced by a leading slash, is skipped,
            // giving root + "/a/b".
            if (fileName.contains("/")) {
                fileNames = fileName.split("/");
            } else {
                fileNames = new String[]{fileName};
            }
            LogUtils.info("\u6587\u4ef6\u5939" + fileName + "\u5c42\u6570" + fileNames.length);
            for (int i = 0; i < fileNames.length; i++) {
                String currFileName = fileNames[i];
                if (TextUtils.isEmpty(currFileName)) {
                    continue;
                }
                // A separator is added only when the path does not already end with one, so a root
                // with a trailing slash does not get a double slash.
                if (rootPath.endsWith("/")) {
                    rootPath = rootPath + currFileName;
                } else {
                    rootPath = rootPath + "/" + currFileName;
                }
                File d = new File(rootPath);
                if (!d.exists()) {
                    // mkdir creates only a single level, which is why the loop goes parent first.
                    // The isDirectory check accepts a folder that came into existence between
                    // exists and mkdir.
                    if (!d.mkdir() && !d.isDirectory()) {
                        return "";
                    }
                }
            }
            return rootPath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil","\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25 \uff08\u252c_\u252c\uff09");
        }
        return "";
    }

    private static String getExternalRootPath(boolean isPrivateFile) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


}
