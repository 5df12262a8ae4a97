/*
 * A vertical card that shows one timetable entry: a white header row with a day-course label on
 * the left and a change-course link with an icon on the right, followed by three label/value rows
 * for date, time and room. The constructor builds every row with ParamsUtil scaling, fills the
 * value rows with sample text and hides the change-course link and icon. bindData stores the
 * entry, list position, date code and school id, and rewrites the three values. Tapping the link
 * routes to the change-course screen with whatever those fields hold at that moment, so bindData
 * should run before the link is shown.
 */
package com.melnodex.modulestu.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.ClassTimeTableModel
import com.zalrabex.bl.utils.CommonUtils

class SClassChangeInfoLayout(ctx: Context) : BaseLinearLayout(ctx) {
	var mtlRl: RelativeLayout
	var dataContentTv: BaseTextView
	var timeContentTv: BaseTextView
	var roomContentTv: BaseTextView
	var cttm: ClassTimeTableModel? = null
	var contentTv: BaseTextView
	var tagIv: BaseImageView
	var schoolId = ""

	init {
		val pU = ParamsUtil.getInstance()
		// One rule map is shared by every applyRelativeLayoutRules call in this class,
		// createInfoRow included, and no entry is ever removed from it. A rule added for one view
		// is therefore still in the map for every view laid out after it.
		val idsMap = HashMap<Int, Int>()

		setVertical()
		mtlRl = RelativeLayout(ctx)
		pU.applyLayoutHeightScaled(pU.getModeLinear(), mtlRl, pU.getMatchParent(), 100, pU.getNoMargin(), pU.getNoMargin())
		mtlRl.setBackgroundColor(resources.getColor(R.color.color_white))
		addView(mtlRl)

		BaseTextView(ctx).apply {
			mtlRl.addView(this)
			pU.applyRelativeLayoutRules(this, pU.getWrapContent(), pU.getMatchParent(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), pU.getNoMargin(), pU.getNoMargin(), idsMap)
			pU.setTextStyle(this, resources.getColor(R.color.color_50), pU.scaleHeight(28f))
			text = resources.getString(R.string.s_class_tt_day_course)
			gravity = Gravity.CENTER
		}

		contentTv = BaseTextView(ctx)
		// From this point ALIGN_PARENT_RIGHT stays in idsMap, so it is also in the map for the
		// icon, the divider and every info row.
		idsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
		contentTv.apply {
			mtlRl.addView(this)
			pU.applyRelativeLayoutRules(this, pU.getWrapContent(), pU.getMatchParent(), pU.getNoMargin(), pU.getNoMargin(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), idsMap)
			pU.setTextStyle(this, resources.getColor(R.color.color_868fbf), pU.scaleHeight(28f))
			text = resources.getString(R.string.s_class_tt_change_course)
			gravity = Gravity.CENTER
		}
		tagIv = BaseImageView(ctx)
		// LEFT_OF holds contentTv.id as it is when this line runs; a later change to that id does
		// not update the map.
		idsMap[RelativeLayout.LEFT_OF] = contentTv.id
		tagIv.apply {
			mtlRl.addView(this)
			pU.applyRelativeLayoutRules(this, pU.scaleHeight(48f).toInt(), pU.getMatchParent(), pU.getNoMargin(), pU.getNoMargin(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), idsMap)
			setPadding(pU.scaleHeight(10f).toInt(), 0, pU.scaleHeight(10f).toInt(), 0)
			scaleType = ImageView.ScaleType.FIT_CENTER
			setImageResource(R.drawable.dd_c_tt_tiaozheng)
		}
		View(ctx).apply {
			mtlRl.addView(this)
			// The divider is the first view whose rules include ALIGN_PARENT_BOTTOM, and the entry
			// remains in idsMap for the info rows built after it.
			idsMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
			pU.applyRelativeLayoutRules(this, pU.getMatchParent(), pU.scaleHeight(1f).toInt(), pU.getNoMargin(), pU.getNoMargin(), pU.getNoMargin(), pU.getNoMargin(), idsMap)
			setBackgroundColor(resources.getColor(R.color.color_f1))
		}
		// The lambda reads slcP, slcCode, schoolId and cttm when the tap happens, not when the
		// listener is set, so it sends the values from the latest bindData call, or the defaults
		// if bindData has not run.
		contentTv.setOnClickListener {
			ARouter.getInstance().build("/stu/ChangeCourseSchedule")
				.withInt("slcPosition", slcP)
				.withInt("slcDateCode", slcCode)
				.withString("schoolID", schoolId)
				.withSerializable("postCreatClass", cttm)
				.navigation()
		}

		val textSize = pU.scaleHeight(34f)
		val color = resources.getColor(R.color.color_50)
		val contentColor = resources.getColor(R.color.color_9b9ba5)
		val contentTextSize = pU.scaleHeight(28f)
		val dataTitle = resources.getString(R.string.s_class_tt_data)
		// Only the date and time rows get a bottom divider (hasLine true); the room row is last
		// and has none.
		dataContentTv = createInfoRow(ctx, pU, idsMap, this, textSize, color, dataTitle, true, contentTextSize, contentColor, "2018年10月14日 周日")
		val timeName = resources.getString(R.string.s_class_tt_time)
		timeContentTv = createInfoRow(ctx, pU, idsMap, this, textSize, color, timeName, true, contentTextSize, contentColor, "14:00-15:00")
		val roomName = resources.getString(R.string.s_class_tt_room)
		roomContentTv = createInfoRow(ctx, pU, idsMap, this, textSize, color, roomName, false, contentTextSize, contentColor, "A 教室")
		// The link and icon start hidden; callers must call showCourseViews to expose them.
		hideCourseViews()
		schoolId = ""
	}

