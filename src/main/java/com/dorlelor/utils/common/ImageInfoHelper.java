package com.dorlelor.utils.common;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片信息: what a web page is told about a local image: path, type, pixel size and file size.
 */
public class ImageInfoHelper {

    public static Map<String, Object> buildInfo(String path, String suffix) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Map<String, Object> info = new HashMap<>();
        info.put("path", path);
        info.put("type", suffix.startsWith(".") ? suffix.substring(1) : suffix);
        info.put("width", Math.max(0, options.outWidth));
        info.put("height", Math.max(0, options.outHeight));
        info.put("size", new File(path).length());
        return info;
    }
}
