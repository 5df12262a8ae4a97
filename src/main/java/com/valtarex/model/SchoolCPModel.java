/*
 * Carries one DataBean as the payload of a BaseNetModel. The DataBean holds two lists, CpData and
 * DdData. CpDataBean and DdDataBean declare the same five String fields with the same accessors,
 * but they are distinct classes. An element of one list therefore cannot be stored in the other
 * without copying field by field.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like its payload, so Java serialization needs both lists and their elements to be
 * serializable, which the nested classes declare.
 */
public final class SchoolCPModel extends BaseNetModel<SchoolCPModel.DataBean> implements Serializable {


    public static final class DataBean implements Serializable{

        /**
         * Both lists have no initializer and stay null until their setters run, so callers must
         * check them before iterating.
         */
        private List<CpDataBean> CpData;
        private List<DdDataBean> DdData;

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show in
         * this bean.
         */
        public List<CpDataBean> getCpData() {
            return CpData;
        }

        public void setCpData(List<CpDataBean> CpData) {
            this.CpData = CpData;
        }

        public List<DdDataBean> getDdData() {
            return DdData;
        }

        public void setDdData(List<DdDataBean> DdData) {
            this.DdData = DdData;
        }

        /**
         * Holds five strings, each starting empty and replaced only by its setter, which accepts
         * null too.
         */
        public static final class CpDataBean implements Serializable{

            private String CpId = "";
            private String CpNumId = "";
            private String Name = "";
            private String CpXzImage = "";
            private String CpWxImage = "";

            public String getCpId() {
                return CpId;
            }

            public void setCpId(String CpId) {
                this.CpId = CpId;
            }

            public String getCpNumId() {
                return CpNumId;
            }

            public void setCpNumId(String CpNumId) {
                this.CpNumId = CpNumId;
            }

            public String getCpWxImage() {
                return CpWxImage;
            }

            public void setCpWxImage(String CpWxImage) {
                this.CpWxImage = CpWxImage;
            }

            public String getCpXzImage() {
                return CpXzImage;
            }

            public void setCpXzImage(String CpXzImage) {
                this.CpXzImage = CpXzImage;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Has the same fields as CpDataBean but is a separate type, so a method taking one will
         * not accept the other.
         */
        public static final class DdDataBean implements Serializable{

            private String CpId = "";
            private String CpNumId = "";
            private String Name = "";
            private String CpXzImage = "";
            private String CpWxImage = "";

            public String getCpId() {
                return CpId;
            }

            public void setCpId(String CpId) {
                this.CpId = CpId;
            }

            public String getCpNumId() {
                return CpNumId;
            }

            public void setCpNumId(String CpNumId) {
                this.CpNumId = CpNumId;
            }

            public String getCpWxImage() {
                return CpWxImage;
            }

            public void setCpWxImage(String CpWxImage) {
                this.CpWxImage = CpWxImage;
            }

            public String getCpXzImage() {
                return CpXzImage;
            }

            public void setCpXzImage(String CpXzImage) {
                this.CpXzImage = CpXzImage;
            }

            /**
             * Returns the empty default until setName stores another value.
             */
            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
