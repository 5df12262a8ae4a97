/*
 * Builds and shows, on the UI thread, the dialog offered when a location request succeeded without
 * coordinates: a "later" option first and a "retry" option second.
 */
package com.talvalio;

import com.valtarex.views.viewd.OptionDialog3;

import java.util.ArrayList;

class LocationRetryDialogRunnable implements Runnable {
    final LocationFetchCallback callback;

    LocationRetryDialogRunnable(LocationFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OptionDialog3 dialog = new OptionDialog3(callback.handler.activity);
        dialog.setDimColor(0x60000000);
        String title = callback.handler.activity.getString(R.string.no_position_info);
        String laterLabel = callback.handler.activity.getString(R.string.basetxt_next_time912);
        String retryLabel = callback.handler.activity.getString(R.string.basetxt_do_it_again1112);
        dialog.setTitle(title);
        ArrayList<String> optionLabels = new ArrayList<>();
        optionLabels.add(laterLabel);
        optionLabels.add(retryLabel);
        // The values 1 and 0 are handed to the dialog, but RetryDialogClickListener tells the
        // options apart by their label text, not by these values.
        ArrayList<Integer> optionValues = new ArrayList<>();
        optionValues.add(1);
        optionValues.add(0);
        dialog.setOptions(optionLabels, optionValues);
        // The retry label is passed along so the listener can match the clicked text against it.
        OptionDialog3.OptionClickListener listener = new RetryDialogClickListener(this, retryLabel);
        dialog.setOptionClickListener(listener);
        dialog.show();
    }
}
