/*
 * Shows a student's charge and refund records in two ViewPager tabs, with a search box and a
 * course and time filter above them. Intent extras read in initLoadingData set the mode: when From
 * is ClueDetail only the charges page exists, the tabs and course-convert button are hidden, and
 * an order can be linked to the clue, which posts a refresh event and closes the screen.
 * createContentView and createSearchHeader build every view in code. initLoadingData needs vpView
 * and tabOptions from them, and initViews reads the extras that initLoadingData stores. Search,
 * clear and filter actions call setStudent or setCourseFilter on both fragments so the two pages
 * stay in step.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.model.CourseCategoryList
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog3
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.fragments.StuChargesFrag
import com.melnodex.modulestu.fragments.StuRefundFrag
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.melnodex.modulestu.views.CourseFilterDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import org.greenrobot.eventbus.EventBus

/**
 * Registers the activity with ARouter under this path so it can be opened by path, the same way
 * this class opens the course-convert screen.
 */
@Route(path = "/stu/SFinancialHistoryActivity")
class SFinancialHistoryActivity : BaseActivity() {

    /**
     * Page titles, index-aligned with the fragment list in setupViewPager; both are chosen by the
     * same from check, so their sizes match.
     */
    private lateinit var tabNames: List<String>
    /**
     * Filter range in seconds, not milliseconds; seeded in initViews, replaced by applyFilter, and
     * passed back to CourseFilterDialog so it reopens with the current range.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Category names from loadCourseCategories; this stays null until a successful non-empty
     * response, and the filter dialog gets whatever value is here when it opens.
     */
    private var courseCategories: MutableList<String>? = null
    private lateinit var btnCourseConvert: AppCompatTextView
    private lateinit var line1: View
    private lateinit var line2: View
    private lateinit var tabOptions: XTabLayout
    private lateinit var vpView: ViewPager
    private lateinit var etSearch: ClearEditText
    private lateinit var btnFiltrate: LinearLayout
    private lateinit var tvSearchCategory: AppCompatTextView
    private lateinit var tvSearchTime: AppCompatTextView
    /**
     * Created in initLoadingData; search and filter actions update both fragments, even when the
     * refund page is not in the pager.
     */
    private lateinit var mChargeFrag: StuChargesFrag
    private lateinit var mRefundFrag: StuRefundFrag
    /**
     * From the LookRefund extra; when true, initViews selects page 1.
     */
    private var lookRefund = false
    /**
     * Student preset from the intent; initData applies it only when both id and name are
     * non-empty.
     */
    private var searchStuId = ""
    private var searchStuName = ""
    /**
     * The value ClueDetail switches the screen to clue-linking mode; any other value, including
     * empty, gives the two-tab layout.
     */
    private var from = ""
    /**
     * Sent as CluesId in linkOrderToClue.
     */
    private var clueId = ""
    /**
     * Last confirmed filter values, empty until applyFilter runs, and fed back into the dialog's
     * initData.
     */
    private var category = ""
    private var type = ""
    private var courseSubId = ""
    private var courseSubName = ""

