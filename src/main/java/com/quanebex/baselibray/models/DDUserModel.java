/*
 * Describes a user reply from the server: it reuses BaseNetModel's status, message and token
 * handling and fixes the payload type to the inner DataBean, which carries the user's profile,
 * school, role, location and account figures. DataBean fields start as empty strings or 0, so
 * reading a profile that was never filled gives blanks rather than null. Each field is reached
 * through a plain getter and setter pair that copies the value with no checks.
 */
package com.quanebex.baselibray.models;

import java.io.Serializable;

/**
 * 用户模型
 */
public class DDUserModel extends BaseNetModel<DDUserModel.DataBean> implements  Serializable{

    /**
     * DataBean is an inner class, not static, so each instance is tied to an enclosing DDUserModel
     * and is created through one, e.g. outer.new DataBean(); when serialized it also carries that
     * enclosing object, which is Serializable too.
     */
    public class DataBean implements  Serializable{

        /**
         * Every String field defaults to "" and every int to 0 at construction, so getters return
         * those until a setter runs; a setter may still store null.
         */
        String Birthday = "";
        String CreatedAt = "";
        String HeaderImage = "";
        /**
         * Ids such as Id, MechanismId, RoleId and SchoolId are strings, so equality needs equals()
         * rather than ==.
         */
        String Id = "";
        String IdCard = "";
        String MechanismId = "";
        String MechanismName = "";
        String MechanismNickName = "";
        String Name = "";
        String Password = "";
        /**
         * Phone, IdCard and the other text fields keep whatever format the caller supplies; no
         * pattern is checked.
         */
        String Phone = "";
        String RoleId = "";
        String RoleName = "";
        String SchoolId = "";
        String SchoolName = "";
        String Sex = "";
        /**
         * Status is an int whose meaning is not defined in this class; any value is accepted.
         */
        int Status = 0;
        String UpdatedAt = "";
        String WxOpenId = "";
        /**
         * Province, City and District are three separate strings; no link between them is enforced
         * here.
         */
        String Province = "";
        String City = "";
        String District = "";
        /**
         * age is lower-case unlike its neighbours, but its accessors getAge and setAge follow the
         * same pattern as the other fields.
         */
        int age = 0;
        String Identity = "";
        String JpToken = "";
        /**
         * JpCoin and JpVipSurplus are ints; their setters accept negative values unchanged.
         */
        int JpCoin = 0;
        int JpVipSurplus = 0;
        String JpUserId = "";

        /**
         * Getters return the stored value directly, with no fallback or formatting.
         */
        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getCity() {
            return City;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public String getDistrict() {
            return District;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public String getId() {
            return Id;
        }

        public String getIdCard() {
            return IdCard;
        }

        public String getIdentity() {
            return Identity;
        }

        public int getJpCoin() {
            return JpCoin;
        }

        public String getJpToken() {
            return JpToken;
        }

        public String getJpUserId() {
            return JpUserId;
        }

        public int getJpVipSurplus() {
            return JpVipSurplus;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public String getMechanismName() {
            return MechanismName;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        public String getName() {
            return Name;
        }

        public String getPassword() {
            return Password;
        }

        public String getPhone() {
            return Phone;
        }

        public String getProvince() {
            return Province;
        }

        public String getRoleId() {
            return RoleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getSex() {
            return Sex;
        }

        public int getStatus() {
            return Status;
        }

        public String getUpdatedAt() {
            return UpdatedAt;
        }

        public String getWxOpenId() {
            return WxOpenId;
        }

        /**
         * Setters assign the argument as is; none of them trims, validates or converts input.
         */
        public void setAge(int age) {
            this.age = age;
        }

        /**
         * Birthday is a String, so age is never derived from it here; setBirthday and setAge are
         * independent.
         */
        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public void setHeaderImage(String HeaderImage) {
            this.HeaderImage = HeaderImage;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public void setJpCoin(int JpCoin) {
            this.JpCoin = JpCoin;
        }

        /**
         * JpToken lives in the payload and is separate from the token field inherited from
         * BaseNetModel; setting one leaves the other unchanged.
         */
        public void setJpToken(String JpToken) {
            this.JpToken = JpToken;
        }

        public void setJpUserId(String JpUserId) {
            this.JpUserId = JpUserId;
        }

        public void setJpVipSurplus(int JpVipSurplus) {
            this.JpVipSurplus = JpVipSurplus;
        }

        public void setMechanismId(String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public void setMechanismName(String MechanismName) {
            this.MechanismName = MechanismName;
        }

        public void setMechanismNickName(String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setRoleId(String RoleId) {
            this.RoleId = RoleId;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setUpdatedAt(String UpdatedAt) {
            this.UpdatedAt = UpdatedAt;
        }

        public void setWxOpenId(String WxOpenId) {
            this.WxOpenId = WxOpenId;
        }

        @Override
        public String toString() {
            // Builds the text from most DataBean fields in declaration order, quoting strings and
            // leaving numbers bare; the outer BaseNetModel.toString prints this through its data
            // field.
            return "DataBean{" +
                    "Birthday='" + Birthday + '\'' +
                    ", CreatedAt='" + CreatedAt + '\'' +
                    ", HeaderImage='" + HeaderImage + '\'' +
                    ", Id='" + Id + '\'' +
                    ", IdCard='" + IdCard + '\'' +
                    ", MechanismId='" + MechanismId + '\'' +
                    ", MechanismName='" + MechanismName + '\'' +
                    ", MechanismNickName='" + MechanismNickName + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Phone='" + Phone + '\'' +
                    ", RoleId='" + RoleId + '\'' +
                    ", RoleName='" + RoleName + '\'' +
                    ", SchoolId='" + SchoolId + '\'' +
                    ", SchoolName='" + SchoolName + '\'' +
                    ", Sex='" + Sex + '\'' +
                    ", Status=" + Status +
                    ", UpdatedAt='" + UpdatedAt + '\'' +
                    ", WxOpenId='" + WxOpenId + '\'' +
                    ", Province='" + Province + '\'' +
                    ", City='" + City + '\'' +
                    ", District='" + District + '\'' +
                    ", age=" + age +
                    ", Identity='" + Identity + '\'' +
                    ", JpToken='" + JpToken + '\'' +
                    ", JpCoin=" + JpCoin +
                    ", JpVipSurplus=" + JpVipSurplus +
                    ", JpUserId='" + JpUserId + '\'' +
                    '}';
        }
    }
}
