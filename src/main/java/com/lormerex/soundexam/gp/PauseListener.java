package com.lormerex.soundexam.gp;

/**
 * 暂停监听
 */

public interface PauseListener {
    /**
     * 暂停状态改变
     * @param isPause true暂停
     */
    void onPauseChanged(boolean isPause);
}
