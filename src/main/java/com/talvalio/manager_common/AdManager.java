package com.talvalio.manager_common;

/**
 * Stand-in for the splash ad service (another version's splash, SplashAcitivity), which is not
 * rebuilt here: it holds no ads. loadAd finds none and reports that once through onAdError, so the
 * splash goes on without one; requestAdFromServer fetches nothing.
 */
public class AdManager {

    public interface AdListener {
        void onAdReady(int time, String type, String logoState, String logoUrl, String filePath,
                       String content, String contentType, boolean isShow);

        void onAdError(int type, String message);

        void onAdMessage(int message, String timeStr);
    }

    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 读取本地广告：没有可用的广告
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onAdError(-1, "no ad");
        }
    }

    /**
     * 从服务器获取下次启动的广告：没有广告服务
     */
    public void requestAdFromServer() {
    }
}
