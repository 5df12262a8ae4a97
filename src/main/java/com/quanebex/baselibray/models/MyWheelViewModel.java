/*
 * Serializable item for a wheel picker holding a float value v, an int id, a name and a boolean
 * isS, each read and written through its own getter and setter.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * 滑轮实体类
 */
public class MyWheelViewModel implements Serializable{
    private float v;
    private int id;
    private String name;
    /**
     * isS follows the boolean bean pattern: isS() reads it and setS(boolean) writes it.
     */
    private boolean isS;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getV() {
        return v;
    }

    public boolean isS() {
        return isS;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setS(boolean s) {
        isS = s;
    }

    public void setV(float v) {
        this.v = v;
    }

    @Override
    public String toString() {
        return "MyWheelViewModel{" +
                "v=" + v +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", isS=" + isS +
                '}';
    }
}
