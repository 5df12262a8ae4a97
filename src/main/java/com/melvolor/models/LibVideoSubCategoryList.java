/*
 * Response whose payload is a list of DataBean entries with an int id and a name. Unlike most
 * models in this package, both fields have setters, so entries can be created or edited in code as
 * well as received.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoSubCategoryList extends BaseNetModel<List<LibVideoSubCategoryList.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
