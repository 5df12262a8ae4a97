/*
 * Lists MCCCSTchItemModel entries in the shared CommonUserItemLayout row and stores a school id
 * next to the list. setData must supply both, because the head-image and whole-row clicks only
 * navigate when that school id is non-empty. Each bind fills in the name, role and avatar and
 * hides btmV on the last row. It also hides the message icon on the signed-in user's own entry and
 * wires up three click targets.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.views.CommonUserItemLayout
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.CommonUtils

class FCCSchoolTchAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Readable from outside, but changed only through setData.
     */
    var schoolId: String? = null
        private set
    private var dataList: ArrayList<MCCCSTchItemModel> = ArrayList()

    class CSchoolTchItemVH(itemView: CommonUserItemLayout): RecyclerView.ViewHolder(itemView){
    }
    fun setData(data: ArrayList<MCCCSTchItemModel>?, schoolId: String?){
        this.schoolId = schoolId
        if (data == null) {
            dataList = ArrayList()
        }else{
            dataList = data
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0){
            val myHolder = (holder as CSchoolTchItemVH)
            val itemV = myHolder.itemView as CommonUserItemLayout
            // On the last row btmV is hidden; with 5 items only position 4 hides it. Every other
            // position sets it visible again, because a recycled view keeps its previous
            // visibility.
            if (itemCount == position + 1){
                itemV.btmV.visibility = View.GONE
            }else{
                itemV.btmV.visibility = View.VISIBLE
            }
            val data = dataList[position]
            itemV.nameTv.text = data.name
            itemV.msgTv.text = data.role_name

            val headImage = data.header_image
            // A null or empty image name uses the placeholder resource directly. Otherwise the
            // loader gets the same placeholder plus the view's current drawable.
            if (headImage.isNullOrEmpty()) {
                itemV.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            } else {
                ImageLoader2.instance.loadWithDrawablePlaceholder(
                    AppContext.mContext, itemV.headIv, headImage, R.drawable.zhanwei_yuan_duo,
                    itemV.headIv.drawable
                )
            }

            itemV.headIv.setNoDoubleClick{
                onHeadClick(this, data, it)
            }

            // Unlike the other two targets this uses a plain listener; onBigClick runs its own
            // isFastClickA(500) check instead.
            itemV.bigClickBg.setOnClickListener{
                onBigClick(this, data, it)
            }

            // Hides the message icon on the row that belongs to the current user.
            if (UserSession.getInstance().isSelf(data._id)){
                itemV.msgTagIv.visibility = View.GONE
            }else{
                itemV.msgTagIv.visibility = View.VISIBLE
            }

            itemV.msgTagIv.setNoDoubleClick{
                onMsgTagClick(data, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val myV = CommonUserItemLayout(context, true)
        myV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CSchoolTchItemVH(myV)
    }
    /**
     * Both head and row clicks open the school class data for this person id, but only when
     * setData was given a non-empty school id.
     */
    private fun onHeadClick(a: FCCSchoolTchAdp, data: MCCCSTchItemModel, v: View) {
        val teacherId = data._id
        val mainSid = a.schoolId
        if (!mainSid.isNullOrEmpty()){
            RouteNavigator.openSchoolClassData(mainSid, teacherId)
        }
    }

    private fun onBigClick(a: FCCSchoolTchAdp, data: MCCCSTchItemModel, v: View) {
        if (!CommonUtils.isFastClickA(500)) {
            val teacherId = data._id
            val mainSid = a.schoolId
            if (!mainSid.isNullOrEmpty()) {
                RouteNavigator.openSchoolClassData(mainSid, teacherId)
            }
        }
    }

    private fun onMsgTagClick(data: MCCCSTchItemModel, v: View) {
        val groupId = data._id
        // Uses the person id as the group id, with 1 and the item's Status, which defaults to -1
        // when null.
        RouteNavigator.openMsgGroup(groupId, 1,
            data.Status ?: -1
        )
    }

}
