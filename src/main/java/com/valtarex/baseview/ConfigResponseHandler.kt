/*
 * Singleton success callback that casts each response to WebConfigModel and, when its code is 0,
 * copies every URL and protocol string from its data into the shared UserInfoUtil instance; any
 * other code is only logged, and nothing is stored.
 */
package com.valtarex.baseview

import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.model.WebConfigModel
import com.zalrabex.bl.log.Logger

object ConfigResponseHandler : RequestClient.SuccessCallback<Any?> {
    override fun responseSuccess(any: Any?) {
        // Unchecked cast: a null response or one of another type throws here instead of reaching
        // saveWebConfig.
        saveWebConfig(any as WebConfigModel)
    }

    fun saveWebConfig(webConfigModel: WebConfigModel) {
        if (webConfigModel.code == 0) {
            // A null data block stores nothing and logs nothing.
            webConfigModel.data?.let {
                val instance = UserInfoUtil.instance
                // Each missing field is written as an empty string, so it overwrites any value
                // stored before instead of keeping it.
                instance.webApplyUrl = it.applyUrl ?: ""
                instance.setWebAgreementProtocol(it.agreementProtocol ?: "")
                instance.webCourseWareUrl = it.coursewareUrl ?: ""
                instance.webCourseWarePackageUrl = it.courseware_package ?: ""
                instance.webHomeworkUrl = it.homeworkUrl ?: ""
                instance.webInvitedUrl = it.invitedUrl ?: ""
                instance.webPrivacyProtocol = it.privacyProtocol ?: ""
                instance.webSchoolUrl = it.schoolUrl ?: ""
                instance.webServiceProtocol = it.serviceProtocol ?: ""
                instance.setWebUploadVideoProtocol(it.uploadVideoProtocol ?: "")
                instance.setWebUserPayProtocol(it.userPayProtocol ?: "")
                instance.setWebWithdrawalProtocol(it.withdrawalProtocol ?: "")
                instance.setNineBeatsPrivacyProtocol(it.nineBeatsPrivacyProtocol ?: "")
                instance.setNineBeatsServiceProtocol(it.nineBeatsServiceProtocol ?: "")
                instance.setNineBeatsUploadVideoProtocol(it.nineBeatsUploadVideoProtocol ?: "")
                instance.setNineBeatsUserPayProtocol(it.nineBeatsUserPayProtocol ?: "")
            }
        } else {
            // Logs the code and message with one space between them, e.g. code 5 and message "bad"
            // give "5 bad".
            Logger.logDebug(webConfigModel.code.toString() + " " + webConfigModel.message)
        }

    }

}
