/*
 * Lists MCCCSTchItemModel entries as MCCTchItemLayout rows. Each row's bindData receives its entry
 * together with the schoolId from the latest setItems call, and setItems also replaces the list
 * and redraws all rows.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.views.MCCTchItemLayout

class SchoolTeacherAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<MCCCSTchItemModel> = ArrayList()
    private var schoolId: String = ""

    class TeacherViewHolder(itemView: MCCTchItemLayout) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = MCCTchItemLayout(context)
        return TeacherViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            ((holder as TeacherViewHolder).itemView as MCCTchItemLayout).bindData(items[position], schoolId)
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<MCCCSTchItemModel>?, schoolId: String) {
        // Stored before notifyDataSetChanged, so every rebound row receives the new schoolId.
        this.schoolId = schoolId
        // A null list becomes an empty one, so getItemCount returns 0 and no row is bound, rather
        // than failing on items.size.
        if (items == null) {
            this.items = ArrayList()
        } else {
            this.items = items
        }
        notifyDataSetChanged()
    }
}
