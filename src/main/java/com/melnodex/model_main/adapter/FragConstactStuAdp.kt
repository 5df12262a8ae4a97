/*
 * Shows MainStuInfoModel entries in MCCStuItemLayout rows that bind themselves. setData requires a
 * non-null list, swaps it in by reference and refreshes every row.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.MainStuInfoModel
import com.melnodex.model_main.views.MCCStuItemLayout

class FragConstactStuAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: ArrayList<MainStuInfoModel>? = arrayListOf()

    class ConstactStuVH(itemV: MCCStuItemLayout): RecyclerView.ViewHolder(itemV)

    fun setData(data: ArrayList<MainStuInfoModel>) {
        dataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Skips binding when the list is empty, so it never indexes an empty list.
        if (itemCount > 0){
            val myVH = (holder as ConstactStuVH).itemView as MCCStuItemLayout
            myVH.bindData(dataList!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val myV = MCCStuItemLayout(context)

        return ConstactStuVH(myV)
    }


}
