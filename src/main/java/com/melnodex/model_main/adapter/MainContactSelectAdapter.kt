/*
 * Shows a list of MainMechanismListItemModel entries in a RecyclerView, building each row as a
 * MainConstactSelectItemLayout and handing it the entry at its position through bindData.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.views.MainConstactSelectItemLayout

class MainContactSelectAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList = arrayListOf<MainMechanismListItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row view is created from the adapter's own context rather than from parent, and no
        // layout params are set on it here.
        val itemLayout = MainConstactSelectItemLayout(context)
        return ContactViewHolder(itemLayout)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val holder = viewHolder as ContactViewHolder
            val itemLayout = holder.itemView as MainConstactSelectItemLayout
            val itemData = dataList[position]
            itemLayout.bindData(itemData)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every entry twice;
     * notifyDataSetChanged then rebinds all visible rows.
     */
    fun addData(data: ArrayList<MainMechanismListItemModel>){
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    class ContactViewHolder(itemView:MainConstactSelectItemLayout) : RecyclerView.ViewHolder(itemView)
}
