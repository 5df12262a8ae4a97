/*
 * Contract for a Serializable loader that creates a view and displays an image into it from a path
 * of any type.
 */
package com.valtarex.views.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);//path这个参数 适应各种类型 URI 等 等时候

    T createImageView(Context context);
}
