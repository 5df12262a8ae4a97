/*
 * Lists course entries as numbered rows with a name and a count label, and highlights the selected
 * entry in red. setItems replaces the list and redraws it; updateSelection sets the select flag on
 * each item by comparing ids, then redraws. A row click reports its position and id to the
 * listener.
 */
package com.talvalio.adapter_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.talvalio.R;
import com.talvalio.model.BusinessListModel;

import java.util.List;

/**
 * 在线课程适配器
 */
public class NCourseDetailCAdapter extends RecyclerView.Adapter<NCourseDetailCAdapter.CourseDetailViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Held by reference, not copied; updateSelection changes the select flags of these same
     * objects.
     */
    private List<BusinessListModel.DataList> items;

    public NCourseDetailCAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public CourseDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new CourseDetailViewHolder(inflater.inflate(R.layout.item_course_detail_c, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseDetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(CourseDetailViewHolder holder, final int position) {
        if (items == null || items.size() <= 0) return;
        final BusinessListModel.DataList item = items.get(position);
        //序号
        String index = String.valueOf(position + 1);
        holder.indexText.setText(index);
        //名称
        String name = item.getName();
        // A null or empty name becomes an empty title.
        if (TextUtils.isEmpty(name)) name = "";
        holder.titleText.setText(name);
        //视频数
        int videoCount = 1;
        String unit = " ";
        // With the count fixed at 1, the text is common63, a space, "1", a space, then video_num.
        // numText is hidden in the view holder, so this text is not displayed.
        String num = context.getString(R.string.basetxt_common63)
                + unit + String.valueOf(videoCount) + " "
                + context.getString(R.string.video_num);
        holder.numText.setText(num);
        // Selected rows use 0xffe5675c for all three texts; other rows use dark gray, with a
        // lighter gray for the count.
        if (item.isSelect()) {
            holder.indexText.setTextColor(0xffe5675c);
            holder.titleText.setTextColor(0xffe5675c);
            holder.numText.setTextColor(0xffe5675c);
        } else {
            holder.indexText.setTextColor(0xff4a4a4a);
            holder.titleText.setTextColor(0xff4a4a4a);
            holder.numText.setTextColor(0xff9b9b9b);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after binding still works.
                if (listener != null) listener.onItemClick(position, item.get_id());
            }
        });
    }

    public void updateSelection(String id) {
        // Does nothing, not even a refresh, when the list is null or empty. An item is selected
        // only when its id matches id, so duplicate ids can leave several rows selected.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BusinessListModel.DataList item = items.get(i);
                if (ClickUtils.isEqual(id, item.get_id())) {
                    item.setSelect(true);
                } else item.setSelect(false);
            }
            // A full refresh is needed because any row's color may change.
            notifyDataSetChanged();
        }
    }

    public void setItems(List<BusinessListModel.DataList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }

    class CourseDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText;
        private TextView titleText;
        private TextView numText;
        private ImageView tbdIcon;
        private ImageView finishIcon;

        public CourseDetailViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_p);
            titleText = itemView.findViewById(R.id.tv_title);
            numText = itemView.findViewById(R.id.tv_num);
            // The count text is set on every bind but stays hidden.
            numText.setVisibility(View.GONE);
            tbdIcon = itemView.findViewById(R.id.iv_tbd);
            finishIcon = itemView.findViewById(R.id.iv_finish);
        }
    }
}
