package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/** The backend's answer to a scanned QR code (app_server_check_qrcode): a title and a text to show. */
public class CheckQRCode extends BaseNetModel<CheckQRCode.DataBean> {

    public static class DataBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
