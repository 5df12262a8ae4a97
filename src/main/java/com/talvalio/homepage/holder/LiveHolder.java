/*
 * Builds the live row: it finds the tab header, the more link and a horizontal card list, and adds
 * one extra entry view to the root layout in code. That entry view is sized, margined and given a
 * rounded light cyan-gray background through ParamsUtil, then filled with a left image and a pale
 * red text from resources. The card list gets a LiveCardAdapter and edge spacing, and the public
 * fields let the outer adapter fill and wire the row.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalio.R;
import com.talvalio.homepage.adapter.LiveCardAdapter;
import com.talvalio.homepage.view.LinearEdgeSpacingDecoration;
import com.valtarex.ColorPalette;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout;

/**
 * 直播
 *
 */

public class LiveHolder extends RecyclerView.ViewHolder {

    public RelativeLayout tabLayout;
    public LinearLayout moreLayout;
    public RecyclerView recyclerView;
    public LiveCardAdapter adapter;

    /**
     * Created in code rather than found in the layout, so it is appended after the children the
     * root layout already has.
     */
    public NIvTvIvLayout entryView;

    public LiveHolder(Context context, View itemView) {
        super(itemView);
        // Used only here, to host the entry view, and not kept as a field.
        LinearLayout rootLayout = itemView.findViewById(R.id.ll_root_nofa);
        tabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        recyclerView = itemView.findViewById(R.id.rv_adp_live);

        ParamsUtil params = ParamsUtil.Companion.getInstance();
        entryView = new NIvTvIvLayout(context);
        params.setMarginParams(entryView, params.getMatchParent(), params.scaleSize(60), context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), params.scaleSize(20), context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), params.getDefaultMargin());
        params.setRoundBackground(entryView, ColorPalette.INSTANCE.getColorLightCyanGray(), params.getCornerRadius(), false);
        rootLayout.addView(entryView);
        entryView.setGravity(Gravity.CENTER);
        entryView.addLeftImage(params.scaleSize(36), params.scaleSize(24), R.drawable.jpd_woyaokaibo);
        entryView.addText(ColorPalette.INSTANCE.getColorPaleRed(), params.scaleSize(20), 0, params.getTextStyle(), context.getResources().getString(R.string.live_play_main));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveCardAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearEdgeSpacingDecoration(context));
    }
}
