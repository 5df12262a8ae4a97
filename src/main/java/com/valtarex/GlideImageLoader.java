/*
 * Adapts the album library's AlbumLoader to Glide: both load methods end in one GlideUtils.load2
 * call using the view's own context.
 */
package com.valtarex;

import android.widget.ImageView;

import com.zalrabex.bl.glide.GlideUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Glide 图片加载类
 */
public class GlideImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Passes on only the file's path, so both overloads load the same way.
        load(imageView, albumFile.getPath());
    }

    /**
     * 把数据加载到Image上
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    @Override
    public void load(ImageView imageView, String url) {
        GlideUtils.load2(imageView.getContext(), imageView, url, R.drawable.zhanwei_fang);
    }

}
