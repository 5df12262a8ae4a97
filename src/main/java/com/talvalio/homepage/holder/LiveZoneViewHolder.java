/*
 * Shows a horizontally scrolling row of homework items inside one cell of a parent RecyclerView. A
 * VipLiveAdapter binds the items and a LinearEdgeSpacingDecoration spaces them. The parent passes
 * data and the click listener through this holder, which forwards both unchanged to the adapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.adapter.VipLiveAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

public class LiveZoneViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout tabLayout;
    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private VipLiveAdapter adapter;

    public LiveZoneViewHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = (RelativeLayout) itemView.findViewById(R.id.rl_module_tab);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_to_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_vip_zone_live);
        // The row scrolls horizontally and is not reversed, so the first homework sits at the
        // start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VipLiveAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }

    /**
     * The list goes to the adapter as given, and the adapter decides how null or empty input is
     * shown. The null check never fails once construction has finished.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks) {
        if (adapter != null) {
            adapter.setHomeworks(homeworks);
        }
    }

    /**
     * The holder keeps no copy of the listener; only the adapter holds it.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setClickListener(listener);
        }
    }
}
