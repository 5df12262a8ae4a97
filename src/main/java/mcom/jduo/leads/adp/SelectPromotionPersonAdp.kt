/*
 * Shows a single-choice list of people in a RecyclerView, with each row built in code as a name on
 * the left and a check icon on the right. The icon is shown only on the row whose id matches
 * selectedId. setItems replaces the list and clears the selection when the chosen person is gone.
 * A row tap stores that person's id and name and redraws every row, so only one check is visible.
 * Callers read selectedId and selectedName afterwards, and an empty selectedId means nothing is
 * chosen.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.STchUserModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

@SuppressLint("NotifyDataSetChanged")
class SelectPromotionPersonAdp(mContext: AppCompatActivity) :
    RecyclerView.Adapter<SelectPromotionPersonAdp.VH>() {
    val activity = mContext
    private val items = ArrayList<STchUserModel>()
    /**
     * An empty string means no selection. It is set only by a row tap and cleared only by
     * setItems; selectedName always changes together with it.
     */
    var selectedId: String = ""
    var selectedName: String = ""

    /**
     * If newItems is null or empty, the list is cleared but the current selection is kept, because
     * the check for a missing id runs only when there are new items.
     */
    fun setItems(newItems: List<STchUserModel>?) {
        items.clear()
        if (!newItems.isNullOrEmpty()) {
            items.addAll(newItems)
            if (this.selectedId.isNotEmpty()) {
                // Drop the selection when the selected person is no longer in the list
                val find = newItems.find { it._id == selectedId }
                if (find == null) {
                    selectedId = ""
                    selectedName = ""
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The row is built entirely in code. The text gets width 0 with weight 1, so it takes whatever
     * space the fixed 40x40 check icon and its 30-unit margin leave, and long names are cut with
     * an ellipsis.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val checkIv: AppCompatImageView
        val titleTv: AppCompatTextView

        init {
            val helper = ParamsUtil.lazyInstance
            itemV.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, helper.getHeightPx(100f))
            itemV.setBackgroundColor(Color.WHITE)
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            titleTv = AppCompatTextView(activity)
            helper.setLinearWeightLayoutParams(
                titleTv, 0, helper.matchParent, helper.getWidthPx(30f),
                helper.undefinedValue, helper.undefinedValue, helper.undefinedValue, 1f
            )
            titleTv.gravity = Gravity.CENTER_VERTICAL
            titleTv.setTextColor(-11513776)
            titleTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                helper.scaleHeight(34f)
            )
            titleTv.setLines(1)
            titleTv.isSingleLine = true
            titleTv.ellipsize = TextUtils.TruncateAt.END
            itemV.addView(titleTv)

            checkIv = AppCompatImageView(activity)
            checkIv.scaleType = ImageView.ScaleType.FIT_CENTER
            helper.applyDefaultLayoutParams(
                helper.typeLinear, checkIv,
                helper.getWidthPx(40f),
                helper.getHeightPx(40f),
                helper.undefinedValue,
                helper.undefinedValue,
                helper.getWidthPx(30f),
                helper.undefinedValue
            )
            checkIv.setImageResource(R.drawable.yuan_yixuan)
            itemV.addView(checkIv)
            // The icon starts hidden; onBindViewHolder sets its visibility on every bind.
            checkIv.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isNotEmpty()) {
            val item = items[position]
            val name = item.name
            holder.titleTv.text = name
            val iUserId = item._id

            // Both branches set visibility because holders are recycled. Without the else branch,
            // a reused row could still show the check from the person it showed before.
            if (selectedId.isNotEmpty() && selectedId == iUserId) {
                holder.checkIv.visibility = View.VISIBLE
            } else {
                holder.checkIv.visibility = View.GONE
            }
            // The listener captures this bind's iUserId and name. Taps that
            // CommonUtils.isFastClickA(500) flags are ignored, and tapping the row that is already
            // selected does nothing.
            holder.itemView.setOnClickListener { v ->
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                if (selectedId == iUserId) return@setOnClickListener
                selectedId = iUserId
                selectedName = name
                // A full redraw is needed because the previously selected row, wherever it is,
                // must hide its check.
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(LinearLayout(activity))
    }

}
