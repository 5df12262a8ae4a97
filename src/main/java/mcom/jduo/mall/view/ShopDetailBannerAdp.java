/*
 * Binds the goods' media entries to banner pages. Each page shows the entry's cover picture. An
 * entry with a non-empty video URL also shows a play layout with the video's time, and tapping it
 * opens the video route with that URL.
 */
package mcom.jduo.mall.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibShopDetail;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The goods detail's pictures (CommodityDetailActivity's banner): each a cover, the first with its
 * video's play button and length, which opens the video (ShopVideoAct).
 */
public class ShopDetailBannerAdp extends BannerAdapter<LibShopDetail.DataBean.ShopListBean, ShopDetailBannerVH> {

    public ShopDetailBannerAdp(List<LibShopDetail.DataBean.ShopListBean> datas) {
        super(datas);
    }

    @Override
    public ShopDetailBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a RelativeLayout that fills the banner; it is handed to the holder together
        // with the parent's context.
        RelativeLayout item = new RelativeLayout(parent.getContext());
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ShopDetailBannerVH(parent.getContext(), item);
    }

    @Override
    public void onBindView(ShopDetailBannerVH holder, LibShopDetail.DataBean.ShopListBean data, int position, int size) {
        ImageLoader2.loadImage(holder.context, holder.coverImage, data.getImage_url(), 750, mcom.jduo.R.drawable.zhanwei_fang);
        // Captured in a final local so that the click opens this entry's URL.
        final String videoUrl = data.getVideo_url();
        // Banner holders are reused, so an entry without video hides the play layout and also
        // removes the listener, so it cannot keep a previous entry's click.
        if (TextUtils.isEmpty(videoUrl)) {
            holder.playLayout.setVisibility(View.GONE);
            holder.playLayout.setOnClickListener(null);
        } else {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.durationText.setText(data.getVideo_time());
            holder.playLayout.setOnClickListener(v -> ARouter.getInstance().build("/jduo/ShopVideoAct")
                    .withString("VideoUrl", videoUrl).navigation());
        }
    }
}
