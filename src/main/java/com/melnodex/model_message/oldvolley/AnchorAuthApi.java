/*
 * Builds request URLs from a fixed host plus the shared base query, then posts a status query
 * through RequestManager. The reply is parsed into AnchorAuthStatusModel and passed to the
 * listener.
 */
package com.melnodex.model_message.oldvolley;

import android.text.TextUtils;

import com.android.volley.Response;
import com.valtarex.net.CloudUrlBuilder;
import com.melnodex.model_message.oldmodel.AnchorAuthStatusModel;
import com.zalrabex.bl.log.Logger;

import java.util.Map;

public class AnchorAuthApi {


    public static String buildUrl(String apiSuffix) {

        String url = "https://api.app-service.example/" + apiSuffix;
        if (!TextUtils.isEmpty(url)) {
            // A suffix already ending in '?' gets the base query appended directly; otherwise '?'
            // is inserted first, so "get_live_is_anchor" becomes ".../get_live_is_anchor?"
            // followed by the base query.
            if (url.endsWith("?")) {
                url = url + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            } else {
                url = url + "?" + CloudUrlBuilder.Companion.getInstance().buildBaseQuery();
            }
        }

        return url;

    }

    public static void requestAnchorStatus(Map<String, String> params, Response.Listener<AnchorAuthStatusModel> listener, Response.ErrorListener errorListener) {

        final String url = buildUrl("get_live_is_anchor");
        Logger.printTagged("log","主播申请状态:"+url+"  "+"map:"+params.toString());
        // The endpoint name doubles as the Volley tag, so every request made here shares one tag.
        RequestManager.getInstance().submit("get_live_is_anchor", params, url, AnchorAuthStatusModel.class, listener, errorListener);
    }
}
