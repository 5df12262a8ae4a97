package com.talvalio.book.genpulianxi;

import com.dorlelor.models.PrepareLessonsModel;

import java.util.List;

/**
 * Actions of the practice control bar and its volume panel. Volumes are from 0 to 1.
 */
public interface FollowTimePractiseControlListener {

    void onBack();

    void onPlay();

    /**
     * The repeat (A-B loop) button was tapped.
     */
    void onRepeat();

    /**
     * The metronome button was tapped.
     */
    void onJiePaiQiTool();

    void onCourseSelected(int index, List<PrepareLessonsModel.DataBean.ItemsBean> items);

    /**
     * 伴奏音量
     */
    void onBanZouVolumeChanged(float volume);

    /**
     * 乐器音量
     */
    void onYueQiVolumeChanged(float volume);

    /**
     * 节拍器音量
     */
    void onJiePaiQiVolumeChanged(float volume);

    /**
     * A panel of the bar, named by controlName (for example "volume"), was hidden.
     */
    void onControlHidden(String controlName);

    /**
     * A play speed was chosen on the speed panel, 1 being the normal speed.
     */
    void onSpeedChanged(float speed);

    /**
     * The metronome panel turned the score cursor on (true) or off (false).
     */
    void onMeterToggled(boolean enabled);
}
