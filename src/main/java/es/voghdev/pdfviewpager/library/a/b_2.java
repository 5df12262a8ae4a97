package es.voghdev.pdfviewpager.library.a;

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
 * A basic implementation of a_2.
 * It downloads a file from an URL to local storage
 */
public class b_2 implements a_2 {
    Context a;
    Handler b;

    protected class e_2 implements a_2.a_3 {
        @Override
        public void a(int downloaded, int length) {
        }

        @Override
        public void k(String sourceFilename, String destinationFilename) {
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    a_2.a_3 c = new e_2();

    public b_2(Context context, Handler handler, a_2.a_3 listener) {
        this.a = context;
        this.b = handler;
        this.c = listener;
    }

    private void d(final int downloaded, final int length) {
        if (b == null) {
            return;
        }

        b.post(new Runnable() {
            @Override
            public void run() {
                c.a(downloaded, length);
            }
        });
    }

    @Override
    public void a(final String sourceFilename, final String destinationFilename) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File destinationFile = new File(destinationFilename);

                    FileOutputStream output = new FileOutputStream(destinationFile);
                    URL u = new URL(sourceFilename);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    int size = connection.getContentLength();
                    int sizeDownloaded = 0;
                    int lastSizeDownloaded = 0;
                    final int notifyDelta = 1024 * 150; // Notify 150 kb

                    byte[] buffer = new byte[1024];

                    BufferedInputStream in = new
                            BufferedInputStream(connection.getInputStream());

                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                        sizeDownloaded += read;
                        lastSizeDownloaded += read;

                        if (c != null && lastSizeDownloaded > notifyDelta) {
                            d(sizeDownloaded, size);

                            lastSizeDownloaded = 0;
                        }
                    }

                    connection.disconnect();
                    output.close();

                    e(sourceFilename, destinationFilename);
                } catch (final MalformedURLException e) {
                    c(e);
                } catch (IOException e) {
                    c(e);
                }
            }

        });
        thread.start();
    }

    protected void c(final Exception e) {

        if (b == null) {
            return;
        }

        b.post(new Runnable() {
            @Override
            public void run() {
                c.onFailure(e);
            }
        });

    }

    protected void e(final String sourceFilename, final String destinationFilename) {
        if (b == null) {
            return;
        }
        b.post(new Runnable() {
            @Override
            public void run() {
                c.k(sourceFilename, destinationFilename);
            }
        });
    }
}
