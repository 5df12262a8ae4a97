/*
 * Static entry points for the live module. init stores the application context and sets up
 * logging, the data manager and the IM manager once. The other methods build intents with fixed
 * extra keys to open the live, practise, trailer, prediction, tutor, crop and transition screens,
 * or to start and stop a given service. Live pages switch to the vertical activity when
 * LiveRootManager's orientation is 1 or 3. openLiveAfterPermission requests runtime permissions
 * first and then drops repeated taps through ClickUtil.
 */
package com.talletia.zgtclive.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.view_common.picture_cropping.PicCropActivity;
import com.telrano.module_im.manager.IMManager;
import com.live.sdk.bridge.PaymentNavigator;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.rtmp.TXLiveBase;
import com.zalrabex.bl.utils.ToastUtil;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.room.LiveRootManager;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveVActivity;
import com.talletia.zgtclive.ui.ZgTcTrailerActivity;
import com.talletia.zgtclive.wdm_live_start.activity.CreatePredictionActivity;
import com.talletia.zgtclive.wdm_live_start.activity.MyTutorListActivity;
import com.talletia.zgtclive.wdm_live_start.activity.OpenLiveTransitionActivity;

public class LiveRouter {

    /**
     * Set by initSdk to the application context. A non-null value makes later init calls skip
     * initSdk.
     */
    public static Context appContext;

    /**
     * CommonHelper.init and ensureVisitorLogin run on every call, even when initSdk is skipped.
     */
    public static void init(Context context) {
        if (appContext == null) {
            initSdk(context);
        }
        CommonHelper.init(appContext);
        LiveDataManager.getInstance().ensureVisitorLogin();
    }

