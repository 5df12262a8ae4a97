package com.valtarex.baseview

import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.model.WebConfigModel
import com.zalrabex.bl.log.Logger

object ConfigResponseHandler : RequestClient.SuccessCallback {
    override fun responseSuccess(any: Any?) {
        saveWebConfig(any as WebConfigModel)
    }

    fun saveWebConfig(webConfigModel: WebConfigModel) {
        if (webConfigModel.code == 0) {
            webConfigModel.data?.let {
                val instance = UserInfoUtil.instanceLazy
                instance.webApplyUrl = it.applyUrl ?: ""
                instance.webAgreementProtocol = it.agreementProtocol ?: ""
                instance.webCourseWareUrl = it.coursewareUrl ?: ""
                instance.webCourseWarePackageUrl = it.courseware_package ?: ""
                instance.webHomeworkUrl = it.homeworkUrl ?: ""
                instance.webInvitedUrl = it.invitedUrl ?: ""
                instance.webPrivacyProtocol = it.privacyProtocol ?: ""
                instance.webSchoolUrl = it.schoolUrl ?: ""
                instance.webServiceProtocol = it.serviceProtocol ?: ""
                instance.webUploadVideoProtocol = it.uploadVideoProtocol ?: ""
                instance.webUserPayProtocol = it.userPayProtocol ?: ""
                instance.webWithdrawalProtocol = it.withdrawalProtocol ?: ""
                instance.nineBeatsPrivacyProtocol = it.nineBeatsPrivacyProtocol ?: ""
                instance.nineBeatsServiceProtocol = it.nineBeatsServiceProtocol ?: ""
                instance.nineBeatsUploadVideoProtocol = it.nineBeatsUploadVideoProtocol ?: ""
                instance.nineBeatsUserPayProtocol = it.nineBeatsUserPayProtocol ?: ""
            }
        } else {
            Logger.logDebug(webConfigModel.code.toString() + " " + webConfigModel.message)
        }

    }

}
