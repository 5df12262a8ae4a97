/*
 * Renders a fixed three rows of the item_guess_result layout and reports a tap on any row to one
 * registered GuessClickListener, without saying which row was tapped. onCreateViewHolder inflates
 * the row, onBindViewHolder forwards to bindViewHolder, and bindViewHolder attaches the click
 * handler to the whole item view.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;

public class GuessAdapter extends RecyclerView.Adapter<GuessAdapter.GuessViewHolder> {
    private Context context;

    public GuessAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GuessViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GuessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guess_result, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuessViewHolder questionViewHolder, int i) {
        bindHolder(questionViewHolder, i);
    }

    /**
     * 绑定数据
     */
    public void bindHolder(@NonNull final GuessViewHolder questionViewHolder, int i) {
        questionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called before or after
                // rows are bound; with none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClicked();
                }
            }
        });
    }

    private GuessClickListener listener;

    public void setListener(GuessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data and is always three.
        return 3;
    }

    class GuessViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;

        public GuessViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }

    public interface GuessClickListener {
        void onItemClicked();
    }
}
