/*
 * Fixes BaseNetModel's type parameter to a DataBean that pairs a list of SchoolDropBoxListBean
 * entries with a list of DropBoxFolderListBean entries.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final  class SchoolDropBoxPathBean extends BaseNetModel<SchoolDropBoxPathBean.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        /**
         * Both lists have no initializer and stay null until set. This field's name obscures the
         * java.util.List type in expressions, so inside DataBean a call like List.of(...) resolves
         * to the field; write java.util.List.of(...) there.
         */
        @Nullable
        private List<SchoolDropBoxListBean> List;
        @Nullable
        private List<DropBoxFolderListBean> FolderList;

        @Nullable
        public final List<SchoolDropBoxListBean> getList() {
            return this.List;
        }

        public final void setList(@Nullable List<SchoolDropBoxListBean> value) {
            this.List = value;
        }

        @Nullable
        public final List<DropBoxFolderListBean> getFolderList() {
            return this.FolderList;
        }

        public final void setFolderList(@Nullable List<DropBoxFolderListBean> value) {
            this.FolderList = value;
        }
    }
}
