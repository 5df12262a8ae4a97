/*
 * Generic response envelope holding a status code, a payload of type T and several text fields;
 * the paired fields msg/message and err/error stand in for each other when one of them is empty.
 */
package com.lormerex.soundexam;

import java.io.Serializable;

public class BaseNetModel<T> implements Serializable {
    private int code = 0;
    private String msg = "";
    private String message = "";
    private String token = "";
    private long time = 0L;
    private String error = "";
    private String err = "";
    private T data = null;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Falls back to error when err is null or empty, so err="" with error="timeout" gives
     * "timeout"; getError mirrors this the other way, so both return the same text whenever only
     * one of the pair is set.
     */
    public String getErr() {
        return err == null || err.isEmpty() ? error : err;
    }

    public String getError() {
        return error == null || error.isEmpty() ? err : error;
    }

    public String getMessage() {
        // Checks only isEmpty, so message must not be null here; with message="" and msg="ok",
        // both getMessage and getMsg return "ok".
        return message.isEmpty() ? msg : message;
    }

    public String getMsg() {
        return msg.isEmpty() ? message : msg;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
        // Prints to standard output on every call.
        System.out.println("code 被设置了一次" + code);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Leaves out msg, time, error and err, so two models that differ only in those fields
        // print the same.
        return "BaseNetModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
