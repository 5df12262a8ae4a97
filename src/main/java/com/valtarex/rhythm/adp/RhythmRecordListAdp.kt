/*
 * Lists training records, one row per AllRecordBean, showing its date, a summary line, and a
 * nested non-scrolling list of its entries through RhythmTrainRecordAdp. The summary count and
 * time come only from the first entry of each record's list. Clicks in a nested list pass through
 * the holder to this adapter's RecordListener, which is read when the click happens, so
 * setListener can be called after rows exist. A non-empty homework id hides the summary line.
 * setHomeworkId does not refresh rows, so it only affects rows bound after it is called, for
 * example by calling it before setRecords.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.rhythm.bean.AllRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class RhythmRecordListAdp(val mContext: Context) : RecyclerView.Adapter<RhythmRecordListAdp.VH>() {

    /**
     * Null until setRecords is called; null or empty gives zero rows.
     */
    private var records: List<AllRecordBean>? = null

    private var listener: RecordListener? = null

    /**
     * Empty means the summary line is shown; any non-empty value hides it on every bound row.
     */
    private var homeworkId = ""

    interface RecordListener {
        fun onItemClick(id: String, type: String)
    }

    fun setRecords(result: List<AllRecordBean>) {
        records = result
        notifyDataSetChanged()
    }

    fun setHomeworkId(homeworkId: String) {
        this.homeworkId = homeworkId
    }

    fun setListener(callback: RecordListener?) {
        listener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (records == null || records!!.isEmpty()) {
            return
        }
        val data = records!![position]
        holder.dateView.text = data.date
        val list = data.list
        var timeContent = ""
        var trainTimesCount = 0L
        // An empty entry list leaves the summary blank, while the nested list is still given the
        // empty list.
        if (list.isNotEmpty()) {
            val trainData = list[0]
            val trainTime = trainData.trainAllTime
            // Null totals count as 0, which produces a summary with a count of 0 and 0 minutes.
            val trainTime0 = trainTime ?: 0L
            val trainNum = trainData.trainAllNum
            val trainNum0 = trainNum ?: 0L
            trainTimesCount = trainNum0
            // Times are in milliseconds. For example, 3,725,000 ms gives hour 1 and a remainder of
            // 125,000; that is 2 minutes plus 5 leftover seconds, so min becomes 3. A remainder
            // under one second, as in 60,500 ms, does not round up and gives 1.
            val hour = trainTime0 / (60 * 60 * 1000)
            val mills = trainTime0 % (60 * 60 * 1000)
            // Any leftover full second rounds the minutes up
            val min = mills / 60000 + if (mills % 60000 / 1000 > 0) 1 else 0
            // The hour part appears only when at least one full hour has passed. Otherwise the
            // text is the count followed by minutes, each joined with its label resource.
            timeContent = if (hour > 0) {
                mContext.getString(R.string.rhythm_lian_xi) + "$trainTimesCount" + mContext.getString(R.string.string_ci) + " $hour" +
                        mContext.getString(R.string.string_xiaoshi) + "$min" + mContext.getString(R.string.string_fenzhong)
            } else {
                mContext.getString(R.string.rhythm_lian_xi) + "$trainTimesCount" + mContext.getString(R.string.string_ci) + " $min" +
                        mContext.getString(R.string.string_fenzhong)
            }
        }
        holder.timeView.text = timeContent
        if (homeworkId.isNotEmpty()) {
            holder.timeView.visibility = View.GONE
        } else {
            holder.timeView.visibility = View.VISIBLE
        }
        val trainAdp = holder.trainAdapter
        // The nested list receives every entry, including the first one that already fed the
        // summary.
        trainAdp.setItems(list)
    }

    override fun getItemCount(): Int {
        return if (records == null || records!!.isEmpty()) 0 else records!!.size
    }

    inner class VH(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        private val row: LinearLayout
        val dateView: AppCompatTextView
        val timeView: AppCompatTextView
        private val trainList: RecyclerView
        val trainAdapter: RhythmTrainRecordAdp

        init {
            val util = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            layout.orientation = LinearLayout.VERTICAL
            util.applyDefaultLayoutParams(
                util.typePlain, layout, util.matchParent, util.wrapContent,
                util.undefined, util.undefined
            )
            row = LinearLayout(mContext)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            util.applyDefaultLayoutParams(
                util.typeLinear, row, util.matchParent, util.getWidthPx(74f),
                util.getHeightPx(26f), util.getWidthPx(16f)
            )
            layout.addView(row)
            dateView = createViewUtil.createSingleLineText(
                mContext, 0xff505050.toInt(), util.scaleWidth(30f), null
            )
            dateView.gravity = Gravity.CENTER_VERTICAL
            util.applyDefaultLayoutParams(
                util.typeLinear, dateView, util.wrapContent, util.matchParent,
                util.undefined, util.undefined
            )
            row.addView(dateView)
            timeView = createViewUtil.createSingleLineText(
                mContext, 0xff505050.toInt(), util.scaleWidth(30f), null
            )
            timeView.gravity = Gravity.CENTER_VERTICAL
            util.applyDefaultLayoutParams(
                util.typeLinear, timeView, util.wrapContent, util.matchParent,
                util.getHeightPx(36f), util.undefined
            )
            row.addView(timeView)

            trainList = RecyclerView(mContext)
            util.applyLayoutParams(
                util.typeLinear, trainList, util.matchParent, util.wrapContent,
                util.getHeightPx(13f), util.undefined, util.getHeightPx(13f), util.undefined
            )
            layout.addView(trainList)
            // Disabling vertical scrolling in the nested list leaves scroll gestures to the outer
            // list, and the nested list wraps its content.
            trainList.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Each holder creates one nested adapter and reuses it, and each bind only swaps its
            // items.
            trainAdapter = RhythmTrainRecordAdp(mContext)
            trainList.adapter = trainAdapter
            trainAdapter.setListener(object : RhythmTrainRecordAdp.TrainRecordListener {
                override fun onItemClick(itemId: String, type: String) {
                    // The listener field is read at click time, so a callback set after the holder
                    // was created is still reached.
                    listener?.onItemClick(itemId, type)
                }
            })
        }
    }
}
