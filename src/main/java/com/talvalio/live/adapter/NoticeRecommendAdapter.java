/*
 * A RecyclerView adapter for the recommended lives on the notice screen, drawn as two-column
 * cards. The constructor turns the screen width into a card width. Each view holder uses that
 * width to size its cover area, and the bind step uses it to load the rounded cover.
 * onBindViewHolder fills the viewer count with a live or ended suffix, the title, the school and
 * the price labels. A tap on a card hands its DataBean to the listener.
 */
package com.talvalio.live.adapter;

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
import com.melvolor.models.NoticeRecommendLiveModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 通知界面的推荐显示列表适配器
 */
public class NoticeRecommendAdapter extends RecyclerView.Adapter<NoticeRecommendAdapter.RecommendViewHolder> {

    private Context context;
    private List<NoticeRecommendLiveModel.DataBean> notices;
    private int screenWidth;
    private int spacing;
    private int itemWidth;
    private int radius;
    private OnItemClickListener listener;

    public NoticeRecommendAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(this.context, 10.0F);
        radius = DensityUtils.dp2px(this.context, 4.0F);
        // Two columns with three gaps: left edge, middle and right edge. For example, a 1080 px
        // screen with 10 dp = 30 px gives (1080 - 90) / 2 = 495 px per card.
        itemWidth = (screenWidth - spacing * 3) / 2;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_detail_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        if (notices == null || notices.size() <= 0) {
            return;
        }
        // Final so that the click listener below can hand this exact item to onItemClick.
        final NoticeRecommendLiveModel.DataBean notice = notices.get(position);
        // icon, sub_Num, title
        String live_title = notice.getLive_title();
        String cover_url = notice.getCover_url();
        int p_number = notice.getP_number(); // 观看人数
        int price = notice.getPrice(); // 普通金币价格 -1为仅会员
        int vip_price = notice.getVip_price(); // 会员价格 0为会员免费
        // All four corners are rounded. The image is loaded at itemWidth, the same width used for
        // the cover container.
        ImageLoadUtils.loadCroppedRounded(context, holder.icon, cover_url, radius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);
        int status_id = notice.getStatus_id();
        String sub_num;
        // Only status_id 1 counts as live. Any other value gets the ended suffix, for example 1200
        // followed by the ended text.
        if (status_id == 1) {
            // 直播中
            sub_num = String.valueOf(p_number) + context.getString(R.string.basetxt_playing_end_tag);
        } else {
            // 已结束
            sub_num = String.valueOf(p_number) + context.getString(R.string.basetxt_played_end_tag);
        }
        holder.subNum.setText(sub_num);
        holder.title.setText(live_title);
        // school
        String school_name = notice.getSchool_name();
        if (TextUtils.isEmpty(school_name)) {
            school_name = "";
        }
        holder.school.setText(school_name);
        // 价格
        if (price <= 0 && vip_price <= 0 && price != -1) {
            // 免费
            holder.normalPrice.setText(context.getString(R.string.basetxt_free_end_tag));
            holder.normalPrice.setVisibility(View.VISIBLE);
            holder.vipTag.setVisibility(View.GONE);
            holder.vipPrice.setVisibility(View.GONE);
        } else {
            // In every non-free case the VIP tag and VIP price are visible. Only the normal
            // price's visibility changes between the branches.
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipPrice.setVisibility(View.VISIBLE);
            String gold = " " + context.getString(R.string.basetxt_gold_end_tag);
            // For example, price 50 with vip_price 30 shows "50 gold" and "30 gold". Price 50 with
            // vip_price 0 shows "50 gold" and the members-free text.
            if (price > 0) {
                // 金币价格
                holder.normalPrice.setVisibility(View.VISIBLE);
                String text = String.valueOf(price) + gold;
                holder.normalPrice.setText(text);
                if (vip_price > 0) {
                    text = String.valueOf(vip_price) + gold;
                    holder.vipPrice.setText(text);
                } else {
                    holder.vipPrice.setText(context.getString(R.string.basetxt_free_cluber_tag));
                }
            } else if (price == -1) {
                // 仅会员看
                holder.normalPrice.setVisibility(View.GONE);
                String text = context.getString(R.string.basetxt_sp_cluber_tag) + " ";
                if (vip_price > 0) {
                    text = text + String.valueOf(vip_price) + gold;
                } else {
                    text = text + context.getString(R.string.basetxt_free_end_tag);
                }
                holder.vipPrice.setText(text);
            } else {
                // 免费
                holder.normalPrice.setVisibility(View.VISIBLE);
                // Reached when price is 0 or negative but not -1, and vip_price is positive. The
                // normal price shows free and the VIP price shows vip_price.
                holder.normalPrice.setText(context.getString(R.string.basetxt_free_end_tag));
                holder.vipPrice.setText(String.valueOf(vip_price) + gold);
            }
        }
        // click
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands over the bound DataBean captured above, not a position that could
                    // change.
                    listener.onItemClick(notice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    public void setNotices(List<NoticeRecommendLiveModel.DataBean> notices) {
        // Keeps the caller's list as is and redraws every row.
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeRecommendLiveModel.DataBean live);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutRoot;
        private RelativeLayout iconContainer;
        private ImageView icon;
        private TextView subNum;
        private TextView school;
        private TextView title;
        private TextView normalPrice;
        private ImageView vipTag;
        private TextView vipPrice;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            layoutRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_live_icon);
            icon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            subNum = (TextView) itemView.findViewById(R.id.tv_sub_num);
            school = (TextView) itemView.findViewById(R.id.tv_live_school);
            title = (TextView) itemView.findViewById(R.id.tv_live_title);
            normalPrice = (TextView) itemView.findViewById(R.id.tv_normal_price);
            vipTag = (ImageView) itemView.findViewById(R.id.iv_vip_tag);
            vipPrice = (TextView) itemView.findViewById(R.id.tv_vip_price);
            // 设置图片的宽高
            int width = itemWidth;
            int height = (int) (width * 0.55625F);
            ClickUtil.setViewSize(iconContainer, width, height);
        }
    }
}
