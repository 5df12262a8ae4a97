/*
 * Adapts home-page banner items to pages that MainFragHomeBannerVH builds in code. The viewType
 * given at construction is stored and handed to every holder in place of onCreateHolder's own type
 * argument, so it sets the image size for all pages. onBindView loads a rounded cover at the
 * holder's slider width and shows a corner badge chosen from the item's subtitle2 code.
 */
package com.talvalio.homepage.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.zalrabex.bl.log.Logger;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description 首页Banner轮播图适配器
 */
public class MainFragHomeBannerAdp extends BannerAdapter<LibFragMainOne.DataBean.NewHomeworkBean, MainFragHomeBannerVH> {
    /**
     * Layout variant passed through to each holder, where 1 selects the alternate image size.
     */
    private int viewType;

    public MainFragHomeBannerAdp(List<LibFragMainOne.DataBean.NewHomeworkBean> mDatas, int viewType) {
        super(mDatas);
        this.viewType = viewType;
    }

    @Override
    public void onBindView(MainFragHomeBannerVH holder, LibFragMainOne.DataBean.NewHomeworkBean data, int position, int size) {
        if (data != null) {
            String imgUrl = data.getCover_url();
            int sliderW = holder.sliderWidth;
            Logger.debug("sliderWsliderWsliderW:" + sliderW + "cover_url:" + imgUrl);
            // holder.spacing (4dp) is used as the radius for all four corners of the cover.
            ImageLoader2.loadRoundedImage(holder.context, holder.imageView, imgUrl,
                    holder.spacing, RoundedCornersTransformation.CornerType.ALL, sliderW, R.drawable.zhanwei_juxing);

            //角标
            String tagType = data.getSubtitle2();
            // -1 means no badge, and any code outside 1 to 5 leaves it that way.
            int drawableId = -1;
            switch (tagType) {
                case "1":
                    drawableId = R.drawable.kecheng;
                    break;
                case "2":
                    drawableId = R.drawable.tuiguang;
                    break;
                case "3":
                    drawableId = R.drawable.xinpin;
                    break;
                case "4":
                    drawableId = R.drawable.zhibo;
                    break;
                case "5":
                    drawableId = R.drawable.huodong;//活动banner
                    break;
            }

            // The badge has to be hidden explicitly because pages are recycled and may still show
            // a badge from a previous item.
            if (drawableId == -1)
                holder.cornerTag.setVisibility(View.GONE);
            else {
                holder.cornerTag.setVisibility(View.VISIBLE);
                holder.cornerTag.setImageResource(drawableId);
                // Only the badge's bottom-right corner is rounded, with the same 4dp radius as the
                // cover, so it follows the cover's corner it is pinned to.
                ShapeAppearanceModel model = ShapeAppearanceModel.builder().setBottomRightCornerSize(holder.spacing).build();
                holder.cornerTag.setShapeAppearanceModel(model);
            }
        }
    }

    @Override
    public MainFragHomeBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        // The root fills the banner, so the image centered inside it sits in the middle of the
        // page.
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MainFragHomeBannerVH(parent.getContext(), layout, this.viewType);
    }
}
