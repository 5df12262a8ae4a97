/*
 * Loading screen made of a cover image, an animated loading icon and a status text. The icon is a
 * 31-level LevelListDrawable whose level a ValueAnimator sweeps up and down. The animator starts
 * when the view has window focus and is not GONE, and is cancelled and discarded on detach, in
 * hideAndStop and when fadeOut finishes. setLiveCoverUrl and setTvInfo fill in the image and text,
 * with fallbacks.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.tools.NetworkUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.UserSession;
import com.talletia.zgtclive.R;

public class ZgTcLiveEnterLayout extends LinearLayout {
    private Context context;//上下文
    private ImageView bgView;//背景图
    private ImageView iconView;//加载过程中的icon
    private TextView infoView;//加载文本信息提示
    /**
     * Created lazily by startLoadingAnimation and set back to null when stopped, so each start
     * after a stop builds a fresh one.
     */
    private ValueAnimator levelAnimator;//loading 图片动画


    public ZgTcLiveEnterLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 获取loading图片列表
     */
    private LevelListDrawable createLoadingDrawable() {
        // Levels 0 to 29 each map to one frame, and level 30 repeats frame 00, so both ends of the
        // sweep show the first frame.
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        levelListDrawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.n_load_00));
        levelListDrawable.addLevel(1, 1, ContextCompat.getDrawable(context, R.drawable.n_load_01));
        levelListDrawable.addLevel(2, 2, ContextCompat.getDrawable(context, R.drawable.n_load_02));
        levelListDrawable.addLevel(3, 3, ContextCompat.getDrawable(context, R.drawable.n_load_03));
        levelListDrawable.addLevel(4, 4, ContextCompat.getDrawable(context, R.drawable.n_load_04));
        levelListDrawable.addLevel(5, 5, ContextCompat.getDrawable(context, R.drawable.n_load_05));
        levelListDrawable.addLevel(6, 6, ContextCompat.getDrawable(context, R.drawable.n_load_06));
        levelListDrawable.addLevel(7, 7, ContextCompat.getDrawable(context, R.drawable.n_load_07));
        levelListDrawable.addLevel(8, 8, ContextCompat.getDrawable(context, R.drawable.n_load_08));
        levelListDrawable.addLevel(9, 9, ContextCompat.getDrawable(context, R.drawable.n_load_09));

        levelListDrawable.addLevel(10, 10, ContextCompat.getDrawable(context, R.drawable.n_load_10));
        levelListDrawable.addLevel(11, 11, ContextCompat.getDrawable(context, R.drawable.n_load_11));
        levelListDrawable.addLevel(12, 12, ContextCompat.getDrawable(context, R.drawable.n_load_12));
        levelListDrawable.addLevel(13, 13, ContextCompat.getDrawable(context, R.drawable.n_load_13));
        levelListDrawable.addLevel(14, 14, ContextCompat.getDrawable(context, R.drawable.n_load_14));
        levelListDrawable.addLevel(15, 15, ContextCompat.getDrawable(context, R.drawable.n_load_15));
        levelListDrawable.addLevel(16, 16, ContextCompat.getDrawable(context, R.drawable.n_load_16));
        levelListDrawable.addLevel(17, 17, ContextCompat.getDrawable(context, R.drawable.n_load_17));
        levelListDrawable.addLevel(18, 18, ContextCompat.getDrawable(context, R.drawable.n_load_18));
        levelListDrawable.addLevel(19, 19, ContextCompat.getDrawable(context, R.drawable.n_load_19));

        levelListDrawable.addLevel(20, 20, ContextCompat.getDrawable(context, R.drawable.n_load_20));
        levelListDrawable.addLevel(21, 21, ContextCompat.getDrawable(context, R.drawable.n_load_21));
        levelListDrawable.addLevel(22, 22, ContextCompat.getDrawable(context, R.drawable.n_load_22));
        levelListDrawable.addLevel(23, 23, ContextCompat.getDrawable(context, R.drawable.n_load_23));
        levelListDrawable.addLevel(24, 24, ContextCompat.getDrawable(context, R.drawable.n_load_24));
        levelListDrawable.addLevel(25, 25, ContextCompat.getDrawable(context, R.drawable.n_load_25));
        levelListDrawable.addLevel(26, 26, ContextCompat.getDrawable(context, R.drawable.n_load_26));
        levelListDrawable.addLevel(27, 27, ContextCompat.getDrawable(context, R.drawable.n_load_27));
        levelListDrawable.addLevel(28, 28, ContextCompat.getDrawable(context, R.drawable.n_load_28));
        levelListDrawable.addLevel(29, 29, ContextCompat.getDrawable(context, R.drawable.n_load_29));

        levelListDrawable.addLevel(30, 30, ContextCompat.getDrawable(context, R.drawable.n_load_00));
        return levelListDrawable;
    }

    private void initViews(Context context){
        this.context = context;
        // Inflates directly into this layout; the three ids must exist in that layout.
        View workView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_enterlive, this,true);
        bgView = workView.findViewById(R.id.zgtc_iv_bg);
        iconView = workView.findViewById(R.id.zgtc_iv_icon);
        infoView = workView.findViewById(R.id.zgtc_tv_info);
        // The icon's drawable must stay this LevelListDrawable, because the animator drives it
        // through setLevel.
        iconView.setImageDrawable(createLoadingDrawable());
    }

    /**
     * 启动loading动画
     */
    private void startLoadingAnimation(){
        if(levelAnimator==null){
            // With REVERSE and INFINITE repeat, the level climbs from 0 to 30 in 1.3 s, falls back
            // in 1.3 s, and keeps going until cancelled.
            levelAnimator = ValueAnimator.ofInt(0,30);
            levelAnimator.setDuration(1300);
            levelAnimator.setRepeatMode(ValueAnimator.REVERSE);
            levelAnimator.setRepeatCount(ValueAnimator.INFINITE);

            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int level = (int) animation.getAnimatedValue();
                    // Each value picks the frame whose level range holds it; for example, 12 shows
                    // n_load_12.
                    iconView.getDrawable().setLevel(level);
                }
            });
        }
        if(levelAnimator!=null){
            levelAnimator.start();
        }
    }

    /**
     * 停止loading动画
     */
    public void stopLoadingAnimation(){
        if(levelAnimator!=null){
            // cancel stops updates at the current frame; nulling the field lets the next start
            // build a new animator.
            levelAnimator.cancel();
            levelAnimator=null;
        }
    }


    /**
     * 停止动画，并隐藏布局
     */
    public void hideAndStop(){
        // Hiding first also keeps the focus and attach callbacks from restarting the animation,
        // since both check for GONE.
        setVisibility(GONE);
        stopLoadingAnimation();
    }

    /**
     * 渐隐动画造成透明后，消失
     */
    public void fadeOut(){
        // A layout that is already hidden is left alone.
        if(getVisibility()==GONE){
            return;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this,"alpha",1,0);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
        // End and cancel both lead to hideAndStop, so an interrupted fade still hides the layout
        // and stops the icon.
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAndStop();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideAndStop();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The loading animation starts on window focus gain, not at construction, unless the
        // layout is hidden. Losing focus does not stop it.
        if (hasWindowFocus && getVisibility() != GONE) {
            startLoadingAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a layout attached to a window that already has focus, where no focus-change
        // callback may arrive.
        if (hasWindowFocus() && getVisibility() != GONE) {
            startLoadingAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator before detaching so it does not keep updating a view that is off
        // screen.
        stopLoadingAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * 设置直播封面图
     */
    public void setLiveCoverUrl(String liveCoverUrl){
        // Picks the cover in order: the given url, then the session's saved cover url, then the
        // bundled splash drawable. bgView's width is 0 if this is called before layout.
        if(TextUtils.isEmpty(liveCoverUrl)){
            String coverUrl = UserSession.Companion.getInstance().getLiveCoverUrl();
            if(TextUtils.isEmpty(coverUrl)){
                ImageLoader2.loadResource(context, bgView, bgView.getWidth(), R.drawable.splash_start , 90);
            }else{
                ImageLoader2.loadUrl(context, bgView, coverUrl, bgView.getWidth(), 0, 90);
            }
        }else{
            ImageLoader2.loadUrl(context, bgView, liveCoverUrl, bgView.getWidth(), 0, 90);
        }
    }

    /**
     * 设置提示文本信息
     */
    public void setTvInfo(String string) {
        if(infoView!=null){
            // No network overrides any given text; with a network, empty text falls back to the
            // loading string. Nothing happens if the text view is missing.
            if(!NetworkUtils.isNetworkAvailable(context)){
                infoView.setText(AppConfig.context.getResources().getString(R.string.basetxt_no_netwn_later5633));
            } else if(!TextUtils.isEmpty(string)){
                infoView.setText(string);
            }else{
                infoView.setText(AppConfig.context.getResources().getString(R.string.data_loading));
            }
        }
    }

}
