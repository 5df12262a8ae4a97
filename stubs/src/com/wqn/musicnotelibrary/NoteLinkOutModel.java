package com.wqn.musicnotelibrary;

/**
 * A note as the score view laid it out: where it stands (px, py, the staff's middle line), when it
 * sounds (time, duration), its track, and whether it begins or ends a row. A plain data holder.
 */
public class NoteLinkOutModel {
    private boolean rowStart;
    private boolean rowEnd;
    private float px;
    private double py;
    private double time;
    private double duration;
    private int trackType;
    private float lineMidH;

    public boolean isRowStart() {
        return rowStart;
    }

    public boolean isRowEnd() {
        return rowEnd;
    }

    public float getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public double getTime() {
        return time;
    }

    public double getDuration() {
        return duration;
    }

    public int getTrackType() {
        return trackType;
    }

    public float getLineMidH() {
        return lineMidH;
    }
}
