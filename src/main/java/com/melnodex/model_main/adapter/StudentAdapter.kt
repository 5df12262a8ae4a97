/*
 * Binds MainStuInfoModel entries to MCCStuItemLayout rows in a RecyclerView. setItems installs the
 * caller's list and forces a full rebind, after which each position's model goes to its row's
 * bindData.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.model_main.models.MainStuInfoModel
import com.melnodex.model_main.views.MCCStuItemLayout

class StudentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<MainStuInfoModel> = ArrayList()

    class StudentViewHolder(itemView: MCCStuItemLayout) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = MCCStuItemLayout(context)
        return StudentViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            ((holder as StudentViewHolder).itemView as MCCStuItemLayout).bindData(items[position])
        }
    }


    /**
     * The row count follows the list size, so an empty list shows no rows and no bind happens.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<MainStuInfoModel>) {
        this.items = items
        notifyDataSetChanged()
    }
}
