/*
 * Builds a row of equally weighted, centred TextViews from a title array and draws a short
 * underline across the bottom of the row. setTitles stores the titles and rebuilds the children.
 * Both setTitles and onSizeChanged derive tabWidth from the view width, and dispatchDraw uses it
 * after the children are drawn, so the line sits on top of them. Taps on a tab reach the
 * registered listener by index, and setSelectTab recolours the titles.
 */
package com.zalrabex.bl.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.utils.DensityUtils;

/**
 * Tab bar with equally weighted text tabs and an underline indicator.
 */
public class DefaultIndicator extends LinearLayout {

    private int lineWidth;// px

    private int screenWidth;

    // tab title
    private String[] titles;

    // 颜色选项
    private int[] colors;

    // tabcount
    private int tabCount;

    // width
    private int tabWidth;

    // 当前位移距离
    private float offsetX;

    // linecolor
    private int indicatorColor = 0xff00ff00;

    private Paint paint;

    private OnItemClickListener listener;

    public DefaultIndicator(Context context) {
        this(context, null);
    }

    public DefaultIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        colors = new int[]{0xffb3b3b3, 0xffda6666};
        lineWidth = DensityUtils.dp2px(context, 2);
        screenWidth = Dimens.screenWidth;
        paint.setAntiAlias(true);
        paint.setColor(0xffda6666);
        paint.setStrokeWidth(lineWidth);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tabCount == 0)
            tabCount = 1;
        // This is integer division: a 1080-px-wide bar with three titles gives tabWidth 360.
        // tabCount is forced to 1 above when no titles are set, so the division is never by zero.
        tabWidth = w / tabCount;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        tabCount = titles.length;
        // getWidth() is 0 until the first layout pass, so tabWidth is only final after
        // onSizeChanged runs. An empty array leaves tabWidth unchanged.
        if (tabCount > 0)
            tabWidth = getWidth() / tabCount;
        addTabs();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.translate(offsetX, getHeight() - lineWidth);
        // Draws the middle half of one tab slot. With tabWidth 360 the line runs from x 90 to 270,
        // shifted by offsetX and raised lineWidth from the bottom.
        canvas.drawLine(tabWidth / 4, 0, tabWidth * 3 / 4, 0, paint);
        canvas.restore();
    }

    // 设置选项卡颜色
    public void setSelectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast expects every child to come from addTabs. colors[1] marks the selected tab
            // and colors[0] all the others.
            TextView tv = (TextView) getChildAt(i);
            if (i == position)
                tv.setTextColor(colors[1]);
            else
                tv.setTextColor(colors[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void addTabs() {
        if (getChildCount() > 0)
            removeAllViews();
        final int N = titles.length;
        // A weight sum of N with weight 1 per tab gives each title an equal share of the width,
        // whatever the text lengths.
        setWeightSum(N);
        for (int i = 0; i < N; i++) {
            TextView tv = new TextView(getContext());
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setLayoutParams(params);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(position);
                }

            });
            addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
