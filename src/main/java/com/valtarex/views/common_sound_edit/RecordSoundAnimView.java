/*
 * Draws a scrolling row of vertical bars that shows recording volume, with the newest sample on
 * the right. Once layout fixes the width, initBars fills barHeights with one minimum-height entry
 * per bar that fits. Each addAmplitude call maps a decibel value to a height, drops the oldest
 * entry, appends the new one and invalidates, so onDraw redraws every bar centered on the vertical
 * midline. Each call also tallies the value's band in levelCounts and totalSamples; logLevelStats
 * prints these as percentages and then clears them.
 */
package com.valtarex.views.common_sound_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 录音动画效果
 */

public class RecordSoundAnimView extends View {
    private final String logTag = "RecordSoundAnimView";
    private Context context;
    private Paint paint;
    private int barColor = 0xFFD8D8D8;//bar颜色
    private int lineWidth;//画笔宽度
    private int barGap;//画笔间隔
    private int minBarHeight;//最小高度，柱形图的高度
    private int viewWidth;//当前界面的宽度
    private int viewHeight;//当前界面的高度
    private int barCount;//柱形图的数量
    private int barStride;//柱形图前进步幅
    private Vector<Float> barHeights = new Vector<>();//柱形图高度
    private boolean updating;//正在更新
    private final int segmentSize = 40;//默认分成40段
    float lastBarHeight;//上一个bar高度
    private float unitHeight;//单位高度
    private float stepHeight;//10倍单位高度
    private float maxBarHeight,heightScale;//最大高度，变化高度
    private float sampleRange=25;
    /**
     * Sample counts keyed by band code: 0 to 10 for rising amplitude bands, and 11 for values
     * below zero or matching no band.
     */
    private Map<Integer, Integer> levelCounts = new HashMap<>();
    private int totalSamples =0;

    public RecordSoundAnimView(Context context) {
        super(context);
        initPaint(context);
    }

