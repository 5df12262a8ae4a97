/*
 * Shows MCCTchItemModel entries as MCCGroupItemLayout rows, which fill themselves in bindData. The
 * adapter only holds the list, which setData replaces as a whole before a full rebind.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.MCCTchItemModel
import com.melnodex.model_main.views.MCCGroupItemLayout

class FragConstactGroupAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ConstactGroupVH(itemV: MCCGroupItemLayout): RecyclerView.ViewHolder(itemV)

    private var dataList: ArrayList<MCCTchItemModel>? = arrayListOf()

    fun setData(data: ArrayList<MCCTchItemModel>){
        /**
         * The caller's list is held by reference, so changes made to it later need another notify
         * call to appear.
         */
        this.dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Skips binding when the list is empty.
        if (itemCount > 0){
            val myVH = (holder as ConstactGroupVH).itemView as MCCGroupItemLayout
            myVH.bindData(dataList!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lightPV = MCCGroupItemLayout(context)
        return ConstactGroupVH(lightPV)
    }



}
