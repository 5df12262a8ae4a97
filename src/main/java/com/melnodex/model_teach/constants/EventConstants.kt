/*
 * Holds app-wide shared values: numeric type codes paired with tag strings for organization and
 * member categories, action strings that name click and completion events, activity request codes,
 * and one shared PostSchoolModel used while an organization registers. Every entry is a mutable
 * var, so any caller can reassign it and every reader sees the change.
 */
package com.melnodex.model_teach.constants

import com.melnodex.model_teach.models.PostSchoolModel

class EventConstants {
    companion object {
        /**
         * Each numeric type is paired with the tag string declared right after it.
         */
        var orgOrgType = 1
        var orgOrgTag = "org_org"
        var orgSchoolType = 2
        var orgSchoolTag = "org_school"
        var orgOtherType = 3
        var orgOtherTag = "org_other"
        var orgFirstAddType = 4
        var orgFirstAddTag = "org_FirstADD"

        var pmUserType = 1
        var pmUserTag = "pm_user"
        var pmManagerType = 2
        var pmManagerTag = "pm_manager"

        //  机构详情 点击事件
        var osDetailClickAction = "OSDetailClick"

        var detailRequestCode = 1001
        var modifyRequestCode = 1002
        var addRequestCode = 1003
        var inviteRequestCode = 1004
        var roomRequestCode = 1005

        //  机构详情 班级 教室 示意图 班级列表item点击事件
        var typeSleItemClickAction = "TypeSleItemClick"
        var classRoomItemClickAction = "ClassRoomItemClick"
        //  机构详情 班级 教室 变更班级列表
        var classRoomScheduleClickAction = "ClassRoomScheduleClick"

        //  机构 学校 完成申请回调
        var orgSchoolFinishAction = "OrgSchoolFinish"


        //  机构 学校 修改回调
        var osModifyFinishAction = "OsModifyFinish"

        //  注册机构信息Model
        var schoolModel = PostSchoolModel()

        //  机构资质回调
        var addSchoolInfoFinishBackAction = "AddSchoolInfoFinishBack"

        //  创建校区回调
        var addSchoolLeaderFinishBackAction = "AddSchoolLeaderFinishBack"

        //  机构 邀请点击类型
        var osInviteClickAction = "OSInviteClickType"


        /**
         * requestCodeOne to requestCodeThree hold the same numbers as detailRequestCode,
         * modifyRequestCode and addRequestCode.
         */
        var requestCodeBase = 1000
        var requestCodeOne = 1001
        var requestCodeTwo = 1002
        var requestCodeThree = 1003
    }

}
