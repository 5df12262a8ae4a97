/*
 * Shared constants kept in a companion object, so they are reached through the class name without
 * an instance. They cover tab keys, numeric ids with tag strings for menu entries and their
 * sub-entries, and event names with codes. Only the tab keys, mainFlag and the event and layout
 * names are public. mainFlag is the one mutable value, shared across the whole process.
 */
package com.melnodex.model_main.constants

class MainConstants {

    companion object{
        /**
         * A mutable global with no synchronization. Any caller can flip it, and the change is seen
         * everywhere.
         */
        var mainFlag = false

        /**
         * Tab keys are strings "0" to "3", not ints, so checks against them must use string
         * equality.
         */
        val tabAll = "0"
        val tabSchool = "1"
        val tabClass = "2"
        val tabMine = "3"


        private val userGuideId = 1
        private val userGuideTag = "user_guide"//使用说明书
        private val todayCourseId = 2
        private val todayCourseTag = "today_course"//今日课程


        private val schoolManagerId = 3
        private val schoolManagerTag = "school_manager"//学校管理
        private val myTeachId = 4
        private val myTeachTag = "my_teach"


        //学校管理的子标签
        private val smContactId = 3001
        private val smContactTag = "sm_constact"

        /**
         * The contact, contact-add and contact-remove entries all share the same tag, so only the
         * id tells them apart.
         */
        private val smContactAddId = 3002
        private val smContactAddTag = "sm_constact"

        private val smContactRemoveId = 3003
        private val smContactRemoveTag = "sm_constact"

        /**
         * Sub-entry ids start with their parent's id: 30xx and 31xx belong under schoolManagerId
         * 3, and 4xxx belongs under myTeachId 4.
         */
        private val smTeachingPlanId = 3101
        private val smTeachingPlanTag = "sm_jxpl"

        private val smCourseSettingId = 3102
        private val smCourseSettingTag = "sm_kcsz"

        private val smTeacherManageId = 3103
        private val smTeacherManageTag = "sm_jsgl"

        private val smTermNoticeId = 3104
        private val smTermNoticeTag = "sm_xqjj"

        private val smSchoolEnrollId = 3105
        private val smSchoolEnrollTag = "sm_xybm"

        private val smSchoolManageId = 3106
        private val smSchoolManageTag = "sm_xygl"

        private val smClassManageId = 3107
        private val smClassManageTag = "sm_bjgl"

        private val smTermScheduleId = 3108
        private val smTermScheduleTag = "sm_xqpk"

        //我的教学的子标签
        private val myScheduleId = 4001
        private val myScheduleTag = "mt_wdpk"

        private val myClassId = 4002
        private val myClassTag = "mt_wdbj"

        val contactSelectLayoutName = "MainConstactSelectLayout"

        val msgItemClickName = "MainMsgItemClick"

        /**
         * This has the same value as mainMessageFragEventCode (1001), so a code must be matched
         * together with its event name.
         */
        val mainMsgEventCode = 1001

        val mainMsgEventAltCode = 1002

        /**
         * This string is identical to the private mainMessageFragEventTag below.
         */
        val mainMessageFragEventName = "MainMessageFagEvent"

        val mainMessageFragEventCode = 1001

        private val mainMessageFragEventTag = "MainMessageFagEvent"

    }



}
