/*
 * Draws a date-grouped timeline over a list of appointment rows. getItemOffsets reserves a
 * header's height above position 0 and above each row whose holder reports being first in its
 * group. onDrawOver then paints a white band, a vertical line, a circle marker and the group's
 * date text into that space. The topmost visible child always gets a header pinned to the list's
 * top padding, and that header is pushed upward as the last row of its group scrolls out. Both
 * methods read the group flags and the date string from AppointmentViewHolder.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.mine.adapter.MyAppointmentLiveAdapter;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint bgPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private int gap, smallGap, tinyGap, headerPad, topPad, textBaseline, circleOffset, minorGap, headerHeight,
            textSize, leftInset, textX, lineOffset;
    private float strokeWidth, circleRadius;

    /**
     * Every size is scaled once through DensityUtils. The circle radius uses the height scale,
     * while all the other sizes use the width scale.
     */
    public GroupHeaderDecoration(Context context) {
        gap = DensityUtils.scaleWidth(context, 10f);
        smallGap = DensityUtils.scaleWidth(context, 8f);
        tinyGap = DensityUtils.scaleWidth(context, 3f);
        headerPad = DensityUtils.scaleWidth(context, 9f);
        topPad = DensityUtils.scaleWidth(context, 12f);
        textBaseline = DensityUtils.scaleWidth(context, 13f);
        circleOffset = DensityUtils.scaleWidth(context, 15f);
        minorGap = DensityUtils.scaleWidth(context, 5f);
        headerHeight = DensityUtils.scaleWidth(context, 41f);
        textSize = DensityUtils.scaleWidth(context, 21);
        leftInset = DensityUtils.scaleWidth(context, 28f);
        textX = DensityUtils.scaleWidth(context, 29f);
        lineOffset = DensityUtils.scaleWidth(context, 16f);

        strokeWidth = DensityUtils.scaleWidth(context, 4f);
        circleRadius = DensityUtils.scaleHeight(context, 6.5f);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // drawLine uses the stroke width whatever the FILL style, so timeline segments are
        // strokeWidth thick.
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffebebf0);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff5d5c66);
        textPaint.setFakeBoldText(true);
        textPaint.setTextScaleX(0.8f);
    }

    /**
     * Only appointment rows get a top offset: headerHeight at position 0 or when the row starts a
     * group, so the header drawn in onDrawOver has room. Every row, of any holder type, gets
     * leftInset on the left to leave room for the timeline and gap on the right.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof MyAppointmentLiveAdapter.AppointmentViewHolder) {
            MyAppointmentLiveAdapter.AppointmentViewHolder deviceViewHolder = (MyAppointmentLiveAdapter.AppointmentViewHolder) holder;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int count = layoutManager.getItemCount();
            int top = 0;
            if (position == 0) {
                top = headerHeight;
            } else {
                if (deviceViewHolder.getFirstInGroup()) {
                    top = headerHeight;
                }
            }
            // Both branches set the same gap, so the last row is spaced like the others.
            if (position == (count - 1)) {
                outRect.bottom = gap;
            } else {
                outRect.bottom = gap;
            }
            outRect.top = top;
        }
        outRect.left = leftInset;
        outRect.right = gap;
    }

    /**
     * Runs after the children are drawn, so headers cover any row content scrolled beneath them.
     * Every child's holder is cast to AppointmentViewHolder without a type check, so the list must
     * hold only that holder type.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        int position = 0;
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(view);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int paddingTop = parent.getPaddingTop();
            float textTop = view.getTop();
            float textBottom = view.getBottom();
            MyAppointmentLiveAdapter.AppointmentViewHolder deviceViewHolder =
                    (MyAppointmentLiveAdapter.AppointmentViewHolder) parent.getChildViewHolder(view);
            boolean ifFirstInGroup = deviceViewHolder.getFirstInGroup();
            // Both x values equal gap plus the radius, so the line passes through the circle's
            // centre.
            float centerX = gap + circleRadius;
            float circleX = gap + circleRadius;
            float textX = this.textX;
            // The first visible child always gets a sticky header, whether or not it starts a
            // group, so the current group's date stays on screen.
            if (i == 0) {
                int top = paddingTop;
                boolean ifLastInGroup = deviceViewHolder.isLastInGroup();
                if (ifLastInGroup) {
                    // push the sticky header up when the group's last item scrolls out
                    int tmpTop = view.getBottom() - headerHeight;
                    // Example: with top padding 0, headerHeight 41 and the row's bottom at 30,
                    // tmpTop is -11, so the header spans -11 to 30 and moves with the row until it
                    // leaves.
                    if (tmpTop < top) {
                        top = tmpTop;
                    }
                }
                int bottom = top + headerHeight;
                // At adapter position 0 nothing lies above, so the line only runs lineOffset up
                // from the bottom edge. In other cases it spans the whole header to join the
                // timeline drawn for earlier rows.
                if (position == 0) {
                    c.drawRect(left, top, right, bottom, bgPaint);
                    c.drawLine(centerX, bottom - lineOffset, centerX, bottom, linePaint);
                    c.drawCircle(circleX, bottom - circleOffset - circleRadius, circleRadius, circlePaint);
                    String date = deviceViewHolder.getDateGroup();
                    if (!TextUtils.isEmpty(date)) {
                        // tinyGap / 3 is integer division, so the baseline is lifted by
                        // textBaseline plus a third of tinyGap rounded down.
                        c.drawText(date, textX, bottom - textBaseline - tinyGap / 3, textPaint);
                    }
                } else {
                    c.drawRect(left, top, right, bottom, bgPaint);
                    c.drawCircle(circleX, bottom - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(centerX, top, centerX, bottom, linePaint);
                    String date = deviceViewHolder.getDateGroup();
                    if (!TextUtils.isEmpty(date)) {
                        c.drawText(date, textX, bottom - textBaseline - tinyGap / 3, textPaint);
                    }
                }
            } else {
                // Lower children draw a header only when they start a group. The band covers the
                // reserved headerHeight plus one more gap above the row's top. The line runs from
                // that point to gap below the row's top, so it meets the row's part of the
                // timeline.
                if (ifFirstInGroup) {
                    c.drawRect(left, textTop - headerHeight - gap, right, textTop, bgPaint);
                    c.drawCircle(circleX, textTop - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(centerX, textTop - headerHeight - gap, centerX, textTop + gap, linePaint);
                    String groupDate = deviceViewHolder.getDateGroup();
                    if (!TextUtils.isEmpty(groupDate)) {
                        c.drawText(groupDate, textX, textTop - textBaseline - tinyGap / 3, textPaint);
                    }
                }
            }
        }
    }
}
