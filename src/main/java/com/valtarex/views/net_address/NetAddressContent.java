/*
 * A page view holding a full-size RecyclerView with a linear layout manager and a
 * NetAddressAdapter, all created in init from every constructor. It passes the listener and data
 * on to the adapter. It exposes the adapter so callers can change the selection, and it scrolls a
 * chosen row to the top.
 */
package com.valtarex.views.net_address;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.List;

public class NetAddressContent extends RelativeLayout {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NetAddressAdapter dataAdapter;

    public NetAddressContent(Context context) {
        super(context);
        init(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A clickable view consumes touch events itself, so touches on the page do not reach views
        // behind it.
        setClickable(true);
        setFocusable(true);

        recyclerView = new RecyclerView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);

        // A LinearLayoutManager built from just a context lays items out vertically.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        dataAdapter = new NetAddressAdapter(context);
        recyclerView.setAdapter(dataAdapter);

        addView(recyclerView);
    }

    public NetAddressAdapter getDataAdapter() {
        return dataAdapter;
    }

    public void setSelectListener(int tab, NetAddressAdapter.OnItemSelectedListener listener) {
        if (dataAdapter != null) {
            dataAdapter.setSelectListener(tab, listener);
        }
    }

    public void setData(List<NetAddressModel.DataBean> data) {
        if (dataAdapter != null)
            dataAdapter.setData(data);
    }

    /**
     * Positions at or past the item count are ignored: with 5 items, position 5 returns. Offset 0
     * puts the row at the top edge.
     */
    public void setScrollToPosition(int position) {
        if (layoutManager == null || recyclerView == null || dataAdapter == null)
            return;
        if (dataAdapter.getItemCount() <= position)
            return;

        layoutManager.scrollToPositionWithOffset(position, 0);
    }

}
