/*
 * Serializable pair of long values, current and total progress, both given to the constructor.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

public class LiveBGMusicProgress implements Serializable {

    /**
     * 当前进度
     */
    private long curSchedule;
    /**
     * 总进度
     */
    private long totalSchedule;

    public LiveBGMusicProgress(long curSchedule, long totalSchedule) {
        this.curSchedule = curSchedule;
        this.totalSchedule = totalSchedule;
    }

    public long getCurSchedule() {
        return curSchedule;
    }

    public long getTotalSchedule() {
        return totalSchedule;
    }

    /**
     * Both setters take int, which widens to long, so values beyond int range can only enter
     * through the constructor.
     */
    public void setCurSchedule(int curSchedule) {
        this.curSchedule = curSchedule;
    }

    public void setTotalSchedule(int totalSchedule) {
        this.totalSchedule = totalSchedule;
    }
}
