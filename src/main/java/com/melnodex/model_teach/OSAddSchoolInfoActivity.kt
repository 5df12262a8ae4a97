/*
 * Builds a two-step form, entirely in code, that collects a city, then an institution name and an
 * address, into the shared TeachConstants.postSchoolModel. When all three are non-empty, the next
 * button routes to /teach/AddSchoolLeader. initViews assembles a title bar and a content column
 * holding two sections, cityLL and infoLL, and refreshLayoutState picks which one is visible from
 * needSelectCity, which is read from the launching intent. Each input (the picker dialog, the name
 * field listener and onActivityResult) writes into the model and then calls refreshCityText or
 * refreshAddressState, which redraw the row and decide through setNextEnabled whether the button
 * takes clicks. Back handling and finish clear the model fields, so the shared model does not
 * carry values into the next visit.
 */
package com.melnodex.model_teach

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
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
import com.valtarex.views.net_address.NetAddressDialog
import com.melnodex.model_teach.constants.TeachConstants
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Opened through ARouter by this path. A caller can pass the boolean extra OSISNeedSlcCity as
 * false to skip the city step and go straight to name and address.
 */
@Route(path = "/teach/AddSchoolInfo")
class OSAddSchoolInfoActivity : BaseActivity() {

    /**
     * Request code used when the address row opens /tch/OrgAreaSelct; onActivityResult matches it
     * to store the returned text as the model's address.
     */
    val areaRequestCode = 101
    /**
     * Request code whose result onActivityResult stores as the model's city instead of the
     * address, using the same backArea extra and the same result code check.
     */
    private val cityRequestCode = 100

    /**
     * 是要先选择城市还是需要直接填写信息。
     * 如果为true代表要先填写城市，为false则代表要直接填写信息。
     */
    private var needSelectCity = true


    /**
     * 页面中重要view对象
     */
    lateinit var rootFl: RelativeLayout
    /**
     * Vertical column under the title holding both step sections and, as its last child, the next
     * button. Because a GONE section takes no space, the button always sits right under whichever
     * section is visible.
     */
    lateinit var contentLL: BaseLinearLayout
    /**
     * Its clickability is switched only through setNextEnabled and the step switch in its own
     * click listener, and its look follows setNextEnabled.
     */
    lateinit var nextTv: BaseTextView

    /**
     * Views of the city step. cityTv shows the model's city and is also the source of the picker's
     * preselection in showAreaPicker.
     */
    lateinit var cityLL: BaseLinearLayout
    lateinit var topInfoLL: BaseLinearLayout
    lateinit var areaRl: BaseRelativeLayout
    lateinit var cityTv: BaseTextView

    /**
     * Views of the name-and-address step. areaHitTv is the prompt shown only while the address is
     * empty, and areaTv shows the address itself.
     */
    lateinit var infoLL: BaseLinearLayout
    lateinit var infoTopInfoLL: BaseLinearLayout
    lateinit var areaRootRl: BaseRelativeLayout
    lateinit var nameEt: BaseEditText
    lateinit var areaHitTv: BaseTextView
    lateinit var areaCLL: BaseLinearLayout
    lateinit var areaTv: BaseTextView


