/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns that same bitmap object.
 * The bitmap is wrapped in an input allocation, an output allocation of the same type receives the
 * blurred pixels, and the result is copied back over the source. The RenderScript context, both
 * allocations and the script are released in finally, even when a step throws.
 */
package jp.wasabeef.glide.transformations.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class c {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap a(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        ScriptIntrinsicBlur theIntrinsic = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            tmpIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            // U8_4 gives four unsigned 8-bit channels per pixel, the element layout the blur runs
            // on for 32-bit colour bitmaps.
            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            theIntrinsic.setInput(tmpIn);
            // ScriptIntrinsicBlur accepts radii only in the range (0, 25]; any other value makes
            // setRadius throw and skips the blur.
            theIntrinsic.setRadius(radius);
            theIntrinsic.forEach(tmpOut);
            // Writes over the caller's pixels, which is why the input bitmap itself is returned.
            tmpOut.copyTo(bitmap);
        } finally {
            if (rs != null) {
                // On Android M and later, releaseAllContexts tears down every RenderScript context
                // in the process, not only rs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (tmpIn != null) {
                tmpIn.destroy();
            }
            if (tmpOut != null) {
                tmpOut.destroy();
            }
            if (theIntrinsic != null) {
                theIntrinsic.destroy();
            }
        }
        return bitmap;
    }

}
