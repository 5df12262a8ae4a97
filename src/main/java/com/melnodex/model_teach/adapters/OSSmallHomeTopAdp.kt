/*
 * A horizontal-agnostic RecyclerView adapter whose cells are squares sized to
 * `ParamsUtil.shortSide`. Each cell holds a centred container with one image view that fills it
 * and gets a random translucent background colour. `setItems` swaps in the whole list and redraws
 * every row, and `getItemCount` follows that list.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.models.OSAddPicModel
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

class OSSmallHomeTopAdp(private val context: Context) : RecyclerView.Adapter<OSSmallHomeTopAdp.TypeAdpVH>() {
    private var items: ArrayList<OSAddPicModel> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
        val view = TypeItem(context)
        // Width and height are both `shortSide`, so every cell is square whatever the screen
        // orientation.
        paramsUtil.setViewSize(view, paramsUtil.shortSide, paramsUtil.shortSide)
        return TypeAdpVH(view)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }

    fun setItems(typeList: ArrayList<OSAddPicModel>) {
        // The caller's list is stored by reference, so later edits to it appear only after another
        // notify call.
        this.items = typeList
        // There is no per-item diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val item = items[position]
        }
    }

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var iconIv: BaseImageView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
            val relativeRules = HashMap<Int, Int>()
            val layoutRL = RelativeLayout(context)
            // `relativeRules` is reused below. When it is passed for the icon it still holds
            // `CENTER_IN_PARENT` as well as the added `CENTER_HORIZONTAL`.
            relativeRules[CENTER_IN_PARENT] = TRUE
            paramsUtil.setRelativeRulesOnly(
                layoutRL,
                paramsUtil.shortSide,
                paramsUtil.shortSide,
                relativeRules
            )
            addView(layoutRL)

            iconIv = BaseImageView(context)
            relativeRules[CENTER_HORIZONTAL] = TRUE
            paramsUtil.setRelativeRulesOnly(
                iconIv,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                relativeRules
            )
            // The colour is picked once, when the cell is built. A recycled cell keeps its colour
            // across rebinds rather than getting a new one per item.
            iconIv.setBackgroundColor(CommonUtils.randomTransparentColor())
            iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutRL.addView(iconIv)


        }
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)
}
