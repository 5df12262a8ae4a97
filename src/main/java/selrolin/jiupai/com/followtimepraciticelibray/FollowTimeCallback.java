/*
 * Declares the callbacks a follow-along player reports through: start, pause, stop and finish
 * events, progress and seek positions in seconds, volume, speed and source-path changes, a
 * playing-state query, and replacement of the lesson resource list along with a cursor position
 * into it.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import com.qualevel.www.appcommonlibary.models.LessonsModel;

import java.util.List;

public interface FollowTimeCallback {
    /**
     * 开始播放
     */
    void onStart();

    /**
     * 进度变化
     */
    void onProgress(float seconds);

    /**
     * 暂停播放
     */
    void onPause();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 播放地址变化
     */
    void onPathChanged(String path);

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 音量变化
     */
    void onVolumeChanged(float volume);

    /**
     * 偏移
     */
    void onSeek(float seconds);

    /**
     * 播放倍率变化
     */
    void onSpeedChanged(float speed);

    /**
     * 播放完成
     */
    void onFinish();

    /**
     * 播放模块数据更新
     */
    void setLessons(int cursorPosition, List<LessonsModel.DataBean.ResourceBean> resource);
}
