/*
 * Generic network response envelope with a status number, message, token and a typed data payload.
 * The status may arrive as ret or as code, so each setter writes both fields and each getter falls
 * back to the other field when its own is 0.
 */
package com.qualevel.www.appcommonlibary.models;

import android.util.Log;

import java.io.Serializable;

public class BaseNetModel<T> implements Serializable {
    //code 和 ret 返回的数字 哪个有值就用
    private int ret;
    private int code;
    private String message;
    private String token;
    private T data;

    /**
     * Worked case: code=0 and ret=200 gives 200, while code=404 and ret=200 gives 404, because a
     * nonzero code always wins here.
     */
    public int getCode() {
        return code == 0 ? ret : code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Mirror of getCode: a nonzero ret wins, so the two getters differ only when both fields are
     * nonzero and unequal.
     */
    public int getRet() {
        return ret == 0 ? code : ret;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        // Writing both fields keeps getCode and getRet in agreement after this setter runs.
        this.ret = code;
        this.code = code;
        Log.i("tag", "code 被设置了一次" + code);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
        this.code = ret;
        Log.i("tag", "ret 被设置了一次" + ret);

    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints the raw fields next to the resolved getter values, so a mismatch between ret and
        // code shows up in logs.
        return "BaseNetModel{" +
                "ret=" + ret +
                ",code=" + code +
                "新ret=" + getRet() +
                ",新code=" + getCode() +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
