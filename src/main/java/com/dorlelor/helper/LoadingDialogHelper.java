/*
 * Wraps one indeterminate spinner ProgressDialog, built in the constructor with the gray progress
 * drawable and reused for every call. The show methods set the message and cancelability and then
 * show the dialog; dismiss hides it.
 */
package com.dorlelor.helper;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorlelor.R;

public class LoadingDialogHelper {
    private Context context;

    private ProgressDialog progressDialog;

    public LoadingDialogHelper(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_gray));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Unlike BaseNActivity.showProgress, this has no isShowing check, so calling it while the
     * dialog is visible replaces the message.
     */
    public void showMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * cancelable controls whether the back key or an outside tap can close the dialog.
     */
    public void showMessageCancelable(String message, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