    /**
     * Builds the screen top to bottom: a title bar holding the course-convert button, the search
     * header, a divider, the tab strip, a second divider and the ViewPager filling the rest.
     * line1, tabOptions, line2 and vpView are assigned here and must exist before initViews or
     * setupViewPager touch them.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val titleLayout = CommonTitleLayout(activityContext).also {
            it.titleTv.text = getString(R.string.s_stu_iae_detail)
        }

        btnCourseConvert = createViewUtil.createSingleLineText(activityContext, 0xFFF19946.toInt(),
            params.scaleHeight(28f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            // RIGHT and END rules together pin the button to the trailing edge of the title bar in
            // both left-to-right and right-to-left layouts.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            params.setRelativeRules(this, params.wrapContent, params.matchParent,
                params.undefined, params.undefined, params.getWidthPx(30f), params.undefined, rules)
            gravity = Gravity.CENTER_VERTICAL
            text = "课消结转"
        }

        titleLayout.addView(btnCourseConvert)

        val contentView = createViewUtil.createVerticalLayout(activityContext).also {
            it.addView(createViewUtil.createTitledLayout(activityContext, titleLayout))
            it.addView(createSearchHeader())
        }

        // One shared scaled height keeps both dividers the same thickness.
        val lineHeight = params.scaleHeight(1f).toInt()

        line1 = View(activityContext).also {
            it.setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(params.typeLinear, it,
                params.matchParent, lineHeight, params.undefined, params.undefined)
        }

        tabOptions = createViewUtil.createTabLayout(activityContext, 0xFFF8F8F8.toInt(),
            ThemeColors.colorSlateLight, params.scaleHeight(4f).toInt(), ThemeColors.colorRed, ThemeColors.colorSlateLight,
            params.scaleHeight(34f), params.scaleHeight(34f), params.getWidthPx(121f)
        ).also {
            it.id = it.hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, it,
                params.matchParent, params.getHeightPx(88f), params.undefined, params.undefined)
        }

        line2 = View(activityContext).also {
            it.setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(params.typeLinear, it,
                params.matchParent, lineHeight, params.undefined, params.undefined)
        }

        // These views are appended after the title and header, so the order is title, search
        // header, line1, tabs, line2, pager.
        return contentView.apply {
            addView(line1)
            addView(tabOptions)
            addView(line2)

            vpView = ViewPager(activityContext).apply {
                // FragmentPagerAdapter tags its fragments with the container's view id, so the
                // ViewPager needs an id; hashCode supplies one without an id resource.
                id = hashCode()
                params.applyDefaultLayoutParams(params.typeLinear, this,
                    params.matchParent, params.matchParent, params.undefined, params.undefined)
            }

            addView(vpView)
        }
    }

    /**
     * Stacks the rounded search box near the top (66 units tall at 20 from the top), the category
     * summary at 125 and the date range at 185 inside a 260-unit white header, with the filter
     * button centred on the trailing edge.
     */
    private fun createSearchHeader(): RelativeLayout {
        val params = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // The same rules map is reused for every view laid out below
        val rules = HashMap<Int, Int>()
        val parent = RelativeLayout(activityContext)
        parent.setBackgroundColor(Color.WHITE)
        params.applyDefaultLayoutParams(params.typeLinear, parent,
            params.matchParent, params.getHeightPx(260f), params.undefined, params.undefined)

        val searchLayout = LinearLayout(activityContext)
        searchLayout.orientation = LinearLayout.HORIZONTAL
        searchLayout.gravity = Gravity.CENTER_VERTICAL
        params.applyScaledLayoutParams(params.typeRelative, searchLayout,
            params.matchParent, params.getHeightPx(66f), params.getWidthPx(30f),
            params.getHeightPx(20f), params.getWidthPx(30f), params.undefined)

        // Light grey rounded fill with a thin cream border, drawn behind the search icon and edit
        // text.
        GradientDrawable().run {
            setColor(0xFFF8F8F8.toInt())
            cornerRadius = params.scaleWidth(8f)
            setStroke(params.getHeightPx(1f), ThemeColors.colorCream)
            searchLayout.background = this
        }

        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        parent.addView(searchLayout)

        searchLayout.addView(AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.getHeightPx(37f), params.getHeightPx(36f), params.getWidthPx(23f), params.undefined)
            setImageResource(R.drawable.sousuo)
        })

        etSearch = ClearEditText(activityContext).also {
            it.id = it.hashCode()
            it.setBackgroundColor(Color.TRANSPARENT)
            params.applyScaledLayoutParams(params.typeLinear, it,
                params.matchParent, params.matchParent, params.getWidthPx(23f), params.undefined,
                params.getWidthPx(20f), params.undefined)
            // A single line plus IME_ACTION_SEARCH makes the keyboard's action key a search key,
            // which setupListeners handles instead of inserting a newline.
            it.setSingleLine()
            it.maxLines = 1
            it.setHintTextColor(0xFFAFAFAF.toInt())
            it.setTextColor(0xFF505050.toInt())
            it.hint = "搜索学员"
            it.gravity = Gravity.CENTER_VERTICAL
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(26f))
            it.imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Clear icon of the ClearEditText; its tap reaches the handler registered with
            // setClearListener in setupListeners.
            it.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
            it.setCloseIconWidth(params.getHeightPx(26f))
            it.compoundDrawablePadding = params.getWidthPx(10f)
            it.setPadding(0, 0, params.getWidthPx(3f), 0)
            it.setPaddingRelative(0, 0, params.getWidthPx(3f), 0)
        }

        createViewUtil.setCursorDrawable(etSearch)
        searchLayout.addView(etSearch)
        // Category summary; initViews sets its default and applyFilter rebuilds it, and long text
        // ends in an ellipsis.
        tvSearchCategory = createViewUtil.createSingleLineText(activityContext, 0xFF505050.toInt(),
            params.scaleHeight(34f), TextUtils.TruncateAt.END).also { text ->
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            params.setRelativeRules(text, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(125f),
                params.getWidthPx(90f), params.undefined, rules)
            parent.addView(text)
        }

        // Filter button; a tap opens CourseFilterDialog, and hideSearchKeyboard moves focus here.
        btnFiltrate = LinearLayout(activityContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            params.setRelativeRules(it, params.wrapContent, params.getHeightPx(100f),
                params.undefined, params.undefined, params.getWidthPx(30f), params.undefined, rules)
            parent.addView(it)
        }

        btnFiltrate.addView(AppCompatImageView(activityContext).apply {
            setImageResource(R.drawable.statistics_filtrate)
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.getHeightPx(20f), params.getHeightPx(21f), params.undefined, params.undefined)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Tints the filter icon the same blue as the label next to it.
            setColorFilter(0xFF6478DC.toInt(), PorterDuff.Mode.SRC_ATOP)
        })

        btnFiltrate.addView(createViewUtil.createSingleLineText(activityContext, 0xFF6478DC.toInt(),
            params.scaleHeight(26f), null).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.wrapContent, params.matchParent, params.getWidthPx(7f), params.undefined)
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            text = activityContext.getString(R.string.filtrate_str)
        })

        // Date range line, set in initViews and rebuilt by applyFilter.
        tvSearchTime = createViewUtil.createSingleLineText(activityContext, 0xFF9B9BA5.toInt(),
            params.scaleHeight(28f), TextUtils.TruncateAt.END).also { text ->
            rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
            params.setRelativeRules(text, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(185f), params.undefined, params.undefined, rules)
            parent.addView(text)
        }

        return parent
    }

    /**
     * Reads from and lookRefund, so initLoadingData must already have stored the intent extras.
     */
    override fun initViews() {
        if (from == "ClueDetail") {
            line1.visibility = View.GONE
            tabOptions.visibility = View.GONE
            line2.visibility = View.GONE
        } else {
            line1.visibility = View.VISIBLE
            tabOptions.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
        }

        // Hidden in ClueDetail mode; otherwise shown only when the current role's level is above
        // 2, so level 3 shows it and level 2 hides it.
        if (from == "ClueDetail") {
            btnCourseConvert.visibility = View.GONE
        } else {
            val session = UserSession.getInstance()
            if (session.roleLevel(session.roleId) > 2) {
                btnCourseConvert.visibility = View.VISIBLE
            } else {
                btnCourseConvert.visibility = View.GONE
            }
        }

        // Page 1 is the refund page because setupViewPager puts it second.
        if (lookRefund) {
            vpView.currentItem = 1
        } else {
            vpView.currentItem = 0
        }

        // Default summary before any filter: indexOf("(") is 8 and the string has 12 characters,
        // so the grey span covers "(全部)" from index 8 to the end.
        val searchCategory = "全部品类 全部 (全部)"
        tvSearchCategory.text = CommonUtils.applyColorSpan(
            searchCategory,
            0xFF9B9BA5.toInt(),
            searchCategory.indexOf("("),
            12
        )
        // Both bounds are parsed to milliseconds and divided by 1000 to get seconds; formatting
        // now and parsing it back drops the time of day, so endTime is the start of today.
        startTime = CommonUtils.parseTimeMillis("2019年1月1日", "yyyy年MM月dd日") / 1000L
        val endTimeStr = CommonUtils.formatTimestamp(System.currentTimeMillis(), "yyyy年MM月dd日")
        endTime = CommonUtils.parseTimeMillis(endTimeStr, "yyyy年MM月dd日") / 1000L
        val searchTime = "2019年1月1日-$endTimeStr"
        tvSearchTime.text = searchTime
        // Listeners go on last, after the views and default texts are set.
        setupListeners()
    }

    /**
     * Wires keyboard hiding, the search key, the clear icon, the filter button and the
     * course-convert button; the search and clear handlers use mChargeFrag and mRefundFrag, so
     * initLoadingData must have created them.
     */
    private fun setupListeners() {
        // However the soft keyboard closes, focus is also taken off the search box.
        KeyboardListener.with(this).setListener(object : KeyboardListener.OnKeyboardListener {
            override fun onKeyboardHidden() {
                hideSearchKeyboard()
            }
            override fun onKeyboardShown(keyboardHeight: Int) {}
            override fun onKeyboardHeightChanged(keyboardHeight: Int) {}
        })

        // Searches by name only, so the id is empty; returning true consumes the search action,
        // and any other action returns false for default handling.
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSearchKeyboard()
                // Null or empty text both give an empty keyword, which clears the student filter.
                val keyword = etSearch.text?.let { text ->
                    if (text.isEmpty()) "" else text.toString()
                } ?: ""
                mChargeFrag.setStudent("", keyword)
                mRefundFrag.setStudent("", keyword)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        // Clearing the box resets both fragments to no student.
        etSearch.setClearListener {
            hideSearchKeyboard()
            mChargeFrag.setStudent("", "")
            mRefundFrag.setStudent("", "")
        }

        btnFiltrate.setOnClickListener { _ ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // The dialog is seeded with the stored filter and the loaded categories, which are
            // null if loading has not succeeded, and its confirm callback hands the new values to
            // applyFilter.
            CourseFilterDialog(this@SFinancialHistoryActivity)
                .setAnimated(true)
                .setCategories(courseCategories)
                .initData(category, type, startTime, endTime, courseSubId, courseSubName)
                .setConfirmListener(object : CourseFilterDialog.OnConfirmListener {
                    override fun onConfirm(
                        category: String,
                        type: String,
                        startTime: Long,
                        endTime: Long,
                        courseSubId: String,
                        courseSubName: String,
                        dialog: CourseFilterDialog
                    ) {
                        applyFilter(category, type, startTime, endTime, courseSubId, courseSubName)
                    }
                })
                .show()
        }

        btnCourseConvert.setOnClickListener { _ ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            // Opens the course-convert screen by ARouter path; this activity stays underneath.
            ARouter.getInstance().build("/jduo/NewCourseConvertAct").navigation()
        }
    }

    /**
     * Makes the filter button focusable and gives it focus before clearing the edit text's focus,
     * so focus has a known place to land and the cursor leaves the search box.
     */
    private fun hideSearchKeyboard() {
        KeyboardUtils.hideSoftInput(etSearch, this)
        btnFiltrate.isFocusable = true
        btnFiltrate.isFocusableInTouchMode = true
        btnFiltrate.requestFocus()
        etSearch.clearFocus()
    }

    /**
     * Stores the confirmed values so the next dialog opens with them, rebuilds both header lines,
     * then sends the same values to both fragments. With category "全部" and empty type and course
     * name, the summary equals the default from initViews.
     */
    private fun applyFilter(category: String, type: String, startTime: Long, endTime: Long, courseSubId: String, courseSubName: String) {
        this.category = category
        this.type = type
        this.startTime = startTime
        this.endTime = endTime
        this.courseSubId = courseSubId
        this.courseSubName = courseSubName
        val categoryText = if (category.isEmpty() || category == "全部") "全部品类" else category
        val typeText = if (type.isEmpty()) "全部" else type
        // Empty parts fall back to the all labels; the grey span runs from "(" to the end of the
        // string, so only the bracketed type is greyed.
        val searchCategory = categoryText + " " + (if (courseSubName.isEmpty()) "全部" else courseSubName) + " (" + typeText + ")"
        tvSearchCategory.text = CommonUtils.applyColorSpan(
            searchCategory,
            0xFF9B9BA5.toInt(),
            searchCategory.indexOf("("),
            searchCategory.length
        )
        // Times are in seconds, so each is multiplied by 1000 before being formatted as a date.
        val searchTime =
            (if (startTime > 0L) CommonUtils.formatTimestamp(startTime * 1000L, "yyyy年MM月dd日") else CommonUtils.formatTimestamp(
                this.startTime * 1000L,
                "yyyy年MM月dd日"
            )) +
                " - " +
                (if (endTime > 0L) CommonUtils.formatTimestamp(endTime * 1000L, "yyyy年MM月dd日") else CommonUtils.formatTimestamp(
                    this.endTime * 1000L,
                    "yyyy年MM月dd日"
                ))
        tvSearchTime.text = searchTime
        // Both fragments get identical filters, so switching tabs shows the same scope.
        mChargeFrag.setCourseFilter(category, type, startTime, endTime, courseSubId, courseSubName)
        mRefundFrag.setCourseFilter(category, type, startTime, endTime, courseSubId, courseSubName)
    }

    /**
     * Puts a preset student from the intent into the search box and both fragments, then loads
     * categories for the filter dialog.
     */
    override fun initData() {
        if (searchStuId.isNotEmpty() && searchStuName.isNotEmpty()) {
            etSearch.setText(searchStuName)
            mChargeFrag.setStudent(searchStuId, searchStuName)
            mRefundFrag.setStudent(searchStuId, searchStuName)
        }

        loadCourseCategories()
    }

    /**
     * Requests course categories for the session's mechanism_id; a code 0 reply with data replaces
     * courseCategories with its names, a code 0 reply with no data leaves the old value, and a
     * nonzero code or request failure shows a toast.
     */
    private fun loadCourseCategories() {
        val session = UserSession.getInstance()
        val params = LinkedHashMap<String, String>()
        params["mechanism_id"] = session.mechanismId

        EducationApi
            .listCourseCategories(params,
                { categoryList ->
                    if (categoryList.code == 0) {
                        val dataList: List<CourseCategoryList.DataBean>? = categoryList.data
                        if (!dataList.isNullOrEmpty()) {
                            // A fresh list on each success, so names from an earlier load are not
                            // kept.
                            courseCategories = ArrayList()
                            dataList.forEach { bean ->
                                courseCategories!!.add(bean.name)
                            }
                        }
                    } else {
                        ToastUtils.show(categoryList.message)
                    }
                },
                { _, msg ->
                    ToastUtils.show(msg)
                })
    }

    /**
     * No layout resource; the views come from createContentView.
     */
    override fun getLayoutId() = 0

    /**
     * Reads the intent extras, with missing strings becoming "" and LookRefund false, then builds
     * titles, fragments and the pager; setupViewPager uses vpView and tabOptions, so
     * createContentView must have run first.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        if (intent != null) {
            searchStuId = intent.getStringExtra("SearchStuId") ?: ""
            searchStuName = intent.getStringExtra("SearchStuName") ?: ""
            lookRefund = intent.getBooleanExtra("LookRefund", false)
            from = intent.getStringExtra("From") ?: ""
            clueId = intent.getStringExtra("ClueId") ?: ""
        }

        // Opened from a clue's detail page only the charges tab is shown
        tabNames = if (from == "ClueDetail")
            arrayListOf(getString(R.string.s_stu_iae_charges))
        else
            arrayListOf(
                getString(R.string.s_stu_iae_charges),
                getString(R.string.s_stu_iae_refund)
            )

        // Only the charges fragment is given the from value.
        mChargeFrag = StuChargesFrag().apply {
            setFrom(from)
        }
        mRefundFrag = StuRefundFrag()
        setupViewPager()
    }

    private fun setupViewPager() {
        // List order fixes page indexes: 0 is charges and 1 is refund, which the lookRefund check
        // in initViews relies on.
        val fragments: List<BaseFragment> = if (from == "ClueDetail")
            listOf(mChargeFrag)
        else
            listOf(mChargeFrag, mRefundFrag)

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // page is held at STARTED.
        vpView.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(p: Int): Fragment = fragments[p]
            override fun getPageTitle(p: Int): CharSequence = tabNames[p]
        }
        // The tab strip takes its tabs and titles from the adapter, so tabNames must cover every
        // page index.
        tabOptions.setupWithViewPager(vpView)
    }

    /**
     * Asks for confirmation before linking this order to clueId; the listener compares the tapped
     * option's text with the confirm label, so only that option links.
     */
    fun showLinkConfirmDialog(itemData: NewAccountRecordModel.DataBean) {
        val confirm = getString(R.string.base_sure)
        val cancel = getString(R.string.cancel)
        val dialog = OptionDialog3(this)
        dialog.setMessage("确定选择该订单进行线索关联吗？")
        dialog.setOptions(
            listOf(cancel, confirm),
            listOf(1, 0)
        )
        dialog.setOptionClickListener(OptionSelectListener(confirm, this, itemData))
        dialog.show()
    }

    /**
     * Sends order, clue and teacher ids with a loading indicator that both callbacks dismiss; on
     * code 0 it posts EB_CluesRefreshList over EventBus and finishes the screen, otherwise it
     * shows the server message.
     */
    private fun linkOrderToClue(orderId: String) {
        loadingData.show()
        val session = UserSession.getInstance()
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["CluesId"] = clueId
        params["TeacherId"] = session.teacherId
        ApiClient.cluesAssociateOrder(params,
            { result ->
                loadingData.dismiss()
                if (result.code == 0) {
                    // 通知线索列表刷新
                    val eventReset = EBCluesBean()
                    eventReset.event = "EB_CluesRefreshList"
                    EventBus.getDefault().post(eventReset)
                    finish()
                } else {
                    ToastUtils.show(result.message)
                }
            },
            { _, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            })
    }

    /**
     * Nested class holding the activity explicitly; Kotlin lets it call the private
     * linkOrderToClue, and a null order id is sent as an empty string.
     */
    class OptionSelectListener(
        private val label: String,
        private val activity: SFinancialHistoryActivity,
        private val bean: NewAccountRecordModel.DataBean) : OptionDialog3.OptionClickListener {
        override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
            if (optionText == label)
                activity.linkOrderToClue(bean.id ?: "")
        }
    }
}
