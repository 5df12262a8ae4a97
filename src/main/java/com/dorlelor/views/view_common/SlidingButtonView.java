package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the button behind its content (the downloads' delete). The
 * row's child holds the content, as wide as the screen, and the button after it. Released past half
 * the button's width the row opens, else it closes; the listener hears a slide begin and a row open.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface SlidingButtonListener {
        void onMenuOpened(View view);

        void onSliding(SlidingButtonView slidingButton);
    }

    private SlidingButtonListener listener;
    private boolean open = false;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    /** The width of what lies behind the content: the child's width beyond the row's own. */
    private int buttonWidth() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : Math.max(0, child.getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSliding(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= buttonWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        smoothScrollTo(buttonWidth(), 0);
        open = true;
        if (listener != null) {
            listener.onMenuOpened(this);
        }
    }

    public void closeMenu() {
        if (!open && getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
        open = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // a row bound again starts closed
            scrollTo(0, 0);
            open = false;
        }
    }
}
