/*
 * Helpers for runtime permissions built on ContextCompat and ActivityCompat. hasPermissions checks
 * each permission through hasPermission and returns false at the first one that is not granted; an
 * empty list counts as granted. requestPermissions and openAppSettings cast the context to
 * Activity, so both need an Activity context. showPermissionDialog gives two ways out when
 * permissions are still missing: finish the activity, or open this app's system settings page
 * through openAppSettings, whose result returns under requestCodeSettings.
 */
package com.dalnorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 跳到系统设置页面的requestCode
     */
    public static int requestCodeSettings = 11121;
    /**
     * Further public request codes that follow requestCodeSettings; this class uses none of them
     * itself.
     */
    public static int requestCodeSecond = 11122;
    public static int requestCodeThird = 11123;
    public static int requestCodeFourth = 11124;
    public static int requestCodeFifth = 11125;

    /**
     * 判断是否有这些权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        for (String permission : permissions) {
            // Returns false at the first permission not granted, so the permissions after it are
            // not checked.
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否含有某个权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, counts as
        // missing.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (PackageManager.PERMISSION_GRANTED == result) {
            // context目前已经有这个权限
            return true;
        } else {
            // context目前没有这个权限
            return false;
        }
    }

    /**
     * 请求某些权限
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // The outcome is delivered to the activity's onRequestPermissionsResult under this
        // requestCode.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * 权限缺失提示框<br/>
     * 说明：对话框会提示用户到真正的系统设置里开启相应权限
     */
    public static void showPermissionDialog(final Context context) {

        // 创建 AlertDialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 获取 AlertDialog
        final AlertDialog dialog = builder.create();

        // 配置提示消息
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
        builder.setNegativeButton("退出页面", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The activity is finished only when the context is an Activity; otherwise the
                // button only dismisses the dialog.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // 配置确定按钮
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppSettings(context);
            }
        });
        // 显示可设置的 AlertDialog
        builder.show();
    }

    /**
     * 打开 APP 的详情设置
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's
        // own details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        ((Activity)context).startActivityForResult(intent, requestCodeSettings);
    }

}
