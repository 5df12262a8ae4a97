/*
 * Shows the goods of an order as read-only rows and computes two totals from the same list the
 * rows show. setData replaces the list reference and redraws every row. Both total methods walk
 * that list on each call, so they reflect the last list set, and a null list gives zero rows and
 * zero totals. Amounts and prices arrive as strings and go through ClickUtil's conversions before
 * any arithmetic.
 */
package com.talvalio.malls.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.melvolor.models.LibShoppingCarList;
import com.talvalio.R;

import java.util.List;

/**
 * 确认订单页的商品列表（只读），并给出商品合计和运费合计
 */
public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.GoodsViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied; null until setData and allowed to stay null.
     */
    private List<LibShoppingCarList.DataBean> goods;

    public CommodityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LibShoppingCarList.DataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Sum of amount × terminal price over the goods.
     */
    public float getGoodsTotalPrice() {
        // Accumulates in double and narrows to float only at the end; e.g. amount "2" at price
        // "19.9" plus amount "1" at price "5" gives 2 × 19.9 + 1 × 5 = 44.8.
        double total = 0;
        if (goods != null) {
            for (LibShoppingCarList.DataBean item : goods) {
                total += ClickUtil.toInt(item.getAmount()) * ClickUtil.toDouble(item.getTerminal_price());
            }
        }
        return (float) total;
    }

    /**
     * Sum of the goods' terminal freight.
     */
    public float getFreightTotal() {
        double freight = 0;
        if (goods != null) {
            for (LibShoppingCarList.DataBean item : goods) {
                // Freight is summed once per line without multiplying by the amount, so a line
                // with two units adds its freight once.
                freight += ClickUtil.toDouble(item.getTerminal_freight());
            }
        }
        return (float) freight;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        LibShoppingCarList.DataBean item = goods.get(position);
        // Empty names and skus become "" so a recycled row never keeps the text of the item it
        // showed before.
        holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.skuView.setText(TextUtils.isEmpty(item.getSkuV()) ? "" : item.getSkuV());
        // The price prefix falls back to the basetxt_rmb33 string when the item has no unit; the
        // price string is appended as received, not reformatted.
        String unit = TextUtils.isEmpty(item.getUnit()) ? context.getString(R.string.basetxt_rmb33) : item.getUnit();
        holder.priceView.setText(unit + item.getTerminal_price());
        holder.numView.setText("x" + ClickUtil.toInt(item.getAmount()));
        // With no image url the placeholder is set directly, which also replaces a picture left
        // over from a recycled row.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            ImageLoadUtils.loadImage(context, holder.goodsIcon, item.getImg_url(), 300, R.drawable.zhanwei_fang);
        } else {
            holder.goodsIcon.setImageResource(R.drawable.zhanwei_fang);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not reached before setData has given
        // a list.
        return goods == null ? 0 : goods.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView goodsIcon;
        final TextView priceView;
        final TextView titleView;
        final TextView numView;
        final TextView skuView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            goodsIcon = itemView.findViewById(R.id.iv_goods_icon);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            numView = itemView.findViewById(R.id.tv_goods_num);
            skuView = itemView.findViewById(R.id.tv_goods_skuv);
        }
    }
}
