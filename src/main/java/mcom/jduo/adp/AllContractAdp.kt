/*
 * Binds contract records (AllContractBean.ListBean) into cards in a RecyclerView. Each card holds
 * a status title line, a join-type and region line, and a button at the top-right. The title text
 * and colour come from IsSubInfo and Status. The region line is built from Provice, City and Area,
 * with the current search keyword tinted. Button clicks are passed on to a ContractActionListener.
 * Data is either replaced with setData or extended with appendData, and both work on the same list
 * reference. setSearchKey only stores the keyword, which takes effect from the next bind.
 */
package mcom.jduo.adp

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.model.AllContractBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.billing.utils.CommonUtils

import mcom.jduo.R

class AllContractAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<AllContractAdp.VH>() {
    /**
     * Null until setData is called. It is held by reference, so appendData also grows the list the
     * caller passed in.
     */
    private var items: MutableList<AllContractBean.ListBean>? = null
    private var listener: ContractActionListener? = null

    //搜索关键字
    private var searchKey = ""
    /**
     * Replaces the list and redraws every row; passing null shows an empty list.
     */
    fun setData(list: MutableList<AllContractBean.ListBean>?) {
        items = list
        notifyDataSetChanged()
    }


    fun appendData(infoData: MutableList<AllContractBean.ListBean>) {
        // oldSize is the first new position: with 10 rows and 5 appended, positions 10 to 14 are
        // notified.
        val oldSize = if (items != null) (items!!.size) else 0
        // Nothing is appended when items is null or infoData is empty.
        if (items != null && !infoData.isEmpty()) {
            items!!.addAll(infoData)
            notifyItemRangeChanged(oldSize, infoData.size)
        }
    }

    fun setListener(listener: ContractActionListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report 0 rows.
        return if (items == null || items!!.isEmpty()) 0 else (items!!.size)
    }

    /**
     * There is a single view type, and each holder builds its full card tree in the VH init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = BaseLinearLayout(mContext)
        return VH(itemView)
    }

    /**
     * Only stores the keyword and does not notify, so rows already on screen keep their old
     * highlight until they are rebound, for example by setData.
     */
    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        val itemBean = if (items != null) items!!.get(position) else null
        // A null list or a null entry returns early, leaving the holder showing its previous
        // content.
        if (itemBean == null) return
        val cpId = itemBean.CpId
        // Only "jp" and "ctjt" map to a name; any other CpId leaves the name inside the brackets
        // empty.
        val name = (if (cpId == "jp") "云音" else if (cpId == "ctjt") "乐弦" else "")
        var title = "[ 已加盟 $name ] "
        var hasTip = false
        // This default colour, with the button hidden, is used when no branch below matches.
        var tipColor = 0xff505050.toInt()

        // 根据审核状态设置样式
        if (itemBean.IsSubInfo == 1) {
            tipColor = -0xa79a34
            title += "资料已填"
            hasTip = true
        } else {
            val status = itemBean.Status
            // There is no else branch, so a Status of 0 or 7 leaves only the bracket prefix, the
            // default colour and the button hidden.
            when (status) {
                1 -> {
                    tipColor = -0xad5768
                    hasTip = true
                    title += "已通过"
                }

                2 -> {
                    tipColor = -0x21b2ca
                    hasTip = true
                    title += "未通过"
                }

                3 -> {
                    tipColor = -0xe66ba
                    hasTip = true
                    title += "待审核"
                }

                4 -> {
                    tipColor = -0xa79a34
                    hasTip = true
                    title += "转账待确认"
                }

                5 -> {
                    // Status 5 is the only listed status that hides the button while still adding
                    // a label.
                    hasTip = false
                    tipColor = -0xa36f2b
                    title += "已发起"
                }

                6 -> {
                    hasTip = true
                    tipColor = -0x666667
                    title += "已过期"
                }
            }
        }


        vh.nameView.setText(title)
        vh.nameView.setTextColor(tipColor)
        // Visibility is set on every bind because holders are reused across records.
        if (hasTip) {
            vh.detailView.setVisibility(View.VISIBLE)
        } else {
            vh.detailView.setVisibility(View.GONE)
        }

