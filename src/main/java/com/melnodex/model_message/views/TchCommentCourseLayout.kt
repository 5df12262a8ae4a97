/*
 * Builds, in code, a card for one course message: a white padded block with the course name, a row
 * holding the start time and a status icon-and-text label, and fixed study-content and
 * homework-content headings, each followed by a body text. A scroll-locked homework list and a
 * gray divider follow the block. The constructor creates the views once and keeps the ones filled
 * later in fields. bind then copies a MsgHWCourseModel into them and hands its homework list to
 * the adapter. OrgOItem is a separate relative layout for one plain homework row, built the same
 * way.
 */
package com.melnodex.model_message.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.HaveCourseWareHwAdapter
import com.melnodex.model_message.models.MsgHWCourseModel
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

class TchCommentCourseLayout(context: Context) : BaseLinearLayout(context) {
    lateinit var courseshowIVI: NIvTvIvLayout
    lateinit var courseNameTv: BaseTextView
    lateinit var courseTimeTv: BaseTextView
    lateinit var courseContentTv: BaseTextView
    lateinit var hwContentTv: BaseTextView
    lateinit var rv: RecyclerView
    private lateinit var adapter: HaveCourseWareHwAdapter

    init {
        orientation = VERTICAL
        val pu = ParamsUtil.instance

        // One map is reused for every relative-layout call in this constructor and is never
        // cleared, so each call sees all keys set before it: empty for the course container,
        // CENTER_VERTICAL for the time text, and CENTER_VERTICAL plus RIGHT_OF for the status
        // label.
        val relativeRuleMap = HashMap<Int, Int>()//相对布局规则


        /* 课程大容器 */
        BaseLinearLayout(context).apply courseLayout@{
            orientation = VERTICAL
            setPadding(pu.dimen30, pu.dimen30, pu.dimen30, pu.dimen30)
            pu.applyRelativeLayoutRules(this, pu.matchParent, pu.wrapContent, rules = relativeRuleMap)
            setBackgroundColor(context.resources.getColor(R.color.color_white))
            // The course container becomes the first child of this layout; the name text, the
            // state row and the four content texts below are added into it through the implicit
            // receiver, since a text view has no addView of its own.
            this@TchCommentCourseLayout.addView(this)
            //课程容器： 课程标题
            courseNameTv = BaseTextView(context).apply {
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent)
                pu.setTextStyle(this, resources.getColor(R.color.color_5e), pu.scaleHeight(34f))
                // Placeholder text, replaced by bind.
                text = "ssssssss"
                addView(this)
            }
            //课程容器： 完成情况
            BaseRelativeLayout(context).apply stateLayout@{
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent,
                    topMargin = pu.scaleWidth(10f).toInt())
                this@courseLayout.addView(this)
                /* 开课时间 */
                courseTimeTv = BaseTextView(context).apply {
                    relativeRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    pu.applyRelativeLayoutRules(this, pu.wrapContent, pu.wrapContent, rules = relativeRuleMap)
                    //课时信息： 时间数字
                    pu.setTextStyle(this, resources.getColor(R.color.color_c), pu.scaleHeight(28f))
                    text = "sssssss"
                    addView(this)
                }
                /* 课程容器： 完成情况标签 */
                courseshowIVI = NIvTvIvLayout(context).apply {
                    //RelativeLayout布局的规则影响view的水平位置
                    relativeRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    // Puts the status label to the right of the time text, dimen20 apart, with
                    // both vertically centered in the state row.
                    relativeRuleMap[RelativeLayout.RIGHT_OF] = courseTimeTv.id
                    pu.applyRelativeLayoutRules(this, pu.wrapContent, pu.wrapContent, leftMargin = pu.dimen20, rules = relativeRuleMap)
                    this@stateLayout.addView(this)
                    //课时信息： 课程完成状态
                    addLeftImage(pu.scaleHeightInt(24f), pu.scaleHeightInt(24f), R.drawable.dd_msg_yitijiao_hui)
                    // The label text starts empty; bind writes statusName into its textView.
                    addText(ColorPalette.colorPale, pu.scaleHeightInt(8f), 0, pu.scaleHeight(24f), "")
                }
            }

