/*
 * A loading indicator image that spins its drawable. showLoading starts an endless rotation and
 * shows the view; hideLoading cancels the rotation and sets the view to GONE, so it takes no space
 * in layout.
 */
package com.zalrabex.bl.view.custom_view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zalrabex.bl.R;

public class MySimpleCycleProgressBar extends AppCompatImageView {
    ObjectAnimator rotationAnimator;
    public MySimpleCycleProgressBar(Context context) {
        super(context);
        setLoadingImage();
    }

    public MySimpleCycleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadingImage();
    }

    private void setLoadingImage() {
        this.setImageResource(R.drawable.dotv_simple_loading);
    }


    public void showLoading() {
        startRotation();
        this.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        stopRotation();
        this.setVisibility(View.GONE);
    }

    /**
     * Builds and starts the animator only when none exists, so repeated calls do not stack
     * animations; it turns the view's rotation property from 0 to 360 degrees every 2000 ms at
     * constant speed, without end.
     */
    public void startRotation() {
        try {
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
                rotationAnimator.setDuration(2000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopRotation() {
        try {
            // Cancelling and dropping the animator lets the next startRotation build a fresh one
            // that begins again at 0 degrees.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
