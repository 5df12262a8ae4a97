/*
 * Shows a list of people the current user can pick to remind, and returns the choice to the caller
 * with result code 200 and a "user" extra. initView reads the group id and builds the views;
 * initData then picks one of two load paths from that id. The first path runs reload,
 * loadGroupDetail, processNetResult on a worker thread and then processTeacherList. The second
 * runs loadClassInfo, onClassInfoLoaded and loadStudents, appending the teacher, consultants and
 * students in that order. Both paths fill the shared items list and end in refreshView, which
 * pushes items to the adapter on the UI thread.
 */
package com.melnodex.model_message

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.net_dir.NetDirCallback
import com.melnodex.model_message.adapters.MsgSlcNoticeAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.MsgClassListItemModel
import com.melnodex.model_message.models.MsgClassStuListModel
import com.melnodex.model_message.models.MsgSTchModel
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.Collections

@Route(path = "/msg/MsgSlcNoticeAct")
class MsgSlcNoticeActivity:BaseActivity() {

    lateinit var rootFl:RelativeLayout
    lateinit var titleRl:NCommonTitleLayout
    lateinit var groupIVIL:BaseLinearLayout
    lateinit var gourpIcon:BaseImageView
    lateinit var gourpInfo:BaseTextView
    lateinit var contentRl:BaseRelativeLayout
    lateinit var rv: RecyclerView
    /**
     * Shared rule map for RelativeLayout placement; initView rewrites its BELOW entry before
     * laying out each view below the previous one.
     */
    private val viewIds = HashMap<Int,Int>()
    lateinit var rvAdp: MsgSlcNoticeAdp
    private var classId:String = ""
    /**
     * Set by loadClassInfo and cleared by both class-info callbacks, so a second call made while a
     * request is in flight returns at once.
     */
    var isLoading = false
    private var items = ArrayList<MsgSlcNoticeItemModel>()
    /**
     * Runs on the worker thread from processNetResult. The data is used only when code is 0 and it
     * is an ArrayList; it is re-serialized to JSON and parsed into MsgSTchModel, and an empty
     * parse becomes null. Every entry except the current user becomes a row. refreshView still
     * runs when the list is null, so the header then shows a count of 0.
     */
    private fun processTeacherList(model: BaseNetModel<*>, activity: MsgSlcNoticeActivity) {
        val list: ArrayList<MsgSTchModel>? = model.data
            ?.takeIf { model.code == 0 && it is ArrayList<*> }
            ?.let { data ->
                JsonParser(object : TypeToken<ArrayList<MsgSTchModel>>() {})
                    .parse(Gson().toJson(data))
                    ?.takeIf { it.size > 0 }
            }

        val uid = UserSession.instance.getUserId()
        if(list!=null && list.isNotEmpty()) {
            list.forEach {
                if(!CommonUtils.isEqual(it._id,uid)) {
                    val itemModel = MsgSlcNoticeItemModel()
                    itemModel.setId(it._id)
                    itemModel.setName(it.name)
                    itemModel.setHeadImage(it.header_image)
                    itemModel.setRoleName(it.role_name)
                    itemModel.setRoleId(it.role_id)
                    activity.items.add(itemModel)
                }else{
                    // The current user's own entry is never listed, but a role level of 3 or more
                    // shows the group header. It is posted because this code is not on the UI
                    // thread.
                    if (UserSession.instance.getRoleLevel(it.role_id) >= 3) {
                        activity.rootFl.post {
                            showGroupLayout(activity)
                        }
                    }
                }
            }
            // RoleIdComparator sorts the highest level first: with levels 1 and 4, compare returns
            // 4 - 1 = 3, so the level-4 row comes first.
            Collections.sort(activity.items, RoleIdComparator())
        }
        refreshView()
    }

    private fun showGroupLayout(activity: MsgSlcNoticeActivity) {
        activity.groupIVIL.setVisibility(View.VISIBLE)
    }

    private fun refreshView(){
        // Posting to rootFl moves the adapter update onto the UI thread, which matters because
        // processTeacherList calls this from a worker thread.
        rootFl.post {
            updateViews(this)
        }
    }

