/*
 * RecyclerView adapter that shows CourseSubBean entries as fixed-height rows built entirely in
 * code. VH's init builds each row: a left column holding a title and a price line, plus an arrow
 * icon and an "edit" group, both placed at the same right-centre position. onBindViewHolder shows
 * exactly one of those two right-side elements, depending on whether courseNumber is above zero.
 * It also sets the row background from isEnable. setItems replaces the whole list and triggers a
 * full rebind. Row taps pass through handleItemClick to the optional OnCourseClickListener.
 */
package mcom.jduo.course.adp

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.model.CourseSubBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class CourseInfoAdp(private val mContext: AppCompatActivity) : RecyclerView.Adapter<CourseInfoAdp.VH>() {

    /**
     * A null list and an empty list both produce zero rows.
     */
    private var items: List<CourseSubBean>? = null
    /**
     * When this is null, row taps do nothing.
     */
    private var clickListener: OnCourseClickListener? = null

    interface OnCourseClickListener {
        fun onCourseClick(courseSubBean: CourseSubBean)
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound.
     */
    fun setItems(items: List<CourseSubBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnCourseClickListener?) {
        this.clickListener = clickListener
    }

    fun getContext(): AppCompatActivity {
        return mContext
    }

    /**
     * The holder creates and adds every child view itself. onCreateViewHolder therefore only
     * supplies an empty RelativeLayout, and the row's size and background are set here.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val titleText: AppCompatTextView
        val priceText: AppCompatTextView
        val arrowIcon: AppCompatImageView
        val editLayout: LinearLayout

        init {
            val p_ = ParamsUtil.getInstance()
            val cr_ = CreateViewUtil.getInstance()

            p_.applyDefaultLayoutParams(p_.typeRelative, itemV, p_.getMatchParent(), p_.getHeightPx(135f),
                p_.undefinedValue, p_.undefinedValue)
            itemV.setBackgroundColor(Color.WHITE)

            val textVerticalWrap = LinearLayout(getContext())
            textVerticalWrap.orientation = LinearLayout.VERTICAL
            textVerticalWrap.gravity = Gravity.CENTER_VERTICAL
            p_.setLinearLayoutParams(p_.typeLinear, textVerticalWrap,
                p_.getMatchParent(), p_.getMatchParent(),
                p_.getWidthPx(30f), p_.undefinedValue,
                p_.getWidthPx(200f), p_.undefinedValue)
            itemV.addView(textVerticalWrap)

            titleText = cr_.createTextView(getContext(), -11513776,
                p_.getMinimumPxF(28f))
            p_.applyDefaultLayoutParams(p_.typeFrame, titleText,
                p_.getMatchParent(), p_.getWrapContent(),
                p_.undefinedValue, p_.undefinedValue)
            // Uniform autosize lets the title shrink to fit, in 1 px steps, from at most
            // getHeightPx(28f) down to 9 px. The other two texts use the same setup with their own
            // maximum sizes.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleText, 9,
                p_.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            textVerticalWrap.addView(titleText)

            priceText = cr_.createTextView(getContext(), -6579291,
                p_.getMinimumPxF(24f))
            p_.applyDefaultLayoutParams(p_.typeFrame, priceText,
                p_.getMatchParent(), p_.getWrapContent(),
                p_.undefinedValue, p_.getHeightPx(16f))
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceText, 9,
                p_.getHeightPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
            textVerticalWrap.addView(priceText)

            arrowIcon = AppCompatImageView(getContext())
            // The same rules map is reused for editLayout further down. The reassignments there
            // store the same three values again, so both views get identical right-edge and centre
            // rules.
            val ruleRelative = HashMap<Int, Int>()
            ruleRelative[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            ruleRelative[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            ruleRelative[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            p_.setRelativeRules(arrowIcon, p_.getWidthPx(34f), p_.getWidthPx(34f),
                p_.undefinedValue, p_.undefinedValue,
                p_.getWidthPx(30f), p_.undefinedValue,
                ruleRelative)
            arrowIcon.setImageResource(R.drawable.arrow_right_circle)
            itemV.addView(arrowIcon)

            // editLayout occupies the same spot as arrowIcon. Their visibility is always set as a
            // pair during binding, so the two never show together.
            editLayout = LinearLayout(getContext())
            editLayout.orientation = LinearLayout.HORIZONTAL
            editLayout.gravity = Gravity.CENTER_VERTICAL
            ruleRelative[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            ruleRelative[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            ruleRelative[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            p_.setRelativeRules(editLayout, p_.getWrapContent(), p_.getWrapContent(),
                p_.undefinedValue, p_.undefinedValue,
                p_.getWidthPx(30f), p_.undefinedValue,
                ruleRelative)
            itemV.addView(editLayout)

            val editTextView = cr_.createTextView(getContext(), -7958593,
                p_.getMinimumPxF(28f))
            p_.applyDefaultLayoutParams(p_.typeFrame, editTextView,
                p_.getWidthPx(85f), p_.getWrapContent(),
                p_.undefinedValue, p_.undefinedValue)
            editTextView.text = getContext().getString(R.string.course_to_edit)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(editTextView, 9,
                p_.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            editLayout.addView(editTextView)
            val editArrowIcon = AppCompatImageView(getContext())
            editArrowIcon.setImageResource(R.drawable.arrow_right)
            editArrowIcon.setColorFilter(-7958593)
            p_.applyDefaultLayoutParams(p_.typeFrame, editArrowIcon,
                p_.getWidthPx(30f), p_.getWidthPx(30f),
                p_.getWidthPx(10f), p_.undefinedValue)
            editLayout.addView(editArrowIcon)
        }
    }

    /**
     * The listener is read from the adapter at tap time, so a listener set after rows were bound
     * still receives the tap. Taps that isFastClickA(500) reports as fast are dropped.
     */
    private fun handleItemClick(adp: CourseInfoAdp, courseSubBean: CourseSubBean, view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        val listener = adp.clickListener
        if (listener != null) {
            listener.onCourseClick(courseSubBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseInfoAdp.VH {
        val itemV = RelativeLayout(getContext())
        return VH(itemV)
    }

    override fun getItemCount(): Int {
        val objItems = items
        if ((objItems == null) || objItems.isEmpty()) {
            return 0
        }
        return objItems.size
    }

    /**
     * Returns early for a null or empty list, which getItemCount already reports as zero rows.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        val objItems = items
        if ((objItems == null) || objItems.isEmpty()) {
            return
        }

        val item = objItems.get(position)

        vh.titleText.text = item.courseName ?: ""

        // A null courseNumber counts as 0, which selects the edit branch. Example: courseNumber 3,
        // courseTime 45 and coursePrice 12.5 give "3", the lesson word, "（45", the minute word, a
        // space, 12.5 formatted with "0.00", the currency unit and "/课时）".
        val courseNumber = item.courseNumber ?: 0
        if (courseNumber > 0) {
            vh.priceText.visibility = View.VISIBLE
            vh.arrowIcon.visibility = View.VISIBLE
            vh.editLayout.visibility = View.GONE

            val coursePrice = item.coursePrice ?: 0.0
            val courseTime = item.courseTime ?: 0L
            val courseWord = getContext().getString(R.string.course_keci)
            val minuteWord = getContext().getString(R.string.string_fenzhong)
            val moneySymbol = UserSession.getInstance().getCurrencyUnit(getContext())

            val tempPrice = "${courseNumber}${courseWord}（${courseTime}${minuteWord} " +
                "${CommonUtils.formatWithPattern("0.00", coursePrice)}${moneySymbol}/课时）"
            vh.priceText.text = tempPrice
        }else {
            // The price text is cleared as well as hidden, so a recycled holder keeps no price
            // from an earlier item.
            vh.priceText.visibility = View.GONE
            vh.priceText.text = ""
            vh.arrowIcon.visibility = View.GONE
            vh.editLayout.visibility = View.VISIBLE
        }

        // A null isEnable is treated as 0. Both branches set a colour, so a recycled row never
        // keeps the previous item's background.
        if ((item.isEnable ?: 0) == 1) {
            vh.itemView.setBackgroundColor(-921103)
        } else {
            vh.itemView.setBackgroundColor(Color.WHITE)
        }

        // A new listener is set on every bind, capturing this position's item. A recycled holder
        // therefore reports the item it currently shows.
        vh.itemView.setOnClickListener { handleItemClick(this, item, it) }
    }
}
