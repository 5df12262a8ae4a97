/*
 * Shows a list of contract records as tappable white cards, each with a division name, a
 * responsible-person line with phone, a deadline line and a trailing image pinned to the end edge.
 * setItems replaces the list and redraws all rows; onBindViewHolder fills the three text views
 * that VH builds in code and tints the label prefix of the two lower lines. Taps pass through
 * handleItemClick, which forwards them to the ItemClickListener only when
 * CommonUtils.isFastClick(500) returns false.
 */
package mcom.jduo.jm.adp

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.ContractInfoBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class JMExpireListSubAdp(
        val mContext: Context
) : RecyclerView.Adapter<JMExpireListSubAdp.VH>() {
    /**
     * Null until setItems is called; held by reference, not copied.
     */
    private var items: List<ContractInfoBean>? = null
    private var listener: ItemClickListener? = null

    /**
     * With no listener set, or when isFastClick(500) returns true, the tap is dropped.
     */
    private fun handleItemClick(
            adapter: JMExpireListSubAdp,
            itemData: ContractInfoBean,
            view: View
    ) {
        if (CommonUtils.isFastClick(500).not()) {
            adapter.listener?.onItemClick(itemData)
        }
    }

    override fun getItemCount(): Int {
        // Null and empty lists both report zero rows, so no binding is requested without data.
        return if (items.isNullOrEmpty()) {
            0
        } else {
            items!!.size
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        val useList = items
        if (useList.isNullOrEmpty().not()) {
            val itemData = useList!![position]
            // A null division name shows as empty text.
            vh.divisionView.text = itemData.divisionName ?: ""

            // Null fields become empty strings, so a record with no phone still shows the
            // parentheses, as in name().
            val userName = itemData.userName ?: ""
            val contactPhone = itemData.contactPhone ?: ""
            val dueTime = itemData.dueToTime ?: ""

            // The span range 0 to 4 covers exactly the four-character label including its
            // full-width colon, so only the label gets the -0x666667 color and the name and phone
            // keep the view's own color.
            vh.contactView.text = "责任人：${userName}($contactPhone)".let {
                CommonUtils.applyColorSpan(it, -0x666667, 0, 4)
            }
            // Same pattern with range 0 to 5, matching the five-character deadline label and its
            // colon.
            vh.dueTimeView.text = "加盟截止：${dueTime}".let {
                CommonUtils.applyColorSpan(it, -0x666667, 0, 5)
            }

            // Replaced on every bind so a recycled row reports the record it currently shows.
            vh.itemView.setOnClickListener {
                handleItemClick(this, itemData, it)
            }
        }
    }

    /**
     * viewType is not used; every row gets the same code-built layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setItems(useList: List<ContractInfoBean>) {
        items = useList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(useListener: ItemClickListener?) {
        listener = useListener
    }

    /**
     * Builds the card in code and keeps the three text views onBindViewHolder fills; float
     * literals go through ParamsUtil scaling rather than being raw pixels.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val dueTimeView: AppCompatTextView
        val contactView: AppCompatTextView
        val divisionView: AppCompatTextView

        init {
            val params = ParamsUtil.getLazyInstance()
            val typeUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                    params.getTypePlain(),
                    itemV,
                    params.getMatchParent(),
                    params.getWrapContent(),
                    params.getUndefinedValue(),
                    params.getUndefinedValue()
            )

            // White rounded card, 232F high, holding every visible child; it is the only child
            // added directly to itemV.
            val contentBg = RelativeLayout(mContext)
            params.applyLayoutParams(
                    params.getTypeLinear(),
                    contentBg,
                    params.getMatchParent(),
                    params.getHeightPx(232F),
                    params.getWidthPx(30F),
                    params.getUndefinedValue(),
                    params.getWidthPx(30F),
                    params.getUndefinedValue()
            )
            contentBg.background = CommonUtils.createPressedDrawable(
                    Color.WHITE,
                    Color.WHITE,
                    params.scaleWidth(12F)
            )
            itemV.addView(contentBg)

            // Division name on the top row, at the 42F height value.
            divisionView = typeUtil.createTextView(mContext, -0xafafb0, params.scaleHeight(34F)).apply {
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getWrapContent(),
                        params.getWidthPx(30F),
                        params.getHeightPx(42F),
                        params.getWidthPx(30F),
                        params.getUndefinedValue()
                )
            }
            contentBg.addView(divisionView)

            // Contact line at the 106F height value; it takes 60F where the division view takes
            // 30F for the same position in the call.
            contactView = typeUtil.createTextView(mContext, -0xafafb0, params.scaleWidth(28F), 1).apply {
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getWrapContent(),
                        params.getWidthPx(30F),
                        params.getHeightPx(106F),
                        params.getWidthPx(60F),
                        params.getUndefinedValue()
                )
                // Auto-sizing shrinks the text from the 28F-derived size down to 9px in 1px steps
                // so a long name and phone can fit the width.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        9,
                        params.getHeightPx(28F),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                )
            }
            contentBg.addView(contactView)

            // Deadline line at the 164F height value, laid out like the contact line.
            dueTimeView = typeUtil.createSingleLineText(mContext, -0xafafb0, params.scaleWidth(28F), null).apply {
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getWrapContent(),
                        params.getWidthPx(30F),
                        params.getHeightPx(164F),
                        params.getWidthPx(60F),
                        params.getUndefinedValue()
                )
                // Same auto-size range as the contact line, so both lower lines shrink the same
                // way.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        9,
                        params.getHeightPx(28F),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                )
            }
            contentBg.addView(dueTimeView)

            // Trailing image centered vertically at the end edge; ALIGN_PARENT_END and
            // ALIGN_PARENT_RIGHT are both set, together with CENTER_VERTICAL, in one rule map
            // passed to setRelativeRules.
            contentBg.addView(
                    AppCompatImageView(mContext).apply {
                        setImageResource(R.drawable.xiangyoujiantou)
                        scaleType = ImageView.ScaleType.FIT_END
                        params.setRelativeRules(
                                this,
                                params.getWidthPx(30F),
                                params.getWidthPx(30F),
                                params.getUndefinedValue(),
                                params.getUndefinedValue(),
                                params.getWidthPx(30F),
                                params.getUndefinedValue(),
                                hashMapOf(
                                        RelativeLayout.CENTER_VERTICAL to RelativeLayout.TRUE,
                                        RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE,
                                        RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE
                                )
                        )
                    }
            )
        }
    }

    /**
     * Receives the contract record bound to the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(itemData: ContractInfoBean)
    }
}
