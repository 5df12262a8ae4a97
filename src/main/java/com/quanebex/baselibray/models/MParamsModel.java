/*
 * Holds width, height, top and left as public ints that callers may set one at a time, or together
 * through one of two setParams overloads.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

public class MParamsModel implements Serializable{
    public int w;
    public int h;
    public int t;
    public int l;

    public int getH() {
        return h;
    }

    public int getL() {
        return l;
    }

    public int getT() {
        return t;
    }

    public int getW() {
        return w;
    }

    public void setH(int height) {
        this.h = height;
    }

    public void setL(int left) {
        this.l = left;
    }

    /**
     * Argument order is width, height, left, top: setParams(100, 50, 10, 20) gives w=100, h=50,
     * l=10, t=20.
     */
    public void setParams(int width, int height, int left, int top) {
        this.w = width;
        this.h = height;
        this.l = left;
        this.t = top;
    }

    public void setT(int top) {
        this.t = top;
    }

    public void setW(int width) {
        this.w = width;
    }

    @Override
    public String toString() {
        return "MParamsModel{" +
                "w=" + w +
                ", h=" + h +
                ", t=" + t +
                ", l=" + l +
                '}';
    }

    /**
     * Moves only l and t, keeping w and h.
     */
    public void setParams(int left_x,int top_y){
        this.l=left_x;
        this.t=top_y;
    }
}
