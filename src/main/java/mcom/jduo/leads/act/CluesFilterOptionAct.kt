/*
 * Builds a screen of lead filter options entirely in code, fills it from a previously applied
 * CluesFilterBean, and returns the edited filter through EventBus. The lifecycle hooks form a
 * chain: initLoadingData registers and reads the intent extras, initViews fixes the status code
 * lists, hides or repacks rows by fragType and restores old values, and initData fetches the
 * source-clue labels. Multi-value options are edited on a separate page opened through ARouter,
 * whose EB_CluesFilterInfoFinish event onMessageEvent folds back into the same fields.
 * submitFilter assembles a new bean, posts it as EB_CluesFilterFinish tagged with fragType and
 * closes the screen.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.CluesFilterBean
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.UserSession
import com.valtarex.net.ApiClient
import com.valtarex.model.ClueAllFilterBean.DataBean
import com.valtarex.model.ClueAllFilterBean.SourceCluesBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import com.dorlelor.views.view_common.flowlayout.LabelsView

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import mcom.jduo.R

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 线索筛选页
 */
@Route(path = "/jduo/CluesFilterOptionAct")
class CluesFilterOptionAct : BaseActivity(), View.OnClickListener {

    //接受到的数据
    private var fragType = 0
    /**
     * Filter passed in under "OldFilter". When it is null, restoreFromFilterBean does nothing and
     * applySourceClues leaves every label unselected.
     */
    private var oldFilter: CluesFilterBean? = null

    //线索状态选项
    private var clueStatusIds: ArrayList<Int>? = null

    //线索状态跟进的状态
    private var clueStatusOptions: MutableList<Int> = ArrayList()

    //线索状态无效的状态
    private var clueStatusWxOptions: MutableList<Int> = ArrayList()

    //线索状态的选中值
    private var dfpSelected = false
    /**
     * Codes from clueStatusOptions that the user picked. They are filled by restoreFromFilterBean
     * or the "CluesGj" event, sent to the info page as "OldInt", and appended after status 1 in
     * submitFilter.
     */
    private var selectedGjStatus: ArrayList<Int> = arrayListOf()
    /**
     * cdSelected and sdSelected are plain toggles that stand for status codes 8 and 10 in the
     * submitted list, just as dfpSelected stands for 1.
     */
    private var cdSelected = false
    private var sdSelected = false
    /**
     * Picked codes from clueStatusWxOptions, handled the same way as selectedGjStatus but under
     * the "CluesWx" tag and appended last in submitFilter.
     */
    private var selectedWxStatus: ArrayList<Int> = arrayListOf()

    //最终需要的数据 start
    private var applyStartTime: Long = 0
    /**
     * The range times are Unix seconds, because applyPickedDate divides milliseconds by 1000. A
     * value of zero or less means that end is unset, and refreshSelectionViews shows an empty
     * field for it.
     */
    private var applyEndTime: Long = 0
    private var inStartTime: Long = 0
    private var inEndTime: Long = 0
    /**
     * Ages come from the picker as 1 to 20, and zero means unset. submitFilter drops any age range
     * that has only one end set.
     */
    private var ageStart = 0
    private var ageEnd = 0
    //最终需要的数据 end

    //view start
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView

    private lateinit var llSignRoot: LinearLayout
    private lateinit var tvSignDfp: AppCompatTextView
    private lateinit var llSignGj: LinearLayout
    private lateinit var tvSignCd: AppCompatTextView
    private lateinit var tvSignSd: AppCompatTextView
    private lateinit var llSignWx: LinearLayout

    private lateinit var llCd: LinearLayout
    private lateinit var tvCdStart: AppCompatTextView
    private lateinit var tvCdEnd: AppCompatTextView

    private lateinit var tvRkStart: AppCompatTextView
    private lateinit var tvRkEnd: AppCompatTextView

    private lateinit var tvAgeStart: AppCompatTextView
    private lateinit var tvAgeEnd: AppCompatTextView

    private lateinit var tvWeek15: AppCompatTextView
    private lateinit var tvWeek6: AppCompatTextView
    private lateinit var tvWeek7: AppCompatTextView
    /**
     * Holds 1, 2 or 3 for the 周1-5, 周六 and 周日 chips. onClick toggles each chip's selected state
     * and its number in this list together.
     */
    private var weekList: MutableList<Int> = ArrayList()

    private lateinit var llDjT: LinearLayout
    private var followTeacherIds: ArrayList<String> = arrayListOf()
    private lateinit var llDjDf: LinearLayout
    /**
     * visitTimeTexts and visitTimeStamps run in parallel. The "yyyy-MM-dd" strings are what the
     * info page gets back as "OldString", while the second-based stamps at the same positions are
     * what submitFilter sends.
     */
    private var visitTimeTexts: ArrayList<String> = arrayListOf()
    private var visitTimeStamps: ArrayList<Long> = arrayListOf()
    private lateinit var llDjTgFs: LinearLayout
    private var promotionMethodIds: ArrayList<String> = arrayListOf()
    private lateinit var llDjTgR: LinearLayout
    private var promotionPersonIds: ArrayList<String> = arrayListOf()

    private lateinit var llRkRoot: LinearLayout
    private lateinit var lvRk: LabelsView
    /**
     * IDs of the picked source-clue labels. They are restored from the old filter for display, but
     * submitFilter rebuilds them from lvRk's real selection, so an ID with no matching label is
     * not sent.
     */
    private var sourceClueIds: MutableList<String> = arrayListOf()
    /**
     * Label data from the server, in the same order as lvRk's labels, so positions in this list
     * are the indexes passed to lvRk.setSelects.
     */
    private var sourceClueList: ArrayList<SourceCluesBean> = arrayListOf()

    private lateinit var llBtm: LinearLayout
    private lateinit var tvReset: AppCompatTextView
    private lateinit var tvSure: AppCompatTextView
    //view end

    override fun initLoadingData() {
        super.initLoadingData()
        // Registration must exist before the info page posts its result. onDestroy undoes it.
        EventBus.getDefault().register(this)

        val intent = intent
        if (intent != null) {
            // "FragType" decides which rows updateVisibilityForFragType hides. It defaults to 0
            // when absent, which matches no case and so hides nothing.
            fragType = intent.getIntExtra("FragType", 0)
            // Casting to the nullable type gives null when the extra is missing. An extra of
            // another Serializable type would throw ClassCastException.
            oldFilter = intent.getSerializableExtra("OldFilter") as CluesFilterBean?
            clueStatusIds = intent.getIntegerArrayListExtra("ClueStatus")
        }
    }

    override fun initData() {
        // The only network call here. Its answer decides whether the source-clue section appears
        // at all.
        requestSourceClues()
    }

    override fun initViews() {
        // Order matters. restoreFromFilterBean sorts saved codes by membership in the lists filled
        // here, so with empty lists every such code would be lost. Every view these steps touch is
        // lateinit, and reading one before createContentView assigns it throws
        // UninitializedPropertyAccessException.
        initClueStatusOptions()
        updateVisibilityForFragType()

        restoreFromFilterBean()

        // Hidden until applySourceClues finds at least one label, so an empty section title never
        // shows while the request is pending.
        llRkRoot.visibility = View.GONE//来源线索默认为不可见，接口如果有数据就会显示

        bindClickListeners()
    }

