/*
 * Stand-in for Huawei HMS push (com.huawei.hms.aaid), which no registry serves, written from the
 * app's calls. The app only creates it; there is no HMS Core here to give an id or token.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }
}
