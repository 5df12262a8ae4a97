/*
 * Renders the rows of one franchise entry's mechanismInfo list inside FranchiseListAdapter's info
 * block. setInfoList stores the rows and refreshes them. For each row, onBindViewHolder reads its
 * status and calls showApproved for status 1 or showCertifying for status 3. These calls swap the
 * row's rounded background and text colors, and the bind then fills a title line and an area line
 * built from the area label, province and city.
 */
package mcom.jduo.adp

import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import mcom.jduo.R
import mcom.jduo.request.model.FranchiseListModel

@Suppress("Unused")
class MechanismInfoAdapter(val mContext: AppCompatActivity) : RecyclerView.Adapter<MechanismInfoAdapter.MechanismInfoHolder>() {

    /**
     * Stays null until setInfoList is called; getItemCount treats null and empty the same,
     * returning 0.
     */
    private var infoList: List<FranchiseListModel.DataBean.MechanismInfoBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MechanismInfoHolder {
        return MechanismInfoHolder(BaseLinearLayout(mContext))
    }

    override fun getItemCount(): Int {
        return if (null != infoList && infoList!!.isNotEmpty()) {
            infoList!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(vh: MechanismInfoHolder, position: Int) {
        // Mirrors getItemCount, so position always indexes an existing row.
        if (null !== infoList && infoList!!.isNotEmpty()) {
            val element = infoList!![position]
            // A null province or city becomes empty, so the area line never contains the word
            // null.
            val province = element.provice ?: ""
            val city = element.city ?: ""
            // Both start empty, so any status other than 1 or 3 leaves the title and area lines
            // blank instead of showing text from this reused holder's previous row.
            var useText: String = ""
            var ruleText: String = ""
            // Only statuses 1 and 3 are handled. For example, status 3 with province "X" and city
            // "Y" gives the area label, the colon, then "XY" followed by the fixed suffix, since
            // province and city are joined with no separator.
            if (element.status == 1) {
                vh.showApproved()
                ruleText = "[ 已加盟 示例 ]"
                useText = mContext.getString(R.string.franchise_area) + mContext.getString(R.string.base_colon) + province + city + "示例"
            } else if (element.status == 3) {
                vh.showCertifying()
                ruleText = "[ 加盟 示例 ] 认证中..."
                useText = mContext.getString(R.string.franchise_area) + mContext.getString(R.string.base_colon) + province + city + "示例"
            }
            vh.textTitle.text = ruleText
            vh.textSub.text = useText
        }
    }

    /**
     * Row layout: an outer full-width layout with side margins, wrapping a vertical container that
     * holds the title and area lines.
     */
    inner class MechanismInfoHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val dimens = ParamsUtil.instance
        private val container: BaseLinearLayout
        val textTitle: AppCompatTextView
        val textSub: AppCompatTextView

        init {
            val base = CreateViewUtil.instanceLazy

            // container
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = dimens.scaleWidthInt(30F)
            params.rightMargin = dimens.scaleWidthInt(30F)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = dimens.scaleWidthInt(30F)
                params.marginEnd = dimens.scaleWidthInt(30F)
            }
            // Start/end margins are set alongside left/right only on API 17 and later, where those
            // fields exist.
            itemV.layoutParams = params

            container = BaseLinearLayout(mContext).apply {
                id = hashCode()
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                dimens.applyLayout(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.noMargin, dimens.noMargin)
                // Keeps each row at least this tall even when the text is short, with both lines
                // centered vertically.
                minimumHeight = dimens.scaleHeightInt(150F)
            }
            itemV.addView(container)

            textTitle = base.makeSingleLineTextView(mContext, ColorPalette.colorTextGray, dimens.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                dimens.applyLayout(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.scaleWidthInt(30F), dimens.noMargin)
            }
            container.addView(textTitle)

            textSub = base.makeTextView(mContext, ColorPalette.colorTextGray, dimens.scaleHeight(28F), null, TextUtils.TruncateAt.END).apply {
                id = hashCode()
                dimens.applyLayout(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.scaleWidthInt(30F), dimens.scaleHeightInt(15F))
            }
            container.addView(textSub)
        }

        /**
         * Creates a new GradientDrawable on each call, so changing its corner and color never
         * touches another row's background.
         */
        fun showApproved() {
            val drawable = GradientDrawable()
            drawable.cornerRadius = dimens.scaleWidth(8F)
            drawable.setColor(0xFFF8F8F8.toInt())
            container.background = drawable
            textTitle.setTextColor(0xFF52A898.toInt())
            textSub.setTextColor(0xFF9B9BA5.toInt())
        }

        /**
         * Status-3 counterpart of showApproved; because holders are reused, each call overwrites
         * the background and both text colors the other may have set.
         */
        fun showCertifying() {
            val drawable = GradientDrawable()
            drawable.cornerRadius = dimens.scaleWidth(8F)
            drawable.setColor(0xFFFFF7ED.toInt())
            container.background = drawable
            textTitle.setTextColor(0xFFF19946.toInt())
            textSub.setTextColor(0xFF505050.toInt())
        }
    }

    /**
     * Called by FranchiseListAdapter each time it binds an entry that has mechanismInfo; the list
     * reference is kept and all rows are redrawn.
     */
    fun setInfoList(infoData: List<FranchiseListModel.DataBean.MechanismInfoBean>) {
        this.infoList = infoData
        notifyDataSetChanged()
    }
}
