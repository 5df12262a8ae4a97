/*
 * Carries a category record as the payload type of BaseNetModel, with DataBean holding ids, a
 * name, several image strings, a status and two timestamps. Every String field starts as the empty
 * string and status starts at 0, so a fresh bean returns no null until a setter is given null.
 * Setters and getters only store and return fields, with no validation or conversion.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CategoryDetailModel extends BaseNetModel<CategoryDetailModel.DataBean> implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class's members. Adding,
     * removing or renaming a field therefore stops earlier serialized forms from being read back.
     */
    public static final class DataBean implements Serializable {
        private String _id = "";// id
        private String mechanism_id = "";// 机构id
        private String name = "";// 名称
        private String blue_image = "";// 蓝色图片
        private String blue_x_image = "";// 蓝色图片
        private String yellow_image = "";// 黄色图片
        private String web_yellow_image = "";// web黄色图片
        private String gray_image = "";// 灰色图片
        /**
         * Reads 0 until setStatus is called; the class gives the values no meaning.
         */
        private int status;// 状态
        private String create_at = "";// 创建时间
        private String update_at = "";// 修改时间

        /**
         * Accessor names follow the field name, so the setter for _id is set_id and its getter is
         * get_id.
         */
        public final void set_id(String str) {
            this._id = str;
        }

        public final void setMechanism_id(String str) {
            this.mechanism_id = str;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final void setBlue_image(String str) {
            this.blue_image = str;
        }

        public final void setBlue_x_image(String str) {
            this.blue_x_image = str;
        }

        public final void setYellow_image(String str) {
            this.yellow_image = str;
        }

        public final String getWeb_yellow_image() {
            return this.web_yellow_image;
        }

        public final void setWeb_yellow_image(String str) {
            this.web_yellow_image = str;
        }

        public final void setGray_image(String str) {
            this.gray_image = str;
        }

        public final void setStatus(int i) {
            this.status = i;
        }

        public final void setCreate_at(String str) {
            this.create_at = str;
        }

        public final void setUpdate_at(String str) {
            this.update_at = str;
        }

        public final String get_id() {
            return this._id;
        }

        public final String getMechanism_id() {
            return this.mechanism_id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getBlue_image() {
            return this.blue_image;
        }

        public final String getBlue_x_image() {
            return this.blue_x_image;
        }

        public final String getYellow_image() {
            return this.yellow_image;
        }

        public final String getGray_image() {
            return this.gray_image;
        }

        public final int getStatus() {
            return this.status;
        }

        public final String getCreate_at() {
            return this.create_at;
        }

        public final String getUpdate_at() {
            return this.update_at;
        }
    }
}
