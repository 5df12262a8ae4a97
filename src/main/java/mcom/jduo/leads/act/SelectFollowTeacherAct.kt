/*
 * Screen for choosing one follow-up teacher and assigning to that teacher the clue IDs passed in
 * the intent. createContentView builds every view in code, and initViews and bindListeners use
 * those views, so it must run before them. initLoadingData reads the intent extras, and initData
 * loads the school's users from the server. showTeachers keeps the users with a role_id in
 * `teachers`. Local name search filters from `teachers`, and an empty search reloads from the
 * server. Confirm sends the clue IDs, the selected teacher ID and the school ID; on success it
 * posts a clue-list refresh event on EventBus and closes the screen.
 */
package mcom.jduo.leads.act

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
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.STchUserModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.adp.SelectFollowTeacherAdp
import org.greenrobot.eventbus.EventBus

@Route(path = "/jduo/SelectFollowTeacherAct")
class SelectFollowTeacherAct : BaseActivity(), View.OnClickListener {
    private lateinit var backImage: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var searchLayout: LinearLayout
    private lateinit var searchEdit: ClearEditText
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var adapter: SelectFollowTeacherAdp

    /**
     * Stays null when there is no intent or no "CluesIds" extra; Confirm refuses to submit while
     * this is null or empty.
     */
    private var cluesIds: ArrayList<String>? = null

    /**
     * Read from the "From" extra; falls back to an empty string when the extra is absent.
     */
    private var fromSource: String = ""
    private var searchKeyword: String = ""

    /**
     * Master list of loaded users that passed the role_id filter. searchTeachers builds filtered
     * copies from it and never changes it, so each new keyword is matched against the full list.
     */
    private var teachers: MutableList<STchUserModel> = ArrayList()

