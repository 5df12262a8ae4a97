/*
 * Groups one page's rows as MusicSignIPRowModel objects together with the integer positions of the
 * bars on that page. Both lists start empty rather than null and are handed in and out by
 * reference with no copy.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面模型
 */
public class MusicSignImagePageModel implements Serializable {
    /**
     * Getter returns this same list, so adding rows through it changes the page directly.
     */
    private List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();//所有行对象数组
    /**
     * Integer bar positions, not bar objects; kept separately from each row's own position list.
     */
    private List<Integer> musicSignIPBarPostionList = new ArrayList<>();//页内小节位置

    public List<Integer> getMusicSignIPBarPostionList() {
        return musicSignIPBarPostionList;
    }

    public List<MusicSignIPRowModel> getMusicSignIPRowModelList() {
        return musicSignIPRowModelList;
    }

    public void setMusicSignIPBarPostionList(List<Integer> musicSignIPBarPostionList) {
        this.musicSignIPBarPostionList = musicSignIPBarPostionList;
    }

    public void setMusicSignIPRowModelList(List<MusicSignIPRowModel> musicSignIPRowModelList) {
        this.musicSignIPRowModelList = musicSignIPRowModelList;
    }

    @Override
    public String toString() {
        return "MusicSignImagePageModel{" +
                "musicSignIPRowModelList=" + musicSignIPRowModelList +
                ", musicSignIPBarPostionList=" + musicSignIPBarPostionList +
                '}';
    }
}
