/*
 * A RecyclerView adapter that lists OrgSchoolItemModel entries as school rows. Each row is an
 * OrgSSItem, a RelativeLayout built in code. It holds a name line, a leader line, two invite
 * buttons, an icon, a main-page label and a divider. OrgSSItem builds its layout by adding rules
 * to one HashMap, so every view keeps the rules added for the views before it. Binding fills the
 * texts, then checks whether the current user leads the school. If so, the invite buttons are
 * hidden. If not, each button is styled from its invite flag.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.OrgSchoolItemModel
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

class OSSchoolListAdp(private val context: Context) :
    RecyclerView.Adapter<OSSchoolListAdp.TypeAdpVH>() {
    /**
     * Starts empty, so the list has no rows until setTypeList is called.
     */
    private var typeList: ArrayList<OrgSchoolItemModel> = ArrayList()

    class TypeAdpVH(itemView: OrgSSItem) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return typeList.size
    }

    /**
     * Stores the caller's list reference, then asks for a full rebind. Later changes the caller
     * makes to that list show up on the next bind.
     */
    fun setTypeList(typeList: ArrayList<OrgSchoolItemModel>) {
        this.typeList = typeList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val p=ParamsUtil.instanceLazy
            val model = typeList.get(position)
            val item = holder.itemView as OrgSSItem
            // school_info is nullable throughout. A null here leaves the name blank, but the
            // leader line below would append the text "null".
            item.nameTv.text = model.school_info?.name
            var infoString=""
            val leaderId=model.school_info?.user_id
            infoString += ("负责人： " + model.school_info?.leader)
            val isNeedWechat= model.school_info?.status
            val isWechat = model.school_info?.is_wx_invite
            val isMsg = model.school_info?.is_message_invite
            // If the current user is the leader, " (我)" is added and both buttons are hidden.
            // Otherwise both are shown and fully restyled, so a recycled row keeps no stale button
            // state.
            if (UserSession.instance.isCurrentUser(leaderId)) {
                infoString += " (我)"
                item.msgTv.visibility = View.GONE
                item.wcTv.visibility = View.GONE
            } else {
                item.msgTv.visibility = View.VISIBLE
                item.wcTv.visibility = View.VISIBLE
                // A flag of 1 gives gray text and a cleared background (colour 0, radius 0). Any
                // other value, including null, gives white text on a slate rounded background.
                if (isWechat != null && isWechat == 1) {
                    item.wcTv.setTextColor(ThemeColors.colorTextGray)
                    p.setRoundBackground(item.wcTv,0,0f,false)
                    item.wcTv.text=context.resources.getString(R.string.os_invist_bywc)
                } else {
                    item.wcTv.text = context.resources.getString(R.string.os_invist_towc)
                    item.wcTv.setTextColor(ThemeColors.colorWhite)
                    p.setRoundBackground(item.wcTv,ThemeColors.colorSlateLight,p.scaledWidth8.toFloat(),false)
                }
                // Same two-way styling as the WeChat button, driven by is_message_invite.
                if (isMsg != null && isMsg == 1) {
                    item.msgTv.text = context.resources.getString(R.string.os_invist_bymsg)
                    item.msgTv.setTextColor(ThemeColors.colorTextGray)
                    p.setRoundBackground(item.msgTv,0,0f,false)
                } else {
                    item.msgTv.text = context.resources.getString(R.string.os_invist_tomsg)
                    item.msgTv.setTextColor(ThemeColors.colorWhite)
                    p.setRoundBackground(item.msgTv,ThemeColors.colorSlateLight,p.scaledWidth8.toFloat(),false)
                }
            }
            item.infoTv.text = infoString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val p=ParamsUtil.instanceLazy
        val item = OrgSSItem(context)
        // The row height uses 167, the same figure given to the itemV background view.
        p.setViewSize(item, p.matchParent, p.phi(167f))
        return TypeAdpVH(item)
    }

    class OrgSSItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var nameTv: BaseTextView
        lateinit var infoTv: BaseTextView
        lateinit var msgTv: BaseTextView
        lateinit var wcTv: BaseTextView
        lateinit var line: View

        lateinit var qcIv: BaseImageView
        lateinit var mpTv: BaseTextView

        init {
            val p = ParamsUtil.instanceLazy
            // the rules map is shared, so each view also gets the rules added before it
            val paramsMap = HashMap<Int, Int>()
            // Invisible sizing view. Its id comes from hashCode so the divider can ALIGN_BOTTOM to
            // it, and its 167 height sets the row's vertical extent.
            val itemV = View(context)
            itemV.id = itemV.hashCode()
            p.setScaledRelativeRules(
                itemV,
                p.matchParent,
                167,
                p.undefinedValue,
                p.undefinedValue,
                p.undefinedValue,
                p.undefinedValue,
                paramsMap
            )
            addView(itemV)

            nameTv = BaseTextView(context)
            p.setScaledRelativeRules(
                nameTv,
                p.matchParent,
                p.wrapContent,
                30,
                39,
                30,
                p.undefinedValue,
                paramsMap
            )
            p.setScaledTextStyle(nameTv, resources.getColor(R.color.color_50), 34f)
            addView(nameTv)

            infoTv = BaseTextView(context)
            p.setScaledRelativeRules(
                infoTv,
                p.matchParent,
                p.wrapContent,
                30,
                98,
                30,
                0,
                paramsMap
            )
            p.setScaledTextStyle(infoTv, resources.getColor(R.color.color_9b9ba5), 28f)
            addView(infoTv)

            msgTv = BaseTextView(context)
            // This view sits right of infoTv; wcTv sits right of this view.
            paramsMap.put(RelativeLayout.RIGHT_OF, infoTv.id)
            paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            p.setRelativeRules(
                msgTv,
                p.wrapContent,
                p.phi(44f),
                p.gZoom20(),
                p.undefinedValue,
                p.undefinedValue,
                p.undefinedValue,
                paramsMap
            )
            msgTv.setPadding(p.phi(14f), 0, p.phi(14f), 0)
            // The text size is given in raw pixels, so the height-scaled value of 22 is applied
            // with no further density conversion.
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(22.toFloat()).toFloat())
            addView(msgTv)

            wcTv = BaseTextView(context)
            // put replaces the RIGHT_OF value, so wcTv is right of msgTv only, while
            // CENTER_VERTICAL is carried over.
            paramsMap.put(RelativeLayout.RIGHT_OF, msgTv.id)
            paramsMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            p.setRelativeRules(
                wcTv,
                p.wrapContent,
                p.phi(44f),
                p.gZoom20(),
                p.undefinedValue,
                p.undefinedValue,
                p.undefinedValue,
                paramsMap
            )
            wcTv.setPadding(p.phi(14f), 0, p.phi(14f), 0)
            wcTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(22.toFloat()).toFloat())
            addView(wcTv)

            qcIv = BaseImageView(context)
            // The map now also holds RIGHT_OF msgTv and CENTER_VERTICAL from the buttons above,
            // so this view carries those rules too.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            p.setRelativeRules(
                qcIv,
                p.scaleHeight(44.toFloat()).toInt(),
                p.scaleHeight(44.toFloat()).toInt(),
                p.undefinedValue,
                p.scaleHeight(87.toFloat()).toInt(),
                p.scaleWidth(180.toFloat()).toInt(),
                p.undefinedValue,
                paramsMap
            )
            qcIv.scaleType = ImageView.ScaleType.FIT_CENTER
            // The colour is picked once per row view at construction and is not reset on bind.
            qcIv.setBackgroundColor(CommonUtils.randomTransparentColor())
            addView(qcIv)

            mpTv = BaseTextView(context)
            // The key already holds TRUE, so this leaves the map unchanged. mpTv gets the same
            // rule set as qcIv and differs only in its size and the 87/30 values.
            paramsMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            p.setScaledRelativeRules(
                mpTv,
                120,
                44,
                p.undefinedValue,
                87,
                30,
                p.undefinedValue,
                paramsMap
            )
            p.setScaledTextStyle(mpTv, resources.getColor(R.color.color_838CBA), 24f)
            mpTv.text = resources.getString(R.string.os_detail_mainpage)
            mpTv.gravity = Gravity.CENTER
            p.setCustomBackground(
                mpTv,
                resources.getColor(R.color.color_f8),
                0,
                0f,
                0f,
                0f,
                0f,
                0f,
                true
            )
            addView(mpTv)

            line = View(context)
            // Pins the divider to the bottom of itemV. The divider also carries every earlier
            // rule, including RIGHT_OF msgTv and ALIGN_PARENT_RIGHT.
            paramsMap.put(RelativeLayout.ALIGN_BOTTOM, itemV.id)
            p.setScaledRelativeRules(
                line,
                p.matchParent,
                1,
                20, p.undefinedValue, 20, p.undefinedValue, paramsMap
            )
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
        }
    }
}
