/*
 * Lists class entries (NewClassListModel.DataBean) in a RecyclerView, building each row in code as
 * an ItemLayout with a label, a message icon on the right and an arrow image beside the label.
 * setData replaces the list and rebinds everything. onBindViewHolder fills the label, decides
 * whether this user sees the message icon, and wires both clickable views to RouteNavigator. The
 * click handlers capture the bound item, so they are set again on every bind to follow view
 * recycling.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_main.R
import com.melnodex.model_main.common.RouteNavigator
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

class FCCSchoolClassAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: List<NewClassListModel.DataBean> = listOf()
    private var schoolId = ""
    class CSchoolClassItemVH(itemView: ItemLayout): RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Row view built in code; both lateinit views are assigned in init, so they exist before any
     * bind reads them.
     */
    class ItemLayout(context: Context): BaseLinearLayout(context){
        lateinit var msgTagIv: BaseImageView
        lateinit var classInfoTv: BaseTextView
        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            orientation = LinearLayout.VERTICAL
            val itemWrap = RelativeLayout(context)
            // The wrapper row is full width with height 84 in ParamsUtil's units, leaving the
            // other two values undefined.
            paramsUtil.applyMixedScaledLayout(paramsUtil.typeLinear, itemWrap, paramsUtil.matchParent, 84,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            addView(itemWrap)

            msgTagIv = BaseImageView(context)
            msgTagIv.id = msgTagIv.hashCode()
            var lp = RelativeLayout.LayoutParams(paramsUtil.scaleWidth(40f).toInt(),paramsUtil.scaleWidth(30f).toInt())
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.layoutParams = lp
            msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            msgTagIv.setImageResource(R.drawable.siliao)
            itemWrap.addView(msgTagIv)

            classInfoTv = BaseTextView(context)
            // The label needs its own id because the arrow below is placed RIGHT_OF it;
            // generateViewId supplies one.
            classInfoTv.id = View.generateViewId()
            lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            lp.leftMargin = paramsUtil.scaleWidth(30f).toInt()
            classInfoTv.layoutParams = lp
            paramsUtil.setScaledTextStyle(classInfoTv, resources.getColor(R.color.main_9B9BA5), 28f)
            classInfoTv.setCenterVertical()
            itemWrap.addView(classInfoTv)

            // A 25 by 25 arrow placed right of the label, so it follows the end of the text rather
            // than the row's edge.
            val youIv = BaseImageView(context)
            paramsUtil.setRelativeRulesOnly(youIv, paramsUtil.getHeightPx(25f), paramsUtil.getHeightPx(25f),
                hashMapOf(RelativeLayout.RIGHT_OF to classInfoTv.id, RelativeLayout.CENTER_VERTICAL to RelativeLayout.TRUE))
            youIv.scaleType = ImageView.ScaleType.FIT_CENTER
            youIv.setImageResource(R.drawable.dd_msg_youjiantou)
            itemWrap.addView(youIv)
        }
    }
    /**
     * Opens the message group for this class, passing the class id as the group id with the fixed
     * arguments 2 and -1.
     */
    private fun onMsgTagClick(data: NewClassListModel.DataBean, v: View) {
        Logger.info("测试当前点击的位置的数据" + data)
        val groupId = data.id
        RouteNavigator.openMsgGroup(groupId, 2 , -1)
    }

    private fun onClassInfoClick(data: NewClassListModel.DataBean, v: View){
        val classId = data.id
        RouteNavigator.openClassClubMsg(classId)
    }
    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Null input becomes an empty list. Any other list is kept by reference, so later changes the
     * caller makes to it only show after another notify call.
     */
    fun setData(data: List<NewClassListModel.DataBean>?){
        this.schoolId = schoolId
        dataList = if (null == data){
            listOf()
        }else{
            data
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0 ){
            val myVH = (holder as CSchoolClassItemVH).itemView as ItemLayout
            val data = dataList!![position]
            // The label is the name (empty if null) followed by the student count in full-width
            // parentheses; name A with 30 students gives "A （30）".
            myVH.classInfoTv.text = "${data.name ?: ""} （${data.studentsNumber}）"

            val currentUserId = UserSession.getInstance().userId
            val groupCreator = data.teacher?.id
            val myId = currentUserId
            val consultantUserIds = data.consultantIds
            // True only when the consultant list exists, is not empty and contains the current
            // user's id.
            val isMeConsultant = consultantUserIds?.isNotEmpty() == true && consultantUserIds.contains(myId)
            // The icon shows only for a user with a non-empty id who is the class teacher or a
            // consultant. Otherwise it is set to GONE, so it takes no space in the row.
            if (myId.isNotEmpty() && (CommonUtils.isEqualOrBothEmpty(myId, groupCreator) || isMeConsultant)){
                myVH.msgTagIv.visibility = View.VISIBLE
            }else{
                myVH.msgTagIv.visibility = View.GONE
            }

            // Listeners are set again on every bind so that a recycled row never keeps a closure
            // over the previous item.
            myVH.msgTagIv.setNoDoubleClick{
                onMsgTagClick(data, it)
            }

            myVH.classInfoTv.setNoDoubleClick{
                onClassInfoClick(data, it)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val myV = ItemLayout(context)
        myV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return CSchoolClassItemVH(myV)
    }
}
