package com.valtarex.bean.leads

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * Every nested class is Serializable too, because serializing this object walks its whole graph,
 * and any non-serializable member would throw NotSerializableException.
 */
class AllCluesBean:BaseNetModel<AllCluesBean.DataBean>(),Serializable {

    class DataBean:Serializable {
        /**
         * This is nullable, so a null list is distinct from an empty page and callers must handle
         * both.
         */
        var List: List<ListBean>? = null
        var Nums: Int = 0//记录数
        var Page: Int = 0//页码
        var TotalPage: Int = 0//总页码
        var Limit: Int = 0
        var Skip: Int = 0
    }

    class ListBean:Serializable {
        var Id:String=""
        var AssignTime:Long=0L//录入时间
        var ApplyTime:Long=0L
        var StudentName:String=""//孩子姓名
        var Sex:Int=0//性别
        var BirthDate:Long=0L//出生日期
        var Age:Int=0//年龄
        /**
         * Codes 0 to 3 are all stages of a new clue, and only 4 and 5 are final.
         */
        var CueStatus:Int=0//线索状态：0新建（待审核），1新建（分配中），2新建（待企微同步），3新建（待解锁），4成功，5失败
        var StatusContent:String=""//线索状态内容
        var VisitTime:String=""//意向上门时间
        var IntendedTime:Int=0//意向次数
        var CreateAt:Long=0L
        var SchoolName:String=""//校区所属名称
        var ParentPhone:String=""//电话
        var Distance:Long=0L//到校区距离
        var SignId:String=""//签到记录ID
        var PromotionMethods:String=""//推广方式
        var PromotionMethodsId:String=""//推广方式id
        var PromotionPerson:String=""//推广人
        var PromotionPersonId:String=""//推广人id
        var OnlineCourse:String=""//上线课名称
        var OnlineCourseId:String=""//上线课id
        var FollowTeacher:String=""//跟进老师
        var FollowTeacherId:String=""//跟进老师id
        var SourceClues:String=""//线索来源
        var SourceCluesName:String=""//线索来源名称
        var IsRegister:List<String>?=null//是否注册
        var RemarkList:List<RemarkListBean>?=null//跟进备注
        var CommRecordList:List<CommRecordListBean>?=null//沟通记录
        var RemarkRes:String=""//无效备注
        var IsRepeats:Int=0//1撞单
        var OldWithNewPhone:String=""//新旧电话
        var OldWithNewName:String=""//新旧姓名
        /**
         * This is held as a String, so the "1" check is a string comparison, not an Int one.
         */
        var IsWinXin:String=""//1已加微
        var NextPhoneTime:Long=0L//下次跟踪时间
        var ParentName:String=""//家长姓名
        /**
         * The default 0 matches neither 1 nor 2.
         */
        var IsEffective:Int=0//是否有效 1有效 2无效
        var UpdateAt:Long=0L //更新时间
        var HeadImage:String=""//孩子头像
        var GroupPrice:Double=0.0//拼团金额
        var IsConsum:Int=0//是否期结
        var SchoolId:String=""//校区id
    }

    class RemarkListBean:Serializable {
        var RemarksTeacher:String=""//老师
        var Content:String=""//备注内容
        var RemarksDate:Long=0L//日期

    }

    class CommRecordListBean:Serializable {
        var ReplyTeacher:String=""//老师
        var CustomerSaid:String=""//客户说
        var Reply:String=""//回应
        var CommMode:Int=0//1电话，2微信
        var CommDate:Long=0L//日期
    }
}
