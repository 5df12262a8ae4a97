/*
 * Stores the state of one moving sign at an IPB position. This covers where it sits in the whole
 * queue and on its page, row and bar, its start and end coordinates, its distances to the
 * reference lines before and after it, and its timing. All fields are primitives set through
 * setters; getClone copies each one into a new instance and toString prints each one. No method
 * derives one field from another, so the caller must keep them consistent.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * 继续射影的ibp 码
 */

public class MusicSignIPBSignModel implements Serializable {
    
    /**
     * These two global positions are stored apart from pagePosition and rowPosition below, and
     * nothing here keeps them in step.
     */
    private int totalQuePagePostion;//页在队列中位置，全局
    private int totalQueRowPostion;//整个队列中，行的位置
    
    /**
     * All position fields default to 0, so an unset model cannot be told apart from one set to
     * position 0.
     */
    private int totalQuePosition;//IPB在整个题目中位置
    private int barPosition;//当前IBP在行中小节的位置
    
    private int pagePosition;//当前IBP位置所在的页位置
    private int rowPosition;//IPb所在的行位置
    private int signPostion;//当前射影在某一行的位置，也可理解为几分音符第几个
    private int signIndexSrc;//几分音符
    /**
     * isStart and isEnd are separate flags; neither setter clears the other, so both can be true
     * at once.
     */
    private boolean isStart;//射影从下往上走，标识是否开始
    private boolean isEnd;//射影从上往下走，标识是否结束
    private float startX;//射影从下往上走，初始出发X坐标
    private float startY;//射影从下往上走，初始出发Y坐标
    
    private float startCanvasX;//射影在当前画布上的初始X坐标
    
    private float barY;//射影所在行结尾y坐标，值需要比他子线高
    private float preDistance;//当前音符x点到前面参考线距离
    private float backDistance;//当前音符x点到后面参考线距离
    /**
     * doubleSignDistance, endX and the distances above are only stored, never computed from
     * startX, preDistance or backDistance.
     */
    private float doubleSignDistance;//移动的距离
    private float endX;
    
    /**
     * startTime, runTime and endTime are floats while duration is an int. A float holds whole
     * numbers exactly only up to 16,777,216, so larger time values are rounded when stored.
     */
    private float startTime;//当前射影开始时间
    private float runTime;//当前射影运动时间，运动时长
    private float signDsScale;//当前射影运行的长度比例
    
    /**
     * The page and row boundary flags are independent, and nothing stops contradictory
     * combinations from being set.
     */
    private boolean isEndPageSign;//当前音符是不是当前页结束位置
    private boolean isStartPageSign;//当前音符是不是当前页开头
    
    private boolean isStartRowSign;//当前音符是不是当前行开头
    private boolean isEndRowSign;//当前音符是不是当前行结尾
    private boolean isPageLastRow;
    
    private int duration;//当前音符持续时间,即射影运行时长
    
    /**
     * startDs and endDs are unrelated to startTime and endTime here; no method maps distance to
     * time.
     */
    private float startDs;
    private float endDs;
    
    private float endTime;
    
    /**
     * Distances are returned as stored, with no sign or range check, so a negative value passes
     * straight through.
     */
    public float getBackDistance() {
        return backDistance;
    }
    
    public int getBarPosition() {
        return barPosition;
    }
    
    public float getBarY() {
        return barY;
    }
    
    /**
     * Builds a separate copy by passing all 30 fields through their setters. Every field is a
     * primitive, so the copy shares no state, and changing one afterwards leaves the other
     * untouched. A field added to the class is not copied unless a setter call is added here.
     * toString lists the fields in a different order, so the two must be checked separately.
     */
    public MusicSignIPBSignModel getClone(){
        MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
        signModel.setTotalQuePosition(totalQuePosition);
        signModel.setBarPosition(barPosition);
        signModel.setPagePosition(pagePosition);
        signModel.setRowPosition(rowPosition);
        signModel.setSignPostion(signPostion);
        signModel.setSignIndexSrc(signIndexSrc);
        signModel.setStart(isStart);
        signModel.setEnd(isEnd);
        signModel.setStartX(startX);
        signModel.setStartY(startY);
        signModel.setStartCanvasX(startCanvasX);
        signModel.setBarY(barY);
        signModel.setPreDistance(preDistance);
        signModel.setBackDistance(backDistance);
        signModel.setDoubleSignDistance(doubleSignDistance);
        signModel.setEndX(endX);
        signModel.setStartTime(startTime);
        signModel.setRunTime(runTime);
        signModel.setEndPageSign(isEndPageSign);
        signModel.setStartPageSign(isStartPageSign);
        signModel.setStartRowSign(isStartRowSign);
        signModel.setEndRowSign(isEndRowSign);
        signModel.setPageLastRow(isPageLastRow);
        signModel.setDuration(duration);
        signModel.setStartDs(startDs);
        signModel.setEndDs(endDs);
        signModel.setEndTime(endTime);
        signModel.setSignDsScale(signDsScale);
        signModel.setTotalQuePagePostion(totalQuePagePostion);
        signModel.setTotalQueRowPostion(totalQueRowPostion);
        return signModel;
    }
    
    public float getDoubleSignDistance() {
        return doubleSignDistance;
    }
    
    public int getDuration() {
        return duration;
    }
    
    public float getEndDs() {
        return endDs;
    }
    
    /**
     * Returns endTime as stored; it is not computed as startTime plus runTime, so the caller must
     * keep the three in agreement.
     */
    public float getEndTime() {
        return endTime;
    }
    
    public float getEndX() {
        return endX;
    }
    
    public int getPagePosition() {
        return pagePosition;
    }
    
