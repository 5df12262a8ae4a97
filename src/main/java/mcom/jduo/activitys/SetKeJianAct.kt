/*
 * Shows a selectable list of items from CourseListRepository for one school and teacher, and
 * submits the selected pack ids through ApiClient.addPackageLimit. The screen is built in code: a
 * title bar with a confirm button, above a list inside a refresh layout whose refresh and
 * load-more gestures are both switched off. The school and teacher ids come from intent extras in
 * initLoadingData. They feed the repository query in loadCanUseSchools and are sent again with the
 * selection in submitSelection. The confirm button's enabled state follows the adapter's selected
 * ids, and it is checked both on each selection change and after the list loads.
 */
package mcom.jduo.activitys

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.CourseListRepository
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import mcom.jduo.R
import mcom.jduo.adp.SetKeJianAdp

/**
 * Registered under this routing path; callers pass the SchoolId and TeacherId string extras, which
 * initLoadingData reads.
 */
@Route(path = "/jduo/SetKeJianAct")
class SetKeJianAct : BaseActivity() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var listView: RecyclerView
    private lateinit var sureButton: AppCompatTextView

    private lateinit var adapter: SetKeJianAdp
    /**
     * Both ids default to empty and stay empty when the extras are missing; in that case empty
     * strings go to the repository query and to addPackageLimit.
     */
    private var schoolId = ""
    private var teacherId = ""

    /**
     * Returns 0; the view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val px = ParamsUtil.getLazyInstance()
        val vu = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        // 根容器：纵向布局
        val root = vu.createVerticalLayout(activityContext)

        /* ------------------------ 顶部导航 ------------------------ */
        val titledLayout = CommonTitleLayout(activityContext)
        val titleLineLayout = vu.createTitledLayout(activityContext, titledLayout)
        root.addView(titleLineLayout)
        titledLayout.titleTv.setText(getString(R.string.set_kejian_title))
        // 确定按钮
        sureButton = vu.createSingleLineText(activityContext, -1, px.scaleHeight(26f), null)
        sureButton.setText(getString(R.string.base_sure))
        sureButton.setGravity(Gravity.CENTER)
        // The END rule is set together with RIGHT so the
        // button stays on the trailing side in right-to-left layouts.
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        // Arguments run width, height, left, top, right, bottom, rules. This gives a 120 by 54
        // scaled button with a 30-unit right margin, and the undefined slots leave the other
        // margins unset.
        px.setRelativeRules(sureButton, px.getWidthPx(120f), px.getHeightPx(54f), px.undefinedValue, px.undefinedValue, px.getWidthPx(30f), px.undefinedValue, rules)
        sureButton.setTextColor(CommonUtils.createColorStateList(-0x1, ThemeColors.getColorMask(), ThemeColors.getColorTextGray()))
        sureButton.setBackground(CommonUtils.createThreeStateDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), ThemeColors.getColorGrayLight(), px.scaleHeight(4f)))
        titledLayout.addView(sureButton)

        /* ------------------------ 中部列表 ------------------------ */
        listView = RecyclerView(activityContext)
        // The list is wrapped by refreshContent, which is wrapped by refreshLayout, so only
        // refreshLayout is added to root.
        refreshContent = vu.createRefreshContent(this, listView)
        refreshLayout = vu.createRefreshLayoutWithFlags(this, refreshContent, true)
        px.applyDefaultLayoutParams(px.typeLinear, refreshLayout, px.matchParent, px.matchParent, px.undefinedValue, px.undefinedValue)
        root.addView(refreshLayout)
        // With both gestures off, the refresh layout serves only as a container around the list.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        listView.setLayoutManager(LinearLayoutManager(activityContext))
        adapter = SetKeJianAdp(this)
        listView.setAdapter(adapter)
        listView.addItemDecoration(RvItemDividerVH(-0xe0e0f, false, true, px.getHeightPx(1f), true, true, px.getWidthPx(30f)))
        // Switched to its content state at once, since nothing else here changes it.
        refreshContent.showContent()
        return root
    }

    /**
     * Only starts the load; it relies on initLoadingData having filled schoolId and teacherId
     * first.
     */
    override fun initData() {
        loadCanUseSchools()
    }

    /**
     * Requires createContentView to have run, because sureButton and adapter are lateinit fields
     * set there.
     */
    override fun initViews() {
        // 初始状态：确定按钮不可点击
        sureButton.setEnabled(false)

        // 监听选中变化
        adapter.setSelectionListener(object : SetKeJianAdp.SelectionListener {
            override fun onSelectionChanged() {
                val selectedIds = adapter.getSelectedPackIds()
                sureButton.setEnabled(!selectedIds.isEmpty())
            }
        })

        sureButton.setOnClickListener {
            // Taps while CommonUtils.isFastClickA(500) returns true are ignored, so a quick double
            // tap sends one request.
            if (!CommonUtils.isFastClickA(500)) {
                submitSelection()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (getIntent() != null) {
            schoolId = getIntent().getStringExtra("SchoolId") ?: ""
            teacherId = getIntent().getStringExtra("TeacherId") ?: ""
        }
    }

    /**
     * The loading indicator is shown before the request and dismissed in both callbacks.
     */
    private fun loadCanUseSchools() {
        loadingData.show()
        CourseListRepository
            .setListener(object : CourseListRepository.ListCallback {
                // Only allResult reaches the adapter; setItems replaces its list.
                override fun onSuccess(allResult: List<CourseSchoolCanUseList.ListBean>, useResult: List<CourseSchoolCanUseList.ListBean>) {
                    loadingData.dismiss()
                    // 设置所有数据到adapter
                    adapter.setItems(allResult)
                    // 更新确定按钮状态
                    val selectedIds = adapter.getSelectedPackIds()
                    // Re-read after replacing the items so the button matches the selection the
                    // adapter reports for the new list, for example enabled straight away if any
                    // id is already selected.
                    sureButton.setEnabled(!selectedIds.isEmpty())
                }

                override fun onError(failMsg: String) {
                    loadingData.dismiss()
                    // An empty failure message shows no toast.
                    if (failMsg.length > 0) ToastUtils.show(failMsg)
                }
            }).withParams(schoolId, "", teacherId)
    }

    /**
     * The selected ids go under PackId exactly as getSelectedPackIds returns them, and teacherId
     * is sent as UserId.
     */
    private fun submitSelection() {
        loadingData.show()
        val packIds = adapter.getSelectedPackIds()
        val params = HashMap<String, Any>()
        params.put("SchoolId", schoolId)
        params.put("PackId", packIds)
        params.put("UserId", teacherId)
        ApiClient.addPackageLimit(params, { model ->
            loadingData.dismiss()
            // Code 0 counts as success: a confirmation toast, then finish closes the screen. Any
            // other code shows the server message and leaves the screen open.
            if (model.code == 0) {
                ToastUtils.showWithIcon(getString(R.string.set_kejian_ok), R.drawable.duigou_quan)
                finish()
            } else (ToastUtils.show(model.message))
        }, { code, msg ->
            loadingData.dismiss()
            // A request failure shows only msg; code is not used.
            ToastUtils.show(msg)
        })
    }
}
