package com.dorlelor.utils.common;

import app.display.FileDownloadUtil;
import app.display.FileUtil;
import app.player.callback.ServiceCallback;

/**
 * Folder and file paths in the app's storage, built as FileUtil and FileDownloadUtil build them.
 */
public class ShareParamsBuilder {

    /**
     * The folder's path, created when missing; withSeparator keeps the trailing separator.
     */
    public static String build(String dir, boolean sdCard, boolean withSeparator) {
        return FileDownloadUtil.getFolderPath(dir, sdCard, withSeparator);
    }

    /**
     * The path of fileName in dir (created when missing); "" when the folder cannot be made.
     */
    public static String buildFilePath(String fileName, String dir, boolean cache, ServiceCallback callback) {
        return FileUtil.buildDownloadPath(fileName, dir, cache, callback);
    }
}
