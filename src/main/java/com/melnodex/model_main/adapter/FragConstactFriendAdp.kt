/*
 * Shows ConstactFriendModel entries in FriendTchItemLayout rows, and each row view binds itself
 * from its model. setData accepts null, turns it into an empty list and then does a full rebind.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_main.models.ConstactFriendModel
import com.melnodex.model_main.views.FriendTchItemLayout

class FragConstactFriendAdp(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: ArrayList<ConstactFriendModel>? = arrayListOf()

    class ConstactTchVH(itemV: FriendTchItemLayout): RecyclerView.ViewHolder(itemV)

    fun setData(data: ArrayList<ConstactFriendModel>?) {
        // With null the list is empty, so getItemCount reports 0. A non-null list is held as
        // given, not copied.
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
            val myVH = (holder as ConstactTchVH).itemView as FriendTchItemLayout

            myVH.bindData(dataList!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No layout params are set; sizing is left to FriendTchItemLayout and the RecyclerView
        // defaults.
        val myV = FriendTchItemLayout(context)
        return ConstactTchVH(myV)
    }


}