    private fun updateViews(activity: MsgSlcNoticeActivity){
        // The header label ends with the row count, so 7 collected items show "（7）".
        activity.gourpInfo.setText("所有人 （${activity.items.size}）")
        rvAdp.setItems(activity.items)
    }
    private fun loadClassInfo() {
        if (isLoading) return
        isLoading = true
        // Clearing first keeps a repeated load from duplicating rows.
        items.clear()
        val map = hashMapOf<String, Any>()
        map["class_id"] = classId

        MsgRequestService.getClassDetail(map, ::onClassInfoLoaded, ::onClassInfoFailed)
    }
    /**
     * The data must be a LinkedTreeMap for the cast to succeed. Any early return here leaves items
     * empty, skips loadStudents and never calls refreshView.
     */
    private fun onClassInfoLoaded(model: BaseNetModel<*>) {
        isLoading = false
        cancelProgress()

        val data = model.run {
            if (code == 0 && this.data != null) this.data else null
        } ?: return

        val jsonString = gson.toJson(data as LinkedTreeMap<*, *>)
        val info = JsonParser(MsgClassListItemModel::class.java).parse(jsonString) ?: return

        Logger.info("数据正常$info")

        val uid = UserSession.instance.getUserId()
        // Resolves to the teacher's id when the teacher is someone else, otherwise to an empty
        // string. The consultant loop uses it to skip a consultant who is also the teacher.
        val teacherId = info.teacher?.let { teacher ->
            if (!CommonUtils.isEqual(teacher.id, uid)) {
                val itemModel = MsgSlcNoticeItemModel().apply {
                    setId(teacher.id)
                    setHeadImage(teacher.headerImage)
                    setName(teacher.name)
                    setRoleName("教师")
                    setStatus(teacher.status ?: -1)
                }
                // Inserted at index 0 so the teacher stays first even though consultants and
                // students are appended after.
                items.add(0, itemModel)
                teacher.id ?: ""
            } else {
                // When the current user is the class teacher, the "everyone" header is offered
                // instead of a self row.
                groupIVIL.setVisibility(View.VISIBLE)
                ""
            }
        } ?: ""

        info.consultantArr?.takeIf { it.isNotEmpty() }?.forEach { user ->
            if (!CommonUtils.isEqual(user.id, uid) && !CommonUtils.isEqual(user.id, teacherId)) {
                items.add(MsgSlcNoticeItemModel().apply {
                    setId(user.id)
                    setHeadImage(user.headerImage)
                    setName(user.name)
                    setRoleName("课程顾问")
                })
            }
        }
        // Students are requested only after class info succeeds, so the final order is teacher,
        // consultants, students.
        loadStudents()
    }
    /**
     * Only resets the loading state; no refresh runs, so the list stays as it was.
     */
    private fun onClassInfoFailed(code: Int, message: String?) {
        isLoading = false
        cancelProgress()
    }
    val gson = Gson()
    private fun loadStudents() {
        // Sends the same group id as in loadClassInfo, under the key "ClassId".
        val map = hashMapOf<String, Any>().apply { put("ClassId", classId) }
        MsgRequestService.getClassStudentList(
            map,
            ::onStudentsLoaded,
            ::onStudentsFailed
        )
    }