        val provice = itemBean.Provice
        val city = itemBean.City
        val area = itemBean.Area
        var join_type = itemBean.JoinType
        // Only "area" and "single" map to labels; any other value becomes empty, and the label
        // span below is skipped.
        join_type = (if (join_type == "area") "区域加盟：" else (if (join_type == "single") "单店加盟：" else ""))
        val joinStr = "$provice $city $area"
        // Cleared first because the line is built with append, so a reused holder would otherwise
        // keep the previous row's text.
        vh.statusView.setText("")
        if (join_type.length > 0) {
            val spanA = CommonUtils.applyColorSpan(join_type, 0xff999999.toInt(), 0, join_type.length)
            vh.statusView.append(spanA)
        }
        // Only the first match is tinted. With joinStr "广东 深圳 南山" and key "深圳", indexOf gives 3
        // and the span covers 3 to 5. A key not found in the region line leaves it untinted.
        if (searchKey.isNotEmpty() && joinStr.contains(searchKey)) {
            val keywordIndex = joinStr.indexOf(searchKey)
            val spanStr = CommonUtils.applyColorSpan(joinStr, 0xffe8493e.toInt(), keywordIndex, keywordIndex + searchKey.length)
            vh.statusView.append(spanStr)
        } else {
            vh.statusView.append(joinStr)
        }

