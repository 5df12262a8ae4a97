/*
 * Holds a configuration response whose payload is one DataBean. The DataBean carries mostly string
 * settings, many named as protocol or URL entries, plus a nested AndroidVersionBean and a list of
 * strings. Every field is read and written through a plain getter and setter with no validation or
 * conversion, so a getter returns exactly what was last stored. Defaults set at declaration apply
 * until a setter overwrites them.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * BaseNetModel is parameterised with DataBean, so this response carries a single config object
 * rather than a list. Both classes implement Serializable.
 */
public final class WebConfigModel extends BaseNetModel<WebConfigModel.DataBean> implements Serializable {

    /**
     * A flat settings holder: no field depends on another and no method touches more than one
     * field, so each value can be changed without affecting the rest.
     */
    public static final class DataBean implements Serializable {
        /**
         * androidVersion and appt have no initializer and stay null until set, unlike the String
         * fields, so readers must check them for null.
         */
        private AndroidVersionBean androidVersion;
        private List<String> appt;
        /**
         * Each String field from here on starts as the empty string, except IsInvoice, which
         * starts as "1".
         */
        private String CpAgreementProtocol = "";
        private String CpCoinProtocol = "";
        private String CpCtServiceProtocol = "";
        private String CpPrivacyProtocol = "";
        private String CpServiceProtocol = "";
        private String CpTiXianProtocol = "";
        private String CpUploadVideoProtocol = "";
        private String CpUserPayProtocol = "";
        private String CpVipCzProtocol = "";
        private String CpVipProtocol = "";
        private String FindUrl = "";
        private String agreementProtocol = "";
        private String applyUrl = "";
        private String cloudUrl = "";
        /**
         * IsCos is a String rather than a boolean, and its getter returns the raw text with no
         * parsing.
         */
        private String IsCos = "";
        private String coursewareUrl = "";
        private String courseware_package = "";
        private String homeworkUrl = "";
        private String invitedUrl = "";
        /**
         * The nineBeats-prefixed fields form a third set beside the Cp-prefixed and unprefixed
         * protocol strings, and each is set independently.
         */
        private String nineBeatsPrivacyProtocol = "";
        private String nineBeatsServiceProtocol = "";
        private String nineBeatsUploadVideoProtocol = "";
        private String nineBeatsUserPayProtocol = "";
        private String nineBeatsVipProtocol = "";
        private String schoolUrl = "";
        private String privacyProtocol = "";
        private String serviceProtocol = "";
        private String uploadVideoProtocol = "";
        private String userPayProtocol = "";
        private String withdrawalProtocol = "";
        /**
         * fenRun, ctjt, dlx, jp and lef are plain string settings, kept exactly as set and empty
         * by default.
         */
        private String fenRun = "";
        private String ctjt = "";
        private String dlx = "";
        private String jp = "";
        private String lef = "";
        /**
         * locationUpdateTime is a boxed Integer defaulting to 86400. The setter accepts null, so a
         * caller that unboxes getLocationUpdateTime() can hit a NullPointerException once null has
         * been stored.
         */
        private Integer locationUpdateTime = 86400;
        private String liveChargeLetter = "";
        private String liveBillingHelp = "";
        /**
         * IsLiveChargeLetter is a primitive int starting at 0, unlike the other Is-named flags,
         * which are Strings: IsCos starts empty and IsInvoice starts as "1".
         */
        private int IsLiveChargeLetter = 0;
        private String IsInvoice = "1";
        private String ContactUs = "";
        /**
         * ReturnApplyTime is a boxed Long starting at 0L, and UpgradeNums is a boxed Integer
         * starting at 0. Either can be set to null through its setter.
         */
        private Long ReturnApplyTime = 0L;
        private Integer UpgradeNums = 0;

        /**
         * Getters return the stored field as is, with no copy and no default put in its place, so
         * a null passed to the matching setter comes back as null.
         */
        public final String getAgreementProtocol() {
            return this.agreementProtocol;
        }

        /**
         * May return null, since androidVersion has no default.
         */
        public final AndroidVersionBean getAndroidVersion() {
            return this.androidVersion;
        }

        public final String getApplyUrl() {
            return this.applyUrl;
        }

        /**
         * Returns the stored List instance itself, not a copy, so changes made through it alter
         * this bean's state. Returns null until setAppt is called.
         */
        public final List<String> getAppt() {
            return this.appt;
        }

        public final String getCloudUrl() {
            return this.cloudUrl;
        }

        public final String getContactUs() {
            return this.ContactUs;
        }

        public final String getCoursewareUrl() {
            return this.coursewareUrl;
        }

        public final String getCourseware_package() {
            return this.courseware_package;
        }

        /**
         * The Cp-prefixed getters read fields separate from the unprefixed and nineBeats-prefixed
         * ones with the same suffix. For example, getCpPrivacyProtocol, getPrivacyProtocol and
         * getNineBeatsPrivacyProtocol read three different fields.
         */
        public final String getCpAgreementProtocol() {
            return this.CpAgreementProtocol;
        }

        public final String getCpCoinProtocol() {
            return this.CpCoinProtocol;
        }

