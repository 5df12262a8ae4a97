/*
 * Waveform strip where each addWave call turns a PCM buffer into one vertical bar placed to the
 * right of the previous one. Up to 200 bars accumulate in a single Path that onDraw fills. The
 * bars are mirrored around the vertical center and start at x = startX; reset clears them and the
 * count.
 */
package com.lormerex.soundexam.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

public class WaveView extends View {
    public int startX = 316;
    ArrayList<byte[]> buffers;
    int count;
    private Paint paint;
    private Path path;
    int scale;
    private boolean visible;

    public WaveView(Context context) {
        super(context);
        this.visible = true;
        this.count = 0;
        this.scale = 1;
        this.buffers = new ArrayList<>();
        initPaint();
    }

    // Converts little-endian 16-bit PCM bytes to samples in [-1, 1).
    private float[] toSamples(byte[] bufWave) {
        float[] samples = new float[(bufWave.length / 2)];
        int index = 0;
        int length = samples.length;
        while (index < length) {
            int current = index;
            index = current + 1;
            // The high byte keeps its sign through the shift while the low byte is masked; the
            // bytes 0xFF, 0x7F give 32767, or about 0.99997. An odd trailing byte is ignored.
            samples[current] = ((float) ((bufWave[(current * 2) + 1] << 8) | (bufWave[current * 2] & 0xff))) / 32768.0f;
        }
        return samples;
    }

    private RectF makeBar(float rateOfUse) {
        // The bar extends barHeight above and below the center, so a level of 0.5 spans the full
        // view height; a level of zero becomes 1 px so that silence still leaves a mark.
        float barHeight = ((float) getHeight()) * rateOfUse;
        if (barHeight == 0.0f) {
            barHeight = 1.0f;
        }
        float centerHeight = (float) (getHeight() / 2);
        // Each bar advances 6.455 px and is 2 px wide; for example, count 9 starts at startX +
        // 58.095.
        float offsetX = ((float) count) * 6.455f;
        float startXPosition = ((float) startX) + offsetX;
        RectF rect = new RectF();
        rect.set(startXPosition, centerHeight - barHeight, ((float) startX) + (offsetX + 2.0f), centerHeight + barHeight);
        return rect;
    }

    private float computeLevel(float[] wave) {
        // The sum of absolute samples is divided by 32; for example, 256 samples averaging 0.02
        // give 5.12 / 32 = 0.16. Results under 0.04 count as silence.
        float fRateOfUse = accumulate(wave, 0) / 32.0f;
        if (((double) fRateOfUse) < 0.04d) {
            return 0.0f;
        }
        return fRateOfUse;
    }

    /**
     * Type 0 sums absolute values, and any other type sums squares.
     */
    private float accumulate(float[] wave, int type) {
        float result = 0.0f;
        for (int i = 0; i < wave.length; i++) {
            float fRateOfUse = wave[i];
            if (type == 0) {
                result += Math.abs(fRateOfUse);
            } else {
                result = (float) (((double) result) + Math.pow(fRateOfUse, 2.0d));
            }
        }
        return result;
    }

    private void initPaint() {
        this.path = new Path();
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setColor(-16776961);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private float getMaxValue() {
        return ((float) this.scale) * 163840.0f;
    }

    public void reset() {
        this.count = 0;
        this.path.reset();
        postInvalidate();
    }

    public void addWave(byte[] wave) {
        // Buffers after the 200th bar are dropped until reset sets the count back to zero.
        if (this.count < 200) {
            RectF rect = makeBar(computeLevel(toSamples(wave)));
            this.path.addRect(rect, Path.Direction.CCW);
            postInvalidate();
            this.count++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.visible) {
            canvas.drawPath(this.path, this.paint);
        }
    }
}
