/*
 * Prepares the recommend-study row: a tab header, a more link and a horizontal list backed by a
 * RecommendStudyAdapter with edge spacing. The teacher-achievements row uses the same adapter
 * class with its own instance, so a change to that adapter affects both rows.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.RecommendStudyAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;

/**
 * 推荐研修
 *
 */

public class RecommendStudyHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    /**
     * Each holder creates its own adapter, so two of these rows never share an item list.
     */
    public RecommendStudyAdapter adapter;

    public RecommendStudyHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_recommdstudy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendStudyAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }
}
