/*
 * Shows a checkable list of filter options and tracks which option ids the user has chosen. Rows
 * are built in code by VH. onBindViewHolder shows the check icon from selectedIds, and a tap
 * toggles the id, redraws that row and calls selectionListener. The option list and selectedIds
 * are kept apart: setFilterInfos replaces the options without touching selectedIds,
 * restoreSelection replaces the ids without redrawing, and selectAll edits the ids and then
 * redraws everything. A caller restoring an earlier choice should call restoreSelection before
 * setFilterInfos, so that the refresh draws the restored checks.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.bean.CluesFilterInfoBean
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * 线索筛选 - 筛选信息 adp
 *
 */
@SuppressLint("NotifyDataSetChanged")
class ClueFilterInfoAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<ClueFilterInfoAdp.VH>() {
    // 筛选信息列表
    private var filterInfos = mutableListOf<CluesFilterInfoBean>()

    //持久存放已选择的 - 筛选信息id
    val selectedIds = mutableListOf<String>()
    /**
     * Called after each tap toggle, after setFilterInfos and after selectAll, but not after
     * restoreSelection. It carries no arguments, so the listener has to read selectedIds itself.
     */
    var selectionListener: SelectionListener? = null

    interface SelectionListener {
        fun onSelectionChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }
    override fun getItemCount(): Int {
        return filterInfos.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (filterInfos.isEmpty()) return

        // 数据绑定
        val bean = filterInfos[position]
        // 名称
        holder.nameView.text = bean.infoName
        // The id is captured here for the click lambda, so a tap toggles exactly this row's option
        // id.
        val infoId = bean.infoId

        //是否已选择
        if(selectedIds.isNotEmpty() && selectedIds.contains(infoId)){
            // Both branches set visibility because a recycled holder would otherwise keep the
            // check state of the row it showed before.
            holder.checkIcon.visibility = View.VISIBLE
        } else holder.checkIcon.visibility = View.GONE

        holder.itemView.setOnClickListener {
            // A tap for which CommonUtils.isFastClickA(500) reports true is dropped: nothing is
            // toggled and the listener is not called.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // An id that is already present is removed, otherwise it is appended, so this path
            // keeps each id in selectedIds at most once.
            if (selectedIds.contains(infoId)) {
                selectedIds.remove(infoId)
            }
            else selectedIds.add(infoId)

            // 只刷新当前项
            notifyItemRangeChanged(position, 1)
            selectionListener?.onSelectionChanged()
        }
    }

    /**
     * Replaces the shown options only. Ids in selectedIds stay even when the new list no longer
     * contains them, so the listener still sees them as selected.
     */
    fun setFilterInfos(infoList: List<CluesFilterInfoBean>) {
        if (filterInfos.isNotEmpty()) filterInfos.clear()
        if (infoList.isNotEmpty()) filterInfos.addAll(infoList)
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged()
    }


    /**
     * 恢复选中状态
     *
     * @param oldSelectIds : List
     */
    fun restoreSelection(oldSelectIds: List<String>){
        // Replaces selectedIds wholesale without notifying the adapter or the listener, so visible
        // rows change only on the next bind or refresh.
        if(selectedIds.isNotEmpty()) selectedIds.clear()
        if(oldSelectIds.isNotEmpty()) selectedIds.addAll(oldSelectIds)
    }

    //全选时，需把筛选信息id写入已选列表；否则清空选择的
    fun selectAll(isSelectAll: Boolean){
        if(filterInfos.isEmpty()) return
        // Select-all adds only the missing ids and keeps existing ones: with options A and B and
        // selectedIds [C, A], the result is [C, A, B]. Deselect clears every id, including ids
        // that are not in the current options.
        if(isSelectAll){
            for(i in 0..<filterInfos.size){
                val bean = filterInfos[i]
                val insId = bean.infoId
                if(!selectedIds.contains(insId)){
                    selectedIds.add(insId)
                }
            }
        } else selectedIds.clear()

        notifyDataSetChanged()
        selectionListener?.onSelectionChanged()
    }

    /**
     * Row view: a white horizontal LinearLayout whose height comes from
     * paramsUtil.getHeightPx(100f), with a name text on the left and a fixed-size check icon on
     * the right.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val nameView: AppCompatTextView
        val checkIcon: AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                paramsUtil.getHeightPx(100f)
            )
            with(itemV) {
                layoutParams = params
                setBackgroundColor(Color.WHITE)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

                // Width 0 with weight 1f gives the name all the space left of the icon. A single
                // line with an end ellipsis keeps long names on one row.
                nameView = AppCompatTextView(activity).apply {
                    paramsUtil.setLinearWeightLayoutParams(
                        this,
                        0,
                        paramsUtil.matchParent,
                        paramsUtil.getWidthPx(30f),
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin,
                        1f
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(0xFF505050.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
                    setLines(1)
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
                addView(nameView)

                checkIcon = AppCompatImageView(activity).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    paramsUtil.applyLayoutParams(
                        paramsUtil.typeLinear,
                        this,
                        paramsUtil.getWidthPx(40f),
                        paramsUtil.getHeightPx(40f),
                        paramsUtil.defaultMargin,
                        paramsUtil.defaultMargin,
                        paramsUtil.getWidthPx(30f),
                        paramsUtil.defaultMargin
                    )
                    setImageResource(R.drawable.yuan_yixuan)
                }
                addView(checkIcon)
                // Hidden at creation; onBindViewHolder decides for each row.
                checkIcon.visibility = View.GONE
            }
        }
    }
}
