package com.valtarex.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Has only the code constructor, so it cannot be inflated from an XML layout.
 */
public class HeadRecycleView extends RecyclerView {
    public HeadRecycleView(Context context) {
        super(context);
    }
}
