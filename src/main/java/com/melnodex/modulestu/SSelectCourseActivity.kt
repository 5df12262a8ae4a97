/*
 * Lets the user pick a course for the student whose id, remark, phone and name arrive as intent
 * extras, then either enrolls the student on a free trial or opens the charging screen.
 * createContentView builds the whole screen in code: a title, a category tab strip over a
 * ViewPager, and two bottom buttons, plus an empty-state view laid over them. Every onStart
 * reloads the category list and rebuilds one SelectCourseFragment per category. setSelection
 * stores the chosen course and turns the buttons on; a click first asks the server whether the
 * student may take the course, then gotoNextPager acts. A successful trial enrollment posts
 * "EB_AddStuFinish", which onMessageEvent turns into finish().
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.CheckBuyCourseModel
import com.melnodex.modulestu.models.CourseAddStudentModel
import com.melnodex.modulestu.models.MechanismCategoryList
import com.melnodex.modulestu.models.StuSelectCourseList
import com.melnodex.modulestu.timetable.SelectCourseFragment
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/stu/SSelectCourseAct")
class SSelectCourseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Student identity read from the intent in initView; each is "" when its extra is missing, and
     * all four are passed on to the enrollment request or the charge screen.
     */
    private var mUserId: String = ""
    private var mRemark: String = ""
    private var mPhone: String = ""
    private var mName: String = ""


    /**
     * Category name of the current selection; setAdapter uses it to reopen that tab after a
     * reload, and "" or null means nothing to restore.
     */
    private var lastTab: String? = ""
    /**
     * Index given with the last selection, or -1 when nothing is selected; only read back through
     * getCategoryIndex.
     */
    private var lastPosition: Int = -1
    /**
     * Null means no course is chosen: both bottom buttons stay disabled and checkStudentHasCourse
     * returns at once.
     */
    private var selectCourse: StuSelectCourseList.DataBean? = null

    private lateinit var mTabOptions: XTabLayout
    private lateinit var mViewFindCourse: ViewPager
    private lateinit var mBtnSuite: AppCompatTextView
    private lateinit var mBtnUpData: AppCompatTextView
    private lateinit var mBtnEmpty: AppCompatTextView
    private lateinit var mEmptyView: NoDataView
    /**
     * True while an addCourseStudent request is in flight, so repeated trial clicks send no second
     * request; both of its callbacks clear it.
     */
    private var isIntercept: Boolean = false
    /**
     * Assigned in setAdapter and read by the pager adapter; it is not initialized before the first
     * successful category load.
     */
    private lateinit var fragmentList: MutableList<SelectCourseFragment>


    /**
     * Tab titles, kept index-aligned with fragmentList: item[i] names the category of
     * fragmentList[i].
     */
    private lateinit var item: MutableList<String>

    override fun initView() {
        if (intent != null) {
            mUserId = intent.getStringExtra("StuUserId") ?: ""
            mRemark = intent.getStringExtra("StuRemark") ?: ""
            mPhone = intent.getStringExtra("StuPhone") ?: ""
            mName = intent.getStringExtra("StuName") ?: ""
        }
        // Registration is paired with unregister in onDestroy and lets onMessageEvent receive
        // posted String events.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // These run against the lateinit buttons, so createContentView must have built them first;
        // the buttons stay disabled until setSelection gets a non-null course.
        mBtnSuite.isEnabled = false
        mBtnUpData.isEnabled = false
        setListener()

    }

    override fun createContentView(): View {
        val po = ParamsUtil.getInstance()
        val co = CreateViewUtil.getInstance()
        val map = HashMap<Int, Int>()
        val rootLayout = co.createRelativeLayout(activityContext)
        rootLayout.setBackgroundColor(Color.WHITE)

        //region 1.标题
        val titleLayout = co.createTitledLayoutWithText(activityContext, getString(R.string.s_slc_class_course_tiltle))
        // The id lets the BELOW rule in map anchor the tab area and the empty view under the
        // title.
        titleLayout.id = titleLayout.hashCode()
        rootLayout.addView(titleLayout)
        map.put(RelativeLayout.BELOW, titleLayout.id)
        //endregion 1.标题

        //region 2.标签
        val linearLayout = BaseLinearLayout(activityContext)
        linearLayout.orientation = LinearLayout.VERTICAL
        po.applyRelativeSizeRules(linearLayout, po.matchParent, po.matchParent, map)
        rootLayout.addView(linearLayout)

        mTabOptions = co.createTabLayout(activityContext, 0xFFF8F8F8.toInt(), com.valtarex.ThemeColors.colorSlateLight, po.scaleHeight(4f).toInt(),
            com.valtarex.ThemeColors.colorRed, com.valtarex.ThemeColors.colorSlateLight, po.scaleHeight(34f), po.scaleHeight(34f), po.scaleWidth(30f).toInt())
        mTabOptions.setBackgroundColor(0xFFF8F8F8.toInt())
        mTabOptions.id = mTabOptions.hashCode()
        linearLayout.addView(mTabOptions)

        mViewFindCourse = ViewPager(activityContext)
        mViewFindCourse.id = mViewFindCourse.hashCode()
        // With height WRAP_CONTENT and weight 1, the pager takes whatever height the vertical
        // layout has left after the tabs, the divider and the 148-unit button bar.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.weight = 1f
        mViewFindCourse.layoutParams = lp
        linearLayout.addView(mViewFindCourse)

        // A divider of one scaled unit between the pager and the button bar.
        val view = View(activityContext)
        view.setBackgroundColor(0xFFE3E2E2.toInt())

        po.applyLayout(po.modeLinear, view, po.matchParent, po.scaleHeight(1f).toInt(), po.noMargin, po.noMargin)
        linearLayout.addView(view)
        //endregion 2.标签

        //region 3.下方按钮
        val btnLayout = BaseRelativeLayout(activityContext)
        po.applyLayout(po.modeLinear, btnLayout, po.matchParent, po.scaleHeight(148f).toInt(), po.noMargin, po.noMargin)
        linearLayout.addView(btnLayout)

        //下方按钮1
        mBtnSuite = co.createSingleLineTextView(activityContext, ColorPalette.colorCyan, po.scaleHeight(34f), TextUtils.TruncateAt.END)
        mBtnSuite.id = mBtnSuite.hashCode()
        // The last two arguments are margins, so this button sits 80 units from the left. The next
        // one starts at 390, leaving a gap of 390 − (80 + 280) = 30 units between the two 280-wide
        // buttons.
        po.applyLayout(po.modeRelative, mBtnSuite, po.scaleWidth(280f).toInt(), po.scaleHeight(88f).toInt(), po.scaleWidth(80f).toInt(), po.scaleHeight(30f).toInt())
        mBtnSuite.setTextColor(CommonUtils.createEnabledPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, ColorPalette.colorTextGray))
        mBtnSuite.background = CommonUtils.createEnabledBackgroundWithStroke(Color.WHITE, ColorPalette.colorAlphaBlack, 0xFFEEEEEE.toInt(), po.scaleWidth(8f), po.scaleWidth(2f).toInt(), ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
        mBtnSuite.gravity = Gravity.CENTER
        btnLayout.addView(mBtnSuite)
        mBtnSuite.text = getString(R.string.s_btn_st_nsf)

        //下方按钮2
        mBtnUpData = co.createSingleLineTextView(activityContext, ColorPalette.colorCyan, po.scaleHeight(34f), TextUtils.TruncateAt.END)
        mBtnUpData.id = mBtnUpData.hashCode()
        po.applyLayout(po.modeRelative, mBtnUpData, po.scaleWidth(280f).toInt(), po.scaleHeight(88f).toInt(), po.scaleWidth(390f).toInt(), po.scaleHeight(30f).toInt())
        mBtnUpData.setTextColor(CommonUtils.createEnabledPressedColorStateList(Color.WHITE, ColorPalette.colorAlphaBlack, ColorPalette.colorTextGray))
        mBtnUpData.background = CommonUtils.createEnabledPressedBackground(ColorPalette.colorCyan, ColorPalette.colorGrayBlue, 0xFFEEEEEE.toInt(), po.scaleWidth(8f))
        mBtnUpData.gravity = Gravity.CENTER
        btnLayout.addView(mBtnUpData)
        mBtnUpData.text = getString(R.string.s_btn_sxf)
        //endregion 3.下方按钮

        //region 没数据默认布局
        mEmptyView = NoDataView(activityContext)
        map.put(RelativeLayout.BELOW, titleLayout.id)
        po.applyRelativeSizeRules(mEmptyView, po.matchParent, po.matchParent, map)
        rootLayout.addView(mEmptyView)

        //NoDataOne文字
        mEmptyView.setNoDataOneColor(0xFF353340.toInt())
        mEmptyView.setNoDataOneText(activityContext.getString(R.string.select_course_empty))
        mEmptyView.setNoDataOneSize(po.scaleHeight(32f))

        //NoDataTwo文字
        mEmptyView.setNoDataTwoText(activityContext.getString(R.string.select_course_to_create))
        mEmptyView.setNoDataTwoColor(0xFF8C8A99.toInt())
        mEmptyView.setNoDataTwoSize(po.scaleHeight(24f))

        mEmptyView.setNoDataBtnText(activityContext.getString(R.string.select_course_empty_btn))
        // The empty view's own button; onClick routes it to the course-creation screen.
        mBtnEmpty = mEmptyView.btn
        // Hidden until loadTagData gets no categories, a non-zero code or a network error.
        mEmptyView.visibility = View.GONE
        //endregion 没数据默认布局
        return rootLayout
    }


    private fun setListener() {
        mBtnSuite.setOnClickListener(this)
        mBtnUpData.setOnClickListener(this)
        mBtnEmpty.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click is dropped whenever CommonUtils.isClickTooFrequent(500) reports true.
        val isFast = CommonUtils.isClickTooFrequent(500)
        if (isFast)
            return
        when (v) {
            // true leads to the free trial enrollment in gotoNextPager, false to the charge
            // screen; both paths first pass the eligibility check.
            mBtnSuite -> checkStudentHasCourse(true)
            mBtnUpData -> checkStudentHasCourse(false)
            // An empty CourseId is passed to the course-creation route.
            mBtnEmpty -> ARouter.getInstance().build("/course/courseCreateNew").withString("CourseId", "").navigation() //创建课程
        }
    }

    /**
     * 是否能选择课程
     */
    private fun checkStudentHasCourse(buySuite: Boolean) {
        // A missing selection or a null id ends here silently, and an empty id skips the request
        // as well. Code 0 means success; any other code shows the server's message.
        val id = selectCourse?.id ?: return
        if (id.isNotEmpty()) {
            val params = LinkedHashMap<String, Any>()
            params["UserId"] = mUserId
            params["CourseId"] = id
            EducationApi.checkStudentBoughtCourse(params, RequestClient.SuccessCallback {
                it as CheckBuyCourseModel
                if (it.code == 0) {
                    val data = it.data
                    if (data != null) {
                        if (data.is_ok() == 1)//课程为1时，学生不能参加该课程
                            ToastUtil.showWarning(activityContext.getString(R.string.cannot_select_course_again))
                        else
                            gotoNextPager(buySuite)
                    } else
                        ToastUtil.showToast(activityContext.getString(R.string.base_volley_data_null))
                } else
                    ToastUtil.showToast(it.message)
            }, FailToastCallback)
        }
    }

    private fun gotoNextPager(buySuite: Boolean) {
        val schoolId = UserInfoUtil.getInstance().userSchoolId
        // Without a selected course nothing happens; a null id or name becomes "".
        val course = selectCourse ?: return
        val courseId = course.id ?: ""
        val name = course.name ?: ""

        // Only the trial branch sends price, so it always sends 0 there while original_price keeps
        // the course price; for a course priced 300, price is 0 and original_price is 300.
        val price = if (buySuite) 0 else course.price //0为免费课程
        val classHour = course.class_hour
        val oriPrice = course.price
        if (buySuite) {
            //购买试听课
            if (!isIntercept) {
                isIntercept = true
                val params = LinkedHashMap<String, Any>()
                params["school_id"] = schoolId
                params["user_id"] = mUserId
                params["remark"] = mRemark
                params["course_id"] = courseId
                params["price"] = price
                params["max"] = classHour
                params["pay_type"] = 0
                params["buy_remark"] = ""
                params["original_price"] = oriPrice
                params["Phone"] = mPhone
                params["UserName"] = mName

                EducationApi.addCourseStudent(params, RequestClient.SuccessCallback {
                    it as CourseAddStudentModel
                    // Cleared before the code is checked, so any response, good or bad, allows
                    // another attempt.
                    isIntercept = false
                    if (it.code == 0) {
                        val data = it.data
                        if (data != null) {
                            // Opens the success screen with the returned data, then posts the
                            // event that makes onMessageEvent finish this activity.
                            ARouter.getInstance().build("/stu/SSignUpSuccessAct").withBoolean("StuIsShiTing", true).withSerializable("CompleteData", data).navigation()
                            EventBus.getDefault().post("EB_AddStuFinish")
                        } else ToastUtil.showToast(activityContext.getString(R.string.base_volley_data_null))
                    } else ToastUtil.showToast(it.message)
                }, RequestClient.FailCallback { _, errorMsg ->
                    isIntercept = false
                    ToastUtil.showToast(errorMsg)
                })
            }
        } else {
            //跳转收费页面
            ARouter.getInstance().build("/stu/SChargeNowAct")
                    .withString("StuId", mUserId)
                    .withString("StuRemark", mRemark)
                    .withString("CourseId", courseId)
                    .withString("CourseName", name)
                    .withString("StuName", mName)
                    .withString("StuPhone", mPhone)
                    .withInt("CoursePrice", oriPrice.toInt())
                    .withInt("CourseMax", classHour)
                    .navigation()
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, for example after creating a course from the
        // empty view, so the tabs always reflect the current category list.
        loadTagData()
    }


    //region 选项卡
    private fun loadTagData() {
        val params = LinkedHashMap<String, Any>()
        // Categories are requested per mechanism id of the logged-in user.
        params["mechanism_id"] = UserInfoUtil.getInstance().userMechanismId

        EducationApi.listMechanismCategories(params, com.valtarex.net.NetManager2.SuccessListener {
            it as MechanismCategoryList
            if (it.code == 0) {
                val mData = it.data
                // A null or empty list shows the empty view and leaves the existing adapter
                // untouched.
                if (mData != null && mData.isNotEmpty()) {
                    mEmptyView.visibility = View.GONE
                    setAdapter(mData)
                } else mEmptyView.visibility = View.VISIBLE
            } else {
                mEmptyView.visibility = View.VISIBLE
                ToastUtil.showToast(it.message)
            }
        }, com.valtarex.net.NetManager2.ErrorListener { _, errorMsg ->
            mEmptyView.visibility = View.VISIBLE
            ToastUtil.showToast(errorMsg)
        })
    }

    /**
     * 设置数据
     */
    private fun setAdapter(list: List<MechanismCategoryList.DataBean>) {
        // Fresh lists on every call, so each reload replaces all earlier fragments rather than
        // adding to them.
        item = ArrayList()
        fragmentList = ArrayList()
        val size = list.size
        for (index in 0 until size) {
            item.add(list[index].name)
            val command = SelectCourseFragment()
            val bundle = Bundle()
            bundle.putString("FragCategory", list[index].name)
            command.arguments = bundle
            fragmentList.add(command)
        }

        // FragmentPagerAdapter tags fragments by getItemId. The identity hash of each new fragment
        // gives a rebuilt adapter new ids, so the FragmentManager attaches the new fragments
        // instead of reusing old ones at the same position.
        mViewFindCourse.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
            override fun getItemId(position: Int): Long {
                return System.identityHashCode(fragmentList[position]).toLong()
            }
            override fun getCount(): Int {
                return fragmentList.size
            }
            override fun getPageTitle(position: Int): CharSequence {
                return item[position]
            }
        }
        // Tab labels come from getPageTitle, that is, from item.
        mTabOptions.setupWithViewPager(mViewFindCourse)
        val resultTags = this.lastTab ?: ""
        // A limit equal to the page count keeps every category page alive; with 4 categories the
        // limit is 4, so switching tabs never destroys a page.
        mViewFindCourse.offscreenPageLimit = fragmentList.size

        // If lastTab is "Math" and item has it at index 2, the pager opens on page 2; an unknown
        // name leaves it on page 0.
        if (resultTags.isNotEmpty()) {
            val index = item.indexOf(resultTags)
            if (index != -1) mViewFindCourse.currentItem = index
        }
    }
    //endregion 选项卡

    fun getLastCategory(): String? {
        // May be null if setSelection was given a non-null course with a null category.
        return this.lastTab
    }

    fun getCategoryIndex(): Int {
        return this.lastPosition
    }

    /**
     * A non-null course records category and position, while null resets them to "" and -1. Either
     * way the two buttons are enabled exactly when course is non-null.
     */
    fun setSelection(category: String?, position: Int, course: StuSelectCourseList.DataBean?) {
        selectCourse = course
        if (selectCourse != null) {
            this.lastTab = category
            this.lastPosition = position
        } else {
            this.lastTab = ""
            this.lastPosition = -1
        }
        mBtnSuite.isEnabled = course != null
        mBtnUpData.isEnabled = course != null
    }


    override fun onDestroy() {
        // Unregistered before super.onDestroy so no further event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread for every posted String; only "EB_AddStuFinish" has an effect,
     * closing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_AddStuFinish") finish()
    }


    /**
     * Single shared failure handler for the eligibility check; it only shows the error message as
     * a toast.
     */
    private object FailToastCallback : RequestClient.FailCallback {
        override fun responseFail(errorCode: Int, errorMsg: String?) {
            ToastUtil.showToast(errorMsg)
        }
    }
}
