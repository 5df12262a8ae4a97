/*
 * Shows a list of star records, one record per row, in a RecyclerView whose rows are built in
 * code. setItems replaces the data and addItems appends to it, in the same way as the ranking
 * adapter. onBindViewHolder uses each record's starType to decide the sign of the number, what
 * goes on the name line and whether the comment and goods lines are visible. VH stacks a header
 * row (time, number, icon), three text lines and a divider line from top to bottom.
 */
package mcom.jduo.star.adp

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R
import mcom.jduo.request.model.StuListModel
import java.util.ArrayList

class StarsStatisticsDetailAdp(mContext: AppCompatActivity) :
    RecyclerView.Adapter<StarsStatisticsDetailAdp.VH>() {

    /**
     * Serves as the context for every view that VH creates.
     */
    val activity: AppCompatActivity = mContext
    /**
     * Null until the first setItems or addItems call; getItemCount returns 0 for null or empty.
     */
    private var items: MutableList<StuListModel.DataBean>? = null
    fun setItems(list: MutableList<StuListModel.DataBean>?) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Creates the list on the first append, so setItems does not have to be called first.
     */
    fun addItems(listData: List<StuListModel.DataBean>) {
        if (items == null) {
            items = ArrayList<StuListModel.DataBean>()
        }

        // The notified range starts at the item that was last before the append; with 2 items and
        // 4 new ones, it covers positions 1 through 5.
        val lastPos = items!!.size - 1
        items!!.addAll(listData)
        this.notifyItemRangeChanged(lastPos, listData.size + 1)
    }

    override fun getItemCount(): Int {
        items?.let { if (!it.isEmpty()) return it.size }
        return 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        items?.let {
            if (!it.isEmpty()) {
                val item = it[position]
                // A missing starType becomes an empty string before any comparison, so null and
                // empty take the same branches.
                val type = item.starType ?: ""
                // The comment line is shown only for the listed types; for every other type it is
                // hidden and its text is left empty.
                if (type == "" || type == "") {
                    holder.commentText.visibility = View.VISIBLE
                } else {
                    holder.commentText.visibility = View.GONE
                }
                var number = item.number ?: 0
                // For one star type the number is shown negated; for example, 5 becomes "-5", and
                // a missing number shows as "-0" or "0".
                var score = if (type == "") {
                    "-$number"
                } else {
                    "$number"
                }
                holder.numberText.text = score
                val time = item.createAts ?: ""
                holder.timeText.text = time
                var t = item.tUserName ?: ""
                val c = item.tComment ?: ""
                var tc = ""
                // for the other types the comment takes the first line
                if (type == "" || type == "") {
                    tc = "" + c
                    t = "" + t
                } else {
                    // In this branch the comment text replaces the user name, and tc stays empty.
                    t = c
                }
                holder.userNameText.text = t
                holder.commentText.text = tc
                var g = ""
                // The goods line needs both the matching type and a non-empty starGoodsId; a goods
                // name without an id stays hidden.
                if (type == "" && (item.starGoodsId ?: "").isNotEmpty()) {
                    holder.goodsText.visibility = View.VISIBLE
                    g = "" + (item.starGoodsName ?: "")
                } else {
                    holder.goodsText.visibility = View.GONE
                }
                holder.goodsText.text = g
            }

        }
    }


    /**
     * viewType is not used; each row is a new vertical LinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }

    /**
     * The order of the addView calls fixes the vertical order: header row, user name line, comment
     * line, goods line, divider.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var timeText: AppCompatTextView
            private set
        var numberText: AppCompatTextView
            private set
        var userNameText: AppCompatTextView
            private set
        var commentText: AppCompatTextView
            private set
        var goodsText: AppCompatTextView
            private set

        init {
            val params = ParamsUtil.getLazyInstance()
            val createView = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.setBackgroundColor(Color.WHITE)

            val topWrap = LinearLayout(activity)
            topWrap.orientation = LinearLayout.HORIZONTAL
            params.applyLayoutParams(
                params.typeLinear, topWrap, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(30f), params.getWidthPx(27f),
                params.undefinedValue
            )
            itemV.addView(topWrap)

            timeText = createView.createSingleLineText(
                activity, 0xff505050.toInt(),
                params.scaleHeight(34f), TextUtils.TruncateAt.END
            )
            // A width of 0 with weight 1 makes the time fill the header row, leaving only the
            // space needed for the number and icon on the right.
            params.setLinearWeightParams(timeText, 0, params.wrapContent, 1f)
            timeText.gravity = Gravity.START
            timeText.typeface = Typeface.DEFAULT_BOLD
            topWrap.addView(timeText)

            numberText = createView.createSingleLineText(
                activity, 0xff505050.toInt(),
                params.scaleHeight(34f), null
            )
            params.applyLayoutParams(
                params.typeLinear, numberText, params.wrapContent,
                params.wrapContent, params.getWidthPx(6f), params.getHeightPx(1f),
                params.undefinedValue, params.undefinedValue
            )
            numberText.gravity = Gravity.CENTER_VERTICAL
            numberText.setPadding(0, 0, 0, 0)
            numberText.setPaddingRelative(0, 0, 0, 0)
            numberText.setIncludeFontPadding(false)
            topWrap.addView(numberText)

            val rightIcon = AppCompatImageView(activity)
            rightIcon.setImageResource(R.drawable.stars_statistics_icon)
            params.applyDefaultLayoutParams(
                params.typeLinear, rightIcon, params.getHeightPx(44f), params.getHeightPx(42f),
                params.getWidthPx(9f), params.undefinedValue
            )
            rightIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            topWrap.addView(rightIcon)

            // The name, comment and goods lines share the same colour, size and margins, so hidden
            // lines leave no gap and the visible ones stay aligned.
            userNameText = createView.createSingleLineText(
                activity, 0xff9b9ba5.toInt(),
                params.scaleHeight(28f), null
            )
            params.applyLayoutParams(
                params.typeLinear, userNameText, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f), params.getWidthPx(27f),
                params.undefinedValue
            )
            userNameText.gravity = Gravity.START
            itemV.addView(userNameText)

            commentText = createView.createSingleLineText(
                activity, 0xff9b9ba5.toInt(),
                params.scaleHeight(28f), null
            )
            params.applyLayoutParams(
                params.typeLinear, commentText, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f), params.getWidthPx(27f),
                params.undefinedValue
            )
            commentText.gravity = Gravity.START
            itemV.addView(commentText)

            goodsText = createView.createSingleLineText(
                activity, 0xff9b9ba5.toInt(),
                params.scaleHeight(28f), null
            )
            params.applyLayoutParams(
                params.typeLinear, goodsText, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f), params.getWidthPx(27f),
                params.undefinedValue
            )
            goodsText.gravity = Gravity.START
            itemV.addView(goodsText)

            // A 1-pixel-high line in a light colour, with margins, that separates each record from
            // the next.
            val line = View(activity)
            line.setBackgroundColor(0xfff1f1f1.toInt())
            params.applyDefaultLayoutParams(
                params.typeLinear, line, params.matchParent, params.getHeightPx(1f),
                params.getWidthPx(30f), params.getHeightPx(30f)
            )
            itemV.addView(line)
        }
    }
}
