/*
 * Prepares the today-course row: a tab header, a more link, a content area, an empty-state text
 * and a horizontal list backed by a TodayCourseAdapter with edge spacing. The empty text is a
 * field of its own next to the list, and the holder decides nothing itself, so showing the empty
 * text or the list is left to the outer adapter.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.TodayCourseAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;

/**
 * 今日课程
 *
 */

public class TodayCourseHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RelativeLayout contentLayout;
    public TextView emptyText;
    public RecyclerView recyclerView;

    public TodayCourseAdapter adapter;

    public TodayCourseHolder(Context context, View itemView) {
        super(itemView);
        // This row's header id is rl_module_tab, not the ll_module_tab used by the album and
        // recommend rows.
        tabLayout = itemView.findViewById(R.id.rl_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        contentLayout = itemView.findViewById(R.id.rl_content);
        emptyText = itemView.findViewById(R.id.tv_no_data_info);
        recyclerView = itemView.findViewById(R.id.rv_adp_todaycourse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TodayCourseAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }
}
