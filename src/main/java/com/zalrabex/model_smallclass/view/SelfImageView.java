package com.zalrabex.model_smallclass.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The picture one shares on the main screen, as one's own window shows it (RtcImageView hands it on). */
public class SelfImageView extends AppCompatImageView {

    /** The rotation of the picture shown, as RtcImageView last turned it. */
    private int imageRotation;

    public SelfImageView(Context context) {
        super(context);
    }

    public void setImageRotation(int rotation) {
        imageRotation = rotation;
    }
}
