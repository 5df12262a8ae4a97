/*
 * Holds the ad row of the home list: a horizontal RecyclerView whose BannerAdAdapter is created
 * once in the constructor and kept in a public field, so the outer list adapter can feed it items
 * directly.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.talvalio.R;
import com.talvalio.homepage.adapter.BannerAdAdapter;

/**
 * 广告位
 *
 */

public class AdHolder extends RecyclerView.ViewHolder {

    private RecyclerView adRecycler;
    public BannerAdAdapter adapter;

    public AdHolder(Context context, View itemView) {
        super(itemView);
        adRecycler = itemView.findViewById(R.id.rv_mtn_ad);
        adRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BannerAdAdapter(context);
        adRecycler.setAdapter(adapter);
    }
}
