/*
 * Shows mall goods with square covers whose side is half the screen width less a margin. setItems
 * replaces the list and appendItems adds a page to its end. Each bind fills the name, price and
 * VIP price from one MallHomeListModel.DataBean, falling back to defaults for empty fields. It
 * also wires a row click that reports the position and the item's id to the registered
 * ItemClickListener.
 */
package com.talvalio.malls.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.melvolor.models.MallHomeListModel;

import java.util.List;

public class MallHomeAdapter extends RecyclerView.Adapter<MallHomeAdapter.MallGoodsViewHolder> {
    private Activity activity;
    private List<MallHomeListModel.DataBean> items;
    private ItemClickListener listener;
    /**
     * Cover width in pixels, computed once in the constructor and read by each holder as it is
     * created.
     */
    private int itemWidth;

    class MallGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView priceView;
        private LinearLayout vipPriceLayout;
        private ImageView vipTagView;
        private TextView vipPriceView;

        MallGoodsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_goods);
            nameView = itemView.findViewById(R.id.tv_goods_desc);
            priceView = itemView.findViewById(R.id.tv_price);
            vipPriceLayout = itemView.findViewById(R.id.ll_vip_price);
            vipTagView = itemView.findViewById(R.id.iv_vip_tag);
            vipPriceView = itemView.findViewById(R.id.tv_vip_price);

            // Passes itemWidth for both sides, so each cover is square. The holder is an inner
            // class, so it reads the outer adapter's field, which is already set before any holder
            // exists.
            ClickUtil.setViewSize(coverView, itemWidth, itemWidth);
        }
    }

    public MallHomeAdapter(Activity activity) {
        this.activity = activity;
        // Example: if screenWidth is 1080 and dpToPx returns 90 for 30 dp, itemWidth is (1080 -
        // 90) / 2 = 495.
        this.itemWidth = (AppState.screenWidth - DensityUtils.dpToPx(activity, 30.0F)) / 2;
    }

    @NonNull
    @Override
    public MallGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_frag_main_three, parent, false);
        return new MallGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MallGoodsViewHolder holder, int position) {
        bindItem(position, holder);
    }

    private void bindItem(int position, MallGoodsViewHolder holder) {
        if (items == null || items.size() <= 0) {
            return;
        }
        MallHomeListModel.DataBean dataBean = items.get(position);

        String name = dataBean.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.nameView.setText(name);

        // An empty price becomes "0.00" and an empty unit falls back to a string resource. The
        // unit text is prepended to both the normal and the VIP price, so both use the same
        // prefix.
        String price = dataBean.getPrice();
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String unit = dataBean.getUnit();
        if (TextUtils.isEmpty(unit)) {
            unit = activity.getString(R.string.basetxt_rmb32);
        }
        String priceStr = unit + price;
        holder.priceView.setText(priceStr);

        String vipPrice = dataBean.getVip_price();
        if (TextUtils.isEmpty(vipPrice)) {
            vipPrice = "0.00";
        }
        String vipPriceStr = unit + vipPrice;
        holder.vipPriceView.setText(vipPriceStr);

        int cashType = dataBean.getIs_vip_buy();
        // Only an is_vip_buy value of 1 shows the VIP views. Other values use INVISIBLE rather
        // than GONE, so the space stays reserved.
        if (cashType == 1) {
            holder.vipPriceLayout.setVisibility(View.VISIBLE);
            holder.vipTagView.setVisibility(View.VISIBLE);
            holder.vipPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.vipPriceLayout.setVisibility(View.INVISIBLE);
            holder.vipTagView.setVisibility(View.INVISIBLE);
            holder.vipPriceView.setVisibility(View.INVISIBLE);
        }

        String imgUrl = dataBean.getImg_url();
        // Without a URL the placeholder is set directly, which also replaces any image a recycled
        // holder still shows.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadUtils.loadImage(activity, holder.coverView, imgUrl, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
        } else {
            holder.coverView.setImageResource(R.drawable.zhanwei_fang);
        }
        // A new listener is set on each bind, capturing this bind's position and bean. The
        // registered listener is read at click time, so one set after binding is still called.
        holder.itemView.setOnClickListener(new View.OnClickListener() { // 条目点击
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, dataBean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MallHomeListModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds a page at the end and requires setItems to have supplied a list that accepts addAll.
     * The start index is computed after adding: 10 old items plus 4 new give a count of 14, so the
     * range starts at 14 - 4 = 10 and covers 4 items.
     */
    public void appendItems(List<MallHomeListModel.DataBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(getItemCount() - items.size(), items.size());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * cashId receives the bean's getId() value.
         */
        void onItemClick(int position, int cashId);
    }
}
