/*
 * Shows MCCConstactItemModel entries, each in an MCCContactItemLayout that fills itself through
 * bindData. setData takes a non-null list, swaps it in by reference and rebinds every row.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.MCCConstactItemModel
import com.melnodex.model_main.views.MCCContactItemLayout

class FragConstactConstactAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ConstactConstactVH(itemV: MCCContactItemLayout): RecyclerView.ViewHolder(itemV)

    private var dataList: ArrayList<MCCConstactItemModel>? = arrayListOf()

    fun setData(data: ArrayList<MCCConstactItemModel>){
        this.dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // With an empty list this guard skips binding instead of indexing into it.
        if (itemCount > 0){
            val myVH = (holder as ConstactConstactVH).itemView as MCCContactItemLayout
            myVH.bindData(dataList!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No layout params are set here, so row sizing is left to MCCContactItemLayout and the
        // RecyclerView defaults.
        val lightPV = MCCContactItemLayout(context)
        return ConstactConstactVH(lightPV)
    }


}
