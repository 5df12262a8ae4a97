/*
 * Draws a row of rounded vertical bars, each centred on the view's middle line, that scroll left
 * as levels arrive. onLayout measures the view and fills barHeights with barCount bars of minimum
 * height. pushAmplitude maps each level to a height through piecewise bands, drops the oldest bar,
 * appends the new one and invalidates, and onDraw strokes the list. Until layout has set a
 * positive width and height, pushAmplitude leaves the bars untouched. It also counts samples per
 * band in rangeCounts, which logAndReset logs and then clears.
 */
package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 描述：录音动画显示柱状图
 */

public class RecordSoundAnimView extends View {

    private final String tag = "RecordSoundAnimView";
    private Context context;
    private Paint paint;
    /**
     * 画笔的颜色
     */
    private int barColor = 0xffD8D8D8;
    /**
     * 各分贝区间出现的次数
     */
    private Map<Integer, Integer> rangeCounts;
    /**
     * Raised once per accepted sample, with its range count, so the percentage division never
     * divides by zero. logAndReset sets it back to 0.
     */
    private int totalCount = 0;
    /**
     * unitHeight is minBarHeight divided by this, so a 12 px minimum gives 0.3 px units.
     */
    private final int cycleLength = 40;
    /**
     * view 的 实际宽度
     */
    private int viewWidth;
    /**
     * view 的 实际高度
     */
    private int viewHeight;
    /**
     * 最小线条的高度
     */
    private int minBarHeight;
    /**
     * minBarHeight / cycleLength; the per-level slope unit used by every band in pushAmplitude.
     */
    private float unitHeight;
    /**
     * Ten units, which is a quarter of minBarHeight (3 px for a 12 px minimum); scaled to set each
     * band's starting height.
     */
    private float levelHeight;
    /**
     * 线条个数（view 宽度按线条宽度与间距分割）
     */
    private int barCount;
    private int barWidth;
    private int barMargin;
    /**
     * barWidth + barMargin: the horizontal pitch of one bar, used both to count the bars and to
     * place them.
     */
    private int barStep;
    /**
     * viewHeight minus minBarHeight, so a 123 px tall view gives 111. It stays 0 until the first
     * layout, which keeps pushAmplitude idle.
     */
    private float maxBarHeight;
    /**
     * 比例因子
     */
    private float scaleFactor = 25;
    /**
     * maxBarHeight / scaleFactor (111 / 25 = 4.44 px in the example); the height gained per level
     * in the 60–80 bands.
     */
    private float heightRatio;
    /**
     * Height pushed last; pushAmplitude limits how far a 60–90 level may rise above it. Starts at
     * 0.
     */
    float amplitude;
    /**
     * 线条的高度柱状
     */
    private Vector<Float> barHeights = new Vector<>();
    /**
     * True only while pushAmplitude runs; onDraw draws nothing while it is set.
     */
    private boolean drawing;

    public RecordSoundAnimView(Context context) {
        super(context);
        init(context);
        rangeCounts = new HashMap<>();
    }

