/*
 * Renders a list of school entries as white horizontal rows built in code, each with a bold name
 * that fills the free width and a tinted arrow at the end. setData supplies the list and redraws
 * everything. onBindViewHolder builds each label from the entry's nested school_info. A tap on the
 * arrow passes the bound position and that nested info, not the outer list item, to the listener.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils.TruncateAt
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.SchoolListModel

class InfoOtherCampusAdp(mContext: Context): RecyclerView.Adapter<InfoOtherCampusAdp.VH>() {
    val context: Context = mContext
    private var schools: List<SchoolListModel.DataBean>? = null
    private var listener: OnItemClickListener? = null

    /**
     * The row is a horizontal LinearLayout centered vertically, so the name and arrow share one
     * line.
     */
    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        val nameView: AppCompatTextView
        val arrowView: AppCompatImageView

        init {
            val param = ParamsUtil.getLazyInstance()
            val cu = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            param.applyDefaultLayoutParams(param.typePlain, itemV, param.matchParent, param.wrapContent, param.undefinedValue, param.undefinedValue)
            itemV.setBackgroundColor(Color.WHITE)
            nameView = cu.createSingleLineText(context, ThemeColors.colorBlue, param.scaleHeight(34f), TruncateAt.END)
            nameView.id = nameView.hashCode()
            // A width of 0 with weight 1 lets the name take all space the fixed-size arrow leaves,
            // so long names are cut with an ellipsis instead of pushing the arrow off the row.
            param.setLinearWeightLayoutParams(nameView, 0, param.wrapContent, param.getWidthPx(10f), param.getHeightPx(32f), param.getWidthPx(10f), param.getHeightPx(32f), 1f)
            nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            itemV.addView(nameView)
            arrowView = AppCompatImageView(context)
            arrowView.id = arrowView.hashCode()
            param.applyLayoutParams(param.typeLinear, arrowView, param.getHeightPx(32f), param.getHeightPx(30f), param.undefinedValue, param.getHeightPx(30f), param.getWidthPx(30f), param.getHeightPx(30f))
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            arrowView.setImageResource(R.drawable.dd_base_gengduo)
            arrowView.setColorFilter(-7958593, PorterDuff.Mode.SRC_ATOP)
            itemV.addView(arrowView)
        }
    }

    override fun getItemCount(): Int {
        val n = schools
        // Null and empty lists both count as zero rows.
        if (n.isNullOrEmpty()) {
            return 0
        }
        return n.size
    }

    override fun onBindViewHolder(holder: VH, index: Int) {
        val data = schools ?: return
        if (data.isEmpty()) {
            return
        }
        val item = data[index]
        // An entry without school_info clears the holder's text and click listener.
        val schoolInfo = item.school_info
        if (schoolInfo == null) {
            holder.nameView.text = ""
            holder.arrowView.setOnClickListener(null)
            return
        }
        // With mechanism_nickname "North" and name "Main" the label is "North-Main"; a null or
        // empty nickname leaves just "Main", and a null name with a nickname gives "North-".
        var name = schoolInfo.name?: ""
        if ((schoolInfo.mechanism_nickname?: "").isNotEmpty()) {
            name = "${schoolInfo.mechanism_nickname?: ""}-${name}"
        }
        holder.nameView.text = name
        // The listener is checked at tap time, so a null listener makes taps do nothing; the
        // callback receives schoolInfo captured at bind time.
        holder.arrowView.setOnClickListener {
            if (listener != null) listener!!.onItemClick(index, schoolInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH( LinearLayout(context) )
    }

    /**
     * Stores the list reference as given and redraws every row; passing null empties the list.
     */
    fun setData(data: List<SchoolListModel.DataBean>?) {
        schools = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, itemData: SchoolListModel.DataBean.SchoolInfoBean)
    }
}
