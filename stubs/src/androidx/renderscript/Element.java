/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. The kind of one cell of an allocation; the only kind used
 * is U8_4, four 8-bit channels, one ARGB pixel.
 */
package androidx.renderscript;

public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
