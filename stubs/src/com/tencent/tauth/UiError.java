/*
 * Stand-in for QQ connect (com.tencent.tauth), which no registry serves, written from the app's
 * calls. Why a QQ operation failed.
 */
package com.tencent.tauth;

public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError{" + errorCode + ": " + errorMessage + "}";
    }
}
