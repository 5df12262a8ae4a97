/*
 * Horizontal white card that shows a score of up to six stars and lets the user change it. The
 * stars are created once in the constructor, and setScoreNum is the only method that sets their
 * selected and visible state, so both setEditMode and star taps go through it and keep starNum in
 * step. The modify button enters edit mode, which shows the confirm button and every star; confirm
 * leaves edit mode and reports starNum to the ScoreListener. Visibility of the modify and retest
 * buttons is left to the owner through setModifyVisible and setRetestVisible, because confirm does
 * not restore them.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ViewLayoutHelper

/**
 * 评测结果视图
 */
@SuppressLint("ViewConstructor")
class ScoringResultView(private val context: AppCompatActivity) : LinearLayout(context) {

    /**
     * ViewLayoutHelper instance used for every scaled size, margin and text size in this view.
     */
    val pu = ViewLayoutHelper.getInstance()

    // 评分星星容器
    private val starLayout: LinearLayout

    // 修改分数按钮
    private val modifyButton: AppCompatTextView

    // 重新测试按钮
    private val retestButton: AppCompatTextView

    // 确定按钮
    private val confirmButton: AppCompatTextView

    // 星星数量
    var starNum = 0

    // 星星图标列表
    private val starViews: MutableList<AppCompatImageView>

    // 是否可编辑
    var editAble = false

    /**
     * Single receiver of modify, confirm and retry events; while it is null, the buttons change
     * only this view.
     */
    private var listener: ScoreListener? = null

