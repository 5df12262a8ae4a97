/*
 * Shows a list of users, one row each, with just an avatar and a name. setUsers stores the list
 * and refreshes the RecyclerView, and onBindViewHolder fills the row at each position. Each row is
 * a horizontal LinearLayout built in code in VH's init block and reused across binds.
 */
package com.brivotra.adapter

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.models.LiveMixDataBean

class LiveLinkAdp(val mContext: Context):RecyclerView.Adapter<LiveLinkAdp.VH>() {
    /**
     * Null until setUsers runs; null or empty gives no rows.
     */
    private var users: List<LiveMixDataBean.UserListBean>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun getItemCount(): Int {
        // Defaults to 0 so that a null list yields an empty RecyclerView.
        var size = 0
        users?.let {
            size = it.size
        }
        return size
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        users?.let {
            // The empty check prevents indexing an empty list; otherwise position lies within the
            // list's size.
            if (it.isNotEmpty()){
                val user = it[position]
                // This reads headerImage rather than headImage; null becomes an empty string,
                // passed with the avatar's current width and a drawable resource.
                ImageLoader2.getInstanceLazy().loadWithSize(mContext,vh.avatar,user.headerImage ?: "",vh.avatar.width, R.drawable.zhanwei_yuan)
                vh.name.setText(user.name ?: "")
            }
        }
    }

    /**
     * Builds an avatar followed by a name that fills the rest of the row and is vertically
     * centred.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV){
        var avatar:AppCompatImageView
            private set
        var name:AppCompatTextView
            private set
        init {
            val mParamsUtil = ParamsUtil.getLazyInstance()
            val mCreateViewUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.HORIZONTAL
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typePlain,itemV,mParamsUtil.matchParent,mParamsUtil.getHeightPx(100.0f),mParamsUtil.undefinedValue,mParamsUtil.undefinedValue)
            itemV.setBackgroundColor(-0x1)

            avatar = AppCompatImageView(mContext)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,avatar,mParamsUtil.getHeightPx(100.0f),mParamsUtil.getHeightPx(100.0f),mParamsUtil.getWidthPx(30.0f),mParamsUtil.undefinedValue)
            itemV.addView(avatar)

            name = mCreateViewUtil.createSingleLineText(mContext, ThemeColors.getColorBlue(), mParamsUtil.scaleHeight(32.0f),null)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,name,mParamsUtil.matchParent,mParamsUtil.matchParent,mParamsUtil.getWidthPx(30.0f),mParamsUtil.undefinedValue)
            // Zeroes absolute and, from JELLY_BEAN_MR1 on, relative padding, and drops font
            // padding, so only the layout spacing remains.
            name.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) name.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            name.includeFontPadding = false
            name.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(name)
        }
    }

    /**
     * Keeps the given reference and redraws all rows through notifyDataSetChanged.
     */
    fun setUsers(users:List<LiveMixDataBean.UserListBean>?){
        this.users = users
        notifyDataSetChanged()
    }
}
