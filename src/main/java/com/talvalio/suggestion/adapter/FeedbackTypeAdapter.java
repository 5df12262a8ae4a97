/*
 * Lists feedback type labels from a string list supplied by the caller and lets each label be
 * toggled on and off by tapping it. setItems supplies the list, getItemCount sizes the
 * RecyclerView from it, and bindItem writes the label and attaches the toggle handler. Selection
 * is kept per position in the adapter and applied to each TextView when it is bound.
 */
package com.talvalio.suggestion.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.FeedbackViewHolder> {
    private Context context;

    public FeedbackTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_submit_feedback_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder feedbackViewHolder, int i) {
        bindHolder(feedbackViewHolder, i);
    }

    /**
     * 绑定数据
     */
    public void bindHolder(@NonNull final FeedbackViewHolder feedbackViewHolder, int i) {
        bindItem(feedbackViewHolder, i);
    }

    /**
     * 绑定数据
     */
    private void bindItem(@NonNull final FeedbackViewHolder feedbackViewHolder, int i) {
        // getItemCount returns 0 for a null list, so binding happens only with a non-empty list,
        // and position i then indexes into it.
        if (items != null && items.size() > 0) {
            String itemTitle = items.get(i);
            feedbackViewHolder.typeText.setText(itemTitle);
            feedbackViewHolder.typeText.setSelected(selectedPositions.get(i));
            feedbackViewHolder.typeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the TextView's selected flag, which the layout can use for
                    // styling. A second tap returns the label to unselected.
                    boolean selected = !feedbackViewHolder.typeText.isSelected();
                    feedbackViewHolder.typeText.setSelected(selected);
                    selectedPositions.put(feedbackViewHolder.getAdapterPosition(), selected);
                }
            });
        }
    }

    private List<String> items;

    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding takes place before setItems.
        return items == null ? 0 : items.size();
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {

        private TextView typeText;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * The reference is stored as given and no change notification is sent, so callers must refresh
     * the RecyclerView themselves after setting items.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
