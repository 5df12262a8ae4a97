/*
 * Shows the user's booked live streams as cards with a cover, title, booking count, time and an
 * anchor line, and marks each row's place inside runs of equal dates. For every bind it compares
 * the item's date with its neighbours and stores firstInGroup, lastInGroup and dateGroup on the
 * holder. Runs are found only between adjacent items, so items of one date form a single group
 * only when they are next to each other in appointmentList. A tap on the content layout passes the
 * row's DataBean to OnAppointmentClickListener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.MyAppointmentLiveModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyAppointmentLiveAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyAppointmentLiveModel.DataBean> appointmentList;
    /**
     * Pixel sizes fixed once in the constructor and shared by all holders.
     */
    private int screenWidth, coverWidth, coverHeight, spacing, cornerRadius;
    private OnAppointmentClickListener clickListener;

    public MyAppointmentLiveAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10.0F);//图片内部布局间隔
        cornerRadius = DensityUtils.dp2px(context, 4.0F);//圆角
        // Takes three spacings and two corner radii off the screen width. Example: 1080 px with
        // spacing 30 and radius 12 gives 1080 − 90 − 24 = 966 px wide and 386 px high.
        coverWidth = screenWidth - spacing * 3 - cornerRadius * 2;
        coverHeight = (int) (coverWidth * 0.4f);
    }

    @NonNull
    public AppointmentViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppointmentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_sub, parent, false));
    }

    public void bindViewHolder(@NonNull AppointmentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final AppointmentViewHolder holder, final int position) {
        // A null or empty list binds nothing, matching a count of 0.
        if (appointmentList != null && appointmentList.size() > 0) {
            final MyAppointmentLiveModel.DataBean data = appointmentList.get(position);
            String title = data.getName();
            String anchor = data.getUser_name();
            int count = data.getCount();
            String cover = data.getCover_url();
            ImageLoadUtils.loadCropped(context, holder.coverView, coverWidth, coverHeight,
                    CropTransformation.CropType.TOP, cover, cornerRadius,
                    RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_juxing);
            holder.titleView.setText(title);
            // The format is the prefix string, then the count, then the suffix string.
            String subStr = context.getString(R.string.basetxt_alreadyxisting166) + String.valueOf(count) +
                    context.getString(R.string.basetxt_person_vations199);
            holder.subNumView.setText(subStr);
            String date = data.getDate();
            String time = data.getTime();
            holder.timeView.setText(time);
            // The first item always starts a group. Example with dates A, A, B: position 0 is
            // first and not last, position 1 is last and not first, and position 2 is both first
            // and last.
            if (position == 0) {
                holder.setFirstInGroup(true);
                holder.setDateGroup(date);
            } else {
                MyAppointmentLiveModel.DataBean historyElementOld = appointmentList.get(position - 1);
                String dateOld = historyElementOld.getDate();
                // Starts a new group only when the previous item's date differs, as judged by
                // ClickUtil.isEqual.
                if (ClickUtil.isEqual(dateOld, date)) {
                    holder.setFirstInGroup(false);
                } else {
                    holder.setFirstInGroup(true);
                }
                holder.setDateGroup(date);
            }

            // The last item always ends a group; otherwise the next item's date decides.
            if (position == appointmentList.size() - 1) {
                holder.setLastInGroup(true);
            } else {
                String dateNext = appointmentList.get(position + 1).getDate();
                if (ClickUtil.isEqual(dateNext, date)) {
                    holder.setLastInGroup(false);
                } else {
                    holder.setLastInGroup(true);
                }
            }
            String school = data.getSchool_name();
            school = TextUtils.isEmpty(school) ? "" : "/" + school;
            // The format is anchor/date time/school, with "/school" left out when the school is
            // empty.
            String anchorStr = anchor + "/" + date + " " + time + school;
            holder.anchorView.setText(anchorStr);
            // Only the content layout reacts to taps, not the whole root layout.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(data);
                    }
                }
            });
        }
    }

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverView;
        private TextView timeView;
        private TextView subNumView;
        private TextView titleView;
        private TextView anchorView;

        /**
         * Set on every bind, because a recycled holder would otherwise keep the previous row's
         * flags.
         */
        private boolean firstInGroup;//是否是组中第一个
        private String dateGroup;//组时间
        private boolean lastInGroup;//是否是最后一个

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            //控件
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverView = itemView.findViewById(R.id.iv_live_icon);
            timeView = itemView.findViewById(R.id.tv_live_time);
            subNumView = itemView.findViewById(R.id.tv_sub_num);
            titleView = itemView.findViewById(R.id.tv_live_title);
            anchorView = itemView.findViewById(R.id.tv_anchor);
            // Gives the cover container the same size that loadCropped requests for the image.
            ClickUtil.setViewSize(contentLayout, coverWidth, coverHeight);
        }

        public boolean getFirstInGroup() {
            return firstInGroup;
        }

        public void setFirstInGroup(boolean firstInGroup) {
            this.firstInGroup = firstInGroup;
        }

        public String getDateGroup() {
            return dateGroup;
        }

        public void setDateGroup(String dateGroup) {
            this.dateGroup = dateGroup;
        }

        public boolean isLastInGroup() {
            return lastInGroup;
        }

        public void setLastInGroup(boolean lastInGroup) {
            this.lastInGroup = lastInGroup;
        }
    }

    @Override
    public int getItemCount() {
        return appointmentList == null ? 0 : appointmentList.size();
    }

    public void setAppointmentList(List<MyAppointmentLiveModel.DataBean> appointmentList) {
        // Keeps the caller's list reference and redraws all rows. Because group flags depend on
        // neighbours, partial updates would leave adjacent rows' flags stale.
        this.appointmentList = appointmentList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppointmentViewHolder) holder, position);
    }

    public void setClickListener(OnAppointmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnAppointmentClickListener {
        void onItemClick(MyAppointmentLiveModel.DataBean data);
    }
}
