/*
 * Response whose payload is a list of DataBean groups. Each group carries a lesson_name and a
 * nested list of ListBean items, each with an int id and a name, giving a two-level list.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookAudioList extends BaseNetModel<List<LibTeachTextBookAudioList.DataBean>> {

    public static class DataBean implements Serializable {
        private String lesson_name;
        private List<ListBean> list;

        public String getLesson_name() {
            return lesson_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Must stay Serializable, because serializing a DataBean also serializes every ListBean in
         * its list.
         */
        public static class ListBean implements Serializable {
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
}
