/*
 * Minimal server reply holding only a ret number and a message; unlike BaseNetModel it has no
 * payload or token, and getRet returns ret directly with no fallback to another field.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * 网络请求基类
 */
public class NetBaseModel implements Serializable {
    int ret;
    String message;

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "NetBaseModel{" +
                "ret=" + ret +
                ", message='" + message + '\'' +
                '}';
    }
}