    /**
     * No layout resource ID is given; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            fromSource = intent.getStringExtra("From") ?: ""
            cluesIds = intent.getStringArrayListExtra("CluesIds")
        }
    }

    override fun initData() {
        loadTeachers()
    }

    override fun initViews() {
        // Making the search row focusable and giving it focus keeps initial focus off the search
        // field.
        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()
        bindListeners()
    }

    override fun onClick(v: View) {
        // 防快速点击
        if (CommonUtils.isFastClickA(500)) return
        // The back image and the confirm button share this listener, so the clicked view is told
        // apart by identity.
        if (v === backImage) {
            finish()
            return
        }
        if (v === confirmButton) {
            // The clue IDs are checked before the teacher selection, so a missing clue list is
            // reported first, even when no teacher is chosen.
            if (cluesIds == null || cluesIds!!.isEmpty()) {
                ToastUtils.showToast("")
                return
            }
            // An empty selected ID means no teacher row is chosen; the toast asks the user to pick
            // a follow-up teacher.
            if (adapter.getSelectedId().isEmpty()) {
                ToastUtils.showToast("请选择跟进老师")
                return
            }
            submitFollow()
        }
    }

    override fun createContentView(): View {
        val params = ParamsUtil.instance
        val util = CreateViewUtil.instance
        val root = LinearLayout(this)
        params.applyDefaultLayoutParams(params.typePlain, root, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ThemeColors.colorBgLight)

        val statusBar = View(activityContext)
        statusBar.setBackgroundColor(ThemeColors.colorCardWhite)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activityContext)
        params.applyDefaultLayoutParams(params.typeLinear, statusBar, params.matchParent, statusBarHeight, params.undefinedValue, params.undefinedValue)
        root.addView(statusBar)

        // Used as the title's left and right margins. The back icon takes 30w of left margin plus
        // 56h of width, so 56h + 60w keeps the centred title clear of the icon with an extra 30w
        // gap, on both sides for symmetry.
        val titleTopMargin = params.getHeightPx(56f) + params.getWidthPx(60f)
        val titleBar = RelativeLayout(this)
        params.applyDefaultLayoutParams(params.typeLinear, titleBar, params.matchParent, params.getHeightPx(88f), params.undefinedValue, params.undefinedValue)
        titleBar.setBackgroundColor(ThemeColors.colorCardWhite)
        root.addView(titleBar)

        backImage = AppCompatImageView(this)
        backImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        params.applyDefaultLayoutParams(params.typeRelative, backImage, params.getHeightPx(56f), params.getHeightPx(56f), params.getWidthPx(30f), params.getHeightPx(16f))
        backImage.setImageResource(R.drawable.fanhui_c)
        titleBar.addView(backImage)

        titleView = util.createTextView(this, -11513776, params.scaleHeight(36f), 1)
        titleView.setGravity(Gravity.CENTER)
        titleView.setText("选择跟进老师")
        params.applyMarginLayoutParams(params.typeRelative, titleView, params.matchParent, params.matchParent, titleTopMargin, params.undefinedValue, titleTopMargin, params.undefinedValue)
        // Uniform auto-size between 9px and the 36-unit height, in steps of 1px, so a long title
        // shrinks instead of being clipped.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 9, params.getHeightPx(36f), 1, TypedValue.COMPLEX_UNIT_PX)
        titleBar.addView(titleView)

        // Search row
        searchLayout = LinearLayout(activityContext)
        searchLayout.orientation = LinearLayout.HORIZONTAL
        searchLayout.gravity = Gravity.CENTER_VERTICAL
        // Margins are 30w at the left and right and 24h at the top and bottom around a 52h-high
        // row.
        params.applyMarginLayoutParams(params.typeLinear, searchLayout, params.matchParent, params.getHeightPx(52f), params.getWidthPx(30f), params.getHeightPx(24f), params.getWidthPx(30f), params.getHeightPx(24f))
        searchLayout.background = CommonUtils.createPressedDrawableWithStroke(-1, -1, params.scaleWidth(4f), params.getWidthPx(1f), -986896, -986896)
        root.addView(searchLayout)

        val searchIcon = AppCompatImageView(activityContext)
        params.applyDefaultLayoutParams(params.typeLinear, searchIcon, params.getWidthPx(28f), params.getHeightPx(28f), params.getWidthPx(20f), params.undefinedValue)
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        searchIcon.setImageResource(R.drawable.sousuo)
        searchLayout.addView(searchIcon)

        searchEdit = ClearEditText(activityContext)
        searchEdit.setBackgroundColor(0)
        // Zero width with weight 1 lets the field fill all space between the search icon and the
        // row's end.
        params.setLinearWeightLayoutParams(searchEdit, 0, params.matchParent, params.getWidthPx(13f), params.undefinedValue, params.getWidthPx(10f), params.undefinedValue, 1f)
        searchEdit.setSingleLine()
        searchEdit.setMaxLines(1)
        searchEdit.setHintTextColor(-6710887)
        searchEdit.setTextColor(-6710887)
        searchEdit.hint = "搜索老师姓名"
        searchEdit.gravity = Gravity.CENTER_VERTICAL
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(22f).toFloat())
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setClearDrawable(ContextCompat.getDrawable(activityContext, com.melnodex.model_main.R.drawable.clear_input))
        searchEdit.setCloseIconWidth(params.getHeightPx(26f))
        searchEdit.compoundDrawablePadding = params.getWidthPx(10f)
        searchEdit.setPadding(0, 0, params.getWidthPx(3f), 0)
        searchEdit.setPaddingRelative(0, 0, params.getWidthPx(3f), 0)
        util.setCursorDrawable(searchEdit)
        searchLayout.addView(searchEdit)

        // RecyclerView + refresh
        recyclerView = RecyclerView(activityContext)
        refreshContent = util.createRefreshContent(activityContext, recyclerView)
        // Its weighted zero height makes the list take all vertical space between the search row
        // and the confirm button.
        refreshLayout = util.createRefreshLayoutWithFlags(activityContext, refreshContent, false)
        params.setLinearWeightParams(refreshLayout, params.matchParent, 0, 1f)
        refreshLayout.setEnableScrollContentWhenLoaded(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        root.addView(refreshLayout)

        refreshContent.setBackgroundColor(-1)
        refreshContent.setNoDataBackground(-1)

        // Confirm button
        confirmButton = AppCompatTextView(activityContext)
        params.applyDefaultLayoutParams(params.typeLinear, confirmButton, params.matchParent, params.getHeightPx(88f), params.undefinedValue, params.undefinedValue)
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setTextColor(-1)
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f).toFloat())
        confirmButton.text = activityContext.getString(R.string.base_sure)
        confirmButton.setBackgroundColor(-7958593)
        root.addView(confirmButton)

        // The adapter is created here, and onClick reads getSelectedId from it.
        layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        adapter = SelectFollowTeacherAdp(activityContext)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(RvItemDividerVH(-2236963, false, true, params.getHeightPx(1f), true, true, params.getWidthPx(30f)))
        refreshContent.showContent()
        return root
    }

    private fun submitFollow() {
        // The loading dialog is dismissed in handleSubmitFailure.
        loadingData.show()
        val ids = ArrayList<String>()
        // The request gets its own fresh list holding the intent's clue IDs.
        if (cluesIds != null && cluesIds!!.isNotEmpty()) {
            ids.addAll(cluesIds!!)
        }
        val userSession = UserSession.instance
        val params = LinkedHashMap<String, Any>()
        // Request keys are ArrayId (clue IDs), FollowTeacherId (selected teacher) and SchoolId
        // (from the user session).
        params["ArrayId"] = ids
        params["FollowTeacherId"] = adapter.getSelectedId()
        params["SchoolId"] = userSession.schoolId
        ApiClient.assignClues(params, { model -> handleSubmitResponse(model) }, { code, message -> handleSubmitFailure(code, message) })
    }

    private fun handleSubmitResponse(model: BaseNetModel<*>) {
        // Code 0 counts as success; any other code shows the server's message and keeps the screen
        // open.
        if (model.code == 0) {
            ToastUtils.showToast("")
            val event = EBCluesBean()
            // Subscribers listening for "EB_CluesRefreshList" reload their clue lists before this
            // screen closes.
            event.event = "EB_CluesRefreshList"
            EventBus.getDefault().post(event)
            finish()
        } else {
            ToastUtils.showToast(model.message)
        }
    }

    private fun handleSubmitFailure(code: Int, message: String) {
        loadingData.dismiss()
        ToastUtils.showToast(message)
    }

    /**
     * Replaces `teachers` with the users from teacherList whose role_id is not empty. For example,
     * three users, one with an empty role_id, leave two entries and show the list. If none remain,
     * or teacherList is null, the no-data view shows and the adapter gets null. Every load failure
     * path calls this with null.
     */
    private fun showTeachers(teacherList: ArrayList<STchUserModel>?) {
        // Clearing first makes each load replace the list rather than append to it.
        if (teachers.size != 0) {
            teachers.clear()
        }
        if (teacherList != null && teacherList.size != 0) {
            val filtered = ArrayList<STchUserModel>()
            for (teacher in teacherList) {
                if (teacher.role_id != "") {
                    filtered.add(teacher)
                }
            }
            if (filtered.isNotEmpty()) {
                teachers.addAll(filtered)
            }
        }

        if (teachers.isNotEmpty()) {
            refreshContent.showContent()
            adapter.setTeachers(teachers)
        } else {
            refreshContent.showNoData()
            adapter.setTeachers(null)
        }
    }

