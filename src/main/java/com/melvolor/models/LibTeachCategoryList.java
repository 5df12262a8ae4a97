/*
 * Response whose payload is a list of DataBean entries, each holding only an id and a name. Here
 * the id is a String, unlike the int ids in several other models in this package.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachCategoryList extends BaseNetModel<List<LibTeachCategoryList.DataBean>> {

    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
