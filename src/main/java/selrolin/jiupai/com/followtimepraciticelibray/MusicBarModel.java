/*
 * A serializable holder for one rhythm bar. It stores start and end coordinates, the bar's place
 * on a page, source and target lengths, and several numeric values, each with a plain getter and
 * setter that do no checks. Fields that are never set stay at 0, and nothing here keeps sX/eX or
 * sY/eY consistent with each other or with the lengths.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * Des:单节奏条数据
 */
public class MusicBarModel implements Serializable {
    //起始X坐标
    private float sX;
    //结束X坐标
    private float eX;
    //第几页的第几个
    private int position;
    //原src节奏条长度
    private float dsSrc;
    //目标节奏条长度
    private float dsDst;
    private int ft;
    private int bt;
    private float pauseDs;
    private long tTime;

    public int getBt() {
        return bt;
    }

    public float getDsDst() {
        return dsDst;
    }

    public float getDsSrc() {
        return dsSrc;
    }

    public int getFt() {
        return ft;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public int getPosition() {
        return position;
    }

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

    public long gettTime() {
        return tTime;
    }

    //起始Y坐标
    private float sY;
    //结束Y坐标
    private float eY;

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsDst(float dsDst) {
        this.dsDst = dsDst;
    }

    public void setDsSrc(float dsSrc) {
        this.dsSrc = dsSrc;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setPauseDs(float pauseDs) {
        this.pauseDs = pauseDs;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    /**
     * Lists every field except sY and eY, so logged bars show no Y coordinates.
     */
    @Override
    public String toString() {
        return "MusicBarModel{" +
                "sX=" + sX +
                ", eX=" + eX +
                ", position=" + position +
                ", dsSrc=" + dsSrc +
                ", dsDst=" + dsDst +
                ", ft=" + ft +
                ", bt=" + bt +
                ", pauseDs=" + pauseDs +
                ", tTime=" + tTime +
                '}';
    }
}
