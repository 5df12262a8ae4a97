/*
 * Draws the header row of a weekly timetable as eight equal columns. Column 0 holds a title with
 * the year and month, and columns 1 to 7 hold one text view per weekday. onLayout works out
 * columnWidth as a one-eighth share of the width whenever the size changes and calls
 * layoutChildren to place the views. dispatchDraw then draws grid lines on top of the children.
 * setDateRange fills the texts and highlightDay recolours one day. The seven-argument constructor
 * sets up all of this; the one-argument constructor creates no children and leaves helper unset.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtarex.utils.CommonData;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeTableHeadLayout extends FrameLayout {

    int bgColor;

    int selectedBgColor;

    int textColor;

    Paint linePaint;

    float textSize;

    private Context context;

    private TextView titleView;
    private List<TextView> dayViews = new ArrayList<>();

    private int columnWidth;
    private int viewWidth;
    private int viewHeight;
    private int headerHeight;

    private CommonData commonData;

    private ParamsUtil helper;

    /**
     * 选中的星期可见提示信息颜色
     */
    int selectedTextColor;

    /**
     * Only calls super. context, helper, paints and child views all stay null.
     */
    public TimeTableHeadLayout(Context context) {
        super(context);
    }

    private void initTitleView() {
        titleView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setBackgroundColor(bgColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();                   //设置单行显示
        titleView.setMaxLines(1);
        addView(titleView);
    }

    /**
     * selectedDay is 1-based: 3 highlights dayViews index 2, and 0 or any value above 7 leaves
     * every day in the normal colours.
     */
    public void highlightDay(int selectedDay) {
        if (dayViews == null || dayViews.isEmpty()) return;
        for (int i = 0; i < dayViews.size(); i++) {
            TextView textView = dayViews.get(i);
            if (textView == null) continue;

            // 选中的星期高亮显示
            if (selectedDay == (i + 1)) {
                textView.setBackgroundColor(selectedBgColor);
                textView.setTextColor(selectedTextColor);
            } else {
                textView.setBackgroundColor(bgColor);
                textView.setTextColor(textColor);
            }
        }
    }

    public void layoutChildren() {
        // The title row takes five sixths of the header. For example, a header of 120 gives a row
        // of 100 and title text of 22.5 px.
        int rowHeight = (int) (headerHeight * 5f / 6);

        // 布局标题
        helper.pUpdateLayoutParams(titleView,
                columnWidth,
                rowHeight,
                helper.getUndefinedValue(),
                helper.getUndefinedValue());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight * 0.225f);

        // 布局星期视图
        for (int i = 0; i < dayViews.size(); i++) {
            TextView textView = dayViews.get(i);
            // Each day view is columnWidth - 2 wide and gets (i + 1) * columnWidth + 1 as its
            // horizontal value. With columnWidth 100, day 0 covers 101 to 199, leaving the lines
            // dispatchDraw draws at 100 and 200 uncovered.
            helper.pUpdateLayoutParams(textView,
                    columnWidth - 2,
                    headerHeight,
                    (i + 1) * columnWidth + 1,
                    helper.getUndefinedValue());
        }
    }

    /**
     * Creates seven views in weekday order, labelled at first from commonData.getWeekDays()
     * indices 0 to 6, so that list needs at least seven entries. setDateRange replaces these
     * labels.
     */
    public void initDayViews() {
        for (int i = 1; i < 7 + 1; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(bgColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setText("" + commonData.getWeekDays().get(i - 1));
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            dayViews.add(textView);
        }
    }

    /**
     * The lines are drawn after super.dispatchDraw, so they appear over the children. Nothing is
     * drawn until the first layout sets columnWidth.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With columnWidth 100 the seven verticals fall at 100, 200, up to 700. The horizontal
        // lines mark the top at y = 1 and the bottom at headerHeight.
        if (columnWidth > 0) {
            for (int i = 0; i < 7; i++) {
                float x = columnWidth * (i + 1);
                canvas.drawLine(x, 0, x, viewHeight, linePaint);
            }
            canvas.drawLine(0, 1, viewWidth, 1, linePaint);
            canvas.drawLine(0, headerHeight, viewWidth, headerHeight, linePaint);
        }
    }

    /**
     * 设置时间表头标题（年和月）和日期
     * @param startTime 一周的开始时间
     * @param endTime 一周的结束时间
     */
    public void setDateRange(long startTime, long endTime) {
        // The title comes from startTime alone, formatted as year.month.
        String title = CommonUtils.formatTimestamp(startTime, "yyyy.MM");
        titleView.setText(title);
        if (dayViews == null || dayViews.isEmpty()) return;
        for (int i = 0; i < dayViews.size(); i++) {
            // Day i is startTime plus i * 86400 (60 * 60 * 24), so the last column, i = 6, adds
            // 518400.
            String date = CommonUtils.formatDay(startTime + 60 * 60 * 24 * i);  // 一天24小时，算出60 * 60 * 24
            TextView textView = dayViews.get(i);
            if (textView == null) continue;
            // Each label is the short weekday name for i + 1, a line break, then the formatted
            // date.
            textView.setText(CommonUtils.getWeekdayNameCnShort(i + 1) + "\n" + date);    // 这里i从0开始，星期从1开始
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Children are re-placed only when the measured size differs from the cached one;
        // viewWidth and viewHeight start at 0, so the first non-empty layout always qualifies.
        if ((w > 0 && w != viewWidth)
                || (h > 0 && h != viewHeight)) {
            this.viewWidth = w;
            this.viewHeight = h;
            // Integer division: a width of 805 gives columns of 100 and leaves 5 px to the right
            // of the last line.
            this.columnWidth = w / 8;

            // The header takes the full view height, which also puts the bottom grid line at the
            // view's height.
            this.headerHeight = h;

            layoutChildren();
        }
    }

    /**
     * @param selectBgColor     星期选中背景色
     * @param selectedTextColor 星期选中字体色
     */
    public TimeTableHeadLayout(Context context,
                               int bgHeaderColor,
                               int selectBgColor,
                               int headerTextColor,
                               int selectedTextColor,
                               float headerTextSize,
                               int lineColor) {
        super(context);
        this.context = context;
        bgColor = bgHeaderColor;
        selectedBgColor = selectBgColor;
        textColor = headerTextColor;
        this.selectedTextColor = selectedTextColor;
        textSize = headerTextSize;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);  // 画笔抗锯齿
        linePaint.setStrokeWidth(1);           // 画笔宽度
        linePaint.setColor(lineColor);    // 画笔颜色
        // Gives the view an id without an XML resource.
        setId(hashCode());

        helper = ParamsUtil.Companion.getLazyInstance();

        commonData = CommonData.getInstance();

        // The title is added before the day views, so it is child 0 and is drawn first.
        initTitleView();
        initDayViews();
    }
}
