/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. Told what the camera preview read.
 */
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

public interface ScanCallback {

    void onScanResult(ScanResult result);
}
