/*
 * Carries the detail record for one school: a DataBean wrapping a single SchoolInfoBean with
 * identity, address, contact, description, status, location and image fields. The outer class
 * gives BaseNetModel the DataBean type and adds nothing else, so every school field is reached
 * through getSchool_info first. All three classes are Serializable, so the LocationBean and the
 * images list held by an instance must be serializable as well for the whole object to serialize.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.LocationBean;

import java.io.Serializable;
import java.util.List;

public final class SchoolDetailModel  extends BaseNetModel<SchoolDetailModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Has no initializer, so this is null until setSchool_info runs. Check it before reading
         * any school field.
         */
        private SchoolInfoBean school_info;

        public final SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public final void setSchool_info(SchoolInfoBean school_info) {
            this.school_info = school_info;
        }

        /**
         * The string fields start non-null, while Location, images and status take the Java
         * defaults of null, null and 0. On an untouched instance, therefore, only the string
         * getters are usable without a null check.
         */
        public static final class SchoolInfoBean implements Serializable {

            private LocationBean Location;
            private String _id="";
            private String mechanism_id="";
            private String name="";
            private String country="";
            private String province="";
            private String city="";
            private String area="";
            private String address="";
            private String user_id="";
            private String leader="";
            private String leader_phone="";
            private String synopsis="";
            private String hotline="";
            /**
             * Stored as an int, so a record whose status was never set reads as 0 and cannot be
             * told apart from an explicit 0.
             */
            private int status;
            /**
             * Stored and returned by reference, so changes to the list returned by getImages show
             * through this bean, and later changes to a list passed to setImages do too. It is
             * null until set.
             */
            private List<String> images;

            public final LocationBean getLocation() {
                return Location;
            }

            public final void setLocation(LocationBean Location) {
                this.Location = Location;
            }

            /**
             * The accessors keep the field's leading underscore, as get_id and set_id, rather than
             * the usual capitalised form.
             */
            public final String get_id() {
                return _id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }

            public final String getMechanism_id() {
                return mechanism_id;
            }

            public final void setMechanism_id(String mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getCountry() {
                return country;
            }

            public final void setCountry(String country) {
                this.country = country;
            }

            public final String getProvince() {
                return province;
            }

            public final void setProvince(String province) {
                this.province = province;
            }

            public final String getCity() {
                return city;
            }

            public final void setCity(String city) {
                this.city = city;
            }

            public final String getArea() {
                return area;
            }

            public final void setArea(String area) {
                this.area = area;
            }

            public final String getAddress() {
                return address;
            }

            public final void setAddress(String address) {
                this.address = address;
            }

            public final String getUser_id() {
                return user_id;
            }

            public final void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public final String getLeader() {
                return leader;
            }

            public final void setLeader(String leader) {
                this.leader = leader;
            }

            public final String getLeader_phone() {
                return leader_phone;
            }

            public final void setLeader_phone(String leader_phone) {
                this.leader_phone = leader_phone;
            }

            public final String getSynopsis() {
                return synopsis;
            }

            public final void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public final String getHotline() {
                return hotline;
            }

            public final void setHotline(String hotline) {
                this.hotline = hotline;
            }

            public final int getStatus() {
                return status;
            }

            public final void setStatus(int status) {
                this.status = status;
            }

            public final List<String> getImages() {
                return images;
            }

            public final void setImages(List<String> images) {
                this.images = images;
            }

        }
    }
}
