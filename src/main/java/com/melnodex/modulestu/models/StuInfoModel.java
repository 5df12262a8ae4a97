/*
 * Holds one student record as a mutable bean: the outer class binds BaseNetModel's type parameter
 * to a single DataBean, whose strings start empty and whose ints start at 0 until a Lombok setter
 * changes them.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public final class StuInfoModel extends BaseNetModel<StuInfoModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable{
        @Setter
        @Getter
        private String Id = "";
        @Setter
        @Getter
        private String Name ="";
        @Setter
        @Getter
        private int Status;

        @Setter
        @Getter
        private String Phone = "";
        @Setter
        @Getter
        private String HeaderImage = "";
        /**
         * A String here, as in StuListModel, while StuClueListModel keeps Sex as an int, so values
         * moved between the models need converting.
         */
        @Setter
        @Getter
        private String Sex = "";

        @Setter
        @Getter
        private String IdCard = "";

        @Setter
        @Getter
        private String Birthday = "";

        @Setter
        @Getter
        private String Province = "";
        @Setter
        @Getter
        private String City ="";
        @Setter
        @Getter
        private String Appt ="";
        @Setter
        @Getter
        private String JpUserId ="";

        /**
         * Lower-case unlike its neighbours, but Lombok still names its accessors getAge and
         * setAge.
         */
        @Setter
        @Getter
        private int age;
    }
}
