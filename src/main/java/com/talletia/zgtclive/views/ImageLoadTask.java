/*
 * Downloads one image on its own thread into DTCache/zgtc, naming the file by the URL's hash code
 * so a repeated URL reuses one file, and reports through ImageLoadCallback.
 */
package com.talletia.zgtclive.views;

import app.display.FileUtil;

class ImageLoadTask implements Runnable {
    final ZgTcLivePratiseMoreLayout layout;
    final String url;

    ImageLoadTask(ZgTcLivePratiseMoreLayout livePratiseRootLayout, String updateUrl) {
        layout = livePratiseRootLayout;
        url = updateUrl;
    }

    @Override
    public void run() {
        String fname = "" + url.hashCode();
        FileUtil.startDownload(url, fname, "DTCache/zgtc",
                false, false, new ImageLoadCallback(ImageLoadTask.this,url));

    }

}
