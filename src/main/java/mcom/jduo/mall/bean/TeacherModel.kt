/*
 * Response model whose BaseNetModel payload is a list of DataBean records, each holding one
 * person's profile, contact, certificate image and account fields.
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel

import java.io.Serializable

class TeacherModel : BaseNetModel< List<TeacherModel.DataBean>>(), Serializable {

    /**
     * Every field is non-null; CreatedAt, UpdatedAt and LastTime are Strings, and only JpUserId
     * and Status are Int.
     */
    data class DataBean(
        val AppleId: String,
        val Birthday: String,
        val CertImageBack: String,
        val CertImages: String,
        val CreatedAt: String,
        val HeaderImage: String,
        val HoldCertImage: String,
        val Id: String,
        val IdCard: String,
        val JpUserId: Int,
        val LastTime: String,
        val Name: String,
        val Password: String,
        val Phone: String,
        val SchoolId: String,
        val Sex: String,
        val Status: Int,
        val UpdatedAt: String,
        val WxOpenId: String
    ) : Serializable
}
