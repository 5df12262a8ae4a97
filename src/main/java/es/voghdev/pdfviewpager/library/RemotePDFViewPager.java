package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;

/**
 * Pager for a PDF at a URL: downloads it into the cache folder (under the URL's last path segment)
 * and reports through the listener, which then sets a PDFPagerAdapter on this pager.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String pdfUrl, final DownloadFile.Listener listener) {
        super(context);
        String name = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
        String destination = new File(context.getCacheDir(), name).getAbsolutePath();
        new DownloadFileUrlConnectionImpl(context, new Handler(Looper.getMainLooper()), listener).download(pdfUrl, destination);
    }
}
