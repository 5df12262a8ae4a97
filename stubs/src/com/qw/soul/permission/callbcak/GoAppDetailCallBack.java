/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves, written from
 * the app's calls. Told when the user comes back from the app's page in the system settings.
 */
package com.qw.soul.permission.callbcak;

import android.content.Intent;

public interface GoAppDetailCallBack {

    void onBackFromAppDetail(Intent data);
}
