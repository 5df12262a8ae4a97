/*
 * A LinearLayoutManager that can refuse scrolling. One scrollLocked flag, set through
 * setScrollLocked or its inverse setScrollEnabled, makes both canScroll checks return false. When
 * unlocked, they pass through what the base class reports for its orientation. Each setter returns
 * this, so configuration can be chained after the constructor.
 */
package com.valtarex.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可以锁定滚动的LinearLayoutManager
 */

public class KLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts false, so a new manager scrolls normally.
     */
    private boolean scrollLocked;

    public KLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Takes effect the next time the RecyclerView asks whether it can scroll.
     */
    public final KLinearLayoutManager setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
        return this;
    }

    /** The same lock, named by what stays allowed: false locks scrolling. */
    public final KLinearLayoutManager setScrollEnabled(boolean scrollEnabled) {
        return setScrollLocked(!scrollEnabled);
    }

    /** setAutoMeasureEnabled that returns this, for chaining. */
    public final KLinearLayoutManager setAutoMeasure(boolean enabled) {
        setAutoMeasureEnabled(enabled);
        return this;
    }

    /**
     * With a vertical orientation the base answer is already false, so the lock only matters for
     * the axis the list scrolls on.
     */
    @Override
    public boolean canScrollHorizontally() {

        final boolean canScroll = super.canScrollHorizontally();
        return scrollLocked ? false : canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        final boolean canScroll = super.canScrollVertically();
        return scrollLocked ? false : canScroll;
    }


}
