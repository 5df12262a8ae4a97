/*
 * Response model that gives BaseNetModel a DataBean holding a school list and an Int SingleStatus;
 * every nested class is Serializable so the whole payload can be serialized.
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

internal class OrderSchoolListModel : BaseNetModel<OrderSchoolListModel.DataBean>(), Serializable {

    data class DataBean(
        val SchoolList: List<SchoolBean>,
        val SingleStatus: Int
    ) : Serializable

    class SchoolBean : Serializable {
        var _id: String? = ""
        var SchoolId: String? = ""
        var SchoolName: String? = ""
        var Title: String? = ""
        var Content: String? = ""
        var MusicImgUrl: String? = ""
        var Autograph: String? = ""
        var Label: String? = ""
        /**
         * All fields here are nullable; Speed starts at 60, and singleStatus is a String, separate
         * from DataBean's Int SingleStatus.
         */
        var Speed: Int? = 60
        var singleStatus: String? = ""
        var CreateAt: Long? = 0
        var UpdateAt: Long? = 0
    }
}
