/*
 * Binds a list of DataBean records into RecyclerView rows, filling the title, the time and a
 * combined line of user name, date and time, and hands a tapped row's record to an optional click
 * listener. The constructor works out the content width and cover size once from the screen width,
 * and each view holder applies them when it is created. While binding, each row compares its date
 * with the dates of the rows before and after it and records top and bottom divider flags, plus
 * its date, on its holder.
 */
package com.brivotra.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotra.R;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.zalrabex.bl.utils.CommonUtils;
import app.display.LayoutUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenSize;

import java.util.List;

/**
 * 描述：直播预约Adapter
 */

public class LiveAppointmentAdapter
        extends RecyclerView.Adapter<LiveAppointmentAdapter.AppointmentViewHolder> {
    private Context context;
    private int screenWidth, margin, smallMargin;
    private int contentWidth;
    private int coverWidth;

    // 预约直播集合
    private List<MyAppointmentLiveModel.DataBean> appointmentList;
    private OnAppointmentClickListener itemListener;

    public LiveAppointmentAdapter(Context context) {
        this.context = context;

        screenWidth = ScreenSize.getScreenWidth(context);
        margin = DensityUtils.dip2px(context, 10.0F);
        smallMargin = DensityUtils.dip2px(context, 4.0F);
        // Three full margins and two small ones are taken from the screen width; for example, with
        // a 1080 px screen and dip2px giving 30 and 12, contentWidth is 1080 - 90 - 24 = 966.
        contentWidth = screenWidth - margin * 3 - smallMargin * 2;
        // coverWidth is 40% of the content width, truncated by the int cast: 966 * 0.4 = 386.4
        // becomes 386.
        coverWidth = (int) (contentWidth * 0.4f);
    }

    /**
     * Receives the record bound to the tapped row; it is registered through setOnItemClickListener
     * and may stay null, in which case clicks do nothing.
     */
    public interface OnAppointmentClickListener {
        void onItemClick(MyAppointmentLiveModel.DataBean data);
    }

    @NonNull
    @Override
    public AppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppointmentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentViewHolder holder, int position) {
        final int p = position;
        // Nothing is bound when the list is null or empty; getItemCount reports zero in both
        // cases.
        if (appointmentList != null && appointmentList.size() > 0) {
            final MyAppointmentLiveModel.DataBean bean = appointmentList.get(position);
            String title = bean.getName();
            String name = bean.getUser_name();
            bean.getCount();
            bean.getCover_url();
            holder.titleText.setText(title);
            String date = bean.getDate();
            String time = bean.getTime();
            holder.timeText.setText(time);

            // The first row always gets the top flag, and later rows get it only when
            // CommonUtils.isEqualOrBothEmpty is false for the previous row's date; for dates A, A,
            // B the top flags are true, false, true.
            if (p == 0) {
                holder.setShowTopDivider(true);
                holder.setDate(date);
            } else {
                String lastItem = appointmentList.get(p - 1).getDate();
                if (CommonUtils.isEqualOrBothEmpty(lastItem, date)) {
                    holder.setShowTopDivider(false);
                } else {
                    holder.setShowTopDivider(true);
                }

                holder.setDate(date);
            }

            // This mirrors the top check against the next row, and the last row is always flagged;
            // for dates A, A, B the bottom flags are false, true, true.
            if (p == appointmentList.size() - 1) {
                holder.setShowBottomDivider(true);
            } else {
                String nextItem = appointmentList.get(p + 1).getDate();
                if (CommonUtils.isEqualOrBothEmpty(nextItem, date)) {
                    holder.setShowBottomDivider(false);
                } else {
                    holder.setShowBottomDivider(true);
                }
            }

            // String concatenation prints any null part as the text null; for example, user N,
            // date 05-01 and time 20:00 give "N / 05-01 20:00".
            name = name + " / " + date + " " + time;
            holder.anchorText.setText(name);

            // itemListener is read when the click happens, not at bind time, so a listener set
            // after binding still receives clicks; bean is final so the anonymous class can
            // capture it.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return appointmentList == null ? 0 : appointmentList.size();
    }

    public void setOnItemClickListener(OnAppointmentClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This is an inner (non-static) class so that its constructor can read the adapter's
     * contentWidth and coverWidth.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView timeText;
        private TextView subNumText;
        private TextView titleText;
        private TextView anchorText;

        /**
         * These are written on every bind of a non-empty list, in both branches, so a recycled
         * holder does not keep a previous row's flags or date.
         */
        private boolean showTopDivider;
        private String date;
        private boolean showBottomDivider;

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            iconView = itemView.findViewById(R.id.iv_live_icon);
            timeText = itemView.findViewById(R.id.tv_live_time);
            subNumText = itemView.findViewById(R.id.tv_sub_num);
            titleText = itemView.findViewById(R.id.tv_live_title);
            anchorText = itemView.findViewById(R.id.tv_anchor);

            // Sizing runs once per holder because the values depend only on the screen width
            // measured in the adapter constructor.
            LayoutUtils.setLinearLayoutSize(contentLayout, contentWidth, coverWidth);
        }

        public boolean isShowTopDivider() {
            return showTopDivider;
        }

        public void setShowTopDivider(boolean showTopDivider) {
            this.showTopDivider = showTopDivider;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isShowBottomDivider() {
            return showBottomDivider;
        }

        public void setShowBottomDivider(boolean showBottomDivider) {
            this.showBottomDivider = showBottomDivider;
        }
    }
}