    public RecordSoundAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        rangeCounts = new HashMap<>();
    }

    /**
     * All sizes here are converted from dp once and do not depend on layout, unlike maxBarHeight
     * and barCount.
     */
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        barWidth = DensityUtils.dp2px(context, 2f);
        barMargin = DensityUtils.dp2px(context, 3f);
        minBarHeight = DensityUtils.dp2px(context, 4f);
        unitHeight = minBarHeight / (float) cycleLength;
        levelHeight = unitHeight * 10;
        // Keeps the stroke width and barStep positive, so the division in recalculateBars never
        // uses a zero step.
        if (barWidth < 1) barWidth = 1;
        paint.setStrokeWidth(barWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();//必须是已经经过绘制测量了的视图才能获取
        int h = getMeasuredHeight();
        // Recomputes only when a positive measured width differs from the last one; a change of
        // height alone keeps the old maxBarHeight and heightRatio.
        if (w > 0 && viewWidth != w) {
            viewWidth = w;
            viewHeight = h;
            maxBarHeight = viewHeight - minBarHeight;
            heightRatio = maxBarHeight / scaleFactor;
            recalculateBars();
        }
    }

    /**
     * 重新对线条进行分割
     */
    private void recalculateBars() {
        barStep = barWidth + barMargin;
        // Integer division drops the remainder: a 270 px width with 6 px bars and 9 px gaps gives
        // 270 / 15 = 18 bars.
        barCount = viewWidth / barStep;
        // Rebuilding at minimum height discards the previous history. From here the list size
        // equals barCount, because pushAmplitude removes one entry for each one it adds.
        barHeights.clear();
        int sflen = barCount;
        for (int i = 0; i < sflen; i++) {
            barHeights.add((float) minBarHeight);
        }
        LogUtil.d(tag, "numPaint=" + barCount + "vectorSize=" +
                barHeights.size() + "pw=" + viewWidth + "paintWidth=" + barWidth + "paintMagin" + barMargin);
    }

    /**
     * Logs each band's count and its share of totalCount, then clears both so the next run counts
     * from zero.
     */
    public void logAndReset() {
        if (rangeCounts != null) {
            LogUtil.d(tag, rangeCounts.toString());
            for (Map.Entry<Integer, Integer> entry : rangeCounts.entrySet()) {
                int key = entry.getKey();
                int cv = entry.getValue();
                // The share is truncated to a whole number before it becomes a float, so 1 sample
                // out of 3 logs as 33.0.
                float percentStr = (int) ((((float) cv) / totalCount) * 100);
                // Key 0 is labelled 0–40, key 11 as below 0, and any other key k as
                // (30+10k)–(40+10k), so key 3 reads 60–70.
                if (key == 0) {
                    LogUtil.d(tag, "代号" + key + "的区间在" + "0" + "-" + (40 + key * 10) + "之间共出现" + cv + "次 占总数" + totalCount + "的 " +
                            percentStr + "%");
                } else if (key == 11) {
                    LogUtil.d(tag, "代号" + key + "的区间在<" + "0" + "处共出现" + cv + "次 占总数" + totalCount + "的 " +
                            percentStr + "%");
                } else {
                    LogUtil.d(tag, "代号" + key + "的区间在" + (30 + key * 10) + "-" + (40 + key * 10) + "之间共出现" + cv + "次 占总数" + totalCount + "的 " +
                            percentStr + "%");
                }
            }
            rangeCounts.clear();
            totalCount = 0;
        }
    }

    /**
     * 计算当前分贝数对应的线条高度
     */
    public void pushAmplitude(float rawAmplitude) {
        drawing = true;
        // Before the first layout barCount and maxBarHeight are 0, so the sample is neither
        // counted nor stored, though the view is still invalidated.
        if (barHeights != null && barCount > 0 && maxBarHeight > 0) {
            int barHeightLocal = minBarHeight;
            float amplitude;

            int countCount;
            totalCount++;

            float level_two, level_three;
            // Both factors become heightRatio / unitHeight, so (raw − 60) × unitHeight × level_two
            // reduces to (raw − 60) × heightRatio. Each of the 60–70 and 70–80 bands therefore
            // climbs 10 × heightRatio, which is 40% of maxBarHeight.
            if (heightRatio > 0) {
                level_two = heightRatio / unitHeight;
                level_three = heightRatio / unitHeight;
            } else {
                level_two = 4;
                level_three = 6;
            }
            // Below 40 the bar stays at its minimum height.
            if (rawAmplitude >= 0 && rawAmplitude < 40) {
                countCount = getRangeCount(0) + 1;
                rangeCounts.put(0, countCount);
                amplitude = barHeightLocal;
            } else if (rawAmplitude >= 40 && rawAmplitude < 50) {
                countCount = getRangeCount(1) + 1;
                rangeCounts.put(1, countCount);
                float barHeightTotal = barHeightLocal;
                // The 40–50 and 50–60 bands grow only a tenth of a unit per level; with 0.3 px
                // units, 45 gives 12 + 5 × 0.03 = 12.15 px.
                amplitude = (rawAmplitude - 40) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 50 && rawAmplitude < 60) {
                countCount = getRangeCount(2) + 1;
                rangeCounts.put(2, countCount);
                float barHeightTotal = barHeightLocal + levelHeight * 0.1f;
                amplitude = (rawAmplitude - 50) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 60 && rawAmplitude < 70) {
                countCount = getRangeCount(3) + 1;
                rangeCounts.put(3, countCount);
                // With a 12 px minimum and a 111 px maximum, 65 gives 12 + 0.6 + 5 × 4.44 = 34.8
                // px. At 70 the height reaches 57 px, where the 70–80 band starts, so the bands
                // join without a jump.
                amplitude = barHeightLocal + levelHeight * 0.2f + (rawAmplitude - 60) * unitHeight * level_two;
                // 限制单次上升幅度
                if (amplitude - this.amplitude > maxBarHeight / 4) {
                    // Only rises are limited, to a quarter of maxBarHeight (27.75 px in the
                    // example), so a jump from 12 px toward 57 px stops at 39.75 px. Falls apply
                    // at once. The 70–80 and 80–90 bands repeat this limit.
                    amplitude = this.amplitude + maxBarHeight / 4;
                }
            } else if (rawAmplitude >= 70 && rawAmplitude < 80) {
                countCount = getRangeCount(4) + 1;
                rangeCounts.put(4, countCount);
                amplitude = barHeightLocal + levelHeight * (0.2f + level_two) + (rawAmplitude - 70) * unitHeight * level_three;
                if (amplitude - this.amplitude > maxBarHeight / 4) {
                    amplitude = this.amplitude + maxBarHeight / 4;
                }
            } else if (rawAmplitude >= 80 && rawAmplitude < 90) {
                countCount = getRangeCount(5) + 1;
                rangeCounts.put(5, countCount);
                // Starts at the top of the 70–80 band (101.4 px in the example) and then adds only
                // 0.03 px per level.
                amplitude = barHeightLocal + levelHeight * (0.2f + level_two + level_three) + (rawAmplitude - 80) * unitHeight * 0.1f;
                if (amplitude - this.amplitude > maxBarHeight / 4) {
                    amplitude = this.amplitude + maxBarHeight / 4;
                }
            } else if (rawAmplitude >= 90 && rawAmplitude < 100) {
                countCount = getRangeCount(6) + 1;
                rangeCounts.put(6, countCount);

                float barHeightTotal = barHeightLocal + levelHeight * (0.2f + level_two + level_three);
                // From 90 up, every band reuses the 80–90 formula from the same base, so keys 6–10
                // differ only in the counts they log; 150 gives 101.4 + 70 × 0.03 = 103.5 px.
                amplitude = (rawAmplitude - 80) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 100 && rawAmplitude < 120) {
                countCount = getRangeCount(7) + 1;
                rangeCounts.put(7, countCount);

                float barHeightTotal = barHeightLocal + levelHeight * (0.2f + level_two + level_three);
                amplitude = (rawAmplitude - 80) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 120 && rawAmplitude < 130) {
                countCount = getRangeCount(8) + 1;
                rangeCounts.put(8, countCount);

                float barHeightTotal = barHeightLocal + levelHeight * (0.2f + level_two + level_three);
                amplitude = (rawAmplitude - 80) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 130 && rawAmplitude < 150) {
                countCount = getRangeCount(9) + 1;
                rangeCounts.put(9, countCount);

                float barHeightTotal = barHeightLocal + levelHeight * (0.2f + level_two + level_three);
                amplitude = (rawAmplitude - 80) * unitHeight * 0.1f + barHeightTotal;
            } else if (rawAmplitude >= 150) {
                countCount = getRangeCount(10) + 1;
                rangeCounts.put(10, countCount);

                float barHeightTotal = barHeightLocal + levelHeight * (0.2f + level_two + level_three);
                amplitude = (rawAmplitude - 80) * unitHeight * 0.1f + barHeightTotal;
            } else {//过分静音的问题
                // Reached by negative input, and by NaN, which fails every comparison above.
                countCount = getRangeCount(11) + 1;
                rangeCounts.put(11, countCount);
                amplitude = barHeightLocal;
            }
            // Kept for the next sample's rise limit.
            this.amplitude = amplitude;
            // Removing the oldest entry before appending keeps the list at barCount entries and
            // moves every bar one step left.
            barHeights.remove(0);
            barHeights.add(amplitude);
        }

        drawing = false;
        invalidate();
    }

    /**
     * A band that has not been seen yet counts as 0.
     */
    private int getRangeCount(int key) {
        if (rangeCounts.containsKey(key)) {
            Integer integer = rangeCounts.get(key);
            return integer;
        } else {
            return 0;
        }
    }

    /**
     * Resets every bar to minimum height and redraws. Before any layout viewWidth is 0, which
     * leaves the list empty.
     */
    public void refresh() {
        recalculateBars();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing while pushAmplitude is mid-update or before any bars exist.
        if (barHeights != null && barHeights.size() > 0 && !drawing) {
            int sflen = barHeights.size();
            for (int i = 0; i < sflen; i++) {
                // The stroke width equals barWidth, so an x of i × barStep + barWidth / 2 makes
                // bar i cover i × barStep to i × barStep + barWidth. Each bar's length is centred
                // on half the view height.
                canvas.drawLine(i * barStep + barWidth / 2f, (viewHeight / 2f - barHeights.get(i) / 2),
                        i * barStep + barWidth / 2f, (viewHeight / 2f + barHeights.get(i) / 2), paint);
            }
        }
    }
}
