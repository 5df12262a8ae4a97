/*
 * Response whose payload is a list of entries, each an int id, a name and a topic_name, all read
 * through getters only.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class ExamActList extends BaseNetModel<List<ExamActList.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String topic_name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTopic_name() {
            return topic_name;
        }
    }
}
