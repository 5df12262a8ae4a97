/*
 * Response whose payload holds one image address, img_url, read through getImg_url; there are no
 * setters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class CreateExamPhotoWithoutWaterMark extends BaseNetModel<CreateExamPhotoWithoutWaterMark.DataBean> {

    public static class DataBean implements Serializable {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
