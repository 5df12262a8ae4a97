/*
 * Shows history entries in a two-column grid and, while editing, keeps track of which entries the
 * user has selected. initViews binds the views and then calls notifyChildrenVisible, which
 * registers the adapter's selection listener and the select-all and delete click handlers. These
 * handlers keep dataList and allSelected in step with the adapter's selection. setEditStatus moves
 * the adapter between modes, shows the action bar only when there are items, and clears all
 * selection state when editing ends. initViews must run before setEditStatus, because
 * setEditStatus uses the lateinit adapter and action layout.
 */
package com.brivotra.fragments

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtarex.baseview.BaseScanFragment
import com.brivotra.R
import com.brivotra.adapter.LiveLookHistoryAdapter
import com.dorlelor.cm.models.MyLookLiveHistory
import com.brivotra.views.GridSpacingDecoration
import com.brivotra.views.ItemMarker
import com.brivotra.views.MineLiveLookHistoryEditStatus

class LiveLookHistoryFragment : BaseScanFragment() {

    private lateinit var noDataLayout: LinearLayout
    private lateinit var noDataImage: ImageView
    private lateinit var noDataTextOne: TextView
    private lateinit var noDataTextTwo: TextView
    private lateinit var noDataButton: TextView
    private lateinit var historyList: RecyclerView
    private lateinit var adapter: LiveLookHistoryAdapter
    private lateinit var editActionLayout: LinearLayout
    private lateinit var selectAllText: TextView
    private lateinit var deleteItemText: TextView
    /**
     * Holds the currently selected adapter items with no duplicates; its size is compared with the
     * adapter's item count to derive allSelected.
     */
    private val dataList: ArrayList<MyLookLiveHistory.DataBean> = ArrayList()
    /**
     * True when every adapter item is selected; it is flipped by the select-all handler and reset
     * when editing ends.
     */
    private var allSelected: Boolean = false
    /**
     * Null until the first setEditStatus call, so the first call never returns early.
     */
    private var editStatus: MineLiveLookHistoryEditStatus? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_mine_live_look_history_duo
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        noDataLayout = view.findViewById(R.id.ll_no_data_new)
        noDataImage = view.findViewById(R.id.iv_no_data_new)
        noDataTextOne = view.findViewById(R.id.tv_no_data_one)
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two)
        noDataButton = view.findViewById(R.id.tv_no_data_btn)
        noDataTextOne.text = hostActivity.getString(R.string.no_live)
        noDataLayout.visibility = View.GONE
        historyList = view.findViewById(R.id.rv_history)
        editActionLayout = view.findViewById(R.id.ll_edit_action)
        selectAllText = view.findViewById(R.id.tv_select_all)
        deleteItemText = view.findViewById(R.id.tv_del_item)
        deleteItemText.text = hostActivity.getString(R.string.delete)
        editActionLayout.visibility = View.GONE
        historyList.layoutManager = GridLayoutManager(hostActivity, 2)
        adapter = LiveLookHistoryAdapter(hostActivity)
        historyList.adapter = adapter
        historyList.setHasFixedSize(true)
        historyList.addItemDecoration(GridSpacingDecoration(hostActivity))
        // Listeners are attached only after the adapter exists and the action views are found,
        // because the handlers capture both.
        notifyChildrenVisible()
    }

    private fun notifyChildrenVisible() {
        adapter.setOnItemSelectListener(object : LiveLookHistoryAdapter.OnItemSelectListener {
            override fun onItemClick(position: Int, item: MyLookLiveHistory.DataBean) {
            }

            override fun onItemSelectChanged(
                position: Int,
                selected: Boolean,
                item: MyLookLiveHistory.DataBean
            ) {
                // The guarded add and remove keep dataList free of duplicates, so its size counts
                // distinct selections.
                if (selected) {
                    if (!dataList.contains(item)) {
                        dataList.add(item)
                    }
                } else {
                    if (dataList.contains(item)) {
                        dataList.remove(item)
                    }
                }
                val itemSelectedSize = dataList.size
                // With 4 items and all 4 selected, 4 >= 4 makes allSelected true; deselecting one
                // gives 3 >= 4, which is false.
                allSelected = itemSelectedSize >= adapter.itemCount
                notifyChildrenHidden()
            }
        })
        // 收集所选项的直播 id
        deleteItemText.setOnClickListener {
            val dataListSize = dataList.size
            if (dataListSize > 0) {
                val delIdList = ArrayList<Int>()
                // Ids are gathered in dataList order, which is the order in which items were
                // selected.
                for (index in 0 until dataListSize) {
                    val data = dataList[index]
                    delIdList.add(data.live_id)
                }
            }
        }
        // 全选
        selectAllText.setOnClickListener {
            // The adapter gets the new state before the flag flips; when allSelected is false,
            // selectAll(true) is called and the flag then becomes true.
            adapter.selectAll(!allSelected)
            allSelected = !allSelected
            if (allSelected) {
                // The list is rebuilt from the adapter's full list rather than appended to, so
                // items selected earlier do not appear twice.
                dataList.clear()
                dataList.addAll(adapter.historyList)
            } else {
                dataList.clear()
            }
            notifyChildrenHidden()
        }
    }

    fun setEditStatus(status: MineLiveLookHistoryEditStatus) {
        // Repeating the current status returns here, so the adapter is not reset and the current
        // selection is kept.
        if (status == editStatus) {
            return
        }
        editStatus = status
        // editStatus was assigned a non-null status on the line above, so the !! cannot throw.
        adapter.setEditStatus(editStatus!!)
        if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
            // 有数据状态才能进入编辑模式
            val itemCount = adapter.itemCount
            // With zero items the action bar stays hidden, even though the status is EDITING.
            if (itemCount > 0) {
                editActionLayout.visibility = View.VISIBLE
            }
        } else {
            // Any status other than EDITING clears the selection, both here and in the adapter,
            // and hides the action bar.
            allSelected = false
            dataList?.clear()
            notifyChildrenHidden()
            adapter.selectAll(allSelected)
            editActionLayout.visibility = View.GONE
        }
    }

    private var mainLiveView: ItemMarker? = null
    fun setMainLiveView(mainLiveView: ItemMarker) {
        this.mainLiveView = mainLiveView;
    }

    private fun notifyChildrenHidden() {
    }

    override fun createPlaceholderView(): View? {
        return null
    }

    override fun initParams() {
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
