/*
 * Shows a list of MCCCSchoolItemModel entries in a RecyclerView, one MCCCSchoolItemLayout per row.
 * Callers push a whole list through setData, which swaps the backing list and triggers a full
 * rebind. Binding hands each row its model and a flag saying whether it is the last row.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.MCCCSchoolItemModel
import com.melnodex.model_main.views.MCCCSchoolItemLayout

class FCCSchoolAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class CSchoolItemVH(itemView: MCCCSchoolItemLayout): RecyclerView.ViewHolder(itemView){
    }

    private var dataList: ArrayList<MCCCSchoolItemModel>? = ArrayList()

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 instead of failing. A
     * non-null list is kept by reference, not copied.
     */
    fun setData(data: ArrayList<MCCCSchoolItemModel>?){
        dataList = if (null == data){
            ArrayList()
        }else{
            data
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val itemV: MCCCSchoolItemLayout = (holder as CSchoolItemVH).itemView as MCCCSchoolItemLayout
            // The second argument is true only for the final row; with 3 items, position 2 gives 3
            // == 2 + 1.
            itemV.bind(dataList!![position], itemCount == position + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemV = MCCCSchoolItemLayout(context)
        itemV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CSchoolItemVH(itemV)
    }
}
