/*
 * Builds a leave-request screen in code and fills it with generated sample rows. initView puts a
 * submit text inside the title. Below the title it places a vertical column holding a hint block,
 * a course card and a RecyclerView, in that order. initData then hands sixteen rows to the list
 * adapter. initView creates that adapter, so initView must run first. Tapping the submit text
 * opens the /msg/OverHWList route with no extras.
 */
package com.melnodex.model_message

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.MsgReLeaveAdp
import com.melnodex.model_message.models.MsgReLeaveModel
import com.zalrabex.billing.utils.Dimens

@Route(path = "/msg/RequestLeave")
class MsgRequestLeaveAct : BaseActivity() {

    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var rv: RecyclerView
    private lateinit var rvAdp: MsgReLeaveAdp
    /**
     * This vertical column sits below the title and holds both cards and the list.
     */
    lateinit var contentLL: BaseLinearLayout

    /**
     * Only the empty root is returned here, and initView adds every child view to rootFl.
     */
    override fun createContentView(): View {
        rootFl = RelativeLayout(getActivityContext())
        rootFl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    /**
     * 0 means no layout resource is used, so the view tree comes only from createContentView and
     * initView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        loadLeaveList()
    }

    override fun initView() {
        val pu = ParamsUtil.lazyInstance
        val relativeRuleMap = hashMapOf<Int, Int>()

        titleRl = CommonTitleLayout(getActivityContext())
        titleRl.id = titleRl.hashCode()
        pu.applyLayout(pu.typeRelative, titleRl, pu.matchParent, pu.scaleHeight(88f).toInt(),pu.undefinedValue,Dimens.actionBarHeight.toInt())
        rootFl.addView(titleRl)
        titleRl.titleTv.setText(getStringById(R.string.m_post_hw_title))
        titleRl.showLine()


        val submitTv = BaseTextView(getActivityContext())
        // These two rules centre submitTv vertically and align it to the right of the title it is
        // added to.
        relativeRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        relativeRuleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.setRelativeRules(submitTv, pu.scaleHeight(120f).toInt(), pu.scaleHeight(54f).toInt(), pu.undefinedValue, pu.undefinedValue, pu.scaleWidth(30f).toInt(), pu.undefinedValue, relativeRuleMap)
        pu.setScaledTextStyle(submitTv, resources.getColor(com.valtarex.R.color.color_white), 26f)
        submitTv.text = resources.getString(R.string.m_post_hw_ok)
        submitTv.gravity = Gravity.CENTER
        pu.scaleHeight(15f)
        // The submit text is a child of the title layout itself, not of rootFl.
        titleRl.addView(submitTv)
        pu.pUnProcessedStyle(submitTv)

        contentLL = BaseLinearLayout(getActivityContext())
        // The same map is reused, so it still holds the centre and right-align rules set for
        // submitTv, and they are passed again together with BELOW for contentLL.
        relativeRuleMap[RelativeLayout.BELOW] = titleRl.id
        contentLL.setVertical()
        pu.setRelativeRules(contentLL, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, relativeRuleMap)
        rootFl.addView(contentLL)

        // 请假提示
        addLeaveHintBlock(pu, relativeRuleMap, contentLL)
        // Children stack in the order they are added. The cream hint block comes first, this
        // course card second, and the list last.
        addCourseCard(pu, relativeRuleMap, contentLL)

        rv = RecyclerView(getActivityContext())
        // The list is added after both cards, so it sits beneath them in contentLL.
        pu.applyLayout(pu.typeLinear, rv, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)
        rv.layoutManager = KLinearLayoutManager(getActivityContext(), KLinearLayoutManager.VERTICAL, false)
        rvAdp = MsgReLeaveAdp(getActivityContext())
        rv.adapter = rvAdp
        contentLL.addView(rv)

        // The listener is attached only after submitTv is already in the title. A tap only
        // navigates and sends no data.
        submitTv.setOnClickListener {
            openOverHwList(it)
        }

    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    private fun openOverHwList(it: View) {
        ARouter.getInstance().build("/msg/OverHWList")
            .navigation()
    }

    fun addCourseCard(
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val whiteLL = BaseLinearLayout(getActivityContext())
        whiteLL.setVertical()
        whiteLL.setBackgroundColor(getColorCompat(R.color.color_white))
        // The card takes the full width and wraps its two text lines in height.
        pu.setLinearLayoutParams(
                whiteLL,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue
        )
        whiteLL.setPadding(pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30)
        // This call replaces the background colour set from R.color.color_white above, because the
        // last call wins.
        whiteLL.setBackgroundColor(ThemeColors.colorWhite)
        contentLL.addView(whiteLL)

        val lessonNameTv = BaseTextView(getActivityContext())
        pu.setLinearLayoutParams(
                lessonNameTv,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue
        )
        pu.setTextStyle(lessonNameTv, ThemeColors.colorBlue, pu.gZoom34())
        lessonNameTv.text = "爵士鼓集体课第一期大班"
        whiteLL.addView(lessonNameTv)

        val progressTv = BaseTextView(getActivityContext())
        // These params match lessonNameTv's except for the scaled 10-unit value in the fifth slot,
        // which separates this second line from the one above it.
        pu.setLinearLayoutParams(
                progressTv,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.getHeightPx(10f),
                pu.undefinedValue,
                pu.undefinedValue
        )
        pu.setTextStyle(progressTv, ThemeColors.colorTextGray, pu.gZoom28())
        // The course name and the 2/16 progress are fixed sample text and are not read from any
        // model.
        progressTv.text = "爵士鼓集体课  2/16"
        whiteLL.addView(progressTv)
    }

    fun addLeaveHintBlock(
        pu: ParamsUtil,
        params: HashMap<Int, Int>,
        contentLL: BaseLinearLayout
    ) {
        val whiteLL = BaseLinearLayout(getActivityContext())
        whiteLL.setVertical()
        whiteLL.setBackgroundColor(getColorCompat(R.color.color_white))
        pu.setLinearLayoutParams(
                whiteLL,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue,
                pu.undefinedValue
        )
        whiteLL.setPadding(pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30)
        // colorCream replaces the white set above. As a result the hint block shows cream, while
        // the course card ends up white.
        whiteLL.setBackgroundColor(ThemeColors.colorCream)
        contentLL.addView(whiteLL)

        val nameTv = BaseTextView(getActivityContext())
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.setLinearLayoutParams(
                nameTv, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue
        )
        pu.setTextStyle(nameTv, ThemeColors.colorBlue, pu.gZoom34())
        nameTv.text = "选择需要请假的课程"
        whiteLL.addView(nameTv)

        val hintTv = BaseTextView(getActivityContext())
        pu.setLinearLayoutParams(
                hintTv,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.getHeightPx(26f),
                pu.undefinedValue,
                pu.undefinedValue
        )
        // The hint uses the same grey style and scaled 28 size as the progress line in the course
        // card. Its fifth params value is 26 instead of 10.
        pu.setTextStyle(hintTv, ThemeColors.colorTextGray, pu.gZoom28())
        hintTv.text = "请提前和老师沟通好，再发送请假申请" + ""
        whiteLL.addView(hintTv)

    }

    fun loadLeaveList () {
        var reLeaveList = ArrayList<MsgReLeaveModel>()

        // There are sixteen rows, i from 0 to 15. Each label ends with its index, so row 3 ends in
        // " 3", and every row gets 0 as its third argument.
        for (i in 0..15) {
            reLeaveList.add(MsgReLeaveModel(i,"11月10日（周二）  18:00-19:00  $i", 0))
        }

        // The whole list goes to the adapter in one call. rvAdp must already exist from initView,
        // or this lateinit access throws.
        rvAdp.setTypeList(reLeaveList)
    }


}
