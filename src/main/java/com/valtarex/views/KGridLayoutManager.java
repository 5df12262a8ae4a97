/*
 * A GridLayoutManager whose scrolling can be switched off: while the lock is set, both scroll
 * checks return false, and otherwise they return what the base class reports.
 */
package com.valtarex.views;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以锁定滚动的GridLayoutManager
 */

public class KGridLayoutManager extends GridLayoutManager {

    /**
     * False by default, so scrolling works until setScrollLocked(true) is called.
     */
    private boolean scrollLocked;

    public KGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public final KGridLayoutManager setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
        return this;
    }

    /**
     * The base answer still follows orientation. For example, a vertical grid reports false here
     * whether locked or not.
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
