/*
 * Shows the users of star goods as white rows, each with a round avatar beside a column that holds
 * a name line and a time line. setUserList swaps in a new list and redraws every row; this adapter
 * has no click handling. Each bind loads the avatar through Glide with a circle crop and fills
 * both text lines from the item. Missing fields are replaced with empty strings.
 */
package mcom.jduo.star.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R
import mcom.jduo.star.bean.StarGoodsUserBean

class StarsGoodsUserAdp(val mContext: AppCompatActivity) :
        RecyclerView.Adapter<StarsGoodsUserAdp.VH>() {

    /**
     * Null until setUserList runs; a null list and an empty list both give zero rows.
     */
    private var userList: List<StarGoodsUserBean.DataBean>? = null

    /**
     * Lays out its row once in init; the three views are exposed read-only for onBindViewHolder.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var avatarView: AppCompatImageView
            private set

        var nameText: AppCompatTextView
            private set

        var timeText: AppCompatTextView
            private set

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, itemV,
                    paramsUtil.matchParent, paramsUtil.getHeightPx(120f),
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            itemV.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(Color.WHITE)
            }

            avatarView = AppCompatImageView(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    avatarView, paramsUtil.getHeightPx(80f), paramsUtil.getHeightPx(80f),
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(avatarView)

            // A vertical column that stacks the name above the time, centred vertically in the
            // row.
            val infoLayout = LinearLayout(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    infoLayout, paramsUtil.matchParent, paramsUtil.matchParent,
                    paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue)
            infoLayout.apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
            }
            itemV.addView(infoLayout)

            nameText = createViewUtil.createSingleLineText(mContext, 0xff505050.toInt(), paramsUtil.scaleHeight(28f), null)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    nameText, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.run {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                includeFontPadding = false
            }
            infoLayout.addView(nameText)

            // The time line is smaller and a lighter grey than the name, and it ends in an
            // ellipsis if it is too long.
            timeText = createViewUtil.createSingleLineText(mContext, 0xff9b9ba5.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear,
                    timeText, paramsUtil.matchParent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.getHeightPx(9f))
            timeText.gravity = Gravity.CENTER_VERTICAL
            timeText.run {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                includeFontPadding = false
            }
            infoLayout.addView(timeText)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
       // Returns early for a null or empty list; getItemCount reports 0 in that case, so this only
       // covers binds that arrive anyway.
       if(userList == null || userList!!.isEmpty()) return

        val itemData = userList!![position]
        val avatar = itemData.headerImage ?: ""
        // Glide is tied to the activity, so loads follow its lifecycle. Loading into this holder's
        // image view replaces any request still running for it from an earlier bind.
        Glide.with(mContext).load(avatar)
                .apply(GlideOptions.circleCrop(R.drawable.zhanwei_yuan_duo))
                .into(vh.avatarView)

        var name = itemData.name ?: ""
        val phone = itemData.phone ?: ""
        // The phone is appended in parentheses even when it is empty, so the name "Amy" with no
        // phone shows "Amy()".
        name = "$name($phone)"
        vh.nameText.text = name

        val time = itemData.createAtStr ?: ""
        vh.timeText.text = time
    }

    override fun getItemCount(): Int {
        return if (userList == null || userList!!.isEmpty()) 0 else userList!!.size
    }

    /**
     * Keeps the given list by reference and redraws all rows.
     */
    fun setUserList(userList: List<StarGoodsUserBean.DataBean>?) {
        this.userList = userList
        notifyDataSetChanged()
    }
}
