/*
 * Binds recommended live broadcasts into fixed-size cards for the two-column grid nested in the
 * notice detail page. The constructor derives card width once from the screen width and 10dp gaps.
 * Each holder constructor sets the shared cover height from that width. onBindViewHolder uses both
 * values to load the rounded, top-cropped cover, then fills the count, title, school and price
 * label. Card taps go to the listener set through setItemClickListener, and setRecommendList swaps
 * the list and redraws all cards.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.NoticeRecommendLiveModel;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NoticeDetailRecommendAdapter extends RecyclerView.Adapter<NoticeDetailRecommendAdapter.RecommendViewHolder> {

    private Context context;
    /**
     * Set by the holder constructor rather than here, so it is 0 until the first holder is
     * created. Every holder computes the same value.
     */
    private int coverHeight;
    private List<NoticeRecommendLiveModel.DataBean> list;
    private int screenWidth;
    private OnRecommendItemClickListener itemClickListener;
    private int itemWidth;
    private int spacing;
    private int cornerRadius;

    public NoticeDetailRecommendAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10f);
        cornerRadius = DensityUtils.dp2px(context, 4f);
        // Two columns with three gaps (left, middle, right). E.g. a 1080px screen with 10dp as
        // 30px gives (1080 - 90) / 2 = 495px per card.
        itemWidth = (screenWidth - spacing * 3) / 2;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice_detail_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // The guard covers a null or empty list. Positions come from getItemCount, so they stay in
        // range for the current list.
        if (list != null && list.size() > 0) {
            NoticeRecommendLiveModel.DataBean item = list.get(position);
            String liveTitle = item.getLive_title();
            String imageUrl = item.getCover_url();
            int pushNum = item.getP_number();
            item.getPrice();
            item.getVip_price();
            Context context = this.context;
            ImageLoader2.loadRoundCropImage(context, holder.liveIcon, itemWidth, coverHeight, CropTransformation.CropType.TOP, imageUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);
            String subText = "";
            // status_id 1 pairs the count with the playing suffix, and any other status with the
            // ended suffix. The two are joined with no space.
            if (item.getStatus_id() == 1) {
                subText = String.valueOf(pushNum) + context.getString(R.string.basetxt_playing_end_tag);
            } else {
                subText = String.valueOf(pushNum) + context.getString(R.string.basetxt_played_end_tag);
            }
            holder.subNum.setText(subText);
            holder.titleText.setText(liveTitle);
            String teacherNameStr = item.getSchool_name();
            // A missing school name shows as empty text.
            if (TextUtils.isEmpty(teacherNameStr)) {
                teacherNameStr = "";
            }
            holder.schoolName.setText(teacherNameStr);
            int liveType = item.getLive_type();
            int vipCharge = item.getVip_charge();
            int noVipCharge = item.getNo_vip_charge();
            // Same price label table as the detail page: live_type 5 wins, then vip_charge 0
            // versus non-zero, then no_vip_charge. The VIP tag shows only when no_vip_charge is -1
            // and live_type is not 5.
            if (liveType == 5) {
                holder.vipTag.setVisibility(View.GONE);
                holder.vipPrice.setVisibility(View.VISIBLE);
                holder.vipPrice.setText(context.getString(R.string.live_type1));
            } else {
                if (vipCharge == 0) {
                    if (noVipCharge == -1) {
                        holder.vipTag.setVisibility(View.VISIBLE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type2));
                    } else if (noVipCharge == 1) {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type3));
                    } else {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type4));
                    }
                } else {
                    if (noVipCharge == -1) {
                        holder.vipTag.setVisibility(View.VISIBLE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type5));
                    } else {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type6));
                    }
                }
            }
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setRecommendList(List<NoticeRecommendLiveModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRecommendItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private RelativeLayout iconLayout;
        private ImageView liveIcon;
        private TextView subNum;
        private TextView schoolName;
        private TextView titleText;
        private TextView normalPrice;
        private ImageView vipTag;
        private TextView vipPrice;

        public RecommendViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.ll_root);
            iconLayout = view.findViewById(R.id.rl_live_icon);
            liveIcon = view.findViewById(R.id.iv_live_icon);
            subNum = view.findViewById(R.id.tv_sub_num);
            schoolName = view.findViewById(R.id.tv_live_school);
            titleText = view.findViewById(R.id.tv_live_title);
            normalPrice = view.findViewById(R.id.tv_normal_price);
            vipTag = view.findViewById(R.id.iv_vip_tag);
            vipPrice = view.findViewById(R.id.tv_vip_price);

            // Cover height is 0.55625 of the card width; e.g. 495px gives (int) 275.34 = 275px.
            // The icon container is fixed to that size.
            coverHeight = (int) (itemWidth * 0.55625f);
            ClickUtil.setLayoutSize(iconLayout, itemWidth, coverHeight);
            normalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the tapped recommended item; the detail adapter forwards it to onRecommendClick.
     */
    public interface OnRecommendItemClickListener {
        void onItemClick(NoticeRecommendLiveModel.DataBean detail);
    }
}
