/*
 * Shows a vertical list of franchise entries as rounded cards, each built entirely in code inside
 * FranchiseCardHolder. setFranchiseList stores the list and refreshes every row. onBindViewHolder
 * then picks one of two layouts per entry. When the entry's mechanismInfo list is non-empty, it
 * shows a nested, non-scrolling list fed to the holder's own MechanismInfoAdapter, plus principal
 * and certificate lines. Otherwise it shows a card image with an apply button. Both buttons report
 * the entry's name and id through the one FranchiseClickListener given to setClickListener, which
 * is read at click time.
 */
package mcom.jduo.adp

import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valtarex.ColorPalette
import com.valtarex.decoration.ItemDividerDecoration
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.request.model.FranchiseListModel

@Suppress("Unused")
class FranchiseListAdapter(val mContext: AppCompatActivity) : RecyclerView.Adapter<FranchiseListAdapter.FranchiseCardHolder>() {

    /**
     * Stays null until setFranchiseList is called; a null list and an empty list both give zero
     * rows.
     */
    private var franchiseList: List<FranchiseListModel.DataBean>? = null
    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still gets
     * clicks; while null, taps are ignored.
     */
    private var clickListener: FranchiseClickListener? = null

    /**
     * Every row uses the same view type; the whole card tree is built in the holder's init, so
     * parent is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FranchiseCardHolder {
        return FranchiseCardHolder(BaseLinearLayout(mContext))
    }

    /**
     * Returns the list size, or 0 for a null or empty list; for example, a list of 3 entries gives
     * 3 rows.
     */
    override fun getItemCount(): Int {
        if (null != franchiseList && franchiseList!!.isNotEmpty()) {
            return franchiseList!!.size
        }
        return 0
    }

    override fun onBindViewHolder(vh: FranchiseCardHolder, position: Int) {
        // The guard matches getItemCount, and RecyclerView only binds positions below that count,
        // so position always indexes an existing entry.
        if (null !== franchiseList && franchiseList!!.isNotEmpty()) {
            val element = franchiseList!![position]
            // A null name or id becomes an empty string, so the title never fails and the listener
            // always receives non-null values.
            val mechanismName = element.mechanismName ?: ""
            val mechanismId = element.mechanismId ?: ""

            vh.player.text = mechanismName

            val mechanismInfo = element.mechanismInfo
            // A non-empty mechanismInfo list selects the detail layout; a null or empty list
            // selects the card-with-button layout. Both branches set all three visibilities
            // because holders are reused, and a holder last bound in the other mode must be
            // switched back.
            if (null != mechanismInfo && mechanismInfo.isNotEmpty()) {
                vh.card.visibility = View.GONE
                vh.infoContainer.visibility = View.VISIBLE
                vh.applyLeague.visibility = View.VISIBLE

                // Each holder owns its own MechanismInfoAdapter, so this replaces only this card's
                // inner rows.
                vh.infoAdapter.setInfoList(mechanismInfo)

                val applyPerson = element.mechanismUserName ?: ""
                // Label, colon resource and value are joined directly; a null mechanismUserName
                // leaves just the label and the colon.
                val applyArea = mContext.getString(R.string.franchise_principal) + mContext.getString(R.string.base_colon) + applyPerson
                vh.applyPerson.text = applyArea

                val applyCertNum = element.idCard ?: ""
                val myCertNum = mContext.getString(R.string.franchise_cert_num) + mContext.getString(R.string.base_colon) + applyCertNum
                vh.certNum.text = myCertNum

                // A new listener is attached on every bind, so the lambda captures this entry's
                // name and id. The button hidden in this mode may keep an older listener, but a
                // GONE view cannot be tapped.
                vh.applyLeague.setOnClickListener {
                    // A tap is dropped when CommonUtils.isClickTooFrequent(500) returns true or
                    // when no listener is set.
                    if (!CommonUtils.isClickTooFrequent(500) && clickListener != null) {
                        clickListener!!.onItemClick(mechanismName, mechanismId)
                    }
                }
            } else {
                vh.card.visibility = View.VISIBLE
                vh.infoContainer.visibility = View.GONE
                vh.applyLeague.visibility = View.GONE

                // Same click path as the header button, but through the apply button inside the
                // card block.
                vh.applyBtn.setOnClickListener {
                    if (!CommonUtils.isClickTooFrequent(500) && clickListener != null) {
                        clickListener!!.onItemClick(mechanismName, mechanismId)
                    }
                }
            }
        }
    }

