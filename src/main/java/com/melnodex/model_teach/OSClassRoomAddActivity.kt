/*
 * Builds, in code, an organization-side screen for adding a new classroom or editing an existing
 * one. The screen has a name field, a capacity stepper limited to 1–99 and multi-select
 * course-category labels, and in edit mode it can also show an enable/disable button. The nullable
 * classRoom, read from the intent extras, decides the mode: it sets how initViews fills the views,
 * whether the confirm button sends an add or an update request, and whether the toggle request
 * runs at all. initData fetches the organization's teaching categories into the labels and
 * preselects those already on the classroom. Each successful request closes the screen with
 * finish.
 */
package com.melnodex.model_teach

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.amount.SetAmountControlV
import com.melnodex.model_teach.models.ClassRoomListModel
import com.melnodex.model_teach.models.OrgDetailFirstModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.melnodex.model_teach.api.GsonParser
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import com.dorlelor.views.view_common.flowlayout.LabelsView
import java.util.ArrayList
import java.util.HashMap

/**
 * Description: 机构端新增编辑教室页
 */
@Route(path = "/teach/ClassRoomAdd")
class OSClassRoomAddActivity : BaseActivity(), View.OnClickListener {
    /**
     * Null means add mode. When non-null, it puts initViews in edit mode, makes onClick call
     * submitUpdateClassRoom, and is the only case in which toggleEnable sends anything.
     */
    private var classRoom: ClassRoomListModel.DataBean? = null  // 编辑的教室信息（null=新增）
    /**
     * Filled from the "from" extra, or set to "" when that extra is absent; in edit mode the
     * disable button is shown only when this equals "ClassManager".
     */
    private var fromPage: String = ""
    // ==================== View ====================
    private lateinit var rootLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var sureButton: AppCompatTextView
    private lateinit var nameEdit: BaseEditText
    private lateinit var amountControl: SetAmountControlV
    private lateinit var categoryLabels: LabelsView
    private lateinit var disableButton: AppCompatTextView

    /**
     * Builds the whole view tree without XML, which is why getLayoutId returns 0. Every field
     * declared as lateinit is assigned here, and initViews and bindListeners dereference them
     * afterwards.
     */
    override fun createContentView(): View {
        val ctx = activityContext
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        rootLayout = viewUtil.createVerticalLayout(ctx)

        val title1 = CommonTitleLayout(ctx)
        titleView = title1.titleTv
        // Views created in code have no id of their own, so each view that needs one gets its own
        // hashCode as its id.
        titleView.setId(titleView.hashCode())
        sureButton = viewUtil.createSingleLineText(ctx, -1, params.scaleHeight(26f), null)
        sureButton.setId(sureButton.hashCode())
        // The rules map centres the confirm button vertically and pins it to the right edge of the
        // title bar, with a 30-unit right margin.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params.setRelativeRules(sureButton,
                params.getHeightPx(120f), params.getHeightPx(54f), params.undefinedValue, params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue, rules)
        sureButton.setGravity(Gravity.CENTER)
        sureButton.setText(getString(R.string.base_sure))
        sureButton.setTextColor(CommonUtils.createColorStateList(
                -1,
                ThemeColors.colorMask,
                ThemeColors.colorTextGray))
        sureButton.setBackground(CommonUtils.createThreeStateDrawable(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                -1118482,
                params.scaleHeight(4f)))
        title1.addView(sureButton)

        // The title bar, with the confirm button now inside it, is wrapped by createTitledLayout
        // before it goes into the root column, above the scrolling content.
        val titled = viewUtil.createTitledLayout(ctx, title1)
        rootLayout.addView(titled)

