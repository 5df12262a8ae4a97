/*
 * Binds a list of review records into RecyclerView rows that show a title and an anchor line made
 * of user name, date and time, and passes the tapped record to an optional listener. The content
 * width and cover size are computed once from the screen width in the constructor and applied in
 * each holder's constructor, which is why the holder is an inner class. setReviewList replaces the
 * list by reference and rebinds every row.
 */
package com.brivotra.adapter;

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

import com.brivotra.R;
import com.dorlelor.cm.models.LiveMyProduceModel;
import com.zalrabex.bl.utils.CommonUtils;
import app.display.LayoutUtils;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenSize;

import java.util.List;

public class LiveProduceReviewAdapter
        extends RecyclerView.Adapter<LiveProduceReviewAdapter.ReviewViewHolder> {

    private Context context;
    private int screenWidth, margin, smallMargin;
    private int contentWidth;
    private int coverWidth;

    // 回放视频集合
    private List<LiveMyProduceModel.DataBean.ReviewBean> reviewList;
    private OnReviewClickListener itemListener;

    public LiveProduceReviewAdapter(Context context) {
        this.context = context;

        screenWidth = ScreenSize.getScreenWidth(context);
        margin = DensityUtils.dip2px(context, 10.0F);
        smallMargin = DensityUtils.dip2px(context, 4.0F);
        // Only two margins are removed here: for a 1080 px screen and 30 px margins the width is
        // 1020, and coverWidth is 408 (40%).
        contentWidth = screenWidth - margin * 2;
        coverWidth = (int) (contentWidth * 0.4f);
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_production_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        // A null or empty list binds nothing; getItemCount is zero in both cases.
        if (reviewList != null && reviewList.size() > 0) {
            final LiveMyProduceModel.DataBean.ReviewBean review = reviewList.get(position);
            review.getCover_url();
            String date = review.getDate();
            // Only the date is normalised: date 05-01 with time 20:00 gives "N / 05-01 20:00", and
            // a missing date gives "N /  20:00" with two spaces.
            date = TextUtils.isEmpty(date) ? "" : date;
            String time = review.getTime();
            time = date + " " + time;
            String title = review.getName();
            holder.titleText.setText(title);
            String name = review.getUser_name();
            name = name + " / " + time;
            holder.anchorText.setText(name);

            // The whole root row takes the click, and the listener is read when the click happens.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(review);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reviewList == null ? 0 : reviewList.size();
    }

    public void setReviewList(List<LiveMyProduceModel.DataBean.ReviewBean> reviewList) {
        this.reviewList = reviewList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnReviewClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This is an inner class so its constructor can read contentWidth and coverWidth from the
     * adapter.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView iconView;
        private TextView viewersText;
        private TextView titleText;
        private TextView anchorText;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            iconView = itemView.findViewById(R.id.iv_live_icon);
            viewersText = itemView.findViewById(R.id.tv_look_num);
            titleText = itemView.findViewById(R.id.tv_live_title);
            anchorText = itemView.findViewById(R.id.tv_anchor);
            
            LayoutUtils.setLinearLayoutSize(contentLayout, contentWidth, coverWidth);
        }
    }

    /**
     * Receives the record bound to the tapped row; if none is set through setClickListener, clicks
     * do nothing.
     */
    public interface OnReviewClickListener {
        void onItemClick(LiveMyProduceModel.DataBean.ReviewBean data);
    }
}
