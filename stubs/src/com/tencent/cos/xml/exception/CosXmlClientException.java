/*
 * Stand-in for Tencent COS (com.tencent.cos.xml.exception), which no registry serves, written
 * from the app's calls. A transfer that failed on this side, with its error code.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
