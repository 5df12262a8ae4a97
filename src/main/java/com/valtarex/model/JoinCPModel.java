/*
 * Types a network response whose payload is a list of entries, each with two identifier strings
 * and a name, all starting empty.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class JoinCPModel extends BaseNetModel<List<JoinCPModel.DataBean>> implements Serializable {



    /**
     * Static nested, so entries can be built and deserialized without an outer JoinCPModel. CpId
     * and CpNumId are set independently, and nothing checks that they agree.
     */
    public static final class DataBean implements Serializable {

        private String CpId = "";

        private String CpNumId = "";

        private String Name = "";

        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId(String cpId) {
            this.CpId = cpId;
        }

        public final String getCpNumId() {
            return this.CpNumId;
        }

        public final void setCpNumId(String cpNumId) {
            this.CpNumId = cpNumId;
        }

        public final String getName() {
            return this.Name;
        }

        public final void setName(String name) {
            this.Name = name;
        }


    }
}
