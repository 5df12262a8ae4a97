/*
 * Builds and shows a picker for a start and end time of day. Each time is an hour wheel (7 to 23)
 * and a minute wheel (0 to 59), with fixed ':' and '~' wheels between them and a confirm button
 * below. setTimeRange is the entry point: it stores the four values in the fields, lays out the
 * views, calls show, and only then wires the wheel listeners. Each wheel change writes its field
 * and reports all four fields through onTimeChanged. The confirm button checks the start hour and
 * reports the final values through onTimeConfirmed.
 */
package com.valtarex.views.view_dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.valtarex.R
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.library_picker_view.wheelview.view.WheelView
import com.zalrabex.bl.utils.ToastUtil

class CourseTimeDialog(private val context: Context) : com.library_picker_view.widget.view.BaseDialogView(context) {
    /**
     * Receives every wheel change and the confirmed range; if left null, changes are still stored
     * in the fields but nobody is told.
     */
    var listener: TimeSelectListener? = null
    
    /**
     * Bounds of both hour wheels, and the offset between a wheel index and an hour: index 0 is 7
     * and index 16 is 23.
     */
    val minHour = 7
    val maxHour = 23
    /**
     * Current selection; the defaults 7:00 to 23:00 hold only until setTimeRange overwrites all
     * four.
     */
    var startHour: Int = minHour
    var startMinute: Int = 0
    var endHour: Int = maxHour
    var endMinute: Int = 0

    /**
     * Shared look for all six wheels. setCyclic(false) stops the hour wheels wrapping from 23 back
     * to 7 and the minute wheels from 59 back to 0.
     */
    fun styleWheel(wheel: WheelView, dividerWidth: Int) {
        wheel.setDividerWidth(dividerWidth)
        wheel.setDividerType(WheelView.DividerType.FILL)
        wheel.setDividerColor(ColorPalette.colorPaleYellow)
        wheel.setCyclic(false)
        wheel.setTextColorCenter(ColorPalette.colorBlueGray)
        wheel.setTextColorOut(ColorPalette.colorTextGray)
    }
    
