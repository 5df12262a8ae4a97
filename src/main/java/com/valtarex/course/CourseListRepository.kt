/*
 * Loads the courses a school can use for a category in two chained requests and reports them to
 * one ListCallback. withParams stores the ids and at once fetches the teacher's pack settings.
 * That answer sets showType and packIds, which decide whether the second course request is sent
 * and how its results are filtered. All state lives in this singleton object, so a new withParams
 * call overwrites the values an earlier flow is still reading.
 */
package com.valtarex.course

import com.valtarex.UserSession
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.model.CourseTeacherUseList
import com.valtarex.net.ApiClient

object CourseListRepository {

    /**
     * onSuccess gets every returned course plus the subset that passes the pack filter; onError
     * gets the server message or no text at all.
     */
    interface ListCallback {
        fun onSuccess(allData: List<CourseSchoolCanUseList.ListBean>, filteredData: List<CourseSchoolCanUseList.ListBean>)
        fun onError(msg: String)
    }

    private var schoolId: String = ""
    private var category: String = ""
    private var userId: String = ""

    private var showType: String = ""
    private var packIds: List<String>? = null
    private var listener: ListCallback? = null

    /**
     * The first request starts before this returns, so a listener attached afterwards with
     * setListener only hears results that arrive after it is set; teacherId is sent as UserId.
     */
    fun withParams(schoolId: String, category: String, teacherId: String): CourseListRepository {
        this.schoolId = schoolId
        this.category = category
        this.userId = teacherId
        requestTeacherUseList()
        return this
    }

    fun setListener(listener: ListCallback): CourseListRepository {
        this.listener = listener
        return this
    }

    private fun requestTeacherUseList() {
        val map = HashMap<String, Any>()
        map["SchoolId"] = schoolId
        map["UserId"] = userId
        ApiClient.getPackLists(
            map,
            { resp -> onTeacherResponse(resp) },
            { code, msg -> onTeacherError(code, msg) }
        )
    }

    /**
     * Only code 0 counts as success here. An empty showType means no pack restriction, so the
     * course list is fetched directly. A non-empty showType with no pack ids ends the flow with an
     * error, and no second request is sent.
     */
    private fun onTeacherResponse(response: CourseTeacherUseList) {
        if (response.code == 0) {
            response.data?.let { data ->
                showType = data.showType ?: ""
                packIds = data.pakageIds
                if (showType == "") {
                    requestCanUseList()
                } else {
                    if (packIds == null || packIds!!.isEmpty()) {
                        listener?.onError("")
                    } else {
                        requestCanUseList()
                    }
                }
            } ?: run {
                listener?.onError("teacher list data is null")
            }
        } else {
            listener?.onError(response.message)
        }
    }

    private fun onTeacherError(code: Int, msg: String) {
        listener?.onError(msg)
    }

    /**
     * The user id here comes from UserSession, not from the teacherId given to withParams.
     */
    private fun requestCanUseList() {
        val map = HashMap<String, Any>()
        map["SchoolId"] = schoolId
        map["Category"] = category
        map["UserId"] = UserSession.instance.getUserId()
        ApiClient.getCourseSchoolCanUseList(
            map,
            { resp -> onCanUseResponse(resp) },
            { code, msg -> onCanUseError(code, msg) }
        )
    }

    /**
     * Accepts both 0 and 200 as success codes, unlike the teacher request, which accepts only 0.
     */
    private fun onCanUseResponse(response: CourseSchoolCanUseList) {
        if (response.code == 0 || response.code == 200) {
            val list = response.data?.list
            handleCanUseList(list)
        } else {
            listener?.onError(response.message)
        }
    }

    private fun onCanUseError(code: Int, msg: String) {
        listener?.onError(msg)
    }

    /**
     * A null or empty course list is reported as an error, never as an empty success.
     */
    private fun handleCanUseList(courseList: List<CourseSchoolCanUseList.ListBean>?) {
        if (courseList == null || courseList.isEmpty()) {
            listener?.onError("")
            return
        }
        val filtered = mutableListOf<CourseSchoolCanUseList.ListBean>()
        val all = mutableListOf<CourseSchoolCanUseList.ListBean>()

        // With no showType every course passes and the have flags are left as they were. Otherwise
        // each course is marked 1 or 0 by whether its pack id is in packIds, with a null pack id
        // read as empty text. For packIds ["a"] and courses with pack ids a and b, filtered holds
        // only the first while all holds both, with b marked 0.
        if (showType == "") {
            filtered.addAll(courseList)
        } else {
            if (packIds != null && packIds!!.isNotEmpty()) {
                for (bean in courseList) {
                    if (packIds!!.contains(bean.getPackId() ?: "")) {
                        bean.setHave(1)
                        filtered.add(bean)
                    } else {
                        bean.setHave(0)
                    }
                }
            } else {
                filtered.addAll(courseList)
            }
        }
        // all holds the same bean objects as courseList, so the have flags set above are visible
        // in it too.
        all.addAll(courseList)
        listener?.onSuccess(all, filtered)
    }
}
