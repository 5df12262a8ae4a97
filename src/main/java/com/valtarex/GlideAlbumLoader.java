/*
 * Lets the album picker load images through GlideUtils.load2, turning an AlbumFile into its path
 * so both overloads share one loading call and placeholder drawable.
 */
package com.valtarex;

import android.widget.ImageView;

import com.zalrabex.bl.glide.GlideUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class GlideAlbumLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String s) {
        GlideUtils.load2(imageView.getContext(), imageView, s, R.drawable.zhanwei_fang);
    }
}
