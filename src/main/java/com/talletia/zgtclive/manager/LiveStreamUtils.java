package com.talletia.zgtclive.manager;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads stream addresses sent by the all-in-one machine.
 */
public class LiveStreamUtils {

    /**
     * The machine sends either the address itself or a JSON object carrying it under "url" (or
     * "play_url"); null or blank gives "".
     */
    public static String parseStreamUrl(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String text = data.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                String url = json.optString("url", "");
                if (TextUtils.isEmpty(url)) {
                    url = json.optString("play_url", "");
                }
                return url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }
}
