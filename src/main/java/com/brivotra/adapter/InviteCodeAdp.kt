/*
 * Shows a list of UserListBean entries as narrow vertical cells, each an avatar image above a user
 * name. setItems swaps the list and redraws all rows. onBindViewHolder loads headerImage through
 * ImageLoader2 into the holder's avatar and sets the name. The inner VH builds the cell's views in
 * code on a bare LinearLayout created by onCreateViewHolder, which ignores parent and viewType.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.models.MineInviteCodeInfoModel.DataBean.UserListBean

class InviteCodeAdp(mContext: Context) :
    RecyclerView.Adapter<InviteCodeAdp.VH>() {
    /**
     * Null until setItems runs; getItemCount returns 0 in that case.
     */
    private var items: List<UserListBean>? = null
    val context: Context = mContext

    fun setItems(list: List<UserListBean>?) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LinearLayout(context)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || (items!!.isEmpty())) return
        val bean = (items ?: return )[position]
        // A null headerImage is passed as an empty string. The requested size is the avatar's
        // current width, and R.drawable.zhanwei_yuan_duo is passed as the final argument.
        ImageLoader2.getInstanceLazy().loadWithSize(
            context,
            holder.avatar,
            bean.headerImage ?: "",
            holder.avatar.width,
            R.drawable.zhanwei_yuan_duo)
        // A null userName shows as empty text.
        holder.nameText.text = bean.userName ?: ""
    }
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        var avatar: AppCompatImageView
            private set
        var nameText: AppCompatTextView
            private set

        init {
            val pu = ParamsUtil.getLazyInstance()
            val mu = CreateViewUtil.getInstance()
            itemView.orientation = LinearLayout.VERTICAL
            // The cell is 100 wide with wrap height. The square 100 avatar fills that width, and
            // the name below it is capped at the same width and ellipsized at the end.
            pu.applyDefaultLayoutParams(
                pu.typePlain,
                itemView,
                pu.getWidthPx(100f),
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue
            )
            itemView.setBackgroundColor(Color.WHITE)

            avatar = AppCompatImageView(context)
            pu.applyDefaultLayoutParams(
                pu.typeRelative,
                avatar,
                pu.getWidthPx(100f),
                pu.getWidthPx(100f),
                pu.undefinedValue,
                pu.undefinedValue
            )
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(avatar)

            nameText = mu.createSingleLineText(context, ThemeColors.colorBlue, pu.scaleHeight(26f), TextUtils.TruncateAt.END)
            pu.applyLayoutParamsWithMargins(
                pu.typeRelative,
                nameText,
                pu.getWidthPx(100f),
                pu.wrapContent,
                pu.undefinedValue,
                pu.getHeightPx(13f),
                pu.undefinedValue,
                pu.undefinedValue
            )
            itemView.addView(nameText)
        }
    }
}
