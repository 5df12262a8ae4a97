package com.melnodex.model_message

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.course.HwPackPicker
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.model_message.json.SmallClassLauncher
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrabex.billing.utils.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * Route target for the group notice screen. ARouter fills GroupId and SchoolId from the navigation
 * extras.
 */
@Route(path = "/msg/NoticeGroup")
class MsgNGroupActivity : BaseActivity() {

    @Autowired
    @JvmField
    var GroupId: String = ""
    @Autowired
    @JvmField
    var SchoolId: String = ""

    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var bannerNv: KNavigatorView
    lateinit var msgNgFrl: BaseFrameLayout
    lateinit var pager: ViewPager
    lateinit var tabBar: KSlidingTabSimple
    lateinit var rightIv: KImageView
    private var dialog: OptionDialog? = null
    private var presenter: CloudLionPresenter? = null
    private lateinit var openLivePresenter: SmallClassLauncher
    /**
     * This instance is replaced in initView before it is added to any layout.
     */
    var bannerCv = MsgNGroupDetailCv(getActivityContext())
    var msgClassDetailMode: MsgClassDetailModel? = null
    var teacherId = ""
    var teacherName = ""
    var teamLeaderId = ""
    var inNumber = ""
    var groupType = 1

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        rootFl = RelativeLayout(getActivityContext())
        rootFl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(getColorCompat(R.color.message_theme))
        return rootFl
    }

    override fun initView() {

        val pu = ParamsUtil.lazyInstance
        val relativeRuleMap = hashMapOf<Int, Int>()

        rightIv = KImageView(getActivityContext())
        rightIv.setOnClickListener { showCpDialog() }

        titleRl = CommonTitleLayout(getActivityContext())
        // The hashCode is used as a view id so the RelativeLayout.BELOW rule below can point at
        // the title bar.
        titleRl.id = titleRl.hashCode()
        pu.createDefault(pu.relative, titleRl, pu.matchParent, Dimens.actionBarHeight.toInt(), pu.undefinedValue, ColorCache.get(R.color.colorPrimary))
        rootFl.addView(titleRl)
        titleRl.titleTv.setText("通知课程组")
        titleRl.showLine()
        titleRl.addRight(rightIv)
        // The right menu icon stays hidden until handleClassInfo learns the class type.
        titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_HIDE)

        msgNgFrl = BaseFrameLayout(getActivityContext())
        // relativeRuleMap is reused for later views, so entries set here stay in it unless they
        // are overwritten.
        relativeRuleMap[RelativeLayout.BELOW] = titleRl.id
        pu.setRelativeRules(msgNgFrl, pu.matchParent, pu.matchParent, 0, 0, 0, 0, relativeRuleMap)
        rootFl.addView(msgNgFrl)

        val groupCarrierLl = BaseLinearLayout(getActivityContext())
        msgNgFrl.addView(groupCarrierLl)
        groupCarrierLl.setVertical()
        pu.createDefault(pu.frame, groupCarrierLl, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)

        bannerCv = MsgNGroupDetailCv(getActivityContext())
        groupCarrierLl.addView(bannerCv)
        // The banner height adds the status bar height to the scaled 360, so the banner's visible
        // part keeps its scaled height under a translucent status bar.
        pu.createDefault(pu.linear, bannerCv, pu.matchParent, pu.scaleHeight(360f).toInt() + titleRl.getStatusBarHeight(), pu.undefinedValue, pu.undefinedValue)
        bannerCv.whenInited = object : MsgNGroupDetailCv.WhenInited {
            override fun afterInit(subViewIns: MsgNGroupDetailCv, activityIns: MsgNGroupActivity) {
                subViewIns.smallLiveLl.setOnClickListener {
                    // groupType is read when the click happens, so it reflects the latest
                    // handleClassInfo result. Only 0 or 1 is ever assigned, so `type == 5` is
                    // false on this path.
                    checkPermission(this@MsgNGroupActivity, this@MsgNGroupActivity.groupType)
                }
                subViewIns.bigLiveLl.setOnClickListener { SweetToast.warning("该功能暂未开通，敬请期待！") }
            }
        }

        pager = VerticalViewPager(getActivityContext())
        // A fragment adapter needs the ViewPager to have an id. The hashCode gives it one.
        pager.id = pager.hashCode()
        groupCarrierLl.addView(pager)
        pu.createDefault(pu.linear, pager, pu.matchParent, pu.matchParent, pu.undefinedValue, pu.undefinedValue)

        tabBar = KSlidingTabSimple(getActivityContext())
        tabBar.setBackgroundColor(Color.WHITE)
        pu.createDefault(pu.relative, tabBar, pu.matchParent, Dimens.tabBarHeight.toInt(), pu.undefinedValue, pu.undefinedValue)
        // This overwrites the BELOW entry set for the title and adds ALIGN_PARENT_TOP to the same
        // shared map.
        relativeRuleMap[RelativeLayout.BELOW] = bannerCv.id
        relativeRuleMap[RelativeLayout.ALIGN_PARENT_TOP] = 0
        pu.setRelativeRules(pager, pu.matchParent, pu.matchParent, 0, pu.scaleHeight(24f).toInt(), 0, 0, relativeRuleMap)
        // In the vertical carrier, views are laid out in the order they are added. The tab bar is
        // added after the pager, so it comes after it.
        groupCarrierLl.addView(tabBar)
        tabBar.resetAutoHeight()
        // Tab titles map to adapter positions. "聊天" is the chat room fragment and "作业" is the
        // homework fragment, so both lists must keep the same order.
        tabBar.itemData = arrayListOf("聊天", "作业")
        // Both fragments are built now from GroupId and SchoolId. ARouter injection must have run
        // before initView.
        pager.adapter = DealVpAndTabAdapter(
                arrayListOf(
                        MsgChatRoomF(GroupId, SchoolId),
                        MsgGroupHwF(0, false,GroupId, SchoolId)
                ),
                supportFragmentManager
        )
        pager.currentItem = 0
        // setupWithViewPager runs after the adapter is set so the tabs can read the pager's pages.
        tabBar.setupWithViewPager(pager)

        msgNgFrl.setBackgroundColor(Color.WHITE)

        initDialogSize()
    }

    private fun initDialogSize() {
        dialog = OptionDialog(getActivityContext())
        // The dialog width is 80% of the screen width. For example, 1080 px gives 864 px.
        dialog?.setDialogWidth((Dimens.screenWidth.toFloat() * 0.8).toInt())
        dialog?.setButtonHeight(Dimens.wrapContent)
        dialog?.setBackgroundColor(Color.WHITE)
        dialog?.setRadius(ViewExt.dp2px(getActivityContext(), 10f).toFloat())
    }

    private fun showCpDialog() {
        // initView already builds the dialog. This rebuilds it only if it is still null.
        if (dialog == null) {
            initDialogSize()
        }
        dialog?.setTextColor(Color.BLACK, Color.BLUE)
        val strLearn = "选择课件"
        val strHw = "布置作业"
        val strings = arrayOf(strLearn, strHw)
        dialog?.setOptions(strings)
        dialog?.setTitleText("请选择")
        dialog?.setTitleTextSize(ViewExt.sp2px(getActivityContext(), 15f).toFloat())
        dialog?.setButtonTextSize(ViewExt.sp2px(getActivityContext(), 14f).toFloat())
        dialog?.setTitleColor(Color.BLACK)
        // The listener picks the action by comparing text, so it must get the same strings that
        // were passed to setOptions.
        dialog?.setOnOptionSelectedListener(OptionDialogListener(strLearn, this, strHw))
        dialog?.show()
    }

    override fun initData() {
        requestGroupDetail()
    }


    override fun initLoadingData() {
        super.initLoadingData()
    }

    private fun requestGroupDetail() {
        if (presenter == null) {
            presenter = CloudLionPresenter(getActivityContext())
        }
        // The launcher is created once and reused on later requests. enterLiveRoom reads it, and
        // it is a lateinit.
        if (!::openLivePresenter.isInitialized) {
            openLivePresenter = SmallClassLauncher(getActivityContext())
        }
        presenter?.GetClassInfoById(GroupId, SchoolId, "")
    }

    /**
     * Stores the class detail, falling back to "" for any null field. ClassType 0 sets groupType 0
     * and hides the menu icon. Any other value sets groupType 1 and shows the icon.
     */
    fun handleClassInfo(classInfo: MsgClassDetailModel) {
        if (classInfo == null) {
            return
        }
        this.msgClassDetailMode = classInfo
        titleRl.titleTv.text = classInfo.ClassNameDetail
        this.teacherId = classInfo.TeacherId ?: ""
        this.teacherName = classInfo.TeacherName ?: ""
        this.teamLeaderId = classInfo.readTeamLeaderId() ?: ""
        this.inNumber = classInfo.InNumber ?: ""

        if (classInfo.ClassType == 0) {
            groupType = 0
            rightIv.visibility = View.GONE
            titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_HIDE)

        } else {
            groupType = 1
            rightIv.visibility = View.VISIBLE
            titleRl.setRightStatus(CommonTitleLayout.RIGHT_STATUS_IMG)

        }

    }

    /**
     * Pages come from a prebuilt list, so getItem returns the same fragment instance for a
     * position each time.
     */
    private class DealVpAndTabAdapter(val fragments: ArrayList<BaseFragment>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Chooses the dialog action by the option's text. Text matching neither option is ignored.
     */
    class OptionDialogListener(private val firstOption: String, private val activity: MsgNGroupActivity, private val secondOption: String) : OptionDialog.OptionSelectListener {
        override fun onOptionSelected(
            view: View,
            optionText: String,
            dialog: OptionDialog
        ) {
            if (optionText == firstOption) {
                // 选择课件
                val picker = HwPackPicker(activity)
                // The arguments are positional. Keep their order in step with
                // HwPackPicker.setIntentParams.
                picker.setIntentParams(false, activity.SchoolId, activity.readCategory()
                    , activity.GroupId, "", activity.readTeacherId(), "", "", activity.readPackId(), "", activity.readClassHour(), activity.readPackNumber())

                picker.loadCanUseList()
            } else if (optionText == secondOption) {
                // 布置作业
                ARouter.getInstance().build("/msg/PostHomeWork").withBoolean("IsEndClass" , false)
                    .withString("ClassId", activity.GroupId)
                    .withString("TeacherId", activity.readTeacherId())
                    .withString("SchoolId", activity.SchoolId)
                    .navigation()
            }
        }

    }

    /**
     * Requests camera and microphone together. `type == 5` selects the live room; any other type
     * selects the course room.
     */
    fun checkPermission(activity: MsgNGroupActivity, type: Int) {
        // 申请摄像头和录音权限
        XXPermissions.with(activity)
            // 申请多个权限
            .permission(Permission.CAMERA)
            .permission(Permission.RECORD_AUDIO)
            .request(CoursePermissionCallback(type == 5, activity))
    }

    /**
     * Writes the outcome into the shared BooleanRef. A partial grant counts as false.
     */
    private class StoragePermissionCallback(private val flag: Ref.BooleanRef,private val activity: MsgNGroupActivity) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            flag.element = true
        } else {
            flag.element = false
            ToastUtils.show("缺少存储空间权限，以正常使用选择和使用图片功能")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        flag.element = false
        ToastUtils.show("缺少存储空间权限，以正常使用选择和使用图片功能")

        // After a permanent denial, the system dialog will not appear again, so the only route
        // left is the app's settings page.
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, StoragePermissionPageCallback(flag))
        }
    }

}

    /**
     * Same flow as StoragePermissionCallback, with a generic message.
     */
    private class RelatedPermissionCallback(private val flag: Ref.BooleanRef,private val activity: MsgNGroupActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            flag.element = true
        } else {
            flag.element = false
            ToastUtils.show("缺少相关权限")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        flag.element = false
        ToastUtils.show("缺少相关权限")
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, RelatedPermissionPageCallback(flag))
        }
    }

}

    /**
     * On return from settings with the permission granted, resumes startLiveFromPermission with
     * the saved type, code and title. A denial does nothing.
     */
    private class ResumeAfterSettingsCallback(private val activity: MsgNGroupActivity,private val type: Int,private val code: Int,private val title: String): OnPermissionPageCallback {
        override fun onGranted() {
            activity.startLiveFromPermission(type, code, title)
        }

        override fun onDenied() {

        }

}

    /**
     * Opens a room only when every requested permission is granted. Room entry is posted to the UI
     * thread.
     */
    private class CoursePermissionCallback(private val isLive: Boolean,private val activity: MsgNGroupActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            if (isLive) {
                activity.runOnUiThread { enterLiveRoom(activity) }
            } else {
                activity.runOnUiThread { enterCourseRoom(activity) }
            }
        } else {
            ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, object : OnPermissionPageCallback {
                override fun onGranted() {
                    if (isLive) {
                        activity.runOnUiThread { enterLiveRoom(activity) }
                    } else {
                        activity.runOnUiThread { enterCourseRoom(activity) }
                    }
                }

                override fun onDenied() {
                    ToastUtils.show("缺少相关权限，以正常使用小班网课功能")
                }
            })
        }
    }

        private fun enterLiveRoom(activity: MsgNGroupActivity) {
            // openLivePresenter is a lateinit set in requestGroupDetail. Reaching this before
            // initData throws UninitializedPropertyAccessException.
            activity.openLivePresenter.loadSchoolCp(activity.GroupId, activity.SchoolId)
        }

        private fun enterCourseRoom(activity: MsgNGroupActivity) {
            activity.refreshSmallLive()
        }
}
}
