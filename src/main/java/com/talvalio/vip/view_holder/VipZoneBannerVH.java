package com.talvalio.vip.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;

/**
 * 会员专区 Banner 的一页：只有封面图
 */
public class VipZoneBannerVH extends RecyclerView.ViewHolder {

    public Context context;
    public ImageView imageView;

    public VipZoneBannerVH(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(R.id.iv_slider_image);
    }
}
