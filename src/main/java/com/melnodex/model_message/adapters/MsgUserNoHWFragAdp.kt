/*
 * Shows students as a grid of cells, each with an avatar above a centered name, for the same
 * ClassHWStatusListModel items that the homework adapter uses. Cell and avatar sizes come from the
 * screen width in the VH init block, and onBindViewHolder fills only the name and the avatar from
 * userInfo. setData replaces the list and triggers a full refresh.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.models.ClassHWStatusListModel
import com.zalrabex.billing.utils.ScreenUtils

class MsgUserNoHWFragAdp (val context: Context) : RecyclerView.Adapter<MsgUserNoHWFragAdp.VH>() {

    /**
     * Null until setData, in which case getItemCount returns 0. The caller's list object is kept
     * as given.
     */
    private var dataList: MutableList<ClassHWStatusListModel.DataBean>? = null

    /**
     * Cell size depends only on screen width, so every holder is the same size whatever the item.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val instance = ParamsUtil.getInstance()
        private val cviInstance = CreateViewUtil.getInstance()
        val avatarView: ImageView
        val nameView: AppCompatTextView
        init {
            val pmTmp = HashMap<Int, Int>()
            // five cells per row
            val itemWidth = (ScreenUtils.getScreenWidth(context).toFloat() - instance.getWidthPx(12f)) / 5f
            // For a 1080 px screen, and if getWidthPx(12f) gives 12, itemWidth is (1080 - 12) / 5
            // = 213.6, which is truncated to 213 for the cell width.
            instance.applyDefaultLayoutParams(instance.typePlain, itemV, itemWidth.toInt(), instance.wrapContent, instance.undefinedValue, instance.undefinedValue)
            // In the same example, the avatar side is 213.6 × 0.6756757 ≈ 144.3, which is
            // truncated to 144. The avatar is square and centered horizontally.
            val avatarWidth = (itemWidth * 0.6756757f).toInt()
            avatarView= ImageView(context)
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
            pmTmp[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            instance.setRelativeRules(avatarView, avatarWidth, avatarWidth, instance.undefinedValue,
                instance.getHeightPx(20f), instance.undefinedValue, instance.undefinedValue, pmTmp)
            avatarView.setImageResource(R.drawable.zhanwei_yuan)
            itemV.addView(avatarView)

            // The name's top offset is the avatar size plus a scaled 40, so the name starts below
            // the avatar, which itself sits at a scaled 20 from the top. With 144 and an unscaled
            // 40, the name starts at 184.
            val nameHeight = avatarWidth + instance.getHeightPx(40f)
            nameView = cviInstance.createSingleLineText(context, ThemeColors.colorTextGray, instance.scaleHeight(28f), TextUtils.TruncateAt.END)
            instance.applyLayoutParams(instance.typeRelative, nameView, instance.matchParent, instance.wrapContent, instance.getWidthPx(5f), nameHeight, instance.getWidthPx(5f), instance.getHeightPx(20f))
            nameView.gravity = Gravity.CENTER
            itemV.addView(nameView)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (!dataList.isNullOrEmpty()) {
            val itemData = dataList!![position]
            var name = ""
            var avatar = ""
            // The name and avatar are assigned only inside this block, so an item without userInfo
            // leaves whatever the holder showed before.
            itemData.userInfo?.let{
                name = it.name ?: ""
                avatar = it.headerImage ?: ""
                vh.nameView.text = name
                ImageLoader2.getInstanceLazy().loadOrPlaceholder(context, vh.avatarView, avatar)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    fun setData(list: MutableList<ClassHWStatusListModel.DataBean>?) {
        // Full refresh, and null clears the grid.
        dataList = list
        notifyDataSetChanged()
    }
}