    private fun initClueStatusOptions() {
        //跟进状态数据
        if (!clueStatusOptions.isEmpty()) {
            // Clearing first makes repeated calls leave exactly nine codes in clueStatusOptions
            // and seven in clueStatusWxOptions instead of growing the lists.
            clueStatusOptions.clear()
        }
        // Codes 1, 8 and 10 appear in neither list because their chips are plain toggles kept in
        // dfpSelected, cdSelected and sdSelected.
        clueStatusOptions.add(2)
        clueStatusOptions.add(4)
        clueStatusOptions.add(5)
        clueStatusOptions.add(6)
        clueStatusOptions.add(7)
        clueStatusOptions.add(3)
        clueStatusOptions.add(13)
        clueStatusOptions.add(14)
        clueStatusOptions.add(15)
        //无效状态数据
        if (!clueStatusWxOptions.isEmpty()) {
            clueStatusWxOptions.clear()
        }
        clueStatusWxOptions.add(16)
        clueStatusWxOptions.add(17)
        clueStatusWxOptions.add(18)
        clueStatusWxOptions.add(19)
        clueStatusWxOptions.add(20)
        clueStatusWxOptions.add(22)
        clueStatusWxOptions.add(9)
    }

    private fun updateVisibilityForFragType() {
        // Items are placed by absolute left and top margins inside RelativeLayouts, so hiding one
        // item does not pull the others over. Each case that hides an item re-applies layout
        // params to the items that should move into its place.
        val parm = ParamsUtil.getInstance()
        //根据筛选页面类型的不同，筛选项的显示和位置也要改变
        when (fragType) {
            // Keeps only llSignGj in the status row, re-applying its 160x60 size with undefined
            // margins in place of the 177-unit left offset it was built with. The llCd date row is
            // hidden as well.
            2 -> {
                tvSignDfp.visibility = View.GONE//待分配
                tvSignCd.visibility = View.GONE//成单
                tvSignSd.visibility = View.GONE//死单
                llSignWx.visibility = View.GONE//无效
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llSignGj,
                    parm.getWidthPx(160f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )
                //线索状态只保留跟进中，移到最前

                llCd.visibility = View.GONE//成单时间

                //对接相关：隐藏跟进老师，其余选项依次前移
                llDjT.visibility = View.GONE//跟进老师
                // With llDjT gone, the other three connection items are packed into one line.
                // llDjDf takes the first 188-wide slot, llDjTgFs (234 wide) starts at 205, and
                // llDjTgR (188 wide) starts at 454 and ends at 642, instead of sitting at top
                // offset 84. The same three calls repeat in cases 4, 5 and 6.
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjDf,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgFs,
                    parm.getWidthPx(234f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(205f),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgR,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(454f),
                    parm.getUndefinedValue()
                )

            }
            // Hides the whole status block and the llCd row. The connection items keep their
            // original two-line layout because llDjT stays visible.
            3 -> {
                //线索状态隐藏
                llSignRoot.visibility = View.GONE
                llCd.visibility = View.GONE//成单时间，隐藏
            }
            // Hides the status block but keeps llCd, then packs the connection items into one line
            // as in case 2.
            4 -> {
                //线索状态隐藏
                llSignRoot.visibility = View.GONE
                //对接相关：隐藏跟进老师，其余选项依次前移
                llDjT.visibility = View.GONE

                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjDf,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgFs,
                    parm.getWidthPx(234f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(205f),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgR,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(454f),
                    parm.getUndefinedValue()
                )

            }
            // Leaves only llSignWx and moves it from its second-line position at top offset 84 to
            // undefined margins. The connection items are packed as in case 2.
            5 -> {
                //线索状态只显示无效选项
                tvSignDfp.visibility = View.GONE
                tvSignCd.visibility = View.GONE
                tvSignSd.visibility = View.GONE
                llSignGj.visibility = View.GONE
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llSignWx,
                    parm.getWidthPx(160f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )

                //对接相关：跟进老师隐藏
                llDjT.visibility = View.GONE
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjDf,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgFs,
                    parm.getWidthPx(234f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(205f),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgR,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(454f),
                    parm.getUndefinedValue()
                )
            }
            // Produces the same layout as case 4. Any fragType other than 2 to 6 leaves every row
            // visible where createContentView put it.
            6 -> {
                //线索状态隐藏
                llSignRoot.visibility = View.GONE
                //对接相关：跟进老师隐藏
                llDjT.visibility = View.GONE
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjDf,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getUndefinedValue(),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgFs,
                    parm.getWidthPx(234f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(205f),
                    parm.getUndefinedValue()
                )
                parm.applyDefaultLayoutParams(
                    parm.getTypeRelative(),
                    llDjTgR,
                    parm.getWidthPx(188f),
                    parm.getHeightPx(60f),
                    parm.getWidthPx(454f),
                    parm.getUndefinedValue()
                )
            }
        }
    }

    /**
     * Rebuilds every selection field from oldFilter, then redraws once through
     * refreshSelectionViews. With no filter passed it does nothing, and the views keep their empty
     * state. Source-clue labels are restored in applySourceClues instead, because they depend on
     * the network answer.
     */
    private fun restoreFromFilterBean() {
        //初始化旧数据的筛选值
        if (null != oldFilter) {
            if (!selectedGjStatus.isEmpty()) {
                selectedGjStatus.clear()
            }
            if (!selectedWxStatus.isEmpty()) {
                selectedWxStatus.clear()
            }
            //被选中的线索状态
            val statusList: List<Int> = oldFilter!!.ClueStatus
            // Example: a saved list [1, 4, 16, 8] sets dfpSelected and cdSelected, puts 4 into
            // selectedGjStatus and puts 16 into selectedWxStatus. A code that is in neither option
            // list and is not 1, 8 or 10 is dropped.
            if (statusList.isNotEmpty()) {
                dfpSelected = statusList.contains(1)
                cdSelected = statusList.contains(8)
                sdSelected = statusList.contains(10)
                //其他跟进状态
                for (status in statusList) {
                    //跟进状态
                    status.run {
                        if (clueStatusOptions.contains(this))
                            selectedGjStatus.add(this)
                        //无效状态
                        if (clueStatusWxOptions.contains(this))
                            selectedWxStatus.add(this)
                    }
                }
            }
            // Copied as stored. A one-sided range is kept and shown here, and is only trimmed when
            // submitFilter runs.
            applyStartTime = oldFilter!!.ApplyStartTime
            applyEndTime = oldFilter!!.ApplyEndTime
            inStartTime = oldFilter!!.InStartTime
            inEndTime = oldFilter!!.InEndTime
            ageStart = oldFilter!!.AgeStart
            ageEnd = oldFilter!!.AgeEnd
            //上课时间
            if (weekList.isNotEmpty()) {
                weekList.clear()
            }
            if (oldFilter!!.WeekList.isNotEmpty()) {
                // addAll copies the elements into this activity's own list, so later chip toggles
                // do not change oldFilter.WeekList.
                weekList.addAll(oldFilter!!.WeekList)
            }
            //跟进老师
            if (followTeacherIds.isNotEmpty()) {
                followTeacherIds.clear()
            }
            if (oldFilter!!.FollowTeacherId.isNotEmpty()) {
                followTeacherIds.addAll(oldFilter!!.FollowTeacherId)
            }
            //预约到访时间
            if (visitTimeStamps.isNotEmpty()) {
                visitTimeStamps.clear()
            }
            if (oldFilter!!.VisitTime.isNotEmpty()) {
                visitTimeStamps.addAll(oldFilter!!.VisitTime)
            }
            if (visitTimeTexts.isNotEmpty()) {
                visitTimeTexts.clear()
            }
            // Rebuilds the display strings from the restored stamps, because the info page is
            // given text dates as "OldString", not numbers.
            if (visitTimeStamps.isNotEmpty()) {
                for (vt in visitTimeStamps) {
                    val day = CommonUtils.formatTimestamp(vt, "yyyy-MM-dd")
                    visitTimeTexts.add(day)
                }
            }
            //推广方式ID
            promotionMethodIds.clear()
            if (promotionMethodIds.isNotEmpty()) {
                promotionMethodIds.clear()
            }
            if (oldFilter!!.PromotionMethodsId.isNotEmpty()) {
                promotionMethodIds.addAll(oldFilter!!.PromotionMethodsId)
            }
            //推广人ID
            if (promotionPersonIds.isNotEmpty()) {
                promotionPersonIds.clear()
            }
            if (oldFilter!!.PromotionPersonId.isNotEmpty()) {
                promotionPersonIds.addAll(oldFilter!!.PromotionPersonId)
            }
            // One redraw after all fields are set is enough, since the view states derive only
            // from these fields.
            refreshSelectionViews()
        }
    }

