/*
 * Displays a list of MainTeachPowerModel entries as tiles, each with an icon above a title and a
 * count badge, using views built in code. setModels replaces the list and redraws every tile. A
 * tap on a tile passes the model's clickType string to the ItemClickListener. updateApplyBadge
 * writes a new count into the tile whose clickType is "StaffManagementApplyApproval". When given a
 * non-null payloads list, it asks RecyclerView for a partial rebind tagged "ApplyFor", which the
 * payload overload of onBindViewHolder handles by touching only the badge. The list is stored by
 * reference, so badge updates change the caller's model objects.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.models.MainTeachPowerModel
import com.zalrabex.billing.utils.CommonUtils

class MainTeachPowerYgGlAdp(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null and empty are treated alike: getItemCount returns 0, and both bind paths skip their
     * work.
     */
    private var models: List<MainTeachPowerModel>? = null
    private var clickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        if (!models.isNullOrEmpty())
            return models!!.size
        else
            return 0
    }

    /**
     * Accepts null, and every call triggers a full notifyDataSetChanged. For a count change alone,
     * updateApplyBadge avoids redrawing the other tiles.
     */
    fun setModels(models: List<MainTeachPowerModel>?) {
        this.models = models
        this.notifyDataSetChanged()
    }

    fun setClickListener(listener: ItemClickListener?) {
        this.clickListener = listener
    }


    /*更新 提醒申请红点,使用 payloads 更新*/
    fun updateApplyBadge(n: Int, payloads: List<Any>?) {
        // The search stops at the first matching clickType, so with several matches only the first
        // is updated. With no match, nothing is notified.
        if (models.isNullOrEmpty()) return
        val len = models!!.size
        var position = -1
        if (len > 0) {
            for (i in 0 until len) {
                val model = models!![i]
                if (model.clickType == "StaffManagementApplyApproval") {
                    // Any n of 0 or below clears the flag and the badge hides. For example, n = 3
                    // sets haveNewMsg true and newMsgNum 3, which the bind shows as "3".
                    model.haveNewMsg = n > 0
                    model.newMsgNum = n
                    position = i
                    break
                }
            }
        }
        if (position > -1) {
            // Only whether payloads is null matters, not its contents. Non-null sends the
            // "ApplyFor" payload so just the badge is refreshed. Null forces the full bind, which
            // also resets icon, title and click listener.
            if (payloads != null)
                this.notifyItemRangeChanged(position, 1, "ApplyFor")
            else
                this.notifyItemRangeChanged(position, 1)
        }
    }

    /**
     * Builds each tile's view tree once per holder: the avatar is centered at the top, the badge
     * is pinned to the avatar's top and right edges, and the title sits below the avatar.
     */
    inner class VHList(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        val avatar: AppCompatImageView
        val titleView: AppCompatTextView
        val badge: AppCompatTextView

        init {
            val dim1 = ParamsUtil.lazyInstance
            val dim2 = CreateViewUtil.lazyInstance
            val dimens = HashMap<Int, Int>()

            val itemLayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            itemLayoutParams.topMargin = dim1.getHeightPx(20f)
            itemLayoutParams.bottomMargin = dim1.getHeightPx(20f)

            itemV.layoutParams = itemLayoutParams
            itemV.background = CommonUtils.createPressedDrawable(Color.WHITE,  ThemeColors.colorMask,0f)


            /* -------------以下是代码动态生成控件---------------
             创建布局 -------------*/
            //图标
            avatar = AppCompatImageView(context)
            // Ids come from hashCode so that RelativeLayout rules of the badge and title can refer
            // to this view; they only need to differ within one tile.
            avatar.id = avatar.hashCode()
            // dimens is never cleared, so each later setRelativeRules call is also passed the
            // entries added for earlier views.
            dimens[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            dim1.setRelativeRulesOnly(avatar, dim1.getHeightPx(100f), dim1.getHeightPx(100f), dimens)
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(avatar)

            //红点提醒
            badge = dim2.createSingleLineText(context, Color.WHITE, dim1.scaleHeight(22f), TextUtils.TruncateAt.END)
            badge.id = badge.hashCode()
            dimens[RelativeLayout.ALIGN_TOP] = avatar.id
            dimens[RelativeLayout.ALIGN_RIGHT] = avatar.id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // ALIGN_END exists only from API 17, hence the version check; ALIGN_RIGHT covers
                // older versions.
                dimens[RelativeLayout.ALIGN_END] = avatar.id
            }
            dim1.setRelativeRules(badge, dim1.wrapContent, dim1.getHeightPx(34f), dim1.undefinedValue, dim1.getHeightPx(5f), dim1.getHeightPx(5f), dim1.undefinedValue, dimens)
            // minWidth matches the badge height, so a one-digit count never makes a badge narrower
            // than it is tall.
            badge.minWidth = dim1.getHeightPx(34f)
            badge.setPaddingRelative(dim1.getWidthPx(10f), 0, dim1.getWidthPx(10f), 0)
            badge.setPadding(dim1.getWidthPx(10f), 0, dim1.getWidthPx(10f), 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                badge.elevation = 3f
            }
            val badgeUI = GradientDrawable()
            badgeUI.setColor(0xFFED3735.toInt())
            badgeUI.cornerRadius = dim1.scaleHeight(17f)
            badge.background = badgeUI
            itemV.addView(badge)
            // Stays hidden until a bind finds haveNewMsg true.
            badge.visibility = View.GONE

            //标题
            titleView = dim2.createSingleLineText(context, ThemeColors.colorBlue, dim1.scaleHeight(26f), TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            dimens[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            dimens[RelativeLayout.BELOW] = avatar.id
            dim1.setRelativeRules(titleView, dim1.wrapContent, dim1.wrapContent, dim1.getWidthPx(3f), dim1.getHeightPx(13f), dim1.getWidthPx(3f), dim1.undefinedValue, dimens)
            itemV.addView(titleView)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VHList(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payload: MutableList<Any>) {
        // An empty payload list means a full rebind, and the default super implementation forwards
        // to the two-argument onBindViewHolder.
        if (payload.isEmpty()) super.onBindViewHolder(viewHolder, position, payload)
        else if (payload.isNotEmpty()) {
            for (obj in payload) {
                // Only the "ApplyFor" payload is acted on, and it updates the badge alone. Other
                // payload objects are ignored, with no fallback to a full bind.
                if (obj == "ApplyFor") {
                    val viewHolder = viewHolder as VHList
                    if (!models.isNullOrEmpty()) {
                        val model = models!![position]
                        if (model.haveNewMsg) {
                            viewHolder.badge.visibility = View.VISIBLE
                            viewHolder.badge.text = model.newMsgNum.toString()
                        } else {
                            viewHolder.badge.visibility = View.GONE
                            viewHolder.badge.text = ""
                        }
                    }
                }
            }
        }
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val list = viewHolder as VHList
        if (!models.isNullOrEmpty()) {
            val itemData = models!![position]

            if (itemData.haveNewMsg) {
                list.badge.visibility = View.VISIBLE
                list.badge.text = itemData.newMsgNum.toString()
            } else {
                list.badge.visibility = View.GONE
                // The text is cleared as well as hidden because holders are recycled and would
                // otherwise carry another tile's count.
                list.badge.text = ""
            }
            list.avatar.setImageResource(itemData.iconRes)
            list.titleView.text = itemData.name

            // The listener captures this bind's itemData, so each rebind replaces it; a click
            // reports the view and that model's clickType.
            list.itemView.setOnClickListener { view ->
                onItemClicked(itemData, view)
            }
        }
    }

    private fun onItemClicked(itemData: MainTeachPowerModel, view: View) {
        clickListener?.onClick(view, itemData.clickType)
    }

    interface ItemClickListener {
        fun onClick(view: View, itemType: String)
    }
}
