/*
 * Shows a row of advertisement images from a list of beans, sizing each image from the screen
 * width and passing taps to an optional listener. The constructor fixes two candidate widths once.
 * onBindViewHolder picks one of them from the list size, applies a fixed height factor, loads the
 * cover with rounded corners and attaches the click handler. setData replaces the list and redraws
 * every row. The listener can be set at any time because it is read only when a tap happens.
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

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.talvalio.R;
import com.dorlelor.cm.models.LibFragMainThird;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//广告列表
public class CompositeAdAdapter extends RecyclerView.Adapter<CompositeAdAdapter.AdViewHolder> {
    private Context context;
    private int fullWidth, narrowWidth;
    private List<LibFragMainThird.DataBean.NewHomeworkBean> adList;
    private OnAdItemClickListener listener;
    private int cornerRadius;

    public CompositeAdAdapter(Context context) {
        this.context = context;
        // Both widths are computed once here, so they follow the screen width at construction
        // time. Example with a 30 px gap and a 12 px corner on a 1080 px screen: fullWidth = 1080
        // - 60 = 1020, and narrowWidth = 1080 - 90 - 12 = 978.
        int screenWidth = AppState.screenWidth;
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        int gap = DensityUtils.dp2px(context, 10.0F);
        fullWidth = screenWidth - 2 * gap;
        narrowWidth = screenWidth - 3 * gap - cornerRadius;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_shop_composite_ad, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int i) {
        // getItemCount returns 0 for a null or empty list, so binding only happens for real
        // entries.
        if (adList == null || adList.size() <= 0) return;
        //只有一条时占满宽度，多条时缩窄
        int itemWidth = adList.size() <= 1 ? fullWidth : narrowWidth;
        // Height follows width by a fixed factor: 1020 px wide gives (int)(1020 × 0.34133333) =
        // 348 px.
        int itemHeight = (int) (itemWidth * 0.34133333F);
        ClickUtil.setViewSize(holder.adImage, itemWidth, itemHeight);
        final LibFragMainThird.DataBean.NewHomeworkBean bean = adList.get(i);
        // The size is already applied before this check, so a null entry keeps whatever image and
        // click handler the recycled view last had.
        if (bean == null) return;
        String url = bean.getCover_url();
        ImageLoadUtils.loadCroppedRounded(context, holder.adImage, url,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);
        //点击事件
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so with no listener set, taps do nothing.
                if (listener != null) listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adList == null ? 0 : adList.size();
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        private ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            adImage = itemView.findViewById(R.id.iv_ad);
        }
    }

    public void setData(List<LibFragMainThird.DataBean.NewHomeworkBean> adList) {
        // Keeps the caller's list object itself and rebinds all rows.
        this.adList = adList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAdItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdItemClickListener {
        void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean bean);
    }
}