    /**
     * Returns 0; the root view is instead created in code by createContentView below.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Creates the white full-screen RelativeLayout root. initViews adds every other view into
     * rootFl, so this must have run first or the lateinit access fails.
     */
    override fun createContentView(): View {
        rootFl = RelativeLayout(activityContext)
        val rootParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_white))
        rootFl.layoutParams = rootParam
        return rootFl
    }

    override fun initViews() {

        // One map of RelativeLayout rules is used for every relative child here and inside both
        // build helpers. Keys are put into it just before each layout call that needs them.
        val paramsUtil = ParamsUtil.getLazyInstance()
        val contentRuleMap = hashMapOf<Int, Int>()

        //title栏
        val titleLayout = CommonTitleLayout(activityContext)
        // A view id is needed so contentLL can be placed BELOW the title. The object's hashCode is
        // used as that id.
        titleLayout.id = titleLayout.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(),
            titleLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.scaleHeight(88f).toInt(),
            paramsUtil.getUndefinedValue(),
            Dimens.titleTopMargin
        )
        rootFl.addView(titleLayout)
        titleLayout.titleTv.text = resources.getString(R.string.os_add_school_info_title)


        //整体全局页-竖向排列
        contentLL = BaseLinearLayout(activityContext)
        contentLL.orientation = LinearLayout.VERTICAL
        contentLL.gravity = Gravity.CENTER_HORIZONTAL
        contentRuleMap[RelativeLayout.BELOW] = titleLayout.id
        // The column is placed below the title and also asked to center vertically in the root.
        contentRuleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        contentLL.setBackgroundColor(resources.getColor(R.color.color_f8))
        paramsUtil.setScaledRelativeRules(
            contentLL,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            contentRuleMap
        )
        rootFl.addView(contentLL)


        //-------------------选择城市页面-------------------
        buildCityRow(paramsUtil, contentRuleMap)
        //-------------------填写机构名字与地址页面-------------------
        buildNameAndAreaSection(paramsUtil, contentRuleMap)




        //下一步按钮
        nextTv = BaseTextView(activityContext)
        // Added after both sections, so it is the last child of contentLL and follows whichever
        // section is showing.
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.getTypeRelative(), nextTv,
            paramsUtil.getMatchParent(), 88, 40, 46, 40, paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(nextTv, resources.getColor(R.color.color_white), 34f)
        nextTv.text = resources.getString(R.string.os_modify_next)
        nextTv.gravity = Gravity.CENTER
        contentLL.addView(nextTv)
        // The listener is set before refreshLayoutState runs. Because setOnClickListener makes a
        // view clickable, it is the later setNextEnabled(false) that leaves the button disabled at
        // start, so moving this below that call would let the first tap through.
        nextTv.setOnClickListener {
            // A click that comes within the 500 passed here of the previous one is dropped, so a
            // double tap cannot switch steps and navigate in one go.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener// 防止快速点击


            // The visible section tells which step the user is on: infoLL visible means the final
            // check, otherwise the user is on the city step.
            if (infoLL.visibility == View.VISIBLE) {
                //已经是在填写校区名的状态下，点击了下一步。
                val city = TeachConstants.postSchoolModel.city
                // Checks city, then name, then address, reading the shared model rather than the
                // on-screen text. Any empty field shows the same toast and the page stays.
                // Example: city and name set but address "" gives a toast and no navigation.
                if (city.isNotEmpty()) {
                    val name = TeachConstants.postSchoolModel.name
                    if (name.isNotEmpty()) {
                        val address = TeachConstants.postSchoolModel.address
                        if (address.isNotEmpty()) {
                            //有了所有的信息，跳转页面
                            ARouter.getInstance().build("/teach/AddSchoolLeader").navigation()
                        } else {
                            ToastUtils.show("缺少信息")
                        }
                    } else {
                        ToastUtils.show("缺少信息")
                    }
                } else {
                    ToastUtils.show("缺少信息")
                }
            } else {
                //此时应为选择城市页面中
                val city: String = TeachConstants.postSchoolModel.city
                if (city.isNotEmpty()) {
                    // Switches to the second step by hiding the city section and showing the info
                    // section. The button is made unclickable first, and then refreshAddressState
                    // enables it only if name and address are both already in the model.
                    cityLL.visibility = View.GONE

                    infoLL.visibility = View.VISIBLE
                    nextTv.isClickable = false
                    refreshAddressState()
                } else {
                    ToastUtils.show("缺少信息")
                }

            }
        }


        //监听返回按钮
        titleLayout.backIv.setOnClickListener { handleBackAction() }


        //全局所有的刷新，都在此方法中
        refreshLayoutState()

        // 监听finish，当前Activity执行finish
        CallBackUtil.getInstanceLazy().registerKey(TeachConstants.addSchoolInfoFinishBackEvent)
        {
            // Another screen can fire addSchoolInfoFinishBackEvent through CallBackUtil to close
            // this activity remotely. That goes through the overridden finish(), so the model is
            // cleared as well.
            this@OSAddSchoolInfoActivity.finish()
            return@registerKey false
        }
    }

    fun setupListeners() {
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // A missing extra defaults to true, so opening the route without arguments starts at the
        // city step.
        needSelectCity = intent.getBooleanExtra("OSISNeedSlcCity", true)
    }

    /**
     * 通过此方法来统一刷新本页中所有的状态。
     */
    fun refreshLayoutState() {
        // Resets the model for the step being shown. In city-first mode all three fields are
        // cleared. Otherwise the city is kept, so a caller using that mode must set
        // postSchoolModel.city beforehand, or the final check in the next button will always
        // toast.
        nextTv.isClickable = false
        if (needSelectCity) {
            //需要先填写城市
            TeachConstants.postSchoolModel.city = ""
            TeachConstants.postSchoolModel.name = ""
            TeachConstants.postSchoolModel.address = ""
            cityLL.visibility = View.VISIBLE
            infoLL.visibility = View.GONE
            // With the city just cleared, this blanks cityTv and keeps the button disabled.
            refreshCityText()
        } else {
            //不需要选择城市

            TeachConstants.postSchoolModel.name = ""
            TeachConstants.postSchoolModel.address = ""
            cityLL.visibility = View.GONE
            infoLL.visibility = View.VISIBLE

            // With name and address just cleared, this shows the address prompt, blanks areaTv and
            // disables the button.
            refreshAddressState()
        }
    }


    /**
     * @param paramsUtil 参数工具类
     * @param params     {@link RelativeLayout.LayoutParams#addRule(int)} 需要使用的参数map。{2,3}——>代表是{@code addRule(2,3)}
     */
    fun buildCityRow(
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        // Builds the city step: a notice row with an icon and text, then a white row 100 high
        // holding a label on the left and, from the right edge inward, an arrow, the chosen city
        // text and a location icon.
        cityLL = BaseLinearLayout(activityContext)
        cityLL.setVertical()
        paramsUtil.setLinearLayoutParams(
            cityLL, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        contentLL.addView(cityLL)

        topInfoLL = BaseLinearLayout(activityContext)
        topInfoLL.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.getTypeLinear(), topInfoLL,
            paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        topInfoLL.setPadding(
            paramsUtil.scaleWidth(30f).toInt(),
            paramsUtil.scaleWidth(25f).toInt(),
            paramsUtil.scaleWidth(30f).toInt(),
            paramsUtil.scaleWidth(25f).toInt()
        )
        cityLL.addView(topInfoLL)

        val leftImgIv = BaseImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), leftImgIv,
            paramsUtil.scaleHeight(28f).toInt(), paramsUtil.scaleHeight(28f).toInt(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        leftImgIv.scaleType = ImageView.ScaleType.FIT_CENTER
        leftImgIv.setImageResource(R.drawable.dotv_os_type_notice)
        topInfoLL.addView(leftImgIv)

        val infoTv = BaseTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), infoTv,
            paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.scaleWidth(10f).toInt(), paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(
            infoTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        infoTv.text = resources.getString(R.string.os_add_school_info_txt)
        infoTv.includeFontPadding = false
        topInfoLL.addView(infoTv)

        //城市选择
        areaRl = BaseRelativeLayout(activityContext)
        paramsUtil.setLinearLayoutParams(
            areaRl, paramsUtil.getMatchParent(), paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        areaRl.setBackgroundColor(resources.getColor(R.color.color_white))
        cityLL.addView(areaRl)

        val areaTag = BaseTextView(activityContext)
        paramsUtil.setScaledRelativeRules(
            areaTag, paramsUtil.getWrapContent(), paramsUtil.getMatchParent(),
            30, paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), params
        )
        paramsUtil.setScaledTextStyle(
            areaTag,
            resources.getColor(com.valtarex.R.color.color_50),
            28f
        )
        areaTag.text = resources.getString(R.string.os_add_s_city)
        areaTag.gravity = Gravity.CENTER_VERTICAL
        areaRl.addView(areaTag)


        val enterIv = BaseImageView(activityContext)
        // Ids are set on enterIv and cityTv because the next views are placed LEFT_OF them, so the
        // row is built from right to left.
        enterIv.id = enterIv.hashCode()
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setScaledRelativeRules(
            enterIv, 28, 28,
            15, paramsUtil.getUndefinedValue(), 30,
            paramsUtil.getUndefinedValue(), params
        )
        enterIv.scaleType = ImageView.ScaleType.FIT_CENTER
        enterIv.setImageResource(R.drawable.dd_os_youjiantou)
        areaRl.addView(enterIv)


        cityTv = BaseTextView(activityContext)
        cityTv.id = cityTv.hashCode()
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // cityTv is wrap-content and sits just left of the arrow, so a longer city name grows
        // leftward toward the label.
        params[RelativeLayout.LEFT_OF] = enterIv.id
        paramsUtil.setScaledRelativeRules(
            cityTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), params
        )
        paramsUtil.setScaledTextStyle(
            cityTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        cityTv.text = ""
        areaRl.addView(cityTv)

        val addrIv = BaseImageView(activityContext)
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // addrIv is placed LEFT_OF cityTv, so the icon moves left and right with the width of the
        // city text.
        params[RelativeLayout.LEFT_OF] = cityTv.id
        paramsUtil.setScaledRelativeRules(
            addrIv, 28, 28,
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), 15, paramsUtil.getUndefinedValue(), params
        )
        addrIv.scaleType = ImageView.ScaleType.FIT_CENTER
        addrIv.setImageResource(R.drawable.dd_os_dizhi)
        areaRl.addView(addrIv)



        // A tap anywhere in the row opens the picker dialog. The result comes back through the
        // listener in showAreaPicker, not through onActivityResult.
        areaRl.setOnClickListener {
            showAreaPicker()
        }
    }

    /**
     * 弹出城市选择框，选择结果写入城市
     */
    fun showAreaPicker() {
        // The preselection is read from cityTv, the city row's text, not from areaTv.
        val areaText = cityTv.text.toString()
        val areas = ArrayList<String>()
        // Splitting on single spaces turns a shown city such as "A B" into ["A", "B"] to preselect
        // the dialog. joinNames below rebuilds the value with the same separator, so a chosen
        // value survives reopening. An empty text leaves the preset list empty.
        if (areaText.isNotEmpty()) {
            areas.addAll(areaText.split(" "))
        }
        val pickerDialog = NetAddressDialog(activityContext)
        pickerDialog.setPresetNames(areas)
        pickerDialog.setOnAddressSelectedListener { result ->
            val city = NetAddressDialog.joinNames(result, " ")
            // An empty joined result stores "" as the city, and refreshCityText then shows a blank
            // row and disables the button.
            if (TextUtils.isEmpty(city)) {
                TeachConstants.postSchoolModel.city = ""
            } else {
                TeachConstants.postSchoolModel.city = city
            }
            refreshCityText()
        }
        pickerDialog.show()
    }

    /**
     * @param paramsUtil 参数工具类
     * @param params     {@link RelativeLayout.LayoutParams#addRule(int)} 需要使用的参数map。{2,3}——>代表是{@code addRule(2,3)}
     */
    fun buildNameAndAreaSection(
        paramsUtil: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        //填写机构名字与地址页面
        infoLL = BaseLinearLayout(activityContext)
        // Builds the second step: a notice row, then one white block with a name row, a divider
        // and an address row. The address row gets its value from /tch/OrgAreaSelct through
        // onActivityResult.
        infoLL.setVertical()
        paramsUtil.setLinearLayoutParams(
            infoLL,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        contentLL.addView(infoLL)

        infoTopInfoLL = BaseLinearLayout(activityContext)
        infoTopInfoLL.setOrientation(LinearLayout.HORIZONTAL)
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.getTypeLinear(), infoTopInfoLL,
            paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        infoTopInfoLL.setPadding(
            paramsUtil.scaleWidth(30f).toInt(),
            paramsUtil.scaleWidth(25f).toInt(),
            paramsUtil.scaleWidth(30f).toInt(),
            paramsUtil.scaleWidth(25f).toInt()
        )
        infoLL.addView(infoTopInfoLL)

        val leftImgIv = BaseImageView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            leftImgIv,
            paramsUtil.scaleHeight(28f).toInt(),
            paramsUtil.scaleHeight(28f).toInt(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        leftImgIv.scaleType = ImageView.ScaleType.FIT_CENTER
        leftImgIv.setImageResource(R.drawable.dotv_os_type_notice)
        infoTopInfoLL.addView(leftImgIv)

        val infoTv = BaseTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            infoTv,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.scaleWidth(10f).toInt(),
            paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(
            infoTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        infoTv.text = resources.getString(R.string.os_add_school_info_txt2)
        infoTv.includeFontPadding = false
        infoTopInfoLL.addView(infoTv)
        //根布局，用来把名称和地址部分放在一起
        areaRootRl = BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            areaRootRl,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        areaRootRl.setBackgroundColor(resources.getColor(R.color.color_white))
        infoLL.addView(areaRootRl)


        //名称，横向布局
        val nameLl = BaseLinearLayout(activityContext)
        // nameLl needs an id so the divider and the address row can both be placed BELOW it.
        nameLl.id = nameLl.hashCode()
        nameLl.setOrientation(LinearLayout.HORIZONTAL)
        nameLl.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.setScaledRelativeRules(
            nameLl, paramsUtil.getMatchParent(), 100,
            30, paramsUtil.getUndefinedValue(), 30,
            paramsUtil.getUndefinedValue(), params
        )
        areaRootRl.addView(nameLl)

        val namePreTv = BaseTextView(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(),
            namePreTv,
            paramsUtil.scaleHeight(170f).toInt(),
            paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(
            namePreTv,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        namePreTv.text = resources.getString(R.string.os_add_s_name_tag)
        namePreTv.gravity = Gravity.CENTER_VERTICAL
        nameLl.addView(namePreTv)


        nameEt = BaseEditText(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeLinear(), nameEt,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.scaleWidth(10f).toInt(), paramsUtil.getUndefinedValue()
        )
        nameEt.setTextColor(resources.getColor(com.valtarex.R.color.color_9b9ba5))
        nameEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(26f))
        nameEt.setHintTextColor(resources.getColor(com.valtarex.R.color.color_c))
        nameEt.setHint(resources.getString(R.string.os_add_s_name_hint))
        nameEt.gravity = Gravity.CENTER_VERTICAL
        nameEt.setBackgroundColor(resources.getColor(R.color.color_white))
        nameLl.addView(nameEt)

        // Each edit writes the text straight into the model's name and re-evaluates the button, so
        // the button state follows the typing without a separate check.
        nameEt.setTextChangeListener(true, object : BaseEditText.OnTextChangeListener {
            override fun onTextChanged2(txt: String) {
                TeachConstants.postSchoolModel.name = txt
                refreshAddressState()
            }
        })


        //分割线
        val divLine = View(activityContext)
        params[RelativeLayout.BELOW] = nameLl.id
        paramsUtil.setScaledRelativeRules(
            divLine, paramsUtil.getMatchParent(), 1,
            30, paramsUtil.getUndefinedValue(), 30, paramsUtil.getUndefinedValue(), params
        )
        divLine.setBackgroundColor(resources.getColor(com.valtarex.R.color.color_f1))
        areaRootRl.addView(divLine)


        //地址
        val addressRl = BaseRelativeLayout(activityContext)
        // The divider and addressRl are both placed BELOW nameLl, so the divider overlaps the top
        // edge of the address row instead of taking space of its own.
        params[RelativeLayout.BELOW] = nameLl.id
        paramsUtil.setRelativeRules(
            addressRl, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), params
        )
        areaRootRl.addView(addressRl)

        val addressTag = BaseTextView(activityContext)
        // addressTag needs an id because the prompt and the value container are placed RIGHT_OF
        // it.
        addressTag.id = addressTag.hashCode()
        paramsUtil.setRelativeRules(
            addressTag, paramsUtil.scaleHeight(170f).toInt(), paramsUtil.scaleHeight(100f).toInt(),
            paramsUtil.scaleWidth(30f).toInt(), paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), params
        )
        paramsUtil.setScaledTextStyle(
            addressTag,
            resources.getColor(com.valtarex.R.color.color_50),
            34f
        )
        addressTag.text = resources.getString(R.string.os_add_s_area_tag)
        addressTag.gravity = Gravity.CENTER_VERTICAL
        addressRl.addView(addressTag)


        val enterIv = BaseImageView(activityContext)
        enterIv.id = enterIv.hashCode()
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setScaledRelativeRules(
            enterIv, 28, 28,
            15, paramsUtil.getUndefinedValue(), 30,
            paramsUtil.getUndefinedValue(), params
        )
        enterIv.scaleType = ImageView.ScaleType.FIT_CENTER
        enterIv.setImageResource(R.drawable.dd_os_youjiantou)
        addressRl.addView(enterIv)


        areaHitTv = BaseTextView(activityContext)
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The prompt sits right after the label and is hidden by refreshAddressState as soon as an
        // address exists.
        params[RelativeLayout.RIGHT_OF] = addressTag.id
        paramsUtil.setRelativeRules(
            areaHitTv, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue(), params
        )
        paramsUtil.setScaledTextStyle(
            areaHitTv,
            resources.getColor(com.valtarex.R.color.color_9b9ba5),
            28f
        )
        areaHitTv.text = resources.getString(R.string.os_add_s_area_hint)
        areaHitTv.includeFontPadding = false
        addressRl.addView(areaHitTv)


        areaCLL = BaseLinearLayout(activityContext)
        areaCLL.setOrientation(LinearLayout.HORIZONTAL)
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // areaCLL spans from the label to the arrow and aligns its icon and text to the right. A
        // short address therefore sits next to the arrow, while a long one fills the space toward
        // the label.
        params[RelativeLayout.LEFT_OF] = enterIv.id
        params[RelativeLayout.RIGHT_OF] = addressTag.id
        areaCLL.gravity = Gravity.RIGHT
        paramsUtil.setRelativeRules(
            areaCLL,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            params
        )
        addressRl.addView(areaCLL)

        val rightIv = BaseImageView(activityContext)
        paramsUtil.setLinearLayoutParams(
            rightIv,
            paramsUtil.scaleHeight(32f).toInt(),
            paramsUtil.scaleHeight(32f).toInt(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        rightIv.scaleType = ImageView.ScaleType.FIT_CENTER
        rightIv.setImageResource(R.drawable.dd_os_dizhi)
        areaCLL.addView(rightIv)

        areaTv = BaseTextView(activityContext)
        paramsUtil.setLinearLayoutParams(
            areaTv,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue(),
            paramsUtil.getUndefinedValue()
        )
        paramsUtil.setScaledTextStyle(
            areaTv,
            resources.getColor(com.valtarex.R.color.color_50),
            28f
        )
        // refreshAddressState replaces this text before the section is ever visible, because both
        // refreshLayoutState and the next-button step switch call it first.
        areaTv.text =
            "北京朝阳区方庄体育公园中心演绎广场一层北京朝阳区方庄体育公园中心演绎广场一层"
        areaTv.includeFontPadding = false
        areaCLL.addView(areaTv)

        // Both the value container and the prompt open the same screen with areaRequestCode, so
        // either one can be tapped whether or not an address is set.
        areaCLL.setOnClickListener {
            ARouter.getInstance().build("/tch/OrgAreaSelct").navigation(activityContext, areaRequestCode)
        }

        areaHitTv.setOnClickListener {
            ARouter.getInstance().build("/tch/OrgAreaSelct")
                .navigation(activityContext, areaRequestCode)
        }

    }




    /**
     * 刷新城市选择状态
     */
    fun refreshCityText() {
        // The city step needs nothing but a city, so the button is enabled exactly when the
        // model's city is non-empty, and cityTv always mirrors that value.
        if (TeachConstants.postSchoolModel.city.isEmpty()) {
            cityTv.text = ""
            setNextEnabled(false)
        } else {
            //可以跳转到下一个步骤
            cityTv.text = TeachConstants.postSchoolModel.city
            setNextEnabled(
                true
            )
        }
    }


    override fun finish() {
        // Clearing after super.finish() empties the shared model on each finish() call, including
        // the CallBackUtil finish event and the back paths in handleBackAction.
        super.finish()
        TeachConstants.postSchoolModel.name = ""
        TeachConstants.postSchoolModel.address = ""
        TeachConstants.postSchoolModel.city = ""
    }


    fun refreshAddressState() {
        // If the address is empty, the prompt is shown, the value is blanked and the button is
        // disabled. Otherwise the address is shown and the button is enabled only if the name is
        // also non-empty. Example: address set and name "" keeps it disabled, then typing one
        // character enables it through the nameEt listener.
        if (TextUtils.isEmpty(TeachConstants.postSchoolModel.address)) {
            areaHitTv.visibility = View.VISIBLE
            areaTv.text = ""
            setNextEnabled(false)
        } else {
            areaHitTv.visibility = View.GONE
            areaTv.text = TeachConstants.postSchoolModel.address
            setNextEnabled(
                TeachConstants.postSchoolModel.name.isNotEmpty() && TeachConstants.postSchoolModel.address.isNotEmpty()
            )
        }
    }

    fun setNextEnabled(isEnable: Boolean) {
        // Sets clickability and look together so they cannot drift apart. Each change is logged
        // with the new state.
        nextTv.isClickable = isEnable
        Logger.log("修改状态" + isEnable)
        if (!isEnable) {
            applyNextDisabledStyle()
        } else {
            applyNextEnabledStyle()
        }
    }

    /**
     * Enabled look: a rounded background in ThemeColors.colorPink with blue text, with the corner
     * radius from scaledWidth8.
     */
    fun applyNextEnabledStyle() {
        ParamsUtil.getLazyInstance().setRoundBackground(
            nextTv,
            ThemeColors.colorPink,
            ParamsUtil.getLazyInstance().scaledWidth8.toFloat(), false
        )
        nextTv.setTextColor(ThemeColors.colorBlue)
    }

    /**
     * Disabled look: the same rounded shape in ThemeColors.colorSlateLight with white text.
     */
    fun applyNextDisabledStyle() {
        ParamsUtil.getLazyInstance().setRoundBackground(
            nextTv,
            ThemeColors.colorSlateLight,
            ParamsUtil.getLazyInstance().scaledWidth8.toFloat(), false
        )
        nextTv.setTextColor(ThemeColors.colorWhite)
    }

    /**
     * 处理返回事件
     */
    fun handleBackAction() {
        // In city-first mode, going back from the info step returns to the city step, keeping the
        // city but clearing name and address, and re-enables the button through refreshCityText.
        // Going back from the city step, or in info-only mode, clears the fields and finishes the
        // activity.
        if (needSelectCity) {
            //需要先填写城市
            if (infoLL.visibility == View.VISIBLE) {
                infoLL.visibility = View.GONE
                TeachConstants.postSchoolModel.address = ""
                TeachConstants.postSchoolModel.name = ""
                cityLL.visibility = View.VISIBLE
                refreshCityText()
            } else {
                TeachConstants.postSchoolModel.city = ""
                finish()
            }
        } else {
            //不需要选择城市
            TeachConstants.postSchoolModel.address = ""
            TeachConstants.postSchoolModel.name = ""
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both branches accept only AppContext.AREA_RESULT_CODE with non-null data and read the
        // backArea extra. A null or empty extra stores "" rather than null, which keeps the
        // isEmpty checks elsewhere valid.
        if (requestCode == areaRequestCode &&
            resultCode == AppContext.AREA_RESULT_CODE && data != null
        ) {
            val address: String? = data.getStringExtra("backArea")
            if (TextUtils.isEmpty(address)) {
                TeachConstants.postSchoolModel.address = ""
            } else {
                TeachConstants.postSchoolModel.address = address
            }

            refreshAddressState()
        }


        // Same handling as above, but the value goes into the city and the city row is refreshed
        // instead of the address row.
        if (requestCode == cityRequestCode &&
            resultCode == AppContext.AREA_RESULT_CODE && data != null
        ) {
            val address: String? = data.getStringExtra("backArea")
            if (TextUtils.isEmpty(address)) {
                TeachConstants.postSchoolModel.city = ""
            } else {
                TeachConstants.postSchoolModel.city = address
            }

            refreshCityText()
        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key is always consumed and sent through handleBackAction, so it
        // behaves the same as the title's back arrow. Other keys get the default handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                handleBackAction()
                return true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

}
