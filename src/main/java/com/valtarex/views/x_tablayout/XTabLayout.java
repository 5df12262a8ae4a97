package com.valtarex.views.x_tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip on top of the material TabLayout. It adds what the app's screens set on their tabs: a
 * text size for normal and selected tabs, a bold selected label, start and end paddings, a minimum
 * tab width and dividers between the tabs.
 * Every tab gets a {@link TabTextView} as its custom view, so the label follows these settings and
 * its selection state.
 */
public class XTabLayout extends TabLayout {

    public static final int DIVIDER_GRAVITY_TOP = 0;
    public static final int DIVIDER_GRAVITY_CENTER = 1;
    public static final int DIVIDER_GRAVITY_BOTTOM = 2;

    /** Text sizes in px; 0 keeps the text view's own size. */
    private float tabTextSize;
    private float tabSelectedTextSize;
    private boolean tabTextSelectedBold;
    /** Paddings in px; a negative value keeps the padding the tab view was created with. */
    private int tabPaddingStartPx = -1;
    private int tabPaddingEndPx = -1;
    /** Minimum tab width in px, applied once set. */
    private boolean tabMinWidthSet;
    private int tabMinWidth;

    private int dividerWidth;
    private int dividerHeight;
    private int dividerColor;
    private int dividerGravity = DIVIDER_GRAVITY_CENTER;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every tab of this layout is a {@link Tab}, so listeners typed on it receive their own type.
     */
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    public Tab newTab() {
        Tab tab = (Tab) super.newTab();
        tab.setCustomView(new TabTextView(getContext()));
        styleTab(tab);
        return tab;
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    @Override
    public void setTabTextColors(ColorStateList textColor) {
        super.setTabTextColors(textColor);
        styleTabs();
    }

    /** The material layout resets the tab minimum widths when the mode or gravity changes. */
    @Override
    public void setTabMode(int mode) {
        super.setTabMode(mode);
        styleTabs();
    }

    @Override
    public void setTabGravity(int gravity) {
        super.setTabGravity(gravity);
        styleTabs();
    }

    public void setTabTextSize(float textSize) {
        this.tabTextSize = textSize;
        styleTabs();
    }

    public void setTabSelectedTextSize(float selectedTextSize) {
        this.tabSelectedTextSize = selectedTextSize;
        styleTabs();
    }

    public void setTabTextSelectedBold(boolean bold) {
        this.tabTextSelectedBold = bold;
        styleTabs();
    }

    public void setTabPaddingStart(int paddingStart) {
        this.tabPaddingStartPx = paddingStart;
        styleTabs();
    }

    public void setTabPaddingEnd(int paddingEnd) {
        this.tabPaddingEndPx = paddingEnd;
        styleTabs();
    }

    public void setRequestedTabMinWidth(int minWidth) {
        this.tabMinWidthSet = true;
        this.tabMinWidth = minWidth;
        styleTabs();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the whole tab. */
    public void setTabDividerWidthWidthText(boolean widthWithText) {
        setTabIndicatorFullWidth(!widthWithText);
    }

    public void setDividerSize(int width, int height) {
        this.dividerWidth = width;
        this.dividerHeight = height;
        updateDivider();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        updateDivider();
    }

    /** One of {@link #DIVIDER_GRAVITY_TOP}, {@link #DIVIDER_GRAVITY_CENTER}, {@link #DIVIDER_GRAVITY_BOTTOM}. */
    public void setDividerGravity(int gravity) {
        this.dividerGravity = gravity;
        updateDivider();
    }

    private void styleTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            styleTab(super.getTabAt(i));
        }
    }

    private void styleTab(TabLayout.Tab tab) {
        if (tab == null || tab.view == null) {
            return;
        }
        View tabView = tab.view;
        tabView.setPaddingRelative(tabPaddingStartPx >= 0 ? tabPaddingStartPx : tabView.getPaddingStart(),
                tabView.getPaddingTop(),
                tabPaddingEndPx >= 0 ? tabPaddingEndPx : tabView.getPaddingEnd(),
                tabView.getPaddingBottom());
        if (tabMinWidthSet) {
            tabView.setMinimumWidth(tabMinWidth);
        }
        if (tab.getCustomView() instanceof TabTextView) {
            TabTextView textView = (TabTextView) tab.getCustomView();
            if (getTabTextColors() != null) {
                textView.setTextColor(getTabTextColors());
            }
            textView.applyState(textView.isSelected());
        }
    }

    private void updateDivider() {
        // The tab views sit in the layout's only child, a horizontal LinearLayout.
        LinearLayout strip = (LinearLayout) getChildAt(0);
        if (dividerWidth > 0) {
            strip.setDividerDrawable(new DividerDrawable(dividerWidth, dividerHeight, dividerColor, dividerGravity));
            strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            strip.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * A tab of an XTabLayout.
     */
    public static class Tab extends TabLayout.Tab {
    }

    /**
     * Listener for the tabs of an XTabLayout.
     */
    public interface OnTabSelectedListener extends TabLayout.BaseOnTabSelectedListener<Tab> {
    }

    /**
     * Tab label. The tab view fills in the text (through the id text1) and passes on the selection,
     * on which the label takes the selected size and weight.
     */
    private class TabTextView extends TextView {

        TabTextView(Context context) {
            super(context);
            setId(android.R.id.text1);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            applyState(selected);
        }

        void applyState(boolean selected) {
            float size = selected && tabSelectedTextSize > 0 ? tabSelectedTextSize : tabTextSize;
            if (size > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            setTypeface(selected && tabTextSelectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Divider between two tabs: a bar of the given size and colour, placed by the divider gravity
     * within the height of the strip.
     */
    private static class DividerDrawable extends Drawable {
        private final int width;
        private final int height;
        private final int gravity;
        private final Paint paint = new Paint();

        DividerDrawable(int width, int height, int color, int gravity) {
            this.width = width;
            this.height = height;
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int barHeight = height > 0 ? Math.min(height, bounds.height()) : bounds.height();
            int top;
            if (gravity == DIVIDER_GRAVITY_TOP) {
                top = bounds.top;
            } else if (gravity == DIVIDER_GRAVITY_BOTTOM) {
                top = bounds.bottom - barHeight;
            } else {
                top = bounds.top + (bounds.height() - barHeight) / 2;
            }
            canvas.drawRect(bounds.left, top, bounds.left + width, top + barHeight, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
