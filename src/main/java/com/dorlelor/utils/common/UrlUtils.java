package com.dorlelor.utils.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 链接处理: URL-encoded links decoded for opening; "" for none, and text that is not validly
 * encoded comes back as it was.
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    public static String handleUrl(String url) {
        return formatUrl(url);
    }
}
