package com.valtarex.model

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/** 作业详情：作业本身的信息和附带的云盘资料。 */
class NewHomeworkGetInfoModel : BaseNetModel<NewHomeworkGetInfoModel.DataBean>(), Serializable {

    class DataBean : Serializable {
        var _id: String? = null
        var homeworkId: String? = null
        var title: String? = null
        var content: String? = null
        var category: String? = null
        var courseType: String? = null
        var courseName: String? = null
        var className: String? = null
        var classHour: String? = null
        var packId: String? = null
        var packName: String? = null
        var packNumber: String? = null
        var createAt: Long = 0
        var mechanismNickName: String? = null
        var clouIdData: List<CloudDataBean>? = null

        /** 作业附带的一份云盘资料 */
        class CloudDataBean : Serializable {
            var _id: String? = null
            var id: String? = null
            var name: String? = null
            var title: String? = null
            var content: String? = null
            var url: String? = null
            var videoUrl: String? = null
            var coverUrl: String? = null
            var fileType: Int = 0
            var fileSize: Long = 0
            var hwId: String? = null
            var hwJson: String? = null
            var hwTitle: String? = null
            var hwType: Int = 0
            var hwUploadStatus: Int = 0
            var score: Int = -1
            var extendAttr: String? = null
        }
    }
}
