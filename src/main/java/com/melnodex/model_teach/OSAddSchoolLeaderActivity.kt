/*
 * Builds the add-school-leader form entirely in code and keeps the shared
 * EventConstants.schoolModel in step with what the user types. createContentView supplies the root
 * layout; initViews then runs initLayout, which adds the title, the notice row, the name and phone
 * rows and the next button. Each text change writes to the model and calls checkInputs, which
 * enables the next button only when both leader and phone are non-empty. Tapping next routes to
 * "/teach/checkInfo". A registered finish callback closes the screen, and finish clears both model
 * fields.
 */
package com.melnodex.model_teach

import android.graphics.Color
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_teach.constants.EventConstants
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.LengthInputFilter
import java.util.HashMap

@Route(path = "/teach/AddSchoolLeader")
class OSAddSchoolLeaderActivity : BaseActivity() {

    /**
     * Root view returned by createContentView; initLayout adds every child to it, so it must be
     * created before initLayout runs.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var contentLL: BaseLinearLayout

    lateinit var nextTv: BaseTextView
    lateinit var areaRootRl: BaseRelativeLayout
    lateinit var infoTopInfoLL: BaseLinearLayout
    lateinit var nameEt: BaseEditText
    lateinit var phoneEt: BaseEditText

    /**
     * 创建主布局
     */
    override fun createContentView(): View {
        rootFl = RelativeLayout(activityContext)
        val flParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(resources.getColor(R.color.color_white))
        rootFl.layoutParams = flParams
        return rootFl
    }

    fun initLayout() {

        //初始化间距工具
        val pu = ParamsUtil.getInstance()
        val params = HashMap<Int, Int>()
        // 标题
        val titleLayout = CommonTitleLayout(activityContext)
        // A RelativeLayout rule can only point at a view that has an id, so the title's hash code
        // is used as its id for the BELOW rule below.
        titleLayout.id = titleLayout.hashCode()
        pu.applyDefaultLayoutParams(
            pu.typeRelative,
            titleLayout,
            pu.matchParent,
            pu.scaleHeight(88f).toInt(),
            pu.undefinedValue,
            Dimens.titleTopMargin
        )
        rootFl.addView(titleLayout)
        titleLayout.titleTv.text = "非固定标题"

        // 修改资料
        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL
        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        // This map is reused by addInfoSection, so the CENTER_VERTICAL entry set here stays in it
        // for every later view placed with the same map.
        params[RelativeLayout.BELOW] = titleLayout.id
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        contentLL.setBackgroundColor(resources.getColor(R.color.color_f8))
        pu.setScaledRelativeRules(
            contentLL,
            pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue,
            pu.undefinedValue, pu.undefinedValue, params
        )
        rootFl.addView(contentLL)


        // Needs contentLL to exist, because the notice row and input area are added to it; they
        // land above nextTv because nextTv is added afterwards.
        addInfoSection(pu, params)

        // 下一步布局
        nextTv = BaseTextView(activityContext)
        pu.applyScaledLayoutParams(
            pu.typeRelative,
            nextTv,
            pu.matchParent,
            88,
            40,
            46,
            40,
            pu.undefinedValue
        )
        pu.setScaledTextStyle(nextTv, resources.getColor(R.color.color_white), 34f)
        nextTv.text = resources.getString(R.string.os_modify_next)
        // The same scaled radius is used for all four corners, giving a uniformly rounded button.
        val radius = pu.scaleHeight(8f)
        pu.setCustomBackground(
            nextTv,
            resources.getColor(R.color.color_868fbf),
            0,
            radius,
            radius,
            radius,
            radius,
            0f,
            false,
        )
        nextTv.gravity = Gravity.CENTER
        contentLL.addView(nextTv)

        // Setting a click listener makes the view clickable again, so resetForm must run after
        // this line for the button to start disabled.
        nextTv.setOnClickListener {
            ARouter.getInstance().build("/teach/checkInfo")
                .navigation()
        }
        // 收到结束消息时关闭页面
        CallBackUtil.getInstance().registerKey(EventConstants.addSchoolLeaderFinishBackAction) {
            finish()
            false
        }

        // Clears any leader data left in the shared model and recomputes the button state, which
        // starts disabled because both fields are empty.
        resetForm()
    }


    override fun initLoadingData() {
        super.initLoadingData()
    }


