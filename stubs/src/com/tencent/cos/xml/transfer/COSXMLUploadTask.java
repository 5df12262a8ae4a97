/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.transfer), which no registry serves, written from
 * the app's calls. One upload. Tencent's object storage is not here, so the object goes to the
 * stand-in's own storage host (STORAGE_HOST, which the hosts setting points at this machine): the
 * file's bytes are PUT under /files/ and the object's key, on a thread of its own. Its progress, its
 * states and its result are told on the main thread: IN_PROGRESS, the bytes done, then COMPLETED and
 * onSuccess with the object's address, or FAILED and onFail with a CosXmlClientException saying why.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class COSXMLUploadTask {

    /** The host that stores the objects in place of the bucket's. */
    static final String STORAGE_HOST = "cos.example";

    /** The error code of a failure on this side: the file unread or the storage not reached. */
    private static final int CLIENT_ERROR = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TransferState state = TransferState.WAITING;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    /** Starts once the caller, on the main thread, has set its listeners; bytes null: the file at srcPath. */
    COSXMLUploadTask(final String cosPath, final String srcPath, final byte[] bytes) {
        main.post(() -> new Thread(() -> upload(cosPath, srcPath, bytes)).start());
    }

    private void upload(String cosPath, String srcPath, byte[] bytes) {
        try {
            byte[] data = bytes != null ? bytes : Files.readAllBytes(Paths.get(srcPath));
            main.post(() -> changeState(TransferState.IN_PROGRESS));
            String address = new URI("https", STORAGE_HOST, "/files/" + cosPath, null).toASCIIString();
            HttpURLConnection put = (HttpURLConnection) new URL(address).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = put.getOutputStream()) {
                out.write(data);
            }
            int status = put.getResponseCode();
            put.disconnect();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("the storage answered " + status + " for " + cosPath);
            }
            main.post(() -> {
                if (progressListener != null) progressListener.onProgress(data.length, data.length);
                changeState(TransferState.COMPLETED);
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = address;
                if (resultListener != null) resultListener.onSuccess(new CosXmlRequest(), result);
            });
        } catch (IOException | URISyntaxException e) {
            main.post(() -> {
                changeState(TransferState.FAILED);
                if (resultListener != null) {
                    resultListener.onFail(new CosXmlRequest(), new CosXmlClientException(CLIENT_ERROR, String.valueOf(e)), null);
                }
            });
        }
    }

    private void changeState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }
}
