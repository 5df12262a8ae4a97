/*
 * Shows exam activities as text-only rows and reports a tapped row's id, topic name and name to a
 * listener. setEvents swaps in a new list and redraws every row. onCreateViewHolder and
 * onBindViewHolder hand off to createEventViewHolder and bindEventViewHolder. The listener is read
 * at tap time, so it can be registered after rows are bound.
 */
package com.talvalio.exam_sign.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.ExamActList;

import java.util.List;

/**
 * 考试信息列表数据适配器，负责项目中考试列表数据的显示（无图片，只有文字）
 */
public class EventAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the LayoutInflater.
     */
    private Context context;
    /**
     * The caller's list is kept by reference. Changes the caller makes to it appear only after the
     * adapter is told to redraw.
     */
    private List<ExamActList.DataBean> events;
    private OnEventClickListener clickListener;

    public EventAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createEventViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because this adapter only ever creates EventViewHolder instances.
        bindEventViewHolder((EventViewHolder) viewHolder, i);
    }

    /**
     * 生成EventViewHolder
     */
    @NonNull
    public EventViewHolder createEventViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sign_event_list, viewGroup, false);
        return new EventViewHolder(itemView);
    }

    /**
     * 绑定数据
     */
    public void bindEventViewHolder(@NonNull EventViewHolder viewHolder, int i) {
        // If the position falls outside the list, the holder keeps whatever text it showed before.
        if (events != null && events.size() > 0 && i < events.size()) {
            final ExamActList.DataBean event = events.get(i);
            String name = event.getName();
            // A null name is shown as an empty row rather than passing null to setText.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            viewHolder.nameView.setText(name);
            // The listener is set again on every bind, so a recycled row reports the event it
            // currently shows; that event is captured as a final local.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onEventClick(event.getId(), event.getTopic_name(), event.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        return events == null ? 0 : events.size();
    }

    /**
     * 设置需要展示的数据
     */
    public void setEvents(List<ExamActList.DataBean> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    /**
     * 设置事件监听
     */
    public void setOnEventClickListener(OnEventClickListener listener) {
        clickListener = listener;
    }

    public interface OnEventClickListener {
        void onEventClick(int eventId, String topic, String title);
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public EventViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvEventName);
        }
    }
}
