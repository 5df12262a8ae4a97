/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.transfer), which no registry serves, written from
 * the app's calls. The app uses the default transfer settings only.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
