/*
 * Builds a homework message card addressed to a student. A vertical column inside the inherited
 * contentRl holds a course label and course text, then a homework label and homework text, and a
 * text-plus-arrow row follows the column. The constructor adds every child first, then sets
 * ortationType and the group flag and calls setupLayout, so both values are in place when it runs.
 * bindContent fills the two text fields from mchm after the superclass binds. A tap anywhere on
 * contentRl hands mchm to CallBackUtil with the homework detail key.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.LinearLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

class MsgHWToStuLayout(context: Context, orientationType: Int, isGroup: Boolean) : MsgHWLayout(context) {

    /**
     * Vertical column that stacks the four text views below in the order they are added: course
     * tag, course text, homework tag, homework text.
     */
    lateinit var courseCLL: BaseLinearLayout
    lateinit var courseTagTv: BaseTextView
    lateinit var courseCTv: BaseTextView

    lateinit var hwTagTv: BaseTextView
    lateinit var hwCTv: BaseTextView

    lateinit var showHwIVL: NIvTvIvLayout

    init {
        courseCLL = BaseLinearLayout(context)
        courseCLL.orientation = LinearLayout.VERTICAL
        pu.setLinearLayoutParams(
            courseCLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleWidth(26f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(courseCLL)

        courseTagTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            courseTagTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(courseTagTv, ThemeColors.colorBlue, pu.scaleWidth(34f))
        courseTagTv.text = context.getString(R.string.msg_chat_hw4)
        // The two labels are limited to one line, while the two content views have no line limit
        // and grow with their text.
        courseTagTv.maxLines = 1
        courseCLL.addView(courseTagTv)

        courseCTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            courseCTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(courseCTv, ThemeColors.colorTextGray, pu.scaleWidth(28f))
        courseCTv.text = ""
        courseCLL.addView(courseCTv)

        hwTagTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            hwTagTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getWidthPx(20f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(hwTagTv, ThemeColors.colorBlue, pu.scaleWidth(34f))
        hwTagTv.text = context.getString(R.string.msg_chat_hw5)
        hwTagTv.maxLines = 1
        courseCLL.addView(hwTagTv)

        hwCTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            hwCTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(hwCTv, ThemeColors.colorTextGray, pu.scaleWidth(28f))
        hwCTv.text = ""
        courseCLL.addView(hwCTv)

        // Row built from NIvTvIvLayout with only a text and a right-side image added; it sits in
        // contentRl after the course column.
        showHwIVL = NIvTvIvLayout(context)
        pu.setLinearLayoutParams(
            showHwIVL,
            pu.wrapContent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getWidthPx(14f),
            pu.undefinedValue,
            pu.undefinedValue
        )
        contentRl.addView(showHwIVL)
        showHwIVL.addText(
            ThemeColors.colorSlateLight,
            0,
            pu.getWidthPx(10f),
            pu.scaleWidth(24f),
            resources.getString(R.string.msg_hw_to_stu)
        )
        showHwIVL.addRightImage(
            pu.getWidthPx(25f),
            pu.getWidthPx(25f),
            R.drawable.dd_all_msg_gengduo_zi
        )

        // Set before setupLayout so orientation and group flag are already in place when it runs;
        // calling it last also means every child above has been added.
        ortationType = orientationType
        setIsGroup(isGroup)
        setupLayout()

        // The whole content area is the tap target, not just the arrow row.
        contentRl.setNoDoubleClick {
            openHwDetail(context)
        }
    }

    private fun openHwDetail(context: Context){
        // Sends an action-type message under hwDetailKey with two zero integer arguments and the
        // current mchm as payload; what happens next depends on whatever handles that key.
        CallBackUtil.getInstance().sendMessage(
            context,
            MsgTypes.MessageKeyTable.sendAction,
            MsgTypes.MessageKeyTable.hwDetailKey,
            0,
            0,
            mchm
        )
    }

    override fun bindContent() {
        // super.bindContent() runs first, so whatever it sets up is done before mchm is read for
        // the two text fields.
        super.bindContent()
        courseCTv.text = mchm.studyContent
        hwCTv.text = mchm.homeworkContent
    }

}
