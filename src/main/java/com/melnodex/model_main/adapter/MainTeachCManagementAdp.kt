/*
 * Builds the home-screen list of permission tiles that a role may use, grouped into rows.
 * setRoleAccess must be called first. It maps each granted access id to a tile model, sorts the
 * tiles into staff, campus and teacher lists, and records one row view type per non-empty group in
 * itemTypes. Each row holder hosts a fixed four-column grid with its own inner adapter and passes
 * tile taps on to one OnItemClickListener. The refresh methods store a badge position and ask
 * RecyclerView to rebind just that row. A non-empty payload makes a staff row update only its
 * badge.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.NoDataView
import com.melnodex.model_main.R
import com.melnodex.model_main.models.MainTeachPowerModel
import com.melnodex.model_main.models.MyRoleModel.DataBean.AccessArrBean

/**
 * Outer adapter with one row per permission group. Row content comes from the three power lists,
 * and row order comes from itemTypes. mContext is used to create every view and to resolve the
 * tile strings.
 */
class MainTeachCManagementAdp(val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * TEACHER is only a base value. The three row types are 301, 302 and 303, and any other
         * type falls through to the no-data holder in onCreateViewHolder.
         */
        private const val TEACHER = 300
        private const val TEACHER_DATA = TEACHER + 1
        private const val STAFF_MANAGEMENT = TEACHER + 2
        private const val CAMPUS_ACADEMIC = TEACHER + 3 // 校区教务
    }

    //员工管理
    private var teacherPowers: ArrayList<MainTeachPowerModel>? = null

    //工作台-员工管理
    private var staffPowers: ArrayList<MainTeachPowerModel>? = null

    //校区教务
    private var campusPowers: ArrayList<MainTeachPowerModel>? = null

    /**
     * staffPosition and campusPosition hold the last positions given to the refresh methods. The
     * bind methods pass them to the inner adapters' badge updates, and both start at 0.
     */
    private var staffPosition = 0
    private var campusPosition = 0

    /**
     * Each entry is one row's view type, so the row count equals its size. buildPowerLists appends
     * STAFF_MANAGEMENT before CAMPUS_ACADEMIC, so each type appears at most once per build.
     */
    private val itemTypes = ArrayList<Int>()

    /**
     * Read only when a tile is tapped, so it may be set before or after the holders exist. While
     * it is null, taps are dropped.
     */
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // With no access granted, or before setRoleAccess runs, this is 0 and nothing is bound.
        return itemTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        // When itemTypes is empty the count is 0, so the super fallback only covers calls made
        // outside normal binding.
        return if (itemTypes.isNotEmpty())
            itemTypes[position]
        else super.getItemViewType(position)
    }

    /**
     * Stores the position first, even when no campus row exists, so a later full bind still uses
     * it. The rebind is limited to the one row whose index is looked up in itemTypes. For example,
     * itemTypes [302, 303] gives index 1, and itemTypes [303] gives index 0.
     */
    fun refreshCampusAcademic(position: Int, payload: String?) {
        val indexCampusAcademic: Int
        campusPosition = position
        // If this group was not granted, there is no row to notify, and only campusPosition
        // changes.
        if (itemTypes.contains(CAMPUS_ACADEMIC)) {
            indexCampusAcademic = itemTypes.indexOf(CAMPUS_ACADEMIC)
            // A non-empty payload takes the partial-bind path in the three-argument
            // onBindViewHolder. A null or empty payload asks for a full rebind of the row.
            if (!payload.isNullOrEmpty()) {
                notifyItemRangeChanged(indexCampusAcademic, 1, payload)
            } else {
                notifyItemRangeChanged(indexCampusAcademic, 1)
            }
        }
    }

    /**
     * Same flow as refreshCampusAcademic, except that staffPosition is only updated when a staff
     * row exists. Calling this with no staff row therefore leaves the old position in place.
     */
    fun refreshStaffManagement(position: Int, payload: String?){
        var indexStaffManagement: Int
        // STAFF_MANAGEMENT is only present after buildPowerLists found at least one staff tile.
        if (itemTypes.contains(STAFF_MANAGEMENT)) {
            staffPosition = position
            indexStaffManagement = itemTypes.indexOf(STAFF_MANAGEMENT)
            if (!payload.isNullOrEmpty()) {
                notifyItemRangeChanged(indexStaffManagement, 1, payload)
            } else {
                notifyItemRangeChanged(indexStaffManagement, 1)
            }
        }
    }

    /**
     * Partial-bind entry point that RecyclerView calls with any payloads queued by
     * notifyItemRangeChanged.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. The super call is expected to route to the
        // two-argument onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the staff row passes the payloads on, and there the grid just updates its
            // badge. The campus call omits them, so bindCampusAcademic sees null and takes its
            // full-bind branch, resetting models and calling updateNewMsgCount with null.
            when (getItemViewType(position)) {
                TEACHER_DATA -> {
                    bindTeacherData(holder)
                }
                STAFF_MANAGEMENT -> {
                    bindStaffManagement(holder, payloads)
                }
                CAMPUS_ACADEMIC -> {
                    bindCampusAcademic(holder)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every holder builds its views in code instead of inflating a layout. Any type other than
        // the three known ones gets the no-data holder, which no bind method touches afterwards.
        return when (viewType) {
            TEACHER_DATA -> VHTeacherData(LinearLayout(mContext))
            STAFF_MANAGEMENT -> VHStaffManagement(BaseLinearLayout(mContext))
            CAMPUS_ACADEMIC -> VHCampusAcademic(BaseLinearLayout(mContext))
            else -> VHNoData(BaseLinearLayout(mContext))
        }
    }

    /**
     * Stores the single listener that all three grid holders forward their tile taps to.
     */
    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Both branches end in buildPowerLists. The clear only ensures that rows from a previous role
     * do not stay before the new ones. roleId is only passed through.
     */
    fun setRoleAccess(roleId: String, accessible: List<AccessArrBean>?) {
        if (itemTypes.isNotEmpty()) {
            itemTypes.clear()
            buildPowerLists(roleId, accessible)
        } else {
            buildPowerLists(roleId, accessible)
        }
    }

    /**
     * Rebuilds the tile lists and rows from the granted access entries, then always ends with
     * notifyDataSetChanged. Example: granting the ids whose branches add
     * StaffManagementApplyApproval and CampusAcademicStuManager gives staffPowers = [organization,
     * approval] and campusPowers = [student manager]. itemTypes is then [STAFF_MANAGEMENT,
     * CAMPUS_ACADEMIC], so there are 2 rows.
     */
    private fun buildPowerLists(roleId: String, accessible: List<AccessArrBean>?) {
        var accessSize: Int

        // For a null or empty list, the three power lists are not replaced, so earlier contents
        // stay. itemTypes, already cleared by setRoleAccess, stays empty, and the list shows zero
        // rows.
        if (!accessible.isNullOrEmpty()) {
            teacherPowers = ArrayList()
            staffPowers = ArrayList()
            campusPowers = ArrayList()
            accessSize = accessible.size
            if (accessSize > 0) {
                for (i in 0.until(accessSize)) {
                    // A null accessId becomes an empty string, which matches no branch, so that
                    // entry is skipped just like an unknown id. Tiles are appended in the order of
                    // the input list, and a repeated id adds a repeated tile.
                    when (accessible[i].accessId ?: "") {
                        "5ce7a5b688b71e4296452f82" -> {
                            // Each model holds the label, the icon resource and a click type
                            // string. The click type is what eventually reaches
                            // OnItemClickListener.onItemClick.
                            staffPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_invite_name),
                                    R.drawable.teach_yaoqingchengyuan,
                                    "StaffManagementInviteMember"
                                )
                            )
                            // This id adds a tile to two groups, so it appears in the staff grid
                            // and in teacherPowers.
                            teacherPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_invite_name),
                                    R.drawable.teach_yaoqingchengyuan,
                                    "StaffManagementInviteMember"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903ad" -> {
                            staffPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_approval_name),
                                    R.drawable.teach_shenqingshenpi,
                                    "StaffManagementApplyApproval"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903ae" -> {
                            // Campus tiles keep the order of the input list, not the order of
                            // these branches.
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqpk_name),
                                    R.drawable.tch_xiaoqupaike,
                                    "CampusAcademicCampusSchedule"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a7" -> {//学员管理
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xygl_name),
                                    R.drawable.tch_xueyuanguanli,
                                    "CampusAcademicStuManager"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903aa" -> {
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_bjgl_name),
                                    R.drawable.tch_banjiguanli,
                                    "CampusAcademicClassManager"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a6" -> {
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_kcsz_name),
                                    R.drawable.tch_kechengshezhi,
                                    "CampusAcademicCourseSetting"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a8" -> {
                            //学员报名
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xybm_name),
                                    R.drawable.tch_xueyuanbaoming,
                                    "CampusAcademicStuApply"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a5" -> {
                            //教室管理
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_jsgl_name),
                                    R.drawable.tch_jiaoshiguanli,
                                    "CampusAcademicClassroomManager"
                                )
                            )
                        }
                        "63a02e64440a3f334d07c98a" -> {
                            //学员补课
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xybk_name),
                                    R.drawable.tch_xueyuanbuke,
                                    "CampusAcademicStuMakeup"
                                )
                            )
                        }
                        "5e5f9a0ed9dd4bf3f9b8ff14" -> {
                            //直播统计
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_zbtj_name),
                                    R.drawable.tch_tongji,
                                    "CampusAcademicLiveStatistics"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a3" -> {
                            //教学品类
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_jxpl_name),
                                    R.drawable.tch_jiaoxuepinlei,
                                    "CampusAcademicTeachCategory"
                                )
                            )
                        }
                        "5cc56b3fa781dcc6304903a4" -> {
                            //校区简介
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqjj_name),
                                    R.drawable.tch_xiaoqujianjie,
                                    "CampusAcademicCampusIntro"
                                )
                            )
                        }
                        "5ea7cc697235fa3f632e1165" -> {
                            //校区账户
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqzh_name),
                                    R.drawable.tch_xiaoquzhanghu,
                                    "CampusAcademicFlowAccount"
                                )
                            )
                            // This id also feeds teacherPowers, with the same click type as its
                            // campus tile but a different icon.
                            teacherPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqzh_name),
                                    R.drawable.tch_xiaoquzhanghu_teacher,
                                    "CampusAcademicFlowAccount"
                                )
                            )
                        }
                        "6811904d1941d706d12f3259" -> {
                            //待签合同
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_dqht_name),
                                    R.drawable.tch_daiqianhetong,
                                    "CampusAcademicUnsignedHeTong"
                                )
                            )
                        }
                        "621ca53e3ea1a813de1149fa" -> {
                            //校区TV
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqtv_name),
                                    R.drawable.tch_yitiji,
                                    "CampusAcademicSchoolTV"
                                )
                            )
                        }
                        "60add26792adca51682df6d2" -> {
                            //在线招生
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_zxzs_name),
                                    R.drawable.tch_zaixianzhaosheng,
                                    "CampusAcademicGroupBuy"
                                )
                            )
                        }
                        "5d884303e0df7e8a030a6cf4" -> {
                            //课件市场
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_kjsc_name),
                                    R.drawable.tch_kejianshichang,
                                    "CampusAcademicCourseMarket"
                                )
                            )
                        }
                        "5fe5a070cc28075dcf5d7d07" -> {
                            //库存管理
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_kcgl_name),
                                    R.drawable.tch_kucunguanli,
                                    "CampusAcademicCampusShopManger"
                                )
                            )
                        }
                        "5fec5295cc28075dcf5d7d0a" -> {
                            //校区订单
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xqdd_name),
                                    R.drawable.tch_xiaoqudingdan,
                                    "CampusAcademicCampusOrder"
                                )
                            )
                        }
                        "5f21389ba17e7017564a93c3" -> {
                            //课消兑换
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_kxzj_name),
                                    R.drawable.tch_kexiaojiezhuan,
                                    "CampusAcademicCourseConvert"
                                )
                            )
                        }
                        "5f3c8f5870ce61526d7766d3" -> {
                            //已发优惠券
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_yfkq_name),
                                    R.drawable.tch_yifakaquan,
                                    "CampusAcademicLiveCoupon"
                                )
                            )
                        }
                        "60bee91b9b78790ef003e52d" -> {
                            //折扣优惠
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_zkyh_name),
                                    R.drawable.tch_zhekouyouhui,
                                    "CampusAcademicDiscount"
                                )
                            )
                        }
                        "60a38f998b6d2f223d52b913" -> {
                            //试听课
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_stk_name),
                                    R.drawable.tch_shiting,
                                    "CampusAcademicAuditionClass"
                                )
                            )
                        }
                        "68395bd9113fcb4dee6269d3" -> {
                            //线索库
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_leads_name),
                                    R.drawable.tch_xiansuoku,
                                    "CampusAcademicLeads"
                                )
                            )
                        }
                        "5ea7cc937235fa3f632e1166" -> {
                            //星星动机
                            campusPowers?.add(
                                MainTeachPowerModel(
                                    mContext.getString(R.string.tch_adp_sm_xxtj_name),
                                    R.drawable.tch_xingxingdongji,
                                    "CampusAcademicStarRecord"
                                )
                            )
                        }
                    }
                }
            }
            // The staff row exists only if at least one staff tile was granted. The organization
            // tile alone never creates the row.
            accessSize = staffPowers?.size ?: 0
            if (accessSize > 0) {
                // Inserted at index 0, so the organization tile always leads the staff grid.
                // Example: [invite, approval] becomes [organization, invite, approval].
                staffPowers?.add(
                    0,
                    MainTeachPowerModel(
                        mContext.getString(R.string.tch_adp_sm_constact_name),
                        R.drawable.teach_zuzhijiagou,
                        "StaffManagementOrganization"
                    )
                )
                // Added before any campus row, which keeps the staff row first whenever both
                // exist.
                itemTypes.add(STAFF_MANAGEMENT)
            }
            // No extra tile is added to the campus group. Its row appears only when at least one
            // campus id matched.
            accessSize = campusPowers?.size ?: 0
            if (accessSize > 0) {
                itemTypes.add(CAMPUS_ACADEMIC)
            }
        }
        // Runs on every path, including empty input, so the list always reflects the cleared or
        // rebuilt itemTypes.
        notifyDataSetChanged()
    }

    /**
     * Hands the current teacherPowers list, which may be null, to the row's grid adapter.
     */
    private fun bindTeacherData(vHolder: RecyclerView.ViewHolder) {
        val viewHolder = vHolder as VHTeacherData
        viewHolder.adapter.setModels(teacherPowers)
    }

    /**
     * A null payload means a full bind. The default argument makes the two-argument
     * onBindViewHolder take the full path.
     */
    private fun bindStaffManagement(vHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>? = null) {
        val viewHolder = vHolder as VHStaffManagement
        // Partial bind: the grid keeps its models and only refreshes the badge for staffPosition,
        // using the payloads queued by refreshStaffManagement.
        if (null != payloads) {
            viewHolder.adapter.updateApplyBadge(staffPosition, payloads)
        } else {
            // Models are set before the badge update, so the badge position refers to the tiles
            // just loaded. updateApplyBadge receives null payloads here.
            viewHolder.adapter.setModels(staffPowers)
            viewHolder.adapter.updateApplyBadge(staffPosition, payloads)
        }
    }

    /**
     * Reached with a null payload from both onBindViewHolder overloads, so it always takes the
     * full branch as written.
     */
    private fun bindCampusAcademic(vHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>? = null) {
        val viewHolder = vHolder as VHCampusAcademic
        // Badge-only path: the campus grid keeps its models and updates the message count for
        // campusPosition.
        if (null != payloads) {
            viewHolder.adapter.updateNewMsgCount(campusPosition, payloads)
        } else {
            // Assigns the current campusPowers, then refreshes the count for campusPosition with
            // null payloads.
            viewHolder.adapter.models = campusPowers
            viewHolder.adapter.updateNewMsgCount(campusPosition, payloads)
        }
    }

    /**
     * Full bind for a row. Each branch rebuilds the grid contents from the stored power lists.
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TEACHER_DATA -> {
                bindTeacherData(holder)
            }
            STAFF_MANAGEMENT -> {
                bindStaffManagement(holder)
            }
            CAMPUS_ACADEMIC -> {
                bindCampusAcademic(holder)
            }
        }
    }

    /**
     * 员工管理
     */
    inner class VHTeacherData(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Grid adapter for teacherPowers, created once per holder and refilled on each bind.
         */
        val adapter: MainTeachPowerYgGlAdp
        private val recyclerView: RecyclerView

        init {
            // The layout values default to 0 when no ParamsUtil instance is returned, and the safe
            // calls then skip the layout setup.
            val paramsInstance = ParamsUtil.getLazyInstance()
            val layoutPlain = paramsInstance?.typePlain ?: 0
            val layoutLinear = paramsInstance?.typeLinear ?: 0
            val matchParent = paramsInstance?.matchParent ?: 0
            val wrapContent = paramsInstance?.wrapContent ?: 0
            val undefinedValue = paramsInstance?.undefinedValue ?: 0

            // The row fills the parent's width and wraps its height, so its height follows the
            // grid below.
            paramsInstance?.applyDefaultLayoutParams(
                layoutPlain,
                itemV,
                matchParent,
                wrapContent,
                undefinedValue,
                undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            recyclerView = RecyclerView(mContext)
            // The id comes from the object's identity hash, not from a resource. Separate
            // instances usually, but not surely, get different ids.
            recyclerView.id = recyclerView.hashCode()
            // The grid spans the row width and wraps its height. Its extra spacing values are
            // scaled through getWidthPx and getHeightPx, with 14f at the end here against 2f in
            // the other two rows.
            paramsInstance?.applyLayoutParams(
                layoutLinear,
                recyclerView,
                matchParent,
                wrapContent,
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(6f),
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(14f)
            )
            itemV.addView(recyclerView)
            // Four tiles per grid line. Both scroll directions are disabled, so the grid never
            // scrolls itself and drags are left to the outer list.
            recyclerView.layoutManager = object : GridLayoutManager(mContext, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // One inner adapter per holder. Binds replace its models instead of creating a new
            // adapter.
            adapter = MainTeachPowerYgGlAdp(mContext)
            recyclerView.adapter = adapter
            // Forwards the tapped view and the tile's click type unchanged. It reads
            // itemClickListener at tap time, so a listener set later still works.
            adapter.setClickListener(object : MainTeachPowerYgGlAdp.ItemClickListener {
                override fun onClick(view: View, clickType: String) {
                    itemClickListener?.onItemClick(view, clickType)
                }
            })
        }

    }

    /**
     * Staff row: a gray single-line title truncated at the end, above a four-column grid that uses
     * the same inner adapter class as the teacher row.
     */
    inner class VHStaffManagement(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val adapter: MainTeachPowerYgGlAdp
        private val recyclerView: RecyclerView

        init {

            val paramsInstance = ParamsUtil.getLazyInstance()
            val viewUtilInstance = CreateViewUtil.getInstance()

            val layoutPlain = paramsInstance?.typePlain ?: 0
            val layoutLinear = paramsInstance?.typeLinear ?: 0
            val matchParent = paramsInstance?.matchParent ?: 0
            val wrapContent = paramsInstance?.wrapContent ?: 0
            val undefinedValue = paramsInstance?.undefinedValue ?: 0

            paramsInstance?.applyDefaultLayoutParams(
                layoutPlain,
                itemV,
                matchParent,
                wrapContent,
                undefinedValue,
                undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            // Title text is 28f scaled by height, in gray, on one line, with an ellipsis at the
            // end when it is too long.
            val textV = viewUtilInstance.createSingleLineText(mContext, ThemeColors.colorTextGray, paramsInstance.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsInstance?.applyDefaultLayoutParams(layoutLinear, textV, wrapContent, wrapContent, paramsInstance.getWidthPx(30f), paramsInstance.getHeightPx(30f))
            textV.text = mContext.getString(R.string.tch_adp_sm_worker_name)
            itemV.addView(textV)
            recyclerView = RecyclerView(mContext)
            recyclerView.id = recyclerView.hashCode()
            // Same grid layout as the teacher row, except the final spacing value is 2f.
            paramsInstance?.applyLayoutParams(
                layoutLinear,
                recyclerView,
                matchParent,
                wrapContent,
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(6f),
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(2f)
            )
            itemV.addView(recyclerView)
            recyclerView.layoutManager = object : GridLayoutManager(mContext, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = MainTeachPowerYgGlAdp(mContext)
            recyclerView.adapter = adapter
            adapter.setClickListener(object : MainTeachPowerYgGlAdp.ItemClickListener {
                override fun onClick(view: View, clickType: String) {
                    itemClickListener?.onItemClick(view, clickType)
                }
            })
        }

    }

    /**
     * Campus row: the same title-plus-grid structure, but the grid uses MainTeachPowerXqJwAdp. Its
     * models are assigned as a property, and its badge method is updateNewMsgCount.
     */
    inner class VHCampusAcademic(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val adapter: MainTeachPowerXqJwAdp
        private val recyclerView: RecyclerView

        init {
            val paramsInstance = ParamsUtil.getLazyInstance()
            val viewUtilInstance = CreateViewUtil.getInstance()
            val layoutPlain = paramsInstance?.typePlain ?: 0
            val layoutLinear = paramsInstance?.typeLinear ?: 0
            val matchParent = paramsInstance?.matchParent ?: 0
            val wrapContent = paramsInstance?.wrapContent ?: 0
            val undefinedValue = paramsInstance?.undefinedValue ?: 0

            paramsInstance?.applyDefaultLayoutParams(
                layoutPlain,
                itemV,
                matchParent,
                wrapContent,
                undefinedValue,
                undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            val textV = viewUtilInstance.createSingleLineText(mContext, ThemeColors.colorTextGray, paramsInstance.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsInstance?.applyDefaultLayoutParams(layoutLinear, textV, wrapContent, wrapContent, paramsInstance.getWidthPx(30f), paramsInstance.getHeightPx(30f))
            // Only the title string sets this row apart from the staff row's title.
            textV.text = mContext.getString(R.string.tch_adp_sm_server_name)
            itemV.addView(textV)
            recyclerView = RecyclerView(mContext)
            recyclerView.id = recyclerView.hashCode()
            paramsInstance?.applyLayoutParams(
                layoutLinear,
                recyclerView,
                matchParent,
                wrapContent,
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(6f),
                paramsInstance.getWidthPx(25f),
                paramsInstance.getHeightPx(2f)
            )
            itemV.addView(recyclerView)
            recyclerView.layoutManager = object : GridLayoutManager(mContext, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = MainTeachPowerXqJwAdp(mContext)
            recyclerView.adapter = adapter
            // The campus adapter takes its listener as a property rather than through a setter.
            // Taps still end at the same outer itemClickListener.
            adapter.listener = object : MainTeachPowerXqJwAdp.ItemClickListener {
                override fun onItemClick(view: View, clickType: String) {
                    itemClickListener?.onItemClick(view, clickType)
                }
            }
        }
    }

    /**
     * Fallback holder for unknown view types. It only shows a NoDataView filling the row, and no
     * bind branch updates it.
     */
    inner class VHNoData(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val noDataView: NoDataView

        init {
            val paramsInstance = ParamsUtil.getLazyInstance()
            val layoutPlain = paramsInstance?.typePlain ?: 0
            val layoutLinear = paramsInstance?.typeLinear ?: 0
            val matchParent = paramsInstance?.matchParent ?: 0
            val undefinedValue = paramsInstance?.undefinedValue ?: 0

            // Unlike the grid rows, this row matches the parent in both width and height.
            paramsInstance?.applyDefaultLayoutParams(
                layoutPlain,
                itemV,
                matchParent,
                matchParent,
                undefinedValue,
                undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            noDataView = NoDataView(mContext)
            noDataView.id = noDataView.hashCode()
            paramsInstance?.applyDefaultLayoutParams(
                layoutLinear,
                noDataView,
                matchParent,
                matchParent,
                undefinedValue,
                undefinedValue
            )
            itemV.addView(noDataView)
        }
    }

    /**
     * Receives the tapped tile view and that tile's click type string, for example
     * StaffManagementOrganization, from every grid row.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, clickType: String)
    }
}
