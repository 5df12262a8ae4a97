/*
 * Builds the live-class section. Alongside the inflated tab, the more link and the horizontal
 * list, the constructor creates an empty-state text and a create-live button row in code and
 * appends them to the root LinearLayout after the inflated children. Sizes come from ParamsUtil
 * scaling and dp conversion, and the list uses OFTodayLiveAdpter with the shared end-margin
 * decoration. All views start visible and are exposed as public fields, so whoever binds this
 * holder decides whether the list or the empty text shows.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.R;
import com.talvalio.homepage.adapter.OFTodayLiveAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;
import com.valtarex.ThemeColors;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout;

/**
 * @Description 网课 ViewHolder
 */
public class LiveOFViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout moduleTab;
    public LinearLayout toMoreLayout;
    public RecyclerView liveRecycler;
    public OFTodayLiveAdpter liveAdapter;
    public AppCompatTextView emptyText;
    public NIvTvIvLayout createLiveLayout;

    public LiveOFViewHolder(Context context, View itemView) {
        super(itemView);
        LinearLayout rootLayout = itemView.findViewById(R.id.ll_root_nofa);
        moduleTab = itemView.findViewById(R.id.ll_module_tab);//模块标签布局
        toMoreLayout = itemView.findViewById(R.id.ll_to_more);//查看更多布局
        liveRecycler = itemView.findViewById(R.id.rv_adp_live);//直播recycler
        ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();
        // 10dp, reused in the layout-param calls below and halved once there.
        int spacing = DensityUtils.dpToPx(context, 10);

        emptyText = new AppCompatTextView(context);
        // COMPLEX_UNIT_PX makes the scaled value be read as pixels, not sp.
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34));
        emptyText.setTextColor(0xff353340);
        // A single line with an end ellipsis keeps the empty message to one row within the fixed
        // height set below.
        emptyText.setSingleLine();
        emptyText.setMaxLines(1);
        emptyText.setEllipsize(TextUtils.TruncateAt.END);
        paramsUtil.setTextViewParams(paramsUtil.getTypeLinear(), emptyText, paramsUtil.getMatchParent(),
                paramsUtil.getHeightPx(42), spacing, paramsUtil.getUndefinedValue(), spacing, spacing / 2);
        emptyText.setGravity(Gravity.CENTER_VERTICAL);
        emptyText.setText("当前没有正在上的网课~");
        rootLayout.addView(emptyText);

        createLiveLayout = new NIvTvIvLayout(context);
        paramsUtil.setLinearLayoutParams(createLiveLayout, paramsUtil.getMatchParent(),
                paramsUtil.getHeightPx(60), spacing, paramsUtil.getHeightPx(20), spacing, paramsUtil.getUndefinedValue());
        paramsUtil.setRoundBackground(createLiveLayout, ThemeColors.INSTANCE.getColorGrayLight(), paramsUtil.getScaledWidth8(), false);
        // Added after the empty text, so it comes below it in the root's vertical order.
        rootLayout.addView(createLiveLayout);
        // Centers the icon and the text inside the row.
        createLiveLayout.setGravity(Gravity.CENTER);
        createLiveLayout.setLeftIcon(paramsUtil.getHeightPx(36), paramsUtil.getHeightPx(24), R.drawable.jpd_woyaokaibo);
        createLiveLayout.setMiddleText(ThemeColors.INSTANCE.getColorOrange(),
                paramsUtil.getHeightPx(20), 0, paramsUtil.getScaledHeight28(), context.getResources().getString(R.string.live_play_main));

        //直播适配器
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        liveRecycler.setLayoutManager(manager);
        liveAdapter = new OFTodayLiveAdpter(context);
        liveRecycler.setAdapter(liveAdapter);
        // Gives the first and last cards wider outer margins than the gaps between cards.
        liveRecycler.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