    public static void initSdk(Context context) {
        // If a step throws, the exception is printed and the later steps are skipped. appContext
        // is assigned first and may already be set, in which case init will not run initSdk again.
        try {
            appContext = context.getApplicationContext();
            LogUtil.init(appContext);
            LiveDataManager.getInstance().setContext(appContext);
            Log.e("liteavsdk", "liteav sdk version is : " + TXLiveBase.getSDKVersionStr());
            // Called only for the effect of getInstance; the result is not kept.
            IMManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支持竖屏跳转
    public static void startLivePage(Context context, int livePageId, int livePageType, String liveUrl, boolean isCreateShare, int camera_position,String liveCoverUrl) {
        // Uses the landscape activity by default and the vertical one when orientation is 1 or 3.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as appContext, start it.
        Intent intent = new Intent(context, ZgTcLivePractiseLiveActivity.class);
        //添加竖屏
        if (LiveRootManager.getInstance().orientation == 1 || LiveRootManager.getInstance().orientation == 3) {
            intent = new Intent(context, ZgTcLivePractiseLiveVActivity.class);
        }
        intent.putExtra("zg_tc_livepage_id_key", livePageId);
        intent.putExtra("zg_tc_livepage_type_key", livePageType);
        intent.putExtra("zg_tc_livepage_url_key", liveUrl);
        intent.putExtra("zg_tc_live_createShare", isCreateShare);
        intent.putExtra("zg_tc_live_create_camera_position", camera_position);
        intent.putExtra("zg_tc_liveCover_url_key", liveCoverUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startPractisePage(Context context, int livePageId, int livePageType, String liveUrl, boolean isCreateShare, int camera_position,String liveCoverUrl) {
        // Same extras and flag as startLivePage, but always the practise activity with no
        // orientation check.
        Intent intent = new Intent(context, ZgTcLivePractiseActivity.class);
        intent.putExtra("zg_tc_livepage_id_key", livePageId);
        intent.putExtra("zg_tc_livepage_type_key", livePageType);
        intent.putExtra("zg_tc_livepage_url_key", liveUrl);
        intent.putExtra("zg_tc_live_createShare", isCreateShare);
        intent.putExtra("zg_tc_live_create_camera_position", camera_position);
        intent.putExtra("zg_tc_liveCover_url_key", liveCoverUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLiveWithCamera(Context context, int livePageId, int livePageType, int camera_position, String liveCavorUrl) {
        // Same activity choice as startLivePage; the URL and share extras are not put.
        Intent intent = new Intent(context, ZgTcLivePractiseLiveActivity.class);
        //添加竖屏
        if (LiveRootManager.getInstance().orientation == 1 || LiveRootManager.getInstance().orientation == 3) {
            intent = new Intent(context, ZgTcLivePractiseLiveVActivity.class);
        }
        intent.putExtra("zg_tc_livepage_id_key", livePageId);
        intent.putExtra("zg_tc_livepage_type_key", livePageType);
        intent.putExtra("zg_tc_live_create_camera_position", camera_position);
        intent.putExtra("zg_tc_liveCover_url_key", liveCavorUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLiveAfterPermission(final Context context, final int livePageId, final int livePageType, final String liveCoverUrl) {
        // Page type 2 needs only the two storage permissions; every other type also needs camera
        // and audio recording. On denial a toast is shown and no screen opens.
        if (livePageType == 2) {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {

                @Override
                public void onAllPermissionOk(Permission[] allPermission) {
                    openPractiseDebounced(context, livePageId, livePageType, liveCoverUrl);
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermission) {
                    ToastUtil.show(context.getString(R.string.permission_no_need_storage));
                }
            });
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermission) {
                    openPractiseDebounced(context, livePageId, livePageType, liveCoverUrl);
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermission) {
                    ToastUtil.show(context.getString(R.string.permission_no_need_permission));
                }
            });
        }
    }

    private static void openPractiseDebounced(Context context, int livePageId, int livePageType, String liveCoverUrl) {
        // The screen opens only when ClickUtil.isFastClick(500) returns false; otherwise the call
        // is dropped.
        if (!ClickUtil.isFastClick(500)) {
            Intent intent = new Intent(context, ZgTcLivePractiseActivity.class);
            intent.putExtra("zg_tc_livepage_id_key", livePageId);
            intent.putExtra("zg_tc_livepage_type_key", livePageType);
            intent.putExtra("zg_tc_liveCover_url_key", liveCoverUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openTrailer(Context context, int livePagePrevueId) {
        // No NEW_TASK flag is set here, so the context is expected to be an activity.
        Intent intent = new Intent(context, ZgTcTrailerActivity.class);
        intent.putExtra("zg_tc_preparation_live_id", livePagePrevueId);
        context.startActivity(intent);
    }

    public static void openLiveStream(Context context, int lid, boolean isGoPay) {
        PaymentNavigator.open(context, lid, isGoPay);
    }


    public static void openTrailerWithShare(Context context, int livePagePrevueId, boolean isGoPay) {
        Intent intent = new Intent(context, ZgTcTrailerActivity.class);
        intent.putExtra("zg_tc_preparation_live_id", livePagePrevueId);
        // isGoPay is stored under the share key zg_tc_live_createShare, which the live pages also
        // use for isCreateShare.
        intent.putExtra("zg_tc_live_createShare", isGoPay);
        context.startActivity(intent);
    }

    public static void startHeartbeatService(Context context, Class<?> service){
        LogUtil.debug("ZgTcLive","开启心跳服务");
        try {
            // An exception from startService is printed and swallowed, so the caller continues.
            context.startService(new Intent(context, service));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void stopHeartbeatService(Context context, Class<?> service){
        LogUtil.debug("ZgTcLive","停止心跳服务");
        try {
            // Same handling as startHeartbeatService: a failure to stop is printed and swallowed.
            context.stopService(new Intent(context, service));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openCreatePrediction(Context context,int requestCode,boolean isCreate){
        Intent intent = new Intent(context, CreatePredictionActivity.class);
        intent.putExtra("isCreatePrediction",isCreate);
        // A requestCode of 0 means a plain start with no result. Any other value casts context to
        // Activity, so the caller must pass an Activity to get a result back.
        if (requestCode == 0){
            context.startActivity(intent);
        }else{
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
    }

    public static void openTutorList(Context context,int requestCode,boolean isEnterLive){
        Intent intent = new Intent(context, MyTutorListActivity.class);
        intent.putExtra("isOutEnterInto",isEnterLive);
        // Same rule as openCreatePrediction: 0 starts without a result, and any other code needs
        // an Activity context.
        if (requestCode == 0){
            context.startActivity(intent);
        }else{
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
    }

    public static void openPicCrop(Context context, int requestCode, String imgPath, float picscaling){
        Intent intent = new Intent(context, PicCropActivity.class);
        intent.putExtra("picUrl",imgPath);
        intent.putExtra("whScale",picscaling);
        // Same requestCode rule. The image path goes under picUrl and the width-to-height scale
        // under whScale.
        if (requestCode == 0){
            context.startActivity(intent);
        }else{
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
    }

    public static void openLiveTransition(Context context, int requestCode, String data){
        Intent intent = new Intent(context, OpenLiveTransitionActivity.class);
        intent.putExtra("form",data);
        // Same requestCode rule; the data string is passed under the key form.
        if (requestCode == 0){
            context.startActivity(intent);
        }else{
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
    }
}
