/*
 * Binds a list of watch-history records into RecyclerView rows and switches between a normal mode
 * and an edit mode in which rows are selected. Selection is kept in each record's own select flag,
 * so it survives view recycling, and both taps and selectAll change it. setEditStatus changes the
 * mode and rebinds every row. In edit mode a tap toggles the record's flag, reports the new value
 * and rebinds that row; in any other mode a tap is reported as a plain item click.
 */
package com.brivotra.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotra.R;
import com.dorlelor.cm.models.MyLookLiveHistory;
import com.brivotra.views.MineLiveLookHistoryEditStatus;
import com.zalrabex.bl.utils.CommonUtils;
import app.display.LayoutUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenSize;

import java.util.List;

public class LiveLookHistoryAdapter
        extends RecyclerView.Adapter<LiveLookHistoryAdapter.LookHistoryViewHolder> {

    private Context context;
    private int screenWidth, margin, smallMargin;

    /**
     * This is half of what remains after three margins: for a 1080 px screen and 30 px margins,
     * (1080 - 90) / 2 = 495, and integer division drops an odd pixel.
     */
    private int itemWidth;

    private List<MyLookLiveHistory.DataBean> historyList;

    /**
     * It starts null, which the code treats like any non-EDITING state: the viewer count stays
     * visible and taps are reported as clicks.
     */
    private MineLiveLookHistoryEditStatus editStatus;

    private OnItemSelectListener itemListener;

    /**
     * onItemSelectChanged fires only in edit mode and carries the flag's new value, while
     * onItemClick fires only outside edit mode; both receive the position captured at bind time.
     */
    public interface OnItemSelectListener {
        void onItemSelectChanged(int position, boolean isSelected, MyLookLiveHistory.DataBean data);

        void onItemClick(int position, MyLookLiveHistory.DataBean data);
    }

    public LiveLookHistoryAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenSize.getScreenWidth(context);
        margin = DensityUtils.dip2px(context, 10.0F);
        smallMargin = DensityUtils.dip2px(context, 4.0F);

        itemWidth = (screenWidth - margin * 3) / 2;
    }

    @NonNull
    @Override
    public LookHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LookHistoryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_look_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LookHistoryViewHolder holder, int position) {
        final int p = position;
        if (historyList != null && historyList.size() > 0) {
            // the viewer count is hidden while editing
            holder.viewersText.setVisibility(editStatus == MineLiveLookHistoryEditStatus.EDITING ? View.INVISIBLE : View.VISIBLE);

            final MyLookLiveHistory.DataBean dataBean = historyList.get(position);
            final String name = dataBean.getName();
            dataBean.getCover_url();
            dataBean.getStatus_id();
            dataBean.getP_number();

            final boolean isSelect = dataBean.isSelect();

            holder.titleText.setText(name);
            // The edit overlay follows the record's flag, so it is recomputed on every rebind
            // rather than stored on the holder.
            holder.editLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read at tap time, not when the row was bound.
                    if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
                        // The flag is re-read instead of using the bind-time value, so the toggle
                        // starts from the current state even if it changed after binding.
                        boolean isSelect = dataBean.isSelect();
                        dataBean.setSelect(!isSelect);
                        if (itemListener != null) {
                            itemListener.onItemSelectChanged(p, !isSelect, dataBean);
                        }
                        // Rebinding this row is what shows or hides its edit overlay for the new
                        // state.
                        notifyItemChanged(p);
                    } else {
                        if (itemListener != null) {
                            itemListener.onItemClick(p, dataBean);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids belong to slots, not to records.
        return position;
    }

    class LookHistoryViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView viewersText;
        private RelativeLayout editLayout;
        private TextView titleText;

        public LookHistoryViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            iconView = itemView.findViewById(R.id.iv_live_icon);
            viewersText = itemView.findViewById(R.id.tv_look_num);
            editLayout = itemView.findViewById(R.id.rl_edit_select);
            titleText = itemView.findViewById(R.id.tv_live_title);

            int iconWidth = itemWidth;
            // The content height is 0.55625 of the item width: 495 * 0.55625 = 275.34, which
            // becomes 275.
            int iconHeight = (int) (iconWidth * 0.55625f);
            LayoutUtils.setLinearLayoutSize(contentLayout, itemWidth, iconHeight);
        }
    }

    public void setEditStatus(MineLiveLookHistoryEditStatus editStatus) {
        // Setting the same mode again does nothing; otherwise every row is rebound so that
        // viewer-count visibility and tap handling match the new mode.
        if (editStatus == this.editStatus) return;
        else this.editStatus = editStatus;

        notifyItemRangeChanged(0, getItemCount());
    }

    public List<MyLookLiveHistory.DataBean> getHistoryList() {
        // This returns the adapter's own list, so changes made through it are not followed by any
        // notify call.
        return historyList;
    }

    /**
     * The list is kept by reference, not copied, and every row is rebound.
     */
    public void setHistoryList(List<MyLookLiveHistory.DataBean> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    /**
     * Sets the same flag on every record and rebinds them all without calling the listener; a null
     * or empty list is left untouched.
     */
    public void selectAll(boolean isSelect) {
        if (historyList != null && historyList.size() > 0) {
            int size = historyList.size();
            for (int i = 0; i < size; i++) {
                historyList.get(i).setSelect(isSelect);
            }

            notifyItemRangeChanged(0, size);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }
}
