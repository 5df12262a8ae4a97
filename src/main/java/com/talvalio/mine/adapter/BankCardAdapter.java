/*
 * Shows the user's bound bank cards in a RecyclerView, one vertical row per card with two texts,
 * all built in code with no layout file. setData copies the given cards into the adapter's own
 * list, and setSelectedCardId picks which card's row gets the tinted background; both redraw every
 * row. Tapping a row passes that card and its adapter position to the listener set through
 * setOnCardClickListener, when there is one.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.BindCardListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定银行卡列表：每行显示银行名和卡号后四位，选中的卡整行高亮。点击一行回调该卡及其位置。
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardViewHolder> {

    public interface BankCardClickListener {
        void onCardClick(BindCardListModel.DataBean clickedCard, int position);
    }

    private static final int SELECTED_BACKGROUND = 0xFFEEF0F8;

    private final Context context;
    private final List<BindCardListModel.DataBean> cards = new ArrayList<>();
    /**
     * Compared with each card's getId() in onBindViewHolder. It starts at 0 and only
     * setSelectedCardId changes it, so the tinted rows are exactly those whose id equals it.
     */
    private int selectedCardId;
    private BankCardClickListener clickListener;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    /** null 或空列表清空 */
    public void setData(List<BindCardListModel.DataBean> data) {
        // The elements are copied into the adapter's own list and the caller's list is not kept,
        // so later changes to it don't reach the rows until setData is called again.
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectedCardId(int selectedCardId) {
        this.selectedCardId = selectedCardId;
        notifyDataSetChanged();
    }

    public void setOnCardClickListener(BankCardClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        final BindCardListModel.DataBean card = cards.get(position);
        holder.bankView.setText(card.getBank() == null ? "" : card.getBank());
        String endFour = card.getCard_end_four() == null ? "" : card.getCard_end_four();
        holder.numberView.setText("**** **** **** " + endFour);
        // Every bind sets the background one way or the other, because a recycled row may still
        // carry the tint of the card it showed before.
        holder.itemView.setBackgroundColor(card.getId() == selectedCardId ? SELECTED_BACKGROUND : Color.WHITE);
        // The click listener is replaced on every bind, so a recycled row always reports the card
        // and position it shows now.
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCardClick(card, pos);
                }
            }
        });
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView bankView;
        final TextView numberView;

        CardViewHolder(LinearLayout itemV) {
            super(itemV);
            Context context = itemV.getContext();
            // 15dp converted to pixels for this screen's density, then used as padding on all four
            // sides.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            // RecyclerView.LayoutParams are set here because the row is created in code with no
            // parent to inflate into.
            itemV.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemV.setOrientation(LinearLayout.VERTICAL);
            itemV.setPadding(padding, padding, padding, padding);

            bankView = new TextView(context);
            bankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bankView.setTextColor(0xFF505050);
            itemV.addView(bankView);

            numberView = new TextView(context);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            numberView.setTextColor(0xFF9B9BA5);
            numberView.setGravity(Gravity.START);
            itemV.addView(numberView);
        }
    }
}
