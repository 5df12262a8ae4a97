/*
 * Shows homework resources in a RecyclerView as fixed-height white rows, each with a bracketed
 * type label above the item's name. setItems replaces the list and redraws, and onBindViewHolder
 * maps each homeWorkType code to its label.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.SPreHomeWorkModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil

class MsgPostHWAdp() : RecyclerView.Adapter<MsgPostHWAdp.VH>() {

    private var items: List<SPreHomeWorkModel.DataBean.HomeResListBean>? = null
    /**
     * Taken from the parent in onCreateViewHolder. The init of VH dereferences it with !!, so it
     * must be assigned before any VH is built.
     */
    var context: Context? = null
        private set

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val item = items!![position]

        val typeStr: String
        // Codes "0" and "1" share one label; any other code, null included, gives an empty label.
        typeStr = when (item.homeWorkType) {
            "0" -> "【选择题】"
            "1" -> "【选择题】"
            "2" -> "【音频板书】"
            "3" -> "【板书】"
            "4" -> "【跟谱】"
            else -> ""
        }
        vh.typeLabelTv.text = typeStr
        val name = item.name ?: ""
        vh.nameTv.text = name
    }

    override fun getItemCount(): Int = if (items == null) 0 else items!!.size

    fun setItems(items: List<SPreHomeWorkModel.DataBean.HomeResListBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Must run before VH(...) below, because the holder's init reads context.
        context = parent.context
        return VH(LinearLayout(context))
    }


    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var typeLabelTv: AppCompatTextView
        lateinit var nameTv: AppCompatTextView

        init {
            val pu = ParamsUtil.getLazyInstance()
            val vf = CreateViewUtil.getInstance()

            // Each row is heightPx(150) tall, with its two lines centred vertically.
            pu.applyDefaultLayoutParams(pu.getTypePlain(), itemV, pu.getMatchParent(), pu.heightPx(150f), pu.getUndefinedValue(), pu.getUndefinedValue())
            itemV.setOrientation(LinearLayout.VERTICAL)
            itemV.gravity = Gravity.CENTER_VERTICAL
            // -1 is opaque white as an ARGB int.
            itemV.setBackgroundColor(-1)

            // As ARGB, -0xa1a1a2 is 0xff5e5e5e, and -0xafafb0 below is 0xff505050.
            val typeLabelTvColor = -0xa1a1a2
            val typeLabelTvSize = 34f
            typeLabelTv = vf.createSingleLineText(context!!, typeLabelTvColor, pu.scaleHeight(typeLabelTvSize), TextUtils.TruncateAt.END)
            pu.applyLayout(pu.getTypeLinear(), typeLabelTv, pu.getMatchParent(), pu.getWrapContent(), pu.widthPx(30f), pu.getUndefinedValue(), pu.widthPx(15f), pu.getUndefinedValue())
            itemV.addView(typeLabelTv)

            val nameTvColor = -0xafafb0
            val nameTvSize = 28f
            nameTv = vf.createTextView(context!!, nameTvColor, pu.scaleHeight(nameTvSize), 2, TextUtils.TruncateAt.END)
            pu.applyLayout(pu.getTypeLinear(), nameTv, pu.getMatchParent(), pu.getWrapContent(), pu.widthPx(30f), pu.heightPx(9f), pu.widthPx(15f), pu.getUndefinedValue())
            itemV.addView(nameTv)
        }
    }

}
