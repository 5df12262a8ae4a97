/*
 * Lists the lessons of a video as numbered rows from item_video_list, marks the selected lesson
 * and reports taps with the row position and lesson id. Spacer views on the first and last rows
 * are switched on or off by position, and the lesson label is built from the position.
 * Highlighting follows each item's select flag, which selectById rewrites across the whole list
 * before redrawing, so the highlight moves to whichever id was selected last.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.model.BusinessListModel;

import java.util.List;

/**
 * 业务视频列表
 */

public class NVideoListAdapter extends RecyclerView.Adapter<NVideoListAdapter.VideoViewHolder> {
    /**
     * Each item carries its own select flag, which selectById sets and onBindViewHolder reads.
     */
    private List<BusinessListModel.DataList> data;
    private Context context;
    private OnVideoClickListener listener;

    public NVideoListAdapter(Context context) {
        this.context = context;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private LinearLayout container;
        private TextView numText;
        private TextView nameText;
        private View rightView;
        public VideoViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.v_left);
            container = (LinearLayout) itemView.findViewById(R.id.ll_video_c);
            numText = (TextView) itemView.findViewById(R.id.tv_video_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_video_name);
            rightView = itemView.findViewById(R.id.v_right);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {
        if (data != null && data.size() > 0) {
            // With three items, row 0 shows only the left spacer, row 2 only the right spacer and
            // row 1 neither. With a single item, row 0 matches the first branch and shows only the
            // left spacer.
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
            } else if (position == getItemCount() - 1) {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
            }

            final BusinessListModel.DataList video = data.get(position);

            // The label places the one-based row number between two string resources, so position
            // 0 appears as 1 between them.
            String num = context.getString(R.string.basetxt_the_first93) + String.valueOf(position + 1) + context.getString(R.string.basetxt_lesson_end);
            holder.numText.setText(num);

            String name = video.getName();
            if (!TextUtils.isEmpty(name)) {
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText("");
            }

            // The selected state is set on the container and on both texts so that any
            // state-dependent background or text color changes together.
            holder.container.setSelected(video.isSelect());
            holder.numText.setSelected(video.isSelect());
            holder.nameText.setSelected(video.isSelect());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The reported position is the one captured when the row was bound.
                        listener.onVideoClick(position, video.get_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    public void setData(List<BusinessListModel.DataList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * 将ID的子项选中背景
     */
    public void selectById(String id) {
        // Uses TextUtils.equals, so a null id matches only items whose id is also null. Every item
        // with an equal id is selected and all others are cleared. A null or empty list is left
        // unchanged and is not refreshed.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                BusinessListModel.DataList dataList = data.get(i);
                if (TextUtils.equals(id, dataList.get_id())) {
                    dataList.setSelect(true);
                } else {
                    dataList.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(int pausePos, String id); //点击的位置 外加这个视频的id
    }
}
