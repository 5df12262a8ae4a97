/*
 * Serves as the entry point for external links: it copies the link's query parameters into static
 * AppState fields and restarts SplashAcitivity in a fresh task. initView logs the result of
 * setImmersiveStatusBar, which here only looks up the foreground process or top activity. It then
 * reads user_id, type_id, way, id, index and url from the intent data, launches the splash with
 * NEW_TASK and CLEAR_TASK, and finishes itself. The other lifecycle hooks are empty.
 */
package com.talvalio;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.common.LogUtil;

import java.util.List;

/**
 * Description : <ZGTCAPP来源>
 */

public class OutSplashActivity extends BaseNActivity {


    @Override
    public void initParams() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_outsplash;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        LogUtil.log("ZGTCAPP当前不是启动界面,结束掉他" + setImmersiveStatusBar());

        Uri uri = getIntent().getData();
        LogUtil.print("outJump", "outJump uri:" + uri);
        // Without a data URI the AppState fields keep whatever values they already held; a
        // parameter absent from the URI stores null.
        if (uri != null) {
            String user_id = uri.getQueryParameter("user_id");
            String type_id = uri.getQueryParameter("type_id");
            String way = uri.getQueryParameter("way");
            String id = uri.getQueryParameter("id");
            String index = uri.getQueryParameter("index");
            String url = uri.getQueryParameter("url");
            LogUtil.logTag("APP", "out_user_id" + user_id);
            AppState.globalStringN = user_id;
            AppState.globalStringO = type_id;
            AppState.globalStringP = way;
            AppState.globalStringQ = id;
            AppState.globalStringR = index;
            AppState.globalStringS = url;
        }

        // CLEAR_TASK removes the task's existing activities, so the new splash starts as task root
        // and passes its isTaskRoot check.
        Intent mIntent = new Intent(this, SplashAcitivity.class);
        //设置Intent的Flag
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //开始跳转Activity
        startActivity(mIntent);
        //结束当前Activity
        finish();


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {

    }

    /**
     * Result of setImmersiveStatusBar; both fields stay empty strings when no foreground entry is
     * found.
     */
    public static class ForegroundApp {
        public String packageName = "";
        public String className = "";
    }


    /*获取最前台的页面*/
    private ForegroundApp setImmersiveStatusBar() {
        //使用ActivityManager获取
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        ForegroundApp mFGApp = new ForegroundApp();

        //android 5.0以后使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later only the first running process is examined, and its name is
            // recorded only if it is in the foreground; className stays empty.
            List<ActivityManager.RunningAppProcessInfo> mAppList = activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo mInfo = mAppList.get(0);
            if (mInfo != null) {
                if (mInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    mFGApp.packageName = mInfo.processName;
                    mFGApp.className = "";
                }
            }
        } else {
            // Older releases take both package and class from the top activity of the most recent
            // task.
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            mFGApp.packageName = runningTaskInfo.topActivity.getPackageName();
            mFGApp.className = runningTaskInfo.topActivity.getClassName();
        }
        return mFGApp;
    }

}
