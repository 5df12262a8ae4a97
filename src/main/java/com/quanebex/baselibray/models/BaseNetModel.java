/*
 * Holds a server reply with a status number, a payload of type T, a message and a token, and
 * treats code and ret as two names for one status: setCode and setRet each write both fields and
 * log the value, and getCode and getRet each fall back to the other field when their own is zero.
 */
package com.quanebex.baselibray.models;

import android.util.Log;

import java.io.Serializable;

/**
 * 网络请求基类
 */
public class BaseNetModel<T> implements Serializable {
    private int code;
    private T data ;
    private String message ;
    private int ret ;    //返回码
    private String token ;

    public int getCode() {
        // Falls back to ret when code is 0; e.g. code=0 with ret=200 returns 200.
        return code==0?ret:code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret==0?code:ret;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.ret = code;
        this.code=code;
        Log.i("tag","code 被设置了一次"+code);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
        this.code=ret;
        Log.i("tag","ret 被设置了一次"+ret);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints the raw fields beside the resolved getter values.
        return "BaseNetModel{" +
                "ret=" + ret +
                ",code="+code+
                "新ret="+getRet()+
                ",新code="+getCode()+
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
