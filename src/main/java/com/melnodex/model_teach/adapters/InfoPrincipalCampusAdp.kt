/*
 * Renders a list of school entries as white rows built in code, each with a bold label, an
 * identity line and a tinted arrow at the right edge. setData stores both the list and the
 * nickname that prefixes every label, then redraws everything. onBindViewHolder marks hidden
 * entries in red and always writes the identity line, even with no role. Only a tap on the arrow
 * reaches the listener, together with the bound position and entry.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils.TruncateAt
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.MineJoinOrganizationListModel

class InfoPrincipalCampusAdp(mContext: Context): RecyclerView.Adapter<InfoPrincipalCampusAdp.VH>() {
    val context: Context = mContext
    private var schools: List<MineJoinOrganizationListModel.DataBean.SchoolsBean>? = null
    private var listener: OnItemClickListener? = null
    /**
     * Prefix for every row's label, set only through setData, so changing it always comes with a
     * full redraw.
     */
    private var mechanismNickname = ""

    inner class VH(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV) {
        val nameView: AppCompatTextView
        val arrowView: AppCompatImageView
        val roleView: AppCompatTextView

        init {
            val param = ParamsUtil.getLazyInstance()
            val cu = CreateViewUtil.getInstance()
            param.applyDefaultLayoutParams(param.typePlain, itemV, param.matchParent, param.wrapContent, param.undefinedValue, param.undefinedValue)
            itemV.setBackgroundColor(Color.WHITE)
            nameView = cu.createSingleLineText(context, ThemeColors.colorBlue, param.scaleHeight(34f), TruncateAt.END)
            nameView.id = nameView.hashCode()
            param.applyLayoutParams(param.typeRelative, nameView, param.wrapContent, param.wrapContent, param.getWidthPx(10f), param.getHeightPx(39f), param.getWidthPx(10f), param.undefinedValue)
            nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameView)
            arrowView = AppCompatImageView(context)
            // The arrow needs its id before the role rules are built, since the LEFT_OF rule below
            // takes this id value at that moment.
            arrowView.id = arrowView.hashCode()
            val rules: HashMap<Int, Int> = HashMap()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            param.setRelativeRules(arrowView, param.getHeightPx(32f), param.getHeightPx(30f), param.undefinedValue, param.getHeightPx(101f), param.getWidthPx(30f), param.getHeightPx(30f), rules)
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            arrowView.setImageResource(R.drawable.dd_base_gengduo)
            arrowView.setColorFilter(-7958593, PorterDuff.Mode.SRC_ATOP)
            itemV.addView(arrowView)

            roleView = cu.createSingleLineText(context, ThemeColors.colorTextGray, param.scaleHeight(28f), TruncateAt.END)
            roleView.id = roleView.hashCode()
            // The role line reuses the arrow's rules map and adds its own rules to it.
            rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // Ties the role line to the arrow's id so it is laid out relative to the arrow.
            rules[RelativeLayout.LEFT_OF] = arrowView.id
            param.setRelativeRules(roleView, param.wrapContent, param.wrapContent, param.getWidthPx(10f), param.getHeightPx(99f), param.getWidthPx(5f), param.getHeightPx(40f), rules)
            itemV.addView(roleView)
        }
    }

    override fun getItemCount(): Int {
        val n = schools
        if (n.isNullOrEmpty()) {
            return 0
        }
        return n.size
    }

    override fun onBindViewHolder(holder: VH, index: Int) {
        val data = schools ?: return
        if (data.isEmpty()) {
            return
        }
        val item = data[index]
        // The label joins the adapter-wide nickname with the entry's name, a null name becoming an
        // empty string.
        val name = UserSession.getInstance().buildMechanismLabel(mechanismNickname, item.name?: "")
        holder.nameView.text = name
        // Hidden entries (isHide == 1) only change color here; the arrow stays visible and
        // clickable.
        if (item.isHide == 1) {
            holder.nameView.setTextColor(ThemeColors.colorRed)
            holder.roleView.setTextColor(ThemeColors.colorRed)
        } else {
            holder.nameView.setTextColor(ThemeColors.colorBlue)
            holder.roleView.setTextColor(ThemeColors.colorTextGray)
        }
        // Always shows the identity label and colon; with a null roleName the line ends right
        // after the colon.
        val roleText = "${context.getString(R.string.org_school_my_identity)}${context.getString(R.string.base_colon)}${item.roleName ?: ""}"
        holder.roleView.text = roleText
        // The listener is read at tap time, so one set after binding still works; a null listener
        // makes taps do nothing.
        holder.arrowView.setOnClickListener {
            if (listener != null) listener!!.onItemClick(index, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH( BaseRelativeLayout(context) )
    }

    /**
     * Stores the list reference and nickname together, then redraws all rows so every label uses
     * the new nickname.
     */
    fun setData(data: List<MineJoinOrganizationListModel.DataBean.SchoolsBean>?, mechanismNickname: String) {
        schools = data
        this.mechanismNickname = mechanismNickname
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, itemData: MineJoinOrganizationListModel.DataBean.SchoolsBean)
    }
}
