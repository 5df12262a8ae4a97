package com.talletia.zgtclive.views;

import android.content.Context;
import android.widget.ImageView;

import com.talletia.zgtclive.R;

/**
 * Mark of a replay's state over the video; status 0 is the normal state and shows nothing.
 */
public class ZgTcLiveStatusView extends ImageView {

    public ZgTcLiveStatusView(Context context) {
        super(context);
        setImageResource(R.drawable.superplayer_ic_replay);
        setScaleType(ScaleType.FIT_CENTER);
        setStatus(0);
    }

    public void setStatus(int status) {
        setVisibility(status == 0 ? GONE : VISIBLE);
    }
}
