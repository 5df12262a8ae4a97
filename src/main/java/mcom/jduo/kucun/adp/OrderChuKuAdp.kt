/*
 * Shows orders waiting for outbound in RelativeLayout rows built in code, and keeps one scanned
 * barcode per item. Each row has the goods image, name, attributes, stock, SKU, a location link
 * and a scan button; once a barcode is stored, it also shows a done icon and the barcode line. The
 * host sets the items, then passes scan results back through setBarcode2(position, code), which
 * writes to the item and rebinds that row. getBarcodes and hasAllBarcodes read the same barcode
 * fields to collect the results or check that every item is done. Scan and location taps go to
 * OnActionListener, each after a 500 ms fast-click check.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.kucun.bean.OrderWaitListModel

class OrderChuKuAdp(val context: AppCompatActivity) :
    RecyclerView.Adapter<OrderChuKuAdp.VH>() {

    private var items: MutableList<OrderWaitListModel.DataBean>? = null
    private var listener: OnActionListener? = null
    /**
     * Read only in onBindViewHolder. setBarcodeVisible sends no notify, so rows that are already
     * bound keep the old button visibility until they rebind.
     */
    private var barcodeVisible: Boolean = true

    fun setItems(list: MutableList<OrderWaitListModel.DataBean>) {
        items = list
        notifyDataSetChanged()
    }

    fun setListener(newListener: OnActionListener?) {
        listener = newListener
    }

    fun setBarcodeVisible(visible: Boolean) {
        barcodeVisible = visible
    }

    /**
     * Null and empty barcodes are skipped, and order follows the item order. For example, items
     * with "A", null and "B" give ["A", "B"].
     */
    fun getBarcodes(): List<String> {
        var liststr = ArrayList<String>()
        if (items != null && items!!.isNotEmpty()) {
            items!!.forEach {
                val barcode = it.barcode ?: ""
                if (barcode.length > 0) liststr.add(barcode)
            }
        }
        return liststr
    }

    /**
     * A negative index, an index at or past the size, or a missing list is ignored without error.
     * notifyItemRangeChanged(i, 1) rebinds only that row, which makes its done icon and barcode
     * line show.
     */
    fun setBarcode2(i: Int, code: String) {
        if (items == null || items!!.isEmpty() || i < 0){
            return
        }
        if (i >= items!!.size){
            return
        }
        items!![i].barcode = code
        notifyItemRangeChanged(i,1)
    }

    /**
     * A null or empty list returns false, so an empty order never counts as complete. A single
     * null or "" barcode makes the result false.
     */
    fun hasAllBarcodes(): Boolean {
        if (items == null || items!!.isEmpty()) return false
        var all = true
        items!!.forEach {
            val barcode = it.barcode
            if (barcode == null || barcode.length == 0) {
                all = false
            }
        }
        return all
    }

    override fun getItemCount(): Int {
        return if (items != null && items!!.isNotEmpty()) {
            items!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val itemData = items!![position]

        // Set both ways on every bind because recycled rows keep their last visibility.
        if (barcodeVisible) {
            vh.scanButton.visibility = View.VISIBLE
        } else {
            vh.scanButton.visibility = View.GONE
        }

        val nameStr = itemData.goodsName ?: ""
        vh.name.text = nameStr

        val imageUrl = itemData.goodsImage ?: ""
        Glide.with(context)
            .load(imageUrl)
            .apply(GoodsUtils.placeholderOptions(vh.padding))
            .into(vh.image)

        val attrs = GoodsUtils.joinAttributeValues(itemData.goodsAttributeArr)
        vh.attrs.text = attrs

        val inventory = itemData.inventory ?: 0
        val forOutbound = itemData.forOutbound ?: 0
        // For example, inventory 8 and forOutbound 2 give "库存8（待出2）"; missing values show as 0.
        vh.stockText.text = "库存${inventory}（待出"+forOutbound+"）"

        val skuName = itemData.skuName ?: ""
        vh.skuText.text = skuName

        // The done icon and the barcode line appear only for a non-empty barcode, and both are
        // hidden again on recycled rows.
        val barcode = itemData.barcode ?: ""
        if (barcode.length > 0) {
            vh.doneIcon.visibility = View.VISIBLE
            vh.barcodeText.visibility = View.VISIBLE
            vh.barcodeText.text = "唯一码：${barcode}"
        } else {
            vh.doneIcon.visibility = View.GONE
            vh.barcodeText.visibility = View.GONE
        }

        // The captured bind position is the index that setBarcode2 takes to store this item's
        // scanned code.
        vh.scanButton.setOnClickListener {
            if(!CommonUtils.isFastClickA(500)) {
                listener?.onScanClick(itemData, position)
            }
        }

        // Read from the view after it was set above, so the detail callback gets this item's
        // joined attribute text.
        val attrsText = vh.attrs.text
        vh.locationRow.setOnClickListener {
            if(!CommonUtils.isFastClickA(500)) {
                listener?.onDetailClick(itemData, attrsText)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    /**
     * The views are placed in a RelativeLayout by fixed top offsets instead of by rules. Only the
     * scan button and the done icon use parent-alignment rules.
     */
    inner class VH(itemV: RelativeLayout) :
        RecyclerView.ViewHolder(itemV) {

        lateinit var image: AppCompatImageView
        lateinit var name: AppCompatTextView
        lateinit var attrs: AppCompatTextView
        lateinit var stockText: AppCompatTextView
        lateinit var skuText: AppCompatTextView
        lateinit var locationRow: LinearLayout
        lateinit var scanButton: AppCompatTextView
        lateinit var doneIcon: AppCompatImageView
        lateinit var barcodeText: AppCompatTextView
        var padding: Int = 0

        init {
            val h = ParamsUtil()
            val util = CreateViewUtil.instance
            val memoryGroup = HashMap<Int, Int>()

            // 4 dp, passed to placeholderOptions when the image loads.
            padding = h.dp(4f)
            h.setLayout(h.gravityStart(), itemV, h.matchParent(), h.wrapContent(),h.zero(), h.zero())
            itemV.setBackgroundColor(Color.WHITE)

            image = AppCompatImageView(context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            h.setLayoutMargins(h.verticalCenter(),image,h.dpSize(220f),h.dpSize(220f),h.dp(30f),h.dpSize(30f),h.zero(),h.zero())
            itemV.addView(image)
            image.background = util.createRoundedBackground()

            // Text column starts to the right of the image
            val leftX = h.dpSize(220f) + h.dp(50f)

            // The text lines share leftX and are stacked by fixed top offsets (30, 120, 158, 196,
            // 249). Changing one line's height means changing the offsets below it.
            name = util.createTextView(context,-0xafafb0,h.fontSize(28f),2,TextUtils.TruncateAt.END)
            h.setTextLayout(h.verticalCenter(),name,h.matchParent(),h.wrapContent(),leftX,h.dpSize(30f),h.dp(30f))
            itemV.addView(name)

            attrs = util.createSingleLineText(context,-0x64645b,h.fontSize(24f),null)
            h.setTextLayout(h.verticalCenter(),attrs,h.matchParent(),h.wrapContent(),leftX,h.dpSize(120f),h.dp(30f))
            itemV.addView(attrs)

            stockText = util.createSingleLineText(context,-0x64645b,h.fontSize(24f),null)
            h.setTextLayout(h.verticalCenter(),stockText,h.matchParent(),h.wrapContent(),leftX,h.dpSize(158f),h.dp(30f))
            itemV.addView(stockText)

            skuText = util.createSingleLineText(context,-0x64645b,h.fontSize(24f),null)
            h.setTextLayout(h.verticalCenter(),skuText,h.matchParent(),h.wrapContent(),leftX,h.dpSize(196f),h.dp(30f))
            itemV.addView(skuText)

            locationRow = LinearLayout(context)
            locationRow.orientation = LinearLayout.HORIZONTAL
            locationRow.gravity = Gravity.CENTER_VERTICAL
            h.setLayout(h.verticalCenter(),locationRow,h.wrapContent(),h.wrapContent(),leftX,h.dpSize(249f))
            itemV.addView(locationRow)

            val locationText = util.createSingleLineText(context,-0x64645b,h.fontSize(28f),null)
            h.setContentLayout(h.centerGravity(),locationText,h.wrapContent(),h.wrapContent())
            locationText.text = "查看货架货位"
            locationRow.addView(locationText)

            val arrowImage = AppCompatImageView(context)
            arrowImage.scaleType = ImageView.ScaleType.FIT_CENTER
            arrowImage.setImageResource(R.drawable.arrow_right)
            arrowImage.setColorFilter(-0x64645b)
            h.setContentLayout(h.centerGravity(),arrowImage,h.dpSize(13f),h.dpSize(24f),h.dp(8f))
            locationRow.addView(arrowImage)

            // -1 is the ARGB int for opaque white text on the colored button background.
            scanButton = util.createSingleLineText(context,-1,h.fontSize(28f),null)
            // RelativeLayout rules ALIGN_PARENT_RIGHT and ALIGN_PARENT_END set to TRUE
            memoryGroup[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17 (JELLY_BEAN_MR1), so it is added only
            // there. ALIGN_PARENT_RIGHT covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                memoryGroup[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            h.setStateLayout(scanButton, h.dp(168f), h.dpSize(60f),h.zero(), h.dpSize(233f),h.dp(30f),h.zero(),memoryGroup)
            scanButton.background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(), h.fontSize(30f))
            scanButton.gravity = Gravity.CENTER
            scanButton.text = "扫码出库"
            itemV.addView(scanButton)

            doneIcon = AppCompatImageView(context)
            doneIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            doneIcon.setImageResource(R.drawable.yiwancheng)
            // The same memoryGroup map used for scanButton is passed again; both entries are
            // already present, so putting them again leaves the same rules.
            memoryGroup[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                memoryGroup[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // Pinned to the top right corner at offset 30, and hidden until a barcode is stored.
            h.setStateLayout(doneIcon, h.dpSize(88f), h.dpSize(102f),h.zero(), h.dpSize(30f),h.zero(),h.zero(),memoryGroup)
            itemV.addView(doneIcon)

            val barcodePadding = h.dp(20f)
            barcodeText = util.createSingleLineText(context,-0xafafb0,h.fontSize(34f),null)
            // The top offset of 314 puts the barcode line below the image (30 + 220) and below the
            // scan button (233 + 60).
            h.setLayoutMargins(h.verticalCenter(),barcodeText,h.matchParent(),h.dpSize(80f),h.dp(30f),h.dpSize(314f),h.dp(30f),h.zero())
            barcodeText.background = CommonUtils.createPressedDrawable(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), h.cornerRadius(8f))
            barcodeText.gravity = Gravity.CENTER_VERTICAL
            barcodeText.setPadding(barcodePadding, 0, barcodePadding, 0)
            barcodeText.setPaddingRelative(barcodePadding, 0, barcodePadding, 0)
            itemV.addView(barcodeText)
        }
    }

    /**
     * onScanClick gets the bind position to pass back to setBarcode2. onDetailClick gets the
     * attribute text that was already shown in the row.
     */
    interface OnActionListener {
        fun onScanClick(itemData: OrderWaitListModel.DataBean,position: Int)
        fun onDetailClick(itemData: OrderWaitListModel.DataBean,attrs:CharSequence)
    }
}
