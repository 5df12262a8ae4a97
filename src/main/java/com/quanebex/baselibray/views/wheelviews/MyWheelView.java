/*
 * Vertical RecyclerView picker: the row passing a fixed probe point becomes the selected one, and
 * two lines are drawn across the middle. setupAdapter must run before setItems, since setItems
 * pads the list with extraNumber blank rows at each end and hands it to the adapter. The adapter's
 * first bind calls setMiddlePosition with targetPosition; afterwards every settled scroll and
 * every row click call it again. When the row has extraNumber rows below it, setMiddlePosition
 * scrolls, restyles and notifies the WheelSelectListener. onScrolled keeps selectedPosition and
 * the highlight in step while the list moves.
 */
package com.quanebex.baselibray.views.wheelviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.ScaleUtils;

import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.models.MyWheelViewModel;
import com.zalrabex.bl.log.Logger;

import java.util.List;

public class MyWheelView extends RecyclerView {

    private Paint linePaint;
    //选中的位置
    private int selectedPosition = 0;
    //目标位置
    private int targetPosition;
    //测量的宽高
    int viewWidth, viewHeight;
    private MyWheelViewAdpter adapter;
    private LinearLayoutManager layoutManager;
    private WheelSelectListener listener;

    private Context context;
    private float lineGap;
    private int extraNumber;
    private MParamsModel paramsModel;


    public MyWheelView(Context context) {
        super(context);

        init(context);

    }

    /**
     * Restyles the rows within extraNumber of selectedPosition that are laid out; rows off screen
     * give a null holder, which the adapter's style methods ignore.
     */
    private void updateHighlight() {
        for (int i = selectedPosition - extraNumber; i <= selectedPosition + extraNumber; i++) {
            View view = layoutManager.findViewByPosition(i);
            ViewHolder viewHolder = null;
            if (view != null) {
                viewHolder = getChildViewHolder(view);
            }
            if (adapter != null) {
                if (i == selectedPosition) {
                    adapter.setSelectedStyle(viewHolder);
                } else {
                    adapter.setNormalStyle(viewHolder);
                }
            }


        }
    }

    /**
     * 填充扩展的数据
     *
     * @param datas
     */
    private void padList(List<MyWheelViewModel> datas) {
        // Mutates the caller's list: with extraNumber 2, [A, B] becomes [blank, blank, A, B,
        // blank, blank], each blank having id and value -1.
        for (int i = 0; i < extraNumber; i++) {
            MyWheelViewModel modele1 = new MyWheelViewModel();
            modele1.setName("");
            modele1.setV(-1.0f);
            modele1.setId(-1);
            datas.add(0, modele1);
        }
        for (int i = 0; i < extraNumber; i++) {

            MyWheelViewModel modele = new MyWheelViewModel();
            modele.setName("");
            modele.setV(-1.0f);
            modele.setId(-1);
            datas.add(modele);
        }

    }

