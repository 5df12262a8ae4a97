package com.valtarex.views.viewd

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

/**
 * 首次启动时的隐私政策弹框：标题、说明文字，以及“不同意”“同意”两个按钮。
 * 弹框不能通过返回键或点击外部关闭，结果只通过 Listener 告知。
 */
class PrivacyDialog(context: Context) : Dialog(context) {

    interface Listener {
        fun onAgree(dialog: PrivacyDialog)

        fun onDisagree(dialog: PrivacyDialog)
    }

    private var listener: Listener? = null

    init {
        val params = ParamsUtil.getLazyInstance()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, params.scaleWidth(16f))
        root.setPadding(params.getWidthPx(40f), params.getHeightPx(40f), params.getWidthPx(40f), params.getHeightPx(40f))

        val titleView = AppCompatTextView(context)
        titleView.setText(R.string.use_agree_title)
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(ThemeColors.colorBlue)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        root.addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val scrollView = ScrollView(context)
        val messageView = AppCompatTextView(context)
        messageView.setText(R.string.app_use_agree)
        messageView.setTextColor(ThemeColors.colorTextDark)
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        scrollView.addView(messageView)
        val scrollParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.getHeightPx(600f))
        scrollParams.topMargin = params.getHeightPx(30f)
        root.addView(scrollView, scrollParams)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val disagreeView = createButton(context, params, R.string.btn_no_agree, ThemeColors.colorGrayLight, ThemeColors.colorBlue)
        disagreeView.setOnClickListener { listener?.onDisagree(this) }
        val agreeView = createButton(context, params, R.string.btn_agree, ThemeColors.colorSlateLight, Color.WHITE)
        agreeView.setOnClickListener { listener?.onAgree(this) }
        val left = LinearLayout.LayoutParams(0, params.getHeightPx(80f), 1f)
        val right = LinearLayout.LayoutParams(0, params.getHeightPx(80f), 1f)
        right.leftMargin = params.getWidthPx(30f)
        buttons.addView(disagreeView, left)
        buttons.addView(agreeView, right)
        val buttonsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        buttonsParams.topMargin = params.getHeightPx(30f)
        root.addView(buttons, buttonsParams)

        setContentView(root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(params.getWidthPx(620f), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        /** 弹框底部的一个按钮（本框与关于页的注销确认共用） */
        fun createButton(context: Context, params: ParamsUtil, textRes: Int, background: Int, textColor: Int): AppCompatTextView {
            val button = AppCompatTextView(context)
            button.setText(textRes)
            button.gravity = Gravity.CENTER
            button.setTextColor(textColor)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(30f))
            button.background = CommonUtils.createPressedDrawable(background, ThemeColors.colorSlate, params.scaleWidth(8f))
            return button
        }
    }
}
