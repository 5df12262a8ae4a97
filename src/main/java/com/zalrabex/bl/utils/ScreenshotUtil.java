/*
 * Renders a scrolling layout into one bitmap as tall as its children, then passes compression and
 * saving, with a .jpg suffix, to the ImageUtil helper in another package.
 */
package com.zalrabex.bl.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * 长截图：把滚动布局的全部内容画成一张图，压缩后存为文件（班级课表图的保存）。
 */
public class ScreenshotUtil {

    /** 滚动布局的全部内容（各子视图高度之和），白底 */
    public static Bitmap captureScrollView(ViewGroup scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // The height is the sum of the children's heights, so a single child 3200 px tall gives a
        // 3200 px bitmap. Bitmap.createBitmap throws for a width or height of 0, which is why an
        // unmeasured view still yields a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so the white fill is what shows through transparent areas
        // once the image is saved.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /** 缩小到不超过 3 MB */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        return com.dorlelor.utils.tools.ImageUtil.compressBitmap(bitmap, ".jpg");
    }

    /** 存入缓存目录，返回路径（失败为空串） */
    public static String saveBitmap(Bitmap bitmap) {
        return com.dorlelor.utils.tools.ImageUtil.saveBitmap(bitmap, ".jpg");
    }
}
