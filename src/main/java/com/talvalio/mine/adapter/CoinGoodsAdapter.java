/*
 * Feeds a grid of coin recharge prices, each cell one rounded TextView made in code whose colours
 * mark the selected entry. selectedPosition is the only selection state. setData resets it to -1,
 * and a tap sets it to the tapped position. notifyDataSetChanged then redraws all cells, so the
 * old highlight clears and the new one appears, and the tapped entry goes to the listener.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.melvolor.models.LibCoinGoods;
import com.talvalio.R;

import java.util.List;

/**
 * 金币充值价格网格。点击一项即选中它，并把该项交给监听器。
 */
public class CoinGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<LibCoinGoods.DataBean.CDataBean> goods;
    private OnGoodsSelectedListener listener;
    /**
     * -1 means nothing is selected. New data clears the selection.
     */
    private int selectedPosition = -1;

    public CoinGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LibCoinGoods.DataBean.CDataBean> goods) {
        this.goods = goods;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnGoodsSelectedListener(OnGoodsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setData to have supplied a list that holds this position; getCount reports 0
        // while goods is null.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only a null convertView gets the fixed setup.
        // Text, background, colours and listener are reset on every call below.
        TextView priceText = (TextView) convertView;
        if (priceText == null) {
            priceText = new TextView(context);
            priceText.setGravity(Gravity.CENTER);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            priceText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 60)));
        }
        final LibCoinGoods.DataBean.CDataBean item = goods.get(position);
        // The text is the basetxt_rmb33 string followed directly by the price as getPrice()
        // returns it, with nothing in between.
        priceText.setText(context.getString(R.string.basetxt_rmb33) + item.getPrice());
        boolean selected = position == selectedPosition;
        // Each bind gets a new drawable, so cells never share one mutable background and
        // recolouring one cell can't recolour another.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dp2px(context, 6));
        bg.setColor(selected ? 0xFF4A90E2 : 0xFFF2F4F7);
        priceText.setBackground(bg);
        priceText.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this getView call, so a reused view's
                // listener always refers to its current entry.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onGoodsSelected(item);
                }
            }
        });
        return priceText;
    }

    public interface OnGoodsSelectedListener {
        void onGoodsSelected(LibCoinGoods.DataBean.CDataBean coinGoods);
    }
}
