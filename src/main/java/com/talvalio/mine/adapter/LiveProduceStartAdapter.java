/*
 * Shows live streams the user produces that have already started, as full-width cards with a
 * top-cropped, rounded cover, the start time, a title and an anchor line. setInfoList stores the
 * rows and redraws them all. A tap on a card's root layout passes that row's InfodataBean to
 * OnInfoClickListener, if one is set.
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
 * 我的-直播-我担任制片-已开始
 */
public class LiveProduceStartAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LiveMyProduceModel.DataBean.InfodataBean> infoList;
    /**
     * Pixel sizes fixed once in the constructor and shared by all holders.
     */
    private int screenWidth, coverWidth, coverHeight, spacing, cornerRadius;
    private OnInfoClickListener clickListener;

    public LiveProduceStartAdapter(Context context){
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10.0F);//图片内部布局间隔
        cornerRadius = DensityUtils.dp2px(context, 4.0F);//圆角
        coverWidth = screenWidth - spacing * 2;
        // One spacing on each side, then a 0.4 ratio. Example: 1080 px with 30 px spacing gives
        // 1020 × 408 px.
        coverHeight = (int) (coverWidth * 0.4f);
    }

    @NonNull
    public StartViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StartViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_mine_live_production_start, parent, false));
    }

    public void bindViewHolder(@NonNull StartViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final StartViewHolder holder, int position) {
        // For a null or empty list nothing is bound, matching a count of 0.
        if (infoList != null && infoList.size() > 0) {
            final LiveMyProduceModel.DataBean.InfodataBean info = infoList.get(position);
            String title = info.getName();
            holder.titleView.setText(title);
            String time = info.getTime();
            // The same time string is shown on its own here and again inside the anchor line
            // below.
            holder.timeView.setText(time);
            String cover = info.getCover_url();
            // The requested image size equals the size given to contentLayout in the holder, so
            // the cropped cover fills that area.
            ImageLoadUtils.loadCropped(context, holder.coverView, coverWidth, coverHeight,
                    CropTransformation.CropType.TOP, cover, cornerRadius,
                    RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_juxing);
            String anchor = info.getUser_name();
            String date = info.getDate();
            String schoolStr = info.getSchool_name();
            // The slash goes before the school only when one is present, so the line never ends in
            // "/".
            schoolStr = TextUtils.isEmpty(schoolStr) ? "" : "/" + schoolStr;
            // The format is anchor/date time/school.
            String anchorStr = anchor + "/" + date + " " + time + schoolStr;
            holder.anchorView.setText(anchorStr);
            // Taps anywhere on the root layout count, not only on the cover.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(info);
                    }
                }
            });
        }
    }

    class StartViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverView;
        private TextView timeView;
        private TextView titleView;
        private TextView anchorView;

        public StartViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentLayout = itemView.findViewById(R.id.rl_content);
            coverView = itemView.findViewById(R.id.iv_live_icon);
            timeView = itemView.findViewById(R.id.tv_live_time);
            titleView = itemView.findViewById(R.id.tv_live_title);
            anchorView = itemView.findViewById(R.id.tv_anchor);
            // Sizes the cover container once per holder; recycled holders keep this size.
            ClickUtil.setViewSize(contentLayout, coverWidth, coverHeight);
        }
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    public void setInfoList(List<LiveMyProduceModel.DataBean.InfodataBean> infoList) {
        this.infoList = infoList;
        // Keeps the given list reference and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StartViewHolder) holder, position);
    }

    public void setClickListener(OnInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnInfoClickListener {
        void onItemClick(LiveMyProduceModel.DataBean.InfodataBean data);
    }
}
