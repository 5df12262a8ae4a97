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

        public QrConfig create() {
            return config;
        }
    }
}
