/*
 * Adapts the banner's image-loader contract: each page view is a new VipZoneSliderBanner, and
 * displaying an item casts the view back and gives it the item.
 */
package com.talvalio.vip.view;

import android.content.Context;
import android.view.View;

import com.valtarex.views.banner.loader.ImageLoaderInterface;

public class VipZoneSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object object, View view) {
        VipZoneSliderBanner banner = (VipZoneSliderBanner) view;
        banner.bindImage(object);
    }

    @Override
    public View createImageView(Context context) {
        return new VipZoneSliderBanner(context);
    }
}
