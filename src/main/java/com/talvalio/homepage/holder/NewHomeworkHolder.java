/*
 * Prepares the new-homework row: a top view, a title layout and a horizontal list backed by a
 * NewHomeworkAdapter. Unlike the rows that have a tab header and a more link, it spaces its items
 * with a SpaceItemDecoration built from the arguments 3 and 0, not with edge spacing.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.talvalio.R;
import com.talvalio.homepage.adapter.NewHomeworkAdapter;

/**
 * 最新作业
 *
 */

public class NewHomeworkHolder extends RecyclerView.ViewHolder {

    public View topView;
    public ItemTitleLayout titleLayout;
    public RecyclerView recyclerView;
    public NewHomeworkAdapter adapter;

    public NewHomeworkHolder(Context context, View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.v_top_newhomework);
        titleLayout = itemView.findViewById(R.id.itl_adp_newhomework);
        recyclerView = itemView.findViewById(R.id.rv_adp_newhomework);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewHomeworkAdapter(context);
        recyclerView.setAdapter(adapter);
        // Same decoration class and arguments as the star-of-the-week row, so both rows space
        // their items alike.
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 3, 0));
    }
}
