/*
 * Horizontally scrolling tab bar whose one child, the inner TabStrip, builds a clickable tab per
 * title; each tab holds a centred TextView tagged "textview" and a small hidden ImageView tagged
 * "tabTag". The outer view forwards calls to the strip: setTitle rebuilds the tabs, setSelectTab
 * recolours the titles, scrollIndicator moves the underline and setTagVisible shows or hides a
 * tab's tag image. Titles must be set before scrollIndicator or setTagVisible can do anything,
 * because the measured text widths and the tab children exist only after a build. A tap on a tab
 * reaches the listener from setOnItemClickListener as that tab's index.
 */
package com.zalrabex.bl.view.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.billing.utils.Dimens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayoutWTag extends HorizontalScrollView {

    private TabStrip tabStrip;

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode = 111;

    /**
     * Converts dp to whole pixels with the view's display metrics, or the system metrics when
     * there is no context; the cast drops the fraction, e.g. 6 dp at density 2.75 gives 16.5,
     * returned as 16.
     */
    private int dp(int value) {
        Context context = getContext();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics());
    }


    public MTabLayoutWTag(Context context) {
        this(context, null);
    }


    public MTabLayoutWTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Hides the scroll bar and turns off overscroll, then adds the TabStrip as the single child a
     * HorizontalScrollView holds; every later call goes through this strip.
     */
    public MTabLayoutWTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        tabStrip = new TabStrip(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabStrip.setLayoutParams(lp);
        this.addView(tabStrip);

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only recolours the titles; the indicator's place is set separately through scrollIndicator.
     */
    public void setSelectTab(int position){
        tabStrip.updateTextColors(position);
    }

    /**
     * Moves the indicator with a pager scroll: position is the page on the left, positionOffset
     * (0..1) how far the next page has come in.
     */
    public void scrollIndicator(int position, float positionOffset) {
        tabStrip.scrollIndicator(position, positionOffset);
    }

    public void setTitle(List<String> titles) {
        tabStrip.setTitleList(titles);
    }

    public void setTitle(String[] titleArray){
        tabStrip.setTitleArray(titleArray);
    }


    private OnItemClickListener onItemClickListener;

    /**
     * Receives the zero-based index of the tapped tab, as captured when the tabs were built.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * Row of tab children that paints a grey baseline in onDraw and the coloured indicator over
     * the children in dispatchDraw, using the lineLength and offset that scrollIndicator sets.
     */
    class TabStrip extends LinearLayout {
        private int indicatorHeight;
        private int tabMargin;
        private int stripWidth;

        /**
         * Measured pixel width of each title, keyed by tab index; null until the first build, and
         * scrollIndicator reads it to size the line.
         */
        private HashMap<Integer, Float> textWidths = null;
        private List<String> titles;

        /**
         * Index 0 is the selected title colour, index 1 the colour of every other title.
         */
        private int[] textColors = new int[]{
                0xFFE5675C,
                0xFF5D5C66
        };

        /**
         * Walks every tab child and finds its title by the "textview" tag; the child whose index
         * equals position gets the selected colour and the rest the normal one, so a position
         * outside the range leaves every title normal. Exceptions are printed and swallowed.
         */
        public void updateTextColors(int position) {
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if(childAt == null){
                        continue;
                    }
                    View tag = childAt.findViewWithTag("textview");

                    if (tag != null && tag instanceof TextView) {
                        TextView ts = (TextView) tag;
                        if (position == i) {
                            ts.setTextColor(textColors[0]);
                        } else {
                            ts.setTextColor(textColors[1]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public TabStrip(Context context) {
            this(context, null);
        }

        /**
         * Indicator thickness is 2 dp and tab margin 3 dp; stripWidth is taken from
         * Dimens.screenWidth, not the measured width, and drives both tab sizing and the baseline
         * length.
         */
        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);

            this.indicatorHeight = DensityUtils.dp2px(context, 2);
            this.tabMargin = DensityUtils.dp2px(context, 3);
            this.stripWidth = Dimens.screenWidth;

            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xFFDDDDDD);

        }

        /**
         * Number of titles from the last set; divides the width into itemWidth for placing the
         * indicator.
         */
        private int count;
        /**
         * Slot width used to centre the indicator, set from getWidth() on a build and from the new
         * width in onSizeChanged.
         */
        private float itemWidth;

        private int indicatorColor = 0xFFE5675C;
        private Paint indicatorPaint = new Paint();
        private Paint dividerPaint = new Paint();

        /**
         * Keeps the caller's list itself rather than a copy, then rebuilds; a null list throws on
         * size().
         */
        public void setTitleList(List<String> titles) {
            this.titles = titles;
            int size = titles.size();
            this.count = size;
            //构建
            buildTabs();
        }

        /**
         * Copies the array into a new ArrayList before rebuilding, so later changes to the array
         * do not reach the tabs.
         */
        public void setTitleArray(String[] titles){
            this.titles = new ArrayList<>();
            for (String s:titles){
                this.titles.add(s);
            }
            int size = titles.length;
            this.count = size;
            //构建
            buildTabs();
        }

        /**
         * Rebuilds all tabs from titles: drops the old children and widths, remeasures each title
         * and adds one fixed-width tab per title in order.
         */
        private void buildTabs() {

            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }

            textWidths = new HashMap<>();
            // getWidth() is 0 before layout, so itemWidth stays 0 until onSizeChanged; the
            // division is on ints, e.g. 1080 / 4 = 270.
            if (count > 0) itemWidth = getWidth() / count;

            final int length = titles.size();
            for (int i = 0; i < length; i++) {

                LinearLayout item_tab = new LinearLayout(getContext());
                LinearLayout.LayoutParams item_tab_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                item_tab_lp.setMargins(tabMargin, tabMargin, tabMargin, tabMargin);
                //自动算出大小
                if (length > 5) {
                    // With more than five titles each slot is a fifth of stripWidth, so the strip
                    // grows past the screen and scrolls; e.g. stripWidth 1080 and a 9 px margin
                    // give 1080 / 5 - 18 = 198 px per tab.
                    item_tab_lp.width = stripWidth / 5 - tabMargin * 2;
                } else {
                    // With five or fewer titles the tabs share the width evenly, e.g. 3 titles
                    // give 1080 / 3 - 18 = 342 px; length cannot be 0 here because the loop body
                    // only runs when length > 0.
                    item_tab_lp.width = stripWidth / length - tabMargin * 2;
                }
                item_tab.setLayoutParams(item_tab_lp);
                item_tab.setGravity(Gravity.CENTER);

                RelativeLayout linearLayout = new RelativeLayout(getContext());
                TextView textView = new TextView(getContext());
                // The tag is how updateTextColors finds this title again.
                textView.setTag("textview");

                RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setGravity(Gravity.CENTER);

                //计算textview的长度
                final String title = titles.get(i);
                float textWidth = textView.getPaint().measureText(title);

                // Stored per index for the indicator length, and also used below for the container
                // width.
                textWidths.put(i, textWidth);

                textView.setText(title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                textView.setLayoutParams(tvLp);

                //指示器
                ImageView imageView = new ImageView(getContext());
                // This "tabTag" image is what setTagVisible toggles; it starts GONE and sits 6 x 6
                // dp at the container's right edge.
                imageView.setTag("tabTag");
                RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(
                        MTabLayoutWTag.this.dp(6), MTabLayoutWTag.this.dp(6));
                ivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageView.setLayoutParams(ivLp);

                imageView.setVisibility(GONE);

                // Container width is the text width plus 8 dp on each side, e.g. 120 px of text at
                // density 3 gives 120 + 24 * 2 = 168 px, leaving room for the tag image at the
                // right.
                int lg_width = (int) textWidth + MTabLayoutWTag.this.dp(8) * 2;
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                containerLp.gravity = Gravity.CENTER;
                containerLp.width = lg_width;
                linearLayout.setLayoutParams(containerLp);

                linearLayout.addView(textView);
                linearLayout.addView(imageView);

                item_tab.addView(linearLayout);
                // Final copy of the index so each click listener reports its own tab.
                final int position = i;

                item_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                addView(item_tab);
            }
        }

        /**
         * 宽度
         *
         * @param w
         * @param h
         * @param oldw
         * @param oldh
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // A count of 0 is raised to 1 so the integer division cannot throw; e.g. w 1080 with 4
            // titles gives itemWidth 270.
            super.onSizeChanged(w, h, oldw, oldh);


            if (count == 0) {
                count = 1;
            }
            itemWidth = w / count;

        }


        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the baseline across stripWidth, indicatorHeight above the bottom edge.
            super.onDraw(canvas);

            //画底部线
            canvas.drawLine(0, getHeight() - indicatorHeight,
                    stripWidth, getHeight() - indicatorHeight, dividerPaint);

        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Runs after the children draw, so the indicator lands on top of them; the canvas
            // moves to offset and to half the stroke above the bottom, so a line indicatorHeight
            // thick ends at the bottom edge.
            super.dispatchDraw(canvas);

            canvas.save();
            canvas.translate(offset, (int) (getHeight() - indicatorHeight * .5));
            canvas.drawLine(0, 0, lineLength, 0, indicatorPaint);
            canvas.restore();
        }

        /**
         * Indicator length and left x in pixels, both written by scrollIndicator and read in
         * dispatchDraw; 0 until the first call, so no line shows before it.
         */
        private float lineLength;
        private float offset;

        /**
         * The line is as long as the tab's text and sits centred under it; between two tabs its
         * length and place follow positionOffset.
         */
        void scrollIndicator(int position, float positionOffset) {
            // Does nothing before the tabs are built or for a position with no measured title.
            if (textWidths == null || !textWidths.containsKey(position)) {
                return;
            }
            float from = textWidths.get(position);
            Float next = textWidths.get(position + 1);
            // On the last tab there is no next width, so the length stays at the current text
            // width.
            float to = next == null ? from : next;
            // Example: widths 100 and 140 with offset 0.5 give length 120; with itemWidth 270 at
            // position 1 the centre is 270 * 1.5 + 135 = 540, so offset = 540 - 60 = 480.
            lineLength = from + (to - from) * positionOffset;
            float center = itemWidth * (position + positionOffset) + itemWidth / 2;
            offset = center - lineLength / 2;
            invalidate();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {


            return super.dispatchTouchEvent(ev);
        }
    }

    /** Shows or hides the tag of the tab at position (the view tagged "tabTag"). */
    public void setTagVisible(int position, boolean visible) {
        // getChildAt returns null for an index outside the children, so such a call is ignored.
        View tab = tabStrip.getChildAt(position);
        View tag = tab == null ? null : tab.findViewWithTag("tabTag");
        if (tag != null) tag.setVisibility(visible ? VISIBLE : GONE);
    }
}
