/*
 * Builds a horizontal stepper from a minus label, a divider, a count label, a divider and a plus
 * label, all styled from an Options object. Touches on either label go through handleTouch. A
 * short press changes the count by one step on release. Holding longer than a second lets a
 * background thread post a step to the UI thread every 200 ms until release. adjustCount applies
 * the step and clamps it to the option bounds, and getCount reads the result.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.bl.log.Logger;

public class AddOrSubLayout extends LinearLayout {
    private int count;
    private TextView countView;
    private volatile boolean longPressed;
    private Context context;

    private Options options;
    /**
     * Starts false, so setCanTouch(true) must be called before any touch can change the count.
     */
    private boolean canTouch;
    /**
     * Set while a repeat thread is alive, so a new press reuses that thread instead of starting a
     * second one; the thread clears it in finally when it exits.
     */
    private volatile boolean repeating = false;

    /**
     * Time of the current press in ms, where 0 means no press, which ends the repeat loop. It is
     * written on the UI thread and read on the repeat thread, hence volatile.
     */
    private volatile long pressTime;
    /**
     * Read by the repeat thread on each tick, so a press on the other label while the old thread
     * still runs redirects it.
     */
    private volatile int repeatDirection;

    public AddOrSubLayout(Context context, Options options) {
        super(context);
        this.context = context;
        this.options = options;
        initViews();
    }

    public void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        TextView subView = new TextView(context);
        LinearLayout.LayoutParams subParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        subParams.weight = options.weight;
        subView.setLayoutParams(subParams);
        subView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.textSize);
        subView.setTextColor(options.textColor);
        subView.setText("-");
        subView.setGravity(Gravity.CENTER);
        this.addView(subView);

        View vLine = new View(context);
        LinearLayout.LayoutParams vLineParams = new LayoutParams(options.dividerWidth, LayoutParams.MATCH_PARENT);
        vLine.setLayoutParams(vLineParams);
        vLine.setBackgroundColor(options.dividerColor);
        this.addView(vLine);

        countView = new TextView(context);
        LinearLayout.LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each side label takes options.weight and the count label takes the rest of a total of 1;
        // with weight 0.25 the count label gets 0.5.
        countParams.weight = 1 - 2 * options.weight;
        countView.setLayoutParams(countParams);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.countTextSize);
        countView.setTextColor(options.countTextColor);
        countView.setText(options.initialCount + "");
        countView.setGravity(Gravity.CENTER);
        this.addView(countView);

        View hLine = new View(context);
        LinearLayout.LayoutParams hLineParams = new LayoutParams(options.dividerWidth, LayoutParams.MATCH_PARENT);
        hLine.setLayoutParams(hLineParams);
        hLine.setBackgroundColor(options.dividerColor);
        this.addView(hLine);

        TextView addView = new TextView(context);
        LinearLayout.LayoutParams addParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addParams.weight = options.weight;
        addView.setLayoutParams(addParams);
        addView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.textSize);
        addView.setTextColor(options.textColor);
        addView.setText("+");
        addView.setGravity(Gravity.CENTER);
        this.addView(addView);

        subView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(-1, event);
                return true;
            }
        });
        addView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(1, event);
                return true;
            }
        });
        // count mirrors the text set on countView above, and adjustCount updates both together.
        count = options.initialCount;
    }

    public void setCanTouch(boolean b) {
        canTouch = b;
    }

    public int getCount() {
        return count;
    }

    /**
     * direction is -1 for the minus label and 1 for the plus label. Events other than down, up and
     * cancel, such as moves, are ignored.
     */
    private void handleTouch(final int direction, MotionEvent event) {
        if (!canTouch) return;
        Logger.logInfo("测试" + event.getAction());
        switch (event.getAction()) {
            // pressTime is set before startRepeat, so the loop's pressTime > 0 check already holds
            // when the thread begins.
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                longPressed = false;
                startRepeat(direction);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before the one-second mark counts as a tap and applies one step. After
                // a long press the repeat thread has already applied the steps, so none is added
                // here. Zeroing pressTime stops that thread.
                if (!longPressed) {
                    adjustCount(direction);
                }
                longPressed = false;
                pressTime = 0;
                break;
        }
    }

    private void adjustCount(int direction) {
        // A step of zero or less falls back to 1.
        int stepSize = options.step > 0 ? options.step : 1;
        int oldCount = count;
        int newCount = oldCount;
        if (direction > 0) {
            newCount += stepSize;
        } else {
            newCount -= stepSize;
        }
        // When minCount exceeds maxCount the bounds are ignored and the count moves freely.
        // Otherwise reaching a bound stores that bound and clears longPressed. Example: min 0, max
        // 10, step 3 at count 9 gives 12, which is stored as 10.
        if(options.minCount > options.maxCount){
            count = newCount;
        } else {
            if (newCount <= options.minCount) {
                count = options.minCount;
                longPressed = false;
            } else if (newCount >= options.maxCount) {
                count = options.maxCount;
                longPressed = false;
            } else {
                count = newCount;
            }
        }
        countView.setText(count + "");
    }

    /**
     * Called on the UI thread from handleTouch. The loop runs on a new thread and only posts
     * adjustCount calls back through countView, so count and the label change on the UI thread.
     */
    private void startRepeat(final int direction) {
        repeatDirection = direction;
        if (repeating) return;
        repeating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // Polls every 200 ms. Once the press is older than 1000 ms, longPressed is set,
                // and from then on each tick posts one step, about five per second.
                while (pressTime > 0) {
                    long time = System.currentTimeMillis();
                    if (time - pressTime > 1000) {
                        if (!longPressed) longPressed = true;
                    } else if (time - pressTime > 10000){
                        pressTime = 0;
                    }
                    if(longPressed) {
                        final int dir = repeatDirection;
                        countView.post(new Runnable() {
                            @Override
                            public void run() {
                                adjustCount(dir);
                            }
                        });
                    }
                    Thread.sleep(200);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    repeating = false;
                }
            }
        }).start();
    }

    /**
     * Settings holder read by initViews and on each adjustCount. Sizes are in pixels and colors
     * are color ints.
     */
    public static class Options {
        public float weight;
        public float textSize;
        public int textColor;
        public int initialCount;
        public int step;
        public int minCount;
        public int maxCount;
        public int dividerWidth;
        public int dividerColor;
        public float countTextSize;
        public int countTextColor;
    }
}
