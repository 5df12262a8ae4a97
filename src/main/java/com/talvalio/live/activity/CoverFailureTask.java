/*
 * Runs on the UI thread after a cover upload fails: shows a failure toast, hides the cover
 * processing layout and clears the owner's coverLoading flag.
 */
package com.talvalio.live.activity;

import android.view.View;

import com.talvalio.R;
import com.zalrabex.billing.utils.ToastUtils;

class CoverFailureTask implements Runnable {
    final CoverUploadCallback callback;

    CoverFailureTask(CoverUploadCallback upload) {
        callback = upload;
    }

    @Override
    public void run() {
        // 上传失败
        ToastUtils.showText(callback.owner.activity.getString(R.string.live_open_tip9));
        callback.owner.dealCoverLayout.setVisibility(View.GONE);
        callback.owner.coverLoading = false;
    }
}
