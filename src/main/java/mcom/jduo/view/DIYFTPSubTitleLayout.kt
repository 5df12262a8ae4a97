/*
 * Draws a three-step progress bar: three numbered circles with titles at the left, center and
 * right of a RelativeLayout, joined by two thin lines. The current step is kept in curStep and set
 * through setCurStep, which gives each circle a status of 1 (selected), 2 (completed) or 0
 * (default) and colors the lines. updateLines recolors only the lines, based on curStep and a
 * direction. A tap on a circle is not applied here: onClick reports the step index 0, 1 or 2 to
 * the EventHandler, and the bar changes only when setCurStep is called next.
 */
package mcom.jduo.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import app.player.callback.EventHandler
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import mcom.jduo.R

class DIYFTPSubTitleLayout(context: Context) : BaseRelativeLayout(context), View.OnClickListener {

    /**
     * 点击不同步骤之后的操作回调
     */
    private var callBack: EventHandler? = null

    /**
     * 步骤的布局，包括圆圈和文字
     */
    private lateinit var firstStep: IvTvLayout
    private lateinit var secondStep: IvTvLayout
    private lateinit var thirdStep: IvTvLayout

    /**
     * firstLine joins steps one and two, and secondLine joins steps two and three; their
     * backgrounds are switched only by setLineBackgrounds.
     */
    private lateinit var firstLine: View
    private lateinit var secondLine: View

    /**
     * 默认状态下，丝带
     */
    private var normalDrawable = GradientDrawable()

    /**
     * 选中状态，丝带
     */
    private var selectedDrawable = GradientDrawable()