    private fun searchTeachers() {
        // Hides the keyboard and moves focus back to the search row, as initViews does.
        KeyboardUtils.hideKeyboard(searchEdit, activityContext)
        searchEdit.clearFocus()
        searchLayout.isFocusable = true
        searchLayout.isFocusableInTouchMode = true
        searchLayout.requestFocus()
        searchKeyword = searchEdit.text.toString()
        // A non-empty keyword keeps teachers whose name contains it, using a case-sensitive
        // substring match. For example, "Li" matches "Li Wei" but not "li wei". An empty keyword
        // reloads the full list from the server instead of filtering.
        if (searchKeyword.isNotEmpty()) {
            val filtered = ArrayList<STchUserModel>()
            for (teacher in teachers) {
                if (teacher.name.contains(searchKeyword)) {
                    filtered.add(teacher)
                }
            }
            if (filtered.isNotEmpty()) {
                refreshContent.showContent()
                adapter.setTeachers(filtered)
            } else {
                refreshContent.showNoData()
                adapter.setTeachers(null)
            }
        } else {
            loadTeachers()
        }
    }

    private fun loadTeachers() {
        val userSession = UserSession.instance
        val params = LinkedHashMap<String, Any>()
        params["schoolId"] = userSession.schoolId
        // This request uses the lowercase key "schoolId", while submitFollow sends "SchoolId".
        params["RoleType"] = "0"
        EducationApi.listSchoolUsers(params, { model -> handleLoadResponse(model) }, { code, message -> handleLoadFailure(code, message) })
    }

    private fun handleLoadResponse(model: BaseNetModel<*>) {
        if (model.code == 0) {
            // Only an ArrayList payload is accepted; any other data type is treated as empty and
            // shows the data-null toast.
            if (model.data != null && model.data is ArrayList<*>) {
                val dataList = model.data as ArrayList<*>
                // The generic list is serialised back to JSON and parsed with a TypeToken, turning
                // untyped entries into STchUserModel objects.
                val parsed = GsonParser(object : TypeToken<ArrayList<STchUserModel>>() {}).parse(Gson().toJson(dataList)) as ArrayList<STchUserModel>
                showTeachers(parsed)
            } else {
                showTeachers(null)
                ToastUtils.showToast(getString(R.string.base_volley_data_null))
            }
        } else {
            showTeachers(null)
            ToastUtils.showToast(model.message)
        }
    }

    private fun handleLoadFailure(code: Int, message: String) {
        showTeachers(null)
        ToastUtils.showToast(message)
    }

    private fun bindListeners() {
        backImage.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        // Tapping the clear icon runs searchTeachers; with an empty field that reloads the full
        // list from the server.
        searchEdit.setClearListener { searchTeachers() }
        // Only the IME search action triggers a search and is reported as consumed; other actions
        // return false and keep their default handling.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            var consumed = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTeachers()
                consumed = true
            }
            consumed
        }
    }
}
