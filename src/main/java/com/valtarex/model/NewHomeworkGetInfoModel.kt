/*
 * Reply model whose payload is one DataBean for a homework. Nested classes hold the cloud
 * attachments, the learning process with its HomeworkBean, the audio practice items and the
 * teacher. Nearly every field is nullable and starts null; the exceptions are createAt and the Int
 * and Long fields of CloudDataBean.
 */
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
        /**
         * Non-null Long starting at 0, unlike the nullable times in HomeworkBean.
         */
        var createAt: Long = 0
        var mechanismNickName: String? = null
        /**
         * Starts null, not empty, so check before iterating.
         */
        var clouIdData: List<CloudDataBean>? = null
        var studyContent: String? = null
        var homeworkContent: String? = null
        var cpId: String? = null
        /**
         * homeworkJson, vipHomeworkJson and the video URL fields stay plain Strings; nothing here
         * parses them.
         */
        var homeworkJson: String? = null
        var homeVideoUrls: String? = null
        var vipHomeworkJson: String? = null
        var vipVideoUrls: String? = null
        var homeworkLearningProces: LearningProcessBean? = null
        /**
         * vipAudioPracticeList below uses the same AudioPracticeBean shape.
         */
        var audioPracticeList: List<AudioPracticeBean>? = null
        var vipAudioPracticeList: List<AudioPracticeBean>? = null
        var teacherUser: TeacherUserBean? = null

        /** 学生的学习过程：谁的作业，何时提交、何时点评 */
        class LearningProcessBean : Serializable {
            var accountId: String? = null
            var homework: HomeworkBean? = null
            /**
             * Nullable Int, so null and a score of 0 stay distinct.
             */
            var teacherScore: Int? = null
        }

        class HomeworkBean : Serializable {
            var submitTime: Long? = null
            var teacherTime: Long? = null
            var submitContent: String? = null
            var teacherContent: String? = null
            var stuSummitStatus: Int? = null
        }

        /** 点评作业的老师 */
        class TeacherUserBean : Serializable {
            var name: String? = null
            var headerImage: String? = null
        }

        /** 一项音频跟练：各速度及练过的次数 */
        class AudioPracticeBean : Serializable {
            var id: Int? = null
            var name: String? = null
            /**
             * Elements are SelectSpeedBean, each with name, speed, isSelected and number.
             */
            var genlian_list: List<com.valtarex.model.SelectSpeedBean>? = null
        }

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
            /**
             * Starts at -1 while the other Int fields start at 0, so a missing score stays apart
             * from a real 0.
             */
            var score: Int = -1
            var extendAttr: String? = null
        }
    }
}