    /**
     * The order matters here: starLayout must exist before addStarViews adds into it, and all
     * three buttons must be built before setEditMode touches confirmButton. With starNum at 0 and
     * edit mode off, the constructor ends with all six stars invisible and the confirm button
     * gone.
     */
    init {
        setOrientation(HORIZONTAL)
        gravity = Gravity.CENTER_VERTICAL

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(Color.WHITE)
        backgroundDrawable.cornerRadius = pu.scaleWidthValue(8f)
        setBackground(backgroundDrawable)
        z = 6f

        val horizontalPadding = pu.scaleWidth(25f)
        val viewHeight = pu.scaleHeight(74f)

        // These are RelativeLayout params, so the centering and top rules only take effect when
        // the parent is a RelativeLayout.
        val layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            viewHeight
        )
        layoutParams.topMargin = pu.scaleHeight(38f)
        // 居中
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        setLayoutParams(layoutParams)
        setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // 评分
        val labelView = AppCompatTextView(context)
        pu.applyLinearLayoutMargins(
            labelView,
            pu.getWrapContent(),
            pu.getMatchParent()
        )
        labelView.gravity = Gravity.CENTER_VERTICAL
        labelView.setTextColor(-0xeceadd)
        labelView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            pu.scaleTextSize(30f).toFloat()
        )
        addView(labelView)
        labelView.setText("评分:")

        // 星星容器
        starLayout = LinearLayout(context)
        pu.applyLinearLayoutMargins(
            starLayout,
            pu.getWrapContent(),
            pu.getMatchParent()
        )
        starLayout.setOrientation(HORIZONTAL)
        starLayout.setGravity(Gravity.CENTER_VERTICAL)
        addView(starLayout)

        // 初始化星星
        addStarViews()

        // 修改分数按钮
        modifyButton = AppCompatTextView(context)
        pu.applyLinearLayoutMargins(
            modifyButton,
            pu.getWrapContent(),
            pu.getMatchParent(),
            pu.scaleWidth(32f)
        )
        modifyButton.setGravity(Gravity.CENTER_VERTICAL)
        // One color is shared by the modify and retest text and by the confirm button background.
        val primaryColor = -0xb56f1e
        modifyButton.setTextColor(primaryColor)
        modifyButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            pu.scaleTextSize(30f).toFloat()
        )
        addView(modifyButton)
        modifyButton.setText("修改分数")

        // 重新测试按钮
        retestButton = AppCompatTextView(context)
        pu.applyLinearLayoutMargins(
            retestButton,
            pu.getWrapContent(),
            pu.getMatchParent(),
            pu.scaleWidth(32f)
        )
        retestButton.setGravity(Gravity.CENTER_VERTICAL)
        retestButton.setTextColor(primaryColor)
        retestButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            pu.scaleTextSize(30f).toFloat()
        )
        addView(retestButton)
        retestButton.setText("重新测试")

        // 确定按钮背景
        val confirmDrawable = GradientDrawable()
        confirmDrawable.setColor(primaryColor)
        confirmDrawable.cornerRadius = pu.scaleWidthValue(8f)

        // 确定按钮
        confirmButton = AppCompatTextView(context)
        pu.applyLinearLayoutMargins(
            confirmButton,
            pu.scaleWidth(100f),
            pu.scaleHeight(44f),
            pu.scaleWidth(32f)
        )
        confirmButton.setGravity(Gravity.CENTER)
        confirmButton.setTextColor(Color.WHITE)
        confirmButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            pu.scaleTextSize(30f).toFloat()
        )
        addView(confirmButton)
        confirmButton.setBackground(confirmDrawable)
        confirmButton.setText("确定")

        // 默认状态：隐藏确认按钮
        setEditMode(false)

        // 绑定事件
        bindClickListeners()

        // 初始化星星列表
        starViews = ArrayList<AppCompatImageView>()
    }

    /**
     * Adds six stars tagged 1 to 6. In edit mode, tapping the star tagged n calls setScoreNum(n),
     * so tapping the third star gives a score of 3 and selects stars 0 to 2.
     */
    private fun addStarViews() {
        val imageSize = pu.scaleHeight(40f)
        val margin = pu.scaleWidth(14f)
        // The range 0..5 is inclusive, so it gives six stars.
        for (i in 0..5) {
            val starView = AppCompatImageView(context)
            starView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            pu.applyLinearLayoutMargins(starView, imageSize, imageSize, margin)
            starView.setBackground(
                CommonUtils.createSelectorDrawable(
                    context,
                    R.drawable.ic_star_y,
                    R.drawable.ic_star_kong
                )
            )
            // The tag holds the score this star stands for and is read back with an Int cast in
            // the click handler, so it must stay an Int.
            starView.setTag(i + 1)
            starLayout.addView(starView)
            // Outside edit mode a tap is only logged, and the score changes only while editAble is
            // true.
            starView.setOnClickListener {
                if (editAble) {
                    Logger.error("点击了星星")
                    val tagValue = it.getTag() as Int
                    setScoreNum(tagValue)
                } else {
                    Logger.error("禁止点击星星")
                }
            }
        }
    }

    // 绑定事件监听
    private fun bindClickListeners() {
        // Hides modify and retest, then enters edit mode so every star and the confirm button
        // show, and only then notifies onModify.
        modifyButton.setOnClickListener(
            View.OnClickListener {
                // A click for which isRapidClick(500) returns true is dropped; the other two
                // buttons use the same check.
                if (!CommonUtils.isRapidClick(500)) {
                    setModifyVisible(false)
                    setRetestVisible(false)
                    setEditMode(true)
                    if (listener != null) {
                        listener!!.onModify()
                    }
                }
            })

        // Retest changes no state in this view; it only forwards onRetry, and only when a listener
        // is set.
        retestButton.setOnClickListener(
            View.OnClickListener {
                if (!CommonUtils.isRapidClick(500) && listener != null) {
                    listener!!.onRetry()
                }
            })

        // Leaves edit mode first, which hides the stars above starNum, then reports the current
        // starNum. Modify and retest stay hidden until the owner shows them again.
        confirmButton.setOnClickListener(View.OnClickListener { view: View? ->
            if (!CommonUtils.isRapidClick(500)) {
                setEditMode(false)
                if (listener != null) {
                    listener!!.onConfirm(starNum)
                }
            }
        })
    }

    /**
     * 设置是否可编辑模式
     */
    fun setEditMode(isEditable: Boolean) {
        // Reapplying the current score refreshes the stars for the new mode: unselected stars
        // become visible when the view is editable and invisible when it is not.
        this.editAble = isEditable
        setScoreNum(starNum)

        if (isEditable) {
            confirmButton.setVisibility(VISIBLE)
        } else {
            confirmButton.setVisibility(GONE)
        }
    }

    fun setRetestVisible(visible: Boolean) {
        if (visible) {
            retestButton.setVisibility(VISIBLE)
        } else {
            retestButton.setVisibility(GONE)
        }
    }

    fun setModifyVisible(visible: Boolean) {
        Logger.error("showResetScore$visible")
        if (visible) {
            modifyButton.setVisibility(VISIBLE)
        } else {
            modifyButton.setVisibility(GONE)
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setListener(listener: ScoreListener) {
        this.listener = listener
    }

    /**
     * Marks the first num stars as selected; outside edit mode the stars from index num on become
     * INVISIBLE, which keeps their space. For num 3 and not editable, stars 0 to 2 are selected
     * and shown and stars 3 to 5 are hidden; when editable, stars 3 to 5 show unselected. num is
     * not clamped: 0 or less selects none, 7 selects all six, and starNum keeps the raw value.
     */
    fun setScoreNum(num: Int) {
        val count = starLayout.getChildCount()
        for (i in 0..<count) {
            starLayout.getChildAt(i).setSelected(i < num)
            // Each star is made visible first, so a star hidden by an earlier, smaller score shows
            // again when num grows or edit mode turns on.
            starLayout.getChildAt(i).setVisibility(VISIBLE)
            if (i >= num && !editAble) {
                starLayout.getChildAt(i).setVisibility(INVISIBLE)
            }
        }
        starNum = num
    }

    /**
     * Callbacks from the three buttons; onConfirm receives starNum as it stands when confirm is
     * tapped.
     */
    interface ScoreListener {
        fun onModify()

        fun onConfirm(score: Int)

        fun onRetry()
    }
}
