/*
 * Describes one row of a page through plain float coordinates: its start and end x/y, the page's
 * left and right margin lines and the top and bottom of the page's upper bar. It also holds a list
 * of integer bar positions that belong to the row and a flag marking the page's last row. There is
 * no logic beyond getters and setters, so no value here is derived from another.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行模型
 */
public class MusicSignIPRowModel implements Serializable {
    private float left_margin_page;//页面线左位置
    private float right_margin_page;//页面线右位置
    private float top_margin_page;//页面上方bar 顶部位置
    private float startRowX;//行开始X位置
    private float startRowY;//行开始Y位置
    private float endRowX;//行结束X位置
    private float endRowY;//行结束Y位置
    private float bottom_margin_page;//页面上方bar 底部位置
    /**
     * Holds Integer positions rather than MusicSignIPBarModel objects. It starts empty, not null,
     * and both its getter and setter hand the same list reference in and out with no copy.
     */
    private List<Integer> musicSignIPRBarPostionList = new ArrayList<>();//行内小节位置
    /**
     * Defaults to false. Nothing here sets it from the row's place in a page list; it is only what
     * setLastRow stored.
     */
    private boolean isLastRow;//是否是该页最后一行

    public float getBottom_margin_page() {
        return bottom_margin_page;
    }

    public float getEndRowX() {
        return endRowX;
    }

    public float getEndRowY() {
        return endRowY;
    }

    public float getLeft_margin_page() {
        return left_margin_page;
    }

    /**
     * Live list: adding a bar position through this getter changes the row itself.
     */
    public List<Integer> getMusicSignIPRBarPostionList() {
        return musicSignIPRBarPostionList;
    }

    public float getRight_margin_page() {
        return right_margin_page;
    }

    public float getStartRowX() {
        return startRowX;
    }

    public float getStartRowY() {
        return startRowY;
    }

    public float getTop_margin_page() {
        return top_margin_page;
    }

    public boolean isLastRow() {
        return isLastRow;
    }

    public void setBottom_margin_page(float bottom_margin_page) {
        this.bottom_margin_page = bottom_margin_page;
    }

    public void setEndRowX(float endRowX) {
        this.endRowX = endRowX;
    }

    public void setEndRowY(float endRowY) {
        this.endRowY = endRowY;
    }

    public void setLastRow(boolean lastRow) {
        isLastRow = lastRow;
    }

    public void setLeft_margin_page(float left_margin_page) {
        this.left_margin_page = left_margin_page;
    }

    public void setMusicSignIPRBarPostionList(List<Integer> musicSignIPRBarPostionList) {
        this.musicSignIPRBarPostionList = musicSignIPRBarPostionList;
    }

    public void setRight_margin_page(float right_margin_page) {
        this.right_margin_page = right_margin_page;
    }

    public void setStartRowX(float startRowX) {
        this.startRowX = startRowX;
    }

    public void setStartRowY(float startRowY) {
        this.startRowY = startRowY;
    }

    public void setTop_margin_page(float top_margin_page) {
        this.top_margin_page = top_margin_page;
    }

    @Override
    public String toString() {
        // Prints only the four page-margin fields and the bar position list. The row start and end
        // coordinates and isLastRow are left out, so they must be read through their getters when
        // checking a row.
        return "MusicSignIPRowModel{" +
                "left_margin_page=" + left_margin_page +
                ", right_margin_page=" + right_margin_page +
                ", top_margin_page=" + top_margin_page +
                ", bottom_margin_page=" + bottom_margin_page +
                ", musicSignIPRBarPostionList=" + musicSignIPRBarPostionList +
                '}';
    }
}
