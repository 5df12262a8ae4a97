/*
 * Spectrum display. processSamples converts little-endian 16-bit PCM to floats, runs the in-place
 * FFT, keeps the magnitudes of the lower half of the bins and passes them to setSpectrum, which
 * triggers a redraw. onDraw draws rounded bars mirrored around the vertical center. If the sample
 * count is not a power of two, fft leaves the data as it is, so the shown magnitudes are the
 * absolute sample values.
 */
package com.lormerex.soundexam.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class WaveViewFFT extends View {
    private Paint paint;
    private float[] spectrum;

    public WaveViewFFT(Context context) {
        super(context);
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setColor(-12068865);
        this.paint.setStrokeWidth(2.0f);
    }

    private void computeMagnitudes(float[] xreal, float[] ximag) {
        // Only the lower half is kept, because for real input the upper bins mirror the lower
        // ones.
        int size = xreal.length / 2;
        float[] magnitude = new float[size];
        for (int i = 0; i < size; i++) {
            magnitude[i] = (float) Math.sqrt((double) ((xreal[i] * xreal[i]) + (ximag[i] * ximag[i])));
        }
        setSpectrum(magnitude);
    }

    // In-place radix-2 FFT; does nothing unless both arrays share a power-of-two length.
    public static void fft(float[] xreal, float[] ximag) {
        int size = xreal.length;
        // size & (size - 1) is zero only for powers of two: 512 & 511 gives 0, but 500 & 499 gives
        // 496.
        if (size != ximag.length || (size & (size - 1)) != 0) {
            return;
        }
        int i = 0;
        int j = 0;
        // bit-reversal permutation
        while (true) {
            if (i >= size) {
                break;
            }
            if (i < j) {
                float temp = xreal[i];
                xreal[i] = xreal[j];
                xreal[j] = temp;
                float tempImag = ximag[i];
                ximag[i] = ximag[j];
                ximag[j] = tempImag;
            }
            // k walks down from half the size, clearing the high set bits of j and then setting
            // the first clear bit, so j is i in bit-reversed order; for size 8, j runs 0, 4, 2, 6,
            // 1, 5, 3, 7. The i < j check swaps each pair once.
            int k = size >> 1;
            while (j >= k && k > 0) {
                j -= k;
                k >>= 1;
            }
            j += k;
            i++;
        }
        // The span doubles on each stage, from 2 up to size. wr0 and wi0 hold this stage's base
        // twiddle, and wrJ and wiJ are multiplied by it once per offset, so the next twiddle needs
        // no further trig calls.
        for (int step = 2; step <= size; step *= 2) {
            double angle = -6.2831855f / step;
            float wr0 = (float) Math.cos(angle);
            float wi0 = (float) Math.sin(angle);
            float wrJ = 1.0f;
            float wiJ = 0.0f;
            int offset = 0;
            while (offset < step / 2) {
                // Each butterfly pairs element start with the element half a step later: start
                // becomes a + w*b and l becomes a - w*b.
                for (int start = offset; start < size; start += step) {
                    int l = start + (step / 2);
                    float tempr = (xreal[l] * wrJ) - (ximag[l] * wiJ);
                    float tempi = (xreal[l] * wiJ) + (ximag[l] * wrJ);
                    xreal[l] = xreal[start] - tempr;
                    ximag[l] = ximag[start] - tempi;
                    xreal[start] = xreal[start] + tempr;
                    ximag[start] = ximag[start] + tempi;
                }
                float previousReal = wrJ;
                wrJ = (wrJ * wr0) - (wiJ * wi0);
                // previousReal holds the old real part, because wrJ is overwritten before wiJ
                // needs it.
                wiJ = (wiJ * wr0) + (previousReal * wi0);
                offset++;
            }
        }
    }

    public void setSpectrum(float[] spectrum) {
        this.spectrum = spectrum;
        postInvalidate();
    }

    public void processSamples(byte[] samples, int bufferReadResult) {
        // bufferReadResult counts bytes, so an odd trailing byte is dropped.
        int size = bufferReadResult / 2;
        float[] xreal = new float[size];
        float[] ximag = new float[size];
        for (int i = 0; i < size; i++) {
            // Each sample is built from the low byte and then the high byte, and the cast to short
            // restores the sign; the bytes 0x00, 0x80 give -32768, which becomes -1.0.
            xreal[i] = ((float) ((short) (((samples[(i * 2) + 0] & 255) << 0) | ((samples[(i * 2) + 1] & 255) << 8)))) / 32768.0f;
            ximag[i] = 0.0f;
        }
        fft(xreal, ximag);
        computeMagnitudes(xreal, ximag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] data = this.spectrum;
        if (data != null) {
            float w = (float) getWidth();
            float h = (float) getHeight();
            // Each bin gets one slot, but only every second bin is drawn; for example, 256 bins on
            // a 512 px view give 2 px slots with a bar every 4 px.
            float rectWidth = w / ((float) data.length);
            for (int i = 0; i < data.length; i += 2) {
                // The height scales with twice the view height, extends that far above and below
                // the center, and stays at 1 px or more.
                float rectHeight = data[i] * h * 2.0f;
                if (rectHeight < 1.0f) {
                    rectHeight = 1.0f;
                }
                float centerHeight = (float) (getHeight() / 2);
                float startX = ((float) i) * rectWidth;
                canvas.drawRoundRect(startX, centerHeight - rectHeight, startX + rectWidth, centerHeight + rectHeight, 2.0f, 2.0f, this.paint);
            }
        }
    }
}