    /**
     * Expects hours within minHour..maxHour and minutes within 0..59, because each value is turned
     * directly into a wheel index below.
     */
    fun setTimeRange(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        val paramsUtil = ParamsUtil.getInstance()
        val map = HashMap<Int, Int>()
        this.startHour = startHour
        this.startMinute = startMinute
        this.endHour = endHour
        this.endMinute = endMinute

        // 容器视图
        setDismissListener(null)
        initViews()
        setOutSideCancelable(true)

        val contentLayout = BaseLinearLayout(context)
        contentLayout.setVertical()
        paramsUtil.applyFrameLayout(contentLayout, paramsUtil.scaleHeight(590.0f).toInt(), paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        val widthPadding = paramsUtil.scaleHeight(37.0f).toInt()
        val heightPadding = paramsUtil.scaleHeight(60.0f).toInt()
        contentLayout.setPadding(widthPadding, heightPadding, widthPadding, heightPadding)
        val radius = paramsUtil.scaleHeight(12.0f)
        paramsUtil.setBackgroundCornerStyle(contentLayout, context.resources.getColor(R.color.color_white), 0, radius, radius, radius, radius, 0.0f, false)
        contentContainer.addView(contentLayout)

        // 标题
        val titleView = BaseTextView(context)
        paramsUtil.applyLinearLayout(titleView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        titleView.text = "课程时间"
        titleView.setCenter()
        paramsUtil.setTextStyle(titleView, ColorPalette.colorBlueGray, paramsUtil.gZoom34())
        contentLayout.addView(titleView)

        // 时间选择器布局
        val timeLayout = BaseLinearLayout(context)
        timeLayout.setHorizontal()
        paramsUtil.applyLinearLayout(timeLayout, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.dimen20, paramsUtil.noMargin, paramsUtil.noMargin)
        contentLayout.addView(timeLayout)

        // 完成按钮
        val confirmView = BaseTextView(context)
        paramsUtil.pLinearSpace(confirmView, paramsUtil.scaleHeightInt(300.0f), paramsUtil.scaleHeightInt(68.0f),
            paramsUtil.noMargin, paramsUtil.scaleHeightInt(50.0f), paramsUtil.noMargin, paramsUtil.noMargin, Gravity.CENTER_HORIZONTAL)
        confirmView.text = "完成"
        confirmView.setCenter()
        paramsUtil.setTextStyle(confirmView, ColorPalette.colorWhite, paramsUtil.gZoom34())
        paramsUtil.pRadiusBackground(confirmView, ColorPalette.colorCyan, paramsUtil.dimen8.toFloat(), false)
        contentLayout.addView(confirmView)

        // 开始时间选择器
        val startHourWheel = WheelView(context)
        paramsUtil.setLinearWeightParams(startHourWheel, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(startHourWheel)
        val startHourAdapter = com.library_picker_view.picker.adapter.NumericWheelAdapter(minHour, maxHour)
        startHourWheel.setAdapter(startHourAdapter)
        // Hour to index by subtracting minHour: a start of 9 selects index 2, which the adapter
        // shows as 9.
        startHourWheel.currentItem = this.startHour - minHour
        styleWheel(startHourWheel, paramsUtil.dimen2)

        // Separator wheels hold one item each and get no selection listener, so they only display;
        // colonList backs both colon adapters.
        val colonList = mutableListOf<String>(":")
        val colonWheel1 = WheelView(context)
        paramsUtil.setLinearWeightParams(colonWheel1, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(colonWheel1)
        val colonAdapter = com.library_picker_view.picker.adapter.ArrayWheelAdapter(colonList)
        colonWheel1.setAdapter(colonAdapter)
        styleWheel(colonWheel1, paramsUtil.dimen2)

        val startMinuteWheel = WheelView(context)
        paramsUtil.setLinearWeightParams(startMinuteWheel, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(startMinuteWheel)
        val startMinuteAdapter = com.library_picker_view.picker.adapter.NumericWheelAdapter(0, 59)
        startMinuteWheel.setAdapter(startMinuteAdapter)
        // Minute adapters start at 0, so the minute value is already the index.
        startMinuteWheel.currentItem = this.startMinute
        styleWheel(startMinuteWheel, paramsUtil.dimen2)

        val tildeList = mutableListOf<String>("~")
        val tildeWheel = WheelView(context)
        paramsUtil.setLinearWeightParams(tildeWheel, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(tildeWheel)
        val tildeAdapter = com.library_picker_view.picker.adapter.ArrayWheelAdapter(tildeList)
        tildeWheel.setAdapter(tildeAdapter)
        styleWheel(tildeWheel, paramsUtil.dimen2)

        val endHourWheel = WheelView(context)
        paramsUtil.setLinearWeightParams(endHourWheel, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(endHourWheel)
        val endHourAdapter = com.library_picker_view.picker.adapter.NumericWheelAdapter(minHour, maxHour)
        endHourWheel.setAdapter(endHourAdapter)
        endHourWheel.currentItem = this.endHour - minHour
        styleWheel(endHourWheel, paramsUtil.dimen2)

        val colonWheel2 = WheelView(context)
        paramsUtil.setLinearWeightParams(colonWheel2, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(colonWheel2)
        colonWheel2.setAdapter(com.library_picker_view.picker.adapter.ArrayWheelAdapter(colonList))
        styleWheel(colonWheel2, paramsUtil.dimen2)

        val endMinuteWheel = WheelView(context)
        paramsUtil.setLinearWeightParams(endMinuteWheel, paramsUtil.wrapContent, paramsUtil.wrapContent, 1.0f)
        timeLayout.addView(endMinuteWheel)
        val endMinuteAdapter = com.library_picker_view.picker.adapter.NumericWheelAdapter(0, 59)
        endMinuteWheel.setAdapter(endMinuteAdapter)
        endMinuteWheel.currentItem = this.endMinute
        styleWheel(endMinuteWheel, paramsUtil.dimen2)

        show(false)

        // Index back to hour by adding minHour, the reverse of the setup above: index 2 gives 9.
        // Every listener sends all four fields, so the receiver always gets the full current
        // range, not just the value that moved.
        startHourWheel.setOnItemSelectedListener { index ->
            this.startHour = index + minHour
            this.listener?.onTimeChanged(this.startHour, this.startMinute, this.endHour, this.endMinute)
        }
        startMinuteWheel.setOnItemSelectedListener { index ->
            this.startMinute = index
            this.listener?.onTimeChanged(this.startHour, this.startMinute, this.endHour, this.endMinute)
        }
        endHourWheel.setOnItemSelectedListener { index ->
            this.endHour = index + minHour
            this.listener?.onTimeChanged(this.startHour, this.startMinute, this.endHour, this.endMinute)
        }
        endMinuteWheel.setOnItemSelectedListener { index ->
            this.endMinute = index
            this.listener?.onTimeChanged(this.startHour, this.startMinute, this.endHour, this.endMinute)
        }

        confirmView.setNoDoubleClick(View.OnClickListener {
            // With maxHour 23 the only start hour rejected is 23; the toast is shown and neither
            // listener method is called.
            if (this.startHour >= this.maxHour) {
                ToastUtil.showToast("你选择的上课时间太晚了")
            } else {
                // An end at hour 23 is forced to minute 0, making 23:00 the latest end; 23:45, for
                // example, is reported as 23:00. The field changes too, so later onTimeChanged
                // calls also carry 0 until the end-minute wheel moves again.
                if (this.endHour == this.maxHour) {
                    this.endMinute = 0
                }
                this.listener?.onTimeConfirmed(this.startHour, this.startMinute, this.endHour, this.endMinute)
            }
        })
    }
    
    /**
     * onTimeChanged can fire many times while the wheels scroll; onTimeConfirmed fires once per
     * accepted confirm tap.
     */
    interface TimeSelectListener {
        fun onTimeChanged(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)
        fun onTimeConfirmed(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)
    }
}