    public float getPreDistance() {
        return preDistance;
    }
    
    public int getRowPosition() {
        return rowPosition;
    }
    
    public float getRunTime() {
        return runTime;
    }
    
    /**
     * Returned as stored; no range such as 0 to 1 is enforced.
     */
    public float getSignDsScale() {
        return signDsScale;
    }
    
    public int getSignIndexSrc() {
        return signIndexSrc;
    }
    
    public int getSignPostion() {
        return signPostion;
    }
    
    public float getStartCanvasX() {
        return startCanvasX;
    }
    
    public float getStartDs() {
        return startDs;
    }
    
    public float getStartTime() {
        return startTime;
    }
    
    public float getStartX() {
        return startX;
    }
    
    public float getStartY() {
        return startY;
    }
    
    public int getTotalQuePagePostion() {
        return totalQuePagePostion;
    }
    
    public int getTotalQuePosition() {
        return totalQuePosition;
    }
    
    public int getTotalQueRowPostion() {
        return totalQueRowPostion;
    }
    
    /**
     * Returns the same int as getDuration; either name reads the field.
     */
    public int isDuration() {
        return duration;
    }
    
    public boolean isEnd() {
        return isEnd;
    }
    
    public boolean isEndPageSign() {
        return isEndPageSign;
    }
    
    public boolean isEndRowSign() {
        return isEndRowSign;
    }
    
    public boolean isPageLastRow() {
        return isPageLastRow;
    }
    
    public boolean isStart() {
        return isStart;
    }
    
    public boolean isStartPageSign() {
        return isStartPageSign;
    }
    
    public boolean isStartRowSign() {
        return isStartRowSign;
    }
    
    public void setBackDistance(float backDistance) {
        this.backDistance = backDistance;
    }
    
    public void setBarPosition(int barPosition) {
        this.barPosition = barPosition;
    }
    
    public void setBarY(float barY) {
        this.barY = barY;
    }
    
    public void setDoubleSignDistance(float doubleSignDistance) {
        this.doubleSignDistance = doubleSignDistance;
    }
    
    /**
     * Accepts any int, including zero or a negative value, with no check against runTime.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    /**
     * Boolean setters take the name without the is prefix, so setEnd writes isEnd.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }
    
    public void setEndDs(float endDs) {
        this.endDs = endDs;
    }
    
    public void setEndPageSign(boolean endPageSign) {
        isEndPageSign = endPageSign;
    }
    
    public void setEndRowSign(boolean endRowSign) {
        isEndRowSign = endRowSign;
    }
    
    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }
    
    public void setEndX(float endX) {
        this.endX = endX;
    }
    
    public void setPageLastRow(boolean pageLastRow) {
        isPageLastRow = pageLastRow;
    }
    
    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }
    
    public void setPreDistance(float preDistance) {
        this.preDistance = preDistance;
    }
    
    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }
    
    public void setRunTime(float runTime) {
        this.runTime = runTime;
    }
    
    public void setSignDsScale(float signDsScale) {
        this.signDsScale = signDsScale;
    }
    
    public void setSignIndexSrc(int signIndexSrc) {
        this.signIndexSrc = signIndexSrc;
    }
    
    public void setSignPostion(int signPostion) {
        this.signPostion = signPostion;
    }
    
    public void setStart(boolean start) {
        isStart = start;
    }
    
    public void setStartCanvasX(float startCanvasX) {
        this.startCanvasX = startCanvasX;
    }
    
    public void setStartDs(float startDs) {
        this.startDs = startDs;
    }
    
    public void setStartPageSign(boolean startPageSign) {
        isStartPageSign = startPageSign;
    }
    
    public void setStartRowSign(boolean startRowSign) {
        isStartRowSign = startRowSign;
    }
    
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
    
    public void setStartX(float startX) {
        this.startX = startX;
    }
    
    public void setStartY(float startY) {
        this.startY = startY;
    }
    
    public void setTotalQuePagePostion(int totalQuePagePostion) {
        this.totalQuePagePostion = totalQuePagePostion;
    }
    
    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }
    
    public void setTotalQueRowPostion(int totalQueRowPostion) {
        this.totalQueRowPostion = totalQueRowPostion;
    }
    
    /**
     * Prints all 30 fields in a fixed order that differs from the declaration order, with
     * isPageLastRow and signDsScale last, which matters when comparing log lines.
     */
    @Override
    public String toString() {
        return "MusicSignIPBSignModel{" +
                "totalQuePagePostion=" + totalQuePagePostion +
                ", totalQueRowPostion=" + totalQueRowPostion +
                ", totalQuePosition=" + totalQuePosition +
                ", barPosition=" + barPosition +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", signPostion=" + signPostion +
                ", signIndexSrc=" + signIndexSrc +
                ", isStart=" + isStart +
                ", isEnd=" + isEnd +
                ", startX=" + startX +
                ", startY=" + startY +
                ", startCanvasX=" + startCanvasX +
                ", barY=" + barY +
                ", preDistance=" + preDistance +
                ", backDistance=" + backDistance +
                ", doubleSignDistance=" + doubleSignDistance +
                ", endX=" + endX +
                ", startTime=" + startTime +
                ", runTime=" + runTime +
                ", isEndPageSign=" + isEndPageSign +
                ", isStartPageSign=" + isStartPageSign +
                ", isStartRowSign=" + isStartRowSign +
                ", isEndRowSign=" + isEndRowSign +
                ", duration=" + duration +
                ", startDs=" + startDs +
                ", endDs=" + endDs +
                ", endTime=" + endTime +
                ", isPageLastRow=" + isPageLastRow +
                ", signDsScale=" + signDsScale +
                '}';
    }
}
