/*
 * Completion callback for IM report calls; it only logs the outcome, including the error code and
 * description on failure.
 */
package com.melnodex.model_message.manager

import com.tencent.imsdk.TIMCallBack
import com.zalrabex.bl.log.Logger

class UploadCallback : TIMCallBack {
    override fun onSuccess() {
        Logger.logInfo("上报成功")
    }

    override fun onError(code: Int, desc: String?) {
        Logger.logInfo("上报失败" + code + "具体错误" + desc)
    }
}
