/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.transfer), which no registry serves, written from
 * the app's calls. Told each new state of a transfer.
 */
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
