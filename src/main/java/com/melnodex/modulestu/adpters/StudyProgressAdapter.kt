/*
 * Renders one card per study record in a RecyclerView, built entirely in code with no XML layout.
 * setData stores the record list and the class id of the current card, then refreshes the whole
 * list. getItemCount reports the list size, and onBindViewHolder passes each recycled holder to
 * bindItem. bindItem decides what every section of a card shows: the history-class row, the course
 * line, either the absent notice or the parsed performance star rows, and one of three homework
 * states. drawStars fills a horizontal row with filled and empty star images, and every bind
 * resets the views it may have changed on a previous record.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ClassroomPerformanceModel
import com.melnodex.modulestu.models.StudyProgressModel
import com.zalrabex.billing.utils.JsonUtils
import java.util.HashMap

/**
 * All sizes come from ParamsUtil scaling calls, and colours come from ColorPalette or literals.
 * There is only one view type, so every holder is a StudyProgressViewHolder.
 */
class StudyProgressAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called. Both getItemCount and bindItem treat null the same as an empty
     * list.
     */
    private var progressList: List<StudyProgressModel.DataBean.ListBean>? = null
    /**
     * Read when a click happens rather than when the row is bound, so a listener set after binding
     * still receives clicks.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Compared with each record's class id to decide whether the history-class row appears. It
     * starts empty, so before setData runs, records whose class id is null or empty match it.
     */
    private var curCardClassId = ""

    /**
     * Receives the clicked card view, the adapter position captured at bind time, and the bound
     * record.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int, item: StudyProgressModel.DataBean.ListBean?)
    }

    /**
     * viewType is ignored because every card uses the same code-built layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * The cast holds because createItemHolder is the only source of holders for this adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as StudyProgressViewHolder, position)
    }

    /**
     * Only the root container is created here. The holder's init block builds and attaches every
     * child view.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): StudyProgressViewHolder {
        return StudyProgressViewHolder(BaseLinearLayout(context))
    }

    /**
     * Both values are replaced together before notifyDataSetChanged, so every rebind sees the new
     * list with its matching current class id. Passing null empties the list.
     */
    fun setData(progressList: List<StudyProgressModel.DataBean.ListBean>?, curCardClassId: String) {
        this.curCardClassId = curCardClassId
        this.progressList = progressList
        notifyDataSetChanged()
    }

    /**
     * Returns 0 for a null list as well as an empty one, so bindItem is never asked for a position
     * in a missing list.
     */
    override fun getItemCount(): Int {
        if (progressList != null && !progressList!!.isEmpty()) {
            return progressList!!.size
        }
        return 0
    }

    /**
     * Each field keeps a view whose content or visibility bindItem changes. Views that never
     * change after construction stay local to init. Sections appear top to bottom in the order
     * they are added to the root vertical layout.
     */
    inner class StudyProgressViewHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        internal var historyRow: BaseLinearLayout  //历史班级
        internal var classNameText: AppCompatTextView
        internal var divider: View //分割线
        internal var courseLayout: BaseRelativeLayout  //课程信息
        internal var courseNameText: AppCompatTextView  //课程名称
        internal var courseCurrentText: AppCompatTextView //表现币数量
        internal var nonArrivalText: AppCompatTextView //未到
        internal var ktbxText: AppCompatTextView    //课堂表现
        internal var performanceTimeText: AppCompatTextView //课堂表现时间
        internal var scoreLayout: BaseLinearLayout //课堂表现主布局
        internal var scoreHeaderLayout: BaseRelativeLayout //课堂表现顶部布局
        internal var scoreStarsOne: BaseLinearLayout
        internal var scoreStarsTwo: BaseLinearLayout
        internal var scoreStarsThree: BaseLinearLayout
        internal var scoreStarsFour: BaseLinearLayout
        internal var submitTimeText: AppCompatTextView //作业提交时间
        internal var teacherLayout: BaseLinearLayout //老师未批改作业
        internal var taskIcon: AppCompatImageView
        internal var noHomeworkText: AppCompatTextView
        internal var correctLayout: BaseLinearLayout  //老师已批改作业
        internal var teacherScoreLayout: BaseLinearLayout
        internal var teacherContentText: AppCompatTextView

        /**
         * A single rules map is passed to every applyRelativeLayoutRules and
         * applyRelativeSizeRules call below. A put with an existing key replaces that key's value.
         */
        init {
            val paramsUtil = ParamsUtil.getInstanceLazy()
            val viewUtil = CreateViewUtil.getInstanceLazy()
            val rules = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)
            // RecyclerView.LayoutParams is required because the root is a direct child of the
            // RecyclerView. The bottom margin leaves a gap between consecutive cards.
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = paramsUtil.scaleHeight(20f).toInt()
            itemV.layoutParams = layoutParams
            // A fixed-height spacer at the top of every card, which stays visible even when the
            // history row is hidden.
            val topGap = View(context)
            paramsUtil.applyLayout(paramsUtil.modeLinear, topGap, paramsUtil.matchParent, paramsUtil.scaleHeightInt(10f), paramsUtil.noMargin, paramsUtil.noMargin)
            itemV.addView(topGap)

            // Holds the history icon and class-name text. bindItem hides it, together with the
            // divider, for records belonging to the current card's class.
            historyRow = BaseLinearLayout(context)
            historyRow.id = historyRow.hashCode()
            historyRow.orientation = LinearLayout.HORIZONTAL
            historyRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayout(paramsUtil.modeLinear, historyRow, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(40f))
            itemV.addView(historyRow)

            val historyIcon = AppCompatImageView(context)
            historyIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            historyIcon.setImageResource(R.drawable.learn_lishi)
            paramsUtil.applyLayout(paramsUtil.modeLinear, historyIcon, paramsUtil.scaleHeightInt(34f), paramsUtil.scaleHeightInt(34f), paramsUtil.noMargin, paramsUtil.scaleHeightInt(3f))
            historyRow.addView(historyIcon)

            // Text is set only in bindItem's branch where the class ids differ, so a hidden row
            // may still hold text from an earlier record.
            classNameText = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            classNameText.id = classNameText.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeLinear, classNameText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(15f), paramsUtil.noMargin)
            historyRow.addView(classNameText)

            // A one-unit-high line with side margins, shown and hidden in step with historyRow.
            divider = View(context)
            divider.id = divider.hashCode()
            divider.setBackgroundColor(ColorPalette.colorPale)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear,
                    divider, paramsUtil.matchParent,
                    paramsUtil.scaleHeightInt(1f), paramsUtil.scaleWidthInt(30f),
                    paramsUtil.scaleHeightInt(18f), paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin)
            itemV.addView(divider)

            // A relative container for the course name, the coin count, the absent/performance
            // labels, and the performance time. Each child gets a hashCode-based id so that the
            // relative rules can refer to it.
            courseLayout = BaseRelativeLayout(context)
            courseLayout.id = courseLayout.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeLinear, courseLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
            itemV.addView(courseLayout)

            courseNameText = viewUtil.createSingleLineTextView(context, ColorPalette.colorIconGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            courseNameText.id = courseNameText.hashCode()
            // The large end margin leaves room for courseCurrentText, which is pinned to the right
            // edge of the same container.
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, courseNameText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(30f).toInt(), paramsUtil.scaleWidth(150f).toInt(), paramsUtil.noMargin)
            courseLayout.addView(courseNameText)

            // Pinned to the parent's right edge. bindItem shows it only when the record has a
            // positive coin count.
            courseCurrentText = viewUtil.createSingleLineTextView(context, ColorPalette.colorPaleRed, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            courseCurrentText.id = courseCurrentText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsUtil.applyRelativeLayoutRules(courseCurrentText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.scaleHeight(44f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, rules)
            courseLayout.addView(courseCurrentText)

            nonArrivalText = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            nonArrivalText.id = nonArrivalText.hashCode()
            // Both labels are fixed at construction. Only visibility changes per record.
            nonArrivalText.text = context.getString(R.string.s_stu_non_arrival) + " " + context.getString(R.string.s_stu_non_to_class)
            // ktbxText below receives identical layout arguments, so the two labels occupy the
            // same spot. bindItem always makes exactly one of them visible.
            paramsUtil.applyLayout(paramsUtil.modeRelative, nonArrivalText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(108f).toInt())
            courseLayout.addView(nonArrivalText)

            ktbxText = viewUtil.createSingleLineTextView(context, ColorPalette.colorIconGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            ktbxText.id = ktbxText.hashCode()
            ktbxText.text = context.getString(R.string.s_stu_record_ktbx)
            paramsUtil.applyLayout(paramsUtil.modeRelative, ktbxText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(108f).toInt())
            courseLayout.addView(ktbxText)

            // Aligned to ktbxText's top and bottom and to the right edge. When ktbxText is
            // INVISIBLE it still takes part in layout, so this time text keeps its position on
            // absent records.
            performanceTimeText = viewUtil.createSingleLineTextView(context, 0xFFCCCCCC.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            performanceTimeText.id = performanceTimeText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_TOP, ktbxText.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, ktbxText.id)
            paramsUtil.applyRelativeLayoutRules(performanceTimeText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, rules)
            performanceTimeText.gravity = Gravity.CENTER_VERTICAL
            courseLayout.addView(performanceTimeText)

            //课堂表现
            scoreLayout = BaseLinearLayout(context)
            scoreLayout.id = scoreLayout.hashCode()
            scoreLayout.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayout(paramsUtil.modeLinear, scoreLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.scaleHeightInt(27f))
            itemV.addView(scoreLayout)

            // Holds four label/star-row pairs in a two-by-two grid. Labels one and three share one
            // start offset and labels two and four share another, while three and four are pushed
            // down. bindItem sets it to GONE on absent records.
            scoreHeaderLayout = BaseRelativeLayout(context)
            scoreHeaderLayout.id = scoreHeaderLayout.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, scoreHeaderLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleHeightInt(30f))
            scoreLayout.addView(scoreHeaderLayout)

            val scoreOne = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            scoreOne.id = scoreOne.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeRelative, scoreOne, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
            scoreOne.text = context.getString(R.string.s_stu_record_zscq)
            scoreHeaderLayout.addView(scoreOne)

            // Each star row sits just right of its label and is matched to the label's top and
            // bottom, so the stars centre on the text line. The fixed width of 195 scaled units
            // fits six stars of 28 plus 2 and 2 margin (32 each, 192 total) before overflow.
            scoreStarsOne = BaseLinearLayout(context)
            scoreStarsOne.orientation = LinearLayout.HORIZONTAL
            scoreStarsOne.gravity = Gravity.CENTER_VERTICAL
            scoreStarsOne.id = scoreStarsOne.hashCode()
            rules.put(RelativeLayout.ALIGN_TOP, scoreOne.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, scoreOne.id)
            rules.put(RelativeLayout.RIGHT_OF, scoreOne.id)
            paramsUtil.applyRelativeLayoutRules(scoreStarsOne, paramsUtil.scaleWidth(195f).toInt(), paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            scoreHeaderLayout.addView(scoreStarsOne)

            val scoreTwo = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            scoreTwo.id = scoreTwo.hashCode()
            // The larger start offset places this label and its star row in the second column,
            // level with the first label.
            paramsUtil.applyLayout(paramsUtil.modeRelative, scoreTwo, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(366f).toInt(), paramsUtil.noMargin)
            scoreTwo.text = context.getString(R.string.s_stu_record_zsjl)
            scoreHeaderLayout.addView(scoreTwo)

            scoreStarsTwo = BaseLinearLayout(context)
            scoreStarsTwo.orientation = LinearLayout.HORIZONTAL
            scoreStarsTwo.gravity = Gravity.CENTER_VERTICAL
            scoreStarsTwo.id = scoreStarsTwo.hashCode()
            rules.put(RelativeLayout.ALIGN_TOP, scoreTwo.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, scoreTwo.id)
            rules.put(RelativeLayout.RIGHT_OF, scoreTwo.id)
            paramsUtil.applyRelativeLayoutRules(scoreStarsTwo, paramsUtil.scaleWidth(195f).toInt(), paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            scoreHeaderLayout.addView(scoreStarsTwo)

            val scoreThree = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            scoreThree.id = scoreThree.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeRelative, scoreThree, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(53f).toInt())
            scoreThree.text = context.getString(R.string.s_stu_record_jjjs)
            scoreHeaderLayout.addView(scoreThree)

            scoreStarsThree = BaseLinearLayout(context)
            scoreStarsThree.orientation = LinearLayout.HORIZONTAL
            scoreStarsThree.gravity = Gravity.CENTER_VERTICAL
            scoreStarsThree.id = scoreStarsThree.hashCode()
            rules.put(RelativeLayout.ALIGN_TOP, scoreThree.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, scoreThree.id)
            rules.put(RelativeLayout.RIGHT_OF, scoreThree.id)
            paramsUtil.applyRelativeLayoutRules(scoreStarsThree, paramsUtil.scaleWidth(195f).toInt(), paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            scoreHeaderLayout.addView(scoreStarsThree)

            val scoreFour = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            scoreFour.id = scoreFour.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeRelative, scoreFour, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(366f).toInt(), paramsUtil.scaleHeight(53f).toInt())
            scoreFour.text = context.getString(R.string.s_stu_record_yzsl)
            scoreHeaderLayout.addView(scoreFour)

            scoreStarsFour = BaseLinearLayout(context)
            scoreStarsFour.orientation = LinearLayout.HORIZONTAL
            scoreStarsFour.gravity = Gravity.CENTER_VERTICAL
            scoreStarsFour.id = scoreStarsFour.hashCode()
            rules.put(RelativeLayout.ALIGN_TOP, scoreFour.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, scoreFour.id)
            rules.put(RelativeLayout.RIGHT_OF, scoreFour.id)
            paramsUtil.applyRelativeLayoutRules(scoreStarsFour, paramsUtil.scaleWidth(195f).toInt(), paramsUtil.wrapContent, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            scoreHeaderLayout.addView(scoreStarsFour)

            // Separator between the performance grid and the homework section. Unlike divider, it
            // is never hidden.
            val lineViewone = View(context)
            lineViewone.setBackgroundColor(ColorPalette.colorPaleYellow)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear,
                    lineViewone, paramsUtil.matchParent,
                    paramsUtil.scaleHeight(1f).toInt(), paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
            scoreLayout.addView(lineViewone)

            // Homework section: a label with the submit or correction time on the right, and below
            // it either teacherLayout or correctLayout, chosen by bindItem.
            val submitTimeLayout = BaseRelativeLayout(context)
            submitTimeLayout.id = submitTimeLayout.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeLinear, submitTimeLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.scaleHeightInt(30f))
            scoreLayout.addView(submitTimeLayout)

            val zydfText = viewUtil.createSingleLineTextView(context, ColorPalette.colorIconGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            zydfText.id = zydfText.hashCode()
            zydfText.text = context.getString(R.string.s_stu_record_zydf)
            paramsUtil.applyLayout(paramsUtil.modeRelative, zydfText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
            submitTimeLayout.addView(zydfText)

            // Aligned to zydfText's top and bottom and to the right edge. bindItem shows the
            // submit time, or the correction time once one exists, and hides this view when
            // nothing was submitted.
            submitTimeText = viewUtil.createSingleLineTextView(context, 0xFFCCCCCC.toInt(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            submitTimeText.id = submitTimeText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_TOP, zydfText.id)
            rules.put(RelativeLayout.ALIGN_BOTTOM, zydfText.id)
            paramsUtil.applyRelativeLayoutRules(submitTimeText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, rules)
            submitTimeText.gravity = Gravity.CENTER_VERTICAL
            submitTimeLayout.addView(submitTimeText)

            //老师未批改作业
            teacherLayout = BaseLinearLayout(context)
            // Shared by the not-submitted and waiting-for-correction states. bindItem changes only
            // the icon tint, the text colour, and the message.
            teacherLayout.id = teacherLayout.hashCode()
            teacherLayout.orientation = LinearLayout.HORIZONTAL
            teacherLayout.gravity = Gravity.CENTER_VERTICAL
            rules.put(RelativeLayout.BELOW, zydfText.id)
            // Placed below zydfText with a fixed height. correctLayout uses the same anchor, which
            // works because bindItem never shows both at once.
            paramsUtil.applyRelativeSizeRules(teacherLayout, paramsUtil.matchParent, paramsUtil.scaleHeight(88f).toInt(), rules)
            submitTimeLayout.addView(teacherLayout)

            taskIcon = AppCompatImageView(context)
            taskIcon.id = taskIcon.hashCode()
            taskIcon.setImageResource(R.drawable.task)
            val taskWidth = paramsUtil.scaleWidth(29f).toInt()
            // Keeps the icon's 29:34 width-to-height ratio from the scaled width, truncated to
            // whole pixels. For example, a width of 58 gives a height of 68.
            val taskHeight = (taskWidth * 34f / 29f).toInt()
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, taskIcon, taskWidth, taskHeight, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(15f).toInt(), paramsUtil.noMargin)
            teacherLayout.addView(taskIcon)

            // Starts with the no-homework message, but bindItem rewrites the text and colour on
            // every bind because the waiting state changes them.
            noHomeworkText = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            noHomeworkText.id = noHomeworkText.hashCode()
            paramsUtil.applyLayout(paramsUtil.modeLinear, noHomeworkText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
            noHomeworkText.text = context.getString(R.string.s_stu_record_no_hw)
            teacherLayout.addView(noHomeworkText)

            //老师批改作业
            correctLayout = BaseLinearLayout(context)
            // Shown only when both a submit time and a teacher time are present. It stacks the
            // teacher's stars, a separator, and the teacher's comment vertically.
            correctLayout.id = correctLayout.hashCode()
            correctLayout.orientation = LinearLayout.VERTICAL
            rules.put(RelativeLayout.BELOW, zydfText.id)
            paramsUtil.applyRelativeSizeRules(correctLayout, paramsUtil.matchParent, paramsUtil.wrapContent, rules)
            submitTimeLayout.addView(correctLayout)

            // Filled by drawStars with the teacher score and no empty stars, so the row length
            // equals the score.
            teacherScoreLayout = BaseLinearLayout(context)
            teacherScoreLayout.id = teacherScoreLayout.hashCode()
            teacherScoreLayout.orientation = LinearLayout.HORIZONTAL
            teacherScoreLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, teacherScoreLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(21f).toInt(), paramsUtil.noMargin, paramsUtil.scaleHeight(28f).toInt())
            correctLayout.addView(teacherScoreLayout)

            val lineViewone2 = View(context)
            lineViewone2.setBackgroundColor(ColorPalette.colorPaleYellow)
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear,
                    lineViewone2, paramsUtil.matchParent,
                    paramsUtil.scaleHeight(1f).toInt(), paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
            correctLayout.addView(lineViewone2)

            // Single line with end truncation, so a long teacher comment is cut with an ellipsis.
            teacherContentText = viewUtil.createSingleLineTextView(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
            teacherContentText.id = teacherContentText.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, teacherContentText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(36f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(36f).toInt())
            correctLayout.addView(teacherContentText)
        }

    }

    /**
     * Every view whose state differs between records is written on every path, because recycled
     * holders keep whatever the previous record set. The early return protects against indexing
     * into a missing or empty list.
     */
    fun bindItem(itemHolder: StudyProgressViewHolder, position: Int) {
        if (progressList == null || progressList!!.isEmpty())
            return
        val itemBean = progressList!![position]
        // Null or empty ids become "", so a record without a class id counts as the current class
        // while curCardClassId is also "".
        val classId = if (TextUtils.isEmpty(itemBean.getClassId())) "" else itemBean.getClassId()
        val className = if (TextUtils.isEmpty(itemBean.getClassName())) "" else itemBean.getClassName()
        // Records from the current card's class show no history row. For example, with
        // curCardClassId "A", records with class id "A" hide the row and a record with class id
        // "B" shows the label, a colon, and that class name.
        if (curCardClassId == classId) {
            itemHolder.historyRow.visibility = View.GONE
            itemHolder.divider.visibility = View.GONE
        } else {
            itemHolder.historyRow.visibility = View.VISIBLE
            itemHolder.divider.visibility = View.VISIBLE
            val classNameText = context.getString(R.string.s_stu_history_class) + context.getString(R.string.base_colon) + className
            itemHolder.classNameText.text = classNameText
        }

        val courseName = if (TextUtils.isEmpty(itemBean.getCourseName())) "" else itemBean.getCourseName()
        // Course name, a space, then the course number wrapped between two string resources. A
        // null name leaves only the space and the wrapped number.
        val courseClass = courseName + " " + context.getString(R.string.s_stu_di_str) + itemBean.getCourseCurrent() + context.getString(R.string.s_stu_ke_str)
        itemHolder.courseNameText.text = courseClass

        val performanceCoin = itemBean.getPerformanceCoin()
        // Zero or negative coin counts hide the coin text. For example, a count of 3 shows "+3"
        // followed by a space and the coin string.
        if (performanceCoin > 0) {
            itemHolder.courseCurrentText.visibility = View.VISIBLE
            val curInfo = "+" + performanceCoin + " " + context!!.getString(R.string.duo_coin_str)
            itemHolder.courseCurrentText.setText(curInfo)
        } else {
            // INVISIBLE rather than GONE keeps the view's slot in the relative layout, so the
            // course name's room on the right stays reserved.
            itemHolder.courseCurrentText.visibility = View.INVISIBLE
        }

        val performanceTime = if (TextUtils.isEmpty(itemBean.getPerformanceTime())) "" else itemBean.getPerformanceTime()
        itemHolder.performanceTimeText.text = performanceTime

        // Status 2 shows the absent label in place of the performance label and removes the star
        // grid. The star rows are not cleared on this path, since the hidden header makes their
        // content unseen.
        if (itemBean.getStatus() == 2) {
            itemHolder.nonArrivalText.visibility = View.VISIBLE
            // INVISIBLE keeps ktbxText as the layout anchor for performanceTimeText.
            itemHolder.ktbxText.visibility = View.INVISIBLE
            itemHolder.scoreHeaderLayout.visibility = View.GONE
        } else {
            itemHolder.nonArrivalText.visibility = View.INVISIBLE
            itemHolder.ktbxText.visibility = View.VISIBLE
            itemHolder.scoreHeaderLayout.visibility = View.VISIBLE

            // Clears stars left by an earlier record, so a row with no matching performance entry
            // ends up empty rather than stale.
            itemHolder.scoreStarsOne.removeAllViews()
            itemHolder.scoreStarsTwo.removeAllViews()
            itemHolder.scoreStarsThree.removeAllViews()
            itemHolder.scoreStarsFour.removeAllViews()
            // The performance field holds a JSON array that JsonUtils turns into
            // ClassroomPerformanceModel items. An empty or null field skips parsing entirely.
            val scoreJson = if (TextUtils.isEmpty(itemBean.getPerformance())) "" else itemBean.getPerformance()
            if (scoreJson.length > 0) {
                val scoreList = JsonUtils.jsonToArrayList(scoreJson, ClassroomPerformanceModel::class.java)
                if (scoreList != null && !scoreList.isEmpty()) {
                    for (scoreBean in scoreList) {
                        val score = scoreBean.getScore()
                        // Empty stars are the gap between max score and score. For example, 3 of 5
                        // gives three filled then two empty stars, while a negative gap draws no
                        // empty stars because drawStars ignores counts of zero or less.
                        val noScore = scoreBean.getMaxScore() - scoreBean.getScore()
                        // Ids "1" to "4" map to the four grid rows, and other ids are skipped. If
                        // two entries share an id, the later one wins because drawStars clears the
                        // row first.
                        if (scoreBean.getId() == "1") {
                            drawStars(itemHolder.scoreStarsOne, score, noScore)
                        } else if (scoreBean.getId() == "2") {
                            drawStars(itemHolder.scoreStarsTwo, score, noScore)
                        } else if (scoreBean.getId() == "3") {
                            drawStars(itemHolder.scoreStarsThree, score, noScore)
                        } else if (scoreBean.getId() == "4") {
                            drawStars(itemHolder.scoreStarsFour, score, noScore)
                        }
                    }
                }
            }
        }
        // Three homework states follow. With no submit time, nothing was handed in. With a submit
        // time but no teacher time, the homework awaits correction. With both, it is corrected.
        var time = if (TextUtils.isEmpty(itemBean.getSubmitTime())) "" else itemBean.getSubmitTime()
        val correntTime = if (TextUtils.isEmpty(itemBean.getTeacherTime())) "" else itemBean.getTeacherTime()
        // The time text is shown whenever a submission exists. When the homework is corrected,
        // time is switched to the teacher's time, so the right-hand text shows the correction time
        // instead of the submission time.
        if (time.length > 0) {
            itemHolder.submitTimeText.visibility = View.VISIBLE
            if (correntTime.length > 0) {
                //老师批改作业
                time = correntTime
                itemHolder.teacherLayout.visibility = View.GONE
                itemHolder.correctLayout.visibility = View.VISIBLE

                // A missed count of 0 means the teacher row shows only filled stars, one per score
                // point.
                drawStars(itemHolder.teacherScoreLayout, itemBean.getTeacherScore(), 0)
                val teacherContent = if (TextUtils.isEmpty(itemBean.getTeacherContent())) "" else itemBean.getTeacherContent()
                itemHolder.teacherContentText.text = teacherContent
            } else {
                //老师未批改作业
                itemHolder.teacherLayout.visibility = View.VISIBLE
                itemHolder.correctLayout.visibility = View.GONE
                // The tint and message are set here because the not-submitted branch uses a
                // different colour and message on the same views.
                itemHolder.taskIcon.setColorFilter(ColorPalette.colorTextGray, PorterDuff.Mode.SRC_ATOP)
                itemHolder.noHomeworkText.setTextColor(ColorPalette.colorTextGray)
                itemHolder.noHomeworkText.text = context!!.getString(R.string.wait_teacher_correct_hw)
            }
            itemHolder.submitTimeText.text = time
        } else {
            //学生未提交作业
            itemHolder.submitTimeText.visibility = View.GONE
            itemHolder.teacherLayout.visibility = View.VISIBLE
            itemHolder.correctLayout.visibility = View.GONE

            // The colour applied here differs from the waiting state's gray. Both branches set it,
            // so a recycled holder never keeps the other state's tint.
            itemHolder.taskIcon.setColorFilter(0xFF838CBA.toInt(), PorterDuff.Mode.SRC_ATOP)
            itemHolder.noHomeworkText.setTextColor(0xFF838CBA.toInt())
            itemHolder.noHomeworkText.text = context!!.getString(R.string.s_stu_record_no_hw)
        }
        // The listener is replaced on each bind. It passes the position and record captured here,
        // and does nothing while no listener is set.
        itemHolder.itemView.setOnClickListener { if (listener != null) listener!!.onItemClick(it, position, itemBean) }
    }

    /**
     * Always rebuilds the row from scratch: score filled stars, then missedScore empty stars, each
     * 28 scaled units square with 2-unit side margins. Counts of zero or less add nothing for that
     * kind.
     */
    private fun drawStars(starsLayout: BaseLinearLayout, score: Int, missedScore: Int) {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        // Clearing first lets callers redraw a row repeatedly without stars piling up.
        if (starsLayout.childCount > 0) starsLayout.removeAllViews()
        if (score > 0) {
            for (i in 0 until score) {
                val star = AppCompatImageView(context)
                paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, star, paramsUtil.scaleWidth(28f).toInt(), paramsUtil.scaleWidth(28f).toInt(), paramsUtil.scaleWidth(2f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(2f).toInt(), paramsUtil.noMargin)
                star.setImageResource(R.drawable.star_selected)
                starsLayout.addView(star)
            }
        }
        if (missedScore > 0) {
            for (i in 0 until missedScore) {
                val star = AppCompatImageView(context)
                paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, star, paramsUtil.scaleWidth(28f).toInt(), paramsUtil.scaleWidth(28f).toInt(), paramsUtil.scaleWidth(2f).toInt(), paramsUtil.noMargin, paramsUtil.scaleWidth(2f).toInt(), paramsUtil.noMargin)
                star.setImageResource(R.drawable.star_unseleceted)
                starsLayout.addView(star)
            }
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one for all rows, including
     * rows already bound.
     */
    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

}
