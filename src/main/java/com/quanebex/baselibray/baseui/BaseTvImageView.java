/*
 * ImageView that takes its hash code as its view id when built, and offers chainable setters for
 * scale type and image resource that each return this.
 */
package com.quanebex.baselibray.baseui;

import android.content.Context;
import android.widget.ImageView;

public class BaseTvImageView extends ImageView {


    public BaseTvImageView(Context context) {
        super(context);
        setId(hashCode());
    }

    public BaseTvImageView withScaleType(ScaleType scaleType){
          setScaleType(scaleType);
        return this;
    }
    public BaseTvImageView withImageResource(int resId){
        setImageResource(resId);
        return this;
    }
}
