/*
 * Builds an in-code screen that lists stock-in and stock-out records: a header with a search box,
 * a row showing the date range and counts with a filter button, and a pull-to-refresh list below
 * it. Search text takes effect when the keyboard hides after being shown. Dates are picked through
 * DateRangeDialog and stored as Unix seconds. Every refresh path goes through
 * refreshLayout.autoRefresh(), whose refresh listener clears pageId before calling requestRecords.
 * Load-more reuses pageId as a cursor. setupListeners, loadData and the request callbacks all
 * touch lateinit views, so createContentView (which calls createHeaderLayout) must have run before
 * any of them.
 */
package mcom.jduo.kucun.frag

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.DateRangeDialog
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.Calendar
import java.util.Date
import mcom.jduo.kucun.SchoolRetailApi
import mcom.jduo.kucun.adp.HisRecordAdp

/**
 * 出入库记录的界面。
 * **/
class FragKuCunRecord : BaseFragment() {
    /**
     * Range bounds in Unix seconds, sent as StartTime/EndTime. initView sets them to the start of
     * the day 30 days ago and the end of today, and updateTimeText multiplies them by 1000 for
     * formatting.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Set while a listSchoolLogs call is in flight and cleared at the top of both its callbacks.
     * requestRecords returns at once while it is true.
     */
    private var requesting = false
    /**
     * Changes only in updateSearchState, never on each keystroke, so typing alone does not alter
     * the query.
     */
    private var keywords = ""
    /**
     * Paging cursor. Empty means the next response is handled as a first page; otherwise it holds
     * the id of the last item loaded.
     */
    private var pageId = ""
    /**
     * Set when the keyboard opens and consumed when it closes, so a search runs once per keyboard
     * session.
     */
    private var pendingSearch = false

    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recordAdapter: HisRecordAdp
    private lateinit var searchEdit: ClearEditText
    private lateinit var filtrateLayout: RelativeLayout
    private lateinit var filtrateButton: LinearLayout
    private lateinit var timeZoneText: AppCompatTextView
    private lateinit var recordText: AppCompatTextView
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * autoRefresh() is called on every resume. The same call follows a search change, a date range change
     * and onRefreshData.
     */
    override fun loadData() {
        super.loadData()
        refreshLayout.autoRefresh()
    }

    /**
     * Called from the IME search action. Focus is handed to filtrateButton before
     * searchEdit.clearFocus(), so focus has a defined place to go besides the edit text. Hiding
     * the keyboard then reaches onKeyboardHide, which runs the search.
     */
    private fun hideKeyboardAndClearFocus() {
        KeyboardUtils.hideKeyboard(searchEdit, getBaseActivity())
        filtrateButton.isFocusable = true
        filtrateButton.isFocusableInTouchMode = true
        filtrateButton.requestFocus()
        searchEdit.clearFocus()
    }

    /**
     * Builds the whole header and assigns the lateinit fields searchEdit, filtrateLayout,
     * timeZoneText, recordText and filtrateButton as a side effect. It returns only the outer
     * vertical container.
     */
    private fun createHeaderLayout(): LinearLayout {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val instance13 = CreateViewUtil.getInstance()

        val content = LinearLayout(getBaseActivity()).apply {
            setBackgroundColor(Color.WHITE)
            orientation = LinearLayout.VERTICAL

            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.matchParent,
                lazyInstance.wrapContent,
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue()
            )
        }

