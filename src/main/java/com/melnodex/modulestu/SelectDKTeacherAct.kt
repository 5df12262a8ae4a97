/*
 * Shows a screen where the user picks one teacher from the current school's staff list and reports
 * the choice to other screens. The "From" intent extra selects the mode: it sets the title,
 * decides whether one role is filtered out, and decides which event is posted. The extras are read
 * first, the views are built in code, and then the list is loaded from the server into the cached
 * teachers list. Keyword search filters that cache on the device, while an empty keyword fetches
 * the list again. Confirming the choice posts an EventBus event carrying the adapter's selected id
 * and name, then closes the screen.
 */
package com.melnodex.modulestu

import android.graphics.Color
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
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.modulestu.adpters.SelectDKTeacherAdp
import com.melnodex.modulestu.models.EBDKBean
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.utils.GsonParser
import com.melnodex.modulestu.api.EducationApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

import org.greenrobot.eventbus.EventBus

@Route(path = "/stu/SelectDKTeacherAct")
class SelectDKTeacherAct : BaseActivity(), View.OnClickListener {
    /**
     * Mode key from the "From" extra; an empty or unknown value falls into the default
     * substitute-teacher branches everywhere below.
     */
    private var from: String = ""
    /**
     * Preselected teacher name and id from the intent, copied into the adapter in initView so an
     * earlier choice appears as selected.
     */
    private var teacherName: String = ""
    private var teacherId: String = ""
    /**
     * Returns 0 because the whole view tree is built in createContentView.
     */
    override fun getLayoutId() = 0


    /**
     * Last search text; an empty value means "show the full list".
     */
    private var keyword: String = ""
    private lateinit var adp: SelectDKTeacherAdp
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvBtmSure: AppCompatTextView
    private lateinit var llSearch: LinearLayout
    private lateinit var etSearch: ClearEditText
    private lateinit var rvC: RecyclerView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var rvManager: LinearLayoutManager
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    /**
     * Full list from the last load, after mode filtering; search filters this list and never
     * changes it, so each new search starts from every loaded teacher.
     */
    private var teachers: MutableList<STchUserModel> = ArrayList()
    /**
     * Rebuilds the cache from a server result, where null or empty input gives an empty cache.
     * Counselor and class-teacher modes drop every entry with one fixed role_id, and other modes
     * keep all entries. The list view then shows either the content or the no-data state.
     */
    private fun showTeachers(list: ArrayList<STchUserModel>?) {
        // The cache is cleared first so a failed load (list == null) also empties the screen, not
        // only a successful one.
        if (teachers.isNotEmpty())
            teachers.clear()
        if (list != null && list.isNotEmpty()) {
            if (from == "BMCounselor") {
                val tempList = ArrayList<STchUserModel>()
                list.forEach {
                    if (it.role_id != "5cc56ffeac91293a5331795f") {
                        tempList.add(it)
                    }
                }
                teachers.addAll(tempList)
            } else if (from == "BMClass") {
                val tempList = ArrayList<STchUserModel>()
                list.forEach {
                    if (it.role_id != "5cc56ffeac91293a5331795f") {
                        tempList.add(it)
                    }
                }
                teachers.addAll(tempList)
            } else if (from == "BMTeacher") {
                teachers.addAll(list)
            } else {
                teachers.addAll(list)
            }
        }
        // For example, if a BMClass load returns 3 entries and all 3 have the excluded role_id,
        // teachers ends up empty and the no-data view is shown.
        if (teachers.isNotEmpty()) {
            refreshC.showContent()
            adp.setTeachers(teachers)
        } else {
            refreshC.showNoData()
            adp.setTeachers(null)
        }

    }

