/*
 * Fetches the server's web configuration, copies its fields into the shared UserSession with
 * fallback defaults, and then may offer an app update. Control flows from check() to
 * requestConfig(), and ApiClient calls back into onConfigResponse() or onConfigError(). A
 * successful response with data goes on to checkVersion() and showUpdateDialog(). isRequesting
 * blocks overlapping requests and is cleared in both callbacks. needShowUpdate is read once from
 * the launching intent and decides whether a newer version produces a dialog or only a log line.
 */
package com.login

import androidx.appcompat.app.AppCompatActivity
import com.dorlelor.utils.tools.NetworkUtils
import com.valtarex.UserSession
import com.valtarex.model.AndroidVersionBean
import com.valtarex.model.WebConfigModel
import com.valtarex.net.ApiClient
import com.zalrabex.bl.log.Logger
import mcom.jduo.view.AppUpdateD

class AppUpdateManager(act: AppCompatActivity) {

    private val activity: AppCompatActivity = act
    /**
     * Set to true in check() and cleared by either callback, so calls to check() while a request
     * is pending are ignored; if neither callback ever runs, every later check() does nothing.
     */
    private var isRequesting:Boolean=false
    private var needShowUpdate=false

    init {
        // The extra defaults to false, so the update dialog appears only when the launching intent
        // explicitly passes true for "NeedShowUpdate".
        if (act.intent!=null) {
            needShowUpdate = act.intent.getBooleanExtra("NeedShowUpdate", false)
        }
        Logger.debug("AppUpdateManager："+needShowUpdate)
    }

    private fun checkVersion(androidVersion: AndroidVersionBean?) {
        androidVersion?.let {
            val curAppVersion=NetworkUtils.getAppVersionCode(activity)
            // A null server version becomes an empty string, which fails the numeric parse below
            // and ends the check.
            val controlVersion=it.version?:""
            val controlImposedUpdate=it.imposed_upddate
            val controlMessage=it.message?:""
            val controlDownloadUrl=it.down_url?:""

            Logger.logWithTag("appUpdate","curAppVersion:$curAppVersion controlVersion:$controlVersion controlImposedUpdate:$controlImposedUpdate controlMessage:$controlMessage controlDownloadUrl:$controlDownloadUrl")
            // An empty download URL skips the comparison. The version must parse as a whole
            // number: "120" against an installed 118 shows the dialog, while "1.2.0" gives null
            // and the `return` leaves checkVersion from inside the inline let.
            if (controlDownloadUrl.isNotEmpty()){
                val version = controlVersion.toLongOrNull() ?: return
                if(version > curAppVersion){
                    showUpdateDialog(controlMessage,controlImposedUpdate,controlDownloadUrl)
                }
            }
        }
    }

    private fun requestConfig() {
        // The config request is sent with an empty parameter map.
        val requestParam = mutableMapOf<String, Any>()
        ApiClient.getWebConfig(
            requestParam,
            { response: WebConfigModel ->
                this.onConfigResponse(response)
            },
            { errorCode: Int, errorMessage: String ->
                this.onConfigError(errorCode, errorMessage)
            }
        )
    }