        // 搜索相关控件
        val searchLayout = LinearLayout(getBaseActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            // Fixed-height search bar with equal horizontal margins of 30 and vertical margins of
            // 15, all scaled through lazyInstance.
            lazyInstance.setParamsMargins(
                lazyInstance.typeLinear,
                this,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(80f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.getHeightPx(15f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.getHeightPx(15f)
            )

            background = GradientDrawable().apply {
                setColor(0xfff8f8f8.toInt())
                cornerRadius = lazyInstance.scaleWidth(8f)
                setStroke(lazyInstance.getWidthPx(2f), ThemeColors.getColorCream())
            }
            isFocusable = true
            isFocusableInTouchMode = true

            content.addView(this)
        }

        val searchImg = AppCompatImageView(getBaseActivity()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.getHeightPx(42f),
                lazyInstance.getHeightPx(42f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.getUndefinedValue()
            )
            setImageResource(R.drawable.sousuo)

            searchLayout.addView(this)
        }

        searchEdit = ClearEditText(getBaseActivity()).apply {
            id = hashCode()
            setBackgroundColor(Color.TRANSPARENT)
            lazyInstance.setParamsMargins(
                lazyInstance.typeLinear,
                this,
                lazyInstance.matchParent,
                lazyInstance.matchParent,
                lazyInstance.getWidthPx(18f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getWidthPx(20f),
                lazyInstance.getUndefinedValue()
            )
            isSingleLine = true
            maxLines = 1
            setHintTextColor(0xffafafaf.toInt())
            setTextColor(0xff505050.toInt())
            hint = "搜索货品名称"
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                lazyInstance.scaleHeight(28f)
            )
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setClearDrawable(
                ContextCompat.getDrawable(
                    getBaseActivity(),
                    R.drawable.clear_input
                )
            )
            setCloseIconWidth(lazyInstance.getHeightPx(26f))
            compoundDrawablePadding = lazyInstance.getWidthPx(10f)

            setPadding(0, 0, lazyInstance.getWidthPx(3f), 0)
            setPaddingRelative(0, 0, lazyInstance.getWidthPx(3f), 0)

            instance13.setCursorDrawable(this)

            searchLayout.addView(this)
        }

        // Second header row with a fixed height of 140. It holds the range label (top margin 26),
        // the counts label (top margin 83) and the filter button on the right. updateSearchState
        // hides the whole row while a keyword is in effect.
        filtrateLayout = RelativeLayout(getBaseActivity()).apply {
            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(140f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue()
            )
            setBackgroundColor(Color.WHITE)

            content.addView(this)
        }

        timeZoneText = instance13.createSingleLineText(
            getBaseActivity(),
            0xff505050.toInt(),
            lazyInstance.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            lazyInstance.setParamsMargins(
                lazyInstance.typeRelative,
                this,
                lazyInstance.matchParent,
                lazyInstance.wrapContent,
                lazyInstance.getWidthPx(30f),
                lazyInstance.getHeightPx(26f),
                lazyInstance.getWidthPx(30f),
                lazyInstance.getUndefinedValue()
            )
            // Placeholder only: initView calls updateTimeText, which replaces it with the date
            // range.
            text = "全部品类"

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)

            includeFontPadding = false

            filtrateLayout.addView(this)
        }

        recordText = instance13.createSingleLineText(
            getBaseActivity(),
            0xff9b9ba5.toInt(),
            lazyInstance.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            lazyInstance.setParamsMargins(
                lazyInstance.typeRelative,
                this,
                lazyInstance.matchParent,
                lazyInstance.wrapContent,
                lazyInstance.getWidthPx(30f),
                lazyInstance.getHeightPx(83f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue()
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false

            filtrateLayout.addView(this)
        }

        filtrateButton = LinearLayout(getBaseActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            // Relative rules for the filter button: centred vertically and pinned to the right.
            // ALIGN_PARENT_END exists only from API 17, so it is added behind the SDK check.
            val dis = hashMapOf<Int, Int>().apply {
                put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                }
            }

            lazyInstance.setRelativeParams(
                this,
                lazyInstance.wrapContent,
                lazyInstance.getHeightPx(100f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getWidthPx(30f),
                lazyInstance.getUndefinedValue(),
                dis
            )

            filtrateLayout.addView(this)
        }

        // filtratebutton的两个子控件
        val createImg = AppCompatImageView(getBaseActivity()).apply {
            setImageResource(R.drawable.statistics_filtrate)
            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.getHeightPx(20f),
                lazyInstance.getHeightPx(21f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue()
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setColorFilter(0xff6478dc.toInt(), PorterDuff.Mode.SRC_ATOP)

            filtrateButton.addView(this)
        }

        // -0x9b8724 as a signed Int is the same ARGB value as 0xff6478dc, so the label matches the
        // icon tint applied above.
        val createText = instance13.createSingleLineText(
            getBaseActivity(),
            -0x9b8724,
            lazyInstance.scaleHeight(26f),
            null
        ).apply {
            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.wrapContent,
                lazyInstance.matchParent,
                lazyInstance.getWidthPx(7f),
                lazyInstance.getUndefinedValue()
            )
            gravity = Gravity.CENTER

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false

            text = getBaseActivity().getString(R.string.filtrate_str)

            filtrateButton.addView(this)
        }

        return content
    }

    /**
     * Null or empty text becomes "". Text is not trimmed, so "  " counts as a keyword and hides
     * the filter row. The following autoRefresh() reaches the refresh listener, which resets
     * pageId and requests page one with the new keyword.
     */
    private fun updateSearchState() {
        keywords = if (searchEdit.text.isNullOrEmpty()) "" else searchEdit.text.toString()

        if (keywords.isNotEmpty()) {
            filtrateLayout.visibility = View.GONE
        } else {
            filtrateLayout.visibility = View.VISIBLE
        }

        // 自动调用刷新
        refreshLayout.autoRefresh()
    }

    /**
     * Wires the search, keyboard, filter, refresh and load-more listeners. It needs the views from
     * createContentView, which is why initView calls it last.
     */
    private fun setupListeners() {
        // Keyboard search action
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardAndClearFocus()
                true
            } else {
                false
            }
        }

        // Any keyboard show arms pendingSearch. Closing the keyboard in any way, not only with the
        // search key, therefore re-reads the text and refreshes.
        KeyboardListener.from(getBaseActivity()).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                pendingSearch = true
            }

