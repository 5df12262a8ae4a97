/*
 * Renders three rows of the item_search_start layout and forwards a tap on any row to the single
 * SearchStartClickListener, with no row position or data attached. onBindViewHolder delegates to
 * bindViewHolder, whose only job is to set the click handler on the whole item view.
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

public class SearchStartAdapter extends RecyclerView.Adapter<SearchStartAdapter.StartViewHolder> {
    private Context context;

    public SearchStartAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_start, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StartViewHolder questionViewHolder, int i) {
        bindHolder(questionViewHolder, i);
    }

    /**
     * 绑定数据
     */
    public void bindHolder(@NonNull final StartViewHolder questionViewHolder, int i) {
        questionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so it can be set or replaced at
                // any time; while it is null, taps have no effect.
                if (listener != null) {
                    listener.onItemClicked();
                }
            }
        });
    }

    private SearchStartClickListener listener;

    public void setListener(SearchStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is constant at three and does not depend on any data.
        return 3;
    }

    class StartViewHolder extends RecyclerView.ViewHolder {

        private TextView questionText;

        public StartViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
        }
    }

    public interface SearchStartClickListener {
        void onItemClicked();
    }
}
