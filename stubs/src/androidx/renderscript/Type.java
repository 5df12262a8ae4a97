/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. The size of a two-dimensional allocation of pixels.
 */
package androidx.renderscript;

public class Type {

    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
