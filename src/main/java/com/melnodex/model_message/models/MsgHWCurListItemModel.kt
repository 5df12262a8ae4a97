/*
 * Holds one list entry's course, submission, teacher-review and coin fields as a mutable,
 * Java-serializable record whose nested user and submission objects are carried along with it.
 */
package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property is nullable and has a default, so a no-argument constructor exists; serializing
 * throws NotSerializableException unless a non-null UserInfo and each SubmitInfo element are
 * themselves Serializable.
 */
data class MsgHWCurListItemModel(
    var CourseStudentsId:String?="",
    var StudentsId:String?="",
    var ClassCurrent:Int?=0,
    var ClassMax:Int?=0,
    var Performance:String?="",
    var Status:Int?=0,
    var PerformanceCoin:Int?=0,
    var PerformanceTime:String?="",
    var StartClassTime:String?="",
    var SubmitContent:String?="",
    var SubmitTime:String?="",
    var TeacherId:String?="",
    var TeacherName:String?="",
    var TeacherHeaderImage:String?="",
    var TeacherContent:String?="",
    var TeacherTime:String?="",
    var TeacherScore:Int?=0,
    var TeacherCoin:Int?=0,
    var StudentsNumber:Int?=0,
    var CourseName:String?="",
    var UserInfo:MsgHWListItemUserModel?=null,
    var SubmitInfo:ArrayList<MsgHWCListItemSubModel>?=null,
) : Serializable
