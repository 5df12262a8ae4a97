/*
 * Prepares the master-class row: it finds the tab header and more link and turns the row's
 * RecyclerView into a horizontal list backed by a MasterClassAdapter with edge spacing. Every part
 * is a public field, so the outer list adapter fills and wires them directly.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.MasterClassAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;

/**
 * 名家课堂
 *
 */

public class MasterClassHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    public MasterClassAdapter adapter;

    public MasterClassHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_masterclass);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MasterClassAdapter(context);
        recyclerView.setAdapter(adapter);
        // Added only in the constructor, so rebinding a reused holder does not stack the spacing
        // again.
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }
}