    private fun onConfigResponse(response: WebConfigModel) {
       isRequesting=false
        // Only code 0 counts as success. Other codes are logged, and a null data block is dropped
        // without a log line or a version check.
        if (response.code == 0) {
            val data: WebConfigModel.DataBean? = response.data
            if (data != null) {
                val userSession = UserSession.instance
                // Null fields are stored as defaults rather than skipped: empty strings for most,
                // "1" for isCos and isInvoice, 86400 (24*60*60) for locationUpdateTime, 0 for
                // returnApplyTime and 1 for upgradeNums; isLiveChargeLetter is passed on
                // unchanged.
                userSession.setApplyUrl(data.applyUrl?:"")
                userSession.setCloudUrl(data.cloudUrl?:"")
                userSession.setIsCos(data.isCos?:"1")
                userSession.setAgreementProtocol(data.agreementProtocol?:"")
                userSession.setCoursewareUrl(data.coursewareUrl?:"")
                userSession.setCoursewarePackage(data.courseware_package?:"")
                userSession.setHomeworkUrl(data.homeworkUrl?:"")
                userSession.setInvitedUrl(data.invitedUrl?:"")
                userSession.setPrivacyProtocol(data.privacyProtocol?:"")
                userSession.setSchoolUrl(data.schoolUrl?:"")
                userSession.setServiceProtocol(data.serviceProtocol?:"")
                userSession.setUploadVideoProtocol(data.uploadVideoProtocol?:"")
                userSession.setUserPayProtocol(data.userPayProtocol?:"")
                userSession.setWithdrawalProtocol(data.withdrawalProtocol?:"")
                userSession.setFenRun(data.fenRun?:"")
                userSession.setNineBeatsPrivacyProtocol(data.nineBeatsPrivacyProtocol?:"")
                userSession.setNineBeatsServiceProtocol(data.nineBeatsServiceProtocol?:"")
                userSession.setNineBeatsUploadVideoProtocol(data.nineBeatsUploadVideoProtocol?:"")
                userSession.setNineBeatsUserPayProtocol(data.nineBeatsUserPayProtocol?:"")
                userSession.setNineBeatsVipProtocol(data.nineBeatsVipProtocol?:"")
                userSession.setCpAgreementProtocol(data.cpAgreementProtocol?:"")
                userSession.setCpCoinProtocol(data.cpCoinProtocol?:"")
                userSession.setCpCtServiceProtocol(data.cpCtServiceProtocol?:"")
                userSession.setCpPrivacyProtocol(data.cpPrivacyProtocol?:"")
                userSession.setCpServiceProtocol(data.cpServiceProtocol?:"")
                userSession.setCpTiXianProtocol(data.cpTiXianProtocol?:"")
                userSession.setCpUploadVideoProtocol(data.cpUploadVideoProtocol?:"")
                userSession.setCpUserPayProtocol(data.cpUserPayProtocol?:"")
                userSession.setCpVipCzProtocol(data.cpVipCzProtocol?:"")
                userSession.setCpVipProtocol(data.cpVipProtocol?:"")
                userSession.setCtjt(data.ctjt?:"")
                userSession.setDlx(data.dlx?:"")
                userSession.setJp(data.jp?:"")
                userSession.setLef(data.lef?:"")
                userSession.setFindUrl(data.findUrl?:"")
                userSession.setLiveChargeLetter(data.liveChargeLetter?:"")
                userSession.setIsLiveChargeLetter(data.isLiveChargeLetter)
                userSession.setLiveBillingHelp(data.liveBillingHelp?:"")
                userSession.setIsInvoice(data.isInvoice?:"1")
                userSession.setLocationUpdateTime(data.locationUpdateTime?:24*60*60)
                userSession.setContactUs(data.contactUs?:"")
                userSession.setReturnApplyTime(data.returnApplyTime?:0L)
                userSession.setUpgradeNums(data.upgradeNums?:1)

                // Runs only after every session field above has been written.
                checkVersion(data.androidVersion)
            }
        } else {
            Logger.error(response.code.toString()+" "+response.message)
        }
    }

    private fun onConfigError(errorCode: Int, errorMessage: String) {
        // Clearing the flag on failure lets a later check() send a new request.
        isRequesting=false
        Logger.debug(errorCode.toString()+" "+errorMessage)
    }

    /**
     * Does nothing visible unless the intent asked for it, and skips a finishing activity so no
     * dialog is attached to a closing window. The dialog is cancelable only when the
     * imposed-update value is exactly 1; any other value makes it non-cancelable.
     */
    private fun showUpdateDialog(controlMessage:String,controlImposedUpdate:Int,controlDownloadUrl:String){
       if (needShowUpdate) {
           if (!activity.isFinishing) {
               AppUpdateD(activity)
                   .setDownloadUrl(controlDownloadUrl)
                   .setUpdateInfo(controlMessage)
                   .setCancelable(controlImposedUpdate==1)
                   .show()
           }
       }else{
           Logger.debug("AppUpdateManager从其他页面跳转则无需弹窗:" + needShowUpdate)
       }
    }

    /**
     * Public entry point; each accepted call sends one config request.
     */
    fun check() {
        if (!isRequesting) {
            isRequesting = true
            requestConfig()
        }
    }
}