    /**
     * Skips null students, students without a user, and the current user. Any exception is
     * printed, and the rows collected so far are still shown by refreshView.
     */
    private fun onStudentsLoaded(model: MsgClassStuListModel) {
        cancelProgress()
        try {
            if (model.code == 0) {
                val students = model.data
                if (students != null && students.isNotEmpty()) {
                    val uid = UserSession.instance.getUserId()

                    students.forEach { student ->
                        student?.user?.takeIf { !CommonUtils.isEqual(it.id, uid) }?.let { user ->
                            items.add(MsgSlcNoticeItemModel().apply {
                                setId(user.id)
                                setHeadImage(user.headerImage)
                                setName(user.name)
                                setRoleName("学生")
                                setStatus(user.status ?: -1)
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshView()
    }

    private fun onStudentsFailed(code: Int, message: String?) {
        cancelProgress()
        // Refreshing here still shows the teacher and consultant rows gathered before the student
        // request failed.
        refreshView()
        ToastUtils.show(message)
    }
    fun loadGroupDetail() {
        // Sends the group id as "SchoolId" together with RoleType "0".
        val params = mutableMapOf<String, Any>("SchoolId" to classId, "RoleType" to "0")
        MsgRequestService.getSchoolUserList(params, ::onDetailLoaded, ::onDetailFailed)
    }
    private fun onDetailLoaded(it: BaseNetModel<*>) {
        processNetResult(it)
    }
    private fun onDetailFailed(code: Int, message: String?) {
        Logger.d("getMechanismDetail:$code  $message")
        // After reload cleared items, this shows an empty list with a count of 0.
        refreshView()
        ToastUtils.show(message.toString())
    }
    fun processNetResult(model: BaseNetModel<*>) {
        // Parsing and list building happen off the main thread; processTeacherList posts its own
        // view changes back.
        Thread {
            processTeacherList(model, this)
        }.start()
    }

    /**
     * Works only when the adapter has rows. It returns a row with id "1" and the all-people label,
     * written into the activity's own intent under "user" with code 200.
     */
    private fun onSubmitClick(activity:MsgSlcNoticeActivity, it: View?) {
        if (activity.rvAdp.itemCount > 0) {
                val itemModel = MsgSlcNoticeItemModel()
                itemModel.setId("1")
                itemModel.setName("所有人")
                activity.intent.putExtra("user", itemModel)
                activity.setResult(200, activity.intent)
                activity.finish()


        }
    }
    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createRootView(): View {
        // rootFl is assigned only here; initView and every later post through rootFl rely on it.
        rootFl = RelativeLayout(activityContext)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(Color.WHITE)
        rootFl.setLayoutParams(layoutParams)
        return rootFl
    }

    override fun initData() {
        // The header starts hidden and is shown only when a load finds the current user qualifies.
        groupIVIL.setVisibility(View.GONE)
        val keyTable = MsgTypes.keyTable

        // Picks the load path by testing the group id against the two type keys with
        // startsWithSafe. When neither matches, a toast appears and nothing loads.
        when {
            CommonUtils.startsWithSafe(keyTable.getTeacherType(), classId) -> { // 老师
                gourpIcon.setImageResource(R.drawable.dd_msg_laoshi)
                reload()
            }
            CommonUtils.startsWithSafe(keyTable.getClassType(), classId) -> { // 班级
                gourpIcon.setImageResource(R.drawable.dd_msg_banji)
                loadClassInfo()
            }
            else -> {
                ToastUtils.show("未知类型")
            }
        }
    }

    fun reload() {
        // Clears rows before the request so the result replaces the old list.
        items.clear()
        loadGroupDetail()
    }

    override fun initView() {
        val params = ParamsUtil.instance
        // A missing "imGroupId" extra becomes an empty string rather than null.
        classId = params.nullToEmpty(intent.getStringExtra("imGroupId"))

        titleRl = NCommonTitleLayout(activityContext)
        params.setRelativeRulesOnly(titleRl, params.matchParent, params.wrapContent, viewIds)
        rootFl.addView(titleRl)
        titleRl.showBack()
        titleRl.setTitle("选择要提醒的人")

        groupIVIL = BaseLinearLayout(activityContext).apply {
            setHorizontal()
            setGravity(Gravity.CENTER_VERTICAL)
            // The title was laid out with the map still empty; from here each view is anchored
            // below the one added before it.
            viewIds.put(RelativeLayout.BELOW, titleRl.id)
            params.setRelativeRulesOnly(this, params.matchParent, params.getHeightPx(162f), viewIds)
            rootFl.addView(this)
        }

        gourpIcon = BaseImageView(activityContext).apply {
            params.setLinearLayoutParams(this,params.getHeightPx(100f),params.getHeightPx(100f),params.scaledWidth30,params.undefinedValue,params.scaledWidth20,params.undefinedValue)
            scaleType = ImageView.ScaleType.FIT_CENTER
            groupIVIL.addView(this)
        }

        gourpInfo = BaseTextView(activityContext).apply {
            setGravity(Gravity.CENTER_VERTICAL)
            params.setLinearLayoutParams(this,params.matchParent,params.getHeightPx(100f),params.undefinedValue,params.undefinedValue, params.scaledWidth30,params.undefinedValue)
            params.setTextStyle(this,-0xb5b5b6,params.scaleHeight(34f))
            groupIVIL.addView(this)
        }

        contentRl = BaseRelativeLayout(activityContext).apply {
            viewIds.put(RelativeLayout.BELOW, groupIVIL.id)
            params.setRelativeRules(this, params.matchParent, params.matchParent, params.undefinedValue, params.getHeightPx(20f), params.undefinedValue, params.undefinedValue, viewIds)
            rootFl.addView(this)
        }

        rv = RecyclerView(activityContext).apply {
            params.setRelativeRules(this, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue, viewIds)
            layoutManager = KLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            rvAdp = MsgSlcNoticeAdp(activityContext)
            this.adapter = rvAdp
            contentRl.addView(this)
        }

        // A callback of type 1 with non-null data returns that row as the result and closes the
        // screen. Other types are ignored.
        rvAdp.listener = object :NetDirCallback{
            override fun onResult(type: Int, msg: String?, data: Any?) {
                when(type){
                    1 -> {
                        if (data != null) {
                            val model = data as MsgSlcNoticeItemModel
                            val intent = Intent()
                            intent.putExtra("user", model)
                            setResult(200, intent)
                            finish()
                        }
                    }
                }
            }
        }

        groupIVIL.setNoDoubleClick {
            onSubmitClick(this, it)
        }
    }

    // Orders items by role level, highest first.
    class RoleIdComparator : Comparator<MsgSlcNoticeItemModel> {
        /**
         * A missing role id is passed as an empty string. Subtracting level1 from level2 gives
         * descending order by role level.
         */
        override fun compare(object1: MsgSlcNoticeItemModel, object2: MsgSlcNoticeItemModel): Int {
            val level1: Int = UserSession.instance.getRoleLevel(object1.getRoleId() ?: "")
            val level2: Int = UserSession.instance.getRoleLevel(object2.getRoleId()?:"")
            return level2- level1
        }
    }

}
