/*
 * Lists the codes of one order line, one row each, showing the barcode text, a stock-status icon
 * with its label, and a bordered label that passes the entry's barcode image URL to a listener
 * when tapped. Assigning codeList redraws every row. VH builds each row's views in code once, and
 * onBindViewHolder then fills them for each position. RKSchoolOrderDetailAdp uses it as the nested
 * list inside each of its rows.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.kucun.bean.VerifySchoolOrderModel

class RKSchoolOrderCodeAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<RKSchoolOrderCodeAdp.VH>() {
    /**
     * Kept so that onCreateViewHolder and VH can build views in code without inflating them from
     * the parent.
     */
    val activity: AppCompatActivity = mContext

    /**
     * Callback for a tap on a row's code label. It receives that row's barcodeImage, or an empty
     * string when barcodeImage is null.
     */
    interface OnCodeImageClickListener {
        fun onImageClick(imageUrl: String)
    }
    /**
     * Read when the tap happens, not at bind time, so a listener set after binding still gets
     * taps. While it is null, taps do nothing.
     */
    var listener: OnCodeImageClickListener? = null

    var codeList: List<VerifySchoolOrderModel.DataBean.DetailBean.CodeListBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0, so onBindViewHolder is never called for them.
        return codeList?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The row is a bare RelativeLayout, and parent and viewType are ignored. VH's init sets
        // its layout params and adds its children.
        return VH(RelativeLayout(activity))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Repeats the null/empty guard from getItemCount, because codeList is a mutable property
        // read again here.
        codeList?.takeIf { it.isNotEmpty() }?.let { list ->
            val item = list[position]
            holder.barcodeText.text = item.barcode ?: ""

            // A null status counts as 0. For example, status null or 0 shows the grey ruku_hui
            // icon with 未入库 ("not yet stocked"), and status 1 shows shop_yiruku with 已入库
            // ("stocked").
            when (item.status ?: 0) {
                0 -> {
                    holder.statusImage.setImageResource(R.drawable.ruku_hui)
                    holder.statusText.text = "未入库"
                }
                1 -> {
                    holder.statusImage.setImageResource(R.drawable.shop_yiruku)
                    holder.statusText.text = "已入库"
                }
            }

            // Captured at each bind so the click lambda sends this row's URL. A null barcodeImage
            // reaches the listener as an empty string.
            val imageUrl = item.barcodeImage ?: ""
            holder.codeLabel.setOnClickListener {
                // Taps for which CommonUtils.isFastClick(500) returns true are dropped, which
                // keeps rapid repeated taps from reaching the listener.
                if (!CommonUtils.isFastClick(500)) {
                    listener?.onImageClick(imageUrl)
                }
            }
        }
    }

    /**
     * Builds each row in code: the barcode text on the left, a horizontal status group and a
     * fixed-size code label both pinned to the right. As an inner class it uses the adapter's
     * activity for every view it creates.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val barcodeText: AppCompatTextView
        val statusImage: AppCompatImageView
        val statusText: AppCompatTextView
        val codeLabel: AppCompatTextView

        init {
            val layoutHelper = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()

            layoutHelper.setLayoutParams(layoutHelper.recyclerType(), itemV, layoutHelper.matchParent(), layoutHelper.heightPx(120f), layoutHelper.zero(), layoutHelper.zero())
            itemV.setBackgroundColor(Color.WHITE)

            barcodeText = viewUtil.createTextView(activity, 0xFF505050.toInt(), layoutHelper.textPx(34f))
            layoutHelper.setMarginParams(layoutHelper.relativeType(), barcodeText, layoutHelper.matchParent(), layoutHelper.matchParent(), layoutHelper.widthPx(30f), layoutHelper.zero(), layoutHelper.widthPx(355f))
            barcodeText.gravity = android.view.Gravity.CENTER_VERTICAL
            itemV.addView(barcodeText)

            val statusLayout = LinearLayout(activity)
            statusLayout.orientation = LinearLayout.HORIZONTAL
            statusLayout.gravity = android.view.Gravity.CENTER_VERTICAL
            // Sets ALIGN_PARENT_RIGHT always and ALIGN_PARENT_END only from API 17, since that
            // rule constant does not exist before JELLY_BEAN_MR1.
            layoutHelper.setRelativeParams(statusLayout, layoutHelper.wrapContent(), layoutHelper.matchParent(), layoutHelper.zero(), layoutHelper.zero(), layoutHelper.widthPx(230f), layoutHelper.zero(), HashMap<Int, Int>().apply {
                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
            })
            itemV.addView(statusLayout)

            statusImage = AppCompatImageView(activity)
            statusImage.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.setParams(layoutHelper.linearType(), statusImage, layoutHelper.widthPx(30f), layoutHelper.widthPx(30f))
            statusLayout.addView(statusImage)

            statusText = viewUtil.createTextView(activity, 0xFF9B9BA5.toInt(), layoutHelper.textPx(28f))
            layoutHelper.setParams(layoutHelper.linearType(), statusText, layoutHelper.wrapContent(), layoutHelper.matchParent(), layoutHelper.widthPx(9f))
            statusText.gravity = android.view.Gravity.CENTER_VERTICAL
            statusLayout.addView(statusText)

            codeLabel = viewUtil.createTextView(activity, 0xFF505050.toInt(), layoutHelper.textPx(26f))
            codeLabel.text = "唯一码"
            codeLabel.gravity = android.view.Gravity.CENTER
            // Same right/end alignment as the status group, with a fixed width and height for the
            // label.
            layoutHelper.setRelativeParams(codeLabel, layoutHelper.widthPx(160f), layoutHelper.heightPx(60f), layoutHelper.zero(), layoutHelper.heightPx(30f), layoutHelper.widthPx(30f), layoutHelper.zero(), HashMap<Int, Int>().apply {
                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
            })
            // Builds the label's background from white and light grey fills with a grey stroke, so
            // the label looks like a button.
            codeLabel.background = CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xFFF1F1F1.toInt(), layoutHelper.textPx(30f), layoutHelper.widthPx(1f), 0xFF979797.toInt(), 0xFF979797.toInt())
            itemV.addView(codeLabel)
        }
    }
}