    fun setClickListener(clickListener: FranchiseClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Builds the row in code as a vertical stack: a header holding the name and a button, then a
     * card block, then an info block. onBindViewHolder shows either the card block or the info
     * block. Views needed at bind time are kept as fields; the others stay local.
     */
    inner class FranchiseCardHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val player: AppCompatTextView
        val applyLeague: AppCompatTextView
        val card: BaseLinearLayout
        val applyBtn: AppCompatTextView
        val infoContainer: BaseLinearLayout
        private val infoList: RecyclerView
        val infoAdapter: MechanismInfoAdapter
        val applyPerson: AppCompatTextView
        val certNum: AppCompatTextView

        init {
            val dimens = ParamsUtil.instance
            val base = CreateViewUtil.instanceLazy

            // container
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Both the legacy left/right margins and the start/end margins are set, because the
            // start/end fields exist only from API 17 on; hence the version check.
            params.leftMargin = dimens.scaleWidthInt(30F)
            params.rightMargin = dimens.scaleWidthInt(30F)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = dimens.scaleWidthInt(30F)
                params.marginEnd = dimens.scaleWidthInt(30F)
            }
            itemV.layoutParams = params
            val roundBackground = GradientDrawable()
            roundBackground.cornerRadius = dimens.scaleWidth(8F)
            roundBackground.setColor(0xFFFFFFFF.toInt())
            itemV.background = roundBackground
            itemV.orientation = LinearLayout.VERTICAL

            // title
            val title = BaseLinearLayout(mContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                dimens.applyLayoutWithMargins(dimens.modeLinear, this, dimens.matchParent, dimens.scaleHeightInt(52F), dimens.scaleWidthInt(30F), dimens.scaleHeightInt(30F), dimens.scaleWidthInt(30F), dimens.scaleHeightInt(18F))
            }
            itemV.addView(title)

            // A weight of 1 lets the name fill whatever width the header button leaves, and an
            // over-long name is cut with an ellipsis.
            player = base.makeSingleLineTextView(mContext, ColorPalette.colorBlueGray, dimens.scaleHeight(34F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                dimens.applyLinearWeight(this, dimens.matchParent, dimens.wrapContent, 1F)
            }
            title.addView(player)

            // Visible only in the detail layout; it fires the same callback as applyBtn.
            applyLeague = base.makeSingleLineTextView(mContext, ColorPalette.colorBlueGray, dimens.scaleHeight(24F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue))
                background = CommonUtils.createPressedBackgroundWithStroke(0xFFFFFFFF.toInt(), ColorPalette.colorAlphaBlack, dimens.scaleHeight(25F), dimens.scaleHeightInt(2F), ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
                gravity = Gravity.CENTER
                text = mContext.getString(R.string.btn_franchise)
                dimens.applyLayout(dimens.modeLinear, this, dimens.scaleHeightInt(144F), dimens.scaleHeightInt(50F), dimens.scaleWidthInt(9F), dimens.noMargin)
            }
            title.addView(applyLeague)

            // card
            card = BaseLinearLayout(mContext).apply {
                id = hashCode()
                gravity = Gravity.CENTER_HORIZONTAL
                orientation = LinearLayout.VERTICAL
                dimens.applyLayoutWithMargins(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.noMargin, dimens.scaleHeightInt(30F), dimens.noMargin, dimens.scaleHeightInt(40F))
            }
            itemV.addView(card)

            val motherCard = AppCompatImageView(mContext).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.franchise_list_kapian_bg)
                dimens.applyLayout(dimens.modeLinear, this, dimens.scaleHeightInt(198F), dimens.scaleHeightInt(126F), dimens.noMargin, dimens.noMargin)
            }
            card.addView(motherCard)

