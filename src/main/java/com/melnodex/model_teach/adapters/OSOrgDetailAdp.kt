/*
 * A RecyclerView adapter that shows one organization's detail page as a stack of rows, with one
 * row per entry in typeList. Each entry picks the row kind, and the rows read their content from
 * the shared fields detailData, schoolList and otherList. The caller must set these before
 * binding. onCreateViewHolder builds one of four views per type and keeps the parent's context,
 * which binding later uses for string resources. Binding compares detailData.user_id with the
 * current user and shows owner-only controls from that result. Each click handler reports through
 * CallBackUtil.dispatchMessage with osDetailClickAction, a request code for the action, and a
 * payload.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.R
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.models.MineMechanismItemSchoolModel
import com.melnodex.model_teach.models.OrgDetailItemModel
import com.melnodex.model_teach.models.OrgSchoolItemModel
import com.melnodex.model_teach.views.OSDetailOrgSchoolItemLayout
import com.melnodex.model_teach.views.OSOrgDetailItemLayout
import com.melnodex.model_teach.views.OSOrgOtherItemLayout
import java.util.ArrayList

class OSOrgDetailAdp : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder from the parent. Binding always follows creation for a holder, so
     * onBindViewHolder can read it.
     */
    private lateinit var context: Context
    /**
     * Each element is a view type constant, and the list size is the row count. Null or empty
     * gives no rows.
     */
    var typeList: ArrayList<Int>? = null
    /**
     * Read by the org and school rows and by three click handlers. Binding either row before this
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var detailData: OrgDetailItemModel
    lateinit var schoolList: ArrayList<MineMechanismItemSchoolModel>
    lateinit var otherList: ArrayList<OrgSchoolItemModel>

    class OrgDetailVH(itemView: OSOrgDetailItemLayout) : RecyclerView.ViewHolder(itemView)

    class OrgSchoolVH(itemView: OSDetailOrgSchoolItemLayout) : RecyclerView.ViewHolder(itemView)

    class OrgOtherVH(itemView: OSOrgOtherItemLayout) : RecyclerView.ViewHolder(itemView)

    class OrgBtmVH(itemView: BaseTextView) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return if (typeList == null) 0 else typeList!!.size
    }

    /**
     * Returns the stored type for the position. For example, with [orgOrgType, orgSchoolType,
     * orgOtherType, 0], position 2 gives orgOtherType. Null or empty falls back to orgOrgType, but
     * getItemCount is 0 then.
     */
    override fun getItemViewType(position: Int): Int {
        return if (typeList != null) {
            if (typeList!!.size > 0) typeList!!.get(position) else EventConstants.orgOrgType
        } else {
            EventConstants.orgOrgType
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder for the same view
     * type. Any type other than the three named constants is treated as the bottom button row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val viewType=getItemViewType(position)
            if(viewType== EventConstants.orgOrgType) {
                val layout = (holder as OrgDetailVH).itemView as OSOrgDetailItemLayout
                // The owner of the organization gets the edit icon and leader label, and only the
                // owner gets a click handler here.
                if (UserSession.instance.isCurrentUser(detailData.user_id)) {
                    layout.orgInfoEIv.visibility = View.VISIBLE
                    layout.orgLeaderTv.visibility = View.VISIBLE
                    layout.orgInfoEIv.setNoDoubleClick {
                        onEditOrgClick(it)
                    }
                } else {
                    layout.orgInfoEIv.visibility = View.GONE
                    layout.orgLeaderTv.visibility = View.GONE
                }
                layout.bindModel(detailData)
            }else if(viewType== EventConstants.orgSchoolType){
                val layout = (holder as OrgSchoolVH).itemView as OSDetailOrgSchoolItemLayout
                // For the owner, the action text shows the create-school string and is visible.
                // For others, it shows the apply string and is hidden, though a click handler is
                // still attached.
                if (UserSession.instance.isCurrentUser(detailData.user_id)) {
                    layout.titleTv.setText(context.resources.getString(R.string.os_school))
                    layout.applyTv.setText(context.resources.getString(R.string.os_detail_create_school))
                    layout.applyTv.visibility = View.VISIBLE
                    layout.applyTv.setNoDoubleClick {
                        onCreateSchoolClick(it)
                    }
                }else{
                    layout.titleTv.setText(context.resources.getString(R.string.os_detail_school))
                    layout.applyTv.setText(context.resources.getString(R.string.os_detail_apply))
                    layout.applyTv.visibility = View.GONE
                    layout.applyTv.setNoDoubleClick {
                        onApplySchoolClick(it)
                    }
                }
                // The list is passed on unchanged; schoolList must be initialized before this row
                // binds.
                layout.setData(schoolList)
            }else if(viewType== EventConstants.orgOtherType){
                val layout = (holder as OrgOtherVH).itemView as OSOrgOtherItemLayout
                layout.setData(otherList)
            }else{
                val layout = (holder as OrgBtmVH).itemView as BaseTextView
                layout.setNoDoubleClick { onCreateClick(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Types map one-to-one onto holder classes, and anything unmatched becomes a centred text
        // button.
        if (viewType == EventConstants.orgOrgType) {
            val item = OSOrgDetailItemLayout(context)
            return OrgDetailVH(item)
        } else if (viewType == EventConstants.orgSchoolType) {
            val item = OSDetailOrgSchoolItemLayout(context)
            return OrgSchoolVH(item)
        } else if (viewType == EventConstants.orgOtherType) {
            val item = OSOrgOtherItemLayout(context)
            return OrgOtherVH(item)
        }else{
            val p = ParamsUtil.instanceLazy
            val textView = BaseTextView(context)
            // The height is 118 design units after scaling.
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, p.scaleHeight(118f).toInt())
            textView.gravity = Gravity.CENTER
            // Orange text at size 28, scaled through ParamsUtil like the 118 height.
            p.setScaledTextStyle(textView,context.resources.getColor(R.color.color_F19946),
                28f)
            textView.text=context.resources.getString(R.string.os_detail_create)
            return OrgBtmVH(textView)
        }
    }

    /**
     * Sends the whole detailData with inviteRequestCode, so the receiver gets the full model
     * rather than an id.
     */
    private fun onEditOrgClick(v: View) {
        CallBackUtil.instance.dispatchMessage(
            EventConstants.osDetailClickAction,
            EventConstants.inviteRequestCode,
            0,
            0,
            detailData
        )
    }

    /**
     * Sends only detailData._id with detailRequestCode.
     */
    private fun onCreateSchoolClick(v:View){
        CallBackUtil.instance.dispatchMessage(
            EventConstants.osDetailClickAction,
            EventConstants.detailRequestCode,
            0,
            0,
            detailData._id
        )
    }

    /**
     * Same payload as onCreateSchoolClick, but with modifyRequestCode so the receiver can tell the
     * two apart.
     */
    private fun onApplySchoolClick(v:View){
        CallBackUtil.instance.dispatchMessage(
            EventConstants.osDetailClickAction,
            EventConstants.modifyRequestCode,
            0,
            0,
            detailData._id
        )
    }

    /**
     * The payload is an empty string, so this is the only click path that does not read
     * detailData.
     */
    private fun onCreateClick(v:View){
        CallBackUtil.instance.dispatchMessage(
            EventConstants.osDetailClickAction,
            EventConstants.roomRequestCode,
            0,
            0,
            ""
        )
    }
}
