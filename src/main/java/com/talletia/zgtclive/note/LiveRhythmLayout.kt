/*
 * Hosts four full-size rhythm pages stacked in one RelativeLayout and shows at most one at a time,
 * switching between them as each page reports back through its listener. A score picked on the
 * staff page is handed to the send page. The record page leads to the grade page for one student,
 * and closing the grade page returns to a reloaded record page. Practice lists and student
 * assignments leave through SubmitListener. liveType, set by setLiveType and passed on to three of
 * the pages, decides whether a ready practice is forwarded or only confirmed with a dialog.
 * Callers open the layout with showStaffPage or showRecordPage and close it with hide.
 */
package com.talletia.zgtclive.note

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.model.LiveRhythmStuBean
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.google.gson.Gson
import com.talletia.zgtclive.state.AppFlags

class LiveRhythmLayout(val mContext: Context) : RelativeLayout(mContext) {

    /**
     * Receives every result sent out of the pages; it stays null until setListener is called, and
     * each call through it is skipped while it is null.
     */
    private var listener: SubmitListener? = null

    /**
     * Only the value 1 is checked here: with it a ready practice from the send page goes to the
     * listener, and any other value shows the confirmation dialog instead.
     */
    private var liveType = 0

    interface SubmitListener {
        fun onRhythmSelected(practiceList: List<RhythmPracticeBean>, flag: Boolean)
        fun onStudentsAssigned(studentIds: String, trainRecordId: String)
    }

    /**
     * All four pages fill the parent and start GONE; updateVisibleTab positions 0 to 3 select them
     * in this order.
     */
    var rhythmStaffLayout: LiveRhythmStaffLayout
    var rhythmSendLayout: LiveRhythmSendLayout
    var rhythmRecordLayout: LiveRhythmRecordLayout
    var rhythmGradeLayout: LiveRhythmGradeLayout

    init {
        val paramsUtil = ParamsUtil.lazyInstance
        isClickable = true
        rhythmStaffLayout = LiveRhythmStaffLayout(context)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(), rhythmStaffLayout,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        addView(rhythmStaffLayout)
        rhythmStaffLayout.setVisibility(GONE)
        rhythmSendLayout = LiveRhythmSendLayout(context)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(), rhythmSendLayout,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        addView(rhythmSendLayout)
        rhythmSendLayout.setVisibility(GONE)
        rhythmRecordLayout = LiveRhythmRecordLayout(context)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(), rhythmRecordLayout,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        addView(rhythmRecordLayout)
        rhythmRecordLayout.setVisibility(GONE)
        rhythmGradeLayout = LiveRhythmGradeLayout(context)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.getTypeRelative(), rhythmGradeLayout,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        addView(rhythmGradeLayout)
        rhythmGradeLayout.setVisibility(GONE)
        // Wired only after all four pages exist, because several of these listeners reach into
        // pages other than their own.
        bindChildListeners()
    }

    // position -1 hides every page
    private fun updateVisibleTab(position: Int) {
        // Any call that shows a page also reveals the container, so showStaffPage and
        // showRecordPage still work after hide has set it to GONE.
        if (visibility == GONE) {
            visibility = VISIBLE
        }
        // The shared flag is true for any position but -1, including positions above 3, which also
        // hide every page.
        AppFlags.courseTitle = position != -1
        rhythmStaffLayout.setVisibility(if (position == 0) VISIBLE else GONE)
        rhythmSendLayout.setVisibility(if (position == 1) VISIBLE else GONE)
        rhythmRecordLayout.setVisibility(if (position == 2) VISIBLE else GONE)
        rhythmGradeLayout.setVisibility(if (position == 3) VISIBLE else GONE)
    }


