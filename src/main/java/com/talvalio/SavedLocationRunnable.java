/*
 * Runs on the UI thread after LocationFetchCallback has stored fresh coordinates. It reads them
 * back from preferences, shows the handler's loading dialog (which loginTvWithLocation's callbacks
 * dismiss) and starts the TV login.
 */
package com.talvalio;

import app.display.PrefsHelper;

class SavedLocationRunnable implements Runnable {
    final LocationFetchCallback callback;

    SavedLocationRunnable(LocationFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Empty defaults here become 0.0 in loginTvWithLocation.
        String latitude = PrefsHelper.getInstance(callback.handler.activity).getString("np_nb_latitude_sp", "");
        String longitude = PrefsHelper.getInstance(callback.handler.activity).getString("np_nb_longitude_sp", "");
        callback.handler.loadingDialog.show();
        String code = callback.code;
        callback.handler.loginTvWithLocation(code, longitude, latitude);
    }
}
