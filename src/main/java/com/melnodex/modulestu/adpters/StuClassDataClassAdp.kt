/*
 * Lists a student's classes in a RecyclerView, with each row built in code: an avatar, the class
 * name, the next lesson's pack progress, and a line with leave count and tuition. setData swaps
 * the list and redraws. onBindViewHolder then copies one StuClassListInfoModel.DataBean into the
 * views that VH created.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuClassListInfoModel
import com.zalrabex.billing.utils.CommonUtils

class StuClassDataClassAdp(
    val context: Context
) : RecyclerView.Adapter<StuClassDataClassAdp.VH>() {

    /**
     * Kept as given; a null or empty list shows no rows.
     */
    private var dataList: List<StuClassListInfoModel.DataBean>? = null

    fun setData(list: List<StuClassListInfoModel.DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) {
            0
        } else {
            dataList!!.size
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StuClassDataClassAdp.VH {
        // Each row is a BaseRelativeLayout filled by the VH constructor, so nothing is inflated
        // and viewType is not used.
        return VH(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(holder: StuClassDataClassAdp.VH, position: Int) {
        if (!dataList.isNullOrEmpty()){
            val bean = dataList!![position]
            val headImageUrl = bean.headImageUrl ?: ""
            // A missing URL is passed as an empty string, R.drawable.zhanwei_yuan_duo is handed to
            // ImageLoader2 as the fallback image, and the requested size is the avatar view's
            // current width.
            ImageLoader2.instanceLazy.loadWithSize(context,holder.avatarView,headImageUrl,holder.avatarView.width,R.drawable.zhanwei_yuan_duo)

            holder.nameView.text = bean.className ?: ""

            val nextClassTime = bean.nextClassTime
            // With a pack id the line reads the pack name, packNumber and classHour; for example,
            // "Piano", 3 and 12 give "Piano 3/12". Without a pack id it shows "无课件", and a missing
            // nextClassTime clears the text so a recycled row keeps nothing from its previous
            // class.
            if (nextClassTime != null) {
                val packId = nextClassTime.packId ?: ""
                val packName = nextClassTime.packName ?: ""
                var packText = if (packId.isNotEmpty()) {
                    packName + " " + nextClassTime.packNumber + "/" + nextClassTime.classHour
                } else {
                    "无课件"
                }
                holder.infoView.text = packText
            } else {
                holder.infoView.text = ""
            }

            // Leave count and tuition share one line, separated by four spaces; tuition has two
            // decimals followed by the session's money unit.
            var leaveStr = context.getString(R.string.leave_str_new) + context.getString(R.string.base_colon) + bean.leaveNum
            var totalMoneyStr = context.getString(R.string.tuition_str) + context.getString(R.string.base_colon) +
                    CommonUtils.formatTwoDecimals(bean.totalMoney) + UserSession.instance.getMoneyUnit(context)
            holder.detailView.text = leaveStr + "    " + totalMoneyStr
        }
    }

    inner class VH(
        itemV: BaseRelativeLayout
    ) : RecyclerView.ViewHolder(itemV) {

        var avatarView: AppCompatImageView
            private set
        var nameView: AppCompatTextView
            private set
        var infoView: AppCompatTextView
            private set
        var detailView: AppCompatTextView
            private set

        /**
         * The row height is fixed at a scaled 196. Each child gets a scaled pair of offsets: 30/29
         * for the 100-by-100 avatar; 150 with 35, 95 and 137 for the three text lines; and 30/195
         * for the 1-high divider, which puts it on the last unit of the row.
         */
        init {
            val lph = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.getInstance()

            lph.applyParams(lph.getTypePlain(), itemV, lph.getMatchParent(), lph.scaleHeight(196f).toInt(), lph.getDefaultMargin(), lph.getDefaultMargin())

            avatarView = AppCompatImageView(context)
            avatarView.id = avatarView.hashCode()
            lph.applyParams(lph.getTypeRelative(), avatarView, lph.scaleWidth(100f).toInt(), lph.scaleWidth(100f).toInt(), lph.scaleWidth(30f).toInt(), lph.scaleHeight(29f).toInt())
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(avatarView)
            // Placeholder shown until ImageLoader2 replaces it at bind time.
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)

            nameView = viewUtil.createSingleLineText(context,ThemeColors.colorBlue,lph.scaleHeight(34f),TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            lph.applyParams(lph.getTypeRelative(), nameView, lph.getWrapContent(), lph.getWrapContent(), lph.scaleWidth(150f).toInt(), lph.scaleHeight(35f).toInt())
            itemV.addView(nameView)
            nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)

            infoView = viewUtil.createSingleLineText(context,ThemeColors.colorTextGray,lph.scaleHeight(28f),TextUtils.TruncateAt.END)
            infoView.id = infoView.hashCode()
            lph.applyParams(lph.getTypeRelative(), infoView, lph.getWrapContent(), lph.getWrapContent(), lph.scaleWidth(150f).toInt(), lph.scaleHeight(95f).toInt())
            itemV.addView(infoView)

            detailView = viewUtil.createSingleLineText(context,ThemeColors.colorTextGray,lph.scaleHeight(28f),TextUtils.TruncateAt.END)
            detailView.id = detailView.hashCode()
            lph.applyParams(lph.getTypeRelative(), detailView, lph.getWrapContent(), lph.getWrapContent(), lph.scaleWidth(150f).toInt(), lph.scaleHeight(137f).toInt())
            itemV.addView(detailView)

            val linev = View(context)
            linev.setBackgroundColor(ThemeColors.colorCream)
            lph.applyParams(lph.getTypeRelative(), linev, lph.getMatchParent(), lph.scaleHeight(1f).toInt(), lph.scaleWidth(30f).toInt(), lph.scaleHeight(195f).toInt())
            itemV.addView(linev)

        }

    }
}
