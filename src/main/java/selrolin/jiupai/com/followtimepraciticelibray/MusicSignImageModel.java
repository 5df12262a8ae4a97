/*
 * Carries the settings shared by a whole rendered score image. These are the page size and its
 * four margins, a source string, a scale ratio, totals for bars, pages and rows, a row height,
 * total time and totalDs, and three finale margin values. The class only stores and returns these
 * numbers. No field is computed from another, so the totals and sizes are exactly what the caller
 * set. toString dumps every field, including sourseData in quotes.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * 音乐图片综合配置模型
 */

public class MusicSignImageModel implements Serializable {
    /**
     * Page size and the margins below are raw floats. This class applies no scaling to them;
     * src_scale is stored separately and is not combined with any of them here.
     */
    private float page_height;//页面高度
    private float page_width;//页面宽度
    private float left_margin;//页面左margin
    private float right_margin;//页面右margin
    private float top_margin;//页面上margin
    private float bottom_margin;//页面底margin
    /**
     * Null until set; toString prints it between quotes, so a large string makes the whole dump
     * large.
     */
    private String sourseData;
    /**
     * A plain float with a default of 0. Any code that divides by this ratio must set it first.
     */
    private float src_scale;//大小缩比率
    /**
     * The three totals are independent ints. Nothing here checks that totalBarNum, totalPageNum
     * and totalRawNum agree with one another or with any page, row or bar lists held elsewhere.
     */
    private int totalBarNum;
    private int totalPageNum;
    private int totalRawNum;
    /**
     * Stored as given, with no link to page_height or to the row coordinates in
     * MusicSignIPRowModel.
     */
    private float rowHight;
    /**
     * A float here, while QueBarTimeModel keeps its times as longs, so values passed between the
     * two need a cast.
     */
    private float totalTime;
    private float totalDs;
    /**
     * These three finale values are kept apart from the ordinary margins above. Each has its own
     * getter and setter, and none is mixed into the other margins.
     */
    private float top_finale_magain;
    private float left_finale_magain;
    private float right_finale_magain;

    public float getBottom_margin() {
        return bottom_margin;
    }

    public float getLeft_finale_magain() {
        return left_finale_magain;
    }

    public float getLeft_margin() {
        return left_margin;
    }

    public float getPage_height() {
        return page_height;
    }

    public float getPage_width() {
        return page_width;
    }

    public float getRight_finale_magain() {
        return right_finale_magain;
    }

    public float getRight_margin() {
        return right_margin;
    }

    public float getRowHight() {
        return rowHight;
    }

    public String getSourseData() {
        return sourseData;
    }

    public float getSrc_scale() {
        return src_scale;
    }

    public float getTop_finale_magain() {
        return top_finale_magain;
    }

    public float getTop_margin() {
        return top_margin;
    }

    public int getTotalBarNum() {
        return totalBarNum;
    }

    public float getTotalDs() {
        return totalDs;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalRawNum() {
        return totalRawNum;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setBottom_margin(float bottom_margin) {
        this.bottom_margin = bottom_margin;
    }

    public void setLeft_finale_magain(float left_finale_magain) {
        this.left_finale_magain = left_finale_magain;
    }

    public void setLeft_margin(float left_margin) {
        this.left_margin = left_margin;
    }

    public void setPage_height(float page_height) {
        this.page_height = page_height;
    }

    public void setPage_width(float page_width) {
        this.page_width = page_width;
    }

    public void setRight_finale_magain(float right_finale_magain) {
        this.right_finale_magain = right_finale_magain;
    }

    public void setRight_margin(float right_margin) {
        this.right_margin = right_margin;
    }

    public void setRowHight(float rowHight) {
        this.rowHight = rowHight;
    }

    public void setSourseData(String sourseData) {
        this.sourseData = sourseData;
    }

    public void setSrc_scale(float src_scale) {
        this.src_scale = src_scale;
    }

    public void setTop_finale_magain(float top_finale_magain) {
        this.top_finale_magain = top_finale_magain;
    }

    public void setTop_margin(float top_margin) {
        this.top_margin = top_margin;
    }

    public void setTotalBarNum(int totalBarNum) {
        this.totalBarNum = totalBarNum;
    }

    public void setTotalDs(float totalDs) {
        this.totalDs = totalDs;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRawNum(int totalRawNum) {
        this.totalRawNum = totalRawNum;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "MusicSignImageModel{" +
                "page_height=" + page_height +
                ", page_width=" + page_width +
                ", left_margin=" + left_margin +
                ", right_margin=" + right_margin +
                ", top_margin=" + top_margin +
                ", bottom_margin=" + bottom_margin +
                ", sourseData='" + sourseData + '\'' +
                ", src_scale=" + src_scale +
                ", totalBarNum=" + totalBarNum +
                ", totalPageNum=" + totalPageNum +
                ", totalRawNum=" + totalRawNum +
                ", rowHight=" + rowHight +
                ", totalTime=" + totalTime +
                ", totalDs=" + totalDs +
                ", top_finale_magain=" + top_finale_magain +
                ", left_finale_magain=" + left_finale_magain +
                ", right_finale_magain=" + right_finale_magain +
                '}';
    }
}
