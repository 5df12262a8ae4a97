/*
 * Prepares the teacher-achievements row: a tab header, a more link and a horizontal list with edge
 * spacing. It uses RecommendStudyAdapter rather than an adapter of its own, so its items are bound
 * by the same code as the recommend-study row, with a separate adapter instance per holder.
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
 * 名师成果
 *
 */

public class TeacherAchievementsHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    /**
     * Typed as RecommendStudyAdapter, so the outer adapter must give this row the item type that
     * adapter expects.
     */
    public RecommendStudyAdapter adapter;

    public TeacherAchievementsHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_teachachievements);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendStudyAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }
}
