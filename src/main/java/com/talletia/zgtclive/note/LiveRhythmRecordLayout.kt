/*
 * Shows the training records of the current live session in a panel with a title and a close
 * button, fetching the list through ApiClient when loadRecords is called. The panel, title, close
 * button, list and empty-state text are all built in init. A LoadingLayout over the whole view
 * animates while a request is in flight. Taps on a record or a student in the adapter go to
 * RecordListener; when liveType is not 1, a tapped record's id is instead sent through
 * deleteRecord. liveType also picks which id loadRecords sends, so setLiveType and setLiveRoomId
 * need to be called before the first load.
 */
package com.talletia.zgtclive.note

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDivider
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.room.LiveDataManager
import com.talletia.zgtclive.note.adp.LiveRhythmRecordAdp

open class LiveRhythmRecordLayout(val mContext: Context) : RelativeLayout(mContext) {

    /**
     * Null until setListener is called; until then, record taps, student taps and close taps reach
     * no one.
     */
    private var listener: RecordListener? = null
    private var titleView: AppCompatTextView
    private var closeButton: AppCompatImageView
    private var emptyView: AppCompatTextView
    private var loadingLayout: LoadingLayout
    private var adapter: LiveRhythmRecordAdp
    /**
     * Read only by loadRecords, and only when liveType is 1.
     */
    private var liveRoomId: String
    private var liveType = 0

    interface RecordListener {
        fun onStudentSelected(student: LiveRhythmMusicRecordBean.StuListBean)
        fun onRecordSelected(record: LiveRhythmMusicRecordBean.ListBean)
        fun onClose()
    }

    init {
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.lazyInstance
        val layoutRules: HashMap<Int, Int> = HashMap()
        // Panel that holds the title, close button, list and empty text; its size and margins come
        // from ParamsUtil scaled values.
        var rectInt = RelativeLayout(mContext)
        paramsUtil.applyRelativeLayoutParams(
            paramsUtil.getTypeRelative(), rectInt,
            paramsUtil.getMatchParent(), paramsUtil.getWidthPx(640f),
            paramsUtil.getHeightPx(104f), paramsUtil.getWidthPx(55f),
            paramsUtil.getHeightPx(104f), paramsUtil.getUndefinedValue()
        )
        val head = rectInt
        val headDrawable = R.drawable.jiezou_bg
        head.setBackgroundResource(headDrawable)
        addView(rectInt)
        titleView = createViewUtil.createTextView(
            mContext,
            -0x1,
            paramsUtil.scaleWidth(30.0f)
        )
        val t = paramsUtil.getTypeRelative()
        val wp = paramsUtil.getMatchParent()
        val hp = paramsUtil.getWidthPx(88.0f)
        val lm = paramsUtil.getUndefinedValue()
        paramsUtil.applyRelativeLayoutParams(
            t, titleView,
            wp, hp,
            lm, lm,
            lm, lm
        )
        titleView.setGravity(Gravity.CENTER)
        titleView.setText("")
        rectInt.addView(titleView)
        closeButton = AppCompatImageView(mContext)
        // These rules pin the close button to the panel's right and end edges, so it keeps its
        // side in both left-to-right and right-to-left layouts.
        layoutRules[ALIGN_PARENT_RIGHT] = -0x1
        layoutRules[ALIGN_PARENT_END] = -0x1
        val closeWidth = paramsUtil.getWidthPx(50.0f)
        val closeHeight = paramsUtil.getWidthPx(50.0f)
        val closeMargin = paramsUtil.getWidthPx(20.0f)
        paramsUtil.setRelativeRules(
            closeButton,
            closeWidth, closeHeight,
            paramsUtil.getUndefinedValue(), closeMargin,
            paramsUtil.getHeightPx(20.0f), paramsUtil.getUndefinedValue(),
            layoutRules
        )
        val closeIcon = R.drawable.close_white
        closeButton.setImageResource(closeIcon)
        rectInt.addView(closeButton)
        val recycler = RecyclerView(mContext)
        // The list is passed the same getWidthPx(88.0f) value that sets the title's height.
        paramsUtil.applyRelativeLayoutParams(
            paramsUtil.getTypeRelative(), recycler,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getUndefinedValue(), paramsUtil.getWidthPx(88.0f),
            paramsUtil.getUndefinedValue(), paramsUtil.getUndefinedValue()
        )
        rectInt.addView(recycler)
        val filledTopDp = 13.0f
        val filledTopPx = paramsUtil.getHeightPx(filledTopDp)
        // Scrollbar thickness in pixels, scaled from a height of 13.
        recycler.scrollBarSize = (filledTopPx)
        emptyView = createViewUtil.createTextView(
            mContext,
            -0x1,
            paramsUtil.scaleWidth(30.0f)
        )
        emptyView.setGravity(Gravity.CENTER)
        val tRes = paramsUtil.getTypeRelative()
        val hRes = paramsUtil.getMatchParent()
        val topDp60 = paramsUtil.getWidthPx(88.0f)
        val filledSize = paramsUtil.getUndefinedValue()
        // The empty text takes the same layout values as the list, so it covers the list area.
        // Because it is clickable, it takes touches meant for the rows while it is shown.
        paramsUtil.applyRelativeLayoutParams(
            tRes, emptyView,
            hRes, hRes,
            filledSize, topDp60,
            filledSize, filledSize
        )
        emptyView.setText("暂无训练记录")
        emptyView.setClickable(true)
        rectInt.addView(emptyView)
        emptyView.setVisibility(GONE)
        loadingLayout = LoadingLayout(mContext)
        val typeRel = paramsUtil.getTypeRelative()
        val matchW = paramsUtil.getMatchParent()
        val matchH = paramsUtil.getMatchParent()
        val lay = paramsUtil.getUndefinedValue()
        paramsUtil.applyDefaultLayoutParams(
            typeRel, loadingLayout,
            matchW, matchH,
            lay, lay
        )
        // Added to the outer view rather than the panel, so the loading overlay covers the whole
        // layout.
        addView(loadingLayout)
        loadingLayout.setVisibility(GONE)
        val dp20 = paramsUtil.getHeightPx(20.0f)
        val lmgr = LinearLayoutManager(mContext)
        recycler.setLayoutManager(lmgr)
        adapter = LiveRhythmRecordAdp(mContext)
        recycler.setAdapter(adapter)
        recycler.addItemDecoration(
            RvItemDivider(
                0, false, false,
                false, true, dp20, true
            )
        )
        bindListeners()
        // A non-null property needs a value by the end of init; setLiveRoomId replaces it later.
        liveRoomId = ""
    }


