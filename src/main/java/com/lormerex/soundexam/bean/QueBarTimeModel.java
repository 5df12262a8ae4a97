/*
 * Stores a position and a start and end time as long values, all defaulting to 0. Nothing orders
 * or checks them, so endTime can hold a value below startTime.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public final class QueBarTimeModel implements Serializable {
    private  int postion=0;
    private  long startTime=0;
    private long endTime=0;

    public final long getEndTime() {
        return endTime;
    }

    public final int getPostion() {
        return postion;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setPostion(int postion) {
        this.postion = postion;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
