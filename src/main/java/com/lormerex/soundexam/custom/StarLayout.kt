/*
 * Builds a rating row: a text label followed by six tappable star images. starNum holds the
 * rating, and updateStars turns it into each star's selected state and visibility. Tapping a star
 * sets the rating to that star's position, but only while the layout is clickable. When the layout
 * is not clickable, the stars past the rating are hidden, so the row becomes a read-only display.
 * Both setStar and the overridden setClickable run updateStars, so the row always matches the
 * current rating and mode.
 */
package com.lormerex.soundexam.custom

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.lormerex.soundexam.view.SingRhythmAct

class StarLayout(private val activity: AppCompatActivity) : RelativeLayout(activity),
    View.OnClickListener {
    lateinit var llStar: BaseLinearLayout

    private var listener: SingRhythmAct.RecordCallback? = null
    val pu = ViewLayoutHelper.getInstance()
    val cvu = ViewFactory.instance
    val params = HashMap<Int, Int>()
    lateinit var tvScore: AppCompatTextView

    init {
        // This must run before refresh, because it assigns the lateinit fields tvScore and llStar
        // that updateStars reads.
        createScoreRow("评分：")

        this.init()
        this.refresh()
    }

    private fun createScoreRow(text: String): BaseLinearLayout {
        val linearLayout = BaseLinearLayout(activity)
        linearLayout.setHorizontal()
        linearLayout.setGravity(Gravity.CENTER_VERTICAL)
        pu.applyLinearLayoutMargins(
            linearLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin
        )
        this.addView(linearLayout)

        tvScore = cvu.createSingleLineTextView(
            activity,
            0xff131523.toInt(),
            pu.scaleWidthValue(24f),
            TextUtils.TruncateAt.END
        )
        tvScore.setText(text)
        pu.applyLinearLayoutMargins(
            tvScore,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.scaleWidth(24f),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin
        )
        linearLayout.addView(tvScore)

        llStar = BaseLinearLayout(activity)
        llStar.setHorizontal()
        llStar.setGravity(Gravity.CENTER_VERTICAL)
        pu.applyLinearLayoutMargins(
            llStar,
            pu.getWrapContent(),
            pu.getWrapContent(),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin
        )
        linearLayout.addView(llStar)

        // Each star is a square 40 units wide after scaling, with a scaled 10-unit gap on one
        // side.
        val sizeColumn = pu.scaleWidth(4.0f * 10)
        // Each star is tagged with its 1-based position, and that tag becomes the rating when the
        // star is tapped. For example, tapping the third star sets starNum to 3.
        for (i in 1..6) {
            val iv = AppCompatImageView(activity)
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            pu.applyLinearLayoutMargins(
                iv,
                sizeColumn,
                sizeColumn,
                pu.noMargin,
                pu.noMargin,
                pu.scaleWidth(10f),
                pu.noMargin
            )
            iv.background = CommonUtils.createSelectorDrawable(
                activity,
                R.drawable.ic_star_y,
                R.drawable.ic_star_kong
            )
            iv.setTag(i)
            llStar.addView(iv)
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The check is on the whole StarLayout, not the star itself, so
                    // setClickable(false) disables every star at once.
                    if (this@StarLayout.isClickable) {
                        Logger.debug("点击了星星")
                        this@StarLayout.setStar(v.getTag() as Int)
                    } else {
                        Logger.debug("禁止点击星星")
                    }
                }
            })
        }
        return linearLayout
    }

    /**
     * 初始化
     */
    private fun init() {

    }

    /**
     * 界面更新
     */
    private fun refresh() {
        updateStars()
    }

    /**
     * 小红花数值
     */
    var starNum = 0

    /**
     * 更新小红花显示
     */
    private fun updateStars() {
        Logger.debug("starNum：" + starNum)
        val count = llStar.childCount
        for (i in 0 until count) {
            val star = llStar.getChildAt(i)
            // For example, with starNum 2 and the layout not clickable, children 0 and 1 are
            // selected. Children 2 to 5 become INVISIBLE, so they keep their space and the row
            // does not shift.
            star.isSelected = i < starNum
            star.visibility = View.VISIBLE
            if (i >= starNum && !this.isClickable) {
                star.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Overridden so that switching modes at once shows or hides the unselected stars.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        updateStars()
    }

    fun setListener(onExamCommonListener: SingRhythmAct.RecordCallback) {
        this.listener = onExamCommonListener
    }

    fun getStar() = starNum

    /**
     * There is no range check. A value of 6 or more selects every star, and 0 or a negative value
     * selects none.
     */
    fun setStar(star: Int) {
        this.starNum = star
        updateStars()
    }

    override fun onClick(v: View) {

    }


    fun setType(type: String) {
        // An empty string hides the label with GONE, so the stars move left into its space.
        if(TextUtils.isEmpty(type)) {
            tvScore.visibility = View.GONE
            tvScore.text = ""
        } else {
            tvScore.text = type
            tvScore.visibility = View.VISIBLE
        }
    }
}
