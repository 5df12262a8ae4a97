/*
 * Shows club members in a RecyclerView, with each row built in code as a TypeItem holding an
 * avatar, a name line, a second text line and a message icon on the right. setMembers replaces the
 * backing list and redraws every row. onCreateViewHolder builds an empty TypeItem, and
 * onBindViewHolder fills its public views from the member at that position. Tapping the icon sends
 * an open-chat message through CallBackUtil with the member's status and id.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R.color
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R.drawable
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgClubMemberItemModel

class MsgClubInfoAdp(private val context: Context) : RecyclerView.Adapter<MsgClubInfoAdp.TypeAdpVH>() {

    /**
     * Starts as an empty list, and setMembers turns null into an empty list, so the null check in
     * getItemCount is only a guard.
     */
    private var members: ArrayList<MsgClubMemberItemModel>? = ArrayList()


    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        // itemCount > 0 implies members is non-null, which is what makes the !! below hold.
        if (itemCount > 0) {
            val model = members!![position]
            val item = holder.itemView as TypeItem
            item.nameTv.text = model.name
            val sex = model.sex
            ImageLoader2.getInstanceLazy().loadOrPlaceholder(context, item.headIv, model.head)
            // the current user gets no message button on their own entry
            if (UserSession.getInstance().isSelf(model.id)) {
                // Both branches set visibility because holders are recycled: a row reused from the
                // user's own entry would otherwise keep the icon hidden. INVISIBLE keeps the
                // icon's space in the layout.
                item.msgTagIv.visibility = View.INVISIBLE
            } else {
                item.msgTagIv.visibility = View.VISIBLE
            }
            item.msgTv.text = model.pro
            // The listener is reassigned on every bind so a recycled row dispatches for its
            // current member; the call passes model.status and model.id, with 0 in the other two
            // numeric slots.
            item.msgTagIv.setOnClickListener { CallBackUtil.getInstanceLazy().dispatchMessage(MsgTypes.getOpenChatType(), 0, model.status, 0, model.id) }
        }
    }

    override fun getItemCount(): Int {
        return if (members == null) 0 else members!!.size
    }

    /**
     * There is only one view type, so viewType is ignored; each holder gets a newly built TypeItem
     * that matches the parent's width and wraps its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val pu = ParamsUtil.getLazyInstance()
        val item = TypeItem(context)
        pu.setViewSize(item, pu.getMatchParent(), pu.getWrapContent())
        return TypeAdpVH(item)
    }

    fun setMembers(member: ArrayList<MsgClubMemberItemModel>?) {
        // The given list is stored as is, not copied, so later changes to it appear only after
        // another setMembers or notify call.
        members = if (member == null) ArrayList() else member
        notifyDataSetChanged()
    }

    /**
     * Holds nothing itself; onBindViewHolder reaches the views by casting itemView to TypeItem.
     */
    class TypeAdpVH(iv: TypeItem) : RecyclerView.ViewHolder(iv) {

    }

    /**
     * Row view made of a top spacer, a content box of scaled height 100 holding the avatar, the
     * icon and two text lines, and a bottom line in color_f1. init assigns every lateinit field,
     * so the adapter can fill them right after construction.
     */
    class TypeItem(context: Context) : BaseRelativeLayout(context) {

        lateinit var headIv: ImageView
        lateinit var msgTv: TextView
        lateinit var nameTv: TextView
        lateinit var msgTagIv: ImageView
        lateinit var btmV: View

        init {
            val pu = ParamsUtil.getLazyInstance()


            val topV = View(context)
            pu.applyMixedScaledLayout(pu.getTypeRelative(), topV, pu.getMatchParent(), 30, pu.getUndefinedValue(), pu.getUndefinedValue())
            addView(topV)

            val contentL = BaseRelativeLayout(context)
            // The box is scaleHeight(100) tall, the same as the avatar, with scaled side and top
            // margins of 30.
            val clp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pu.scaleHeight(100f).toInt())
            clp.leftMargin = pu.scaleWidth(30f).toInt()
            clp.rightMargin = pu.scaleWidth(30f).toInt()
            clp.topMargin = pu.scaleHeight(30f).toInt()
            contentL.setLayoutParams(clp)
            addView(contentL)

            val he = 100
            headIv = ImageView(context)
            // Ids come from hashCode so the RIGHT_OF and LEFT_OF rules below can refer to these
            // views.
            headIv.setId(headIv.hashCode())
            // Square avatar: he = 100 is scaled by height for both sides, and a placeholder
            // drawable shows until binding loads the image.
            pu.applyDefaultLayoutParams(pu.getTypeRelative(), headIv, pu.scaleHeight(he.toFloat()).toInt(), pu.scaleHeight(he.toFloat()).toInt(), pu.getUndefinedValue(), pu.getUndefinedValue())
            headIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
            headIv.setImageResource(drawable.zhanwei_yuan_duo)
            contentL.addView(headIv)

            val tagIvId = 60
            msgTagIv = ImageView(context)
            msgTagIv.setId(msgTagIv.hashCode())
            // Width is heightPx(60 * 29 / 30) = heightPx(58f) and height is heightPx(50f); both
            // scale from height, so the icon keeps its shape. It sits at the right edge, centred
            // vertically.
            var ps = RelativeLayout.LayoutParams(pu.heightPx(tagIvId * 29f / 30), pu.heightPx(50f))
            ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            ps.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.setLayoutParams(ps)
            msgTagIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
            msgTagIv.setImageResource(drawable.dd_msg_siliao)
            contentL.addView(msgTagIv)

            nameTv = TextView(context)
            nameTv.setId(nameTv.hashCode())
            val nameLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The name spans the gap between avatar and icon with a scaled left gap of 20, and
            // stays at the top of the box.
            nameLp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            nameLp.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            nameLp.leftMargin = pu.scaleWidth(20f).toInt()
            nameTv.setLayoutParams(nameLp)
            pu.setScaledTextStyle(nameTv, resources.getColor(color.color_50), 34f)
            contentL.addView(nameTv)

            msgTv = TextView(context)
            msgTv.setId(msgTv.hashCode())
            val msgLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            msgLp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            msgLp.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            // Same horizontal span as the name, but pinned to the box's bottom edge, so the two
            // lines sit at the top and bottom of the 100-high box.
            msgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            msgLp.leftMargin = pu.scaleWidth(20f).toInt()
            msgTv.setLayoutParams(msgLp)
            pu.setScaledTextStyle(msgTv, resources.getColor(color.color_9b9ba5), 28f)
            contentL.addView(msgTv)


            btmV = View(context)
            pu.applyMixedScaledLayout(pu.getTypeRelative(), btmV, pu.getMatchParent(), 1, pu.getUndefinedValue(), 80 * 2)
            btmV.setBackgroundColor(resources.getColor(color.color_f1))
            addView(btmV)

        }
    }

}
