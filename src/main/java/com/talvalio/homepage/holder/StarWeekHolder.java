/*
 * Prepares the star-of-the-week row: a top view, a title layout and a horizontal list backed by a
 * StarWeekAdapter. It is built like the new-homework row, including a SpaceItemDecoration with the
 * arguments 3 and 0 in place of edge spacing.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.R;
import com.talvalio.homepage.adapter.StarWeekAdapter;

/**
 * 本周新星
 *
 */

public class StarWeekHolder extends RecyclerView.ViewHolder {

    public View topView;
    public ItemTitleLayout titleLayout;
    public RecyclerView recyclerView;
    public StarWeekAdapter adapter;

    public StarWeekHolder(Context context, View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.v_top_starweek);
        titleLayout = itemView.findViewById(R.id.itl_adp_starweek);
        recyclerView = itemView.findViewById(R.id.rv_adp_starweek);
        // Horizontal and not reversed, so the items run from the start edge toward the end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StarWeekAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 3, 0));
    }
}
