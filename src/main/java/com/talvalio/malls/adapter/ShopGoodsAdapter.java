/*
 * Lists the user's orders, each row built in code as a vertical stack of order number, goods line,
 * money and a right-aligned button bar. setData replaces the held copy and addData appends a page
 * to it, and both redraw everything. Each bind decides from status_id which buttons show and wires
 * their taps to the one ItemListener. That listener is read at tap time, so it may be set before
 * or after data. The adapter only reports taps; paying, cancelling and showing logistics happen in
 * the listener.
 */
package com.talvalio.malls.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.MyOrderModel;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表。待付款（status_id 0）的订单可去付款或取消，已付款、已收货的可查看物流。
 */
public class ShopGoodsAdapter extends RecyclerView.Adapter<ShopGoodsAdapter.OrderViewHolder> {
    private final Context context;
    /**
     * The adapter's own list, so later changes to the caller's list don't reach it; a null setData
     * empties it.
     */
    private final List<MyOrderModel.DataBean> items = new ArrayList<>();
    private ItemListener itemListener;

    /**
     * Each method gets fields of the order bound to the tapped row; onConfirm and onViewLogistics
     * get both order_number and order_no, onCancel only order_no.
     */
    public interface ItemListener {
        void onConfirm(String orderNum, String orderNo, String statusId);

        void onCancel(String orderNo);

        void onViewLogistics(String orderNum, String orderNo, String statusId);
    }

    public ShopGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setData(List<MyOrderModel.DataBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MyOrderModel.DataBean> data) {
        // Appends after the existing rows, for the next page of orders.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(15), dp(12), dp(15), dp(12));
        // RecyclerView.LayoutParams are set on the root because the row is created in code rather
        // than inflated against the parent.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView numberText = text(13, 0xFF666666);
        row.addView(numberText);
        TextView goodsText = text(15, 0xFF333333);
        row.addView(goodsText);
        TextView moneyText = text(15, 0xFFE64A19);
        row.addView(moneyText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancelText = text(14, 0xFF666666);
        // The cancel text is set once here; each bind only changes its visibility.
        cancelText.setText(R.string.basetxt_cancellpayment2312);
        buttons.addView(cancelText);
        TextView actionText = text(14, 0xFF4A90E2);
        buttons.addView(actionText);
        row.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder keeps the five views, so binding needs no view lookups.
        return new OrderViewHolder(row, numberText, goodsText, moneyText, cancelText, actionText);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        final MyOrderModel.DataBean order = items.get(position);
        holder.numberText.setText("订单号：" + order.getOrder_no());
        holder.goodsText.setText(order.getGoods_name() + " x" + order.getAmount());
        holder.moneyText.setText("￥" + order.getTotal_money());
        final String statusId = order.getStatus_id();
        // Only status "0" counts as unpaid; the status is compared as a string, and a null status
        // matches none of the cases.
        boolean unpaid = "0".equals(statusId);
        holder.cancelText.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // The action button shows for statuses "0", "1" and "2"; any other status, e.g. "3", hides
        // both buttons.
        holder.actionText.setVisibility(unpaid || "1".equals(statusId) || "2".equals(statusId) ? View.VISIBLE : View.GONE);
        // The text is set even when the button is hidden, so every status other than "0" gets the
        // logistics label.
        holder.actionText.setText(unpaid ? "去付款" : "查看物流信息");
        // Listeners are replaced on every bind so a recycled row acts on the order it now shows,
        // not on the one it showed before.
        holder.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onCancel(order.getOrder_no());
                }
            }
        });
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener == null) {
                    return;
                }
                // Uses the status captured at bind time, so a visible button on a "0" row goes to
                // onConfirm and one on a "1" or "2" row goes to onViewLogistics.
                if ("0".equals(statusId)) {
                    itemListener.onConfirm(order.getOrder_number(), order.getOrder_no(), statusId);
                } else {
                    itemListener.onViewLogistics(order.getOrder_number(), order.getOrder_no(), statusId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Text size is in dp, not sp, so the user's font scale setting doesn't change it.
     */
    private TextView text(float size, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setTextColor(color);
        view.setPadding(dp(6), dp(3), dp(6), dp(3));
        return view;
    }

    /**
     * Converts dp to pixels for the screen density and truncates; e.g. 15 dp at density 1.5 is
     * 22.5, which becomes 22 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView numberText;
        final TextView goodsText;
        final TextView moneyText;
        final TextView cancelText;
        final TextView actionText;

        OrderViewHolder(View itemView, TextView numberText, TextView goodsText, TextView moneyText, TextView cancelText, TextView actionText) {
            super(itemView);
            this.numberText = numberText;
            this.goodsText = goodsText;
            this.moneyText = moneyText;
            this.cancelText = cancelText;
            this.actionText = actionText;
        }
    }
}
