/*
 * Shows NewHomeworkBean entries as fixed-size live-broadcast cards with a cover, a status badge, a
 * title, an anchor line and a count line. The constructor derives the card size from 341dp with a
 * 128:320 height ratio, and each holder sizes its container to that once. Binding reads subtitle3
 * to choose the badge and the suffix of the count text, then loads the cover at the card size.
 * Taps hand the content type, content and cover URL to the shared OnItemClickListener, which is
 * checked at tap time. Data only appears after setBeans.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiveCardAdapter extends RecyclerView.Adapter<LiveCardAdapter.LiveViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> beans;
    private OnItemClickListener clickListener;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;

    public LiveCardAdapter(Context context) {
        this.context = context;
        itemWidth = DensityUtils.dp2px(context, 341f);
        // For example, if 341dp converts to 1023px, the height is (int)(1023 * 128 / 320) = 409;
        // the float arithmetic keeps the fraction until the final cast.
        itemHeight = (int) (itemWidth * 128f / 320f);
        // The 4dp value is used only as an argument to the cover loader, beside the all-corners
        // rounding setting.
        itemSpacing = DensityUtils.dp2px(context, 4f);
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Guards against a missing or empty list, and skips an entry that is null.
     */
    private void bindItem(LiveViewHolder holder, int position) {
        if (beans == null || beans.size() <= 0) {
            return;
        }
        final LibFragMainOne.DataBean.NewHomeworkBean bean = beans.get(position);
        if (bean == null) return;
        final String coverUrl = bean.getCover_url();
        final String content = bean.getContent();
        final String title = bean.getTitle();
        final String subtitle1 = bean.getSubtitle1();
        final String contentType = bean.getContent_type();
        final String subtitle2 = bean.getSubtitle2();
        String viewCount;
        // subtitle3: 1 直播中, 0 预告, 其他 回放
        final int broadcastType = ClickUtil.parseInt(bean.getSubtitle3());
        if (broadcastType == 1) {
            // The count text is subtitle2 followed by a localized suffix that matches the badge.
            viewCount = subtitle2 + context.getString(R.string.basetxt_playing_end_tag);
            holder.tag.setImageResource(R.drawable.list_zhibozhong);

        } else if (broadcastType == 0) {
            viewCount = subtitle2 + context.getString(R.string.basetxt_previewed_end_tag);
            holder.tag.setImageResource(R.drawable.list_yugao);
        } else {
            viewCount = subtitle2 + context.getString(R.string.basetxt_played_end_tag);
            holder.tag.setImageResource(R.drawable.list_huifang);
        }

        holder.viewCount.setText(viewCount);
        holder.title.setText(title);
        holder.anchor.setText(subtitle1);
        // The cover is cropped from the top to exactly itemWidth by itemHeight, matching the
        // container size fixed in the holder.
        ImageLoadUtils.loadCropped(context, holder.cover, itemWidth, itemHeight, CropTransformation.CropType.TOP, coverUrl, itemSpacing, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_fang);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The callback gets the cover URL as its third argument, while
                    // VipLessonAdapter passes the title in that slot.
                    clickListener.onItemClick(contentType, content, coverUrl);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Keeps the caller's list reference and refreshes every card.
     */
    public void setBeans(List<LibFragMainOne.DataBean.NewHomeworkBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView cover;
        private ImageView tag;
        private TextView title;
        private TextView anchor;
        private TextView viewCount;

        public LiveViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_c_live);
            cover = itemView.findViewById(R.id.iv_cover_live);
            tag = itemView.findViewById(R.id.iv_live_tag);
            title = itemView.findViewById(R.id.tv_name_live);
            anchor = itemView.findViewById(R.id.tv_anchor);
            viewCount = itemView.findViewById(R.id.tv_look_num);

            // The size is applied once per holder rather than per bind, because every card has the
            // same dimensions.
            ClickUtil.setViewSize(container, itemWidth, itemHeight);
        }
    }
}
