package com.dorlelor.utils.tools;

import com.dorlelor.utils.common.UrlUtils;

/**
 * 链接处理: a URL-encoded link decoded, as UrlUtils.formatUrl.
 */
public class UrlHelper {

    public static String normalize(String url) {
        return UrlUtils.formatUrl(url);
    }
}
