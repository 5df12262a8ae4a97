/*
 * Shows a numbered, selectable list of LibTeachAItemList.DataBean.ListBean entries, one
 * item_teach_a_item layout each. setData stores the list. setSelectedId marks the entry whose id
 * matches, clears the flag on every other entry by writing into the items themselves, and then
 * redraws. bindItem reads each item's select flag to colour its number and title, so the selection
 * is visible only through that flag. A tap reports the bound position and item to the listener;
 * the adapter never changes the selection on a tap, so the caller must call setSelectedId to move
 * the highlight.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalio.R;
import com.melvolor.models.LibTeachAItemList;

import java.util.List;

public class TeachAItemAdapter extends RecyclerView.Adapter<TeachAItemAdapter.TeachItemViewHolder> {

    private Context context;
    /**
     * Items are shared with the caller, and setSelectedId mutates their select flags.
     */
    private List<LibTeachAItemList.DataBean.ListBean> dataList;//数据集合
    private OnTeachItemClickListener clickListener;//点击事件接口

    public TeachAItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TeachItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TeachItemViewHolder viewHolder = new TeachItemViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_teach_a_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeachItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(TeachItemViewHolder holder, int position) {
        // Nothing is bound for a null or empty list.
        if (dataList != null && dataList.size() > 0) {
            final LibTeachAItemList.DataBean.ListBean item = dataList.get(position);
            //numberText
            holder.numberView.setText(String.valueOf(position + 1));
            //name
            String name = item.getTitle();
            // Row numbers are one-based, so position 0 shows "1". A null or empty title is shown
            // as "".
            name = TextUtils.isEmpty(name) ? "" : name;
            holder.titleView.setText(name);
            // Both views get a colour in each branch so a recycled row drops the other state's
            // colour; the first colour is for selected items and the second for all others.
            if (item.isSelect()) {
                holder.numberView.setTextColor(0XFFE5675C);
                holder.titleView.setTextColor(0XFFE5675C);
            } else {
                holder.numberView.setTextColor(0XFF4A4A4A);
                holder.titleView.setTextColor(0XFF4A4A4A);
            }
            // The listener captures this bind's position and item and is replaced on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//条目点击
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

    public void setData(List<LibTeachAItemList.DataBean.ListBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Sets select to true on every item whose id equals id and to false on the rest. With no match
     * all flags are cleared, and duplicate ids are all selected. For example, ids [3,5,7] with id
     * 5 select only the second row. A null or empty list is left untouched and no refresh is sent.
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
            // Rebinds every row because the loop does not record which flags changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Gets the position the row was bound at and the bound item.
     */
    public interface OnTeachItemClickListener {
        void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnTeachItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Finds the row's views once when the holder is created.
     */
    class TeachItemViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView titleView;
        private ImageView iconView;

        public TeachItemViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_p);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_tbd);
        }
    }

}
