/*
 * Shows course items as cards whose views are all built in code, with no layout XML.
 * onCreateViewHolder gives each holder an empty RelativeLayout, and VH fills it with a cover
 * image, a badge, the title, author and period lines, and a bottom row holding the price and
 * expiry texts. onBindViewHolder copies one DataBean into those views: it joins the hourId values
 * from the classHourArr JSON with slashes and formats the price through CommonUtils.formatCents.
 * setData replaces the list and appendData adds to its end, and both rebind every row. Row clicks
 * go to the listener given to setListener.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.course.request.model.CourseMarketList.DataBean
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import org.json.JSONArray

class CourseWareMarketAdp(val mContext: Context) : RecyclerView.Adapter<CourseWareMarketAdp.VH>() {

    /**
     * Receives the clicked row view, the adapter position captured at bind time and that row's
     * DataBean.
     */
    interface CourseWareClickListener {
        fun onItemClick(view: View, position: Int, item: DataBean)
    }

    /**
     * Stays null until setData or appendData runs; until then getItemCount reports 0 and no row is
     * bound.
     */
    private var items: List<DataBean>? = null
    private var listener: CourseWareClickListener? = null
    private var filterKey: String = ""
    private var selectedIndex = -1
    private var lastIndex = -1

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let { list ->
            if (list.isEmpty()) return
            val item = list[position]
            
            val expiryStatus = item.expiryStatus
            val expiryTime = item.expiryTimeString
            if (expiryStatus != "" && expiryStatus != "") {
                holder.lapseImgV.visibility = View.GONE
                holder.diffTxtV.visibility = View.GONE
            } else {
                holder.lapseImgV.visibility = View.VISIBLE
                holder.lapseImgV.setImageResource(R.drawable.course_keyong)
                holder.diffTxtV.visibility = View.VISIBLE
                holder.diffTxtV.text = expiryTime + ""
            }

            val title = item.name ?: ""
            holder.titleTxtV.text = title

            // 处理期数显示
            val sb = StringBuilder()
            // Builds the period line from the course_time_str and base_colon resources followed by
            // every hourId in classHourArr, joined by slashes. For [{"hourId":3},{"hourId":5}] the
            // text is the label, the colon resource, then 3/5. A null or empty classHourArr leaves
            // only the label and colon.
            sb.append(mContext.getString(R.string.course_time_str)).append(mContext.getString(R.string.base_colon))
            var periodArrStr = item.classHourArr ?: ""
            if (periodArrStr.isNotEmpty()) {
                // JSONArray throws JSONException when classHourArr does not parse as a JSON array,
                // and nothing here catches it.
                val jsonArray = JSONArray(periodArrStr)
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.optJSONObject(i)
                    // optInt gives 0 for an element without an hourId.
                    val cNum = obj.optInt("hourId")
                    sb.append(cNum)
                    // The separator is skipped after the last element, so the text never ends with
                    // a slash.
                    if (i < jsonArray.length() - 1) {
                        sb.append("/")
                    }
                }
            }
            holder.coursePeriodTxtV.text = sb.toString()

            val author = item.authorName ?: ""
            // Author line, made of the afford_str resource, the colon resource and the author
            // name, or nothing after the colon when authorName is null.
            var finalStr = mContext.getString(R.string.afford_str) + mContext.getString(R.string.base_colon) + author
            holder.authorTxtV.text = finalStr

            // A null or empty cover URL is passed on as an empty String. The loader also gets the
            // view's current width, which is 0 before the view has been laid out, and
            // zhanwei_juxingv as the placeholder resource.
            val imgUrl = if (item.coverImgUrl.isNullOrEmpty()) "" else item.coverImgUrl!!
            ImageLoader2.instance.loadWithResPlaceholder(
                mContext,
                holder.imgV,
                imgUrl,
                holder.imgV.width,
                R.drawable.zhanwei_juxingv
            )

            
            val price = item.price
            // Price text starts with the price_symbol_str resource. The amount is converted to
            // Long and handed to CommonUtils.formatCents.
            val priceTxt = mContext.getString(R.string.price_symbol_str) + 
                          CommonUtils.formatCents(price.toLong()) + ""
            holder.tagTxtV.text = priceTxt
            
            // The lambda captures this bind's position and item. setData and appendData call
            // notifyDataSetChanged, so every list change rebinds the rows and replaces these
            // captured values.
            holder.itemView.setOnClickListener {
                // Only clicks for which CommonUtils.isFastClickA(500) returns false reach the
                // listener, and nothing happens when no listener is set.
                if (!CommonUtils.isFastClickA(500)) {
                    listener?.onItemClick(it, position, item)
                }
            }
        }
    }

    /**
     * Every row starts as a bare RelativeLayout and VH's init adds all of its children, so
     * viewType plays no part.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH = VH(RelativeLayout(mContext))

    fun setData(list: List<DataBean>?) {
        items = list
        notifyDataSetChanged()
    }

    fun appendData(list: List<DataBean>) {
        // Builds a new list from the current items plus the new ones, treating a null current list
        // as empty; the list given earlier to setData is not modified.
        items = (items ?: listOf()) + list
        notifyDataSetChanged()
    }

    fun setListener(l: CourseWareClickListener?) {
        listener = l
    }

    /**
     * Creates and positions the card's child views once in init; onBindViewHolder afterwards only
     * changes their content and visibility.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val imgV: AppCompatImageView
        val lapseImgV: AppCompatImageView
        val titleTxtV: AppCompatTextView
        val authorTxtV: AppCompatTextView
        val coursePeriodTxtV: AppCompatTextView
        val tagTxtV: AppCompatTextView
        val diffTxtV: AppCompatTextView

        init {
            val px = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // One map serves every child below and no entry is ever removed. Each later
            // setRelativeRulesOnly or setRelativeRules call therefore receives every key put in
            // before it, not only the keys set next to that call.
            val rules = hashMapOf<Int, Int>()

            // 设置卡片背景色
            px.setParams(
                px.typePlain, itemView, px.MATCH_PARENT, px.WRAP_CONTENT,
                px.undefinedValue, px.undefinedValue
            )
            itemView.setBackgroundColor(Color.WHITE)


            imgV = AppCompatImageView(mContext).apply {
                // Each view gets its id from hashCode() so sibling rules can refer to it. imgV's
                // id must exist before lapseImgV, titleTxtV and endLL read it.
                id = hashCode()
                px.setParams(
                    px.typeRelative, this, px.getWidthPx(177f), px.getWidthPx(244f),
                    px.getWidthPx(30f), px.getHeightPx(30f)
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                // The image is added first, so children added later, such as the badge, are drawn
                // over it.
                itemView.addView(this)
            }


            // 课程状态标签
            lapseImgV = AppCompatImageView(mContext).apply {
                id = hashCode()

                // Pins the badge to the top-right corner of the cover image.
                rules[RelativeLayout.ALIGN_RIGHT] = imgV.id
                rules[RelativeLayout.ALIGN_TOP] = imgV.id

                px.setRelativeRulesOnly(
                    this, px.getWidthPx(94f), px.getWidthPx(44f),
                    rules
                )
                scaleType = ImageView.ScaleType.FIT_END 
                itemView.addView(this)
            }

            // 课程标题
            titleTxtV = createViewUtil.createTextView(
                mContext,
                0xFF505050.toInt(), px.scaleHeight(34f), 2,
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                // The title sits to the right of the cover image.
                rules[RelativeLayout.RIGHT_OF] = imgV.id
                px.setRelativeRules(
                    this, px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.getWidthPx(30f), px.getHeightPx(29f),
                    px.getWidthPx(28f), px.getHeightPx(13f), rules
                )
                itemView.addView(this)
            }

            // 课程作者
            authorTxtV = createViewUtil.createSingleLineText(
                mContext,
                ThemeColors.colorTextGray, px.scaleHeight(28f), TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.ALIGN_LEFT] = titleTxtV.id
                // RelativeLayout.ALIGN_START exists only from API 17, so it is added only there;
                // ALIGN_LEFT keeps the column aligned on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_START] = titleTxtV.id
                }
                // Stacks the author under the title.
                rules[RelativeLayout.BELOW] = titleTxtV.id
                px.setRelativeRules(
                    this, px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.undefinedValue, px.undefinedValue, 
                    px.getWidthPx(28f), px.getHeightPx(13f),
                    rules
                )
                itemView.addView(this)
            }

            coursePeriodTxtV = createViewUtil.createSingleLineText(
                mContext,
                ThemeColors.colorTextGray, px.scaleHeight(28f), TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.ALIGN_LEFT] = titleTxtV.id
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_START] = titleTxtV.id
                }
                // Stacks the period line under the author, giving a column of title, author and
                // period beside the image.
                rules[RelativeLayout.BELOW] = authorTxtV.id
                px.setRelativeRules(
                    this, px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.undefinedValue, px.undefinedValue, 
                    px.getWidthPx(28f), px.getHeightPx(15f),
                    rules
                )
                itemView.addView(this)
            }

            // 底部价格和有效期布局
            val endLL = LinearLayout(mContext).apply {
                id = hashCode()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                rules[RelativeLayout.RIGHT_OF] = imgV.id
                // Places the price row to the right of the image and lines it up with the image's
                // bottom edge.
                rules[RelativeLayout.ALIGN_BOTTOM] = imgV.id
                px.setRelativeRules(
                    this, px.MATCH_PARENT, px.WRAP_CONTENT,
                    px.getWidthPx(30f), px.undefinedValue,
                    px.getWidthPx(28f), px.getHeightPx(29f),
                    rules
                )
                itemView.addView(this)
            }

            tagTxtV = createViewUtil.createSingleLineText(
                mContext,
                ThemeColors.colorOrange, px.scaleHeight(36f), null
            ).apply {
                id = hashCode()
                px.setParams(
                    px.typeLinear, this, px.WRAP_CONTENT, px.WRAP_CONTENT,
                    px.undefinedValue, px.undefinedValue
                )
                // The price goes first in endLL with its natural width.
                endLL.addView(this)
            }

            diffTxtV = createViewUtil.createSingleLineText(
                mContext,
                ThemeColors.colorTextGray, px.scaleHeight(24f), TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                gravity = Gravity.END
                // Weight 1 gives the expiry text whatever width the price leaves in endLL, and
                // Gravity.END pushes its text to the right end of that space.
                px.setLinearWeightParams(
                    this, px.WRAP_CONTENT, px.WRAP_CONTENT,
                    1f
                )
                endLL.addView(this)
            }
        }
    }
}
