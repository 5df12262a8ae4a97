/*
 * Shows a list of people as rows of a square image beside one line of text, for a RecyclerView.
 * setItems swaps the backing list and redraws every row. Each row view is built in code inside the
 * view holder, and binding fills the name and loads the head image into it.
 */
package com.talvalio.live.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalio.R
import com.talvalio.live.view.AppointmentPersonModel
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

/**
 * 这里是已预约的人的列表
 */
class LiveAppointmentPersonAdp(val activity: AppCompatActivity) : RecyclerView.Adapter<LiveAppointmentPersonAdp.VH>() {

    /**
     * Null until setItems is called. The count and binding both read this reference directly.
     */
    private var items: List<AppointmentPersonModel.DataBean>? = null

    fun setItems(items: List<AppointmentPersonModel.DataBean>?) {
        this.items = items

        // Redraws every row, since no per-item change information is kept.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        // A null or empty list both give zero rows.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Rows have no XML layout; VH configures this empty LinearLayout itself.
        return VH(LinearLayout(activity))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!items.isNullOrEmpty()) {
            val item = items!![position]
            holder.text.text = item.name ?: ""
            // A missing name or image address falls back to an empty string. The size passed is
            // the ImageView's current width, along with a drawable resource.
            ImageLoader2.instance.loadWithSize(activity, holder.image, item.head_image ?: "", holder.image.width, R.drawable.zhanwei_yuan)
        }
    }


    /**
     * Inner so that it can use the adapter's activity to create child views.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        val image: ImageView
        val text: AppCompatTextView

        init {
            val sizeAdapter = ParamsUtil.getLazyInstance()
            val createUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            sizeAdapter.applyDefaultLayoutParams(sizeAdapter.typePlain, itemV, sizeAdapter.matchParent, sizeAdapter.getHeightPx(80f), sizeAdapter.undefinedValue, sizeAdapter.undefinedValue)

            image = ImageView(activity)
            // Width and height both use getHeightPx(80f), so the image is square and matches the
            // 80-unit row height.
            sizeAdapter.applyDefaultLayoutParams(sizeAdapter.typeLinear, image, sizeAdapter.getHeightPx(80f), sizeAdapter.getHeightPx(80f), sizeAdapter.undefinedValue, sizeAdapter.undefinedValue)
            itemV.addView(image)

            text = createUtil.createSingleLineText(activity, ThemeColors.getColorBlue(), sizeAdapter.scaleHeight(28f),TextUtils.TruncateAt.END)
            // The text wraps its width and fills the row height, so vertical centering lines it up
            // with the image.
            sizeAdapter.applyDefaultLayoutParams(sizeAdapter.typeLinear, text, sizeAdapter.wrapContent, sizeAdapter.matchParent, sizeAdapter.getWidthPx(20f), sizeAdapter.undefinedValue)
            text.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(text)
        }

    }

}
