/*
 * Builds a side panel in code that lists pieces as numbered rows: a fixed-width white column on
 * the right, with a close button above a scrolling column of rows. setCourses rebuilds the rows
 * from any list and remembers the selected index. A tap on a row records its index, recolours the
 * rows, hides the panel and hands the index and the same list to each of the two listener types
 * that has been set. The panel consumes every touch on itself, and release drops both listeners
 * and all rows.
 */
package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.utils.common.DensityUtils;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲目列表: the pieces of the lesson, one numbered row each, built in code, with the current piece
 * highlighted. Tapping a row selects that piece; the close button only hides the list.
 */
public class FollowTimePractiseCourseList extends RelativeLayout {
    /**
     * Used when the items are the lesson's prepared pieces. It receives the same list that was
     * given to setCourses.
     */
    public interface FollowTimePractiseCourseListListener {
        void onCourseSelected(int index, List<PrepareLessonsModel.DataBean.ItemsBean> items);

        void onClose();
    }

    /**
     * The listener of the TV practice control (selrolin) and the video courses (lordano), whose
     * items are the lesson's resources.
     */
    public interface CourseListListener {
        void onItemSelected(int index, List<LessonsModel.DataBean.ResourceBean> data);

        void onClose();
    }

    /**
     * Text colour of the highlighted row; COLOR_NORMAL below is used for every other row.
     */
    private final int COLOR_SELECTED = 0xff498fe1;
    private final int COLOR_NORMAL = 0xff4a494a;
    private LinearLayout rowsLayout;
    /**
     * Held untyped so the panel can hold either pieces or resources. The row listeners cast it
     * back to the item type their listener expects.
     */
    private List<?> items = new ArrayList<>();
    /**
     * An index outside the rows, such as -1, leaves no row highlighted, because refreshRows
     * matches no child.
     */
    private int selectedIndex;
    private FollowTimePractiseCourseListListener listener;
    private CourseListListener resourceListener;

    public FollowTimePractiseCourseList(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseCourseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // The column is 200 dp wide, full height and pinned to the right. The rest of this view
        // has no children, but its touches still reach the touch listener below.
        LayoutParams contentParams = new LayoutParams(DensityUtils.dp2px(context, 200), LayoutParams.MATCH_PARENT);
        contentParams.addRule(ALIGN_PARENT_RIGHT);
        addView(contentLayout, contentParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.dotv_guanbi_tanchuang);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DensityUtils.dp2px(context, 40);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.gravity = Gravity.END;
        contentLayout.addView(closeButton, closeParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel hides itself first, then tells both listeners, so a listener does not
                // need to hide it.
                hide();
                if (listener != null) {
                    listener.onClose();
                }
                if (resourceListener != null) {
                    resourceListener.onClose();
                }
            }
        });

        ScrollView scrollView = new ScrollView(context);
        contentLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowsLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

        // Consumes every touch so taps on the list do not fall through to views underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Replaces the rows with one per item, numbered from 1, and highlights the row at index.
     */
    public void setCourses(List<?> items, int index) {
        this.items = items;
        this.selectedIndex = index;
        rowsLayout.removeAllViews();
        int padding = DensityUtils.dp2px(getContext(), 12);
        // Rows show only their number, not a title: three items give the rows "1", "2" and "3".
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each row's listener reports its own index.
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText("" + (i + 1));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated and the rows recoloured before the listeners run,
                    // so the panel already shows the new choice the next time it is shown.
                    selectedIndex = position;
                    refreshRows();
                    hide();
                    if (listener != null) {
                        // If both listeners are set, both are called, each with the list cast to
                        // its own item type.
                        listener.onCourseSelected(position, (List<PrepareLessonsModel.DataBean.ItemsBean>) FollowTimePractiseCourseList.this.items);
                    }
                    if (resourceListener != null) {
                        resourceListener.onItemSelected(position, (List<LessonsModel.DataBean.ResourceBean>) FollowTimePractiseCourseList.this.items);
                    }
                }
            });
            rowsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Applies the highlight for the index passed in, since the new rows are created
        // uncoloured.
        refreshRows();
    }

    /**
     * Casts every child to TextView, which holds because setCourses adds only TextView rows.
     */
    private void refreshRows() {
        for (int i = 0; i < rowsLayout.getChildCount(); i++) {
            ((TextView) rowsLayout.getChildAt(i)).setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Drops the listener and the items, so nothing is reported after the screen is released.
     */
    public void release() {
        // Clearing both listeners means a tap or close after release reports nothing.
        listener = null;
        resourceListener = null;
        items = new ArrayList<>();
        rowsLayout.removeAllViews();
    }

    public void setFollowTimePractiseCourseListListener(FollowTimePractiseCourseListListener listener) {
        this.listener = listener;
    }

    /**
     * Entry point for lists of lesson resources. It behaves exactly like setCourses.
     */
    public void setData(List<LessonsModel.DataBean.ResourceBean> resources, int index) {
        setCourses(resources, index);
    }

    /**
     * This overload shares the other setter's name but sets the separate resource listener, so
     * both listeners can be set side by side and each setter replaces only its own.
     */
    public void setFollowTimePractiseCourseListListener(CourseListListener listener) {
        this.resourceListener = listener;
    }
}
