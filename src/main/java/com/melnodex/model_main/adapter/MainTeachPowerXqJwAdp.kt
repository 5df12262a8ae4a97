/*
 * Shows MainTeachPowerModel entries as tiles made of a centred icon, a count badge pinned to the
 * icon's top corner and a title below it. Setting models redraws every tile, and a tile tap passes
 * its view and clickType to listener. updateNewMsgCount finds the student-apply entry, stores the
 * new count on that model and refreshes just that tile, either fully or through the StuApplyJoin
 * payload, which the payload bind turns into a badge-only update.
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.models.MainTeachPowerModel
import com.zalrabex.billing.utils.CommonUtils

class MainTeachPowerXqJwAdp(val mContext: Context) : RecyclerView.Adapter<ViewHolder>() {
    var models: List<MainTeachPowerModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: ItemClickListener? = null



    /**
     * Each holder builds its tile in code on the given BaseRelativeLayout; ids come from each
     * view's hashCode so the RelativeLayout rules can reference the icon.
     */
    inner class VHList(itemV: BaseRelativeLayout): ViewHolder(itemV) {
        var titleView: AppCompatTextView
        lateinit var imageView: AppCompatImageView
        lateinit var badgeView:AppCompatTextView
        init {
            val paramsUtil = ParamsUtil.lazyInstance
            val createViewUtil = CreateViewUtil.instance
            // This rules map is reused without clearing, so each later setRelative call also
            // receives the entries added for the earlier views.
            val rules: HashMap<Int, Int> = HashMap()
            // Layout
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Vertical margins of 20 height-px separate the tiles, and the white background shows
            // ThemeColors.colorMask while pressed.
            layoutParams.topMargin = paramsUtil.getHeightPx(20f)
            layoutParams.bottomMargin = paramsUtil.getHeightPx(20f)
            itemV.setLayoutParams(layoutParams)
            itemV.setBackground(CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.colorMask, 0f))
            //imageView
            imageView = AppCompatImageView(mContext)
            imageView.setId(imageView.hashCode())
            rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRulesOnly(imageView, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f), rules)
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            itemV.addView(imageView)
            // badgeView
            badgeView = createViewUtil.createSingleLineText(mContext, Color.WHITE, paramsUtil.scaleHeight(22f), TextUtils.TruncateAt.END)
            badgeView.setId(badgeView.hashCode())
            rules[RelativeLayout.ALIGN_TOP] = imageView.id
            rules[RelativeLayout.ALIGN_RIGHT] = imageView.id
            // ALIGN_END is added only from API 17, where that relative rule exists; ALIGN_RIGHT
            // covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_END] = imageView.id
            }
            paramsUtil.setRelativeRules(badgeView, paramsUtil.wrapContent, paramsUtil.getHeightPx(34f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rules)
            // The minimum width equals the 34-unit height, so a one-digit count still gives a
            // badge at least as wide as it is tall.
            badgeView.setMinWidth(paramsUtil.getHeightPx(34f))
            badgeView.setPaddingRelative(paramsUtil.getWidthPx(10f), 0, paramsUtil.getWidthPx(10f), 0)
            badgeView.setPadding(paramsUtil.getWidthPx(10f), 0, paramsUtil.getWidthPx(10f), 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                badgeView.setElevation(3f)
            }
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(-1231051)
            bgDrawable.setCornerRadius(paramsUtil.scaleHeight(17f))
            badgeView.setBackground(bgDrawable)
            itemV.addView(badgeView)
            // Badges start hidden; onBindViewHolder shows them only for models with haveNewMsg.
            badgeView.setVisibility(View.GONE)
            //titleView
            titleView = createViewUtil.createSingleLineText(mContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
            titleView .setId(titleView.hashCode())

            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            rules[RelativeLayout.BELOW] = imageView.id
            paramsUtil.setRelativeRules(titleView , paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getWidthPx(3f), paramsUtil.getHeightPx(13f), paramsUtil.getWidthPx(3f), paramsUtil.undefinedValue, rules)
            itemV.addView(titleView )
        }
    }

    /**
     * Searches for the first model whose clickType is CampusAcademicStuApply, sets haveNewMsg to
     * count > 0 and newMsgNum to count, then notifies that one position. A non-null payloads
     * argument, whatever it holds, selects the StuApplyJoin payload; null triggers a full rebind
     * of the tile. Example: count 3 shows badge 3, while 0 or a negative count hides it. Nothing
     * happens for a null or empty list or when no model matches.
     */
    fun updateNewMsgCount(count: Int, payloads: List<Any>?) {
        val list = models
        if (list == null || list.size == 0) return

        var position = -1
        val itemCount = list.size
        var i = 0
        // The do-while is reached only with at least one model, so list[0] exists.
        do  {
            val model = list[i]
            if (model.clickType == "CampusAcademicStuApply") {
                position = i
                model.haveNewMsg = count > 0
                model.newMsgNum = count
                break;
            }
        } while (++i < itemCount)

        if (position != -1) {
            if (payloads != null) {
                notifyItemRangeChanged(position, 1, "StuApplyJoin")
            } else {
                notifyItemRangeChanged(position, 1)
            }
        }
    }

    /**
     * An empty payload list defers to the base call, which runs the full two-argument bind below.
     * Otherwise only StuApplyJoin payloads act, redrawing the badge from the model; other payloads
     * leave the tile unchanged, and repeated StuApplyJoin entries redo the same update.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if(payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload == "StuApplyJoin") {
                    val vh = holder as VHList
                    val list = models
                    if (list == null || list.size == 0) return
                    val model = list[position]
                    if (model.haveNewMsg) {
                        vh.badgeView.setVisibility(View.VISIBLE)
                        vh.badgeView.setText(model.newMsgNum.toString())
                    } else {
                        vh.badgeView.setVisibility(View.GONE)
                        vh.badgeView.setText("")
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Null and empty models both count as 0 tiles.
        return models?.let {
            if (it.isEmpty()) {
                0
            } else {
                it.size
            }
        } ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return VHList(BaseRelativeLayout(mContext))
    }

    /**
     * The full bind sets icon, badge and title from the model and replaces the click listener so
     * it passes this model's clickType.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vh = holder as VHList
        val list = models
        if (list == null || list.size == 0) return
        val model = list[position]
        vh.imageView.setImageResource(model.iconRes)
        if (model.haveNewMsg) {
            vh.badgeView.setVisibility(View.VISIBLE)
            vh.badgeView.setText(model.newMsgNum.toString())
        } else {
            vh.badgeView.setVisibility(View.GONE)
            vh.badgeView.setText("")
        }
        vh.titleView.setText(model.name)
        vh.itemView.setOnClickListener {
            listener?.onItemClick(it, model.clickType)
        }
    }

    /**
     * Receives the tapped tile view and the model's clickType string.
     */
    interface ItemClickListener {
        fun onItemClick(v: View, clickType: String)
    }
}
