/*
 * Stand-in for QQ connect (com.tencent.tauth), which no registry serves, written from the app's
 * calls. isQQInstalled asks the package manager whether the QQ app is there. Sharing needs the
 * QQ SDK and app, which are not here: shareToQQ sends nothing and answers onError with a "not
 * available here" message, never onComplete; there is no QQ result to read in
 * onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** The error code of a share: no QQ SDK here. */
    private static final int NOT_AVAILABLE = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(NOT_AVAILABLE, "QQ sharing is not available here"));
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }
}
