/*
 * Lets the user pick more teaching categories for the current organization and save the combined
 * list. createContentView builds the whole screen in code: a white card with a title, a
 * three-column grid, an empty-state view, cancel and confirm buttons, and a notice row.
 * initLoadingData reads the names already assigned from the "CurData" intent extra. initData then
 * loads every category and shows only the ones not already assigned. Taps toggle each item's flag
 * in the adapter and in selectedNames, and that list decides whether confirm is enabled. loadingV
 * and curData must be set before loadCategories runs, because it uses both.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.UserSession
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_teach.adapters.AddTeachCategoryAdp
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.models.AllCategoryModel
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils

/**
 * The screen is registered under this path with ARouter, so other modules can open it by path and
 * pass the assigned names as the "CurData" string list extra.
 */
@Route(path = "/teach/osAddSelect")
class OSAddSelectTypeActivity : BaseActivity() {

    private lateinit var rvList: RecyclerView
    /**
     * The adapter holds the grid items and their selection flags, and selectedNames mirrors those
     * flags by item name.
     */
    private lateinit var rvAdp: AddTeachCategoryAdp
    /**
     * Shown in place of the grid when no category is left after filtering.
     */
    private lateinit var noDataV: NoDataView
    //btnCancel取消，btnSure确定
    private lateinit var btnCancel: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView

    //当前数据
    private var curData: ArrayList<String>? = null
    //加载弹窗
    private lateinit var loadingV: LoadingDialog

    //是否正在提交
    private var submitting = false

    //选中的名称
    private val selectedNames = mutableListOf<String>()

