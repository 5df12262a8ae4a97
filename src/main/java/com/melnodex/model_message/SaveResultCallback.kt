/*
 * Finishes a save download for HomeworkDetailsActivity: either outcome hides the activity's
 * loading dialog, then shows a success or failure toast.
 */
package com.melnodex.model_message

import com.valtarex.course.VideoDownloader
import com.zalrabex.billing.utils.ToastUtils

class SaveResultCallback(private val activity: HomeworkDetailsActivity) : VideoDownloader.DownloadResult {
    override fun onSuccess() {
        activity.dataLoading.dismiss()
        ToastUtils.showToast("成功保存至系统相册")
    }

    override fun onFailure() {
        activity.dataLoading.dismiss()
        ToastUtils.showToast("下载失败")
    }
}
