/*
 * Shows a week timetable as stacked layers: a header text view, a container holding a dashed-line
 * grid, a container of course cells, and a floating add box on top. The measured width is split
 * into eight equal columns. Column 0 is the time column and columns 1 to 7 are days. Rows are one
 * hour tall, start one row below the top, and begin at minHour. addCell places course cells and
 * records each one in a per-day list, which the free-gap searches read back. A touch-up on empty
 * grid goes through onGridTouched, and sometimes a confirmation dialog, into scheduleAt, which
 * snaps an hour-long slot into the free gap and shows the add box; clicking the add box or an
 * existing cell reports to the listener.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.valtarex.R;
import com.valtarex.ThemeColors;
import com.valtarex.UserSession;
import com.valtarex.utils.CommonData;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.viewd.OptionDialog3;
import com.zalrabex.bl.base.ActivityStack;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TimeTableContentLayout extends FrameLayout {

    private Context context;
    private ParamsUtil layoutHelper;
    private CommonData commonData;

    private TextView headerView;
    private TimeGridView gridView;
    private FrameLayout gridContainer;
    FrameLayout cellContainer;
    AddCellView addCell;

    /**
     * Last measured size; onLayout recomputes cellWidth and the grid only when this changes.
     */
    private int lastWidth, lastHeight;
    /**
     * cellWidth is zero until the first layout and then one eighth of the measured width;
     * cellHeight is the pixel height of one hour row, fixed in the constructor.
     */
    private int cellWidth, cellHeight;

    /**
     * Pixels per minute. A time in minutes of the day maps to y = cellHeight + (minutes -
     * minHour*60) * minuteHeight; with cellHeight 120 (2 px per minute), minHour 7 and 9:30 (570),
     * y = 120 + 150*2 = 420.
     */
    float minuteHeight;

    /**
     * Switches addCell to the add-mode colour scheme instead of the per-course palette.
     */
    private boolean isAddStatus;
    private boolean canEdit = false;

    /**
     * Seconds since the epoch, compared with System.currentTimeMillis()/1000; endDate + 86400 is
     * treated as the end of the shown range.
     */
    private long startDate, endDate;
    /**
     * Visible hour range; addCell drops cells outside it and scheduleAt rejects touches past
     * maxHour.
     */
    private int minHour = 7;
    private int maxHour = 23;
    private int hourSpan = maxHour - minHour;
    /**
     * Day columns numbered below this count as past in onGridTouched; -1 lets every column
     * through.
     */
    private int minPeriod = -1;

    /**
     * When set, a touch-up shows blockText instead of scheduling.
     */
    private boolean blockMessage = false;
    private String blockText = "";
    /**
     * When false, low role levels may not schedule in the past (see confirmPastSchedule).
     */
    private boolean allowPastEdit = true;

    /**
     * Ids given to each cell's views; the searches and removals call findViewById(cellViewId) on a
     * cell wrapper to get its CellTextView back.
     */
    final int cellViewId = 55608;
    final int tickViewId = 54615;

    private int dayStartSeconds = 0;
    private int dayEndSeconds = 86400;

    int headerHeight;
    int headerColor;
    int headerTextColor;
    int headerPadding;
    float headerTextSize;

    float cellTextSize;

    private int gridColor, gridPadding;

    /**
     * Seven lists, index dayIndex-1 for day columns 1 to 7, holding the wrappers added to
     * cellContainer; every add and remove must update both so the free-gap searches see the same
     * cells that are drawn.
     */
    private List<List<RelativeLayout>> dayColumns = new ArrayList<>();
    private TimeTableLayout.OnTimeTableLayoutListener listener;

    /**
     * Free gap found by the last scheduleAt, passed along when the add box is clicked.
     */
    int rangeStart, rangeEnd;

    /**
     * Child order sets z-order: header lowest, then grid, then course cells, with the add box on
     * top; initColumns must run before any addCell call.
     */
    public TimeTableContentLayout(Context context, int headerColor, int headerHeight, int headerTextColor, int headerPadding, float headerTextSize,
                                  float cellTextSize, int gridColor, int gridPadding) {

        super(context);

        this.context = context;

        this.headerColor = headerColor;
        this.headerHeight = headerHeight;
        this.headerTextColor = headerTextColor;
        this.headerPadding = headerPadding;
        this.headerTextSize = headerTextSize;

        this.cellTextSize = cellTextSize;
        this.gridColor = gridColor;
        this.gridPadding = gridPadding;

        layoutHelper = ParamsUtil.Companion.getLazyInstance();
        this.commonData = CommonData.getInstance();

        cellHeight = (int) layoutHelper.scaleHeight(80.0F);
        minuteHeight = cellHeight / 60.0f;

        initHeader();
        initColumns();

        // 日历表格
        gridContainer = new FrameLayout(context);
        LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridContainer.setLayoutParams(gridParams);
        addView(gridContainer);

        // 已有课程
        cellContainer = new FrameLayout(context);
        LayoutParams cellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cellContainer.setLayoutParams(cellParams);
        addView(cellContainer);

        // 空白选中框
        addCell = new AddCellView(context);
        LayoutParams addParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addCell.setLayoutParams(addParams);
        addView(addCell);
        // The add box stays hidden until scheduleAt positions and shows it.
        addCell.hide();
    }

    /**
     * Creates the header text view with the given colours and pixel text size; no text is set
     * here.
     */
    private void initHeader() {
        headerView = new TextView(context);
        LayoutParams headParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headParams);
        headerView.setBackgroundColor(headerColor);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        headerView.setTextColor(headerTextColor);
        addView(headerView);
    }

    /**
     * Finds the free gap around [start, end] in a day column, skipping the cell whose id equals
     * _cid. It starts from the whole day, 0 to 1440. The lower bound becomes the latest end at or
     * before start, and the upper bound the earliest start at or after end. With cells 480-540 and
     * 660-720 and a query of 600-630, the result is [540, 660]. Cells overlapping the query bound
     * neither side, and an empty column gives [0, 1440].
     */
    private int[] findFreeRange(int col, int start, int end, String _cid) {

        // 当星期几 当前的时间段， start,end,

        int[] available = {0, 24 * 60};

        List<RelativeLayout> cells = dayColumns.get(col - 1);
        int size = cells.size();

        if (size > 0) {


            // 判断是否有之间课程, 在有的情况下， 以真实点击情况为准
            int closestEnd = available[0];
            int closestStart = available[1];

            for (int i = 0; i < size; i++) {
                RelativeLayout cell = cells.get(i);
                CellTextView view = cell.findViewById(cellViewId);

                String cid = view.getCellId();
                Logger.trace("现在开始对比" + cid + "和\n" + _cid);
                if (CommonUtils.isEqual(cid, _cid)) {
                    continue;
                }

                // 当前
                int cs = view.getStartTime();
                int ce = view.getEndTime();

                Logger.trace("测试" + i + "当前[" + cs + "-" + ce + "]" + "查询[" + start + "-" + end + "]");

                // 当前查询的时间， 应该被包裹在可用时间集中.min和max中
                if (start >= ce && ce > closestEnd) {
                    closestEnd = ce;
                }

                if (end <= cs && cs < closestStart) {
                    closestStart = cs;
                }
            }

            available[0] = closestEnd;
            available[1] = closestStart;
        }
        return available;
    }

    /**
     * Finds the free gap around a touch time, starting from the visible range minHour*60 to
     * maxHour*60. It tracks the nearest cell end at or before the touch and the nearest cell start
     * at or after it; the distances begin at the distance to the visible bounds, so only nearer
     * cells narrow the gap. A cell strictly containing the touch matches neither branch. With
     * minHour 7, a touch at 600 and cells ending 540 and starting 660, the result is [540, 660].
     */
    private int[] findNearestRange(int col, int touch) {

        int startTime = minHour * 60, endTime = maxHour * 60;
        int[] available = {startTime, endTime};

        List<RelativeLayout> cells = dayColumns.get(col - 1);
        int size = cells.size();

        if (size > 0) {

            // 判断是否有之间课程, 在有的情况下， 以真实点击情况为准

            int minDistance = touch - available[0];
            int maxDistance = available[1] - touch;

            // -1 means no bounding cell was found, and the checks below then keep the visible
            // bound.
            int closestEnd = -1;
            int closestStart = -1;

            for (int i = 0; i < size; i++) {
                RelativeLayout cell = cells.get(i);
                CellTextView view = cell.findViewById(cellViewId);

                // 当前
                int cs = view.getStartTime();
                int ce = view.getEndTime();

                // 在这之间
                Logger.trace("当前" + i + "点击位置" + touch + "区间在[" + cs + "," + ce + "]");

                if (touch >= ce) {
                    int disMin = touch - ce;
                    if (disMin < minDistance) {
                        minDistance = disMin;
                        closestEnd = ce;
                    }
                } else if (touch <= cs) {
                    int disMax = cs - touch;
                    if (disMax < maxDistance) {
                        maxDistance = disMax;
                        closestStart = cs;
                    }
                }
            }

            Logger.trace("当前点击位置区间在[" + closestEnd + "," + closestStart + "]");

            if (closestEnd > 0) {
                available[0] = closestEnd;
            }
            if (closestStart > 0) {
                available[1] = closestStart;
            }
        }
        return available;
    }

    // 表格线绘制处理
    class TimeGridView extends View {

        Paint paint;
        int width, height;

        public TimeGridView(Context context) {
            super(context);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1);
            paint.setColor(0xCC9BA4CB);
            paint.setStyle(Paint.Style.STROKE);
            PathEffect effect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
            paint.setPathEffect(effect);
        }

        /**
         * Caches its own size for onDraw.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        /**
         * Vertical lines go at x = i*cellWidth for i from 2 to width/cellWidth, starting below the
         * header row. Horizontal lines go at y = (i+1)*cellHeight, so the first is at
         * 2*cellHeight. With width 300 and cellWidth 100, vertical lines fall at 200 and 300.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int lineNumH = width / cellWidth; // 画垂直的线
            int lineNumV = height / cellHeight; // 画水平的线

            for (int i = 2; i <= lineNumH; i++) {
                canvas.drawLine(i * cellWidth, cellHeight, i * cellWidth, height, paint);
            }

            for (int i = 1; i < lineNumV; i++) {
                canvas.drawLine(0, i * cellHeight + (cellHeight * 1), width, i * cellHeight + (cellHeight * 1), paint);
            }
            Logger.debug("width:" + width + "height:" + height + "lineNumH:" + lineNumH + "lineNumV:" + lineNumV);
        }
    }

    /**
     * Grid spanning all eight columns, used once the shown range has ended.
     */
    private void showEmptyGrid() {
        gridContainer.removeAllViews();
        gridView = new TimeGridView(context);
        LayoutParams girdParams = new LayoutParams(cellWidth * 8, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(girdParams);
        gridView.setBackgroundColor(gridColor);
        gridContainer.addView(gridView);
    }

    /**
     * Grid covering the time column plus the days before today. Its width is cellWidth*weekDay, so
     * a weekday of 3 covers columns 0 to 2. Weekday 0 is remapped to 7, so Sunday covers six day
     * columns.
     */
    private void showCurrentWeekGrid() {
        // 删除之前的表格
        gridContainer.removeAllViews();
        Log.e("progressNoclick", "progressNoclick");
        // 获取当前星期
        int[] now = CommonUtils.getCurrentDateArray();
        int weekDay = CommonUtils.getWeekdayOfString(now[0] + "-" + now[1] + "-" + now[2]);
        if (weekDay == 0) {
            //星期天
            weekDay = 7;
        }

        // Only used in the log line below.
        int curHours = Integer.parseInt(CommonUtils.getCurrentHour()) - minHour;
        // 动态填充
        gridView = new TimeGridView(context);
        LayoutParams girdParams = new LayoutParams(cellWidth * weekDay, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(girdParams);
        gridView.setBackgroundColor(gridColor);
        gridContainer.addView(gridView);

        Logger.debug("curWeek:" + weekDay + "  curHours:" + curHours + "  sigleW:" + cellWidth + "  sigleH:" + cellHeight);
    }

    /**
     * When allowPastEdit is false and the current role level is 2 or less, a toast is shown and
     * nothing is scheduled. Otherwise a cancel/confirm dialog opens. Confirm runs scheduleAt;
     * cancel and dismiss both hide the add box.
     */
    private void confirmPastSchedule(float touchY, int day) {
        // 首先检查权限是否满足，如果不满足，返回
        if (!allowPastEdit) {
            UserSession session = UserSession.Companion.getInstance();
            String mid = session.getRoleId();

            if (session.getRoleLevel(mid) <= 2) {
                ToastUtils.showLong("课程顾问无权限创建之前日期的试听课，请联系校长负责人");
                return;
            }
        }

        ArrayList<String> sureLabels = new ArrayList<>();
        sureLabels.add("取消");
        sureLabels.add("确定");

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(1);
        colors.add(0);

        // The dialog is built on the activity from ActivityStack rather than on this view's
        // context.
        OptionDialog3 dialog = new OptionDialog3(ActivityStack.getInstance().getCurrentActivity());
        dialog.setMessage("确定要在过去的时间排课吗？");
        dialog.setOptions(sureLabels, colors);
        dialog.setOptionClickListener(new OptionDialog3.OptionClickListener() {
            @Override
            public void onOptionClick(View view, String s, final OptionDialog3 dialog) {
                if (CommonUtils.isEqual("确定", s)) {
                    scheduleAt(touchY, day);
                } else {
                    addCell.hide();
                }
            }
        });

        dialog.setDismissListener(new OptionDialog3.DismissListener() {
            @Override
            public void onDismiss() {
                addCell.hide();
            }
        });
        dialog.show();
    }

    /**
     * Converts the touch y to minutes of the day: |y - cellHeight| / minuteHeight + minHour*60.
     * With cellHeight 120, 2 px per minute, minHour 7 and y 420, touch is 150 + 420 = 570.
     */
    private void scheduleAt(float touchY, int day) {

        int touch = (int) (Math.abs(touchY - cellHeight) / minuteHeight) + minHour * 60;
        if (touch > maxHour * 60) {
            return;
        }

        int startTime = touch, endTime = touch + 60;

        // Gaps shorter than 30 minutes are refused with a toast.
        int[] available = findNearestRange(day, touch);

        if (available[0] + 30 > available[1]) {
            ToastUtils.showShort("当前上课区间小于30分钟，不允许排课");
            return;
        }

        boolean sb = false;
        boolean eb = false;
        // Hour boundaries around the touch; 570 gives ts 540 and te 600.
        int ts = touch / 60 * 60; // 当点取整的时间
        int te = (touch / 60 + 1) * 60; // 当点取整的时间

        // sb: the hour start lies in the gap; eb: the hour end lies in the gap.
        if (ts >= available[0] && ts < available[1]) {
            sb = true;
        }
        if (te <= available[1] && te > available[0]) {
            eb = true;
        }

        Logger.trace("当前区间" + available[0] + "," + available[1] + "] 触摸时间" + touch + "最小时间" + ts + "最大时间" + te + "绝对距离区间是[" + sb + "," + eb + "]");

        // The whole hour fits, so it is used as is.
        if (sb && eb) {

            // ok，正常包裹在区间内，说明点击的正好合法有效，不需要纠正
            startTime = ts;
            endTime = startTime + 60;
        } else if (sb && !eb) {
            // 如果开始时间合法，但是结束时间被禁止了
            int startDis = ts - available[0];

            // Room from ts to the gap end. 30 to 59 minutes shortens the slot to end at the gap
            // end. Under 30, the slot moves back one hour if at least 60 minutes are free before
            // ts; otherwise it takes the last 60 minutes of a gap longer than 60, or else the
            // whole gap. Gap [540, 615] with touch 600 gives validDis 15 and startDis 60, so the
            // slot is 540-600.
            int validDis = available[1] - ts; // 合法，以这个为准

            if (validDis >= 30 && validDis < 60) {
                endTime = ts + validDis;
                startTime = ts;
            } else if (validDis >= 60) {
                ToastUtils.showShort("啥情况 判断有问题");
            } else {
                if (startDis >= 60) {
                    // 往前挤一挤，不能越过两个之间
                    startTime = ts - 60;
                    endTime = ts;
                } else {
                    if (startDis + validDis > 60) {
                        startTime = available[1] - 60;
                        endTime = available[1];
                    } else {
                        startTime = available[0];
                        endTime = available[1];
                    }
                }

            }
        } else if (!sb && eb) {
            // Mirror of the case above: room from the gap start to te. 30 to 59 minutes starts the
            // slot at the gap start. Gap [550, 660] with touch 570 gives ts 540 (outside) and
            // validDis 50, so the slot is 550-600.
            int validDis = te - available[0];
            int endDis = available[1] - te;

            if (validDis >= 30 && validDis < 60) {
                startTime = te - validDis;
                endTime = te;
            } else if (validDis >= 60) {
                ToastUtils.showShort("啥情况 判断有问题");
            } else {
                // Under 30 minutes before te, the slot moves to the next hour if 60 minutes are
                // free after te; otherwise it takes the first 60 minutes of a gap longer than 60,
                // or else the whole gap.
                if (endDis >= 60) {

                    startTime = te;
                    endTime = te + 60;
                } else {

                    if (validDis + endDis > 60) {
                        startTime = available[0];
                        endTime = available[0] + 60;
                    } else {
                        startTime = available[0];
                        endTime = available[1];
                    }
                }
            }
        } else {

            // Neither hour boundary is in the gap, so the whole gap is used; gap [550, 590] with
            // touch 570 gives 550-590.
            startTime = available[0];
            endTime = available[1];
        }

        Logger.trace("当前即将绘制区间" + startTime + "," + endTime + "] ");

        CommonUtils.parseIntSafe(CommonUtils.getCurrentHour());
        CommonUtils.parseIntSafe(CommonUtils.getCurrentMinute());

        // Keeps the add box above the course cells.
        bringChildToFront(addCell);

        // Sized and placed with the same column and minute-to-pixel mapping as addCell.
        layoutHelper.pUpdateLayoutParams(addCell, cellWidth, (int) ((endTime - startTime) * minuteHeight),
                day * cellWidth, cellHeight + (int) ((startTime - minHour * 60) * minuteHeight));

        rangeStart = available[0];
        rangeEnd = available[1];

        addCell.show(startTime, endTime, day);
    }

    // 选中添加框的绘制处理
    class AddCellView extends RelativeLayout {

        /**
         * Slot and column last passed to show, reported on click.
         */
        int startTime, endTime, dayIndex;

        /**
         * One params map is reused, so each later call receives the entries already put in by
         * earlier calls.
         */
        public AddCellView(Context context) {
            super(context);

            HashMap<Integer, Integer> params = new HashMap<>();
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setGravity(Gravity.CENTER);

            params.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutHelper.setRelativeRulesOnly(wrapper, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), params);
            addView(wrapper);

            TextView plus = new TextView(context);
            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutHelper.setRelativeRules(plus, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                    layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(),
                    layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(), params);
            layoutHelper.setTextStyle(plus, ThemeColors.INSTANCE.getColorOrange(), layoutHelper.getScaledHeight28());
            plus.setText("+");
            wrapper.addView(plus);

            TextView tips = new TextView(context);
            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutHelper.setRelativeRulesOnly(tips, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), params);
            layoutHelper.setTextStyle(tips, ThemeColors.INSTANCE.getColorOrange(), layoutHelper.getWidthPx(17.0F));
            tips.setText("点击排课");
            wrapper.addView(tips);

            layoutHelper.setStrokeBackground(this, ThemeColors.INSTANCE.getColorYellowPale(), ThemeColors.INSTANCE.getColorOrange(), layoutHelper.getScaledWidth8() / 2.0F, layoutHelper.getPx2(), false);

            // Hides the box first, then reports the slot, column and surrounding free gap.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (listener != null) {
                        listener.onTimeRangeChanged(startTime, endTime, dayIndex, rangeStart, rangeEnd);
                    }
                }
            });
        }

        /**
         * The caller sets position and size beforehand; this only stores the slot and makes the
         * box visible.
         */
        public void show(int start, int end, int day) {
            startTime = start;
            endTime = end;
            dayIndex = day;

            AddCellView.this.setVisibility(VISIBLE);
        }

        public void hide() {
            AddCellView.this.setVisibility(GONE);
        }
    }


    // 单个格子绘制处理
    class CellTextView extends AppCompatTextView {

        /**
         * Time range in minutes and the 1-based day column, read back by the free-gap searches
         * through the getters.
         */
        int startTime, endTime, dayIndex;

        String courseName;
        String courseExtra;
        String cellTag;
        String cellId;
        String extraInfo;

        public CellTextView(Context context) {
            super(context);

            // Clicks within 500 ms of each other are ignored. The listener gets the cell's data
            // plus the free gap around its own range, with the cell itself excluded from the
            // search.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isFastClick(500)) {
                        return;
                    }

                    if (listener != null) {
                        CellTextView view = CellTextView.this;

                        int[] range = getOuter().findFreeRange(view.dayIndex, view.startTime, view.endTime, view.cellId);

                        Logger.trace("点击到的数据是" + view.dayIndex + "当前的" + view.startTime + "，" + view.endTime + "最小" + range[0] + "最大" + range[1]);

                        listener.onTimeSlotSelected(view.startTime, view.endTime, view.dayIndex, view.cellTag, range[0], range[1], view.cellId, view.extraInfo);
                    }
                }
            });
        }

        public int getEndTime() {
            return endTime;
        }

        public String getCellId() {
            return cellId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setExtraInfo(String info) {
            extraInfo = info;
        }

        public void setCellId(String id) {
            cellId = id;
        }

        public void setEndTime(int end) {
            endTime = end;
        }

        /**
         * With both name and extra, shows the name limited to 5 and the extra abbreviated to 16 on
         * two lines. Otherwise it shows the name alone, else the extra, else empty text.
         */
        public void setCourseText(String name, String extra) {
            courseName = name;
            courseExtra = extra;

            Logger.debug("name" + name + "extra" + extra);

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(extra)) {
                setText(CommonUtils.limitLength(name, 5) + "\n" + CommonUtils.abbreviate(extra, 16, ""));
            } else if (!TextUtils.isEmpty(name)) {
                setText("" + courseName);
            } else {
                setText(TextUtils.isEmpty(courseExtra) ? "" : courseExtra);
            }
        }

        public void setCellTag(String tag) {
            cellTag = tag;
        }

        public void setStartTime(int start) {
            startTime = start;
        }

        public void setDayIndex(int day) {
            dayIndex = day;
        }

        private TimeTableContentLayout getOuter() {
            return TimeTableContentLayout.this;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Adds one course cell. Ranges outside minHour to maxHour are dropped, and dayIndex must be 1
     * to 7 to index dayColumns. The palette entry comes from the course name's hash modulo the
     * palette size, so equal names share a colour; an empty name uses entry 0.
     */
    public void addCell(int startTime, int endTime, int dayIndex, String cellTag, String courseName, String courseExtra, String cellId, String extraInfo,String status) {
        Log.d("cellAdd", "startTime:" + startTime + "  minIntHour:" + minHour + "  endTime:" + endTime + "  maxIntHour:" + maxHour+"  Status:" + status);
        if (startTime < minHour * 60) {
            return;
        }
        if (endTime > maxHour * 60) {
            return;
        }

        List<RelativeLayout> days = dayColumns.get(dayIndex - 1);


        int size = commonData.getContentColorModels().size();
        int index;

        if (TextUtils.isEmpty(courseName)) {
            index = 0;
        } else {
            index = Math.abs(courseName.hashCode()) % size; // 看课程名，以名字得出色彩。
        }

        CommonData.ContentColorModel color = commonData.getContentColorModels().get(index);

        // Same mapping as scheduleAt. With cellHeight 120, 2 px per minute and minHour 7, a course
        // from 540 to 600 spans y 360 to 480.
        int tvStart = cellHeight + (int) ((startTime - minHour * 60) * minuteHeight);

        int tvEnd = cellHeight + (int) ((endTime - minHour * 60) * minuteHeight);

        Log.e("cellAdd", "tvStart:" + tvStart + "  tvEndY:" + tvEnd + "  sigleH:" + cellHeight + "  startTime:" + startTime + "  endTime:" + endTime + "  minIntHour:" + minHour + "  minSigleH:" + minuteHeight + "  cellID:" + cellId);

        // Shrinks by 2 px and offsets by 1 px to leave a gap between neighbouring cells; with
        // cellWidth 100 and day 3, left is 301 and width 98.
        int rlCellW = cellWidth - 2;
        int rlCellH = (tvEnd - tvStart) - 2;
        int rlCellLeftMargin = dayIndex * cellWidth + 1;
        Log.d("cellAdd", "rlCellW:" + rlCellW + "  rlCellH:" + rlCellH + "  rlCellLeftMargin:" + rlCellLeftMargin  + "  isADDStatus:" + isAddStatus + "  Status:" + status);
        RelativeLayout cellContainer = new RelativeLayout(context);

        LayoutParams rParams = new LayoutParams(rlCellW, rlCellH);
        rParams.topMargin = tvStart + 1;
        rParams.leftMargin = rlCellLeftMargin;
        cellContainer.setLayoutParams(rParams);
        cellContainer.setBackgroundColor(Color.TRANSPARENT);

        CellTextView tvCell = new CellTextView(context);

        // Required so the searches and removals can find this view inside its wrapper.
        tvCell.setId(cellViewId); // important 寻找id
        layoutHelper.setRelativeParams(tvCell, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(),
                layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(), layoutHelper.getUndefinedValue(),layoutHelper.getUndefinedValue(), new HashMap<>());

        tvCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize);
        // Auto-sizing shrinks text from cellTextSize down to 3 px in 1 px steps (unit 0 is pixels)
        // so long text fits short cells.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCell,3,(int)cellTextSize,1,0);


        // In add mode, cells whose id contains "net" get gray colours and the rest orange on pale
        // yellow; outside add mode the palette colours apply.
        if (isAddStatus) {
            if (CommonUtils.containsSafe("net", cellId)) {
                tvCell.setTextColor(ThemeColors.INSTANCE.getColorTextGray());
                tvCell.setBackgroundColor(ThemeColors.INSTANCE.getColorGrayLight());
            } else {
                tvCell.setTextColor(ThemeColors.INSTANCE.getColorOrange());
                tvCell.setBackgroundColor(ThemeColors.INSTANCE.getColorYellowPale());
            }
        } else {
            tvCell.setBackgroundColor(color.getCardBoundColor());
            tvCell.setTextColor(color.getCardTxtColor());
        }

        tvCell.setGravity(Gravity.CENTER);
        tvCell.setCourseText(courseName, courseExtra);
        tvCell.setStartTime(startTime);
        tvCell.setEndTime(endTime);
        tvCell.setCellTag(cellTag);
        tvCell.setCellId(cellId); // 课程id
        tvCell.setDayIndex(dayIndex);
        tvCell.setExtraInfo(extraInfo);

        ImageView tickView = new ImageView(context);
        tickView.setId(tickViewId);
        tickView.setImageResource(R.drawable.ic_table_tick);
        RelativeLayout.LayoutParams ips = new RelativeLayout.LayoutParams(48,44);
        ips.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tickView.setLayoutParams(ips);

        cellContainer.addView(tvCell);


        // Outside add mode, status "2" overrides the palette colours set above.
        if (!isAddStatus && !TextUtils.isEmpty(status) && "2".equals(status)) {
            tvCell.setTextColor(0xFF7378A0);
            tvCell.setBackgroundColor(0x66B6BCD9);
        }

        // The field cellContainer, not the local wrapper of the same name, receives the cell; it
        // is also recorded in its day list.
        this.cellContainer.addView(cellContainer);
        days.add(cellContainer);
    }

    // 刷新底层绘制
    public void refreshGrid() {
        // Chooses the grid by the current time. Strictly inside (startDate, endDate + one day)
        // draws the current-week grid; before startDate there is no grid; otherwise, including
        // exactly startDate, the grid spans all columns.
        long complateDate = endDate + 60 * 60 * 24;
        long curTamp = System.currentTimeMillis() / 1000;

        Logger.debug("StartDateTamp:" + startDate + "  curDataTamp:" + curTamp + "  EndDateTamp:" + endDate + "  compareEndDateTamp:" + complateDate);

        if (curTamp > startDate && curTamp < complateDate) {
            showCurrentWeekGrid();
        } else if (curTamp < startDate) {
            clearGrid();
        } else {
            showEmptyGrid();
        }
    }

    /**
     * Removes every cell whose id lacks ",net" from both the container and its day list, using the
     * iterator so removal during the walk is allowed.
     */
    public void removeUnsavedCells() {
        int size = dayColumns.size();
        String cellId;

        for (int i = 0; i < size; i++) {
            Iterator<RelativeLayout> iterator = dayColumns.get(i).iterator();
            while (iterator.hasNext()) {
                RelativeLayout rlCell = iterator.next();

                CellTextView tvCell = rlCell.findViewById(cellViewId);
                cellId = tvCell.getCellId();

                Logger.debug((i) + "-" + "AAAA" + "-cellId:" + cellId);
                if(!cellId.contains(",net")){
                    cellContainer.removeView(rlCell);
                    iterator.remove();
                    Logger.debug("列表中移除了数据" + cellId + "位置" +(i+1));
                }
            }
        }
    }

    /**
     * Linear search by id; only the first match is removed, and no match leaves the column as it
     * is.
     */
    public void removeCell(int dayIndex, String cellId) {

        List<RelativeLayout> days = dayColumns.get(dayIndex - 1);
        int size = days.size();

        if (size > 0) {

            int i = 0;

            for (; i < size; i++) {
                RelativeLayout rlCell = days.get(i);

                String itemId = ((CellTextView) rlCell.findViewById(cellViewId)).getCellId();
                if (CommonUtils.isEqual(cellId, itemId)) {

                    break;
                }
            }

                // i equals size only when the loop found no match.
                if(i<size){
                    RelativeLayout rlCell = days.get(i);
                    cellContainer.removeView(rlCell);
                    days.remove(rlCell);
                    Logger.debug("列表中移除了数据" + cellId + "位置" +dayIndex);
                }
        }
    }

    /**
     * Empties the container and every day list but keeps the seven lists themselves.
     */
    public void clearCells() {
        Logger.debug("列表中移除了数据:clearCreateCell");
        cellContainer.removeAllViews();
        int size = dayColumns.size();

        for (int i = 0; i < size; i++) {
            List<RelativeLayout> days = dayColumns.get(i);
            days.clear();
        }
    }

    /**
     * Builds the seven day lists, index 0 to 6 for days 1 to 7.
     */
    public void initColumns() {

        for (int i = 1; i < 8; i++) {
            ArrayList<RelativeLayout> cellView = new ArrayList<>();
            dayColumns.add(cellView);
        }
    }

    public void setMinPeriod(int period) {
        this.minPeriod = period;
    }

    /**
     * && binds tighter than ||, so either dimension being positive and changed triggers a
     * recompute; a width of 800 gives cellWidth 100 and redraws the grid.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (measuredWidth > 0 && measuredWidth != lastWidth || measuredHeight > 0 && measuredHeight != lastHeight) {
            lastWidth = measuredWidth;
            lastHeight = measuredHeight;

            // 计算列宽
            cellWidth = measuredWidth / 8;

            // 刷新网格
            refreshGrid();
        }
    }

    /**
     * Always consumes the event so later events of the gesture keep arriving, and acts only on
     * ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (canEdit) {
                if (blockMessage) {
                    ToastUtils.showShort(blockText);
                } else {
                    onGridTouched(event.getX(), event.getY());
                }
            }
        }
        return true;
    }

    public void setBlockMessage(boolean block, String msg) {
        blockMessage = block;
        blockText = msg;
    }

    public void setConCanOld(boolean canOld) {
        allowPastEdit = canOld;
    }

    public void setIsADDStatus(boolean addStatus) {

        isAddStatus = addStatus;
    }

    public void setIsCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setTimeTableLayoutListener(TimeTableLayout.OnTimeTableLayoutListener listener) {
        this.listener = listener;
    }

    public void clearGrid() {
        gridContainer.removeAllViews();
    }

    /**
     * Before the first layout cellWidth is 0, so the refresh is left to onLayout.
     */
    public void setDateRange(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // 处理日期更新
        if (cellWidth > 0) {
            refreshGrid();
        }
    }

    /**
     * The time column and header row are ignored. The column is x / cellWidth, so with cellWidth
     * 100 a touch at x 350 is column 3. Columns above 7 come from the leftover width after
     * dividing by 8.
     */
    public void onGridTouched(float touchX, float touchY) {
        if (touchX <= cellWidth) { // 时间列不可点击
            return;
        }
        if (touchY < cellHeight) { // 头部星期行不可点击
            return;
        }

        int col = (int) Math.abs(touchX / cellWidth); // x位置表示星期几
        if (col > 7) {
            return;
        }
        Logger.info("showView  p:" + col + "  curMinP:" + minPeriod);

        // A range that has ended, or a column below minPeriod, goes through the past-time
        // confirmation before scheduling.
        long complateDate = endDate + 60 * 60 * 24;
        long curTamp = System.currentTimeMillis() / 1000;

        // 确认是否是过去时间
        if (curTamp > complateDate) {
            confirmPastSchedule(touchY, col);
            return;
        }
        if (col < minPeriod) {
            confirmPastSchedule(touchY, col);
            return;
        }

        scheduleAt(touchY, col);
    }

}