    private fun bindChildListeners() {

        rhythmStaffLayout.setListener(object : LiveRhythmStaffLayout.SelectListener {
            override fun onSelect(staffId: String, staffImage: String, index: Int) {
                // The score is handed to the send page before that page is shown and its empty
                // state refreshed.
                rhythmSendLayout.applyMusic(staffId, staffImage, index)
                updateVisibleTab(1)
                rhythmSendLayout.updateEmptyState()
            }

            override fun onClose() {
                hide()
            }
        })

        rhythmSendLayout.setListener(object : LiveRhythmSendLayout.OnRhythmActionListener {
            override fun onPracticeReady(list: List<RhythmPracticeBean>) {
                // The flag passed is true for a list from the send page; the grade page passes
                // false for its list.
                if (liveType == 1) {
                    listener?.onRhythmSelected(list, true)
                } else {
                    showSentDialog(true)
                }
            }

            // Going back from the send page returns to the staff page without reloading its data.
            override fun onCancel() {
                updateVisibleTab(0)
            }

        })

        rhythmRecordLayout.setListener(object : LiveRhythmRecordLayout.RecordListener {
            // The student is set on the grade page before its AI record is loaded, so the load
            // sees that student.
            override fun onStudentSelected(student: LiveRhythmMusicRecordBean.StuListBean) {
                updateVisibleTab(3)
                rhythmGradeLayout.setInfo(student)
                rhythmGradeLayout.loadAiRecord()
            }

            override fun onRecordSelected(record: LiveRhythmMusicRecordBean.ListBean) {
                // Builds a JSON array of the record's student ids: for students with ids 7 and 9
                // the listener gets ["7","9"] plus the record id. A student without an id still
                // takes a slot, and a null or empty list gives [].
                val stuIdList = ArrayList<String>()
                val stuList = record.getTrainRecordStuList()
                if (!stuList.isNullOrEmpty()) {
                    for (stu in stuList) {
                        stuIdList.add(stu.getStudentId() ?: "")
                    }
                }
                val id = record.getTrainRecordId() ?: ""
                val gson = Gson()
                val stuIdListString: String = gson.toJson(stuIdList)
                listener?.onStudentsAssigned(stuIdListString, id)
            }

            override fun onClose() {
                hide()
            }
        })

        rhythmGradeLayout.setListener(object : LiveRhythmGradeLayout.GradeListener {
            override fun onPracticeData(list: List<RhythmPracticeBean>) {
                listener?.onRhythmSelected(list, false)
            }

            override fun onClose() {
                // Closing the grade page returns to the record page and fetches its list again
                // from the server.
                updateVisibleTab(2)
                rhythmRecordLayout.loadRecords()
            }

        })
    }

    fun hide() {
        // updateVisibleTab hides every page and clears the shared flag, but it also makes the
        // container visible, so setting GONE has to come after it.
        updateVisibleTab(-1)
        visibility = GONE
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. The dialog has a single
     * option and can't be dismissed by touching outside. The click handler tests for that same
     * option text and hides the whole layout only when isSend is true.
     */
    fun showSentDialog(isSend: Boolean) {
        val dialog = OptionDialog3(mContext as Activity)
        dialog.setMaskColor(-0x34000000)
        dialog.setCancelOnTouchOutside(false)
        val options = listOf("")
        val ints = listOf(0)
        dialog.setTitle("已将乐谱发给学生")
        dialog.setOptions(options, ints)
        dialog.setOptionClickListener { view, text, dialog1 ->
            if (text == ""){
                if (isSend){
                    hide()
                }
            }
        }
        dialog.show()
    }

    /**
     * Shows the record page and fetches its list.
     */
    fun showRecordPage() {
        updateVisibleTab(2)
        rhythmRecordLayout.loadRecords()
    }

    /**
     * Shows the staff page and asks it to load its data each time it opens.
     */
    fun showStaffPage() {
        updateVisibleTab(0)
        rhythmStaffLayout.loadData()
    }

    fun setListener(listener: SubmitListener) {
        this.listener = listener
    }

    /**
     * The staff page is not given the room id; only the send, record and grade pages receive it.
     */
    fun setLiveRoomId(liveRoomId: String) {
        rhythmSendLayout.setLiveRoomId(liveRoomId)
        rhythmRecordLayout.setLiveRoomId(liveRoomId)
        rhythmGradeLayout.setLiveRoomId(liveRoomId)
    }

    /**
     * Only the send page receives the student list.
     */
    fun setLiveRoomUser(useList: List<LiveRhythmStuBean.ListBean>) {
        rhythmSendLayout.setLiveRoomStu(useList)
    }

    /**
     * Kept here for the send-page branch and also passed to the send, record and grade pages,
     * which make their own choices with it.
     */
    fun setLiveType(liveType: Int) {
        this.liveType = liveType
        rhythmSendLayout.setLiveType(liveType)
        rhythmRecordLayout.setLiveType(liveType)
        rhythmGradeLayout.setLiveType(liveType)
    }
}
