/*
 * Stand-in for Huawei HMS push (com.huawei.hms.push), which no registry serves, written from the
 * app's calls. There is no HMS Core here, so turning on automatic initialisation fetches no push
 * token.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public void setAutoInitEnabled(boolean enable) {
    }
}
