/*
 * Stand-in for the RenderScript support library (androidx.renderscript), which no registry
 * serves, written from the app's calls. A Gaussian blur of an allocation's pixels, done in plain
 * Java: each channel is blurred along rows, then along columns, with weights for a standard
 * deviation of a third of the radius. As in RenderScript, the radius must be more than 0 and at
 * most 25.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private static final float MAX_RADIUS = 25f;

    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > MAX_RADIUS) {
            throw new RSRuntimeException("blur radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = radius;
    }

    public void forEach(Allocation output) {
        if (input == null) {
            throw new RSRuntimeException("no input allocation");
        }
        int w = input.getType().width;
        int h = input.getType().height;
        if (output.getType().width != w || output.getType().height != h) {
            throw new RSRuntimeException("output size differs from the input's");
        }
        float[] weights = weights();
        int[] rows = new int[w * h];
        for (int y = 0; y < h; y++) {
            blurLine(input.pixels, rows, y * w, 1, w, weights);
        }
        for (int x = 0; x < w; x++) {
            blurLine(rows, output.pixels, x, w, h, weights);
        }
    }

    public void destroy() {
    }

    private float[] weights() {
        int r = (int) Math.ceil(radius);
        double sigma = radius / 3.0;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            weights[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += weights[i + r];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        return weights;
    }

    /** Blurs count pixels starting at start, step apart; edges repeat the outermost pixel. */
    private static void blurLine(int[] src, int[] dst, int start, int step, int count, float[] weights) {
        int r = weights.length / 2;
        for (int i = 0; i < count; i++) {
            float a = 0, red = 0, green = 0, blue = 0;
            for (int k = -r; k <= r; k++) {
                int j = Math.min(count - 1, Math.max(0, i + k));
                int c = src[start + j * step];
                float weight = weights[k + r];
                a += weight * (c >>> 24);
                red += weight * ((c >> 16) & 0xff);
                green += weight * ((c >> 8) & 0xff);
                blue += weight * (c & 0xff);
            }
            dst[start + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16)
                    | (Math.round(green) << 8) | Math.round(blue);
        }
    }
}
