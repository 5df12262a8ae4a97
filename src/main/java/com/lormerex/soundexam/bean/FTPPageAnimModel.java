/*
 * Holds per-page animation values: page start and end times, timing for the last row, and two
 * parallel groups of start time, DS, SX and EX values prefixed fst and sec. It also holds a flag
 * saying whether animation is needed, the path of the next page, and page, row and overall
 * positions. The class only stores and returns these values, so any ordering between start and end
 * times or between the two groups is kept by whoever fills it in.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public final class FTPPageAnimModel implements Serializable{

    /**
     * All float and int fields start at 0 and the flag at false, so an unfilled instance holds
     * zero times and reports no animation needed.
     */
    private float pageStartTime=0;
    private float pageEndTime=0;
    private  float lastRowStartTime=0;
    private  float lastRowDs=0;
    private  float fstStartAnimTime=0;
    private  float secStartAnimTime=0;
    private  float fstDS=0;
    private  float fstSX=0;
    private  float fstEX=0;
    private  float secDS=0;
    private  float secSX=0;
    private  float secEX=0;
    private  boolean isNeedAnim=false;
    /**
     * Unlike every other field this one has no initializer, so getNextPagePath returns null until
     * setNextPagePath is called.
     */
    private String nextPagePath;
    private  int pagePosition=0;
    //下一页可是别的当前行位置   页数
    private  int canAnimRowPositon=0;
    /**
     * Kept apart from pagePosition and canAnimRowPositon; this class never derives one from
     * another.
     */
    private int totalQuePosition=0;
    public final int getCanAnimRowPositon() {
        return canAnimRowPositon;
    }

    public final float getFstDS() {
        return fstDS;
    }

    public final float getFstEX() {
        return fstEX;
    }

    public final float getFstSX() {
        return fstSX;
    }

    public final float getFstStartAnimTime() {
        return fstStartAnimTime;
    }

    public final float getLastRowDs() {
        return lastRowDs;
    }

    public final float getLastRowStartTime() {
        return lastRowStartTime;
    }

    public final String getNextPagePath() {
        return nextPagePath;
    }

    public final float getPageEndTime() {
        return pageEndTime;
    }

    public final int getPagePosition() {
        return pagePosition;
    }

    public final float getPageStartTime() {
        return pageStartTime;
    }

    public final float getSecDS() {
        return secDS;
    }

    public final float getSecEX() {
        return secEX;
    }

    public final float getSecSX() {
        return secSX;
    }

    public final float getSecStartAnimTime() {
        return secStartAnimTime;
    }

    public final int getTotalQuePosition() {
        return totalQuePosition;
    }

    /**
     * Reads the flag, which is written only through setNeedAnim assigning the field directly.
     */
    public final boolean isNeedAnim() {
        return isNeedAnim;
    }

    public final void setCanAnimRowPositon(int canAnimRowPositon) {
        this.canAnimRowPositon = canAnimRowPositon;
    }

    public final void setFstDS(float fstDS) {
        this.fstDS = fstDS;
    }

    public final void setFstEX(float fstEX) {
        this.fstEX = fstEX;
    }

    public final void setFstSX(float fstSX) {
        this.fstSX = fstSX;
    }

    public final void setFstStartAnimTime(float fstStartAnimTime) {
        this.fstStartAnimTime = fstStartAnimTime;
    }

    public final void setLastRowDs(float lastRowDs) {
        this.lastRowDs = lastRowDs;
    }

    public final void setLastRowStartTime(float lastRowStartTime) {
        this.lastRowStartTime = lastRowStartTime;
    }

    public final void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public final void setNextPagePath(String nextPagePath) {
        this.nextPagePath = nextPagePath;
    }

    public final void setPageEndTime(float pageEndTime) {
        this.pageEndTime = pageEndTime;
    }

    public final void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public final void setPageStartTime(float pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public final void setSecDS(float secDS) {
        this.secDS = secDS;
    }

    public final void setSecEX(float secEX) {
        this.secEX = secEX;
    }

    public final void setSecSX(float secSX) {
        this.secSX = secSX;
    }

    public final void setSecStartAnimTime(float secStartAnimTime) {
        this.secStartAnimTime = secStartAnimTime;
    }

    public final void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }
}
