/*
 * Builds this app's "mine" profile page entirely in code and fills it from locally stored user
 * info plus up to three network requests. createPlaceholderView assembles a title bar with a
 * settings icon, then a scrollable column: a header with name, description and avatar, then a list
 * of menu rows with thin dividers between them. It assigns the lateinit views that initViews and
 * the load methods later touch, so it must run before them. loadData and refreshData both run
 * loadMineData, which shows cached fields at once, then updates UserInfoUtil and the views as
 * replies arrive. Every tap goes through a single onClick that maps the tapped view to an ARouter
 * path.
 */
package com.melnodex.model_main.mine

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.api.UserApiClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.models.MyRoleModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import java.util.HashMap

/**
 * Serves as the click listener for every menu row, the settings icon and the avatar. onClick tells
 * them apart by comparing the view against these fields, so the fields must hold the same
 * instances that were added to the layout.
 */
class MineFragment : BaseScanFragment(),View.OnClickListener{
    private lateinit var rootLayout: LinearLayout // 页面根布局
    private lateinit var settingIcon: AppCompatImageView
    private lateinit var scrollRoot : BaseLinearLayout // 滚动区域根布局
    private lateinit var mineClassItem: BaseLinearLayout  // 我的班级
    /**
     * Right-aligned text in the class row, created by isParentHidden and placed in that row's
     * middle area.
     */
    private lateinit var classNumText : AppCompatTextView
    private lateinit var scheduleItem: BaseLinearLayout  // 我的课表
    private lateinit var liveItem: BaseLinearLayout  // 直播
    private lateinit var coinItem : BaseLinearLayout // 金币
    /**
     * Right-aligned text in the coin row, built the same way as classNumText.
     */
    private lateinit var coinText: AppCompatTextView
    private lateinit var invitationItem: BaseLinearLayout  // 组织邀请
    /**
     * Small badge in the invitation row. It is hidden at the start of every invitation request and
     * shown only when a pending invite is found.
     */
    private lateinit var invitationTag: AppCompatTextView
    private lateinit var informationItem: BaseLinearLayout  // 完善资料
    /**
     * Prompt in the profile row. bindUserInfo hides it once both the ID card number and the avatar
     * URL are present.
     */
    private lateinit var perfectionInfoText : AppCompatTextView
    private lateinit var courseWareItem: BaseLinearLayout  // 课件
    private lateinit var campusItem: BaseLinearLayout  // 我的校区
    private lateinit var downloadItem: BaseLinearLayout  // 我的下载
    private lateinit var studyCourseItem: BaseLinearLayout  // 我的学过的课程

    /**
     * These three views are created by notifyChildrenVisible rather than directly in
     * createPlaceholderView, so that call must come before bindUserInfo or bindClickListeners.
     */
    private lateinit var userNameText: AppCompatTextView
    private lateinit var userDescText: AppCompatTextView
    private lateinit var userIcon: AppCompatImageView

