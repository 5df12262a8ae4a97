/*
 * Adds text styling to the inherited geometry: a float size s, a text colour c, a background
 * colour bc and the text, set singly or all at once through setTxtParams.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

public class MTextVParamsModel extends MParamsModel implements Serializable {
    public float s;
    public int c;   //文本颜色
    public int bc;//背景颜色
    public String txt;  //文本内容

    public int getBc() {
        return bc;
    }

    public int getC() {
        return c;
    }

    public float getS() {
        return s;
    }

    public String getTxt() {
        return txt;
    }

    public void setBc(int backgroundColor) {
        this.bc = backgroundColor;
    }

    public void setC(int color) {
        this.c = color;
    }

    public void setS(float size) {
        this.s = size;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * Touches only the text fields; position and size still come from the inherited setParams.
     */
    public void setTxtParams(float size, int color, int backgroundColor,String txt) {
        this.s = size;
        this.c = color;
        this.bc = backgroundColor;
        this.txt=txt;
    }

    @Override
    public String toString() {
        // Replaces the parent's text and lists only s, c, bc and txt, not w, h, t or l.
        return "MTextVParamsModel{" +
                "s=" + s +
                ", c=" + c +
                ", bc=" + bc +
                ", txt='" + txt + '\'' +
                '}';
    }
}