            /* 学习内容 */
            val courseTitleTv = BaseTextView(context).apply {
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent, topMargin = pu.scaleHeightInt(26f))
                pu.setTextStyle(this, resources.getColor(R.color.color_9b9ba5), pu.scaleHeight(28f))
                text = "【学习内容】"
                addView(this)
            }
            courseContentTv = BaseTextView(context).apply {
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent, topMargin = pu.scaleWidth(10f).toInt())
                pu.setTextStyle(this, resources.getColor(R.color.color_50), pu.scaleHeight(28f))
                text = ""
                addView(this)
            }
            val hwTitleTv = BaseTextView(context).apply {
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent, topMargin = pu.scaleHeightInt(26f))
                pu.setTextStyle(this, resources.getColor(R.color.color_9b9ba5), pu.scaleHeight(28f))
                text = "【作业内容】"
                addView(this)
            }
            hwContentTv = BaseTextView(context).apply {
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent, topMargin = pu.scaleWidth(10f).toInt())
                pu.setTextStyle(this, resources.getColor(R.color.color_50), pu.scaleHeight(28f))
                text = ""
                addView(this)
            }
            /* 作业 */
            //课后作业
            rv = RecyclerView(context).apply {
                this.id = this.hashCode()
                pu.applyLinearLayout(this, pu.matchParent, pu.wrapContent,
                    leftMargin = pu.dimen30,
                    rightMargin = pu.dimen30)
                // setScrollLocked returns the layout manager assigned here; items are laid out
                // vertically, top to bottom, with the scroll lock on.
                layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).setScrollLocked(true)
                // Kept in the private field so bind can replace the items later; the qualified
                // name is needed because inside apply a bare adapter would mean the RecyclerView's
                // own property.
                this@TchCommentCourseLayout.adapter = HaveCourseWareHwAdapter(context)
                setAdapter(this@TchCommentCourseLayout.adapter)
                // Added to the outer layout, not the course container, and by qualified name
                // because a RecyclerView is itself a ViewGroup and a bare addView would target the
                // list; the outer order becomes course container, list, divider.
                this@TchCommentCourseLayout.addView(this)
            }
        }

        //灰色分割线
        View(context).apply {
            pu.applyLinearLayout(this, pu.matchParent, pu.scaleHeightInt(20f))
            setBackgroundColor(ColorPalette.colorLightGray)
            // Here the implicit receiver is this layout, so the gray divider, 20 scaled units
            // tall, is its last child, below the list.
            addView(this)
        }

    }

    /**
     * 填充数据
     */
    fun bind(userl: MsgHWCourseModel){

        // Overwrites the texts set in the constructor, including the placeholders, and passes
        // hwNContentList to the adapter; every field it touches is set in init, so bind may be
        // called any time after construction.
        courseNameTv.text = userl.name
        courseContentTv.text = userl.studyContent
        courseTimeTv.text = userl.time
        courseshowIVI.textView.text = userl.statusName
        hwContentTv.text = userl.extxaContent
        adapter.setItems(userl.hwNContentList)

    }

    /**
     * 普通作业
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var typeTv : BaseTextView
        lateinit var hwTv : BaseTextView
        lateinit var hwBgIv : BaseImageView
        lateinit var hwRl : BaseRelativeLayout
        lateinit var resultIVL : NIvTvIvLayout
        lateinit var tagIv : BaseImageView
        lateinit var tagIVL : NIvTvIvLayout

        init {
            val pu = ParamsUtil.instance

            // As in the outer class, this map is shared and only grows: empty for typeTv, BELOW
            // typeTv for hwTv, BELOW hwTv for resultIVL because the same key is overwritten, and
            // then ALIGN_PARENT_RIGHT and CENTER_VERTICAL are added on top for tagIVL.
            val relativeRuleMap = HashMap<Int, Int>()//相对布局规则

            //灰色背景图
            hwBgIv = BaseImageView(context).apply {
                pu.applyRelativeLayout(this, pu.matchParent, pu.matchParent)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.color.color_f1)
                // Added to OrgOItem itself before the content container, so it fills the whole
                // item and is drawn underneath the content.
                addView(this)
            }
            //作业容器
            hwRl = BaseRelativeLayout(context).apply hwLayout@{
                pu.applyRelativeLayout(this, pu.matchParent, pu.wrapContent)
                this@OrgOItem.addView(this)
                setPadding(pu.dimen30, pu.dimen30, pu.dimen30, pu.dimen30)
                //具体内容：类型 + 内容
                typeTv = BaseTextView(context).apply {
                    // The right margin of 180 scaled units matches tagIVL's width of 180, keeping
                    // the text clear of the tag at the right edge; maxLines keeps the type to one
                    // line.
                    pu.applyRelativeLayoutRules(this, pu.matchParent, pu.wrapContent, rightMargin = pu.scaleHeightInt(180f), rules = relativeRuleMap)

                    pu.setTextStyle(this, ColorPalette.colorBlueGray, pu.dimen28)
                    text = ""
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    addView(this)
                }
                hwTv = BaseTextView(context).apply {
                    relativeRuleMap[RelativeLayout.BELOW] = typeTv.id
                    pu.applyRelativeLayoutRules(this, pu.matchParent, pu.wrapContent, rightMargin = pu.scaleHeightInt(180f), rules = relativeRuleMap)

                    pu.setTextStyle(this, ColorPalette.colorBlueGray, pu.dimen28)
                    text = ""
                    gravity = Gravity.CENTER_VERTICAL
                    addView(this)
                }
                //完成情况
                resultIVL = NIvTvIvLayout(context).apply {
                    // Overwrites the BELOW key, so the result label sits under hwTv with a top
                    // margin of 20 scaled units.
                    relativeRuleMap[RelativeLayout.BELOW] = hwTv.id
                    pu.applyRelativeLayoutRules(this, pu.matchParent, pu.wrapContent, topMargin = pu.scaleHeight(20f).toInt(), rightMargin = pu.scaleHeightInt(180f), rules = relativeRuleMap)
                    this@hwLayout.addView(this)
                    addLeftImage(pu.scaleHeightInt(40f), pu.scaleHeightInt(40f), R.color.color_868fbf)
                    addText(ColorPalette.colorCyan, pu.scaleHeightInt(8f), 0, pu.scaleHeight(24f), "")
                }
                //完成情况图标
                tagIv = BaseImageView(context).apply {
                    relativeRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    relativeRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    // applyRelativeLayout takes no map here, so the right-align and centering keys
                    // just set are not applied to this 25-by-25 icon; they stay in the map and
                    // reach tagIVL.
                    pu.applyRelativeLayout(this, pu.scaleHeightInt(25f), pu.scaleHeightInt(25f))
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.color.color_f1)
                    addView(this)
                }
                //完成情况图片
                tagIVL = NIvTvIvLayout(context).apply {
                    relativeRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    relativeRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    // Sized 180 by 60 scaled units; through the accumulated map it carries BELOW
                    // hwTv together with the right-align and vertical-center rules.
                    pu.applyRelativeLayoutRules(this, pu.scaleHeightInt(180f), pu.scaleHeightInt(60f), topMargin = pu.scaleHeight(20f).toInt(), rules = relativeRuleMap)
                    this@hwLayout.addView(this)
                    addLeftImage(pu.scaleHeightInt(40f), pu.scaleHeightInt(40f), R.color.color_transparent)
                    addText(ColorPalette.colorPale, pu.scaleHeightInt(8f), 0, pu.scaleHeight(24f), "")
                }

            }
        }

    }
}
