/*
 * Shows a list of class entries in a RecyclerView, with each row built entirely in code: a square
 * head image on the left, three single-line text rows beside it and a thin divider at the bottom.
 * setItems stores the caller's list and triggers a full refresh, and getItemCount and bindItem
 * both read that same list. RecyclerView first calls onCreateViewHolder, which goes through
 * newViewHolder to build the whole layout once per holder. It then calls onBindViewHolder, which
 * casts to ClassListViewHolder and fills the image and the three texts for the given position.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valtarex.ColorPalette
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuClassListInfoModel
import com.zalrabex.bl.utils.CommonUtils

class ClassListAdapter3(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Null until setItems is called, and it holds the caller's list by reference. Changes the
     * caller makes to that list appear only after another setItems or notify call.
     */
    private var items: List<StuClassListInfoModel.DataBean>? = null
    /**
     * The cast succeeds only for holders made by newViewHolder; any other ViewHolder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as ClassListViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // parent!! throws if parent is null. newViewHolder uses neither parent nor viewType, so
        // every row gets the same layout.
        return newViewHolder(parent!!, viewType)
    }

    /**
     * Each call builds a fresh BaseRelativeLayout, and the ClassListViewHolder init then creates
     * and sizes all of its children.
     */
    fun newViewHolder(parent: ViewGroup, viewType: Int): ClassListViewHolder {
        val itemV = BaseRelativeLayout(context)
        val vh = ClassListViewHolder(itemV)
        return vh
    }

    /**
     * Replaces the list and redraws every row. Passing null or an empty list makes getItemCount
     * return 0.
     */
    fun setItems(items: List<StuClassListInfoModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }


    /**
     * Null and empty both count as zero rows; otherwise the count is the size of the stored list.
     */
    override fun getItemCount(): Int {
        if (items != null && !items!!.isEmpty()) {
            return items!!.size
        }
        return 0
    }

    fun bindItem(vh: ClassListViewHolder, position: Int) {
        // The guard keeps the code from indexing a missing list. Position comes from RecyclerView,
        // so it stays below getItemCount.
        if (items != null && !items!!.isEmpty()) {
            val item = items!![position]
            // A null headImage becomes an empty string and is still passed to the loader along
            // with the placeholder drawable, which the holder also sets when it is created.
            val imgUrl = item.headImage ?: ""
            LoadImageUtils.instance.loadImageSized(context, vh.image, imgUrl, vh.image.width, R.drawable.zhanwei_yuan_duo)
            vh.title.setText(item.className ?: "")
            // Example: courseName "Guitar", current 3 and max 16 give "Guitar 3/16". A null
            // courseName gives " 3/16".
            val curStr = (item.courseName ?: "") + " " + item.current + "/" + item.max
            vh.subtitle.setText(curStr)
            // Starts the detail line with the leave label, a colon and classLeaveNum; for example,
            // a classLeaveNum of 5 ends this part with "5".
            var price = context.getString(R.string.leave_str_new) + context.getString(R.string.base_colon) + item.classLeaveNum
            var endStr: String

            // The number format comes from CommonUtils.formatMoney, and the tuition label, colon
            // and yuan suffix are wrapped around its result.
            endStr = CommonUtils.formatMoney(item.price.toDouble())
            endStr = context.getString(R.string.tuition_str) +
                    context.getString(R.string.base_colon) + endStr +
                    context.getString(R.string.yuan_str)

            // Four spaces separate the leave count from the tuition part. The view is single-line
            // with an end ellipsis, so a long line cuts off the tuition part first.
            price += "    " + endStr
            vh.detail.setText(price)
        }
    }

    /**
     * Declared inner so the init block can use the adapter's context.
     */
    inner class ClassListViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var image: AppCompatImageView
        var title: AppCompatTextView
        var subtitle: AppCompatTextView
        var detail: AppCompatTextView

        init {
            // Fixes the row at full parent width and a scaled height of 196; the divider's offset
            // below is chosen against this height.
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modePlain, itemV, ParamsUtil.instanceLazy.matchParent, ParamsUtil.instanceLazy.scaleHeight(196f).toInt(), ParamsUtil.instanceLazy.noMargin, ParamsUtil.instanceLazy.noMargin)

            image = AppCompatImageView(context)
            image.id = image.hashCode()
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, image,
                    ParamsUtil.instanceLazy.scaleWidth(100f).toInt(), ParamsUtil.instanceLazy.scaleWidth(100f).toInt(),
                    ParamsUtil.instanceLazy.scaleWidth(30f).toInt(), ParamsUtil.instanceLazy.scaleHeight(29f).toInt())
            // CENTER_CROP fills the scaled 100-by-100 box and crops images whose aspect ratio
            // differs.
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(image)

            image.setImageResource(R.drawable.zhanwei_yuan_duo)

            // All three text rows get the same scaled 150 offset and differ only in the second
            // offset (35, 95 and 137). This stacks title, subtitle and detail in one column beside
            // the image.
            title = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                    ParamsUtil.instanceLazy.scaleHeight(34f), TextUtils.TruncateAt.END)
            title.id = title.hashCode()
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, title,
                    ParamsUtil.instanceLazy.wrapContent, ParamsUtil.instanceLazy.wrapContent,
                    ParamsUtil.instanceLazy.scaleWidth(150f).toInt(), ParamsUtil.instanceLazy.scaleHeight(35f).toInt())
            itemV.addView(title)

            // Bold sets the title apart from the two gray rows beneath it.
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)

            subtitle = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    ParamsUtil.instanceLazy.scaleHeight(28f), TextUtils.TruncateAt.END)
            subtitle.id = subtitle.hashCode()
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, subtitle,
                    ParamsUtil.instanceLazy.wrapContent, ParamsUtil.instanceLazy.wrapContent,
                    ParamsUtil.instanceLazy.scaleWidth(150f).toInt(), ParamsUtil.instanceLazy.scaleHeight(95f).toInt())
            itemV.addView(subtitle)

            detail = CreateViewUtil.instanceLazy.createSingleLineTextView(context, ColorPalette.colorTextGray,
                    ParamsUtil.instanceLazy.scaleHeight(28f), TextUtils.TruncateAt.END)
            detail.id = detail.hashCode()
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, detail,
                    ParamsUtil.instanceLazy.wrapContent, ParamsUtil.instanceLazy.wrapContent,
                    ParamsUtil.instanceLazy.scaleWidth(150f).toInt(), ParamsUtil.instanceLazy.scaleHeight(137f).toInt())
            itemV.addView(detail)

            val line = View(context)
            line.setBackgroundColor(ColorPalette.colorPaleYellow)
            // An offset of 195 with a height of 1, in a row 196 high, places this full-width
            // divider on the row's last scaled unit.
            ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, line, ParamsUtil.instanceLazy.matchParent,
                    ParamsUtil.instanceLazy.scaleHeight(1f).toInt(), ParamsUtil.instanceLazy.scaleWidth(30f).toInt(), ParamsUtil.instanceLazy.scaleHeight(195f).toInt())
            itemV.addView(line)
        }
    }
}
