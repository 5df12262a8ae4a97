/*
 * Shows a small loading badge: an indeterminate spinner next to a one-line message, centered on a
 * rounded background. Every size is a fraction of the screen's shorter side, so the badge keeps
 * its proportions in both portrait and landscape. The message starts as the data_loading string,
 * and the two setters can recolor or replace it.
 */
package com.valtarex.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.ScreenUtils
import kotlin.math.min

@Suppress("DEPRECATION")
class DataLoadingView constructor(context: Context) : BaseLinearLayout(context) {
    private lateinit var messageTv:AppCompatTextView

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Because it is clickable and focusable, touches that land on the badge are consumed here
        // rather than passed to the views behind it.
        isClickable = true
        isFocusable = true

        val sizer = ParamsUtil.getLazyInstance()

        val width = ScreenUtils.getScreenWidth(context)
        val height = ScreenUtils.getScreenHeight(context)
        val min = min(width, height)
        // Example: a 1080 × 1920 screen gives min = 1080, px = 120 for the spinner size, py = 24
        // vertical padding and padding = 40 horizontal. The corner radius is 15 and the text size
        // 60 px. All of these except the radius use integer division.
        val px = min / 9
        val py = px / 5
        val padding = px / 3
        val radius: Float = px / 8.0f

        val progressBar = ProgressBar(context)
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            progressBar,
            px,
            px,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        progressBar.setIndeterminate(true)
        // Tinting the indeterminate drawable needs API 21, so on older versions the spinner keeps
        // its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        }
        addView(progressBar)

        messageTv = AppCompatTextView(context)
        sizer.applyDefaultLayoutParams(
            sizer.typeLinear,
            messageTv,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        messageTv.setGravity(Gravity.CENTER)
        messageTv.setMaxLines(1)
        messageTv.setSingleLine()
        messageTv.setEllipsize(TextUtils.TruncateAt.END)
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px / 2.0f)
        messageTv.setTextColor(Color.WHITE)
        messageTv.setText(context.getString(R.string.data_loading))
        addView(messageTv)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setPaddingRelative(padding, py, padding, py)
        }
        setPadding(padding, py, padding, py)

        val gd = GradientDrawable()
        gd.setCornerRadius(radius)
        gd.setColor(0x39000000)
        background = gd
    }

    fun setNoDataOneColor(color:Int) {
        messageTv.setTextColor(color)
    }

    /**
     * Null and empty both clear the message; any other string replaces it.
     */
    fun setNoDataOneText(text: String?) {
        if (text == null || text.isEmpty()) {
            messageTv.text = ""
        }
        else {
            messageTv.text = text
        }
    }
}
