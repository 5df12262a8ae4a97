/*
 * Response whose payload holds one int, category_id, read through getCategory_id; the id is 0 when
 * it was never set.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ClassTeachCategoryModel extends BaseNetModel<ClassTeachCategoryModel.DataBean> {

    public static class DataBean implements Serializable {
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }
    }
}
