package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that turns like pages: when a scroll comes to rest, the item nearest the
 * middle is the selected page, reported to the listener. Written from its callers (the group-buy
 * poster's template carousel); it does not loop.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private OnPageChangeListener onPageChangeListener;
    private int currentPosition = 0;

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /** Looping is never on here: the first and the last page are the ends. */
    public void setLoopEnabled(boolean loop) {
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int centred = centredPosition();
        if (centred != RecyclerView.NO_POSITION && centred != currentPosition) {
            currentPosition = centred;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(centred);
            }
        }
    }

    /** The adapter position of the child whose middle is nearest the list's middle. */
    int centredPosition() {
        float middle = getWidth() / 2f;
        float nearest = Float.MAX_VALUE;
        int position = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - middle);
            if (distance < nearest) {
                nearest = distance;
                position = getPosition(child);
            }
        }
        return position;
    }
}