    /**
     * Projects the fields onto the views. List-backed items are selected when their list is
     * non-empty, and range fields show formatted text or an empty string. Use it after bulk
     * changes such as restore or reset, since single clicks update their own view directly.
     */
    private fun refreshSelectionViews() {
        //根据选择的结果更改页面的显示，单选的用选中样式即可
        tvSignDfp.isSelected = dfpSelected
        llSignGj.isSelected = selectedGjStatus.isNotEmpty()
        tvSignCd.isSelected = cdSelected
        tvSignSd.isSelected = sdSelected
        llSignWx.isSelected = selectedWxStatus.isNotEmpty()

        //成单时间 start
        if (applyStartTime <= 0) {
            tvCdStart.text = ""
        } else {
            val cdStartString = CommonUtils.formatTimestamp(applyStartTime, "yyyy-MM-dd")
            tvCdStart.text = cdStartString
        }
        if (applyEndTime <= 0) {
            tvCdEnd.text = ""
        } else {
            val cdEndString = CommonUtils.formatTimestamp(applyEndTime, "yyyy-MM-dd")
            tvCdEnd.text = cdEndString
        }
        //成单时间 end
        //入库时间 start
        if (inStartTime <= 0) {
            tvRkStart.text = ""
        } else {
            val rkStartString = CommonUtils.formatTimestamp(inStartTime, "yyyy-MM-dd")
            tvRkStart.text = rkStartString
        }
        if (inEndTime <= 0) {
            tvRkEnd.text = ""
        } else {
            val rkEndString = CommonUtils.formatTimestamp(inEndTime, "yyyy-MM-dd")
            tvRkEnd.text = rkEndString
        }
        //入库时间 end
        //年龄范围 start
        if (ageStart <= 0) {
            tvAgeStart.text = ""
        } else {
            tvAgeStart.text = ageStart.toString()
        }
        if (ageEnd <= 0) {
            tvAgeEnd.text = ""
        } else {
            tvAgeEnd.text = ageEnd.toString()
        }
        //年龄范围 end
        //上课时间、周1-5、周6、周日
        tvWeek15.isSelected = weekList.isNotEmpty() && weekList.contains(1)
        tvWeek6.isSelected = weekList.isNotEmpty() && weekList.contains(2)
        tvWeek7.isSelected = weekList.isNotEmpty() && weekList.contains(3)
        //跟进老师、预约到访、来源推广方式、推广人
        llDjT.isSelected = followTeacherIds.isNotEmpty()
        llDjDf.isSelected = visitTimeStamps.isNotEmpty()
        llDjTgFs.isSelected = promotionMethodIds.isNotEmpty()
        llDjTgR.isSelected = promotionPersonIds.isNotEmpty()
    }

    /**
     * Clears every choice without leaving the screen. Nothing is posted until submitFilter runs,
     * so pressing back after a reset sends no result.
     */
    private fun resetFilters() {
        dfpSelected = false
        if (!selectedGjStatus.isEmpty()) {
            selectedGjStatus.clear()
        }
        cdSelected = false
        sdSelected = false
        if (!selectedWxStatus.isEmpty()) {
            selectedWxStatus.clear()
        }
        applyStartTime = 0
        applyEndTime = 0
        inStartTime = 0
        inEndTime = 0
        ageStart = 0
        ageEnd = 0
        //上课时间
        weekList.clear()
        //跟进老师
        followTeacherIds.clear()
        //预约到访时间
        visitTimeTexts.clear()
        visitTimeStamps.clear()
        //推广方式ID
        promotionMethodIds.clear()
        //推广人ID
        promotionPersonIds.clear()
        //入库方式
        lvRk.setSelects(null)
        //清空选中的来源线索ID
        sourceClueIds.clear()
        //回显
        refreshSelectionViews()
    }

    /**
     * Type 1 sets the start age and type 2 the end age. An inverted range rejects the value just
     * picked, clears its text and shows a toast, while equal ends pass. Example: with ageEnd 5,
     * picking 8 as the start resets ageStart to 0, but picking 5 keeps it.
     */
    private fun checkAgeRange(type: Int, value: Int) {
        when (type) {
            1 -> {
                ageStart = value
                if (ageEnd > 0 && ageStart > ageEnd) {
                    ageStart = 0
                    tvAgeStart.text = ""
                    ToastUtils.showToast("请选择正确的年龄范围")
                }
            }

            2 -> {
                ageEnd = value
                if (ageStart > 0 && ageStart > ageEnd) {
                    ageEnd = 0
                    tvAgeEnd.text = ""
                    ToastUtils.showToast("请选择正确的年龄范围")
                }
            }
        }
    }

    /**
     * Asks the server for the filter choices of the current school. It sends the ClueStatus list
     * from the intent, or an empty list when none came. Every outcome hides the loading view and
     * calls applySourceClues, passing null on a non-zero code, missing data or a network failure,
     * which hides the section.
     */
    private fun requestSourceClues() {
        loadingData.showLoading()
        val userSession = UserSession.getInstance()
        //有传入的线索状态时才带上线索状态的筛选值
        val csArray = ArrayList<Int>()
        if (null != clueStatusIds && clueStatusIds!!.isNotEmpty()) {
            csArray.addAll(clueStatusIds!!)
        }
        val params = HashMap<String, Any>()
        params["SchoolId"] = userSession.schoolId
        params["ClueStatus"] = csArray

        ApiClient.showAllFilter(params,
            {
                loadingData.hideLoading()
                //确定OK才会有数据
                if (it!!.code == 0) {
                    val dataBean = it.data
                    //来源线索列表
                    if (null != dataBean) {
                        applySourceClues(dataBean)
                    } else {
                        applySourceClues(null)
                        ToastUtils.showToast("data is null")
                    }
                } else {
                    applySourceClues(null)
                    ToastUtils.showToast(it.message)
                }
            },
            { _, error ->
                //只用错误提示信息，不处理具体的网络错误
                loadingData.hideLoading()
                ToastUtils.showToast(error)
                applySourceClues(null)
            })
    }

    /**
     * Replaces the label list, shows or hides the section, and then selects labels whose
     * SourceClues value appears in oldFilter's SourceCluesId. Example: labels with ids [A, B, C]
     * and saved ids [C, D] give selectedIndexes [2]. D has no label and is not displayed.
     */
    private fun applySourceClues(dataBean: DataBean?) {
        //清理旧数据
        if (!sourceClueList.isEmpty()) {
            sourceClueList.clear()
        }
        //请求到的数据
        if (null != dataBean) {
            val sourceCluesBeans = dataBean.SourceClues
            if (sourceCluesBeans != null && !sourceCluesBeans.isEmpty()) {
                sourceClueList.addAll(sourceCluesBeans)
            }
        }
        //接口能获取到数据则显示，不能获取到则隐藏
        if (sourceClueList.isNotEmpty()) {
            //有数据，则显示数据
            llRkRoot.visibility = View.VISIBLE
        } else {
            //无数据，则隐藏
            llRkRoot.visibility = View.GONE
        }
        //标签文字为来源线索的名称
        lvRk.setLabels<SourceCluesBean>(sourceClueList, this@CluesFilterOptionAct::sourceClueLabel)
        // Returning here, with no labels or no old filter, leaves lvRk with nothing selected and
        // sourceClueIds untouched.
        if (sourceClueList.isEmpty() || oldFilter == null) {
            return
        }
        val sacIds = oldFilter!!.SourceCluesId
        if (sacIds.isEmpty()) {
            return
        }
        //被选中的数据ID，用于数据回显
        if (sourceClueIds.isNotEmpty()) {
            sourceClueIds.clear()
        }
        // All saved ids are copied, including ones with no label. submitFilter later rebuilds this
        // list from lvRk, so only matched ids survive a confirm.
        sourceClueIds.addAll(sacIds)

        val selectedIndexes = ArrayList<Int>()
        for (i in sourceClueList.indices) {
            val b = sacIds.contains(sourceClueList[i].SourceClues)
            if (b) {
                selectedIndexes.add(i)
            }
        }
        if (selectedIndexes.isEmpty()) {
            return
        }
        lvRk.setSelects(selectedIndexes)
    }

