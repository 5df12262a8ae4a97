/*
 * Shows reviews of a user's produced live streams as full-width cards with a top-cropped, rounded
 * cover, a viewer count and one combined line of anchor, date, time and school. setReviewList
 * stores the rows and redraws all of them. A tap on a card's root layout passes that row's
 * ReviewBean to OnReviewClickListener, if one is set.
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
import com.dorlelor.cm.models.LiveMyProduceModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的-直播-我担任制片-回顾
 */
public class LiveProduceReviewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LiveMyProduceModel.DataBean.ReviewBean> reviewList;
    /**
     * Pixel sizes fixed once in the constructor and shared by every holder and image load.
     */
    private int screenWidth, imageWidth, imageHeight, spacing, cornerRadius;
    private OnReviewClickListener clickListener;

    public LiveProduceReviewAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10.0F);//图片内部布局间隔
        cornerRadius = DensityUtils.dp2px(context, 4.0F);//圆角
        // The width leaves one spacing on each side. Example: 1080 px with 30 px spacing gives
        // 1020 px, and the height 1020 × 0.4 = 408 px.
        imageWidth = screenWidth - spacing * 2;
        imageHeight = (int) (imageWidth * 0.4f);
    }

    @NonNull
    public ReviewViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_production_history, parent, false));
    }

    public void bindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final ReviewViewHolder holder, int position) {
        // Nothing is bound for a null or empty list, which also gives getItemCount 0.
        if (reviewList != null && reviewList.size() > 0) {
            final LiveMyProduceModel.DataBean.ReviewBean review = reviewList.get(position);
            //加载直播封面
            String cover = review.getCover_url();
            // The image is requested at the same width and height that the holder gives
            // contentLayout, cropped from the top so the upper part of the cover is kept.
            ImageLoadUtils.loadCropped(context, holder.coverView, imageWidth, imageHeight,
                    CropTransformation.CropType.TOP, cover, cornerRadius,
                    RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_juxing);
            String date = review.getDate();
            // Only the date is guarded. An empty date still leaves the separating space, so the
            // text starts with " " followed by the time.
            date = TextUtils.isEmpty(date) ? "" : date;
            String times = review.getTime();
            times = date + " " + times;
            String title = review.getName();
            holder.titleView.setText(title);
            int number = review.getP_number();
            // Always uses the played suffix; this adapter does not check a status field.
            String numberStr = String.valueOf(number) + context.getString(R.string.basetxt_played_end_tag);
            holder.viewCount.setText(numberStr);
            String anchor = review.getUser_name();
            String school = review.getSchool_name();
            // The slash goes in front of the school only when a school exists, so the line never
            // ends with a bare "/".
            school = TextUtils.isEmpty(school) ? "" : "/" + school;
            // The format is anchor/date time/school, or anchor/date time when there is no school.
            String anchorStr = anchor + "/" + times + school;
            holder.anchorView.setText(anchorStr);
            // The listener is set on the root layout, so the whole card, not only the cover,
            // responds to taps.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(review);
                    }
                }
            });
        }
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverView;
        private TextView viewCount;
        private TextView titleView;
        private TextView anchorView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverView = itemView.findViewById(R.id.iv_live_icon);
            viewCount = itemView.findViewById(R.id.tv_look_num);
            titleView = itemView.findViewById(R.id.tv_live_title);
            anchorView = itemView.findViewById(R.id.tv_anchor);
            // Fixes the cover area to the computed size when the holder is created; later binds do
            // not change it.
            ClickUtil.setViewSize(contentLayout, imageWidth, imageHeight);
        }
    }

    @Override
    public int getItemCount() {
        return reviewList == null ? 0 : reviewList.size();
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setReviewList(List<LiveMyProduceModel.DataBean.ReviewBean> reviewList) {
        this.reviewList = reviewList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnReviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ReviewViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnReviewClickListener {
        void onItemClick(LiveMyProduceModel.DataBean.ReviewBean review);
    }
}