    /**
     * Builds the view tree entirely from code, with every size scaled through ParamsUtil. The
     * nesting is root, then the card, then the title, grid, empty view, button row and notice row.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rulesL = HashMap<Int, Int>()

        val rootV = viewUtil.createRelativeLayout(mContext)
        rootV.setBackgroundColor(0xF2EBEDF2.toInt())

        val baseV = BaseRelativeLayout(mContext)
        // Insets the card from the screen edges by scaled margins, leaving the pale root
        // background visible around it.
        params.applyLayoutParams(
            params.typeRelative,
            baseV,
            params.getMatchParent(), params.getMatchParent(),
            params.getWidthPx(30f), params.getHeightPx(173f),
            params.getWidthPx(30f), params.getHeightPx(170f)
        )
        baseV.background = CommonUtils.createPressedDrawable(
            Color.WHITE, Color.WHITE, params.scaleWidth(8f)
        )
        rootV.addView(baseV)

        val tvTitle = viewUtil.createSingleLineText(mContext, ThemeColors.colorBlue, params.scaleHeight(34f), null)
        params.applyLayoutParams(
            params.typeRelative, tvTitle,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(13f), params.getHeightPx(60f), params.getWidthPx(13f), params.undefinedValue
        )
        tvTitle.text = mContext.getString(R.string.os_addtype_sel_title)
        tvTitle.gravity = Gravity.CENTER
        baseV.addView(tvTitle)

        rvList = RecyclerView(mContext).apply {
            // Gives the grid a non-default view id taken from its object hash. The same pattern is
            // used for the other views below.
            id = hashCode()
        }
        // The top margin of 160 clears the title, and the bottom margin of 250 leaves room for the
        // button and notice rows anchored to the card bottom.
        params.applyLayoutParams(
            params.typeRelative, rvList,
            params.getMatchParent(), params.getMatchParent(),
            params.getWidthPx(80f), params.getHeightPx(160f),
            params.getWidthPx(80f), params.getHeightPx(250f)
        )
        baseV.addView(rvList)

        rvList.layoutManager = GridLayoutManager(mContext, 3)
        rvAdp = AddTeachCategoryAdp(mContext)
        rvList.adapter = rvAdp
        val starKW = params.getWidthPx(40f)
        val starKH = params.getHeightPx(30f)
        // Spreads a total horizontal gap of starKW across the columns so every cell loses the same
        // width and the outer edges get no padding. With starKW 40 and 3 spans, integer math gives
        // left/right of 0/27, 13/14 and 26/0. Neighbouring gaps are then 27+13 and 14+26, both 40.
        rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager = parent.getLayoutManager() as GridLayoutManager
                val itemPosition = parent.getChildAdapterPosition(view)
                val spanCount = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(itemPosition, spanCount)
                val groupIndex = lookup.getSpanGroupIndex(itemPosition, spanCount)
                val left = starKW * spanIndex / spanCount
                // Only rows after the first get a top gap, so the first row sits directly under
                // the grid's top margin.
                val top = if(groupIndex == 0) 0 else starKH
                val right = starKW - starKW * (1 + spanIndex) / spanCount
                outRect.set(left, top, right, 0)
            }
        })

        noDataV = NoDataView(mContext).apply {
            id = hashCode()
        }
        // Covers the same vertical band as the grid and is added after it, so when visible it is
        // drawn on top of the grid.
        params.applyLayoutParams(
            params.typeRelative, noDataV,
            params.getMatchParent(), params.getMatchParent(),
            params.undefinedValue, params.getHeightPx(160f),
            params.undefinedValue, params.getHeightPx(250f)
        )
        noDataV.setBackgroundColor(Color.WHITE)
        noDataV.setNoDataOneText(getString(R.string.no_more_teach_category))
        baseV.addView(noDataV)
        noDataV.visibility = View.GONE

        val btnLL = BaseLinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // rulesL is shared with the notice row below, which sets the same bottom rule. Both rows
        // are bottom-aligned, and the button row's 143 margin places it above the notice row's 60
        // margin.
        rulesL[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRules(btnLL,
            params.getMatchParent(), params.getWrapContent(),
            params.undefinedValue, params.undefinedValue, params.undefinedValue, params.getHeightPx(143f), rulesL
        )
        baseV.addView(btnLL)

        btnCancel = AppCompatTextView(mContext).apply {
            id = hashCode()
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            text = getString(R.string.cancel)
            setTextColor(CommonUtils.createPressedColorList(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            ))
            background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, ThemeColors.colorMask,
                params.scaleWidth(8f), params.getWidthPx(2f),
                ThemeColors.colorSlateLight, ThemeColors.colorSlate
            )
        }
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleWidth(34f))
        params.applyDefaultLayoutParams(
            params.typeLinear, btnCancel,
            params.getWidthPx(180f), params.getWidthPx(68f),
            params.undefinedValue, params.undefinedValue
        )
        btnLL.addView(btnCancel)

        btnSure = AppCompatTextView(mContext).apply {
            id = hashCode()
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            text = getString(R.string.base_sure)
            setTextColor(CommonUtils.createColorStateList(
                Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray))
            // btnSure starts disabled in initListener, so its disabled appearance shows until at
            // least one item is selected.
            background = CommonUtils.createThreeStateDrawable(
                ThemeColors.colorSlateLight, ThemeColors.colorSlate,
                0xffeeeeee.toInt(), params.scaleWidth(8f)
            )
        }
        btnSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleWidth(34f))
        params.applyDefaultLayoutParams(
            params.typeLinear, btnSure,
            params.getWidthPx(180f), params.getWidthPx(68f),
            params.getWidthPx(40f), params.undefinedValue
        )
        btnLL.addView(btnSure)

        val noticeLL = BaseLinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        rulesL[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRules(noticeLL,
            params.getMatchParent(), params.getWrapContent(),
            params.getWidthPx(50f), params.undefinedValue, params.getWidthPx(13f),
            params.getHeightPx(60f), rulesL
        )
        baseV.addView(noticeLL)
        val noticeImg = AppCompatImageView(mContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.dotv_os_type_notice)
        }
        params.applyDefaultLayoutParams(params.typeLinear, noticeImg,
            params.getHeightPx(24f), params.getHeightPx(30f),
            params.undefinedValue, params.undefinedValue
        )
        noticeLL.addView(noticeImg)

        val noticeTV = viewUtil.createSingleLineText(mContext, ThemeColors.colorOrange,
                params.scaleHeight(28f), TextUtils.TruncateAt.END)
        params.applyDefaultLayoutParams(params.typeLinear, noticeTV,
            params.getWrapContent(), params.getWrapContent(),
            params.getWidthPx(13f), params.undefinedValue)
        noticeTV.text = mContext.getString(R.string.os_addtype_info)
        noticeLL.addView(noticeTV)
        return rootV
    }

    /**
     * There is no layout resource, because the content comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        initListener()
    }

    override fun initData() {
        loadCategories()
    }

    /**
     * Resets the selection state, so confirm stays disabled until the first tap adds a name.
     */
    fun initListener() {
        btnSure.isEnabled = false
        if(selectedNames.isNotEmpty()) selectedNames.clear()

        rvAdp.setOnItemClickListener(object : AddTeachCategoryAdp.OnItemClickListener {
            override fun onItemClick(
                itemView: View,
                position: Int,
                itemData: AllCategoryModel.DataBean
            ) {
                // isSel is the state the item is switching to, the inverse of its current flag.
                val isSel = !itemData.isSelected
                val itemName = itemData.name
                if(isSel) {
                    // The contains checks keep selectedNames free of duplicates and make a
                    // deselect of an absent name a no-op.
                    if(!selectedNames.contains(itemName))
                        selectedNames.add(itemName)
                } else {
                    if(selectedNames.contains(itemName))
                        selectedNames.remove(itemName)
                }
                // The adapter flag and selectedNames must be updated together, or the grid and the
                // submitted list drift apart.
                rvAdp.setItemSelected(position, isSel)
                btnSure.isEnabled = selectedNames.isNotEmpty()
            }
        })
        // Ignores the tap when isFastClick(500) reports a quick repeat. submitSelection also
        // guards separately with its submitting flag.
        btnSure.setOnClickListener { v -> if(!CommonUtils.isFastClick(500)) submitSelection() }
        btnCancel.setOnClickListener { v -> if(!CommonUtils.isFastClick(500)) finish() }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        loadingV = LoadingDialog(mContext)
        if(null != intent) {
            // curData stays null when the extra is absent. showCategories treats null the same as
            // an empty list.
            curData = intent.getStringArrayListExtra("CurData")
        }
    }

