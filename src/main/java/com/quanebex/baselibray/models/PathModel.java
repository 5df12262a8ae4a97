/*
 * Serializable description of one drawn path: a type number, a line flag, a colour, a stroke size
 * and a list of coordinate strings.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathModel implements Serializable {
    private int type;
    private boolean isLine;
    /**
     * Starts as an empty ArrayList, so getXyList is not null unless setXyList(null) is called.
     */
    private List<String> xyList = new ArrayList<>();
    private int color;
    private float size;

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model.
     */
    public List<String> getXyList() {
        return xyList;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXyList(List<String> xyList) {
        this.xyList = xyList;
    }

    @Override
    public String toString() {
        // Prints type, isLine and xyList only.
        return "PathModel{" +
                "type=" + type +
                ", isLine=" + isLine +
                ", xyList=" + xyList +
                '}';
    }
}
