package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * The note on how to get an organisation's access code, which PrincipalAuthActivity shows.
 */
public class LibJoinSchoolNotice extends BaseNetModel<LibJoinSchoolNotice.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String note_message;

        public String getNote_message() {
            return note_message;
        }
    }
}
