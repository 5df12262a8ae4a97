/*
 * Builds a banner page entirely in code: a RelativeLayout holding a centered cover image and a
 * small badge pinned to the image's bottom-right corner. The constructor derives every size from
 * the screen width and dp conversions. It exposes sliderWidth, spacing and context for the adapter
 * to read while binding.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.common.ScreenUtils;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * @Description 首页Banner VH
 */
public class MainFragHomeBannerVH extends RecyclerView.ViewHolder {

    public AppCompatImageView imageView;
    public int sliderWidth;
    public ShapeableImageView cornerTag;
    public Context context;
    public int spacing;

    public MainFragHomeBannerVH(Context context, @NonNull RelativeLayout layout, int viewType) {
        super(layout);
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dpToPx(context, 4);
        int sliderPadding = DensityUtils.dpToPx(context, 10);
        int cornerTagWidth = DensityUtils.dpToPx(context, 50);
        int cornerTagHeight = DensityUtils.dpToPx(context, 20);
        // Leaves 10dp of padding on each side: a 1080px screen at density 3 gives 1080-60=1020
        // wide and 1020*137/355=393 high.
        sliderWidth = screenWidth - sliderPadding * 2;
        int sliderHeight = sliderWidth * 137 / 355;
        imageView = new AppCompatImageView(context);
        // RelativeLayout alignment rules need a view id, so the image gets one from its hash code,
        // and the badge rules below depend on it.
        imageView.setId(imageView.hashCode());
        RelativeLayout.LayoutParams params;
        LogUtils2.debug("dev====sliderW：" + sliderWidth + "sliderH：" + sliderHeight);
        // Variant 1 uses its own ratios: 1080px gives (int)(1080*0.94667)=1022 wide and
        // (int)(1022*0.317647)=324 high, while sliderWidth stays the padded width used for
        // loading.
        if (viewType == 1) {
            int iconW = (int) (screenWidth * 0.94667);
            int iconH = (int) (iconW * 0.317647);
            LogUtils2.debug("dev====iconW：" + iconW + "iconH：" + iconH);
            params = new RelativeLayout.LayoutParams(iconW, iconH);
        } else
            params = new RelativeLayout.LayoutParams(sliderWidth, sliderHeight);
        // -1 is RelativeLayout.TRUE and switches the rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageView.setLayoutParams(params);
        layout.addView(imageView);

        cornerTag = new ShapeableImageView(context);
        RelativeLayout.LayoutParams tagImgParams = new RelativeLayout.LayoutParams(cornerTagWidth, cornerTagHeight);
        // The 50x20dp badge is aligned to the image's bottom and right/end edges, so it sits
        // inside the image's corner whichever size branch was taken.
        tagImgParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        tagImgParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        tagImgParams.addRule(RelativeLayout.ALIGN_END, imageView.getId());
        cornerTag.setLayoutParams(tagImgParams);
        layout.addView(cornerTag);
    }
}
