/*
 * Adapter for a RecyclerView list of MCCCSchoolItemModel rows, each drawn by an
 * MCCCSchoolItemLayout built in code at full width and content height. setItems swaps in the
 * backing list (null becomes an empty list) and redraws every row. onBindViewHolder then hands
 * each row its model plus a flag saying whether it is the last row.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.melnodex.model_main.models.MCCCSchoolItemModel
import com.melnodex.model_main.views.MCCCSchoolItemLayout
import java.util.ArrayList

class SchoolItemAdp(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = context
    /**
     * Nullable, but setItems never stores null here, so the null branch in getItemCount only
     * guards the declared type. The list is held by reference, not copied.
     */
    private var items: ArrayList<MCCCSchoolItemModel>? = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layout = MCCCSchoolItemLayout(context)
        layout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return SchoolItemViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemCount() > 0) {
            var viewHolder = holder as SchoolItemViewHolder
            var layout = viewHolder.itemView as MCCCSchoolItemLayout
            // The last row gets GONE, which becomes true for bind. For example, with 3 items,
            // position 2 gives 2 + 1 == 3, so only that row is flagged.
            var lastSt = if (getItemCount() == position + 1) View.GONE else View.VISIBLE
            var data = items!!.get(position)
            layout.bind(data, lastSt == View.GONE);
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    fun setItems(dataList: ArrayList<MCCCSchoolItemModel>?) {
        if (dataList == null) {
            items = ArrayList<MCCCSchoolItemModel>()
        } else {
            items = dataList
        }
        // Every row is rebound, so the last-row flag moves to the right row when the list length
        // changes.
        notifyDataSetChanged();
    }

    class SchoolItemViewHolder : RecyclerView.ViewHolder {
        constructor(v: MCCCSchoolItemLayout) : super(v) {}
    }
}
