/*
 * Response whose payload holds a file_name and a url, both strings read through getters; neither
 * field has a setter.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class CreateExamPhotoModel extends BaseNetModel<CreateExamPhotoModel.DataBean> {

    public static class DataBean implements Serializable {
        private String file_name;
        private String url;

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
