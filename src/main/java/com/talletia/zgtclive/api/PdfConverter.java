/*
 * Converts each page of a PDF file into a PNG image file, and can later render single pages on
 * demand. savePdfAsImages opens the file into a static PdfRenderer and builds a bitmap pool sized
 * by buildRenderOptions from the first page. renderAllPages then draws every page onto a
 * white-filled pooled bitmap and writes it to savePath/id-index. The renderer, the pool and
 * currentId are static state read by getPageCountFor and getBitmap, which serve only the id of the
 * last conversion while its renderer stays open. Below Lollipop nothing is converted and true is
 * returned.
 */
package com.talletia.zgtclive.api;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.zalrabex.bl.log.Logger;

import es.voghdev.pdfviewpager.library.adapter.BitmapContainer;
import es.voghdev.pdfviewpager.library.adapter.PdfRendererParams;
import es.voghdev.pdfviewpager.library.adapter.SimpleBitmapPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PDF文档转换为图片
 */

public  class PdfConverter {
    /**
     * Id of the latest conversion; getPageCountFor and getBitmap answer only for this id.
     */
    public static int currentId;
    /**
     * Left open after conversion so getBitmap can render pages later; replaced on the next
     * savePdfAsImages.
     */
    private static PdfRenderer renderer;
    /**
     * Bitmap pool built from the options of the current renderer; supplies the bitmap each page is
     * drawn into.
     */
    private static BitmapContainer adapter;
    private static PdfConverter instance;

    /**
     *
     * @param savePath 图片保存路径
     * @param pdfPath PDF文件路径
     * @param id 当前转换任务的id
     * @return 打开PDF失败时为false
     */
    public static synchronized boolean savePdfAsImages(String savePath, String pdfPath,int id) {
        // Set before the file is opened, so after a failed open getPageCountFor returns 0, because
        // the old renderer has already been closed and nulled.
        currentId=id;
        Logger.d("savePDFtoImage - pdfPath:"+pdfPath);
        // PdfRenderer needs API 21; older devices get true without any images being written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                // Callers convert on their own threads; the method is synchronized, so the
                // renderer closed here is not one another conversion still draws from.
                if (renderer != null) {
                    renderer.close();
                    renderer = null;
                }
                ParcelFileDescriptor fd = openFileDescriptor(pdfPath);
                // A missing file gives a null descriptor and false, with the previous renderer
                // already closed.
                if (fd == null) {
                    return false;
                }
                // The renderer takes over the descriptor and closes it when the renderer is
                // closed.
                renderer = new PdfRenderer(fd);
                PdfRendererParams opts = buildRenderOptions(renderer, 2f);
                adapter = new SimpleBitmapPool(opts);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // renderAllPages always returns true, so once the file opens the method reports
            // success even if some images failed to save.
            return renderAllPages(renderer, adapter, savePath, id);
        }

