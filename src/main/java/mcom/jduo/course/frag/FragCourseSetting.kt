/*
 * Lists course categories for the current mechanism with pull to refresh, and loads one category's
 * courses when its row is expanded. createContentView builds a tips line above a container that
 * stacks the refresh layout, wrapping the list, under a loading overlay. initData starts the first
 * auto refresh, and its listener calls loadCategories, which sends the result to
 * adapter.setCategories. A row expand calls loadCourses, which sends the result to
 * adapter.expandCategory. An EBCourseInfoModify event of the same course type reloads one
 * category, and EventBus registration runs from initView to onDestroy.
 */
package mcom.jduo.course.frag

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.course.api.CourseApi
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.CourseSubBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.course.adp.CourseSettingAdp
import mcom.jduo.models.EBCourseInfoModify
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragCourseSetting : BaseFragment() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var adapter: CourseSettingAdp
    /**
     * Set in loadCategories and cleared in both its callbacks, so only one category request runs
     * at a time.
     */
    private var isRequesting = false
    private var initialLoadPending = true
    /**
     * Replaced by the "Type" argument when arguments exist, or by "" if that key is missing; it is
     * sent as CourseType and compared with each event's type.
     */
    private var courseType = "2"

    override fun initData() {
        // Only the first call starts loading the categories
        if (initialLoadPending) {
            // The flag is cleared even when a request is already running, so no second auto
            // refresh is started later.
            if (!isRequesting) {
                // Triggers the refresh listener set in setupListeners, which calls loadCategories.
                refreshLayout.autoRefresh()
            }
            initialLoadPending = false
        }
    }

    override fun createContentView(): View {
        val c = ParamsUtil.getLazyInstance()
        val u = CreateViewUtil.getInstance()
        val root = u.createVerticalLayout(baseActivity)
        val tipsView = u.createTextView(baseActivity, 0xFFAFAFAF.toInt(), c.scaleHeight(24f))
        tipsView.text = getString(R.string.course_tips)
        c.applyDefaultLayoutParams(
            c.typeLinear,
            tipsView,
            c.matchParent,
            c.wrapContent,
            c.undefinedValue,
            c.undefinedValue
        )
        tipsView.setPadding(
            c.getWidthPx(30f),
            c.getHeightPx(27f),
            c.getWidthPx(30f),
            c.getHeightPx(27f)
        )
        tipsView.setPaddingRelative(
            c.getWidthPx(30f),
            c.getHeightPx(27f),
            c.getWidthPx(30f),
            c.getHeightPx(27f)
        )
        tipsView.setBackgroundColor(0xFFFFFFFF.toInt())
        root.addView(tipsView)

        val listContainer = RelativeLayout(baseActivity)
        c.applyDefaultLayoutParams(
            c.typeLinear,
            listContainer,
            c.matchParent,
            c.matchParent,
            c.undefinedValue,
            c.undefinedValue
        )
        root.addView(listContainer)

        val recyclerView = RecyclerView(baseActivity)
        recyclerView.setBackgroundColor(0xFFF8F8F8.toInt())
        refreshContent = u.createRefreshContent(baseActivity, recyclerView)
        refreshLayout = u.createRefreshLayout(baseActivity, refreshContent)
        c.applyDefaultLayoutParams(
            c.typeRelative,
            refreshLayout,
            c.matchParent,
            c.matchParent,
            c.undefinedValue,
            c.undefinedValue
        )
        listContainer.addView(refreshLayout)
        // Only pull to refresh is used; the category list has no paging.
        refreshLayout.setEnableLoadMore(false)

        // Added after the refresh layout, so in the RelativeLayout it is drawn on top of the list;
        // it starts hidden.
        loadingLayout = LoadingLayout(baseActivity)
        c.applyDefaultLayoutParams(
            c.typeRelative,
            loadingLayout,
            c.matchParent,
            c.matchParent,
            c.undefinedValue,
            c.undefinedValue
        )
        listContainer.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // Created here and given its listener in setupListeners from initView, so
        // createContentView must run first because refreshLayout and adapter are lateinit.
        adapter = CourseSettingAdp(baseActivity)
        recyclerView.adapter = adapter
        return root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        arguments?.let { courseType = it.getString("Type") ?: "" }
        setupListeners()
    }

    override fun loadData() {}

    private fun setupListeners() {
        refreshLayout.setOnRefreshListener {
            loadCategories()
        }
        adapter.setListener(object : CourseSettingAdp.OnCourseSelectListener {
            override fun onCategoryExpand(holder: CourseSettingAdp.VH, category: String) {
                loadCourses(category)
            }

            override fun onCourseClick(course: CourseSubBean) {
                // Opens the course page with From set to "Look" and the course id, using "" when
                // the id is null.
                ARouter.getInstance()
                    .build("/jduo/SetCourseAct")
                    .withString("From", "Look")
                    .withString("CourseId", course.id ?: "")
                    .navigation()
            }
        })
    }

    private fun loadCategories() {
        if (isRequesting) return
        isRequesting = true
        val params = LinkedHashMap<String, Any>()
        params["mechanism_id"] = UserSession.getInstance().getMechanismId()
        CourseApi.getCourseCategoryList(params, { entity ->
            isRequesting = false
            refreshLayout.finishRefresh()
            // Code 0 is success. Empty data only shows the no-data view and leaves the adapter's
            // earlier categories in place.
            if (entity.code == 0) {
                val categories = entity.data
                if (categories.isNullOrEmpty()) {
                    refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                    adapter.setCategories(categories)
                }
            } else {
                refreshContent.showNoData()
                // The toast is shown only while isAdded holds.
                if (isAdded) {
                    ToastUtils.show(entity.message)
                }
            }
        }, { httpCode, msg ->
            isRequesting = false
            refreshLayout.finishRefresh()
            refreshContent.showNoData()
            if (isAdded) {
                ToastUtils.show(msg)
            }
        })
    }

    private fun loadCourses(category: String) {
        // No in-flight guard here; each expand or event starts its own request and animation.
        loadingLayout.startAnim()
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["SchoolId"] = UserSession.getInstance().getSchoolId()
        params["Category"] = category
        params["CourseType"] = courseType
        params["IsShowDel"] = 0
        ApiClient.getCourseSubList(params, { entity ->
            loadingLayout.stopAnim()
            if (entity.code == 0) {
                // The result is matched back by category name, so if the categories were replaced
                // meanwhile and the name is gone, it is dropped.
                adapter.expandCategory(category, entity.data)
            } else {
                ToastUtils.show(entity.message)
            }
        }, { httpCode, msg ->
            loadingLayout.stopAnim()
            ToastUtils.show(msg)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBCourseInfoModify) {
        // Reacts only to the "EB_RefreshCourseSub" event for this fragment's course type, with two
        // empty types counting as equal.
        if ("EB_RefreshCourseSub" == event.event && CommonUtils.isEqualOrBothEmpty(
                courseType,
                event.type
            )
        ) {
            loadCourses(event.category)
        }
    }

    override fun getLayoutId(): Int = 0

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}
