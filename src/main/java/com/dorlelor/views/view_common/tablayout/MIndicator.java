/*
 * A horizontally scrolling tab bar. One inner LinearLayout holds a row of title cells and paints
 * an underline beneath the current title. setTitle rebuilds the cells and records each title's
 * measured text width. setScrollPosition then passes page position and fraction to the container
 * to move the underline and, when mode is 110, scrolls the bar so the current cell stays centred.
 * setSelectTab recolours the titles, and clicks on a cell reach the registered
 * IndicatorClickListener with the cell index. setTitle must run before setScrollPosition, because
 * the indicator reads the width table that setTitle fills.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.common.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MIndicator extends HorizontalScrollView {
    /**
     * Only the value 110 enables centring in computeScrollX; the default 111 and any other value
     * keep the bar at scroll position zero.
     */
    private int mode = 111;
    private IndicatorClickListener listener;

    public MIndicator(Context context) {
        this(context, null);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The scroll bar and overscroll glow are turned off, and the container, which fills the view,
     * becomes the single child that HorizontalScrollView allows.
     */
    public MIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        container = new IndicatorContainer(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);

    }

    public void setMode(int mode) {

        this.mode = mode;
    }

    public void setDivColor(int c) {

        container.setDividerColor(c);

    }

    public void setSelectTab(int index) {

        container.highlightTab(index);
    }

    /**
     * The container moves the underline first; then the bar scrolls to the offset from
     * computeScrollX, which is 0 unless mode is 110.
     */
    public void setScrollPosition(int position, float positionOffset) {
        container.updateIndicator(position, positionOffset);
        int scrollX = computeScrollX(position, positionOffset);
        scrollTo(scrollX, 0);

    }

    /**
     * Aims the bar's centre at the current cell's middle, shifted by half the combined width of
     * this cell and the next, times the offset. Left 200, widths 100 and 120, offset 0.5 and a bar
     * 360 wide give 200 + 55 + 50 - 180 = 125. The last cell has no next one, so that width counts
     * as 0.
     */
    private int computeScrollX(int position, float positionOffset) {
        if (mode == 110) {
            View selectedChild = container.getChildAt(position);
            int nextIndex = position + 1;
            View nextChild = nextIndex < container.getChildCount() ? container.getChildAt(nextIndex) : null;
            int selectedChildLeft = selectedChild != null ? selectedChild.getWidth() : 0;
            int nextChildLeft = nextChild != null ? nextChild.getWidth() : 0;
            return selectedChild.getLeft()
                    + (int) ((selectedChildLeft + nextChildLeft) * positionOffset * 0.5f)
                    + selectedChild.getWidth() / 2
                    - getWidth() / 2;
        } else {

            return 0;
        }


    }

    public void setTitle(List<String> titles) {

        container.setTitles(titles);
    }

    public void setTitle(String[] strings) {
        container.setTitles(strings);
    }

    /**
     * The listener is read only when a cell is clicked, so it may be set before or after setTitle.
     */
    public void setOnItemClickListener(IndicatorClickListener listener) {

        this.listener = listener;

    }

    public interface IndicatorClickListener {

        void onItemClick(int position);
    }


    private IndicatorContainer container;

    /**
     * A row of tab cells that also draws the sliding underline. It keeps the titles, the tab count
     * and a map from tab index to measured text width that updateIndicator reads.
     */
    class IndicatorContainer extends LinearLayout {


        private int lineWidth;
        private int color = 0xffda6666;
        private Paint indicatorPaint = new Paint();
        private int margin;
        private int screenWidth;
        private int tabCount;
        private float tabWidth;
        private float indicatorWidth;
        private float offsetX;
        private List<String> titles;
        /**
         * Index 0 colours the selected title and index 1 all others; highlightTab reads them.
         */
        private int[] textColors = new int[]{0xffda6666, 0xff9c9c9c};
        private HashMap<Integer, Float> textWidths = null;

        public IndicatorContainer(Context context) {
            this(context, null);
        }

        public IndicatorContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineWidth = DensityUtils.dp2px(context, 2);
            margin = DensityUtils.dp2px(context, 3);
            screenWidth = AppState.screenWidth;
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(color);
            indicatorPaint.setStrokeWidth(lineWidth);
            bottomPaint.setAntiAlias(true);
            bottomPaint.setColor(0xdddddd);
        }

        /**
         * tabCount is forced to at least 1 so the division cannot be by zero before titles are
         * set.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;


        }

        public void setTitles(List<String> titleList) {
            this.titles = titleList;
            tabCount = titleList.size();
            buildTabs();

        }

        public void setTitles(String[] titles) {
            this.titles = new ArrayList<>();
            for (String s : titles) {
                this.titles.add(s);
            }
            tabCount = titles.length;
            buildTabs();
        }

        public void setDividerColor(int c) {

            this.color = c;
            indicatorPaint.setColor(this.color);
        }

        private Paint bottomPaint = new Paint();

        /**
         * The underline is drawn after the children so it lies over them. The canvas shifts to
         * offsetX and up by half the stroke so the 2dp line stays inside the bottom edge, and
         * save/restore keeps the shift from affecting later drawing.
         */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            canvas.save();
            canvas.translate(offsetX, (int) (getHeight() - lineWidth * 0.5));
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);

            canvas.restore();

        }

        /**
         * Draws a line across the screen width along the bottom edge with bottomPaint.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawLine(0, getHeight() - lineWidth, screenWidth, getHeight(), bottomPaint);
        }

        /**
         * The underline is as wide as the current title's text and is centred in a slot of width
         * getWidth()/tabCount, moved by position plus fraction. Width 400, 4 tabs, position 1,
         * offset 0.5 and a 40px title give 100 * 1.5 + (100 - 40) / 2 = 180.
         */
        public void updateIndicator(int position, float positionOffset) {

            indicatorWidth = textWidths.get(position);
            offsetX = (getWidth() / tabCount) * (position + positionOffset) + (tabWidth - indicatorWidth) / 2;
            invalidate();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            return super.dispatchTouchEvent(ev);
        }

        /**
         * Rebuilding drops the old cells and the old width map, so calling setTitles again
         * replaces the whole row.
         */
        private void buildTabs() {
            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }

            textWidths = new HashMap<>();
            int count = titles.size();
            for (int i = 0; i < count; i++) {


                final RelativeLayout tabLayout = new RelativeLayout(getContext());
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                tabParams.setMargins(margin, margin, margin, margin);

                // With more than four titles, each cell gets a quarter of the screen minus its two
                // margins, so four are visible and the rest scroll; otherwise the screen is shared
                // evenly. A 1080px screen, a 9px margin and six titles give 270 - 18 = 252px per
                // cell.
                if (count > 4) {

                    tabParams.width = screenWidth / 4 - margin * 2;
                } else {
                    tabParams.width = (screenWidth / count) - margin * 2;

                }
                tabLayout.setLayoutParams(tabParams);
                tabLayout.setGravity(Gravity.CENTER);
                TextView tab = new TextView(getContext());
                // highlightTab finds the title again through this tag.
                tab.setTag("textview");
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tab.setGravity(Gravity.CENTER);
                String name = titles.get(i);
                float mm = tab.getPaint().measureText(name);
                textWidths.put(i, mm);
                tab.setText(name);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setLayoutParams(textParams);
                tabLayout.addView(tab);
                // Each pass gets its own copy, so each click handler reports its own index.
                final int position = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MIndicator.this.listener != null) {

                            MIndicator.this.listener.onItemClick(position);
                        }

                    }
                });
                addView(tabLayout);
            }
        }

        /**
         * Colours the cell at tabPosition with the first colour and every other cell with the
         * second; an index outside the row leaves every title in the second colour.
         */
        public void highlightTab(int tabPosition) {

            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View tab = getChildAt(i);
                    if (tab != null) {
                        View view = tab.findViewWithTag("textview");
                        if (view != null && view instanceof TextView) {
                            TextView text = (TextView) view;
                            if (tabPosition == i) {
                                text.setTextColor(textColors[0]);
                            } else  {
                                text.setTextColor(textColors[1]);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
