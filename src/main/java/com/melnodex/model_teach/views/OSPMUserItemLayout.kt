/*
 * Builds a user card: a horizontal white rounded strip with a square icon on the left and a
 * vertical column of three text lines, with a ConnerShaderView stretched around it. Two 5-unit
 * spacers sit above and below the strip. The shader is aligned from the top spacer to the bottom
 * one and widened past the strip's 30-unit insets, so it reaches a little beyond the strip on
 * every side. The icon and text views are public so a caller can fill them, and nothing here sets
 * their content.
 */
package com.melnodex.model_teach.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_teach.R
import com.zalrabex.billing.utils.CommonUtils
import com.quanebex.baselibray.views.ConnerShaderView

class OSPMUserItemLayout(context: Context) : BaseRelativeLayout(context) {
    lateinit var userIcon: BaseImageView
    lateinit var userNameTv: BaseTextView
    lateinit var userJoinTv: BaseTextView
    lateinit var userSchoooTv: BaseTextView

    init {
        val paramsUtil = ParamsUtil.lazyInstance
        // One map serves all RelativeLayout children and is never cleared; space1 overwrites
        // BELOW, and the shader still carries BELOW topLayout along with its ALIGN_TOP and
        // ALIGN_BOTTOM keys.
        val rule = HashMap<Int, Int>()

        val space = View(context)
        space.id = space.hashCode()
        paramsUtil.setScaledRelativeRules(space,
            paramsUtil.MatchParent, 5,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined,
            rule)
        this.addView(space)

        val topLayout = BaseLinearLayout(context)
        // The strip needs an id because space1 is placed BELOW it.
        topLayout.id = topLayout.hashCode()
        topLayout.orientation = LinearLayout.HORIZONTAL
        rule[RelativeLayout.BELOW] = space.id
        paramsUtil.setScaledRelativeRules(topLayout, paramsUtil.MatchParent, paramsUtil.WrapContent,
            30, paramsUtil.UnDefined, 30, paramsUtil.UnDefined,
            rule)
        // Uses the same white fill and 8-unit corners as the school card in the other layout.
        paramsUtil.setCustomBackground(topLayout, resources.getColor(R.color.color_white),
            0, paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(8f),
            0f, false)
        this.addView(topLayout)

        userIcon = BaseImageView(context)
        // Both sides come from scaleHeight(100f), so the icon stays square; its offsets use
        // scaleWidth for horizontal values and scaleHeight for vertical ones.
        paramsUtil.setLinearLayoutParams(userIcon, paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.scaleWidth(20f).toInt(), paramsUtil.UnDefined)
        userIcon.setBackgroundColor(CommonUtils.randomTransparentColor())
        topLayout.addView(userIcon)

        val userInfoLayout = BaseLinearLayout(context)
        userInfoLayout.orientation = LinearLayout.VERTICAL
        // MatchParent inside the horizontal strip gives the text column whatever width is left
        // after the icon.
        paramsUtil.setLinearLayoutParams(userInfoLayout, paramsUtil.MatchParent, paramsUtil.WrapContent,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined)
        userInfoLayout.setPadding(paramsUtil.scaleWidth(20f).toInt(),
            paramsUtil.scaleHeight(30f).toInt(),
            paramsUtil.scaleWidth(20f).toInt(),
            paramsUtil.scaleHeight(30f).toInt())
        topLayout.addView(userInfoLayout)

        // The second 5-unit spacer sits under the strip and is the lower anchor for the shader.
        val space1 = View(context)
        space1.id = space1.hashCode()
        rule[RelativeLayout.BELOW] = topLayout.id
        paramsUtil.setScaledRelativeRules(space1,
            paramsUtil.MatchParent, 5,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined,
            rule)
        this.addView(space1)

        userNameTv = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(userNameTv, paramsUtil.MatchParent, paramsUtil.WrapContent,
            paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined, paramsUtil.UnDefined)
        // minHeight keeps a line's height even when its text is empty.
        userNameTv.minHeight = paramsUtil.scaleHeight(34f).toInt()
        paramsUtil.setScaledTextStyle(userNameTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        userNameTv.gravity = Gravity.CENTER_VERTICAL
        userInfoLayout.addView(userNameTv)

        userJoinTv = BaseTextView(context)
        // The scaleHeight(25f) value, which the name line does not have, sets this line's spacing
        // from the one above.
        paramsUtil.setLinearLayoutParams(userJoinTv, paramsUtil.MatchParent, paramsUtil.WrapContent,
            paramsUtil.UnDefined, paramsUtil.scaleHeight(25f).toInt(),
            paramsUtil.UnDefined, paramsUtil.UnDefined)
        userJoinTv.minHeight = paramsUtil.scaleHeight(28f).toInt()
        paramsUtil.setScaledTextStyle(userJoinTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        userJoinTv.gravity = Gravity.CENTER_VERTICAL
        userInfoLayout.addView(userJoinTv)

        userSchoooTv = BaseTextView(context)
        paramsUtil.setLinearLayoutParams(userSchoooTv, paramsUtil.MatchParent, paramsUtil.WrapContent,
            paramsUtil.UnDefined, paramsUtil.scaleHeight(25f).toInt(),
            paramsUtil.UnDefined, paramsUtil.UnDefined)
        userSchoooTv.minHeight = paramsUtil.scaleHeight(34f).toInt()
        // The school line uses a different color resource and size 34 instead of 28, which sets it
        // apart from the two lines above.
        paramsUtil.setScaledTextStyle(userSchoooTv, resources.getColor(com.valtarex.R.color.color_50),
            34f)
        userSchoooTv.gravity = Gravity.CENTER_VERTICAL
        userInfoLayout.addView(userSchoooTv)


        //投影
        val shader = ConnerShaderView(context, paramsUtil.scaleHeight(8f),
            paramsUtil.scaleHeight(5f), Color.parseColor("#39000000"), 0, 0, 0f, 0f)
        rule[RelativeLayout.ALIGN_TOP] = space.id
        rule[RelativeLayout.ALIGN_BOTTOM] = space1.id
        // Each horizontal offset is scaleWidth(30f) minus scaleHeight(5f); if those scale to 60
        // and 10 pixels, the offset is 50, so the shader reaches 5 scaled units past each side of
        // the strip, just as the spacers add 5 above and below.
        paramsUtil.setRelativeRules(shader, paramsUtil.MatchParent, paramsUtil.MatchParent,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(5f)).toInt(), paramsUtil.UnDefined,
            (paramsUtil.scaleWidth(30f) - paramsUtil.scaleHeight(5f)).toInt(), paramsUtil.UnDefined,
            rule)
        // The shader is added last, so it is drawn after the strip and both spacers.
        this.addView(shader)
    }
}
