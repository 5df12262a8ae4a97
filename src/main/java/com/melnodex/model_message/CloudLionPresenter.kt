package com.melnodex.model_message

import android.content.Context
import com.google.gson.Gson
import com.melnodex.model_message.net.MsgNetRequest
import com.zalrabex.bl.log.Logger

/**
 * Loads a class's detail for the notice group screen and hands it to the screen's
 * handleClassInfo. A failed request or a non-zero code only logs.
 */
class CloudLionPresenter(private val context: Context) {

    fun GetClassInfoById(classId: String, schoolId: String, userId: String) {
        val params = HashMap<String, Any>()
        params["class_id"] = classId
        params["SchoolId"] = schoolId
        if (userId.isNotEmpty()) params["UserId"] = userId
        MsgNetRequest.getClassInfo(params, { model ->
            val data = model.data
            if (model.code == 0 && data != null) {
                val detail = Gson().let { it.fromJson(it.toJson(data), MsgClassDetailModel::class.java) }
                (context as? MsgNGroupActivity)?.handleClassInfo(detail)
            } else {
                Logger.error("班级详情 ${model.message}")
            }
        }, { code, message -> Logger.error("班级详情 $code $message") })
    }
}
