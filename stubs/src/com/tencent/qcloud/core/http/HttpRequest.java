/*
 * Stand-in for Tencent COS (com.tencent.qcloud.core.http), which no registry serves, written from
 * the app's calls. An HTTP request as a COS credential provider would send it: URL, method and
 * body. Nothing here sends it.
 */
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest {

    private final URL url;
    private final String method;
    private final RequestBodySerializer body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
    }

    public static class Builder {
        private URL url;
        private String method;
        private RequestBodySerializer body;

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBodySerializer body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