    /**
     * Supplies lvRk's label text: the bean's SourceCluesName, or an empty string when the bean or
     * its name is null.
     */
    private fun sourceClueLabel(
        tv: TextView?,
        index: Int,
        sourceCluesBean: SourceCluesBean?
    ): CharSequence {
        return sourceCluesBean?.SourceCluesName
            ?: ""
    }

    /**
     * Builds the result and closes the screen. Status codes go in a fixed order: 1 if set, then
     * selectedGjStatus, then 8, then 10, then selectedWxStatus. Example: the 待分配 chip, code 4 in
     * selectedGjStatus and the 成单 chip give [1, 4, 8].
     */
    private fun submitFilter() {
        //提交线索状态选项
        val clueStatusArr = ArrayList<Int>()
        if (dfpSelected) {
            clueStatusArr.add(1)
        }
        if (selectedGjStatus.isNotEmpty()) {
            clueStatusArr.addAll(selectedGjStatus)
        }
        if (cdSelected) {
            clueStatusArr.add(8)
        }
        if (sdSelected) {
            clueStatusArr.add(10)
        }
        if (selectedWxStatus.isNotEmpty()) {
            clueStatusArr.addAll(selectedWxStatus)
        }
        //成单/入库/年龄范围，只选了一端时视为未选
        if (applyStartTime > 0) {
            if (applyEndTime <= 0) {
                applyStartTime = 0
            }
        } else {
            if (applyEndTime > 0) {
                applyEndTime = 0
            }
        }
        if (inStartTime > 0) {
            if (inEndTime <= 0) {
                inStartTime = 0
            }
        } else {
            if (inEndTime > 0) {
                inEndTime = 0
            }
        }
        if (ageStart > 0) {
            if (ageEnd <= 0) {
                ageStart = 0
            }
        } else {
            if (ageEnd > 0) {
                ageEnd = 0
            }
        }
        //来源线索取实际选中的标签
        if (sourceClueIds.isNotEmpty()) {
            sourceClueIds.clear()
        }
        val selectLabelDatas: List<SourceCluesBean?>? = lvRk.getSelectLabelDatas<SourceCluesBean?>()
        if (!selectLabelDatas.isNullOrEmpty()) {
            val scBeans = ArrayList<String>()
            for (bean in selectLabelDatas) {
                scBeans.add(bean!!.SourceClues)
            }
            if (scBeans.isNotEmpty()) {
                sourceClueIds.addAll(scBeans)
            }
        }

        val filterBean = CluesFilterBean()
        filterBean.ClueStatus = clueStatusArr
        filterBean.ApplyStartTime = applyStartTime
        filterBean.ApplyEndTime = applyEndTime
        filterBean.InStartTime = inStartTime
        filterBean.InEndTime = inEndTime
        filterBean.AgeStart = ageStart
        filterBean.AgeEnd = ageEnd
        //上课时间
        filterBean.WeekList = weekList
        //跟进老师
        filterBean.FollowTeacherId = followTeacherIds
        //预约到访时间
        filterBean.VisitTime = visitTimeStamps
        //推广方式ID
        filterBean.PromotionMethodsId = promotionMethodIds
        //推广人ID
        filterBean.PromotionPersonId = promotionPersonIds
        //来源线索
        filterBean.SourceCluesId = sourceClueIds
        //通知上级页面
        val eventBus = EBCluesBean()
        // The receiver tells this result apart by the event string and fragType. This activity is
        // still registered, so its own onMessageEvent also receives the post, but ignores it
        // because the event string differs.
        eventBus.event = "EB_CluesFilterFinish"
        eventBus.fragType = fragType
        eventBus.filterBean = filterBean
        EventBus.getDefault().post(eventBus)

        // Runs right after posting. onDestroy then unregisters from EventBus.
        finish()
    }

    /**
     * Every interactive view routes to onClick, which tells them apart by object identity.
     */
    private fun bindClickListeners() {
        //点击事件
        ivBack.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        tvSignDfp.setOnClickListener(this)
        llSignGj.setOnClickListener(this)
        tvSignCd.setOnClickListener(this)
        tvSignSd.setOnClickListener(this)
        llSignWx.setOnClickListener(this)//线索状态
        tvCdStart.setOnClickListener(this)
        tvCdEnd.setOnClickListener(this)//成单起止时间
        tvRkStart.setOnClickListener(this)
        tvRkEnd.setOnClickListener(this)//入库起止时间
        tvAgeStart.setOnClickListener(this)
        tvAgeEnd.setOnClickListener(this)//年龄范围
        tvWeek15.setOnClickListener(this)
        tvWeek6.setOnClickListener(this)
        tvWeek7.setOnClickListener(this)//意向听课时间
        llDjT.setOnClickListener(this)
        llDjDf.setOnClickListener(this)
        llDjTgFs.setOnClickListener(this)
        llDjTgR.setOnClickListener(this)//对接选项
    }

    /**
     * Offers ages 1 to 20 as strings. The picker reports a zero-based index, so index 4 shows "5"
     * and passes 5 to checkAgeRange. The current field text is handed over as the previous value.
     */
    private fun showAgePicker(tv: AppCompatTextView, type: Int) {
        val agePrevious = tv.text.toString()
        val optionArray: MutableList<String> = ArrayList()
        for (i in 1..20) {
            optionArray.add(i.toString())
        }

        CreateViewUtil.getInstance()
            .createSingleSelectPicker(
                this, optionArray, agePrevious, "选择年龄",
                listener = { options1: Int, _: Int, _: Int, _: View? ->
                    tv.text = optionArray[options1]
                    checkAgeRange(type, options1 + 1)
                })
    }

    /**
     * Lets the user pick one day, with the current field text as the previous value. The picked
     * date is written as "yyyy-MM-dd" first, and applyPickedDate may clear it again. The end bound
     * is DateUtils.shiftDate(Date(), 1, 20), and no start bound is passed.
     */
    private fun showDatePicker(tv: AppCompatTextView, type: Int) {
        val datePrevious = tv.text.toString()
        val pattern = "yyyy-MM-dd"
        val start: Date = DateUtils.shiftDate(Date(), 1, 20)
        CreateViewUtil.getInstance().showDateRangePicker(
            this, datePrevious, "选择日期",
            startDate = null, endDate = start
        ) { date, _ ->
            val dateString = CommonUtils.formatDateSafe(date, pattern)
            tv.text = dateString
            //比对起止时间是否正确
            applyPickedDate(date, type)
        }
    }

    /**
     * Start types 1 and 3 store CommonUtils.getDayStart of the picked date, and end types 2 and 4
     * store getDayEnd, both divided by 1000 to get seconds. A start not strictly before the stored
     * end is rejected: the field is zeroed, its text cleared and a toast shown. Example: with an
     * end already stored, choosing a later day as the start clears the start.
     */
    private fun applyPickedDate(date: Date, type: Int) {
        when (type) {
            1 -> {
                applyStartTime = CommonUtils.getDayStart(date).time / 1000
                if (applyEndTime > 0 && applyStartTime >= applyEndTime) {
                    applyStartTime = 0
                    tvCdStart.text = ""
                    ToastUtils.showToast("请选择正确的时间范围")
                }
            }

            2 -> {
                applyEndTime = CommonUtils.getDayEnd(date).time / 1000
                if (applyStartTime > 0 && applyStartTime >= applyEndTime) {
                    applyEndTime = 0
                    tvCdEnd.text = ""
                    ToastUtils.showToast("请选择正确的时间范围")
                }
            }

            3 -> {
                inStartTime = CommonUtils.getDayStart(date).time / 1000
                if (inEndTime > 0 && inStartTime >= inEndTime) {
                    inStartTime = 0
                    tvRkStart.text = ""
                    ToastUtils.showToast("请选择正确的时间范围")
                }
            }

            4 -> {
                inEndTime = CommonUtils.getDayEnd(date).time / 1000
                if (inStartTime > 0 && inStartTime >= inEndTime) {
                    inEndTime = 0
                    tvRkEnd.text = ""
                    ToastUtils.showToast("请选择正确的时间范围")
                }
            }
        }
    }

