/*
 * Records where one row sits for animation: its page and row, overall question and row positions,
 * and whether it needs animating. Every value defaults to 0 or false, including pagePosition,
 * which has no initializer but still gets 0 as an int field. The class stores values and performs
 * no calculation.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public final class FTPRowAnimModel implements Serializable{
    private int pagePosition;//页数
    private int  rowPostion=0;//行数
    private int totalQuePosition=0;
    private int totalRowPosition=0;
    private boolean isNeedAnim=false;

    public final int getPagePosition() {
        return pagePosition;
    }

    public final int getRowPostion() {
        return rowPostion;
    }

    public final int getTotalQuePosition() {
        return totalQuePosition;
    }

    public final int getTotalRowPosition() {
        return totalRowPosition;
    }

    public final boolean isNeedAnim() {
        return isNeedAnim;
    }

    public final void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public final void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public final void setRowPostion(int rowPostion) {
        this.rowPostion = rowPostion;
    }

    public final void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    public final void setTotalRowPosition(int totalRowPosition) {
        this.totalRowPosition = totalRowPosition;
    }
}