            applyBtn = base.makeSingleLineTextView(mContext, ColorPalette.colorCyan, dimens.scaleHeight(34F), TextUtils.TruncateAt.END).apply {
                text = mContext.getString(R.string.btn_to_franchise)
                setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue))
                background = CommonUtils.createPressedBackgroundWithStroke(0xFFFFFFFF.toInt(), ColorPalette.colorAlphaBlack, dimens.scaleWidth(34F), dimens.scaleWidthInt(2F), ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
                gravity = Gravity.CENTER
                dimens.applyLayout(dimens.modeLinear, this, dimens.scaleWidthInt(300F), dimens.scaleWidthInt(68F), dimens.noMargin, dimens.noMargin)
            }
            card.addView(applyBtn)

            // 机构信息
            infoContainer = BaseLinearLayout(mContext).apply {
                id = hashCode()
                orientation = LinearLayout.VERTICAL
                dimens.applyLayoutWithMargins(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.noMargin, dimens.noMargin, dimens.noMargin, dimens.scaleHeightInt(27F))
            }
            itemV.addView(infoContainer)

            infoList = RecyclerView(mContext).apply {
                id = hashCode()
                dimens.applyLayout(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.noMargin, dimens.noMargin)
            }
            infoContainer.addView(infoList)

            // Both scroll directions are turned off, so the inner list never scrolls by itself and
            // all scrolling stays with the outer list; its wrap_content height sizes it inside the
            // card.
            infoList.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

            // Created once per holder and reused across binds; setInfoList swaps its rows.
            infoAdapter = MechanismInfoAdapter(mContext)
            infoList.adapter = infoAdapter
            // Adds spacing between the inner rows through ItemDividerDecoration, sized by
            // dimens.scaleHeightInt(20F).
            infoList.addItemDecoration(ItemDividerDecoration(0, false, false, false, true, dimens.scaleHeightInt(20F), true))

            // A one-unit-high line that separates the inner list from the principal and
            // certificate lines below it.
            val split = View(mContext).apply {
                setBackgroundColor(0xFFF8F8F8.toInt())
                dimens.applyLayout(dimens.modeLinear, this, dimens.matchParent, dimens.scaleHeightInt(1F), dimens.noMargin, dimens.scaleHeightInt(2F))
            }
            infoContainer.addView(split)

            applyPerson = base.makeSingleLineTextView(mContext, ColorPalette.colorTextGray, dimens.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                dimens.applyLayoutWithMargins(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.scaleWidthInt(30F), dimens.scaleHeightInt(18F), dimens.scaleWidthInt(30F), dimens.noMargin)
            }
            infoContainer.addView(applyPerson)

            certNum = base.makeSingleLineTextView(mContext, ColorPalette.colorTextGray, dimens.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
                dimens.applyLayoutWithMargins(dimens.modeLinear, this, dimens.matchParent, dimens.wrapContent, dimens.scaleWidthInt(30F), dimens.scaleHeightInt(11F), dimens.scaleWidthInt(30F), dimens.noMargin)
            }
            infoContainer.addView(certNum)
        }
    }

    /**
     * Receives mechanismName and mechanismId, each already replaced by an empty string when null.
     */
    interface FranchiseClickListener {
        fun onItemClick(mechanismName: String, mechanismId: String)
    }

    /**
     * Keeps the given list reference rather than a copy and redraws all rows; passing null or an
     * empty list clears the list.
     */
    fun setFranchiseList(franchiseList: List<FranchiseListModel.DataBean>?) {
        this.franchiseList = franchiseList
        notifyDataSetChanged()
    }
}
