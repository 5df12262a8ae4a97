/*
 * Shows watched live streams as two-column cards, with an edit mode in which tapping a card
 * toggles its selection instead of opening it. The host supplies rows through setHistoryList,
 * switches modes with setEditStatus and can mark every row with selectAll, and each of these
 * triggers a rebind. Selection lives in each DataBean's select flag, not in the view holders, so
 * it survives recycling and can be read back through getHistoryList. Taps go to
 * OnHistoryClickListener: onItemSelect while editing, onItemClick otherwise.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.brivotra.views.MineLiveLookHistoryEditStatus;
import com.dorlelor.cm.models.MyLookLiveHistory;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的-直播-观看记录
 */
public class LiveLookHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyLookLiveHistory.DataBean> historyList;
    private OnHistoryClickListener clickListener;
    /**
     * Pixel sizes fixed once in the constructor; they do not follow later screen-width changes.
     */
    private int screenWidth, spacing, cornerRadius, coverWidth;
    /**
     * Starts null, so until setEditStatus is called rows behave as not editing: the count is shown
     * and taps go to onItemClick.
     */
    private MineLiveLookHistoryEditStatus editStatus;

    public LiveLookHistoryAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10.0F);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        // Two columns with a spacing at both edges and one between. Example: a 1080 px screen at
        // density 3 gives spacing 30, so (1080 - 90) / 2 = 495 px; integer division drops any odd
        // pixel.
        coverWidth = (screenWidth - spacing * 3) / 2;
    }

    @NonNull
    public LookHistoryViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LookHistoryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_look_history, parent, false));
    }

    /**
     * Reached from onBindViewHolder after the holder is cast to this adapter's holder type.
     */
    public void bindViewHolder(@NonNull LookHistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final LookHistoryViewHolder holder, final int position) {
        // With a null or empty list nothing is bound. getItemCount is 0 in that case, so no rows
        // are requested.
        if (historyList != null && historyList.size() > 0) {
            // INVISIBLE rather than GONE keeps the count's space, so the card layout does not
            // shift when edit mode toggles.
            holder.viewCount.setVisibility(editStatus == MineLiveLookHistoryEditStatus.EDITING ?
                    View.INVISIBLE : View.VISIBLE);
            final MyLookLiveHistory.DataBean data = historyList.get(position);
            holder.titleView.setText(data.getName());
            //加载直播封面
            String cover = data.getCover_url();
            ImageLoadUtils.loadCroppedRounded(context, holder.coverView, cover, cornerRadius,
                    RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_juxing);
            int status = data.getStatus_id();
            int counts = data.getP_number();
            String numberStr;
            // Status 1 uses the playing suffix, and every other status uses the played suffix.
            // Example: 25 viewers with status 1 gives "25" followed by the playing tag.
            if (status == 1) {//播出
                numberStr = String.valueOf(counts) + AppConfig.context.getResources().getString(R.string.basetxt_playing_end_tag);
            } else {//播完
                numberStr = String.valueOf(counts) + AppConfig.context.getResources().getString(R.string.basetxt_played_end_tag);
            }
            holder.viewCount.setText(numberStr);
            String school = data.getSchool_name();
            // A null school is turned into an empty string before it is shown.
            school = TextUtils.isEmpty(school) ? "" : school;
            holder.schoolView.setText(school);
            final boolean select = data.isSelect();
            // The selection overlay is tied to the item's flag on every bind, so a recycled holder
            // never keeps another item's overlay.
            holder.selectLayout.setVisibility(select ? View.VISIBLE : View.GONE);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // editStatus is read when the tap happens, not when the row was bound, so a
                    // mode change applies to listeners that are already attached.
                    if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {//编辑模式
                        boolean selected = data.isSelect();
                        // The flag is flipped on the data object first, so the listener receives
                        // the new value and selectAll or getHistoryList see it too.
                        data.setSelect(!selected);
                        if (clickListener != null) {
                            clickListener.onItemSelect(position, !selected,data);
                        }
                        // Rebinding this row is what shows or hides the overlay for the new flag.
                        notifyItemChanged(position);
                    } else {
                        if (clickListener != null) {
                            clickListener.onItemClick(position,data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Non-static so the constructor can read the adapter's coverWidth.
     */
    class LookHistoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView coverView;
        private TextView viewCount, schoolView;
        private RelativeLayout selectLayout;//编辑模式下选择布局
        private TextView titleView;

        public LookHistoryViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverView = itemView.findViewById(R.id.iv_live_icon);
            viewCount = itemView.findViewById(R.id.tv_look_num);
            schoolView = itemView.findViewById(R.id.tv_live_school);
            selectLayout = itemView.findViewById(R.id.rl_edit_select);
            titleView = itemView.findViewById(R.id.tv_live_title);
            // Fixed aspect ratio for the card. With coverWidth 495 the height is 495 × 0.55625 =
            // 275.34, truncated to 275 px.
            int height = (int) (coverWidth * 0.55625f);
            ClickUtil.setViewSize(contentLayout, coverWidth, height);
        }
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LookHistoryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setEditStatus(MineLiveLookHistoryEditStatus bookEditStatus) {
        // Setting the same status again returns early and avoids a full rebind.
        if (bookEditStatus == editStatus) {
            return;
        }
        this.editStatus = bookEditStatus;
        // Rebinds every row so the view count's visibility follows the new mode.
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<MyLookLiveHistory.DataBean> getHistoryList() {
        // Returns the held list itself, whose items carry the current select flags.
        return historyList;
    }

    /**
     * 全选或全不选
     *
     * @param all true为全选
     */
    public void selectAll(boolean all) {
        // A null or empty list is a no-op, and no change is notified.
        if (historyList != null && historyList.size() > 0) {
            int count = historyList.size();
            for (int i = 0; i < count; i++) {
                MyLookLiveHistory.DataBean data = historyList.get(i);
                data.setSelect(all);
            }
            notifyItemRangeChanged(0, count);
        }
    }

    public void setHistoryList(List<MyLookLiveHistory.DataBean> historyList) {
        // The list reference is kept as given. Changes the caller makes to it later only appear
        // after a notify call.
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnHistoryClickListener {
        void onItemClick(int position,MyLookLiveHistory.DataBean data);
        void onItemSelect(int position, boolean select,MyLookLiveHistory.DataBean data);
    }
}
