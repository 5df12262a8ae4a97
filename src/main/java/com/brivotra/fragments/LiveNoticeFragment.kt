/*
 * Builds the live-notice tab from initViews: it finds an empty-state panel and a
 * NoticeRecyclerView, sets the panel's message, and gives the list a LinearLayoutManager, a
 * LiveAppointmentAdapter and a GroupHeaderDecoration. notifyChildrenVisible then installs
 * EmptyAppointmentCallback, so row taps do nothing. Both the panel and the list are set GONE, and
 * nothing in this class makes either visible again.
 */
package com.brivotra.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.views.NoticeRecyclerView
import com.brivotra.R
import com.brivotra.adapter.LiveAppointmentAdapter
import com.brivotra.views.GroupHeaderDecoration

class LiveNoticeFragment : BaseScanFragment() {

    private var llNoDataNew: LinearLayout? = null
    private var ivNoDataNew: ImageView? = null
    private var tvNoDataOne: TextView? = null
    private var tvNoDataTwo: TextView? = null
    private var tvNoDataBtn: TextView? = null

    private var rvList: NoticeRecyclerView? = null

    private var noticeAdapter: LiveAppointmentAdapter? = null


    override fun getLayoutId(): Int = R.layout.frag_mine_live_sub_duo

    override fun createPlaceholderView(): View? = null

    override fun initParams() {

    }

    override fun loadData() {
    }

    private fun initViewsAndListeners(view: View) {

        llNoDataNew = view.findViewById(R.id.ll_no_data_new)
        ivNoDataNew = view.findViewById(R.id.iv_no_data_new)
        tvNoDataOne = view.findViewById(R.id.tv_no_data_one)
        tvNoDataTwo = view.findViewById(R.id.tv_no_data_two)
        tvNoDataBtn = view.findViewById(R.id.tv_no_data_btn)

        // findViewById returns null when the inflated layout lacks the id, so each !! here throws
        // at once rather than failing later.
        tvNoDataOne!!.text=hostActivity.getString(R.string.no_live_notice)
        llNoDataNew!!.visibility =View.GONE


        rvList = view.findViewById(R.id.rv_list_duo)
        rvList!!.layoutManager = LinearLayoutManager(hostActivity)
        noticeAdapter= LiveAppointmentAdapter(hostActivity)
        rvList!!.adapter = noticeAdapter
        // setHasFixedSize lets RecyclerView skip a full relayout when adapter contents change, on
        // the assumption that such changes never alter the list's own size.
        rvList!!.setHasFixedSize(true)
        rvList!!.addItemDecoration(GroupHeaderDecoration(hostActivity))
        rvList!!.visibility = View.GONE


        // Must follow the adapter assignment above, because notifyChildrenVisible dereferences
        // noticeAdapter with !! and would throw on null.
        notifyChildrenVisible()
    }

    /** 设置空实现的条目点击监听 **/
    private fun notifyChildrenVisible() {
        noticeAdapter!!.setOnItemClickListener(EmptyAppointmentCallback)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        initViewsAndListeners(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