        public final String getCpCtServiceProtocol() {
            return this.CpCtServiceProtocol;
        }

        public final String getCpPrivacyProtocol() {
            return this.CpPrivacyProtocol;
        }

        public final String getCpServiceProtocol() {
            return this.CpServiceProtocol;
        }

        public final String getCpTiXianProtocol() {
            return this.CpTiXianProtocol;
        }

        public final String getCpUploadVideoProtocol() {
            return this.CpUploadVideoProtocol;
        }

        public final String getCpUserPayProtocol() {
            return this.CpUserPayProtocol;
        }

        public final String getCpVipCzProtocol() {
            return this.CpVipCzProtocol;
        }

        public final String getCpVipProtocol() {
            return this.CpVipProtocol;
        }

        /**
         * Like the other short-named getters, returns the text unchanged, and it is empty until
         * set.
         */
        public final String getCtjt() {
            return this.ctjt;
        }

        public final String getDlx() {
            return this.dlx;
        }

        public final String getFenRun() {
            return this.fenRun;
        }

        public final String getFindUrl() {
            return this.FindUrl;
        }

        public final String getHomeworkUrl() {
            return this.homeworkUrl;
        }

        public final String getInvitedUrl() {
            return this.invitedUrl;
        }

        /**
         * Returns the raw IsCos text, which is empty until set.
         */
        public final String getIsCos() {
            return this.IsCos;
        }

        /**
         * Returns "1" on a bean whose IsInvoice was never set.
         */
        public final String getIsInvoice() {
            return this.IsInvoice;
        }

        /**
         * Returns a primitive int, so this flag can never be null. It is 0 by default.
         */
        public final int getIsLiveChargeLetter() {
            return this.IsLiveChargeLetter;
        }

        public final String getJp() {
            return this.jp;
        }

        public final String getLef() {
            return this.lef;
        }

        public final String getLiveBillingHelp() {
            return this.liveBillingHelp;
        }

        public final String getLiveChargeLetter() {
            return this.liveChargeLetter;
        }

        /**
         * Boxed result: 86400 by default, but null if setLocationUpdateTime(null) was called, so
         * callers that unbox it must check first.
         */
        public final Integer getLocationUpdateTime() {
            return this.locationUpdateTime;
        }

        public final String getNineBeatsPrivacyProtocol() {
            return this.nineBeatsPrivacyProtocol;
        }

        public final String getNineBeatsServiceProtocol() {
            return this.nineBeatsServiceProtocol;
        }

        public final String getNineBeatsUploadVideoProtocol() {
            return this.nineBeatsUploadVideoProtocol;
        }

        public final String getNineBeatsUserPayProtocol() {
            return this.nineBeatsUserPayProtocol;
        }

        public final String getNineBeatsVipProtocol() {
            return this.nineBeatsVipProtocol;
        }

        public final String getPrivacyProtocol() {
            return this.privacyProtocol;
        }

        /**
         * Boxed Long, 0L by default, and null only if it was set to null.
         */
        public final Long getReturnApplyTime() {
            return this.ReturnApplyTime;
        }

        public final String getSchoolUrl() {
            return this.schoolUrl;
        }

        public final String getServiceProtocol() {
            return this.serviceProtocol;
        }

        /**
         * Boxed Integer, 0 by default, and null only if it was set to null.
         */
        public final Integer getUpgradeNums() {
            return this.UpgradeNums;
        }

        public final String getUploadVideoProtocol() {
            return this.uploadVideoProtocol;
        }

        public final String getUserPayProtocol() {
            return this.userPayProtocol;
        }

        public final String getWithdrawalProtocol() {
            return this.withdrawalProtocol;
        }

        /**
         * Setters overwrite the field directly with no null check, trimming or validation. Passing
         * null replaces the empty-string default with null.
         */
        public final void setAgreementProtocol(String agreementProtocol) {
            this.agreementProtocol = agreementProtocol;
        }

        /**
         * Stores the given AndroidVersionBean reference, so later changes to that object show
         * through getAndroidVersion.
         */
        public final void setAndroidVersion(AndroidVersionBean androidVersionBean) {
            this.androidVersion = androidVersionBean;
        }

