/*
 * Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), which no registry serves, written from the
 * app's calls. A pushed message with its extra key/value pairs.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {

    private final Map<String, String> extra;

    public MiPushMessage(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{extra=" + extra + "}";
    }
}
