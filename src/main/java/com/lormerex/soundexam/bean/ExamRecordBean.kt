/*
 * Serializable network model for an exam record. DataBean carries star counts, type and edit
 * flags, and a resultJson string. ResultBean holds a score, resource URLs, image size and
 * recognition responses.
 */
package com.lormerex.soundexam.bean

import com.lormerex.soundexam.BaseNetModel
import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel
import java.io.Serializable

class ExamRecordBean : BaseNetModel<ExamRecordBean.DataBean>(), Serializable {


    class DataBean : Serializable {
        var ProblemTypes = 0
        var allowTeacherScoreEdit = 0
        /**
         * Nullable although it defaults to an empty string, so readers must handle both null and
         * empty.
         */
        var evalStuprmRecordId: String? = ""
        var retestMinStars = 0
        var resultJson: String? = ""
        var starNumSystem = 0
        var starNumTeacher = 0
        var starNumTotal = 0
        var title: String? = ""
        var evalProblemId: String? = ""
    }

    class ResultBean : Serializable {
        var noteIdArr: ArrayList<String>? = null
        var scoreImgUrl: String? = ""
        var taskId: String? = ""
        var zipUrl = ""
        var userScoreJsonUrl = ""
        /**
         * Stored as a Double starting at 0.0, unlike the Int star counts.
         */
        var score = 0.toDouble()
        /**
         * Null until assigned, unlike the string URLs, which start empty.
         */
        var userResponse: List<MusicSpeechRecognitionModel>? = null
        var rhythmSpeed = 0
        var musicUrl: String? = ""
        var noteType = 0
        var examNum = 0
        var imageWidth = 0
        var imageHeight = 0
         var problemTypes = 0
    }
}
