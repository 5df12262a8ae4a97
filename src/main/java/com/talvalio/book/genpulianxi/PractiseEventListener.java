/*
 * Declares the events a practice view raises to its host: repeat and speed changes, messages,
 * scores, item selection, open and close, play time, progress, report and share.
 */
package com.talvalio.book.genpulianxi;

import com.dorlelor.models.PrepareLessonsModel;

import java.util.List;

public interface PractiseEventListener {

    public void setRepeat(boolean isRepeat);

    public void onMessage(String msg);

    public void onScore(float score);

    public void onItemSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> items);

    public void onOpen();

    public void onClose();

    public void onPlay(float time);

    public void onProgress(float progress);

    public void onReport();

    public void onShare();

    public void onSpeedChanged(float rate);

}
