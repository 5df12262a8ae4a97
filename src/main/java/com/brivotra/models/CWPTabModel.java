/*
 * Pairs an integer tab id with a tab name in DataBean, which CWPTabModel passes to BaseNetModel as
 * its type argument; both classes are Serializable.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CWPTabModel extends BaseNetModel<CWPTabModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Stays 0 until set, whereas tabName stays null.
         */
        private int tabId;
        private String tabName;

        public final int getTabId() {
            return tabId;
        }

        public final void setTabId(int value) {
            this.tabId = value;
        }

        public final String getTabName() {
            return tabName;
        }

        public final void setTabName(String value) {
            this.tabName = value;
        }
    }
}
