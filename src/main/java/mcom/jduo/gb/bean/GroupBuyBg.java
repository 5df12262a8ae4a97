/*
 * Serializable holder for three strings, colorStr, sampleUrl and imgUrl. The constructor sets all
 * three to empty strings, so getters return "" rather than null until a setter stores something
 * else.
 */
package mcom.jduo.gb.bean;

import java.io.Serializable;

public final class GroupBuyBg implements Serializable {
    private String colorStr;

    private String sampleUrl;

    private String imgUrl;

    public final String getColorStr() {
        return this.colorStr;
    }

    public final void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public final String getSampleUrl() {
        return this.sampleUrl;
    }

    public final void setSampleUrl(String sampleUrl) {
        this.sampleUrl = sampleUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public GroupBuyBg() {
        this.colorStr = "";
        this.sampleUrl = "";
        this.imgUrl = "";
    }
}
