package com.lormerex.soundexam;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

/**
 * Credential provider of CosUploader: keeps the signed request that asks the app server for
 * temporary COS keys (see CosUploader.buildCredentialProvider).
 */
public class ToolConfig implements QCloudCredentialProvider {

    private final HttpRequest keyRequest;

    public ToolConfig(HttpRequest keyRequest) {
        this.keyRequest = keyRequest;
    }

    /** The request that fetches the temporary keys. */
    public HttpRequest getKeyRequest() {
        return keyRequest;
    }
}
