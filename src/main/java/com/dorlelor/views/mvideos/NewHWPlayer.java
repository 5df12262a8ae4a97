package com.dorlelor.views.mvideos;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 作业批改页的视频播放器: HWPlayer with the calls named as the correction screen uses them, and
 * the full-screen button that can be left out.
 */
public class NewHWPlayer extends HWPlayer {

    public interface FullScreenListener extends OnPlayerCreatedListener {
    }

    public NewHWPlayer(Context context) {
        super(context);
    }

    public NewHWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否显示全屏按钮 */
    public void setNeedZoomOutBtn(boolean need) {
        fullScreenButton.setVisibility(need ? VISIBLE : GONE);
    }

    /** 竖屏时播放器的高度 */
    public void setPlayerViewH(int height) {
        setMoveY(height);
    }

    public void setVideoSource(String url, String title) {
        setUp(url, title);
    }

    /**
     * Leaves full screen when in it.
     *
     * @return whether the back press was used
     */
    public boolean handleBackPressed() {
        if (fullScreen) {
            exitFullScreen();
            return true;
        }
        return false;
    }
}
