/*
 * Stand-in for Tencent COS (com.tencent.qcloud.core.http), which no registry serves, written from
 * the app's calls. The body of an HTTP request: its content type and text.
 */
package com.tencent.qcloud.core.http;

public class RequestBodySerializer {

    private final String contentType;
    private final String content;

    private RequestBodySerializer(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBodySerializer string(String contentType, String content) {
        return new RequestBodySerializer(contentType, content);
    }
}