            override fun onKeyboardHide() {
                if (pendingSearch) {
                    updateSearchState()
                    pendingSearch = false
                }
            }

            override fun onKeyboardChange(keyboardHeight: Int) {

            }
        })

        filtrateButton.setOnClickListener {
            // Repeated taps that CommonUtils.isFastClickA(500) reports as too fast open no second
            // dialog.
            if (CommonUtils.isFastClickA(500)) {
                return@setOnClickListener
            }

            // Show date range picker dialog
            val dateRangeDialog = DateRangeDialog(getBaseActivity())
            // The dialog opens on the range currently in use. A new selection updates the label
            // before autoRefresh() is called.
            dateRangeDialog
                .setAnimated(true)
                .setRange(startTime, endTime)
                .setRangeListener(object : DateRangeDialog.DateRangeListener {
                    override fun onRangeSelected(
                        startTimestamp: Long,
                        endTimestamp: Long,
                        dialog: DateRangeDialog?
                    ) {
                        startTime = startTimestamp
                        endTime = endTimestamp
                        updateTimeText()
                        refreshLayout.autoRefresh()
                    }
                })
                .show()
        }

        // A pull or autoRefresh() clears the cursor, so the response is treated as page one and
        // replaces the list.
        refreshLayout.setOnRefreshListener {
            pageId = ""
            requestRecords()
        }

        // Load-more keeps pageId, so the server continues after the last item already shown.
        refreshLayout.setOnLoadMoreListener {
            requestRecords()
        }
    }

    /**
     * Sends one page request. pageId is also read inside the callbacks to tell whether the
     * response belongs to page one or a later page. The requesting guard makes that reading hold,
     * because no second request can change pageId mid-flight.
     */
    private fun requestRecords() {
        if (requesting) {
            return
        }

        requesting = true

        val userSession = UserSession.getInstance()

        // PageId is "" for page one and the last item's id afterwards. Keywords and the time range
        // come from the fields as they are when the request is sent.
        val params = hashMapOf<String, Any>().apply {
            put("SchoolId", userSession.getSchoolId())
            put("Keywords", keywords)
            put("StartTime", startTime)
            put("EndTime", endTime)
            put("PageId", pageId)
        }

        SchoolRetailApi.listSchoolLogs(
            params,
            { bean ->
                requesting = false

                // A code of 0 counts as success. Any other code goes to the branch at the end,
                // with bean.message shown on page one.
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null) {
                        // Missing counts show as 0 rather than leaving the label unchanged.
                        val inNum = data.intoNum ?: 0
                        val outNum = data.outNum ?: 0
                        updateRecordText(inNum, outNum)

                        val list = data.list

                        if (pageId.isEmpty()) {
                            refreshLayout.finishRefresh()

                            // Clears any earlier finishLoadMoreWithNoMoreData(), so a fresh first
                            // page can be paged again.
                            refreshLayout.resetNoMoreData()

                            if (list == null || list.isEmpty()) {
                                refreshContent.showNoData()
                            } else {
                                // 有数据
                                refreshContent.showContent()
                                // A null id on the last item leaves the cursor empty. The next
                                // load-more is then sent and handled as a first page.
                                pageId = list.last().id ?: ""
                            }

                            // Called even when list is null or empty, so a first page always hands
                            // its result to the adapter in place of the old rows.
                            recordAdapter.setDataList(list)
                        } else {
                            // Later page: an empty result calls finishLoadMoreWithNoMoreData() and keeps
                            // the cursor. A non-empty one moves the cursor to its last item and appends.
                            if (list.isNullOrEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                refreshLayout.finishLoadMore()

                                pageId = list.last().id ?: ""
                                recordAdapter.appendItems(list)
                            }
                        }
                    } else {
                        // Success code with no data: on page one the no-data view and a toast are
                        // shown. On later pages the loading footer is just stopped.
                        if (pageId.isEmpty()) {
                            refreshLayout.finishRefresh()

                            refreshContent.showNoData()
                            ToastUtils.show("数据为空")
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                } else {
                    // Non-zero code or failed call: on a first page, the list area switches to the
                    // no-data view and the message is shown. On a later page only finishLoadMore() is
                    // called, so items already loaded stay.
                    if (pageId.isEmpty()) {
                        refreshLayout.finishRefresh()
                        refreshContent.showNoData()
                        ToastUtils.show(bean.message)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }
            },
            { _, message ->
                requesting = false

                if (pageId.isEmpty()) {
                    refreshLayout.finishRefresh()
                    refreshContent.showNoData()
                    ToastUtils.show(message)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        )
    }

    /**
     * Both bounds use the same pattern after conversion from seconds to milliseconds, and are
     * joined with " - " into the range label.
     */
    private fun updateTimeText() {
        val starTimeStr: String =
            CommonUtils.formatTimeLocale("yyyy年MM月dd日", startTime * 1000L)
        val endTimeStr: String =
            CommonUtils.formatTimeLocale("yyyy年MM月dd日", endTime * 1000L)

        val builder = StringBuilder()

        builder.append(starTimeStr)
            .append(" - ")
            .append(endTimeStr)

        timeZoneText.text = builder.toString()
    }

    /**
     * Out count comes first, whatever the parameter order. For example, inNumber 3 and outNumber 5
     * give "出库5次，入库3次".
     */
    private fun updateRecordText(inNumber: Int, outNumber: Int) {
        val builder = StringBuilder()

        builder.append("出库").append(outNumber).append("次，")
            .append("入库").append(inNumber).append("次")

        recordText.text = builder.toString()
    }

    /**
     * Each time the fragment becomes visible, the list reloads from page one through the refresh
     * listener.
     */
    override fun onVisible() {
        refreshLayout.autoRefresh()
    }

    fun onFragmentPause() {}

    /**
     * Returns 0; the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
            return 0
        }

    /**
     * Stacks the header, a 1-unit divider line and the refresh layout vertically. The refresh
     * layout fills the remaining height.
     */
    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val instance13 = CreateViewUtil.getInstance()

        val content = instance13.createVerticalLayout(getBaseActivity())

        val header = createHeaderLayout()
        content.addView(header)

        val devider = View(getBaseActivity()).apply {
            setBackgroundColor(0xfff1f1f1.toInt())
            lazyInstance.setParams(
                lazyInstance.typeLinear,
                this,
                lazyInstance.matchParent,
                lazyInstance.getHeightPx(1f),
                lazyInstance.getUndefinedValue(),
                lazyInstance.getUndefinedValue()
            )
            content.addView(this)
        }

        val recyclerView = RecyclerView(getBaseActivity())
        // The RecyclerView is never added to content directly. It lives inside refreshContent,
        // which switches between the list and the no-data view, and refreshContent sits inside
        // refreshLayout.
        refreshContent = instance13.createRefreshContent(getBaseActivity(), recyclerView)
        refreshLayout =
            instance13.createRefreshLayoutWithFlags(getBaseActivity(), refreshContent, true)
        lazyInstance.setParams(
            lazyInstance.typeLinear,
            refreshLayout,
            lazyInstance.matchParent,
            lazyInstance.matchParent,
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        content.addView(refreshLayout)

        refreshContent.setNoDataTextOne("还没有出入库记录")

        // 列表
        recyclerView.layoutManager = LinearLayoutManager(
            getBaseActivity()
        )

        recordAdapter = HisRecordAdp(getBaseActivity())
        recyclerView.adapter = recordAdapter

        // 添加分割线
        val divider = RvItemDivider(0xfff1f1f1.toInt(), false, false, false, true,
            lazyInstance.getHeightPx(1f), true, true, lazyInstance.getWidthPx(30f))
        recyclerView.addItemDecoration(divider)

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        // Starts on the content view, so the no-data view appears only after a response comes back
        // empty or with an error.
        refreshContent.showContent()

        return content
    }

    /**
     * Sets the default 30-day range and its label before the listeners are attached. The first
     * load itself comes from loadData or onVisible.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        updateRecordText(0, 0)

        // getTime() is in milliseconds; integer division by 1000 drops the sub-second part, giving
        // the seconds the API and updateTimeText expect.
        startTime = CommonUtils.getDayStart(
            DateUtils.addToDate(Date(), Calendar.DAY_OF_MONTH, -30)
        ).getTime() / 1000

        endTime = CommonUtils.getDayEnd(Date()).getTime() / 1000

        updateTimeText()

        setupListeners()
    }
}
