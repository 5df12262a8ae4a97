/*
 * Shows the room's gifts as a four-column grid inside a dark panel pinned to the bottom of a
 * full-size overlay, and reports each chosen gift through OnViewClickListener.onGiftClick with a
 * count of 1. The adapter reads giftListData directly, so setGiftListData swaps the list and
 * refreshes the grid in one step, and a null list shows an empty grid. show and dismiss keep
 * AppFlags.isGiftShowing in step with the visibility, and a tap on the overlay outside the panel
 * dismisses it. initList must run again after the full-screen flag changes, because the panel's
 * width is chosen only when it runs.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.state.AppFlags;

import java.util.List;

/**
 * Panel of the room's gifts at the bottom of the room. A tap on a gift sends one of it through the
 * listener; sendGift sends again the gift of a running combo.
 */
public class ZgTcLiveGiftListLayout extends RelativeLayout {

    /**
     * Receives every send from this panel: num is always 1 here, and type is 1 only when sendGift
     * is called with isCanCarom true, otherwise 0 (a grid tap always sends 0).
     */
    public interface OnViewClickListener {
        void onGiftClick(ZgTcNewGiftListBean.DataBean entity, int num, int type);
    }

    private final LinearLayout container;
    private final RecyclerView recyclerView;
    /**
     * The inner adapter reads this layout's giftListData field, so it can exist before any list is
     * set and sees later swaps without being replaced.
     */
    private final GiftAdapter adapter = new GiftAdapter();
    /**
     * Kept as the caller's own list, not a copy, so the caller's later edits show after the next
     * notifyDataSetChanged.
     */
    private List<ZgTcNewGiftListBean.DataBean> giftListData;
    private OnViewClickListener listener;

    public ZgTcLiveGiftListLayout(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xCC000000);
        // Portrait-style starting params; initList replaces them with ones chosen for the current
        // orientation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        container.setLayoutParams(params);
        addView(container);

        recyclerView = new RecyclerView(context);
        // With four columns, 10 gifts fill three rows (4, 4 and 2); the grid's height is fixed at
        // 200dp, so rows beyond that scroll.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 200)));

        // A tap outside the panel closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the panel out for the current orientation: a full-width strip in portrait, a right-hand
     * column in full screen.
     */
    public void initList() {
        // In full screen the panel is 300dp wide and, being aligned right, sits as a column on the
        // right edge; in portrait MATCH_PARENT fills the width, so the right alignment changes
        // nothing visible.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppFlags.isFullScreen ? DensityUtils.dp2px(getContext(), 300) : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        // Setting new layout params makes the container lay out again with the new width.
        container.setLayoutParams(params);
    }

    public void setGiftListData(List<ZgTcNewGiftListBean.DataBean> list) {
        this.giftListData = list;
        // A full refresh, since the whole list may have been replaced.
        adapter.notifyDataSetChanged();
    }

    public List<ZgTcNewGiftListBean.DataBean> getGiftListData() {
        return giftListData;
    }

    /**
     * Sends the gift once more; type 1 marks a combo that may go on.
     */
    public void sendGift(boolean isCanCarom, ZgTcNewGiftListBean.DataBean bean) {
        // Without a bean or a listener nothing is sent, so a combo tick after the listener is
        // cleared is simply dropped.
        if (bean != null && listener != null) {
            listener.onGiftClick(bean, 1, isCanCarom ? 1 : 0);
        }
    }

    public void show() {
        // show and dismiss are the only methods here that change this shared flag, so it follows
        // the panel's visibility only when the panel is opened and closed through them.
        AppFlags.isGiftShowing = true;
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        AppFlags.isGiftShowing = false;
        setVisibility(GONE);
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder is never asked for a row before
            // data arrives.
            return giftListData == null ? 0 : giftListData.size();
        }

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a vertical stack of icon, name and price filled in by GiftHolder; the
            // MATCH_PARENT width lets the grid give it a quarter of the row.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = DensityUtils.dp2px(parent.getContext(), 6);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GiftHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
            final ZgTcNewGiftListBean.DataBean bean = giftListData.get(position);
            // The icon is requested at the holder's 44dp size converted to pixels.
            ImageLoader2.loadImage(getContext(), holder.icon, bean.getThumbimg(), holder.iconSize, 0);
            holder.name.setText(bean.getName());
            // The price is shown as its plain string form, with no currency or number formatting.
            holder.price.setText(String.valueOf(bean.getPrice()));
            // A new listener is set on every bind, so a recycled cell sends the gift now bound to
            // it, captured in the final bean.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils.isFastClick(300) flags are dropped before they reach
                    // the listener.
                    if (ClickUtils.isFastClick(300)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onGiftClick(bean, 1, 0);
                    }
                }
            });
        }

        class GiftHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView price;
            final int iconSize;

            /**
             * The cell's children are built once per holder, so binding only sets text and images.
             */
            GiftHolder(LinearLayout item) {
                super(item);
                iconSize = DensityUtils.dp2px(item.getContext(), 44);
                icon = new ImageView(item.getContext());
                item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                name = new TextView(item.getContext());
                name.setTextColor(Color.WHITE);
                name.setTextSize(12);
                item.addView(name);
                price = new TextView(item.getContext());
                price.setTextColor(0xFFFFD14E);
                price.setTextSize(10);
                item.addView(price);
            }
        }
    }
}
