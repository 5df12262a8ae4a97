/*
 * Wraps a single DataBean payload in BaseNetModel; the bean carries one text field,
 * UpdateNameContent, which starts empty and changes only through its setter.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

//公告提示信息
public final class NoticeAlertModel extends BaseNetModel<NoticeAlertModel.DataBean>
        implements Serializable {

    public static final class DataBean implements Serializable {
        private String UpdateNameContent = "";

        public String getUpdateNameContent() {
            return UpdateNameContent;
        }

        public void setUpdateNameContent(String updateNameContent) {
            UpdateNameContent = updateNameContent;
        }
    }
}
