/*
 * Connects the banner library to MainShopCompositeSliderBanner. createImageView builds one banner
 * view per page, and displayImage binds that page's item to it.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;

import com.valtarex.views.banner.loader.ImageLoaderInterface;

public class MainShopCompositeSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object item, View view) {
        // This cast holds only for views made by createImageView below.
        MainShopCompositeSliderBanner customBanner = (MainShopCompositeSliderBanner) view;
        customBanner.bindData(item);
    }

    @Override
    public View createImageView(Context context) {
        return new MainShopCompositeSliderBanner(context);
    }
}
