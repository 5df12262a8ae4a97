/*
 * Binds banner slides to image views. Each slide inflates the slider layout into a
 * VipZoneBannerVH, and binding loads the item's cover URL into the holder's image with a
 * rectangular placeholder.
 */
package com.talvalio.vip.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.vip.view_holder.VipZoneBannerVH;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VipZoneBannerAdp extends BannerAdapter<LibFragMainOne.DataBean.NewHomeworkBean, VipZoneBannerVH> {

    public VipZoneBannerAdp(List<LibFragMainOne.DataBean.NewHomeworkBean> datas) {
        super(datas);
    }

    @Override
    public VipZoneBannerVH onCreateHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching to the parent, because the banner's recycler
        // attaches the returned holder itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_zone_slider, parent, false);
        return new VipZoneBannerVH(parent.getContext(),view);
    }

    @Override
    public void onBindView(VipZoneBannerVH holder, LibFragMainOne.DataBean.NewHomeworkBean data, int position, int size) {
        // A null item is skipped, so the holder keeps whatever image it showed before.
        if (null != data) {
            String imgUrl = data.getCover_url();
            ImageLoader2.loadImage(holder.context, holder.imageView, imgUrl, holder.imageView.getWidth(), R.drawable.zhanwei_juxing);
        }
    }
}
