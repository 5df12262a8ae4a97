/*
 * Builds a search bar: a rounded box holding a search icon, a one-line EditText, a clear icon and
 * a spacer, with a back text to the right of the box. All three constructors call initLayout, so
 * the public searchET, clearIv and backTv fields are set once construction finishes and callers
 * can attach their own listeners. The right margin of the box equals the back text's width, so the
 * two sit side by side without overlap. Tapping the back text finishes the hosting Activity.
 */
package com.melnodex.model_main.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class SearchLayout : BaseRelativeLayout {


    /**
     * lateinit fields assigned in initLayout, which every constructor calls.
     */
    lateinit var searchET: BaseEditText
    lateinit var clearIv: BaseImageView
    lateinit var backTv:BaseTextView

    constructor(context: Context) : super(context)
    {
        initLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)
    {
        initLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr)
    {
        initLayout(context)
    }

    /**
     * Builds the outer box first, then the icon and the horizontal input row inside it, then
     * backTv directly on this layout.
     */
    fun initLayout(context: Context){

        val paramsUtil = ParamsUtil.getLazyInstance()

        var mSearchRootLayout: RelativeLayout = BaseRelativeLayout(context)
        // mCalendarRl is the same object as mSearchRootLayout: one reference sets its params and
        // background, and the other receives its children.
        var mCalendarRl = mSearchRootLayout
        var mRuleLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,paramsUtil.scaleHeight(80.0f).toInt())
        mRuleLayoutParams.leftMargin = paramsUtil.scaleWidth(30.0f).toInt()
        // The right margin of scaleWidth(116) equals backTv's width, so the box stops where the
        // back text begins.
        mRuleLayoutParams.rightMargin = paramsUtil.scaleWidth(116.0f).toInt()
        mRuleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        mCalendarRl.layoutParams = mRuleLayoutParams
        val mbgFillColor = resources.getColor(R.color.msg_F8F8F8)
        val mbgStrokeColor = resources.getColor(R.color.msg_F1F1F1)
        val corner = paramsUtil.scaleHeight(8.0f)
        // The rounded box uses the same scaled 8-unit radius on every corner and a stroke width of
        // scaleHeight(1).
        paramsUtil.setCustomBackground(mCalendarRl, mbgFillColor, mbgStrokeColor, corner, corner, corner, corner, paramsUtil.scaleHeight(1.0f),
                false)
        this.addView(mCalendarRl)

        var tmpV1: ImageView = BaseImageView(context)
        // Both sides use scaleHeight(42), so the icon stays square whatever the screen's aspect
        // ratio.
        mRuleLayoutParams = RelativeLayout.LayoutParams(paramsUtil.scaleHeight(42.0f).toInt(), paramsUtil.scaleHeight(42.0f).toInt())
        mRuleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        mRuleLayoutParams.leftMargin = paramsUtil.scaleWidth(30.0f).toInt()
        mRuleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        tmpV1.layoutParams = mRuleLayoutParams
        tmpV1.setImageResource(R.drawable.dd_msg_sousuo)
        mSearchRootLayout.addView(tmpV1)

        var mSearchLayout:LinearLayout = BaseLinearLayout(context)
        mSearchLayout.orientation = LinearLayout.HORIZONTAL
        // The row's left offset is icon size plus icon margin plus gap: scaleHeight(42) +
        // scaleWidth(30) + scaleWidth(20), so the input starts 20 scaled units right of the icon.
        paramsUtil.applyDefaultLayoutParams(paramsUtil.TYPE_RELATIVE, mSearchLayout,
                paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.scaleHeight(42.0f).toInt() + paramsUtil.scaleWidth(30.0f).toInt() +paramsUtil.scaleWidth(20.0f).toInt(),
                paramsUtil.undefinedValue)
        mSearchLayout.gravity = Gravity.CENTER_VERTICAL
        mSearchRootLayout.addView(mSearchLayout)

        searchET = BaseEditText(context)
        // Width 0 with weight 1 gives the EditText all the row width left over after clearIv and
        // the 20-unit spacer.
        searchET.setLayoutParams(LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1.0f })
        searchET.setHintTextColor(resources.getColor(R.color.msg_CCCCCC))
        searchET.setTextColor(resources.getColor(R.color.msg_505050))
        searchET.setTextSize(TypedValue.COMPLEX_UNIT_PX,paramsUtil.scaleHeight(28.0f))
        searchET.setLines(1)
        searchET.setHint(resources.getString(R.string.search_str))
        searchET.setBackgroundColor(Color.TRANSPARENT)
        searchET.gravity = Gravity.CENTER_VERTICAL
        searchET.setSingleLine()
        // With single-line input, IME_ACTION_DONE makes the keyboard show a Done action instead of
        // inserting a newline.
        searchET.setImeOptions(EditorInfo.IME_ACTION_DONE)
        mSearchLayout.addView(searchET)

        clearIv = BaseImageView(context)

        paramsUtil.p1ZoomY(paramsUtil.TYPE_LINEAR, clearIv,
                42, 42, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        mSearchLayout.addView(clearIv)

        // A fixed 20-unit-wide spacer keeps clearIv off the box's right edge.
        var mTmpView = View(context)
        paramsUtil.applyMixedScaledLayout(paramsUtil.TYPE_LINEAR, mTmpView, 20,
                paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        mSearchLayout.addView(mTmpView)

        backTv = BaseTextView(context)
        // Width scaleWidth(116), matching the box's right margin, and pinned to the parent's right
        // edge.
        mRuleLayoutParams  = RelativeLayout.LayoutParams(paramsUtil.scaleWidth(116.0f).toInt(), LayoutParams.WRAP_CONTENT)
        mRuleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE)
        mRuleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE)
        backTv.layoutParams = mRuleLayoutParams
        paramsUtil.setScaledTextStyle(backTv, resources.getColor(R.color.msg_505050), 28.0f)
        backTv.setText(resources.getString(R.string.msg_search_back))
        backTv.gravity = (Gravity.CENTER)
        this.addView(backTv)
        // The cast requires the view's context to be an Activity. Any other context throws
        // ClassCastException on tap.
        backTv.setOnClickListener {
            val activity: Activity = context as Activity
            activity.finish()
        }

    }

}