    private fun bindListeners() {
        closeButton.setOnClickListener { onCloseClicked(it) }
        adapter.setListener(object : LiveRhythmRecordAdp.RecordListener {
            override fun onItemViewClick(
                view: View,
                itemData: LiveRhythmMusicRecordBean.ListBean,
                itemMode: Int,
                itemLocation: IntArray
            ) {

            }

            override fun onItemClick(itemData: LiveRhythmMusicRecordBean.ListBean) {
                // With liveType 1 the tapped record goes up to the listener. Otherwise its id, or
                // an empty string when it has none, is sent at once with no confirmation step.
                if (liveType == 1) {
                    listener?.onRecordSelected(itemData)
                } else {
                    val trainRecordId = itemData.getTrainRecordId()
                        ?: ""
                    deleteRecord(trainRecordId)
                }
            }

            override fun onStuClick(stuData: LiveRhythmMusicRecordBean.StuListBean) {
                listener?.onStudentSelected(stuData)
            }

        })
    }

    private fun onCloseClicked(v: View?) {
        // Taps for which CommonUtils.isFastClick(500) returns true are dropped, so a quick double
        // tap reports only one close.
        if (!CommonUtils.isFastClick(500)) {
            listener?.onClose()
        }
    }


    /**
     * Every response first stops the loading animation. Code 0 counts as success: the items are
     * replaced even when data is null, and the empty text shows for a null or empty list. Any
     * other code only shows the server message, leaving the list and the empty text as they were.
     */
    private fun onRecordsLoaded(model: LiveRhythmMusicRecordBean) {
        loadingLayout.stopAnim()
        if (model.code == 0) {
            val list = model.data
            adapter.setItems(list)
            if (list.isNullOrEmpty()) {
                emptyView.setVisibility(VISIBLE)
            } else {
                emptyView.setVisibility(GONE)
            }
        } else {
            val message = model.message
            ToastUtils.showError(message)
        }
    }

    /**
     * A failed request shows the message but keeps the current list.
     */
    private fun onRecordsError(code: Int, msg: String) {
        loadingLayout.stopAnim()
        ToastUtils.showError(msg)
    }

    /**
     * Success shows a toast only; the visible list is not fetched again here.
     */
    private fun onDeleteResult(model: BaseNetModel<*>) {
        loadingLayout.stopAnim()
        if (model.code == 0) {
            ToastUtils.showSuccess("")
        } else {
            val message = model.message
            ToastUtils.showError(message)
        }
    }

    private fun onDeleteError(code: Int, msg: String) {
        loadingLayout.stopAnim()
        ToastUtils.showError(msg)
    }

    fun loadRecords() {
        // Makes the page visible before starting the animation, whatever its state was before.
        setVisibility(VISIBLE)
        loadingLayout.startAnim()
        val params: MutableMap<String, Any> = HashMap()
        // liveType 1 queries by the room id from setLiveRoomId; any other value queries by the
        // live id held by LiveDataManager. The result comes back through onRecordsLoaded or
        // onRecordsError.
        if (liveType == 1) {
            params["RoomId"] = liveRoomId
        } else {
            params["LiveId"] = LiveDataManager.getInstance().getLiveId()
        }
        ApiClient.getLiveAllMusicRecord(params,
            { model -> onRecordsLoaded(model) },
            { code, msg -> onRecordsError(code, msg) })
    }

    /**
     * Sends the record id to ApiClient.publicScoreToStudent. The result goes to onDeleteResult or
     * onDeleteError, and both stop the animation started here.
     */
    fun deleteRecord(trainRecordId: String) {
        loadingLayout.startAnim()
        val params: MutableMap<String, Any> = HashMap()
        params["TrainRecordId"] = trainRecordId
        ApiClient.publicScoreToStudent(params,
            { model -> onDeleteResult(model) },
            { code, msg -> onDeleteError(code, msg) })
    }

    fun setListener(listener: RecordListener) {
        this.listener = listener
    }

    fun setLiveRoomId(liveRoomId: String) {
        this.liveRoomId = liveRoomId
    }

    /**
     * Read at tap time and at each load, so a change takes effect on the next tap or the next
     * loadRecords call.
     */
    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }
}