    /**
     * Receives results from the info page on the main thread, matched by infoTag to the field the
     * page was opened for. Each branch replaces that field's list rather than merging. An empty
     * result clears the list and unselects the item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: EBCluesBean) {
        if (eventBus.event == "EB_CluesFilterInfoFinish") {
            val result = eventBus.infoResult
            when (eventBus.infoTag) {
                "DjT" -> {
                    if (followTeacherIds.isNotEmpty()) {
                        followTeacherIds.clear()
                    }
                    if (result.isNotEmpty()) {
                        llDjT.isSelected = true
                        followTeacherIds.addAll(result)
                    } else {
                        llDjT.isSelected = false
                    }
                }

                "DjDf" -> {
                    if (visitTimeTexts.isNotEmpty()) {
                        visitTimeTexts.clear()
                    }
                    if (visitTimeStamps.isNotEmpty()) {
                        visitTimeStamps.clear()
                    }
                    if (result.isNotEmpty()) {
                        llDjDf.isSelected = true
                        visitTimeTexts.addAll(result)
                        //需要把时间转换为时间戳，注意时间戳是10位的
                        for (ts in result) {
                            val time = CommonUtils.parseTimeMillis(ts, "yyyy-MM-dd") / 1000
                            visitTimeStamps.add(time)
                        }
                    } else {
                        llDjDf.isSelected = false
                    }
                }

                "DjTgFs" -> {
                    if (promotionMethodIds.isNotEmpty()) {
                        promotionMethodIds.clear()
                    }
                    if (result.isNotEmpty()) {
                        llDjTgFs.isSelected = true
                        promotionMethodIds.addAll(result)
                    } else {
                        llDjTgFs.isSelected = false
                    }
                }

                "DjTgR" -> {
                    if (promotionPersonIds.isNotEmpty()) {
                        promotionPersonIds.clear()
                    }
                    if (result.isNotEmpty()) {
                        llDjTgR.isSelected = true
                        promotionPersonIds.addAll(result)
                    } else {
                        llDjTgR.isSelected = false
                    }
                }

                "CluesGj" -> {
                    if (selectedGjStatus.isNotEmpty()) {
                        selectedGjStatus.clear()
                    }
                    if (result.isNotEmpty()) {
                        llSignGj.isSelected = true
                        // The info page returns codes as strings, and each is converted with
                        // CommonUtils.parseIntSafe before it is stored.
                        for (tt in result) {
                            selectedGjStatus.add(CommonUtils.parseIntSafe(tt))
                        }
                    } else {
                        llSignGj.isSelected = false
                    }
                }

                "CluesWx" -> {
                    if (selectedWxStatus.isNotEmpty()) {
                        selectedWxStatus.clear()
                    }
                    if (result.isNotEmpty()) {
                        llSignWx.isSelected = true
                        for (tt in result) {
                            selectedWxStatus.add(CommonUtils.parseIntSafe(tt))
                        }
                    } else {
                        llSignWx.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Dispatches by comparing v with each stored view. Plain chips flip a Boolean and their
     * selected state together. The four range fields open pickers with the type number that
     * applyPickedDate or checkAgeRange expects. List-backed items open the info page with their
     * current selection.
     */
    override fun onClick(v: View) {
        // When CommonUtils.isFastClickA(500) reports a repeat, the click is ignored entirely,
        // including taps on tvSure and tvReset.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        when {
            v == ivBack -> {
                finish()
            }

            v == tvReset -> {
                resetFilters()
            }

            v == tvSure -> {
                submitFilter()
            }

            v == tvSignDfp -> {
                dfpSelected = !dfpSelected
                tvSignDfp.isSelected = dfpSelected
            }

            v == llSignGj -> {
                // Opens the info page with InfoTag "CluesGj", the current codes as "OldInt" and
                // the incoming ClueStatus list. The answer comes back through onMessageEvent, not
                // as an activity result.
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "CluesGj")
                    .withIntegerArrayList("OldInt", selectedGjStatus)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }

            v == tvSignCd -> {
                cdSelected = !cdSelected
                tvSignCd.isSelected = cdSelected
            }

            v == tvSignSd -> {
                sdSelected = !sdSelected
                tvSignSd.isSelected = sdSelected
            }

