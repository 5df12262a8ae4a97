/*
 * Shows a list of gifts and tracks which one is highlighted. Each row's size is fixed in the
 * holder constructor from containerWidth: a third of it in full screen, half otherwise. bindGift
 * fills a row, paints the highlight for selectedGiftId, and sets a click listener. The listener
 * updates selectedGiftId and previousGiftId, then sends the chosen gift through ImSender under
 * code 3120. setSelectedGift and resetSelection use those two ids to decide which rows to repaint.
 */
package com.talletia.zgtclive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.manager.ImSender;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftHolder> {
    private Context context;
    private int containerWidth;
    private int spacing;
    private List<ZgTcNewGiftListBean.DataBean> gifts;
    /**
     * Id of the highlighted gift, with -1 meaning none. bindGift compares each row's id against
     * it, so any change here needs a notify on the affected rows before the highlight moves.
     */
    private int selectedGiftId = -1;
    /**
     * Id that was highlighted before the latest click, or -1. resetSelection uses it to repaint
     * that older row.
     */
    private int previousGiftId = -1;

    public GiftListAdapter(Context context, int containerWidth, List<ZgTcNewGiftListBean.DataBean> gifts) {
        this.context = context;
        this.containerWidth = containerWidth;
        this.gifts = gifts;
        // 5dp converted to pixels. Each row gets this as side padding, or twice it in full screen.
        spacing = DensityUtils.dp2px(context, 5f);
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.zgtc_item_live_giftlist, parent, false);
        return new GiftHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        bindGift(holder, position);
    }

    private void bindGift(GiftHolder holder, final int position) {
        if (gifts == null || gifts.size() <= 0) return;
        ZgTcNewGiftListBean.DataBean gift = gifts.get(position);
        if (gift == null) {
            return;
        }
        final int id = gift.getId();
        final String giftName = gift.getName();
        final int giftPrice = gift.getPrice();
        final String thumbUrl = gift.getThumbimg();
        final String h_zip = gift.getH_zip();
        final String v_zip = gift.getV_zip();
        holder.nameText.setText(giftName);
        holder.priceText.setText(giftPrice + "");

        ImageLoadUtils.loadImage(context, holder.iconView, thumbUrl, holder.iconView.getWidth(), 0);

        // The flag is true only when both zip fields are empty. The send tag then shows, and the
        // flag is carried in the click bundle. For example, h_zip "" with v_zip set gives false
        // and the tag is hidden.
        boolean isCanCarom = false;
        if (TextUtils.isEmpty(h_zip) && TextUtils.isEmpty(v_zip)) {
            holder.sendTagText.setVisibility(View.VISIBLE);
            isCanCarom = true;
        } else {
            holder.sendTagText.setVisibility(View.INVISIBLE);
            isCanCarom = false;
        }
        if (id == selectedGiftId) {
            holder.contentLayout.setBackgroundResource(R.drawable.zgtc_gift_item_bg);
        } else {
            holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        final boolean finalIsCanCarom = isCanCarom;
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old selection is saved before it is overwritten. Only the clicked row is
                // notified here, so the previously highlighted row keeps its background until
                // setSelectedGift or resetSelection repaints it.
                previousGiftId = selectedGiftId;
                selectedGiftId = id;
                ZgTcNewGiftListBean.DataBean selectGift = gifts.get(position);
                Bundle data = new Bundle();
                data.putBoolean("isCanCarom", finalIsCanCarom);
                // putSerializable takes a Serializable, so DataBean must implement it for this to
                // compile.
                data.putSerializable("gift_key", selectGift);
                // The gift id goes as a string alongside code 3120. The bundle carries the send
                // flag and the gift itself.
                ImSender.getInstance().send(3120, id + "", data);
                notifyItemChanged(position);
            }
        });
    }

    public void setSelectedGift(int giftId) {
        selectedGiftId = giftId;
        previousGiftId = -1;
        // Every row is rebound, so the highlight moves wherever the old one was.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * If giftId matches the current selection, only the previously highlighted row is repainted.
     * Otherwise the selection is dropped and its own row is repainted. For example, after clicking
     * 5 then 7, resetSelection(7) repaints row 5, and resetSelection(9) clears both ids and
     * repaints row 7.
     */
    public void resetSelection(int giftId) {
        // Nothing to do when no gift is selected, or when the same gift was clicked twice
        // (previous equals selected).
        if (selectedGiftId == -1 || previousGiftId == selectedGiftId) return;
        int resetId = -1;
        if (selectedGiftId == giftId) {
            if (previousGiftId == -1) return;
            resetId = previousGiftId;
        } else {
            resetId = selectedGiftId;
            selectedGiftId = -1;
            previousGiftId = -1;
        }
        int rsetPosition = -1;
        // Linear search by id. When no row has resetId, nothing is repainted.
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getId() == resetId) {
                rsetPosition = i;
                break;
            }
        }
        if (rsetPosition != -1) {
            notifyItemChanged(rsetPosition);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    class GiftHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView sendTagText;
        private TextView nameText;
        private LinearLayout priceLayout;
        private TextView priceText;
        private ImageView priceTagIcon;

        private int iconMargin;
        private int itemSize;
        private int iconSize;

        private int nameHeight;
        private int priceHeight;

        public GiftHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.zgtc_gift_list_item_root);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.zgtc_gift_item_content);
            iconView = (ImageView) itemView.findViewById(R.id.zgtc_gift_icon);
            sendTagText = (TextView) itemView.findViewById(R.id.zgtc_gift_send_tag);
            nameText = (TextView) itemView.findViewById(R.id.zgtc_tv_gift_name);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.zgtc_ll_gift_price);
            priceText = (TextView) itemView.findViewById(R.id.zgtc_tv_gift_price);
            priceTagIcon = (ImageView) itemView.findViewById(R.id.zgtc_gift_price_tag);
            int paddingLeft = 0;
            int paddingRight = 0;
            // AppFlags.isFullScreen is read only when the holder is created. With containerWidth
            // 900, itemSize is 300 in landscape and 450 in portrait.
            if (AppFlags.isFullScreen) {
                itemSize = containerWidth / 3;
                paddingLeft = spacing * 2;
                paddingRight = spacing * 2;
            } else {
                itemSize = containerWidth / 2;
                paddingLeft = spacing;
                paddingRight = spacing;
            }

            // Three pixels of top and bottom padding. The side padding is the spacing chosen
            // above.
            rootLayout.setPadding(paddingLeft, 3, paddingRight, 3);
            rootLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemSize));
            ClickUtil.setSize(contentLayout, 10000, itemSize);

            // Sizes are fractions of itemSize. For itemSize 450: margin 20, icon 225, name height
            // 72 with a text size of 48px, price height 61 with a text size of about 40.7px, and
            // tag width 28.
            iconMargin = (int) (itemSize * 0.045);
            iconSize = (int) (itemSize * 0.5);
            ClickUtil.setSize(iconView, iconSize, iconSize);
            ClickUtil.setMargins(iconView, 10000, iconMargin, 10000, 10000);

            nameHeight = (int) (itemSize * 0.16);
            ClickUtil.setSize(nameText, -1, nameHeight);
            ClickUtil.setMargins(nameText, 10000, iconMargin, 10000, 10000);
            // Text size in raw pixels, two thirds of the line height, so the text scales with the
            // row rather than with the font setting.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameHeight * 2f / 3f);

            priceHeight = (int) (itemSize * 0.136);
            ClickUtil.setSize(priceLayout, -1, priceHeight);
            ClickUtil.setMargins(priceLayout, 10000, iconMargin, 10000, 10000);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceHeight * 2f / 3f);

            int tagWidth = (int) (itemSize * 0.06364);
            ClickUtil.setLayoutSize(priceTagIcon, -1, tagWidth);

        }
    }
}
