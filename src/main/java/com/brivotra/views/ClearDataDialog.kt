/*
 * Builds a confirmation dialog in code: a centred message above two equal-width buttons, on a
 * white rounded panel. The message comes from the constructor and defaults to logoutTip. The
 * buttons only forward taps to the Listener given to setListener. The dialog never dismisses
 * itself, so the listener must close it, and taps before setListener is called do nothing.
 */
package com.brivotra.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import android.app.Dialog
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.PrivacyDialog
import com.brivotra.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * 注销账号的确认（关于页）：提示文字 message（第一次确认 about_tab_recession；第二次 logoutTip，确定后清除本机所有数据），
 * 以及“取消”“确定”两个按钮，结果只通过 Listener 告知。
 */
class ClearDataDialog(context: Context, message: Int = R.string.logoutTip) : Dialog(context) {

    interface Listener {
        fun onConfirm(d: ClearDataDialog)

        fun onCancel(d: ClearDataDialog)
    }

    /**
     * Each setListener call replaces it; it is null until the first call.
     */
    private var listener: Listener? = null

    init {
        val params = ParamsUtil.getLazyInstance()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // Both state colours are white, so the panel does not change when pressed; the corner
        // radius is 16, scaled.
        root.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, params.scaleWidth(16f))
        root.setPadding(params.getWidthPx(40f), params.getHeightPx(40f), params.getWidthPx(40f), params.getHeightPx(40f))

        val messageView = AppCompatTextView(context)
        messageView.setText(message)
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(ThemeColors.colorBlue)
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(32f))
        root.addView(messageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context)
        val cancelView = PrivacyDialog.createButton(context, params, R.string.cancel, ThemeColors.colorGrayLight, ThemeColors.colorBlue)
        cancelView.setOnClickListener { listener?.onCancel(this) }
        val sureView = PrivacyDialog.createButton(context, params, R.string.base_sure, ThemeColors.colorSlateLight, Color.WHITE)
        sureView.setOnClickListener { listener?.onConfirm(this) }
        // Width 0 with weight 1 on both buttons splits the row evenly; only the right button has a
        // left margin, which makes the gap.
        val right = LinearLayout.LayoutParams(0, params.getHeightPx(80f), 1f)
        right.leftMargin = params.getWidthPx(30f)
        buttons.addView(cancelView, LinearLayout.LayoutParams(0, params.getHeightPx(80f), 1f))
        buttons.addView(sureView, right)
        val buttonsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        buttonsParams.topMargin = params.getHeightPx(40f)
        root.addView(buttons, buttonsParams)

        setContentView(root)
        // Clears the window's own background, so only the rounded white panel shows around the
        // content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(params.getWidthPx(620f), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
