/*
 * Sets up the live-production tab: it finds an empty-state panel, a NestedScrollView holding the
 * production area, and two lists, one for lives to start and one for past lives, each with a
 * non-scrolling LinearLayoutManager, its own adapter and a SpaceDecoration. initViews runs
 * initView, then notifyChildrenVisible to register this fragment as click listener, then
 * notifyChildrenHidden, which leaves the empty panel shown and the production area hidden.
 * Throttled clicks on either start-live button close the hosting activity.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtarex.baseview.BaseScanFragment
import com.brivotra.R
import com.brivotra.adapter.LiveProduceReviewAdapter
import com.brivotra.adapter.LiveProduceStartAdapter
import com.brivotra.views.SpaceDecoration
import com.zalrabex.bl.utils.CommonUtils

class  LiveProductionFragment : BaseScanFragment(), View.OnClickListener {

    private lateinit var btnAddTutor: LinearLayout
    private lateinit var tvTutorFunction: TextView

    private lateinit var llNoDataNew: LinearLayout
    private lateinit var ivNoDataNew: ImageView
    private lateinit var tvNoDataOne: TextView
    private lateinit var tvNoDataTwo: TextView
    private lateinit var tvNoDataBtn: TextView
    private lateinit var nsvProduction: NestedScrollView
    private lateinit var llProduction: LinearLayout

    private lateinit var rvToStartLive: RecyclerView
    private lateinit var llNoStartLive: LinearLayout
    private lateinit var btnToStartLive: TextView

    private lateinit var llStartLiveHistory: LinearLayout
    private lateinit var rvStartLiveHistory: RecyclerView

    private lateinit var historyAdapter: LiveProduceReviewAdapter
    private lateinit var toStartLiveAdapter: LiveProduceStartAdapter

    override fun getLayoutId(): Int = R.layout.frag_mine_live_production_duo

    override fun createPlaceholderView(): View? = null

    private fun initViewsAndListeners(view: View) {

        // initView must run first, since both calls below read lateinit views that it assigns and
        // would throw UninitializedPropertyAccessException otherwise.
        initView(view)

        notifyChildrenVisible()
        notifyChildrenHidden()
    }

    override fun initParams() {

    }

    private fun initView(view: View) {

        btnAddTutor=view.findViewById(R.id.btn_add_tutor)
        tvTutorFunction=view.findViewById(R.id.tutor_function)

        llNoDataNew = view.findViewById(R.id.ll_no_data_new)
        ivNoDataNew = view.findViewById(R.id.iv_no_data_new)
        tvNoDataOne = view.findViewById(R.id.tv_no_data_one)
        tvNoDataTwo = view.findViewById(R.id.tv_no_data_two)
        tvNoDataBtn = view.findViewById(R.id.tv_no_data_btn)
        // The shared empty-state layout is re-themed here with this tab's image, message and
        // button label, and its second message line is hidden.
        ivNoDataNew.setImageResource(R.drawable.kong_wuneirong)
        tvNoDataOne.text=hostActivity.getString(R.string.you_no_open_live)
        tvNoDataBtn.text=hostActivity.getString(R.string.i_want_live)

        tvNoDataBtn.visibility =View.VISIBLE
        // The panel starts GONE and transparent; notifyChildrenHidden later sets it VISIBLE, so
        // the visible state comes from that later call.
        llNoDataNew.visibility =View.GONE
        tvNoDataTwo.visibility =View.GONE
        llNoDataNew.setBackgroundColor(Color.TRANSPARENT)

        nsvProduction=view.findViewById(R.id.nsv_production)
        llProduction=view.findViewById(R.id.ll_production)
        nsvProduction.visibility =View.GONE

        rvToStartLive = view.findViewById(R.id.rv_to_start_live)
        llNoStartLive = view.findViewById(R.id.ll_no_start_live)
        llNoStartLive.visibility = View.GONE
        btnToStartLive = view.findViewById(R.id.btn_to_start_live)
        llStartLiveHistory = view.findViewById(R.id.ll_start_live_history)
        rvStartLiveHistory = view.findViewById(R.id.rv_start_live_history)

        // Returning false from canScrollVertically stops this list from scrolling vertically by
        // itself, so it does not consume vertical drags.
        rvToStartLive.layoutManager = object : LinearLayoutManager(hostActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        toStartLiveAdapter = LiveProduceStartAdapter(hostActivity)
        rvToStartLive.adapter = toStartLiveAdapter
        rvToStartLive.addItemDecoration(SpaceDecoration(hostActivity))

        rvStartLiveHistory.layoutManager = object : LinearLayoutManager(hostActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        historyAdapter = LiveProduceReviewAdapter(hostActivity)
        rvStartLiveHistory.adapter = historyAdapter
        rvStartLiveHistory.addItemDecoration(SpaceDecoration(hostActivity))
    }

    /** 设置按钮点击监听 **/
    private fun notifyChildrenVisible() {

        // This fragment is the one listener for all three views, and onClick tells them apart by
        // reference.
        btnToStartLive.setOnClickListener(this)
        tvNoDataBtn.setOnClickListener(this)
        btnAddTutor.setOnClickListener(this)

    }

    /** 显示空数据布局，隐藏作品列表 **/
    private fun notifyChildrenHidden() {

        // Run after initView, this overrides its GONE setting: the empty-state panel is shown
        // while the production scroll area stays hidden.
        llNoDataNew.visibility =View.VISIBLE
        nsvProduction.visibility =View.GONE

    }

    override fun onClick(v: View) {
        // A tap is dropped when CommonUtils.isClickTooFrequent(500) reports true, before any
        // branch below runs.
        if (CommonUtils.isClickTooFrequent(500)) {
            return
        }

        // when compares v with each stored view using equals, which for View is reference
        // identity, so only these exact instances match.
        when (v) {
            btnToStartLive,
            tvNoDataBtn -> {
                // activity is null once the fragment is detached, and the safe call then skips
                // finish.
                activity?.finish()
            }

            btnAddTutor -> {}
        }
    }

    override fun loadData() {
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        initViewsAndListeners(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
