/*
 * Shows a list of course mark entries and reports taps on them through OnMarkClickListener. Each
 * row is built in code by MarkViewHolder and holds a cover image, a title, class hour ids, the
 * uploader and a round check icon. The check icon is lit from selectedPackId alone.
 * selectedPosition only tracks which entry getSelectedItem returns and which rows selectPosition
 * refreshes. For a check to show, the caller sets the pack id with setSelectedPackId before
 * calling selectPosition, which rebinds rows with a payload so only the icon state is recomputed.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.course.R
import com.course.request.model.CourseMarkList
import com.valtarex.ColorPalette
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil

import org.json.JSONArray

class CourseMarkAdapter(val mContext: Context) : RecyclerView.Adapter<CourseMarkAdapter.MarkViewHolder>() {

    /**
     * Held by reference, not copied, so appendData adds into the caller's own list; null means
     * zero rows.
     */
    private var dataList: MutableList<CourseMarkList.DataBean>? = null
    private var mode = 0   // 0-纯展示，1-可选择
    private var listener: OnMarkClickListener? = null

    //当前的课谱packId
    private var selectedPackId = ""
    //选中的position
    private var selectedPosition = -1
    //上一次选中的position
    private var lastSelectedPosition = -1

    /**
     * Each row starts as a bare RelativeLayout that MarkViewHolder's init sizes and fills, and
     * viewType is ignored because every row has the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MarkViewHolder {
        return MarkViewHolder(RelativeLayout(mContext))
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Example: with selectedPackId "p7" and the new list holding p7 at index 2, selectedPosition
     * becomes 2; with an empty selectedPackId, no match or a null list it becomes -1.
     */
    fun setDataList(dataList: MutableList<CourseMarkList.DataBean>?) {
        this.dataList = dataList
        // The selection follows the marked pack into the new list, or is cleared when it is gone.
        selectedPosition = dataList?.indexOfFirst { selectedPackId.isNotEmpty() && it.getPackId() == selectedPackId } ?: -1
        notifyDataSetChanged()
    }

    /**
     * Ignored when no list has been set yet or the batch is null or empty, so it never creates a
     * list; otherwise the whole list is rebound.
     */
    fun appendData(dataList: List<CourseMarkList.DataBean>?) {
        if (this.dataList != null && dataList != null && !dataList.isEmpty()) {
            this.dataList!!.addAll(dataList)
            notifyDataSetChanged()
        }
    }

    /**
     * Calling it with no argument clears the marked pack, so no row shows a check after the next
     * bind.
     */
    fun setSelectedPackId(selectedItemPackId: String = "") {
        selectedPackId = selectedItemPackId
    }

    /**
     * selected is the row's state before the tap: true clears selectedPosition to -1, false makes
     * position the selection. Both the tapped row and the previous selection get a payload rebind,
     * e.g. moving from row 1 to row 4 refreshes rows 4 and 1, while a previous value of -1 skips
     * the second refresh.
     */
    fun selectPosition(position: Int, selected: Boolean) {
        if (dataList != null && !dataList!!.isEmpty()) {
            lastSelectedPosition = selectedPosition
            selectedPosition = if (selected) -1 else position
            if (position in 0 until dataList!!.size) {
                notifyItemRangeChanged(position, 1, "UpdateSelectBtn")
            }
            if (lastSelectedPosition != -1) {
                notifyItemRangeChanged(lastSelectedPosition, 1, "UpdateSelectBtn")
            }
        }
    }

    /**
     * Returns null while nothing is selected or the list is null or empty; otherwise the entry at
     * the index kept by selectPosition or setDataList.
     */
    fun getSelectedItem(): CourseMarkList.DataBean? {
        return if (dataList == null || dataList!!.isEmpty() || selectedPosition == -1) {
            null
        } else dataList!![selectedPosition]
    }

    /**
     * A non-empty payload, as sent by selectPosition, only recomputes the check state from
     * selectedPackId, leaving text, image and listeners untouched; with no payload, super forwards
     * to the full two-argument bind.
     */
    override fun onBindViewHolder(holder: MarkViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (dataList != null && !dataList!!.isEmpty()) {
                val packId = dataList!![position].getPackId()?:""
                holder.checkView.isSelected = packId.isNotEmpty() && selectedPackId.isNotEmpty() && packId == selectedPackId
            }
        }
    }

    override fun onBindViewHolder(vh: MarkViewHolder, position: Int) {
        if (dataList != null && !dataList!!.isEmpty()) {
            val data = dataList!![position]
            val packId = data.getPackId()?:""
            // An empty pack id on either side never counts as a match, so entries without an id
            // stay unchecked.
            vh.checkView.isSelected = packId.isNotEmpty() && selectedPackId.isNotEmpty() && packId == selectedPackId
            vh.titleView.text = data.getName()?:""
            var timeText = mContext.getString(R.string.course_time_str) + mContext.getString(R.string.base_colon)
            val classHourStr = data.getClassHourArr()?:""
            val stringBuilder = StringBuilder()
            stringBuilder.append(timeText)
            // The stored string is parsed as a JSON array of objects whose hourId values are
            // joined with "/": [{"hourId":3},{"hourId":5}] gives the label, the colon and "3/5". A
            // missing hourId prints 0 through optInt, and text that is not a JSON array makes the
            // JSONArray constructor throw JSONException.
            if (!classHourStr.isEmpty()) {
                val jsonArray = JSONArray(classHourStr)
                for (i in 0 until jsonArray.length()) {
                    stringBuilder.append(jsonArray.optJSONObject(i).optInt(
                        "hourId"))
                    if (i < jsonArray.length() - 1) {
                        stringBuilder.append("/")
                    }
                }
            }
            timeText = stringBuilder.toString()
            vh.timeView.text = timeText
            val author = data.getAuthorName()?:""
            val authorText = mContext.getString(R.string.upload_str) + mContext.getString(R.string.base_colon) + author
            vh.authorView.text = authorText

            val coverUrl = data.getCoverImgUrl()?:""
            LoadImageUtils.instance.loadImage(mContext, vh.coverView, coverUrl,
                vh.coverView.width, R.drawable.zhanwei_juxingv)

            // clickView covers the left strip of the row, over the check icon and the cover, so
            // taps there land here instead of on the row. In mode 1 they report the check state
            // before the tap; in any other mode they only show a toast. Taps that
            // CommonUtils.isClickTooFrequent(500) flags are dropped.
            vh.clickView.setOnClickListener {
                if (!CommonUtils.isClickTooFrequent(500)) {
                    if (mode == 1) {
                        if (listener != null) {
                            listener!!.onCheckClick(it, position, data, vh.checkView.isSelected)
                        }
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.market_category_cannot_use))
                    }
                }
            }
            // Taps anywhere outside clickView reach this listener, which passes the position and
            // data captured at this bind.
            vh.itemView.setOnClickListener {
                if (!CommonUtils.isClickTooFrequent(500)) {
                    if (listener != null) {
                        listener!!.onItemClick(it, position, data)
                    }
                }
            }
        }
    }

    fun setListener(listener: OnMarkClickListener?) {
        this.listener = listener
    }

    inner class MarkViewHolder(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {

        val coverView: AppCompatImageView
        val titleView: AppCompatTextView
        val timeView: AppCompatTextView
        val authorView: AppCompatTextView
        val checkView: AppCompatImageView
        val clickView: View

        /**
         * All sizes come from ParamsUtil scaling of fixed design values: the row is
         * scaleHeight(305) tall and the texts start scaleWidth(297) from the left, beside the
         * cover.
         */
        init {
            val paramsUtil = ParamsUtil.getInstanceLazy()
            val createViewUtil = CreateViewUtil.getInstanceLazy()
            paramsUtil.applyLayout(paramsUtil.modePlain, itemView, paramsUtil.matchParent,
                paramsUtil.scaleHeight(305f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
            itemView.setBackgroundColor(Color.WHITE)

            coverView = AppCompatImageView(mContext)
            coverView.id = coverView.hashCode()
            paramsUtil.applyLayout(paramsUtil.getModeRelative(), coverView, paramsUtil.scaleWidth(177f).toInt(),
                paramsUtil.scaleWidth(244f).toInt(), paramsUtil.scaleWidth(100f).toInt(),
                paramsUtil.scaleHeight(30f).toInt())
            coverView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(coverView)

            titleView = createViewUtil.createTextView(mContext, Color.parseColor("#505050"),
                paramsUtil.scaleHeight(34f), 2, TextUtils.TruncateAt.END)
            titleView.id = titleView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.getModeRelative(), titleView,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(297f).toInt(),
                paramsUtil.scaleHeight(29f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
            itemView.addView(titleView)

            timeView = createViewUtil.createSingleLineTextView(mContext, Color.parseColor("#9b9ba5"),
                paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            timeView.id = timeView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.getModeRelative(), timeView,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(297f).toInt(),
                paramsUtil.scaleHeight(181f).toInt(), paramsUtil.scaleWidth(56f).toInt(),
                paramsUtil.noMargin)
            itemView.addView(timeView)

            authorView = createViewUtil.createSingleLineTextView(mContext, Color.parseColor("#9b9ba5"),
                paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsUtil.applyLayoutWithMargins(paramsUtil.getModeRelative(), authorView,
                paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(297f).toInt(),
                paramsUtil.scaleHeight(223f).toInt(), paramsUtil.scaleWidth(56f).toInt(),
                paramsUtil.noMargin)
            itemView.addView(authorView)

            val toRightArrow = AppCompatImageView(mContext)
            paramsUtil.applyLayoutWithMargins(paramsUtil.getModeRelative(), toRightArrow,
                paramsUtil.scaleWidth(25.5f).toInt(), paramsUtil.scaleWidth(25.5f).toInt(),
                paramsUtil.scaleWidth(694f).toInt(), paramsUtil.scaleHeight(232f).toInt(),
                paramsUtil.scaleWidth(30.5f).toInt(), paramsUtil.scaleHeight(46.5f).toInt())
            toRightArrow.scaleType = ImageView.ScaleType.FIT_END
            toRightArrow.setImageResource(R.drawable.to_right_arrow)
            itemView.addView(toRightArrow)

            val line = View(mContext)
            line.setBackgroundColor(Color.parseColor("#f1f1f1"))
            val rules = HashMap<Int, Int>()
            // -1 is RelativeLayout.TRUE, so this rule pins the divider to the row's bottom edge;
            // it is scaleHeight(2) thick and starts scaleWidth(50) from the left.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            paramsUtil.applyRelativeLayoutScaled(line, paramsUtil.matchParent,
                paramsUtil.scaleHeight(2f).toInt(), paramsUtil.scaleWidth(50f).toInt(),
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            itemView.addView(line)

            checkView = AppCompatImageView(mContext)
            checkView.id = checkView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.getModeRelative(), checkView,
                paramsUtil.scaleWidth(40f).toInt(), paramsUtil.scaleWidth(40f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(132f).toInt(),
                paramsUtil.noMargin, paramsUtil.noMargin)

            // StateListDrawable uses the first entry whose states match, and an empty state set
            // matches everything, so the selected icon has to be added before the fallback ring.
            val checkDrawable = StateListDrawable()

            val iconDrawable2 = GradientDrawable()
            iconDrawable2.setColor(Color.TRANSPARENT)
            iconDrawable2.shape = GradientDrawable.RECTANGLE
            // A corner radius of half the 40-unit size turns the rectangle into a circle, drawn as
            // a pink outline with a transparent center for the unchecked look.
            iconDrawable2.cornerRadius = paramsUtil.scaleWidth(20f)
            iconDrawable2.setSize(paramsUtil.scaleWidth(40f).toInt(), paramsUtil.scaleWidth(40f).toInt())
            iconDrawable2.setStroke(paramsUtil.scaleWidth(2f).toInt(), ColorPalette.getColorPink())

            val iconDrawable1 = ContextCompat.getDrawable(mContext, R.drawable.duigou_cheng)

            checkDrawable.addState(intArrayOf(android.R.attr.state_selected), iconDrawable1)
            checkDrawable.addState(intArrayOf(), iconDrawable2)

            checkView.setImageDrawable(checkDrawable)
            itemView.addView(checkView)

            // Added after every other child so it is drawn on top and receives touches first
            // within its scaleWidthInt(290) wide, full-height strip.
            clickView = View(mContext)
            clickView.id = clickView.hashCode()
            paramsUtil.applyLayout(paramsUtil.getModeRelative(), clickView,
                paramsUtil.scaleWidthInt(290f), paramsUtil.matchParent, paramsUtil.noMargin,
                paramsUtil.noMargin)
            itemView.addView(clickView)
        }
    }

    /**
     * Both callbacks receive the position and entry captured when the row was last fully bound.
     */
    interface OnMarkClickListener {
        /**
         * selected is the check icon's state at tap time, in the form selectPosition expects for
         * its own selected argument.
         */
        fun onCheckClick(view: View, position: Int, data: CourseMarkList.DataBean?, selected: Boolean)

        fun onItemClick(view: View, position: Int, data: CourseMarkList.DataBean?)
    }
}
