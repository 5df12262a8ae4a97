/*
 * A base chat item for leave messages. It builds a title row (tag image plus a one-line class
 * name), a progress line, a time line and a thin divider inside contentRl. bindContent parses
 * mcim.content into mchm and fills the three texts; subclasses call it first and then read mchm.
 * Subclasses add their own views and then call startLoadingAnimation, which runs the shared layout
 * steps in a fixed order. Because mchm is lateinit, it can only be read after bindContent has run.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import com.valtarex.ColorPalette
import com.valtarex.R
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.models.MsgLeaveModel

/**
 * 通用 聊天消息view
 * Description: 学生请假类型内容显示布局
 */

open class MsgLeaveLayout(context: Context) : MsgChatBaseLayout(context) {
    var titleIvL: MsgNIvTvIvLayout
    var courseInfoTv: BaseTextView
    var timeInfoTv: BaseTextView
    lateinit var mchm: MsgLeaveModel;

    init {

        titleIvL = MsgNIvTvIvLayout(context)
        pu.applyLinearLayout(
            titleIvL, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin
        )
        contentRl.addView(titleIvL)
        // The tag image is 132 by 36 scaled units, on the left of the title.
        titleIvL.addLeftImage(
            pu.scaleWidthInt(132f), pu.scaleWidthInt(36f),  R.drawable.dd_msg_biaoqian_qingjia
        )
        // Placeholder title text, replaced by the class name in bindContent.
        titleIvL.addText(
            ColorPalette.colorBlueGray,
            pu.scaleHeightInt(10f),
            0,
            pu.scaleWidth(34f),
            "电吉他集体大班"
        )
        val textView = titleIvL.textView
        //设置 最大显示 一行
        textView.setMaxLines(1)


        // Course progress sits 32 scaled units below the title, and the time line sits 14 below
        // that; each is limited to one line.
        courseInfoTv = BaseTextView(context)
        pu.applyLinearLayout(
            courseInfoTv,
            pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(32f).toInt(), pu.noMargin, pu.noMargin
        )
        pu.setTextStyle(courseInfoTv, ColorPalette.colorTextGray, pu.scaleWidth(24f))
        courseInfoTv.text = ""
        courseInfoTv.maxLines = 1
        contentRl.addView(courseInfoTv)

        timeInfoTv = BaseTextView(context)
        pu.applyLinearLayout(
            timeInfoTv,
            pu.matchParent,
            pu.wrapContent,
            pu.noMargin,
            pu.scaleWidth(14f).toInt(),
            pu.noMargin,
            pu.noMargin
        )
        pu.setTextStyle(timeInfoTv, ColorPalette.colorTextGray, pu.scaleWidth(24f))
        timeInfoTv.text = ""
        timeInfoTv.maxLines = 1
        contentRl.addView(timeInfoTv)

        //加入一条分隔线
        var v = View(context)
        // The divider is 2 units high, with a dimen30 top margin; its colour is not set here.
        pu.applyLinearLayout(
            v, pu.matchParent, pu.dimen2, pu.noMargin, pu.dimen30, pu.noMargin, pu.noMargin
        )
        contentRl.addView(v)

    }

    override fun bindContent() {
        // Any parse or assignment failure is logged, and the model and the views are cleared.
        try {
            //解析消息内容
            mchm =
                gson.fromJson(mcim.content, MsgLeaveModel::class.java)
            //1 显示 班级名称
            titleIvL.textView.text = mchm.classname;
            //2 修改显示 进度
            courseInfoTv.text = mchm.teachingProgress
            //3 上课时间
            timeInfoTv.text = mchm.time;
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // mchm is always assigned, even on failure, so subclasses can read it; the placeholder
            // status 0 falls into MsgLeaveStatusLayout's unknown branch.
            mchm = MsgLeaveModel("", "", "", 0)
            titleIvL.textView.text = ""
            courseInfoTv.text = ""
            timeInfoTv.text = ""
        }
    }

    /**
     * The order is root name, padding without a flag, content 400 scaled wide, head, then load;
     * subclasses call this after adding their own views.
     */
    fun startLoadingAnimation() {
        layoutRootName()
        //初始化 填充
        setContentPadding(false)
        //初始化 content 整体UI
        layoutContent(pu.scaleWidthInt(400f))
        //初始化头像
        layoutHead()
        layoutLoad()
    }
}
