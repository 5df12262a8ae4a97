/*
 * Builds a modal overlay inside the host activity's own window. The constructor attaches a
 * full-screen translucent layer to the decor view, adds a centred white card with rounded corners,
 * and hides the layer. Callers fill the card with addTextView, addRow and addBaseTextView, then
 * call show. dismiss detaches the layer, and isShowing checks for that attachment by tag. The back
 * key and taps on the dim area both lead to dismiss unless setKeyBackCancelable or
 * setTouchDisabled turns them off.
 */
package com.valtarex.views.view_dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseTextView;
import com.zalrabex.bl.log.Logger;

import java.util.HashMap;

public class NewCommonDialog extends RelativeLayout {
    private Context context;
    /**
     * Identity hash of this instance, set as the view tag so isShowing can find this exact layer
     * among the decor view's children.
     */
    private int tag;
    HashMap<Integer, Integer> layoutRules = new HashMap<>();
    ParamsUtil screenAdapter;
    public LinearLayout contentLayout;
    FrameLayout decorView;
    /**
     * When true, taps on the dim layer no longer dismiss. Back-key dismissal is controlled
     * separately by setKeyBackCancelable.
     */
    boolean touchDisabled;


    private View.OnKeyListener keyListener=new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so the matching ACTION_UP cannot act a second time.
            // Back is consumed only while the dialog is attached and visible; otherwise it passes on
            // to the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isShowing() && getVisibility() == VISIBLE) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };
    public NewCommonDialog(Context ctx) {
        super(ctx);
        context = ctx;
        tag = this.hashCode();
        screenAdapter = ParamsUtil.Companion.getInstance();
        this.setBackgroundColor(0x60000000);

        // The cast requires ctx to be an Activity. Any other Context throws ClassCastException
        // here.
        decorView = (FrameLayout) ((Activity) ctx).getWindow().getDecorView();
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setTag(tag);

        decorView.addView(this);


        buildContent();
        // The layer is attached but hidden until show, so isShowing already returns true at this
        // point.
        this.setVisibility(GONE);

        decorView.setOnKeyListener(keyListener);

    }

    /**
     * Passing true makes the decor view focusable, also in touch mode, and reinstalls the shared
     * key listener. Passing false clears both.
     */
    public void setKeyBackCancelable(boolean cb){
        decorView.setFocusable(cb);
        decorView.setFocusableInTouchMode(cb);

        if (cb) {
            decorView.setOnKeyListener(keyListener);
        }else {
            decorView.setOnKeyListener(null);
        }

    }

    private void buildContent() {

        contentLayout = new LinearLayout(context);
        contentLayout.setId(contentLayout.hashCode());


        contentLayout.setOrientation(LinearLayout.VERTICAL);
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Sizes the card from 590 units scaled by screen height and from wrap-content. The
        // CENTER_IN_PARENT rule in layoutRules centres it.
        screenAdapter.applyRelativeSizeRules(contentLayout, (int)screenAdapter.scaleHeight(590), screenAdapter.getWrapContent(), this.layoutRules);


        int padding = (int)screenAdapter.scaleHeight(37);
        int paddingTopBottom = (int)screenAdapter.scaleHeight(60);
        contentLayout.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);

        float cornerRadius = screenAdapter.scaleHeight(12);
        screenAdapter.setBackgroundCornerStyle(contentLayout, context.getResources().getColor(R.color.color_white), 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0,false);

        this.addView(contentLayout);

        // A tap on the dim layer dismisses unless setTouchDisabled(true) was called.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (touchDisabled) return;

                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.logInfo("测试chuli" + event.getAction());
        return super.onKeyDown(keyCode, event);
    }


    public boolean isShowing() {
        // Tests attachment, not visibility, so it is true from construction even while the layer
        // is GONE. The back-key handler therefore also checks getVisibility.
        return decorView.findViewWithTag(tag) != null;
    }

    public void show() {
        this.setVisibility(VISIBLE);

        // On API 21 and above, show sets full-screen layout flags on the decor view and grows the
        // card from zero to full size on both axes over 500 ms. Below that, the layer just
        // appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            AnimatorSet as = new AnimatorSet();
            ObjectAnimator oax = ObjectAnimator.ofFloat(contentLayout, "ScaleX", 0f, 1.0f);
            ObjectAnimator oay = ObjectAnimator.ofFloat(contentLayout, "ScaleY", 0f, 1.0f);
            as.play(oax).with(oay);
            as.setDuration(500);
            as.start();
        }
    }

    public void dismiss() {
        decorView.removeView(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }
    }

    /**
     * Appends a full-width, wrap-height, centred TextView with no margins to the card and returns
     * it for further styling.
     */
    public TextView addTextView(int textColor, float textSize, String text) {
        TextView tv = new TextView(context);
        screenAdapter.applyLinearLayout(tv, screenAdapter.getMatchParent(), screenAdapter.getWrapContent(), screenAdapter.getNoMargin(), screenAdapter.getNoMargin(), screenAdapter.getNoMargin(), screenAdapter.getNoMargin());
        screenAdapter.setTextStyle(tv, textColor, textSize);

        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        contentLayout.addView(tv);

        return tv;
    }

    /**
     * Unlike addTextView, this adds to the given parent, such as a row from addRow, with a
     * caller-chosen size and only a top margin.
     */
    public BaseTextView addBaseTextView(LinearLayout parent, int width, int height, int maringTop, int textColor, float textSize, String text) {
        BaseTextView tv = new BaseTextView(context);
        screenAdapter.applyLinearLayout(tv, width, height, maringTop, screenAdapter.getNoMargin(), screenAdapter.getNoMargin(), screenAdapter.getNoMargin());
        screenAdapter.setTextStyle(tv, textColor, textSize);

        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv);

        return tv;
    }

    /**
     * Appends a centred horizontal row to the card. rowLen is passed as the row height, and
     * textSize goes in the margin slot after the one that addBaseTextView uses for its top margin.
     */
    public LinearLayout addRow(int textSize, int rowLen) {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);


        screenAdapter.applyLinearLayout(ll, screenAdapter.getMatchParent(), rowLen, screenAdapter.getNoMargin(), textSize, screenAdapter.getNoMargin(), screenAdapter.getNoMargin());

        contentLayout.addView(ll);

        return ll;

    }

    public void setTouchDisabled(boolean cb) {
        touchDisabled = cb;
    }
}
