/*
 * Fills a RecyclerView with one row per student entry, each row showing name, status, hours and
 * money. setItems stores the list and redraws every row, getItemCount reports its size, and
 * onBindViewHolder copies one DataBean into the holder's four text cells. Each VH builds its own
 * horizontal LinearLayout in code: four single-line cells of fixed width whose text shrinks to
 * fit. Every bind writes all four cells and the status background, and null fields fall back to
 * empty text or 0, so a recycled row never keeps the previous entry's content.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.ClassTimeTableStuDetailModel
import com.zalrabex.billing.utils.CommonUtils

class ClassTimeTableStuDetailAdp(
    val context: Context,
) : RecyclerView.Adapter<ClassTimeTableStuDetailAdp.VH>() {
    /**
     * Null until setItems is called; a null list reports zero rows, so nothing is bound.
     */
    private var items: List<ClassTimeTableStuDetailModel.DataBean>? = null

    /**
     * Replaces the whole list without any diffing, so every visible row rebinds; passing null or
     * an empty list clears the view.
     */
    fun setItems(items: List<ClassTimeTableStuDetailModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(context))

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
    ) {
        // The local copy lets the nullable property smart-cast for the indexed read; on an empty
        // list the method returns without touching the holder.
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        val item = items[position]
        holder.nameView.text = item.studentName ?: ""
        holder.bindStatus(item.status ?: 0)
        // String templates render a null count as the fallback, so a missing classHours shows "0"
        // rather than a blank cell; the same holds for money.
        holder.hoursView.text = "${item.classHours ?: 0}"
        holder.moneyView.text = "${item.money ?: 0}"
    }

    /**
     * Row views are built in code, and the order of the addView calls sets the column order from
     * left to right: name, status, hours, money.
     */
    inner class VH(
        itemV: LinearLayout,
    ) : RecyclerView.ViewHolder(itemV) {
        private val paramsUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        private val statusView: AppCompatTextView
        val nameView: AppCompatTextView
        val hoursView: AppCompatTextView
        val moneyView: AppCompatTextView

        init {
            val instance: CreateViewUtil = CreateViewUtil.getInstance()
            // itemH is computed once and used as the height of every cell, so all four cells match
            // the row height set on the next line.
            val itemH = paramsUtil.getHeightPx(36F)
            paramsUtil.setViewSize(itemV, paramsUtil.getMatchParent(), paramsUtil.getHeightPx(36F))
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            // textSize is created once and also serves as the auto-size ceiling for all four
            // cells.
            val textSize = paramsUtil.scaleHeight(24F)
            nameView = instance.createSingleLineText(context, -10658714, textSize, TextUtils.TruncateAt.END)
            nameView.setLines(1)
            paramsUtil.updateLayoutParams(
                paramsUtil.getTypeLinear(),
                nameView,
                paramsUtil.getWidthPx(158F),
                itemH,
                paramsUtil.getWidthPx(30F),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
            )
            // Uniform auto-sizing in pixels: the text starts at textSize and shrinks in 1px steps
            // down to 6px when it does not fit the fixed cell width; the same call is repeated for
            // each cell.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView,
                6,
                textSize.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_PX,
            )
            nameView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(nameView)

            // The status cell gets no background here; bindStatus sets a rounded background on
            // every bind.
            statusView =
                instance.createSingleLineText(
                    context,
                    -1,
                    paramsUtil.scaleHeight(22F),
                    TextUtils.TruncateAt.END,
                )
            statusView.setLines(1)
            paramsUtil.updateLayoutParams(
                paramsUtil.getTypeLinear(),
                statusView,
                paramsUtil.getWidthPx(75F),
                itemH,
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                statusView,
                6,
                textSize.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_PX,
            )
            statusView.gravity = Gravity.CENTER
            itemV.addView(statusView)

            hoursView = instance.createSingleLineText(context, -10658714, textSize, TextUtils.TruncateAt.END)
            hoursView.setLines(1)
            paramsUtil.updateLayoutParams(
                paramsUtil.getTypeLinear(),
                hoursView,
                paramsUtil.getWidthPx(175F),
                itemH,
                paramsUtil.getWidthPx(66F),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                hoursView,
                6,
                textSize.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_PX,
            )
            hoursView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(hoursView)

            moneyView = instance.createSingleLineText(context, -10658714, textSize, TextUtils.TruncateAt.END)
            moneyView.setLines(1)
            paramsUtil.updateLayoutParams(
                paramsUtil.getTypeLinear(),
                moneyView,
                paramsUtil.getWidthPx(243F),
                itemH,
                paramsUtil.getWidthPx(3F),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                moneyView,
                6,
                textSize.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_PX,
            )
            moneyView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemV.addView(moneyView)
        }

        /**
         * Maps status codes 1, 2, 3 and 5 each to their own background color. Any other code,
         * including 4 and the 0 that onBindViewHolder uses in place of null, falls into else and
         * gets color 0.
         */
        fun bindStatus(status: Int) {
            // The corner radius is scaled by width, while the cells are sized by height.
            val radius = paramsUtil.scaleWidth(4F)
            val statusText: String
            val color: Int
            when (status) {
                1 -> {
                    color = -11221367
                    statusText = ""
                }

                2 -> {
                    color = -1075402
                    statusText = ""
                }

                3 -> {
                    color = -13198097
                    statusText = ""
                }

                5 -> {
                    color = -1609404
                    statusText = ""
                }

                else -> {
                    color = 0
                    statusText = ""
                }
            }
            // Text and background are reassigned on every call, so a recycled holder cannot keep
            // the previous row's status look.
            statusView.text = statusText
            statusView.background =
                CommonUtils.createPressedDrawable(
                    color,
                    color,
                    radius,
                )
        }
    }
}
