/*
 * Prepares the master-column row as a vertical list inside the home list. Its layout manager
 * refuses vertical scrolling, so the inner list does not scroll on its own and leaves vertical
 * drags to the outer list. Unlike the horizontal rows, it adds no item decoration.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.MasterColumnAdapter;

/**
 * 大师专栏
 *
 */

public class MasterColumnHolder extends RecyclerView.ViewHolder {


    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;

    public MasterColumnAdapter adapter;

    public MasterColumnHolder(Context context, View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_mastercolum);
        //禁止滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MasterColumnAdapter(context);
        recyclerView.setAdapter(adapter);

    }

}
