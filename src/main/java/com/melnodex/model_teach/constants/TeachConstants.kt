/*
 * Holds the fixed type ids, tags, request codes and event names for the school and organisation
 * screens in one companion object, so they are read as TeachConstants.name without an instance.
 * Only the public members are visible outside this class.
 */
package com.melnodex.model_teach.constants

import com.melnodex.model_teach.models.PostSchoolModel

class TeachConstants {
    /**
     * Companion members are set up once, when the class is first loaded.
     */
    companion object {
        // 机构学校 使用的typeID
        private var orgOrgTypeId: Int = 1
        private var orgOrgTag: String = "org_org"

        /**
         * Organisation type ids run from 1 to 4, and each has its own tag.
         */
        private var orgSchoolTypeId: Int = 2
        private var orgSchoolTag: String = "org_school"

        private var orgOtherTypeId: Int = 3
        private var orgOtherTag: String = "org_other"

        private var orgFirstAddTypeId: Int = 4
        private var orgFirstAddTag: String = "org_FirstADD"

        // pm_
        private var pmUserTypeId: Int = 1
        /**
         * The pm ids reuse 1 and 2, which org types also use, so only the tag tells the two groups
         * apart.
         */
        private var pmUserTag: String = "pm_user"
        private var pmManagerTypeId: Int = 2
        private var pmManagerTag: String = "pm_manager"

        // 机构学校详情的点击
        val osDetailClickEvent: String = "OSDetailClick"
        // 预创建 校区资料页
        private var osDetailCode: Int = 1001
        // 选择校区类型页
        private var typeSelectCode: Int = 1002
        /**
         * This code is 1003, the same as osInviteLinkCode, so a handler that gets both must check
         * which flow sent it.
         */
        val classRoomItemCode: Int = 1003
        private var classRoomScheduleCode: Int = 1004
        private var orgSchoolCode: Int = 1005

        // 选择类型点击
        val typeSelectClickEvent: String = "TypeSleItemClick"
        /**
         * Event names are plain strings, so a listener matches only the exact spelling and case.
         */
        private var classRoomItemClickEvent: String = "ClassRoomItemClick"
        private var classRoomScheduleClickEvent: String = "ClassRoomScheduleClick"
        private var orgSchoolFinishEvent: String = "OrgSchoolFinish"
        private var osModifyFinishEvent: String = "OsModifyFinish"
        // 学校机构new 中的 postschool 配置
        val postSchoolModel: PostSchoolModel = PostSchoolModel()
        // 填写学校信息的完成返回
        val addSchoolInfoFinishBackEvent: String = "AddSchoolInfoFinishBack"
        // 填写负责人和助教完即刻返回
        val addSchoolLeaderFinishBackEvent: String = "AddSchoolLeaderFinishBack"
        // 学校机构列表的邀请点击事件
        val osInviteClickType: String = "OSInviteClickType"
        // 学校机构列表的邀请点击事件
        val osInviteWxCode: Int = 1000
        // 学校机构列表的邀请点击事件
        val osInviteMsgCode: Int = 1001
        // 学校机构列表的邀请点击事件
        val osInviteQrCode: Int = 1002
        // 学校机构列表的邀请点击事件
        val osInviteLinkCode: Int = 1003
    }
}
