/*
 * Models a paged network response whose DataBean carries paging counters and a list of ListBean
 * entries, every class implementing java.io.Serializable.
 */
package com.valtarex.bean.leads

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class ClueMethodBean :BaseNetModel<ClueMethodBean.DataBean>(),Serializable {
    class DataBean:Serializable {
        /**
         * Nullable with a null default, so code reading it must null-check before iterating.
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
        var PromotionMethod:String =""//推广方式名称
        var Type:Int=0//1：推广方式，2：推广人
        var CreateAt:Long=0L
        var IsDelete:Int=0//1：删除，正常0
        var SchoolId:String=""//校区id
        var UpdateAt:Long=0L
    }
}
