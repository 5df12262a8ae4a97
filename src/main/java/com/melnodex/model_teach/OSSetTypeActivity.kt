/*
 * Shows the organisation's current categories in a three-column grid inside a scroll view, below
 * an orange info tip. Every onStart loads the categories for UserSession's mechanismId through
 * getMechanismCategories, with a loading dialog shown while the request runs. Tapping a category
 * whose is_have_course isn't 1 sends MechanismId and Category through deleteMechanismCategory and
 * reloads the list on success. The add item opens /teach/osAddSelect with the current names.
 * loadingView is created in initLoadingData and must exist before onStart's load.
 */
package com.melnodex.model_teach

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.UserSession
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_teach.adapters.OrgTeachCategoryAdp
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.models.MechanismCategoryList
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/teach/osSetType")
class OSSetTypeActivity : BaseActivity() {
    private lateinit var rootLayout: LinearLayout
    private lateinit var categoryList: RecyclerView
    private lateinit var adapter: OrgTeachCategoryAdp
    private lateinit var loadingView: LoadingDialog
/**
 * Set before a request and cleared in both callbacks, so taps made while a request is pending are
 * ignored.
 */
private var saving = false

override fun createContentView(): View? {
    val ump = ParamsUtil.getLazyInstance()
    val tup = CreateViewUtil.getInstance()
    rootLayout = tup.createVerticalLayout(activityContext)!!
    val topLay = CommonTitleLayout(activityContext)
    topLay.titleTv.text = resources.getString(R.string.os_settype_title)
    val titledLay = tup.createTitledLayout(activityContext, topLay)
    rootLayout.addView(titledLay)
    // The whole page scrolls here; the grid's own scrolling is turned off below, so its rows lay
    // out at full height and move with the page.
    val scrollView = NestedScrollView(activityContext)
    ump.applyDefaultLayoutParams(
        ump.getTypeLinear(),
        scrollView,
        ump.getMatchParent(),
        ump.getMatchParent(),
        ump.getUndefinedValue(),
        ump.getUndefinedValue()
    )
    rootLayout.addView(scrollView)
    val contentLay = BaseLinearLayout(activityContext)
    contentLay.orientation = LinearLayout.VERTICAL
    // Uses frame-type params because the parent is a NestedScrollView, which is a FrameLayout.
    ump.applyDefaultLayoutParams(
        ump.getTypeFrame(),
        contentLay,
        ump.getMatchParent(),
        ump.getMatchParent(),
        ump.getUndefinedValue(),
        ump.getUndefinedValue()
    )
    scrollView.addView(contentLay)
    val tipsLay = BaseLinearLayout(activityContext)
    tipsLay.orientation = LinearLayout.HORIZONTAL
    ump.applyDefaultLayoutParams(
        ump.getTypeLinear(),
        tipsLay,
        ump.getMatchParent(),
        ump.getWrapContent(),
        ump.getUndefinedValue(),
        ump.getUndefinedValue()
    )
    tipsLay.minimumHeight = ump.getHeightPx(120f)
    contentLay.addView(tipsLay)
    val infoIcon: ImageView = AppCompatImageView(activityContext)
    infoIcon.scaleType = ImageView.ScaleType.FIT_CENTER
    ump.applyMarginLayoutParams(
        ump.getTypeLinear(),
        infoIcon,
        ump.getHeightPx(24f),
        ump.getHeightPx(30f),
        ump.getWidthPx(30f),
        ump.getHeightPx(45f),
        ump.getUndefinedValue(),
        ump.getHeightPx(45f)
    )
    infoIcon.setImageResource(R.drawable.dotv_os_type_notice)
    tipsLay.addView(infoIcon)
    val tipsTv = tup.createTextView(
        activityContext,
        ThemeColors.colorOrange,
        ump.scaleHeight(28f),
        null,
        null
    )!!
    ump.applyMarginLayoutParams(
        ump.getTypeLinear(),
        tipsTv,
        ump.getWrapContent(),
        ump.getWrapContent(),
        ump.getWidthPx(13f),
        ump.getHeightPx(43f),
        ump.getWidthPx(30f),
        ump.getHeightPx(43f)
    )
    tipsTv.text = activityContext.getString(R.string.os_settype_info)
    tipsLay.addView(tipsTv)
    val typeTitleTv = tup.createSingleLineText(
        activityContext,
        ThemeColors.colorBlue, ump.scaleHeight(36f),
        null
    )!!
    ump.applyDefaultLayoutParams(
        ump.getTypeLinear(),
        typeTitleTv,
        ump.getWrapContent(),
        ump.getWrapContent(),
        ump.getWidthPx(30f),
        ump.getUndefinedValue()
    )
    typeTitleTv.text = activityContext.getString(R.string.os_settype_now)
    contentLay.addView(typeTitleTv)
    categoryList = RecyclerView(activityContext)
    ump.applyMarginLayoutParams(
        ump.getTypeLinear(),
        categoryList,
        ump.getMatchParent(),
        ump.getMatchParent(),
        ump.getWidthPx(75f),
        ump.getHeightPx(25f),
        ump.getWidthPx(75f),
        ump.getUndefinedValue()
    )
    contentLay.addView(categoryList)
    // Three columns, so for example seven categories fill three rows with one item on the last
    // row.
    categoryList.layoutManager = object : GridLayoutManager(activityContext, 3) {
        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }
    adapter = OrgTeachCategoryAdp(activityContext)
    categoryList.adapter = adapter
    return rootLayout
}

override fun initLoadingData() {
    super.initLoadingData()
    // loadCategories and saveCategory both show and hide this dialog, so it has to be created
    // before either runs.
    loadingView = LoadingDialog(activityContext)
}

private fun loadCategories() {
    loadingView.showLoading()
    val request: MutableMap<String, Any> = LinkedHashMap<String, Any>().apply {
        this["mechanism_id"] = UserSession.getInstance().mechanismId
    }
    OrganizationApi.getMechanismCategories(request, { list ->
        loadingView.hideLoading()
        // On code 0 the adapter's data is replaced with the returned list; otherwise the server
        // message is toasted.
        if (list!!.code == 0) {
            adapter.setDataList(list.data)
        } else {
            ToastUtils.show(list.message)
        }
    }, { i, s ->
        loadingView.hideLoading()
        ToastUtils.show(s)
    })
}

private fun saveCategory(name: String) {
    if (saving) return
    saving = true
    loadingView.showLoading()
    val request: MutableMap<String, Any> = LinkedHashMap<String, Any>().apply {
        this["MechanismId"] = UserSession.getInstance().mechanismId
        this["Category"] = name
    }
    OrganizationApi.deleteMechanismCategory(request, { model ->
        saving = false
        loadingView.hideLoading()
        if (model!!.code == 0) {
            // Reloads after success so the grid shows the server's current state.
            loadCategories()
        } else {
            ToastUtils.show(model.message)
        }
    }, { _: Int, msg: String? ->
        saving = false
        loadingView.hideLoading()
        ToastUtils.show(msg)
    })
}

override fun onStart() {
    super.onStart()
    // Loading in onStart also refreshes the grid when the user returns from the add screen.
    loadCategories()
}

    override fun getLayoutId() = 0

    fun initListener() {

    }

    override fun initData() {
        adapter.listener = (object : OrgTeachCategoryAdp.ItemClickListener {
            override fun onItemClick(view: View, i: Int, item: MechanismCategoryList.DataBean) {
                // only categories without courses react to a click
                if (item.is_have_course != 1) {
                    saveCategory(item.name)
                }
            }

            override fun onAddClick() {
                // The next screen receives the names already present under "CurData".
                val list = adapter.getCategoryNames()
                ARouter.getInstance().build("/teach/osAddSelect")
                    .withStringArrayList("CurData", list)
                    .navigation(activityContext)
            }
        })
    }
}
