/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. The settings a scan screen is started with; it travels in the intent. The beep
 * sound (a raw resource id, 0 until a Builder sets one) is shared by all scan screens.
 */
package cn.bertsir.zbar;

import java.io.Serializable;

public class QrConfig implements Serializable {

    private static int dingPath;

    private String titleText;
    private int cornerColor;
    private int lineColor;
    private int lineSpeed;
    private String desText;
    private boolean showDes;
    private boolean showLight;
    private boolean showTitle;
    private boolean showAlbum;
    private boolean needCrop;
    private int scanType;
    private int scanViewType;
    private int customBarcodeFormat;
    private boolean playSound;
    private boolean onlyCenter;
    private int titleBackgroundColor;
    private int titleTextColor;
    private int screenOrientation;
    private boolean doubleEngine;
    private boolean autoLight;
    private boolean showVibrator;

    public static int getDing_path() {
        return dingPath;
    }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setTitleText(String title) {
            config.titleText = title;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.lineSpeed = speed;
            return this;
        }

        public Builder setDingPath(int rawResId) {
            dingPath = rawResId;
            return this;
        }

        public Builder setDesText(String value) {
            config.desText = value;
            return this;
        }

        public Builder setShowDes(boolean value) {
            config.showDes = value;
            return this;
        }

        public Builder setShowLight(boolean value) {
            config.showLight = value;
            return this;
        }

        public Builder setShowTitle(boolean value) {
            config.showTitle = value;
            return this;
        }

        public Builder setShowAlbum(boolean value) {
            config.showAlbum = value;
            return this;
        }

        public Builder setNeedCrop(boolean value) {
            config.needCrop = value;
            return this;
        }

        public Builder setScanType(int value) {
            config.scanType = value;
            return this;
        }

        public Builder setScanViewType(int value) {
            config.scanViewType = value;
            return this;
        }

        public Builder setCustombarcodeformat(int value) {
            config.customBarcodeFormat = value;
            return this;
        }

        public Builder setPlaySound(boolean value) {
            config.playSound = value;
            return this;
        }

        public Builder setIsOnlyCenter(boolean value) {
            config.onlyCenter = value;
            return this;
        }

        public Builder setTitleBackgroudColor(int value) {
            config.titleBackgroundColor = value;
            return this;
        }

        public Builder setTitleTextColor(int value) {
            config.titleTextColor = value;
            return this;
        }

        public Builder setScreenOrientation(int value) {
            config.screenOrientation = value;
            return this;
        }

        public Builder setDoubleEngine(boolean value) {
            config.doubleEngine = value;
            return this;
        }

        public Builder setAutoLight(boolean value) {
            config.autoLight = value;
            return this;
        }

        public Builder setShowVibrator(boolean value) {
            config.showVibrator = value;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
