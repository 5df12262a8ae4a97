package com.melnodex.modulestu.models

import java.io.Serializable

//{
//  "id": 0,
//  "className": "This is class name 1",
//  "classTch": "This is class tch 1",
//  "sTime": "This is start time of class 1",
//  "eTime": "This is end time of class 1",
//  "courseList":[
//            {
//                "name":"This is CourseName - 1",
//                "time":"This is Course time - 1"
//            },
//            {
//                "name":"This is CourseName - 1",
//                "time":"This is Course time - 1"
//            }
//  ]
//}

//create a data class for Student item of list views
data class SStuItemClassModel(
    var id: Int,
    var className: String,
    var classTch: String,
    var sTime: String,
    var eTime: String,
    var courseList: ArrayList<SStuItemCouseModel>
) : Serializable
