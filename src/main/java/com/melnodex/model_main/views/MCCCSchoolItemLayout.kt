/*
 * Builds one expandable school row entirely in code: a header with the school name, a message
 * button and an arrow, and below it a vertical section holding a teacher list and a class list,
 * each with its own header, arrow and spinner. bind copies a MCCCSchoolItemModel into the views
 * and installs every click listener. The model's isOpen, tchIsOpen and classIsOpen flags drive
 * visibility and arrow rotation (180 when expanded, 0 when collapsed), so binding the same model
 * again restores the same state. Teachers and classes are fetched only on the first expand of
 * their section, through MainTeachApi and ApiClient. tchIsLoad and classIsLoad go from 0 to 1 when
 * a request starts and to 2 when its callback arrives, and each callback carries back the school
 * id it was requested for.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.UserSession
import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.NewClassListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_main.MainTeachApi
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.FCCSchoolClassAdp
import com.melnodex.model_main.adapter.FCCSchoolTchAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.models.MCCCSchoolItemModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.MySimpleCycleProgressBar
import com.zalrabex.bl.view.textviews.CircleNumTextView

/**
 * bind can be called repeatedly with different models; each call reassigns data and replaces every
 * click listener, while the views and adapters created in init are kept.
 */
class MCCCSchoolItemLayout constructor(context: Context) : BaseRelativeLayout(context) {
    /**
     * Set by bind. The load callbacks compare this field's id with the id they requested, so it
     * reflects the most recently bound model, not the one a request started from.
     */
    lateinit var data: MCCCSchoolItemModel
    var outTopV: View
    var schoolNameRl: BaseRelativeLayout
    /**
     * Hidden together with schoolContentV when bind receives hideLine = true.
     */
    var leftBV: View
    var schoolMsg: BaseImageView
    var schoolNameTv: BaseTextView
    var schoolOpenIv: BaseImageView
    var schoolLL: BaseLinearLayout
    var tchTv: BaseTextView
    var tchOpenIv: BaseImageView
    var tchCPb: MySimpleCycleProgressBar
    var tchrv: RecyclerView
    var tchklm: KLinearLayoutManager
    var tchadp: FCCSchoolTchAdp

    var classTv: BaseTextView
    var classOpenIv: BaseImageView
    var classCPb: MySimpleCycleProgressBar
    var classrv: RecyclerView
    var classklm: KLinearLayoutManager
    var classadp: FCCSchoolClassAdp
    /**
     * Its height follows schoolLL through the ALIGN_TOP and ALIGN_BOTTOM rules set in init.
     */
    var schoolContentV: View

    init {
        var pu = ParamsUtil.getLazyInstance()
        HashMap<String, Any>()
        outTopV = View(context)
        pu.setParams(pu.typeRelative(), outTopV, pu.scaleWidth(1f).toInt(), pu.scaleHeight(30f).toInt(),
            pu.undefinedValue, pu.undefinedValue)
        outTopV.setBackgroundColor(resources.getColor(R.color.main_D8D8D8))
        addView(outTopV)

        schoolNameRl = BaseRelativeLayout(context)
        pu.setParams(pu.typeRelative(), schoolNameRl, pu.matchParent(), 94, pu.undefinedValue, 30)
        addView(schoolNameRl)

        val nameTopLine = View(context)
        pu.setParams(pu.typeRelative(), nameTopLine, pu.scaleWidth(1f).toInt(), pu.scaleHeight(47f).toInt(),
            pu.undefinedValue, pu.undefinedValue)
        nameTopLine.setBackgroundColor(resources.getColor(R.color.main_D8D8D8))
        schoolNameRl.addView(nameTopLine)

        leftBV = View(context)
        pu.setParams(pu.typeRelative(), leftBV, pu.scaleWidth(1f).toInt(), pu.scaleHeight(47f).toInt(),
            pu.undefinedValue, pu.scaleHeight(47f).toInt())
        leftBV.setBackgroundColor(resources.getColor(R.color.main_D8D8D8))
        schoolNameRl.addView(leftBV)

        val nameLine = View(context)
        nameLine.layoutParams = RelativeLayout.LayoutParams(pu.scaleWidth(66f).toInt(), pu.scaleWidth(1f).toInt()).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        nameLine.setBackgroundColor(resources.getColor(R.color.main_D8D8D8))
        schoolNameRl.addView(nameLine)

        var headV = CircleNumTextView(context)
        // RelativeLayout rules such as RIGHT_OF can only point at a view that has an id, so the id
        // is taken from hashCode before schoolNameTv refers to it.
        headV.id = headV.hashCode()
        headV.layoutParams = RelativeLayout.LayoutParams(pu.scaleWidth(14f).toInt(), pu.scaleWidth(14f).toInt()).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            leftMargin = pu.scaleWidth(66f).toInt()
        }
        headV.setPaintColor(resources.getColor(R.color.main_D8D8D8))
        schoolNameRl.addView(headV)

