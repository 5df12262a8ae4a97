/*
 * Shows the items of a course detail, LibVideoCourseDetail.DataBean.ItemsBean, as cells built from
 * the same item_video_list layout. Binding shows edge spacers on the first and last cells, an
 * ordinal label and the item name. It also pushes each item's select flag to the container and
 * texts as their selected state. setSelectedId sets that flag for the matching id, clears it
 * everywhere else and redraws. A tap on a cell's container reports the bound position and the
 * item's id rather than the item object.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.LibVideoCourseDetail;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.VideoDetailViewHolder> {

    private Context context;
    /**
     * Shared with the caller; setSelectedId writes select flags into these items.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> dataList;
    private OnVideoDetailClickListener clickListener;//点击事件接口

    public VideoDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_video_list, so the ids looked up in the holder below come from that
        // layout.
        VideoDetailViewHolder viewHolder = new VideoDetailViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_video_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoDetailViewHolder holder, int position) {
        // A null or empty list binds nothing.
        if (dataList != null && dataList.size() > 0) {
            // The first check wins, so with one item only the left spacer shows. With 3 items,
            // position 0 shows the left spacer, position 2 the right, and position 1 neither.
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
            final LibVideoCourseDetail.DataBean.ItemsBean item = dataList.get(position);
            //num
            String num = context.getString(R.string.basetxt_the_first93) +
                    String.valueOf(position + 1) + context.getString(R.string.basetxt_lesson_end);
            // The label is basetxt_the_first93, then the one-based number, then
            // basetxt_lesson_end, so position 0 uses 1.
            holder.numView.setText(num);
            String name = item.getName();
            // An empty name clears any previous text on a recycled row.
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                holder.nameView.setText("");
            }
            // The selected state goes to all three views from the item's flag, which also clears
            // it on recycled cells.
            holder.containerView.setSelected(item.isSelect());
            holder.numView.setSelected(item.isSelect());
            holder.nameView.setSelected(item.isSelect());
            holder.containerView.setOnClickListener(new View.OnClickListener() {//条目点击
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Sends the item's id, which matches what setSelectedId compares, so a
                        // caller can pass it back there to highlight the tapped cell.
                        clickListener.onItemClick(position, item.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Stores the list without copying it and redraws every cell.
     */
    public void setData(List<LibVideoCourseDetail.DataBean.ItemsBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * For example, ids [10,11,12] with id 12 leave only the last cell selected, and an id that
     * matches nothing clears every flag. With a null or empty list nothing changes and no refresh
     * is sent.
     */
    public void setSelectedId(int id) {
        if (dataList != null && dataList.size() > 0) {
            for (int index = 0; index < dataList.size(); index++) {
                LibVideoCourseDetail.DataBean.ItemsBean item = dataList.get(index);
                if (id == item.getId()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Gets the bound position and the item's id.
     */
    public interface OnVideoDetailClickListener {
        void onItemClick(int position, int id);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnVideoDetailClickListener listener) {
        clickListener = listener;
    }

    /**
     * Finds the spacers, container and texts once per created cell.
     */
    class VideoDetailViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private LinearLayout containerView;
        private TextView numView;
        private TextView nameView;
        private View rightView;

        public VideoDetailViewHolder(View itemView) {
            super(itemView);
            leftView = (View) itemView.findViewById(R.id.v_left);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_video_c);
            numView = (TextView) itemView.findViewById(R.id.tv_video_num);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
            rightView = (View) itemView.findViewById(R.id.v_right);
        }

    }

}
