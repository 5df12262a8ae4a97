/*
 * Builds a message-list screen: a red title strip and a vertical RecyclerView wrapped in a
 * SmartRefreshLayout, with text rows that also show an icon and an arrow. Attaching to a window
 * calls autoRefresh, whose refresh listener calls loadData. loadData builds 18 numbered strings on
 * a worker thread, pauses one second, then posts them to the adapter and ends the refresh on the
 * UI thread. The isCreate flag stops a second load from starting while one is running. init runs
 * initViews first, so every lateinit field is set before onAttachedToWindow touches refreshRoot.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnodex.model_main.R
import com.zalrabex.bl.log.Logger

class MainMsgNNLayout(context: Context) : BaseRelativeLayout(context) {
    /**
     * Guard flag for loadData: while true, further calls return at once; it is set before the
     * worker thread starts and cleared by that thread.
     */
    var isCreate = false
    var mContext: Context = context
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    lateinit var adp: testAdp
    lateinit var refreshRoot: SmartRefreshLayout
    lateinit var refreshContent: DuoRefreshContent
    lateinit var testTitleView: TextView

    /**
     * Wraps an ItemLayout, so onBindViewHolder can cast itemView back to ItemLayout to reach
     * classInfoTv.
     */
    class ItemVH(itemView: ItemLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * One list row: a relative container of scaled height 84, with the tag icon pinned right, the
     * text 30 scaled units from the left, and an arrow image placed by relative rules.
     */
    class ItemLayout(context: Context) : BaseLinearLayout(context) {
        var msgTagIv: BaseImageView
        var classInfoTv: BaseTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val typeMap = HashMap<Int, Int>()
            orientation = VERTICAL
            val mCalendarRl = RelativeLayout(context)
            paramsUtil.applyMixedScaledLayout(
                paramsUtil.TYPE_LINEAR,
                mCalendarRl,
                paramsUtil.matchParent,
                84,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            addView(mCalendarRl)

            msgTagIv = BaseImageView(context)
            // An id taken from hashCode gives the icon a non-default id that relative rules can
            // reference.
            msgTagIv.id = msgTagIv.hashCode()
            var mRuleLayoutParams = RelativeLayout.LayoutParams(
                paramsUtil.scaleWidth(40.0f).toInt(),
                paramsUtil.scaleWidth(30.0f).toInt()
            )
            mRuleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            mRuleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.layoutParams = mRuleLayoutParams
            msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            msgTagIv.setImageResource(R.drawable.siliao)
            mCalendarRl.addView(msgTagIv)

            classInfoTv = BaseTextView(context)
            mRuleLayoutParams = RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            mRuleLayoutParams.addRule(
                RelativeLayout.CENTER_VERTICAL
            )
            mRuleLayoutParams.leftMargin = paramsUtil.scaleWidth(30.0f).toInt()
            classInfoTv.setLayoutParams(mRuleLayoutParams)
            paramsUtil.setScaledTextStyle(
                classInfoTv,
                resources.getColor(R.color.main_9B9BA5),
                28.0f
            )
            classInfoTv.setCenterVertical()
            mCalendarRl.addView(classInfoTv)

            val tmpV1 = BaseImageView(context)
            // typeMap maps a RelativeLayout rule to its anchor value, here RIGHT_OF to
            // classInfoTv's id and CENTER_VERTICAL to TRUE, and setRelativeRulesOnly receives the
            // whole map.
            typeMap[RelativeLayout.RIGHT_OF] = classInfoTv.id
            typeMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRulesOnly(
                tmpV1,
                paramsUtil.getHeightPx(25.0f),
                paramsUtil.getHeightPx(25.0f),
                typeMap
            )
            tmpV1.scaleType = ImageView.ScaleType.FIT_CENTER
            tmpV1.setImageResource(R.drawable.dd_msg_youjiantou)
            mCalendarRl.addView(tmpV1)
        }
    }

    /**
     * CoordinatorLayout behavior for a RecyclerView child: each check logs the dependency's tag
     * and matches only views whose tag equals the tag initViews gives testTitleView and rv.
     */
    inner class SampleTitleBehavior : CoordinatorLayout.Behavior<RecyclerView>() {
        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: RecyclerView,
            dependency: View
        ): Boolean {
            Logger.log("MainMsgNNLayout layoutDependsOn"+dependency.tag)


            return dependency.tag == ""
        }

        /**
         * Returning true tells CoordinatorLayout that the child was changed in response to the
         * dependency.
         */
        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: RecyclerView,
            dependency: View
        ): Boolean {
            Logger.log("MainMsgNNLayout onDependentViewChanged"+dependency.tag)
            return true

        }
    }

    /**
     * Adapter over a list of strings, with one ItemLayout row per string.
     */
    inner class testAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = ArrayList<String>()
        fun updateData(mAllClzs: ArrayList<String>?) {
            // A null argument becomes an empty list, so getItemCount returns 0. Otherwise the
            // caller's list object itself is kept, and notifyDataSetChanged rebinds every visible
            // row.
            items =
                if (mAllClzs == null) ArrayList() else mAllClzs
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Skips binding when the list is empty, so position is only used to index a non-empty
            // list.
            if (itemCount > 0) {
                (holder.itemView as ItemLayout).classInfoTv.text = items!![position]
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val classifyLl = ItemLayout(context)
            // MATCH_PARENT width makes each row span the RecyclerView, and WRAP_CONTENT lets the
            // row keep its own 84-unit height.
            classifyLl.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ItemVH(classifyLl)
        }

    }

    /**
     * Creates the title strip, then the RecyclerView and its adapter, then the refresh container.
     * rv is never added to this layout directly: it enters the tree through
     * refreshContent.setContentView.
     */
    private fun initViews() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val childLayoutParams: ViewGroup.LayoutParams

        val typeMap = HashMap<Int, Int>()

        testTitleView = TextView(context)

        // This tag is the value SampleTitleBehavior.layoutDependsOn compares against.
        testTitleView.tag = ""
        paramsUtil.setViewSize(testTitleView, paramsUtil.matchParent, paramsUtil.getHeightPx(100.0f))
        testTitleView.setBackgroundColor(Color.RED)
        addView(testTitleView)

        rv = RecyclerView(mContext)
        rv!!.tag = ""
        childLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rv!!.setLayoutParams(childLayoutParams)
        klm = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv!!.setLayoutManager(klm)
        adp = testAdp(mContext)
        rv!!.setAdapter(adp)

        refreshRoot = SmartRefreshLayout(context)
        // A hashCode id gives the refresh root a non-default id.
        refreshRoot.id = refreshRoot.hashCode()
        // The refresh options: the content scrolls after a refresh but not after a load, the
        // header does not move the content, and load-more is off both when the content does not
        // fill the view and automatically.
        refreshRoot.setEnableScrollContentWhenLoaded(false)
        refreshRoot.setEnableScrollContentWhenRefreshed(true)
        refreshRoot.setEnableHeaderTranslationContent(false)
        refreshRoot.setEnableLoadMoreWhenContentNotFull(false)
        refreshRoot.setEnableAutoLoadMore(false)
        // The refresh header is a DuoRefreshHeader sized with getHeightPx(100).
        refreshRoot.setRefreshHeader(DuoRefreshHeader(context), -1, paramsUtil.getHeightPx(100.0f))
        // Translate spinner style, with primary and accent colors of 0 (fully transparent in
        // ARGB).
        refreshRoot.setRefreshFooter(ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColor(0).setAccentColor(0))
        paramsUtil.setViewSize(refreshRoot, paramsUtil.matchParent, paramsUtil.matchParent)
        addView(refreshRoot)

        refreshContent = DuoRefreshContent(context)
        refreshContent.id = refreshContent.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typePlain,
            refreshContent,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // refreshContent must be a child of refreshRoot before rv is set as its content view, and
        // rv must already exist, which is why this comes after the RecyclerView setup.
        refreshRoot.addView(refreshContent)
        refreshContent.setContentView(rv)
        // A pull gesture, or autoRefresh, lands here. finishRefresh inside loadData's posted block
        // is what closes the header afterwards.
        refreshRoot.setOnRefreshListener {
            Logger.log("MainMsgNNLayout 1")
            loadData()
        }
    }

    /**
     * Returns immediately while a load is already in flight, so repeated refresh triggers do not
     * start parallel threads.
     */
    fun loadData() {
        if (isCreate) {
            return
        }
        isCreate = true
        // Builds 18 placeholder rows on a worker thread and hands them to the adapter on the UI thread
        Thread {
            Logger.log("MainMsgNNLayout 2")
            val data = ArrayList<String>()
            var i = 0
            // i runs from 0 to 17, so data becomes "0", "1", … "17": 18 entries.
            while (i < 18) {
                data.add(i++.toString() + "")
            }

            // Holds the worker thread for one second before the data is delivered, so the refresh
            // header stays open at least that long.
            Thread.sleep(1000)
            // post runs the block on the UI thread, which the adapter update and finishRefresh
            // need because both touch views.
            post {
                Logger.log("MainMsgNNLayout 3")

                adp.updateData(data)
                refreshRoot.finishRefresh()
            }
            // Cleared right after posting, on the worker thread, so a new loadData can start
            // before the posted update has run.
            isCreate = false
        }.start()
    }

    /**
     * initViews must run during construction because the lateinit fields are used by loadData and
     * onAttachedToWindow.
     */
    init {
        initViews()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach to a window starts a refresh, which calls loadData through the listener set
        // in initViews.
        refreshRoot.autoRefresh()
    }
}
