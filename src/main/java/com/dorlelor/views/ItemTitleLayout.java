/*
 * Builds a title row in code: a bold title that takes the spare width, and a small arrow at the
 * right end that starts hidden. When the arrow is shown and tapped, the current title text is sent
 * as onPageClick, with an empty value, to each listener that is set, of either listener type.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表分区标题: a section title with an optional "more" link at the right that opens the
 * section's page (onPageClick with the title).
 */
public class ItemTitleLayout extends LinearLayout {

    private final TextView titleText;
    private final TextView moreText;
    private OnItemClickListener itemListener;
    private NewPageItemClickListener pageListener;

    public ItemTitleLayout(Context context) {
        this(context, null);
    }

    public ItemTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(0xFF25252F);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 lets the title fill the row and pushes the arrow to the right
        // edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreText = new TextView(context);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        moreText.setTextColor(0xFF8C8A99);
        moreText.setText("›");
        moreText.setVisibility(GONE);
        addView(moreText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at tap time, so a later setTxtTitle changes what is sent.
                String title = titleText.getText().toString();
                if (itemListener != null) {
                    itemListener.onPageClick(title, "");
                }
                if (pageListener != null) {
                    pageListener.onPageClick(title, "");
                }
            }
        });
    }

    public void setTxtTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows or hides the "more" link.
     */
    public void setRightTag(boolean show) {
        moreText.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The two overloads fill separate fields, so both listeners can be set and both are called on
     * one tap. Passing null clears only that one.
     */
    public void setNewPageItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setNewPageItemClickListener(NewPageItemClickListener listener) {
        this.pageListener = listener;
    }
}
