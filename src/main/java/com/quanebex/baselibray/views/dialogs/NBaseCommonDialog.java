/*
 * Full-screen translucent overlay used as a base class for dialogs: the constructor attaches it to
 * the hosting Activity's decor view, tags it and takes focus. Clicks on the overlay and key
 * presses go to an optional OnDialogKeyListener, or dismiss the overlay when no listener is set.
 * Dismissal fades alpha from 1 to 0 over 300 ms, then removes the view from the decor view.
 */
package com.quanebex.baselibray.views.dialogs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalrabex.bl.log.Logger;

/**
 * 自定义弹窗基类   所有的自定义弹窗均继承于自该类
 */
public class NBaseCommonDialog extends RelativeLayout implements View.OnClickListener {
    private final String tag = "NBaseCommonDialog";

    private OnDialogKeyListener listener;
    // 每一个弹窗添加时给与其唯一的tag标识，通过该tag标识查找该弹窗
    private int dialogTag;
    // 最外部的decorView
    FrameLayout decorView;
    //是否正在动画消失，动画正在消失则不重复执行消失事件
    private boolean dismissing;

    protected Context context;

    public NBaseCommonDialog(Context context) {
        super(context);
        this.context = context;
        // Semi-transparent black (alpha 0x60) covering the whole decor view.
        setBackgroundColor(0x60000000);
        dialogTag = hashCode();
        // The context must be an Activity, or the cast throws ClassCastException.
        decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        Logger.logWithTag(tag, "CurrentDecorView="+decorView.hashCode());
        //初始化弹窗基类时就加入window 并通过tag管理
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setTag(dialogTag);
        // Added during construction, so a dialog shows as soon as it is created and stays until
        // removeFromDecor runs.
        decorView.addView(this);
        dismissing = false;
        //设置焦点，监听touch click 的事件
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        setOnClickListener(this);
    }

    /**
     * 透明度动画消失，结束后从decorView移除
     */
    public NBaseCommonDialog dismissWithAnimation() {
        if (dismissing)
            return this;
        // The flag is never cleared, so an instance fades out at most once and later calls return
        // at once.
        dismissing = true;
        AnimatorSet alpha = new AnimatorSet();
        alpha.play(ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f));
        alpha.setDuration(300);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromDecor();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Removal runs on cancel as well as on end, so a cancelled fade still detaches the
                // view.
                removeFromDecor();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alpha.start();
        return this;
    }

    /**
     * 只执行动画
     */
    public void dismiss() {
        dismissWithAnimation();
    }

    public void removeFromDecor() {
        decorView.removeView(this);
    }


    /**
     * 是否在显示
     *
     * @return
     */
    public boolean isShowing() {
        // Looks up the tag set in the constructor in the decor tree, so the result turns false
        // once removeFromDecor has run.
        return decorView.findViewWithTag(dialogTag) != null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // 点击弹窗背景时以 -4 通知监听
            listener.onKey(-4);
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("监测到的按键" + keyCode);
        if (listener != null) {
            // With a listener set, it receives every key, back included, and its return value
            // decides whether the key is consumed.
            return listener.onKey(keyCode);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
                return true;
            }
        }
        // Without a listener, keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置弹窗键盘事件接口
     *
     * @param listener
     */
    public void setBaseCommonDialogListener(OnDialogKeyListener listener) {
        this.listener = listener;
    }

    /**
     * 接受子类给予的所有按键事件
     */
    public interface OnDialogKeyListener {
        /**
         * 子类的键盘事件监听
         *
         * @param keyCode
         * @return
         */
        boolean onKey(int keyCode);
    }

}
