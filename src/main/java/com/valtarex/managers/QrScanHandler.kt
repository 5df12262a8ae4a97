/*
 * Launches a QR/barcode scanner from the host activity and routes whatever it reads to a screen,
 * an event or a server call. requestScanPermission checks permission and then calls openScanner.
 * openScanner either navigates to a scan-server route or starts QRActivity for a result under
 * request code 61680. The host must forward onActivityResult to handleScanResult, which tries four
 * stages in order: barcodes, payloads recognised by isQrPayload (posted on EventBus), the
 * interceptors, then JSON keys that pick a screen or an ApiClient call. Three busy flags drop
 * repeat scans while their network request is still pending.
 */
package com.valtarex.managers

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import cn.bertsir.zbar.QRActivity
import cn.bertsir.zbar.QrConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.lormerex.soundexam.view.phone.MicToTvActivity
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.model.EBDealJPScanResult
import com.valtarex.model.UserJoinCpInfoModel
import com.valtarex.net.ApiClient
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Holds a reference to the host activity and uses it for permissions, launching screens and
 * reading strings, so it should not outlive that activity.
 */
class QrScanHandler(private val activity: AppCompatActivity) {

    /**
     * Consulted only after the barcode and isQrPayload stages have passed on a result; when it
     * returns true, JSON routing is skipped entirely.
     */
    private var scanInterceptor: ScanInterceptor? = null

    /**
     * Passing null removes the interceptor, and results then go straight to JSON routing.
     */
    fun setScanInterceptor(interceptor: ScanInterceptor?) {
        scanInterceptor = interceptor
    }

    /**
     * Tried after scanInterceptor, and only when the first interceptor is absent or returned
     * false.
     */
    private var secondaryInterceptor: ScanInterceptor? = null

    /** Returns true when the scan result has been consumed. */
    fun interface ScanInterceptor {
        fun intercept(scanResult: String): Boolean
    }

    /**
     * Busy flags for joinSchool, applyCpJoin and confirmCourseEnroll, each set before its request
     * and cleared in both the success and failure callbacks; a scan arriving while a flag is set
     * is ignored without feedback.
     */
    private var joiningSchool = false
    private var joiningCp = false
    private var enrolling = false

