package com.valtarex;

import android.widget.ImageView;

import com.zalrabex.bl.glide.GlideLoader;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.d_2;

/**
 * Glide 图片加载类
 */
public class GlideImageLoader implements d_2 {

    @Override
    public void a(ImageView imageView, AlbumFile albumFile) {
        // Album items reuse the string path, so both kinds load with the same placeholder
        // drawable.
        b(imageView, albumFile.e());
    }

    /**
     * 把数据加载到Image上
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    @Override
    public void b(ImageView imageView, String url) {
        GlideLoader.loadImage(imageView.getContext(), imageView, url, R.drawable.zhanwei_fang);
    }

}
