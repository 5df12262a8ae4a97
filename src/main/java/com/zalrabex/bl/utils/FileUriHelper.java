/*
 * Turns a File into a Uri that another app can open and attaches it to an Intent, choosing the
 * scheme by API level.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 把文件转成可以交给其它应用的 Uri：Android 7.0 起经由 FileProvider（授权名 com.duoteach.fileprovider）。
 */
public class FileUriHelper {

    public static final String AUTHORITY = "com.duoteach.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        // From API 24 on, FileProvider issues a content Uri under AUTHORITY. That authority must
        // match a provider declared in the manifest whose paths cover the file, or FileProvider
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 把文件的 Uri 与类型设给 intent，并授予接收方读权限（writeAble 时也授予写权限）。
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        // Grant flags are added only on the content-Uri path; below API 24 the file Uri gets no
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