    /**
     * 当前步骤
     */
    private var curStep = 0

    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        // dataMap is shared; each setRelativeRules call empties it, so no view carries rules
        // meant for a view built before it.
        val dataMap = HashMap<Int, Int>()
        // Both ribbon drawables get the same radius from getMinimumPxF(3f) and differ only in fill
        // color, so a line changes state just by swapping its background.
        normalDrawable.setColor(ThemeColors.colorCream)
        normalDrawable.cornerRadius = paramsUtil.getMinimumPxF(3f)
        selectedDrawable.setColor(ThemeColors.colorSlateLight)
        selectedDrawable.cornerRadius = paramsUtil.getMinimumPxF(3f)
        //第一步
        firstStep = IvTvLayout(context)
        firstStep.setLabels(context.resources.getString(R.string.diy_fst_name), "1")
        dataMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(firstStep,
                paramsUtil.getMinScaledPx(214f), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth30(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(firstStep)
        //第二步
        secondStep = IvTvLayout(context)
        secondStep.setLabels(context.resources.getString(R.string.diy_sec_name), "2")
        // The middle circle is centered in the parent, which puts it between the first step on the
        // left and the third step anchored to the right edge.
        dataMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(secondStep,
                paramsUtil.getMinScaledPx(214f), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(secondStep)
        //第三步
        thirdStep = IvTvLayout(context)
        thirdStep.setLabels(context.resources.getString(R.string.diy_trd_name), "3")
        dataMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        dataMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(thirdStep,
                paramsUtil.getMinScaledPx(214f), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getScaledWidth30(),
                paramsUtil.getUndefinedValue(), dataMap)
        this.addView(thirdStep)
        //第一条线
        firstLine = View(context)
        // The line takes firstStep's top and spans from firstStep's left edge to secondStep's
        // right edge, so both steps must exist before it; the 147, 32 and 147 values passed next
        // place it inside that span.
        dataMap.put(RelativeLayout.ALIGN_TOP, firstStep.id)
        dataMap.put(RelativeLayout.ALIGN_LEFT, firstStep.id)
        dataMap.put(RelativeLayout.ALIGN_RIGHT, secondStep.id)
        paramsUtil.setRelativeRules(firstLine,
                paramsUtil.getMinScaledPx(214f), paramsUtil.getMinScaledPx(6f), paramsUtil.getMinScaledPx(147f),
                paramsUtil.getMinScaledPx(32f), paramsUtil.getMinScaledPx(147f), paramsUtil.getUndefinedValue(), dataMap)
        this.addView(firstLine)
        //第二条线
        secondLine = View(context)
        // secondLine repeats this between secondStep and thirdStep, passing 31 where firstLine
        // passes 32.
        dataMap.put(RelativeLayout.ALIGN_TOP, secondStep.id)
        dataMap.put(RelativeLayout.ALIGN_LEFT, secondStep.id)
        dataMap.put(RelativeLayout.ALIGN_RIGHT, thirdStep.id)
        paramsUtil.setRelativeRules(secondLine,
                paramsUtil.getMinScaledPx(214f), paramsUtil.getMinScaledPx(6f), paramsUtil.getMinScaledPx(147f),
                paramsUtil.getMinScaledPx(31f), paramsUtil.getMinScaledPx(147f), paramsUtil.getUndefinedValue(), dataMap)
        this.addView(secondLine)

        // Step 0 styles the circles and sets both lines to the default background. Line
        // backgrounds are also set by steps 1 and 2 and by updateLines.
        setCurStep(0)

        firstStep.setOnClickListener(this)
        secondStep.setOnClickListener(this)
        thirdStep.setOnClickListener(this)
    }

    /**
     * Each flag picks a background: true gives selectedDrawable, false gives normalDrawable.
     * Callers always pass the state of both lines, so nothing from an earlier state carries over.
     */
    private fun setLineBackgrounds(firstON: Boolean, secondON: Boolean) {
        if (firstON) {
            firstLine.background = selectedDrawable
        } else {
            firstLine.background = normalDrawable
        }
        if (secondON) {
            secondLine.background = selectedDrawable
        } else {
            secondLine.background = normalDrawable
        }
    }

    /**
     * Sets the circles in order; each value goes to IvTvLayout.setStatus, where 1 is selected, 2
     * is completed and any other value, negatives included, is default.
     */
    private fun setStepStatuses(first: Int, second: Int, third: Int) {
        firstStep.setStatus(first)
        secondStep.setStatus(second)
        thirdStep.setStatus(third)
    }

    /**
     * One step: a 68 by 68 number circle stacked above a one-line title in a vertical LinearLayout
     * centered horizontally. Its look changes only through setStatus.
     */
    class IvTvLayout(context: Context) : BaseLinearLayout(context) {
        private val defaultColor = ThemeColors.colorBlue
        private val selectedColor = ThemeColors.colorSlateLight
        private val unselectedTextColor = ThemeColors.colorTextGray
        private val selectedTextColor = ThemeColors.colorWhite

        private lateinit var stepView: BaseTextView
        private lateinit var titleView: BaseTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            this.gravity = Gravity.CENTER_HORIZONTAL
            this.setVertical()
            stepView = BaseTextView(context)
            paramsUtil.setLinearLayoutParams(stepView,
                    paramsUtil.getMinScaledPx(68f), paramsUtil.getMinScaledPx(68f),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
            this.addView(stepView)
            stepView.gravity = Gravity.CENTER
            stepView.setLines(1)
            paramsUtil.setTextStyle(stepView, unselectedTextColor, paramsUtil.getMinimumPxF(40f))

            titleView = BaseTextView(context)
            titleView.gravity = Gravity.CENTER_HORIZONTAL
            titleView.setLines(1)
            paramsUtil.setLinearLayoutParams(titleView,
                    paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getUndefinedValue(), paramsUtil.getMinScaledPx(26f),
                    paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue())
            this.addView(titleView)
            paramsUtil.setTextStyle(titleView, defaultColor, paramsUtil.getMinimumPxF(28f))
        }

        /**
         * Returns this so the call can be chained; the step string shows inside the circle and the
         * name below it.
         */
        fun setLabels(name: String, step: String): IvTvLayout {
            titleView.text = name
            stepView.text = step
            return this
        }

        fun setStatus(status: Int) {
            when (status) {
                1 -> {
                    applySelectedStyle()
                }
                2 -> {
                    applyCompletedStyle()
                }
                else -> {
                    applyDefaultStyle()
                }
            }
        }

        /**
         * The default and completed styles both keep the title in defaultColor and differ only in
         * the circle drawable and the number color; only the selected style recolors the title.
         */
        private fun applyDefaultStyle() {
            titleView.setTextColor(defaultColor)
            stepView.setBackgroundResource(R.drawable.dd_diy_quan)
            stepView.setTextColor(unselectedTextColor)
        }

        private fun applyCompletedStyle() {
            titleView.setTextColor(defaultColor)
            stepView.setBackgroundResource(R.drawable.dd_diy_full_quan)
            stepView.setTextColor(selectedTextColor)
        }

        private fun applySelectedStyle() {
            titleView.setTextColor(selectedColor)
            stepView.setBackgroundResource(R.drawable.dd_diy_quan_xuanzhong)
            stepView.setTextColor(selectedTextColor)
        }
    }

    /**
     * 切换步骤后，隔线颜色变化
     * @param forward 前进（true）或后退（false）
     */
    fun updateLines(forward: Boolean) {
        // Reads curStep but never changes it. Going forward lights the lines as if the step were
        // one further on, capped at two: at curStep 0 the first line turns on, and at 1 or 2 both
        // do. Going back gives the lines setCurStep gives for curStep itself: 0 none, 1 the first,
        // 2 both. Any other curStep leaves the lines as they are.
        if (forward) {
            if (curStep == 0) {
                setLineBackgrounds(true, false)
            }
            if (curStep == 1) {
                setLineBackgrounds(true, true)
            }
            if (curStep == 2) {
                setLineBackgrounds(true, true)
            }
        } else {
            if (curStep == 0) {
                setLineBackgrounds(false, false)
            }
            if (curStep == 1) {
                setLineBackgrounds(true, false)
            }
            if (curStep == 2) {
                setLineBackgrounds(true, true)
            }
        }
    }

    /**
     * The handler gets an empty string, the tapped step's index and null, and curStep and the
     * styles stay as they are. With no handler set, a tap does nothing.
     */
    override fun onClick(v: View?) {
        if (v == firstStep) {
            callBack?.onEvent("", 0, null)
        } else if (v == secondStep) {
            callBack?.onEvent("", 1, null)
        } else if (v == thirdStep) {
            callBack?.onEvent("", 2, null)
        }
    }

    fun setCallBack(callBack: EventHandler?) {
        this.callBack = callBack
    }

    /**
     * curStep is clamped at 0, but the when below tests the raw argument. A negative step stores 0
     * and changes no styles. A step above 2 is stored as given and also changes no styles, and
     * after that updateLines matches none of its cases.
     */
    fun setCurStep(step: Int) {
        curStep = if (step >= 0) step else 0

        when (step) {
            0 -> {
                // Step 0 selects the first circle, leaves the others default and turns no lines
                // on. Step 1 marks the first circle completed, selects the second and turns on the
                // first line. Step 2 marks the first two completed, selects the third and turns on
                // both lines.
                setStepStatuses(1, 0, 0)
                setLineBackgrounds(false, false)
            }
            1 -> {
                setStepStatuses(2, 1, 0)
                setLineBackgrounds(true, false)
            }
            2 -> {
                setStepStatuses(2, 2, 1)
                setLineBackgrounds(true, true)
            }
        }
    }

}
