/*
 * Draws a weekly timetable. A left column shows hour labels from 7:00 to 23:00, a top row shows
 * weekday labels, and a TimeTableContentLayout child holds the class cells. Most public methods
 * pass straight through to contentLayout, including adding, removing and clearing cells, the date
 * range, the edit flags and the listener. onLayout works out columnWidth as a one-eighth share of
 * the width when the size changes, and layoutChildren places the labels. dispatchDraw draws dashed
 * grid lines under the children and solid lines and hour ticks over them. The nine-argument
 * constructor sets this up; the one-argument one leaves everything null.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtarex.utils.CommonData;
import com.valtarex.utils.ParamsUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeTableLayout extends FrameLayout {

    int bgColor;
    int dayBgColor;

    int textColor;

    int hourBgColor;

    float textSize;
    float hourTextSize;

    Paint linePaint;
    Paint dashPaint;

    Paint hourLinePaint;

    private Context context;
    private TextView titleView;
    private List<TextView> dayViews = new ArrayList<>();
    private List<TextView> hourViews = new ArrayList<>();
    /**
     * startHour and endHour give hourCount 16, so initHourViews creates 17 labels, 7:00 through
     * 23:00.
     */
    private int startHour = 7;
    private int endHour = 23;
    /**
     * Worked out once when the field is initialised; assigning startHour or endHour later does not
     * change it.
     */
    private int hourCount = endHour - startHour;

    private int rowHeight;
    float hourHeight;

    TimeTableContentLayout contentLayout;
    private CommonData commonData;
    private int columnWidth;

    private int viewWidth;
    private int viewHeight;

    private ParamsUtil helper;

    public TimeTableLayout(Context context) {
        super(context);
    }

    /**
     * 鼓励最好是使用这个方法进行课程表的绘制
     */
    public TimeTableLayout(Context context,
                           int bgHeaderColor,
                           int dayHeaderBgColor,
                           int headerTextColor,
                           int conCellBgColor,
                           float headerTextSize,
                           float hourCellTextSize,
                           int gridColor,
                           int conTextColor) {
        super(context);
        this.context = context;
        this.bgColor = bgHeaderColor;
        this.dayBgColor = dayHeaderBgColor;
        this.textColor = headerTextColor;
        this.hourBgColor = conCellBgColor;
        this.textSize = headerTextSize;
        this.hourTextSize = hourCellTextSize;

        helper = ParamsUtil.Companion.getLazyInstance();

        commonData = CommonData.getInstance();

        // One row is 80 units after helper scaling and serves as the height of each hour label and
        // of the day header row.
        rowHeight = (int)helper.scaleHeight(80.0f);
        // Pixels per minute when an hour fills one row. For example, a rowHeight of 120 gives 2.0.
        hourHeight = rowHeight / 60f;

        contentLayout = new TimeTableContentLayout(context,
                bgHeaderColor,
                dayHeaderBgColor,
                headerTextColor,
                conCellBgColor,
                headerTextSize,
                hourCellTextSize,
                gridColor,
                conTextColor);

        // The content is rowHeight * 17 + rowHeight / 2 tall, 17 hour rows plus half a row. With
        // rowHeight 120 that is 2100, starting 60 below the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * 17 + rowHeight/2);
        params.topMargin = rowHeight / 2;
        contentLayout.setLayoutParams(params);
        // contentLayout is added before the labels, so the title, day and hour views are drawn
        // over it.
        addView(contentLayout);

        initTitleView();
        initDayViews();
        initHourViews();

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);  // 画笔抗锯齿
        dashPaint.setStrokeWidth(1);           // 画笔宽度
        dashPaint.setColor(0xCC9BA4CB);    // 画笔颜色
        // The dash pattern is 8 px drawn and 8 px skipped, with a phase of 1.
        PathEffect effects = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        dashPaint.setPathEffect(effects);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);  // 画笔抗锯齿
        linePaint.setStrokeWidth(1);           // 画笔宽度
        linePaint.setColor(conTextColor);    // 画笔颜色

        hourLinePaint = new Paint();
        hourLinePaint.setAntiAlias(true);  // 画笔抗锯齿
        hourLinePaint.setStrokeWidth(1);           // 画笔宽度
        hourLinePaint.setColor(0xFFDAE4ED);

    }

    /**
     * 上课时间大框
     */
    public void setContent(int startTime,
                           int endTime,
                           int dayIndex,
                           String conLabelName,
                           String conTeacherName,
                           String conInfo,
                           String conAddr,
                           String remark,
                           String status) {
        contentLayout.addCell(startTime, endTime, dayIndex, conLabelName, conTeacherName, conInfo, conAddr, remark, status);
    }

    public void refresh() {
        contentLayout.removeUnsavedCells();
    }

    public void setItem(int day, String beginTime) { contentLayout.removeCell(day, beginTime);}

    private void initTitleView() {
        titleView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setBackgroundColor(bgColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColor(textColor);
        addView(titleView);
    }

    /**
     * The title goes in the corner cell. Day labels get (i + 1) * columnWidth as the third
     * argument and hour labels (i + 1) * rowHeight as the fourth. With columnWidth 100 and
     * rowHeight 120, the third day uses 300 and the second hour 240.
     */
    public void layoutChildren() {
        helper.pUpdateLayoutParams(titleView,
                columnWidth,
                rowHeight,
                helper.getUndefinedValue(),
                helper.getUndefinedValue());

        for (int i = 0; i < dayViews.size(); i++) {
            TextView textView = dayViews.get(i);
            helper.pUpdateLayoutParams(textView,
                    columnWidth,
                    rowHeight,
                    (i + 1) * columnWidth,
                    helper.getUndefinedValue());
        }

        for (int i = 0; i < hourViews.size(); i++) {
            TextView textView = hourViews.get(i);
            helper.pUpdateLayoutParams(textView,
                    columnWidth,
                    rowHeight,
                    helper.getUndefinedValue(),
                    (i + 1) * rowHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dashed lines are drawn before super.dispatchDraw so the children cover them. They wait
        // for the first layout to set columnWidth.
        if (columnWidth > 0) {
            if (dayViews.size() > 0) {
                // The loop starts at i = 1 because the first day edge, x = columnWidth, is drawn
                // solid later. The rest fall at x = 2 * columnWidth up to 7 * columnWidth and run
                // from rowHeight down to the bottom.
                for (int i = 1; i < dayViews.size(); i++) {
                    float x = columnWidth * (i + 1);
                    canvas.drawLine(x, rowHeight, x, viewHeight, dashPaint);
                }
            }
            if (hourViews.size() > 0) {
                // Each dashed horizontal runs through the middle of hour label i, at (i + 1.5) *
                // rowHeight. With rowHeight 120 these are at 300, 420 and so on. i = 0, at 180, is
                // left to the solid line below.
                for (int i = 1; i < hourViews.size(); i++) {
                    float y = rowHeight + rowHeight * i + rowHeight / 2;
                    canvas.drawLine(columnWidth, y, viewWidth, y, dashPaint);
                }
            }
        }

        // Children are drawn between the dashed grid and the lines below.
        super.dispatchDraw(canvas);

        // A short tick is drawn at every hour label's midline, textSize truncated to an int wide,
        // ending at the label column's edge.
        if (hourViews.size() > 0) {
            for (int i = 0; i < hourViews.size(); i++) {
                float x = columnWidth - (int) textSize;
                float y = rowHeight + rowHeight * i + rowHeight / 2;
                canvas.drawLine(x, y, columnWidth, y, hourLinePaint);
            }
        }

        // The solid lines are the label column's right edge and the line at 1.5 * rowHeight,
        // through the middle of the first hour label.
        if (columnWidth > 0) {
            canvas.drawLine(columnWidth, 0, columnWidth, viewHeight, linePaint);
            canvas.drawLine(columnWidth, rowHeight + rowHeight / 2, viewWidth, rowHeight + rowHeight / 2, linePaint);
        }
    }

    public void clear() {
        contentLayout.clearCells();
    }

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

    public void initHourViews() {
        // hourCount + 1 labels, so both 7:00 and 23:00 are included.
        for (int i = 0; i < (hourCount + 1); i++) {
            TextView textView = new TextView(context);
            // MATCH_PARENT and rowHeight are only starting values; layoutChildren gives these
            // views columnWidth and rowHeight once the view has a size.
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rowHeight));
            textView.setBackgroundColor(bgColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            // Labels read 7:00, 8:00 and so on up to 23:00.
            textView.setText((startHour + i) + ":00");
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            hourViews.add(textView);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        contentLayout.setMinPeriod(selectedIndex);
    }

    public void setStatusMessage(boolean isLock, String statusMessage) {
        contentLayout.setBlockMessage(isLock, statusMessage);
    }

    public void setDateRange(long begin, long end) {
        contentLayout.setDateRange(begin, end);
    }

    public void setConCanOld(boolean canOld) { contentLayout.setConCanOld(canOld);}

    public void setIsADDStatus(boolean isADDStatus) { contentLayout.setIsADDStatus(isADDStatus);}

    public void setIsCanEdit(boolean can) { contentLayout.setIsCanEdit(can);}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // As in the header, layoutChildren runs only when the measured size changes.
        if ((w > 0 && w != viewWidth)
                || (h > 0 && h != viewHeight)) {
            this.viewWidth = w;
            this.viewHeight = h;
            // Eight columns: one for hour labels and seven for days, integer-divided, so any
            // remainder stays to the right.
            this.columnWidth = w / 8;

            layoutChildren();
        }
    }

    /**
     * The listener is handed to contentLayout and not kept here, so its callbacks come from that
     * child.
     */
    public void setTimeTableLayoutListener(OnTimeTableLayoutListener timeTableLayoutListener) {
        contentLayout.setTimeTableLayoutListener(timeTableLayoutListener);
    }

    /**
     * Callbacks pass the day, times, status and cell details the content layout reports.
     */
    public static interface OnTimeTableLayoutListener {
        void onTimeRangeChanged(int day, int beginHour, int beginMinute, int endHour, int endMinute);

        void onTimeSlotSelected(int day, int beginTime, int endTime, String status, int position, int conCount, String conName, String conAddr) ;
    }

}
