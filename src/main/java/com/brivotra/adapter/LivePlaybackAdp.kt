/*
 * Shows a list of playback viewers, one row each, with an avatar, a name, and the time they
 * started watching. setUsers supplies the list and triggers a full refresh, and onBindViewHolder
 * maps the user at each position onto the holder's three views. VH builds each row in code: a
 * horizontal LinearLayout with the name between the avatar and a start-time label.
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
import com.brivotra.models.LivePlaybackDataBean
import com.zalrabex.billing.utils.CommonUtils

class LivePlaybackAdp(val mContext: Context):RecyclerView.Adapter<LivePlaybackAdp.VH>() {
    /**
     * Null until setUsers is called; getItemCount treats null as zero rows.
     */
    private var users: List<LivePlaybackDataBean.UserListBean>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun getItemCount(): Int {
        // Stays 0 when the list is null.
        var size = 0
        users?.let {
            size = it.size
        }
        return size
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        users?.let {
            // Skips binding for an empty list; a non-empty list is indexed directly by position.
            if (it.isNotEmpty()){
                val user = it[position]
                // A null headerImage is passed as an empty string, together with the avatar's
                // current width and a drawable resource.
                ImageLoader2.getInstanceLazy().loadWithSize(mContext,vh.avatar,user.headerImage ?: "",vh.avatar.width, R.drawable.zhanwei_yuan)
                vh.name.setText(user.userName ?: "")
                // A positive createAt is formatted as "HH:mm" followed by the start-watching
                // suffix, for example "09:30 开始观看". Zero or a negative value shows the "not
                // obtained" message instead.
                vh.startTime.setText( if (user.createAt  > 0) "${ CommonUtils.formatTimestamp(user.createAt,"HH:mm")} 开始观看" else "未获取到开始观看时间")
            }
        }
    }

    /**
     * Row layout: avatar, then name, then start time, in a horizontal LinearLayout that holds the
     * three views directly.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV){
        var avatar:AppCompatImageView
            private set
        var name:AppCompatTextView
            private set
        var startTime:AppCompatTextView
            private set
        init {
            val mParamsUtil = ParamsUtil.getLazyInstance()
            val mCreateViewUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.HORIZONTAL
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typePlain,itemV,mParamsUtil.matchParent,mParamsUtil.getHeightPx(100.0f),mParamsUtil.undefinedValue,mParamsUtil.undefinedValue)
            itemV.setBackgroundColor(-0x1)

            avatar = AppCompatImageView(mContext)
            // Unlike the other adapters, this uses applyLayoutParamsWithMargins for the avatar,
            // with getWidthPx(30.0f) and getWidthPx(27.0f) as extra arguments.
            mParamsUtil.applyLayoutParamsWithMargins(mParamsUtil.typeLinear,avatar,mParamsUtil.getHeightPx(100.0f),mParamsUtil.getHeightPx(100.0f),mParamsUtil.getWidthPx(30.0f),mParamsUtil.undefinedValue,mParamsUtil.getWidthPx(27.0f),mParamsUtil.undefinedValue)
            itemV.addView(avatar)

            name = mCreateViewUtil.createSingleLineText(mContext, ThemeColors.getColorBlue(), mParamsUtil.scaleHeight(32.0f),null)
            // Passes a weight of 1.0f so the name takes the leftover horizontal space between the
            // avatar and startTime.
            mParamsUtil.setWeightParams(name,mParamsUtil.wrapContent,mParamsUtil.matchParent,1.0f)
            // Clears absolute and, on JELLY_BEAN_MR1 and later, relative padding.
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

            // The start-time text uses a smaller scaled size than the name, 24.0f against 32.0f.
            startTime = mCreateViewUtil.createSingleLineText(mContext, -0x64645b, mParamsUtil.scaleHeight(24.0f),null)
            mParamsUtil.applyLayoutParamsWithMargins(mParamsUtil.typeLinear,startTime,mParamsUtil.wrapContent,mParamsUtil.wrapContent,mParamsUtil.getWidthPx(9.0f),mParamsUtil.undefinedValue,mParamsUtil.getWidthPx(30.0f),mParamsUtil.undefinedValue)
            startTime.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) startTime.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            startTime.includeFontPadding = false
            // Combines vertical centring with end alignment, so the time sits at the right-hand
            // edge of the row in a left-to-right layout.
            startTime.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            itemV.addView(startTime)
        }
    }

    /**
     * Stores the reference as given and calls notifyDataSetChanged, so every visible row rebinds.
     */
    fun setUsers(users:List<LivePlaybackDataBean.UserListBean>?){
        this.users = users
        notifyDataSetChanged()
    }
}
