/*
 * Shows the lines of an order. Each row holds a product image, name, attributes, SKU and quantity,
 * and below a divider, its own nested RKSchoolOrderCodeAdp listing that line's codes. Assigning
 * detailList redraws everything. Each bind loads the image with Glide, fills the texts, and hands
 * the line's codeList to that row's nested adapter, which then redraws itself. Taps on a nested
 * code label pass through the nested listener to this adapter's listener, so the host registers
 * one listener here.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import mcom.jduo.kucun.bean.VerifySchoolOrderModel

class RKSchoolOrderDetailAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<RKSchoolOrderDetailAdp.VH>() {
    val activity: AppCompatActivity = mContext

    interface OnDetailImageClickListener {
        fun onImageClick(imageUrl: String)
    }
    /**
     * Looked up when a code label is tapped, so it may be set or replaced after rows are bound.
     */
    var listener: OnDetailImageClickListener? = null

    var detailList: List<VerifySchoolOrderModel.DataBean.DetailBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0, so onBindViewHolder never runs for them.
        return detailList?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Bare LinearLayout. VH's init sets its orientation and layout params and adds all child
        // views.
        return VH(LinearLayout(activity))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        detailList?.takeIf { it.isNotEmpty() }?.let { list ->
            val detail = list[position]

            val image = detail.image ?: ""
            // An empty image string still goes through Glide, which shows what
            // placeholderOptions(holder.spacing) defines. Glide.with(activity) ties the request to
            // the activity's lifecycle.
            Glide.with(activity).load(image).apply(GoodsUtils.placeholderOptions(holder.spacing)).into(holder.productImage)

            val goodsName = detail.goodsName ?: ""
            holder.goodsNameText.text = goodsName

            val skuName = detail.skuName ?: ""
            holder.skuText.text = skuName

            holder.attrText.text = GoodsUtils.joinAttributeValues(detail.goodsAttributeArr)

            val codeList = detail.codeList
            // The shown quantity is num capped by the number of codes. For example, num 5 with 3
            // codes shows x3, and num 2 with 3 codes shows x2. A null or empty codeList leaves num
            // unchanged, and a null num shows x0.
            var num = detail.num ?: 0
            if (!codeList.isNullOrEmpty()) {
                val listSize = codeList.size
                if (listSize < num) {
                    num = listSize
                }
            }
            holder.quantityText.text = "x$num"

            // Assigning through the nested adapter's setter makes it redraw. A null or empty
            // codeList leaves the nested list with no rows.
            holder.codeAdapter.codeList = codeList
        }
    }

    /**
     * Each holder creates its nested RecyclerView and adapter once. Later binds only replace the
     * nested adapter's codeList.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val spacing: Int
        val productImage: AppCompatImageView
        val goodsNameText: AppCompatTextView
        val attrText: AppCompatTextView
        val skuText: AppCompatTextView
        val quantityText: AppCompatTextView
        val codeAdapter: RKSchoolOrderCodeAdp

        init {
            val layoutHelper = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.VERTICAL
            layoutHelper.setLayoutParams(layoutHelper.recyclerType(), itemV, layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.zero(), layoutHelper.zero())
            itemV.setBackgroundColor(Color.WHITE)

            val topWrapper = RelativeLayout(activity)
            layoutHelper.setParams(layoutHelper.linearType(), topWrapper, layoutHelper.matchParent(), layoutHelper.heightPx(243f))
            itemV.addView(topWrapper)

            // Kept as a field because onBindViewHolder passes it to GoodsUtils.placeholderOptions
            // on every bind.
            spacing = layoutHelper.widthPx(8f)
            productImage = AppCompatImageView(activity)
            productImage.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.setLayoutParams(layoutHelper.relativeType(), productImage, layoutHelper.heightPx(180f), layoutHelper.heightPx(180f), layoutHelper.widthPx(20f), layoutHelper.heightPx(30f))
            topWrapper.addView(productImage)
            productImage.background = viewUtil.createRoundedBackground()
            // One offset shared by the name, attribute and SKU texts, equal to the image size plus
            // widthPx(40f), so all three line up beside the image.
            val marginEnd = layoutHelper.heightPx(180f) + layoutHelper.widthPx(40f)
            // The name may take two lines and is ellipsized at the end.
            goodsNameText = viewUtil.createTextView(activity, 0xFF505050.toInt(), layoutHelper.textPx(28f), 2, TextUtils.TruncateAt.END)
            layoutHelper.setMarginParams(layoutHelper.relativeType(), goodsNameText, layoutHelper.matchParent(), layoutHelper.wrapContent(), marginEnd, layoutHelper.heightPx(30f), layoutHelper.widthPx(134f))
            topWrapper.addView(goodsNameText)

            attrText = viewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(), layoutHelper.textPx(28f), null)
            layoutHelper.setMarginParams(layoutHelper.relativeType(), attrText, layoutHelper.matchParent(), layoutHelper.wrapContent(), marginEnd, layoutHelper.heightPx(130f), layoutHelper.widthPx(30f))
            topWrapper.addView(attrText)

            skuText = viewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(), layoutHelper.textPx(28f), TextUtils.TruncateAt.END)
            layoutHelper.setMarginParams(layoutHelper.relativeType(), skuText, layoutHelper.matchParent(), layoutHelper.wrapContent(), marginEnd, layoutHelper.heightPx(170f), layoutHelper.widthPx(30f))
            topWrapper.addView(skuText)

            quantityText = viewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(), layoutHelper.textPx(28f), null)
            // The quantity is pinned to the top right. The END rule is added only from API 17,
            // where it exists.
            layoutHelper.setRelativeParams(quantityText, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.zero(), layoutHelper.heightPx(30f), layoutHelper.widthPx(30f), layoutHelper.zero(), HashMap<Int, Int>().apply {
                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
            })
            topWrapper.addView(quantityText)

            val divider = View(activity)
            divider.setBackgroundColor(0xFFF1F1F1.toInt())
            layoutHelper.setParams(layoutHelper.linearType(), divider, layoutHelper.matchParent(), layoutHelper.heightPx(1f))
            itemV.addView(divider)

            val codeRecyclerView = RecyclerView(activity)
            layoutHelper.setParams(layoutHelper.linearType(), codeRecyclerView, layoutHelper.matchParent(), layoutHelper.wrapContent())
            itemV.addView(codeRecyclerView)
            // Scrolling is turned off in both directions, so the nested list (wrap_content height)
            // does not take scroll gestures and the outer list handles them.
            codeRecyclerView.layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            codeAdapter = RKSchoolOrderCodeAdp(activity)
            codeRecyclerView.adapter = codeAdapter
            codeRecyclerView.addItemDecoration(RvItemDividerVH(0xFFF1F1F1.toInt(), false, true, layoutHelper.heightPx(1f), false, true, layoutHelper.widthPx(30f)))
            // Forwards to the outer adapter's listener. Because VH is an inner class, that
            // listener is read at tap time, and when it is null the tap is dropped.
            codeAdapter.listener = object : RKSchoolOrderCodeAdp.OnCodeImageClickListener {
                override fun onImageClick(codeImageUrl: String) {
                    listener?.onImageClick(codeImageUrl)
                }
            }
        }
    }
}
