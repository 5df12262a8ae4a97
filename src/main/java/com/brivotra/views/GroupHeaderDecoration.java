/*
 * Draws date group headers on a timeline of appointment rows. getItemOffsets reserves headerHeight
 * of space above adapter position 0 and above each row whose holder reports isShowTopDivider, plus
 * fixed left, right and bottom insets. onDrawOver paints into that space for each attached child:
 * a white band, a grey dot on a vertical grey line, and the holder's date text. The topmost
 * attached child instead gets a header pinned at the list's top padding, which is pushed up as
 * that child's bottom scrolls past it when the holder reports isShowBottomDivider.
 */
package com.brivotra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brivotra.adapter.LiveAppointmentAdapter;
import com.zalrabex.bl.utils.DensityUtils;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * All sizes are taken once from DensityUtils.dp2px in the constructor and are shared by
     * getItemOffsets and onDrawOver.
     */
    private int gap10;
    private int gap8;
    private int smallGap;
    private int gap9;
    private int gap12;
    private int textBaseline;
    private int circleOffset;
    private int gap5;
    private int headerHeight;
    private int textSize;
    private int leftInset;
    private int textX;
    private int lineOffset;

    private float strokeWidth;
    private float circleRadius;

    private Paint backgroundPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;

    public GroupHeaderDecoration(Context context) {
        gap10 = DensityUtils.dp2px(context,10);
        gap8 = DensityUtils.dp2px(context,8);
        smallGap = DensityUtils.dp2px(context,3);
        gap9 = DensityUtils.dp2px(context,9);
        gap12 = DensityUtils.dp2px(context,12);

        textBaseline = DensityUtils.dp2px(context,13);
        circleOffset = DensityUtils.dp2px(context,15);

        gap5 = DensityUtils.dp2px(context,5);
        headerHeight = DensityUtils.dp2px(context,41);
        textSize = DensityUtils.dp2px(context,21);
        leftInset = DensityUtils.dp2px(context,28);
        textX = DensityUtils.dp2px(context,29);

        lineOffset = DensityUtils.dp2px(context,16);
        // Stroke width of linePaint, which sets the thickness of the vertical timeline segments.
        strokeWidth = DensityUtils.dp2px(context,4);
        circleRadius = DensityUtils.dp2pxFloat(context,6.5f);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffEBEBF0);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff5D5C66);
        textPaint.setFakeBoldText(true);
        textPaint.setTextScaleX(.8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int topOffset = 0;
        // Only appointment holders get top and bottom offsets; other holder types keep the
        // superclass values but still get the left and right insets set below.
        if(viewHolder instanceof LiveAppointmentAdapter.AppointmentViewHolder){
            LiveAppointmentAdapter.AppointmentViewHolder holder = (LiveAppointmentAdapter.AppointmentViewHolder) viewHolder;
            int count = parent.getLayoutManager().getItemCount();
            // Position 0 reserves header space even without the top-divider flag, because
            // onDrawOver draws a header above it in every case.
            if(position == 0 ){
                topOffset = headerHeight;
            } else{
                topOffset =  holder.isShowTopDivider() ? headerHeight : 0;
            }
            if(position == count-1){
                outRect.bottom = gap10;
            } else{
                outRect.bottom = gap10;
            }
            outRect.top = topOffset;

        }
        // The left inset holds the timeline column: with the dp2px arguments the dot is centred at
        // 10 + 6.5 = 16.5 and reaches 23, inside the 28 inset.
        outRect.left = leftInset;
        outRect.right = gap10;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Counts attached children, not adapter items, so i == 0 is the topmost child on screen
        // rather than position 0.
        int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int topI = parent.getPaddingTop();
            float top = view.getTop();
            // Precondition: every attached child must be an AppointmentViewHolder, or this cast
            // throws ClassCastException.
            LiveAppointmentAdapter.AppointmentViewHolder viewHolder = (LiveAppointmentAdapter.AppointmentViewHolder) parent.getChildViewHolder(view);
            boolean showTop = viewHolder.isShowTopDivider();
            float circleX = gap10 + circleRadius;
            float lineX = gap10+circleRadius;
            float textX = this.textX;
            // 第一个可见子项绘制吸顶的分组头，其余子项在自身上方绘制分组头
            if (i != 0) {
                if (showTop) {
                    // The band covers headerHeight + gap10 above the row top, and the line runs
                    // from the top of that band to gap10 below the row top, joining the header to
                    // the row.
                    c.drawRect(left, top - headerHeight -gap10, right, top, backgroundPaint);
                    // The dot's centre is circleOffset + circleRadius above the row top, so its
                    // lowest point sits circleOffset above it.
                    c.drawCircle(circleX, top - circleOffset -circleRadius, circleRadius, circlePaint);
                    c.drawLine(lineX, top - headerHeight -gap10, lineX, top+gap10, linePaint);
                    String text = viewHolder.getDate();
                    boolean isEmpty = TextUtils.isEmpty(text);
                    if(!isEmpty){
                        // smallGap / 3 is integer division; for example, a smallGap of 9 px raises
                        // the baseline by 3 px.
                        c.drawText(text,textX, top - textBaseline - smallGap/3, textPaint);
                    }
                }
            } else {

                // Starting at the top padding keeps the header fixed while the first child scrolls
                // beneath it.
                int headerTop = topI;
                // 子项底部进入分组头区域时，分组头随之上移
                if(viewHolder.isShowBottomDivider()) {
                    // Example: with headerHeight 120 px, top padding 0 and the child's bottom at
                    // 100, pushedTop is -20, so the header moves up 20 px and its bottom stays
                    // level with the child's bottom.
                    int pushedTop = view.getBottom() - headerHeight;
                    if (pushedTop < topI) headerTop = pushedTop;
                }
                int bottom = headerTop + headerHeight ;

                // For adapter position 0 the line is only a lineOffset stub ending at the header
                // bottom; later positions draw it across the full header height.
                if(position==0){
                    c.drawRect(left, headerTop, right, bottom, backgroundPaint);
                    c.drawLine(lineX, bottom-lineOffset, lineX, bottom, linePaint);
                    c.drawCircle(circleX, bottom - circleOffset -circleRadius, circleRadius, circlePaint);

                    String text = viewHolder.getDate();
                    boolean isEmpty = TextUtils.isEmpty(text);
                    if(!isEmpty){
                        c.drawText(text,textX,bottom - textBaseline- smallGap/3, textPaint);
                    }
                } else{
                    c.drawRect(left, headerTop, right, bottom, backgroundPaint);
                    c.drawCircle(circleX, bottom - circleOffset -circleRadius, circleRadius, circlePaint);
                    c.drawLine(lineX, headerTop, lineX, bottom, linePaint);
                    String text = viewHolder.getDate();
                    boolean isEmpty = TextUtils.isEmpty(text);
                    if(!isEmpty){
                        c.drawText(text,textX,bottom - textBaseline- smallGap/3, textPaint);
                    }

                }
            }
        }
    }
}