    /**
     * 设置居中选中位置
     */
    private void setMiddlePosition(final int position) {
        if (adapter == null) {
            return;
        }
        // Scrolls the row extraNumber above position to the top, floored at 0, so position sits
        // extraNumber rows below the top edge. It acts only when extraNumber rows exist below it:
        // with extraNumber 2 and 9 rows, position 6 passes (6 + 2 < 9) and puts row 4 at the top,
        // while 7 is ignored.
        int trueMid = position;
        int target = trueMid - extraNumber;
        if (target < 0) target = 0;
        if (trueMid + extraNumber < adapter.getItemCount() && layoutManager != null) {
            final int finalTarget = target;
            // Posting runs the scroll on a later message-loop turn rather than inside the bind or
            // scroll callback that called this. updateHighlight then works from selectedPosition,
            // which onScrolled maintains, not from the position given here.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutManager.scrollToPositionWithOffset(finalTarget, 0);
                    updateHighlight();
                    final MyWheelViewModel model = adapter.getItem(trueMid);
                    if (listener != null && adapter != null && model != null) {
                        Logger.log("测试滚动到了" + finalTarget + "mp=" + trueMid + "id=" + model.toString());
                        listener.onSelected(trueMid, model);

                    }
                }
            });
        }


    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (linePaint != null) {
            if (canvas != null) {
                if (viewWidth == 0 || viewHeight == 0) {
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                }
                // The lines sit lineGap apart around the vertical centre: height 300 and gap 30
                // place them at 135 and 165. Drawing after super keeps them above the rows.
                canvas.drawLine(0, (viewHeight - lineGap) / 2, viewWidth, (viewHeight - lineGap) / 2, linePaint);
                canvas.drawLine(0, (viewHeight - lineGap) / 2 + lineGap, viewWidth, (viewHeight - lineGap) / 2 + lineGap, linePaint);
            }

        }

    }

    public int getExtraNumber() {
        return extraNumber;
    }

    @Override
    public boolean isComputingLayout() {
        return super.isComputingLayout();
    }

    public void init(final Context context) {
        this.context = context;

        linePaint = new Paint();
        linePaint.setStrokeWidth(ScaleUtils.scaleWidthValue(1));
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStyle(Paint.Style.STROKE);
        //初始间距
        lineGap = ScaleUtils.scaleWidthValue(30);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the row under the probe is snapped into place and
                // reported, so the listener fires after every settled scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setMiddlePosition(selectedPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (paramsModel != null) {

                    // The probe point is half of paramsModel's width and height, not this view's
                    // own measured size.
                    float centX = paramsModel.getW() / 2.0f;
                    float centY = paramsModel.getH() / 2.0f;
                    View view = recyclerView.findChildViewUnder(centX, centY);
                    if (view != null) {
                        ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        int adaperPosition = viewHolder.getAdapterPosition();
                        // Padding rows at either end never become selected here.
                        if (adapter != null && adaperPosition >= extraNumber && adaperPosition < adapter.getItemCount() - extraNumber && selectedPosition != adaperPosition) {
                            // The old holder is null when its row has scrolled off; setNormalStyle
                            // then does nothing.
                            ViewHolder sViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                            adapter.switchHighlight(sViewHolder, viewHolder);
                            selectedPosition = adaperPosition;
                        }
                    }

                    Logger.log("滚动位移 centX" + centX + "centY=" + centY + "centTxt=");

                }

            }
        });


    }

    /**
     * showItemCount becomes the padding count extraNumber. Clicks and the first bind both route
     * through setMiddlePosition, so a tapped row is scrolled into the selected slot.
     */
    public void setupAdapter(int itemW, int itemH, int selectedColor, int normalColor, float selectTxtSize, float normalTxtSize,  int showItemCount, MParamsModel mParamsModel) {
        extraNumber = showItemCount;
        paramsModel = mParamsModel;
        adapter = new MyWheelViewAdpter(context, itemW, itemH, selectedColor, normalColor, selectTxtSize, normalTxtSize);
        setAdapter(adapter);
        adapter.setListener(new WheelItemListener() {
            @Override
            public void onFirstBind() {
                setMiddlePosition(targetPosition);
            }

            @Override
            public void onItemClick(int position, MyWheelViewModel modele) {
                //点击的项居中显示
                setMiddlePosition(position);

            }

        });

    }

    public void setItems(List<MyWheelViewModel> items, int selected) {
        Logger.log("当前数组" + items.size());
        //添加补充数据
        padList(items);
        adapter.setItems(items);
        // Shifts the caller's index past the leading padding: selected 0 with extraNumber 2 gives
        // 2, used once the first row binds.
        targetPosition = selected + extraNumber;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        // Caches the measured size only when it is positive and has changed; dispatchDraw reads
        // this cache.
        if (widthSize != this.viewWidth && widthSize > 0 || heightSize != viewHeight && heightSize > 0) {

            viewWidth = widthSize;
            viewHeight = heightSize;


        }

    }

    public void setListener(WheelSelectListener listener) {
        this.listener = listener;
    }
}
