/*
 * Background job that downloads an image URL into the DTCache/zgtc folder. The file is saved under
 * a name taken from the URL's hash code, and completion is handed to a DownloadCallback tied to
 * this task.
 */
package com.zalrabex.model_smallclass.view;

import app.display.FileUtil;

class ImageDownloadTask implements Runnable {
    final RTCPlayerLayout owner;
    final String url;

    ImageDownloadTask(RTCPlayerLayout rtcPlayerLayout, String str) {
        this.owner = rtcPlayerLayout;
        this.url = str;
    }

    @Override
    public void run() {
        String str = url;
        String saveName = str.hashCode() + "";
        String saveDir = "DTCache/zgtc";

        FileUtil.startDownload(str, saveName, saveDir, false, false, new DownloadCallback(
                this, str));
    }
}
