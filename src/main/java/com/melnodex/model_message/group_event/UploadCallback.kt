/*
 * Only logs whether a report to the IM SDK succeeded or failed, once under the imMsg tag and once
 * without; nothing is retried.
 */
package com.melnodex.model_message.group_event

import com.tencent.imsdk.v2.V2TIMCallback
import com.zalrabex.bl.log.Logger

/**
 * 上报结果回调
 */
internal class UploadCallback : V2TIMCallback {
    override fun onSuccess() {
        Logger.info("imMsg","上报成功")
        Logger.info("上报成功")
    }

    override fun onError(code: Int, msg: String?) {
        Logger.info("imMsg","上报失败${code}具体错误$msg")
        Logger.info("上报失败${code}具体错误$msg")
    }
}
