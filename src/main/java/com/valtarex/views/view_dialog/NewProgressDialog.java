/*
 * Shows a blocking loading overlay that is visible as soon as it is built. The constructor
 * attaches a full-screen translucent layer to the activity's decor view, centres a circular
 * progress bar in it and starts its animation. dismiss stops the animation and detaches the layer,
 * which isShowing detects by the instance's hash tag.
 */
package com.valtarex.views.view_dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar;

import java.util.HashMap;

public class NewProgressDialog extends RelativeLayout {

    private Context context;
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Integer> layoutRules = new HashMap<>();
    ParamsUtil screenAdapter;
    FrameLayout decorView;
    private int tag;
    boolean touchDisabled; //禁用点击关闭
    MySimpleCycleProgressBar progressBar;

    @SuppressLint("ClickableViewAccessibility")
    public NewProgressDialog(Context ctx) {
        super(ctx);
        this.context = ctx;
        this.setBackgroundColor(0x60000000);
        tag = this.hashCode();
        screenAdapter = ParamsUtil.Companion.getInstance();

        // Requires an Activity context. Any other Context fails this cast.
        decorView = (FrameLayout) ((Activity) ctx).getWindow().getDecorView();  //跟布局dcorview
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setTag(tag);
        decorView.addView(this);
        initProgressBar();
        // Returning true for every event keeps touches from reaching views behind the overlay.
        // Only ACTION_UP acts, so one tap dismisses once.
        this.setOnTouchListener((View v, MotionEvent event)->{
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (touchDisabled) return true;
                dismiss();
            }
            return true;
        });

    }

    public void initProgressBar(){
        progressBar=new MySimpleCycleProgressBar(context);
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A square of 100 units scaled by screen height, centred by the CENTER_IN_PARENT rule.
        screenAdapter.applyRelativeSizeRules(progressBar, screenAdapter.scaleHeightInt(100), screenAdapter.scaleHeightInt(100), this.layoutRules);
        this.addView(progressBar);
        progressBar.showLoading();
    }

    public void setTouchDisabled(boolean cb) {
        touchDisabled = cb;
    }

    public boolean isShowing() {
        return decorView.findViewWithTag(tag) != null;
    }

    public void dismiss() {
        progressBar.hideLoading();
        decorView.removeView(this);
    }

}
