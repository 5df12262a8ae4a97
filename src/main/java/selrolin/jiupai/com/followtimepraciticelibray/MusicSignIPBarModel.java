/*
 * Holds one bar's place on the page and its timing. Place means its x/y span, width, page and row
 * indexes and the start and end flags. Timing means start time, duration, beats, speed and pause
 * time. It also keeps its repeat markers and a list of MusicSignIPBSignModel children. Every
 * member is a plain get or set with no checks or derived values, so each field keeps exactly what
 * the last setter stored. getClone is the one method with logic: it builds a second bar with all
 * scalar fields copied and a new list that holds the same child objects. Serializing a bar also
 * serializes its whole child list.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSignIPBarModel implements Serializable {
    private int position;//位置
    private int indexSrc;
    private float width;//宽度
    private float startX;//开始x位置
    private float startSignX;//符号开始x位置
    /**
     * Stored as a long, while startTime and totalTime are floats, so arithmetic that mixes them is
     * carried out in float.
     */
    private long statSignTime;//符号开始时间
    private float startY;//开始y位置
    private float endX;//结束x位置
    private float endY;//结束y位置
    private float startTime;//开始时序时间轴
    private float totalTime;//持续时间轴
    private int beats;//拍
    private int beatsType;
    private double speed;//速度
    private float pauseTime;//设置小节内音符暂停时间；
    /**
     * Null until set; toString wraps it in quotes, so an unset value prints as 'null'.
     */
    private String repeateType;
    /**
     * Paired with isEndReapte below. Their accessors are isStartReapte/setStartReapte and
     * isEndReapte/setEndReapte, without an extra "is" in the setter name.
     */
    private boolean isStartReapte;//是否是重复开始
    private boolean isEndReapte;//是否是重复结尾
    private int pagePosition;
    private int rowPosition;
    /**
     * The four row and page flags default to false. Nothing in this class ties them to rowPosition
     * or pagePosition, so whoever fills the bar must keep them consistent.
     */
    private boolean isNewPage;//是否是新的一页第一小节
    private boolean isNewRow;//是否是新的一行第一小节
    private boolean isEndRow;
    private boolean isEndPage;
    private int divisions;
    private String beat_unit;
    private int totalBarQuePosition;
    /**
     * Starts as an empty list rather than null, so a freshly built bar can be iterated and
     * appended to without a null check.
     */
    private List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();//子符号

    public String getBeat_unit() {
        return beat_unit;
    }

    public int getBeats() {
        return beats;
    }

    public int getBeatsType() {
        return beatsType;
    }

    /**
     * Makes a copy that can be edited without touching this bar's scalar fields. It copies every
     * field through its setter, in declaration order. A field added to the class must also be
     * added here, or clones will silently carry its default value.
     */
    public MusicSignIPBarModel getClone() {
        MusicSignIPBarModel musicSignIPBarModel = new MusicSignIPBarModel();
        musicSignIPBarModel.setPosition(this.position);
        musicSignIPBarModel.setIndexSrc(this.indexSrc);
        musicSignIPBarModel.setWidth(this.width);
        musicSignIPBarModel.setStartX(this.startX);
        musicSignIPBarModel.setStartSignX(this.startSignX);
        musicSignIPBarModel.setStatSignTime(this.statSignTime);
        musicSignIPBarModel.setStartY(this.startY);
        musicSignIPBarModel.setEndX(this.endX);
        musicSignIPBarModel.setEndY(this.endY);
        musicSignIPBarModel.setStartTime(this.startTime);
        musicSignIPBarModel.setTotalTime(this.totalTime);
        musicSignIPBarModel.setBeats(this.beats);
        musicSignIPBarModel.setBeatsType(this.beatsType);
        musicSignIPBarModel.setSpeed(this.speed);
        musicSignIPBarModel.setPauseTime(this.pauseTime);
        musicSignIPBarModel.setRepeateType(this.repeateType);
        musicSignIPBarModel.setStartReapte(this.isStartReapte);
        musicSignIPBarModel.setEndReapte(this.isEndReapte);
        musicSignIPBarModel.setPagePosition(this.pagePosition);
        musicSignIPBarModel.setRowPosition(this.rowPosition);
        musicSignIPBarModel.setNewPage(this.isNewPage);
        musicSignIPBarModel.setNewRow(this.isNewRow);
        musicSignIPBarModel.setEndRow(this.isEndRow);
        musicSignIPBarModel.setEndPage(this.isEndPage);
        musicSignIPBarModel.setDivisions(this.divisions);
        musicSignIPBarModel.setBeat_unit(this.beat_unit);
        musicSignIPBarModel.setTotalBarQuePosition(this.totalBarQuePosition);
        // The copy is shallow. The clone gets its own ArrayList, so adding or removing children on
        // one bar does not affect the other. Both lists still point at the same
        // MusicSignIPBSignModel objects, so changing a child is seen by both. If the list was set
        // to null, addAll throws NullPointerException here.
        List<MusicSignIPBSignModel> clone = new ArrayList<>();
        clone.addAll(this.musicSignIPBSignModelList);
        musicSignIPBarModel.setMusicSignIPBSignModelList(clone);
        return musicSignIPBarModel;
    }

    public int getDivisions() {
        return divisions;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getIndexSrc() {
        return indexSrc;
    }

    /**
     * Returns the live list, not a copy; callers that add to it are changing this bar's children
     * directly.
     */
    public List<MusicSignIPBSignModel> getMusicSignIPBSignModelList() {
        return musicSignIPBSignModelList;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPauseTime() {
        return pauseTime;
    }

    public int getPosition() {
        return position;
    }

    public String getRepeateType() {
        return repeateType;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public double getSpeed() {
        return speed;
    }

    public float getStartSignX() {
        return startSignX;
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

    public long getStatSignTime() {
        return statSignTime;
    }

    public int getTotalBarQuePosition() {
        return totalBarQuePosition;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEndPage() {
        return isEndPage;
    }

    public boolean isEndReapte() {
        return isEndReapte;
    }

    public boolean isEndRow() {
        return isEndRow;
    }

    public boolean isNewPage() {
        return isNewPage;
    }

    public boolean isNewRow() {
        return isNewRow;
    }

    public boolean isStartReapte() {
        return isStartReapte;
    }

    public void setBeat_unit(String beat_unit) {
        this.beat_unit = beat_unit;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }

    public void setBeatsType(int beatsType) {
        this.beatsType = beatsType;
    }

    public void setDivisions(int divisions) {
        this.divisions = divisions;
    }

    public void setEndPage(boolean endPage) {
        isEndPage = endPage;
    }

    public void setEndReapte(boolean endReapte) {
        isEndReapte = endReapte;
    }

    public void setEndRow(boolean endRow) {
        isEndRow = endRow;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setIndexSrc(int indexSrc) {
        this.indexSrc = indexSrc;
    }

    /**
     * Keeps the caller's list reference as-is. Later edits to that list through the caller show up
     * in this bar, and passing null replaces the empty default.
     */
    public void setMusicSignIPBSignModelList(List<MusicSignIPBSignModel> musicSignIPBSignModelList) {
        this.musicSignIPBSignModelList = musicSignIPBSignModelList;
    }

    public void setNewPage(boolean newPage) {
        isNewPage = newPage;
    }

    public void setNewRow(boolean newRow) {
        isNewRow = newRow;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPauseTime(float pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeateType(String repeateType) {
        this.repeateType = repeateType;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStartReapte(boolean startReapte) {
        isStartReapte = startReapte;
    }

    public void setStartSignX(float startSignX) {
        this.startSignX = startSignX;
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

    public void setStatSignTime(long statSignTime) {
        this.statSignTime = statSignTime;
    }

    public void setTotalBarQuePosition(int totalBarQuePosition) {
        this.totalBarQuePosition = totalBarQuePosition;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints every field, including the child list through that list's own toString, so the
        // output grows with the number of children.
        return "MusicSignIPBarModel{" +
                "position=" + position +
                ", indexSrc=" + indexSrc +
                ", width=" + width +
                ", startX=" + startX +
                ", startSignX=" + startSignX +
                ", statSignTime=" + statSignTime +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", beats=" + beats +
                ", beatsType=" + beatsType +
                ", speed=" + speed +
                ", pauseTime=" + pauseTime +
                ", repeateType='" + repeateType + '\'' +
                ", isStartReapte=" + isStartReapte +
                ", isEndReapte=" + isEndReapte +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", isNewPage=" + isNewPage +
                ", isNewRow=" + isNewRow +
                ", isEndRow=" + isEndRow +
                ", isEndPage=" + isEndPage +
                ", divisions=" + divisions +
                ", beat_unit='" + beat_unit + '\'' +
                ", totalBarQuePosition=" + totalBarQuePosition +
                ", musicSignIPBSignModelList=" + musicSignIPBSignModelList +
                '}';
    }
}
