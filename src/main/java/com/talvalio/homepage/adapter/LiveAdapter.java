/*
 * Shows live sessions as two-column cards, each with a cover, a type badge, a status icon with a
 * viewer count, a school name, a title and a price area. The constructor fixes the card width
 * once, and each holder sizes its cover area from it. onBindViewHolder then fills one card from
 * the bean at that position, choosing the badge, status and price texts by integer codes. setData
 * replaces the list, and taps are passed to an optional listener that is read at tap time.
 */
package com.talvalio.homepage.adapter;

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
import com.dorlelor.cm.models.MainFragLiveDataModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//首页直播列表
public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveViewHolder> {
    private Context context;
    private List<MainFragLiveDataModel.DataBean.LiveListBean> liveList;
    private OnLiveItemClickListener listener;
    private int itemWidth;
    private int cornerRadius;

    /**
     * The constructor is package-private, so only code in this package can create the adapter.
     * Example with a 30 px gap on a 1080 px screen: (1080 - 90) / 2 = 495 px per card.
     */
    LiveAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int gap = DensityUtils.dp2px(context, 10.0F);
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        itemWidth = (screenWidth - gap * 3) / 2;
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_main_live_live, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int i) {
        if (liveList == null || liveList.size() <= 0) return;
        final MainFragLiveDataModel.DataBean.LiveListBean bean = liveList.get(i);
        if (bean == null) return;
        String title = bean.getName();
        String imgUrl = bean.getCover_url();
        int lookNum = bean.getP_number();
        //只取出整数 课程价格或会员价格大于0 或者 课程价格等于-1时 都是有价格，其余的都是免费
        int coursePrice = (int) bean.getPrice();
        int courseVipPrice = (int) bean.getVip_price();
        //加载图片
        ImageLoadUtils.loadCroppedRounded(context, holder.liveIcon, imgUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);
        //直播类型标签  2：陪练直播  3：双师直播
        int liveType = bean.getLive_type();
        // Every branch sets the badge's visibility, so recycled cards don't keep a badge from an
        // earlier bean.
        if (liveType == 2) {
            holder.liveTypeIcon.setVisibility(View.VISIBLE);
            holder.liveTypeIcon.setImageResource(R.drawable.live_peilian);
        } else if (liveType == 3) {
            holder.liveTypeIcon.setVisibility(View.VISIBLE);
            holder.liveTypeIcon.setImageResource(R.drawable.live_shuangshi);
        } else {
            holder.liveTypeIcon.setVisibility(View.GONE);
        }
        String numText;
        //直播状态 值为1时 表示在直播   0：预告中   其他:已播放
        int liveStatus = bean.getStatus_id();
        // The viewer count gets a status-specific suffix string and a matching icon. For example,
        // 120 viewers while live show "120" followed by the basetxt_playing_end_tag text.
        if (liveStatus == 1) {
            numText = String.valueOf(lookNum) + context.getString(R.string.basetxt_playing_end_tag);
            holder.statusIcon.setImageResource(R.drawable.list_zhibozhong);
        } else if (liveStatus == 0) {
            numText = String.valueOf(lookNum) + context.getString(R.string.basetxt_previewed_end_tag);
            holder.statusIcon.setImageResource(R.drawable.list_yugao);
        } else {
            numText = String.valueOf(lookNum) + context.getString(R.string.basetxt_played_end_tag);
            holder.statusIcon.setImageResource(R.drawable.list_huifang);
        }
        holder.lookNumText.setText(numText);
        //学校名称
        String schoolName = bean.getSchool_name();
        if (TextUtils.isEmpty(schoolName)) schoolName = "";
        holder.schoolText.setText(schoolName);
        //标题
        holder.titleText.setText(title);
        //价格
        if (coursePrice > 0 || courseVipPrice > 0 || coursePrice == -1) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipPriceText.setVisibility(View.VISIBLE);
            String goldText = " " + context.getString(R.string.basetxt_gold_end_tag);
            // With a positive course price, the normal text shows it with a space and the gold
            // suffix. The VIP text shows the VIP price the same way, or the
            // basetxt_free_cluber_tag string when the VIP price is 0 or below. Example: 30 and 20
            // give "30 " and "20 ", each followed by the suffix.
            if (coursePrice > 0) {
                holder.normalPriceText.setVisibility(View.VISIBLE);
                String priceText = String.valueOf(coursePrice) + goldText;
                holder.normalPriceText.setText(priceText);
                if (courseVipPrice > 0) {
                    String vipPriceText = String.valueOf(courseVipPrice) + goldText;
                    holder.vipPriceText.setText(vipPriceText);
                } else {
                    holder.vipPriceText.setText(context.getString(R.string.basetxt_free_cluber_tag));
                }
            } else if (coursePrice == -1) {
                holder.normalPriceText.setVisibility(View.GONE);
                String vipText;
                if (courseVipPrice > 0) {
                    vipText = context.getString(R.string.basetxt_sp_cluber_tag);
                    vipText += " " + String.valueOf(courseVipPrice) + goldText;
                } else {
                    vipText = context.getString(R.string.basetxt_sp_cluber_tag)
                            + " " + context.getString(R.string.basetxt_free_end_tag);
                }
                holder.vipPriceText.setText(vipText);
            } else {
                holder.normalPriceText.setVisibility(View.VISIBLE);
                holder.normalPriceText.setText(context.getString(R.string.basetxt_free_end_tag));
                holder.vipPriceText.setText(String.valueOf(courseVipPrice) + goldText);
            }
        } else {
            holder.normalPriceText.setText(context.getString(R.string.basetxt_free_end_tag));
            holder.normalPriceText.setVisibility(View.VISIBLE);
            holder.vipTag.setVisibility(View.GONE);
            holder.vipPriceText.setVisibility(View.GONE);
        }
        //点击事件
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            // The handler is reassigned on each bind, so a recycled card reports the bean it
            // currently shows.
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList == null ? 0 : liveList.size();
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout liveIconLayout;
        private ImageView liveIcon, statusIcon;
        private TextView lookNumText, schoolText, titleText, normalPriceText, vipPriceText;
        private ImageView vipTag, liveTypeIcon;

        public LiveViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            liveIconLayout = itemView.findViewById(R.id.rl_live_icon);
            liveIcon = itemView.findViewById(R.id.iv_live_icon);
            statusIcon = itemView.findViewById(R.id.iv_live_status);
            lookNumText = itemView.findViewById(R.id.tv_look_num);
            schoolText = itemView.findViewById(R.id.tv_live_school);
            titleText = itemView.findViewById(R.id.tv_live_title);
            normalPriceText = itemView.findViewById(R.id.tv_normal_price);
            vipTag = itemView.findViewById(R.id.iv_vip_tag);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            liveTypeIcon = itemView.findViewById(R.id.iv_live_type);
            //封面区域按宽度等比设置高度
            int itemHeight = (int) (itemWidth * 0.55625F);
            ClickUtil.setLayoutSize(liveIconLayout, itemWidth, itemHeight);
        }
    }

    public void setData(List<MainFragLiveDataModel.DataBean.LiveListBean> liveList) {
        // Keeps the caller's list object itself. A null or empty list gives zero rows, with no
        // placeholder.
        this.liveList = liveList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnLiveItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnLiveItemClickListener {
        void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean bean);
    }
}
