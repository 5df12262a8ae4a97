/*
 * Shows LibTeachAItemList.DataBean.ListBean entries as item_video_list cells, each labelled with
 * an ordinal string and its title. The first cell reveals its left spacer view and the last cell
 * its right one. The selected cell is marked with View.setSelected on its container and both
 * texts, so its look depends on how those views respond to the selected state. setSelectedId flags
 * the entry with a matching id, clears the rest and redraws, while setData replaces the list. A
 * tap on a cell's container sends the bound position and item to the registered listener.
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
import com.melvolor.models.LibTeachAItemList;

import java.util.List;

public class TeachVideoListAdapter extends RecyclerView.Adapter<TeachVideoListAdapter.VideoListViewHolder> {

    private Context context;
    private List<LibTeachAItemList.DataBean.ListBean> dataList;//数据集合
    private OnVideoItemClickListener clickListener;//点击事件接口

    public TeachVideoListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoListViewHolder viewHolder = new VideoListViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_video_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        // Nothing is bound for a null or empty list.
        if (dataList != null && dataList.size() > 0) {
            // Position 0 is checked first, so a one-item list shows only the left view. In a list
            // of 4, position 3 shows only the right view and positions 1 and 2 show neither. Every
            // branch sets both views so recycled cells don't keep an old visibility.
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
            final LibTeachAItemList.DataBean.ListBean item = dataList.get(position);
            //num
            String num = context.getString(R.string.basetxt_the_first93) +
                    String.valueOf(position + 1) + context.getString(R.string.teach_a_shou);
            // The label is basetxt_the_first93, then the one-based number, then teach_a_shou, so
            // position 2 gets the number 3.
            holder.numView.setText(num);
            String name = item.getTitle();
            // An empty title clears the name view's text.
            holder.nameView.setText(TextUtils.isEmpty(name) ? "" : name);
            // The item's flag goes to the container and both texts so they change together; a
            // false flag clears the state left on a recycled cell.
            holder.containerView.setSelected(item.isSelect());
            holder.numView.setSelected(item.isSelect());
            holder.nameView.setSelected(item.isSelect());
            // Only the container takes taps, not the spacer views, and its listener is replaced on
            // each bind with the current position and item.
            holder.containerView.setOnClickListener(new View.OnClickListener() {//条目点击
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, item);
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
     * Replaces the list reference and redraws every cell, which also recomputes which cells are
     * first and last.
     */
    public void setData(List<LibTeachAItemList.DataBean.ListBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * A matching id gets true and every other item false, mutating the caller's items. A refresh
     * is sent only when the list is non-null and non-empty. For example, ids [4,9] with id 9
     * select only the last cell.
     */
    public void setSelectedId(int id) {
        if (dataList != null && dataList.size() > 0) {
            for (int index = 0; index < dataList.size(); index++) {
                LibTeachAItemList.DataBean.ListBean item = dataList.get(index);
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
     * 条目点击事件接口
     */
    public interface OnVideoItemClickListener {
        /**
         * 条目点击事件
         *
         * @param position 位置
         * @param item     数据
         */
        void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnVideoItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Holds the two spacer views, the tappable container and its two text views.
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private LinearLayout containerView;
        private TextView numView;
        private TextView nameView;
        private View rightView;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            leftView = (View) itemView.findViewById(R.id.v_left);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_video_c);
            numView = (TextView) itemView.findViewById(R.id.tv_video_num);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
            rightView = (View) itemView.findViewById(R.id.v_right);
        }

    }

}
