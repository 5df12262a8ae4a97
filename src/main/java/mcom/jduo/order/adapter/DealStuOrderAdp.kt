/*
 * Shows one order's goods lines in a RecyclerView, building every row view in code rather than
 * from XML. Assigning items triggers a full refresh, and binding fills each row's image, name,
 * attributes, price and quantity from a DetailBean. The showOverBuy flag decides whether the
 * per-item badge visibility is updated. Tapping a row opens the goods detail screen through
 * ARouter, carrying the goods id and a fixed "StuOrder" source tag.
 */
package mcom.jduo.order.adapter

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.GoodsUtils
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class DealStuOrderAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<DealStuOrderAdp.VH>() {

    /**
     * Every assignment, including null, calls notifyDataSetChanged, so the whole list is rebound.
     */
    var items: List<GoodsOrderBean.DetailBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changing this flag does not notify the adapter, so it only takes effect on rows bound
     * afterwards; set it before assigning items.
     */
    var showOverBuy = false

    override fun getItemCount(): Int {
        // Both null and an empty list give zero rows, so onBindViewHolder is never called for
        // either.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Same null and empty guard as getItemCount; with at least one item, position is always
        // within the list.
        if ((items != null) && items!!.isNotEmpty()) {
            val data = items!![position]

            // A null image becomes an empty URL, and the holder's corner radius is passed so the
            // placeholder's corners match the rounded image.
            val url: String = data.image ?: ""
            Glide.with(activity)
                .load(url)
                .apply(GoodsUtils.placeholderOptions(holder.cornerRadius))
                .into(holder.imageView)

            holder.nameView.text = data.goodsName ?: ""

            // A missing count shows as "x0"; num = 3 shows "x3".
            holder.quantityView.text = "x${data.num ?: 0}"

            holder.attrView.text = GoodsUtils.joinAttributeValues(data.goodsAttributeArr)

            // The price is fixed to two decimals before styling, for example 12.5 becomes "12.50"
            // and is shown as "￥12.50".
            holder.priceView.text = holder.formatPrice(CommonUtils.formatWithPattern("0.00", data.retailPrice ?: 0.0))


            // Read once here so the click listener captures this row's id; a null id is sent as an
            // empty string.
            val goodsId = data.goodsId ?: ""

            // When showOverBuy is false, the badge keeps its last visibility, which is GONE for a
            // newly created holder.
            if (showOverBuy) {
                if ((data.isStuOverBuy ?: 0) == 1) {
                    holder.badgeView.visibility = View.VISIBLE
                } else {
                    holder.badgeView.visibility = View.GONE
                }
            }




            holder.itemView.setOnClickListener {
                openGoodsDetail(goodsId, it)
            }


        }
    }

    /**
     * Navigation is skipped whenever CommonUtils.isFastClickA(500) returns true; otherwise it
     * opens the detail route with extras "id" and "from".
     */
    private fun openGoodsDetail(goodsId : String, view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        ARouter.getInstance()
            .build("/jduo/CommodityDetailActivity")
            .withString("id", goodsId)
            .withString("from", "StuOrder")
            .navigation()
    }

    /**
     * Returns an empty RelativeLayout; VH's init creates and attaches all child views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // 创建根布局
        val rootLayout = RelativeLayout(activity)

        return VH(rootLayout)
    }

    inner class VH(rootLayout: RelativeLayout) :
        RecyclerView.ViewHolder(rootLayout) {
        lateinit var imageView: AppCompatImageView
        var cornerRadius: Int = 0
        lateinit var nameView: AppCompatTextView
        lateinit var priceView: AppCompatTextView
        lateinit var quantityView: AppCompatTextView
        lateinit var attrView: AppCompatTextView

        lateinit var badgeView: ShapeableImageView

        /**
         * The image view is created and added first, because the badge's layout rules refer to its
         * id.
         */
        init {
            val layoutHelper = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()

            layoutHelper.applyLayout(layoutHelper.matchParent(), rootLayout, layoutHelper.zero(), layoutHelper.wrapContent(), layoutHelper.noMargin(), layoutHelper.noMargin())

            cornerRadius = layoutHelper.dpToPx(4f)

            imageView = AppCompatImageView(activity).apply {
                // Gives the image a view id so RelativeLayout rules can point at it.
                id = hashCode()
                scaleType = ImageView.ScaleType.FIT_CENTER
            }

            layoutHelper.applyLayout(layoutHelper.alignParentStart(), imageView, layoutHelper.dpToPx(180f),
                layoutHelper.dpToPx(180f), layoutHelper.dpToPx(20f), layoutHelper.noMargin())
            rootLayout.addView(imageView)
            imageView.background = viewUtil.createRoundedBackground()


            val lwLayout = layoutHelper.dpToPx(60f)
            val lhLayout = layoutHelper.dpToPx(32f)
            badgeView = ShapeableImageView(activity)
            // The 60×32 dp badge is aligned to the image's top and left/start edges, so it sits
            // over the image's top-left corner.
            val badgeLayout = RelativeLayout.LayoutParams(lwLayout, lhLayout).apply {
                addRule(RelativeLayout.ALIGN_TOP, imageView.id)
                addRule(RelativeLayout.ALIGN_LEFT, imageView.id)
                addRule(RelativeLayout.ALIGN_START, imageView.id)
            }.also { badgeView.layoutParams = it }
            rootLayout.addView(badgeView)

            // Only the top-left corner is rounded, using the image's 4 dp radius, so the badge
            // follows the image's rounded corner.
            val cornerSize: Float = cornerRadius.toFloat()
            badgeView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(cornerSize) // 左上角
                .build()


            badgeView.setImageResource(R.drawable.yushou_fang)
            // Hidden until a bind with showOverBuy set marks the item with isStuOverBuy == 1.
            badgeView.visibility = View.GONE


            // Names wrap to at most two lines and end in an ellipsis beyond that.
            nameView = viewUtil.createTextView(activity, 0xFF505050.toInt(), layoutHelper.spToPx(28f), maxLines = 2, TextUtils.TruncateAt.END)
            layoutHelper.applyLayoutAt(layoutHelper.alignParentStart(), nameView, layoutHelper.zero(), layoutHelper.wrapContent(),
                layoutHelper.dpToPx(220f), layoutHelper.noMargin(), layoutHelper.dpToPx(185f), layoutHelper.noMargin())
            rootLayout.addView(nameView)


            attrView = viewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(), layoutHelper.spToPx(28f), null)
            layoutHelper.applyLayoutAt(layoutHelper.alignParentStart(), attrView, layoutHelper.zero(), layoutHelper.wrapContent(),
                layoutHelper.dpToPx(220f), layoutHelper.dpToPxOffset(115f), layoutHelper.dpToPx(20f), layoutHelper.noMargin())
            rootLayout.addView(attrView)


            priceView = viewUtil.createSingleLineText(activity, 0xFF505050.toInt(), layoutHelper.spToPx(32f), null)
            // ALIGN_PARENT_END exists only on API 17 and later.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            layoutHelper.applyTextLayout(priceView, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.noMargin(),
                layoutHelper.noMargin(), layoutHelper.dpToPx(20f), layoutHelper.noMargin(), rules)
            rootLayout.addView(priceView)


            quantityView = viewUtil.createSingleLineText(activity, 0xFF9B9BA5.toInt(), layoutHelper.spToPx(28f), null)
            // The same rules map is reused, so these entries simply restate the price view's
            // right/end alignment; only the offset argument below differs between the two views.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            layoutHelper.applyTextLayout(quantityView, layoutHelper.wrapContent(), layoutHelper.wrapContent(), layoutHelper.noMargin(),
                layoutHelper.dpToPxOffset(55f), layoutHelper.dpToPx(20f), layoutHelper.noMargin(), rules)
            rootLayout.addView(quantityView)





        }



        /**
         * Prefixes the currency sign, colors the whole string, then scales the sign and the
         * decimal part to 0.75; for "12.50", "￥" and ".50" shrink while "12" stays full size.
         */
        fun formatPrice(price: String) : SpannableStringBuilder {
            var spannableString = "\uffe5$price"
            // 设置人民币符号的颜色和大小
            var spannableStringBuilder = CommonUtils.applyColorSpan(
                spannableString, 0xFF505050.toInt(), 0, spannableString.length)
            spannableStringBuilder = CommonUtils.applyRelativeSize(
                spannableStringBuilder, 0.75f, 0, 1)
            // The span runs from the decimal point to the end, covering the point and the fraction
            // digits.
            spannableStringBuilder = CommonUtils.applyRelativeSize(
                spannableStringBuilder, 0.75f, spannableString.indexOf(".") , spannableString.length)

            return spannableStringBuilder
        }

    }



}