    /**
     * Receives the map already holding BELOW and CENTER_VERTICAL entries and overwrites only BELOW
     * before placing the separator and the phone row.
     */
    fun addInfoSection(pu: ParamsUtil, params: HashMap<Int, Int>) {
        infoTopInfoLL = BaseLinearLayout(activityContext)
        infoTopInfoLL.orientation = LinearLayout.HORIZONTAL

        pu.applyScaledLayoutParams(
            pu.typeLinear,
            infoTopInfoLL,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        infoTopInfoLL.setPadding(
            pu.scaleWidth(30f).toInt(),
            pu.scaleWidth(25f).toInt(),
            pu.scaleWidth(30f).toInt(),
            pu.scaleWidth(25f).toInt()
        )
        contentLL.addView(infoTopInfoLL)

        val noticeIcon = BaseImageView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear,
            noticeIcon,
            pu.scaleHeight(28f).toInt(),
            pu.scaleHeight(28f).toInt(),
            pu.undefinedValue,
            pu.undefinedValue
        )
        noticeIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        noticeIcon.setImageResource(R.drawable.dotv_os_type_notice)
        infoTopInfoLL.addView(noticeIcon)

        val noticeTv = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear,
            noticeTv,
            pu.matchParent,
            pu.wrapContent,
            pu.scaleWidth(10f).toInt(),
            pu.undefinedValue,
        )
        pu.setScaledTextStyle(noticeTv, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)

        val infoStr = resources.getString(R.string.os_add_school_leader_txt)

        noticeTv.text = infoStr
        noticeTv.includeFontPadding = false
        infoTopInfoLL.addView(noticeTv)

        // 信息填写区域
        areaRootRl = BaseRelativeLayout(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear,
            areaRootRl,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue
        )

        areaRootRl.setBackgroundColor(resources.getColor(R.color.color_white))
        contentLL.addView(areaRootRl)

