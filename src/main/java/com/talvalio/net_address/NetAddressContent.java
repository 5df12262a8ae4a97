/*
 * Shows one address level as a RelativeLayout that wraps a full-size RecyclerView, with a vertical
 * LinearLayoutManager and its own NetAddressAdapter. The dialog fills the page through setData,
 * wires clicks through setSelectListener and uses getDataAdapter to move the check mark.
 */
package com.talvalio.net_address;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valtarex.views.net_address.NetAddressModel;

import java.util.List;

/**
 * 功能:单级地址列表
 */
public class NetAddressContent extends RelativeLayout {

    private RecyclerView recyclerView;
    private NetAddressAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * All three constructors build the same view tree, so the page is the same whether it is
     * created in code or from XML.
     */
    public NetAddressContent(Context context) {
        super(context);
        initView(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // Because it is clickable, the page consumes touches on its empty area.
        setClickable(true);
        setFocusable(true);
        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NetAddressAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }


    public NetAddressAdapter getDataAdapter() {
        return adapter;
    }

    public void setSelectListener(int curTab, NetAddressAdapter.OnItemSelectListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(curTab, listener);
        }
    }

    public void setData(List<NetAddressModel.DataBean> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * Positions at or past the item count are ignored, so a stored position of 7 in a 5-item list
     * does nothing; a valid position is scrolled to the top with no offset.
     */
    public void setScrollToPosition(int sPosition) {
        if (layoutManager != null && recyclerView != null && adapter != null && adapter.getItemCount() > sPosition) {
            //使顶部偏移0（Y轴方向的偏移量）
            layoutManager.scrollToPositionWithOffset(sPosition, 0);
        }
    }


}
