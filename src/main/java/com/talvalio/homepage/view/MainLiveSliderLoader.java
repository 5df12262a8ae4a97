/*
 * Supplies banner items as MainFragLiveSliderBanner views and binds each preview item to its view.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.view.View;

import com.valtarex.views.banner.loader.ImageLoaderInterface;

public class MainLiveSliderLoader implements ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        MainFragLiveSliderBanner bannerItem = (MainFragLiveSliderBanner) imageView;
        // path is the item's data object, not an image path; setData casts it.
        bannerItem.setData(path);
    }

    @Override
    public View createImageView(Context context) {
        return new MainFragLiveSliderBanner(context);
    }
}
