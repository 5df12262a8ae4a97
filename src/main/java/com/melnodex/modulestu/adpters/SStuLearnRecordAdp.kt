/*
 * Builds and fills the rows of a RecyclerView list of study records, such as class attendance,
 * absence, leave, manual deduction and homework. The whole item view tree is made in code.
 * onCreateViewHolder makes an empty vertical LinearLayout, and VHRecord's init then builds every
 * row, keeping the views that are filled later as fields. onBindViewHolder reads one
 * StudyProgressModel.DataBean.ListBean, picks a branch by its status code, and shows or hides the
 * class-change row, the class-rating panel, the homework-rating panel and the manual-deduction
 * panel. setData and appendItems feed the one list that getItemCount and onBindViewHolder read,
 * and that list is owned by the caller.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.model.StudyProgressModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.RatingStarView

/**
 * There is a single view type, so every holder has the same full set of panels. Binding must set
 * the visibility of each panel on every call, because a recycled holder still carries whatever the
 * last record it showed left visible.
 */
class SStuLearnRecordAdp(val mContext: Context) : RecyclerView.Adapter<SStuLearnRecordAdp.VHRecord>() {

    /** 打开作业详情 */
    private fun openHomeworkDetail(itemData: StudyProgressModel.DataBean.ListBean, v: View) {
        // Returns early when CommonUtils.isFastClickA(500) reports a repeat click, so a quick
        // double tap does not open the detail screen twice.
        if (CommonUtils.isFastClickA(500)) return

        // Routes through ARouter with the class, homework and student ids as string extras. A
        // record without a homework object sends an empty HomeworkId rather than a null.
        ARouter.getInstance().build("/msg/HomeworkLookDetailsAct")
                .withString("ClassId", itemData.classId)
                .withString("HomeworkId", itemData.homework?.homeworkId ?: "")
                .withString("StudentId", itemData.studentsId)
                .navigation()
    }


