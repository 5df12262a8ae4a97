/*
 * Lists VIP goods with a name, a price in whole units and a buy button whose label depends on the
 * user's remaining VIP time. setGoods stores the caller's list itself and refreshes, and taps on a
 * row's button go to the listener set through setOnBuyClickListener along with that row's item.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.talvalio.R;
import com.dorlelor.cm.models.LibVIPGoods;

import java.util.List;

public class VipGoodsAdapter extends RecyclerView.Adapter<VipGoodsAdapter.VipGoodsViewHolder> {
    private Context context;
    /**
     * The same list object the caller passed to setGoods; later changes the caller makes to it
     * show up after the next refresh.
     */
    private List<LibVIPGoods.DataBean.CDataBean> goods;
    private OnBuyClickListener listener;

    public VipGoodsAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public VipGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public VipGoodsViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View cv = LayoutInflater.from(context).inflate(R.layout.item_vip_goods_list, parent, false);
        return new VipGoodsViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull VipGoodsViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public void bindItemHolder(@NonNull VipGoodsViewHolder holder, int position) {
        fillItem(holder, position);
    }

    private void fillItem(VipGoodsViewHolder holder, int position) {
        if (goods != null && goods.size() > 0) {
            final LibVIPGoods.DataBean.CDataBean info = goods.get(position);
            String name = info.getName();
            if (TextUtils.isEmpty(name)) name = "";
            holder.titleView.setText(name);
            double price = info.getPrice();
            // The cast to int drops the fraction: a price of 29.9 shows as the currency string
            // followed by "29", formatted through ClickUtil.getSizeSpan.
            SpannableStringBuilder spannableRmb = ClickUtil.getSizeSpan(context.getString(R.string.basetxt_rmb33) + String.valueOf((int) (price)), 0.8f, 0, 1);
            holder.priceView.setText(spannableRmb);

            // Read from UserManager at each bind, so a changed surplus shows after the next
            // rebind.
            int vipSurplus = UserManager.getInstance().getVipSurplus();
            String buyStr = "";
            // Renew is shown for a surplus from 1 to 30, and buy for more than 30 or for zero and
            // below: 15 gives renew, 31 gives buy.
            if (vipSurplus > 0) {
                if (vipSurplus > 30) {
                    buyStr = context.getString(R.string.buy);
                } else {
                    buyStr = context.getString(R.string.vip_renew);
                }
            } else {
                buyStr = context.getString(R.string.buy);
            }
            holder.buyView.setText(buyStr);
            holder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps; with none set, taps do nothing.
                    if (listener != null) {
                        // info is the item at this position when the row was bound; rebinding the
                        // row attaches a new listener with the new item.
                        listener.onBuyClick(info);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setGoods(List<LibVIPGoods.DataBean.CDataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }
    public void setOnBuyClickListener(OnBuyClickListener listener){
        this.listener=listener;
    }


    public interface OnBuyClickListener{
        void onBuyClick(LibVIPGoods.DataBean.CDataBean info);
    }

    class VipGoodsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout infoLayout;
        private TextView titleView;
        private TextView descView;
        private TextView priceView;
        private TextView buyView;

        public VipGoodsViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_buy_info);
            titleView = (TextView) itemView.findViewById(R.id.tv_vip_title);
            descView = (TextView) itemView.findViewById(R.id.tv_vip_desc);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            buyView = (TextView) itemView.findViewById(R.id.tv_buy_member);
        }
    }
}