    /**
     * Opens the scanner only when permission is already held or every requested permission is
     * granted; a partial grant or a denial shows a toast instead.
     */
    fun requestScanPermission() {
        if (!PermissionHelper.checkPermission(activity)) {
            PermissionHelper.requestPermission(activity, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) openScanner() else ToastUtils.show("缺少相关权限")
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    ToastUtils.show("缺少相关权限")
                }
            })
        } else {
            openScanner()
        }
    }

    private fun openScanner() {
        val userSession = UserSession.getInstance()
        // With this session flag set, the scan-server route is opened instead, and nothing comes
        // back through handleScanResult.
        if (userSession.isScanServer) {
            ARouter.getInstance().build("/jduo/ScanServerActivity").navigation()
        } else {
            val intent = Intent(activity, QRActivity::class.java)
            // Builder values are passed to the scanner library as they stand; the title text comes
            // from resources.
            val config = QrConfig.Builder()
                .setDesText("")
                .setShowDes(false)
                .setShowLight(false)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setNeedCrop(true)
                .setCornerColor(Color.parseColor("#5489ff"))
                .setLineColor(Color.parseColor("#5499ff"))
                .setLineSpeed(2000)
                .setScanType(3)
                .setScanViewType(1)
                .setCustombarcodeformat(13)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(false)
                .setTitleText(activity.getString(R.string.capture_show_title))
                .setTitleBackgroudColor(0)
                .setTitleTextColor(-1)
                .setScreenOrientation(1)
                .setDoubleEngine(true)
                .setAutoLight(false)
                .setShowVibrator(false)
                .create()

            intent.putExtra("extra_this_config", config)
            // The request code here must match the check at the top of handleScanResult, or every
            // scan result is ignored.
            activity.startActivityForResult(intent, 61680)
        }
    }

    /**
     * Must be called from the host's onActivityResult; each stage returns as soon as it handles
     * the result, so earlier stages take priority.
     */
    fun handleScanResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, cancelled scans and missing data are ignored.
        if (requestCode != 61680 || resultCode != Activity.RESULT_OK || data == null) return

        // A missing SCAN_RESULT becomes "", which fails every later check and ends in the catch of
        // the JSON parse.
        val result = data.getStringExtra("SCAN_RESULT").orEmpty()
        // A codeType of 2 is treated as a barcode; when the extra is absent it defaults to 0 and
        // the QR path is taken.
        val codeType = data.getIntExtra("ScanCodeType", 0)
        Logger.d("scan", "json:$result  codeType:$codeType")

        // Only used by the barcode branch.
        val digits = CommonUtils.isNumeric(result)
        if (codeType == 2) {
            // Example: "123456789012345" (15 digits) opens the members exchange screen with
            // CodeNum; "12345" or any non-numeric text shows a toast and opens the raw text in the
            // web screen.
            if (digits && result.length == 15) {
                ARouter.getInstance()
                    .build("/jduo/MembersExchangeAct")
                    .withString("CodeNum", result)
                    .navigation()
            } else {
                ToastUtils.show("无效的条形码")
                ARouter.getInstance()
                    .build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", result)
                    .navigation()
            }
            // Barcodes never reach QR handling, the interceptors or JSON routing.
            return
        }

        // Strings starting with "http", and JSON whose type is one of the values in isQrPayload,
        // are handed to an EventBus subscriber together with the activity, and nothing more is
        // done here.
        if (isQrPayload(result)) {
            EventBus.getDefault().post(EBDealJPScanResult(result, activity))
            return
        }

        // Logs whether an interceptor is installed before it is consulted.
        Logger.d("scan", (scanInterceptor != null).toString())
        scanInterceptor?.let {
            val consumed = it.intercept(result)
            Logger.d("scan", consumed.toString())
            if (consumed) {
                Logger.d("scan", "来自老星乐的扫描操作")
                return
            }
        }
        secondaryInterceptor?.let {
            if (it.intercept(result)) return
        }

        Logger.d("scan", "json:$result")
        // JSONObject throws on text that is not a JSON object; the catch only prints the trace, so
        // such a scan produces no navigation and no toast.
        try {
            val json = JSONObject(result)
            // isNull is true for a missing key or a JSON null; codeType wins over type, so a
            // payload carrying both is routed only by codeType.
            if (!json.isNull("codeType")) {
                when (json.getString("codeType")) {
                    "tvLiveKit" -> {
                        // optString yields "" for absent fields, so requestLiveSuite may receive
                        // empty strings.
                        val macId = json.optString("MacId")
                        val authCode = json.optString("AuthCode")
                        val schoolId = json.optString("SchoolId")
                        requestLiveSuite(macId, authCode, schoolId); return
                    }
                    "JoinCp" -> { applyCpJoin(result); return }
                    "teacherJoinSchool" -> { joinSchool(result); return }
                    "studentJoinSchool", "JoinClass" -> { ToastUtils.show("请使用学生端APP扫码"); return }
                    "ToLive" -> {
                        val liveId = json.optString("liveId")
                        openLivePractice(liveId); return
                    }
                    "ToEvaluation" -> {
                        val socketIp = json.optString("socketIp")
                        val tvUserId = json.optString("tvUserId")
                        // Proceeds only when CommonUtils.isEqualOrBothEmpty accepts the logged-in
                        // user id together with the code's tvUserId; otherwise a warning toast is
                        // shown.
                        if (CommonUtils.isEqualOrBothEmpty(UserSession.getInstance().userId, tvUserId)) {
                            openMicToTv(socketIp)
                        } else {
                            ToastUtils.showWarning("请使用当前一体机登录账号扫码")
                        }
                        return
                    }
                    "voucherCard" -> {
                        val couponId = json.optString("couponsId")
                        val schoolId = json.optString("schoolId")
                        // Plain string equality: a missing schoolId ("") matches only when the
                        // session schoolId is also "".
                        if (schoolId == UserSession.getInstance().schoolId) {
                            ARouter.getInstance()
                                .build("/jduo/CouponAppliedAct")
                                .withString("CouponId", couponId)
                                .navigation()
                        } else {
                            ToastUtils.show("非本校区抵用券")
                        }
                        return
                    }
                    else -> {
                        // An unrecognised codeType opens the raw JSON text in the web screen.
                        ARouter.getInstance()
                            .build("/main/SimpleShowWebAct")
                            .withString("WebUseUrl", result)
                            .navigation()
                    }
                }
                return
            } else if (!json.isNull("type")) {
                // Type values accepted by isQrPayload were already consumed at the EventBus stage,
                // so only other type values reach this when.
                when (json.getString("type")) {
                    "ToLive" -> {
                        openLivePractice(json.optString("liveId")); return
                    }
                    "courseEnroll" -> {
                        confirmCourseEnroll(json.optString("EnrollStudentsId")); return
                    }
                    else -> {
                        // An unrecognised type is shown in the web screen, the same as an unknown
                        // codeType.
                        ARouter.getInstance()
                            .build("/main/SimpleShowWebAct")
                            .withString("WebUseUrl", result)
                            .navigation()
                    }
                }
                return
            }

            // JSON carrying neither key is also opened in the web screen.
            ARouter.getInstance()
                .build("/main/SimpleShowWebAct")
                .withString("WebUseUrl", result)
                .navigation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isQrPayload(result: String): Boolean {
        return try {
            if (result.isEmpty()) return false
            if (result.startsWith("http")) return true
            val json = JSONObject(result)
            if (!json.isNull("type")) {
                val type = json.optString("type")
                Logger.d("scan", "星乐二维码处理 当前类型:$type")
                when {
                    CommonUtils.isEqualOrBothEmpty(type, "school") -> true
                    CommonUtils.isEqualOrBothEmpty(type, "tv") -> true
                    CommonUtils.isEqualOrBothEmpty(type, "textbook") -> true
                    CommonUtils.isEqualOrBothEmpty(type, "mechanism_code") -> true
                    CommonUtils.isEqualOrBothEmpty(type, "exam") -> true
                    else -> false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only MacId is sent to the server; authCode and schoolId are carried forward to the next
     * screen.
     */
    private fun requestLiveSuite(macId: String, authCode: String, schoolId: String) {
        val map = hashMapOf<String, Any>("MacId" to macId)
        ApiClient.getLiveSuiteList(
            map,
            { resp ->
                if (resp.code == 0) {
                    // A successful response with a null or empty list opens the buy screen, and
                    // any entries open the order screen; both receive the same three extras.
                    if (resp.data.isNullOrEmpty()) {
                        ARouter.getInstance()
                            .build("/jduo/BuyLiveSuiteAct")
                            .withString("MacId", macId)
                            .withString("AuthCode", authCode)
                            .withString("SchoolId", schoolId)
                            .navigation()
                    } else {
                        ARouter.getInstance()
                            .build("/jduo/LiveSuiteOrderAct")
                            .withString("MacId", macId)
                            .withString("AuthCode", authCode)
                            .withString("SchoolId", schoolId)
                            .navigation()
                    }
                } else {
                    ToastUtils.show(resp.message)
                }
            },
            { _, msg -> ToastUtils.show(msg) }
        )
    }

    /**
     * The flag is set before the role check, so every early exit has to clear it again, as the
     * role-check branch does.
     */
    private fun applyCpJoin(result: String) {
        if (joiningCp) return
        joiningCp = true
        Logger.i("加盟CP:$result")
        val currentSession = UserSession.getInstance()
        val roleId = currentSession.roleId
        // Only a session whose roleId equals this fixed id may apply; any other role gets a toast
        // and no request is sent.
        if (roleId != "5cdbb8b13c9b134ccac140d7") {
            ToastUtils.show("需机构负责人申请加盟")
            joiningCp = false
            return
        }
        // The result already parsed as JSON in handleScanResult, so this parse repeats that work
        // to read the CP fields.
        val json = JSONObject(result)
        val cpId = json.optString("CpId")
        val cpName = json.optString("CpName")
        val params = linkedMapOf<String, Any>(
            "UserId" to currentSession.userId,
            "CpId" to cpId,
            "CpName" to cpName
        )
        ApiClient.getUserJoinCpInfo(
            params,
            { resp ->
                joiningCp = false
                if (resp.code == 0) {
                    routeFranchiseJoin(resp.data, cpId, cpName)
                } else {
                    ToastUtils.show(resp.message)
                }
            },
            { _, msg ->
                joiningCp = false
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * A null or empty list does nothing. With exactly one entry, status 1 or 3 shows a toast and
     * any other status opens the principal-info screen built from that entry. Two or more entries
     * open the join list using the scanned cpId and cpName instead.
     */
    private fun routeFranchiseJoin(data: List<UserJoinCpInfoModel.DataBean>?, cpId: String, cpName: String) {
        if (data.isNullOrEmpty()) return
        if (data.size == 1) {
            val bean = data[0]
            when (bean.status) {
                1 -> ToastUtils.show("已加盟成功")
                3 -> ToastUtils.show("加盟认证中请耐心等待")
                else -> {
                    ARouter.getInstance()
                        .build("/jduo/AFranchisePrincipalInfoActivity")
                        .withString("JumpType", "JoinFranchise")
                        .withString("CurMineMechanismName", bean.mechanismName.orEmpty())
                        .withString("CurMechanismId", bean.mechanismId.orEmpty())
                        .withString("SelectCpId", bean.cpId.orEmpty())
                        .navigation()
                }
            }
        } else {
            ARouter.getInstance()
                .build("/jduo/AFranchiseToJoinActivity")
                .withString("CpId", cpId)
                .withString("CpName", cpName)
                .navigation()
        }
    }

    /**
     * The teacher id from the code is sent as InvitedUserId and IsBoss is fixed at 0; on success
     * the scanned school name and nickname are shown, not values from the response.
     */
    private fun joinSchool(result: String) {
        if (joiningSchool) return
        joiningSchool = true
        Logger.i("加入校区:$result")
        val json = JSONObject(result)
        val nickName = json.optString("MechanismNickname")
        val schoolId = json.optString("SchoolId")
        val schoolName = json.optString("SchoolName")
        val inviterId = json.optString("TeacherId")
        val session = UserSession.getInstance()
        val params = linkedMapOf<String, Any>(
            "SchoolId" to schoolId,
            "ApplyUserId" to session.userId,
            "InvitedUserId" to inviterId,
            "IsBoss" to 0
        )
        ApiClient.applyJoinSchool(
            params,
            { resp ->
                joiningSchool = false
                if (resp.code == 0) {
                    ARouter.getInstance()
                        .build("/teach/JoinSchoolSuccessAct")
                        .withString("JoinSchoolName", schoolName)
                        .withString("JoinMechanismNickname", nickName)
                        .navigation()
                } else {
                    ToastUtils.show(resp.message)
                }
            },
            { _, msg ->
                joiningSchool = false
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Starts the activity directly when permission is already held, or after every requested
     * permission is granted.
     */
    private fun openMicToTv(socketIp: String) {
        if (!PermissionHelper.hasPermission(activity)) {
            PermissionHelper.requestPermissionWithSettings(activity, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        val intent = Intent(activity, MicToTvActivity::class.java).apply {
                            putExtra("socketIp", socketIp)
                        }
                        activity.startActivity(intent)
                    } else {
                        ToastUtils.show(activity.getString(R.string.no_permission1))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // A permanent denial opens the permission settings screen through
                    // XXPermissions; any other denial only shows a toast.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        ToastUtils.show(activity.getString(R.string.no_permission1))
                    }
                }
            })
        } else {
            val intent = Intent(activity, MicToTvActivity::class.java).apply {
                putExtra("socketIp", socketIp)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Uses the same permission flow as openMicToTv but a different PermissionHelper request, and
     * opens the same route from both branches.
     */
    private fun openLivePractice(liveId: String) {
        if (!PermissionHelper.hasPermission(activity)) {
            PermissionHelper.requestPermissionForLive(activity, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        ARouter.getInstance()
                            .build("/zgtclive/ZgTcLivePractiseActivity")
                            .withInt("zg_tc_livepage_id_key", CommonUtils.parseIntSafe(liveId))
                            .withInt("zg_tc_livepage_type_key", 1)
                            .withString("zg_tc_liveCover_url_key", "")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(activity)
                    } else {
                        ToastUtils.show(activity.getString(R.string.no_permission1))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        ToastUtils.show(activity.getString(R.string.no_permission1))
                    }
                }
            })
        } else {
            ARouter.getInstance()
                .build("/zgtclive/ZgTcLivePractiseActivity")
                .withInt("zg_tc_livepage_id_key", CommonUtils.parseIntSafe(liveId))
                .withInt("zg_tc_livepage_type_key", 1)
                .withString("zg_tc_liveCover_url_key", "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activity)
        }
    }

    /**
     * Confirms an enrollment by scan, sending the session token and schoolId together with the
     * scanned EnrollStudentsId.
     */
    private fun confirmCourseEnroll(enrollStudentsId: String) {
        if (enrolling) return
        enrolling = true
        val session = UserSession.getInstance()
        val params = hashMapOf<String, Any>(
            "EnrollStudentsId" to enrollStudentsId,
            "ConfirmMethod" to "scan",
            "Token" to session.token,
            "SchoolId" to session.schoolId
        )
        ApiClient.groupBuyVerify(
            params,
            { resp ->
                enrolling = false
                // A success toast appears only for code 0; any other code shows the server
                // message.
                if (resp.code == 0) {
                    ToastUtils.show("核验完成")
                } else {
                    ToastUtils.show(resp.message)
                }
            },
            { _, msg ->
                enrolling = false
                ToastUtils.show(msg)
            }
        )
    }
}
