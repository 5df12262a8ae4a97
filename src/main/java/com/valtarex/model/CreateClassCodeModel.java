/*
 * Wraps a DataBean in BaseNetModel whose only content is a Code string, empty until set and read
 * and written through one getter and setter.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 生成班级码
 */
public final class CreateClassCodeModel extends BaseNetModel<CreateClassCodeModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private String Code = "";

        public final String getCode() {
            return Code;
        }

        public final void setCode(String code) {
            Code = code;
        }
    }

}
