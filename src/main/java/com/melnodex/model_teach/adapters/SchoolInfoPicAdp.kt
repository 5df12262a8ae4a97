/*
 * Backs a grid of picked pictures followed by an add cell. setImageUrls and updateSelection load
 * or edit the url list, rebuildItemTypes turns it into one view type per position, and the
 * RecyclerView reads counts and types from that derived list. Because picture cells always come
 * first, a position below the picture count indexes imageUrls directly when binding. Taps on a
 * picture, its delete button or the add cell go out through OnPicActionListener. The adapter
 * changes the list itself only in removeItem and updateSelection, and each of those rebuilds the
 * types before notifying.
 */
package com.melnodex.model_teach.adapters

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
import com.melnodex.model_teach.R
import com.zalrabex.billing.utils.CommonUtils

class SchoolInfoPicAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>()
{
    /**
     * One entry per adapter position, derived from imageUrls; getItemCount and getItemViewType
     * read only this, so it must be rebuilt after every change to imageUrls.
     */
    private val itemTypes:MutableList<Int> = mutableListOf()
    /**
     * Holds the caller's list itself, not a copy, so removals and additions here also change that
     * list; null and empty both show just the add cell.
     */
    private var imageUrls:MutableList<String>? = null
    private var listener:OnPicActionListener? = null
    /**
     * With nine or more urls every position is a picture; with fewer an add cell is appended. For
     * example, three urls give [303, 303, 303, 301] and a count of four.
     */
    private fun rebuildItemTypes()
    {
        if(itemTypes.isNotEmpty())
            itemTypes.clear()
        imageUrls.apply {
            if(this.isNullOrEmpty())
            {
                itemTypes.add(ADD_PICKER_TYPE)
                return
            }
            if(this!!.size>=9){
                forEach {
                    itemTypes.add(ITEM_PIC_TYPE)
                }
            }else{
                forEach {
                    itemTypes.add(ITEM_PIC_TYPE)
                }
                itemTypes.add(ADD_PICKER_TYPE)
            }
        }
    }

    /**
     * Swaps one picker result for another: urls from preSelected are dropped, then curSelected is
     * appended. When both are empty nothing is rebuilt or notified.
     */
    fun updateSelection(preSelected:List<String>,curSelected:List<String>)
    {
        if(preSelected.isEmpty()&&curSelected.isEmpty())
            return
        imageUrls?.apply {
            if(preSelected.isNotEmpty())
            {
                // If every old url is present, removeAll drops every copy of them; otherwise only
                // the ones present lose a single occurrence each.
                if(this.containsAll(preSelected))
                    this.removeAll(preSelected)
                else{
                    preSelected.forEach {
                        if(this.contains(it))
                            this.remove(it)
                    }
                }
            }
            if(curSelected.isNotEmpty())
                this.addAll(curSelected)
        }?:run{
            imageUrls = mutableListOf()
            imageUrls!!.addAll(curSelected)
        }
        rebuildItemTypes()
        notifyDataSetChanged()
    }

