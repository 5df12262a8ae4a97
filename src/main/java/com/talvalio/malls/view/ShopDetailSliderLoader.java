/*
 * Lets the carousel's ImageLoaderInterface create ShopDetailSliderBanner slides and load an image
 * path into each one, which is only possible for views made by createImageView.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.view.View;

import com.valtarex.views.banner.loader.ImageLoaderInterface;

/**商品详情页面轮播显示的各项设置*/
public class ShopDetailSliderLoader implements ImageLoaderInterface<View>{

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        ShopDetailSliderBanner banner= (ShopDetailSliderBanner) imageView;
        banner.bindImage(path);
    }

    @Override
    public View createImageView(Context context) {
        return new ShopDetailSliderBanner(context);
    }
}
