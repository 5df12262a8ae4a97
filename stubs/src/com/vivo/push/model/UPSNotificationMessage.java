/*
 * Stand-in for vivo push (com.vivo.push.model), which no registry serves, written from the app's
 * calls. A clicked notification with its key/value parameters.
 */
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {

    private final Map<String, String> params;

    public UPSNotificationMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
