/*
 * Prepares the new-album row: a tab header, a more link and a horizontally scrolling list backed
 * by a NewAlbumAdapter, with edge spacing added once in the constructor. All parts are public, so
 * the outer adapter can fill the list and attach clicks.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.NewAlbumAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;

/**
 * 最新专辑
 *
 */

public class NewAlbumHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    public NewAlbumAdapter adapter;

    public NewAlbumHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_newalbum);
        // Horizontal and not reversed, so the first album sits at the start edge and later ones
        // follow toward the end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewAlbumAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }

}
