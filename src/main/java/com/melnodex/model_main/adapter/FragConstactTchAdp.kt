/*
 * Shows MCCCSTchItemModel entries in MCCTchItemLayout rows. Each row also gets the school id
 * stored by the latest setData call. The id and the list are replaced together, so every bound row
 * sees the same school id.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.views.MCCTchItemLayout

class FragConstactTchAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: ArrayList<MCCCSTchItemModel>? = arrayListOf()
    private var schoolId = ""

    class ConstactTchVH(itemV: MCCTchItemLayout): RecyclerView.ViewHolder(itemV)

    /**
     * Null data becomes an empty list. The school id is stored in every case and used by later
     * binds.
     */
    fun setData(data: ArrayList<MCCCSTchItemModel>?, schoolId: String){
        this.schoolId = schoolId
        dataList = if (null == data){
            arrayListOf()
        }else{
            data
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (itemCount > 0){
            val myVH = (holder as ConstactTchVH).itemView as MCCTchItemLayout
            // The row receives the shared school id along with its own item.
            myVH.bindData(dataList!![position], schoolId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lightPV = MCCTchItemLayout(context)

        return ConstactTchVH(lightPV)
    }


}
