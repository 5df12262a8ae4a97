/*
 * Drawing events: start, end, reset, each beat, volume as an alpha, and line and bar coordinates.
 */
package com.lormerex.soundexam.gp;

/**
 * 绘制回调接口
 */

public interface DrawCallback {
    void onStart();

    void onVolumeChanged(float alpha);

    void onBeat(int drawBeat);

    void onEnd();

    void onLine(float startX, float endX);

    void onBar(float lineStartX, float lineStartY, float lineEndX, float lineEndY);

    void onReset();
}