    /**
     * Builds the result event from the adapter's current selection. The three BM modes post the
     * shared "EB_SelectBMTeacherFinish" event with bmType set to the mode, so one receiver can
     * tell them apart. The default mode posts a separate event and leaves bmType unset.
     */
    private fun submitSelection() {
        if (from == "BMCounselor") {
            val model = EBDKBean().apply {
                event = "EB_SelectBMTeacherFinish"
                teacherId = adp.selectedId
                teacherName = adp.selectedName
                bmType = "BMCounselor"
            }

            EventBus.getDefault().post(model)
        } else if (from == "BMClass") {
            val model = EBDKBean().apply {
                event = "EB_SelectBMTeacherFinish"
                teacherId = adp.selectedId
                teacherName = adp.selectedName
                bmType = "BMClass"
            }
            EventBus.getDefault().post(model)
        } else if (from == "BMTeacher") {
            val model = EBDKBean().apply {
                event = "EB_SelectBMTeacherFinish"
                teacherId = adp.selectedId
                teacherName = adp.selectedName
                bmType = "BMTeacher"
            }
            EventBus.getDefault().post(model)
        } else {
            val model = EBDKBean().apply {
                event = "EB_SelectDKTeacherFinish"
                teacherId = adp.selectedId
                teacherName = adp.selectedName
            }
            EventBus.getDefault().post(model)
        }
    }

    /**
     * Hides the keyboard and moves focus to the search container, so the edit box stops accepting
     * input before the results change.
     */
    private fun searchTeachers() {
        KeyboardUtils.hideSoftInput(etSearch, activityContext)
        etSearch.clearFocus()//取消edittext的焦点
        llSearch.isFocusable = true
        llSearch.isFocusableInTouchMode = true
        llSearch.requestFocus()
        keyword = etSearch.text.toString()
        // Matching is a case-sensitive substring test on the name; for example, keyword "Li"
        // matches "Li Ming" but not "li ming".
        if (keyword.isNotEmpty()) {
            val list: MutableList<STchUserModel> = ArrayList()
            teachers.forEach {
                if (it.name.contains(keyword))
                    list.add(it)
            }
            if (list.isNotEmpty()) {
                refreshC.showContent()
                adp.setTeachers(list)
            } else {
                refreshC.showNoData()
                adp.setTeachers(null)
            }
        } else {
            // An empty keyword cannot filter anything, so it goes back to the server; this also
            // brings back entries that an earlier search had hidden.
            loadTeachers()
        }
    }

    /**
     * Requests the school's users with RoleType "0" for the schoolId in the session. Every outcome
     * ends in showTeachers, so the list and the no-data view always reflect the latest response.
     */
    private fun loadTeachers() {
        val session = UserSession.getInstance()
        val params = LinkedHashMap<String, String>().also {
            it["schoolId"] = session.schoolId
            it["RoleType"] = "0"
        }
        EducationApi.listSchoolUsers(params,
            {
                // Only code 0 counts as success; any other code shows the server's message over an
                // empty list.
                if (it.code == 0) {
                    if (it.data != null && it.data is ArrayList<*>) {
                        val data: ArrayList<*> = it.data as ArrayList<*>
                        // The data arrives untyped (a generic list), so it is turned back into
                        // JSON and parsed again with a TypeToken to get a typed STchUserModel
                        // list.
                        val jsonStr = Gson().toJson(data)
                        val parser: GsonParser<ArrayList<STchUserModel>> =
                            GsonParser<ArrayList<STchUserModel>>(object :
                                TypeToken<ArrayList<STchUserModel>>() {})
                        val temp: ArrayList<STchUserModel> = parser.parse(jsonStr)
                        showTeachers(temp)
                    } else {
                        showTeachers(null)
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    }
                } else {
                    showTeachers(null)
                    ToastUtils.show(it.message)
                }

            },
            { _: Int, msg: String ->
                showTeachers(null)
                ToastUtils.show(msg)
            })
    }

