/*
 * Shows the current school's students as a paged list that can be filtered, and can export the
 * filtered set as a spreadsheet link. The filter fields (fee status, category, CP, registration
 * status, time range) and the pageId cursor are shared state, read by every list and export
 * request. createContentView builds every view in code. initLoadingData registers EventBus and
 * creates the filter view, and initData loads CP options into it. initView then binds listeners,
 * so all views and filtrateSelectView must exist before it runs. Pull-to-refresh clears pageId to
 * load the first page, and load-more reuses it as a cursor.
 */
package com.melnodex.modulestu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.net.ApiClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.SchoolCPModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.TipPopup
import com.melnodex.modulestu.adpters.SStuListSimpleAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuClientModel
import com.melnodex.modulestu.models.StuListModel
import com.melnodex.modulestu.views.FiltrateSelectView
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter opens this screen by this path, the same way this class opens the search, detail,
 * add-student and history screens.
 */
@Route(path = "/stu/SStuListSimpleAct")
class SStuListSimpleActivity: BaseActivity() ,View.OnClickListener{

    // view
    private lateinit var btnMore: AppCompatImageView
    private lateinit var llSearch: LinearLayout
    private lateinit var tvCurClassify: AppCompatTextView
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var tvTimeClassify: AppCompatTextView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var rvStuList: RecyclerView
    private lateinit var stuListSimpleAdp: SStuListSimpleAdp
    /**
     * Assigned in initLoadingData rather than createContentView; loadCpOptions, applyCpData,
     * onClick and bindListeners all use it, so they must run after initLoadingData.
     */
    private lateinit var filtrateSelectView: FiltrateSelectView


    // CP
    private var cpList : MutableList<StuClientModel>? = null

    // filtrate
    private var isLoading: Boolean = false
    /**
     * Student category filter; 1 to 3 map to a label in refreshClassifyText, and any other value
     * adds no text.
     */
    private var status: Int = 0
    /**
     * Fee filter; 1 to 3 map to a label in refreshClassifyText, and any other value adds no text.
     */
    private var moneyStatus:Int = 0
    private var userStatus:Int = 0// 1=未注册，2=已流失，3=已暂停
    private var timeStatus: Int = 0 // 0=不筛选时间，1=入学时间，2=学员生日
    /**
     * Timestamps of the selected range; they are shown only for timeStatus 1 or 2, but are sent
     * with every list and export request whatever timeStatus is.
     */
    private var startTime : Long = 0
    private var endTime :Long = 0
    /**
     * A null selection from the filter is stored as an empty string, so the request map never
     * receives null here.
     */
    private var cpId:String = ""
    /**
     * When non-empty, it prefixes the header text built by refreshClassifyText.
     */
    private var cpName:String = ""
    // 当前筛选下的学员人数
    private var userCount:Int = 0
    // 分页Id
    private var pageId:String = ""

    //跳转传入Activity的学员信息Id
    private fun openStuData(bean: StuListModel.DataBean){
        // Starts from the bean's userId, but when the nested user object is present its id
        // replaces it, even if that id is null, which becomes an empty string.
        var stuId: String = bean.userId ?: ""
        val toSchoolId = bean.schoolId ?: ""
        bean.user?.let {
            stuId = it.id ?: ""
        }
        // Both ids go to the detail screen as string extras and may be empty if the bean lacked
        // them.
        ARouter.getInstance().build("/stu/SStuDataAct")
            .withString("StuId",stuId)
            .withString("SchoolId", toSchoolId)
            .navigation()
    }

    override fun onClick(view: View?) {
        // The clicked view is compared against the three fields registered in bindListeners; the
        // whole dispatch is skipped when isFastClickA(500) reports true.
        if (!CommonUtils.isFastClickA(500)) {
            when (view) {
                btnMore -> {
                    // 更多操作菜单
                    showMoreMenu()
                }
                llSearch -> {
                    ARouter.getInstance().build("/stu/SStuSearchAct").navigation()
                }
                btnFiltrate -> {
                    // Passes the current fee, category and CP selections to the filter; userStatus
                    // and the time range are not passed.
                    filtrateSelectView.show(moneyStatus,status,cpId)
                }
            }
        }
    }

