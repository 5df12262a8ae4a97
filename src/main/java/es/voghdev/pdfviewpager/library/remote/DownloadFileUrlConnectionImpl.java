/*
 * Copies the bytes at a URL into a local file on a new thread, then posts progress, success or
 * failure to the listener through the given handler. Without a handler, no callback runs at all.
 * Each download call starts its own thread, and all of them share the one listener.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A basic implementation of DownloadFile.
 * It downloads a file from an URL to local storage
 */
public class DownloadFileUrlConnectionImpl implements DownloadFile {
    Context context;
    Handler uiThread;

    protected class NullListener implements DownloadFile.Listener {
        @Override
        public void onProgressUpdate(int downloaded, int length) {
        }

        @Override
        public void onSuccess(String sourceFilename, String destinationFilename) {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    /**
     * The constructor always overwrites this default with the listener it is given.
     */
    DownloadFile.Listener listener = new NullListener();

    public DownloadFileUrlConnectionImpl(Context context, Handler handler, DownloadFile.Listener listener) {
        this.context = context;
        this.uiThread = handler;
        this.listener = listener;
    }

    private void notifyProgressOnUiThread(final int downloaded, final int length) {
        if (uiThread == null) {
            return;
        }

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(downloaded, length);
            }
        });
    }

    @Override
    public void download(final String sourceFilename, final String destinationFilename) {
        // Network and file I/O run off the calling thread, and results come back only through
        // posts to the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File destinationFile = new File(destinationFilename);

                    FileOutputStream output = new FileOutputStream(destinationFile);
                    URL u = new URL(sourceFilename);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    // HttpURLConnection gives -1 when the length is unknown, and that value is
                    // passed on as the progress total.
                    int size = connection.getContentLength();
                    int sizeDownloaded = 0;
                    int lastSizeDownloaded = 0;
                    final int notifyDelta = 1024 * 150; // Notify 150 kb

                    byte[] buffer = new byte[1024];

                    BufferedInputStream in = new
                            BufferedInputStream(connection.getInputStream());

                    int read;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((read = in.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                        sizeDownloaded += read;
                        lastSizeDownloaded += read;

                        // Progress fires once more than 150 KB has arrived since the last report.
                        // With full 1024-byte reads, 150 reads reach exactly 153600, which is not
                        // greater, so the 151st read triggers it and the counter resets.
                        if (listener != null && lastSizeDownloaded > notifyDelta) {
                            notifyProgressOnUiThread(sizeDownloaded, size);

                            lastSizeDownloaded = 0;
                        }
                    }

                    connection.disconnect();
                    output.close();

                    // Success is posted only after the output file has been closed, so the
                    // listener can open the file straight away.
                    notifySuccessOnUiThread(sourceFilename, destinationFilename);
                } catch (final MalformedURLException e) {
                    notifyFailureOnUiThread(e);
                } catch (IOException e) {
                    notifyFailureOnUiThread(e);
                }
            }

        });
        thread.start();
    }

    protected void notifyFailureOnUiThread(final Exception e) {

        if (uiThread == null) {
            return;
        }

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });

    }

    protected void notifySuccessOnUiThread(final String sourceFilename, final String destinationFilename) {
        if (uiThread == null) {
            return;
        }
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(sourceFilename, destinationFilename);
            }
        });
    }
}
