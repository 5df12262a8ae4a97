/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.transfer), which no registry serves, written from
 * the app's calls. One upload. Tencent's object storage cannot be reached here, so the task fails
 * right after it is made: posted to the main thread, it turns FAILED, tells the state listener and
 * calls onFail with a CosXmlClientException saying so. It never reports progress or success.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class COSXMLUploadTask {

    /** The error code of the failure: no COS service here. */
    private static final int NOT_AVAILABLE = -1;

    private TransferState state = TransferState.WAITING;
    private TransferStateListener stateListener;
    private CosXmlResultListener resultListener;

    COSXMLUploadTask(final String bucket, final String cosPath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fail("Tencent COS is not available here: " + bucket + "/" + cosPath + " was not uploaded");
            }
        });
    }

    private void fail(String message) {
        state = TransferState.FAILED;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (resultListener != null) {
            resultListener.onFail(new CosXmlRequest(), new CosXmlClientException(NOT_AVAILABLE, message), null);
        }
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }
}
