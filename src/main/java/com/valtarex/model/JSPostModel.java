/*
 * Mutable holder whose two fields start null and change only through the setters; toString prints
 * the method and the map's own toString for logs.
 */
package com.valtarex.model;

import java.util.Map;

/**
 * 网页通过 JS 发给客户端的调用：方法名和参数。
 */
public class JSPostModel {
    private String method;
    private Map<String, Object> params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "JSPostModel{method='" + method + "', params=" + params + "}";
    }
}
