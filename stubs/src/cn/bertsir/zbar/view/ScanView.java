/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar.view), which no registry serves, written
 * from the app's calls. The frame and moving line drawn over the camera preview. No camera scans
 * here, so it stays an empty layer and keeps none of its looks.
 */
package cn.bertsir.zbar.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {

    public ScanView(Context context) {
        super(context);
    }

    public void setType(int type) {
    }

    public void setCornerColor(int color) {
    }

    public void setLineColor(int color) {
    }

    public void setLineSpeed(int speed) {
    }

    public void startScan() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
