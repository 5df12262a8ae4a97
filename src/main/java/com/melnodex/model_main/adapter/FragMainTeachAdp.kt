/*
 * Builds the teacher home screen as a RecyclerView adapter whose rows come from itemTypeList, an
 * ordered list of view-type codes in which each code appears at most once. Callers push data
 * through the public setters. setSchoolDetail and setRoleAndPermissions decide the guide and
 * campus-management rows, and setTodayCourses adds the course strip and the my-teaching row.
 * showNoOrganization and setContractPayInfo replace everything with one row. Each code maps to an
 * inner holder that builds its views in code through ParamsUtil and CreateViewUtil, and clicks go
 * to the optional Listener or to ARouter routes.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.UserSession
import com.valtarex.model.ContractInfoBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.TodayCourseModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Keeps all screen state in private fields. Setters write those fields and then notify, and
 * binding reads whatever the fields hold at that moment. A setter that does not notify, such as
 * setSchoolDetail or setBankInfo, only shows its effect the next time the affected row is bound.
 */
class FragMainTeachAdp(val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder. Their numeric order
     * does not affect layout; screen order is the order of the codes inside itemTypeList. For
     * example, a fresh setRoleAndPermissions with teacher access gives guide, management, courses,
     * my-teaching, which is [1, 3, 2, 4].
     */
    companion object {
        private const val VIEW_TYPE_FUNC = 2
        private const val VIEW_TYPE_MY_LIST = 4
        private const val VIEW_TYPE_NO_ORG = 5
        private const val VIEW_TYPE_PAY_CONTENT = 6
        private const val VIEW_TYPE_TEACH_GUIDE = 1
        private const val VIEW_TYPE_TEACH_MANAGE = 3
    }

    /**
     * Adapter position equals the index in this list. Every add is either guarded by a contains
     * check or follows a clear, so no code occurs twice. That is what lets indexOf find the one
     * row to pass to notifyItemInserted or notifyItemRangeChanged.
     */
    private val itemTypeList = ArrayList<Int>()
    /**
     * Null until setTodayCourses runs. bindTodayCourse treats null and empty the same way and
     * hides the count badge for both.
     */
    private var todayCourses: List<TodayCourseModel.DataBean>? = null
    /**
     * Receives forwarded clicks. Every call site uses a safe call, so clicks are dropped while it
     * is null. setListener assigns the same property.
     */
    internal var listener: Listener? = null
    /**
     * Set only by setSchoolDetail and read by updateCampusEntry and bindGuide. It must be set
     * before setRoleAndPermissions for the guide-row decision to see it. While it is null, a
     * custom avatar hides the guide row and all three setup items are hidden.
     */
    private var schoolInfo: SchoolDetailModel.DataBean.SchoolInfoBean? = null
    /**
     * Counts shown by the campus-management row. Both are pushed into its child adapter on a full
     * bind and on the matching payload bind.
     */
    private var applyForCount = 0
    private var stuApplyJoinCount = 0
    /**
     * The last list given to setRoleAndPermissions, passed unchanged to the management adapter's
     * setRoleAccess on each full bind of that row.
     */
    private var userPermissions: List<MyRoleModel.DataBean.AccessArrBean>? = null
    /**
     * accessId strings copied from the permission list, with a null id stored as an empty string.
     * It is rebuilt on each setRoleAndPermissions call and read by hasTeacherAccess and bindGuide.
     */
    private val accessIds = ArrayList<String>()

    /**
     * Callbacks the hosting screen implements. The flag strings come from fixed literals in this
     * adapter, such as TeachGuideInvite or MyTeachInfoMyClass, or from the management child
     * adapter for onTeachActionOther.
     */
    interface Listener {
        fun onTeachActionAlt(view: View, flag: String)
        fun onTeachActionOther(view: View, flag: String)
        fun onCourseClick(view: View, position: Int, data: TodayCourseModel.DataBean)
        fun onTeachAction(view: View, flag: String)
        fun onItemAction(cancel: Boolean, data: ContractInfoBean)
        fun onContractPay(data: ContractInfoBean)
    }

    /**
     * Stores the course list, then ensures the course row exists and that the my-teaching row
     * exists after it. An existing course row is only refreshed in place. Otherwise the course row
     * is placed in one of four ways: it replaces a lone no-organization row; it follows a lone
     * guide or management row; it precedes any other lone row; or, when there are several rows or
     * none, it goes just before my-teaching or at the end.
     */
    fun setTodayCourses(list: List<TodayCourseModel.DataBean>?) {
        todayCourses = list
        val targetPosition: Int
        // Captured before any change, so a grown list (insert) can be told apart from a swap or an
        // already present row (change).
        val oldSize = itemTypeList.size

        if (itemTypeList.contains(VIEW_TYPE_FUNC)) {
            targetPosition = itemTypeList.indexOf(VIEW_TYPE_FUNC)
        } else {
            // 如果只有一个 VIEW_TYPE_NO_ORG
            if (itemTypeList.size == 1 && itemTypeList[0] == VIEW_TYPE_NO_ORG) {
                // The swap keeps the size unchanged, so the size check below reports a change at
                // position 0 instead of an insertion. For example, [5] becomes [2] and
                // notifyItemRangeChanged(0, 1) runs; my-teaching is then appended at index 1.
                itemTypeList.remove(VIEW_TYPE_NO_ORG)
                itemTypeList.add(VIEW_TYPE_FUNC)
                targetPosition = 0
            } else {
                // Exactly one row that is not the no-organization row. A guide or management row
                // stays on top and the courses go after it at position 1. Any other single row,
                // such as my-teaching, gets the courses inserted in front of it at 0.
                if (itemTypeList.size == 1) {
                    if (itemTypeList[0] != VIEW_TYPE_TEACH_GUIDE && itemTypeList[0] != VIEW_TYPE_TEACH_MANAGE) {
                        itemTypeList.add(0, VIEW_TYPE_FUNC)
                        targetPosition = 0
                    } else {
                        itemTypeList.add(VIEW_TYPE_FUNC)
                        targetPosition = 1
                    }
                } else {
                    // With several rows, or with none, the courses go just before my-teaching so
                    // that row stays last. For [1, 3, 4], tPos is 2 and the list becomes [1, 3, 2,
                    // 4]. For an empty list, tPos is 0.
                    val tPos = if (itemTypeList.contains(VIEW_TYPE_MY_LIST)) {
                        itemTypeList.indexOf(VIEW_TYPE_MY_LIST)
                    } else {
                        itemTypeList.size
                    }
                    itemTypeList.add(tPos, VIEW_TYPE_FUNC)
                    targetPosition = tPos
                }
            }
        }

        // Every branch that adds a code grows the list and gets an insertion notice. The in-place
        // refresh covers the no-organization swap and a course row that was already present.
        if (itemTypeList.size > oldSize) notifyItemInserted(targetPosition)
        else notifyItemRangeChanged(targetPosition, 1) // 从 0 开始
        // Appended only after the course notification, so its index is read from the updated list.
        // When my-teaching already exists, nothing more is notified.
        if (!itemTypeList.contains(VIEW_TYPE_MY_LIST)) {
            itemTypeList.add(VIEW_TYPE_MY_LIST)
            notifyItemInserted(itemTypeList.indexOf(VIEW_TYPE_MY_LIST))
        }
    }

    /**
     * Rebuilds the role-dependent rows from a permission list and ends with notifyDataSetChanged,
     * so no per-row notices are needed. The no-organization and payment rows are dropped first,
     * since showNoOrganization and setContractPayInfo add them as the only row. Then the guide row
     * is decided and the access ids are refreshed. A non-empty list ensures the management, course
     * and my-teaching rows. An empty list only removes the management row.
     */
    fun setRoleAndPermissions(userPermissions: List<MyRoleModel.DataBean.AccessArrBean>, roleId: String) {
        // Stored so that bindCampusManagement can pass it to setRoleAccess together with
        // userPermissions on the next full bind.
        this.roleId = roleId
        // 清理旧的数据
        if (itemTypeList.isNotEmpty()) {
            if (itemTypeList.contains(VIEW_TYPE_NO_ORG)) {
                itemTypeList.remove(VIEW_TYPE_NO_ORG)
            }
            if (itemTypeList.contains(VIEW_TYPE_PAY_CONTENT)) {
                itemTypeList.remove(VIEW_TYPE_PAY_CONTENT)
            }
        }
        // Runs before accessIds is rebuilt, so it reads the new list directly rather than the
        // field. It may insert or remove the guide row at index 0, and the management-row
        // placement below depends on that result.
        updateCampusEntry(userPermissions)
        // Cleared so that ids from an earlier role do not leak into hasTeacherAccess or bindGuide.
        if (accessIds.isNotEmpty()) {
            accessIds.clear()
        }
        this.userPermissions = userPermissions
        if (userPermissions.isNotEmpty()) {
            for (accessArrBean in userPermissions) {
                val id = accessArrBean.accessId ?: ""
                accessIds.add(id)
            }
            // Placed right after the guide row when it exists, otherwise at the top. For [1] this
            // yields [1, 3], and then [1, 3, 2, 4] after the two appends below. An existing
            // management row keeps its position.
            if (hasTeacherAccess()) {
                if (!itemTypeList.contains(VIEW_TYPE_TEACH_MANAGE)) {
                    if (itemTypeList.contains(VIEW_TYPE_TEACH_GUIDE)) {
                        itemTypeList.add(1, VIEW_TYPE_TEACH_MANAGE)
                    } else {
                        itemTypeList.add(0, VIEW_TYPE_TEACH_MANAGE)
                    }
                }
            }
            // Appended at the end, so on a fresh list they follow the guide and management rows. A
            // course or my-teaching row that already exists keeps its place.
            if (!itemTypeList.contains(VIEW_TYPE_FUNC)) {
                itemTypeList.add(VIEW_TYPE_FUNC)
            }
            if (!itemTypeList.contains(VIEW_TYPE_MY_LIST)) {
                itemTypeList.add(VIEW_TYPE_MY_LIST)
            }
        } else {
            // With no permissions, the management row goes away even if it was added by an earlier
            // call. Course and my-teaching rows are left alone in this branch.
            if (itemTypeList.contains(VIEW_TYPE_TEACH_MANAGE)) {
                itemTypeList.remove(VIEW_TYPE_TEACH_MANAGE)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Empty until setRoleAndPermissions assigns it. Read only by the full bind of the management
     * row.
     */
    private var roleId = ""

    // 决定是否显示新手引导项
    private fun updateCampusEntry(list: List<MyRoleModel.DataBean.AccessArrBean>) {
        // The guide row is shown by default. With a default avatar it always stays. With a custom
        // avatar it is hidden while schoolInfo is null. Otherwise it is kept, unless isYouRen is
        // 1, in which case it stays only while some permitted setup step is unfinished.
        var permanentEntryEnabled = true
        if (!isDefaultHeadIcon()) {
            if (schoolInfo != null) {
                var hasSchoolRoll = false
                var hasSchoolEntryVideo = false
                var hasSchoolCourse = false
                // Scans only for three specific access ids and ignores the rest. An empty list
                // leaves all three flags false, so needGuide is false.
                for (accessArrBean in list) {
                    val accessId = accessArrBean.accessId ?: ""
                    when (accessId) {
                        "5cc56b3fa781dcc6304903a5" -> { // 教室
                            hasSchoolEntryVideo = true
                        }

                        "5cc56b3fa781dcc6304903a6" -> { // 课程
                            hasSchoolCourse = true
                        }

                        "5cc56b3fa781dcc6304903ad" -> { // 校园简介
                            hasSchoolRoll = true
                        }
                    }
                }
                // needGuide becomes true when any permitted step is open: an empty or null
                // synopsis with the intro permission, isClassRoom not 1 with the classroom
                // permission, or isCourse not 1 with the course permission. Example: isYouRen 1,
                // synopsis set, isClassRoom 0, and only the classroom permission gives needGuide
                // true, so the row stays.
                var needGuide = (schoolInfo!!.synopsis ?: "").isEmpty() && hasSchoolRoll
                if (schoolInfo!!.isClassRoom != 1 && hasSchoolEntryVideo) {
                    needGuide = true
                }
                if (schoolInfo!!.isCourse != 1 && hasSchoolCourse) {
                    needGuide = true
                }
                if (schoolInfo!!.isYouRen == 1) {
                    permanentEntryEnabled = needGuide
                }
            } else {
                permanentEntryEnabled = false
            }
        }
        // Inserting at 0 keeps the guide first. The contains checks keep the code unique, so
        // repeated calls give the same list.
        if (permanentEntryEnabled) {
            if (!itemTypeList.contains(VIEW_TYPE_TEACH_GUIDE)) {
                itemTypeList.add(0, VIEW_TYPE_TEACH_GUIDE)
            }
        } else {
            if (itemTypeList.contains(VIEW_TYPE_TEACH_GUIDE)) {
                itemTypeList.remove(VIEW_TYPE_TEACH_GUIDE)
            }
        }
    }

    /**
     * True as soon as any held accessId is reported by UserInfoUtil.hasPower. It stops at the
     * first match, and an empty accessIds gives false.
     */
    private fun hasTeacherAccess(): Boolean {
        var hasTeacherAccess = false
        if (accessIds.isNotEmpty()) {
            val userSession = UserSession.getInstance()
            var index = 0
            val size = accessIds.size
            if (size > 0) {
                do {
                    // Post-increment reads the current index and then advances it, so the loop
                    // visits 0 to size - 1 and the while test ends after the last id.
                    val i = index++
                    if (UserInfoUtil.instance.hasPower(accessIds[i])) {
                        hasTeacherAccess = true
                        break
                    }
                } while (index < size)
            }
        }
        return hasTeacherAccess
    }

    /**
     * True when the session head image is empty or equals one of five fixed default avatar
     * addresses. Any other value, even another address on the same host, counts as a custom
     * avatar. The result drives both the guide-row decision and the avatar item inside that row.
     */
    private fun isDefaultHeadIcon(): Boolean {
        val headImage = UserSession.getInstance().getHeadImage()
        return if (headImage.length > 0) {
            headImage == "https://cdn.example/go/headImg/mr_touxiang_1.png" ||
                headImage == "https://cdn.example/go/headImg/mr_touxiang_2.png" ||
                headImage == "https://cdn.example/go/headImg/mr_touxiang_3.png" ||
                headImage == "https://cdn.example/go/headImg/mr_touxiang_4.png" ||
                headImage == "https://cdn.example/go/headImg/mr_touxiang_5.png"
        } else {
            true
        }
    }

    /**
     * Only stores school_info, with no notify and no row recalculation. The guide-row decision
     * changes at the next setRoleAndPermissions call, and the guide items change at the next bind.
     */
    fun setSchoolDetail(schoolDetail: SchoolDetailModel.DataBean) {
        schoolInfo = schoolDetail.school_info
    }

    /**
     * Rebinds only the management row with the ApplyFor payload, which the payload overload of
     * onBindViewHolder routes to refreshStaffManagement. The count is stored only when that row
     * exists. Without the row, nothing is stored or notified.
     */
    fun setApplyForCount(count: Int = 0) {
        // indexOf returns -1 when the code is absent, but the value is used only inside the
        // contains branch.
        val index = itemTypeList.indexOf(VIEW_TYPE_TEACH_MANAGE)
        if (itemTypeList.contains(VIEW_TYPE_TEACH_MANAGE)) {
            applyForCount = count
            notifyItemRangeChanged(index, 1, "ApplyFor")
        }
    }

    /**
     * Always stores the count, so a management row added later shows it on its first full bind.
     * When the row exists, the StuApplyJoin payload reaches refreshCampusAcademic.
     */
    fun setStuApplyJoinCount(count: Int = 0) {
        stuApplyJoinCount = count
        if (itemTypeList.contains(VIEW_TYPE_TEACH_MANAGE)) {
            notifyItemRangeChanged(itemTypeList.indexOf(VIEW_TYPE_TEACH_MANAGE), 1, "StuApplyJoin")
        }
    }

    /**
     * Replaces all rows with the single no-organization row. setRoleAndPermissions later removes
     * it, and setTodayCourses swaps it for the course row.
     */
    fun showNoOrganization() {
        if (itemTypeList.isNotEmpty()) {
            itemTypeList.clear()
        }
        itemTypeList.add(VIEW_TYPE_NO_ORG)
        notifyDataSetChanged()
    }

    private var companyName = ""
    private var bankName = ""
    private var bankAccount = ""
    private var bankTip = ""

    /**
     * Stores the transfer details shown in the bank box of the payment row. It does not notify, so
     * the values appear at the next bind of that row, for example the full refresh done by
     * setContractPayInfo.
     */
    fun setBankInfo(
        bankName: String,
        bankAccount: String,
        bankTip: String,
        companyName: String
    ) {
        this.bankName = bankName
        this.bankAccount = bankAccount
        this.bankTip = bankTip
        this.companyName = companyName
    }

    private var contractInfo: ContractInfoBean? = null
    private var payStatus = ""
    private var payImage = ""

    /**
     * Makes the payment row the only row and fully refreshes. payStatus is compared with "Success"
     * in bindPayInfo. An empty payImage makes the proof icon show a toast instead of opening the
     * image viewer. A null contract still shows the row, with only its greeting card filled.
     */
    fun setContractPayInfo(contractInfo: ContractInfoBean?, payStatus: String = "", payImage: String = "") {
        this.contractInfo = contractInfo
        this.payStatus = payStatus
        this.payImage = payImage
        if (itemTypeList.isNotEmpty()) {
            itemTypeList.clear()
        }
        itemTypeList.add(VIEW_TYPE_PAY_CONTENT)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemTypeList.size
    }

    /**
     * Returns the code at the position directly. The NO_ORG fallback for an empty list is not
     * reached through RecyclerView, because getItemCount is then 0.
     */
    override fun getItemViewType(position: Int): Int {
        var type = VIEW_TYPE_NO_ORG
        if (itemTypeList.isNotEmpty()) {
            type = itemTypeList[position]
        }
        return type
    }

    /**
     * Each holder builds its whole view tree in its constructor, so creating one costs more than
     * binding one. Codes outside the listed five fall back to the no-organization holder. The
     * payment holder takes a plain LinearLayout; the others take a BaseLinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TEACH_GUIDE -> VHTeachGuide(BaseLinearLayout(mContext))
            VIEW_TYPE_FUNC -> VHTodayCourse(BaseLinearLayout(mContext))
            VIEW_TYPE_TEACH_MANAGE -> VHCampusManagement(BaseLinearLayout(mContext))
            VIEW_TYPE_MY_LIST -> VHMyTeach(BaseLinearLayout(mContext))
            VIEW_TYPE_PAY_CONTENT -> VHPayInfo(LinearLayout(mContext))
            else -> VHNoOrganization(BaseLinearLayout(mContext))
        }
    }

    /**
     * Payloads come only from setApplyForCount and setStuApplyJoinCount. An empty payload list
     * goes to the base class, which calls the two-argument overload for a full bind. Payloads for
     * any row type other than management are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val viewType = getItemViewType(position)
            if (viewType == VIEW_TYPE_TEACH_MANAGE) {
                bindCampusManagement(holder, payloads)
            }
        }
    }

    /**
     * Full bind: every row reads the adapter fields as they are now. The itemCount check guards
     * the lookup in getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val viewType = getItemViewType(position)
            when (viewType) {
                VIEW_TYPE_TEACH_MANAGE -> {
                    bindCampusManagement(holder, null)
                }

                VIEW_TYPE_MY_LIST -> {
                    bindMyTeach(holder)
                }

                VIEW_TYPE_NO_ORG -> {
                    val h = holder as VHNoOrganization
                    val userSession = UserSession.getInstance()
                    // Greeting built from two string resources around the session user name,
                    // ending with a full-width exclamation mark. bindPayInfo builds the same text
                    // for the payment row.
                    val defaultString =
                        mContext.getString(R.string.base_welcome_str) + " " + userSession.getUserName() + mContext.getString(
                            R.string.base_teacher_str
                        ) + "！"
                    h.rightTitle.text = defaultString
                    // The handler is reattached on every bind. It routes to the organization and
                    // school screen through onJoinOrgClick.
                    h.titleView.setOnClickListener {
                        onJoinOrgClick(it)
                    }
                }

                VIEW_TYPE_FUNC -> {
                    bindTodayCourse(holder)
                }

                VIEW_TYPE_TEACH_GUIDE -> {
                    bindGuide(holder)
                }
                VIEW_TYPE_PAY_CONTENT -> {
                    bindPayInfo(holder)
                }
            }
        }
    }

    /**
     * Opens the /teach/orgschool route through ARouter. The call is skipped when
     * CommonUtils.isFastClickA(500) returns true.
     */
    private fun onJoinOrgClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            ARouter.getInstance().build("/teach/orgschool").navigation()
        }
    }

    /**
     * list holds the payloads, or null for a full bind. A full bind first hands the role and
     * permissions to the child adapter, then sends both counts with an empty flag. A payload bind
     * refreshes only the count named by each flag, and an unrecognised flag refreshes both. Each
     * entry is handled separately, so repeated flags cause repeated refreshes.
     */
    private fun bindCampusManagement(holder: RecyclerView.ViewHolder, list: MutableList<Any>?) {
        val h = holder as VHCampusManagement
        if (list != null) {//刷新数量
            if (list.isNotEmpty()) {
                for (flag in list) {
                    if (flag == "ApplyFor") {//申请职位数量-未处理
                        h.campusAdapter.refreshStaffManagement(applyForCount, "ApplyFor")
                    } else if (flag == "StuApplyJoin") {
                        h.campusAdapter.refreshCampusAcademic(stuApplyJoinCount, "StuApplyJoin")
                    } else {
                        h.campusAdapter.refreshStaffManagement(applyForCount, "")
                        h.campusAdapter.refreshCampusAcademic(stuApplyJoinCount, "")
                    }
                }
            }
        } else {
            h.campusAdapter.setRoleAccess(roleId, userPermissions)
            h.campusAdapter.refreshStaffManagement(applyForCount, "")
            h.campusAdapter.refreshCampusAcademic(stuApplyJoinCount, "")
        }

    }


    /**
     * Fills the payment row in three steps. First it derives the display text (join type, brand,
     * zone, fee description, price) from contractInfo. Next it fills the payment-method box from
     * payType and payStatus. Last it picks which sections show from the contract status. With a
     * contract, the visibility of every section and control is reset on each bind, so a recycled
     * holder does not keep an earlier state.
     */
    private fun bindPayInfo(holder: RecyclerView.ViewHolder) {
        val h = holder as VHPayInfo
        val userSession = UserSession.getInstance()
        val defaultString =
            mContext.getString(
                R.string.base_welcome_str
            ) + " " + userSession.getUserName() + mContext.getString(
                R.string.base_teacher_str
            ) + "！"
        h.tvPayTitle.text = defaultString
        if (contractInfo != null) {
            val joinType = contractInfo!!.joinType ?: ""
            // Only "area" and "single" map to string resources. Any other or null joinType gives
            // an empty type label in both the info card and the invite card.
            val jmType = if (joinType == "area") {
                mContext.getString(R.string.base_jmtype_area)
            } else if (joinType == "single") {
                mContext.getString(R.string.base_jmtype_single)
            } else {
                ""
            }
            // Only the codes jp and ctjt get a brand label. Anything else, null included, yields
            // an empty brand, leaving an empty slot inside the bracketed tag built below.
            var brand = contractInfo!!.cpId ?: ""
            brand = if (brand == "jp") {
                "品牌甲"
            } else if (brand == "ctjt") {
                "品牌乙"
            } else {
                ""
            }
            val mechanism = contractInfo!!.mechanismName ?: ""
            // Province, city and area are joined with no separator, and null parts become empty
            // strings. A contract with only a city therefore shows just the city name.
            val zoneStr =
                (contractInfo!!.provice ?: "") +
                    (contractInfo!!.city ?: "") +
                    (contractInfo!!.area ?: "")
            h.tvInfoType.text = jmType
            h.tvInfoMechanism.text = mechanism
            h.tvInfoZone.text = zoneStr
            val tagTip = "[ 加盟 $brand ] "
            // The fee text depends on two checks. isBuyTv equal to 1 adds the purchase item, and
            // ownTvNums and ownTvMoney both positive add the usage item; the opening item is
            // always listed. Example: isBuyTv 0, ownTvNums 3, ownTvMoney 0 gives only the opening
            // item, because both values must be positive.
            val isBuyTv = contractInfo!!.isBuyTv ?: 0
            val ownTvNums = contractInfo!!.ownTvNums ?: 0
            val ownTvMoney = contractInfo!!.ownTvMoney ?: 0L
            val typeDetail: String =

                if (isBuyTv == 1) {
                    if (ownTvNums > 0 && ownTvMoney > 0) {
                        "一体机采购费+云智学系统使用费+云智学系统开通费"
                    } else {
                        "一体机采购费+云智学系统开通费"
                    }
                } else {
                    if (ownTvNums > 0 && ownTvMoney > 0) {
                        "云智学系统使用费+云智学系统开通费"
                    } else {
                        "云智学系统开通费"
                    }
                }
            h.tvCostDetail.text = typeDetail
            // totalAmount, or 0 when null, is formatted by CommonUtils.formatCents and the yuan
            // character is appended.
            val price = CommonUtils.formatCents(contractInfo!!.totalAmount ?: 0L) + "元"
            h.tvCostPrice.text = price
            //状态分类
            h.llBankInfo.visibility = View.GONE
            h.llOtherTip.visibility = View.GONE
            // Typed Any so the Int comparisons below match only when the contract status is an Int
            // of that value. A null status becomes an empty string, matches no branch and ends in
            // the final else.
            val status: Any = contractInfo!!.status ?: ""
            var payDateStr = ""
            var payTypeStr = ""
            h.ivAffix.visibility = View.GONE
            val payType = contractInfo!!.payType ?: ""
            // Chooses the method label, the tag text and the setPayState scheme. Bank shows the
            // proof icon and uses scheme 1 after "Success" or 3 while pending. Arrears uses 1 or
            // 2. Wechat always uses 0. An unknown payType leaves both texts empty and the tag
            // keeps the scheme from its last bind.
            when (payType) {
                "bank" -> {
                    payTypeStr = "银行转账"
                    h.ivAffix.visibility = View.VISIBLE
                    if (payStatus == "Success") {
                        payDateStr = "已确认"
                        h.setPayState(1)
                    } else { //待审核
                        payDateStr = "待确认"
                        h.setPayState(3)
                        val roleType: Int = userSession.getLevel()
                        // The bank account box shows only for an unconfirmed transfer while the
                        // contract status is 4 and the session level is 4.
                        if (status == 4 && roleType == 4) {
                            h.llBankInfo.visibility = View.VISIBLE
                        } else {
                            h.llBankInfo.visibility = View.GONE
                        }
                    }
                }

                "arrears" -> {
                    payTypeStr = "欠款审批"
                    if (payStatus == "Success") {
                        payDateStr = "已同意"
                        h.setPayState(1)
                    } else { //待审核
                        payDateStr = "待审批"
                        h.setPayState(2)
                    }
                    val roleType: Int = userSession.getLevel()
                    // Unlike the bank box, this tip is checked whether or not the approval has
                    // succeeded. The same status 4 and level 4 pair decides it.
                    if (status == 4 && roleType == 4) {
                        h.llOtherTip.visibility = View.VISIBLE
                    } else {
                        h.llOtherTip.visibility = View.GONE
                    }
                }

                "wechat" -> {
                    payTypeStr = "微信支付"
                    payDateStr = "已付款"
                    h.setPayState(0)
                }
            }
            h.tvPayType.text = payTypeStr
            h.tvPayTag.text = payDateStr
            // The bank texts are always copied, even while the box is hidden. Values given to
            // setBankInfo are therefore already in place whenever the box becomes visible.
            h.tvCompany.text = companyName
            h.tvBank.text = bankName
            h.tvAccount.text = bankAccount
            h.tvBankTip.text = bankTip
            var statusStr = ""
            // Defaults for every status: the fallback colour, a disabled status row, and hidden
            // button, pay tip and arrow. Each branch below reveals or enables only what it needs.
            var color = -2208458
            h.llInfoStatus.isEnabled = false
            h.btnPay.visibility = View.GONE
            h.tvInfoStatus.isEnabled = false
            h.ivInfoArrow.isEnabled = false
            h.llPayTip.visibility = View.GONE
            h.ivInfoArrow.visibility = View.GONE
            val lastCpMechanismId = contractInfo!!.lastCpMechanismId ?: ""
            // 待申请且已有上一个加盟机构时按状态 7 显示
            val showStatus: Any = if (status == 5 && lastCpMechanismId.isNotEmpty()) 7 else status
            // Example: status 5 with lastCpMechanismId set becomes 7 and shows the cancel button.
            // Status 5 with it empty shows the invite and join-campus cards below.
            if (showStatus == 5) {
                h.llJmInvite.visibility = View.VISIBLE
                h.llInviteCampus.visibility = View.VISIBLE
                h.llInfoCard.visibility = View.GONE
                h.llPayContent.visibility = View.GONE
                var str = "类型：$jmType"
                h.tvJmType1.text = str
                str = "加盟：$brand"
                h.tvJmBrand1.text = str
                str = "加盟区域：$zoneStr"
                h.tvJmZone1.text = str
                // The apply and join handlers are attached only here, so they work only while the
                // invite cards are visible.
                h.btnToJm.setOnClickListener {
                    onApplyClick(it)
                }
                h.btnJoinCampus.setOnClickListener {
                    onOrgSchoolClickAlt(it)
                }
            } else if (showStatus == 2) {
                // Status 2 shows the arrow and the pay tip and enables the status row. That makes
                // the row's click reach onStatusClick, which calls onContractPay. The pay content
                // box appears only when the session level is 4.
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llInfoCard.visibility = View.VISIBLE
                h.ivInfoArrow.visibility = View.VISIBLE
                h.llPayTip.visibility = View.VISIBLE
                val roleType: Int = userSession.getLevel()
                if (roleType == 4) {
                    h.llPayContent.visibility = View.VISIBLE
                } else {
                    h.llPayContent.visibility = View.GONE
                }
                h.llInfoStatus.isEnabled = true
                h.tvInfoStatus.isEnabled = true
                h.ivInfoArrow.isEnabled = true
                statusStr = "未通过"
            } else if (showStatus == 3) {
                // Statuses 3, 4 and 6 differ only in status colour and text. Each shows the info
                // card, and the pay content box only for session level 4.
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llInfoCard.visibility = View.VISIBLE
                val roleType: Int = userSession.getLevel()
                if (roleType == 4) {
                    h.llPayContent.visibility = View.VISIBLE
                } else {
                    h.llPayContent.visibility = View.GONE
                }
                color = -943802
                statusStr = "待审核"
            } else if (showStatus == 4) {
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llInfoCard.visibility = View.VISIBLE
                val roleType: Int = userSession.getLevel()
                if (roleType == 4) {
                    h.llPayContent.visibility = View.VISIBLE
                } else {
                    h.llPayContent.visibility = View.GONE
                }
                color = -10983988
                statusStr = "转账待确认"
            } else if (showStatus == 6) {
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llInfoCard.visibility = View.VISIBLE
                val roleType: Int = userSession.getLevel()
                if (roleType == 4) {
                    h.llPayContent.visibility = View.VISIBLE
                } else {
                    h.llPayContent.visibility = View.GONE
                }
                color = -6710887
                statusStr = "已过期"
            } else if (showStatus == 7) {
                // Shows only the info card and the cancel button. The button's click reaches
                // onCancelClick, which reports onItemAction with cancel set to true.
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llPayContent.visibility = View.GONE
                h.llPayTip.visibility = View.GONE
                h.llInfoCard.visibility = View.VISIBLE
                h.btnPay.visibility = View.VISIBLE
                h.tvInfoStatus.text = "加盟：$brand"
                h.tvInfoStatus.setTextColor(-6579291)
                h.btnPay.setOnClickListener {
                    onCancelClick(it)
                }
            } else {
                // Any other status, including a null one turned into an empty string, hides every
                // section except the greeting card.
                h.llJmInvite.visibility = View.GONE
                h.llInviteCampus.visibility = View.GONE
                h.llPayContent.visibility = View.GONE
                h.llPayTip.visibility = View.GONE
                h.llInfoCard.visibility = View.GONE
            }
            // Runs after every branch and puts the bracketed brand tag before statusStr. Where a
            // branch leaves statusStr empty, only the tag shows, in the colour chosen above.
            h.tvInfoStatus.text = tagTip + statusStr
            h.tvInfoStatus.setTextColor(color)
            // The proof icon is tappable only when visible, which happens only in the bank branch.
            h.ivAffix.setOnClickListener {
                onTransferProofClick(it)
            }
            h.llInfoStatus.setOnClickListener {
                // Passes the raw status, not showStatus. onStatusClick acts only on 2, a value the
                // mapping never alters.
                onStatusClick(status, it)
            }
        } else {
            // Without a contract, the invite, join-campus, info card, pay content and pay tip
            // sections are all hidden, leaving the greeting card on top.
            h.llJmInvite.visibility = View.GONE
            h.llInviteCampus.visibility = View.GONE
            h.llPayContent.visibility = View.GONE
            h.llPayTip.visibility = View.GONE
            h.llInfoCard.visibility = View.GONE
        }
    }

    /**
     * With a non-empty payImage, opens the large-image route with a fixed title, the proof url and
     * saving enabled. Otherwise it shows a toast. Both are skipped when
     * CommonUtils.isFastClickA(500) returns true.
     */
    private fun onTransferProofClick(
        view: View
    ) {
        if (!CommonUtils.isFastClickA(500)) {

            if (payImage.isNotEmpty()) {
                ARouter.getInstance()
                    .build("/teach/SingleShowBigImageAct")
                    .withString("name", "转账凭证")
                    .withString("ShowImageUrl", payImage)
                    .withBoolean("IsUseSave", true)
                    .navigation()
            } else {
                ToastUtils.show("没有转账凭证~")
            }
        }
    }

    /**
     * Only status 2 triggers onContractPay. contractInfo is read when the click happens, not when
     * the listener was attached, so the callback always gets the latest contract.
     */
    private fun onStatusClick(
        status: Any,
        view: View
    ) {
        if (!CommonUtils.isFastClickA(500)) {
            if (status == 2) {
                listener?.onContractPay(contractInfo!!)
            }
        }
    }

    /**
     * Reports onItemAction with cancel set to true for the current contract. onApplyClick sends
     * the same callback with false.
     */
    private fun onCancelClick(
        view: View
    ) {
        if (!CommonUtils.isFastClickA(500)) {
            listener?.onItemAction(true, contractInfo!!)
        }
    }

    /**
     * Reattaches both image buttons on every bind. Each sends a fixed flag through
     * onTeachActionAlt, after the same fast-click check as the other buttons.
     */
    private fun bindMyTeach(holder: RecyclerView.ViewHolder) {
        val h = holder as VHMyTeach
        h.btnSchedule().setOnClickListener {
            onMyCourseClick(it)
        }
        h.btnClass().setOnClickListener {
            onMyClassClick(it)
        }
    }

    private fun onMyCourseClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            listener?.onTeachActionAlt(view, "MyTeachInfoMyCourseSchedule")
        }
    }

    private fun onMyClassClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            listener?.onTeachActionAlt(view, "MyTeachInfoMyClass")
        }
    }


    /**
     * Sets the visibility of the four guide items. The avatar item follows isDefaultHeadIcon and
     * gets a greeting with the session nickname. The invite, classroom and intro items depend on
     * the session role id, the school flags and accessIds. An item is hidden once its step is done
     * (synopsis present, isClassRoom 1, isYouRen 1), and all three are hidden when schoolInfo is
     * null.
     */
    private fun bindGuide(holder: RecyclerView.ViewHolder) {
        val h = holder as VHTeachGuide
        val userSession = UserSession.getInstance()

        if (isDefaultHeadIcon()) {
            h.guideHeadLayout.visibility = View.VISIBLE
            val string =
                "${mContext.getString(R.string.guide_hi_one)}${userSession.getNickname()}${mContext.getString(R.string.guide_hi_two)}"
            h.guideTitleText.text = string
        } else {
            h.guideHeadLayout.visibility = View.GONE
        }
        var hasCampusRoll: Boolean
        var hasEntryVideo: Boolean
        val campusId = userSession.getRoleId()
        if (schoolInfo != null) {
            //控制引导项的显示隐藏
            if ("5cc56ecbde45a72315cc1aa3" == campusId || "5cdbb8b13c9b134ccac140d7" == campusId) {
                // For these two role ids no access check applies. Each of the three items shows
                // while its step is unfinished; for example, an empty synopsis shows the intro
                // item.
                hasCampusRoll = (schoolInfo!!.synopsis ?: "").isNotEmpty()
                hasEntryVideo = schoolInfo!!.isClassRoom == 1

                if (hasCampusRoll) {
                    h.guideIntroLayout.visibility = View.GONE
                } else {
                    h.guideIntroLayout.visibility = View.VISIBLE
                }
                if (hasEntryVideo) {
                    h.guideClassroomLayout.visibility = View.GONE
                } else {
                    h.guideClassroomLayout.visibility = View.VISIBLE
                }
                if (schoolInfo!!.isYouRen == 1) {
                    h.guideInviteLayout.visibility = View.GONE
                } else {
                    h.guideInviteLayout.visibility = View.VISIBLE
                }
            } else if ("5cc56ffeac91293a5331795f" == campusId) {
                // This role id hides all three items, whatever the school state.
                h.guideInviteLayout.visibility = View.GONE
                h.guideClassroomLayout.visibility = View.GONE
                h.guideIntroLayout.visibility = View.GONE
            } else if ("5cc56ffdac91293a5331795e" == campusId) {
                // This role id keeps only the classroom item, shown while isClassRoom is not 1.
                h.guideInviteLayout.visibility = View.GONE
                h.guideIntroLayout.visibility = View.GONE
                if (schoolInfo!!.isClassRoom == 1) {
                    h.guideClassroomLayout.visibility = View.GONE
                } else {
                    h.guideClassroomLayout.visibility = View.VISIBLE
                }
            } else {
                // Other roles need a matching access id per item. Without it, the item stays
                // hidden even if its step is unfinished, and an empty accessIds hides all three.
                // Example: accessIds holds only the id checked for the classroom item and
                // isClassRoom is 0, so that item is the only one shown.
                if (accessIds.isNotEmpty()) {
                    if (accessIds.contains("5cc56b3fa781dcc6304903a4")) {
                        hasCampusRoll = (schoolInfo!!.synopsis ?: "").isNotEmpty()
                        if (hasCampusRoll) {
                            h.guideIntroLayout.visibility = View.GONE
                        } else {
                            h.guideIntroLayout.visibility = View.VISIBLE
                        }
                    } else {
                        h.guideIntroLayout.visibility = View.GONE
                    }
                    if (accessIds.contains("5cc56b3fa781dcc6304903a5")) {
                        hasEntryVideo = schoolInfo!!.isClassRoom == 1
                        if (hasEntryVideo) {
                            h.guideClassroomLayout.visibility = View.GONE
                        } else {
                            h.guideClassroomLayout.visibility = View.VISIBLE
                        }
                    } else {
                        h.guideClassroomLayout.visibility = View.GONE
                    }
                    if (accessIds.contains("5ce7a5b688b71e4296452f82")) {
                        if (schoolInfo!!.isYouRen == 1) {
                            h.guideInviteLayout.visibility = View.GONE
                        } else {
                            h.guideInviteLayout.visibility = View.VISIBLE
                        }
                    } else {
                        h.guideInviteLayout.visibility = View.GONE
                    }
                } else {
                    h.guideInviteLayout.visibility = View.GONE
                    h.guideClassroomLayout.visibility = View.GONE
                    h.guideIntroLayout.visibility = View.GONE
                }
            }
        } else {
            h.guideInviteLayout.visibility = View.GONE
            h.guideClassroomLayout.visibility = View.GONE
            h.guideIntroLayout.visibility = View.GONE
        }
        // Handlers are set on every bind, hidden rows included. Each forwards a fixed flag through
        // onTeachAction. Unlike the other buttons in this adapter, none of them goes through the
        // fast-click check.
        h.guideHeadLayout.setOnClickListener {
            onGuideHeadClick(it)
        }
        h.guideInviteLayout.setOnClickListener {
            onGuideInviteClick(it)
        }
        h.guideClassroomLayout.setOnClickListener {
            onGuideClassroomClick(it)
        }
        h.guideIntroLayout.setOnClickListener {
            onGuideIntroClick(it)
        }
    }

    private fun onGuideClassroomClick(view: View) {
        listener?.onTeachAction(view, "TeachGuideSetClassroom")
    }

    private fun onGuideIntroClick(view: View) {
        listener?.onTeachAction(view, "TeachGuideSetCampusIntro")
    }

    private fun onGuideHeadClick(view: View) {
        listener?.onTeachAction(view, "TeachGuideHeadIcon")
    }

    private fun onGuideInviteClick(view: View) {
        listener?.onTeachAction(view, "TeachGuideInvite")
    }

    /**
     * Shows the list size on the badge for a non-empty list and hides the badge for null or empty.
     * The list, possibly null, is handed to the horizontal child adapter. A new click listener
     * object is set on every bind and forwards the view, position and item to onCourseClick.
     */
    private fun bindTodayCourse(holder: RecyclerView.ViewHolder) {
        val h = holder as VHTodayCourse
        if (todayCourses != null) {
            if (todayCourses!!.isNotEmpty()) {
                h.countView.visibility = View.VISIBLE
                h.countView.text = todayCourses!!.size.toString()
            } else {
                h.countView.visibility = View.GONE
            }
        } else {
            h.countView.visibility = View.GONE
        }
        h.courseAdapter.setCourses(todayCourses)
        h.courseAdapter.setItemClickListener(object :
            MainTeachTCourseAdp.CourseClickListener {

            override fun onClick(
                it: View,
                i: Int,
                itemData: TodayCourseModel.DataBean
            ) {
                listener?.onCourseClick(it, i, itemData)
            }
        })
    }

    /**
     * Same route and fast-click check as onJoinOrgClick, used by the join-campus button of the
     * payment row.
     */
    private fun onOrgSchoolClickAlt(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            ARouter.getInstance().build("/teach/orgschool").navigation()
        }
    }

    /**
     * Reports onItemAction with cancel set to false for the current contract. It is reached from
     * the apply button of the invite card, shown for status 5.
     */
    private fun onApplyClick(view: View) {
        if (!CommonUtils.isFastClickA(500)) {
            listener?.onItemAction(false, contractInfo!!)
        }
    }

    /**
     * Same effect as assigning the internal listener property. Holders read the listener at click
     * time, so it can be set after rows already exist.
     */
    fun setListener(l: Listener?) {
        listener = l
    }

    /**
     * Builds three rounded cards on a tinted background. The first holds an illustration with the
     * welcome line, the second a tip between two decorative icons, and the third an info text with
     * the join-campus button. rightTitle and titleView are exposed so onBindViewHolder can set the
     * greeting and the click handler.
     */
    private inner class VHNoOrganization(itemV: BaseLinearLayout) :
        RecyclerView.ViewHolder(itemV) {
        var titleView: AppCompatTextView
            private set
        var rightTitle: AppCompatTextView
            private set

        init {
            val params = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL
            itemV.setBackgroundColor(-460552)
            val mTopLayout = LinearLayout(mContext)
            mTopLayout.orientation = LinearLayout.VERTICAL
            mTopLayout.gravity = Gravity.CENTER_HORIZONTAL
            params.applyLayout(
                params.typeLinear,
                mTopLayout,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(20f),
                params.getWidthPx(30f),
                params.undefinedValue
            )
            mTopLayout.background =
                CommonUtils.createSelectorDrawable(
                    -1,
                    -1,
                    params.scaleWidth(12f)
                )
            itemV.addView(mTopLayout)
            val topIconView =
                AppCompatImageView(mContext)
            topIconView.id = topIconView.hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                topIconView,
                params.getHeightPx(552f),
                params.getHeightPx(432f),
                params.undefinedValue,
                params.getHeightPx(16f)
            )
            topIconView.setImageResource(R.drawable.add_organization_duo)
            topIconView.scaleType = ImageView.ScaleType.FIT_CENTER
            mTopLayout.addView(topIconView)

            rightTitle = viewUtil.createTextView(
                mContext,
                -8155974,
                params.scaleHeight(42f),
                ellipsize = TextUtils.TruncateAt.END
            )
            rightTitle.id = rightTitle.hashCode()
            params.applyLayout(
                params.typeLinear,
                rightTitle,
                params.wrapContent,
                params.wrapContent,
                params.undefinedValue,
                params.getHeightPx(47f),
                params.undefinedValue,
                params.getHeightPx(52f)
            )
            mTopLayout.addView(rightTitle)

            val midLayout = LinearLayout(mContext)
            midLayout.orientation = LinearLayout.HORIZONTAL
            midLayout.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear,
                midLayout,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(20f),
                params.getWidthPx(30f),
                params.undefinedValue
            )
            midLayout.background =
                CommonUtils.createSelectorDrawable(
                    -1,
                    -1,
                    params.scaleWidth(12f)
                )
            itemV.addView(midLayout)
            val leftIcon = AppCompatImageView(mContext)
            leftIcon.setImageResource(R.drawable.xietiao)
            params.applyLayout(
                params.typeLinear,
                leftIcon,
                params.getHeightPx(26f),
                params.getHeightPx(39f),
                params.getWidthPx(69f),
                params.getHeightPx(48f),
                params.getWidthPx(28f),
                params.getHeightPx(48f)
            )
            midLayout.addView(leftIcon)
            val midTitle = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorTextDark(), params.scaleHeight(28f)
            )
            // Width 0 with weight 1 lets the tip take the space left between the two fixed-size
            // icons, and the centre gravity keeps it balanced between them.
            params.setLinearWeightLayoutParams(
                midTitle,
                0,
                params.wrapContent,
                params.undefinedValue,
                params.getHeightPx(25f),
                params.undefinedValue,
                params.getHeightPx(25f),
                1f
            )
            midTitle.gravity = Gravity.CENTER
            val midInfo = mContext.getString(R.string.base_no_organization_tip)
            midTitle.text = midInfo
            midLayout.addView(midTitle)

            val rightIcon = AppCompatImageView(mContext)
            rightIcon.setImageResource(R.drawable.xietiao)
            params.applyLayout(
                params.typeLinear,
                rightIcon,
                params.getHeightPx(26f),
                params.getHeightPx(39f),
                params.getWidthPx(28f),
                params.getHeightPx(48f),
                params.getWidthPx(69f),
                params.getHeightPx(48f)
            )
            midLayout.addView(rightIcon)

            val bLayout = LinearLayout(mContext)
            bLayout.orientation = LinearLayout.VERTICAL
            bLayout.gravity = Gravity.CENTER_HORIZONTAL
            params.applyLayout(
                params.typeLinear,
                bLayout,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(20f),
                params.getWidthPx(30f),
                params.getHeightPx(20f)
            )
            bLayout.background =
                CommonUtils.createSelectorDrawable(
                    -1,
                    -1,
                    params.scaleWidth(12f)
                )
            itemV.addView(bLayout)
            val bTitle = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorTextDark(), params.scaleHeight(28f),
                1
            )
            params.applyLayout(
                params.typeLinear,
                bTitle,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(40f),
                params.getWidthPx(30f),
                params.undefinedValue
            )
            bTitle.gravity = Gravity.CENTER
            bTitle.text = mContext.getString(R.string.base_no_organization_info2)
            // The text size shrinks in 1 px steps between the 9 and 28 height-scaled bounds, so
            // the info text fits the card width on narrow screens.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                bTitle,
                params.getHeightPx(9f),
                params.getHeightPx(28f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            bLayout.addView(bTitle)
            titleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorTextDark(), params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            titleView.id = titleView.hashCode()
            params.applyLayout(
                params.typeLinear, titleView, params.matchParent,
                params.getHeightPx(88f), params.getWidthPx(40f), params.getHeightPx(30f),
                params.getWidthPx(40f), params.getHeightPx(40f)
            )
            // The pressed and normal states get different text and border colours, which is the
            // outlined button's tap feedback.
            titleView.setTextColor(
                CommonUtils.createPressedColorList(
                    ThemeColors.getColorTextDark(),
                    ThemeColors.getColorDark()
                )
            )
            titleView.background =
                CommonUtils.createPressedDrawableWithStroke(
                    -1,
                    ThemeColors.getColorWhite(),
                    params.scaleWidth(8f),
                    params.getWidthPx(2f),
                    ThemeColors.getColorTextDark(),
                    ThemeColors.getColorDark()
                )
            titleView.gravity = Gravity.CENTER
            titleView.text = mContext.getString(R.string.base_btn_join_campus)
            bLayout.addView(titleView)
        }
    }

    /**
     * A bold title with a count badge, above a horizontal RecyclerView of the day's courses.
     * courseAdapter is created once per holder and refilled by each bindTodayCourse.
     */
    private inner class VHTodayCourse(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        var countView: AppCompatTextView
            private set
        private var courseRecycler: RecyclerView
        var courseAdapter: MainTeachTCourseAdp
            private set

        init {
            val params = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            val titleLayout = BaseLinearLayout(mContext)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            params.applyDefaultLayoutParams(
                params.typeLinear, titleLayout, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f)
            )
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(titleLayout)
            //课程
            val titleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorCardWhite(), params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            params.applyDefaultLayoutParams(
                params.typeLinear, titleView, params.wrapContent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            val info = mContext.getString(R.string.tch_adp_today_course_name)
            titleView.text = info
            titleLayout.addView(titleView)

            //角标
            val mPaddings = params.getWidthPx(10f)
            countView = viewUtil.createTextView(
                mContext,
                -1,
                params.scaleHeight(22f),
                ellipsize = TextUtils.TruncateAt.END
            )
            countView.id = countView.hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                countView,
                params.wrapContent,
                params.getHeightPx(34f),
                params.getWidthPx(13f),
                params.undefinedValue
            )
            // The minimum width equals the 34 px height, and the corner radius is half of it (17).
            // A one-digit count therefore renders round, and longer counts stretch into a pill.
            countView.minWidth = params.getHeightPx(34f)
            countView.setPaddingRelative(mPaddings, 0, mPaddings, 0)
            countView.setPadding(mPaddings, 0, mPaddings, 0)
            countView.elevation = 3f
            countView.gravity = Gravity.CENTER
            val cornerRadius = params.scaleHeight(17f)
            val drawable = GradientDrawable()
            drawable.setColor(-1231051)
            drawable.cornerRadius = cornerRadius
            countView.background = drawable
            titleLayout.addView(countView)
            // Hidden until bindTodayCourse finds a non-empty list.
            countView.visibility = View.GONE

            courseRecycler = RecyclerView(mContext)
            courseRecycler.id = courseRecycler.hashCode()
            params.applyLayout(
                params.typeLinear,
                courseRecycler,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.getHeightPx(20f),
                params.undefinedValue,
                params.getHeightPx(20f)
            )
            itemV.addView(courseRecycler)
            // A horizontal, non-reversed layout, so the course cards scroll sideways inside the
            // vertical outer list.
            courseRecycler.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

            courseAdapter = MainTeachTCourseAdp(mContext)
            courseRecycler.adapter = courseAdapter
            courseRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 首项与标题左对齐，其余项之间留间距
                    if (parent.getChildAdapterPosition(view) == 0) {
                        // 30 matches the start margin given to the title row above, which is what
                        // lines the first card up with it.
                        outRect.left = params.getWidthPx(30f)
                    } else {
                        outRect.left = params.getWidthPx(20f)
                    }
                }
            })
        }
    }

    /**
     * A bold title, a hidden tip text, and a vertical RecyclerView whose adapter holds the
     * management entries. The child adapter's item clicks go to listener.onTeachActionOther with
     * the flag it supplies, looked up at click time.
     */
    private inner class VHCampusManagement(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private var tipView: AppCompatTextView
        private var campusRecycler: RecyclerView
        var campusAdapter: MainTeachCManagementAdp
            private set

        init {
            val params = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL
            val titleLayout = LinearLayout(mContext)
            titleLayout.orientation = LinearLayout.HORIZONTAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(
                params.typeLinear, titleLayout, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f)
            )
            itemV.addView(titleLayout)
            val titleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorCardWhite(), params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            params.applyDefaultLayoutParams(
                params.typeLinear, titleView, params.wrapContent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            titleView.text = mContext.getString(R.string.tch_adp_school_manager_name)
            titleLayout.addView(titleView)

            tipView = viewUtil.createTextView(
                mContext,
                -5263441,
                params.scaleHeight(24f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.applyLayout(
                params.typeLinear, tipView, params.wrapContent, params.wrapContent,
                params.getWidthPx(10f), params.undefinedValue,
                params.undefinedValue, params.undefinedValue
            )
            tipView.gravity = Gravity.CENTER_VERTICAL
            titleLayout.addView(tipView)
            tipView.visibility = View.GONE

            campusRecycler = RecyclerView(mContext)
            campusRecycler.id = campusRecycler.hashCode()
            params.applyLayout(
                params.typeLinear,
                campusRecycler,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.getHeightPx(0f),
                params.undefinedValue,
                params.getHeightPx(26f)
            )
            itemV.addView(campusRecycler)
            val context = mContext
            // Vertical scrolling is turned off, so the inner list does not scroll on its own and
            // scroll gestures go to the outer list.
            campusRecycler.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            campusAdapter = MainTeachCManagementAdp(mContext)
            campusRecycler.adapter = campusAdapter
            campusAdapter.setItemClickListener(object :
                MainTeachCManagementAdp.OnItemClickListener {
                override fun onItemClick(view: View, flag: String) {
                    listener?.onTeachActionOther(view, flag)
                }
            })
        }
    }

    /**
     * A bold title over two side-by-side images of equal size, the second offset by 20 px.
     * bindMyTeach reaches them through btnSchedule and btnClass.
     */
    private inner class VHMyTeach(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        private var scheduleImage: AppCompatImageView
        private var classImage: AppCompatImageView
        fun btnSchedule(): AppCompatImageView {
            return scheduleImage
        }

        fun btnClass(): AppCompatImageView {
            return classImage
        }

        init {
            val params = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(
                params.typePlain, itemV, params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue
            )
            itemV.orientation = LinearLayout.VERTICAL

            val titleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorCardWhite(), params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            params.applyDefaultLayoutParams(
                params.typeLinear, titleView, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f)
            )
            titleView.text = mContext.getString(R.string.tch_adp_my_teach_name)
            itemV.addView(titleView)

            val mLayout = LinearLayout(mContext)
            mLayout.orientation = LinearLayout.HORIZONTAL
            params.applyLayout(
                params.typeLinear, mLayout,
                params.wrapContent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(26f),
                params.getWidthPx(30f),
                params.getHeightPx(40f)
            )
            itemV.addView(mLayout)
            scheduleImage = AppCompatImageView(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear, scheduleImage, params.getWidthPx(335f),
                params.getWidthPx(146f), params.undefinedValue, params.undefinedValue
            )
            scheduleImage.setImageResource(R.drawable.tch_wodepaike)
            scheduleImage.scaleType = ImageView.ScaleType.FIT_CENTER
            mLayout.addView(scheduleImage)

            classImage = AppCompatImageView(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear, classImage,
                params.getWidthPx(335f), params.getWidthPx(146f),
                params.getWidthPx(20f),
                params.undefinedValue
            )
            classImage.setImageResource(R.drawable.tch_wodebanji)
            classImage.scaleType = ImageView.ScaleType.FIT_CENTER
            mLayout.addView(classImage)
        }
    }

    /**
     * A title plus a vertical stack of four rows. buildTabRow builds the avatar row, and
     * buildGuideRow builds the invite, classroom and intro rows. The row layouts are exposed so
     * bindGuide can hide them and attach clicks. guideTitleText is exposed so bindGuide can
     * replace the default greeting.
     */
    private inner class VHTeachGuide(itemView: BaseLinearLayout) : RecyclerView.ViewHolder(itemView) {
        var guideHeadLayout: BaseLinearLayout
            private set
        var guideTitleText: AppCompatTextView
            private set
        var guideInviteLayout: BaseLinearLayout
            private set
        var guideClassroomLayout: BaseLinearLayout
            private set
        var guideIntroLayout: BaseLinearLayout
            private set

        /**
         * Gives the row a pressed-state rounded background. It then adds the caller's text view
         * weighted to take spare width, a fixed info text and an arrow icon. Because the text view
         * is passed in, the holder keeps a reference to it for later text changes.
         */
        private fun buildTabRow(
            tabLayout: BaseLinearLayout,
            params: ParamsUtil,
            viewUtil: CreateViewUtil,
            textView: AppCompatTextView,
            info: String
        ) {
            tabLayout.orientation = LinearLayout.HORIZONTAL
            params.applyDefaultLayoutParams(
                params.typeLinear,
                tabLayout,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            tabLayout.minimumWidth = params.getHeightPx(88f)
            tabLayout.background = CommonUtils.createSelectorDrawable(
                -460552,
                -1426523912,
                params.scaleWidth(8f)
            )
            val textLayout = BaseLinearLayout(mContext)
            textLayout.orientation = LinearLayout.HORIZONTAL
            params.applyLayout(
                params.typeLinear,
                textLayout,
                params.wrapContent,
                params.wrapContent,
                params.getWidthPx(20f),
                params.getHeightPx(30f),
                params.getWidthPx(20f),
                params.getHeightPx(30f)
            )
            tabLayout.addView(textLayout)

            textView.setTextColor(ThemeColors.getColorGrayDark())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28f))
            val mParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mParams1.weight = 1f
            textView.layoutParams = mParams1
            textLayout.addView(textView)

            val tabTextView = viewUtil.createTextView(
                mContext,
                -10192676,
                params.scaleHeight(28f),
                null
            )
            tabTextView.text = info
            params.applyDefaultLayoutParams(
                params.typeLinear,
                tabTextView,
                params.wrapContent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            textLayout.addView(tabTextView)

            val rightIcon = AppCompatImageView(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                rightIcon,
                params.getHeightPx(28f),
                params.getHeightPx(30f),
                params.undefinedValue,
                params.undefinedValue
            )
            rightIcon.scaleType = ImageView.ScaleType.FIT_END
            rightIcon.setImageResource(R.drawable.tch_jiantou)
            textLayout.addView(rightIcon)
        }

        /**
         * Same structure as buildTabRow, but it creates its own title view from the given text, so
         * that text cannot be changed after construction.
         */
        private fun buildGuideRow(
            guideLayout: BaseLinearLayout,
            mParams: ParamsUtil,
            viewUtil: CreateViewUtil,
            info: String,
            extra: String
        ) {
            guideLayout.orientation = LinearLayout.HORIZONTAL
            mParams.applyDefaultLayoutParams(
                mParams.typeLinear,
                guideLayout,
                mParams.matchParent,
                mParams.wrapContent,
                mParams.undefinedValue,
                mParams.undefinedValue
            )
            guideLayout.minimumWidth = mParams.getHeightPx(88f)
            guideLayout.background = CommonUtils.createSelectorDrawable(
                -460552,
                -1426523912,
                mParams.scaleWidth(8f)
            )
            val leftLayout = BaseLinearLayout(mContext)
            leftLayout.orientation = LinearLayout.HORIZONTAL
            mParams.applyLayout(
                mParams.typeLinear,
                leftLayout,
                mParams.wrapContent,
                mParams.wrapContent,
                mParams.getWidthPx(20f),
                mParams.getHeightPx(30f),
                mParams.getWidthPx(20f),
                mParams.getHeightPx(30f)
            )
            guideLayout.addView(leftLayout)

            val mTitleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorGrayDark(),
                mParams.scaleHeight(28f),
                null,
                null
            )
            mTitleView.text = info
            val mParams1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mParams1.weight = 1f
            mTitleView.layoutParams = mParams1
            leftLayout.addView(mTitleView)

            val middleTextView = viewUtil.createTextView(
                mContext,
                -10192676,
                mParams.scaleHeight(28f),
                null
            )
            middleTextView.text = extra
            mParams.applyDefaultLayoutParams(
                mParams.typeLinear,
                middleTextView,
                mParams.wrapContent,
                mParams.wrapContent,
                mParams.undefinedValue,
                mParams.undefinedValue
            )
            leftLayout.addView(middleTextView)

            val rightIcon = AppCompatImageView(mContext)
            mParams.applyDefaultLayoutParams(
                mParams.typeLinear,
                rightIcon,
                mParams.getHeightPx(28f),
                mParams.getHeightPx(30f),
                mParams.undefinedValue,
                mParams.undefinedValue
            )
            rightIcon.scaleType = ImageView.ScaleType.FIT_END
            rightIcon.setImageResource(R.drawable.tch_jiantou)
            leftLayout.addView(rightIcon)
        }

        init {
            val params = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            params.applyDefaultLayoutParams(
                params.typePlain,
                itemView,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            itemView.orientation = LinearLayout.VERTICAL

            val mTitleView = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorCardWhite(),
                params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                mTitleView,
                params.wrapContent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(40f)
            )
            mTitleView.text = mContext.getString(R.string.tch_adp_user_guide_name)
            itemView.addView(mTitleView)

            val mLayout = BaseLinearLayout(mContext)
            mLayout.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear,
                mLayout,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(20f),
                params.getWidthPx(30f),
                params.getHeightPx(20f)
            )
            // A transparent drawable 20 px high serves as the divider, giving a gap only between
            // visible rows without spacer views.
            val showBottom = GradientDrawable().apply {
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, params.getHeightPx(20f))
                setColor(0)
            }
            mLayout.dividerDrawable = showBottom
            mLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            itemView.addView(mLayout)

            //头像
            guideHeadLayout = BaseLinearLayout(mContext)
            guideHeadLayout.id = guideHeadLayout.hashCode()
            guideHeadLayout.orientation = LinearLayout.HORIZONTAL
            guideHeadLayout.gravity = Gravity.CENTER_VERTICAL
            mLayout.addView(guideHeadLayout)
            guideTitleText = AppCompatTextView(mContext)
            guideTitleText.id = guideTitleText.hashCode()
            val textDefault = mContext.getString(R.string.guide_hi_three)
            buildTabRow(guideHeadLayout, params, viewUtil, guideTitleText, textDefault)
            //邀请
            guideInviteLayout = BaseLinearLayout(mContext)
            guideInviteLayout.id = guideInviteLayout.hashCode()
            mLayout.addView(guideInviteLayout)
            val title6 = mContext.getString(R.string.guide_invite_one)
            val textDef = mContext.getString(R.string.guide_invite_two)
            buildGuideRow(guideInviteLayout, params, viewUtil, title6, textDef)

            //教室
            guideClassroomLayout = BaseLinearLayout(mContext)
            guideClassroomLayout.id = guideInviteLayout.hashCode()
            mLayout.addView(guideClassroomLayout)
            val title7 = mContext.getString(R.string.guide_classroom_one)
            val textDef2 = mContext.getString(R.string.guide_classroom_two)
            buildGuideRow(guideClassroomLayout, params, viewUtil, title7, textDef2)

            //校园简介
            guideIntroLayout = BaseLinearLayout(mContext)
            guideIntroLayout.id = guideInviteLayout.hashCode()
            mLayout.addView(guideIntroLayout)
            val title8 = mContext.getString(R.string.guide_intro_one)
            val textDef3 = mContext.getString(R.string.guide_intro_two)
            buildGuideRow(guideIntroLayout, params, viewUtil, title8, textDef3)

        }


    }

    /**
     * Builds the payment row: greeting card, invite and join-campus cards, info card, payment
     * content with bank and arrears boxes, cancel button and pay tip. Property initialisers and
     * the init block run in declaration order. params, viewUtil, cornerRadius and strokeWidth are
     * therefore ready when init and the build helpers use them, and every lateinit view is
     * assigned before any bind.
     */
    private inner class VHPayInfo(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        private val params = ParamsUtil.getLazyInstance()
        private val viewUtil = CreateViewUtil.getInstance()
        private val cornerRadius = params.scaleWidth(4f)
        private val strokeWidth = params.getWidthPx(1f)

        /**
         * Restyles the pay tag with one of four colour schemes. 1, 2 and 3 each set their own
         * text, fill and border colours. Any other value, such as the 0 used for wechat, keeps the
         * defaults, which are the same colours the tag gets in buildPayContent.
         */
        fun setPayState(data: Int) {
            var borderColor = -6771513
            var bgColor = -656897
            var textColor = -10714699
            when (data) {
                1 -> {
                    textColor = -9521007
                    bgColor = -851976
                    borderColor = -6171719
                }

                2 -> {
                    textColor = -3378597
                    bgColor = -2059
                    borderColor = -863800
                }

                3 -> {
                    textColor = -4288153
                    bgColor = -1811
                    borderColor = -1780282
                }
            }
            tvPayTag.setTextColor(textColor)
            tvPayTag.background = CommonUtils.createPressedDrawableWithStroke(
                bgColor,
                bgColor,
                cornerRadius,
                strokeWidth,
                borderColor,
                borderColor
            )
        }

        var tvPayTitle: AppCompatTextView
            private set
        var btnPay: AppCompatTextView
            private set
        var llPayTip: LinearLayout
            private set
        lateinit var llInfoCard: LinearLayout
        lateinit var tvInfoType: AppCompatTextView
        lateinit var llInfoStatus: LinearLayout
        lateinit var tvInfoStatus: AppCompatTextView
        lateinit var ivInfoArrow: AppCompatImageView
        lateinit var tvInfoMechanism: AppCompatTextView
        lateinit var tvInfoZone: AppCompatTextView
        lateinit var llPayContent: LinearLayout
        lateinit var tvCostDetail: AppCompatTextView
        lateinit var tvCostPrice: AppCompatTextView
        lateinit var tvPayTag: AppCompatTextView
        lateinit var tvPayType: AppCompatTextView
        lateinit var llBankInfo: LinearLayout
        lateinit var tvBank: AppCompatTextView
        lateinit var tvAccount: AppCompatTextView
        lateinit var tvCompany: AppCompatTextView
        lateinit var tvBankTip: AppCompatTextView
        lateinit var ivAffix: AppCompatImageView
        lateinit var llOtherTip: LinearLayout
        lateinit var llJmInvite: LinearLayout
        lateinit var tvJmType1: AppCompatTextView
        lateinit var tvJmBrand1: AppCompatTextView
        lateinit var tvJmZone1: AppCompatTextView
        lateinit var btnToJm: AppCompatTextView
        lateinit var llInviteCampus: LinearLayout
        lateinit var btnJoinCampus: AppCompatTextView

        init {
            params.applyDefaultLayoutParams(
                params.typePlain,
                itemView,
                params.matchParent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            itemView.orientation = LinearLayout.VERTICAL
            itemView.gravity = Gravity.CENTER_HORIZONTAL
            itemView.setBackgroundColor(-460552)
            val mTopLayout = LinearLayout(mContext)
            mTopLayout.orientation = LinearLayout.VERTICAL
            mTopLayout.gravity = Gravity.CENTER_HORIZONTAL
            params.applyLayout(
                params.typeLinear, mTopLayout, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f),
                params.getWidthPx(30f), params.undefinedValue
            )
            mTopLayout.background = CommonUtils.createSelectorDrawable(
                -1, -1,
                params.scaleWidth(12f)
            )
            itemView.addView(mTopLayout)

            val topIconView = AppCompatImageView(mContext)
            topIconView.id = topIconView.hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                topIconView,
                params.getHeightPx(552f),
                params.getHeightPx(432f),
                params.undefinedValue,
                params.getHeightPx(16f)
            )
            topIconView.setImageResource(R.drawable.add_organization_duo)
            topIconView.scaleType = ImageView.ScaleType.FIT_CENTER
            mTopLayout.addView(topIconView)

            tvPayTitle = viewUtil.createTextView(
                mContext,
                -8155974,
                params.scaleHeight(42f),
                ellipsize = TextUtils.TruncateAt.END
            )
            tvPayTitle.id = tvPayTitle.hashCode()
            params.applyLayout(
                params.typeLinear,
                tvPayTitle,
                params.wrapContent,
                params.wrapContent,
                params.undefinedValue,
                params.getHeightPx(47f),
                params.undefinedValue,
                params.getHeightPx(52f)
            )
            mTopLayout.addView(tvPayTitle)

            // Called in this order so the sections stack below the greeting card as invite, join
            // campus, info card, then pay content. The cancel button and pay tip are added after
            // them.
            buildJmInvite(itemView)
            buildInfoCard(itemView)
            buildPayContent(itemView)

            btnPay = viewUtil.createTextView(
                mContext,
                -1,
                params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.applyLayout(
                params.typeLinear,
                btnPay,
                params.matchParent,
                params.getHeightPx(88f),
                params.getWidthPx(30f),
                params.getHeightPx(30f),
                params.getWidthPx(30f),
                params.getHeightPx(10f)
            )
            btnPay.background = CommonUtils.createSelectorDrawable(
                ThemeColors.getColorTextDark(),
                ThemeColors.getColorDark(),
                params.scaleWidth(8f)
            )
            btnPay.gravity = Gravity.CENTER
            btnPay.text = mContext.getString(R.string.base_teach_btn1)
            itemView.addView(btnPay)

            llPayTip = LinearLayout(mContext)
            llPayTip.orientation = LinearLayout.HORIZONTAL
            params.applyLayout(
                params.typeLinear, llPayTip, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(30f),
                params.getWidthPx(30f), params.undefinedValue
            )
            itemView.addView(llPayTip)
            val mTipIcon = AppCompatImageView(mContext)
            mTipIcon.setImageResource(R.drawable.tishi_cheng)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                mTipIcon,
                params.getHeightPx(24f),
                params.getHeightPx(30f),
                params.undefinedValue,
                params.undefinedValue
            )
            llPayTip.addView(mTipIcon)
            val tvTip3 = viewUtil.createTextView(
                mContext,
                -943802, params.scaleHeight(28f)
            )
            params.applyDefaultLayoutParams(
                params.typeLinear, tvTip3, params.matchParent, params.wrapContent,
                params.getWidthPx(20f), params.undefinedValue
            )
            tvTip3.gravity = Gravity.START
            tvTip3.text = mContext.getString(R.string.base_teach_tip1)
            llPayTip.addView(tvTip3)

            // An empty 20 px spacer that closes the row at the bottom.
            val passView = View(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                passView,
                params.matchParent,
                params.getHeightPx(20f),
                params.undefinedValue,
                params.undefinedValue
            )
            itemView.addView(passView)
        }

        // 加盟校信息卡片
        private fun buildInfoCard(layout: LinearLayout) {
            llInfoCard = LinearLayout(mContext)
            llInfoCard.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear, llInfoCard, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f),
                params.getWidthPx(30f), params.undefinedValue
            )
            llInfoCard.background = CommonUtils.createSelectorDrawable(
                -1, -1,
                params.scaleWidth(12f)
            )
            layout.addView(llInfoCard)
            val mTagLayout = LinearLayout(mContext)
            mTagLayout.orientation = LinearLayout.HORIZONTAL
            mTagLayout.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, mTagLayout, params.matchParent, params.getHeightPx(106f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f),
                params.undefinedValue
            )
            llInfoCard.addView(mTagLayout)
            val mTitle = viewUtil.createTextView(
                mContext, -6579291, params.scaleHeight(28f), null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear,
                mTitle,
                params.wrapContent,
                params.matchParent,
                params.undefinedValue,
                params.undefinedValue
            )
            mTitle.gravity = Gravity.CENTER_VERTICAL
            mTitle.text = mContext.getString(R.string.base_teach_tab1)
            mTagLayout.addView(mTitle)

            tvInfoType = viewUtil.createTextView(
                mContext,
                -6579291,
                params.scaleHeight(28f),
                null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear, tvInfoType, params.wrapContent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            tvInfoType.gravity = Gravity.CENTER_VERTICAL
            mTagLayout.addView(tvInfoType)

            // The status row fills the rest of the tag row, with right-aligned text and the arrow
            // after it. bindPayInfo enables it only for status 2, the one case where its click
            // leads to payment.
            llInfoStatus = LinearLayout(mContext)
            llInfoStatus.orientation = LinearLayout.HORIZONTAL
            llInfoStatus.gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(
                params.typeLinear, llInfoStatus, params.matchParent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            mTagLayout.addView(llInfoStatus)
            tvInfoStatus = viewUtil.createTextView(
                mContext,
                -2208458, params.scaleHeight(28f), null
            )
            params.setLinearWeightParams(tvInfoStatus, 0, params.matchParent, 1f)
            tvInfoStatus.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            llInfoStatus.addView(tvInfoStatus)
            ivInfoArrow = AppCompatImageView(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                ivInfoArrow,
                params.getWidthPx(26f),
                params.getWidthPx(26f),
                params.undefinedValue,
                params.undefinedValue
            )
            ivInfoArrow.setImageResource(R.drawable.arrow_right)
            ivInfoArrow.scaleType = ImageView.ScaleType.FIT_END
            llInfoStatus.addView(ivInfoArrow)

            val lineView = View(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear, lineView, params.matchParent, params.getHeightPx(1f),
                params.getWidthPx(30f), params.undefinedValue
            )
            llInfoCard.addView(lineView)

            val mechanismRoot = LinearLayout(mContext)
            mechanismRoot.orientation = LinearLayout.HORIZONTAL
            mechanismRoot.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, mechanismRoot, params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            llInfoCard.addView(mechanismRoot)
            val mechanismTitle = viewUtil.createTextView(
                mContext, -6579291, params.scaleHeight(28f), null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear, mechanismTitle, params.wrapContent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            mechanismTitle.gravity = Gravity.CENTER_VERTICAL
            mechanismTitle.text = mContext.getString(R.string.base_teach_tab2)
            mechanismRoot.addView(mechanismTitle)
            tvInfoMechanism = viewUtil.createTextView(
                mContext, -11513776, params.scaleHeight(28f), null
            )
            params.setLinearWeightParams(tvInfoMechanism, 0, params.matchParent, 1f)
            tvInfoMechanism.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            mechanismRoot.addView(tvInfoMechanism)

            val zoneRoot = LinearLayout(mContext)
            zoneRoot.orientation = LinearLayout.HORIZONTAL
            zoneRoot.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, zoneRoot, params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            llInfoCard.addView(zoneRoot)
            val zoneTitle = viewUtil.createTextView(
                mContext, -6579291, params.scaleHeight(28f), null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear, zoneTitle, params.wrapContent, params.matchParent,
                params.undefinedValue, params.undefinedValue
            )
            zoneTitle.gravity = Gravity.CENTER_VERTICAL
            zoneTitle.text = mContext.getString(R.string.base_teach_tab3)
            zoneRoot.addView(zoneTitle)
            tvInfoZone = viewUtil.createTextView(
                mContext, -11513776, params.scaleHeight(28f)
            )
            params.setLinearWeightParams(tvInfoZone, 0, params.matchParent, 1f)
            tvInfoZone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            zoneRoot.addView(tvInfoZone)
        }

        // 加盟邀请与加入校区
        private fun buildJmInvite(layout: LinearLayout) {
            llJmInvite = LinearLayout(mContext)
            llJmInvite.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear, llJmInvite, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f),
                params.getWidthPx(30f), params.undefinedValue
            )
            llJmInvite.background = CommonUtils.createSelectorDrawable(
                -1, -1,
                params.scaleWidth(12f)
            )
            layout.addView(llJmInvite)

            // A RelativeLayout holds type and brand on one line. Both are 300 px wide, and the 310
            // px offset passed for the brand places it past the type text.
            val jmTitleRoot = RelativeLayout(mContext)
            params.applyLayout(
                params.typeLinear, jmTitleRoot, params.matchParent, params.wrapContent,
                params.getWidthPx(40f), params.getHeightPx(40f),
                params.getWidthPx(40f), params.undefinedValue
            )
            llJmInvite.addView(jmTitleRoot)
            tvJmType1 = viewUtil.createTextView(
                mContext,
                -6579291,
                params.scaleHeight(28f),
                1
            )
            params.applyDefaultLayoutParams(
                params.typeRelative,
                tvJmType1,
                params.getWidthPx(300f),
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            jmTitleRoot.addView(tvJmType1)

            tvJmBrand1 = viewUtil.createTextView(
                mContext,
                -6579291,
                params.scaleHeight(28f),
                1
            )
            params.applyDefaultLayoutParams(
                params.typeRelative,
                tvJmBrand1,
                params.getWidthPx(300f),
                params.wrapContent,
                params.getWidthPx(310f),
                params.undefinedValue
            )
            tvJmBrand1.gravity = Gravity.END
            jmTitleRoot.addView(tvJmBrand1)

            tvJmZone1 = viewUtil.createTextView(
                mContext,
                -11513776,
                params.scaleHeight(28f)
            )
            params.applyLayout(
                params.typeLinear, tvJmZone1, params.matchParent, params.wrapContent,
                params.getWidthPx(40f), params.getHeightPx(25f),
                params.getWidthPx(40f), params.undefinedValue
            )
            llJmInvite.addView(tvJmZone1)

            btnToJm = viewUtil.createTextView(
                mContext,
                -1,
                params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.applyLayout(
                params.typeLinear,
                btnToJm,
                params.matchParent,
                params.getHeightPx(88f),
                params.getWidthPx(40f),
                params.getHeightPx(30f),
                params.getWidthPx(40f),
                params.getHeightPx(40f)
            )
            btnToJm.background = CommonUtils.createSelectorDrawable(
                ThemeColors.getColorTextDark(),
                ThemeColors.getColorDark(),
                params.scaleWidth(8f)
            )
            btnToJm.gravity = Gravity.CENTER
            btnToJm.text = mContext.getString(R.string.base_btn_to_jm)
            llJmInvite.addView(btnToJm)

            llInviteCampus = LinearLayout(mContext)
            llInviteCampus.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear, llInviteCampus, params.matchParent, params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(20f),
                params.getWidthPx(30f),
                params.getHeightPx(20f)
            )
            llInviteCampus.background = CommonUtils.createSelectorDrawable(
                -1, -1,
                params.scaleWidth(12f)
            )
            layout.addView(llInviteCampus)
            val tvTips = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorTextDark(),
                params.scaleHeight(28f),
                1
            )
            params.applyLayout(
                params.typeLinear, tvTips, params.matchParent, params.wrapContent,
                params.getWidthPx(20f),
                params.getHeightPx(40f),
                params.getWidthPx(20f),
                params.undefinedValue
            )
            val info2 = mContext.getString(R.string.base_teacher_tip)
            tvTips.gravity = Gravity.CENTER
            tvTips.text = info2
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tvTips,
                params.getHeightPx(9f),
                params.getHeightPx(28f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            llInviteCampus.addView(tvTips)

            btnJoinCampus = viewUtil.createTextView(
                mContext,
                ThemeColors.getColorTextDark(),
                params.scaleHeight(34f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.applyLayout(
                params.typeLinear,
                btnJoinCampus,
                params.matchParent,
                params.getHeightPx(88f),
                params.getWidthPx(40f),
                params.getHeightPx(30f),
                params.getWidthPx(40f),
                params.getHeightPx(40f)
            )
            btnJoinCampus.setTextColor(
                CommonUtils.createPressedColorList(
                    ThemeColors.getColorTextDark(),
                    ThemeColors.getColorDark()
                )
            )
            btnJoinCampus.background = CommonUtils.createPressedDrawableWithStroke(
                -1,
                ThemeColors.getColorWhite(),
                params.scaleWidth(8f),
                params.getWidthPx(2f),
                ThemeColors.getColorTextDark(),
                ThemeColors.getColorDark()
            )
            btnJoinCampus.gravity = Gravity.CENTER
            btnJoinCampus.text = mContext.getString(R.string.base_btn_join_campus)
            llInviteCampus.addView(btnJoinCampus)
        }

        // 支付信息
        private fun buildPayContent(layout: LinearLayout) {
            llPayContent = LinearLayout(mContext)
            llPayContent.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear, llPayContent, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(20f),
                params.getWidthPx(30f), params.undefinedValue
            )
            llPayContent.background = CommonUtils.createSelectorDrawable(
                -1, -1,
                params.scaleWidth(12f)
            )
            layout.addView(llPayContent)

            val payTypeRoot = LinearLayout(mContext)
            payTypeRoot.orientation = LinearLayout.HORIZONTAL
            payTypeRoot.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, payTypeRoot, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f),
                params.getWidthPx(30f), params.undefinedValue
            )
            llPayContent.addView(payTypeRoot)
            val tvTitle = viewUtil.createTextView(
                mContext,
                -6710887, params.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
            )
            params.applyDefaultLayoutParams(
                params.typeLinear,
                tvTitle,
                params.wrapContent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            tvTitle.text = mContext.getString(R.string.base_teach_tab4)
            payTypeRoot.addView(tvTitle)

            tvCostDetail = viewUtil.createTextView(
                mContext,
                -11513776,
                params.scaleHeight(28f),
                ellipsize = TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(
                tvCostDetail, 0, params.wrapContent,
                1f
            )
            tvCostDetail.gravity = Gravity.END
            payTypeRoot.addView(tvCostDetail)

            val payDateRoot = LinearLayout(mContext)
            payDateRoot.orientation = LinearLayout.HORIZONTAL
            payDateRoot.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, payDateRoot, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(30f),
                params.getWidthPx(30f),
                params.undefinedValue
            )
            llPayContent.addView(payDateRoot)
            val tvTitle2 = viewUtil.createTextView(
                mContext,
                -6710887, params.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
            )
            params.applyDefaultLayoutParams(
                params.typeLinear,
                tvTitle2,
                params.wrapContent,
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            tvTitle2.text = mContext.getString(R.string.base_teach_tab5)
            payDateRoot.addView(tvTitle2)

            tvCostPrice = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
            )
            params.setLinearWeightParams(
                tvCostPrice, 0, params.wrapContent,
                1f
            )
            tvCostPrice.gravity = Gravity.END
            payDateRoot.addView(tvCostPrice)
            //虚线框
            val dateAsh = View(mContext)
            params.applyLayout(
                params.typeLinear, dateAsh, params.matchParent, params.getHeightPx(3f),
                params.getWidthPx(40f), params.getHeightPx(30f),
                params.getWidthPx(40f), params.undefinedValue
            )
            dateAsh.setLayerType(View.LAYER_TYPE_SOFTWARE, null) // 虚线需要关闭硬件加速才能生效
            // A LINE-shaped drawable with a 2 px stroke of 6-pixel dashes and 6-pixel gaps, drawn
            // across the 3 px tall view.
            val dashDrawable = GradientDrawable().apply {
                shape = GradientDrawable.LINE
                setStroke(params.getHeightPx(2f), -2039584, 6f, 6f)
            }
            dateAsh.background = dashDrawable
            llPayContent.addView(dateAsh)

            val infoStatusRoot = LinearLayout(mContext)
            infoStatusRoot.orientation = LinearLayout.HORIZONTAL
            infoStatusRoot.gravity = Gravity.CENTER_VERTICAL
            params.applyLayout(
                params.typeLinear, infoStatusRoot, params.matchParent, params.getHeightPx(100f),
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.undefinedValue
            )
            llPayContent.addView(infoStatusRoot)
            val tvFeeTitle = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(34f),
                null
            )
            params.setLinearWeightParams(
                tvFeeTitle,
                0,
                params.matchParent,
                1f
            )
            tvFeeTitle.text = mContext.getString(R.string.base_teach_tab6)
            tvFeeTitle.gravity = Gravity.CENTER_VERTICAL
            infoStatusRoot.addView(tvFeeTitle)
            tvPayTag = viewUtil.createTextView(
                mContext,
                -10714699, params.scaleHeight(22f), null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear,
                tvPayTag,
                params.wrapContent,
                params.getHeightPx(34f),
                params.getWidthPx(6f),
                params.undefinedValue
            )
            tvPayTag.setPadding(
                params.getWidthPx(10f),
                0,
                params.getWidthPx(10f),
                0
            )
            tvPayTag.setPaddingRelative(
                params.getWidthPx(10f),
                0,
                params.getWidthPx(10f),
                0
            )
            tvPayTag.background = CommonUtils.createPressedDrawableWithStroke(
                -656897,
                -656897,
                params.scaleWidth(4f),
                params.getWidthPx(1f),
                -6771513,
                -6771513
            )
            tvPayTag.text = mContext.getString(R.string.base_teach_tag1)
            tvPayTag.gravity = Gravity.CENTER
            infoStatusRoot.addView(tvPayTag)
            tvPayType = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(28f), null
            )
            params.applyDefaultLayoutParams(
                params.typeLinear, tvPayType, params.wrapContent, params.matchParent,
                params.getWidthPx(10f), params.undefinedValue
            )
            tvPayType.gravity = Gravity.CENTER_VERTICAL
            infoStatusRoot.addView(tvPayType)
            ivAffix = AppCompatImageView(mContext)
            params.applyDefaultLayoutParams(
                params.typeLinear,
                ivAffix,
                params.getWidthPx(30f),
                params.getHeightPx(30f),
                params.getWidthPx(10f),
                params.undefinedValue
            )
            ivAffix.setImageResource(R.drawable.lianjie)
            infoStatusRoot.addView(ivAffix)
            //银行账号
            llBankInfo = LinearLayout(mContext)
            llBankInfo.orientation = LinearLayout.VERTICAL
            params.applyLayout(
                params.typeLinear,
                llBankInfo,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(40f),
                params.undefinedValue,
                params.getWidthPx(40f),
                params.getHeightPx(40f)
            )
            // The bank box, filled by bindPayInfo from setBankInfo values. It is shown only for an
            // unconfirmed bank transfer at contract status 4 and session level 4.
            llBankInfo.background = CommonUtils.createSelectorDrawable(
                -1036,
                -1036,
                params.scaleWidth(4f)
            )
            llPayContent.addView(llBankInfo)
            val tip1 = viewUtil.createTextView(
                mContext,
                -6710887, params.scaleHeight(28f), null
            )
            params.applyLayout(
                params.typeLinear, tip1, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f),
                params.getWidthPx(25f),
                params.undefinedValue
            )
            tip1.text = "请在线下给总部银行账户转账："
            llBankInfo.addView(tip1)
            tvCompany = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(28f)
            )
            params.applyLayout(
                params.typeLinear, tvCompany, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(30f),
                params.getWidthPx(25f),
                params.undefinedValue
            )
            llBankInfo.addView(tvCompany)
            tvBank = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(28f)
            )
            params.applyLayout(
                params.typeLinear, tvBank, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(17f),
                params.getWidthPx(25f),
                params.undefinedValue
            )
            llBankInfo.addView(tvBank)
            tvAccount = viewUtil.createTextView(
                mContext,
                -11513776, params.scaleHeight(34f)
            )
            params.applyLayout(
                params.typeLinear, tvAccount, params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(17f),
                params.getWidthPx(25f),
                params.undefinedValue
            )
            llBankInfo.addView(tvAccount)
            tvBankTip = viewUtil.createTextView(
                mContext,
                -943802, params.scaleHeight(28f)
            )
            params.applyLayout(
                params.typeLinear, tvBankTip, params.wrapContent, params.wrapContent,
                params.getWidthPx(30f),
                params.getHeightPx(24f),
                params.getWidthPx(25f),
                params.getHeightPx(40f)
            )
            llBankInfo.addView(tvBankTip)

            // The arrears tip box, shown by bindPayInfo for arrears payments when the contract
            // status and the session level are both 4.
            llOtherTip = LinearLayout(mContext)
            llOtherTip.orientation = LinearLayout.HORIZONTAL
            params.applyLayout(
                params.typeLinear,
                llOtherTip,
                params.matchParent,
                params.wrapContent,
                params.getWidthPx(40f),
                params.undefinedValue,
                params.getWidthPx(40f),
                params.getHeightPx(40f)
            )
            llOtherTip.background = CommonUtils.createSelectorDrawable(
                -1036,
                -1036,
                params.scaleWidth(4f)
            )
            llPayContent.addView(llOtherTip)
            val tipIcon = AppCompatImageView(mContext)
            tipIcon.setImageResource(R.drawable.tishi_cheng)
            params.applyLayout(
                params.typeLinear,
                tipIcon,
                params.getWidthPx(24f),
                params.getWidthPx(30f),
                params.getWidthPx(30f),
                params.getHeightPx(25f),
                params.undefinedValue,
                params.getHeightPx(26f)
            )
            llOtherTip.addView(tipIcon)
            val tvTip = viewUtil.createTextView(
                mContext,
                -943802, params.scaleHeight(28f), null
            )
            params.applyLayout(
                params.typeLinear, tvTip, params.matchParent, params.wrapContent,
                params.getWidthPx(20f),
                params.getHeightPx(20f),
                params.getWidthPx(12f),
                params.getHeightPx(20f)
            )
            tvTip.text = "请尽快联系总部老师进行欠款审批"
            llOtherTip.addView(tvTip)
        }
    }
}
