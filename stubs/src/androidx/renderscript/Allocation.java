/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. A block of ARGB pixels kept in a Java array: copied from a
 * bitmap, or made empty with the same size, and copied back into a bitmap.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        if (bitmap.getWidth() != type.width || bitmap.getHeight() != type.height) {
            throw new RSRuntimeException("bitmap size differs from the allocation's");
        }
        bitmap.setPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
    }

    public void destroy() {
    }
}
