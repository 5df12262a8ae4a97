/*
 * RecyclerView that refuses focus in every mode and tells its layout that adapter changes never
 * resize it.
 */
package com.melnodex.model_message.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public class MsgRecycleView extends RecyclerView {

    public MsgRecycleView(Context context) {
        super(context);
        setFocusableInTouchMode(false);
        setFocusable(false);
        setHasFixedSize(true);
    }
}
