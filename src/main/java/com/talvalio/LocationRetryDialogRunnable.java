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
        String string = callback.handler.activity.getString(R.string.no_position_info);
        String string2 = callback.handler.activity.getString(R.string.basetxt_next_time912);
        String string3 = callback.handler.activity.getString(R.string.basetxt_do_it_again1112);
        dialog.setTitle(string);
        ArrayList<String> view = new ArrayList<>();
        view.add(string2);
        view.add(string3);
        ArrayList<Integer> value = new ArrayList<>();
        value.add(1);
        value.add(0);
        dialog.setOptions(view, value);
        OptionDialog3.OptionClickListener listener = new RetryDialogClickListener(this, string3);
        dialog.setOptionClickListener(listener);
        dialog.show();
    }
}
