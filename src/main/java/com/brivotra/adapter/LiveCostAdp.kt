/*
 * Shows a list of users, one row each, with an avatar, a name, a watch time in minutes, and
 * first-entry and last-exit times. setUsers stores the list and refreshes the whole RecyclerView.
 * getItemCount reads the same list, and onBindViewHolder reads the row at the given position. Each
 * row's views are built in code inside VH, with no layout XML, using the ParamsUtil and
 * CreateViewUtil singletons. They are created once per holder and then refilled on every bind.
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
import com.brivotra.models.LiveInfoDataBean
import com.zalrabex.billing.utils.CommonUtils

/**
 * mContext is used both to build each row's views and to pass to the image loader.
 */
class LiveCostAdp(val mContext: Context):RecyclerView.Adapter<LiveCostAdp.VH>() {
    /**
     * Stays null until setUsers is called; a null list and an empty list both produce zero rows.
     */
    private var users: List<LiveInfoDataBean.UserListBean>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun getItemCount(): Int {
        // Starts at 0, so a null list reports no items instead of throwing.
        var size = 0
        users?.let {
            size = it.size
        }
        return size
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        users?.let {
            // position always comes from getItemCount over this same list, so indexing stays in
            // range while the list is not changed outside setUsers.
            if (it.isNotEmpty()){
                val user = it[position]
                // A null headImage becomes an empty string; the avatar view's current width and a
                // drawable resource are passed along with it.
                ImageLoader2.getInstanceLazy().loadWithSize(mContext,vh.avatar,user.headImage ?: "",vh.avatar.width, R.drawable.zhanwei_yuan)
                vh.name.setText(user.userName ?: "")
                // watchTime is shown as stored, followed by the minutes suffix, with no unit
                // conversion; for example, 45 shows as "45分钟".
                vh.watchTime.setText("${user.watchTime}分钟")
                // Only a positive timestamp is formatted with the "HH:mm" pattern, for example as
                // "14:05". Zero or a negative value shows the "not obtained" label instead, and
                // exitTime below follows the same rule.
                vh.joinTime.setText(if (user.joinTime > 0) "首次进入：${ CommonUtils.formatTimestamp(user.joinTime,"HH:mm")}" else "首次进入：未获取到")
                vh.exitTime.setText(if (user.exitTime> 0) "最后退出：${ CommonUtils.formatTimestamp(user.exitTime,"HH:mm")}" else "最后退出：未获取到")
            }
        }
    }

    /**
     * Inner class, so it can use the adapter's mContext. Its init block lays out a horizontal row:
     * avatar, then a text column, then a time column.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV){
        /**
         * These properties have private setters and are assigned only in init, so binding can read
         * them but not swap them.
         */
        var avatar:AppCompatImageView
            private set
        var name:AppCompatTextView
            private set
        var watchTime:AppCompatTextView
            private set
        var joinTime:AppCompatTextView
            private set
        var exitTime:AppCompatTextView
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

            // Vertical, vertically centred column that holds the name above the watch time.
            val textLl = LinearLayout(mContext)
            textLl.orientation = LinearLayout.VERTICAL
            textLl.gravity = Gravity.CENTER_VERTICAL
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,textLl,mParamsUtil.wrapContent,mParamsUtil.matchParent,mParamsUtil.getWidthPx(30.0f),mParamsUtil.undefinedValue)
            itemV.addView(textLl)
            name = mCreateViewUtil.createSingleLineText(mContext, ThemeColors.getColorBlue(), mParamsUtil.scaleHeight(32.0f),null)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,name,mParamsUtil.wrapContent,mParamsUtil.wrapContent,mParamsUtil.undefinedValue,mParamsUtil.undefinedValue)
            // Clears both the absolute and, on JELLY_BEAN_MR1 and later, the relative padding.
            // Together with includeFontPadding = false, this keeps the text tight to its bounds.
            name.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) name.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            name.includeFontPadding = false
            textLl.addView(name)
            watchTime = mCreateViewUtil.createSingleLineText(mContext, ThemeColors.getColorTextGray(), mParamsUtil.scaleHeight(24.0f),null)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,watchTime,mParamsUtil.wrapContent,mParamsUtil.wrapContent,mParamsUtil.undefinedValue,mParamsUtil.getHeightPx(7.0f))
            watchTime.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) watchTime.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            watchTime.includeFontPadding = false
            textLl.addView(watchTime)

            // Second vertical column, which holds the join and exit times.
            val timeLl = LinearLayout(mContext)
            timeLl.orientation = LinearLayout.VERTICAL
            timeLl.gravity = Gravity.CENTER_VERTICAL
            mParamsUtil.applyLayoutParamsWithMargins(mParamsUtil.typeLinear,timeLl,mParamsUtil.matchParent,mParamsUtil.matchParent,mParamsUtil.getWidthPx(3.0f),mParamsUtil.undefinedValue,mParamsUtil.getWidthPx(27.0f),mParamsUtil.undefinedValue)
            itemV.addView(timeLl)
            joinTime = mCreateViewUtil.createSingleLineText(mContext, -0xb5b5b6, mParamsUtil.scaleHeight(24.0f),null)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,joinTime,mParamsUtil.matchParent,mParamsUtil.wrapContent,mParamsUtil.undefinedValue,mParamsUtil.undefinedValue)
            joinTime.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) joinTime.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            joinTime.includeFontPadding = false
            // Aligns the join and exit texts to the end edge of their column.
            joinTime.gravity = Gravity.END
            timeLl.addView(joinTime)
            exitTime = mCreateViewUtil.createSingleLineText(mContext, -0xb5b5b6, mParamsUtil.scaleHeight(24.0f),null)
            mParamsUtil.applyDefaultLayoutParams(mParamsUtil.typeLinear,exitTime,mParamsUtil.matchParent,mParamsUtil.wrapContent,mParamsUtil.undefinedValue,mParamsUtil.getHeightPx(7.0f))
            exitTime.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) exitTime.setPaddingRelative(
                0,
                0,
                0,
                0
            )
            exitTime.includeFontPadding = false
            exitTime.gravity = Gravity.END
            timeLl.addView(exitTime)
        }
    }

    /**
     * Replaces the list reference (it is not copied) and calls notifyDataSetChanged, which rebinds
     * every row, so partial updates are not animated.
     */
    fun setUsers(users:List<LiveInfoDataBean.UserListBean>?){
        this.users = users
        notifyDataSetChanged()
    }
}
