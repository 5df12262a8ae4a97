/*
 * Shows a list of approval records as white cards, each with an address and user line, a colored
 * status badge, an amount line and a remark line. Data comes in through setItems, which swaps the
 * whole list and redraws every row, or through appendItems, which adds to the end and notifies
 * only the new range. onBindViewHolder maps each record's payType and status to a badge style
 * number and label, then VH.applyStatusStyle paints the badge with colors fixed per style. Row
 * taps go through handleItemClick to the ItemClickListener set by setOnItemClickListener.
 */
package mcom.jduo.jm.adp

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.JmApprovalBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import mcom.jduo.R

class DebtApprovalAdp(
        val mContext: Context
) : RecyclerView.Adapter<DebtApprovalAdp.VH>() {
    /**
     * Stays null until setItems or appendItems supplies data; the list passed to setItems is kept
     * by reference, so a later appendItems adds into that same caller-owned list.
     */
    private var items: MutableList<JmApprovalBean>? = null
    private var listener: ItemClickListener? = null

    /**
     * Forwards a row tap to the registered listener only when CommonUtils.isFastClick(500) returns
     * false; with no listener set the tap is dropped.
     */
    private fun handleItemClick(
            adapter: DebtApprovalAdp,
            itemData: JmApprovalBean,
            view: View
    ) {
        if (CommonUtils.isFastClick(500).not()) {
            adapter.listener?.onItemClick(itemData)
        }
    }

    /**
     * Adds records to the end without rebinding existing rows; a null or empty list does nothing,
     * and if no list exists yet a new ArrayList is created and stored as items first.
     */
    fun appendItems(list: List<JmApprovalBean>?) {
        if (list.isNullOrEmpty().not()) {
            val useList = items ?: ArrayList<JmApprovalBean>().also {
                items = it
            }
            // beforeSize must be read before addAll: with 5 rows shown and 3 appended it is 5, so
            // rows 5 to 7 are announced as inserted; read afterwards it would be 8 and point past
            // the new rows.
            val beforeSize = useList.size

            useList.addAll(list!!)
            notifyItemRangeInserted(beforeSize, list.size)
        }
    }

    override fun getItemCount(): Int {
        // Null and empty lists both report zero rows, so RecyclerView asks for no binding while
        // there is no data.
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
            // Null payType or status become empty strings, which match no branch below; the badge
            // then gets an empty label and applyStatusStyle is not called, so it keeps the colors
            // from whatever record the recycled holder showed before.
            val payType = itemData.payType ?: ""
            val status = itemData.status ?: ""
            var desText = ""

            // Only bank and arrears records get a label. UnPass maps to style 2 and Confirmed to
            // style 1 for both; they differ for UnConfirmed, where bank uses style 3 with the
            // transfer-pending label and arrears uses style 0 with the approval-pending label.
            if (payType == "bank") {
                when (status) {
                    "UnPass" -> {
                        vh.applyStatusStyle(2)
                        desText = "已拒绝"
                    }
                    "UnConfirmed" -> {
                        vh.applyStatusStyle(3)
                        desText = "转账-待确认"
                    }
                    "Confirmed" -> {
                        vh.applyStatusStyle(1)
                        desText = "已确认"
                    }
                }
            } else if (payType == "arrears") {
                when (status) {
                    "UnPass" -> {
                        vh.applyStatusStyle(2)
                        desText = "已拒绝"
                    }
                    "UnConfirmed" -> {
                        vh.applyStatusStyle(0)
                        desText = "欠款-待审批"
                    }
                    "Confirmed" -> {
                        vh.applyStatusStyle(1)
                        desText = "已确认"
                    }
                }
            }

            vh.statusView.text = desText

            // Missing parts become empty text but the separators stay: province A, city B, area C
            // and user D give "A-B-C  D", while a record with all four null shows "--  ".
            vh.addressView.text = StringBuilder().apply {
                append(itemData.province ?: "")
                append('-')
                append(itemData.city ?: "")
                append('-')
                append(itemData.area ?: "")
                append("  ")
                append(itemData.userName ?: "")
            }.toString()

            // A null totalAmount is formatted as 0L; the result of CommonUtils.formatCents gets
            // the 元 suffix.
            vh.amountView.text = "${CommonUtils.formatCents(itemData.totalAmount ?: 0L)}元"

            vh.remarkView.text = itemData.remark ?: ""

            // The click listener is replaced on every bind, so a recycled row reports the record
            // it currently shows, not the one it was first bound to.
            vh.itemView.setOnClickListener {
                handleItemClick(this, itemData, it)
            }
        }
    }

    /**
     * viewType is not used, so every row gets the same code-built layout from VH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    /**
     * Replaces the whole list, null included, and redraws every row; the list is held by
     * reference, not copied.
     */
    fun setItems(list: MutableList<JmApprovalBean>?) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Passing null removes the listener, after which taps reach no one.
     */
    fun setOnItemClickListener(useListener: ItemClickListener?) {
        listener = useListener
    }

    /**
     * Builds the card view tree in code and keeps the four text views that onBindViewHolder fills;
     * every float literal is passed through ParamsUtil scaling (getWidthPx, getHeightPx,
     * scaleWidth, scaleHeight) instead of being used as raw pixels.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val addressView: AppCompatTextView
        val statusView: AppCompatTextView
        val amountView: AppCompatTextView
        val remarkView: AppCompatTextView

        /**
         * Computed once per holder in init and reused each time applyStatusStyle rebuilds the
         * badge background during binding.
         */
        private val strokeWidth: Int
        private val cornerRadius: Float

        init {
            val params = ParamsUtil.getLazyInstance()
            val typeUtil = CreateViewUtil.getInstance()

            cornerRadius = params.scaleWidth(4F)
            strokeWidth = params.getWidthPx(1F)
            itemV.orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                    params.getTypePlain(),
                    itemV,
                    params.getMatchParent(),
                    params.getWrapContent(),
                    params.getUndefinedValue(),
                    params.getUndefinedValue()
            )

            // White rounded card that holds every visible child; it is the only child added
            // directly to itemV.
            val contentBg = RelativeLayout(mContext)
            params.applyLayoutParams(
                    params.getTypeLinear(),
                    contentBg,
                    params.getMatchParent(),
                    params.getHeightPx(252F),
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

            // Header row: the address view gets zero width with weight 1, so it fills whatever
            // space the wrap-content status badge leaves.
            val layoutFirstItem = LinearLayout(mContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getHeightPx(100F),
                        params.getWidthPx(30F),
                        params.getUndefinedValue(),
                        params.getWidthPx(30F),
                        params.getUndefinedValue()
                )
            }
            contentBg.addView(layoutFirstItem)

            addressView = typeUtil.createTextView(mContext, -0xafafb0, params.scaleHeight(28F)).apply {
                params.setLinearWeightParams(this, 0, params.getMatchParent(), 1F)
                gravity = Gravity.CENTER_VERTICAL
            }
            layoutFirstItem.addView(addressView)

            // Status badge; its text color and background are set per bind by applyStatusStyle,
            // not here.
            statusView = typeUtil.createSingleLineText(mContext, -0xa37e4b, params.scaleHeight(28F), null).apply {
                val spaceH = params.getWidthPx(10F)
                params.applyDefaultLayoutParams(
                        params.getTypeLinear(),
                        this,
                        params.getWrapContent(),
                        params.getHeightPx(42F),
                        params.getWidthPx(9F),
                        params.getUndefinedValue()
                )
                setPadding(spaceH, 0, spaceH, 0)
                setPaddingRelative(spaceH, 0, spaceH, 0)
                gravity = Gravity.CENTER
            }
            layoutFirstItem.addView(statusView)

            // Divider placed with the same 100F height value used for the header row, so it sits
            // at the row's lower edge.
            val line = View(mContext).apply {
                setBackgroundColor(-0x141415)
                params.applyDefaultLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getHeightPx(1F),
                        params.getWidthPx(30F),
                        params.getHeightPx(100F)
                )
            }
            contentBg.addView(line)

            // Fixed approval_tab7 label, 118F wide and cut with an ellipsis at the end; amountView
            // below is offset by 148F so it starts past this label, and both take the 130F value
            // for their row.
            contentBg.addView(
                    typeUtil.createSingleLineText(mContext, -0x666667, params.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                        params.applyDefaultLayoutParams(
                                params.getTypeRelative(),
                                this,
                                params.getWidthPx(118F),
                                params.getWrapContent(),
                                params.getWidthPx(30F),
                                params.getHeightPx(130F)
                        )
                        text = mContext.getString(R.string.approval_tab7)
                    }
            )

            // Value for the approval_tab7 row; like remarkView it fills the width after the 148F
            // offset.
            amountView = typeUtil.createSingleLineText(mContext, -0xafafb0, params.scaleWidth(28F), null).apply {
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getWrapContent(),
                        params.getWidthPx(148F),
                        params.getHeightPx(130F),
                        params.getWidthPx(30F),
                        params.getUndefinedValue()
                )
            }
            contentBg.addView(amountView)

            // Fixed approval_tab8 label, paired with remarkView the same way as the amount row but
            // on the 189F row.
            contentBg.addView(
                    typeUtil.createSingleLineText(mContext, -0x666667, params.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                        params.applyDefaultLayoutParams(
                                params.getTypeRelative(),
                                this,
                                params.getWidthPx(118F),
                                params.getWrapContent(),
                                params.getWidthPx(30F),
                                params.getHeightPx(189F)
                        )
                        text = mContext.getString(R.string.approval_tab8)
                    }
            )

            // Shows the record's remark, or empty text when it is null.
            remarkView = typeUtil.createSingleLineText(mContext, -0x666667, params.scaleWidth(28F), null).apply {
                params.applyLayoutParams(
                        params.getTypeRelative(),
                        this,
                        params.getMatchParent(),
                        params.getWrapContent(),
                        params.getWidthPx(148F),
                        params.getHeightPx(189F),
                        params.getWidthPx(30F),
                        params.getUndefinedValue()
                )
            }
            contentBg.addView(remarkView)
        }

        // 0: awaiting approval, 1: confirmed, 2: rejected, 3: transfer awaiting confirmation;
        // any other value uses the same style as 0
        fun applyStatusStyle(styleType: Int) {
            // Picks text, fill and border colors as a Triple and destructures them; styles 1 and 3
            // use one color for both text and border, while 0, 2 and the fallback use a separate
            // border color.
            val (styleTextColor, styleBgColor, styleBorderColor) = when (styleType) {
                1 -> Triple(
                        -0xad5768,
                        -0x140508,
                        -0xad5768
                )
                2 -> Triple(
                        -0x3590a9,
                        -0x80b,
                        -0x1b5464
                )
                3 -> Triple(
                        -0xa08d2f,
                        -0x151101,
                        -0xa08d2f
                )
                else -> Triple(
                        -0xa37e4b,
                        -0xa0601,
                        -0x675339
                )
            }

            statusView.setTextColor(styleTextColor)
            // The background drawable is rebuilt on every call, with the fill color passed twice
            // and the border color passed twice, using the cornerRadius and strokeWidth fixed in
            // init.
            statusView.background = CommonUtils.createPressedDrawableWithStroke(
                    styleBgColor,
                    styleBgColor,
                    cornerRadius,
                    strokeWidth,
                    styleBorderColor,
                    styleBorderColor
            )
        }
    }

    /**
     * Receives the record bound to the tapped row, after the isFastClick check in handleItemClick.
     */
    interface ItemClickListener {
        fun onItemClick(itemData: JmApprovalBean)
    }
}