        return true;
    }

    @SuppressLint("NewApi")
    private static boolean renderAllPages(PdfRenderer renderer, BitmapContainer adapter, String savePath, int id) {
        // Holds only the latest saveBitmap result, for logging: -1 failed, 1 already existed, 2
        // written.
        int imgState=-1;
        Logger.d("处理PDF转图片开始"+System.currentTimeMillis());
        for (int i = 0; i < renderer.getPageCount(); i++) {
            Bitmap bitmap = adapter.get(i);
            // Filling white first makes areas the page leaves undrawn white in the PNG and covers
            // whatever a reused bitmap held.
            fillBackground(bitmap, Color.WHITE);
            PdfRenderer.Page currentPage = openPage(renderer, i);
            // With null clip and transform the page is scaled to fill the whole bitmap.
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows one open page at a time, so the page is closed before the next
            // openPage.
            currentPage.close();
          // The name has no extension: id 7, page 0 gives savePath + "/7-0"; an existing file of
          // that name is kept, not overwritten.
          imgState=  saveBitmap(bitmap,savePath+"/"+id+"-"+i);
            Logger.d("imgState:"+imgState+"准备释放bitmap资源:"+i);
        }
        // Only the pool is cleared; the renderer stays open for getBitmap.
        clearCache();
        Logger.d("处理PDF转图片结束"+System.currentTimeMillis());
        return true;
    }

    @SuppressLint("NewApi")
    protected static PdfRendererParams buildRenderOptions(PdfRenderer pdfRenderer, float renderQuality) {
        // The first page sets the bitmap size for all pages; other pages are scaled into it.
        PdfRenderer.Page page = openPage(pdfRenderer, 0);
        PdfRendererParams options = new PdfRendererParams();
        options.setRenderQuality(renderQuality);
        options.setOffScreenSize(1);

        int bitmapWidth = page.getWidth();
        int bitmapHeight = page.getHeight();
        Logger.log("原始:ywwwidth:" + bitmapWidth + "height:" + bitmapHeight + "offScreenSize:1renderQuality:" + renderQuality);
        // Pages wider than 1500 are scaled down keeping the ratio: 3000x4000 gives multiple 0.5
        // and 1500x2000. Pages narrower than 400 are multiplied by renderQuality: 300x500 at 2
        // gives 600x1000. Widths from 400 to 1500 are kept.
        final int screenWidth = 1500;
        if (bitmapWidth > screenWidth) {
            bitmapWidth = screenWidth;
            //测量缩小倍数
            final float multiple = (float) screenWidth / page.getWidth();
            // The int cast truncates the scaled height.
            bitmapHeight = (int) ((float) bitmapHeight * multiple);
            Logger.d("multiple:" + multiple+"height:"+bitmapHeight);
        } else if (bitmapWidth < 400) {
            bitmapWidth *= renderQuality;
            bitmapHeight *= renderQuality;
        }
        options.setWidth(bitmapWidth);
        options.setHeight(bitmapHeight);
        Logger.log("更改后bitmapWidth:" + bitmapWidth + "bitmapHeight:" + bitmapHeight + "offScreenSize:1renderQuality:" + renderQuality);
        page.close();
        return options;
    }

    /**
     * The instance holds no state of its own; its methods read the static fields.
     */
    public static PdfConverter getInstance() {
        if (instance == null) instance = new PdfConverter();
        return instance;
    }

    /**
     * Returns 0 when the id is not the latest one or no renderer is open.
     */
    public static int getPageCountFor(int id) {
        return (currentId==id && renderer!=null)?renderer.getPageCount():0;
    }

    protected static void clearCache() {
        if (adapter != null)
            adapter.clear();
    }

    @SuppressLint("NewApi")
    protected static PdfRenderer.Page openPage(PdfRenderer renderer, int pageIndex) {
        return renderer.openPage(pageIndex);
    }

    @SuppressLint("NewApi")
    public static int getPageCount2(String path){
        int pageCount=0;
        try {
            ParcelFileDescriptor fd = openFileDescriptor(path);
            if (fd != null) {
                PdfRenderer pdfRenderer=  new PdfRenderer(fd);
                pageCount =pdfRenderer.getPageCount();
                pdfRenderer.close();
            }
           }catch (IOException e){
            e.printStackTrace();
        }

        return pageCount;
    }

    /**
     * Returns null for a missing path, which callers treat as failure; the file is opened
     * read-only.
     */
    protected static ParcelFileDescriptor openFileDescriptor(String filePath) throws IOException {
        Logger.d("getSeekableFileDescriptor:" + filePath);
        File f = new File(filePath);
        if (f.exists()) {
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            return null;
        }
    }

    /*
   * 保存图片的方法
   * @param bitmap 图片
   * @return -1,代表保存失败,
   * @return 1,代表文件已经存在，不需要再一次保存,可以直接返回filePath
   * @return 2,代表文件创建成功并保存图片成功
   * */
    private static int saveBitmap(Bitmap bitmap, String filePath) {

        Logger.d("准备保存图片啦:"+filePath);
        File file = new File(filePath);
        //判断文件是否存在
        if (!file.exists()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // The quality value is ignored for lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                Logger.d("保存图片成功啦:"+filePath);
                // The finally block still closes the stream after this return.
                return 2;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after one of the caught exceptions, once the stream is closed.
            return -1;
        } else {
            Logger.d("文件已经存在不需要再次保存:"+filePath);
            return  1;
        }
    }

    public static void fillBackground(Bitmap bitmap, int color) {
        // The Canvas draws straight into the bitmap, which must be mutable.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
    //获取图片bitmap，索引值从0开始
    public Bitmap getBitmap(int index){
        Logger.d("获取bitmap:"+index);
        // getPageCountFor(currentId) always passes its id check, so this reduces to an open
        // renderer and index below its page count.
        if(renderer!= null && getPageCountFor(currentId)>index){
            PdfRenderer.Page page = openPage(renderer, index);
            // Returns a pool bitmap, not a copy.
            Bitmap bitmap=  adapter.get(index);
            fillBackground(bitmap,Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            return bitmap;
        }
        return null;
    }

    public boolean isAbsolutePath(String path){
      // Only a leading slash counts as absolute; a null path throws NullPointerException.
      return path.startsWith("/");
    }
}
