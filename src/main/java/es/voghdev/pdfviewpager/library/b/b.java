/*
 * Downloads a URL into a local file on a new background thread and reports progress, completion or
 * failure to a listener, with every callback posted through the handler rather than run on the
 * download thread. a(url, path) streams the response into the file and calls the private a(int,
 * int), b(url, path) or a(Exception), and each of these posts one matching listener call. If the
 * handler is null, no callback is delivered at all. The listener defaults to the no-op inner class
 * a.
 */
package es.voghdev.pdfviewpager.library.b;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class b implements es.voghdev.pdfviewpager.library.b.a {

    /**
     * Target for every callback post; when null, the three posting methods return at once and the
     * download runs without reporting anything.
     */
    Handler b_3;
    Context a;
    /**
     * Starts as a no-op listener so callbacks have a target until the constructor replaces it. The
     * constructor keeps it when given a null listener.
     */
    es.voghdev.pdfviewpager.library.b.a.a_2 c = new a();

    public b(Context context, Handler handler, es.voghdev.pdfviewpager.library.b.a.a_2 listener) {
        this.a = context;
        this.b_3 = handler;
        if (listener != null)
            this.c = listener;
    }

    @Override
    public void a(final String url, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                try {
                    // 本地文件流
                    File file = new File(path);
                    fos = new FileOutputStream(file);

                    // 联网文件流
                    conn = (HttpURLConnection) new URL(url)
                            .openConnection();
                    // Taken from the response header before reading; HttpURLConnection gives -1
                    // here when the server sends no length, and that value is passed unchanged as
                    // the total in each progress callback.
                    final int fileTotalSize = conn.getContentLength();

                    byte[] buffer = new byte[1024];
                    int length = 0;
                    int total = 0;
                    int silent = 0;
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    while ((length = bis.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                        total += length;
                        // Counts bytes since the last progress post so updates go out in batches
                        // rather than once per read; with full 1024-byte reads the first post
                        // fires after 151 reads (154624 > 153600 bytes) and the counter then
                        // resets.
                        silent += length;
                        // 用小变量控制下通知频率
                        if (c != null && silent > 150 * 1024) {
                            a(total, fileTotalSize);
                            silent = 0;
                        }
                    }
                    // The stream is closed before b posts completion, so the listener is told only
                    // after all bytes have been written; the finally block closes both again on
                    // every path, including errors.
                    conn.disconnect();
                    fos.close();
                    b(url, path);
                } catch (MalformedURLException e) {
                    // Both failure kinds are routed to the same error callback; an exception that
                    // is neither propagates out of run and never reaches the listener.
                    a(e);
                } catch (IOException e) {
                    a(e);
                } finally {
                    if (conn != null)
                        conn.disconnect();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    protected void b(final String url, final String path) {
        if (b_3 == null)
            return;

        b_3.post(new Runnable() {
            @Override
            public void run() {
                c.a(url, path);
            }
        });
    }

    protected void a(final Exception exception) {
        if (b_3 == null)
            return;

        b_3.post(new Runnable() {
            @Override
            public void run() {
                c.a(exception);
            }
        });
    }

    /**
     * Progress poster, private because only the download loop reports progress; the listener
     * receives bytes written so far and the length reported by the server.
     */
    private void a(final int total, final int fileTotalSize) {
        if (b_3 == null)
            return;

        b_3.post(new Runnable() {
            @Override
            public void run() {
                c.a(total, fileTotalSize);
            }
        });
    }

    protected class a implements es.voghdev.pdfviewpager.library.b.a.a_2 {
        @Override
        public void a(int currentItemIndex, int itemCount) {

        }

        @Override
        public void a(Exception e) {

        }

        @Override
        public void a(String url, String targetPath) {
        }
    }
}
