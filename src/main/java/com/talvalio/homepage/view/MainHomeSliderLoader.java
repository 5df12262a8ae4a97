/*
 * Supplies banner items as MainFragHomeSliderBanner views and binds each item's data object to its
 * view.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;

import com.valtarex.views.banner.loader.ImageLoaderInterface;

public class MainHomeSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        MainFragHomeSliderBanner bannerItem = (MainFragHomeSliderBanner) imageView;
        // path is the item's data object, not an image path; setData casts it.
        bannerItem.setData(path);
    }

    @Override
    public View createImageView(Context context) {
        return new MainFragHomeSliderBanner(context);
    }
}
