/*
 * Shows MCCConstactItemModel entries in a RecyclerView. setItems replaces the list and triggers a
 * full rebind. onCreateViewHolder builds one MCCContactItemLayout per holder, and onBindViewHolder
 * passes the model at each position to that layout's bindData.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.model_main.models.MCCConstactItemModel
import com.melnodex.model_main.views.MCCContactItemLayout

class ContactAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<MCCConstactItemModel> = ArrayList()

    class ContactViewHolder(itemView: MCCContactItemLayout) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = MCCContactItemLayout(context)
        return ContactViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            ((holder as ContactViewHolder).itemView as MCCContactItemLayout).bindData(items[position])
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<MCCConstactItemModel>) {
        // Keeps the caller's list itself, not a copy, so later changes to that list reach the
        // adapter without any notification.
        this.items = items
        notifyDataSetChanged()
    }
}
