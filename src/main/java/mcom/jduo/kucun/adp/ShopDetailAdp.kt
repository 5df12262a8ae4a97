/*
 * Shows the SKU entries of a shop item as RecyclerView rows built in code. Each row has a barcode,
 * a line combining shelf and location, a remark, a right-aligned button and an icon below it.
 * setData is the only way to change the rows, and it replaces the whole list. The button and the
 * icon each have their own click path, onItemClick and onIconClick. Both are dropped when
 * CommonUtils.isFastClickA(500) is true, and both report to the one OnItemClickListener.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.GoodsUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.kucun.bean.ShopSkuListModel
import java.util.HashMap

class ShopDetailAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<ShopDetailAdp.VH>() {

    /**
     * Null or empty means no rows.
     */
    private var items: MutableList<ShopSkuListModel.DataBean>? = null
    private var itemClickListener: OnItemClickListener? = null

    /**
     * There is no append method here, so every change redraws all rows.
     */
    fun setData(list: MutableList<ShopSkuListModel.DataBean>?) {
        this.items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items == null || items!!.isEmpty()) 0 else items!!.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val itemView = RelativeLayout(mContext)
        return VH(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val itemData = items!![position]

        val barcode = itemData.barcode.orEmpty()
        holder.barcode.text = barcode

        // A null shelf or location becomes an empty string before GoodsUtils.buildLocation
        // combines them.
        val shelves = itemData.goodsShelves.orEmpty()
        val location = itemData.goodsLocation.orEmpty()
        val formattedLocation = GoodsUtils.buildLocation(shelves, location)
        holder.location.text = formattedLocation

        val remark = itemData.remark.orEmpty()
        // The label is always shown, even when the remark is null or empty.
        val showRemark = "备注：$remark"
        holder.remark.text = showRemark

        // Both listeners are replaced on each bind so a recycled holder reports the item it now
        // shows.
        holder.button.setOnClickListener {
            onItemClick(itemData, it)
        }

        holder.icon.setOnClickListener {
            onIconClick(itemData, it)
        }
    }

    private fun onItemClick(itemData: ShopSkuListModel.DataBean?, v: View) {
        if (CommonUtils.isFastClickA(500)) return
        itemClickListener?.onItemClick(itemData)
    }

    /**
     * Uses the same isFastClickA(500) check as onItemClick, but reports through the second
     * callback.
     */
    private fun onIconClick(itemData: ShopSkuListModel.DataBean?, v: View) {
        if (CommonUtils.isFastClickA(500)) return
        itemClickListener?.onIconClick(itemData)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Implementers must handle both callbacks; the row itself has no click handler.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ShopSkuListModel.DataBean?)
        fun onIconClick(item: ShopSkuListModel.DataBean?)
    }

    /**
     * Builds the row once per holder; binding only fills text and listeners.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {

        val barcode: AppCompatTextView
        val location: AppCompatTextView
        val remark: AppCompatTextView
        val icon: AppCompatImageView
        val button: AppCompatTextView

        init {
            val wrapper = itemView

            val helper = ParamsUtil()
            val factory = CreateViewUtil.getInstance()

            val whatMap = HashMap<Int, Int>()

            //最大布局
            helper.layout(
                helper.recyclerType(),
                wrapper,
                helper.matchParent(), helper.wrapContent(),
                helper.noMargin(), helper.noMargin()
            )
            wrapper.setBackgroundColor(Color.WHITE)

            //商品条码
            barcode = factory.newTextView(
                mContext,
                0xff505050.toInt(), helper.scaleText(34f),
                null
            )
            helper.layout(
                helper.relativeType(),
                barcode,
                helper.matchParent(), helper.wrapContent(),
                helper.scaleW(30f), helper.scaleH(43f)
            )
            wrapper.addView(barcode)

            //唯一码
            val buttonBackground = GradientDrawable()
            buttonBackground.setColor(0xffffffff.toInt())
            buttonBackground.setStroke(helper.scaleW(1f), 0xff979797.toInt())
            // White fill with a scaleW(1) grey border; the corner radius comes from
            // scaleText(30f), not from a height scale.
            buttonBackground.cornerRadius = helper.scaleText(30f).toFloat()

            // The label can wrap to 2 lines and is ellipsized at the end.
            button = factory.newMultiLineTextView(
                mContext,
                0xff73737d.toInt(), helper.scaleText(26f),
                2,
                TextUtils.TruncateAt.END
            )
            // Right-aligns the button. ALIGN_PARENT_END exists only from API 17 (JELLY_BEAN_MR1),
            // so it is added only there.
            whatMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                whatMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // The button is scaleW(160) by scaleH(60), with scaleH(30) and scaleW(30) passed as
            // its top and right offsets.
            helper.layoutRules(
                button,
                helper.scaleW(160f), helper.scaleH(60f),
                helper.noMargin(), helper.scaleH(30f),
                helper.scaleW(30f), helper.noMargin(),
                whatMap
            )
            button.background = buttonBackground
            button.gravity = Gravity.CENTER
            button.text = "唯一码"
            wrapper.addView(button)

            //icon
            icon = AppCompatImageView(mContext)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            // whatMap already holds these rules from the button, so setting them again leaves it
            // unchanged, and the button and icon share the same right alignment.
            whatMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                whatMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // A top offset of scaleH(128) places the icon below the button, which ends at
            // scaleH(30) + scaleH(60) = scaleH(90).
            helper.layoutRules(
                icon,
                helper.scaleH(36f), helper.scaleH(36f),
                helper.noMargin(), helper.scaleH(128f),
                helper.scaleW(30f), helper.noMargin(),
                whatMap
            )
            icon.setImageResource(R.drawable.bi)
            wrapper.addView(icon)

            //库位
            location = factory.newTextView(
                mContext,
                0xff9b9ba5.toInt(), helper.scaleText(28f),
                null
            )
            helper.layout(
                helper.relativeType(),
                location,
                helper.matchParent(), helper.wrapContent(),
                helper.scaleW(30f), helper.scaleH(132f)
            )
            wrapper.addView(location)

            //备注
            remark = factory.newSimpleTextView(
                mContext,
                0xff9b9ba5.toInt(), helper.scaleText(28f)
            )
            // The remark's last argument, scaleH(30), leaves space under the lowest row in the
            // wrap_content layout.
            helper.layoutMargins(
                helper.relativeType(),
                remark,
                helper.matchParent(), helper.wrapContent(),
                helper.scaleW(30f), helper.scaleH(180f),
                helper.scaleW(30f), helper.scaleH(30f)
            )
            wrapper.addView(remark)
        }
    }


}