    /**
     * 更新筛选等类别
     */
    private fun refreshClassifyText() {
        // 收费
        val moneyTxt = when (moneyStatus) {
            // Fee label, chosen from three string resources by moneyStatus.
            1 -> getString(R.string.s_stu_category_wj)
            2 -> getString(R.string.s_stu_category_yj)
            3 -> getString(R.string.s_stu_category_yt)
            else -> ""
        }
        // 学员类别
        val statusTxt = when (status) {
            1 -> getString(R.string.s_stu_category_nc)
            2 -> getString(R.string.s_stu_category_hc)
            3 -> getString(R.string.s_stu_category_oc)
            else -> ""
        }
        // 注册状态
        val pastTxt = when (userStatus) {
            1 -> "未注册"
            2 -> "已流失"
            3 -> "已暂停"
            else -> ""
        }
        // A slash is inserted only between non-empty parts; e.g. moneyStatus 2, status 0,
        // userStatus 2 gives the fee label, then "/", then 已流失, and all three at 0 give an empty
        // string.
        val space = "/"
        // 分类文字
        var classifyText =
            "$moneyTxt${if (moneyTxt.isNotEmpty() && statusTxt.isNotEmpty()) space else ""}$statusTxt${if ((moneyTxt.isNotEmpty() || statusTxt.isNotEmpty()) && pastTxt.isNotEmpty()) space else ""}$pastTxt"

        val allStuLabel = getString(R.string.s_stu_category_all)
        // A CP name is prefixed with a hyphen when labels exist. The all-students label is used
        // only when there is neither a CP name nor any label.
        if (cpName.isNotEmpty()){
            classifyText = if (classifyText.isEmpty()){
                cpName
            }else{
                "$cpName-$classifyText"
            }
        }else{
            if (classifyText.isEmpty()){
                classifyText = allStuLabel
            }
        }


        // 类别下剩余人数
        val stuNumberTxt = "( 共 $userCount 人 )"
        // The count suffix is scaled by passing its start and end offsets; e.g. classifyText of
        // length 4 plus the suffix "( 共 12 人 )" (length 10) gives the range 4 to 14.
        val fullText = classifyText + stuNumberTxt
        tvCurClassify.text = CommonUtils.applyRelativeSize(
            fullText, 0.8235294f, fullText.length - stuNumberTxt.length, fullText.length
        )

        // 时间
        when (timeStatus) {
            // Both dates use the same day-precision pattern. The else branch also clears the text,
            // so a later switch back to VISIBLE never shows a stale range.
            1 -> {
                tvTimeClassify.visibility = View.VISIBLE
                tvTimeClassify.text = "入学时间：${
                    CommonUtils.formatTimestamp(
                        startTime,
                        "yyyy年MM月dd日"
                    )
                } - ${CommonUtils.formatTimestamp(
                    endTime,
                    "yyyy年MM月dd日"
                )}"
            }
            2 -> {
                tvTimeClassify.visibility = View.VISIBLE
                tvTimeClassify.text = "学员生日：${
                    CommonUtils.formatTimestamp(
                        startTime,
                        "yyyy年MM月dd日"
                    )
                } - ${CommonUtils.formatTimestamp(
                    endTime,
                    "yyyy年MM月dd日"
                )}"
            }
            else -> {
                tvTimeClassify.visibility = View.GONE
                tvTimeClassify.text = ""
            }
        }
    }


    /**
     * EventBus delivers every posted String here on the main thread, and only the
     * add-student-finished marker closes the screen; this needs the register call in
     * initLoadingData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_AddStuFinish" == event) {
            this.finish()
        }
    }

    /**
     * 更多操作菜单
     */
    private fun showMoreMenu() {
        // Options and colours are parallel lists: the colour at index i belongs to the option at
        // index i.
        val optionListBottom: MutableList<String> = ArrayList()
        val colorListBottom: MutableList<Int> = ArrayList()

        optionListBottom.add("收费明细")
        colorListBottom.add(-7958593)
        optionListBottom.add("学员报名")
        colorListBottom.add(-7958593)
        optionListBottom.add("导出表格")
        colorListBottom.add(-7958593)

        val rightMoreDialog = OptionDialog(activityContext)
        rightMoreDialog.setOptions(optionListBottom, colorListBottom)
        rightMoreDialog.setCancelOptions(mutableListOf("取消"))
        rightMoreDialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // Selection is matched on the displayed text, so these branches must use exactly
                // the strings added above.
                when (optionText) {
                    "收费明细" -> {
                         ARouter.getInstance().build("/stu/SFinancialHistoryActivity").navigation()
                    }
                    "学员报名" ->{
                        ARouter.getInstance().build("/stu/SAddNewStuAct").navigation()
                    }
                    "导出表格" ->{
                        exportStuExcel()
                    }
                }
            }
        })
        rightMoreDialog.show()
    }

    /**
     * 设置cp的数据
     */
    private fun applyCpData(data: SchoolCPModel.DataBean?) {
        // A non-null payload always replaces cpList with a new list, even when both sources are
        // empty, so the filter then gets an empty list rather than null.
        if (data != null) {
            cpList = ArrayList()
            data.cpData?.let { itLs ->
                if(itLs.isNotEmpty()) {
                    for (itData in itLs) {
                        cpList!!.add(
                            StuClientModel(
                                itData.cpId ?: "",
                                itData.cpNumId ?: "",
                                itData.name ?: "",
                                itData.cpXzImage ?: "",
                                itData.cpWxImage ?: ""
                            )
                        )
                    }
                }
            }

            // ddData entries are appended after the cpData entries, using the same field mapping,
            // so cpData entries come first in cpList.
            data.ddData?.let { itLs ->
                if(itLs.isNotEmpty()) {
                    for (itData in itLs) {
                        cpList!!.add(
                            StuClientModel(
                                itData.cpId ?: "",
                                itData.cpNumId ?: "",
                                itData.name ?: "",
                                itData.cpXzImage ?: "",
                                itData.cpWxImage ?: ""
                            )
                        )
                    }
                }
            }

        } else {
            cpList = null
            Logger.d(activityContext.getString(R.string.base_volley_data_null))
        }
        // Runs on both branches, so the filter always receives the latest result, null included.
        filtrateSelectView.setCpData(cpList)
    }

    /**
     * 学员导出表格
     */
    private fun exportStuExcel(){
        showProgress(false)
        // Same filter fields as loadStuList, but without PageId.
        val map = LinkedHashMap<String, Any>()
        map["schoolId"] = UserSession.getInstance().getSchoolId()
        map["Status"] = status
        map["MoneyStatus"] = moneyStatus
        map["CpId"] = cpId
        map["TimeStatus"] = timeStatus
        map["StartTime"] = startTime
        map["EndTime"] = endTime
        map["UserStatus"] = userStatus
        // The first lambda handles a response and the second handles a request failure; both
        // cancel the progress shown above before doing anything else.
        EducationApi.exportStudents(map, {
            cancelProgress()
            // Only code 0 is treated as success; any other code shows the server message. An empty
            // or missing URL gets its own toast instead of the dialog.
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    val exportUrl = data.excelUrl ?: ""
                    if (exportUrl.isNotEmpty()) {
                        showCopyLinkDialog(exportUrl)
                    } else {
                        ToastUtils.showShort("导出链接为空！")
                    }

                } else {
                    ToastUtils.showShort(this.getString(R.string.base_volley_data_null))
                }
            } else {
                ToastUtils.showShort(it.message)
            }
        }) { code: Int, msg: String? ->
            cancelProgress()
            ToastUtils.showShort(msg)
        }
    }

    private fun showCopyLinkDialog(link:String){
        val popup = TipPopup(activityContext)
        popup.setTipText("")
            .setDescription("复制链接到电脑浏览器，可导出校区学员表格文件")
            .setButtonText("复制链接")
            .setBackgroundColor(-286528014)
            .setListener(object : TipPopup.OnTipClickListener {
                override fun onClick(view: View) {
                    // The link is placed on the system clipboard as plain text; "Label" is only
                    // the clip's description.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", link)
                    clipboard.setPrimaryClip(clip)
                    // 显示提示消息
                    ToastUtils.showShort("已复制到剪切板")
                }
            })
            .show()
    }

    /**
     * Built top to bottom: title bar with more button, search bar, filter block (category text and
     * filter button in one row, time text below), a divider line, and the refresh layout that
     * hosts the list.
     */
    override fun createContentView(): View {
        val createViewUtil = CreateViewUtil.getInstance()
        val paramsUtil = ParamsUtil.getInstance()
        val mainContent = createViewUtil.createVerticalLayout(activityContext)
        mainContent.gravity = Gravity.CENTER_HORIZONTAL

        val llTitle = CommonTitleLayout(activityContext)
        createViewUtil.createTitledLayout(activityContext, llTitle).also {
            mainContent.addView(it)
        }
        llTitle.titleTv.text = "学员管理"

        // 相对布局规则，后续控件继续复用同一份
        val rules = HashMap<Int, Int>()
        // Both size arguments are getHeightPx(56f), giving a square button centred vertically at
        // the right/end edge of the title bar.
        btnMore = AppCompatImageView(activityContext).also {
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                it, paramsUtil.getHeightPx(56f), paramsUtil.getHeightPx(56f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                rules
            )
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.setImageResource(R.drawable.gengduo_stulist)
            llTitle.addView(it)
        }

        llSearch = LinearLayout(activityContext).also {
            // Views here are created in code and have no resource id, so each gets a runtime id
            // from its own hash code.
            it.id = it.hashCode()
            paramsUtil.setLinearLayoutParams(
                paramsUtil.typeLinear, it,
                paramsUtil.scaleWidth(690f).toInt(), paramsUtil.scaleHeight(66f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.scaleHeight(17f).toInt(),
                paramsUtil.scaleWidth(30f).toInt(), paramsUtil.getHeightPx(17f)
            )
            mainContent.addView(it)
        }
        // White rounded background with a thin cream stroke, with radius and stroke width scaled
        // from the design width.
        val drawable = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = paramsUtil.scaleWidth(8f)
            setStroke(paramsUtil.scaleWidth(1f).toInt(), ThemeColors.colorCream)
        }
        llSearch.orientation = LinearLayout.HORIZONTAL
        llSearch.background = drawable
        llSearch.gravity = Gravity.CENTER_VERTICAL

        AppCompatImageView(activityContext).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            val iconWidth = paramsUtil.scaleWidth(37f).toInt()
            // Height keeps the icon's 37:36 ratio and is truncated; e.g. a width of 50 px gives 50
            // * 36 / 37 = 48.6, so 48 px.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, it, iconWidth,
                (iconWidth * 36f / 37f).toInt(),
                paramsUtil.scaleWidth(26f).toInt(), paramsUtil.scaleHeight(2f).toInt()
            )
            it.setImageResource(R.drawable.sousuo)
            llSearch.addView(it)
        }
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorRed,
            paramsUtil.scaleHeight(26f),
            TextUtils.TruncateAt.END
        ).also {
            it.text = getString(R.string.search_str)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, it, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.scaleWidth(20f).toInt(), paramsUtil.undefinedValue
            )
            llSearch.addView(it)
        }

        // Used as both top and bottom padding of the filter block, whose minimum height is
        // getHeightPx(90f).
        val editPadding = paramsUtil.getHeightPx(30f)
        val llFilter = LinearLayout(activityContext). also {
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(Color.WHITE)
            it.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, it, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            it.minimumHeight = paramsUtil.getHeightPx(90f)
            it.setPadding(0,editPadding, 0, editPadding)
            // On API 17+ the same padding is set again as relative padding; with zero start and
            // end both calls give the same result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                it.setPaddingRelative(0, editPadding, 0, editPadding)
            }
            mainContent.addView(it)
        }

        RelativeLayout(activityContext).also {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear, it, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            llFilter.addView(it)

            // Category text sits at the left of the row, single line, truncated at the end when
            // the filter button leaves too little room.
            tvCurClassify = createViewUtil.createSingleLineText(activityContext,ThemeColors.colorBlue,paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END).also { tv ->
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                paramsUtil.setRelativeRules(
                    tv, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                    rules
                )
                tv.setPadding(0, 0, 0, 0)
                tv.setPaddingRelative(0, 0, 0, 0)
                tv.includeFontPadding = false  // 去掉字体内的上下间距
                it.addView(tv)
            }

            // Hidden by initView; it is made visible only after a first-page load returns at least
            // one student.
            btnFiltrate = LinearLayout(activityContext).also { layout ->
                layout.orientation = LinearLayout.HORIZONTAL
                layout.gravity = Gravity.CENTER_VERTICAL
                rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                // ALIGN_PARENT_END exists only from API 17, so it is added under a version check
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                }
                paramsUtil.setRelativeRules(
                    layout, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                    paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                    rules
                )
                it.addView(layout)
            }

            AppCompatImageView(activityContext).also { iv ->
                iv.setImageResource(R.drawable.statistics_filtrate)
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    iv,
                    paramsUtil.getHeightPx(20f),
                    paramsUtil.getHeightPx(21f),
                    paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue
                )
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                iv.setColorFilter(-10192676, PorterDuff.Mode.SRC_ATOP)
                btnFiltrate.addView(iv)
            }

            createViewUtil.createSingleLineText(activityContext,-10192676,paramsUtil.scaleHeight(26f),null).also { tv ->
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    tv,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(7f),
                    paramsUtil.undefinedValue
                )
                tv.gravity = Gravity.CENTER
                tv.setPadding(0, 0, 0, 0)
                tv.setPaddingRelative(0, 0, 0, 0)
                tv.includeFontPadding = false  // 去掉字体内的上下间距
                tv.text = activityContext.getString(R.string.filtrate_str)
                btnFiltrate.addView(tv)
            }


            // Added to the vertical llFilter, so it sits below the category and filter row, not
            // inside it.
            tvTimeClassify =createViewUtil.createSingleLineText(activityContext,-6579291,paramsUtil.scaleHeight(26f),TextUtils.TruncateAt.END).also{ tv ->
                paramsUtil.setLinearLayoutParams(
                    paramsUtil.typeLinear,
                    tv,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(30f),
                    paramsUtil.getHeightPx(11f),
                    paramsUtil.undefinedValue,
                    paramsUtil.undefinedValue
                )
                tv.setPadding(0, 0, 0, 0)
                tv.setPaddingRelative(0, 0, 0, 0)
                tv.includeFontPadding = false  // 去掉字体内的上下间距
                llFilter.addView(tv)
            }


        }

        // One-pixel cream line between the filter block and the list.
        val lineView = View(activityContext)
        lineView.setBackgroundColor(ThemeColors.colorCream)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            lineView,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        mainContent.addView(lineView)

        // Fills the remaining height below the filter block, and its refresh and load-more
        // callbacks drive loadStuList.
        refreshLayout = DuoRefreshLayout(activityContext)
        refreshLayout.id = refreshLayout.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            refreshLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        refreshLayout.setBackgroundColor(ThemeColors.colorBgLight)
        mainContent.addView(refreshLayout)

        rvStuList = RecyclerView(activityContext)
        rvStuList.id = rvStuList.hashCode()
        // The RecyclerView becomes the refresh layout's content, so pull and load-more gestures
        // act on the list.
        refreshLayout.setContentView(rvStuList)
        rvStuList.layoutManager = LinearLayoutManager(activityContext)
        stuListSimpleAdp = SStuListSimpleAdp(activityContext)
        rvStuList.adapter = stuListSimpleAdp
        val divider = RvItemDividerVH(
            0,
            false,
            true,
            paramsUtil.getHeightPx(20f),
            true
        )
        rvStuList.addItemDecoration(divider)


        // Text and white background used by showNoData when a first page is empty or fails.
        val noDataStr = activityContext.getString(R.string.no_student)
        refreshLayout.setNoDataTextOne(noDataStr)
        refreshLayout.setNoDataBackground(Color.WHITE)
        return mainContent
    }


    /**
     * 获取学员列表信息
     */
    private fun loadStuList() {
        // A refresh or load-more that arrives while a request is in flight is dropped, not queued;
        // both callbacks clear the flag.
        if (!isLoading) {
            isLoading = true
            val map = LinkedHashMap<String, Any>()
            map["schoolId"] = UserSession.getInstance().getSchoolId()
            map["PageId"] = pageId
            map["Status"] = status
            map["MoneyStatus"] = moneyStatus
            map["CpId"] = cpId
            map["TimeStatus"] = timeStatus
            map["StartTime"] = startTime
            map["EndTime"] = endTime
            map["UserStatus"] = userStatus
            EducationApi.listSchoolStudentList(map, {
                isLoading = false
                if (it.code == 0) {
                    // An empty pageId marks a first-page load, set by the refresh and filter
                    // listeners; otherwise this response is a load-more page.
                    val noDataShow = (pageId.isEmpty())
                    val data = it.data
                    if (noDataShow) {
                        refreshLayout.autoRefresh()
                        // An empty first page clears the adapter and resets the header count to 0.
                        if (data == null || data.isEmpty()) {
                            refreshLayout.showNoData()
                            stuListSimpleAdp.setItems(null)
                            userCount = 0
                            refreshClassifyText()
                        } else {
                            btnFiltrate.visibility = View.VISIBLE
                            refreshLayout.showContent()
                            // Replaces the whole list on a first page, while the load-more branch
                            // appends.
                            stuListSimpleAdp.setItems(data as MutableList<StuListModel.DataBean>)
                            // The cursor is the id of the first item of the page just received,
                            // sent as PageId on the next load-more.
                            pageId = data.first().id ?: ""
                            // The header count comes from the first item's userCount, with a
                            // missing value treated as 0.
                            userCount = data[0].userCount ?: 0
                            refreshClassifyText()
                        }
                    } else {
                        if (data == null || data.isEmpty()) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                            stuListSimpleAdp.appendItems(data as MutableList<StuListModel.DataBean>)
                            pageId = data.first().id ?: ""
                        }
                    }
                } else {
                    // A first-page error shows the empty state with a count of 0, while a
                    // load-more error only ends the loading and keeps the items already shown.
                    ToastUtils.showShort(it.message)
                    if (pageId.isEmpty()) {
                        refreshLayout.autoRefresh()
                        refreshLayout.showNoData()
                        userCount = 0
                        refreshClassifyText()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }
            }) { code: Int, msg: String? ->
                isLoading = false
                ToastUtils.showShort(msg)
                // Same handling as a non-zero code: the empty state on a first page, otherwise
                // just end the load-more.
                if (pageId.isEmpty()) {
                    refreshLayout.autoRefresh()
                    refreshLayout.showNoData()
                    userCount = 0
                    refreshClassifyText()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        }
    }

    /**
     * 获取CP列表
     */
    private fun loadCpOptions() {
        // Requests the school's CP options; the list itself does not wait for this.
        val userSession = UserSession.getInstance()
        val map = LinkedHashMap<String, Any>()
        map["schoolId"] = userSession.getSchoolId()
        map["ShowType"] = 1
        ApiClient.getSchoolCp(map, {
            // Only code 0 passes data on to applyCpData, while a non-zero code or a failure sets
            // cpList to null and pushes that null into the filter.
            if (it.code == 0) {
                applyCpData(it.data)
            } else {
                cpList=null
                Logger.d(it.message)
                filtrateSelectView.setCpData(cpList)
            }
        }) { code: Int, msg: String? ->
            cpList=null
            Logger.d(msg)
            filtrateSelectView.setCpData(cpList)
        }
    }

    /**
     * Returns 0; every view of this screen is built in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }



    /**
     * Registration pairs with unregister in onDestroy, and must happen before any String event is
     * posted for onMessageEvent to see it.
     */
    override  fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        filtrateSelectView = FiltrateSelectView(activityContext)

    }


    /**
     * Only CP options are requested here; the student list is requested only from the refresh and
     * load-more listeners.
     */
    override fun initData() {
        loadCpOptions()//先获取Cp列表
    }

    /**
     * Uses views from createContentView and filtrateSelectView from initLoadingData, so it must
     * run after both.
     */
    private fun bindListeners(){
        btnMore.setOnClickListener (this)
        llSearch.setOnClickListener(this)
        btnFiltrate.setOnClickListener(this)

        stuListSimpleAdp.setOnItemClickListener(object : SStuListSimpleAdp.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, itemData: StuListModel.DataBean) {
                openStuData(itemData)
            }
        })

        // Clearing pageId first makes loadStuList take the first-page path.
        refreshLayout.setRefreshListener { it ->
            pageId = ""
            loadStuList()
        }
        // Keeps pageId, so the request continues from the last page's cursor.
        refreshLayout.setLoadMoreListener { it ->
            loadStuList()
        }

        // Copies the selections into the shared fields, resets the cursor and the no-more-data
        // state, and redraws the header; it does not itself call loadStuList.
        filtrateSelectView.setListener(object : FiltrateSelectView.FilterListener {
            override fun onFilterSelected(
                selectMoneyStatus: Int,
                selectStatus: Int,
                selectCpId: String?,
                selectCpName: String?,
                selectUserStatus: Int,
                selectTimeStatus: Int,
                selectStartTime: Long,
                selectEndTime: Long
            ) {
                pageId = ""
                moneyStatus = selectMoneyStatus
                status = selectStatus
                cpId = selectCpId ?: ""
                cpName = selectCpName ?: ""
                userStatus = selectUserStatus
                timeStatus = selectTimeStatus
                startTime = selectStartTime
                endTime = selectEndTime
                refreshLayout.resetNoMoreData()
                refreshClassifyText()
            }
        })


    }

    /**
     * With the default fields the header shows the all-students label followed by "( 共 0 人 )", and
     * the time line stays hidden.
     */
    override fun initView() {
        refreshLayout.showContent()
        btnFiltrate.visibility = View.GONE
        tvTimeClassify.visibility = View.GONE
        refreshClassifyText()
        bindListeners()
    }

    /**
     * Unregisters before super so no event reaches a destroyed screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Clears the no-more-data state each time the screen becomes visible again, so load-more can
     * run once more.
     */
    override fun onStart() {
        super.onStart()
        refreshLayout.resetNoMoreData()
    }
}
