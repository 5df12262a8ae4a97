/*
 * Prepares the new-recommend row in the same shape as the album and master-class rows: a tab
 * header, a more link and a horizontal list, here backed by a NewRecommendAdapter with edge
 * spacing. The outer list adapter reads the public fields to fill and wire it.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.NewRecommendAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;

/**
 * 最新推荐
 *
 */

public class NewRecommendHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;

    /**
     * Created once per holder and never replaced, so this row's data always goes through this
     * instance.
     */
    public NewRecommendAdapter adapter;

    public NewRecommendHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_newrecommd);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewRecommendAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }

}
