/*
 * A horizontally scrolling tab bar whose inner strip spaces titles by their measured text widths,
 * draws a stretching underline and, optionally, vertical dividers between titles. setTitle
 * measures all titles to choose a margin and a mode. When the titles fit on screen, the spare
 * space is shared out and scrolling stays off; otherwise the default margin is used and mode 110
 * turns on centring scroll. setScrollProgress passes page position and fraction to the strip,
 * whose underline grows toward the next tab or shrinks back, and then scrolls the bar. The setters
 * for text size, dividers, margins and mixWidth are read while tabs are built, so they must be
 * called before setTitle.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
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
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayout extends HorizontalScrollView {
    private final String TAG = "MTabLayout";
    /**
     * computeMargin changes this during each setTitle; only 110 lets computeScrollX move the bar.
     */
    private int mode = 111;
    private TabClickListener listener;
    private TabStrip container;
    private int defaultMargin;
    private float lineToBottom;
    private Context context;
    /**
     * Index 0 is the selected title colour and index 1 the others; setIndicatorColors overwrites
     * them, and they take effect at the next highlightTab.
     */
    private int[] textColors = new int[]{0xffda6666, 0xff9c9c9c};
    /**
     * Zero or less means titles are shown at 14sp.
     */
    private float textSize;
    /**
     * When this is true and the titles fit, the content width is the titles' own total instead of
     * the screen width, which makes the computed margins smaller.
     */
    private boolean mixWidth;

    public MTabLayout(Context context) {
        this(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        //默认左右15dp
        defaultMargin = DensityUtils.dp2px(context, 15);
        container = new TabStrip(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);

    }

    public void setMode(int mode) {

        this.mode = mode;
    }


    public void setSelectTab(int index) {

        container.highlightTab(index);
    }


    /**
     * The indicator moves first, then the bar scrolls; the scroll offset is 0 unless the titles
     * were wider than the screen when the tabs were built.
     */
    public void setScrollProgress(int position, float positionOffset) {
        container.updateIndicator(position, positionOffset);
        int scrollX = computeScrollX(position, positionOffset);
        scrollTo(scrollX, 0);

    }


    /**
     * Aims the bar's centre at the current tab's centre, shifted by half the combined width of
     * this tab and the next, times the offset. Left 200, widths 100 and 120, offset 0.5 and a bar
     * 360 wide give 200 + 55 + 50 - 180 = 125. If no tab exists at position, the result is 0.
     */
    private int computeScrollX(int position, float positionOffset) {
        if (mode == 110) {
            View selectedChild = container.getChildAt(position);
            int nextIndex = position + 1;
            View nextChild = nextIndex < container.getChildCount() ? container.getChildAt(nextIndex) : null;
            int selectedChildLeft = selectedChild != null ? selectedChild.getWidth() : 0;
            int nextChildLeft = nextChild != null ? nextChild.getWidth() : 0;
            if (selectedChild != null) {

                return selectedChild.getLeft()
                        + (int) ((selectedChildLeft + nextChildLeft) * positionOffset * 0.5f)
                        + selectedChild.getWidth() / 2
                        - getWidth() / 2;
            }
        }
        return 0;
    }

    public void setTitle(List<String> titles) {

        container.setTitles(titles);
    }

    public void setTitle(String[] strings) {
        container.setTitles(strings);
    }

    public void setMixWidth(boolean isTrue) {
        mixWidth = isTrue;
    }

    /**
     * 设置tab两边的默认边距
     * @param dpSize size，单位px
     * Sets the default margins of the left and right sides of the Tab
     * @param dpSize size in px
     */
    public void setDefaultMargin(int dpSize){
        defaultMargin=dpSize;
    }

    /**
     * Extra space in px before the first tab and after the last one, on top of the tab margins.
     */
    private int startMargin;
    private int endMargin;

    public void setStartMargin(int px) {
        startMargin = px;
    }

    public void setEndMargin(int px) {
        endMargin = px;
    }

    /**
     * LINE marks the selected title with the underline only; FRAME also draws a rounded frame
     * around it in the selected title colour.
     */
    public enum StyleType {
        LINE, FRAME
    }

    private StyleType layoutStyle = StyleType.LINE;

    /**
     * When true the selected title is drawn bold and the others normal.
     */
    private boolean selectedBold;

    public void setTabTextSelectedBold(boolean bold) {
        selectedBold = bold;
    }

    public void setLayoutStyle(StyleType style) {
        layoutStyle = style;
        invalidate();
        if (container != null) {
            container.invalidate();
        }
    }

    public void setIndicatorColors(int selected,int unSelect){
        textColors[0]=selected;
        textColors[1]=unSelect;
    }


    /**
     * Changes the underline colour at once; title colours are set separately through
     * setIndicatorColors.
     */
    public void setIndicatorColor(int color){

       if (container!=null){

           container.setIndicatorColor2(color);
       }


    }
    public void setTxtSize(float size){

       textSize=size;

    }
    /**
     * Converted from dp to px; a positive value lifts the underline that far above the bottom
     * edge.
     */
    public void setLineToBtm(float dp){
        lineToBottom=DensityUtils.dp2px(context,dp);
    }
    private boolean showDivider;
    /**
     * Holds px once setDividerH has run; the initial 20 is used as it is.
     */
    private float dividerHeight=20;
    public void setMDivider(boolean isTrue){
        showDivider=isTrue;
    }
    public void setDividerH(float dp){
        dividerHeight= DensityUtils.dp2pxFloat(context,dp);
    }
    /**
     * The value goes straight to the stroke width with no dp conversion.
     */
    public void setDividerPaintW(float dp){
        if (container!=null){
            container.setDividerWidth(dp);
        }
    }
    public void setDividerPaintColor(int color){
        if (container!=null){
            container.setDividerColor(color);
        }
    }
    public interface TabClickListener {

        void onItemClick(int position);
    }

    public void setOnItemClickListener(TabClickListener listener) {

        this.listener = listener;

    }

    //内部类
    class TabStrip extends LinearLayout {


        private int lineWidth;
        private int contentWidth;
        private int indicatorColor = 0xffda6666;
        private Paint indicatorPaint = new Paint();
        private int tabCount;
        private float tabWidth;

        private List<String> titles;
        private int itemMargin;
        /**
         * Text width of the tab at the position last passed to updateIndicator.
         */
        private float currentTabWidth;

        /**
         * Text width of each title by index. buildTabs fills it, and updateIndicator and
         * computeTabOffset read it.
         */
        private HashMap<Integer, Float> textWidths = null;

        public TabStrip(Context context) {
            this(context, null);
        }

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);

            lineWidth = DensityUtils.dp2px(context, 2);
            // Dividers default to 1dp wide and the underline to 2dp.
            dividerWidth = DensityUtils.dp2pxFloat(context, 1);
            screenWidth = AppState.screenWidth;
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(lineWidth);
            bottomPaint.setAntiAlias(true);
            bottomPaint.setColor(0xdddddd);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
            framePaint.setAntiAlias(true);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(DensityUtils.dp2pxFloat(context, 1));


        }


        private Paint dividerPaint = new Paint();
        /**
         * Black by default; setDividerPaintColor replaces it.
         */
        private int dividerColor = 0xff000000;
        private float dividerWidth;

        public void setDividerWidth(float width) {
            this.dividerWidth = width;
            dividerPaint.setStrokeWidth(dividerWidth);
        }

        public void setDividerColor(int color) {
            this.dividerColor = color;
            dividerPaint.setColor(dividerColor);


        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // tabCount is forced to at least 1 so the division cannot be by zero before titles are
            // set.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;
            if (dividerLines != null) {
                for (int j = 0; j + 3 < dividerLines.length; j += 4) {
                    dividerLines[j + 1] = (h - dividerHeight) / 2;
                    dividerLines[j + 3] = dividerLines[j + 1] + dividerHeight;
                }
            }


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

        public void setIndicatorColor2(int c) {

            this.indicatorColor = c;
            indicatorPaint.setColor(this.indicatorColor);
        }

        private Paint bottomPaint = new Paint();
        private Paint framePaint = new Paint();
        private int screenWidth;

        /**
         * The underline is drawn over the children at offsetX, half a stroke above the bottom and
         * lineToBottom higher when that is set. Dividers are then drawn in unshifted coordinates
         * from the precomputed segment array, only when showDivider is on and at least two tabs
         * exist.
         */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            canvas.save();
            if (lineToBottom > 0) {
                canvas.translate(offsetX, (int) (getHeight() - lineWidth * 0.5 - lineToBottom));
            } else {
                canvas.translate(offsetX, (int) (getHeight() - lineWidth * 0.5));

            }
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);

            canvas.restore();
            if (layoutStyle == StyleType.FRAME) {
                framePaint.setColor(textColors[0]);
                float top = getHeight() * 0.2f;
                float bottom = getHeight() * 0.8f;
                float radius = (bottom - top) / 2;
                canvas.drawRoundRect(offsetX - itemMargin / 2f, top, offsetX + indicatorWidth + itemMargin / 2f,
                        bottom, radius, radius, framePaint);
            }
            if (showDivider) {

                try {

                    if (dividerLines!=null&&dividerLines.length>0){
                        canvas.drawLines(dividerLines, dividerPaint);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        private float indicatorWidth;
        private float offsetX;

        public void updateIndicator(int position, float positionOffset) {
            currentTabWidth = textWidths.get(position);
            // A position below the selected tab means the page is being dragged back. The left
            // edge slides from the earlier tab toward the selected one while the width shrinks to
            // the selected title's. Widths 100 and 80, margin 20, selected 1, position 0, offset
            // 0.5: offsetX = 140 * 0.5 + 40 = 110 and width = 80 + 70 = 150; at offset 1 it
            // reaches 180 with width 80.
            if (position < selectedIndex) {
                offsetX = (currentTabWidth + itemMargin * 2) * positionOffset + computeTabOffset(position);
                indicatorWidth = textWidths.get(selectedIndex) + (currentTabWidth + itemMargin * 2) * (1 - positionOffset);

            } else {
                // In a forward drag the left edge stays at the current title and the width grows
                // by the next slot's share. Width 100, margin 20 and offset 0.5 give offsetX 40
                // and width 100 + 70 = 170.
                offsetX = computeTabOffset(position);
                float nextTabWidth = textWidths.containsKey(position + 1) ? textWidths.get(position + 1) : currentTabWidth;
                indicatorWidth = currentTabWidth + (nextTabWidth + itemMargin * 2) * positionOffset;
            }

            invalidate();
        }

        /*
        *
        * calculate w of textViews before pos tab, plus their margins
        * */
        private float computeTabOffset(int pos) {

            float wm = 0;

            for (int i = 0; i < pos; i++) {
                wm += textWidths.get(i);
            }

            // Each earlier tab adds its two margins, and the strip's left padding plus this tab's
            // leading margin add one more pair, giving 2m(pos+1). For pos 1, a 100px first title
            // and margin 20 give 100 + 80 = 180.
            wm += itemMargin * 2 * (pos + 1) + startMargin;
            return wm;
        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            return super.dispatchTouchEvent(ev);
        }

        /**
         * Rebuilding drops the old cells and width map, so a second setTitles replaces the whole
         * row.
         */
        private void buildTabs() {
            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }

            textWidths = new HashMap<>();
            int count = titles.size();
            // The margin is chosen before any cell is made, and choosing it also sets mode and
            // contentWidth.
            int m = computeMargin(titles);
            itemMargin = m;
            LogUtil.debug(TAG, "margins:" + m + "count:" + count + "h" + getMeasuredHeight());
            if (count > 1) {

                // One vertical segment per gap between titles, four floats each: x, top, x,
                // bottom.
                dividerLines = new float[4 * (count - 1)];
            } else {

                dividerLines = null;
            }

            // Divider positions start from the strip's left padding, which equals itemMargin.
            float dividerStartX = itemMargin + startMargin;
            for (int i = 0; i < count; i++) {


                final RelativeLayout tabLayout = new RelativeLayout(getContext());
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tabParams.setMargins(m, 0, m, 0);
                tabLayout.setLayoutParams(tabParams);
                tabLayout.setGravity(Gravity.CENTER);
                TextView tab = new TextView(getContext());
                tab.setTag("textview");
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tab.setGravity(Gravity.CENTER);
                // One line only, so a cell's width follows its text width.
                tab.setMaxLines(1);
                tab.setSingleLine(true);
                String name = titles.get(i);
                tab.setText(name);
                if (textSize>0){
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                }else {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                }
                tab.setLayoutParams(textParams);
                tabLayout.addView(tab);
                // Measured after the text size is set, so the widths match the displayed titles.
                float mm = tab.getPaint().measureText(name);
                textWidths.put(i, mm);

                if (count > 1 && i != count - 1) {
                    LogUtil.info(TAG, "i=" + i + "nameW" + mm + "name" + name);
                    //draw divider after name
                    dividerStartX = layoutDivider(i, count, getMeasuredHeight(), mm, dividerStartX);
                }

                final int position = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MTabLayout.this.listener != null) {

                            MTabLayout.this.listener.onItemClick(position);
                        }

                    }
                });

                // The strip gets the same margin as padding on both sides, which computeTabOffset
                // and the first divider position count on; each pass sets the same value.
                setPadding(m + startMargin, 0, m + endMargin, 0);
                addView(tabLayout);
            }
        }

        private float[] dividerLines = null;

        //divider marginLeft = itemMargin
        private float layoutDivider(int pos, int count, float measuredHeight, float nameW, float dividerStartX) {

            try {


                if (showDivider) {
                    //divider height
                    float divHeight = dividerHeight;
                    //divider y
                    float dY = (measuredHeight - divHeight) / 2;
                    // The divider sits at the right edge of this tab's outer margin: previous x
                    // plus margin, text width and margin. Starting at 20 with margin 20 and a
                    // 100px title gives 160. Its vertical centre uses the measured height as it
                    // was when buildTabs ran, and is placed again when the strip's size changes.
                    float limitLine = dividerStartX + itemMargin + nameW + itemMargin;
                    dividerStartX = limitLine;
                    dividerLines[pos * 4 + 0] = dividerStartX;
                    dividerLines[pos * 4 + 1] = dY;
                    dividerLines[pos * 4 + 2] = dividerStartX;
                    dividerLines[pos * 4 + 3] = dY + divHeight;
                    //the divider is next tab's start point
                    return dividerStartX;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned when dividers are off, which restarts the running x at 0; nothing is drawn
            // in that case.
            return 0;
        }

        /**
         * highlightTab sets this, and updateIndicator compares against it to tell a backward drag
         * from a forward one.
         */
        private int selectedIndex;

        private int computeMargin(List<String> list) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 14);
            TextPaint paint = textView.getPaint();

            float textW = 0.0f;
            for (int i = 0; i < list.size(); i++) {
                // Titles are measured here at the size the tabs will use, each padded
                // by defaultMargin on both sides.
                float measureText = defaultMargin + paint.measureText(list.get(i)) + defaultMargin;
                textW += measureText;
            }
            int screenW = ScreenUtils.getScreenWidth(getContext());
            if (textW <= screenW) {
                setMode(111);
                //是否返回屏幕尺寸的宽以充满屏幕
                if (mixWidth) {
                    contentWidth = (int) textW;

                } else {

                    contentWidth = screenW;

                }
                // Removing the default margins leaves the raw text total; the spare width is split
                // into list.size()+1 parts and halved. A 1080px screen, three 100px titles and a
                // default of 45 give textW 570, convertWidth 300 and margin (int)(780 / 4) / 2 =
                // 97.
                float convertWidth = textW - (defaultMargin * 2 * list.size());
                int margin = (int) ((contentWidth - convertWidth) / (list.size() + 1)) / 2;
                return margin;
            } else {
                //wider than the screen: scrollable mode with the default margin
                setMode(110);
                // contentWidth records the full total, and the default margin is returned
                // unchanged.
                contentWidth = (int) textW;
                return defaultMargin;


            }

        }

        public void highlightTab(int tabPosition) {
            // The index is stored before recolouring, so updateIndicator uses it even if
            // recolouring throws.
            selectedIndex = tabPosition;
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View tab = getChildAt(i);
                    if (tab != null) {
                        View view = tab.findViewWithTag("textview");
                        if (view != null && view instanceof TextView) {
                            TextView text = (TextView) view;
                            if (tabPosition == i) {
                                text.setTextColor(textColors[0]);
                            } else {
                                text.setTextColor(textColors[1]);
                            }
                            if (selectedBold) {
                                text.setTypeface(Typeface.DEFAULT, tabPosition == i ? Typeface.BOLD : Typeface.NORMAL);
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
