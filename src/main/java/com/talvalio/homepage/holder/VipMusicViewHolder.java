/*
 * Shows a horizontal row of homework items in one parent list cell, bound by a VipMusicAdapter and
 * spaced by a LinearEdgeSpacingDecoration, with its more link hidden. Data and the click listener
 * pass through this holder unchanged to the adapter.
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
import com.talvalio.homepage.adapter.VipMusicAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

public class VipMusicViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout tabLayout;
    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private VipMusicAdapter adapter;

    public VipMusicViewHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = (RelativeLayout) itemView.findViewById(R.id.rl_module_tab);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_to_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_vip_zone_music);
        // The more link is hidden once at creation, and no method here shows it again.
        moreLayout.setVisibility(View.GONE);
        // The row scrolls horizontally and is not reversed, so the first homework sits at the
        // start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VipMusicAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }

    /**
     * The list is handed on as given. The adapter is always set in the constructor, so the null
     * check never skips the call.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks) {
        if (adapter != null) {
            adapter.setHomeworks(homeworks);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setClickListener(listener);
        }
    }
}