    /**
     * position must index an existing picture, since the add cell has no url to remove.
     */
    fun removeItem(position:Int)
    {
        imageUrls?.apply {
            if(!this.isNullOrEmpty())
            {
                this.removeAt(position)
                rebuildItemTypes()
                notifyItemRemoved(position)
                // Nine pictures had no add cell; the rebuild puts it back after the eight left.
                if (this.size == 8) notifyItemInserted(this.size)
                // Rebinding from position to the end refreshes the shifted cells, whose click
                // listeners captured their old positions. For five pictures and position 1, four
                // remain and cells 1 to 3 are rebound.
                val end = this.size-position
                notifyItemRangeChanged(position, end)
            }
        }
    }
    override fun getItemCount(): Int {
        return itemTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemTypes[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position))
        {
            ITEM_PIC_TYPE->{
                val vh = holder as VHPic
                imageUrls?.apply {
                    if(!this.isNullOrEmpty())
                    {
                        // Valid because picture cells occupy positions 0 until imageUrls.size.
                        val imgStr = this[position]
                        ImageLoader2.instance.loadWithResPlaceholder(context, vh.imageView, imgStr, vh.imageView.width, R.drawable.zhanwei_fang)
                        // The delete button reports through onPicLongClick (remove), and a tap on
                        // the whole cell reports through onPicClick (shown large).
                        vh.deleteButton.setOnClickListener {
                            // Taps that CommonUtils.isFastClickA(500) reports are ignored, and the
                            // call is skipped while no listener is set.
                            if(!CommonUtils.isFastClickA(500))
                                listener?.onPicLongClick(it,position,imgStr)
                        }
                        vh.itemView.setOnClickListener {
                            if(!CommonUtils.isFastClickA(500))
                                listener?.onPicClick(it,position,imgStr)
                        }
                    }
                }
            }
            ADD_PICKER_TYPE->{
                holder.itemView.setOnClickListener {
                    if(!CommonUtils.isFastClickA(500))
                        listener?.onAddClick()
                }
            }
        }
    }

    /**
     * Any type other than the picture type gets the add holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType== ITEM_PIC_TYPE){
            VHPic(BaseRelativeLayout(context))
        }else{
            AddPicHolder(AppCompatImageView(context))
        }
    }

    fun setImageUrls(imageUrls:MutableList<String>?)
    {
        this.imageUrls = imageUrls
        rebuildItemTypes()
        this.notifyDataSetChanged()
    }
    fun getContext():Context{return context}
    /**
     * Builds a 200-unit square cell in code, with the picture filling it by center crop and a
     * 42-unit delete icon aligned to the parent's end edge; all sizes go through
     * ParamsUtil.getWidthPx.
     */
    inner class VHPic(itemV: BaseRelativeLayout):RecyclerView.ViewHolder(itemV){
        var imageView: AppCompatImageView
            private set
        var deleteButton:AppCompatImageView
            private set
        init {
            val pUtil = ParamsUtil.getLazyInstance()
            pUtil.applyDefaultLayoutParams(pUtil.getTypePlain(), itemV, pUtil.getWidthPx(200f), pUtil.getWidthPx(200f),pUtil.getUndefinedValue(),pUtil.getUndefinedValue())

            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()
            pUtil.applyDefaultLayoutParams(pUtil.getTypeRelative(),imageView,pUtil.getWidthPx(200f),pUtil.getWidthPx(200f),pUtil.getUndefinedValue(),pUtil.getUndefinedValue())
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageResource(R.drawable.zhanwei_fang)
            itemV.addView(imageView)

            deleteButton = AppCompatImageView(context)
            val map = HashMap<Int,Int>().apply {
                set(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE)
                set(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
            }
            pUtil.setRelativeRules(deleteButton,pUtil.getWidthPx(42f),pUtil.getWidthPx(42f),pUtil.getUndefinedValue(),pUtil.getWidthPx(10f),pUtil.getWidthPx(10f),pUtil.getUndefinedValue(),map)
            deleteButton.scaleType = ImageView.ScaleType.FIT_CENTER
            deleteButton.setImageResource(R.drawable.cha_caw)
            itemV.addView(deleteButton)
        }
    }

    /**
     * Square add cell of the same size as a picture cell, showing only the add icon; its click is
     * wired in onBindViewHolder.
     */
    private inner class AddPicHolder(itemV:AppCompatImageView):RecyclerView.ViewHolder(itemV){
        init {
            val pUtil = ParamsUtil.getLazyInstance()
            pUtil.applyDefaultLayoutParams(pUtil.getTypePlain(), itemV, pUtil.getWidthPx(200f), pUtil.getWidthPx(200f),pUtil.getUndefinedValue(),pUtil.getUndefinedValue())
            itemV.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.setImageResource(R.drawable.tianjiazhaopian)
        }
    }

    fun setOnPicActionListener(listener:OnPicActionListener?){this.listener = listener}
    interface OnPicActionListener{
        fun onPicLongClick(itemV:View,position:Int,imgUrl:String)
        fun onPicClick(itemV: View,position:Int,imgUrl:String)
        fun onAddClick()
    }
    companion object{
        /**
         * These values only tell the two cell kinds apart in itemTypes.
         */
        private const val ITEM_PIC_TYPE = 303
        private const val ADD_PICKER_TYPE = 301
    }
}