	fun showCourseViews(){
		tagIv.visibility = View.VISIBLE
		contentTv.visibility = View.VISIBLE
	}

	fun hideCourseViews(){
		tagIv.visibility = View.GONE
		contentTv.visibility = View.GONE
	}

	var slcP = 0
	var slcCode = 0

	/**
	 * A null entry still overwrites cttm, the position, the date code and the school id, but
	 * leaves the shown texts and the view id as they were.
	 */
	fun bindData(classTimeTableModelItem: ClassTimeTableModel?, position: Int, selectedDateCode: Int, schoolId: String) {
		cttm = classTimeTableModelItem
		slcP = position
		slcCode = selectedDateCode
		this.schoolId = schoolId
		if (classTimeTableModelItem != null) {
			// The view id is the hash of the combined date and start time, so two entries with the
			// same date and start time get the same id.
			id = (classTimeTableModelItem.Date + classTimeTableModelItem.StartTime).hashCode()
			// Dividing by 1000 here and multiplying by 1000 below drops the sub-second part; for
			// example, 12345 ms becomes 12, then 12000 ms.
			val dateMillionSec: Long = CommonUtils.parseTimeMillis(classTimeTableModelItem.Date, "yyyy-MM-dd") / 1000
			val weekday = CommonUtils.getWeekdayOfString(classTimeTableModelItem.Date)
			val weekdayName = CommonUtils.getWeekdayNameFull(weekday)
			val dateStr = com.zalrabex.billing.utils.CommonUtils.formatTimeLocale("yyyy年MM月dd日", dateMillionSec * 1000)
			dataContentTv.text = weekdayName + " " + dateStr
			val startTime = classTimeTableModelItem.StartTime.toString()
			val endTime = classTimeTableModelItem.EndTime.toString()
			timeContentTv.text = CommonUtils.formatHourMinute(startTime) + "-" + CommonUtils.formatHourMinute(endTime)
			roomContentTv.text = classTimeTableModelItem.ClassRoomName
		}
	}

	/**
	 * Appends a white row, 100 scaled units tall, to contentLL. The row holds a title on the left,
	 * a right-aligned value and, if hasLine is true, a 1-unit bottom divider. It returns the value
	 * view so the caller can change its text later. It also adds entries to the shared idsMap,
	 * which the caller's later layout calls will see.
	 */
	fun createInfoRow(ctx: Context, pU: ParamsUtil, idsMap: HashMap<Int, Int>, contentLL: BaseLinearLayout, textSize: Float, color: Int, name: String, hasLine: Boolean,
							  contentTextSize: Float, contentColor: Int, contentText: String): BaseTextView {
		val contentRL = RelativeLayout(ctx).apply {
			contentLL.addView(this)
			val params = pU.getModeLinear()
			pU.applyLayoutHeightScaled(params, this, pU.getMatchParent(), 100, pU.getNoMargin(), pU.getNoMargin())
			setBackgroundColor(resources.getColor(R.color.color_white))
		}
		val dataTitleTV = BaseTextView(ctx)
		contentRL.addView(dataTitleTV)
		pU.applyRelativeLayoutRules(dataTitleTV, pU.getWrapContent(), pU.getMatchParent(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), pU.getNoMargin(), pU.getNoMargin(), idsMap)
		pU.setTextStyle(dataTitleTV, color, textSize)
		dataTitleTV.apply {
			text = name
			gravity = Gravity.CENTER
		}

		val contentTv = BaseTextView(ctx)
		idsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
		contentRL.apply {
			addView(contentTv)
		}
		pU.applyRelativeLayoutRules(contentTv, pU.getWrapContent(), pU.getMatchParent(), pU.getNoMargin(), pU.getNoMargin(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), idsMap)
		pU.setTextStyle(contentTv, contentColor, contentTextSize)
		contentTv.apply {
			text = contentText
			gravity = Gravity.CENTER
		}
		if (hasLine) {
			View(ctx).apply {
				contentRL.addView(this)
				idsMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
				pU.applyRelativeLayoutRules(this, pU.getMatchParent(), pU.scaleHeight(1f).toInt(), pU.scaleWidth(30f).toInt(), pU.getNoMargin(), pU.getNoMargin(), pU.getNoMargin(), idsMap)
				setBackgroundColor(resources.getColor(R.color.color_f1))
			}
		}
		return contentTv
	}

}
