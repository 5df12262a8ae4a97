/*
 * Shows a screen where the user picks one or more teaching categories for an organization, then
 * passes the chosen names on to the campus-creation screen. createContentView builds the whole
 * layout in code: a title, a description, a three-column grid of categories and a cancel/confirm
 * bar. initViews reads the organization name and nickname from the intent, and initData wires the
 * clicks and fetches the categories from the server. Each tap toggles a name in teachCategories,
 * and the confirm button is enabled only while that list is non-empty. The activity listens on
 * EventBus from initViews until onDestroy and closes itself when "EB_CreateMechanismFinish" is
 * posted.
 */
package com.login

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.R
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.login.adapter.SelectCategoryAdp
import com.login.request.ApiRequests
import com.login.request.model.CategoryListModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 选择所属教育品类页面
 */
@Route(path = "/login/RMechanismTeachCategoryAct")
class RMechanismTeachCategoryActivity : BaseActivity(), View.OnClickListener {

    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the server's category list and each item's selected state, and reports taps back
     * through OnCategoryClickListener in initData.
     */
    private lateinit var listAdapter: SelectCategoryAdp
    
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView

    private lateinit var loadingDialog: LoadingDialog

    private var createOrganization = false
    /**
     * Both values come from the intent, fall back to "" when the extra is missing, and are
     * forwarded unchanged when confirm is clicked.
     */
    private var organizationName = ""
    private var organizationNickName = ""
    // 机构所有教学品类名称
    private val teachCategories = ArrayList<String>()

    override fun getLayoutId() = 0

    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstanceLazy()
        val createViewUtil = CreateViewUtil.getInstanceLazy()
        // One rules map is shared by every view below and no entry is ever removed, so key 14
        // stays set for all of them and key 12, added later, applies to the bottom bar only.
        val rules = HashMap<Int, Int>()
        
        val rootLayout = createViewUtil.createRelativeLayout(activityContext)

        val title = createViewUtil.createSingleLineText(
                activityContext, 0xff5e5e5e.toInt(), paramsUtil.scaleHeight(42f), TextUtils.TruncateAt.END)
        title.id = title.hashCode()
        rules[14] = -1 // RelativeLayout.CENTER_HORIZONTAL = 14, RelativeLayout.TRUE = -1
        paramsUtil.applyRelativeLayoutRules(title, paramsUtil.wrapContent, paramsUtil.wrapContent, 
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(129f), paramsUtil.noMargin, paramsUtil.noMargin, rules)
        title.text = activityContext.getString(R.string.select_organization_category)
        rootLayout.addView(title)

