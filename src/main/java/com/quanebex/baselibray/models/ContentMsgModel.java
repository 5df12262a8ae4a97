/*
 * Pairs a content value of type T with an error string in one serializable object; both start
 * null, change only through their setters, and toString prints the error first.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

public class ContentMsgModel<T> implements Serializable {
    private T contentMsg; //内容信息
    private String errorMsg;//错误信息


    public T getContentMsg() {
        return contentMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setContentMsg(T contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ContentMsgModel{" +
                "errorMsg='" + errorMsg + '\'' +
                ", contentMsg=" + contentMsg +
                '}';
    }
}
