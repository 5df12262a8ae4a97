/*
 * Builds a top menu bar entirely in code, sizing everything through ParamsUtil scaling helpers
 * rather than XML. A full-width strip of scaled height gets a translucent dark gradient and is
 * added to this layout. A square close image is centred vertically inside that strip with a scaled
 * offset. A single-line title text view that truncates at the end is also created, with its style
 * supplied by CreateViewUtil.
 */
package com.valtarex.player.video

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class MenuTopLayout(mContext: Context) : RelativeLayout(mContext) {
    // 菜单区域
    var rlMenuRoot: RelativeLayout
    // 关闭按钮
    var btnClose: AppCompatImageView
    // 标题
    var tvTitle: AppCompatTextView

    init {
        val lp = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.instance
        val rules = HashMap<Int, Int>()

        rlMenuRoot = RelativeLayout(mContext)
        lp.applyLayout(
            lp.typeFrame(),
            rlMenuRoot,
            lp.matchParent(),
            lp.scaleHeightInt(88f),
            lp.undefinedValue(),
            lp.undefinedValue()
        )
        // The gradient runs from black at 0x66 alpha at the top to black at 0x33 alpha at the
        // bottom, so the bar fades lighter downwards.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x66000000, 0x33000000)
        )
        rlMenuRoot.background = gd
        this.addView(rlMenuRoot)

        // Both sides come from the height scale, so the button stays square on any screen ratio.
        val btnCloseW = lp.scaleHeightInt(56f)
        btnClose = AppCompatImageView(mContext)
        // The rules map is handed to setRelativeRules, and CENTER_VERTICAL set to TRUE centres the
        // button within the strip's scaled 88 height.
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        lp.setRelativeRules(
            btnClose,
            btnCloseW,
            btnCloseW,
            lp.scaleWidthInt(30f),
            lp.undefinedValue(),
            lp.undefinedValue(),
            lp.undefinedValue(),
            rules
        )
        btnClose.setImageResource(R.drawable.fanhui_bai)
        rlMenuRoot.addView(btnClose)

        // -1 in the colour slot is 0xFFFFFFFF, opaque white.
        tvTitle = viewUtil.createSingleLineText(
            mContext,
            -1,
            lp.getMinimumPxF(34f),
            TextUtils.TruncateAt.END
        )
    }

}
