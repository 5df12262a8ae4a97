/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. The camera preview that scans codes. There is no camera or zbar decoder here:
 * start() opens nothing and answers false, so the scan callback is never called.
 */
package cn.bertsir.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    public CameraPreview(Context context) {
        super(context);
    }

    public void setScanCallback(ScanCallback callback) {
    }

    public boolean start() {
        return false;
    }

    public void stop() {
    }

    public void setFlash(boolean on) {
    }

    public void setZoom(int zoom) {
    }
}
