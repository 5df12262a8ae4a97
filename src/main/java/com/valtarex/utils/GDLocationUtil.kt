/*
 * Wraps the AMap location client in a lazily created singleton. It asks for fine and coarse
 * location permission, checks that a GPS or network provider is on, then starts a high-accuracy
 * location request. Each result goes to UserInfoUtil before the caller's callback gets onSuccess.
 * When both providers are off, a dialog offers the system location settings, and the host activity
 * must forward onActivityResult here so that request code 33336 restarts the flow with the stored
 * activity and callback. Each requestLocation call overwrites those fields, and destroyLocation
 * releases the client so the next start builds a new one.
 */
package com.valtarex.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.views.dialog.DialogBuilder
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

class GDLocationUtil private constructor() {

    /**
     * Holds the activity from the latest accepted requestLocation call; onActivityResult and the
     * permission-denied path read this field rather than a parameter.
     */
    private var activity: AppCompatActivity? = null
    private var listener: GDLocationCallback? = null

    /**
     * 定位客户端
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * 定位回调
     */
    private val locationListener: AMapLocationListener = object :
        AMapLocationListener {
        // Runs for each delivery from the client, including a null location; the location is
        // handed to UserInfoUtil first, then onSuccess fires, so a caller can get several
        // onSuccess calls while the client keeps running.
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            UserInfoUtil.instance.updateLocation(amapLocation)
            listener?.onSuccess()
        }
    }

    companion object {
        /**
         * 非空单例
         */
        val instance: GDLocationUtil by lazy { GDLocationUtil() }
    }

    /**
     * 请求定位
     */
    fun requestLocation(activity: AppCompatActivity?,
                        listener: GDLocationCallback?) {
        // A null activity or callback returns without any callback firing and leaves the stored
        // fields at their earlier values.
        if (activity == null || listener == null) return
        this.activity = activity
        this.listener = listener

        SoulPermission.getInstance()
            .checkAndRequestPermissions(
                Permissions.build("android.permission.ACCESS_FINE_LOCATION",
                                  "android.permission.ACCESS_COARSE_LOCATION"),
                object : CheckRequestPermissionsListener{
                    // With both permissions granted, providers are checked on the activity passed
                    // to this call; if neither is enabled, the settings dialog is shown instead of
                    // locating.
                    override fun onAllPermissionOk(permissions: Array<Permission>) {
                        if (isGpsOrNetworkEnabled(activity)) {
                            startLocation(activity, listener)
                        } else {
                            getActivity(activity)
                        }
                    }

                    // Any denial shows a tip built from the stored activity and reports onCancel
                    // to the stored callback.
                    override fun onPermissionDenied(permissions: Array<Permission>) {
                        ToastUtil.showTip(this@GDLocationUtil.activity!!.getString(R.string.permission_no_need_location))
                        this@GDLocationUtil.listener?.onCancel()
                    }

                })
    }

    /**
     * 去设置页面
     */
    private fun getActivity(activity: AppCompatActivity){
        val builder = DialogBuilder(activity)
        builder.setTitle(activity.getString(R.string.base_sys_location_off))
        builder.setItems(listOf(
            activity.getString(R.string.base_location_setting),
            activity.getString(R.string.base_location_cancel))
                   , listOf(0, 1))
        builder.setDividerWidth(ParamsUtil.instance.scaleWidth(40f))
        builder.setItemListener(object : DialogBuilder.OnOptionClickListener {
            override fun onItemClick(view: View, optionText: String, dialog: DialogBuilder) {
                // Options are told apart by comparing their text with the same string resources
                // used to build the items, so the two must stay in step.
                if (optionText == activity.getString(R.string.base_location_setting)) {
                    openLocationSettings(activity)
                } else if (optionText == activity.getString(R.string.base_location_cancel) && listener != null) {
                    listener?.onCancel()
                }
            }

        })
        // Dismissing the dialog without choosing an option also reports onCancel.
        builder.setCancelListener(object : DialogBuilder.OnDismissListener {
            override fun onCancel() {
                listener?.onCancel()
            }
        })
        builder.show()
    }

    /**
     * 打开系统定位界面
     */
    private fun openLocationSettings(activity: AppCompatActivity) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // 33336 must match the code that onActivityResult checks; the result code and data are
        // ignored there, so leaving settings in any way retries the request.
        activity.startActivityForResult(intent, 33336)
    }

    /**
     * 判断系统定位服务是否打开
     *
     * @return 系统定位是否开启
     */
    private fun isGpsOrNetworkEnabled(context: Context): Boolean {
        /*获取位置管理服务*/
        val locationManager = context.getSystemService(AppCompatActivity.LOCATION_SERVICE) as LocationManager
        val isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough; for example, GPS off and network on gives true.
        return isGpsProvider || isNetWorkProvider
    }

    /**
     * 开启定位
     */
    private fun startLocation(activity: AppCompatActivity?, listener: GDLocationCallback?){
        Logger.logInfo("AmapError", "activity:$activity listener:$listener")
        if (activity == null || listener == null) return
        
        // onStart goes to the stored callback, which requestLocation has already set to the
        // listener passed here.
        this.listener?.onStart()
        // The client is created from the application context and reused until destroyLocation.
        // Options and the listener are applied again on every start.
        if (locationClient == null) {
            locationClient = AMapLocationClient(activity.getApplicationContext())
        }
        if (locationClient != null) {
            val appMapLocationOption = AMapLocationClientOption()
            appMapLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            appMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            locationClient?.setLocationOption(appMapLocationOption)

            locationClient?.setLocationListener(locationListener)
            // Stopping before starting means a repeat request restarts the client with the fresh
            // options and listener.
            locationClient?.stopLocation()
            locationClient?.startLocation()
        }
    }

    /**
     * 定位回调接收 在调用的Activity中onActivityResult方法中回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        Logger.logInfo("AmapError", "requestCode:$requestCode resultCode:$resultCode")
        when(requestCode){
            33336 ->{
                // Re-runs the permission and provider checks with the stored activity and
                // callback; if none were ever stored, requestLocation returns at once.
                requestLocation(activity, listener)
            }
            else -> {}
        }
    }

    /**
     * 定位回调
     */
    interface GDLocationCallback {
        /**
         * 开始定位
         */
        fun onStart()
        /**
         * 定位成功
         */
        fun onSuccess()
        /**
         * 取消定位
         */
        fun onCancel()
    }

    /**
     * 停止定位
     */
    fun stopLocation(){
        // The client is kept for reuse; only destroyLocation drops it.
        if (locationClient != null) {
            locationClient?.stopLocation()
        }
    }

    /**
     * 销毁定位
     */
    fun destroyLocation(){
        if (locationClient != null) {
            locationClient?.onDestroy()
            // Clearing the field makes the next startLocation create a new client from the
            // application context.
            locationClient = null
        }
    }

}