    override fun onClick(v: View) {
        // Clicks within 500 ms of the last accepted click are ignored, which keeps a double tap on
        // confirm from posting the event twice.
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            ivBack -> {
                finish()
            }
            tvBtmSure -> {
                // Confirming without a selection shows a mode-specific hint and keeps the screen
                // open.
                if (adp.selectedId.isEmpty()) {
                    if (from == "BMCounselor") {
                        ToastUtils.show( "请成单顾问")
                    } else if (from == "BMClass") {
                        ToastUtils.show("请成单班主任")
                    } else if (from == "BMTeacher") {
                        ToastUtils.show("请成单教师")
                    } else {
                        tvTitle.text = "选择代课老师"
                        ToastUtils.show("请选择代课老师")
                    }
                    return
                }
                // The event is posted before finish() so listeners receive the choice while this
                // screen is still closing.
                submitSelection()
                finish()
            }
        }
    }

    /**
     * Builds the screen from top to bottom in a vertical layout: a spacer the height of the status
     * bar, a title bar, a search row, a scrolling list that takes the remaining height (weight 1),
     * and a full-width confirm button.
     */
    override fun createContentView(): View {
        val p = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.getInstance()
        val llRoot = LinearLayout(this); p.applyDefaultLayoutParams(
            p.typePlain,
            llRoot,
            p.matchParent,
            p.matchParent,
            p.undefinedValue,
            p.undefinedValue
        )
        llRoot.orientation = LinearLayout.VERTICAL
        llRoot.setBackgroundColor(ThemeColors.getColorBgLight())
        val fake_status_bar_view = View(activityContext)
        fake_status_bar_view.setBackgroundColor(ThemeColors.getColorCardWhite())
        // Despite its name, this value is the status bar height, used as the spacer's height.
        val width = ScreenUtils.getStatusBarHeight(activityContext)
        p.applyDefaultLayoutParams(
            p.typeLinear,
            fake_status_bar_view,
            p.matchParent,
            width,
            p.undefinedValue,
            p.undefinedValue
        )
        llRoot.addView(fake_status_bar_view)

        // The title gets this margin on both sides so its centered text stays clear of the back
        // icon. The icon spans widthPx(30) to widthPx(30)+heightPx(56) from the left, and this
        // margin of widthPx(60)+heightPx(56) ends past that point.
        val margin = (p.heightPx(56f) + p.widthPx(60f))
        val topContainer = RelativeLayout(this); p.applyDefaultLayoutParams(
            p.typeLinear,
            topContainer,
            p.matchParent,
            p.heightPx(88f),
            p.undefinedValue,
            p.undefinedValue
        )
        topContainer.setBackgroundColor(ThemeColors.getColorCardWhite())
        llRoot.addView(topContainer)
        ivBack = AppCompatImageView(this); ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        p.applyDefaultLayoutParams(
            p.typeRelative, ivBack, p.heightPx(56f), p.heightPx(56f), p.widthPx(30f), p.heightPx(16f)
        )
        ivBack.setImageResource(R.drawable.fanhui_c)
        topContainer.addView(ivBack)
        tvTitle = createViewUtil.createTextView(this, 0XFF505050.toInt(), p.scaleHeight(36f), 1)
        p.applyLayoutParams(
            p.typeRelative,
            tvTitle,
            p.matchParent,
            p.matchParent,
            margin,
            p.undefinedValue,
            margin,
            p.undefinedValue
        )
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = "选择代课老师"
        // The title text shrinks in 1 px steps from heightPx(36) down to 9 px, so long mode titles
        // still fit between the margins.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTitle, 9, p.heightPx(36f), 1, TypedValue.COMPLEX_UNIT_PX
        )
        topContainer.addView(tvTitle)

        llSearch = LinearLayout(activityContext); llSearch.orientation = LinearLayout.HORIZONTAL
        llSearch.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParams(
            p.typeLinear,
            llSearch,
            p.matchParent,
            p.heightPx(52f),
            p.widthPx(30f),
            p.heightPx(24f),
            p.widthPx(30f),
            p.heightPx(24f)
        )
        llSearch.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            Color.WHITE,
            p.scaleWidth(4f),
            p.widthPx(1f),
            0XFFF0F0F0.toInt(),
            0XFFF0F0F0.toInt()
        )
        llRoot.addView(llSearch)
        val iv = AppCompatImageView(activityContext)
        p.applyDefaultLayoutParams(
            p.typeLinear,
            iv,
            p.widthPx(28f),
            p.heightPx(28f),
            p.widthPx(20f),
            p.undefinedValue
        )
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setImageResource(R.drawable.sousuo)
        llSearch.addView(iv)
        etSearch = ClearEditText(activityContext)
        etSearch.setBackgroundColor(Color.TRANSPARENT)
        p.setLinearWeightLayoutParams(
            etSearch,
            0,
            p.matchParent,
            p.widthPx(13f),
            p.undefinedValue,
            p.widthPx(10f),
            p.undefinedValue,
            1.0f
        )
        etSearch.setSingleLine()
        etSearch.setMaxLines(1)
        etSearch.setHintTextColor(0XFF999999.toInt())
        etSearch.setTextColor(0XFF999999.toInt())
        etSearch.hint = "搜索老师姓名"
        etSearch.gravity = Gravity.CENTER_VERTICAL
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(22f))
        // The keyboard shows a search action, which bindListeners handles by calling
        // searchTeachers.
        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        etSearch.setClearDrawable(ContextCompat.getDrawable(activityContext, R.drawable.clear_input))
        etSearch.setCloseIconWidth(p.heightPx(26f))
        etSearch.compoundDrawablePadding = p.widthPx(10f)
        etSearch.setPadding(0, 0, p.widthPx(3f), 0)
        etSearch.setPaddingRelative(0, 0, p.widthPx(3f), 0)
        createViewUtil.setupEditText(etSearch)
        llSearch.addView(etSearch)
        rvC = RecyclerView(activityContext)
        refreshC = createViewUtil.createRefreshContent(activityContext, rvC)
        // Pull-to-refresh and load-more are turned off just below; pure scroll mode keeps only the
        // over-scroll bounce on the list.
        refreshRoot = createViewUtil.createRefreshLayoutWithFlags(activityContext, refreshC, false)
        p.setLinearWeightParams(refreshRoot, p.matchParent, 0, 1.0f)
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableOverScrollBounce(true)
        refreshRoot.setEnablePureScrollMode(true)
        refreshRoot.setEnableLoadMore(false)
        llRoot.addView(refreshRoot)
        refreshC.setBackgroundColor(Color.WHITE)
        refreshC.setNoDataBackground(Color.WHITE)
        tvBtmSure = AppCompatTextView(activityContext); p.applyDefaultLayoutParams(
            p.typeLinear,
            tvBtmSure,
            p.matchParent,
            p.heightPx(88f),
            p.undefinedValue,
            p.undefinedValue
        )
        tvBtmSure.gravity = Gravity.CENTER
        tvBtmSure.setTextColor(Color.WHITE)
        tvBtmSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(34f))
        tvBtmSure.text = activityContext.getString(R.string.base_sure)
        tvBtmSure.setBackgroundColor(0XFF868FBF.toInt())

        llRoot.addView(tvBtmSure)

        rvManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        rvC.layoutManager = rvManager
        // The adapter holds the selection state (selectedId and selectedName) that onClick and
        // submitSelection read.
        adp = SelectDKTeacherAdp(activityContext)
        rvC.adapter = adp
        rvC.addItemDecoration(
            RvItemDividerVH(
                0XFFDDDDDD.toInt(),
                left = false,
                top = true,
                spacing = p.heightPx(1f),
                includeEdge = true,
                insetStart = true,
                insetStartSize = p.widthPx(30f)
            )
        )

        refreshC.showContent()

        return llRoot
    }


    /**
     * The first load starts here. It fills the cache that searchTeachers filters, so searches run
     * before the response arrives find nothing.
     */
    override fun initData() {
        loadTeachers()
    }

    /**
     * Expects initLoadingData to have read the intent extras already, since the preselection and
     * the title both depend on from and the teacher fields.
     */
    override fun initView() {
        // Giving focus to the search container keeps the edit box from taking focus and opening
        // the keyboard when the screen opens.
        llSearch.isFocusable = true
        llSearch.isFocusableInTouchMode = true
        llSearch.requestFocus()
        adp.selectedId = teacherId
        adp.selectedName = teacherName
        Logger.info("mFrom:$from")
        if (from == "BMCounselor") {
            tvTitle.text = "选择成单顾问"
        } else if (from == "BMClass") {
            tvTitle.text = "选择成单班主任"
        } else if (from == "BMTeacher") {
            tvTitle.text = "选择成单教师"
        } else {
            tvTitle.text = "选择代课老师"
        }
        bindListeners()
    }


    /**
     * Missing extras become empty strings, so later comparisons and the adapter never receive
     * null.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            from = intent.getStringExtra("From") ?: ""
            teacherName = intent.getStringExtra("TeacherName") ?: ""
            teacherId = intent.getStringExtra("TeacherId") ?: ""
        }
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        tvBtmSure.setOnClickListener(this)
        // Runs the same search path as the keyboard action; if the box is empty at that point, the
        // full list is reloaded from the server.
        etSearch.setClearListener {
            // 处理清除按钮的点击事件
            searchTeachers()
        }

        // Returning true consumes the search action; other actions return false and keep their
        // default handling.
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTeachers()
                return@OnEditorActionListener true
            }
            false
        })
    }
}
