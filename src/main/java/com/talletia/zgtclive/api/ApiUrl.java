/*
 * Builds full request URLs by joining a host, a path suffix and the shared query parameters, which
 * end with the stored project id.
 */
package com.talletia.zgtclive.api;

import android.text.TextUtils;

import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;

public class ApiUrl {

    //公共参数
    public static final String commonQuery = AppConfig.requestParams;

    //根据环境拼接url
    public static String buildUrl(String suffix) {
        String host;
        // The selector is the fixed value 911, so the first host is the one chosen here.
        switch (911) {
            case 911:
                host = "https://api.live-app.example/";
                break;
            case 912:
                host = "https://pre-api.live-app.example/";
                break;
            case 913:
                host = "http://testapi.live-app.example/";
                break;
            default:
                host = "https://api.live-app.example/";
                break;
        }
        String url = host + suffix;
        if (!TextUtils.isEmpty(url)) {
            // A suffix that already ends in '?' gets the parameters appended directly; otherwise
            // '?' is added first. For example, 'live/list' becomes host + 'live/list?' +
            // requestParams + project id.
            if (url.endsWith("?")) {
                url = url + AppConfig.requestParams + ProjectConfig.getInstance().getStoredProjectId();
            } else {
                url = url + "?" + AppConfig.requestParams + ProjectConfig.getInstance().getStoredProjectId();
            }
        }
        return url;
    }

}
