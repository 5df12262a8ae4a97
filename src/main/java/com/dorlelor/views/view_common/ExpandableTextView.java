/*
 * Shows a text cut to maxExpandLines lines with a tab under it that switches between the cut and
 * the full text, animating the text view's height between the two measured heights. setText resets
 * to collapsed and checks the line count after layout, showing the tab only when the text needs
 * more lines. toggle flips the state and measures the new height before the animation starts.
 * updateTab picks the tab label from the collapsed flag.
 */
package com.dorlelor.views.view_common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

/**
 * 可展开文本: the first TextView child holds the text, the second is the expand / collapse tab.
 * Text longer than maxExpandLines lines is cut to that many lines and the tab shows; a tap on the
 * tab opens or folds the text with a height animation of the given duration. Without children the
 * two TextViews are created when the text is first set.
 */
public class ExpandableTextView extends LinearLayout {

    private TextView contentView;
    private TextView tabView;
    private int maxExpandLines = 3;
    private long duration = 200;
    private String expandTab;
    private String collapsedTab;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        expandTab = context.getString(R.string.see_more);
        collapsedTab = context.getString(R.string.pack_up);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof TextView)) {
            return;
        }
        // Only the first two TextView children get a role; later TextViews and other views stay as
        // plain children.
        if (contentView == null) {
            contentView = (TextView) child;
        } else if (tabView == null) {
            tabView = (TextView) child;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    public void setMaxExpandLines(int lines) {
        this.maxExpandLines = lines;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** 收起状态下标签的文字 */
    public void setExpandTab(String text) {
        this.expandTab = text;
        updateTab();
    }

    /** 展开状态下标签的文字 */
    public void setCollapsedTab(String text) {
        this.collapsedTab = text;
        updateTab();
    }

    public void setText(CharSequence text) {
        if (contentView == null) {
            // addView goes through onViewAdded, which fills contentView and then tabView, so both
            // are non-null on the lines that follow.
            addView(new TextView(getContext()));
        }
        if (tabView == null) {
            addView(new TextView(getContext()));
        }
        collapsed = true;
        // Lifts the line limit so that the posted check counts every line of the new text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(text);
        tabView.setVisibility(GONE);
        // Posted so that lineCount is read after the new text has been laid out. With a limit of
        // 3, a five-line text is cut to 3 lines and the tab shows; a two-line text leaves the tab
        // gone.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLineCount() > maxExpandLines) {
                    // Reads collapsed when the check runs, so a toggle made before then keeps its
                    // state.
                    contentView.setMaxLines(collapsed ? maxExpandLines : Integer.MAX_VALUE);
                    tabView.setVisibility(VISIBLE);
                    updateTab();
                }
            }
        });
    }

    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    private void updateTab() {
        if (tabView != null) {
            tabView.setText(collapsed ? expandTab : collapsedTab);
        }
    }

    private void toggle() {
        collapsed = !collapsed;
        updateTab();
        final int startHeight = contentView.getHeight();
        contentView.setMaxLines(collapsed ? maxExpandLines : Integer.MAX_VALUE);
        // Measures at the current width with unbounded height to get the target height for the new
        // line limit.
        contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int endHeight = contentView.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    // At the end the height goes back to WRAP_CONTENT, so later text changes
                    // resize the view instead of keeping the last animated height.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                contentView.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
