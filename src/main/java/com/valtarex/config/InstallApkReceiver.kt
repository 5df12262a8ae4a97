/*
 * Cleans up downloaded update packages when the system reports that a package has been removed or
 * replaced. If the broadcast names this app, it deletes the UpApk folder under DTCache in the
 * FileUtils root directory. Other actions are logged and otherwise ignored.
 */
package com.valtarex.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.valtarex.net.CloudUrlBuilder
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.FileUtils
import java.io.File

class InstallApkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: ""
        Logger.debug("DTUpdate", "action:$action  version:" + CloudUrlBuilder.get().getAppVersionName(context))

        if (!TextUtils.isEmpty(action)
            && Intent.ACTION_PACKAGE_REMOVED == action
        ) {
            // For package broadcasts the data string is a URI such as "package:<name>". A missing
            // one becomes "", which never contains a non-empty package name, so nothing is
            // deleted.
            val packageName = intent.dataString ?: ""
            val curPackageName = context.packageName
            Logger.debug("DTUpdate", "ACTION_PACKAGE_REMOVED   packageName:$packageName curPackageName:$curPackageName")
            // A containment check is used here because the "package:" scheme prefix rules out an
            // equality test.
            if (packageName.contains(curPackageName)) {
                // 删除apk安装包
                val apkPath =
                    FileUtils.getRootDir(context) + File.separator + "DTCache" + File.separator + "UpApk"
                if (apkPath.isNotEmpty()) {
                    FileUtils.deleteDir(apkPath)
                }
            }
        } else if (!TextUtils.isEmpty(action)
            && Intent.ACTION_PACKAGE_REPLACED == action
        ) {
            val packageName = intent.dataString ?: ""
            val curPackageName = context.packageName
            // This branch repeats the removal branch but logs at info level, and it deletes the
            // same directory.
            Logger.info("DTUpdate", "ACTION_PACKAGE_REPLACED   packageName:$packageName curPackageName:$curPackageName")

            if (packageName.contains(curPackageName)) {
                // 删除apk安装包
                val apkPath =
                    FileUtils.getRootDir(context) + File.separator + "DTCache" + File.separator + "UpApk"
                if (apkPath.isNotEmpty()) {
                    FileUtils.deleteDir(apkPath)
                }
            }
        }
    }
}
