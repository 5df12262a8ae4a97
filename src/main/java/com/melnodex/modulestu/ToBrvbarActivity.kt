/*
 * Shows the classes that use one course, lets the user filter them by name, join one by tapping
 * its row, or open the course's member screen. The course, school and student values come from
 * intent extras in initLoadingData, are kept in plain String fields, and are copied into the
 * parameter maps of the three ApiClient requests. loadClassList runs on every onStart and on each
 * search action. A row tap goes through the adapter listener to joinClass, which closes the screen
 * once the server answers with code 0. All three requests share one LoadingDialog, and only
 * joinClass guards against overlapping calls.
 */
package com.melnodex.modulestu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.NewClassListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.adpters.ToBrvbarAdp
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.LinkedHashMap

/**
 * Registered with ARouter under this path, so other screens open it by path and pass the extras
 * read in initLoadingData.
 */
@Route(path = "/stu/ToBrvbarActivity")
class ToBrvbarActivity : BaseActivity(), View.OnClickListener {

    /**
     * Taken from the CommonTitleLayout built in createContentView; initViews later fills it with
     * the formatted course title.
     */
    private lateinit var titleView: TextView
    private lateinit var searchLayout: LinearLayout
    private lateinit var searchEdit: ClearEditText
    private lateinit var createNewLayout: LinearLayout
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var listAdapter: ToBrvbarAdp

    /**
     * Created in initLoadingData and reused by every request. It must exist before onStart calls
     * loadClassList.
     */
    private lateinit var loadingView: LoadingDialog
    // Blocks a second join request while one is still running
    private var isRequesting: Boolean = false

    /**
     * Each of these defaults to an empty string and is overwritten from the intent extras. A
     * missing extra stays empty and is sent to the server as an empty value.
     */
    private var userId: String = ""
    private var userName: String = ""
    private var accountId: String = ""
    private var schoolId: String = ""
    private var category: String = ""
    private var courseType: String = ""
    private var courseId: String = ""
    private var courseSubName: String = ""
    private var schoolUserId: String = ""
    /**
     * Name filter sent as "name" in loadClassList. It starts empty and only changes when the user
     * fires the search action, so reloads in onStart keep the last search.
     */
    private var keyword: String = ""

