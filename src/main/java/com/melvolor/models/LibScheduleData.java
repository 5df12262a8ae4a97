/*
 * Gives BaseNetModel one object holding a list of ResourceBean entries, each a name with a c_desc
 * string.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibScheduleData extends BaseNetModel<LibScheduleData.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * Stays null, not empty, when unfilled, so callers should check it before iterating.
         */
        private List<ResourceBean> resource;

        public List<ResourceBean> getResource() {
            return resource;
        }

        public static class ResourceBean implements Serializable {
            private String c_desc;
            private String name;

            public String getC_desc() {
                return c_desc;
            }

            public String getName() {
                return name;
            }
        }
    }
}
