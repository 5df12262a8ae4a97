/*
 * Serializable value object that carries one page's animation settings: page and question
 * positions, whether to animate, the next page's path, and page start and end times. It also holds
 * per-row data for a last row and for two rows named fst and sec. Every field is private and is
 * reached only through a getter and setter pair with no checks. Unset numbers read as 0, the flag
 * as false and the path as null.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

public class FTPPageAnimModel implements Serializable {
    /**
     * Page-level values, each set on its own; nothing requires pageEndTime to follow
     * pageStartTime.
     */
    private int pagePosition;
    private int totalQuePosition;
    private boolean isNeedAnim;
    private String nextPagePath;
    private float pageStartTime;
    private float pageEndTime;

    /**
     * canAnimRowPositon keeps this spelling in both accessors, so callers must use
     * getCanAnimRowPositon and setCanAnimRowPositon.
     */
    private int canAnimRowPositon;
    private float lastRowStartTime;

    private float lastRowDs;
    /**
     * Each of the two rows has a start X, an end X and a DS value. The class does not derive DS
     * from the X values, so all three must be set separately.
     */
    private float fstSX;
    private float fstEX;
    private float fstDS;
    private float secSX;
    private float secEX;
    private float secDS;


    private float fstStartAnimTime;// 第一行开始时间
    private float secStartAnimTime;// 第二行开始动画时间


    public FTPPageAnimModel() {

    }


    public int getCanAnimRowPositon() {
        return canAnimRowPositon;
    }

    public float getFstDS() {
        return fstDS;
    }

    public float getFstEX() {
        return fstEX;
    }

    public float getFstSX() {
        return fstSX;
    }

    public float getFstStartAnimTime() {
        return fstStartAnimTime;
    }

    public float getLastRowDs() {
        return lastRowDs;
    }

    public float getLastRowStartTime() {
        return lastRowStartTime;
    }

    public String getNextPagePath() {
        return nextPagePath;
    }

    public float getPageEndTime() {
        return pageEndTime;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPageStartTime() {
        return pageStartTime;
    }

    public float getSecDS() {
        return secDS;
    }

    public float getSecEX() {
        return secEX;
    }

    public float getSecSX() {
        return secSX;
    }

    public float getSecStartAnimTime() {
        return secStartAnimTime;
    }

    public int getTotalQuePosition() {
        return totalQuePosition;
    }

    /**
     * The boolean follows the bean pattern isNeedAnim and setNeedAnim, so tools that go by bean
     * naming see a property named needAnim.
     */
    public boolean isNeedAnim() {
        return isNeedAnim;
    }

    public void setCanAnimRowPositon(int canAnimRowPositon) {
        this.canAnimRowPositon = canAnimRowPositon;
    }

    public void setFstDS(float fstDS) {
        this.fstDS = fstDS;
    }

    public void setFstEX(float fstEX) {
        this.fstEX = fstEX;
    }

    public void setFstSX(float fstSX) {
        this.fstSX = fstSX;
    }

    public void setFstStartAnimTime(float fstStartAnimTime) {
        this.fstStartAnimTime = fstStartAnimTime;
    }

    public void setLastRowDs(float lastRowDs) {
        this.lastRowDs = lastRowDs;
    }

    public void setLastRowStartTime(float lastRowStartTime) {
        this.lastRowStartTime = lastRowStartTime;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public void setNextPagePath(String nextPagePath) {
        this.nextPagePath = nextPagePath;
    }

    public void setPageEndTime(float pageEndTime) {
        this.pageEndTime = pageEndTime;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPageStartTime(float pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void setSecDS(float secDS) {
        this.secDS = secDS;
    }

    public void setSecEX(float secEX) {
        this.secEX = secEX;
    }

    public void setSecSX(float secSX) {
        this.secSX = secSX;
    }

    public void setSecStartAnimTime(float secStartAnimTime) {
        this.secStartAnimTime = secStartAnimTime;
    }

    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    /**
     * Lists all seventeen fields in declaration order. The path is single-quoted, so a null path
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "FTPPageAnimModel{" +
                "pagePosition=" + pagePosition +
                ", totalQuePosition=" + totalQuePosition +
                ", isNeedAnim=" + isNeedAnim +
                ", nextPagePath='" + nextPagePath + '\'' +
                ", pageStartTime=" + pageStartTime +
                ", pageEndTime=" + pageEndTime +
                ", canAnimRowPositon=" + canAnimRowPositon +
                ", lastRowStartTime=" + lastRowStartTime +
                ", lastRowDs=" + lastRowDs +
                ", fstSX=" + fstSX +
                ", fstEX=" + fstEX +
                ", fstDS=" + fstDS +
                ", secSX=" + secSX +
                ", secEX=" + secEX +
                ", secDS=" + secDS +
                ", fstStartAnimTime=" + fstStartAnimTime +
                ", secStartAnimTime=" + secStartAnimTime +
                '}';
    }
}