        val description = createViewUtil.createSingleLineText(
                activityContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        description.id = description.hashCode()
        rules[14] = -1 // RelativeLayout.CENTER_HORIZONTAL = 14, RelativeLayout.TRUE = -1
        paramsUtil.applyRelativeLayoutRules(description, paramsUtil.wrapContent, paramsUtil.wrapContent, 
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(194f), paramsUtil.noMargin, paramsUtil.noMargin, rules)
        description.text = activityContext.getString(R.string.select_organization_category_desc)
        rootLayout.addView(description)

        recyclerView = RecyclerView(activityContext)
        recyclerView.id = recyclerView.hashCode()
        rules[14] = -1 // RelativeLayout.CENTER_HORIZONTAL = 14, RelativeLayout.TRUE = -1
        paramsUtil.applyRelativeLayoutRules(recyclerView, paramsUtil.wrapContent, paramsUtil.matchParent, 
                paramsUtil.noMargin, paramsUtil.scaleHeightInt(308f), paramsUtil.noMargin, paramsUtil.scaleHeightInt(336f), rules)
        rootLayout.addView(recyclerView)
        // 设置列表布局管理器
        recyclerView.layoutManager = GridLayoutManager(activityContext, 3)
        // 设置列表适配器
        listAdapter = SelectCategoryAdp().apply { context = activityContext }
        recyclerView.adapter = listAdapter
        // 元素水平和垂直方向上的间距
        val horizontalSpacing = paramsUtil.scaleWidthInt(50f)
        val verticalSpacing = paramsUtil.scaleHeightInt(30f)
        // The decoration spreads the horizontal spacing evenly across the three columns and adds
        // vertical spacing above every row except the first.
        recyclerView.addItemDecoration(GridSpacingDecoration(horizontalSpacing, verticalSpacing))

        /* 底部操作区 */
        val bottomLayout = BaseLinearLayout(activityContext)
        bottomLayout.orientation = LinearLayout.HORIZONTAL // LinearLayout.HORIZONTAL = 0
        bottomLayout.gravity = Gravity.CENTER_VERTICAL // Gravity.CENTER_VERTICAL = 16
        // At this point the map holds both 12 and 14, so the bar is placed at the bottom and
        // centred horizontally.
        rules[12] = -1 // RelativeLayout.ALIGN_PARENT_BOTTOM = 12, RelativeLayout.TRUE = -1
        rules[14] = -1 // RelativeLayout.CENTER_HORIZONTAL = 14, RelativeLayout.TRUE = -1
        paramsUtil.applyRelativeLayoutRules(bottomLayout, paramsUtil.wrapContent, paramsUtil.wrapContent, 
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleHeightInt(88f), rules)
        rootLayout.addView(bottomLayout)
        cancelButton = createViewUtil.createSingleLineText(activityContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        cancelButton.id = cancelButton.hashCode()
        val cancelButtonParams = paramsUtil.getModeLinear()
        paramsUtil.applyLayout(cancelButtonParams, cancelButton, paramsUtil.scaleHeightInt(218f), paramsUtil.scaleHeightInt(88f), paramsUtil.noMargin, paramsUtil.noMargin)
        cancelButton.gravity = Gravity.CENTER // Gravity.CENTER = 17
        val cancelNormalColor = 0xffeeeeee.toInt()
        cancelButton.background = CommonUtils.createPressedBackground(cancelNormalColor, 0xcceeeeee.toInt(), paramsUtil.scaleHeight(8f))
        cancelButton.text = activityContext.getString(R.string.cancel)
        bottomLayout.addView(cancelButton)
        confirmButton = createViewUtil.createSingleLineText(activityContext, -0x1, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        confirmButton.id = confirmButton.hashCode()
        val confirmButtonParams = paramsUtil.getModeLinear()
        paramsUtil.applyLayout(confirmButtonParams, confirmButton, paramsUtil.scaleHeightInt(218f), paramsUtil.scaleHeightInt(88f), paramsUtil.scaleWidthInt(40f), paramsUtil.noMargin)
        confirmButton.gravity = Gravity.CENTER // Gravity.CENTER = 17
        // The background switches on android.R.attr.state_enabled, choosing between the grey used
        // by cancel and cyan, so its look follows the isEnabled changes made in initData.
        confirmButton.background = CommonUtils.createStateBackground(android.R.attr.state_enabled, cancelNormalColor, ColorPalette.colorCyan, paramsUtil.scaleHeight(8f))
        confirmButton.text = activityContext.getString(R.string.base_sure)
        bottomLayout.addView(confirmButton)
        
        return rootLayout
    }

    override fun initViews() {
        // The matching unregister is in onDestroy, and onMessageEvent receives nothing unless this
        // call has run.
        EventBus.getDefault().register(this)

        // The cast fails if activityContext is not an Activity.
        loadingDialog = LoadingDialog(activityContext as Activity)

        // Missing extras leave false and empty strings rather than null.
        intent?.let {
            createOrganization = it.getBooleanExtra("IsCreateOrganization", false)
            organizationName = it.getStringExtra("OrganizationName") ?: ""
            organizationNickName = it.getStringExtra("OrganizationNickName") ?: ""
        }
    }

    override fun initData() {
        // 默认禁用确认按钮
        confirmButton.isEnabled = false
        cancelButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        listAdapter.setListener(object : SelectCategoryAdp.OnCategoryClickListener {
            // isSelected is the item's state before the tap, so the new state is its negation.
            override fun onCategoryClick(position: Int, isSelected: Boolean, itemData: CategoryListModel.DataBean) {
                val itemName = itemData.name
                // 点击后的选中状态
                val selected = !isSelected
                if (selected) {
                    // 如果目前是选中状态
                    if (!teachCategories.contains(itemName)) {
                        teachCategories.add(itemName)
                    }
                } else {
                    // 如果目前是反选状态
                    if (teachCategories.contains(itemName)) {
                        teachCategories.remove(itemName)
                    }
                }
                // 刷新指定位置上的教学品类选中状态
                listAdapter.updateSelection(position, selected)

                // For example, selecting "A" makes the list ["A"] and enables the button, and then
                // deselecting "A" empties the list and disables it again.
                confirmButton.isEnabled = teachCategories.isNotEmpty()
            }
        })
        setListener()
    }

    override fun onClick(v: View?) {
        // Clicks that come inside the interval given by 500 since the previous one are dropped, so
        // a double tap can't open the next screen twice.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }
        when (v) {
            cancelButton -> finish()
            // IsCreateOrganization is always sent as true here, and this screen stays open
            // underneath until the finish event arrives.
            confirmButton -> ARouter.getInstance().build("/login/RCreateCampusAct")
                    .withBoolean("IsCreateOrganization", true)
                    .withString("OrganizationName", organizationName)
                    .withString("OrganizationNickName", organizationNickName)
                    .withStringArrayList("OrganizationTeachCategory", teachCategories)
                    .navigation()
        }
    }

    /**
     * Its only job is to start the category request.
     */
    private fun setListener() {
        loadCategories()
    }

    /**
     * 加载所有的教学品类
     */
    private fun loadCategories() {
        // The dialog is dismissed on both paths, in handleCategories on success and in the fail
        // callback.
        loadingDialog.show()
        loadingDialog.setBackgroundColor(Color.TRANSPARENT)
        // The request is sent with no parameters.
        val hashMap = LinkedHashMap<String, Any>()
        ApiRequests.getCategoryList(hashMap, object : RequestClient.SuccessCallback<CategoryListModel> {
            override fun responseSuccess(response: CategoryListModel) {
                handleCategories(response)
            }
        }, object : RequestClient.FailCallback {
            override fun responseFail(code: Int, message: String?) {
                loadingDialog.dismiss()
                ToastUtil.showFailToast(message)
            }
        })
    }

    /**
     * 处理所有的教学品类
     */
    private fun handleCategories(model: CategoryListModel) {
        loadingDialog.dismiss()
        // Only code 0 fills the grid; for any other code the server message is shown and the grid
        // stays empty.
        if (model.code == 0) {
            listAdapter.setCategories(model.data)
        } else {
            ToastUtil.showMessageToast(model.message)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 机构信息创建完成后，关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Every String posted on EventBus arrives here on the main thread, and any value other
        // than this one is ignored.
        when (event) {
            "EB_CreateMechanismFinish" -> finish()
        }
    }

    /**
     * 用于设置RecyclerView中每个元素的间距
     */
    class GridSpacingDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int):
            RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The cast throws if the RecyclerView's layout manager is not a GridLayoutManager.
            val layoutManager = parent.layoutManager as GridLayoutManager
            val childPosition = parent.getChildAdapterPosition(view)
            val spanCount = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            // 计算当前元素所在的列
            val spanIndex = lookup.getSpanIndex(childPosition, spanCount)
            // 当前元素所在的行
            val spanGroupIndex = lookup.getSpanGroupIndex(childPosition, spanCount)

            // left is i*H/n and right is H-(i+1)*H/n. With H=60 and n=3, the columns get (0,40),
            // (20,20) and (40,0), so each item gives up the same 40 px, every gap between columns
            // is 40+20=60=H, and the outer edges get nothing.
            var left = spanIndex * horizontalSpacing / spanCount  // 左边距
            // The first row gets no top offset so the grid starts flush. Every later row is pushed
            // down by verticalSpacing, and the bottom offset is always zero.
            var top = if (spanGroupIndex == 0) 0 else verticalSpacing // 上边距
            var right = horizontalSpacing // 右边距
            var bottom = 0 // 下边距

            outRect.set(left, top, right - (spanIndex + 1) * horizontalSpacing / spanCount, bottom)
        }

    }
}