    /**
     * Sends the student's ids and name with the chosen class id. On code 0 it shows a toast and
     * finishes the activity; otherwise it shows the server message and stays open.
     */
    private fun joinClass(id: String) {
        if (isRequesting) {
            return
        }
        // Set before the dialog shows and the request starts, so a second row tap during the
        // request returns at the check above.
        isRequesting = true
        loadingView.show()
        val params = LinkedHashMap<String, Any>()
        params["UserId"] = userId
        params["AccountId"] = accountId
        params["UserName"] = userName
        params["ClassId"] = id
        // Both the success and the error callback clear the flag and dismiss the dialog. Without
        // that, every later join tap would be ignored.
        ApiClient.updateJoinClass(params, {
            isRequesting = false
            loadingView.dismiss()
            if (it.code == 0) {
                ToastUtils.show("加入成功")
                finish()
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, message ->
            isRequesting = false
            loadingView.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * Fetches the course info for courseId and forwards it to the member screen. Unlike joinClass
     * it has no in-flight flag; only the 500 ms click check in onClick spaces out repeat calls.
     */
    private fun openCourseMembers() {
        loadingView.show()
        val params = LinkedHashMap<String, Any>()
        params["CourseId"] = courseId
        ApiClient.getCourseInfo(params, {
            loadingView.dismiss()
            if (it.code == 0) {
                val data = it.data
                if (data != null) {
                    // The whole data object is passed as a Serializable extra under "CourseInfo",
                    // so the member screen gets it without a second request.
                    ARouter.getInstance().build("/stu/SSClassMemberAct").withSerializable("CourseInfo", data)
                        .navigation(activityContext)
                } else {
                    ToastUtils.show("data is null")
                }
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, message ->
            loadingView.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * Requests the class list for the current course, school and keyword. The list view and its
     * empty state are switched to match the result.
     */
    private fun loadClassList() {
        loadingView.show()
        val params = LinkedHashMap<String, Any>()
        params["school_id"] = schoolId
        params["category"] = category
        params["CourseType"] = courseType
        params["name"] = keyword
        params["CourseId"] = courseId
        params["SchoolUserId"] = schoolUserId
        ApiClient.getClassList(params, { model ->
            loadingView.dismiss()
            if (model.code == 0) {
                val data = model.data
                // A null or empty list shows the no-data view. setClasses still receives the same
                // data, so rows from an earlier search are replaced rather than left behind.
                if (data.isNullOrEmpty()) {
                   refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                }
                listAdapter.setClasses(data)
            } else {
                // On a non-zero code, and in the error callback below, the adapter is not updated.
                // Old rows stay in the adapter behind the no-data view.
                refreshContent.showNoData()
                ToastUtils.show(model.message)
            }
        }, { _, message ->
            loadingView.dismiss()
            refreshContent.showNoData()
            ToastUtils.show(message)
        })
    }

    /**
     * Wires the create row, the keyboard search action and row taps. It needs createContentView to
     * have set searchEdit, createNewLayout and listAdapter first.
     */
    private fun bindListeners() {
        createNewLayout.setOnClickListener(this)
        searchEdit.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val service = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val imm = service as InputMethodManager
                // Hides the soft keyboard before reloading, so the results are not covered.
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                }
                // Takes whatever is in the field, including an empty field, which clears the
                // filter on the next load.
                keyword = if (TextUtils.isEmpty(searchEdit.text.toString())) "" else searchEdit.text.toString()
                loadClassList()
                // Returning true marks the search action as handled; any other editor action
                // returns false and keeps its default handling.
                true
            } else {
                false
            }
        }
        listAdapter.setListener(object : ToBrvbarAdp.OnClassClickListener {
            override fun onClassClicked(position: Int, itemData: NewClassListModel.DataBean?) {
                // A null row item falls back to an empty class id, which is still sent to the
                // server.
                joinClass(itemData?.id ?: "")
            }
        })
    }

    /**
     * Returns 0; the screen's views are built in code by createContentView below.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds, top to bottom, the title bar, the rounded search bar, the tall "add" row and the
     * list inside the refresh layout. It assigns the lateinit views that initViews, bindListeners
     * and the request callbacks use later.
     */
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val root = viewUtil.createVerticalLayout(activityContext)

        val titleHolder = CommonTitleLayout(activityContext)
        titleView = titleHolder.titleTv
        val maxTextSize = paramsUtil.getHeightPx(36.0f)
        // Title text auto-shrinks from maxTextSize down to 9 in steps of 1, so long course titles
        // fit on the bar.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 9, maxTextSize, 1, 0)
        val titleRoot = viewUtil.createTitledLayout(activityContext, titleHolder)
        root.addView(titleRoot)

        searchLayout = LinearLayout(activityContext)
        paramsUtil.applyLinearLayoutParams(
            paramsUtil.getTypeLinear(),
            searchLayout,
            paramsUtil.scaleWidth(690.0f).toInt(),
            paramsUtil.scaleHeight(66.0f).toInt(),
            paramsUtil.scaleWidth(30.0f).toInt(),
            paramsUtil.scaleHeight(18.0f).toInt(),
            paramsUtil.scaleWidth(30.0f).toInt(),
            paramsUtil.getHeightPx(18.0f)
        )
        root.addView(searchLayout)

        run {
            val background = GradientDrawable()
            background.setColor(Color.WHITE)
            background.cornerRadius = paramsUtil.scaleWidth(8.0f)
            val strokeWidth = paramsUtil.scaleWidth(1.0f).toInt()
            background.setStroke(strokeWidth, ThemeColors.getColorCream())
            val layout = searchLayout
            layout.orientation = LinearLayout.HORIZONTAL
            layout.background = background
            layout.gravity = Gravity.CENTER_VERTICAL
        }

        val icon = AppCompatImageView(activityContext)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        val iconWidth = paramsUtil.scaleWidth(37.0f).toInt()
        val iconRatio = 36.0f
        val iconRef = 37.0f
        // Keeps the icon at a 36:37 height-to-width ratio. For example, a width of 50 gives 50 *
        // 36 / 37 = 48.6, which truncates to 48.
        val iconHeight = (iconWidth * iconRatio / iconRef).toInt()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            icon,
            iconWidth,
            iconHeight,
            paramsUtil.scaleWidth(26.0f).toInt(),
            paramsUtil.scaleHeight(2.0f).toInt()
        )
        icon.setImageResource(R.drawable.sousuo)
        searchLayout.addView(icon)

        searchEdit = ClearEditText(activityContext)
        paramsUtil.applyLinearLayoutParams(
            paramsUtil.getTypeLinear(),
            searchEdit,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getWidthPx(18.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getWidthPx(15.0f),
            paramsUtil.getUndefinedValue()
        )
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setPadding(0, 0, 0, 0)
        searchEdit.setPaddingRelative(0, 0, 0, 0)
        searchEdit.setIncludeFontPadding(false)
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26.0f))
        searchEdit.maxLines = 1
        // Together with maxLines, this keeps the query on one line so the keyboard shows its
        // action key instead of a newline.
        searchEdit.setSingleLine()
        searchEdit.hint = "搜索"
        val hintTextColor = -5263441
        searchEdit.setHintTextColor(hintTextColor)
        val textColor = -11513776
        searchEdit.setTextColor(textColor)
        val imeOptions = 3
        searchEdit.imeOptions = imeOptions
        val background2 = 0
        searchEdit.setBackgroundColor(background2)
        val clearDrawableResId = R.drawable.clear_input
        // The clear icon and its width come from ClearEditText, which handles emptying the field.
        searchEdit.setClearDrawable(ContextCompat.getDrawable(activityContext, clearDrawableResId))
        searchEdit.setCloseIconWidth(paramsUtil.getHeightPx(23.0f))
        searchEdit.compoundDrawablePadding = paramsUtil.scaleWidth(9.0f).toInt()
        CreateViewUtil.getInstance().setCursorDrawable(searchEdit)
        searchLayout.addView(searchEdit)

        createNewLayout = LinearLayout(activityContext)
        val createNewId = createNewLayout.hashCode()
        createNewLayout.id = createNewId
        createNewLayout.orientation = LinearLayout.HORIZONTAL
        createNewLayout.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            createNewLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getHeightPx(223.0f),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        val createNewBg = -1182727
        createNewLayout.setBackgroundColor(createNewBg)
        root.addView(createNewLayout)

        val createIcon = AppCompatImageView(activityContext)
        createIcon.setImageResource(R.drawable.dd_scm_tianjiaxueyuan)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            createIcon,
            paramsUtil.getHeightPx(48.0f),
            paramsUtil.getHeightPx(48.0f),
            paramsUtil.getHeightPx(3.0f),
            paramsUtil.getUndefinedValue()
        )
        createNewLayout.addView(createIcon)

        val createText = viewUtil.createTextView(activityContext, ThemeColors.getColorSlateLight(), paramsUtil.scaleHeight(34.0f))
        createText.text = getString(R.string.s_class_add)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            createText,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getWidthPx(20.0f),
            paramsUtil.getUndefinedValue()
        )
        createNewLayout.addView(createText)

        val list = RecyclerView(activityContext)
        val listId = list.hashCode()
        list.id = listId
        list.setBackgroundColor(Color.WHITE)
        list.layoutManager = LinearLayoutManager(activityContext)
        listAdapter = ToBrvbarAdp(activityContext)
        list.adapter = listAdapter
        val dividerColor = -921103
        val verticalOffset = paramsUtil.getHeightPx(1.0f)
        val horizontalOffset = paramsUtil.getWidthPx(30.0f)
        list.addItemDecoration(
            RvItemDividerVH(
                dividerColor,
                false,
                true,
                verticalOffset,
                true,
                true,
                horizontalOffset,
                false,
                0
            )
        )

        refreshContent = viewUtil.createRefreshContent(activityContext, list)
        val contentId = refreshContent.hashCode()
        refreshContent.id = contentId
        // This text appears whenever loadClassList calls showNoData.
        refreshContent.setNoDataTextOne("课程暂无班级使用")

        refreshRoot = viewUtil.createRefreshLayout(activityContext, refreshContent)
        val refreshId = refreshRoot.hashCode()
        refreshRoot.id = refreshId
        // Pull-to-refresh and load-more are off, so the list reloads only from onStart and the
        // search action; over-scroll bounce is kept for feel.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)
        refreshRoot.setEnableLoadMoreWhenContentNotFull(true)
        refreshRoot.setEnableOverScrollDrag(true)
        refreshRoot.setEnableOverScrollBounce(true)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            refreshRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        root.addView(refreshRoot)
        return root
    }