    private fun loadCategories() {
        loadingV.show()
        // Sends no filter parameters. A result code of 0 is success, and every other outcome
        // dismisses the loading dialog and shows the server or error message.
        OrganizationApi.getAllCategories(LinkedHashMap(), { result ->
            if (result.code == 0) {
                showCategories(result.data)
            } else {
                loadingV.dismiss()
                ToastUtils.show(result.message)
            }
        }, { _, message ->
            loadingV.dismiss()
            ToastUtils.show(message)
        })
    }

    /**
     * Keeps only the categories whose name is not in curData. For example, with curData [Piano,
     * Violin] and a server list of Piano, Guitar, Violin and Drums, the grid shows Guitar and
     * Drums. An empty result shows noDataV, and a null list leaves the grid untouched and shows a
     * toast.
     */
    private fun showCategories(dataList: List<AllCategoryModel.DataBean>?) {
        if (null != dataList) {
            val showC = ArrayList<AllCategoryModel.DataBean>()
            val curD = curData
            if(null != curD) {
                if(curD.isNotEmpty()) {
                    if(dataList.isNotEmpty()) {
                        dataList.forEach { item ->
                            if(!curD.contains(item.name)) showC.add(item)
                        }
                    }
                } else showC.addAll(dataList)
            } else showC.addAll(dataList)
            if(showC.isNotEmpty()) {
                noDataV.visibility = View.GONE
            } else noDataV.visibility = View.VISIBLE
            // The adapter is replaced even when showC is empty, so any previous items are cleared.
            rvAdp.setDataList(showC)
            loadingV.dismiss()
        } else {
            loadingV.dismiss()
            ToastUtils.show(getString(R.string.base_volley_data_null))
        }
    }

    /**
     * The request replaces the organization's whole category list, so the names already assigned
     * are sent first and the new picks are appended. For example, [Piano] plus [Guitar] sends
     * [Piano, Guitar].
     */
    private fun submitSelection() {
        // Blocks a second request while one is in flight. Both callbacks reset the flag so the
        // user can retry after a failure.
        if(submitting) return
        submitting = true
        loadingV.show()

        val selList = ArrayList<String>()
        if(null != curData && curData!!.isNotEmpty()) {
            selList.addAll(curData!!)
        }
        if(selectedNames.isNotEmpty()) selList.addAll(selectedNames)

        val subM = LinkedHashMap<String, Any>()
        // mechanism_id and teaching_category are the request keys, and teaching_category carries
        // the combined list.
        subM["mechanism_id"] = UserSession.getInstance().mechanismId
        subM["teaching_category"] = selList
        OrganizationApi.updateMechanismCategory(subM, { result ->
            loadingV.dismiss()
            submitting = false
            // Closes the screen only when the server returns code 0. Otherwise the screen stays
            // open with the selection intact and shows the message.
            if(result.code == 0) {
                finish()
            } else ToastUtils.show(result.message)
        }, { i, s ->
            loadingV.dismiss()
            submitting = false
            ToastUtils.show(s)
        })
    }

}
