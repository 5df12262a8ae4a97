/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.listener), which no registry serves, written from
 * the app's calls. Told how many bytes of a transfer are done.
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
