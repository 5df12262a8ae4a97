/*
 * Lays out text tabs in a horizontally scrolling bar, spacing them from the measured title widths,
 * and draws an underline that stretches and slides between titles as a pager scrolls. setTitle
 * makes the inner TabStrip measure the titles, pick a per-side margin and a mode, build one
 * wrap-content cell per title and place the dividers. onPageScrolled drives both the underline
 * geometry and the bar's scroll position. selectTab recolours titles and records the index that
 * updateIndicator compares against. Text size, margins, mixWidth and the divider settings are read
 * while titles are built, so they must be set before setTitle.
 */
package com.zalrabex.bl.view.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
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

import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MTabLayout extends HorizontalScrollView {

    private final String TAG = "MTabLayout";

    private TabStrip tabStrip;

    // 111: tabs fit the screen width, 110: tabs are wider than the screen and scroll
    private int mode = 111;

    /**
     * When the titles fit, true spreads them over their natural total width instead of the whole
     * available width (see computeMargin).
     */
    private boolean mixWidth;

    private int defaultMargin;

    private int[] textColors;

    private float textSize;

    private Context context;

    /**
     * Pixels the underline is raised above the strip's bottom edge; 0 keeps it on the edge.
     */
    private float bottomMargin;

    private OnItemClickListener listener;

    private boolean divider;

    /**
     * Divider length in pixels. The constructor's 20 is used as pixels as it stands, while
     * setDividerH converts from dp.
     */
    private float dividerHeight;

    private boolean tabEnable = true;

    private int unEnableColor = 0xffcccccc;

    /** Widths the bar leaves free at its start and end (a title bar's buttons): the tabs share the rest of the screen */
    private int startMargin, endMargin;

    public MTabLayout(Context context) {
        this(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColors = new int[]{0xffda6666, 0xff9c9c9c};
        dividerHeight = 20;
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        defaultMargin = DensityUtils.dp2px(context, 15);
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

    /**
     * Takes a pager's scroll callback: position is the left page of the pair and positionOffset
     * runs from 0 to 1 toward the next page. Titles must already be set, because updateIndicator
     * looks up position in textWidths.
     */
    public void onPageScrolled(int position, float positionOffset) {
        tabStrip.updateIndicator(position, positionOffset);
        scrollTo(computeScrollX(position, positionOffset), 0);
    }

    private int computeScrollX(int position, float positionOffset) {
        // Only the scrolling mode moves the bar. In mode 111 the tabs fit, and the bar stays at
        // scroll 0.
        if (mode == 110) {
            final View selectedView = tabStrip.getChildAt(position);
            final View nextView = position + 1 < tabStrip.getChildCount()
                    ? tabStrip.getChildAt(position + 1) : null;
            final int selectedWidth = selectedView != null ? selectedView.getWidth() : 0;
            final int nextWidth = nextView != null ? nextView.getWidth() : 0;

            // Centres a point that moves from the selected cell's centre toward the next cell's
            // centre as the offset grows. Example: left 400, width 200, next width 300, offset 0.5
            // and bar width 1080 give 400 + 125 + 100 - 540 = 85.
            return selectedView != null ? selectedView.getLeft()
                    + (int) ((selectedWidth + nextWidth) * positionOffset * 0.5f)
                    + selectedView.getWidth() / 2 - getWidth() / 2 : 0;
        }
        return 0;

    }

    public void setTitle(List<String> titles) {
        tabStrip.setTitles(titles);

    }

    public void setTitle(String[] titles) {
        tabStrip.setTitles(titles);
    }

    public void setMixWidth(boolean mixWidth) {
        this.mixWidth = mixWidth;
    }

    public void setStartMargin(int pixel) {
        startMargin = pixel;
    }

    public void setEndMargin(int pixel) {
        endMargin = pixel;
    }

    public void setDefaultMargin(int pixel) {
        defaultMargin = pixel;
    }

    /**
     * Writes into the shared array in place, so the colours change on the next selectTab call.
     */
    public void setTextColors(int selectedColor, int normalColor) {
        textColors[0] = selectedColor;
        textColors[1] = normalColor;
    }

    public void setIndicatorColor(int paintColor) {
        if (tabStrip != null)
            tabStrip.setLineColor(paintColor);
    }

    public void setTxtSize(float pixel) {
        textSize = pixel;
    }

    public void setLineToBtm(float dp) {
        bottomMargin = DensityUtils.dp2px(context, dp);
    }

    public void setMDivider(boolean b) {
        divider = b;
    }

    public void setDividerH(float dp) {
        dividerHeight = DensityUtils.dp2pxFloat(context, dp);
    }

    public void setDividerPaintW(float width) {
        if (tabStrip != null)
            tabStrip.setDividerWidth(width);
    }

    public void setDividerPaintColor(int color) {
        if (tabStrip != null)
            tabStrip.setDividerColor(color);
    }

    public void setUnEnableColor(int color) {
        unEnableColor = color;
    }

    /**
     * A disabled bar ignores taps and shows its unselected tabs in the disabled colour.
     */
    public void setTabEnable(boolean enable) {
        tabEnable = enable;
        // Re-applies the current selection, so unselected titles switch between the normal and the
        // disabled colour at once.
        tabStrip.selectTab(tabStrip.selectedIndex);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the tab cells and all geometry. textWidths maps each tab index to its measured title
     * width, and margin is the per-side gap chosen in computeMargin. offsetX and lineEnd are
     * written only in updateIndicator and give the underline's start and length in strip
     * coordinates.
     */
    class TabStrip extends LinearLayout {

        private List<String> titles;
        private int width;
        private int totalWidth;

        private int margin;

        private int tabCount;
        private float tabWidth;
        private float selectedWidth;
        private int selectedIndex;

        private int lineColor = 0xff868fbf;
        private Paint linePaint;

        private float offsetX;
        private int lineWidth;
        private float lineEnd;
        private Paint bottomPaint;
        // 文本宽
        private HashMap<Integer, Float> textWidths = null;

        private Paint dividerPaint;
        private int dividerColor = 0xff000000;
        private float dividerWidth;
        /**
         * Four floats per divider (x0, y0, x1, y1), the layout drawLines expects, with one divider
         * between each adjacent pair of titles.
         */
        private float[] dividerPoints = null;

        public TabStrip(Context context) {
            this(context, null);
        }

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineWidth = DensityUtils.dp2px(context, 2);
            dividerWidth = DensityUtils.dp2pxFloat(context, 1);
            width = Dimens.screenWidth;
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineWidth);
            bottomPaint = new Paint();
            bottomPaint.setAntiAlias(true);
            bottomPaint.setColor(0xDDDDDD);
            dividerPaint = new Paint();
            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
        }

        public void setDividerWidth(float width) {
            dividerWidth = width;
            dividerPaint.setStrokeWidth(dividerWidth);
        }

        public void setDividerColor(int paintColor) {
            dividerColor = paintColor;
            dividerPaint.setColor(dividerColor);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (tabCount == 0)
                tabCount = 1;
            tabWidth = w / tabCount;
            if (dividerPoints != null) {
                // The y values are recomputed for the new height and the current dividerHeight.
                // The x values set in addDivider stay as they were.
                for (int j = 0; j + 3 < dividerPoints.length; j += 4) {
                    dividerPoints[j + 1] = (h - dividerHeight) / 2;
                    dividerPoints[j + 3] = dividerPoints[j + 1] + dividerHeight;
                }
            }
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
            // Moving up half the stroke keeps the line's lower edge on the strip edge;
            // bottomMargin lifts it further when set.
            if (bottomMargin > 0)
                canvas.translate(offsetX,
                    (int) (getHeight() - lineWidth * 0.5 - bottomMargin));
            else
                canvas.translate(offsetX,
                    (int) (getHeight() - lineWidth * 0.5));
            canvas.drawLine(0, 0, lineEnd, 0, linePaint);
            canvas.restore();
            if (divider) {
                try {
                    if (dividerPoints != null && dividerPoints.length > 0)
                        canvas.drawLines(dividerPoints, dividerPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        public void updateIndicator(int position, float positionOffset) {
            // A position with no textWidths entry throws here, so position must be a valid tab
            // index.
            selectedWidth = textWidths.get(position);
            // This branch runs when the selected title lies to the right. The start slides from
            // this title toward the next while the end stays at computeOffset(position + 1) plus
            // the selected width. At offset 1 the line covers only the selected title when it is
            // position + 1.
            if (position < selectedIndex) {
                offsetX = computeOffset(position)
                        + positionOffset * (selectedWidth + (margin * 2));
                lineEnd = textWidths.get(selectedIndex)
                        + ((selectedWidth + (margin * 2)) * (1 - positionOffset));
            } else {
                // A swipe from position toward position + 1: the start stays at this title and the
                // end stretches over the gap to the next title. With 100-px titles and margin 97,
                // position 0 at offset 0.5 gives offsetX 194 and lineEnd 100 + 294 * 0.5 = 247.
                // The last title has no next entry, so it falls back to its own width.
                offsetX = computeOffset(position);
                float nextWidth = textWidths.containsKey(position + 1) ? textWidths.get(position + 1) : selectedWidth;
                lineEnd = selectedWidth + ((nextWidth + (margin * 2)) * positionOffset);
            }
            invalidate();
        }

        /**
         * Returns the x where title index starts. The strip padding plus the first cell's left
         * margin give 2 * margin, and each earlier title adds its width plus both its margins.
         * With 100-px titles and margin 97, index 1 starts at 100 + 194 * 2 = 488.
         */
        private float computeOffset(int index) {
            float sw = 0;
            for (int i = 0; i < index; i++) {
                sw += textWidths.get(i);
            }
            return sw + (margin * 2) * (index + 1);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @SuppressLint("UseSparseArrays")
        private void addTabs() {
            if (getChildCount() > 0) {
                this.removeAllViews();
                textWidths.clear();
                textWidths = null;
            }
            textWidths = new HashMap<Integer, Float>();
            final int N = titles.size();
            // Must run before the cells are built, and it also sets the outer mode.
            margin = computeMargin(titles);
            Logger.logError(TAG, "margins:" + margin + "count:" + N + "h" + getMeasuredHeight());
            if (N > 1)
                dividerPoints = new float[(N - 1) * 4];
            else
                dividerPoints = null;
            // Running x of the previous divider (or the strip padding before the first), fed back
            // from addDivider. It shadows the field of the same name.
            float totalWidth = margin;
            for (int i = 0; i < N; i++) {
                RelativeLayout layout = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(margin, 0, margin, 0);
                layout.setLayoutParams(params);
                layout.setGravity(Gravity.CENTER);

                TextView tv = new TextView(getContext());
                // tag used by selectTab to find the title view inside the tab container
                tv.setTag("textview");
                LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                tv.setGravity(Gravity.CENTER);
                String str = titles.get(i);
                tv.setText(str);
                if (textSize > 0)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                else
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setLayoutParams(tvParams);
                layout.addView(tv);

                float nameW = tv.getPaint().measureText(str);
                textWidths.put(i, nameW);
                if (N > 1) {
                    if (i != N - 1) {
                        // 分割线
                        Logger.logInfo(TAG, "i=" + i + "nameW" + nameW + "name" + str);
                        // Uses the strip's measured height at the moment titles are set, which is
                        // 0 before the first layout pass; onSizeChanged places it again.
                        totalWidth = addDivider(i, N, getMeasuredHeight(), nameW, totalWidth);
                    }
                }

                final int position = i;
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTabClick(position, v);
                    }
                });
                // The strip padding equals margin, so the outermost titles sit 2 * margin from the
                // edges. This matches the n + 1 gaps that computeMargin divides the spare width
                // into.
                setPadding(margin, 0, margin, 0);
                addView(layout);
            }
        }

        private void onTabClick(int position, View v) {
            if (listener != null && tabEnable)
                listener.onItemClick(position);
        }

        /**
         * 分割线显示的X轴坐标
         */
        private float addDivider(int i, int N, float h, float cnt, float totalX) {
            try {
                // Points are filled only when the divider flag is already on, so setMDivider must
                // come before setTitle. Otherwise the array stays zeros and 0 is returned.
                if (divider) {
                    final float order_y = (h - dividerHeight) / 2;
                    // Places the divider one margin past the end of title i, halfway across the 2
                    // * margin gap. With totalX 97, margin 97 and a 100-px title, the first
                    // divider is at x 391: text 0 ends at 294 and text 1 starts at 488. The
                    // returned x becomes totalX for the next title.
                    final float order_x = totalX + margin + cnt + margin;
                    dividerPoints[i * 4 + 0] = order_x;
                    dividerPoints[i * 4 + 1] = order_y;
                    dividerPoints[i * 4 + 2] = order_x;
                    dividerPoints[i * 4 + 3] = order_y + dividerHeight;
                    return order_x;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * 计算文本间距
         */
        private int computeMargin(List<String> titles) {
            // A throwaway TextView supplies a paint with the same text size the cells will use.
            TextView mTextView = new TextView(getContext());
            if (textSize > 0)
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            else
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            TextPaint textPaint = mTextView.getPaint();
            float len = 0f;
            for (int i = 0; i < titles.size(); i++) {
                float calLen = textPaint.measureText(titles.get(i));
                len += defaultMargin;
                len += calLen;
                len += defaultMargin;
            }
            // Available width is the screen width minus the space reserved at both ends.
            int screenWidth = ScreenSize.getScreenWidth(getContext()) - startMargin - endMargin;
            if (len <= screenWidth) {
                setMode(111);
                if (mixWidth)
                    totalWidth = (int) len;
                else
                    totalWidth = screenWidth;
                // Subtracting every default margin from len leaves the sum of the title widths.
                float otherMargin = len - defaultMargin * 2 * titles.size();
                // The spare width is split into n + 1 gaps of 2 * margin (padding plus margin at
                // the ends, two margins between titles), so it is divided by n + 1 and then by 2,
                // both truncating. Example: 1080 px available and three 100-px titles give (1080 -
                // 300) / 4 = 195, so the margin is 97.
                return (int) ((totalWidth - otherMargin) / (titles.size() + 1)) / 2;
            } else {
                // The titles exceed the available width, so the bar scrolls and keeps
                // defaultMargin on each side of every title.
                setMode(110);
                totalWidth = (int) len;
                return defaultMargin;
            }

        }

        // 设置选项卡颜色
        public void selectTab(int position) {
            try {
                // Stored for updateIndicator and setTabEnable. This method only recolours titles
                // and does not move the underline.
                selectedIndex = position;
                for (int i = 0; i < getChildCount(); i++) {
                    View iview = getChildAt(i);
                    if (iview == null)
                        continue;
                    View childView = iview.findViewWithTag("textview");
                    if (childView != null && childView instanceof TextView) {
                        TextView tv = (TextView) childView;
                        if (position == i) {
                            tv.setTextColor(textColors[0]);
                        } else {
                            tv.setTextColor(tabEnable ? textColors[1] : unEnableColor);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and stops the recolouring loop.
                e.printStackTrace();
            }

        }
    }
}
