package com.talvalio.manager_common;

/**
 * Stand-in for the splash ad service, which is not rebuilt here: it holds no ads. loadLocalAds
 * finds none, and the next showAds reports that once through onLocalError, so the splash goes on.
 */
public class AdTvManager {

    public interface Callback {
        void onNetError(int code, String err);

        void onLocalError(int code, String err);

        void onAdDownloaded(int time, String type, String copeyright, String copyRightContent,
                            String path, String content, String contentType, boolean isShow);
    }

    private Callback callback;
    private boolean localChecked = false;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 读取本地广告：没有可用的广告
     */
    public void loadLocalAds() {
        localChecked = true;
    }

    /**
     * 展示广告：本地没有广告时回调 onLocalError，每次 loadLocalAds 之后只回调一次
     */
    public void showAds() {
        if (!localChecked) {
            return;
        }
        localChecked = false;
        if (callback != null) {
            callback.onLocalError(-1, "no ad");
        }
    }
}
