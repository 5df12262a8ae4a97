/*
 * Describes one note sign in a paged score layout: its indexes, its page, row and bar, and flags
 * for being first or last overall and on its page or row. It also holds start and end times, x and
 * y offsets, distances and a duration. Values are filled in through setters and read back by
 * getters, with no checks or derived fields. getClone builds a field-by-field copy, so a caller
 * can change one sign's values without touching another.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public final class MusicSignIPBSignModel implements Serializable {
    /**
     * All fields start at 0 or false, and duration, which has no initializer, still starts at 0 as
     * an int.
     */
    private  int totalQuePosition=0;
    private int signPostion=0;//音符位置
    private int signIndexSrc=0;//音符在音符集合中的位置
    /**
     * Stored and copied only; nothing in this class applies it to any other value.
     */
    private float signDsScale=0;

    private int pagePosition=0;//页数
    private int  rowPosition=0;//行数
    private int barPosition=0;
    /**
     * The six flags are independent, and setting one never changes another. A sign can therefore
     * be both isStart and isStartPageSign, and keeping the flags consistent is up to the caller.
     */
    private boolean isStart=false;
    private boolean isEnd=false;
    private boolean isStartPageSign=false;
    private boolean isEndPageSign=false;
    private boolean isStartRowSign=false;
    private boolean isEndRowSign=false;
    private  boolean isPageLastRow=false;
    /**
     * startDs and endDs are stored as given; no check keeps startDs below endDs.
     */
    private float startDs=0;
    private float endDs=0;
    //开始时间偏移值
    private   float startTime=0;
    //结束时间偏移值,当前音符
    private  float endTime=0;
    //结束x偏移值
    private float endX=0;
    private float startX=0;
    private float backDistance=0;
    private float preDistance=0;

    /**
     * Stored separately from startTime and endTime, and this class never computes it from them. A
     * caller who changes either time must update runTime itself if the values are meant to agree.
     */
    private float runTime=0;

    private float barY=0;
    private   int duration;
    //开始x偏移值，相对于画布
    private float startCanvasX=0;

    //总的行数
    private int totalQueRowPostion=0;

    //总的页数
    private int totalQuePagePostion=0;
    private float startY=0;
    private float doubleSignDistance=0;

    public final float getBackDistance() {
        return backDistance;
    }

    public final int getBarPosition() {
        return barPosition;
    }

    public final float getBarY() {
        return barY;
    }

    /**
     * Builds a new instance and copies all thirty fields through their setters. Every field is a
     * primitive, so the copy shares no state; for example, setting the copy's startX to 120 leaves
     * the original's startX unchanged. A field added to the class must also be copied here, or the
     * clone keeps that field's default of 0 or false.
     */
    public final MusicSignIPBSignModel getClone() {
        MusicSignIPBSignModel  mCopy= new MusicSignIPBSignModel();
        mCopy.setTotalQuePosition(totalQuePosition);
        mCopy.setBarPosition(barPosition);
        mCopy.setPagePosition(pagePosition);
        mCopy.setRowPosition(rowPosition);
        mCopy.setSignPostion(signPostion);
        mCopy.setSignIndexSrc(signIndexSrc);
        mCopy.setStart(isStart);
        mCopy.setEnd(isEnd);
        mCopy.setStartX(startX);
        mCopy.setStartY(startY);
        mCopy.setStartCanvasX(startCanvasX);
        mCopy.setBarY(barY);
        mCopy.setPreDistance(preDistance);
        mCopy.setBackDistance(backDistance);
        mCopy.setDoubleSignDistance(doubleSignDistance);

        mCopy.setEndX(endX);
        mCopy.setStartTime(startTime);
        mCopy.setRunTime(runTime);
        mCopy.setEndPageSign(isEndPageSign);
        mCopy.setStartPageSign(isStartPageSign);
        mCopy.setStartRowSign(isStartRowSign);
        mCopy.setEndRowSign(isEndRowSign);
        mCopy.setPageLastRow(isPageLastRow);
        mCopy.setDuration(duration);
        mCopy.setStartDs(startDs);
        mCopy.setEndDs(endDs);
        mCopy.setEndTime(endTime);
        mCopy.setSignDsScale(signDsScale);
        mCopy.setTotalQuePagePostion(totalQuePagePostion);
        mCopy.setTotalQueRowPostion(totalQueRowPostion);
        return mCopy;
    }

    public final float getDoubleSignDistance() {
        return doubleSignDistance;
    }

    public final int getDuration() {
        return duration;
    }

    public final float getEndDs() {
        return endDs;
    }

    public final float getEndTime() {
        return endTime;
    }

    public final float getEndX() {
        return endX;
    }

    public final int getPagePosition() {
        return pagePosition;
    }

    public final float getPreDistance() {
        return preDistance;
    }

    public final int getRowPosition() {
        return rowPosition;
    }

    public final float getRunTime() {
        return runTime;
    }

    public final float getSignDsScale() {
        return signDsScale;
    }

    public final int getSignIndexSrc() {
        return signIndexSrc;
    }

    public final int getSignPostion() {
        return signPostion;
    }

    public final float getStartCanvasX() {
        return startCanvasX;
    }

    public final float getStartDs() {
        return startDs;
    }

    public final float getStartTime() {
        return startTime;
    }

    public final float getStartX() {
        return startX;
    }

    public final float getStartY() {
        return startY;
    }

    public final int getTotalQuePagePostion() {
        return totalQuePagePostion;
    }

    public final int getTotalQuePosition() {
        return totalQuePosition;
    }

    public final int getTotalQueRowPostion() {
        return totalQueRowPostion;
    }

    /**
     * Boolean accessors keep the is prefix while their setters drop it, so setEnd writes the value
     * read here.
     */
    public final boolean isEnd() {
        return isEnd;
    }

    public final boolean isEndPageSign() {
        return isEndPageSign;
    }

    public final boolean isEndRowSign() {
        return isEndRowSign;
    }

    public final boolean isPageLastRow() {
        return isPageLastRow;
    }

    public final boolean isStart() {
        return isStart;
    }

    public final boolean isStartPageSign() {
        return isStartPageSign;
    }

    public final boolean isStartRowSign() {
        return isStartRowSign;
    }

    public final void setBackDistance(float backDistance) {
        this.backDistance = backDistance;
    }

    public final void setBarPosition(int barPosition) {
        this.barPosition = barPosition;
    }

    public final void setBarY(float barY) {
        this.barY = barY;
    }

    public final void setDoubleSignDistance(float doubleSignDistance) {
        this.doubleSignDistance = doubleSignDistance;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setEnd(boolean end) {
        isEnd = end;
    }

    public final void setEndDs(float endDs) {
        this.endDs = endDs;
    }

    public final void setEndPageSign(boolean endPageSign) {
        isEndPageSign = endPageSign;
    }

    public final void setEndRowSign(boolean endRowSign) {
        isEndRowSign = endRowSign;
    }

    public final void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public final void setEndX(float endX) {
        this.endX = endX;
    }

    public final void setPageLastRow(boolean pageLastRow) {
        isPageLastRow = pageLastRow;
    }

    public final void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public final void setPreDistance(float preDistance) {
        this.preDistance = preDistance;
    }

    public final void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public final void setRunTime(float runTime) {
        this.runTime = runTime;
    }

    public final void setSignDsScale(float signDsScale) {
        this.signDsScale = signDsScale;
    }

    public final void setSignIndexSrc(int signIndexSrc) {
        this.signIndexSrc = signIndexSrc;
    }

    public final void setSignPostion(int signPostion) {
        this.signPostion = signPostion;
    }

    public final void setStart(boolean start) {
        isStart = start;
    }

    public final void setStartCanvasX(float startCanvasX) {
        this.startCanvasX = startCanvasX;
    }

    public final void setStartDs(float startDs) {
        this.startDs = startDs;
    }

    public final void setStartPageSign(boolean startPageSign) {
        isStartPageSign = startPageSign;
    }

    public final void setStartRowSign(boolean startRowSign) {
        isStartRowSign = startRowSign;
    }

    public final void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public final void setStartX(float startX) {
        this.startX = startX;
    }

    public final void setStartY(float startY) {
        this.startY = startY;
    }

    public final void setTotalQuePagePostion(int totalQuePagePostion) {
        this.totalQuePagePostion = totalQuePagePostion;
    }

    public final void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    public final void setTotalQueRowPostion(int totalQueRowPostion) {
        this.totalQueRowPostion = totalQueRowPostion;
    }
}
