/*
 * A RecyclerView adapter that shows the labels offered when creating a live room, each as a fixed
 * prefix plus the label name. setLabels replaces the list and redraws everything. A tap on any
 * label calls the single listener without saying which label it was.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.RecommendLabelModel;

import java.util.List;

/**
 * 创建直播间的标签列表适配器
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    private Context context;
    /**
     * Null until setLabels is called. While it is null, getItemCount reports 0 rows.
     */
    private List<RecommendLabelModel.DataBean> labels;
    private OnLabelClickListener listener;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_create_live_label, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        // Guards against a bind when the list is null or empty.
        if (labels == null || labels.size() <= 0) {
            return;
        }
        String label_name = labels.get(position).getLabel_name();
        // 添加前缀
        String topic = context.getString(R.string.basetxt_be21) + label_name;
        holder.labelText.setText(topic);
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The callback has no arguments, so the listener cannot tell which label was
                    // tapped.
                    listener.onLabelClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public void setLabels(List<RecommendLabelModel.DataBean> labels) {
        // Keeps the caller's list itself. Later changes to that list appear only after another
        // setLabels or notify call.
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        this.listener = l;
    }

    public interface OnLabelClickListener {
        void onLabelClick();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
