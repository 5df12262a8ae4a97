/*
 * Describes a special bar as a serializable bean of a position, a float dsSrc, integer codes and
 * two long times, all filled through setters. Each accessor only returns or stores its field, so
 * no value is checked and an unset field reads as 0.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * 特殊小节
 */

public class MusicBarSpcicalModel implements Serializable {

    /**
     * position is a plain int with no range check, so 0 cannot be told apart from never set.
     */
    private int position;
    private float dsSrc;
    private int ft;
    private int bt;
    private long tTime;
    private long sTime;

    /**
     * spcType, speed and jipType share their names with fields in MusicBarSigleModel, and nothing
     * here copies values between the two.
     */
    private int spcType;
    private int speed;
    private int jipType;

    public int getBt() {
        return bt;
    }

    public float getDsSrc() {
        return dsSrc;
    }

    public int getFt() {
        return ft;
    }

    public int getJipType() {
        return jipType;
    }

    public int getPosition() {
        return position;
    }

    public int getSpcType() {
        return spcType;
    }

    public int getSpeed() {
        return speed;
    }

    public long getsTime() {
        return sTime;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setDsSrc(float dsSrc) {
        this.dsSrc = dsSrc;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setJipType(int jipType) {
        this.jipType = jipType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpcType(int spcType) {
        this.spcType = spcType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public void settTime(long tTime) {
        this.tTime = tTime;
    }

    /**
     * Lists every field, tTime included, in declaration order.
     */
    @Override
    public String toString() {
        return "MusicBarSpcicalModel{" +
                "position=" + position +
                ", dsSrc=" + dsSrc +
                ", ft=" + ft +
                ", bt=" + bt +
                ", tTime=" + tTime +
                ", sTime=" + sTime +
                ", spcType=" + spcType +
                ", speed=" + speed +
                ", jipType=" + jipType +
                '}';
    }
}
