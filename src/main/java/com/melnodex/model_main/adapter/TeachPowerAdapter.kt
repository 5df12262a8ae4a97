/*
 * Shows a list of tappable entries, each with an icon, an optional badge and a name, taken from
 * MainTeachPowerModel items. setItems replaces the list and redraws everything. Each
 * TeachPowerHolder builds its row's views in code once, and the binder fills them and routes
 * clicks to the TeachPowerClickListener along with the item's clickType. updateApplyBadge toggles
 * the badge on the approval entry; when given a payload, it refreshes only the badge through the
 * payload-aware bind.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.models.MainTeachPowerModel
import com.zalrabex.bl.utils.CommonUtils

class TeachPowerAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; when it is null, taps on an entry do nothing.
     */
    private var listener: TeachPowerClickListener? = null
    private var items: List<MainTeachPowerModel>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return TeachPowerHolder(BaseRelativeLayout(context)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as TeachPowerHolder

        // With a null or empty list nothing is bound; getItemCount returns 0 in that case, so no
        // rows are shown anyway.
        items?.run {

            if (isNotEmpty()) {

                // Inside run, this refers to the item list, so this is the model at the bound
                // position.
                val model = this[position]

                holder.iconView.setImageResource(model.iconRes)
                holder.badgeView.visibility = if (model.haveNewMsg) View.VISIBLE else View.GONE

                holder.nameView.text = model.name

                holder.itemView.setOnClickListener {

                    // The listener is read when the tap happens, so one set through setListener
                    // after binding still receives it. The label is needed because this refers to
                    // the list here.
                    this@TeachPowerAdapter.listener?.onItemClick(it, model.clickType)
                }
            }
        }
    }

    override fun getItemCount(): Int {

        return if (!items.isNullOrEmpty()) items!!.size else 0
    }

    fun setItems(newItems: List<MainTeachPowerModel>?) {

        items = newItems

        // The whole list is redrawn, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    /**
     * Payload-aware bind: an empty payload list falls back to the full bind, and otherwise only
     * the badge visibility is refreshed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        if (payloads.isEmpty()) {

            // The base implementation calls the two-argument onBindViewHolder, which redraws icon,
            // badge, name and click listener.
            super.onBindViewHolder(holder, position, payloads)

        } else if (payloads.isNotEmpty()) {

            payloads.forEach {

                // Only the "ApplyFor" payload sent by updateApplyBadge is acted on; any other
                // payload leaves the row as it is.
                if (it == "ApplyFor") {

                    val h = holder as TeachPowerHolder

                    items?.run {

                        if (isNotEmpty()) {

                            val model = this[position]

                            h.badgeView.visibility = if (model.haveNewMsg) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets haveNewMsg on the first item whose clickType is "StaffManagementApplyApproval" and
     * refreshes that row. A null payloads argument triggers a full rebind, and any non-null value
     * sends "ApplyFor" so only the badge changes; the list's contents are never read.
     */
    fun updateApplyBadge(show: Boolean, payloads: MutableList<Any>?) {

        items?.run {

            if (isNotEmpty()) {

                // Stays -1 when no item matches, and then no change is announced.
                var position = -1

                run {

                    forEachIndexed { index, model ->

                        if (model.clickType == "StaffManagementApplyApproval") {

                            position = index
                            model.haveNewMsg = show
                            // Leaves the labelled run block, so the loop stops at the first match;
                            // for example, matches at indices 2 and 5 update only index 2.
                            return@run
                        }
                    }
                }

                if (position != -1) {

                    if (payloads == null) {

                        notifyItemRangeChanged(position, 1)

                    } else {

                        notifyItemRangeChanged(position, 1, "ApplyFor")
                    }
                }
            }
        }
    }

    fun setListener(clickListener: TeachPowerClickListener?) {

        listener = clickListener
    }

    inner class TeachPowerHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * The private setters let the binder read these views, while only the init block assigns
         * them.
         */
        var iconView: AppCompatImageView
            private set
        var badgeView: AppCompatImageView
            private set
        var nameView: AppCompatTextView
            private set

        init {

            val params: ParamsUtil = ParamsUtil.getInstanceLazy()
            val viewUtil: CreateViewUtil = CreateViewUtil.getInstanceLazy()

            // The same rule map is reused, so each view keeps the rules added before it
            val rules = HashMap<Int, Int>()
            // RecyclerView.LayoutParams gives the row full width, content height, and scaled
            // margins above and below.
            val defaultParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            defaultParams.topMargin = params.scaleHeightInt(20f)
            defaultParams.bottomMargin = params.scaleHeightInt(20f)
            itemV.layoutParams = defaultParams
            itemV.background = CommonUtils.createPressedBackground(Color.WHITE, ColorPalette.getColorAlphaBlack(), 0f)

            iconView = AppCompatImageView(context).apply {

                // The view's identity hash serves as its view id so that sibling rules can point
                // at this icon.
                id = hashCode()

                rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE

                params.applyRelativeSizeRules(this, params.scaleHeightInt(100f), params.scaleHeightInt(100f), rules)
                scaleType = ImageView.ScaleType.FIT_CENTER

                itemV.addView(this)
            }

            badgeView = AppCompatImageView(context).apply {

                id = hashCode()

                // The shared map already holds CENTER_HORIZONTAL from the icon, and these anchors
                // are added on top of it, placing the badge relative to the icon's top and right
                // edge.
                rules[RelativeLayout.ALIGN_TOP] = iconView.id
                rules[RelativeLayout.ALIGN_RIGHT] = iconView.id
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // ALIGN_END only exists from API 17 on, so older devices get just the
                    // ALIGN_RIGHT rule.
                    rules[RelativeLayout.ALIGN_END] = iconView.id
                }

                params.applyRelativeLayoutRules(this, params.scaleHeightInt(10f), params.scaleHeightInt(10f), params.scaleHeightInt(10f), params.scaleHeightInt(20f), params.scaleHeightInt(20f), params.scaleHeightInt(10f), rules)

                background = GradientDrawable().apply {

                    setColor(0xFFED3735.toInt())
                    setSize(params.scaleHeightInt(10f), params.scaleHeightInt(10f))
                    cornerRadius = params.scaleHeight(5f)
                }

                itemV.addView(this)
            }

            nameView = viewUtil.createSingleLineText(context, ColorPalette.getColorBlueGray(), params.scaleHeight(26f), TextUtils.TruncateAt.END).apply {

                id = hashCode()

                rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                // The name is placed under the icon, and the map still holds the ALIGN_TOP and
                // ALIGN_RIGHT entries added for the badge.
                rules[RelativeLayout.BELOW] = iconView.id

                params.applyRelativeLayoutRules(this, params.getWrapContent(), params.getWrapContent(), params.scaleWidthInt(3f), params.scaleHeightInt(13f), params.scaleWidthInt(3f), params.getNoMargin(), rules)

                itemV.addView(this)
            }
        }
    }

    interface TeachPowerClickListener {

        /**
         * clickType is the model's clickType string, passed unchanged, so receivers tell entries
         * apart by it rather than by position.
         */
        fun onItemClick(view: View, clickType: String)
    }
}
