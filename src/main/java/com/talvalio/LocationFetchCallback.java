/*
 * Receives the outcome of one location request started by TvLoginScanHandler.fetchLocation and
 * carries the scanned code through to the login. onStart shows the overlay, and onSuccess and
 * onCancel hide it. On success the coordinates are read from the UserSession singleton. If either
 * one is empty, a retry dialog is posted to the UI thread. Otherwise both are written to
 * preferences, and SavedLocationRunnable, also on the UI thread, reads them back and logs in.
 */
package com.talvalio;

import android.text.TextUtils;

import com.valtarex.UserSession;
import com.valtarex.utils.GDLocationUtil;
import app.display.PrefsHelper;
import com.valtarex.views.loading.LoadingOverlay;

class LocationFetchCallback implements GDLocationUtil.GDLocationCallback {
    final TvLoginScanHandler handler;
    final LoadingOverlay overlay;
    /**
     * The scanned text, passed unchanged to the login, and to the next fetchLocation call when the
     * user retries.
     */
    final String code;

    LocationFetchCallback(TvLoginScanHandler manager, LoadingOverlay overlay, String code) {
        this.handler = manager;
        this.overlay = overlay;
        this.code = code;
    }

    @Override
    public void onSuccess() {
        overlay.dismiss();
        UserSession session = UserSession.Companion.getInstance();
        String longitude = session.getLongitude();
        String latitude = session.getLatitude();
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            //再次请求定位-对话框
            handler.activity.runOnUiThread(new LocationRetryDialogRunnable(this));
        } else {
            // Writes the same keys that checkLocationAndLogin reads, so a later scan can reuse
            // these coordinates.
            PrefsHelper.getInstance(handler.activity).putValue("np_nb_latitude_sp", latitude);
            PrefsHelper.getInstance(handler.activity).putValue("np_nb_longitude_sp", longitude);
            handler.activity.runOnUiThread(new SavedLocationRunnable(this));
        }
    }

    @Override
    public void onCancel() {
        overlay.dismiss();
    }

    @Override
    public void onStart() {
        overlay.show();
    }
}
