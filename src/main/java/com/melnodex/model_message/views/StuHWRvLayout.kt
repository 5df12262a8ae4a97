/*
 * Shows a section titled 学生作业: a 20-high colored strip, a title row with an empty orange content
 * text and a divider, then a vertical list of StuHWVideoLayout rows. setData saves the item
 * listener and then replaces the adapter's list. Each bind reads that listener from the outer
 * class, so rows rebound after the call use the new one. Only a one-argument constructor exists,
 * so the view is built in code and cannot take XML attributes.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.SigleItem
import com.melnodex.model_message.models.MsgStuHWVideoModel

/**
 * @Description 学生作业
 */
open class StuHWRvLayout : BaseLinearLayout {

    private lateinit var titleItem: SigleItem
    lateinit var rv: RecyclerView
    /**
     * Read at bind time, so assigning it directly affects only rows bound afterwards, whereas
     * setData also triggers a rebind.
     */
    var listener: StuHWVideoLayout.OnHwItemListener? = null
    private lateinit var adapter: OrgOAdp

    constructor(context: Context) : super(context) {
        orientation = VERTICAL

        val paramsUtil = ParamsUtil.instance
        val hV = View(context)
        paramsUtil.setLinearLayoutParams(
            hV,paramsUtil.matchParent,paramsUtil.getHeightPx(20f),
            paramsUtil.undefinedValue,paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        hV.setBackgroundColor(ThemeColors.colorBgLight)
        addView(hV)

        titleItem = SigleItem(context)
        paramsUtil.setLinearLayoutParams(titleItem,paramsUtil.matchParent,paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue,paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        addView(titleItem)
        // 标题
        titleItem.addNameTv(paramsUtil.gZoom34(), ThemeColors.colorBlue, "学生作业",
            paramsUtil.scaledWidth30, paramsUtil.undefinedValue)
        titleItem.addContentTv(paramsUtil.gZoom28(), ThemeColors.colorOrange, "",
            paramsUtil.undefinedValue, paramsUtil.scaledWidth30)
        titleItem.addDividerLine(ThemeColors.colorCream, paramsUtil.undefinedValue, paramsUtil.undefinedValue)

        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        paramsUtil.setLinearLayoutParams(rv, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.scaledWidth30, paramsUtil.undefinedValue, paramsUtil.scaledWidth30, paramsUtil.undefinedValue)
        rv.layoutManager = KLinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false)
            .setScrollEnabled(true)
        adapter = OrgOAdp(context)
        rv.adapter = adapter
        addView(rv)
    }

    /** 学生提交的作业视频与其点击 */
    fun setData(list: ArrayList<MsgStuHWVideoModel>?, l: StuHWVideoLayout.OnHwItemListener?) {
        // Set before setItems, whose notifyDataSetChanged rebinds visible rows, so those rows pick
        // up this listener rather than the old one.
        listener = l
        adapter.setItems(list)
    }

    /**
     * Inner so that onBindViewHolder can read the outer listener field.
     */
    inner class OrgOAdp(private val context: Context) : RecyclerView.Adapter<OrgOAdpVH>() {
        private var modelList: ArrayList<MsgStuHWVideoModel>? = null
        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            if (itemCount > 0) {
                // itemCount is above zero only when modelList is non-null, so the !! here follows
                // from that check.
                val model = modelList!![position]

                val orgOIv = holder.itemView as StuHWVideoLayout
                orgOIv.bindData(model)
                orgOIv.setLayoutListener(listener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgOAdpVH {
            val paramsUtil = ParamsUtil.instance
            val orgOIv = StuHWVideoLayout(context)
            // Each row fills the list's width and takes its own content height.
            paramsUtil.setViewSize(orgOIv, paramsUtil.matchParent, paramsUtil.wrapContent)
            return OrgOAdpVH(orgOIv)
        }

        override fun getItemCount(): Int {
            return if (modelList != null) modelList!!.size else 0
        }

        /**
         * A null list shows no rows, and a non-null one is stored as given, not copied.
         */
        fun setItems(list: ArrayList<MsgStuHWVideoModel>?) {
            modelList = list
            notifyDataSetChanged()
        }
    }

    class OrgOAdpVH(itemView: StuHWVideoLayout) : RecyclerView.ViewHolder(itemView)
}
