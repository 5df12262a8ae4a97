package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a live comment row. The comment adapter finds it in the row layout and sets its
 * text like any other text view.
 */
public class ZgTcNTextView extends AppCompatTextView {
    public ZgTcNTextView(Context context) {
        super(context);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