    public RecordSoundAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context c) {
        context = c;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        lineWidth = DensityUtils.dp2px(context, 2);
        barGap = DensityUtils.dp2px(context, 3);
        minBarHeight = DensityUtils.dp2px(context, 4);

        // unitHeight is one fortieth of the minimum bar height and stepHeight is ten units; with
        // an 8 px minimum they come to 0.2 px and 2 px.
        unitHeight = minBarHeight / (float)segmentSize;
        stepHeight = unitHeight*10;
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //在该回调方法中,测量父布局给view测绘时厘定的列宽
        int vW = getMeasuredWidth();
        int vH = getMeasuredHeight();
        // Recomputes only for a positive width that differs from the last one, because initBars
        // wipes the bar history. With a 164 px height and an 8 px minimum, maxBarHeight is 156 and
        // heightScale is 156 / 25 = 6.24.
        if (vW>0 && viewWidth!= vW) {
            viewWidth = vW;
            viewHeight = vH;
            maxBarHeight = viewHeight-minBarHeight;
            heightScale = maxBarHeight / sampleRange;
            initBars();
        }
    }

    private void initBars() {
        //初始化柱形图
        barStride = lineWidth + barGap;
        // Integer division drops any partial bar, so 360 px at a 10 px stride gives 36 bars; a
        // width under one stride gives none, and addAmplitude then ignores every value.
        barCount = viewWidth / barStride;
        barHeights.clear();
        for (int i = 0; i < barCount; i++) {
            barHeights.add((float) minBarHeight);
        }
        Logger.logInfo(logTag, "numPaint=" + barCount + "vectorSize=" + barHeights.size() + "pw=" +
                viewWidth + "paintWidth=" + lineWidth + "paintMagin" + barGap);
    }
    public void logLevelStats(){
        if (levelCounts != null) {
            Logger.logInfo(logTag, levelCounts.toString());
            for (Map.Entry<Integer, Integer> entry : levelCounts.entrySet()) {
                int level = entry.getKey();
                int count = entry.getValue();
                // A level is listed only after a counted sample, so the divisor is never zero. The
                // result is truncated to a whole percent.
                float percentage = (int) ((float) count / (float) totalSamples * 100);
                // Band labels are derived from the code: code 0 prints 0-40, code 11 prints the
                // below-zero case, and any other code c prints from c*10+30 to c*10+40, so code 3
                // reads 60-70.
                if (level == 0) {
                    Logger.logInfo(logTag, "代号" + level + "的区间在" + "0-" + (level * 10 + segmentSize) + "之间"
                            + "共出现" + count + "次 " + "占总数" + totalSamples + "的 " + percentage + "%");
                } else if (level == 11) {
                    Logger.logInfo(logTag, "代号" + level + "的区间在" + "<" + "0处" + "共出现" + count + "次 " + "占总数" + totalSamples + "的 " + percentage + "%");
                } else {
                    Logger.logInfo(logTag, "代号" + level + "的区间在" + (level * 10 + segmentSize - 10) + "-" + (level * 10 + segmentSize) + "之间"
                            + "共出现" + count + "次 " + "占总数" + totalSamples + "的 " + percentage + "%");
                }
            }
            levelCounts.clear();
            totalSamples =0;
        }
    }
    public void addAmplitude(float amplitude) {
        updating = true;
        float height;
        // Nothing is recorded until layout has produced at least one bar and a positive
        // maxBarHeight, but the view is still invalidated.
        if (barHeights != null && barCount > 0 && maxBarHeight > 0) {
            height = minBarHeight;
            totalSamples++; // Increment the total samples each time processing is done
            // 根据实际音量大小进行处理
            float delta = 0.2f;// 振幅起点偏移量
            float m1Offset = 4;// 60-70
            float m2Offset = 6;// 70-80
            // Both multipliers become heightScale measured in unit heights, so the 60-80 bands
            // grow with the view: 6.24 / 0.2 gives 31.2 in place of the fallback 4 and 6.
            if (heightScale > 0) {
                m1Offset = heightScale / unitHeight;
                m2Offset = heightScale / unitHeight;
            }
            // Bands are half-open ranges that start at 40 and step by 10, though 100-120 and
            // 130-150 span twenty. Values under 40 give a flat minimum bar, and negative or NaN
            // values fall through to code 11.
            if (amplitude >= 0 && amplitude < segmentSize) {
                // 0-40
                int count = getLevelCount(0) + 1;
                levelCounts.put(0, count);
                height = minBarHeight;
            } else if (amplitude >= segmentSize && amplitude < segmentSize + 10) {
                int count = getLevelCount(1) + 1;
                levelCounts.put(1, count);
                // 40-50
                height = minBarHeight + (amplitude - 40) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 && amplitude < segmentSize + 10 * 2) {
                // 50-60
                int count = getLevelCount(2) + 1;
                levelCounts.put(2, count);
                float offset = minBarHeight + stepHeight* 0.1f;
                height = offset + (amplitude - 50) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 * 2 && amplitude < segmentSize + 10 * 3) {
                // 60-70
                int count = getLevelCount(3) + 1;
                levelCounts.put(3, count);
                // The slope here is m1Offset units per step: 65 with the numbers above gives 8 +
                // 0.4 + 5 × 0.2 × 31.2 = 39.6 px. The rise over the previous bar is capped at a
                // quarter of maxBarHeight (39 px), so from a previous height of 0 the bar is cut
                // to 39.
                height = minBarHeight + stepHeight* delta + (amplitude - 60) * unitHeight * m1Offset;
                if ((height - lastBarHeight) > maxBarHeight / 4) {
                    height = lastBarHeight + maxBarHeight / 4;
                }
            } else if (amplitude >= segmentSize + 10 * 3 && amplitude < segmentSize + 10 * 4) {
                // 70-80
                int count = getLevelCount(4) + 1;
                levelCounts.put(4, count);
                // Starts exactly where the 60-70 formula ends at 70, because ten unit heights
                // equal one stepHeight. It then climbs m2Offset units per step under the same cap.
                height = minBarHeight + stepHeight* (delta + m1Offset) + (amplitude - 70) * unitHeight * m2Offset;
                if ((height - lastBarHeight) > maxBarHeight / 4) {
                    height = lastBarHeight + maxBarHeight / 4;
                }
            } else if (amplitude >= segmentSize + 10 * 4 && amplitude < segmentSize + 10 * 5) {
                // 80-90
                int count = getLevelCount(5) + 1;
                levelCounts.put(5, count);
                // Continues from the 70-80 band's end at 80 but drops back to a tenth of a unit
                // per step; this is the last band with the rise cap.
                height = minBarHeight + stepHeight* (delta + m1Offset +m2Offset ) + (amplitude - 80) * unitHeight * 0.1f;
                if ((height - lastBarHeight) > maxBarHeight / 4) {
                    height = lastBarHeight + maxBarHeight / 4;
                }
            } else if (amplitude >= segmentSize + 10 * 5 && amplitude < segmentSize + 10 * 6) {
                // 90-100
                int count = getLevelCount(6) + 1;
                levelCounts.put(6, count);
                // Every band from 90 up shares the 80-90 start height and slope, still measured
                // from 80, so heights keep growing slowly with no cap on the rise.
                float startHeight =  minBarHeight + stepHeight* (delta + m1Offset +m2Offset );
                height = startHeight + (amplitude - 80) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 * 6 && amplitude < segmentSize + 10 * 8) {
                // 100-120
                int count = getLevelCount(7) + 1;
                levelCounts.put(7, count);
                float startHeight =  minBarHeight + stepHeight* (delta + m1Offset +m2Offset );
                height = startHeight + (amplitude - 80) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 * 8 && amplitude < segmentSize + 10 * 9) {
                // 120-130
                int count = getLevelCount(8) + 1;
                levelCounts.put(8, count);
                float startHeight =  minBarHeight + stepHeight* (delta + m1Offset +m2Offset );
                height = startHeight + (amplitude - 80) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 * 9 && amplitude < segmentSize + 10 * 11) {
                // 130-150
                int count = getLevelCount(9) + 1;
                levelCounts.put(9, count);
                float startHeight =  minBarHeight + stepHeight* (delta + m1Offset +m2Offset );
                height = startHeight + (amplitude - 80) * unitHeight * 0.1f;
            } else if (amplitude >= segmentSize + 10 * 11) {
                // 150-
                int count = getLevelCount(10) + 1;
                levelCounts.put(10, count);
                float startHeight =  minBarHeight + stepHeight* (delta + m1Offset +m2Offset );
                height = startHeight + (amplitude - 80) * unitHeight * 0.1f;
            } else {
                // 其余区间
                int count = getLevelCount(11) + 1;
                levelCounts.put(11, count);
                height = minBarHeight;
            }
            // The chosen height becomes the reference for the next call's rise cap, and the oldest
            // bar scrolls off the left as the new one joins on the right.
            lastBarHeight = height;
            barHeights.remove(0);
            barHeights.add(height);
        }
        updating = false;
        invalidate();
    }

    private int getLevelCount(int code) {
        if (levelCounts.containsKey(code)) {
            return levelCounts.get(code);
        }
        return 0;
    }

    /**
     * 重置
     */
    public void refresh() {
        initBars();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barHeights != null && barHeights.size() > 0) {
            if (!updating) {
                for (int i = 0; i < barHeights.size(); i++) {
                    // Bar i is a line at x = barStride*i + lineWidth/2, so bar 0 touches the left
                    // edge. It runs half its height above and half below the vertical center, and
                    // the round cap adds half a stroke at each end.
                    canvas.drawLine(barStride * i + lineWidth / 2f,
                            viewHeight / 2f - barHeights.get(i) / 2,
                            barStride * i + lineWidth / 2f,
                            viewHeight / 2f + barHeights.get(i) / 2,
                            paint);
                }
            }
        }
    }
}
