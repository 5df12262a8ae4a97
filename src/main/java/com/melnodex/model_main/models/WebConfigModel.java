/*
 * Describes the data part of a network response that carries web page addresses, agreement links
 * and Android version details. WebConfigModel only binds BaseNetModel's type parameter to DataBean
 * and adds no members of its own. DataBean is a plain mutable holder with sixteen string fields
 * and one AndroidVersionBean, each reached through a getter and setter pair. Both classes
 * implement Serializable, so a whole instance can be written with Java serialization. No value is
 * checked or derived: each one is stored and returned exactly as given.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.AndroidVersionBean;

import java.io.Serializable;

//网页地址与协议配置
public final class WebConfigModel extends BaseNetModel<WebConfigModel.DataBean> implements Serializable {
    /**
     * Static nested class, so instances need no enclosing WebConfigModel and can be created and
     * serialized on their own.
     */
    public static final class DataBean implements Serializable {
        /**
         * Every String field starts as an empty string, so a bean built through its constructor
         * returns "" rather than null until a setter runs. Setters do not guard against null, so a
         * null passed in is stored and later returned.
         */
        private String agreementProtocol = "";//结算协议
        private String applyUrl = "";//申请地址
        private String coursewareUrl = "";//课件地址
        /**
         * The underscore name is used as it stands, and its accessors follow it as
         * getCourseware_package and setCourseware_package.
         */
        private String courseware_package = "";//课件包名
        private String homeworkUrl = "";//作业上传地址
        private String invitedUrl = "";//邀请地址
        /**
         * The four nineBeats fields sit alongside privacyProtocol, serviceProtocol,
         * uploadVideoProtocol and userPayProtocol below. Each field holds its own value, and
         * nothing copies one set into the other.
         */
        private String nineBeatsPrivacyProtocol = "";//九拍-隐私协议
        private String nineBeatsServiceProtocol = "";//九拍-用户服务协议
        private String nineBeatsUploadVideoProtocol = "";//九拍-上传协议
        private String nineBeatsUserPayProtocol = "";//九拍-支付协议
        private String schoolUrl = "";//分校申请地址
        private String privacyProtocol = "";//隐私协议
        private String serviceProtocol = "";//用户服务协议
        private String uploadVideoProtocol = "";//上传协议
        private String userPayProtocol = "";//支付协议
        private String withdrawalProtocol = "";//提现协议
        /**
         * Unlike the strings, this field has no initial value, so getAndroidVersion returns null
         * until setAndroidVersion is called. Once it is set, Java serialization of the bean also
         * needs the AndroidVersionBean object to be serializable, or writing fails with
         * NotSerializableException.
         */
        private AndroidVersionBean androidVersion ;

        public final String getAgreementProtocol() {
            return agreementProtocol;
        }

        public final void setAgreementProtocol(String agreementProtocol) {
            this.agreementProtocol = agreementProtocol;
        }

        public final String getApplyUrl() {
            return applyUrl;
        }

        public final void setApplyUrl(String applyUrl) {
            this.applyUrl = applyUrl;
        }

        public final String getCoursewareUrl() {
            return coursewareUrl;
        }

        public final void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public final String getCourseware_package() {
            return courseware_package;
        }

        public final void setCourseware_package(String courseware_package) {
            this.courseware_package = courseware_package;
        }

        public final String getHomeworkUrl() {
            return homeworkUrl;
        }

        public final void setHomeworkUrl(String homeworkUrl) {
            this.homeworkUrl = homeworkUrl;
        }

        public final String getInvitedUrl() {
            return invitedUrl;
        }

        public final void setInvitedUrl(String invitedUrl) {
            this.invitedUrl = invitedUrl;
        }

        public final String getNineBeatsPrivacyProtocol() {
            return nineBeatsPrivacyProtocol;
        }

        public final void setNineBeatsPrivacyProtocol(String nineBeatsPrivacyProtocol) {
            this.nineBeatsPrivacyProtocol = nineBeatsPrivacyProtocol;
        }

        public final String getNineBeatsServiceProtocol() {
            return nineBeatsServiceProtocol;
        }

        public final void setNineBeatsServiceProtocol(String nineBeatsServiceProtocol) {
            this.nineBeatsServiceProtocol = nineBeatsServiceProtocol;
        }

        public final String getNineBeatsUploadVideoProtocol() {
            return nineBeatsUploadVideoProtocol;
        }

        public final void setNineBeatsUploadVideoProtocol(String nineBeatsUploadVideoProtocol) {
            this.nineBeatsUploadVideoProtocol = nineBeatsUploadVideoProtocol;
        }

        public final String getNineBeatsUserPayProtocol() {
            return nineBeatsUserPayProtocol;
        }

        public final void setNineBeatsUserPayProtocol(String nineBeatsUserPayProtocol) {
            this.nineBeatsUserPayProtocol = nineBeatsUserPayProtocol;
        }

        public final String getSchoolUrl() {
            return schoolUrl;
        }

        public final void setSchoolUrl(String schoolUrl) {
            this.schoolUrl = schoolUrl;
        }

        public final String getPrivacyProtocol() {
            return privacyProtocol;
        }

        public final void setPrivacyProtocol(String privacyProtocol) {
            this.privacyProtocol = privacyProtocol;
        }

        public final String getServiceProtocol() {
            return serviceProtocol;
        }

        public final void setServiceProtocol(String serviceProtocol) {
            this.serviceProtocol = serviceProtocol;
        }

        public final String getUploadVideoProtocol() {
            return uploadVideoProtocol;
        }

        public final void setUploadVideoProtocol(String uploadVideoProtocol) {
            this.uploadVideoProtocol = uploadVideoProtocol;
        }

        public final String getUserPayProtocol() {
            return userPayProtocol;
        }

        public final void setUserPayProtocol(String userPayProtocol) {
            this.userPayProtocol = userPayProtocol;
        }

        public final String getWithdrawalProtocol() {
            return withdrawalProtocol;
        }

        public final void setWithdrawalProtocol(String withdrawalProtocol) {
            this.withdrawalProtocol = withdrawalProtocol;
        }

        /**
         * Callers must handle null here, since this field is never given a default.
         */
        public final AndroidVersionBean getAndroidVersion() {
            return androidVersion;
        }

        public final void setAndroidVersion(AndroidVersionBean androidVersion) {
            this.androidVersion = androidVersion;
        }

    }
}
