/*
 * Builds a home screen list whose rows are chosen and ordered by a list of view-type ints, one row
 * per entry. Callers push state in through showWelcome, updateSchoolInfo, refreshTypes,
 * setUserPermissions, setTodayCourses and setApplyFor. Each of these edits that list and sends the
 * matching RecyclerView notification. Binding then reads the shared fields (school info, access
 * ids, permissions, courses, apply flag, role id) to fill holders whose views are built in code.
 * Call order matters: the access ids and role id are only filled by setUserPermissions or
 * refreshTypes, so binding the guide row or asking hasApplyAccess before that sees empty values.
 * Row clicks leave through TeachAdapterListener.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.TodayCourseModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * Adapter for a vertical list that mixes up to five kinds of section rows. Every holder is an
 * inner class, so it can read mContext and the adapter's listener.
 */
class TeachHomeAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type keys stored in itemTypes. A row's place on screen comes from its index in
     * itemTypes, not from these values.
     */
    companion object {
        const val SchoolManagerItem: Int = 3
        const val WelcomEnmptyItem: Int = 5
        const val MyTeachItem: Int = 4
        const val TodayCourseItem: Int = 2
        const val OrgInteractItem: Int = 1
    }

    /**
     * When this is null, every click callback is skipped through the safe calls.
     */
    private var listener: TeachAdapterListener? = null

    /**
     * Ordered row types; index equals adapter position. Every add is guarded by a contains check
     * or comes after a clear, so each type appears at most once. OrgInteractItem is only ever
     * inserted at index 0, and other inserts at 0 happen only while it is absent, so the guide row
     * is at 0 whenever it is present.
     */
    private var itemTypes: ArrayList<Int> = ArrayList()
    /**
     * Access ids taken from the last permission list, with null ids stored as "". Filled only in
     * setUserPermissions' branch for roles where isNotSpecialRole is true, and cleared at the
     * start of every setUserPermissions call.
     */
    private var accessIds: MutableList<String> = ArrayList()
    /**
     * Holds UserInfoUtil.userRoleId as copied by the last refreshTypes or setUserPermissions call.
     * It stays "" until one of them runs.
     */
    var schoolCode: String = ""
        private set
    /**
     * Null until updateSchoolInfo runs. While null, bindNoviceGuide hides all four task rows.
     */
    private var schoolInfo: SchoolDetailModel.DataBean.SchoolInfoBean? = null
    /**
     * Last list passed to setUserPermissions. It is handed to MainTeachPowerAdapter.bindRole on
     * each full bind of the management row.
     */
    private var userPermissions: List<MyRoleModel.DataBean.AccessArrBean>? = null
    /**
     * Value forwarded to MainTeachPowerAdapter.refreshApplyState. It only changes while a
     * management row exists.
     */
    private var applyFor: Boolean = false
    /**
     * Null or empty hides the count badge. Even so, the list is still passed to the inner course
     * adapter as it is.
     */
    private var todayCourses: List<TodayCourseModel.DataBean>? = null

    /**
     * Each holder gets a fresh BaseLinearLayout root and builds its children in init. Unknown view
     * types fall back to the empty-organisation holder, the same as the welcome type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
        // 新手引导
            OrgInteractItem -> {
                return NoviceGuideHolder(BaseLinearLayout(mContext))
            }
        // 今日课程
            TodayCourseItem -> {
                return TodayCourseHolder(BaseLinearLayout(mContext))
            }
        // 学校管理
            SchoolManagerItem -> {
                return CampusManagementHolder(BaseLinearLayout(mContext))
            }
        // 我的教学
            MyTeachItem -> {
                return MyTeachHolder(BaseLinearLayout(mContext))
            }
        // 欢迎空项
            WelcomEnmptyItem -> {
                return EmptyOrgHolder(BaseLinearLayout(mContext))
            }
            else -> {
                return EmptyOrgHolder(BaseLinearLayout(mContext))
            }
        }
    }

    /**
     * Replaces every row with the single welcome entry (5 is WelcomEnmptyItem). A full data-set
     * refresh is used because the previous row count is discarded.
     */
    fun showWelcome() {
        if (itemTypes.isNotEmpty()) {
            itemTypes.clear()
        }
        itemTypes.add(5)
        notifyDataSetChanged()
    }

    // 使用默认头像，或校区资料仍有未完成项时，显示指引栏
    fun updateSchoolInfo(schoolDetail: SchoolDetailModel.DataBean) {
        // Decides whether the guide row should exist. A default avatar forces it. Otherwise, the
        // first two role ids need intro text plus classroom, course and invite flags all equal to
        // 1. The third id checks only classroom and course. Any other role, or null school info,
        // leaves it off. Example: custom avatar, first role id, synopsis set, isClassRoom 1,
        // isCourse 0: showOrg becomes true.
        schoolInfo = schoolDetail.school_info
        val userInfoUtil = UserInfoUtil.getInstance()
        var showOrg = false
        if (!hasDefaultAvatar()) {
            if (schoolInfo != null) {
                val code = userInfoUtil.userRoleId
                when (code) {
                    "5cdbb8b13c9b134ccac140d7", "5cc56ecbde45a72315cc1aa3" -> {
                        schoolInfo?.apply {
                            if (synopsis.isNullOrEmpty()) showOrg = true // 简介未编辑，显示指引
                            if (isClassRoom != 1) showOrg = true
                            if (isCourse != 1) showOrg = true
                            if (isYouRen != 1) showOrg = true
                        }
                    }
                    "5cc56ffdac91293a5331795e" -> {
                        schoolInfo?.apply {
                            if (isClassRoom != 1) showOrg = true
                            if (isCourse != 1) showOrg = true
                        }
                    }
                }
            }

        } else showOrg = true
        // The welcome row is removed before the guide goes in, so the guide does not sit above an
        // empty placeholder. If the guide already exists, only position 0 is rebound so its rows
        // re-read the new schoolInfo.
        if (showOrg) {
            if (itemTypes.isNotEmpty()) {
                if (itemTypes.contains(WelcomEnmptyItem)) {
                    val welcomeIndex = itemTypes.indexOf(WelcomEnmptyItem)
                    itemTypes.remove(WelcomEnmptyItem)
                    notifyItemRemoved(welcomeIndex)
                }
                if (!itemTypes.contains(OrgInteractItem)) {
                    itemTypes.add(0, OrgInteractItem)
                    notifyItemInserted(0)
                } else notifyItemRangeChanged(0, 1)// 数据刷新，指引栏刷新数据
            } else {
                itemTypes.add(0, OrgInteractItem)
                notifyItemInserted(0)
            }

        } else {
            // Position 0 is safe to report because the guide row is only ever kept at index 0. If
            // nothing is left after removal, the welcome row is put back so the list never shows
            // zero rows, and the whole list is refreshed.
            if (itemTypes.contains(OrgInteractItem)) {
                itemTypes.remove(OrgInteractItem)
                notifyItemRemoved(0)
            }
            if (itemTypes.isEmpty()) {
                itemTypes.add(0, WelcomEnmptyItem)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 获取登陆用户是否设置了头像，设置了就不用显示指引了
     */
    private fun hasDefaultAvatar(): Boolean {
        // Returns true when the stored header image is empty or equals one of five fixed default
        // image URLs. The result both forces the guide row in updateSchoolInfo and shows the
        // greeting line in bindNoviceGuide.
        val userInfoUtil: UserInfoUtil = UserInfoUtil.getInstance()
        val avatar: String = userInfoUtil.userHeaderImage
        var defaultAvatar: Boolean = avatar.isEmpty()
        defaultAvatar =
                defaultAvatar or (avatar == "https://static.example/go/headImg/mr_touxiang_1.png")
        defaultAvatar =
                defaultAvatar or (avatar == "https://static.example/go/headImg/mr_touxiang_2.png")
        defaultAvatar =
                defaultAvatar or (avatar == "https://static.example/go/headImg/mr_touxiang_3.png")
        defaultAvatar =
                defaultAvatar or (avatar == "https://static.example/go/headImg/mr_touxiang_4.png")
        defaultAvatar =
                defaultAvatar or (avatar == "https://static.example/go/headImg/mr_touxiang_5.png")
        return defaultAvatar
    }

    /**
     * 登录后装载顺序梳理
     */
    fun refreshTypes() {
        // The welcome row is dropped first, so the sections below can fill the list without it.
        if (itemTypes.isNotEmpty()) if (itemTypes.contains(WelcomEnmptyItem)) itemTypes.remove(
            WelcomEnmptyItem
        ) // 删除欢迎，排序时，空项最后排布

        val userInfoUtil: UserInfoUtil = UserInfoUtil.getInstance()
        // Role id cached here is later read by hasApplyAccess and by bindCampusManagement.
        schoolCode = userInfoUtil.userRoleId
        // 指定角色显示校区管理项，其后依次为今日课程、我的教学
        if (schoolCode == "5cdbb8b13c9b134ccac140d7" || schoolCode == "5cc56ecbde45a72315cc1aa3"
            || schoolCode == "5cc56ffdac91293a5331795e" || schoolCode == "5cc56ffeac91293a5331795f"
        ) {
            // For the four listed role ids, the management row goes directly after the guide row
            // when that exists, otherwise at the top. Course and teaching rows are then appended
            // only if missing, keeping any existing order. Example: [1] becomes [1, 3, 2, 4],
            // while [] becomes [3, 2, 4].
            if (itemTypes.contains(OrgInteractItem)) {
                if (!itemTypes.contains(SchoolManagerItem)) {
                    itemTypes.add(1, SchoolManagerItem)
                }
            } else {
                if (!itemTypes.contains(SchoolManagerItem)) {
                    itemTypes.add(0, SchoolManagerItem)
                }
            }
        }
        if (!itemTypes.contains(TodayCourseItem)) {
            itemTypes.add(TodayCourseItem)
        }
        if (!itemTypes.contains(MyTeachItem)) {
            itemTypes.add(MyTeachItem)
        }
        notifyDataSetChanged()
    }

    /**
     * 登录后装载顺序梳理
     */
    fun setUserPermissions(userPermissions: List<MyRoleModel.DataBean.AccessArrBean>) {
        // The welcome row is removed here too, before permission-driven rows are added.
        if (itemTypes.isNotEmpty()) if (itemTypes.contains(WelcomEnmptyItem)) itemTypes.remove(
            WelcomEnmptyItem
        ) // 删除欢迎，排序时，空项最后排布

        // 首先安排权限数据，根据权限数据，安排显示项目与顺序
        if (accessIds.isNotEmpty()) {
            accessIds.clear()
        }

        val util = UserInfoUtil.getInstance()
        schoolCode = util.userRoleId
        this.userPermissions = userPermissions
        // With permissions present, the list is rebuilt by role. An empty list only removes the
        // management row and leaves the other rows as they are.
        if (userPermissions.isNotEmpty()) { // 有权限数据，要去判断展示与否了
            // Branch for roles where isNotSpecialRole returns false. The first three listed ids
            // get the management row placed as in refreshTypes. The fourth id has it removed. Any
            // other such role neither adds nor removes it.
            if (!util.isNotSpecialRole(schoolCode)) {
                if (schoolCode == "5cdbb8b13c9b134ccac140d7" || schoolCode == "5cc56ecbde45a72315cc1aa3"
                    || schoolCode == "5cc56ffdac91293a5331795e"
                ) {
                    if (itemTypes.contains(OrgInteractItem)) {
                        if (!itemTypes.contains(SchoolManagerItem)) {
                            itemTypes.add(1, SchoolManagerItem)
                        }
                    } else {
                        if (!itemTypes.contains(SchoolManagerItem)) {
                            itemTypes.add(0, SchoolManagerItem)
                        }
                    }
                } else if (schoolCode == "5cc56ffeac91293a5331795f" && itemTypes.contains(SchoolManagerItem)) {
                    itemTypes.remove(SchoolManagerItem)
                }
                if (!itemTypes.contains(TodayCourseItem)) {
                    itemTypes.add(TodayCourseItem)
                }
                if (!itemTypes.contains(MyTeachItem)) {
                    itemTypes.add(MyTeachItem)
                }
            } else {
                // 收集权限 id，按权限决定是否显示校区管理项
                for (accessArrBean: MyRoleModel.DataBean.AccessArrBean in userPermissions) {
                    // A null accessId becomes "", so every permission still adds one entry and
                    // contains checks on real ids are unaffected.
                    accessIds.add(
                        if (accessArrBean.accessId == null) ""
                        else accessArrBean.accessId!!
                    )
                }
                // Here the management row depends on whether UserInfoUtil.hasPower accepts at
                // least one collected id, not on the role id.
                if (hasCampusAccess()) {
                    if (itemTypes.contains(OrgInteractItem)) {
                        if (!itemTypes.contains(SchoolManagerItem)) {
                            itemTypes.add(1, SchoolManagerItem)
                        }
                    } else {
                        if (!itemTypes.contains(SchoolManagerItem)) {
                            itemTypes.add(0, SchoolManagerItem)
                        }
                    }
                }
                if (!itemTypes.contains(TodayCourseItem)) {
                    itemTypes.add(TodayCourseItem)
                }
                if (!itemTypes.contains(MyTeachItem)) {
                    itemTypes.add(MyTeachItem)
                }
            }
        } else {
            if (itemTypes.contains(SchoolManagerItem)) itemTypes.remove(SchoolManagerItem)
        }

        // A full refresh is used because rows may have been inserted, removed or left as they are
        // in several places above.
        notifyDataSetChanged()
    }

    /**
     * Walks accessIds in order and returns true at the first id that UserInfoUtil.hasPower
     * accepts. An empty list gives false, which is the case before setUserPermissions has run.
     */
    private fun hasCampusAccess(): Boolean {
        if (accessIds.isNotEmpty()) {
            val util = UserInfoUtil.getInstance()
            for (index in accessIds.indices) {
                if (util.hasPower(accessIds[index])) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断登陆用户，是否拥有我是机构啊入口
     */
    fun hasApplyAccess(): Boolean {
        // The first two role ids always return true. Roles where isNotSpecialRole is true return
        // true only when accessIds holds one fixed id. Everything else, including an empty
        // accessIds, returns false.
        val userInfoUtil: UserInfoUtil = UserInfoUtil.getInstance()
        if (schoolCode == "5cdbb8b13c9b134ccac140d7" || schoolCode == "5cc56ecbde45a72315cc1aa3") {
            return true
        } else if (userInfoUtil.isNotSpecialRole(schoolCode)) {
            if (accessIds.isNotEmpty()) return accessIds.contains("5cc56b3fa781dcc6304903ad")
        }
        return false
    }

    /**
     * Without a management row the value is not stored, so a row added later binds with the
     * previous applyFor. The "ApplyFor" payload routes the rebind to the partial branch of
     * onBindViewHolder.
     */
    fun setApplyFor(applyFor: Boolean) {
        if (itemTypes.contains(SchoolManagerItem)) {
            this.applyFor = applyFor
            notifyItemRangeChanged(itemTypes.indexOf(SchoolManagerItem), 1, "ApplyFor")
        }
    }

    /**
     * 今日课程安排
     */
    fun setTodayCourses(todayCourses: List<TodayCourseModel.DataBean>?) {
        // Places the course row and works out which position to notify. Only welcome: the welcome
        // row is swapped for it (size unchanged, change at 0). A single row that is neither guide
        // nor management: inserted at 0. A single guide or management row: appended at 1. Longer
        // lists: inserted just before the teaching row, else appended.
        this.todayCourses = todayCourses
        var position = 0
        val oldSize = itemTypes.size
        if (itemTypes.contains(TodayCourseItem)) {
            position = itemTypes.indexOf(TodayCourseItem)
        } else {
            if (itemTypes.size == 1 && itemTypes[0] == WelcomEnmptyItem) {
                itemTypes.remove(WelcomEnmptyItem)
                itemTypes.add(TodayCourseItem)
            } else if (itemTypes.size == 1) {
                if (itemTypes[0] != OrgInteractItem) {
                    if (itemTypes[0] != SchoolManagerItem) {
                        itemTypes.add(0, TodayCourseItem)
                    } else {
                        itemTypes.add(TodayCourseItem)
                        position = 1
                    }
                } else {
                    itemTypes.add(TodayCourseItem)
                    position = 1
                }
            } else {
                if (itemTypes.contains(MyTeachItem)) {
                    position = itemTypes.indexOf(MyTeachItem)
                    itemTypes.add(position, TodayCourseItem)
                } else {
                    itemTypes.add(TodayCourseItem)
                    position = itemTypes.indexOf(TodayCourseItem)
                }
            }
        }
        // Insert versus change is chosen by comparing the size with oldSize. An existing course
        // row or a replaced welcome row both keep the size, so they are reported as a change at
        // position.
        if (itemTypes.size > oldSize) notifyItemInserted(position)
        else notifyItemRangeChanged(position, 1)

        // The teaching row always follows the course row. If it is missing it is appended and
        // reported as its own insert after the course notification.
        if (!itemTypes.contains(MyTeachItem)) {
            itemTypes.add(MyTeachItem)
            notifyItemInserted(itemTypes.indexOf(MyTeachItem))
        }
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    /**
     * The empty-list branch returns the welcome type, the same type that onCreateViewHolder falls
     * back to.
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType = 0
        if (itemTypes.isNotEmpty()) {
            itemViewType = itemTypes[position]
        } else {
            itemViewType = WelcomEnmptyItem
        }
        return itemViewType
    }

    /**
     * An empty payload list takes the full bind path through super, which calls the two-argument
     * onBindViewHolder. Non-empty payloads only update the management row; other row types ignore
     * them.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Update a property or some other view of the view holder
            when (getItemViewType(position)) {
                // 更新申请状态框
                SchoolManagerItem -> bindCampusManagement(holder, payloads)
            }
        }
    }

    /**
     * Each bind casts the holder to the class matching the row's type, so itemTypes and
     * getItemViewType must agree with the holder created in onCreateViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (itemCount > 0)
            when (getItemViewType(position)) {
                OrgInteractItem -> bindNoviceGuide(holder)
                TodayCourseItem -> bindTodayCourse(holder)
                SchoolManagerItem -> bindCampusManagement(holder, null)
                MyTeachItem -> bindMyTeach(holder)
                WelcomEnmptyItem -> {
                    // The welcome text is built from two string resources around the stored user
                    // name.
                    val createOrgHolder = holder as EmptyOrgHolder

                    val welcome =
                        mContext.getString(R.string.base_welcome_str) + " " + UserInfoUtil.getInstance().userName +
                                mContext.getString(R.string.base_teacher_str) + "！"
                    createOrgHolder.titleText.text = welcome
                    // Listeners are set again on every bind, replacing the previous ones. A tap
                    // navigates only when CommonUtils.isClickTooFrequent(500) returns false.
                    createOrgHolder.createButton.setOnClickListener {
                        if (!CommonUtils.isClickTooFrequent(500)) {
                            ARouter.getInstance()
                                .build("/teach/orgschool/osModify").withBoolean("modify_type", false)
                                .navigation()
                        }
                    }
                    createOrgHolder.joinButton.setOnClickListener {
                        if (!CommonUtils.isClickTooFrequent(500)) {
                            ARouter.getInstance().build("/teach/orgschool").navigation()
                        }
                    }
                }
            }

    }

    /**
     * 今日课程初次赋值
     */
    private fun bindTodayCourse(holder: RecyclerView.ViewHolder) {
        // The badge shows the list size, for example 3 courses gives "3". Null or empty hides it.
        val todayCourseHolder = holder as TodayCourseHolder
        if (todayCourses != null) {
            if (todayCourses?.isNotEmpty()!!) {
                todayCourseHolder.countBadge.visibility = View.VISIBLE
                todayCourseHolder.countBadge.text = "${todayCourses?.size}"
            } else {
                todayCourseHolder.countBadge.visibility = View.GONE
            }
        } else {
            todayCourseHolder.countBadge.visibility = View.GONE
        }
        // The click listener is re-created on every bind and forwards the inner adapter's index
        // and item unchanged to onCourseClick.
        todayCourseHolder.adapter.setItems(todayCourses)
        todayCourseHolder.adapter.setItemClickListener(object :
            TodayCourseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, index: Int, todayCourse: TodayCourseModel.DataBean) {
                listener?.onCourseClick(view, index, todayCourse)
            }
        })
    }

    /**
     * A payload bind only calls refreshApplyState with the payloads. A full bind first calls
     * bindRole with the cached role id and permissions, then refreshApplyState with null payloads.
     */
    private fun bindCampusManagement(holder: RecyclerView.ViewHolder?, payloads: List<Any>?) {
        val manageHolder = holder as CampusManagementHolder
        if (payloads != null) {
            manageHolder.managerAdapter.refreshApplyState(applyFor, payloads)
        } else {
            manageHolder.managerAdapter.bindRole(schoolCode, userPermissions)
            manageHolder.managerAdapter.refreshApplyState(applyFor, payloads)
        }
    }

    /**
     * 我的教学初始化
     */
    private fun bindMyTeach(holder: RecyclerView.ViewHolder) {
        // Each button sends a fixed tag to onMyTeachClick. The view passed to onClick is asserted
        // non-null.
        val myTeachHolder = holder as MyTeachHolder
        myTeachHolder.leftButton.setOnClickListener { it: View? ->
            if (!CommonUtils.isClickTooFrequent(500)) {
                listener?.onMyTeachClick(it!!, "MyTeachInfoMyCourseSchedule")
            }
        }
        myTeachHolder.rightButton.setOnClickListener { it: View? ->
            if (!CommonUtils.isClickTooFrequent(500)) {
                listener?.onMyTeachClick(it!!, "MyTeachInfoMyClass")
            }
        }
    }

    /**
     * 新手引导初始化
     */
    private fun bindNoviceGuide(holder: RecyclerView.ViewHolder) {
        // Sets greeting visibility from the avatar, then each task row's visibility from role,
        // access ids and schoolInfo flags, then the click tags.
        val guideHolder = holder as NoviceGuideHolder
        // 更新数据
        val userInfoUtil: UserInfoUtil = UserInfoUtil.getInstance()

        // The greeting line appears only with a default avatar. Its text wraps the stored nickname
        // between two string resources.
        if (hasDefaultAvatar()) {
            guideHolder.greetingLayout.visibility = View.VISIBLE
            var welcomeText =
                mContext.getString(R.string.guide_hi_one) +
                        userInfoUtil.userMechanismNickName +
                        mContext.getString(R.string.guide_hi_two)
            guideHolder.greetingText.text = welcomeText
        } else {
            guideHolder.greetingLayout.visibility = View.GONE
        }

        // 按角色与权限决定各引导项是否显示
        val code = userInfoUtil.userRoleId
        // For the first two role ids, each of the four rows shows while its task is unfinished:
        // synopsis empty, or a flag other than 1.
        if (schoolInfo != null) {
            when (code) {
                "5cdbb8b13c9b134ccac140d7", "5cc56ecbde45a72315cc1aa3" -> {
                    schoolInfo?.apply {
                        if (synopsis.isNullOrEmpty()) guideHolder.introRow.visibility = View.VISIBLE
                        else guideHolder.introRow.visibility = View.GONE

                        if (isClassRoom != 1) guideHolder.classroomRow.visibility = View.VISIBLE
                        else guideHolder.classroomRow.visibility = View.GONE

                        if (isCourse != 1) guideHolder.courseRow.visibility = View.VISIBLE
                        else guideHolder.courseRow.visibility = View.GONE


                        if (isYouRen != 1) guideHolder.inviteRow.visibility = View.VISIBLE
                        else guideHolder.inviteRow.visibility = View.GONE
                    }
                }
                "5cc56ffdac91293a5331795e" -> {
                    // The third role id never sees the invite or intro rows. Classroom and course
                    // follow their flags.
                    guideHolder.inviteRow.visibility = View.GONE
                    guideHolder.introRow.visibility = View.GONE
                    schoolInfo?.apply {
                        if (isClassRoom != 1) guideHolder.classroomRow.visibility = View.VISIBLE
                        else guideHolder.classroomRow.visibility = View.GONE

                        if (isCourse != 1) guideHolder.courseRow.visibility = View.VISIBLE
                        else guideHolder.courseRow.visibility = View.GONE
                    }
                }
                "5cc56ffeac91293a5331795f" -> {
                    // The fourth role id hides every task row, so only the greeting can remain
                    // visible.
                    guideHolder.inviteRow.visibility = View.GONE
                    guideHolder.courseRow.visibility = View.GONE
                    guideHolder.classroomRow.visibility = View.GONE
                    guideHolder.introRow.visibility = View.GONE
                }
                else -> {
                    // For other roles, each row needs its own fixed access id in accessIds and an
                    // unfinished task. Example: accessIds holds only the classroom row's id and
                    // isClassRoom is 0, so only classroomRow shows.
                    if (accessIds.isEmpty()) {
                        guideHolder.inviteRow.visibility = View.GONE
                        guideHolder.courseRow.visibility = View.GONE
                        guideHolder.classroomRow.visibility = View.GONE
                        guideHolder.introRow.visibility = View.GONE
                    } else {
                        if (accessIds.contains("5cc56b3fa781dcc6304903a4")) {
                            schoolInfo?.apply {
                                if (synopsis.isNullOrEmpty()) guideHolder.introRow.visibility =
                                    View.VISIBLE
                                else guideHolder.introRow.visibility = View.GONE
                            }
                        } else guideHolder.introRow.visibility = View.GONE

                        if (accessIds.contains("5cc56b3fa781dcc6304903a5")) {
                            schoolInfo?.apply {
                                if (isClassRoom != 1) guideHolder.classroomRow.visibility =
                                    View.VISIBLE
                                else guideHolder.classroomRow.visibility = View.GONE
                            }
                        } else guideHolder.classroomRow.visibility = View.GONE

                        if (accessIds.contains("5cc56b3fa781dcc6304903a6")) {
                            schoolInfo?.apply {
                                if (isCourse != 1) guideHolder.courseRow.visibility = View.VISIBLE
                                else guideHolder.courseRow.visibility = View.GONE
                            }
                        } else guideHolder.courseRow.visibility = View.GONE

                        if (accessIds.contains("5ce7a5b688b71e4296452f82")) {
                            schoolInfo?.apply {
                                if (isYouRen != 1) guideHolder.inviteRow.visibility = View.VISIBLE
                                else guideHolder.inviteRow.visibility = View.GONE
                            }
                        } else guideHolder.inviteRow.visibility = View.GONE

                    }
                }
            }
        } else {
            // Without school info no task row can be judged, so all four are hidden. The greeting
            // still follows the avatar check above.
            guideHolder.inviteRow.visibility = View.GONE
            guideHolder.courseRow.visibility = View.GONE
            guideHolder.classroomRow.visibility = View.GONE
            guideHolder.introRow.visibility = View.GONE
        }
        // 监听
        guideHolder.greetingLayout.setOnClickListener { listener?.onGuideClick(it, "TeachGuideHeadIcon") }
        guideHolder.inviteRow.setOnClickListener { listener?.onGuideClick(it, "TeachGuideInvite") }
        guideHolder.courseRow.setOnClickListener { listener?.onGuideClick(it, "TeachGuideSetCourse") }
        guideHolder.classroomRow.setOnClickListener { listener?.onGuideClick(it, "TeachGuideSetClassroom") }
        guideHolder.introRow.setOnClickListener { listener?.onGuideClick(it, "TeachGuideSetCampusIntro") }
    }

    /**
     * Passing null turns off every click callback from this adapter.
     */
    fun setListener(listener: TeachAdapterListener?) {
        this.listener = listener
    }

    /**
     * 我的教学
     */
    private inner class MyTeachHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Exposed so bindMyTeach can attach click handlers. The private setters keep the views
         * fixed after init.
         */
        var leftButton: AppCompatTextView
            private set
        var rightButton: AppCompatTextView
            private set

        /**
         * Builds a bold title, then a horizontal pair of equally sized buttons below it.
         */
        init {
            val param: ParamsUtil = ParamsUtil.getInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            var itemView: View = itemV

            // 根布局
            param.applyLayout(
                param.modePlain,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            itemV.orientation = LinearLayout.VERTICAL

            // 我的教学
            val title: AppCompatTextView =
                createViewUtil.createSingleLineText(
                    mContext,
                    ColorPalette.colorBlueGray,
                    param.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                )
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            var pam = param.modeLinear
            itemView = title
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(40f)
            )
            title.text = mContext.getString(R.string.tch_adp_my_teach_name)
            (itemV as ViewGroup).addView(itemView)

            // 我的课程表
            // 我的班级
            val linear1 = BaseLinearLayout(mContext)
            linear1.orientation = LinearLayout.HORIZONTAL
            pam = param.modeLinear
            itemView = linear1
            param.applyLayoutWithMargins(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(26f),
                param.scaleWidthInt(30f),
                param.scaleHeightInt(40f)
            )
            (itemV as ViewGroup).addView(itemView)

            // Uses hashCode as the view id, so each instance gets its own id.
            leftButton = createViewUtil.createSingleLineText(
                mContext,
                ColorPalette.colorTextGray,
                param.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = leftButton
            param.applyLayout(
                pam,
                itemView,
                param.scaleHeightInt(180f),
                param.scaleHeightInt(70f),
                param.noMargin,
                param.noMargin
            )
            leftButton.gravity = Gravity.CENTER
            // Pressed colours keep the same RGB as the normal ones with alpha 0xAA instead of
            // 0xFF, so a press shows as a lighter tint.
            val backColorPressed: Int = 0xAAF8F8F8.toInt()
            val median: Float = param.scaleHeight(8f)
            val strokeWidth: Int = param.scaleHeightInt(2f)
            val strokeColor: Int = 0xFFF1F1F1.toInt()
            val backColor: Int = 0xFFF8F8F8.toInt()
            val strokeColorPressed: Int = 0xAAF1F1F1.toInt()
            leftButton.background = CommonUtils.createPressedBackgroundWithStroke(
                backColor, backColorPressed, median, strokeWidth, strokeColor, strokeColorPressed
            )
            leftButton.text = mContext.getString(R.string.tch_adp_mt_wdpk)
            (linear1 as ViewGroup).addView(itemView)

            rightButton = createViewUtil.createSingleLineText(
                mContext,
                ColorPalette.colorTextGray,
                param.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = rightButton
            param.applyLayout(
                pam,
                itemView,
                param.scaleHeightInt(180f),
                param.scaleHeightInt(70f),
                param.scaleWidthInt(20f),
                param.noMargin
            )
            rightButton.gravity = Gravity.CENTER
            // Uses the same fill, stroke and corner values as leftButton, so both buttons look
            // alike.
            rightButton.background = CommonUtils.createPressedBackgroundWithStroke(
                backColor,
                backColorPressed,
                param.scaleHeight(8f),
                param.scaleHeightInt(2f),
                strokeColor,
                strokeColorPressed
            )
            rightButton.text = mContext.getString(R.string.tch_adp_mt_wdbj)
            (linear1 as ViewGroup).addView(itemView)
        }
    }

    /**
     * 校区管理集合
     */
    private inner class CampusManagementHolder(itemV: BaseLinearLayout) :
        RecyclerView.ViewHolder(itemV) {
        /**
         * Inner list that shows the management entries chosen by MainTeachPowerAdapter.
         */
        private var managerRecycler: RecyclerView
        var managerAdapter: MainTeachPowerAdapter
            private set

        /**
         * Builds a bold title above a nested list of management entries.
         */
        init {
            val param: ParamsUtil = ParamsUtil.getInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            var itemView: View = itemV

            // 根布局
            param.applyLayout(
                param.modePlain,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            itemV.orientation = LinearLayout.VERTICAL

            // 校区管理
            val title: AppCompatTextView =
                createViewUtil.createSingleLineText(
                    mContext,
                    ColorPalette.colorBlueGray,
                    param.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                )
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            var pam = param.modeLinear
            itemView = title
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(40f)
            )
            title.text = mContext.getString(R.string.tch_adp_school_manager_name)
            (itemV as ViewGroup).addView(itemView)

            // 管理项列表
            managerRecycler = RecyclerView(mContext)
            pam = param.modeLinear
            itemView = managerRecycler
            param.applyLayoutWithMargins(
                pam,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.scaleHeightInt(0f),
                param.noMargin,
                param.scaleHeightInt(26f)
            )
            managerRecycler.id = managerRecycler.hashCode()
            (itemV as ViewGroup).addView(itemView)
            // Vertical scrolling is turned off, so the nested list does not scroll on its own
            // inside the outer list.
            managerRecycler.layoutManager =
                object : LinearLayoutManager(mContext) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            managerAdapter = MainTeachPowerAdapter(mContext)
            managerRecycler.adapter = managerAdapter
            // Forwards the entry's clickType string unchanged to onManagementClick.
            managerAdapter.setOnItemClickListener(object : MainTeachPowerAdapter.ItemClickListener {
                override fun onItemClick(view: View, clickType: String) {
                    listener?.onManagementClick(view, clickType)
                }
            })
        }

    }

    /**
     * 今日课程集合
     */
    inner class TodayCourseHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Horizontal course strip. Its adapter is refilled by bindTodayCourse.
         */
        private var recyclerView: RecyclerView
        var adapter: TodayCourseAdapter
            private set
        var countBadge: AppCompatTextView
            private set

        /**
         * Builds a row holding the title and a red count badge, then the horizontal course list
         * underneath.
         */
        init {
            val param: ParamsUtil = ParamsUtil.getInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            var itemView: View = itemV
            // 初始化
            param.applyLayout(
                param.modePlain,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            itemV.orientation = LinearLayout.VERTICAL

            // 标题与消息数量控件
            val linear: BaseLinearLayout = BaseLinearLayout(mContext)
            linear.orientation = LinearLayout.HORIZONTAL
            var pam = param.modeLinear
            itemView = linear
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(40f)
            )
            linear.gravity = Gravity.CENTER_VERTICAL
            (itemV as ViewGroup).addView(itemView)
            // 标题
            // 今日课程
            val title =
                createViewUtil.createSingleLineText(
                    mContext,
                    ColorPalette.colorBlueGray,
                    param.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                )
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            pam = param.modeLinear
            itemView = title
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            title.text = mContext.getString(R.string.tch_adp_today_course_name)
            linear.addView(itemView)

            // 数量控件，指示消息条数
            countBadge =
                createViewUtil.createSingleLineText(
                    mContext,
                    -0x1,
                    param.scaleHeight(22f),
                    TextUtils.TruncateAt.END
                )
                    .apply {
                        this.id = this.hashCode()
                    }
            pam = param.modeLinear
            itemView = countBadge
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.scaleHeightInt(34f),
                param.scaleWidthInt(13f),
                param.noMargin
            )
            // The minimum width equals the height (34) and the corner radius is half of it (17),
            // so a one-digit count draws as a circle and longer counts as a pill.
            countBadge.minWidth = param.scaleHeightInt(34f)
            itemView.setPaddingRelative(
                param.scaleWidthInt(10f),
                0,
                param.scaleWidthInt(10f),
                0
            )
            itemView.setPadding(
                param.scaleWidthInt(10f),
                0,
                param.scaleWidthInt(10f),
                0
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.elevation = 3f
            }
            itemView.background = GradientDrawable().apply {
                setColor(0xFFED3735.toInt())
                cornerRadius = param.scaleHeight(17f)
            }
            linear.addView(itemView)
            // Starts hidden until bindTodayCourse finds at least one course.
            countBadge.visibility = View.GONE

            // 列表
            recyclerView = RecyclerView(mContext)
            pam = param.modeLinear
            itemView = recyclerView
            param.applyLayoutWithMargins(
                pam,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.scaleHeightInt(20f),
                param.noMargin,
                param.scaleHeightInt(20f)
            )
            recyclerView.id = recyclerView.hashCode()
            (itemV as ViewGroup).addView(itemView)
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = TodayCourseAdapter(mContext)
            recyclerView.adapter = adapter
            // Adds padding around each course card. The first card gets 30 on the left, the others
            // 20, and only the last gets 30 on the right. Example with three cards: (30,0),
            // (20,0), (20,30). A single card gets (30,30).
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val layoutManager = parent.layoutManager as LinearLayoutManager
                    val index = parent.getChildAdapterPosition(view)
                    val left = if (index == 0) {
                        param.scaleWidthInt(30f)
                    } else {
                        param.scaleWidthInt(20f)
                    }
                    val right = if (index == layoutManager.itemCount - 1) {
                        param.scaleWidthInt(30f)
                    } else {
                        0
                    }
                    outRect.set(left, 0, right, 0)
                }
            })
        }
    }

    /**
     * 新手引导区域
     */
    private inner class NoviceGuideHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Greeting plus four task rows. bindNoviceGuide sets their visibility and click handlers.
         */
        var greetingLayout: BaseLinearLayout
            private set
        var greetingText: AppCompatTextView
            private set
        var inviteRow: BaseLinearLayout
            private set
        var courseRow: BaseLinearLayout
            private set
        var classroomRow: BaseLinearLayout
            private set
        var introRow: BaseLinearLayout
            private set

        /**
         * Builds a bold title, then a vertical container holding the greeting and the four task
         * rows.
         */
        init {
            val param: ParamsUtil = ParamsUtil.getInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            var itemView: View = itemV

            // 根布局
            param.applyLayout(
                param.modePlain,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            itemV.orientation = LinearLayout.VERTICAL

            // 新手引导
            val title: AppCompatTextView =
                createViewUtil.createSingleLineText(
                    mContext,
                    ColorPalette.colorBlueGray,
                    param.scaleHeight(34f),
                    TextUtils.TruncateAt.END
                )
            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            var pam = param.modeLinear
            itemView = title
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(40f)
            )
            title.text = mContext.getString(R.string.tch_adp_user_guide_name)
            (itemV as ViewGroup).addView(itemView)

            val linear: BaseLinearLayout = BaseLinearLayout(mContext)
            linear.orientation = LinearLayout.VERTICAL
            pam = param.modeLinear
            itemView = linear
            param.applyLayoutWithMargins(
                pam,
                itemView,
                param.matchParent,
                param.wrapContent,
                param.scaleWidthInt(30f),
                param.scaleHeightInt(20f),
                param.scaleWidthInt(30f),
                param.scaleHeightInt(20f)
            )
            // 设置分割线
            val divider = GradientDrawable()
            // A transparent divider 20 high between rows, shown only between children, spaces the
            // rows without adding padding at the top or bottom.
            divider.setSize(ViewGroup.LayoutParams.MATCH_PARENT, param.scaleHeightInt(20f))
            divider.setColor(Color.TRANSPARENT)
            linear.dividerDrawable = divider
            linear.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            (itemV as ViewGroup).addView(itemView)

            // 打招呼信息
            greetingLayout = BaseLinearLayout(mContext).apply {
                this.id = this.hashCode()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            (linear as ViewGroup).addView(greetingLayout)
            greetingText = AppCompatTextView(mContext).apply {
                this.id = this.hashCode()
            }
            // The greeting uses the variant that takes an existing TextView, so bindNoviceGuide
            // can later set its text.
            buildGuideRowWithView(
                greetingLayout,
                param,
                createViewUtil,
                greetingText,
                mContext.getString(R.string.guide_hi_three)
            )

            // 邀请
            inviteRow = BaseLinearLayout(mContext).apply {
                this.id = this.hashCode()
            }
            (linear as ViewGroup).addView(inviteRow)
            buildGuideRow(
                inviteRow,
                param,
                createViewUtil,
                mContext.getString(R.string.guide_invite_one),
                mContext.getString(R.string.guide_invite_two)
            )

            // 设置课程
            courseRow = BaseLinearLayout(mContext).apply {
                this.id = inviteRow.hashCode()
            }
            (linear as ViewGroup).addView(courseRow)
            buildGuideRow(
                courseRow,
                param,
                createViewUtil,
                mContext.getString(R.string.guide_course_one),
                mContext.getString(R.string.guide_course_two)
            )

            // 设置教室
            classroomRow = BaseLinearLayout(mContext).apply {
                this.id = inviteRow.hashCode()
            }
            (linear as ViewGroup).addView(classroomRow)
            buildGuideRow(
                classroomRow,
                param,
                createViewUtil,
                mContext.getString(R.string.guide_classroom_one),
                mContext.getString(R.string.guide_classroom_two)
            )

            // 设置简介
            introRow = BaseLinearLayout(mContext).apply {
                this.id = inviteRow.hashCode()
            }
            (linear as ViewGroup).addView(introRow)
            buildGuideRow(
                introRow,
                param,
                createViewUtil,
                mContext.getString(R.string.guide_intro_one),
                mContext.getString(R.string.guide_intro_two)
            )
        }

        /**
         * Lays out one pressable row: a weighted left text, then a coloured action text and an
         * arrow pushed to the right end. The caller supplies the left TextView instead of a
         * string.
         */
        private fun buildGuideRowWithView(
            guideRowView: BaseLinearLayout,
            param: ParamsUtil,
            createViewUtil: CreateViewUtil,
            left: AppCompatTextView,
            rightText: String
        ) {
            guideRowView.orientation = LinearLayout.HORIZONTAL
            param.applyLayout(
                param.modeLinear,
                guideRowView as View,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            guideRowView.minimumWidth = param.scaleHeightInt(88f)
            guideRowView.background = CommonUtils.createPressedBackground(
                0xFFF8F8F8.toInt(),
                0xAAF8F8F8.toInt(),
                param.scaleWidth(8f)
            )

            val linear1 = BaseLinearLayout(mContext)
            linear1.orientation = LinearLayout.HORIZONTAL
            param.applyLayoutWithMargins(
                param.modeLinear,
                linear1 as View,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(20f),
                param.scaleHeightInt(30f),
                param.scaleWidthInt(20f),
                param.scaleHeightInt(30f)
            )
            (guideRowView as ViewGroup).addView(linear1)

            val centerTextColor: Int = ColorPalette.colorTextGray
            left.setTextColor(centerTextColor)
            left.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.scaleHeight(28f))
            val lar = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Weight 1 lets the left text take the spare width, which keeps the action text and
            // arrow at the row's end.
            lar.weight = 1f
            left.layoutParams = lar
            (linear1 as ViewGroup).addView(left)

            val center: AppCompatTextView = createViewUtil.createSingleLineText(
                mContext,
                0xFF6478DC.toInt(),
                param.scaleHeight(28f),
                null
            )
            center.text = rightText
            param.applyLayout(
                param.modeLinear,
                center as View,
                param.wrapContent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            (linear1 as ViewGroup).addView(center)

            val right: AppCompatImageView = AppCompatImageView(mContext)
            param.applyLayout(
                param.modeLinear,
                right as View,
                param.scaleHeightInt(28f),
                param.scaleHeightInt(30f),
                param.noMargin,
                param.noMargin
            )
            right.scaleType = ImageView.ScaleType.FIT_END
            right.setImageResource(R.drawable.tch_jiantou)
            (linear1 as ViewGroup).addView(right)
        }

        /**
         * Same layout as buildGuideRowWithView, but it creates the left TextView itself from
         * leftText.
         */
        private fun buildGuideRow(
            guideRowView: BaseLinearLayout,
            param: ParamsUtil,
            createViewUtil: CreateViewUtil,
            leftText: String,
            rightText: String
        ) {
            guideRowView.orientation = LinearLayout.HORIZONTAL
            param.applyLayout(
                param.modeLinear,
                guideRowView as View,
                param.matchParent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            guideRowView.minimumWidth = param.scaleHeightInt(88f)
            guideRowView.background = CommonUtils.createPressedBackground(
                0xFFF8F8F8.toInt(),
                0xAAF8F8F8.toInt(),
                param.scaleWidth(8f)
            )

            val linear1 = BaseLinearLayout(mContext)
            linear1.orientation = LinearLayout.HORIZONTAL
            param.applyLayoutWithMargins(
                param.modeLinear,
                linear1 as View,
                param.wrapContent,
                param.wrapContent,
                param.scaleWidthInt(20f),
                param.scaleHeightInt(30f),
                param.scaleWidthInt(20f),
                param.scaleHeightInt(30f)
            )
            (guideRowView as ViewGroup).addView(linear1)

            val left: AppCompatTextView = createViewUtil.createTextView(
                mContext,
                ColorPalette.colorTextGray,
                param.scaleHeight(28f),
                null,
                null
            )
            left.text = leftText
            val lar = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lar.weight = 1f
            left.layoutParams = lar
            (linear1 as ViewGroup).addView(left)

            val centerTextColor: Int = 0xFF6478DC.toInt()
            val center: AppCompatTextView =
                createViewUtil.createSingleLineText(
                    mContext,
                    centerTextColor,
                    param.scaleHeight(28f),
                    null
                )
            center.text = rightText
            param.applyLayout(
                param.modeLinear,
                center as View,
                param.wrapContent,
                param.wrapContent,
                param.noMargin,
                param.noMargin
            )
            (linear1 as ViewGroup).addView(center)

            val right: AppCompatImageView = AppCompatImageView(mContext)
            param.applyLayout(
                param.modeLinear,
                right as View,
                param.scaleHeightInt(28f),
                param.scaleHeightInt(30f),
                param.noMargin,
                param.noMargin
            )
            right.scaleType = ImageView.ScaleType.FIT_END
            right.setImageResource(R.drawable.tch_jiantou)
            (linear1 as ViewGroup).addView(right)
        }
    }

    /**
     * 加入机构或者创建机构
     */
    private inner class EmptyOrgHolder(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Views filled or wired up by the welcome branch of onBindViewHolder.
         */
        var titleText: AppCompatTextView
            private set
        var createButton: AppCompatTextView
            private set
        var joinButton: AppCompatTextView
            private set

        /**
         * Root fills its parent in both directions and centres its children horizontally: image,
         * title, message and two buttons.
         */
        init {
            val param: ParamsUtil = ParamsUtil.getInstance()
            val createViewUtil: CreateViewUtil = CreateViewUtil.getInstance()
            var itemView: View = itemV

            // 根布局
            param.applyLayout(
                param.modePlain,
                itemView,
                param.matchParent,
                param.matchParent,
                param.noMargin,
                param.noMargin
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL

            // 加入或者创建
            // Image
            val image: AppCompatImageView = AppCompatImageView(mContext).apply {
                this.id = this.hashCode()
            }
            var pam = param.modeLinear
            itemView = image
            param.applyLayout(
                pam,
                itemView,
                param.scaleHeightInt(552f),
                param.scaleHeightInt(432f),
                param.noMargin,
                param.scaleHeightInt(30f)
            )
            image.setImageResource(R.drawable.add_organization_duo)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            (itemV as ViewGroup).addView(itemView)

            // Title
            titleText = createViewUtil.createSingleLineText(
                mContext,
                0xFF838CBA.toInt(),
                param.scaleHeight(42f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = titleText
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.noMargin,
                param.scaleHeightInt(88f)
            )
            (itemV as ViewGroup).addView(itemView)

            // Content
            val content: AppCompatTextView = createViewUtil.createSingleLineText(
                mContext,
                ColorPalette.colorTextGray,
                param.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = content
            param.applyLayout(
                pam,
                itemView,
                param.wrapContent,
                param.wrapContent,
                param.noMargin,
                param.scaleHeightInt(23f)
            )
            content.text = mContext.getString(R.string.base_no_organization_info)
            (itemV as ViewGroup).addView(itemView)

            // 创建机构按钮
            createButton = createViewUtil.createSingleLineText(
                mContext,
                -0x1,
                param.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = createButton
            param.applyLayout(
                pam,
                itemView,
                param.scaleWidthInt(670f),
                param.scaleWidthInt(88f),
                param.noMargin,
                param.scaleHeightInt(100f)
            )
            // The create button has white text on a ColorPalette.colorCyan fill, and its pressed
            // colours come from the second argument of each helper.
            val createColorState = CommonUtils.createPressedColorStateList(
                -0x1,
                ColorPalette.colorAlphaBlack
            )
            val backColor = ColorPalette.colorCyan
            val backColorPress = ColorPalette.colorGrayBlue
            val backGroundPressed = CommonUtils.createPressedBackground(
                backColor,
                backColorPress,
                param.scaleWidth(8f)
            )
            createButton.setTextColor(createColorState)
            createButton.background = backGroundPressed
            createButton.gravity = Gravity.CENTER
            createButton.text = mContext.getString(R.string.base_btn_create_organization)
            (itemV as ViewGroup).addView(itemView)

            // 加入校区按钮
            joinButton = createViewUtil.createSingleLineText(
                mContext,
                -0x1,
                param.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                this.id = this.hashCode()
            }
            pam = param.modeLinear
            itemView = joinButton
            param.applyLayout(
                pam,
                itemView,
                param.scaleWidthInt(670f),
                param.scaleWidthInt(88f),
                param.noMargin,
                param.scaleHeightInt(30f)
            )
            // The join button reverses the create button's colours: cyan text on a white fill with
            // a cyan stroke, using the same colour pairs.
            val createIntColorState: ColorStateList =
                CommonUtils.createPressedColorStateList(
                    backColor,
                    backColorPress
                )
            val pressedBackColor = -0x1
            val pressedBackColorPress = ColorPalette.colorAlphaBlack
            val backgroundPressedStroke = CommonUtils.createPressedBackgroundWithStroke(
                pressedBackColor,
                pressedBackColorPress,
                param.scaleWidth(8f),
                param.scaleWidthInt(2f),
                backColor,
                backColorPress
            )
            joinButton.setTextColor(createIntColorState)
            joinButton.background = backgroundPressedStroke
            joinButton.gravity = Gravity.CENTER
            joinButton.text = mContext.getString(R.string.base_btn_join_campus)
            (itemV as ViewGroup).addView(itemView)
        }
    }


    /**
     * Click callbacks for every row kind. The type strings are the fixed tags passed in
     * bindMyTeach, bindNoviceGuide and by MainTeachPowerAdapter.
     */
    interface TeachAdapterListener {
        fun onCourseClick(view: View, index: Int, todayCourse: TodayCourseModel.DataBean)
        fun onGuideClick(view: View, type: String)
        fun onManagementClick(view: View, type: String)
        fun onMyTeachClick(view: View, type: String)
    }

}
