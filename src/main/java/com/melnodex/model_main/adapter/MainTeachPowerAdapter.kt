/*
 * Builds the permission menu of a teaching screen as a RecyclerView with one row per section.
 * bindRole fills itemTypes with view-type codes (302 for staff management, 303 for campus
 * academics) and fills staffList and campusList with menu entries. Those entries come either from
 * a fixed menu for four listed role IDs or from the role's access list. onCreateViewHolder maps
 * each code to a holder whose views are built in code, and each section holder hosts a nested
 * four-column TeachPowerAdapter grid that gets its list on bind. Clicks in either grid go to the
 * single ItemClickListener, and refreshApplyState sends a partial "ApplyFor" update so only the
 * staff row's badge is redrawn.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.NoDataView
import com.melnodex.model_main.R
import com.melnodex.model_main.models.MainTeachPowerModel
import com.melnodex.model_main.models.MyRoleModel

/**
 * mContext is used both to build every row view and to read menu titles from string resources;
 * itemTypes starts empty, so nothing shows until bindRole has run.
 */
class MainTeachPowerAdapter(val mContext:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    //是否有新的审核信息
    private var hasNewApply = false

    /**
     * Entries for the staff-management grid; each builder that adds code 302 replaces it with a
     * new list, and it is read only when a 302 row is bound. It stays null until one of them runs.
     */
    private var staffList: MutableList<MainTeachPowerModel>? = null
    /**
     * Entries for the campus-academics grid, replaced by each builder that adds code 303;
     * showStaffOnly leaves it as it was, but then no 303 row exists to read it.
     */
    private var campusList: MutableList<MainTeachPowerModel>? = null
    /**
     * Both section holders read this at click time, so it may be set before or after rows are
     * created; while it is null, grid clicks are dropped.
     */
    private var itemClickListener: ItemClickListener? = null

    /**
     * Row list: each element is a view-type code and its index is the adapter position, so
     * getItemCount and getItemViewType both read from it. The builders add 302 before 303, so
     * staff management sits above campus academics whenever both appear.
     */
    private val itemTypes = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // Unknown codes, including the 0 that the base getItemViewType returns, fall through to
        // NoDataHolder.
        return when(viewType){
            //校区数据
            301-> CampusDataHolder(CardView(mContext))
            //员工管理
            302-> StaffManagementHolder(BaseLinearLayout(mContext))
            303 -> CampusAcademicHolder(BaseLinearLayout(mContext)) //校区教务
            else-> NoDataHolder(BaseLinearLayout(mContext))
        }
    }

    /**
     * 刷新申请显示
     * */
    fun refreshApplyState(applyFor:Boolean, payloads: List<Any>?){
        // Does nothing, and leaves hasNewApply unchanged, when no staff row is shown, e.g. after
        // bindRole with an empty access list.
        if (itemTypes.contains(302)){
            this.hasNewApply = applyFor
            // Each build adds 302 at most once and always first, so indexOf returns 0 whenever the
            // staff row is present.
            val position = itemTypes.indexOf(302)
            // Any non-null list, even an empty one, takes the payload path: "ApplyFor" reaches the
            // three-argument onBindViewHolder, which only refreshes the badge. With null, the
            // whole row is rebound and its grid items are set again too.
            if(payloads != null){
                notifyItemRangeChanged(position, 1, "ApplyFor")
            } else {
                notifyItemRangeChanged(position, 1)
            }
        }
    }


    //根据角色ID显示不同列表
    /**
     * @param mDataList 列表数据
     * */
    fun bindRole(curRoleId:String, mDataList:List<MyRoleModel.DataBean.AccessArrBean>?){
        // Clearing first keeps repeated calls from stacking rows; each builder then appends its
        // codes and calls notifyDataSetChanged itself.
        if(itemTypes.isNotEmpty()){
            itemTypes.clear()
        }
        // The four listed role IDs get fixed menus and ignore mDataList; any other ID builds the
        // menu from the access list.
        when(curRoleId){
            "5cdbb8b13c9b134ccac140d7" ->{
                //显示完整菜单
                showFullMenu()
            }
            "5cc56ffdac91293a5331795e" ->{
                //显示 员工管理+校区教务（无校区介绍）
                showStaffAndCampusNoIntro()
            }
            "5cc56ffeac91293a5331795f" -> {
                //显示 员工管理（通讯录+邀请）
                showStaffOnly()
            }
            "5cc56ecbde45a72315cc1aa3" ->{
                //员工管理（通讯录+邀请+审批）+校区教务（无教学品类）
                showStaffWithApprovalAndCampus()
            }
            else ->{
                //加载角色权限表,按权限显示菜单
                buildAccessItems(mDataList)
            }
        }
    }

    //根据角色权限显示列表
    private fun buildAccessItems(mDataList:List<MyRoleModel.DataBean.AccessArrBean>?){
        // With a null or empty list no codes are added, so the screen ends up with zero rows;
        // staffList and campusList keep their earlier contents but are not read while their codes
        // are absent.
        if(mDataList!=null&&mDataList.isNotEmpty()){
            // Fresh lists on each call, so entries from an earlier role never carry over into this
            // build.
            staffList = ArrayList()
            campusList = ArrayList()

            // Entries appear in the order of mDataList. An access ID listed twice adds its entry
            // twice, and a null ID becomes an empty string that matches no branch and is skipped.
            for (i in mDataList.indices){
                val data = mDataList[i].accessId?:""
                when (data) {
                    "5cc56b3fa781dcc6304903ad" -> staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_approval_name), R.drawable.teach_shenqingshenpi, "StaffManagementApplyApproval"))
                    "5cc56b3fa781dcc6304903a8" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xybm_name), R.drawable.tch_xueyuanbaoming, "CampusAcademicStuApply"))
                    "5ce7a5b688b71e4296452f82" ->{//邀请会员
                        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_invite_name), R.drawable.teach_yaoqingchengyuan, "StaffManagementInviteMember"))
                    }
                    "5cc56b3fa781dcc6304903ae" -> {
                        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqpk_name), R.drawable.tch_xiaoqupaike, "CampusAcademicCampusSchedule"))
                    }
                    "5cc56b3fa781dcc6304903a5" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jsgl_name), R.drawable.tch_jiaoshiguanli, "CampusAcademicClassroomManager"))
                    "5cc56b3fa781dcc6304903a6" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_kcsz_name), R.drawable.tch_kechengshezhi, "CampusAcademicCourseSetting"))
                    "5cc56b3fa781dcc6304903a7" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xygl_name), R.drawable.tch_xueyuanguanli, "CampusAcademicStuManager"))
                    "5cc56b3fa781dcc6304903aa" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_bjgl_name), R.drawable.tch_banjiguanli, "CampusAcademicClassManager"))
                    "5cc56b3fa781dcc6304903a3" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jxpl_name), R.drawable.tch_jiaoxuepinlei, "CampusAcademicTeachCategory"))
                    "5cc56b3fa781dcc6304903a4" -> campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqjj_name), R.drawable.tch_xiaoqujianjie, "CampusAcademicCampusIntro"))
                }
            }

            //如果员工管理列表有数据
            if(staffList!=null&&staffList!!.isNotEmpty()){
                //通讯录
                staffList!!.add(0,MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_constact_name), R.drawable.teach_zuzhijiagou, "StaffManagementOrganization"))
                // The contacts entry goes in at index 0 only when at least one staff permission
                // matched, so it leads the staff grid and never appears alone. Example: the access
                // IDs for the schedule entry and then the invite entry yield staffList [contacts,
                // invite], campusList [schedule] and itemTypes [302, 303].
                itemTypes.add(302)
            }
            //校区教务列表有数据
            if(campusList!=null&&campusList!!.isNotEmpty()){
                // A campus row appears only if at least one campus permission matched; otherwise
                // the staff row is the only row.
                itemTypes.add(303)
            }
        }
        // Runs even when nothing was added, so a role with no matching permissions clears the
        // previous menu from the screen.
        notifyDataSetChanged()
    }

    //显示员工管理(包括通讯录和邀请会员)
    private fun showStaffOnly() {
        // Only the staff row is added here, with two entries: contacts and invite.
        itemTypes.add(302)
        staffList = ArrayList()
        //通讯录
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_constact_name), R.drawable.teach_zuzhijiagou, "StaffManagementOrganization"))
        //邀请会员
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_invite_name), R.drawable.teach_yaoqingchengyuan, "StaffManagementInviteMember"))
        notifyDataSetChanged()
    }

    //显示员工管理(通讯录和邀请会员)+校区教务
    private fun showStaffAndCampusNoIntro() {
        // Two staff entries and six campus entries; this menu leaves out the teaching-category and
        // campus-introduction entries that the full menu has.
        itemTypes.add(302)
        staffList = ArrayList()
        //通讯录
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_constact_name), R.drawable.teach_zuzhijiagou, "StaffManagementOrganization"))
        //邀请会员
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_invite_name), R.drawable.teach_yaoqingchengyuan, "StaffManagementInviteMember"))

        itemTypes.add(303)
        campusList = ArrayList()
        //课程设置
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_kcsz_name), R.drawable.tch_kechengshezhi, "CampusAcademicCourseSetting"))
        //教室管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jsgl_name), R.drawable.tch_jiaoshiguanli, "CampusAcademicClassroomManager"))
        //学员报名
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xybm_name), R.drawable.tch_xueyuanbaoming, "CampusAcademicStuApply"))
        //学员管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xygl_name), R.drawable.tch_xueyuanguanli, "CampusAcademicStuManager"))
        //班级管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_bjgl_name), R.drawable.tch_banjiguanli, "CampusAcademicClassManager"))
        //校区排课
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqpk_name), R.drawable.tch_xiaoqupaike, "CampusAcademicCampusSchedule"))

        notifyDataSetChanged()
    }

    //显示员工管理(通讯录、邀请会员、申请审批)+校区教务（无教学品类）
    private fun showStaffWithApprovalAndCampus() {
        // Matches the full menu minus the teaching-category entry: three staff entries and seven
        // campus entries.
        itemTypes.add(302)
        staffList = ArrayList()
        //通讯录
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_constact_name), R.drawable.teach_zuzhijiagou, "StaffManagementOrganization"))
        //邀请会员
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_invite_name), R.drawable.teach_yaoqingchengyuan, "StaffManagementInviteMember"))
        //申请审批
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_approval_name), R.drawable.teach_shenqingshenpi, "StaffManagementApplyApproval"))

        itemTypes.add(303)
        campusList = ArrayList()
        //课程设置
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_kcsz_name), R.drawable.tch_kechengshezhi, "CampusAcademicCourseSetting"))

        //教室管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jsgl_name), R.drawable.tch_jiaoshiguanli, "CampusAcademicClassroomManager"))
        //校区简介
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqjj_name), R.drawable.tch_xiaoqujianjie, "CampusAcademicCampusIntro"))
        //学员报名
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xybm_name), R.drawable.tch_xueyuanbaoming, "CampusAcademicStuApply"))
        //学员管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xygl_name), R.drawable.tch_xueyuanguanli, "CampusAcademicStuManager"))
        //班级管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_bjgl_name), R.drawable.tch_banjiguanli, "CampusAcademicClassManager"))
        //校区排课
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqpk_name), R.drawable.tch_xiaoqupaike, "CampusAcademicCampusSchedule"))

        notifyDataSetChanged()
    }

    //显示完整菜单
    private fun showFullMenu() {
        // Full menu: three staff entries and eight campus entries. The order of the adds here is
        // the order shown in the grids.
        itemTypes.add(302)
        staffList = ArrayList()
        //通讯录
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_constact_name), R.drawable.teach_zuzhijiagou, "StaffManagementOrganization"))
        //邀请会员
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_invite_name), R.drawable.teach_yaoqingchengyuan, "StaffManagementInviteMember"))
        //申请审批
        staffList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_approval_name), R.drawable.teach_shenqingshenpi, "StaffManagementApplyApproval"))

        itemTypes.add(303)
        campusList = ArrayList()
        //教学品类
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jxpl_name), R.drawable.tch_jiaoxuepinlei, "CampusAcademicTeachCategory"))
        //课程设置
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_kcsz_name), R.drawable.tch_kechengshezhi, "CampusAcademicCourseSetting"))
        //教室管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_jsgl_name), R.drawable.tch_jiaoshiguanli, "CampusAcademicClassroomManager"))
        //校区简介
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqjj_name), R.drawable.tch_xiaoqujianjie, "CampusAcademicCampusIntro"))
        //学员报名
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xybm_name), R.drawable.tch_xueyuanbaoming, "CampusAcademicStuApply"))
        //学员管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xygl_name), R.drawable.tch_xueyuanguanli, "CampusAcademicStuManager"))
        //班级管理
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_bjgl_name), R.drawable.tch_banjiguanli, "CampusAcademicClassManager"))
        //校区排课
        campusList!!.add(MainTeachPowerModel(mContext.getString(R.string.tch_adp_sm_xqpk_name), R.drawable.tch_xiaoqupaike, "CampusAcademicCampusSchedule"))

        notifyDataSetChanged()
    }

    /**
     * Zero until bindRole has run, so no holder is created before then.
     */
    override fun getItemCount(): Int {
        return itemTypes.size
    }

    /**
     * With an empty itemTypes the count is zero, so the super branch is only a fallback; its value
     * 0 would map to NoDataHolder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemTypes.isNotEmpty()){
            itemTypes[position]
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Partial-bind entry point. Empty payloads go to the base method, which calls the two-argument
     * onBindViewHolder for a full bind. Non-empty payloads only touch 301 and 302 rows; a 303 row
     * that receives a payload is left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when(getItemViewType(position)){
                301 ->{ //校区数据
                    bindCampusDataHolder(holder, payloads)
                }
                302->{ //员工管理
                    bindStaffHolder(holder, payloads)
                }
            }
        }
    }

    /**
     * Full bind: each section row hands its current list to its nested grid, so rows reflect
     * staffList and campusList as they stood when this bind runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            301 ->{ //校区数据
                bindCampusDataHolder(holder)
            }
            302->{ //员工管理
                bindStaffHolder(holder)
            }
            303 ->{ //校区教务
                bindCampusAcademicHolder(holder)
            }
        }
    }

    /**
     * campusList cannot be null here, because every builder that adds code 303 also assigns a list
     * first.
     */
    private fun bindCampusAcademicHolder(holder: RecyclerView.ViewHolder) {
        (holder as CampusAcademicHolder).campusAdapter.setItems(campusList)
    }

    /**
     * A null payloads value marks a full bind from the two-argument onBindViewHolder: the grid
     * gets staffList and then the badge state. A non-null list comes from a partial update and
     * refreshes only the badge. hasNewApply is read at bind time, so refreshApplyState sets it
     * before notifying.
     */
    private fun bindStaffHolder(holder: RecyclerView.ViewHolder, payloads: MutableList<Any>?=null){
        val staffManagementHolder = holder as StaffManagementHolder
        if(payloads!=null){
            staffManagementHolder.staffAdapter.updateApplyBadge(hasNewApply, payloads)
        } else {
            staffManagementHolder.staffAdapter.setItems(staffList)
            staffManagementHolder.staffAdapter.updateApplyBadge(hasNewApply, payloads)
        }
    }

    /**
     * Sets only the four value texts of the campus data card; the labels under them were set once
     * when the holder was built.
     */
    private fun bindCampusDataHolder(holder: RecyclerView.ViewHolder, payloads: MutableList<Any>?=null){
        val campusDataHolder = holder as CampusDataHolder
        if(payloads!=null){
            campusDataHolder.typeText.text = "10"
            campusDataHolder.sdtText.text = "1862"
            campusDataHolder.recruitText.text = "26"
            campusDataHolder.incomeText.text = "2635.26"
        } else {
            campusDataHolder.typeText.text = "10"
            campusDataHolder.sdtText.text = "1862"
            campusDataHolder.recruitText.text = "26"
            campusDataHolder.incomeText.text = "2635.26"
        }
    }

    //校区教务
    inner class CampusAcademicHolder(itemV :BaseLinearLayout): RecyclerView.ViewHolder(itemV){

        private val recyclerView:RecyclerView
        val campusAdapter: TeachPowerAdapter

        /**
         * Builds the row as a gray section title above a nested grid, stacked vertically, with
         * sizes and margins scaled through ParamsUtil.
         */
        init {
            with(itemV){
                val paramsUtil = ParamsUtil.getInstance()
                val createViewUtil = CreateViewUtil.getInstanceLazy()
                // The row fills the width and wraps its height, so it grows with the number of
                // grid rows.
                paramsUtil.applyLayout(paramsUtil.modePlain, this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
                orientation = LinearLayout.VERTICAL
                //权限标题
                val titleText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayout(paramsUtil.modeLinear, titleText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(30f))
                titleText.text = mContext.getString(R.string.tch_adp_sm_server_name)
                addView(titleText)

                recyclerView = RecyclerView(mContext)
                recyclerView.id = recyclerView.hashCode()
                paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, recyclerView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(6f), paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(2f))
                addView(recyclerView)
                // Four columns. Both scroll directions are disabled so the nested grid does not
                // take scroll gestures from the outer list.
                recyclerView.layoutManager = object :GridLayoutManager(mContext, 4){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }

                // One inner adapter per holder, created once; bindCampusAcademicHolder only swaps
                // its items when the row is rebound.
                campusAdapter = TeachPowerAdapter(mContext)
                recyclerView.adapter = campusAdapter
                campusAdapter.setListener(object :TeachPowerAdapter.TeachPowerClickListener{
                    override fun onItemClick(view: View, clickType: String) {
                        // The outer listener is looked up at click time rather than captured here,
                        // so a listener set after this holder exists still receives clicks.
                        if (itemClickListener != null) {
                            itemClickListener!!.onItemClick(view, clickType)
                        }
                    }
                })
            }
        }
    }

    //员工管理
    inner class StaffManagementHolder(itemV :BaseLinearLayout): RecyclerView.ViewHolder(itemV){

        private val recyclerView:RecyclerView
        val staffAdapter: TeachPowerAdapter

        /**
         * Built the same way as CampusAcademicHolder but with the staff-management title; its grid
         * also carries the apply badge.
         */
        init {
            with(itemV){
                val paramsUtil = ParamsUtil.getInstance()
                val createViewUtil = CreateViewUtil.getInstanceLazy()

                paramsUtil.applyLayout(paramsUtil.modePlain, this, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
                orientation = LinearLayout.VERTICAL

                //权限标题
                val titleText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayout(paramsUtil.modeLinear, titleText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(30f))
                titleText.text = mContext.getString(R.string.tch_adp_sm_worker_name)
                addView(titleText)

                recyclerView = RecyclerView(mContext)
                recyclerView.id = recyclerView.hashCode()
                paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, recyclerView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(6f), paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(2f))
                addView(recyclerView)
                recyclerView.layoutManager = object :GridLayoutManager(mContext, 4){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }

                // Kept as a field because bindStaffHolder calls both setItems and updateApplyBadge
                // on it.
                staffAdapter = TeachPowerAdapter(mContext)
                recyclerView.adapter = staffAdapter
                staffAdapter.setListener(object :TeachPowerAdapter.TeachPowerClickListener{
                    override fun onItemClick(view: View, clickType: String) {
                        if (itemClickListener != null) {
                            itemClickListener!!.onItemClick(view, clickType)
                        }
                    }
                })
            }
        }
    }

    //无数据
    inner class NoDataHolder(itemV :BaseLinearLayout): RecyclerView.ViewHolder(itemV){

        private val noDataView:NoDataView

        /**
         * Fills the whole row with a NoDataView; onCreateViewHolder builds this holder for any
         * view type other than 301, 302 and 303.
         */
        init {
            with(itemV){
                val paramsUtil = ParamsUtil.getInstance()
                paramsUtil.applyLayout(paramsUtil.modePlain, this, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
                orientation = LinearLayout.VERTICAL

                noDataView = NoDataView(mContext)
                noDataView.id = noDataView.hashCode()
                paramsUtil.applyLayout(paramsUtil.modeLinear, noDataView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)

                addView(noDataView)
            }
        }

    }

    //校区数据
    inner class CampusDataHolder(itemV :CardView): RecyclerView.ViewHolder(itemV){

        /**
         * Value texts kept as fields so bindCampusDataHolder can set them; each sits above its own
         * label in one column.
         */
        val typeText : AppCompatTextView
        val sdtText : AppCompatTextView
        val recruitText : AppCompatTextView
        val incomeText : AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstanceLazy()

            val cardParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Height is fixed to the scaled 162 units, overriding the WRAP_CONTENT passed to the
            // constructor.
            cardParams.height = paramsUtil.scaleHeightInt(162f)
            cardParams.leftMargin = paramsUtil.scaleWidthInt(30f)
            // marginStart and marginEnd exist only from API 17. Left and right margins are set
            // below on every version, so the 30-unit inset also holds on older devices.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
                cardParams.marginEnd = paramsUtil.scaleWidthInt(30f)
                cardParams.marginStart = paramsUtil.scaleWidthInt(30f)
            }
            // View elevation exists only from API 21; older versions skip this call.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                itemV.elevation = 13f
            }
            cardParams.rightMargin = paramsUtil.scaleWidthInt(30f)
            cardParams.topMargin = paramsUtil.scaleHeightInt(26f)
            cardParams.bottomMargin = paramsUtil.scaleHeightInt(20f)
            // RecyclerView.LayoutParams because the card is the row view itself, attached straight
            // to the outer RecyclerView.
            itemV.layoutParams = cardParams
            itemV.setCardBackgroundColor(Color.WHITE)
            itemV.radius = paramsUtil.scaleWidth(8f)

            with(BaseLinearLayout(mContext)){
                paramsUtil.applyLayout(paramsUtil.typeFrame, this, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // weightSum 4 with four columns of weight 1 gives each column a quarter of the
                // row's inner width, e.g. 180 px each on 720 px.
                weightSum = 4f
                itemV.addView(this)

                typeText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
                typeText.id = typeText.hashCode()
                addView(buildLabeledColumn(typeText, mContext.getString(R.string.tch_adp_sm_tch_type_name), paramsUtil, createViewUtil))
                sdtText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
                sdtText.id = sdtText.hashCode()
                addView(buildLabeledColumn(sdtText, mContext.getString(R.string.tch_adp_sm_sdt_type_name), paramsUtil, createViewUtil))
                recruitText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
                recruitText.id = recruitText.hashCode()
                addView(buildLabeledColumn(recruitText, mContext.getString(R.string.tch_adp_sm_recruit_name), paramsUtil, createViewUtil))
                incomeText = createViewUtil.createSingleLineText(mContext, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
                incomeText.id = incomeText.hashCode()
                addView(buildLabeledColumn(incomeText, mContext.getString(R.string.tch_adp_sm_income_name), paramsUtil, createViewUtil))
            }
        }

        /**
         * Builds one column: zero width with weight 1 so the parent's weightSum splits the row
         * evenly, with the bold value text on top and a smaller gray label below, centered. The
         * value view is attached here, and a view can have only one parent, so each text view must
         * be passed in just once.
         */
        private fun buildLabeledColumn(textView: AppCompatTextView, labelText: String, paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil): BaseLinearLayout {
            return BaseLinearLayout(mContext).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f }

                textView.let {
                    paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, it, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(3f), paramsUtil.noMargin, paramsUtil.scaleWidthInt(3f), paramsUtil.noMargin)
                    // The bold face comes from DEFAULT_BOLD; the NORMAL style adds no further
                    // styling on top of it.
                    it.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                    addView(it)
                }

                addView(createViewUtil.createSingleLineText(mContext, ColorPalette.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END).also {
                    // The 23-unit top margin puts space between the label and the value above it.
                    paramsUtil.applyLayoutWithMargins(paramsUtil.modeLinear, it, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(3f), paramsUtil.scaleHeightInt(23f), paramsUtil.scaleWidthInt(3f), paramsUtil.noMargin)
                    it.text = labelText
                })
            }
        }

    }

    //菜单点击监听
    interface ItemClickListener{
        /**
         * clickType is whatever string TeachPowerAdapter reports, passed on unchanged by both
         * section holders; the menu builders attach strings such as "StaffManagementInviteMember"
         * to each entry.
         */
        fun onItemClick(view: View, clickType:String)
    }

    /**
     * Replaces any earlier listener. Holders read the field at click time, so calling this after
     * rows exist takes effect at once.
     */
    fun setOnItemClickListener(listener:ItemClickListener){
        this.itemClickListener = listener
    }

    companion object
}