        ///////////////////////////////////////////////////////////////////////////
        //姓名输入框
        ///////////////////////////////////////////////////////////////////////////
        val nameLayout = BaseLinearLayout(activityContext)
        // Used as the anchor id that the separator and the phone row are placed below.
        nameLayout.id = nameLayout.hashCode()
        nameLayout.orientation = LinearLayout.HORIZONTAL
        nameLayout.gravity = Gravity.CENTER_VERTICAL
        pu.setScaledRelativeRules(
            nameLayout,
            pu.matchParent, 100,
            30, pu.undefinedValue, 30,  pu.undefinedValue,
            params
        )
        areaRootRl.addView(nameLayout)
        val nameLable = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, nameLable,
            pu.scaleHeight(220f).toInt(), pu.matchParent,
            pu.undefinedValue, pu.undefinedValue
        )
        pu.setScaledTextStyle(nameLable, resources.getColor(com.valtarex.R.color.color_50), 34f)
        nameLable.text = resources.getString(R.string.os_add_s_leader_name)
        nameLable.gravity = Gravity.CENTER_VERTICAL
        nameLayout.addView(nameLable)


        nameEt = BaseEditText(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, nameEt,
            pu.matchParent, pu.matchParent,
            pu.scaleWidth( 10f).toInt(), pu.undefinedValue
        )
        nameEt.setTextColor(resources.getColor(com.valtarex.R.color.color_9b9ba5))
        nameEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(26f))
        nameEt.setHintTextColor( resources.getColor(com.valtarex.R.color.color_c) )
        nameEt.hint = resources.getString(R.string.os_add_s_leader_name_hint)

        nameEt.gravity = Gravity.CENTER_VERTICAL

        nameEt.setBackgroundColor(resources.getColor(R.color.color_white))
        nameLayout.addView(nameEt)
        nameEt.setTextChangeListener(true, object : BaseEditText.OnTextChangeListener {
            override fun onTextChanged2(txt: String) {

                // 长度检查
                if ( LengthInputFilter.isInvalid("校区负责人", txt, 5)) {
                   return
                }

                // The model, not the field, is what checkInputs reads, so this write must come
                // before the check.
                EventConstants.schoolModel.setLeader(txt)
                checkInputs()
            }
        })

        ///////////////////////////////////////////////////////////////////////////
        // 分割线
        ///////////////////////////////////////////////////////////////////////////
        val layoutViewLine = View(activityContext)
        // Both the separator and the phone row get the same BELOW anchor, because the map entry is
        // set to nameLayout's id each time.
        params[RelativeLayout.BELOW] = nameLayout.getId()
        pu.setScaledRelativeRules(
            layoutViewLine,
            pu.matchParent,
            1,
            30,
            pu.undefinedValue,
            30,
            pu.undefinedValue, params
        )
        layoutViewLine.setBackgroundColor(resources.getColor(com.valtarex.R.color.color_f1))
        areaRootRl.addView(layoutViewLine)

        val phoneLayout = BaseLinearLayout(activityContext)
        phoneLayout.id = phoneLayout.hashCode()
        phoneLayout.orientation = LinearLayout.HORIZONTAL
        phoneLayout.gravity = Gravity.CENTER_VERTICAL
        params[RelativeLayout.BELOW] = nameLayout.getId()
        pu.setScaledRelativeRules(
            phoneLayout,
            pu.matchParent, 100,
            30, pu.undefinedValue, 30, pu.undefinedValue,
            params
        )
        areaRootRl.addView(phoneLayout)
        val phoneLabel = BaseTextView(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, phoneLabel,
            pu.scaleHeight(220f).toInt(), pu.matchParent,
            pu.undefinedValue, pu.undefinedValue
        )
        pu.setScaledTextStyle(phoneLabel, resources.getColor(com.valtarex.R.color.color_50), 34f)
        val text1 = resources.getString(R.string.os_add_s_leader_phone)
        val spannable = SpannableString(text1)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        phoneLabel.text = spannable
        phoneLabel.gravity = Gravity.CENTER_VERTICAL
        phoneLayout.addView(phoneLabel)

        phoneEt = BaseEditText(activityContext)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, phoneEt,
            pu.matchParent, pu.matchParent,
            pu.scaleWidth(10f).toInt(), pu.undefinedValue
        )
        phoneEt.setTextColor(resources.getColor(com.valtarex.R.color.color_9b9ba5))
        phoneEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(26f))
        phoneEt.setHintTextColor(  resources.getColor(com.valtarex.R.color.color_c) )
        phoneEt.hint = resources.getString(R.string.os_add_s_leader_phone_hint)

        phoneEt.gravity = Gravity.CENTER_VERTICAL
        phoneEt.setBackgroundColor(resources.getColor(R.color.color_white))
        // Phone input type only changes the keyboard shown; the text itself is not validated here,
        // and any non-empty value counts for checkInputs.
        phoneEt.inputType = InputType.TYPE_CLASS_PHONE
        phoneLayout.addView(phoneEt)
        phoneEt.setTextChangeListener(true, object : BaseEditText.OnTextChangeListener {
            override fun onTextChanged2(txt: String) {
                // Unlike the name field, no length check runs, so every change is stored and
                // rechecked.
                EventConstants.schoolModel.setLeader_phone(txt)
                checkInputs()
            }
        })

    }

    /**检查输入状态  */
    fun checkInputs() {
        // 负责人和手机号均不为空
        val phone = EventConstants.schoolModel.leader_phone
        // Example: leader "Li" and phone "" give false, so the button stays disabled; once phone
        // becomes "138" both are non-empty and it turns true.
        val isValid = !TextUtils.isEmpty(EventConstants.schoolModel.leader) && !TextUtils.isEmpty(phone)
        updateNextButton(isValid)
    }

    /**更新下一步按钮状态  */
    fun updateNextButton(enabled: Boolean) {
        // Clickability is toggled here as well as the look, so the click listener only reacts when
        // both fields are filled.
        nextTv.isClickable = enabled
        Logger.info("修改状态" + enabled)

        if (enabled) {
            // 启用状态样式
            applyEnabledStyle()
        } else {
            // 禁用状态样式
            applyDisabledStyle()
        }
    }

    /**
     * Returning 0 leaves the screen to createContentView, which supplies the root view instead of
     * an inflated resource.
     */
    override fun getLayoutId(): Int {
        return 0 // 使用自定义布局
    }

    /**
     * initLayout must run before onInitComplete, since every lateinit view field is assigned
     * inside it.
     */
    override fun initViews() {
        initLayout()
        onInitComplete()

    }


    /**初始化完成  */
    fun onInitComplete() {
    }

    /**重置表单  */
    fun resetForm() {
        // Set explicitly before checkInputs, which will also reach updateNextButton(false) since
        // both model fields are then empty.
        nextTv.isClickable = false

        // The model is shared and outlives this screen, so old values from an earlier visit are
        // cleared before the first check.
        EventConstants.schoolModel.setLeader("")
         EventConstants.schoolModel.setLeader_phone("")
        checkInputs()
    }

    /**应用禁用状态样式  */
    fun applyDisabledStyle() {
        val pu = ParamsUtil.getInstance()
        // Uses the same scaled radius as the enabled style, so toggling state only swaps colours
        // and not the button shape.
        pu.setRoundBackground(nextTv, ThemeColors.colorPink, pu.scaledWidth8.toFloat(), false)
        nextTv.setTextColor(ThemeColors.colorBlue)
    }

    /**应用启用状态样式  */
    fun applyEnabledStyle() {
        val pu = ParamsUtil.getInstance()
        pu.setRoundBackground(
            nextTv,
            ThemeColors.colorSlateLight, pu.scaledWidth8.toFloat(), false
        )
        // Paired with applyDisabledStyle; updateNextButton calls exactly one of the two on every
        // input change.
        nextTv.setTextColor(ThemeColors.colorWhite)
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish, so leaving the screen by any route, including the finish
        // callback, empties both leader fields in the shared model.
        EventConstants.schoolModel.setLeader("")
        EventConstants.schoolModel.setLeader_phone("")
    }
}
