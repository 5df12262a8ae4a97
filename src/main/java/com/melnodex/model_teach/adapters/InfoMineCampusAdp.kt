/*
 * Renders a list of school entries as white rows built entirely in code, each with a bold name
 * line, a smaller role line and a tinted arrow image on the right. The caller supplies a nickname
 * through setNickName and the list through setData. RecyclerView then sizes the list with
 * getItemCount, builds rows in onCreateViewHolder and fills them in onBindViewHolder. Only a tap
 * on the arrow reaches the registered listener. setNickName does not refresh the list, so it
 * should be called before setData for the nickname to appear in rows bound by that refresh.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils.TruncateAt
import android.view.View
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

class InfoMineCampusAdp(mContext: Context): RecyclerView.Adapter<InfoMineCampusAdp.VH>() {
    val context: Context = mContext
    /**
     * Stays null until setData runs; a null list and an empty list both produce zero rows.
     */
    private var schools: List<MineJoinOrganizationListModel.DataBean.SchoolsBean>? = null
    private var listener: OnItemClickListener? = null
    /**
     * Prefix passed to buildMechanismLabel for every row; it starts out empty and changes only
     * through setNickName.
     */
    private var nickName = ""
    private var mechanismNickname = ""

    /**
     * Builds the row's views once per holder; rebinding only changes their text, colors,
     * visibility and click handler. Sizes and margins go through ParamsUtil's scaling helpers
     * rather than raw pixels.
     */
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
            arrowView.id = arrowView.hashCode()
            val rules: HashMap<Int, Int> = HashMap()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Pins the arrow to the row's right/end edge, at a fixed size with a large top margin
            // so it sits beside the role line rather than the name.
            param.setRelativeRules(arrowView, param.getHeightPx(32f), param.getHeightPx(30f), param.undefinedValue, param.getHeightPx(101f), param.getWidthPx(30f), param.getHeightPx(30f), rules)
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            arrowView.setImageResource(R.drawable.dd_base_gengduo)
            // SRC_ATOP keeps the drawable's own transparency and paints its visible pixels in the
            // fixed tint.
            arrowView.setColorFilter(-7958593, PorterDuff.Mode.SRC_ATOP)
            itemV.addView(arrowView)

            roleView = cu.createSingleLineText(context, ThemeColors.colorTextGray, param.scaleHeight(28f), TruncateAt.END)
            roleView.id = roleView.hashCode()
            // The role line reuses the arrow's rules map and adds its own rules to it.
            rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // The role line starts from a map that already holds the arrow's right/end rules, so
            // it carries both parent-edge pairs.
            param.setRelativeRules(roleView, param.wrapContent, param.wrapContent, param.getWidthPx(10f), param.getHeightPx(99f), param.getWidthPx(5f), param.getHeightPx(40f), rules)
            itemV.addView(roleView)
        }
    }

    override fun getItemCount(): Int {
        val n = schools
        // A null or empty list both give zero rows, so RecyclerView never asks to bind a position.
        if (n.isNullOrEmpty()) {
            return 0
        }
        return n.size
    }

    override fun onBindViewHolder(holder: VH, index: Int) {
        // The guards only matter if a bind arrives while the list is null or empty.
        val data = schools ?: return
        if (data.isEmpty()) {
            return
        }
        val item = data[index]
        // The label comes from the nickname set by setNickName and the entry's name, with a null
        // name passed as an empty string.
        var name = UserSession.getInstance().buildMechanismLabel(nickName, item.name?: "")
        // isHide == 1 marks the row as hidden: both lines turn red, the arrow is removed from the
        // layout so it cannot be tapped, and a fixed suffix is added to the label.
        if (item.isHide == 1) {
            holder.nameView.setTextColor(ThemeColors.colorRed)
            holder.roleView.setTextColor(ThemeColors.colorRed)
            holder.arrowView.visibility = View.GONE
            name += "(被隐藏)"
        } else {
            holder.nameView.setTextColor(ThemeColors.colorBlue)
            holder.roleView.setTextColor(ThemeColors.colorTextGray)
            holder.arrowView.visibility = View.VISIBLE
        }
        holder.nameView.text = name
        val role = item.roleName ?: ""
        var allRole = ""
        // The role line is blank when roleName is null or empty; otherwise it is the string
        // resource followed by the role, e.g. role "A" gives the prefix text plus "A".
        if (role.isNotEmpty()) {
            allRole = context.getString(R.string.woshi_str) + role
        }
        holder.roleView.text = allRole
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; index is the position captured when this row was bound.
        holder.arrowView.setOnClickListener {
            listener?.onItemClick(index, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context) )
    }

    /**
     * Keeps the given list reference and the nickname, then redraws every row.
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

    /**
     * Only stores the value; rows already on screen keep their old label until they are bound
     * again.
     */
    fun setNickName(nickName: String) {
        this.nickName = nickName
    }
}
