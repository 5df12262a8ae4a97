/*
 * Lists unsigned contracts. Each row shows a student name and a contract name on the left and a
 * fixed-size preview button on the right. Rows come from an internal mutable list: setItems
 * replaces its contents with a full redraw, and appendItems adds entries at the end with a
 * range-insert notification. Only the button reacts to taps. Its click goes through
 * CommonUtils.isFastClickA before ContractClickListener receives the contract and its name.
 */
package com.melnodex.model_main.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.SchoolStuContractBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * Silences the lint warning for notifyDataSetChanged, which setItems calls.
 */
@SuppressLint("NotifyDataSetChanged")
class UnsignedHeTongAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<UnsignedHeTongAdp.VH>() {
    /**
     * The adapter copies the element references into its own list, so later changes to a list
     * passed in do not alter the rows.
     */
    private val items = mutableListOf<SchoolStuContractBean.ListBean>()
    private var clickListener: ContractClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<SchoolStuContractBean.ListBean>?) {
        // A null or empty list returns early and leaves the current rows in place, so setItems
        // cannot be used to empty the adapter.
        if (list.isNullOrEmpty()) return

        if (items.isNotEmpty()) items. clear()

        this.items. addAll(list)
        this.notifyDataSetChanged()
    }

    fun appendItems(list: List<SchoolStuContractBean.ListBean>?) {
        if (list.isNullOrEmpty()) return

        // Insertion starts at the old size. With 10 rows and 5 appended, positions 10 to 14 are
        // reported as inserted and the existing rows are not redrawn.
        val startPosition = items.size

        this.items. addAll(list)
        this.notifyItemRangeInserted(startPosition, list.size)
    }


    fun setClickListener(listener: ContractClickListener?) {
        this.clickListener = listener
    }

    /**
     * Each row is horizontal: a weighted info column followed by the button.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private val helper = ParamsUtil.lazyInstance

        val nameView: AppCompatTextView
        val contractView: AppCompatTextView
        val actionView: AppCompatTextView

        init {
            val ct = CreateViewUtil.lazyInstance
            val m = helper.getHeightPx(30f)

            itemV.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(Color.WHITE)
            // A minimum height together with equal top and bottom padding m keeps short rows
            // uniform while letting longer text grow the row.
            itemV.minimumHeight = helper.getHeightPx(165f)
            itemV.setPadding(0, m, 0, m)
            itemV.setPaddingRelative(0, m, 0, m)

            // 左侧信息列
            val left = LinearLayout(activity).apply {
                gravity = Gravity.START
                orientation = LinearLayout.VERTICAL
                // Width 0 with weight 1 lets the column take whatever width is left after the
                // button's fixed width and margins.
                helper.setLinearWeightLayoutParams(
                    this,
                    0,
                    helper.wrapContent,
                    helper.getWidthPx(30f),       // 仅左外边距
                    helper.undefinedValue,
                    helper.undefinedValue,
                    helper.undefinedValue,
                    1f
                )
            }
            itemV.addView(left)

            // 姓名，深灰
            nameView = ct.createTextView(
                activity,
                -0xafafb0,
                helper.scaleHeight(30f)
            ).apply {
                gravity = Gravity.CENTER
                helper.applyDefaultLayoutParams(
                    helper.typeLinear,
                    this,
                    helper.wrapContent,
                    helper.wrapContent,
                    helper.undefinedValue,
                    helper.undefinedValue
                )
            }
            left.addView(nameView)

            // 合同名称，灰色
            contractView = ct.createTextView(activity, -0x666667, helper.scaleHeight(28f)).apply {
                helper.setMarginLayoutParams(
                    helper.typeLinear,
                    this,
                    helper.wrapContent,
                    helper.wrapContent,
                    helper.undefinedValue,
                    helper.getHeightPx(14f),
                    helper.undefinedValue,
                    helper.undefinedValue
                )
                gravity = Gravity.START
            }
            left.addView(contractView)

            // 立即查阅按钮
            actionView = ct.createTextView(activity,
                -1,
                helper.scaleHeight(26f),
                1)
                .apply {
                    helper.setMarginLayoutParams(
                        helper.typeLinear,
                        this,
                        helper.getWidthPx(140f),
                        helper.getHeightPx(60f),
                        helper.getWidthPx(10f),
                        helper.undefinedValue,
                        helper.getWidthPx(30f),
                        helper.undefinedValue
                    )
                    background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, helper.scaleHeight(30f))
                    gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                    text = activity.getString(R.string.btn_preview)
                    // The final 0 is TypedValue.COMPLEX_UNIT_PX, so the label shrinks in 1-pixel
                    // steps from the 26-height size down to 9 pixels to fit the fixed-size button.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        9,
                        helper.getHeightPx(26f),
                        1,
                        0
                    )
                }
            itemV.addView(actionView)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        if (items.isEmpty()) return

        val contractData = items[position]

        val studentName = contractData.userName
        viewHolder.nameView.text = studentName

        val contractName = contractData.contractName
        viewHolder.contractView.text = contractName

        // The listener captures this bind's contractData, so the button reports the row it was
        // most recently bound to.
        viewHolder.actionView.setOnClickListener { view ->
            onContractClicked(contractData, view)
        }
    }

    private fun onContractClicked(contractData: SchoolStuContractBean.ListBean, view: View) {

        // When isFastClickA(500) returns true, the click is dropped before it reaches the
        // listener.
        if (CommonUtils.isFastClickA(500)) return

        // A null contractName is passed as an empty string, so listeners always receive a non-null
        // name.
        clickListener?.onClick(contractData, contractData.contractName ?: "")
    }

    interface ContractClickListener {
        fun onClick(contractData: SchoolStuContractBean.ListBean, contractName: String)
    }
}
