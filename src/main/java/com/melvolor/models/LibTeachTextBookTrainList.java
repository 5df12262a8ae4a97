/*
 * Response whose payload is a list of DataBean entries, each an int id and a name, both read-only
 * and 0 or null when absent.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookTrainList extends BaseNetModel<List<LibTeachTextBookTrainList.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