        // Listeners are reassigned on each bind so they capture this row's itemBean; with no
        // listener set, clicks are dropped.
        vh.titleView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onTitleClicked(itemBean)
            }
        }
        vh.detailView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onDetailClicked(itemBean)
            }
        }
    }

    interface ContractActionListener {
        fun onTitleClicked(item: AllContractBean.ListBean)
        fun onDetailClicked(item: AllContractBean.ListBean)
    }

    /**
     * Declared inner so it can use the adapter's mContext.
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val vu: CreateViewUtil = CreateViewUtil.getInstance()
        private val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
        var nameView: AppCompatTextView
        var statusView: AppCompatTextView
        var card: RelativeLayout
        var titleView: AppCompatTextView
        var detailView: AppCompatTextView

        init {
            val rules = HashMap<Int, Int>()

            /* ----------------------------------------------------- */
            /* 单项容器：包含若干文本与标签                           */
            /* ----------------------------------------------------- */
            val wrapper = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Left/right and start/end are both set so the 30-unit side margins hold in either
            // layout direction. Only a top margin separates the cards.
            wrapper.leftMargin = sizer.getWidthPx(30f)
            wrapper.rightMargin = sizer.getWidthPx(30f)
            wrapper.setMarginStart(sizer.getWidthPx(30f))
            wrapper.setMarginEnd(sizer.getWidthPx(30f))
            wrapper.topMargin = sizer.getHeightPx(30f)
            itemV.layoutParams = wrapper
            /* ----------------------------------------------------- */
            /* 卡片容器：相对布局，包含若干文本与标签                 */
            /* ----------------------------------------------------- */
            card = RelativeLayout(mContext)
            // Each view takes its hash code as its view id.
            card.id = card.hashCode()
            sizer.applyDefaultLayoutParams(sizer.typeLinear, card/*parent*/, sizer.matchParent/*width*/, sizer.getHeightPx(160f)/*height*/, sizer.undefinedValue/*gravity*/, sizer.undefinedValue/*weight*/)
            itemV.addView(card)
            val bg = GradientDrawable()
            bg.cornerRadius = sizer.scaleWidth(8f)
            bg.setColor(-0x70708)
            card.background = bg
            /* ------------------------------- */
            /* 文本行 1：标题                   */
            /* ------------------------------- */
            nameView = vu.createTextView(mContext, ThemeColors.getColorTextGray(), sizer.scaleHeight(28f) /*size*/, 1, TextUtils.TruncateAt.END/*ellipsize*/)
            nameView.id = nameView.hashCode()
            // The 175-unit right margin keeps the title text clear of the button, which sits at
            // the top-right of the same card.
            sizer.applyLayoutParams(sizer.typeRelative, nameView/*child*/, sizer.matchParent/*width*/, sizer.getHeightPx(42f)/*height*/,
                sizer.getWidthPx(25f) /*left*/, sizer.getHeightPx(33f) /*top*/, sizer.getWidthPx(175f) /*right*/, sizer.undefinedValue /*bottom*/)
            // Auto-size shrinks the text from 28 scaled pixels down to 6 pixels, in 1-pixel steps,
            // to fit the single line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView,
                6,
                sizer.getHeightPx(28f),
                1, TypedValue.COMPLEX_UNIT_PX
            )
            card.addView(nameView)
            /* ------------------------------- */
            /* 文本行 2：加盟类型与地区         */
            /* ------------------------------- */
            statusView = vu.createTextView(mContext, -0xafafb0, sizer.scaleHeight(28f), 1, TextUtils.TruncateAt.END)
            statusView.id = statusView.hashCode()
            // Spans nearly the full card width, with 24-unit margins on both sides, below the
            // title line.
            sizer.applyLayoutParams(sizer.typeRelative, statusView/*child*/, sizer.matchParent/*width*/, sizer.getHeightPx(42f)/*height*/,
                sizer.getWidthPx(24f) /*left*/, sizer.getHeightPx(93f) /*top*/, sizer.getWidthPx(24f) /*right*/, sizer.undefinedValue /*bottom*/)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                statusView,
                6,
                sizer.getHeightPx(28f),
                1, TypedValue.COMPLEX_UNIT_PX
            )
            card.addView(statusView)

            /*标签按钮 TextView*/
            val padding = sizer.getWidthPx(24f)
            titleView = vu.createTextView(mContext, -0x1, sizer.scaleHeight(24f), 1, TextUtils.TruncateAt.MIDDLE)
            // This rules map is shared by both buttons, so the title button and the detail button
            // take the same right/end position.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            sizer.setRelativeRules(
                titleView, sizer.wrapContent /*width*/, sizer.getHeightPx(50f) /*height*/, sizer.undefinedValue /*left*/, sizer.getHeightPx(30f) /*top*/,
                sizer.getWidthPx(28f) /*right*/, sizer.undefinedValue /*bottom*/, rules  /*rules*/
            )
            titleView.setPadding(padding, 0, padding, 0)
            // Padding is set in both absolute and relative form with equal values, so the
            // horizontal padding holds in either direction.
            titleView.setPaddingRelative(padding, 0, padding, 0)
            titleView.setBackground(
                CommonUtils.createPressedDrawable(
                    0xff868fbf.toInt(),
                    0xf8668faa.toInt(), sizer.scaleHeight(25f)
                )
            )
            titleView.setGravity(Gravity.CENTER)
            titleView.setText(mContext.getString(R.string.franchise_title_one))
            card.addView(titleView)
            // Hidden here and never shown by onBindViewHolder, so detailView is the only button a
            // user sees.
            titleView.setVisibility(View.GONE)

            /*按钮 TextView*/
            detailView = vu.createTextView(mContext, -0x797041, sizer.scaleHeight(24f), 1, TextUtils.TruncateAt.MIDDLE)
            // The same keys are put again with the same values, so the shared map is unchanged.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            sizer.setRelativeRules(
                detailView, sizer.wrapContent /*width*/, sizer.getHeightPx(50f) /*height*/, sizer.undefinedValue /*left*/, sizer.getHeightPx(30f) /*top*/,
                sizer.getWidthPx(28f) /*right*/, sizer.undefinedValue /*bottom*/, rules  /*rules*/
            )
            detailView.setPadding(padding, 0, padding, 0)
            detailView.setPaddingRelative(padding, 0, padding, 0)
            detailView.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -0x1,
                    -0x1,
                    sizer.scaleHeight(25f),  // 按钮高度的一半
                    sizer.getHeightPx(2f),
                    0xff868fbf.toInt(),
                    0xf8668faa.toInt()
                )
            )
            detailView.setGravity(Gravity.CENTER)
            detailView.setText(mContext.getString(R.string.franchise_btn_detail))
            card.addView(detailView)
            // Visible initially; onBindViewHolder then sets it for each record from hasTip.
            detailView.setVisibility(View.VISIBLE)
        }
    }
}
