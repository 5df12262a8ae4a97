/*
 * Types BaseNetModel with a list of channels, each an int id with a name, a description and a
 * cover url; none has a setter, and id reads 0 when unfilled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibMasterChannelList extends BaseNetModel<List<LibMasterChannelList.DataBean>> {

    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        private int id;
        private String name;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
