/*
 * A RecyclerView that only forwards the Context constructor and adds no behaviour of its own.
 */
package com.valtarex.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public class HeadRecycleView extends RecyclerView {
    public HeadRecycleView(Context context) {
        super(context);
    }
}
