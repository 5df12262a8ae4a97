/*
 * Lists students as rows, each with an avatar, the name and a coloured status badge. setItems
 * replaces the list and rebinds every row. onBindViewHolder turns the integer status into a label
 * and calls VH.setStatusStyle for the matching colours. VH builds each row in code, with sizes
 * from ParamsUtil.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.model.ClassTableStuListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class ClassTableStuAdp(val context: Context): RecyclerView.Adapter<ClassTableStuAdp.VH>() {
    private var items: List<ClassTableStuListBean.DataBean>? = null

    fun setItems(data: List<ClassTableStuListBean.DataBean>?){
        this.items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list gives 0 rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int
    ) {
        if(items.isNullOrEmpty()) return
        val itm = items!![position]
        // A null head URL is passed as an empty string, with zhanwei_yuan as the placeholder.
        ImageLoader2.instanceLazy.loadPhoto(context, holder.headView, itm.headImageUrl ?: "", R.drawable.zhanwei_yuan)
        holder.nameView.text = itm.studentName ?: ""
        // A null status counts as 0, which falls through to the else branch and shows "0" in the
        // default style.
        val status = itm.status ?: 0
        // Statuses 1, 2 and 3 get fixed labels and styles. Any other value shows the number
        // itself; for example, status 7 shows "7" with style 0.
        when(status){
            1 -> {
                holder.statusView.text = "正常"
                holder.setStatusStyle(1)
            }
            2 -> {
                holder.statusView.text = "未到"
                holder.setStatusStyle(2)
            }
            3 -> {
                holder.statusView.text = "手动"
                holder.setStatusStyle(3)
            }
            else -> {
                holder.statusView.text = "$status"
                holder.setStatusStyle(0)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(LinearLayout(context))
    }

    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV){
        private lateinit var ivHead: ImageView
        private lateinit var tvName: AppCompatTextView
        private lateinit var tvStatus: AppCompatTextView
        private val layoutHelper = ParamsUtil.lazyInstance
        /**
         * The badge corner radius and stroke width are computed once per holder and reused on
         * every setStatusStyle call.
         */
        private var cornerRadius = layoutHelper.scaleWidth(4f)
        private var strokeWidth = layoutHelper.getWidthPx(1f)

        val headView: ImageView
            get() = ivHead
        val nameView: AppCompatTextView
            get() = tvName
        val statusView: AppCompatTextView
            get() = tvStatus

        init {
            val helper = CreateViewUtil.instance
            // Each row is full width with a fixed height of getHeightPx(108f), laid out
            // horizontally and centred vertically.
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typePlain,
            itemV,layoutHelper.matchParent,layoutHelper.getHeightPx(108f),
                layoutHelper.undefinedValue,layoutHelper.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.orientation = LinearLayout.HORIZONTAL
            ivHead = ImageView(context)
            ivHead.id = ivHead.hashCode()
            val w = layoutHelper.getWidthPx(60f)
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                ivHead,w,w,
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue)
            ivHead.scaleType = ImageView.ScaleType.FIT_CENTER
            ivHead.setImageResource(R.drawable.zhanwei_yuan)
            itemV.addView(ivHead)

            tvName = helper.createTextView(context, -11513776, layoutHelper.scaleHeight(28f))
            // The name has 0 width and weight 1, so it fills the space between the avatar and the
            // badge and pushes the badge to the row's end.
            layoutHelper.setLinearWeightLayoutParams(tvName,
            0,layoutHelper.wrapContent,
                layoutHelper.getWidthPx(20f), layoutHelper.undefinedValue, layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                1f)
            itemV.addView(tvName)
            // Horizontal padding inside the badge, so the label does not touch the stroke.
            val padding = layoutHelper.getWidthPx(30f)
            tvStatus = helper.createSingleLineText(context, Color.WHITE,
                layoutHelper.scaleHeight(22f), null
            )
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear,
                tvStatus,layoutHelper.wrapContent, layoutHelper.getHeightPx(36f),
                layoutHelper.getWidthPx(9f), layoutHelper.undefinedValue
            )
            tvStatus.gravity = Gravity.CENTER
            tvStatus.setPadding(padding, 0, padding, 0)
            tvStatus.setPaddingRelative(padding, 0, padding, 0)
            itemV.addView(tvStatus)
        }

        /**
         * Sets the badge text colour and background for a status. 1, 2 and 3 each have their own
         * text, fill and stroke ints; any other value keeps white text with the default fill and
         * stroke. bg and stroke are each passed twice to createPressedDrawableWithStroke.
         */
        fun setStatusStyle(status: Int){
            var textColor = Color.WHITE
            var bg = -11221367
            var stroke = -11221367
            when(status){
                1 -> {
                    //正常
                    textColor = -8799590
                    bg = -1771538
                    stroke = -4464947
                }
                2 -> {
                    //未到
                    textColor = -1338049
                    bg = -3353
                    stroke = -934519
                }
                3 -> {
                    //手动
                    textColor = -11425831
                    bg = -1115905
                    stroke = -6566421
                }
            }
            tvStatus.setTextColor(textColor)
            tvStatus.background = CommonUtils.createPressedDrawableWithStroke(
                bg, bg, cornerRadius, strokeWidth,
                stroke, stroke
            )
        }
    }
}
