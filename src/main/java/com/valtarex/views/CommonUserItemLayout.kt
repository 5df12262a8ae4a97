/*
 * Builds one user row for a list in code. The row has an avatar with a corner badge, a name line
 * with an optional tag, a message line, a fixed icon at the right edge and an empty view covering
 * the area left of that icon. Each constructor sets one flag that setupLayout reads: noNeedRM
 * drops the row's right margin, and extra set to 1 centers the name line vertically. A single
 * rules map is reused across several views, so entries added for one view carry over to the next.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import kotlin.math.sin

class CommonUserItemLayout : BaseRelativeLayout {
    lateinit var headIv: BaseImageView
    lateinit var headTagIv: BaseImageView
    lateinit var nameTv: TextView
    lateinit var msgTv: TextView
    lateinit var msgTagIv: BaseImageView
    lateinit var contentRl: BaseRelativeLayout
    lateinit var bigClickBg: View
    lateinit var nameTagTv: TextView
    lateinit var btmV:View
    var extra:Int = 0
    var noNeedRM = false

    /**
     * Each constructor assigns its flag before calling setupLayout, which reads noNeedRM and
     * extra. Property initializers have already run by then, so setupLayout sees the assigned
     * value.
     */
    constructor(context: Context): super(context) {
        setupLayout()
    }

    constructor(context: Context, noNeedRM: Boolean): super(context) {
        this.noNeedRM = noNeedRM
        setupLayout()
    }

    constructor(context: Context , extra: Int): super(context) {
        this.extra = extra
        setupLayout()
    }

    /**
     * Each call appends a complete new set of child views, so this should run only once, from a
     * constructor.
     */
    fun setupLayout(){
        val sizer = ParamsUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        val topV = View(context)
        sizer.applyMixedScaledLayout<View>(
            sizer.typeRelative,
            topV,
            sizer.matchParent,
            30,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        addView(topV)

        contentRl = BaseRelativeLayout(context)
        var lp: ViewGroup.LayoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            sizer.scaleHeight(100.0f).toInt()
        )
        // With noNeedRM only the left margin is set, so the row runs to the parent's right edge.
        // Otherwise both sides get 30 scaled width.
        if (noNeedRM) {
            (lp as LayoutParams).leftMargin = sizer.scaleWidth(30.0f).toInt()
        }
        else {
            (lp as LayoutParams).leftMargin = sizer.scaleWidth(30.0f).toInt()
            (lp as LayoutParams).rightMargin = sizer.scaleWidth(30.0f).toInt()
        }
        (lp as LayoutParams).topMargin = sizer.scaleHeight(30.0f).toInt()
        contentRl.setLayoutParams(lp)
        addView(contentRl)

        // A 100 by 100 scaled box that holds the avatar and its badge. It is given the rules map
        // while the map is still empty.
        val headRl = BaseRelativeLayout(context)
        sizer.setRelativeRulesOnly<RelativeLayout>(
            headRl,
            sizer.getHeightPx(100.0f),
            sizer.getHeightPx(100.0f),
            rules
        )
        contentRl.addView(headRl)

        headIv = BaseImageView(context)
        sizer.applyDefaultLayoutParams<ImageView>(
            sizer.typeRelative,
            headIv,
            sizer.scaleHeight(100.0f).toInt(),
            sizer.scaleHeight(100.0f).toInt(),
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        headIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        headRl.addView(headIv)

        headTagIv = BaseImageView(context)
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM , RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE)
        // 按圆形头像的半径算出边距，让角标中心落在头像右下方的圆边上
        val w = sizer.scaleHeight(25.0f).toInt()
        val q = sizer.scaleHeight(50.0f).toDouble()
        // l is the distance along the diagonal between the circle's edge and the box corner, which
        // is q times (√2 − 1). Multiplying by sin 45° gives its horizontal and vertical share.
        // Half the badge is then subtracted so the badge's center, not its corner, lands on that
        // point.
        val l = q / sin(Math.PI / 4.0) - q
        // Example with both scales at 1: q = 50 and w = 25, so l ≈ 20.71 and l × sin 45° ≈ 14.64.
        // Subtracting 12 (w/2 is integer division) gives ≈ 2.64, truncated to m = 2, so the badge
        // sits 2 px in from the box's right and bottom.
        val m:Int = (l * sin(Math.PI / 4.0) - w/2).toInt()
        sizer.setRelativeRules<View>(
            headTagIv, w,w,
            sizer.undefinedValue,sizer.undefinedValue,  m, m, rules)
        headTagIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headRl.addView(headTagIv)

        msgTagIv = BaseImageView(context)
        // bigClickBg, infoLl and msgTv all refer to this icon through LEFT_OF, so it gets an id
        // and is added before them.
        msgTagIv.setId(msgTagIv!!.hashCode())
        val msgTagIvLp = LayoutParams(
            sizer.scaleWidth(40.0f).toInt(),
            sizer.scaleWidth(30.0f).toInt()
        )
        msgTagIvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE)
        msgTagIvLp.addRule(RelativeLayout.CENTER_VERTICAL , RelativeLayout.TRUE)
        msgTagIv.setImageResource(R.drawable.siliao)
        msgTagIv.setLayoutParams(msgTagIvLp)
        msgTagIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        contentRl.addView(msgTagIv)

        bigClickBg = View(context)
        // rules still holds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT from headTagIv, so this
        // view gets those as well as LEFT_OF. Clearing the map first would change where it lands.
        rules.put(RelativeLayout.LEFT_OF , msgTagIv.getId())
        sizer.setRelativeRules<View>(
            bigClickBg,
            sizer.matchParent,sizer.getHeightPx(100.0f),
            sizer.undefinedValue, sizer.undefinedValue, sizer.scaledWidth20,
            sizer.undefinedValue, rules
        )
        contentRl.addView(bigClickBg)

        val infoLl = BaseLinearLayout(context)
        infoLl.setHorizontal()
        infoLl.setGravity(Gravity.CENTER_VERTICAL)
        val llp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        llp.addRule(RelativeLayout.RIGHT_OF , headRl.getId())
        llp.addRule(RelativeLayout.LEFT_OF, msgTagIv.getId())
        // Without this rule the name line stays at the top of contentRl, above msgTv, which sits
        // at the bottom.
        if (extra == 1) {
            llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }
        llp.leftMargin = sizer.scaledWidth20
        infoLl.setLayoutParams(llp)
        contentRl.addView(infoLl)

        nameTv = TextView(context)
        nameTv.setId(nameTv!!.hashCode())
        val nameTvLp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nameTv.setLayoutParams(nameTvLp)
        sizer.setScaledTextStyle(nameTv,
            resources.getColor(R.color.color_50),34.0f)
        infoLl.addView(nameTv)

        nameTagTv = TextView(context)
        nameTagTv.setId(nameTagTv!!.hashCode())
        sizer.setLinearLayoutParams(
            nameTagTv,
                sizer.getHeightPx(60.0f),
                sizer.getHeightPx(30.0f),
                sizer.scaledWidth20,
                sizer.undefinedValue,
                sizer.undefinedValue,
                sizer.undefinedValue)
        sizer.setScaledTextStyle(nameTagTv,
            resources.getColor(R.color.color_white),18.0f)
        nameTagTv.setGravity(Gravity.CENTER)
        sizer.setRoundBackground(nameTagTv, ThemeColors.colorSlateLight,0.0f,true)
        infoLl.addView(nameTagTv)
        // The tag starts hidden; only setNameTagTxt shows it.
        nameTagTv.setVisibility(View.GONE)

        msgTv = TextView(context)
        msgTv.setId(msgTv!!.hashCode())
        val msgTvLp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        msgTvLp.addRule(RelativeLayout.RIGHT_OF , headRl.getId())
        msgTvLp.addRule(RelativeLayout.LEFT_OF , msgTagIv.getId())
        msgTvLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        msgTvLp.leftMargin = sizer.scaleWidth(20.0f).toInt()
        msgTv.setLayoutParams(msgTvLp)
        sizer.setScaledTextStyle(msgTv,
            resources.getColor(R.color.color_9b9ba5),28.0f)
        contentRl.addView(msgTv)

        btmV = View(context)
        sizer.applyMixedScaledLayout<View>(
            sizer.typeRelative,
            btmV,
            sizer.matchParent,
            1,
            sizer.undefinedValue,
            160
        )
        btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(btmV)
    }

    /**
     * Null or empty hides the tag and keeps its old text unseen. Any other string shows the tag
     * with that text.
     */
    fun setNameTagTxt(tag:String?){
        if (tag == null || tag.isEmpty())
            nameTagTv.setVisibility(View.GONE)
        else {
            nameTagTv.setVisibility(View.VISIBLE)
            nameTagTv.text = tag
        }
    }
}
