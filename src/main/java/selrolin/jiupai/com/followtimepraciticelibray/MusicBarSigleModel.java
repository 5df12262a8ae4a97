/*
 * Holds one bar's data for continuous practice as a plain mutable bean. It keeps integer ids and
 * positions, float coordinates and distances, long time values, integer type codes, two jump flags
 * and a map of QueBarTimeModel entries keyed by integer. No method computes anything: each getter
 * returns its field and each setter stores its argument, so the values are only as consistent as
 * the code that fills them in. The class is Serializable, and toString prints every field, the map
 * included, for logging.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 连续练习代表小节的数据
 */

public class MusicBarSigleModel implements Serializable {

    /**
     * Ids and positions are stored as given, with no range or uniqueness check, so a field that
     * was never set reads back as 0, the same as a value of 0.
     */
    private int barId;
    private int fstQuePosition;
    private int pageId;
    private int rowId;
    //参考线距离
    private float dsDst;
    //当前小节基于全局
    private float sX;
    private float sY;
    private float eX;
    private float eY;

    /**
     * ft and bt are separate ints with their own setters, and nothing ties them to each other or
     * to pauseDs.
     */
    private int ft;
    private int bt;
    private float pauseDs;

    private String barStrId;

    /**
     * The four long time values are kept side by side and none is derived from another here, so
     * code that needs endTime to follow startTime must set both itself.
     */
    private long tTime;
    private long sTime;
    private long startTime;
    private long endTime;

    /**
     * spcType, speed and jipType share their names with fields in MusicBarSpcicalModel, but no
     * code here copies values between the two.
     */
    private int spcType;
    private int speed;
    private int jipType;

    private boolean isJumpeRow;
    private boolean isJumpePage;

    private float extraEx;

    /**
     * Starts as an empty map, so getQueBarTimes returns non-null unless setQueBarTimes has stored
     * null. Serializing the model also writes each map value, so those values must themselves be
     * serializable for the write to succeed.
     */
    private HashMap<Integer,QueBarTimeModel> queBarTimes = new HashMap<>();


    public int getBarId() {
        return barId;
    }

    public int getBt() {
        return bt;
    }

    public float getDsDst() {
        return dsDst;
    }

    public int getFt() {
        return ft;
    }

    public int getJipType() {
        return jipType;
    }

    public int getSpcType() {
        return spcType;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean isJumpePage() {
        return isJumpePage;
    }

    public boolean isJumpeRow() {
        return isJumpeRow;
    }

    public String getBarStrId() {
        return barStrId;
    }

    public void setBarStrId(String barStrId) {
        this.barStrId = barStrId;
    }

    public float getExtraEx() {
        return extraEx;
    }

    public void setExtraEx(float extraEx) {
        this.extraEx = extraEx;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    /**
     * Returns the live map, not a copy, so entries a caller puts or removes change this model
     * directly.
     */
    public HashMap<Integer, QueBarTimeModel> getQueBarTimes() {
        return queBarTimes;
    }

    /**
     * Keeps the caller's map by reference and accepts null; after that getQueBarTimes returns null
     * and toString prints queBarTimes=null.
     */
    public void setQueBarTimes(HashMap<Integer, QueBarTimeModel> queBarTimes) {
        this.queBarTimes = queBarTimes;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public void setPauseDs(float pauseDs) {
        this.pauseDs = pauseDs;
    }

    public int getFstQuePosition() {
        return fstQuePosition;
    }

    public void setFstQuePosition(int fstQuePosition) {
        this.fstQuePosition = fstQuePosition;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsDst(float dsDst) {
        this.dsDst = dsDst;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setJipType(int jipType) {
        this.jipType = jipType;
    }

    public void setJumpePage(boolean jumpePage) {
        isJumpePage = jumpePage;
    }

    public void setJumpeRow(boolean jumpeRow) {
        isJumpeRow = jumpeRow;
    }

    public void setSpcType(int spcType) {
        this.spcType = spcType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * These accessors keep the field's lowercase first letter after get or set, as in geteX,
     * setsTime and gettTime, so a search for the usual getEX spelling finds nothing.
     */
    public float geteX() {
        return eX;
    }

    public float geteY() {
        return eY;
    }

    public float getsX() {
        return sX;
    }

    public float getsY() {
        return sY;
    }

    public long getsTime() {
        return sTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public void seteX(float eX) {
        this.eX = eX;
    }

    public void seteY(float eY) {
        this.eY = eY;
    }

    public void setsX(float sX) {
        this.sX = sX;
    }

    public void setsY(float sY) {
        this.sY = sY;
    }

    public long gettTime() {
        return tTime;
    }

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints the fields in a fixed order that differs from the declaration order, with coordinates
     * first, which matters when comparing log lines.
     */
    @Override
    public String toString() {
        return "MusicBarSigleModel{" +
                "sX=" + sX +
                ", sY=" + sY +
                ", eX=" + eX +
                ", eY=" + eY +
                ", barId=" + barId +
                ", barStrId='" + barStrId + '\'' +
                ", fstQuePosition=" + fstQuePosition +
                ", pageId=" + pageId +
                ", rowId=" + rowId +
                ", dsDst=" + dsDst +
                ", ft=" + ft +
                ", bt=" + bt +
                ", pauseDs=" + pauseDs +
                ", tTime=" + tTime +
                ", sTime=" + sTime +
                ", spcType=" + spcType +
                ", speed=" + speed +
                ", jipType=" + jipType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isJumpeRow=" + isJumpeRow +
                ", isJumpePage=" + isJumpePage +
                ", extraEx=" + extraEx +
                ", queBarTimes=" + queBarTimes +
                '}';
    }
}