        // ---- 滚动容器 ----
        val scrollLv = NestedScrollView(ctx)
        params.setViewParams(params.typeLinear, scrollLv,
                params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        rootLayout.addView(scrollLv)

        val content = BaseLinearLayout(ctx)
        content.setId(content.hashCode())
        content.setOrientation(LinearLayout.VERTICAL)
        content.setBackgroundColor(-1)
        // typeFrame is used because the parent here is the NestedScrollView, a FrameLayout
        // subclass. The other rows sit inside LinearLayouts and use typeLinear.
        params.setViewParams(params.typeFrame, content,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
        scrollLv.addView(content)

        // ---- 教室名称 ----
        val itemName = BaseLinearLayout(ctx)
        itemName.setOrientation(LinearLayout.HORIZONTAL)
        itemName.setGravity(Gravity.CENTER_VERTICAL)
        params.setViewParams(params.typeLinear, itemName,
                params.matchParent, params.getHeightPx(100f), params.undefinedValue, params.undefinedValue)
        content.addView(itemName)

        val nameTitleTv = viewUtil.createSingleLineText(ctx,
                ThemeColors.colorBlue,
                params.scaleHeight(34f), null)
        params.setViewParams(params.typeLinear, nameTitleTv,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue)
        nameTitleTv.setText(ctx.getString(R.string.os_cr_add_name))
        itemName.addView(nameTitleTv)

        nameEdit = BaseEditText(ctx)
        nameEdit.setId(nameEdit.hashCode())
        // The name field fills the rest of the 100-unit-high row after the title text. With end
        // gravity, the typed name lines up against the right margin.
        params.applyLayoutParams(params.typeLinear, nameEdit,
                params.matchParent, params.matchParent,
                params.getWidthPx(5f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
        nameEdit.setTextColor(ThemeColors.colorBlue)
        nameEdit.setHintTextColor(ThemeColors.colorTextGray)
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
        nameEdit.setHint(ctx.getString(R.string.os_cr_add_name_hint))
        nameEdit.setGravity(Gravity.END or Gravity.CENTER)
        nameEdit.setBackgroundColor(-1)
        nameEdit.setLines(1)
        // The name is kept to one line, so the Enter key cannot add line breaks to the value sent
        // as "name".
        nameEdit.setSingleLine()
        viewUtil.setCursorDrawable(nameEdit)
        itemName.addView(nameEdit)

        val line1 = View(ctx)
        params.setViewParams(params.typeLinear, line1,
                params.matchParent, params.getHeightPx(1f), params.getWidthPx(30f), params.undefinedValue)
        line1.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_f1))
        content.addView(line1)

        // ---- 教室容量 ----
        val itemTongxue = BaseLinearLayout(ctx)
        itemTongxue.setOrientation(LinearLayout.HORIZONTAL)
        itemTongxue.setGravity(Gravity.CENTER_VERTICAL)
        params.setViewParams(params.typeLinear, itemTongxue,
                params.matchParent, params.getHeightPx(100f), params.undefinedValue, params.undefinedValue)
        content.addView(itemTongxue)
        itemTongxue.setVisibility(View.VISIBLE)

        val capacityTitleTv = viewUtil.createSingleLineText(ctx,
                ThemeColors.colorBlue,
                params.scaleHeight(34f), null)
        params.setViewParams(params.typeLinear, capacityTitleTv,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue)
        capacityTitleTv.setText(ctx.getString(R.string.os_cr_add_person))
        itemTongxue.addView(capacityTitleTv)

        val unitTv = viewUtil.createSingleLineText(ctx,
                ThemeColors.colorTextGray,
                params.scaleHeight(28f), null)
        // A width of 0 with weight 1 lets the unit label take all the spare width, which pushes
        // the amount control to the end of the row.
        params.setWeightParams(unitTv, 0, params.wrapContent, 1f)
        unitTv.setText(ctx.getString(R.string.os_cr_add_person_unit))
        itemTongxue.addView(unitTv)

        amountControl = SetAmountControlV(ctx)
        // Typing a number is allowed in addition to the plus and minus buttons. The range set
        // below still bounds the value.
        amountControl.setCanInputNum(true)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.applyLayoutParams(params.typeLinear, amountControl,
                params.wrapContent, params.wrapContent,
                params.undefinedValue, params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
        itemTongxue.addView(amountControl)
        // The stepper accepts 1–99. initViews falls back to 1, the minimum, for a new classroom or
        // a stored capacity of 0 or less.
        amountControl.setMinValue(1)
        amountControl.setMaxValue(99)

        val line2 = View(ctx)
        params.setViewParams(params.typeLinear, line2,
                params.matchParent, params.getHeightPx(1f), params.getWidthPx(30f), params.undefinedValue)
        line2.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_f1))
        content.addView(line2)
        line2.setVisibility(View.VISIBLE)

        // ---- 适用课程类型 ----
        val itCours = BaseLinearLayout(ctx)
        itCours.setOrientation(LinearLayout.VERTICAL)
        itCours.setBackgroundColor(-1)
        params.setViewParams(params.typeLinear, itCours,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
        content.addView(itCours)

        val courseTitleTv = viewUtil.createSingleLineText(ctx,
                ThemeColors.colorBlue,
                params.scaleHeight(34f), null)
        params.setViewParams(params.typeLinear, courseTitleTv,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.getHeightPx(35f))
        courseTitleTv.setText(ctx.getString(R.string.os_cr_add_type))
        itCours.addView(courseTitleTv)

        // 标签区
        categoryLabels = LabelsView(ctx)
        categoryLabels.setId(categoryLabels.hashCode())
        params.applyLayoutParams(params.typeLinear, categoryLabels,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(30f),
                params.getWidthPx(30f), params.getHeightPx(60f))
        // MULTI selection lets several categories be chosen at once. Both submit methods and
        // updateSureEnabled read them back as a list of label strings.
        categoryLabels.setSelectType(LabelsView.SelectType.MULTI)
        categoryLabels.setLabelTextSize(params.scaleHeight(28f))
        categoryLabels.setLabelTextPadding(
                params.getWidthPx(35f), params.getHeightPx(9f),
                params.getWidthPx(35f), params.getHeightPx(9f))
        categoryLabels.setLineMargin(params.getHeightPx(30f))
        categoryLabels.setWordMargin(params.getWidthPx(30f))
        // Label text colour and background both switch on state_selected, so selected categories
        // look different from unselected ones.
        categoryLabels.setLabelTextColor(CommonUtils.createDisabledColorList(
                android.R.attr.state_selected,
                ThemeColors.colorTextGray,
                ThemeColors.colorSlateLight))
        categoryLabels.setLabelBackgroundDrawable(CommonUtils.createCustomStateDrawableWithStroke(
                android.R.attr.state_selected, -1,
                -331535,
                params.scaleHeight(35f),
                params.getHeightPx(2f), -2105377, -943802))
        itCours.addView(categoryLabels)

        // disable button
        disableButton = AppCompatTextView(this)
        disableButton.setTextColor(-7958593)
        disableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(34f))
        disableButton.text = getString(R.string.btn_disable)
        params.applyLayoutParams(params.typeLinear, disableButton,
            params.matchParent,
            params.getHeightPx(88f),
            params.getWidthPx(40f),
            params.getHeightPx(30f),
            params.getWidthPx(40f),
            params.undefinedValue
        )
        disableButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -0x1,
                -0x1,
                params.scaleWidth(8f),
                params.getWidthPx(2f),
                -7958593,
                -7958614
            )
        )
        disableButton.gravity = Gravity.CENTER
        // The disable button is added to the scrolling column under the category labels. It is
        // created visible, and initViews sets its visibility for each mode.
        content.addView(disableButton)

        return rootLayout
    }

    override fun initViews() {
        classRoom?.let { classRoom ->
            sureButton.isEnabled = true
            titleView.text = getString(R.string.classroom_info_str)
            nameEdit.setText(classRoom.name)
            // A stored capacity above 0 is shown as it is. For example, 0 or a negative value
            // shows 1 instead, so the stepper never starts below its minimum.
            val point = classRoom.max_number
            if (point > 0) {
                amountControl.setValue(point)
            } else {
                amountControl.setValue(1)
            }
            // Only a fromPage equal to "ClassManager" shows the toggle button. Any other source,
            // including an empty one, hides it even in edit mode.
            if (CommonUtils.isEqualOrBothEmpty("ClassManager", fromPage)) {
                disableButton.visibility = View.VISIBLE
            } else {
                disableButton.visibility = View.GONE
            }
            // The button text follows the current state: IsEnable 1 gives the btn_enable string,
            // and any other value gives btn_disable.
            if (classRoom.IsEnable == 1) {
                disableButton.text = getString(R.string.btn_enable)
            } else {
                disableButton.text = getString(R.string.btn_disable)
            }
        } ?: run {
            sureButton.isEnabled = false
            titleView.text = getString(R.string.os_crm_add_title)
            amountControl.setValue(1)
            disableButton.visibility = View.GONE
        }
        // Listeners are attached only after the name is prefilled, so the setText above does not
        // fire the watcher or call updateSureEnabled.
        bindListeners()
    }

    override fun getLayoutId(): Int = 0

    override fun initData() {
        loadMechanismDetail()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing "ClassRoomData" extra casts to null and gives add mode.
            classRoom = intent.getSerializableExtra("ClassRoomData") as ClassRoomListModel.DataBean?
            fromPage = intent.getStringExtra("from") ?: ""
        }
    }

    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isFastClickA(500) reports as too quick are dropped before any
        // request is built, so a double tap does not send two submissions.
        if (CommonUtils.isFastClickA(500)) return
        if (v == sureButton) {
            // The same confirm button sends an update when a classroom was passed in, and an add
            // otherwise.
            if (classRoom != null) submitUpdateClassRoom()
            else submitNewClassRoom()
        } else if (v == disableButton) {
            toggleEnable()
        }
    }


    // ==================== 禁用与启用 ====================

    private fun toggleEnable() {
        // The new value flips the stored one: IsEnable 1 gives 0, and 0 or any other value gives
        // 1. The callback reads this captured value to choose its toast.
        var enable = 0
        classRoom?.let {
            enable = if (it.IsEnable == 1) 0 else 1
            // The progress indicator is shown before the request, and both the success and the
            // error callback cancel it.
            showProgress(false)
            val params = mutableMapOf<String, Any>()
            // A classroom with a null _id is sent with an empty string as ClassRoomId.
            params["ClassRoomId"] = classRoom?._id ?: ""
            params["IsEnable"] = enable
            OrganizationApi.updateClassRoomEnabled(
                params,
                listener = { model ->
                    cancelProgress()
                    if (model.code == 0) {
                        if (enable == 1) {
                            ToastUtils.show(getString(R.string.base_disable_tip))
                        } else {
                            ToastUtils.show(getString(R.string.base_enable_tip))
                        }
                        // After a successful toggle the screen closes right away, and
                        // classRoom.IsEnable is not updated locally.
                        finish()
                    } else {
                        ToastUtils.show(model.message)
                    }
                },
                errorListener = { code, msg ->
                    cancelProgress()
                    ToastUtils.show(msg)
                }
            )

        }
    }

    // ==================== 接口调用 ====================

    private fun loadMechanismDetail() {
        // The detail request is keyed by the session's mechanismId and userId. It runs whether or
        // not a classroom is being edited, because both modes need the category labels.
        val currentUser = UserSession.getInstance()
        val params = mutableMapOf<String, Any>()
        params["mechanism_id"] = currentUser.mechanismId
        params["user_id"] = currentUser.userId

        OrganizationApi.getMechanismDetail(
            params,
            listener = { model ->
                if (model.code == 0) {
                    // The response data arrives as an untyped Gson LinkedTreeMap. It is serialized
                    // back to JSON and parsed into OrgDetailFirstModel. If data is null or not a
                    // map, nothing happens and no toast is shown.
                    if (model.data != null && model.data is LinkedTreeMap<*, *>) {
                        val rawData = model.data as LinkedTreeMap<*, *>
                        val gson = Gson()
                        val orgData = GsonParser(OrgDetailFirstModel::class.java).parse(gson.toJson(rawData))
                        orgData?.let { data ->
                            data.mechanism_info?.let { info ->
                                if (info.teaching_category != null) {
                                    // The label update is posted with runOnUiThread, so
                                    // categoryLabels is only changed on the UI thread. When
                                    // teaching_category is null, no labels are set and no toast
                                    // appears.
                                    runOnUiThread {
                                        // 适用课程类型
                                        val teachingCategory = info.teaching_category!!
                                        // Label positions follow the order of teaching_category.
                                        // setSelects below refers to those positions.
                                        categoryLabels.setLabels(teachingCategory)
                                        classRoom?.let { classRoom ->
                                            val educationCategory = classRoom.education_category
                                            // Indices of the organization's categories that the
                                            // classroom already has are selected. For example,
                                            // with teaching ["Art","Dance","Music"] and classroom
                                            // ["Music","Art"], the loop gives selectIds [0, 2].
                                            if (educationCategory != null && !educationCategory.isEmpty() && !teachingCategory.isEmpty()) {
                                                val selectIds: MutableList<Int> = ArrayList<Int>()
                                                for (j in teachingCategory.indices) {
                                                    val item = teachingCategory[j]
                                                    // Matching uses contains, so classroom categories
                                                    // that are not in teaching_category are silently
                                                    // dropped and are missing from the next submit.
                                                    if (educationCategory.contains(item)) {
                                                        selectIds.add(j)
                                                    }
                                                }
                                                categoryLabels.setSelects(selectIds)
                                            }
                                        }
                                    }

                                }
                            } ?: run {
                                // Shown when the parsed model has no mechanism_info.
                                ToastUtils.show("数据异常")
                            }
                        } ?: run {
                            // Shown when GsonParser returns null for the re-serialized data.
                            ToastUtils.show("数据异常")
                        }
                    }
                } else {
                    ToastUtils.show(model.message)
                }
            },
            errorListener = { code, msg ->
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Collects the selected category strings, the name and the stepper value, then posts a new
     * classroom. The school_id and mechanism_id come from UserSession.
     */
    private fun submitNewClassRoom() {
        // 适用课程类型
        val selected = categoryLabels.getSelectLabelDatas<String>()

        // 教室名称
        val name = if (nameEdit.text.toString().isEmpty()) ""
        else nameEdit.text.toString()

        // 教室最大容量
        val point = amountControl.getValue()

        // The name is checked against a limit of 8 under the label "教室名称". When checkLength
        // returns true, the method returns before any request is sent.
        if (LengthInputFilter.checkLength("教室名称", name, 8)) {
            return
        }

        val currentUser = UserSession.getInstance()
        val params = mutableMapOf<String, Any>()
        params["school_id"] = currentUser.schoolId
        params["mechanism_id"] = currentUser.mechanismId
        params["name"] = name
        // The capacity is sent as a string, so a stepper value of 12 goes out as "12".
        params["max_number"] = point.toString()
        // education_category holds the label strings themselves, not their positions. It may be
        // empty, because this method does not check updateSureEnabled's rule itself.
        params["education_category"] = selected

        OrganizationApi.addClassRoom(
            params,
            listener = { model ->
                if (model.code == 0) {
                    // On success the screen closes. On a non-zero code or a network error it stays
                    // open and shows a toast.
                    finish()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            errorListener = { code, msg ->
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Works like submitNewClassRoom, but also rejects a capacity of 0 or less, and identifies the
     * record by classroom_id instead of the school and mechanism ids.
     */
    private fun submitUpdateClassRoom() {
        // 适用课程类型
        val selected = categoryLabels.getSelectLabelDatas<String>()


        // 教室名称
        val name = if (nameEdit.text.toString().isEmpty()) ""
        else nameEdit.text.toString()

        // 教室最大容量
        val point = amountControl.getValue()

        if (LengthInputFilter.checkLength("教室名称", name, 8)) {
            return
        }

        if (point <= 0) {
            ToastUtils.show("请填写教室最大容量")
            return
        }

        val params = mutableMapOf<String, Any>()
        // The !! holds because onClick calls this method only while classRoom is non-null.
        params["classroom_id"] = classRoom!!._id
        params["name"] = name
        params["max_number"] = point.toString()
        params["education_category"] = selected

        OrganizationApi.updateClassRoom(
            params,
            listener = { model ->
                if (model.code == 0) {
                    finish()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            errorListener = { code, msg ->
                ToastUtils.show(msg)
            }
        )
    }

    // ==================== 绑定事件 ====================

    private fun bindListeners() {
        // Both buttons share this activity as their click listener. onClick tells them apart by
        // comparing the view with each field.
        sureButton.setOnClickListener(this)
        disableButton.setOnClickListener(this)
        // The stepper gets a BeforeChangeListener, whose callbacks do nothing, so value changes
        // pass through without a hook.
        amountControl.setBeforeListener(BeforeChangeListener())

        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit to the name checks the confirm button again, so clearing the name
            // disables it in both modes.
            override fun afterTextChanged(s: Editable?) { updateSureEnabled() }
        })

        categoryLabels.setOnLabelSelectChangeListener(
            LabelsView.OnLabelSelectChangeListener { _, _, _, _ ->
                KeyboardUtils.hideKeyboard(activityContext)
                updateSureEnabled()
            }
        )
    }

    // ==================== 内部类 ====================

    class BeforeChangeListener : SetAmountControlV.BeforeValueChangeListener {
        /**
         * All three hooks are empty, so confirming, increasing or decreasing the capacity has no
         * side effect here and does not affect the confirm button.
         */
        override fun onBeforeConfirm(value: Int) {}
        override fun onBeforeIncrease(value: Int) {}
        override fun onBeforeDecrease(value: Int) {}
    }

    // ==================== 辅助方法 ====================

    private fun updateSureEnabled() {
        // The confirm button is enabled only with a non-empty name and at least one selected
        // category. Capacity is not checked: for example, name "A1" with no labels selected leaves
        // it disabled.
        val selected = categoryLabels.getSelectLabelDatas<String>()
        val name = nameEdit.text.toString()
        sureButton.isEnabled = name.isNotEmpty() && !selected.isNullOrEmpty()
    }
}
