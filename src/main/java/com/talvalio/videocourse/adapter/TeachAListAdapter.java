/*
 * Shows a list of teaching entries using item_teach_a_list, filling each row with the entry's
 * title, category name and cover image. It passes the id of a tapped entry to an optional
 * listener. setData swaps in a new list and redraws all rows.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.LibTeachAList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * Binding goes through bindItem, which does nothing when the list is null or empty; in those cases
 * getItemCount reports zero rows anyway.
 */
public class TeachAListAdapter extends RecyclerView.Adapter<TeachAListAdapter.TeachViewHolder> {
    /**
     * Holds the list passed to setData; it is null until then.
     */
    private List<LibTeachAList.DataBean.ListBean> data;
    private Context context;
    private OnTeachClickListener listener;

    public TeachAListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks up every row view once, when the holder is created, so that binding does not search
     * the view tree again.
     */
    class TeachViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView statusTag;
        private TextView nameText;
        private TextView studyNumText;
        private TextView styleText;
        private TextView gradeText;
        private TextView periodText;
        public TeachViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_courses_icon);
            statusTag = itemView.findViewById(R.id.iv_status_tag);
            nameText = itemView.findViewById(R.id.tv_courses_name);
            studyNumText = itemView.findViewById(R.id.tv_study_num);
            styleText = itemView.findViewById(R.id.tv_courses_style);
            gradeText = itemView.findViewById(R.id.tv_courses_grade);
            periodText = itemView.findViewById(R.id.tv_lesson_period);
        }
    }

    @Override
    public TeachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teach_a_list, parent, false);
        return new TeachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeachViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    private void bindItem(TeachViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final LibTeachAList.DataBean.ListBean teach = data.get(position);

            // A null or empty title or category name is shown as empty text. setText runs in both
            // cases, so it overwrites what a recycled row showed before.
            String name = teach.getTitle();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);

            String categoryName = teach.getCategory_name();
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "";
            }
            holder.styleText.setText(categoryName);

            String iconUrl = teach.getList_cover();
            // The cover is loaded only when a URL is present; otherwise the placeholder is shown.
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.loadImage(context, holder.icon, iconUrl, holder.icon.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.icon.setImageResource(R.drawable.zhanwei_juxing);
            }

            // Replaces any click listener left by an earlier bind. The listener field is read on
            // tap, so a listener set later still gets the click, and the id passed is that of the
            // entry bound to this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTeachClick(teach.getId());
                    }
                }
            });
        }
    }

    public void setData(List<LibTeachAList.DataBean.ListBean> data) {
        // Keeps the caller's list itself and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnTeachClickListener(OnTeachClickListener listener) {
        this.listener = listener;
    }

    public interface OnTeachClickListener {
        /**
         * cId is the value of getId on the tapped entry.
         */
        void onTeachClick(int cId);
    }
}
