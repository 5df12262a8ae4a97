/*
 * Shows the picked image tiles with an optional add tile and reports taps to a PicListener.
 * setImageUrls stores the URL list and rebuilds itemTypes, which then drives the item count, the
 * view types and binding. Picture tiles always come before the add tile, so a picture's position
 * indexes straight into imageUrls. Picture tiles are VHPic holders with a delete icon; the add
 * tile is a plain square image view.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class BaoMingPicAdp(
    val mContext: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        /**
         * Only decides when the add tile disappears; it does not trim a longer list.
         */
        const val IMAGE_LIMIT = 3
        const val TYPE_ADD = 301
        const val TYPE_PIC = 303
    }

    private var imageUrls: List<String>? = null
    /**
     * One view type per adapter position, rebuilt on every setImageUrls call.
     */
    private val itemTypes = mutableListOf<Int>()
    var listener: PicListener? = null

    fun setImageUrls(list: List<String>?){
        this.imageUrls = list
        buildItemTypes()
        notifyDataSetChanged()
    }

    /**
     * Examples: null or empty gives [ADD]; 2 URLs give [PIC, PIC, ADD]; 3 or more give one PIC per
     * URL and no ADD, so 5 URLs give 5 tiles.
     */
    private fun buildItemTypes(){
        if(itemTypes.isNotEmpty()){
            itemTypes.clear()
        }
        if(imageUrls.isNullOrEmpty()){
            itemTypes.add(TYPE_ADD)
            return
        }
        if(imageUrls!!.size >= IMAGE_LIMIT){
            for(url in imageUrls!!){
                itemTypes.add(TYPE_PIC)
            }
        }else{
            for(url in imageUrls!!){
                itemTypes.add(TYPE_PIC)
            }
            itemTypes.add(TYPE_ADD)
        }
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemTypes[position]
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The add tile only needs a click listener. A picture tile loads its image and wires two
        // separate tap targets.
        val type = itemTypes[position]
        when(type){
            TYPE_ADD -> {
                holder.itemView.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        listener?.onAddRequested()
                    }
                }
            }
            TYPE_PIC -> {
                holder as VHPic
                if(imageUrls.isNullOrEmpty()) return
                // This index is valid because PIC entries fill positions 0 to n-1 in the same
                // order as imageUrls.
                val path = imageUrls!![position]
                ImageLoader2.instanceLazy.loadWithResPlaceholder(
                    mContext,
                    holder.picView,
                    path,
                    holder.picView.width,
                    R.drawable.zhanwei_fang
                )
                // A tap on the delete icon goes to onPicLongClick and a tap elsewhere on the tile
                // goes to onPicClick. Each is called only when isFastClickA(500) returns false.
                holder.deleteView.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        listener?.onPicLongClick(it, position, path)
                    }
                }
                holder.itemView.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        listener?.onPicClick(it, position, path)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than TYPE_PIC gets the add tile.
        return if(viewType == TYPE_PIC){
            VHPic(BaseRelativeLayout(mContext))
        }else{
            AddViewHolder(AppCompatImageView(mContext))
        }
    }

    /**
     * Add tile: a square image view of getWidthPx(158f), the same size as a picture tile.
     */
    private inner class AddViewHolder(itemV: AppCompatImageView):RecyclerView.ViewHolder(itemV){
        init {
            val layoutHelper = ParamsUtil.lazyInstance
            val width = layoutHelper.getWidthPx(158f)
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typePlain,
                itemV, width,width,
                layoutHelper.undefinedValue,layoutHelper.undefinedValue
            )
            itemV.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.setImageResource(R.drawable.tianjia_pic)
        }
    }

    inner class VHPic(itemV: BaseRelativeLayout): RecyclerView.ViewHolder(itemV){
        private lateinit var ivPic: AppCompatImageView
        private lateinit var ivDelete: AppCompatImageView

        val deleteView: AppCompatImageView
            get() = ivDelete
        val picView: AppCompatImageView
            get() = ivPic

        init {
            val layoutHelper = ParamsUtil.lazyInstance
            val width = layoutHelper.getWidthPx(158f)
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typePlain,
                itemV, width,width,
                layoutHelper.undefinedValue,layoutHelper.undefinedValue
            )
            ivPic = AppCompatImageView(mContext)
            ivPic.id = ivPic.hashCode()
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative,
                ivPic, width,width,
                layoutHelper.undefinedValue,layoutHelper.undefinedValue)
            ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
            ivPic.setImageResource(R.drawable.zhanwei_fang)
            itemV.addView(ivPic)

            // The delete icon is pinned to the tile's end and right edges. It is added after
            // ivPic, so it is drawn over the picture.
            ivDelete = AppCompatImageView(mContext)
            val w = layoutHelper.getWidthPx(34f)
            layoutHelper.setRelativeRules(ivDelete,
                w,w,
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(7f),layoutHelper.getWidthPx(7f),
                layoutHelper.undefinedValue,
                hashMapOf(RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE,
                    RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE)
            )
            ivDelete.scaleType = ImageView.ScaleType.FIT_CENTER
            ivDelete.setImageResource(R.drawable.cha_caw)
            itemV.addView(ivDelete)

        }
    }

    /**
     * onAddRequested comes from the add tile. The other two methods get the tapped view, the
     * position and the image path.
     */
    interface PicListener{
        fun onAddRequested()
        fun onPicClick(view: View,pos: Int,path: String)
        fun onPicLongClick(view: View,pos: Int, path: String)
    }
}
