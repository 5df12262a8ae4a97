/*
 * Image view that shows a fixed loading drawable as soon as it is built, whether from code or from
 * XML inflation.
 */
package com.zalrabex.model_smallclass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrabex.model_smallclass.R;

/**
 * 简单圆圈进度条
 *
 */
public class MySimpleCycleProgressBar extends AppCompatImageView {



    public MySimpleCycleProgressBar(Context context) {
        super(context);
        setLoadingImage();
    }

    /**
     * setLoadingImage runs after super, so an android:src given in XML is replaced by the loading
     * drawable.
     */
    public MySimpleCycleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadingImage();
    }

    //设置加载图片
    private void setLoadingImage() {
        this.setImageResource(R.drawable.dotv_simple_loading);
    }

}
