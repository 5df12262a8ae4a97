/*
 * Response wrapping one DataBean that holds a list of ListBean entries, each with an int id, a
 * teaching_id string and a title. Only select is writable, giving list code a per-entry flag that
 * starts false.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachAItemList extends BaseNetModel<LibTeachAItemList.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String teaching_id;
            private String title;
            /**
             * Setting select on one entry leaves the others as they are, so keeping to a single
             * selection is up to the caller.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getTeaching_id() {
                return teaching_id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
