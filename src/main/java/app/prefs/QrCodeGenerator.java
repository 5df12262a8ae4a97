/*
 * Renders text as a QR code bitmap. ZXing encodes the string into a BitMatrix of the requested
 * size with low error correction and UTF-8, and each module becomes an opaque black or opaque
 * white ARGB pixel.
 */
package app.prefs;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap createQrCode(String articleUrl, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitMatrix bitMatrix;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            /*设置二维码的纠错级别，4个级别*/
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            /*设置字符集编码类型*/
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatWriter writer = new MultiFormatWriter();
            /*w,h 二维码高宽，根据需要设置*/
            bitMatrix = writer.encode(articleUrl, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row-major, so (x, y) lands at y * width + x; with
                        // width 200, point (3, 2) goes to index 403.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null when encoding or bitmap creation threw, since the exception is only
        // printed.
        return bitmap;
    }

}
