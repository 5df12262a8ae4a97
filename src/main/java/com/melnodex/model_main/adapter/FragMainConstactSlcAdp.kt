/*
 * Shows MainMechanismListItemModel entries, each in a MainConstactSelectItemLayout created in
 * code; addItems grows the list and every row is then rebound.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.views.MainConstactSelectItemLayout

class FragMainConstactSlcAdp(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    private var items: ArrayList<MainMechanismListItemModel> = ArrayList()

    class MainConstactSlcVH(itemView: MainConstactSelectItemLayout) : ViewHolder(itemView)

    /**
     * Appends without clearing, so passing the same data twice shows each entry twice.
     */
    fun addItems(data: ArrayList<MainMechanismListItemModel>) {
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // items has a non-null type, so this is its size, which is 0 until addItems first runs.
        return if (items == null) 0 else items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (itemCount > 0) {
            // The cast holds because onCreateViewHolder only creates MainConstactSlcVH holders.
            val vh = holder as MainConstactSlcVH
            val itemView = vh.itemView as MainConstactSelectItemLayout
            val model = items[position]
            itemView.bindData(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = MainConstactSelectItemLayout(context)
        return MainConstactSlcVH(itemView)
    }
}
