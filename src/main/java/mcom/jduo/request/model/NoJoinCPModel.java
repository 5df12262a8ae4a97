/*
 * Holds a list of entries, each made of five string fields with getters and setters, as the
 * BaseNetModel payload type.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Through the wildcard list, entries read as DataBean, while adding anything but null does not
 * compile.
 */
public final class NoJoinCPModel extends BaseNetModel<List<? extends NoJoinCPModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * All five strings start empty rather than null. The two image fields hold only strings,
         * and nothing here loads or checks them.
         */
        private String CpId = "";
        private String CpNumId = "";
        private String Name = "";
        private String CpXzImage = "";
        private String CpWxImage = "";

        public final String getCpId() {
            return this.CpId;
        }

        public final String getCpNumId() {
            return this.CpNumId;
        }

        public final String getCpWxImage() {
            return this.CpWxImage;
        }

        public final String getCpXzImage() {
            return this.CpXzImage;
        }

        public final String getName() {
            return this.Name;
        }

        public final void setCpId(String cpId) {
            this.CpId = cpId;
        }

        public final void setCpNumId(String cpNumId) {
            this.CpNumId = cpNumId;
        }

        public final void setCpWxImage(String cpWxImage) {
            this.CpWxImage = cpWxImage;
        }

        public final void setCpXzImage(String cpXzImage) {
            this.CpXzImage = cpXzImage;
        }

        public final void setName(String name) {
            this.Name = name;
        }
    }
}
