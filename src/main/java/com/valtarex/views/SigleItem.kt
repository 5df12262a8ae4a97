/*
 * Builds a single row in a RelativeLayout from optional parts, each added by its own method: a
 * name text, a right-aligned content text and a bottom divider. All the methods share the params
 * rule map and never clear it, so rules pile up in call order. The lateinit fields stay unset
 * until their add method runs.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil

class SigleItem(context: Context) : BaseRelativeLayout(context) {

    lateinit var contentTv: BaseTextView;

    lateinit var nameTv: BaseTextView;

    lateinit var tagIv: BaseImageView;

    lateinit var btmLine: BaseTextView

    var pu: ParamsUtil = ParamsUtil.lazyInstance;

    /**
     * After addContentTv, ALIGN_PARENT_RIGHT stays in the map, so a later addNameTv or
     * addDividerLine also gets it; addDividerLine then adds ALIGN_PARENT_BOTTOM, which any text
     * view added after it inherits as well.
     */
    var params: HashMap<Int, Int> = HashMap<Int, Int>();

    fun addNameTv(textSize: Float, textColor: Int, nameTxt: String, beginRuleId: Int, endRuleId: Int) {

        nameTv = BaseTextView(context);
        pu.setRelativeRules(nameTv, pu.wrapContent, pu.matchParent, beginRuleId, pu.undefinedValue, endRuleId, pu.undefinedValue, params);
        pu.setTextStyle(nameTv, textColor, textSize);
        nameTv.text = nameTxt;
        nameTv.gravity = Gravity.CENTER_VERTICAL
        addView(nameTv);
    }

    fun addContentTv(textSize: Float, contentColor: Int, contentTxt: String, beginRuleId: Int, endRuleId: Int) {
        contentTv = BaseTextView(context);
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        pu.setRelativeRules(contentTv, pu.wrapContent, pu.matchParent, beginRuleId, pu.undefinedValue, endRuleId, pu.undefinedValue, params);
        pu.setTextStyle(contentTv, contentColor, textSize);
        contentTv.text = contentTxt;
        contentTv.gravity = Gravity.CENTER_VERTICAL;
        addView(contentTv);

    }

    /**
     * Like addContentTv, but with a caller-given height and CENTER_VERTICAL, which also stays in
     * params for later calls.
     */
    fun addContentTvWithMargins(textSize: Float, contentColor: Int, contentTxt: String, height: Int, endRuleId: Int, endMargin: Int) {
        contentTv = BaseTextView(context);
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        pu.setRelativeRules(contentTv, pu.wrapContent, height, endRuleId, pu.undefinedValue, endMargin, pu.undefinedValue, params);
        pu.setTextStyle(contentTv, contentColor, textSize);
        contentTv.text = contentTxt;
        contentTv.gravity = Gravity.CENTER_VERTICAL;
        addView(contentTv);

    }

    fun addDividerLine(lineColor: Int, startRuleId: Int, endRuleId: Int) {
        var line = View(getContext());
        params.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The divider is pu.px2 high and stretches across the full width.
        pu.setRelativeRules(line, pu.matchParent, pu.px2, startRuleId, pu.undefinedValue, endRuleId, pu.undefinedValue, params);
        line.setBackgroundColor(lineColor)
        addView(line)
    }
}
