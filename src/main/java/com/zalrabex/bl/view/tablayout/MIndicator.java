/*
 * Hosts a TabStrip, a row of fixed-width tab cells, inside a horizontal scroll view with the
 * scroll bar and overscroll effect turned off. setTitle hands the titles to the strip, which
 * rebuilds one cell per title and records each title's measured width. setSelectTab recolours the
 * titles and moves the underline under the chosen title, and the strip draws that line over its
 * children in dispatchDraw. Cell clicks reach the outer listener by index. The strip reads the
 * text size from the outer setTxtSize only while building cells, so it has to be set before the
 * titles.
 */
package com.zalrabex.bl.view.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Horizontally scrollable tab bar with an underline indicator.
 */
public class MIndicator extends HorizontalScrollView {

    private TabStrip tabStrip;

    private int mode = 111;

    private float textSize;

    private int defaultMargin;

    private OnItemClickListener listener;

    public MIndicator(Context context) {
        this(context, null);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        tabStrip = new TabStrip(context);
        tabStrip.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabStrip);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectTab(int position) {
        tabStrip.selectTab(position);
    }

    public void setTitle(List<String> titles) {
        tabStrip.setTitles(titles);
    }

    public void setTitle(String[] titles) {
        tabStrip.setTitles(titles);
    }

    public void setIndicatorColor(int paintColor) {
        if (tabStrip != null)
            tabStrip.setLineColor(paintColor);
    }

    /**
     * Read only when cells are built; a value of 0 or less falls back to 14 px.
     */
    public void setTxtSize(float pixel) {
        textSize = pixel;
    }

    public void setDefaultMargin(int pixel) {
        defaultMargin = pixel;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the tab cells and all indicator state. offsetX and lineEnd give the underline's start
     * and length in strip coordinates, and textWidths maps each tab index to its title width.
     */
    class TabStrip extends LinearLayout {

        private List<String> titles;
        private int width;

        private int margin;

        private int tabCount;
        private float tabWidth;

        private int lineColor = 0xffda6666;
        private Paint linePaint;

        private float offsetX;
        private int lineWidth;
        private float lineEnd;
        private Paint bottomPaint;
        // 文本宽
        private HashMap<Integer, Float> textWidths = null;

        public TabStrip(Context context) {
            this(context, null);
        }

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineWidth = DensityUtils.dp2px(context, 2);
            margin = DensityUtils.dp2px(context, 3);
            // The screen width is captured once here, and every cell width in addTabs is derived
            // from it.
            width = Dimens.screenWidth;
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            bottomPaint = new Paint();
            bottomPaint.setAntiAlias(true);
            bottomPaint.setColor(0xDDDDDD);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (tabCount == 0)
                tabCount = 1;
            // tabCount is forced to 1 when no titles exist, so the division is defined.
            tabWidth = w / tabCount;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            tabCount = titles.size();
            addTabs();

        }

        public void setTitles(String[] titles) {
            this.titles = new ArrayList<String>();
            this.titles.addAll(Arrays.asList(titles));
            tabCount = titles.length;
            addTabs();
        }

        public void setLineColor(int paintColor) {
            lineColor = paintColor;
            linePaint.setColor(lineColor);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            canvas.save();
            // Moves up half the stroke width from the bottom, so a line of lineWidth thickness,
            // centred on its path, ends flush with the strip's lower edge.
            canvas.translate(offsetX, (int) (getHeight() - lineWidth * 0.5));
            canvas.drawLine(0, 0, lineEnd, 0, linePaint);
            canvas.restore();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawLine(0, getHeight() - lineWidth, width, getHeight(), bottomPaint);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @SuppressLint("UseSparseArrays")
        private void addTabs() {
            // Children from an earlier addTabs call come with the textWidths map that call
            // created. Both are discarded so indexes restart at 0.
            if (getChildCount() > 0) {
                this.removeAllViews();
                textWidths.clear();
                textWidths = null;
            }
            textWidths = new HashMap<Integer, Float>();
            final int N = titles.size();
            for (int i = 0; i < N; i++) {
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(margin, margin, margin, margin);
                // At most four cells share the screen width. With more titles each cell keeps a
                // quarter width and the extra cells extend past the screen for scrolling. For a
                // 1080-px screen, three titles and a 9-px margin, each cell is 1080 / 3 - 18 = 342
                // px wide, a slot of 360 px including its margins.
                if (N > 4) {
                    params.width = width / 4 - margin * 2;
                } else {
                    params.width = width / N - margin * 2;
                }
                layout.setLayoutParams(params);
                layout.setGravity(Gravity.CENTER);

                TextView tv = new TextView(getContext());
                // tag used by selectTab to find the title view inside the tab container
                tv.setTag("textview");
                LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                tv.setGravity(Gravity.CENTER);
                String str = titles.get(i);
                float nameW = tv.getPaint().measureText(str);
                textWidths.put(i, nameW);
                tv.setText(str);
                // The size is in pixels in both branches, so the fallback is 14 px regardless of
                // screen density.
                if (textSize > 0)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                else
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
                tv.setLayoutParams(tvParams);
                layout.addView(tv);
                final int position = i;
                // The click listener is on the whole cell, not the TextView, so a tap anywhere in
                // the cell selects the tab.
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTabClick(position, v);
                    }
                });
                addView(layout);
            }
        }

        private void onTabClick(int position, View v) {
            if (listener != null)
                listener.onItemClick(position);
        }

        // 设置选项卡颜色
        public void selectTab(int position) {
            // Any exception, such as unboxing a textWidths entry that does not exist, is printed
            // and ends the loop. Tabs after that point keep their previous colour.
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View iview = getChildAt(i);
                    if (iview == null)
                        continue;
                    View childView = iview.findViewWithTag("textview");
                    if (childView != null && childView instanceof TextView) {
                        TextView tv = (TextView) childView;
                        if (position == i) {
                            // colors[0] is the selected colour and colors[1] the normal one.
                            tv.setTextColor(colors[0]);
                            // The underline takes the title's width, centred in this tab's slot.
                            float slot = iview.getLayoutParams().width + margin * 2;
                            lineEnd = textWidths.get(i);
                            // Continuing the 360-px slot example, a 100-px title at index 1 gives
                            // offsetX 360 + 130 = 490. The line spans 490 to 590, centred on the
                            // slot midpoint 540.
                            offsetX = slot * i + (slot - lineEnd) / 2;
                            invalidate();
                        } else {
                            tv.setTextColor(colors[1]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 颜色选项
        private int[] colors = {0xffda6666, 0xff9c9c9c};
    }
}
