/*
 * Stand-in for Tencent COS (com.tencent.qcloud.core.auth), which no registry serves, written from
 * the app's calls. Where a COS service gets its keys. No COS server is reached here, so nothing
 * asks a provider for keys.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