    /**
     * Builds the full view tree and returns rootLayout. The order of the addView calls fixes the
     * top-to-bottom order of the header and rows. All sizes pass through ParamsUtil's scale
     * helpers rather than fixed pixels.
     */
    override fun createPlaceholderView(): View? {
        val paramsLazy = ParamsUtil.getInstanceLazy()
        val createViewLazy = CreateViewUtil.getInstanceLazy()

        // The same map is used for the settings icon and the invitation badge, and entries are
        // never removed. The badge therefore receives the icon's ALIGN_PARENT_RIGHT/END rules plus
        // its own CENTER_VERTICAL.
        val relativeRulesMap = HashMap<Int, Int>()

        // 根布局
        rootLayout = createViewLazy.createVerticalLayout(hostActivity)

        // 标题
        val headView = CommonTitleLayout(hostActivity)
        headView.backIv.visibility = View.GONE
        // 标题布局容器
        val headerLayout = createViewLazy.createTitledLayout(hostActivity,headView).apply {
            setBackgroundColor(Color.WHITE)
        }
        rootLayout.addView(headerLayout)

        //设置
        settingIcon = AppCompatImageView(hostActivity).apply {
            // Gives the view an id taken from its own hash code. Every row and right-side text
            // built here follows the same pattern.
            id = this.hashCode()
        }
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // Lays out a square of 54 scaled height units, pinned to the right/end of the title view
        // by the rules in the map.
        paramsLazy.applyRelativeLayoutRules(settingIcon,paramsLazy.scaleHeightInt(54f),paramsLazy.scaleHeightInt(54f),paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.scaleWidthInt(30f),paramsLazy.noMargin,relativeRulesMap)
        // FIT_END keeps the image against the end edge of that square instead of centring it.
        settingIcon.scaleType = ImageView.ScaleType.FIT_END
        settingIcon.setImageResource(R.drawable.mine_setting)
        headView.addView(settingIcon)

        // 滚动区域
        val scrollView = NestedScrollView(hostActivity)
        // The scroll view fills the remaining space under the title bar inside the vertical
        // rootLayout.
        paramsLazy.applyLayout(paramsLazy.modeLinear,scrollView,paramsLazy.matchParent,paramsLazy.matchParent,paramsLazy.noMargin,paramsLazy.noMargin)
        scrollView.setBackgroundColor(Color.WHITE)
        rootLayout.addView(scrollView)

        // 滚动区域根布局
        scrollRoot = BaseLinearLayout(hostActivity)
        scrollRoot.orientation = LinearLayout.VERTICAL
        // Uses the frame layout type because NestedScrollView is a FrameLayout subclass, so its
        // child needs frame-style params.
        paramsLazy.applyLayout(paramsLazy.typeFrame,scrollRoot,paramsLazy.matchParent,paramsLazy.matchParent,paramsLazy.noMargin,paramsLazy.noMargin)
        // Lets the column itself take focus in touch mode, so focus does not land on one of its
        // children when the page is shown.
        scrollRoot.isFocusable = true
        scrollRoot.isFocusableInTouchMode = true
        scrollView.addView(scrollRoot)

        // 初始化滚动区域内容 ***************************************************************

        // 布局1 标题 头像
        notifyChildrenVisible()

        // 布局3 我的班级

        classNumText = isParentHidden().apply {
            id = this.hashCode()
        }
        // Each row is made of an icon, a title, the optional trailing text, and a right arrow.
        mineClassItem = createMenuItem(R.drawable.mine_class, hostActivity.getString(R.string.mmine_class),classNumText).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(mineClassItem)

        // 分割线
        scrollRoot.addView(notifyChildrenHidden())
        // 布局4 我的课表
        scheduleItem = createMenuItem(R.drawable.mine_schedule, hostActivity.getString(R.string.mmine_schedule)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(scheduleItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局5 直播
        liveItem = createMenuItem(R.drawable.mine_live, hostActivity.getString(R.string.mmine_live)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(liveItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局6 金币
        coinText = isParentHidden().apply {
            id = this.hashCode()
        }
        coinItem = createMenuItem(R.drawable.mine_coin, hostActivity.getString(R.string.mmine_coin),coinText).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(coinItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局7 组织邀请
        invitationTag = AppCompatTextView(hostActivity).apply {
            id = this.hashCode()
        }
        // The map still holds the settings icon's rules. Re-putting the same keys leaves them
        // unchanged, and only CENTER_VERTICAL is new.
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        relativeRulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // 设置控件尺寸与间隔
        paramsLazy.applyRelativeSizeRules(invitationTag,paramsLazy.scaleHeightInt(13f),paramsLazy.scaleHeightInt(13f),relativeRulesMap)
        invitationTag.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val drawable = GradientDrawable()
        // A radius of 6 against a 13-unit side, both passed through the same height scaling, is
        // close to half the side, so the badge is drawn almost round.
        drawable.cornerRadius = paramsLazy.scaleHeight(6f).toFloat()
        drawable.setColor(0xFFED3735.toInt())
        invitationTag.background = drawable
        invitationItem = createMenuItem(R.drawable.mine_invitation, hostActivity.getString(R.string.mmine_invitation),invitationTag).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(invitationItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局8 完善资料
        perfectionInfoText = isParentHidden().apply {
            id = this.hashCode()
            text = hostActivity.getString(R.string.mmine_maturity_information)
        }
        informationItem = createMenuItem(R.drawable.mine_information, hostActivity.getString(R.string.mmine_information),perfectionInfoText).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(informationItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局9 课件
        courseWareItem = createMenuItem(R.drawable.mine_courseware, hostActivity.getString(R.string.mmine_courseware)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(courseWareItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局10 我的校区
        campusItem = createMenuItem(R.drawable.main_mine_campus, hostActivity.getString(R.string.mmine_campus)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(campusItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局11 我的下载
        downloadItem = createMenuItem(R.drawable.stu_wodexiazai, hostActivity.getString(R.string.mine_load)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(downloadItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        // 布局12 我的学过的课程
        studyCourseItem = createMenuItem(R.drawable.stu_kangukecheng, hostActivity.getString(R.string.mine_course_studyed)).apply {
            id = this.hashCode()
        }
        scrollRoot.addView(studyCourseItem)
        // 分割线
        scrollRoot.addView(notifyChildrenHidden())

        return rootLayout
    }

    /**
     * 创建头部区域：用户名、描述、头像和下方的分隔块
     */
    private fun notifyChildrenVisible(){
        val paramsLazy = ParamsUtil.getInstanceLazy()
        val relativeRulesMap = HashMap<Int, Int>()

        // 标题头像区域
        val headerLayout = BaseRelativeLayout(hostActivity)
        // The header is 260 scaled height units tall and spans the full width of scrollRoot.
        paramsLazy.applyLinearLayout(headerLayout,paramsLazy.matchParent,paramsLazy.scaleHeightInt(260f),paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin)
        scrollRoot.addView(headerLayout)

        // 名字描述
        val nameDescLayout = BaseLinearLayout(hostActivity)
        nameDescLayout.setVertical()

        // This map is local to this method, so none of the rules put in createPlaceholderView
        // reach these views.
        relativeRulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsLazy.applyRelativeLayoutRules(nameDescLayout,paramsLazy.wrapContent,paramsLazy.wrapContent,paramsLazy.dimen30,paramsLazy.noMargin,paramsLazy.scaleHeightInt(200f),paramsLazy.noMargin,relativeRulesMap)
        headerLayout.addView(nameDescLayout)

        // 名字 描述
        userNameText = AppCompatTextView(hostActivity)
        paramsLazy.applyLinearLayout(userNameText,paramsLazy.wrapContent,paramsLazy.wrapContent,paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin)
        userNameText.ellipsize = TextUtils.TruncateAt.END
        // A single line with an end ellipsis keeps a long name from wrapping into extra lines
        // inside the fixed-height header.
        userNameText.maxLines = 1
        paramsLazy.setTextStyle(userNameText,ColorPalette.colorBlueGray,paramsLazy.scaleHeight(62f))
        nameDescLayout.addView(userNameText)

        userDescText = AppCompatTextView(hostActivity)
        paramsLazy.applyLinearLayout(userDescText,paramsLazy.wrapContent,paramsLazy.wrapContent,paramsLazy.noMargin,paramsLazy.scaleHeightInt(10f),paramsLazy.noMargin,paramsLazy.noMargin)
        userDescText.ellipsize = TextUtils.TruncateAt.END
        userDescText.maxLines = 1
        paramsLazy.setTextStyle(userDescText,ColorPalette.colorTextGray,paramsLazy.dimen28.toFloat())
        nameDescLayout.addView(userDescText)

        // 图标
        userIcon = AppCompatImageView(hostActivity)
        // CENTER_VERTICAL is already in the map from the name column, so this line changes
        // nothing. The new entry is the right alignment that puts the avatar at the header's right
        // edge.
        relativeRulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsLazy.applyRelativeLayoutRules(userIcon,paramsLazy.scaleHeightInt(140f),paramsLazy.scaleHeightInt(140f),paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.dimen30,paramsLazy.noMargin,relativeRulesMap)
        // Placeholder avatar shown until bindUserInfo finds a non-empty URL to load.
        userIcon.setImageResource(R.drawable.mine_no_icon)
        userIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        headerLayout.addView(userIcon)

        // 分割线
        val horizontalDivider = View(hostActivity)
        // This band is 26 scaled units tall and is appended to scrollRoot below the header, not
        // inside it. It is built with the same rules map that was used for the avatar.
        paramsLazy.applyRelativeLayoutRules(horizontalDivider,paramsLazy.matchParent,paramsLazy.scaleHeightInt(26f),paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.noMargin,relativeRulesMap)
        horizontalDivider.setBackgroundColor(ColorPalette.colorPaleYellow)
        scrollRoot.addView(horizontalDivider)
    }

    /**
     * 创建条目之间的分割线
     */
    private fun notifyChildrenHidden() : View{
        val paramsLazy = ParamsUtil.getInstanceLazy()
        val horizontalDivider = View(hostActivity)
        horizontalDivider.setBackgroundColor(0xFFF1F1F1.toInt())
        // The scaled height is converted with toInt, which truncates toward zero. For example, a
        // scaled value of 1.9 gives a 1-pixel line, and anything below 1 gives a line with zero
        // height.
        paramsLazy.applyLayout(paramsLazy.modeLinear,horizontalDivider,paramsLazy.matchParent,paramsLazy.scaleHeight(1.1f).toInt(),paramsLazy.scaleWidth(30f).toInt(),paramsLazy.noMargin)
        return horizontalDivider
    }

    /**
     * 创建条目右侧靠右显示的文字
     */
    private fun isParentHidden() : AppCompatTextView{
        val paramsLazy = ParamsUtil.getInstanceLazy()
        val createViewLazy = CreateViewUtil.getInstanceLazy()
        val relativeRulesMap = HashMap<Int, Int>()
        // 文字比较小
        val grayDescText = createViewLazy.createSingleLineText(hostActivity,ColorPalette.colorPaleRed,paramsLazy.scaleHeight(28f),TextUtils.TruncateAt.END)
        // 设置控件位置与大小
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        relativeRulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // Wrap width with match-parent height, aligned to the end of its parent. The text sits
        // against the right edge of the row's middle area, next to the arrow, and the gravity on
        // the next line centres it vertically.
        paramsLazy.applyRelativeSizeRules(grayDescText,paramsLazy.wrapContent,paramsLazy.matchParent,relativeRulesMap)
        grayDescText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        return grayDescText
    }

    /**
     * 创建菜单条目
     */
    private fun createMenuItem(icon: Int,title : String , childrenView: AppCompatTextView?=null): BaseLinearLayout {
        val paramsLazy = ParamsUtil.getInstanceLazy()
        val createViewLazy = CreateViewUtil.getInstanceLazy()
        // 整个条目布局
        val item = BaseLinearLayout(hostActivity)
        item.gravity = Gravity.CENTER_VERTICAL
        item.orientation = LinearLayout.HORIZONTAL
        // Every row is 100 scaled height units tall, and all its children are centred vertically
        // through the row's gravity.
        paramsLazy.applyLayout(paramsLazy.modeLinear,item,paramsLazy.matchParent,paramsLazy.scaleHeight(100f).toInt(),paramsLazy.noMargin,paramsLazy.noMargin)
        // 背景
        item.background = CommonUtils.createPressedBackground(Color.WHITE,ColorPalette.colorPaleYellow,0f)
        // 图标
        val iconIv = AppCompatImageView(hostActivity)
        iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsLazy.applyLayout(paramsLazy.modeLinear,iconIv,paramsLazy.scaleHeightInt(30f), paramsLazy.scaleHeightInt(30f),paramsLazy.scaleWidthInt(30f),paramsLazy.noMargin)
        iconIv.setImageResource(icon)

        item.addView(iconIv)

        // 标题
        val titleText = createViewLazy.createSingleLineText(hostActivity,ColorPalette.colorBlueGray,paramsLazy.scaleHeight(34f),TextUtils.TruncateAt.END).apply {
            id = this.hashCode()
        }
        titleText.text = title
        paramsLazy.applyLayout(paramsLazy.modeLinear,titleText,paramsLazy.wrapContent,paramsLazy.matchParent,paramsLazy.scaleWidthInt(30f),paramsLazy.noMargin)
        titleText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        item.addView(titleText)

        // With zero width and weight 1, this area takes up the space between the title and the
        // arrow. That pushes the arrow to the row's end, even when the area is left empty.
        val contentLayout = BaseRelativeLayout(hostActivity)
        val childParams = LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT)
        childParams.weight = 1f
        // Start/end margins take precedence over left/right once they are resolved. Both pairs are
        // set to the same 6 and 3 units, so the result is the same either way.
        childParams.marginEnd = paramsLazy.scaleWidthInt(6f)
        childParams.rightMargin = paramsLazy.scaleWidthInt(6f)
        childParams.marginStart = paramsLazy.scaleWidthInt(3f)
        childParams.leftMargin = paramsLazy.scaleWidthInt(3f)
        contentLayout.layoutParams = childParams

        item.addView(contentLayout)

        // Rows without trailing text keep the empty area as a spacer, which keeps their arrows
        // aligned with the other rows.
        if(childrenView != null){
            contentLayout.addView(childrenView)
        }

        // 右箭头
        val rightArrowIcon = AppCompatImageView(hostActivity)
        // The arrow is a 26 by 26 scaled-unit icon and is the last child of the row.
        paramsLazy.applyLayoutWithMargins(paramsLazy.modeLinear,rightArrowIcon,paramsLazy.scaleWidthInt(26f), paramsLazy.scaleHeightInt(26f),paramsLazy.noMargin,paramsLazy.noMargin,paramsLazy.scaleWidthInt(30f),paramsLazy.noMargin)
        rightArrowIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        rightArrowIcon.setImageResource(R.drawable.to_right_arrow)

        item.addView(rightArrowIcon)

        return item
    }

    /**
     * Supplies no layout resource id; this class builds its views in createPlaceholderView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initParams() {
    }

    /**
     * Listeners are attached here because the view fields have to exist before setOnClickListener
     * can be called on them.
     */
    override fun initViews(view: View, root: Bundle?) {
        bindClickListeners()
    }

    /**
     * Initial load and refresh run the same sequence. Each time, that sends the token and
     * invitation requests, plus the role request when a school id is stored.
     */
    override fun loadData() {
        loadMineData()
    }

    override fun refreshData() {
        loadMineData()
    }

    private fun loadMineData() {
        // Shows the cached user fields right away. The replies arrive later and update
        // UserInfoUtil, and the token reply also triggers a rebind.
        bindUserInfo()
        loadRoleInfo()

        // 更新用户信息
        UserApiClient.verifyToken(RequestClient.SuccessCallback {
            val userInfoModel = it as UserInfoModel
            handleUserInfo(userInfoModel)
        } , ToastFailCallback)

        // 加载组织邀请列表
        loadInvitationStatus()
    }

    /**
     * Returns without sending a request when no school id is stored. Otherwise it sends the school
     * id together with the user id.
     */
    private fun loadRoleInfo(){
        val userInfoLazy = UserInfoUtil.getInstance()
        val schoolId = userInfoLazy.userSchoolId
        if(schoolId.isEmpty()) return

        val map = mapOf(
            Pair("schoolId", schoolId),
            Pair("userId",userInfoLazy.userId)
        )

        TeacherApi.getMyRole(map, RoleResponseCallback(userInfoLazy), LogFailCallback)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment; the UserInfoUtil
     * it writes to is passed in. It stores the new role in UserInfoUtil but does not touch any
     * view. userDescText shows the role only on the next bindUserInfo call, for example after the
     * token reply.
     */
    class RoleResponseCallback(private val userInfo: UserInfoUtil) : RequestClient.SuccessCallback<MyRoleModel?>{
        override fun responseSuccess(it: MyRoleModel?) {
            val myRoleModel = it as MyRoleModel
            handleRoleResponse(myRoleModel)
        }

        private fun handleRoleResponse(myRoleModel: MyRoleModel) {
            if(myRoleModel.code == 0){
                val data = myRoleModel.data
                if(data != null){
                    // Null role fields are stored as empty strings, so later string use never sees
                    // null.
                    userInfo.userRoleId = data.roleId ?: ""
                    userInfo.userRoleName = data.roleName ?: ""
                }
            }else{
                // Code and message are joined with no separator; for example, code 403 with
                // message "denied" is logged as "403denied".
                Logger.logError("",myRoleModel.code.toString() + "" + myRoleModel.message)
            }
        }
    }

    /**
     * 获取加入组织的状态
     */
    private fun loadInvitationStatus() {
        val queryMap = HashMap<String, Any>()
        // Queries invitations by the current user's id under the key "ApplyUserId".
        queryMap["ApplyUserId"] = UserInfoUtil.getInstance().userId
        // The badge is hidden before sending, so a badge left over from an earlier load does not
        // stay visible while this request is pending or after it fails.
        invitationTag.visibility = View.GONE

        TeacherApi.getReceivingList(queryMap, RequestClient.SuccessCallback {
            val orgListResponse = it as BaseNetModel<*>
            handleInvitationStatus(orgListResponse)
        }, RequestClient.FailCallback { code, message ->
            Logger.log(code.toString() + "" + message)
            // 不提示错误
            invitationTag.visibility = View.GONE
        })
    }

    private fun handleInvitationStatus(orgListResponse: BaseNetModel<*>) {
        // The badge becomes visible on one path only: code 0, non-null data, and hasPendingInvite
        // returning true. Every other path hides it.
        if(orgListResponse.code == 0){
            // 获取成功
            val list = orgListResponse.data
            if(list != null){
                // 有待处理的组织
                if(TeacherApi.hasPendingInvite(list)){
                    invitationTag.visibility = View.VISIBLE
                }else{
                    invitationTag.visibility = View.GONE
                }
            }else{
                // 数据为空
                invitationTag.visibility = View.GONE
            }
        }else{
            Logger.log(orgListResponse.code.toString() + "" + orgListResponse.message)
            // 不提示错误
            invitationTag.visibility = View.GONE
        }
    }

    private fun handleUserInfo(model: UserInfoModel) {
        if(model.code == 0){
            // 保存用户信息
            val userInfo = UserInfoUtil.getInstance()
            // On success the whole model is serialised with Gson and stored. bindUserInfo then
            // reads the fields back from UserInfoUtil, not from the model.
            userInfo.saveUserInfo(Gson().toJson(model))
            // 更新页面
            bindUserInfo()
        }else{
            // A non-zero code shows the server message as a toast, and the stored user info is
            // left unchanged.
            ToastUtil.showToast(model.message)
        }
    }

    /**
     * 绑定用户信息到界面
     */
    private fun bindUserInfo(){
        val userInfo = UserInfoUtil.getInstance()
        userNameText.text = userInfo.userName
        val userIconUrl = userInfo.userHeaderImage
        // An empty URL skips the image load, so the icon keeps whatever it already shows: the
        // placeholder, or an image loaded earlier.
        if(userIconUrl.isNotEmpty()){
            LoadImageUtils.instance.loadThumbnail(hostActivity,userIcon,userIconUrl,R.drawable.zhanwei_yuan_duo)
        }

        val userIdCard = userInfo.userIdCard
        // Both values must be non-empty to hide the prompt. For example, an ID card number with no
        // avatar URL still shows it.
        val hasEditInfo = userIdCard.isNotEmpty() && userIconUrl.isNotEmpty()
        perfectionInfoText.visibility = if(hasEditInfo) View.GONE else View.VISIBLE

        val regionName = userInfo.userMechanismNickName
        val schoolName = userInfo.userSchoolName
        val userRoleName = userInfo.userRoleName
        val regionSchool = userInfo.joinMechanismAndCampus(regionName,schoolName)
        // The description is the joined organisation and campus text, a space, then the role name.
        // An empty role therefore leaves a trailing space.
        userDescText.text = regionSchool + " " + userRoleName
    }

    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners(){
        settingIcon.setOnClickListener(this)
        mineClassItem.setOnClickListener(this)
        scheduleItem.setOnClickListener(this)
        liveItem.setOnClickListener(this)
        coinItem.setOnClickListener(this)
        invitationItem.setOnClickListener(this)
        informationItem.setOnClickListener(this)
        // The avatar shares the profile row's destination in onClick.
        userIcon.setOnClickListener(this)
        courseWareItem.setOnClickListener(this)
        campusItem.setOnClickListener(this)
        downloadItem.setOnClickListener(this)
        studyCourseItem.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Any tap that CommonUtils reports as too frequent, using the interval 500, is dropped
        // before routing.
        if(CommonUtils.isClickTooFrequent(500)) return
        // View does not override equals, so each branch matches only the exact instance stored in
        // the field.
        when(v){
            settingIcon -> {
                ARouter.getInstance().build("/mine/setting").navigation()
            }
            mineClassItem -> {
                ARouter.getInstance().build("/jduo/MineClassAct").navigation()
            }
            scheduleItem -> {
                ARouter.getInstance().build("/mine/mineTimeTable").navigation()
            }
            liveItem -> {
                ARouter.getInstance().build("/app/mine/MineLive").navigation()
            }
            coinItem -> {
                ARouter.getInstance().build("/app/mine/MineCoin").navigation()
            }
            invitationItem -> {
                ARouter.getInstance().build("/teach/osInvite").navigation()
            }
            // The profile row and the avatar both open the same profile page.
            informationItem,userIcon -> {
                ARouter.getInstance().build("/mine/mineInfo").navigation()
            }
            courseWareItem -> {
                ARouter.getInstance().build("/mine/mineUsableCWP").navigation()
            }
            campusItem -> {
                // 我的校区 如果没有加入机构需要提示去机构界面
                val orgId = UserInfoUtil.getInstance().userMechanismId
                // With no organisation id stored, the user is sent to the organisation school page
                // with FromPage set to "MinePage". Otherwise the organisation detail page opens.
                if(orgId.isEmpty()){
                    ARouter.getInstance().build("/teach/orgschool").withString("FromPage","MinePage").navigation()
                }else{
                    ARouter.getInstance().build("/teach/OrganizationInfoAct").navigation() // 机构详情
                }
            }
            downloadItem -> {
                ARouter.getInstance().build("/app/mine/LocalMusic").navigation()
            }
            studyCourseItem -> {
                ARouter.getInstance().build("/app/mine/LearningCurrent").navigation()
            }
        }
    }

    /**
     * A single shared instance used by loadRoleInfo. It logs the code and message joined with no
     * separator and shows nothing to the user.
     */
    object LogFailCallback : RequestClient.FailCallback{
        override fun responseFail(code: Int, message: String) {
            Logger.logError("",code.toString() + "" + message)
        }
    }

    /**
     * Used for the token request; it shows only the message as an error toast and drops the code.
     */
    object ToastFailCallback : RequestClient.FailCallback{
        override fun responseFail(code: Int, message: String) {
            ToastUtil.showErrorToast(message)
        }
    }
}