        schoolMsg = BaseImageView(context)
        schoolMsg.layoutParams = RelativeLayout.LayoutParams(pu.heightPx(42f), pu.heightPx(36f)).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        schoolMsg.scaleType = ImageView.ScaleType.FIT_CENTER
        schoolMsg.setImageResource(R.drawable.siliao)
        schoolNameRl.addView(schoolMsg)

        schoolNameTv = BaseTextView(context)
        schoolNameTv.id = schoolNameTv.hashCode()
        schoolNameTv.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(RelativeLayout.RIGHT_OF, headV.id)
            leftMargin = pu.scaleWidth(10f).toInt()
        }
        pu.setTextStyle(schoolNameTv, resources.getColor(R.color.main_868FBF), 34f)
        schoolNameRl.addView(schoolNameTv)

        schoolOpenIv = BaseImageView(context)
        schoolOpenIv.layoutParams = RelativeLayout.LayoutParams(pu.scaleWidth(22f).toInt(), pu.scaleWidth(22f).toInt()).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            // Placed right of the name, so the arrow shifts with the width of whatever school name
            // is bound.
            addRule(RelativeLayout.RIGHT_OF, schoolNameTv.id)
            leftMargin = pu.scaleWidth(10f).toInt()
        }
        schoolOpenIv.scaleType = ImageView.ScaleType.FIT_CENTER
        schoolOpenIv.setImageResource(R.drawable.xiala)
        schoolNameRl.addView(schoolOpenIv)

        schoolLL = BaseLinearLayout(context)
        // Gives schoolContentV's alignment rules an id to point at.
        schoolLL.id = schoolLL.hashCode()
        schoolLL.orientation = LinearLayout.VERTICAL
        pu.setParams(pu.typeRelative(), schoolLL, pu.matchParent(), pu.wrapContent(), 100, 124)
        addView(schoolLL)

        var plineL: LinearLayout = BaseLinearLayout(context)
        plineL.orientation = LinearLayout.HORIZONTAL
        pu.setParams(pu.typeLinear(), plineL, pu.wrapContent(), 54, pu.undefinedValue, pu.undefinedValue)
        plineL.setGravity(Gravity.CENTER_VERTICAL)
        schoolLL.addView(plineL)

        var teaHeadV = CircleNumTextView(context)
        pu.setLinearParams(teaHeadV, pu.scaleWidth(14f).toInt(), pu.scaleWidth(14f).toInt(),
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        teaHeadV.setPaintColor(resources.getColor(R.color.main_D8D8D8))
        plineL.addView(teaHeadV)

        tchTv = BaseTextView(context)
        pu.setParams(pu.typeLinear(), tchTv, pu.wrapContent(), pu.matchParent(), 10, pu.undefinedValue)
        pu.setTextStyle(tchTv, resources.getColor(R.color.main_868FBF), 28f)
        tchTv.setGravity(Gravity.CENTER_VERTICAL)
        plineL.addView(tchTv)

        tchOpenIv = BaseImageView(context)
        pu.p1ZoomXY(pu.typeLinear(), tchOpenIv, 22, 22, 10, pu.undefinedValue)
        tchOpenIv.scaleType = ImageView.ScaleType.FIT_CENTER
        plineL.addView(tchOpenIv)

        tchCPb = MySimpleCycleProgressBar(context)
        pu.pLinearSpace(tchCPb, pu.heightPx(30f), pu.heightPx(30f), pu.getItemSpacing(),
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, Gravity.CENTER_VERTICAL)
        plineL.addView(tchCPb)

        tchrv = RecyclerView(context)
        pu.setParams(pu.typeLinear(), tchrv, pu.matchParent(), pu.wrapContent(), pu.undefinedValue, pu.undefinedValue)
        // The teacher list scrolls vertically and is not reversed; the adapter is attached once
        // here, and bind and the load callback only call setData on it.
        tchklm = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
            it.setScrollLocked(true)
            tchrv.layoutManager = it
        }

        tchadp = FCCSchoolTchAdp(context).also { tchrv.adapter = it }
        schoolLL.addView(tchrv)

        var pline2L: LinearLayout = BaseLinearLayout(context)
        pline2L.orientation = LinearLayout.HORIZONTAL
        pu.setParams(pu.typeLinear(), pline2L, pu.wrapContent(), 54, pu.undefinedValue, pu.undefinedValue)
        pline2L.setGravity(Gravity.CENTER_VERTICAL)
        schoolLL.addView(pline2L)

        var claHeadV = CircleNumTextView(context)
        pu.setLinearParams(claHeadV, pu.scaleWidth(14f).toInt(), pu.scaleWidth(14f).toInt(),
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, pu.undefinedValue)
        claHeadV.setPaintColor(resources.getColor(R.color.main_D8D8D8))
        pline2L.addView(claHeadV)

        classTv = BaseTextView(context)
        pu.setParams(pu.typeLinear(), classTv, pu.matchParent(), pu.matchParent(), 10, pu.undefinedValue)
        pu.setTextStyle(classTv, resources.getColor(R.color.main_868FBF), 28f)
        classTv.setGravity(Gravity.CENTER_VERTICAL)
        pline2L.addView(classTv)

        classOpenIv = BaseImageView(context)
        pu.p1ZoomXY(pu.typeLinear(), classOpenIv, 22, 22, 10, pu.undefinedValue)
        classOpenIv.scaleType = ImageView.ScaleType.FIT_CENTER
        pline2L.addView(classOpenIv)

        classCPb = MySimpleCycleProgressBar(context)
        pu.pLinearSpace(classCPb, pu.heightPx(30f), pu.heightPx(30f), pu.getItemSpacing(),
            pu.undefinedValue, pu.undefinedValue, pu.undefinedValue, Gravity.CENTER_VERTICAL)
        pline2L.addView(classCPb)

        classrv = RecyclerView(context)
        pu.setParams(pu.typeLinear(), classrv, pu.matchParent(), pu.wrapContent(), pu.undefinedValue, pu.undefinedValue)
        classklm = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
            it.setScrollLocked(true)
            classrv.layoutManager = it
        }

        classadp = FCCSchoolClassAdp(context).also {
            classrv.adapter = it
        }

        schoolLL.addView(classrv)

        schoolContentV = View(context)
        // -2 is the WRAP_CONTENT value, but the two alignment rules pin the top and bottom to
        // schoolLL, so the strip lengthens when a list expands and disappears from view when
        // schoolLL is GONE.
        schoolContentV.layoutParams = RelativeLayout.LayoutParams(pu.scaleWidth(1f).toInt(), -2).also {
            it.addRule(RelativeLayout.ALIGN_TOP, schoolLL.id)
            it.addRule(RelativeLayout.ALIGN_BOTTOM, schoolLL.id)
        }
        schoolContentV.setBackgroundColor(resources.getColor(R.color.main_D8D8D8))
        addView(schoolContentV)
    }

    /**
     * Writes the model's texts and lists into the views, restores the expanded state from its
     * flags, then installs the header, teacher and class click handlers. Those handlers capture
     * this data parameter, not the field.
     */
    fun bind(data: MCCCSchoolItemModel, hideLine: Boolean) {
        this.data = data
        // hideLine only affects the two decorative strips; the rest of the row is bound the same
        // way either way.
        if (hideLine) {
            leftBV.visibility = View.GONE
            schoolContentV.visibility = View.GONE
        } else {
            leftBV.visibility = View.VISIBLE
            schoolContentV.visibility = View.VISIBLE

        }
        schoolNameTv.setText(data.name)

        tchTv.setText(data.tchInfo)

        classTv.setText(data.classInfo)
        // The teacher adapter also receives the school id, while the class adapter gets only its
        // list.
        tchadp.setData(data.tchList, data.id)
        classadp.setData(data.claList)

        // Captures this model, so the button opens the message group of the school bound in this
        // call.
        schoolMsg.setNoDoubleClick {
            RouteNavigator.openMsgGroup(data.id, 2, -1)
        }
        // Rebuilds visibility from flags alone. A collapsed school also hides both lists and
        // spinners, whatever their own flags say.
        if (data.isOpen) {
            schoolLL.visibility = View.VISIBLE
            schoolOpenIv.rotation = 180f
            if (data.tchIsOpen) {
                tchrv.visibility = View.VISIBLE
                tchOpenIv.rotation = 180f
                // tchIsLoad == 1 means a request is still in flight, so a row rebound mid-load
                // keeps its spinner running.
                if (data.tchIsLoad == 1) {
                    tchCPb.showLoading()

                } else {
                    tchCPb.hideLoading()

                }
            } else {
                tchrv.visibility = View.GONE
                tchOpenIv.rotation = 0f
                tchCPb.hideLoading()
            }
            if (data.classIsOpen) {
                classrv.visibility = View.VISIBLE
                classOpenIv.rotation = 180f
                if (data.classIsLoad == 1) {
                    classCPb.showLoading()
                } else {

                    classCPb.hideLoading()
                }
            } else {
                classrv.visibility = View.GONE
                classOpenIv.rotation = 0f

                classCPb.hideLoading()
            }

        } else {
            schoolLL.visibility = View.GONE
            schoolOpenIv.rotation = 0f
            tchrv.visibility = View.GONE
            tchOpenIv.rotation = 0f

            tchCPb.hideLoading()
            classrv.visibility = View.GONE
            classOpenIv.rotation = 0f

            classCPb.hideLoading()
        }

        // Alias for the row, used inside the listener lambda.
        var mTx = this
        // Collapsing hides schoolLL and both lists and resets all three arrows; expanding only
        // shows schoolLL and turns its own arrow.
        schoolNameRl.setOnClickListener {
            if (data.isOpen) {
                mTx.schoolLL.visibility = View.GONE
                mTx.schoolOpenIv.rotation = 0f
                mTx.tchrv.visibility = View.GONE
                mTx.tchOpenIv.rotation = 0f

                mTx.classrv.visibility = View.GONE
                mTx.classOpenIv.rotation = 0f

            } else {
                mTx.schoolLL.visibility = View.VISIBLE
                mTx.schoolOpenIv.rotation = 180f
            }

            // Flipped after the views change so the next tap goes the other way; the flag lives in
            // the model, so a later bind shows the same state.
            data.isOpen = !data.isOpen

        }

        // The first expand loads the list; later expands reuse what was loaded.
        tchTv.setOnClickListener {
            // Expanding picks one of four cases: start the first load, show the running load, show
            // an already loaded list, or report an empty result.
            if (!data.tchIsOpen) {
                tchrv.visibility = View.VISIBLE
                tchOpenIv.rotation = 180f

                // Loads only when nothing has been requested yet and an id exists. A null or empty
                // id falls through to the last branch, which just marks the section open with no
                // toast, since tchIsLoad is still 0.
                if (data.tchIsLoad == 0 && !data.id.isNullOrEmpty()) {
                    data.tchIsLoad = 1
                    tchCPb.showLoading()

                    // The school id goes to loadTeachers and is handed back unchanged as
                    // urlRequest.
                    data.id?.let { url ->
                        loadTeachers(url, object : TeacherListCallback {
                            override fun onLoaded(urlRequest: String, list: ArrayList<MCCCSTchItemModel>?) {
                                // data here is the captured bind parameter, so the model that
                                // started the request gets the result and tchIsLoad = 2 even if
                                // the row has since been bound to another school.
                                data.tchIsLoad = 2
                                data.tchList = list
                                Logger.info("教师下载完成 ${urlRequest} 对比 ${data.id} 结果是 ${list}")
                                // The spinner and adapter are updated only when the currently
                                // bound id matches the requested one. For example, if a request
                                // for school A returns after the row was rebound to B, A's model
                                // is updated but the row still shows B.
                                if (CommonUtils.isEqual(this@MCCCSchoolItemLayout.data.id, urlRequest)) {
                                    tchCPb.hideLoading()
                                    tchadp.setData(list, data.id)
                                }
                                // Runs whether or not the ids matched, so an empty result is
                                // reported even for a school no longer shown.
                                if (data.tchList.isNullOrEmpty()) ToastUtils.show("暂无老师")
                            }
                        })
                        // The section counts as open as soon as the request starts, so a second
                        // tap before the result arrives takes the collapse branch.
                        data.tchIsOpen = !data.tchIsOpen
                    }

                } else if (data.tchIsLoad == 1) {
                    tchCPb.showLoading()
                    data.tchIsOpen = !data.tchIsOpen

                } else if (data.tchList.isNullOrEmpty().not()) {
                    data.tchIsOpen = !data.tchIsOpen
                } else {
                    // The toast appears only after a finished load (state 2), including one that
                    // ended in an error and left the list null.
                    if (data.tchIsLoad == 2) ToastUtils.show("暂无老师")
                    data.tchIsOpen = !data.tchIsOpen
                }
            } else {

                // Collapsing does not stop a running request; its callback still writes into the
                // model.
                tchrv.visibility = View.GONE
                tchOpenIv.rotation = 0f
                tchCPb.hideLoading()
                data.tchIsOpen = !data.tchIsOpen
            }
        }

        // Mirrors the teacher handler, using classIsLoad, claList and classadp, and also passes
        // the model's roleId to the request.
        classTv.setOnClickListener {
            if (!data.classIsOpen) {
                classrv.visibility = View.VISIBLE
                classOpenIv.rotation = 180f
                if (data.classIsLoad == 0 && !data.id.isNullOrEmpty()) {
                    data.classIsLoad = 1
                    classCPb.showLoading()


                    data.id?.let { abc ->
                        loadClassList(abc, data.roleId, object : ClassListCallback {


                            override fun onLoaded(urlRequest: String, list: List<NewClassListModel.DataBean>?) {
                                data.classIsLoad = 2
                                data.claList = list
                                Logger.info("班级下载完成 $urlRequest 对比 ${data.id} 结果是 $list")
                                if (CommonUtils.isEqual(this@MCCCSchoolItemLayout.data.id, urlRequest)) {
                                    classCPb.hideLoading()
                                    data.classIsLoad = 2
                                    classadp.setData(list)
                                }
                                if (data.claList.isNullOrEmpty()) ToastUtils.show("暂无班级")
                            }

                        })
                        data.classIsOpen = !data.classIsOpen

                    }

                } else if (data.classIsLoad == 1) {
                    classCPb.showLoading()
                    data.classIsOpen = !data.classIsOpen

                } else if (data.claList.isNullOrEmpty().not()) {
                    data.classIsOpen = !data.classIsOpen
                } else {
                    if (data.classIsLoad == 2) ToastUtils.show("暂无班级")
                    data.classIsOpen = !data.classIsOpen
                }
            } else {
                classrv.visibility = View.GONE
                classOpenIv.rotation = 0f
                classCPb.hideLoading()
                data.classIsOpen = !data.classIsOpen
            }
        }
    }

    /**
     * Both callbacks return the requested school id so the caller can tell whether the row still
     * shows that school.
     */
    interface ClassListCallback {
        fun onLoaded(urlRequest: String, list: List<NewClassListModel.DataBean>?)
    }

    interface TeacherListCallback {
        fun onLoaded(urlRequest: String, list: ArrayList<MCCCSTchItemModel>?)
    }

    /**
     * Sends the school id with empty category and CourseId. The current user's id is added only
     * when the role level for roleId is 1 or lower; a null roleId is looked up as an empty string.
     */
    private fun loadClassList(url: String, roleId: String?, callback: ClassListCallback?) {
        val roleLevel = UserSession.getInstance().getRoleLevel(roleId ?: "")
        val params = HashMap<String, Any>().apply {
            put("school_id", url)
            put("category", "")
            put("CourseId", "")
            if (roleLevel <= 1) {
                put("user_id", UserSession.getInstance().getUserId())
            }
        }

        ApiClient.getClassList(
            params,
            { res ->
                onClassListLoaded(callback, url, res)
            },
            { _, errorMsg ->
                onClassListError(callback, url, errorMsg)
            }
        )
    }

    /**
     * Code 0 passes res.data on as the list. Any other code shows the server message and reports
     * null, which still moves the row to loaded state 2.
     */
    private fun onClassListLoaded(callback: ClassListCallback?, url: String, res: NewClassListModel) {
        if (res.code == 0) {
            @Suppress("UNCHECKED_CAST")
            val list = res.data as List<NewClassListModel.DataBean>?
            callback?.onLoaded(url, list)
        } else {
            ToastUtils.show(res.message)
            callback?.onLoaded(url, null)
        }
    }

    /**
     * A failed request also reports null, so the row is marked loaded and later expands do not
     * request again.
     */
    private fun onClassListError(callback: ClassListCallback?, url: String, errorMsg: String?) {
        ToastUtils.show(errorMsg)
        callback?.onLoaded(url, null)
    }

    /**
     * Asks MainTeachApi for the school's users, with SchoolId set to the given id and RoleType
     * passed as the string "0".
     */
    private fun loadTeachers(url: String, callback: TeacherListCallback?) {
        val params = mapOf(
            "SchoolId" to url,
            "RoleType" to "0"
        )

        MainTeachApi.fetchSchoolUsers(
            params,
            { res -> onTeachersLoaded(callback, url, res) },
            { code, errorMsg -> onTeachersError(callback, url, code, errorMsg) }
        )
    }

    /**
     * Turns a raw response into a filtered teacher list, or null. null is passed when the code is
     * not 0, when data is not an ArrayList, or when the parsed list is empty.
     */
    private fun onTeachersLoaded(callback: TeacherListCallback?, url: String, res: BaseNetModel<*>) {
        var returnData: ArrayList<MCCCSTchItemModel>? = null

        if (res.code == 0) {
            val data = res.data
            // Any other payload type leaves returnData null.
            if (data != null && data is ArrayList<*>) {
                val tmpList = data as ArrayList<*>
                // Serialises the untyped list back to JSON and parses it with a TypeToken, so each
                // element becomes a MCCCSTchItemModel whatever objects the response held.
                val result = GsonParser(object : TypeToken<ArrayList<MCCCSTchItemModel>>() {})
                    .parseJson(Gson().toJson(tmpList))
                @Suppress("UNCHECKED_CAST")
                val typedResult = result as ArrayList<MCCCSTchItemModel>

                // An empty parse result leaves returnData null instead of an empty list.
                if (typedResult.size > 0) {
                    val filteredList = ArrayList<MCCCSTchItemModel>()
                    var i = 0
                    val size = typedResult.size
                    // A do-while runs its body before testing, so this guard keeps typedResult[0]
                    // from being read on an empty list.
                    if (size > 0) {
                        do {
                            val item = typedResult[i]
                            // Keeps users whose role level is below 4. For example, levels 2, 4
                            // and 1 keep the first and third, giving a list of two; if all are 4
                            // or higher, an empty non-null list is returned.
                            if (UserSession.getInstance().getRoleLevel(item.role_id) < 4) {
                                filteredList.add(item)
                            }
                            i++
                        } while (i < size)
                    }
                    returnData = filteredList
                }
            }
        } else {
            ToastUtils.show("" + res.message)
        }

        // Called once on every path through this method, whether it succeeds or fails.
        callback?.onLoaded(url, returnData)
    }

    /**
     * Logs the code and message, shows the message, and reports null so the row leaves its loading
     * state.
     */
    private fun onTeachersError(callback: TeacherListCallback?, url: String, code: Int, errorMsg: String?) {
        Logger.debug("getMechanismDetail:$code  $errorMsg")
        ToastUtils.show(errorMsg.toString())
        callback?.onLoaded(url, null)
    }

}
