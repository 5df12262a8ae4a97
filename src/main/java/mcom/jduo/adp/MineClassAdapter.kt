/*
 * Lists a user's classes as pressable white cards built in code. setData copies the given entries
 * into the adapter's own list, so later changes to the caller's list are not seen until setData
 * runs again. onBindViewHolder builds a name with a course type suffix, a code line that is hidden
 * when empty, a level badge, a progress line and a schedule line, then forwards taps to the
 * registered OnItemClickListener. VH puts the badge, name and code in a RelativeLayout header
 * above a divider and the two status lines.
 */
package mcom.jduo.adp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.ThemeColors
import com.zalrabex.billing.utils.CommonUtils

class MineClassAdapter(val context: Context) :
    RecyclerView.Adapter<MineClassAdapter.VH>() {

    /**
     * The adapter owns this list; it is never null and is only cleared and refilled by setData.
     */
    private val items = ArrayList<NewClassListModel.DataBean>()
    /**
     * While null, taps on a row do nothing.
     */
    private var listener: OnItemClickListener? = null

    /**
     * A null list leaves the adapter empty.
     */
    fun setData(newList: List<NewClassListModel.DataBean>?) {
        items.clear()
        if (newList != null) {
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Receives the row's position and the item bound to it.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: NewClassListModel.DataBean)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isEmpty()) return
        val item = items[position]
        val session = UserSession.instance
        // A null courseType is passed as an empty string; a non-empty label is wrapped in
        // parentheses, so name A with label B gives "A (B)", while an empty label leaves "A " with
        // a trailing space.
        val courseLabelRaw = session.courseTypeLabel(item.courseType ?: "")
        val courseLabel = if (courseLabelRaw.length > 0) "($courseLabelRaw)" else courseLabelRaw
        holder.nameView.text = (item.name ?: "") + " " + courseLabel

        val code: CharSequence = item.classCode ?: ""
        // Visibility is set both ways on every bind because holders are recycled between rows.
        if (code.length > 0) {
            holder.codeView.visibility = View.VISIBLE
            holder.codeView.text = code
        } else {
            holder.codeView.visibility = View.GONE
        }

        // A null classLevel shows as 0.
        holder.levelView.text = (item.classLevel ?: 0).toString()

        // With useNumber > 0 and a non-empty packId the line reads pack name then
        // packNumber/classHour, e.g. P1, 3 and 12 give "P1 3/12"; with useNumber > 0 and no packId
        // it shows the first fixed label, and with useNumber <= 0 it shows the second, whatever
        // the pack.
        val hasPeriods = item.useNumber > 0
        val hasPack = (item.packId ?: "").length > 0
        val packName = item.packName ?: ""
        val totalHours = item.classHour
        val currentNumber = item.packNumber
        val statusText = if (hasPeriods) {
            if (hasPack) "$packName $currentNumber/$totalHours" else "无课件"
        } else {
            "未开始上课"
        }
        holder.statusView.text = statusText

        val nextClassTime = item.nextClassTime
        // A missing nextClassTime shows a fixed label; one that is present but has null text shows
        // nothing.
        val schedule = if (nextClassTime != null) nextClassTime.text ?: "" else "无排课"
        holder.scheduleView.text = schedule

        // The listener is read when the tap happens, so one set after binding still gets the tap;
        // position and item are the values from this bind.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(context)
        return VH(root)
    }

    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val nameView: AppCompatTextView
        val codeView: AppCompatTextView
        val scheduleView: AppCompatTextView
        val statusView: AppCompatTextView
        val levelView: AppCompatTextView
        private val badgeLayout: LinearLayout

        init {
            val scaler = ParamsUtil.lazyInstance
            val text = CreateViewUtil.getInstance()

            itemView.orientation = LinearLayout.VERTICAL
            scaler.applyDefaultLayoutParams(
                scaler.getTypePlain(),
                itemView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            // The background comes from CommonUtils.createPressedDrawable with white, the theme
            // mask colour and a zero radius.
            itemView.background = CommonUtils.createPressedDrawable(
                Color.WHITE,
                ThemeColors.getColorMask(),
                0f
            )

            val header = RelativeLayout(context)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                header,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            itemView.addView(header)

            // A map from RelativeLayout rule to value, handed to setRelativeRules;
            // ALIGN_PARENT_END exists only from API 17, so before that only ALIGN_PARENT_RIGHT is
            // set.
            val badgeParams = HashMap<Int, Int>()

            badgeLayout = LinearLayout(context)
            badgeLayout.orientation = LinearLayout.HORIZONTAL
            badgeLayout.gravity = Gravity.CENTER
            badgeParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                badgeParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            scaler.setRelativeRules(
                badgeLayout,
                scaler.getWrapContent(),
                scaler.getHeightPx(36f),
                scaler.getUndefinedValue(),
                scaler.getHeightPx(32f),
                scaler.getWidthPx(30f),
                scaler.getUndefinedValue(),
                badgeParams
            )
            // The scaled minimum width of 80 keeps the badge from shrinking when the level has one
            // digit.
            badgeLayout.minimumWidth = scaler.getWidthPx(80f)
            header.addView(badgeLayout)

            // The badge gets a filled, stroked background with rounded corners scaled by width.
            val badgeBg = GradientDrawable()
            badgeBg.setColor(-460552)
            badgeBg.setStroke(scaler.getWidthPx(2f), -921103)
            badgeBg.cornerRadius = scaler.scaleWidth(4f)
            badgeLayout.background = badgeBg

            // A fixed "P" in bold, shown before the level number inside the badge.
            val levelPrefix = text.createSingleLineText(context, -6579291, scaler.scaleHeight(26f), TextUtils.TruncateAt.END)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                levelPrefix,
                scaler.getWidthPx(21f),
                scaler.getMatchParent(),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            levelPrefix.gravity = Gravity.CENTER
            levelPrefix.setPadding(0, 0, 0, 0)
            levelPrefix.setPadding(0, 0, 0, 0)
            levelPrefix.includeFontPadding = false
            levelPrefix.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            levelPrefix.text = "P"
            badgeLayout.addView(levelPrefix)

            // Holds the number from classLevel, set on each bind.
            levelView = text.createSingleLineText(context, -6579291, scaler.scaleHeight(22f), TextUtils.TruncateAt.END)
            scaler.applyLayoutWithMargins(
                scaler.getTypeLinear(),
                levelView,
                scaler.getWrapContent(),
                scaler.getMatchParent(),
                scaler.getUndefinedValue(),
                scaler.getHeightPx(2f),
                scaler.getWidthPx(2f),
                scaler.getUndefinedValue()
            )
            levelView.gravity = Gravity.CENTER_VERTICAL
            levelView.setPadding(0, 0, 0, 0)
            levelView.setPadding(0, 0, 0, 0)
            levelView.includeFontPadding = false
            levelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            badgeLayout.addView(levelView)

            // The name fills the header's width with scaled margins of 30 on each side.
            nameView = text.createSingleLineText(context, ThemeColors.colorBlue, scaler.scaleHeight(34f), TextUtils.TruncateAt.END)
            scaler.applyLayoutWithMargins(
                scaler.getTypeRelative(),
                nameView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getWidthPx(30f),
                scaler.getHeightPx(30f),
                scaler.getWidthPx(30f),
                scaler.getHeightPx(30f)
            )
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPadding(0, 0, 0, 0)
            nameView.includeFontPadding = false
            header.addView(nameView)

            // A scaled top margin of 84 places the code below the name inside the header; when
            // codeView is gone, the header's height comes from the other children.
            codeView = text.createSingleLineText(context, -3355444, scaler.scaleHeight(24f), TextUtils.TruncateAt.END)
            scaler.applyLayoutWithMargins(
                scaler.getTypeRelative(),
                codeView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getWidthPx(30f),
                scaler.getHeightPx(84f),
                scaler.getUndefinedValue(),
                scaler.getHeightPx(20f)
            )
            codeView.setPadding(0, 0, 0, 0)
            codeView.setPadding(0, 0, 0, 0)
            codeView.includeFontPadding = false
            codeView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            header.addView(codeView)

            val divider = View(context)
            divider.setBackgroundColor(-921103)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                divider,
                scaler.getMatchParent(),
                scaler.getHeightPx(1f),
                scaler.getWidthPx(30f),
                scaler.getUndefinedValue()
            )
            itemView.addView(divider)

            // Shows the progress text picked in onBindViewHolder.
            statusView = text.createSingleLineText(context, ThemeColors.colorTextGray, scaler.scaleHeight(28f), TextUtils.TruncateAt.END)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeLinear(),
                statusView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getWidthPx(30f),
                scaler.getHeightPx(20f)
            )
            statusView.setPadding(0, 0, 0, 0)
            statusView.setPadding(0, 0, 0, 0)
            statusView.includeFontPadding = false
            itemView.addView(statusView)

            // A larger bottom margin than statusView gives the card its bottom spacing.
            scheduleView = text.createSingleLineText(context, ThemeColors.colorTextGray, scaler.scaleHeight(28f), TextUtils.TruncateAt.END)
            scaler.applyLayoutWithMargins(
                scaler.getTypeLinear(),
                scheduleView,
                scaler.getMatchParent(),
                scaler.getWrapContent(),
                scaler.getWidthPx(30f),
                scaler.getHeightPx(26f),
                scaler.getWidthPx(10f),
                scaler.getHeightPx(30f)
            )
            scheduleView.setPadding(0, 0, 0, 0)
            scheduleView.setPadding(0, 0, 0, 0)
            scheduleView.includeFontPadding = false
            itemView.addView(scheduleView)
        }
    }
}
