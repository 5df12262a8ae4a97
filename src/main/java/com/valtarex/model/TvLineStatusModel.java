/*
 * Fixes BaseNetModel's type parameter to a DataBean holding two strings, To_Account and State,
 * each starting empty and replaced as given by its setter.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final  class TvLineStatusModel extends BaseNetModel<TvLineStatusModel.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        @Nullable
        private String To_Account = "";
        /**
         * A free string, not an enum, so compare it with equals; == on strings tests identity.
         */
        @Nullable
        private String State = "";

        @Nullable
        public final String getState() {
            return this.State;
        }

        public final void setState(@Nullable String value) {
            this.State = value;
        }

        @Nullable
        public final String getTo_Account() {
            return this.To_Account;
        }

        public final void setTo_Account(@Nullable String value) {
            this.To_Account = value;
        }
    }
}
