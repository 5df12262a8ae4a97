package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.a.a_2;
import es.voghdev.pdfviewpager.library.a.b_2;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * Pager for a PDF at a URL: downloads it into the cache folder (under the URL's last path segment)
 * and reports through the listener, which then sets a PDFPagerAdapter on this pager.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String pdfUrl, final DownloadFile.Listener listener) {
        super(context);
        String name = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
        String destination = new File(context.getCacheDir(), name).getAbsolutePath();
        new b_2(context, new Handler(Looper.getMainLooper()), new a_2.a_3() {
            @Override
            public void a(int downloaded, int length) {
                listener.onProgressUpdate(downloaded, length);
            }

            @Override
            public void k(String sourceFilename, String destinationFilename) {
                listener.onSuccess(sourceFilename, destinationFilename);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e);
            }
        }).a(pdfUrl, destination);
    }
}