        public final void setApplyUrl(String applyUrl) {
            this.applyUrl = applyUrl;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes to that list
         * are seen by getAppt.
         */
        public final void setAppt(List<String> list) {
            this.appt = list;
        }

        public final void setCloudUrl(String cloudUrl) {
            this.cloudUrl = cloudUrl;
        }

        public final void setContactUs(String contactUs) {
            this.ContactUs = contactUs;
        }

        public final void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public final void setCourseware_package(String courseware_package) {
            this.courseware_package = courseware_package;
        }

        public final void setCpAgreementProtocol(String cpAgreementProtocol) {
            this.CpAgreementProtocol = cpAgreementProtocol;
        }

        public final void setCpCoinProtocol(String cpCoinProtocol) {
            this.CpCoinProtocol = cpCoinProtocol;
        }

        public final void setCpCtServiceProtocol(String cpCtServiceProtocol) {
            this.CpCtServiceProtocol = cpCtServiceProtocol;
        }

        public final void setCpPrivacyProtocol(String cpPrivacyProtocol) {
            this.CpPrivacyProtocol = cpPrivacyProtocol;
        }

        public final void setCpServiceProtocol(String cpServiceProtocol) {
            this.CpServiceProtocol = cpServiceProtocol;
        }

        public final void setCpTiXianProtocol(String cpTiXianProtocol) {
            this.CpTiXianProtocol = cpTiXianProtocol;
        }

        public final void setCpUploadVideoProtocol(String cpUploadVideoProtocol) {
            this.CpUploadVideoProtocol = cpUploadVideoProtocol;
        }

        public final void setCpUserPayProtocol(String cpUserPayProtocol) {
            this.CpUserPayProtocol = cpUserPayProtocol;
        }

        public final void setCpVipCzProtocol(String cpVipCzProtocol) {
            this.CpVipCzProtocol = cpVipCzProtocol;
        }

        public final void setCpVipProtocol(String cpVipProtocol) {
            this.CpVipProtocol = cpVipProtocol;
        }

        public final void setCtjt(String ctjt) {
            this.ctjt = ctjt;
        }

        public final void setDlx(String dlx) {
            this.dlx = dlx;
        }

        public final void setFenRun(String fenRun) {
            this.fenRun = fenRun;
        }

        public final void setFindUrl(String findUrl) {
            this.FindUrl = findUrl;
        }

        public final void setHomeworkUrl(String homeworkUrl) {
            this.homeworkUrl = homeworkUrl;
        }

        public final void setInvitedUrl(String invitedUrl) {
            this.invitedUrl = invitedUrl;
        }

        public final void setIsCos(String isCos) {
            this.IsCos = isCos;
        }

        /**
         * Overwrites the "1" default, and any text is accepted.
         */
        public final void setIsInvoice(String isInvoice) {
            this.IsInvoice = isInvoice;
        }

        /**
         * Takes a primitive int, so unlike the boxed setters it cannot store null.
         */
        public final void setIsLiveChargeLetter(int isLiveChargeLetter) {
            this.IsLiveChargeLetter = isLiveChargeLetter;
        }

        public final void setJp(String jp) {
            this.jp = jp;
        }

        public final void setLef(String lef) {
            this.lef = lef;
        }

        public final void setLiveBillingHelp(String liveBillingHelp) {
            this.liveBillingHelp = liveBillingHelp;
        }

        public final void setLiveChargeLetter(String liveChargeLetter) {
            this.liveChargeLetter = liveChargeLetter;
        }

        /**
         * Accepts null, which removes the 86400 default and makes getLocationUpdateTime return
         * null.
         */
        public final void setLocationUpdateTime(Integer locationUpdateTime) {
            this.locationUpdateTime = locationUpdateTime;
        }

        /**
         * Sets only the nineBeats variant and leaves the Cp-prefixed and unprefixed privacy fields
         * as they were.
         */
        public final void setNineBeatsPrivacyProtocol(String nineBeatsPrivacyProtocol) {
            this.nineBeatsPrivacyProtocol = nineBeatsPrivacyProtocol;
        }

        public final void setNineBeatsServiceProtocol(String nineBeatsServiceProtocol) {
            this.nineBeatsServiceProtocol = nineBeatsServiceProtocol;
        }

        public final void setNineBeatsUploadVideoProtocol(String nineBeatsUploadVideoProtocol) {
            this.nineBeatsUploadVideoProtocol = nineBeatsUploadVideoProtocol;
        }

        public final void setNineBeatsUserPayProtocol(String nineBeatsUserPayProtocol) {
            this.nineBeatsUserPayProtocol = nineBeatsUserPayProtocol;
        }

        public final void setNineBeatsVipProtocol(String nineBeatsVipProtocol) {
            this.nineBeatsVipProtocol = nineBeatsVipProtocol;
        }

        public final void setPrivacyProtocol(String privacyProtocol) {
            this.privacyProtocol = privacyProtocol;
        }

        /**
         * Accepts null, after which the 0L default no longer applies.
         */
        public final void setReturnApplyTime(Long returnApplyTime) {
            this.ReturnApplyTime = returnApplyTime;
        }

        public final void setSchoolUrl(String schoolUrl) {
            this.schoolUrl = schoolUrl;
        }

        public final void setServiceProtocol(String serviceProtocol) {
            this.serviceProtocol = serviceProtocol;
        }

        /**
         * Accepts null, after which the 0 default no longer applies.
         */
        public final void setUpgradeNums(Integer upgradeNums) {
            this.UpgradeNums = upgradeNums;
        }

        public final void setUploadVideoProtocol(String uploadVideoProtocol) {
            this.uploadVideoProtocol = uploadVideoProtocol;
        }

        public final void setUserPayProtocol(String userPayProtocol) {
            this.userPayProtocol = userPayProtocol;
        }

        /**
         * Stores withdrawalProtocol as given, and a null is kept as null.
         */
        public final void setWithdrawalProtocol(String withdrawalProtocol) {
            this.withdrawalProtocol = withdrawalProtocol;
        }
    }
}
