package com.coloros.mcssdk.message;

/**
 * Stand-in part of the OPPO push SDK, which no registry serves: the answer to a push
 * registration. The stand-in never registers, so it hands on failed answers only.
 */
public class AppMessage {
    /** The stand-in's answer code: the registration failed. */
    public static final int RESULT_FAILED = -1;

    private final int responseCode;

    public AppMessage(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
