/*
 * Holds a list of selectable entries, each with an int id, a name and a selection flag, as the
 * BaseNetModel payload type.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard List<? extends DataBean> lets elements be read as DataBean but rejects adding any
 * element other than null through that type.
 */
public final class CpTeachCategoryListModel extends BaseNetModel<List<? extends CpTeachCategoryListModel.DataBean>>
        implements Serializable {

    public static final class DataBean implements Serializable {

        private String name = "";
        private int id;

        /**
         * False by default; only setSelect changes it.
         */
        private boolean isSelect;

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean isSelect() {
            return this.isSelect;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