    /**
     * Starts in the content state and sets the title from category, courseType and courseSubName.
     * Those fields must already be filled from the extras for the title to be right.
     */
    override fun initViews() {
        refreshContent.showContent()
        val labelColor = -6579291
        val courseInfoText = UserSession.getInstance().formatCourseTitle(category, courseType, courseSubName, labelColor)
        titleView.setText(courseInfoText)
        bindListeners()
    }

    fun initOptional() {
    }

    /**
     * Creates the loading dialog and copies the extras into the fields. Each missing extra becomes
     * an empty string through the elvis fallback.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingView = LoadingDialog(activityContext)
        if (intent != null) {
            userId = intent.getStringExtra("StuId") ?: ""
            userName = intent.getStringExtra("StuName") ?: ""
            accountId = intent.getStringExtra("StuAccountId") ?: ""
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            category = intent.getStringExtra("Category") ?: ""
            courseType = intent.getStringExtra("CourseType") ?: ""
            courseId = intent.getStringExtra("CourseId") ?: ""
            courseSubName = intent.getStringExtra("CourseSubName") ?: ""
            schoolUserId = intent.getStringExtra("SchoolUserId") ?: ""
        }
    }

    override fun onClick(view: View?) {
        // Taps closer together than 500 ms are dropped before any branch runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Only the create row is handled; every other view falls through to the empty branch.
        when (view) {
            createNewLayout -> openCourseMembers()
            else -> {}
        }
    }

    /**
     * Reloads the list each time the screen becomes visible, for example after returning from the
     * member screen, using the current keyword.
     */
    override fun onStart() {
        super.onStart()
        loadClassList()
    }
}
