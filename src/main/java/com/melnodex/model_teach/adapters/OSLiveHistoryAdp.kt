/*
 * Each row is a vertical LinearLayout built in code: a date label above a nested RecyclerView
 * backed by the holder's own OSDayLiveAdp. onBindViewHolder puts a day group's time into the label
 * and its list into that day adapter. Taps pass from the day adapter through the holder's callback
 * to the outer listener, which is read at click time, so setOnItemClickListener may be called
 * after rows exist.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.models.LiveHistoryModel

/**
 * Adapter for the live history grouped by day: each row shows the date and that day's sessions
 * through an OSDayLiveAdp. A tap on a session is handed on to the listener.
 */
class OSLiveHistoryAdp(val context: Context) : RecyclerView.Adapter<OSLiveHistoryAdp.VH>() {
    /**
     * Null counts as empty: getItemCount returns 0.
     */
    private var dataList: ArrayList<LiveHistoryModel.ClassfyData>? = null
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * The list is kept by reference, not copied.
     */
    fun setData(data: ArrayList<LiveHistoryModel.ClassfyData>?) {
        // Every call rebinds all rows; passing null empties the list.
        dataList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A missing entry returns early, leaving the holder with whatever date and day list it
        // last showed.
        val itemData = dataList?.getOrNull(position) ?: return
        holder.dateText.text = itemData.time ?: ""
        holder.dayAdp.setData(itemData.list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // A bare LinearLayout for each holder; VH's init sizes and fills it. viewType is ignored.
        return VH(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val dateText: AppCompatTextView
        /**
         * Created once per holder and reused on every bind, so rebinding swaps its data instead of
         * building a new adapter.
         */
        val dayAdp = OSDayLiveAdp(context)

        init {
            val params = ParamsUtil.getInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(params.typePlain, itemView,
                    params.matchParent, params.wrapContent,
                    params.undefinedValue, params.undefinedValue)
            itemView.orientation = LinearLayout.VERTICAL
            dateText = viewUtil.createSingleLineText(context,
                    ThemeColors.colorTextLight, params.scaleHeight(26f), null)
            params.applyDefaultLayoutParams(params.typeLinear, dateText,
                    params.wrapContent, params.wrapContent,
                    params.getWidthPx(30f), params.getHeightPx(20f))
            itemView.addView(dateText)
            val dayList = RecyclerView(context)
            // Vertical scrolling is turned off in the nested list, so vertical drags are left to
            // the outer list.
            dayList.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            dayList.adapter = dayAdp
            dayAdp.setListener(object : OSDayLiveAdp.OnLiveItemClickListener {
                override fun onItemClick(itemData: LiveHistoryModel.DataBean) {
                    // Reads the adapter's current listener on each tap; a null listener drops the
                    // tap.
                    listener?.onItemClick(itemData)
                }
            })
            params.applyDefaultLayoutParams(params.typeLinear, dayList,
                    params.matchParent, params.wrapContent,
                    params.undefinedValue, params.undefinedValue)
            itemView.addView(dayList)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(itemData: LiveHistoryModel.DataBean)
    }
}
