/*
 * Builds a search bar in code: a rounded box holds a search icon and a row with the text field, a
 * clear button and a spacer, and a back label sits to the right of the box. Every constructor
 * calls initLayout, so searchET, clearIv and backTv are set once construction returns. The bar
 * wires only the clear button's click and the back label's click. No text or search-action
 * listener is attached, so callers decide when to call showClearIv and hideClearIv as text
 * changes.
 */
package com.melnodex.model_message.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

/**
 * @Description 搜索栏
 */
class SearchLayout : BaseRelativeLayout {

    /**
     * The keyboard action is set to search, but no action listener is attached here.
     */
    lateinit var searchET: BaseEditText
    /**
     * Starts hidden, and its click empties searchET and hides it again.
     */
    lateinit var clearIv: BaseImageView
    lateinit var backTv: BaseTextView

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(context)
    }

    /**
     * Only visibility changes, and searchET's text is left as it is.
     */
    fun hideClearIv() {
        clearIv.visibility = View.GONE
    }

    fun showClearIv() {
        clearIv.visibility = View.VISIBLE
    }

    /**
     * 初始化
     */
    fun initLayout(context: Context) {
        // Calling this again would add a second set of child views and reassign the three fields.
        val paramsUtil = ParamsUtil.instance
        // 带圆角的背景
        val bgV = BaseRelativeLayout(context)
        var layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            paramsUtil.scaleHeight(80f).toInt()
        )
        layoutParams.leftMargin = paramsUtil.scaleWidth(30f).toInt()
        // The 116-wide right margin leaves room for backTv, which is 116 wide and aligned to the
        // parent's right, so the two share the row without overlapping.
        layoutParams.rightMargin = paramsUtil.scaleWidth(116f).toInt()
        layoutParams.topMargin = paramsUtil.scaleHeight(30f).toInt()

        bgV.layoutParams = layoutParams

        // The same value goes to all four corners, so every corner gets the same rounding.
        val cornerValue = paramsUtil.scaleHeight(8f)  // 圆角
        paramsUtil.setCustomBackground(
            bgV,
            resources.getColor(R.color.msg_F8F8F8),
            resources.getColor(R.color.msg_F1F1F1),
            cornerValue, cornerValue, cornerValue, cornerValue, paramsUtil.scaleHeight(2f), false)
        addView(bgV)

        // 搜索图标
        val searchIv = BaseImageView(context)
        layoutParams = RelativeLayout.LayoutParams(
            paramsUtil.scaleHeight(42f).toInt(),
            paramsUtil.scaleHeight(42f).toInt()
        )
        // Centered vertically inside bgV rather than the whole bar, because it is added to bgV.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.leftMargin = paramsUtil.scaleWidth(30f).toInt()
        searchIv.layoutParams = layoutParams
        searchIv.setImageResource(R.drawable.dd_msg_sousuo)
        bgV.addView(searchIv)

        // 文字入框 线性布局
        val textInputLayout = BaseLinearLayout(context)
        textInputLayout.orientation = LinearLayout.HORIZONTAL
        // The offset 42 + 30 + 20 is the icon's width plus its left margin plus a 20-wide gap, so
        // the text row starts just right of the icon. Changing the icon size or margin needs the
        // same change here.
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            textInputLayout, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.scaleHeight(42f).toInt() +
                    paramsUtil.scaleWidth(30f).toInt() +
                    paramsUtil.scaleWidth(20f).toInt(),
            paramsUtil.undefinedValue
        )
        textInputLayout.gravity = Gravity.CENTER_VERTICAL
        bgV.addView(textInputLayout)

        // 编辑框
        searchET = BaseEditText(context)
        // Zero width with weight 1 lets the field take whatever width the clear button and spacer
        // leave.
        var llParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        llParams.weight = 1f
        searchET.layoutParams = llParams
        searchET.setHintTextColor(resources.getColor(R.color.msg_CCCCCC))
        searchET.setTextColor(resources.getColor(R.color.msg_505050))
        searchET.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        searchET.setLines(1)
        searchET.hint = resources.getString(R.string.msg_search_hint)
        searchET.setBackgroundColor(Color.TRANSPARENT)  // 透明背景
        searchET.gravity = Gravity.CENTER_VERTICAL
        searchET.isSingleLine = true        // 单行输入
        searchET.imeOptions = EditorInfo.IME_ACTION_SEARCH  // 键盘回车为搜索样式
        textInputLayout.addView(searchET)

        // 清除圆圈
        clearIv = BaseImageView(context)
        paramsUtil.p1ZoomY(
            paramsUtil.typeLinear,
            clearIv, 42, 42,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue)
        clearIv.setImageResource(R.drawable.cha_text)
        clearIv.setPadding(paramsUtil.getHeightPx(10f), paramsUtil.getHeightPx(10f),
            paramsUtil.getHeightPx(10f), paramsUtil.getHeightPx(10f))
        textInputLayout.addView(clearIv)
        clearIv.visibility = View.GONE
        // 点击清除编辑框
        clearIv.setNoDoubleClick {
            searchET.setText("")
            clearIv.visibility = View.GONE
        }

        // 间隔
        val marginV = View(context)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.typeLinear,
            marginV, 20, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        textInputLayout.addView(marginV)

        // 返回按钮
        backTv = BaseTextView(context)
        layoutParams = RelativeLayout.LayoutParams(
            paramsUtil.scaleWidth(116f).toInt(),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        backTv.layoutParams = layoutParams
        paramsUtil.setScaledTextStyle(backTv,
            resources.getColor(R.color.msg_505050),
            28f)
        backTv.text = resources.getString(R.string.msg_search_back)
        backTv.gravity = Gravity.CENTER
        // The click finishes the screen by casting context to Activity, so this view must be
        // created with an Activity context or the cast throws.
        addView(backTv)
        // 点击 关闭页面
        backTv.setOnClickListener {
            (context as Activity).finish()
        }
    }
}
