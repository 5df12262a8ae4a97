/*
 * Base card for homework chat messages, showing a title row with a homework icon, a course type
 * line and a course info line. Subclasses build their own views after this init has added these
 * three to contentRl, and they call setupLayout themselves. They call super.bindContent first so
 * that mchm is parsed before they read it. bindContent turns the message JSON into mchm and fills
 * the rows, and the long-press menu is suppressed for homework and homework comment message types.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgChatHWModel
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * 作业布局.
 * 1,课程信息；
 * 2,作业信息；
 */
open class MsgHWLayout(context: Context) : MsgChatBaseLayout(context) {
    /**
     * Assigned by every bindContent call, either from the message or as an empty model, and read
     * by subclasses after that call.
     */
    lateinit var mchm: MsgChatHWModel
    var mContext: Context = context
    var titleIvL: NIvTvIvLayout
    var courseTypeTv: BaseTextView
    var courseInfoTv: BaseTextView

    init {
        mContext = context
        // A scaled 90 by 36 icon followed by single-line blue title text, which bindContent fills
        // with the class name.
        titleIvL = NIvTvIvLayout(context).apply {
            pu.setLinearLayoutParams(
                this, pu.matchParent, pu.wrapContent,
                pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue
            )
            contentRl.addView(this)
            this.addLeftImage(pu.getWidthPx(90f), pu.getWidthPx(36f), R.drawable.dd_all_msg_zuoye)
            this.addText(ThemeColors.colorBlue, pu.getHeightPx(10f), 0, pu.scaleWidth(34f), "")
            this.textView.maxLines = 1
        }

        courseTypeTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            courseTypeTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleWidth(14f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(courseTypeTv, ThemeColors.colorBlue, pu.scaleWidth(24f))
        courseTypeTv.text = ""
        courseTypeTv.maxLines = 1
        contentRl.addView(courseTypeTv)

        courseInfoTv = BaseTextView(context)
        pu.setLinearLayoutParams(
            courseInfoTv,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaleWidth(14f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        pu.setTextStyle(courseInfoTv, ThemeColors.colorTextGray, pu.scaleWidth(24f))
        courseInfoTv.text = ""
        courseInfoTv.maxLines = 1
        contentRl.addView(courseInfoTv)

        // Returns true in both cases, so the long press is consumed even when no menu is shown for
        // homework and homework comment types.
        contentRl.setOnLongClickListener {
            if (mcim.type != MsgTypes.typeHomework && mcim.type != MsgTypes.typeHomeworkCmmt) {
                showLongClickMenu()
            }
            true
        }
    }

    /**
     * Parse errors are printed and swallowed. If fromJson throws, mchm is replaced by an empty
     * model and the views are cleared.
     */
    override fun bindContent() {
        try {
            mchm = gson.fromJson(mcim.content, MsgChatHWModel::class.java)
            titleIvL.textView.text = mchm.className

            // With a pack id, the line reads: pack name, a space, the first string, the pack
            // number (0 if missing), then the second string. For example, name "A" and number 3
            // give "A " + first + "3" + second. Without a pack id, a third fixed string is shown.
            courseInfoTv.text = if (mchm.packId.orEmpty().isNotEmpty()) {
                (mchm.packName.orEmpty() + " " + mContext.getString(R.string.msg_chat_hw1) +
                        (mchm.packNumber
                            ?: 0) + mContext.getString(R.string.msg_chat_hw2))
            } else {
                mContext.getString(R.string.msg_chat_hw3)
            }

            // The course type line is shown if either category or course type is non-empty.
            // Otherwise it is hidden with GONE so it takes no space.
            if (!mchm.category.orEmpty().isNullOrEmpty()
                || !mchm.courseType.orEmpty().isNullOrEmpty()
            ) {
                courseTypeTv.visibility = View.VISIBLE
                courseTypeTv.text = UserSession.getInstance().formatCourseLabel(
                    mchm.category.orEmpty(),
                    mchm.courseType.orEmpty(),
                    mchm.courseName.orEmpty(),
                    -6579291
                )
            } else {
                courseTypeTv.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Parsing "{}" gives a model with no values set, so code that reads mchm after this
            // call still finds it initialised.
            mchm = gson.fromJson("{}", MsgChatHWModel::class.java)
            titleIvL.textView.text = ""
            courseInfoTv.text = ""
            courseTypeTv.text = ""
            courseTypeTv.visibility = View.GONE
        }
    }

    /**
     * Called by subclasses at the end of their init, once their own views are added. It runs the
     * base layout steps in order with a content width of a scaled 400.
     */
    fun setupLayout() {
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.getWidthPx(400f))
        layoutHead()
        layoutLoad()
    }
}
