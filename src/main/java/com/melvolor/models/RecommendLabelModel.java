/*
 * Reply whose data is a list of labels, each a String id and a label_name, with no ordering
 * imposed.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class RecommendLabelModel extends BaseNetModel<List<RecommendLabelModel.DataBean>> {

    public static class DataBean implements Serializable {
        private String id;
        private String label_name;

        public String getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
