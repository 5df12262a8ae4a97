/*
 * Checks camera and storage permissions, opens a QR scanning screen and routes the scanned text.
 * requestScanPermissions calls startScan once all permissions are granted; on a denial it may show
 * a dialog that opens app settings, and returning from settings runs requestScanPermissions again.
 * The host activity must forward onActivityResult to handleScanResult, which offers the text to a
 * chain of handlers in order: URL or typed-JSON codes go to EventBus, then scanListener, then
 * fallbackListener, then the teacherJoinSchool JSON that triggers an applyJoinSchool request. The
 * first handler that accepts the text ends the chain.
 */
package com.valtarex.media

import android.Manifest
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import cn.bertsir.zbar.QRActivity
import cn.bertsir.zbar.QrConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.EBDealJPScanResult
import com.valtarex.views.dialog.DialogBuilder
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.qw.soul.permission.callbcak.GoAppDetailCallBack
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class QrScanner(private val activity: AppCompatActivity) {

    private var scanListener: ScanResultListener? = null

    /**
     * Consulted only when scanListener is null or returns false for the text.
     */
    private var fallbackListener: ScanResultListener? = null

    /**
     * 检查是否有扫码的权限
     */
    fun requestScanPermissions() {
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(allPermissions: Array<(Permission)>) {
                    startScan()
                }

                override fun onPermissionDenied(refusedPermissions: Array<(Permission)>) {
                    // Stays true unless some refused permission returns false from
                    // shouldRationale; only those permissions' descriptions are collected.
                    // Example: CAMERA refused with false and storage with true gives a dialog
                    // naming only the camera description.
                    var isAllNeverAsk = true
                    val refusedArray = ArrayList<String>()

                    for (permission in refusedPermissions) {
                        if (!permission.shouldRationale()) {
                            isAllNeverAsk = false
                            refusedArray.add(permission.permissionNameDesc)
                        }
                    }

                    // When isAllNeverAsk is false, refusedArray holds at least one entry, so the
                    // dialog always names a permission.
                    if (!isAllNeverAsk) {//提示用户打开权限
                        showDeniedDialog(refusedArray)
                    } else {
                        ToastUtil.show(activity.getString(R.string.permission_no_need_permission))
                    }
                }
            })
    }

    /**
     * Joins the names with "、" and no trailing separator, so ["A","B","C"] gives "A、B、C" and a
     * single name is used as is; the result is appended to the permission prompt text.
     */
    private fun showDeniedDialog(refusedArray: List<String>) {
        val mDialog = DialogBuilder(activity)
        var per = ""
        if (refusedArray.isNotEmpty()) {
            if (refusedArray.size > 1) {
                for (i in refusedArray.indices) {
                    per += if (i != refusedArray.size - 1) {
                        refusedArray[i] + "、"

                    } else {
                        refusedArray[i]
                    }
                }
            } else {
                per = refusedArray[0]
            }
        }
        val msg = activity.getString(R.string.permission_no_need) + per
        mDialog.setTitle(msg)
        mDialog.setTitleGravity(Gravity.CENTER)
        val cancelText = activity.getString(R.string.cancel)
        val settingText = activity.getString(R.string.setting)
        val optionTexts = arrayOf(cancelText, settingText)
        mDialog.setItems(optionTexts.asList(), listOf(1, 0))
        mDialog.setReady(false)
        mDialog.setDefaultIndex(0)
        mDialog.setItemListener(object : DialogBuilder.OnOptionClickListener {
            override fun onItemClick(view: View, optionText: String, dialog: DialogBuilder) {
                // The choice is identified by comparing its text with the settings string, so both
                // texts must stay distinct.
                if (optionText == activity.getString(R.string.setting)) {
                    recheckPermissions()
                } else {
                    ToastUtil.show(msg)
                }
            }
        })
        mDialog.show()
    }

    /**
     * 进入权限申请页面再返回会回调的方法,用于再次检查权限
     */
    private fun recheckPermissions() {
        // Opens this app's system settings page; coming back restarts the whole permission check
        // rather than going straight to startScan.
        SoulPermission.getInstance().goApplicationSettings(object : GoAppDetailCallBack {
            override fun onBackFromAppDetail(intent: Intent) {
                requestScanPermissions()
            }
        })
    }

    private fun startScan() {
        // These users are routed to a separate screen through ARouter without
        // startActivityForResult, so handleScanResult never receives that scan.
        if (UserInfoUtil.getInstance().isCustomerServiceExecutive) {
            ARouter.getInstance()
                .build("/jduo/ScanServerActivity")
                .navigation()
        } else {
            // The scanner reads its whole setup from the serialized QrConfig passed under
            // "extra_this_config".
            val intent = Intent(activity, QRActivity::class.java)
            //新建配置条件
            intent.putExtra(
                "extra_this_config", QrConfig.Builder()
                    .setDesText("")
                    .setShowDes(false)
                    .setShowLight(false)
                    .setShowTitle(true)
                    .setShowAlbum(false)
                    .setNeedCrop(true)
                    .setCornerColor(Color.parseColor("#5489ff"))
                    .setLineColor(Color.parseColor("#5499ff"))
                    .setLineSpeed(3000).setScanType(1)
                    .setScanViewType(1).setCustombarcodeformat(13).setPlaySound(true)
                    .setDingPath(R.raw.qrcode)
                    .setIsOnlyCenter(false)
                    .setTitleText(activity.getString(R.string.capture_show_title))
                    .setTitleBackgroudColor(0).setTitleTextColor(-0x1)
                    .setScreenOrientation(1).setDoubleEngine(true)
                    .setAutoLight(false).setShowVibrator(false).create() as Serializable
            )
            // This request code must match the one checked in handleScanResult.
            activity.startActivityForResult(intent, 61680)
        }
    }

    /**
     * 设置扫码完成后的监听
     */
    fun setScanListener(listener: ScanResultListener) {
        this.scanListener = listener
    }

    interface ScanResultListener {
        /**
         * 返回扫码结果
         */
        fun onScanned(resultText: String): Boolean
    }

    /**
     * 处理扫码的回调
     */
    fun handleScanResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var json: String
        // Any other request code, a non-OK result or missing data is ignored.
        if (requestCode == 61680 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("SCAN_RESULT")
            Logger.logInfo("scan", "first json:$result")
            json = result
            // URL-style or typed codes bypass both listeners entirely.
            if (isScanUrl(json)) {
                EventBus.getDefault().post(EBDealJPScanResult(json, activity))
                return
            }
            Logger.logInfo("scan", (scanListener != null).toString())
            if (scanListener != null) {
                // A true return means the listener consumed the text, so no later handler sees it.
                val handled = scanListener!!.onScanned(json)
                Logger.logInfo("scan", handled.toString())
                if (handled) {
                    Logger.logInfo("scan", "来自老九拍的扫描操作")
                    return
                }
            }
            if (fallbackListener != null) {
                if (fallbackListener!!.onScanned(json)) {
                    return
                }
            }

            Logger.logInfo("scan", "json:$json")
            try {
                val params = JSONObject(json)
                // Text that is not a JSON object throws here and is caught below, so it is dropped
                // with no message to the user.
                if (!params.isNull("codeType") && params.getString("codeType") == "teacherJoinSchool") {
                    joinSchool(json)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns true for any text starting with "http", which also covers "https", or for a JSON
     * object whose non-null "type" matches one of school, tv, textbook, mechanism_code or exam
     * through CommonUtils.isEqualOrBothEmpty. Example: {"type":"tv"} gives true, and "abc" fails
     * JSON parsing and gives false.
     */
    private fun isScanUrl(url: String): Boolean {
        if (url.isNotEmpty()) {
            try {
                if (url.startsWith("http")) {
                    return true
                }

                val params = JSONObject(url)
                if (!params.isNull("type")) {
                    val type = params.optString("type")
                    Logger.logInfo("scan", "九拍二维码处理 当前类型:$type")

                    if (CommonUtils.isEqualOrBothEmpty(type, "school"))
                        return true

                    if (CommonUtils.isEqualOrBothEmpty(type, "tv"))
                        return true

                    if (CommonUtils.isEqualOrBothEmpty(type, "textbook"))
                        return true
                    if (CommonUtils.isEqualOrBothEmpty(type, "mechanism_code"))
                        return true
                    if(CommonUtils.isEqualOrBothEmpty(type,"exam")){
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        return false
    }

    /**
     * Parses the scanned JSON again; optString turns any missing key into an empty string, so the
     * request is still sent with blank fields.
     */
    @Throws(JSONException::class)
    private fun joinSchool(json: String) {
        //老师加入校区
        Logger.logInfo("加入校区:$json")
        val mParamsJson = JSONObject(json)
        val mechanismNickname = mParamsJson.optString("MechanismNickname")
        val schoolId = mParamsJson.optString("SchoolId")
        val schoolName = mParamsJson.optString("SchoolName")
        val teacherId = mParamsJson.optString("TeacherId")
        val userInfo = UserInfoUtil.getInstance()
        // The current user is the applicant and the scanned TeacherId is the inviter; IsBoss is
        // always sent as 0.
        val mParams = LinkedHashMap<String, Any>()
        mParams["SchoolId"] = schoolId
        mParams["ApplyUserId"] = userInfo.userId
        mParams["InvitedUserId"] = teacherId
        mParams["IsBoss"] = 0
        UserApiClient.applyJoinSchool(mParams, JoinSchoolCallback<Any>(schoolName, mechanismNickname), FailCallback)

    }

    /**
     * Carries the school and mechanism names from the code so the success screen can show them; T
     * is used only for the cast in responseSuccess.
     */
    private class JoinSchoolCallback<T>(
            private val schoolName: String,
            private val mechanismNickname: String
    ) : RequestClient.SuccessCallback<BaseNetModel<*>> {

        override fun responseSuccess(t: BaseNetModel<*>?) {
            val baseNetModel = t as BaseNetModel<T>
            showJoinResult(baseNetModel)
        }

        private fun showJoinResult(baseNetModel: BaseNetModel<*>) {
            // A response code of 0 opens the success screen with both names; any other code shows
            // the server's message.
            if (baseNetModel.code == 0) {
                ARouter.getInstance().build("/teach/JoinSchoolSuccessAct")
                        .withString("JoinSchoolName", schoolName).withString("JoinMechanismNickname", mechanismNickname)
                        .navigation()
            } else {
                ToastUtil.show(baseNetModel.message)
            }
        }
    }

    /**
     * A request failure shows the server's message as an error toast and nothing else.
     */
    private object FailCallback : RequestClient.FailCallback{
        override fun responseFail(code: Int, message: String) {
            ToastUtil.showError(message)
        }
    }
}