    /**
     * Null until setData is called. The list is the caller's own reference, so appendItems grows
     * the caller's list as well, and any outside change to it is only drawn after a notify call.
     */
    private var items: MutableList<StudyProgressModel.DataBean.ListBean>? = null
    /**
     * Stored by setData but not read anywhere in the adapter's shown code.
     */
    private var tags: ArrayList<String>? = null
    /**
     * Replaces both references and redraws every row with notifyDataSetChanged. Passing null
     * empties the list, because getItemCount then returns 0.
     */
    fun setData(items: MutableList<StudyProgressModel.DataBean.ListBean>?, tags: ArrayList<String>?) {
        this.tags = tags
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Does nothing when the new batch is null or empty, or when setData has not yet supplied a
     * non-null list. Otherwise the new rows are appended after the old ones. For example, with 20
     * old rows and 10 new ones, the call is notifyItemRangeInserted(20, 10), so only the new rows
     * are bound.
     */
    fun appendItems(items: List<StudyProgressModel.DataBean.ListBean>?) {
        if (items != null && !items.isEmpty() && this.items != null) {
            val oldCount = this.items!!.size
            val addCount = items.size
            this.items!!.addAll(items)
            notifyItemRangeInserted(oldCount, addCount)
        }
    }

    /**
     * A null list and an empty list both count as zero rows, so the RecyclerView never asks
     * onBindViewHolder for a position in a missing list.
     */
    override fun getItemCount(): Int {
        return if (items != null && !items!!.isEmpty()) {
            items!!.size
        } else {
            0
        }
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: VHRecord, position: Int) {
        // Guards against a bind arriving while the list is null or empty. Every branch below
        // resets the views it owns. The homework panel's click listener is replaced at the end of
        // each bind, so it always opens the record now shown rather than an older one.
        if (items == null || items!!.isEmpty()) return

        val itemData = items!![position]

        // createAt holds seconds, so it is multiplied by 1000 for formatTimeLocale. For example,
        // 1_600_000_000 becomes 1_600_000_000_000 ms. A missing value shows the time for 0.
        val createTime = itemData.createAt ?: 0L
        holder.tvCreateTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd  HH:mm", createTime * 1000)

        // The same teacher score drives either the class stars (status 1) or the homework stars
        // (status 4).
        val teacherPoint = itemData.teacherScore
        val teacherName = itemData.teacherName ?: ""
        val category = itemData.category ?: ""
        val courseType = itemData.courseType ?: ""
        val courseName = itemData.courseName ?: ""
        // The courseware fields keep these defaults when classPackStruct is null. An empty packId
        // later makes the homework branch show "无课件".
        var packId = ""
        var packTitle = ""
        var packNumber = 0
        var classHour = 0
        val packBean = itemData.classPackStruct
        if (packBean != null) {
            packId = packBean.packId ?: ""
            packTitle = packBean.packName ?: ""
            packNumber = packBean.packNumber ?: 0
            classHour = packBean.classHour ?: 0
        }

        // Status picks the branch below. Codes outside 1 to 5, including null, fall to the else
        // branch.
        val type = itemData.status

        // 课程类型，live 为网课
        val lessonType = itemData.lessonType ?: ""

        // status 1-上课 2-旷课 3-手动消课 4-作业 5-请假

        if (type != 3) {
            // Every status except manual deduction shows the class row and its divider line under
            // it. Both are hidden again for status 3, because the holder may be recycled from a
            // record that showed them.
            holder.layoutDiffClass.visibility = View.VISIBLE
            holder.vLineDiffClass.visibility = View.VISIBLE
            val classId = itemData.classId
            val className = itemData.className ?: ""
            // An item with className "A" and teacherName "B" shows "班级：A(B)". A missing class name
            // leaves the parentheses after "班级：".
            holder.tvDiffClass.text = "班级：$className($teacherName)"
        } else {
            holder.layoutDiffClass.visibility = View.GONE
            holder.vLineDiffClass.visibility = View.GONE
        }

        // Only the live-class case of status 1 and the homework case of status 4 set this value.
        // It is written to tvLessonType after the when, so every other status clears any text left
        // by a recycled row.
        var lessonTypeTrans = ""
        // Reset before branching, so that only statuses 1, 2 and 5, which show an hour count, turn
        // it back on.
        holder.tvClassHour.visibility = View.GONE
        when (type) {
            // Attended class. For a live lesson the right-hand text becomes "网课" and the star
            // panel is hidden. For any other lesson type, the stars are shown with tvNonArrival
            // hidden. This undoes the absent or leave state a recycled holder may carry.
            1 -> {

                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE

                if (lessonType == "live") {
                    lessonTypeTrans = "网课"
                    holder.layoutClassStar.visibility = View.GONE
                } else {
                    holder.layoutClassStar.visibility = View.VISIBLE

                    holder.tvNonArrival.visibility = View.GONE
                    holder.rsvClass.visibility = View.VISIBLE
                }

                // The hours deducted come from manual.number and default to 0. A record with
                // number 2 shows "课时：-2" in the top row.
                val manual = itemData.manual
                val manuallyClassHour = (manual?.number?.toInt() ?: 0)

                holder.tvClassHour.visibility = View.VISIBLE
                holder.tvClassHour.text = "课时：-$manuallyClassHour"

                // The title is whatever formatCourseTitle returns for category, course type and
                // course name, with the gray color argument passed in. It is set straight as the
                // text.
                holder.tvStatus.text = UserSession.getInstance().formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5.toInt())

                // Filled even when the star panel is hidden for a live lesson, so that switching
                // the panel on later needs no extra bind.
                holder.rsvClass.setSelectedCount(teacherPoint)
            }
            // Absent (2) and on leave (5) share one layout: the class panel shows a text label in
            // place of the stars, and the hour deduction appears as in status 1.
            2, 5 -> {

                holder.layoutClassStar.visibility = View.VISIBLE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE

                val manual = itemData.manual
                val manuallyClassHour = (manual?.number?.toInt() ?: 0)

                holder.tvClassHour.visibility = View.VISIBLE
                holder.tvClassHour.text = "课时：-$manuallyClassHour"

                holder.tvStatus.text = UserSession.getInstance().formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5.toInt())

                holder.tvNonArrival.visibility = View.VISIBLE
                holder.rsvClass.visibility = View.GONE
                // Any status reaching this point other than 2 is 5, so the else label is the leave
                // text.
                if (type == 2) {
                    holder.tvNonArrival.text = "旷课"
                } else {
                    holder.tvNonArrival.text = "请假"
                }
            }
            // Manual deduction. Only the gray deduction panel is shown, and the status title
            // becomes the deducted count rather than the course title.
            3 -> {

                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.VISIBLE

                // Defaults used when no manual record exists. With manual null, the title reads
                // "手动消课 -0", and the end time is formatted from 0.
                var manualClassName = ""
                var number = 0
                var time: Long = 0
                var optName = ""
                var reason = ""
                val manual = itemData.manual
                if (manual != null) {
                    number = manual.number ?: 0
                    time = manual.endClassTime ?: 0
                    optName = manual.editTeacherName ?: ""
                    reason = manual.remark ?: ""
                    manualClassName = manual.className ?: ""
                }
                // Falls back to the record's own class name when the manual record has none, or
                // has an empty one.
                if (manualClassName.isEmpty()) {
                    manualClassName = itemData.className ?: ""
                }

                holder.tvStatus.text = "手动消课 -$number"
                holder.tvInfoLeft.text = "$optName 手动扣课消"
                holder.tvResetReason.text = reason
                holder.tvTeacher.text = teacherName
                holder.tvResetClass.text = manualClassName
                // endClassTime is in seconds, like createAt, and is turned into milliseconds
                // before formatting.
                holder.tvClassEndTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd  HH:mm", time * 1000)
            }
            // Homework. The right-hand text shows the courseware as "title number/total". For
            // example, packTitle "Unit", packNumber 3 and classHour 12 give "Unit 3/12".
            4 -> {

                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.VISIBLE
                holder.layoutConvert.visibility = View.GONE

                holder.tvStatus.text = "作业"
                var page = "无课件"
                if (packId.isNotEmpty()) {
                    page = "$packTitle $packNumber/$classHour"
                }
                lessonTypeTrans = page

                // A positive teacherTime marks homework the teacher has reviewed: stars, comment
                // and review time are shown, and the waiting hint is hidden. A zero or missing
                // teacherTime shows the waiting hint with its arrow instead. With no homework
                // object at all, both are hidden and only the title row remains.
                val homework = itemData.homework
                if (homework != null) {
                    val teacherCommentTime = homework.teacherTime
                    val opTime = teacherCommentTime ?: 0L
                    if (opTime > 0) {
                        holder.llNoComment.visibility = View.GONE
                        holder.ivNoArrow.visibility = View.GONE
                        holder.llCommment.visibility = View.VISIBLE
                        holder.rsvHw.setSelectedCount(teacherPoint)
                        val comment = homework.teacherContent ?: ""
                        // Prefixes the teacher's name. For example, teacher "B" with comment
                        // "good" shows "B点评：good".
                        holder.tvComment.text = "${teacherName}点评：$comment"
                        holder.tvCommentTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd  HH:mm", opTime * 1000)
                    } else {
                        holder.llNoComment.visibility = View.VISIBLE
                        holder.ivNoArrow.visibility = View.VISIBLE
                        holder.llCommment.visibility = View.GONE
                    }
                } else {
                    holder.llNoComment.visibility = View.GONE
                    holder.ivNoArrow.visibility = View.GONE
                    holder.llCommment.visibility = View.GONE
                }
            }
            else -> {

                // Unknown status codes hide all three panels and show only the course title, so
                // nothing from a recycled row stays on screen.
                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE

                holder.tvStatus.text = UserSession.getInstance().formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5.toInt())
            }
        }

        // 右侧信息
        holder.tvLessonType.text = lessonTypeTrans

        // 添加监听
        holder.layoutHwStar.setOnClickListener { openHomeworkDetail(itemData, it) }
    }


    /**
     * The parent is not used. The bare LinearLayout is filled by VHRecord's init, which sets its
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHRecord {
        return VHRecord(LinearLayout(mContext))
    }

    /**
     * The lateinit fields are assigned by the build helpers that init calls. The val fields are
     * assigned in init itself. Every field is therefore set before the holder is returned for
     * binding.
     */
    inner class VHRecord(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Class row, its text and its divider. They are shown for every status except 3.
         */
        lateinit var layoutDiffClass: LinearLayout
        lateinit var tvDiffClass: AppCompatTextView
        lateinit var vLineDiffClass: View

        /**
         * Top row: create time on the left, with the hour deduction aligned to the right.
         */
        val tvCreateTime: AppCompatTextView
        val tvClassHour: AppCompatTextView
        val tvStatus: AppCompatTextView
        val tvLessonType: AppCompatTextView

        /**
         * Manual-deduction panel (status 3) and its value texts. The label texts next to them are
         * fixed at build time.
         */
        lateinit var layoutConvert: RelativeLayout
        lateinit var tvInfoLeft: AppCompatTextView
        lateinit var tvResetReason: AppCompatTextView
        lateinit var tvTeacher: AppCompatTextView
        lateinit var tvResetClass: AppCompatTextView
        lateinit var tvClassEndTime: AppCompatTextView

        /**
         * Class-rating panel: an absent or leave label and a read-only star bar, one of which is
         * visible at a time.
         */
        lateinit var layoutClassStar: LinearLayout
        lateinit var tvNonArrival: AppCompatTextView
        lateinit var rsvClass: RatingStarView

        /**
         * Homework panel: a waiting hint with an arrow, or a comment block with stars, text and
         * time. The panel is also the click target that opens the homework detail.
         */
        lateinit var layoutHwStar: LinearLayout
        lateinit var llNoComment: LinearLayout
        lateinit var ivNoArrow: AppCompatImageView
        lateinit var llCommment: LinearLayout
        lateinit var rsvHw: RatingStarView
        lateinit var tvComment: AppCompatTextView
        lateinit var tvCommentTime: AppCompatTextView


        /**
         * Views are added in display order: spacer, class row with its divider, top row, title
         * row, deduction panel, class-rating panel, and homework panel. Reordering the addView
         * calls reorders the item on screen.
         */
        init {

            val paramsUtil = ParamsUtil.getLazyInstance()
            val creatUtil = CreateViewUtil.getInstance()
            // 各行共用的 RelativeLayout 规则
            val map = HashMap<Int, Int>()

            // A white vertical stack that fills the list width and wraps its height, so hidden
            // panels take no space.
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)
            itemV.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

            // Fixed-height blank strip at the top of each item that separates it from the one
            // above.
            val vRev = View(mContext)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, vRev, paramsUtil.matchParent, paramsUtil.getHeightPx(10.0f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            itemV.addView(vRev)

            // 增加差班差课行
            buildDiffClassRow(paramsUtil, creatUtil, itemV)


            // 第一行
            val layoutRow1 = RelativeLayout(mContext)
            // Top row: a RelativeLayout, so the create time and the hour count can share one line
            // from opposite edges.
            paramsUtil.applyPaddedLayoutParams(paramsUtil.typeLinear, layoutRow1, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(30.0f), paramsUtil.getHeightPx(30.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
            itemV.addView(layoutRow1)

            // 日期
            tvCreateTime = creatUtil.createTextView(mContext, 0xFFCCCCCC.toInt(), paramsUtil.scaleHeight(24.0f), null, null)
            // The create time fills the row width, and tvClassHour is laid over it at the right
            // edge.
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvCreateTime, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            tvCreateTime.setPadding(0, 0, 0, 0)
            tvCreateTime.setPadding(0, 0, 0, 0)
            tvCreateTime.includeFontPadding = false
            layoutRow1.addView(tvCreateTime)


            // 课时
            tvClassHour = creatUtil.createTextView(mContext, 0xFFCCCCCC.toInt(), paramsUtil.scaleHeight(24.0f), null, null)
            tvClassHour.setPadding(0, 0, 0, 0)
            tvClassHour.setPadding(0, 0, 0, 0)
            tvClassHour.includeFontPadding = false
            // The map is shared by every rule call in init and in the build helpers. Entries are
            // never removed, so every later call also carries these right and end alignment rules.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRulesOnly(tvClassHour, paramsUtil.wrapContent, paramsUtil.wrapContent, map)
            layoutRow1.addView(tvClassHour)
            // Hidden from the start. Only statuses 1, 2 and 5 show it at bind time.
            tvClassHour.visibility = View.GONE


            // 第二行
            val layoutRow2 = RelativeLayout(mContext)
            // Fixed-height title row: tvStatus on the left, with tvLessonType at the right edge.
            paramsUtil.applyPaddedLayoutParams(paramsUtil.typeLinear, layoutRow2, paramsUtil.matchParent, paramsUtil.getHeightPx(84.0f), paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30.0f), paramsUtil.undefinedValue)
            itemV.addView(layoutRow2)

            // 状态或课程名称
            tvStatus = creatUtil.createSingleLineText(mContext, 0xFF505050.toInt(), paramsUtil.scaleHeight(34.0f), TextUtils.TruncateAt.END)
            tvStatus.setPadding(0, 0, 0, 0)
            tvStatus.setPadding(0, 0, 0, 0)
            tvStatus.includeFontPadding = false
            // Fills the row but keeps an end margin. The single-line status text is cut with an
            // ellipsis rather than running the full width.
            paramsUtil.applyPaddedLayoutParams(paramsUtil.typeRelative, tvStatus, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(200.0f), paramsUtil.undefinedValue)
            tvStatus.gravity = Gravity.CENTER_VERTICAL
            // Auto-size shrinks the title from its full size down to 9 px in 1 px steps, so long
            // course titles fit before any ellipsis is needed.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvStatus, 9, paramsUtil.getHeightPx(34.0f), 1, TypedValue.COMPLEX_UNIT_PX)
            layoutRow2.addView(tvStatus)

            // 课件信息
            tvLessonType = AppCompatTextView(mContext)
            // One-line courseware text with the same 9 px minimum auto-size. It is set at the end
            // of each bind from the branch's value.
            tvLessonType.setTextColor(0xFF9B9BA5.toInt())
            tvLessonType.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28.0f))
            tvLessonType.setLines(1)
            tvLessonType.setPadding(0, 0, 0, 0)
            tvLessonType.setPadding(0, 0, 0, 0)
            tvLessonType.includeFontPadding = false
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Fixed width, aligned to the right and end of the row by the shared map, with the
            // text held to the end edge by the gravity below.
            paramsUtil.setRelativeRulesOnly(tvLessonType, paramsUtil.getWidthPx(300.0f), paramsUtil.matchParent, map)
            tvLessonType.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvLessonType, 9, paramsUtil.getHeightPx(28.0f), 1, TypedValue.COMPLEX_UNIT_PX)
            layoutRow2.addView(tvLessonType)


            // 手动消课行
            buildResetInfo(paramsUtil, creatUtil, map, itemV)


            // 课堂评分
            buildClassStars(paramsUtil, creatUtil, map, itemV)


            // 作业评分
            buildHomeworkStars(paramsUtil, creatUtil, map, itemV)

        }


        /**
         * Builds the class row and its divider. The divider is added to the outer stack, not to
         * the row, so binding has to hide both fields to drop the row fully.
         */
        private fun buildDiffClassRow(params: ParamsUtil, creator: CreateViewUtil, parent: LinearLayout) {
            layoutDiffClass = LinearLayout(mContext)
            layoutDiffClass.orientation = LinearLayout.HORIZONTAL
            layoutDiffClass.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(params.typeLinear, layoutDiffClass, params.matchParent, params.getHeightPx(94.0f), params.getWidthPx(30.0f), params.undefinedValue)
            parent.addView(layoutDiffClass)

            val ivIcon = AppCompatImageView(mContext)
            ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            ivIcon.setImageResource(R.drawable.learn_lishi)
            // The history icon is created at a fixed square size but starts hidden, and no code
            // here shows it again.
            params.applyDefaultLayoutParams(params.typeLinear, ivIcon, params.getHeightPx(34.0f), params.getHeightPx(34.0f), params.undefinedValue, params.getHeightPx(3.0f))
            layoutDiffClass.addView(ivIcon)
            ivIcon.visibility = View.GONE

            // A single-line class label that fills the rest of the row and is cut with an ellipsis
            // when the class or teacher name is long.
            tvDiffClass = creator.createSingleLineText(mContext, ThemeColors.colorTextGray, params.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            params.applyDefaultLayoutParams(params.typeLinear, tvDiffClass, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
            tvDiffClass.setPadding(0, 0, 0, 0)
            tvDiffClass.setPadding(0, 0, 0, 0)
            tvDiffClass.includeFontPadding = false
            tvDiffClass.gravity = Gravity.CENTER_VERTICAL
            layoutDiffClass.addView(tvDiffClass)

            vLineDiffClass = View(mContext)
            vLineDiffClass.setBackgroundColor(ThemeColors.colorGrayMid)
            params.applyPaddedLayoutParams(params.typeLinear, vLineDiffClass, params.matchParent, params.getHeightPx(1.0f), params.getWidthPx(30.0f), params.undefinedValue, params.getWidthPx(30.0f), params.undefinedValue)
            parent.addView(vLineDiffClass)
        }

        /**
         * Builds the class-rating panel: a fixed title, the absent or leave label, and the star
         * bar. The rowParams argument is not read here.
         */
        private fun buildClassStars(params: ParamsUtil, creator: CreateViewUtil, rowParams: HashMap<Int, Int>, parent: LinearLayout) {
            layoutClassStar = LinearLayout(mContext)
            layoutClassStar.orientation = LinearLayout.VERTICAL
            params.applyPaddedLayoutParams(params.typeLinear, layoutClassStar, params.matchParent, params.wrapContent, params.getWidthPx(30.0f), params.getHeightPx(20.0f), params.undefinedValue, params.getHeightPx(40.0f))
            parent.addView(layoutClassStar)

            // The title text is fixed at build time and never changes in bind.
            val starTitle = creator.createSingleLineText(mContext, ThemeColors.colorBlue, params.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            starTitle.text = "课堂评分"
            starTitle.setPadding(0, 0, 0, 0)
            starTitle.setPadding(0, 0, 0, 0)
            starTitle.includeFontPadding = false
            params.applyDefaultLayoutParams(params.typeLinear, starTitle, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            layoutClassStar.addView(starTitle)

            // 未到或未上课提示信息
            tvNonArrival = creator.createSingleLineText(mContext, ThemeColors.colorTextGray, params.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            tvNonArrival.setPadding(0, 0, 0, 0)
            tvNonArrival.setPadding(0, 0, 0, 0)
            tvNonArrival.includeFontPadding = false
            // Placeholder text. Status 2 or 5 replaces it when binding.
            tvNonArrival.text = "未到 未上课"
            params.applyDefaultLayoutParams(params.typeLinear, tvNonArrival, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(28.0f))
            layoutClassStar.addView(tvNonArrival)


            rsvClass = RatingStarView(mContext)
            params.applyDefaultLayoutParams(params.typeLinear, rsvClass, params.getWidthPx(505.0f), params.getWidthPx(65.0f), params.undefinedValue, params.getHeightPx(28.0f))
            layoutClassStar.addView(rsvClass)
            // A 5-star read-only bar starting at 0 selected. Binding then sets the selected count
            // to the teacher score. Because touch is off, the user cannot change the shown score.
            rsvClass.setStarSize(params.getWidthPx(68.0f), params.getWidthPx(64.0f)).setStarSpacing(params.getWidthPx(40.0f)).setStarCount(5).setSelectedCount(0)
                .setStarDrawables(ContextCompat.getDrawable(mContext, R.drawable.xing_xuanzhong), ContextCompat.getDrawable(mContext, R.drawable.xing_weixuan))
                .setTouchable(false).build()
        }

        /**
         * Builds the homework panel: a title, the waiting-for-review hint, then a comment block
         * with stars, a divider, the comment text and the comment time. Binding picks between the
         * hint and the comment block.
         */
        private fun buildHomeworkStars(params: ParamsUtil, creator: CreateViewUtil, rowParams: HashMap<Int, Int>, parent: LinearLayout) {
            layoutHwStar = LinearLayout(mContext)
            layoutHwStar.orientation = LinearLayout.VERTICAL
            params.applyPaddedLayoutParams(params.typeLinear, layoutHwStar, params.matchParent, params.wrapContent, params.getWidthPx(30.0f), params.getHeightPx(20.0f), params.getWidthPx(30.0f), params.getHeightPx(40.0f))
            parent.addView(layoutHwStar)

            val starTitle = creator.createSingleLineText(mContext, ThemeColors.colorBlue, params.scaleHeight(28.0f), TextUtils.TruncateAt.END)
            starTitle.text = "作业评分"
            starTitle.setPadding(0, 0, 0, 0)
            starTitle.setPadding(0, 0, 0, 0)
            starTitle.includeFontPadding = false
            params.applyDefaultLayoutParams(params.typeLinear, starTitle, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            layoutHwStar.addView(starTitle)

            // 已提交、等待评阅提示信息
            val layoutNoHw = RelativeLayout(mContext)
            // A RelativeLayout wrapper that holds the waiting hint. Binding toggles llNoComment
            // inside it, not the wrapper itself.
            params.applyDefaultLayoutParams(params.typeLinear, layoutNoHw, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(28.0f))
            layoutHwStar.addView(layoutNoHw)

            // Hint row: a submitted icon, the waiting text taking the remaining width, and a right
            // arrow.
            llNoComment = LinearLayout(mContext)
            llNoComment.orientation = LinearLayout.HORIZONTAL
            llNoComment.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(params.typeRelative, llNoComment, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            layoutNoHw.addView(llNoComment)

            //作业图标
            val ivHw = AppCompatImageView(mContext)
            ivHw.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyPaddedLayoutParams(params.typeLinear, ivHw, params.getHeightPx(36.0f), params.getHeightPx(34.0f), params.undefinedValue, params.undefinedValue, params.getWidthPx(10.0f), params.undefinedValue)
            ivHw.setImageResource(R.drawable.yitijiao_hui)
            llNoComment.addView(ivHw)

            // 等待老师评阅提示
            val tvHw = creator.createTextView(mContext, 0xFF9B9BA5.toInt(), params.scaleHeight(27.0f))
            tvHw.text = "已提交，等待老师评阅"
            tvHw.setPadding(0, 0, 0, 0)
            tvHw.setPadding(0, 0, 0, 0)
            tvHw.includeFontPadding = false
            // Zero width with weight 1, so the text takes all the space the icon and arrow leave
            // free, and the arrow stays at the right edge.
            params.setLinearWeightParams(tvHw, 0, params.wrapContent, 1.0f)
            tvHw.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            llNoComment.addView(tvHw)

            // Held as a field so binding can hide it with the hint. The arrow in the comment block
            // is a local view that always shows with it.
            ivNoArrow = AppCompatImageView(mContext)
            ivNoArrow.setImageResource(R.drawable.to_right_arrow)
            ivNoArrow.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyPaddedLayoutParams(params.typeLinear, ivNoArrow, params.getWidthPx(23.0f), params.getWidthPx(23.0f), params.getWidthPx(9.0f), params.undefinedValue, params.getWidthPx(30.0f), params.undefinedValue)
            llNoComment.addView(ivNoArrow)


            // 评论信息
            llCommment = LinearLayout(mContext)
            llCommment.orientation = LinearLayout.VERTICAL
            // Comment block, shown at bind time only when the homework has a positive teacherTime.
            params.applyDefaultLayoutParams(params.typeLinear, llCommment, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(21.0f))
            layoutHwStar.addView(llCommment)

            // Same read-only 5-star setup as the class rating, with the homework score set at bind
            // time.
            rsvHw = RatingStarView(mContext)
            params.applyDefaultLayoutParams(params.typeLinear, rsvHw, params.getWidthPx(505.0f), params.getWidthPx(65.0f), params.undefinedValue, params.undefinedValue)
            llCommment.addView(rsvHw)
            rsvHw.setStarSize(params.getWidthPx(68.0f), params.getWidthPx(64.0f)).setStarSpacing(params.getWidthPx(40.0f)).setStarCount(5).setSelectedCount(0)
                .setStarDrawables(ContextCompat.getDrawable(mContext, R.drawable.xing_xuanzhong), ContextCompat.getDrawable(mContext, R.drawable.xing_weixuan))
                .setTouchable(false).build()


            // Thin divider between the stars and the comment text.
            val vLine = View(mContext)
            vLine.setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(params.typeLinear, vLine, params.matchParent, params.getHeightPx(1.0f), params.undefinedValue, params.getHeightPx(25.0f))
            llCommment.addView(vLine)

            val layoutComment = RelativeLayout(mContext)
            params.applyDefaultLayoutParams(params.typeLinear, layoutComment, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(27.0f))
            llCommment.addView(layoutComment)

            // Vertical stack of the comment text over the time line, placed inside a
            // RelativeLayout wrapper.
            val layoutInfo = LinearLayout(mContext)
            layoutInfo.orientation = LinearLayout.VERTICAL
            layoutInfo.gravity = Gravity.START
            params.applyDefaultLayoutParams(params.typeRelative, layoutInfo, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            layoutComment.addView(layoutInfo)

            // Multi-line text filled as "name点评：comment" at bind time.
            tvComment = creator.createTextView(mContext, ThemeColors.colorTextGray, params.scaleHeight(26.0f))
            params.applyDefaultLayoutParams(params.typeLinear, tvComment, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(27.0f))
            tvComment.setPadding(0, 0, 0, 0)
            tvComment.setPadding(0, 0, 0, 0)
            tvComment.includeFontPadding = false
            layoutInfo.addView(tvComment)

            val layoutTime = LinearLayout(mContext)
            layoutTime.orientation = LinearLayout.HORIZONTAL
            layoutTime.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(params.typeLinear, layoutTime, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(17.0f))
            layoutInfo.addView(layoutTime)

            tvCommentTime = creator.createTextView(mContext, 0xFFCCCCCC.toInt(), params.scaleHeight(24.0f))
            // Weighted like the hint text, so the time takes the free width and the arrow after it
            // sits at the right edge.
            params.setLinearWeightParams(tvCommentTime, 0, params.wrapContent, 1.0f)
            tvCommentTime.setPadding(0, 0, 0, 0)
            tvCommentTime.setPadding(0, 0, 0, 0)
            tvCommentTime.includeFontPadding = false
            tvCommentTime.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            layoutTime.addView(tvCommentTime)

            val ivCommentArrow = AppCompatImageView(mContext)
            ivCommentArrow.setImageResource(R.drawable.to_right_arrow)
            ivCommentArrow.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyPaddedLayoutParams(params.typeLinear, ivCommentArrow, params.getWidthPx(23.0f), params.getWidthPx(23.0f), params.getWidthPx(9.0f), params.undefinedValue, params.getWidthPx(30.0f), params.undefinedValue)
            layoutTime.addView(ivCommentArrow)
        }

        /**
         * Builds the gray manual-deduction panel: an operator line, then four label-and-value rows
         * stacked with RelativeLayout.BELOW rules for reason, owner, class and end time. Each row
         * needs a view id so the next row can refer to it.
         */
        private fun buildResetInfo(params: ParamsUtil, creator: CreateViewUtil, rowParams: HashMap<Int, Int>, parent: LinearLayout) {
            layoutConvert = RelativeLayout(mContext)
            params.applyPaddedLayoutParams(params.typeLinear, layoutConvert, params.matchParent, params.wrapContent, params.getWidthPx(30.0f), params.undefinedValue, params.getWidthPx(30.0f), params.getHeightPx(40.0f))
            // A light-gray background with equal padding on every side. It is set in both plain
            // and relative form.
            layoutConvert.setBackgroundColor(0xfffafafa.toInt())
            val vPadding = params.getHeightPx(30.0f)
            val hPadding = params.getWidthPx(30.0f)
            layoutConvert.setPadding(hPadding, vPadding, hPadding, vPadding)
            layoutConvert.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
            parent.addView(layoutConvert)

            val leftLayout = LinearLayout(mContext)
            // Uses the object's hashCode as the view id, so the reason row's BELOW rule has
            // something to point at.
            leftLayout.id = leftLayout.hashCode()
            leftLayout.orientation = LinearLayout.HORIZONTAL
            leftLayout.gravity = Gravity.BOTTOM
            // Fixed-height top line, with its text held to the bottom edge by the gravity below.
            params.applyPaddedLayoutParams(params.typeRelative, leftLayout, params.matchParent, params.getHeightPx(56.0f), params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue)
            layoutConvert.addView(leftLayout)

            // Filled at bind time as "operator 手动扣课消".
            tvInfoLeft = creator.createSingleLineText(mContext, ThemeColors.colorTextGray, params.scaleHeight(28.0f), null)
            tvInfoLeft.id = tvInfoLeft.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvInfoLeft, params.wrapContent, params.matchParent, params.undefinedValue, params.undefinedValue)
            tvInfoLeft.gravity = Gravity.BOTTOM
            tvInfoLeft.setPadding(0, 0, 0, 0)
            tvInfoLeft.setPadding(0, 0, 0, 0)
            tvInfoLeft.includeFontPadding = false
            leftLayout.addView(tvInfoLeft)

            val reasonLayout = LinearLayout(mContext)
            reasonLayout.id = reasonLayout.hashCode()
            reasonLayout.orientation = LinearLayout.HORIZONTAL
            // Each row overwrites the BELOW entry in the shared map with the id of the row above
            // it before its rules are applied, so the rows stack in order. The map still holds the
            // earlier right and end alignment entries.
            rowParams[RelativeLayout.BELOW] = leftLayout.id
            params.setRelativeRules(reasonLayout, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(11.0f), params.undefinedValue, params.undefinedValue, rowParams)
            layoutConvert.addView(reasonLayout)

            val tvHintReason = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvHintReason.id = tvHintReason.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvHintReason, params.wrapContent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvHintReason.text = "修改原因："
            tvHintReason.setPadding(0, 0, 0, 0)
            tvHintReason.setPadding(0, 0, 0, 0)
            tvHintReason.includeFontPadding = false
            reasonLayout.addView(tvHintReason)

            tvResetReason = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvResetReason.id = tvResetReason.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvResetReason, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvResetReason.setPadding(0, 0, 0, 0)
            tvResetReason.setPadding(0, 0, 0, 0)
            tvResetReason.includeFontPadding = false
            reasonLayout.addView(tvResetReason)

            // Owner row: the fixed label "课消属于：" followed by the teacher name set at bind time.
            val teacherLayout = LinearLayout(mContext)
            teacherLayout.id = teacherLayout.hashCode()
            teacherLayout.orientation = LinearLayout.HORIZONTAL
            rowParams[RelativeLayout.BELOW] = reasonLayout.id
            params.setRelativeRules(teacherLayout, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(11.0f), params.undefinedValue, params.undefinedValue, rowParams)
            layoutConvert.addView(teacherLayout)


            val tvHintTeacher = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvHintTeacher.id = tvHintTeacher.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvHintTeacher, params.wrapContent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvHintTeacher.text = "课消属于："
            tvHintTeacher.setPadding(0, 0, 0, 0)
            tvHintTeacher.setPadding(0, 0, 0, 0)
            tvHintTeacher.includeFontPadding = false
            teacherLayout.addView(tvHintTeacher)

            tvTeacher = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvTeacher.id = tvTeacher.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvTeacher, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvTeacher.setPadding(0, 0, 0, 0)
            tvTeacher.setPadding(0, 0, 0, 0)
            tvTeacher.includeFontPadding = false
            teacherLayout.addView(tvTeacher)

            // Class row: the fixed label followed by the class name. That name is the manual
            // record's own, or the record's class name when the manual one is empty.
            val classNameLayout = LinearLayout(mContext)
            classNameLayout.id = classNameLayout.hashCode()
            classNameLayout.orientation = LinearLayout.HORIZONTAL
            rowParams[RelativeLayout.BELOW] = teacherLayout.id
            params.setRelativeRules(classNameLayout, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(11.0f), params.undefinedValue, params.undefinedValue, rowParams)
            layoutConvert.addView(classNameLayout)

            val tvHintClassName = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvHintClassName.id = tvHintClassName.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvHintClassName, params.wrapContent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvHintClassName.text = "消课班级："
            tvHintClassName.setPadding(0, 0, 0, 0)
            tvHintClassName.setPadding(0, 0, 0, 0)
            tvHintClassName.includeFontPadding = false
            classNameLayout.addView(tvHintClassName)

            tvResetClass = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvResetClass.id = tvResetClass.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvResetClass, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvResetClass.setPadding(0, 0, 0, 0)
            tvResetClass.setPadding(0, 0, 0, 0)
            tvResetClass.includeFontPadding = false
            classNameLayout.addView(tvResetClass)

            // Last row, placed below the class row. It is the only row given a value after the
            // 14-unit one in its rule call.
            val classTimeLayout = LinearLayout(mContext)
            classTimeLayout.id = classTimeLayout.hashCode()
            classTimeLayout.orientation = LinearLayout.HORIZONTAL
            rowParams[RelativeLayout.BELOW] = classNameLayout.id
            params.setRelativeRules(classTimeLayout, params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(14.0f), params.undefinedValue, params.getHeightPx(30.0f), rowParams)
            layoutConvert.addView(classTimeLayout)

            // The end-time label and value are added without the zero-padding steps used in the
            // other rows.
            val tvHintTime = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvHintTime.id = tvHintTime.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvHintTime, params.wrapContent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            tvHintTime.text = "下课时间："
            classTimeLayout.addView(tvHintTime)

            // Filled at bind time with manual.endClassTime, converted from seconds to milliseconds
            // and formatted.
            tvClassEndTime = creator.createTextView(mContext, ThemeColors.colorHint, params.scaleHeight(24.0f), null, null)
            tvClassEndTime.id = tvClassEndTime.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, tvClassEndTime, params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            classTimeLayout.addView(tvClassEndTime)

        }
    }
}