            v == llSignWx -> {
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "CluesWx")
                    .withIntegerArrayList("OldInt", selectedWxStatus)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }

            v == tvCdStart -> {
                showDatePicker(tvCdStart, 1)
            }

            v == tvCdEnd -> {
                showDatePicker(tvCdEnd, 2)
            }

            v == tvRkStart -> {
                showDatePicker(tvRkStart, 3)
            }

            v == tvRkEnd -> {
                showDatePicker(tvRkEnd, 4)
            }

            v == tvAgeStart -> {
                showAgePicker(tvAgeStart, 1)
            }

            v == tvAgeEnd -> {
                showAgePicker(tvAgeEnd, 2)
            }

            v == tvWeek15 -> {
                // The chip's selected state decides the action: if selected, 1 is removed from
                // weekList, otherwise it is added, and then the state flips. remove(1) removes the
                // value 1, not the element at index 1, because Kotlin keeps removeAt for
                // positions.
                val b = tvWeek15.isSelected
                if (b) {
                    if (weekList.contains(1)) {
                        weekList.remove(1)
                    }
                } else {
                    if (!weekList.contains(1)) {
                        weekList.add(1)
                    }
                }
                tvWeek15.isSelected = !b
            }

            v == tvWeek6 -> {
                val b = tvWeek6.isSelected
                if (b) {
                    if (weekList.contains(2)) {
                        weekList.remove(2)
                    }
                } else {
                    if (!weekList.contains(2)) {
                        weekList.add(2)
                    }
                }
                tvWeek6.isSelected = !b
            }

            v == tvWeek7 -> {
                val b = tvWeek7.isSelected
                if (b) {
                    if (weekList.contains(3)) {
                        weekList.remove(3)
                    }
                } else {
                    if (!weekList.contains(3)) {
                        weekList.add(3)
                    }
                }
                tvWeek7.isSelected = !b
            }

            // The teacher, visit, promotion method and promotion person items all open the same
            // page, told apart by InfoTag and given their current strings as "OldString". For
            // visits those strings are visitTimeTexts, not the stamps.
            v == llDjT -> {
                //跟进老师和推广人、推广方式跳转到同一个页面
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "DjT")
                    .withStringArrayList("OldString", followTeacherIds)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }

            v == llDjDf -> {
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "DjDf")
                    .withStringArrayList("OldString", visitTimeTexts)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }

            v == llDjTgFs -> {
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "DjTgFs")
                    .withStringArrayList("OldString", promotionMethodIds)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }

            v == llDjTgR -> {
                ARouter.getInstance().build("/jduo/CluesFilterInfoAct")
                    .withString("InfoTag", "DjTgR")
                    .withStringArrayList("OldString", promotionPersonIds)
                    .withIntegerArrayList("ClueStatus", clueStatusIds)
                    .navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initLoadingData, so a finished page no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole view tree in code: a status bar spacer, a title bar, a weighted
     * NestedScrollView holding the filter rows, and a two-button bar. Sizes pass through
     * ParamsUtil's getWidthPx, getHeightPx and scale helpers rather than being raw pixels.
     * initViews and the click handlers rely on every lateinit view field being assigned here.
     */
    override fun createContentView(): View {
        val parm = ParamsUtil.getInstance()
        val utilCV = CreateViewUtil.getInstance()

        //创建容器框
        val llRoot = LinearLayout(this)
        parm.applyDefaultLayoutParams(
            parm.getTypePlain(),
            llRoot,
            parm.getMatchParent(),
            parm.getMatchParent(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        llRoot.orientation = LinearLayout.VERTICAL
        llRoot.setBackgroundColor(ThemeColors.colorBgLight)

        //这个是高度占位的view，占位状态栏的高度
        val vStatus = View(activityContext)
        vStatus.setBackgroundColor(ThemeColors.colorCardWhite)
        // The spacer gets exactly the status bar height, so in the vertical root the title bar
        // begins right below the status bar.
        val statusH = ScreenUtils.getStatusBarHeight(activityContext)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(),
            vStatus,
            parm.getMatchParent(),
            statusH,
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        llRoot.addView(vStatus)

        //标题左右让出的宽度
        val titleTotalH: Int = parm.getHeightPx(56f) + parm.getWidthPx(60f)
        //这个是整个标题栏
        val rlTitle = RelativeLayout(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(),
            rlTitle,
            parm.getMatchParent(),
            parm.getHeightPx(88f),
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        rlTitle.setBackgroundColor(ThemeColors.colorCardWhite)
        llRoot.addView(rlTitle)

        //标题栏的返回按钮
        ivBack = AppCompatImageView(this)
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        var w = parm.getTypeRelative()
        parm.applyDefaultLayoutParams(
            w,
            ivBack,
            parm.getHeightPx(56f),
            parm.getHeightPx(56f),
            parm.getWidthPx(30f),
            parm.getHeightPx(16f)
        )
        ivBack.setImageResource(R.drawable.fanhui_c)
        rlTitle.addView(ivBack)

        //标题栏的显示文字
        tvTitle = utilCV.createTextView(this,
            0xFF505050.toInt(), parm.scaleHeight(36f), 1)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "筛选"
        w = parm.getTypeRelative()
        parm.applyMarginLayoutParams(
            w,
            tvTitle,
            parm.getMatchParent(),
            parm.getMatchParent(),
            titleTotalH,
            parm.getUndefinedValue(),
            titleTotalH,
            parm.getUndefinedValue()
        )
        // Title text shrinks in 1-pixel steps, from the 36-unit height size down to 9 pixels, so a
        // long title stays on one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvTitle, 9, parm.getHeightPx(36f), 1, TypedValue.COMPLEX_UNIT_PX)
        rlTitle.addView(tvTitle)

        //筛选条件列表 start

        //筛选条件列表项的左右边距，所有都一样
        val marginLR: Int = parm.getWidthPx(30f)

        //线索状态、意向听课时间选项宽度
        val signItemW: Int = parm.getWidthPx(160f)
        
        //对接选项宽度
        val djItemW1: Int = parm.getWidthPx(188f)
        val djItemW2: Int = parm.getWidthPx(234f)
        //筛选项之间的下边距
        val itemH: Int = parm.getHeightPx(40f)

        //标签文字的左右内边距
        val compactM: Int = parm.getWidthPx(20f)
        //标题与选项之间的间距
        val commonM1: Int = parm.getHeightPx(25f)

        //选项背景的圆角和描边
        val btnBgR: Float = parm.scaleWidth(4f)
        val btnBgStroke: Int = parm.getWidthPx(2f)

        //列表视图
        val nsvInfo = NestedScrollView(this)
        // Weight 1 with zero height lets the scroll view take whatever height remains between the
        // title bar and the bottom buttons.
        parm.setLinearWeightParams(
            nsvInfo, parm.getMatchParent(), 0,
            1f
        )
        nsvInfo.setBackgroundColor(Color.WHITE)
        llRoot.addView(nsvInfo)

        //需要的内容
        val llInfo = LinearLayout(this)
        parm.applyFrameLayout(
            llInfo, parm.getMatchParent(),
            parm.getWrapContent(), parm.getUndefinedValue(), parm.getUndefinedValue(),
            parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        llInfo.orientation = LinearLayout.VERTICAL
        llInfo.gravity = Gravity.CENTER_HORIZONTAL
        llInfo.setPadding(marginLR, 0, marginLR, 0)
        llInfo.setPaddingRelative(marginLR, 0, marginLR, 0)
        nsvInfo.addView(llInfo)

        //空白
        val vTop = View(this)
        vTop.setBackgroundColor(Color.TRANSPARENT)
        parm.applyMarginLayoutParams(
            parm.getTypeLinear(),
            vTop,
            parm.getMatchParent(),
            parm.getHeightPx(30f),
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        llInfo.addView(vTop)

        //线索状态
        //根Layout
        llSignRoot = LinearLayout(this)
        llSignRoot.orientation = LinearLayout.VERTICAL
        llSignRoot.gravity = Gravity.START
        var mLayout = parm.getTypeLinear()
        parm.applyMarginLayoutParams(
            mLayout, llSignRoot,
            parm.getMatchParent(), parm.getWrapContent(), parm.getUndefinedValue(),
            parm.getUndefinedValue(), parm.getUndefinedValue(), itemH
        )
        llInfo.addView(llSignRoot)

        //标题Text
        var tvSignTitle = AppCompatTextView(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(), tvSignTitle,
            parm.getMatchParent(), parm.getWrapContent(),
            parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        tvSignTitle.gravity = Gravity.START
        tvSignTitle.setTextColor(0xFF505050.toInt())
        tvSignTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(32f))
        tvSignTitle.text = "线索状态"
        llSignRoot.addView(tvSignTitle)

        //线索状态选项
        var rlSignSub1 = RelativeLayout(this)
        parm.applyMarginLayoutParams(
            parm.getTypeLinear(), rlSignSub1,
            parm.getMatchParent(), parm.getWrapContent(), parm.getUndefinedValue(),
            commonM1, parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        llSignRoot.addView(rlSignSub1)

        // Status items share one RelativeLayout at left offsets 0, 177, 354 and 531, each 160
        // wide, which leaves 17 units between them. llSignWx starts a second line at top offset
        // 84, the 60-unit item height plus 24.
        tvSignDfp = createOptionChip("待分配", signItemW, 0)
        rlSignSub1.addView(tvSignDfp)

        llSignGj = createArrowItem("跟进中", signItemW, parm.getWidthPx(177f), 0)
        rlSignSub1.addView(llSignGj)

        tvSignCd = createOptionChip("成单", signItemW, parm.getWidthPx(354f))
        rlSignSub1.addView(tvSignCd)

        tvSignSd = createOptionChip("死单", signItemW, parm.getWidthPx(531f))
        rlSignSub1.addView(tvSignSd)

        llSignWx = createArrowItem("无效", signItemW, 0, parm.getHeightPx(84f))
        rlSignSub1.addView(llSignWx)

        //只显示时间，点击后弹出时间选择框
        tvCdStart = AppCompatTextView(this)//成单起始时间
        tvCdEnd = AppCompatTextView(this)//成单结束时间
        // llCd is kept as a field because fragType 2 and 3 hide it. The entry-time and age rows
        // are never hidden, so locals are enough.
        llCd = createDateRangeRow("成单时间", "起始时间", "截止时间", commonM1, tvCdStart, tvCdEnd)
        llInfo.addView(llCd)

        tvRkStart = AppCompatTextView(this)//入库起始时间
        tvRkEnd = AppCompatTextView(this)//入库结束时间
        val llRk = createDateRangeRow("入库时间", "起始时间", "截止时间", commonM1, tvRkStart, tvRkEnd)
        llInfo.addView(llRk)

        //年龄通过选择框在 1-20 中选择
        tvAgeStart = AppCompatTextView(this)//起始年龄
        tvAgeEnd = AppCompatTextView(this)//结束年龄
        // The age row reuses createDateRangeRow, but its fields open the age picker in onClick. It
        // takes itemH as its bottom margin where the date rows take commonM1.
        val llAge = createDateRangeRow("年龄", "起始年龄", "截止年龄", itemH, tvAgeStart, tvAgeEnd)
        llInfo.addView(llAge)

        //标题Text
        val tvWeekTitle = AppCompatTextView(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(), tvWeekTitle,
            parm.getMatchParent(), parm.getWrapContent(),
            parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        tvWeekTitle.gravity = Gravity.START
        tvWeekTitle.setTextColor(0xFF505050.toInt())
        tvWeekTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(32f))
        tvWeekTitle.text = "意向听课时间"
        llInfo.addView(tvWeekTitle)

        val rlWeek = RelativeLayout(this)
        parm.applyFrameLayout(
            rlWeek, parm.getMatchParent(),
            parm.getWrapContent(), parm.getUndefinedValue(), commonM1, parm.getUndefinedValue(), itemH
        )
        llInfo.addView(rlWeek)

        // Uses the same slot pattern as the status row: 160-wide chips at offsets 0, 177 and 354.
        tvWeek15 = createOptionChip("周1-5", signItemW, 0)
        rlWeek.addView(tvWeek15)

        tvWeek6 = createOptionChip("周六", signItemW, parm.getWidthPx(177f))
        rlWeek.addView(tvWeek6)

        tvWeek7 = createOptionChip("周日", signItemW, parm.getWidthPx(354f))
        rlWeek.addView(tvWeek7)

        //标题Text
        val tvDjTitle = AppCompatTextView(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(), tvDjTitle,
            parm.getMatchParent(), parm.getWrapContent(),
            parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        tvDjTitle.gravity = Gravity.START
        tvDjTitle.setTextColor(0xFF505050.toInt())
        tvDjTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(32f))
        tvDjTitle.text = "线索对接相关"
        llInfo.addView(tvDjTitle)
        val rlDjItems = RelativeLayout(this)
        parm.applyFrameLayout(
            rlDjItems, parm.getMatchParent(),
            parm.getWrapContent(), parm.getUndefinedValue(), commonM1, parm.getUndefinedValue(), itemH
        )
        llInfo.addView(rlDjItems)

        // Built on two lines: llDjT at 0, llDjDf at 205 and llDjTgFs (234 wide) at 409 on the
        // first, and llDjTgR at top offset 84 on the second. updateVisibilityForFragType repacks
        // them when llDjT is hidden.
        llDjT = createArrowItem("跟进老师", djItemW1, 0, 0)
        rlDjItems.addView(llDjT)

        val djItemM1: Int = parm.getWidthPx(205f)
        llDjDf = createArrowItem("预约到访", djItemW1, djItemM1, 0)
        rlDjItems.addView(llDjDf)

        val djItemM2: Int = parm.getWidthPx(409f)
        llDjTgFs = createArrowItem("来源推广方式", djItemW2, djItemM2, 0)
        rlDjItems.addView(llDjTgFs)

        llDjTgR = createArrowItem("推广人", djItemW1, 0, parm.getHeightPx(84f))
        rlDjItems.addView(llDjTgR)
        //入库方式的选项来自接口，先建好容器，加载数据后再显示

        //入库方式
        llRkRoot = LinearLayout(this)
        llRkRoot.orientation = LinearLayout.VERTICAL
        llRkRoot.gravity = Gravity.START
        mLayout = parm.getTypeLinear()
        parm.applyMarginLayoutParams(
            mLayout, llRkRoot,
            parm.getMatchParent(), parm.getWrapContent(), parm.getUndefinedValue(),
            parm.getUndefinedValue(), parm.getUndefinedValue(), parm.getHeightPx(40f)
        )
        llInfo.addView(llRkRoot)

        val tvRkTitle = AppCompatTextView(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(), tvRkTitle,
            parm.getMatchParent(), parm.getWrapContent(),
            parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        tvRkTitle.gravity = Gravity.START
        tvRkTitle.setTextColor(0xFF505050.toInt())
        tvRkTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(32f))
        tvRkTitle.text = "入库方式"
        llRkRoot.addView(tvRkTitle)

        lvRk = LabelsView(this)
        parm.applyFrameLayout(
            lvRk, parm.getMatchParent(),
            parm.getWrapContent(), parm.getUndefinedValue(), commonM1, parm.getUndefinedValue(), parm.getUndefinedValue()
        )
        // The label drawable and colour list switch on android.R.attr.state_selected, the same
        // state the option chips use, so selected labels look like selected chips.
        lvRk.setLabelBackgroundDrawable(
            CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected,
                0xFFF5F5F5.toInt(), Color.WHITE, btnBgR, btnBgStroke,
                0xFFF5F5F5.toInt(), 0xFF868FBF.toInt()
            )
        )
        lvRk.setLabelTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xFF505050.toInt(), 0xFF868FBF.toInt()
            )
        )
        lvRk.setLabelTextPadding(compactM, parm.getHeightPx(10f), compactM, parm.getHeightPx(10f))
        lvRk.setLabelTextSize(parm.scaleHeight(28f))
        lvRk.setLineMargin(parm.getHeightPx(24f))
        lvRk.setWordMargin(parm.getWidthPx(16f))
        // MULTI allows any number of labels to be selected. submitFilter collects them all through
        // getSelectLabelDatas.
        lvRk.setSelectType(LabelsView.SelectType.MULTI)
        llRkRoot.addView(lvRk)
        
        //列表项 end

        //底部两个按钮
        llBtm = LinearLayout(this)
        llBtm.orientation = LinearLayout.HORIZONTAL
        llBtm.gravity = Gravity.CENTER_VERTICAL
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(),
            llBtm,
            parm.getMatchParent(),
            parm.getHeightPx(88f),
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        llRoot.addView(llBtm)

        tvReset = AppCompatTextView(this)
        // Both buttons get weight 1 with zero width, so they split the bar in half.
        parm.setLinearWeightParams(
            tvReset,
            0,
            parm.getMatchParent(),
            1f
        )
        tvReset.gravity = Gravity.CENTER
        tvReset.setTextColor(0xFF999999.toInt())
        tvReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(34f))
        tvReset.text = "重置"
        tvReset.setBackgroundColor(0xFFF1F1F1.toInt())
        tvReset.setPadding(marginLR, 0, marginLR, 0)
        tvReset.setPaddingRelative(marginLR, 0, marginLR, 0)
        llBtm.addView(tvReset)

        tvSure = AppCompatTextView(this)
        parm.setLinearWeightParams(
            tvSure, 0,
            parm.getMatchParent(), 1f
        )
        tvSure.gravity = Gravity.CENTER
        tvSure.setTextColor(Color.WHITE)
        tvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(34f))
        tvSure.text = activityContext.getString(R.string.base_sure)
        tvSure.setBackgroundColor(0xFF868FBF.toInt())
        tvSure.setPadding(marginLR, 0, marginLR, 0)
        tvSure.setPaddingRelative(marginLR, 0, marginLR, 0)
        llBtm.addView(tvSure)

        return llRoot
    }

    /**
     * Makes a single-line chip, 60 height units tall with the caller's width, placed only by its
     * left margin inside a RelativeLayout. Its text colour and background switch on the selected
     * state, so callers show a choice by setting isSelected.
     */
    private fun createOptionChip(text: String, width: Int, marginLeft: Int): AppCompatTextView {
        val parm = ParamsUtil.getInstance()
        val itemMuW: Int = parm.getWidthPx(5f)
        //选项背景的圆角和描边
        val btnBgR: Float = parm.scaleWidth(4f)
        val btnBgStroke: Int = parm.getWidthPx(2f)
        val item = AppCompatTextView(this)
        item.gravity = Gravity.CENTER
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(28f))
        item.text = text
        item.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xFF505050.toInt(), 0xFF868FBF.toInt()
        ))
        item.background = CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected,             0xFFF5F5F5.toInt(), Color.WHITE, btnBgR, btnBgStroke,
            0xFFF5F5F5.toInt(), 0xFF868FBF.toInt()
        )
        item.setLines(1)
        item.setPadding(itemMuW, 0, itemMuW, 0)
        item.setPaddingRelative(itemMuW, 0, itemMuW, 0)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(item, 9, parm.getHeightPx(32f), 1, TypedValue.COMPLEX_UNIT_PX)
        parm.applyDefaultLayoutParams(
            parm.getTypeRelative(),
            item,
            width,
            parm.getHeightPx(60f),
            marginLeft,
            parm.getUndefinedValue()
        )
        return item
    }

    /**
     * Builds a selectable box holding a weighted label and a 24x24 arrow, placed by left and top
     * margins. Setting isSelected on the returned LinearLayout also selects its children, because
     * ViewGroup passes the selected state down, so the box, text and arrow change together.
     */
    private fun createArrowItem(text: String, width: Int, marginLeft: Int, marginTop: Int): LinearLayout {
        val parm = ParamsUtil.getInstance()
        //选项背景的圆角和描边
        val btnBgR: Float = parm.scaleWidth(4f)
        val btnBgStroke: Int = parm.getWidthPx(2f)

        //整个框
        val llRoot = LinearLayout(this)
        llRoot.orientation = LinearLayout.HORIZONTAL
        llRoot.gravity = Gravity.CENTER_VERTICAL
        llRoot.background = CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected,             0xFFF5F5F5.toInt(), Color.WHITE, btnBgR, btnBgStroke,
            0xFFF5F5F5.toInt(), 0xFF868FBF.toInt()
        )

        parm.applyDefaultLayoutParams(
            parm.getTypeRelative(),
            llRoot,
            width,
            parm.getHeightPx(60f),
            marginLeft,
            marginTop
        )

        //文字
        val itemM1: Int = parm.getWidthPx(21f)
        val tvItem = AppCompatTextView(this)
        tvItem.gravity = Gravity.CENTER_VERTICAL
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(28f))
        tvItem.text = text
        tvItem.setLines(1)
        tvItem.setTextColor(
            CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                0xFF505050.toInt(), 0xFF868FBF.toInt()
            ))
        //这里整体使用自适应字体大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvItem, 9, parm.getHeightPx(32f), 1, TypedValue.COMPLEX_UNIT_PX)
        // Weight 1 gives the text all width left after the arrow and margins. Autosizing then
        // shrinks long labels such as 来源推广方式 to fit.
        parm.setLinearWeightLayoutParams(
            tvItem,
            0,
            parm.getMatchParent(),
            itemM1,
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            1f
        )
        llRoot.addView(tvItem)

        //图标
        val itemM2: Int = parm.getWidthPx(6f)
        val iv = AppCompatImageView(this)
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        parm.applyMarginLayoutParams(
            parm.getTypeLinear(),
            iv,
            parm.getWidthPx(24f),
            parm.getHeightPx(24f),
            itemM2,
            parm.getUndefinedValue(),
            itemM1,
            parm.getUndefinedValue()
        )
        val ivN = R.drawable.icon_arrow_down_gray
        val ivS = R.drawable.icon_arrow_down_purple
        // The arrow switches between the gray and purple images through a selector driven by the
        // same selected state as the box.
        iv.setImageDrawable(CreateViewUtil.getInstance().createSelectorDrawable(this, ivN, ivS))
        llRoot.addView(iv)

        return llRoot
    }

    /**
     * Builds a row with a right-aligned title and a 542-wide bordered box holding startView, a
     * short divider and endView. The value views are created by the caller so it keeps references
     * to them. They only show text and hints, and the caller attaches the click handlers.
     */
    private fun createDateRangeRow(
        key: String,
        startTint: String,
        endTint: String,
        marginBottom: Int,
        startView: AppCompatTextView,//起始值
        endView: AppCompatTextView//截止值
    ): LinearLayout {
        val parm = ParamsUtil.getInstance()
        //输入框背景的圆角和描边
        val btnBgR: Float = parm.scaleWidth(4f)
        val btnBgStroke = parm.getWidthPx(2f)

        val tvItemHeight = parm.getHeightPx(68f)

        //根
        val llRoot = LinearLayout(this)
        llRoot.orientation = LinearLayout.HORIZONTAL
        llRoot.gravity = Gravity.CENTER_VERTICAL
        parm.applyMarginLayoutParams(
            parm.getTypeLinear(),
            llRoot,
            parm.getMatchParent(),
            tvItemHeight,
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            marginBottom
        )

        //标签
        val itemM1: Int = parm.getWidthPx(20f)
        val tvTitle = AppCompatTextView(this)
        tvTitle.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(32f))
        tvTitle.text = key
        tvTitle.setLines(1)
        tvTitle.setTextColor(0xFF505050.toInt())
        //这里整体使用自适应字体大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTitle,
            9,
            parm.getHeightPx(32f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        // Weight 1 with zero width gives the title whatever the 542-unit box leaves over, and the
        // 20-unit right margin separates the two.
        parm.setLinearWeightLayoutParams(
            tvTitle,
            0,
            parm.getMatchParent(),
            parm.getUndefinedValue(),
            parm.getUndefinedValue(),
            itemM1,
            parm.getUndefinedValue(),
            1f
        )
        llRoot.addView(tvTitle)

        //起止值的容器
        val llEts = LinearLayout(this)
        llEts.orientation = LinearLayout.HORIZONTAL
        llEts.gravity = Gravity.CENTER_VERTICAL
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(),
            llEts,
            parm.getWidthPx(542f),
            tvItemHeight,
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        //白底灰色描边
        llEts.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, Color.WHITE, btnBgR, btnBgStroke,
            0xFFDDDDDD.toInt(), 0xFFDDDDDD.toInt()
        )
        llRoot.addView(llEts)

        //起始值，不可输入，点击后弹出选择框
        startView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        startView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(28f))
        startView.hint = startTint//提示文字
        startView.setLines(1)
        startView.setTextColor(0xFF505050.toInt())
        startView.setHintTextColor(0xFF999999.toInt())
        val itemM2: Int = parm.getWidthPx(10f)
        // startView and endView each take weight 1 inside the box on either side of the 56-wide
        // divider, so both halves are equally wide. Start text sits on the left and end text on
        // the right.
        parm.setLinearWeightLayoutParams(
            startView,
            0,
            tvItemHeight,
            parm.getWidthPx(40f),
            parm.getUndefinedValue(),
            itemM2,
            parm.getUndefinedValue(),
            1f
        )
        llEts.addView(startView)

        //分界横线
        val vLine = View(this)
        parm.applyDefaultLayoutParams(
            parm.getTypeLinear(),
            vLine,
            parm.getWidthPx(56f),
            parm.getHeightPx(1f),
            parm.getUndefinedValue(),
            parm.getUndefinedValue()
        )
        vLine.setBackgroundColor(0xFF979797.toInt())
        llEts.addView(vLine)

        //截止值，不可输入，点击后弹出选择框
        endView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        endView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parm.scaleHeight(28f))
        endView.hint = endTint//提示文字
        endView.setLines(1)
        endView.setTextColor(0xFF505050.toInt())
        endView.setHintTextColor(0xFF999999.toInt())
        val itemM3: Int = parm.getWidthPx(40f)
        parm.setLinearWeightLayoutParams(
            endView,
            0,
            tvItemHeight,
            itemM2,
            parm.getUndefinedValue(),
            itemM3,
            parm.getUndefinedValue(),
            1f
        )
        llEts.addView(endView)
        
        return llRoot
    }
}
