/*
 * Draws a translucent rounded panel the size of the keyboard with a centered white status line on
 * top, and consumes every touch delivered to it so the keys underneath cannot be played while it
 * shows. Callers switch it with show, hide or hideBackground, and setProgress turns a 0-to-1
 * progress value into a countdown message. hide also clears the loading flag in the shared
 * KeyBoardLayoutConfig.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanebex.baselibray.views.viewgroups.RoundBgView;

/**
 * 蒙在键盘上的loading
 */
public class KeyBoardLoadLaout extends FrameLayout {
    private Context context;
    private TextView tipView;
    private RoundBgView bgView;
    private KeyBoardLayoutConfig config;


    public KeyBoardLoadLaout(@NonNull Context context, KeyBoardLayoutConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        initViews();
    }



    private void initViews() {
        bgView = new RoundBgView(context);
        config.setViewSize(bgView,config.keyboardWidth,config.keyboardHeight,0,0);
        bgView.setCornerRadii(config.changeToneTextHeight,config.changeToneTextHeight,config.changeToneTextHeight,config.changeToneTextHeight);
        bgView.setBgColor(0xC6363F4C);
        addView(bgView);

        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,config.pitchFieldHeight);
        // Half the height left over once the text band is taken out, passed to setViewSize after a
        // zero; e.g. a 300 px keyboard with a 40 px band gives 130, matching a vertically centered
        // band.
        int marginTop = (int) (config.keyboardHeight - config.pitchFieldHeight) / 2;
        config.setViewSize(tipView,config.keyboardWidth,config.pitchFieldHeight,0,marginTop);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("...");
        tipView.setTextColor(Color.WHITE);
        addView(tipView);


        // Returning true consumes each touch, so it is not passed on to the key views behind this
        // overlay.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Only this method resets the loading flag in the config; show leaves that flag untouched.
     */
    public void hide(){
        config.setLoading(false);
        this.setVisibility(INVISIBLE);
    }

    public void show(){
        if (bgView != null){
            bgView.setVisibility(VISIBLE);
        }
        if (tipView != null){
            tipView.setVisibility(VISIBLE);
        }
        this.setVisibility(VISIBLE);
    }


    /**
     * Always hides the status text, but hides the background only when hide is true. The overlay
     * itself stays visible, so touches are still blocked. With hide false, the background keeps
     * whatever visibility it had.
     */
    public void hideBackground(boolean hide){
        if (bgView != null && hide){
            bgView.setVisibility(GONE);
        }
        if (tipView != null){
            tipView.setVisibility(GONE);
        }
        this.setVisibility(VISIBLE);
    }




    /**
     * Maps progress onto a 25-second countdown: remain = (int)((1 - progress) * 25), clamped to
     * 0..25. Progress 0.5 gives 12 and the please-wait-12-seconds text. At 2 or below (e.g.
     * progress 0.95 gives 1) the text switches to the keys-installed message. Out-of-range input
     * is clamped, so 1.2 gives -5 and then 0.
     */
    public void setProgress(float progress){
        int remain = (int) ((1 - progress) * 25);
        if (remain < 0){
            remain = 0;
        }else if (remain > 25){
            remain = 25;
        }
        if (remain > 2){
            tipView.setText("正在加载新的琴键到键盘中,请稍等" + remain + "秒");
        }else {
            tipView.setText("全新的琴键已安装到键盘中,快试试吧");
        }
    }



}
