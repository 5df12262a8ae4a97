/*
 * Shows music covers in a RecyclerView in which at most one item is selected, tracked by
 * selectedPosition with -1 meaning none. A tap on an unselected row moves the selection and
 * notifies only the old and new rows with a payload. The payload overload of onBindViewHolder then
 * updates only the check icon and does not reload the cover. selectedItem returns the bean at
 * selectedPosition for callers.
 */
package com.talletia.zgtclive.note.adp

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.image.ImageLoader2
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.talletia.zgtclive.R

class LiveSelectStaffAdp(mContext:Context): RecyclerView.Adapter<LiveSelectStaffAdp.VH>() {
    val context = mContext;
    private var items:MutableList<MusicStoreListBean.DataBean>? = null;
    /**
     * Public and not reset by setItems, so an index from a previous list carries over when the
     * list is swapped.
     */
    var selectedPosition=-1;
    private var previousSelected=-1;
    override fun getItemCount(): Int {
        items?.let {
            if (it.isNotEmpty()){
                return it.size;
            }else{
                return 0;
            }
        }
        return 0;
    };
    /**
     * Returns null when nothing is selected or when selectedPosition is past the end of the
     * current list, for example position 4 after setItems with three items.
     */
    val selectedItem:MusicStoreListBean.DataBean? get() {
        if (selectedPosition!=-1){
            items?.let {
                if (selectedPosition<it.size){
                    return it[selectedPosition]
                }
            }
        }
        return null;
    };
    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (it.isNotEmpty()){
                val itemData=it[position];
                val coverUrl=itemData.musicImgUrl?:"";
                // With no URL, the holder's pending Glide request is cleared and the image is
                // emptied, so a recycled view does not keep another item's cover. Otherwise the
                // URL from ImageLoader2.instance.thumbnailUrl is loaded, with a placeholder.
                if (coverUrl.isNotEmpty()){
                    Glide.with(context).load(ImageLoader2.instance.thumbnailUrl(coverUrl))
                            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv))
                            .into(holder.coverView)
                }else{
                    Glide.with(context).clear(holder.coverView)
                    holder.coverView.setImageDrawable(null)
                }
                holder.checkView.isSelected=selectedPosition==position;
                holder.itemView.setOnClickListener {
                    // Tapping the row that is already selected does nothing, so selection cannot
                    // be cleared here. With row 2 selected, tapping row 5 sets previousSelected to
                    // 2 and selectedPosition to 5, then notifies rows 2 and 5 with the
                    // UpdateSelect payload.
                    if (!holder.checkView.isSelected){
                        previousSelected=selectedPosition;
                        selectedPosition=position;
                        if (previousSelected!=-1){
                            notifyItemRangeChanged(previousSelected,1,"UpdateSelect")
                        }
                        if (selectedPosition!=-1){
                            notifyItemRangeChanged(selectedPosition,1,"UpdateSelect")
                        }
                    }
                }
            }
        }

    };
    /**
     * An empty payload list means a full rebind and goes through super to the two-argument method.
     * Any payload only recomputes the check state and leaves the cover untouched.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else{
            holder.checkView.isSelected = selectedPosition == position;
        }
    };
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val linearLayout=LinearLayout(context);
        return VH(linearLayout);
    };
    /**
     * Keeps a reference to the caller's list and rebinds all rows.
     */
    fun setItems(list:MutableList<MusicStoreListBean.DataBean>?){
        items=list;
        notifyDataSetChanged();
    };
    /**
     * Each item is a vertical column centred horizontally, with the cover image on top and the
     * check icon below it. FIT_CENTER scales the cover to fit its box while keeping its aspect
     * ratio.
     */
    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        val coverView:AppCompatImageView;
        val checkView:AppCompatImageView;
        init {
            val paramsUtil=ParamsUtil.lazyInstance;
            val vf=CreateViewUtil.instance;
            itemV.orientation=LinearLayout.VERTICAL;
            itemV.gravity=Gravity.CENTER_HORIZONTAL;
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain,itemV,
                    paramsUtil.getHeightPx(260f),paramsUtil.matchParent,paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            coverView=AppCompatImageView(context);
            val coverWidth=paramsUtil.getWidthPx(260f);
            val coverHeight=(paramsUtil.getWidthPx(346f));
            paramsUtil.applyLayoutParamsWithMargins(paramsUtil.typeRelative,coverView,
                    coverWidth,coverHeight,
                    paramsUtil.defaultMargin,paramsUtil.defaultMargin,paramsUtil.defaultMargin,paramsUtil.defaultMargin);
            coverView.scaleType=ImageView.ScaleType.FIT_CENTER;
            itemV.addView(coverView);
            checkView=AppCompatImageView(context);
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,checkView,
                    paramsUtil.getWidthPx(40f),paramsUtil.getWidthPx(40f),paramsUtil.defaultMargin,paramsUtil.getWidthPx(20f));
            checkView.setImageDrawable(vf.createSelectorDrawable(context,
                    R.drawable.quan_weixuan,R.drawable.yuan_yixuan));
            itemV.addView(checkView);
        }
    }
}
