/*
 * Holds the student record as a BaseNetModel whose payload type is DataBean, so the data carried
 * by this model is a single DataBean rather than a list. DataBean keeps flat student and school
 * fields, a list of StarNumberArrBean entries and one UserBean, and the nested beans are reached
 * only through its getters and setters. No method computes or checks anything: every getter
 * returns the stored reference and every setter overwrites it. All four classes implement
 * Serializable, so the whole object graph can go through Java serialization as long as the list
 * assigned to StarNumberArr is itself serializable.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 查询学生信息
 * </pre>
 */
public final class StuInfoModel extends BaseNetModel<StuInfoModel.DataBean> implements Serializable {
    /**
     * Scalar fields start as empty strings or zero, so a freshly built instance returns non-null
     * values for them, while StarNumberArr and User have no initializer and stay null until their
     * setters run. No serialVersionUID is declared here, so adding, removing or renaming a field
     * changes the computed one and previously serialized copies can no longer be read back.
     */
    public static final class DataBean implements Serializable {
        private String Appt = "";
        private String Id = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String Remark = "";
        private String SchoolId = "";
        private String SchoolName = "";
        /**
         * Null until setStarNumberArr is called, so code reading it must check for null before
         * iterating.
         */
        private List<StarNumberArrBean> StarNumberArr;
        /**
         * Boxed Long defaulting to 0L; setStarUpdateAt(null) is accepted, after which unboxing the
         * getter's result into a long throws NullPointerException.
         */
        private Long StarUpdateAt = 0L;
        private Integer StarNumberTotal = 0;
        private Integer Status = 0;
        private UserBean User;
        private String UserId = "";
        private String UserName = "";

        //学生星星信息
        public static final class StarNumberArrBean implements Serializable {
            /**
             * Each entry pairs a TypeId and Name with a Number count defaulting to 0; nothing here
             * sums the entries into StarNumberTotal, which is set separately.
             */
            private String TypeId = "";
            private String Name = "";
            private Integer Number = 0;

            public String getName() {
                return this.Name;
            }

            public Integer getNumber() {
                return this.Number;
            }

            public String getTypeId() {
                return this.TypeId;
            }

            public void setName(String name) {
                this.Name = name;
            }

            /**
             * Accepts null, so getNumber can return null and callers that add counts as int must
             * guard against it.
             */
            public void setNumber(Integer number) {
                this.Number = number;
            }

            public void setTypeId(String typeId) {
                this.TypeId = typeId;
            }
        }

        //学员信息
        public static final class UserBean implements Serializable {
            /**
             * Age and Birthday are stored independently, so setting one never updates the other;
             * likewise VipDay and VipEndTime are separate values with no derivation between them.
             */
            private Integer Age = 0;
            private String Appt = "";
            private String Birthday = "";
            private String HeaderImage = "";
            private String Id = "";
            /**
             * Numeric identifier kept apart from the string Id; the two are never compared or
             * converted here.
             */
            private Integer JpUserId = 0;
            private String Name = "";
            private String Phone = "";
            private String Sex = "";
            private Integer Status = 0;
            private Integer VipDay = 0;
            private String VipEndTime = "";
            public Integer getAge() {
                return this.Age;
            }

            public String getAppt() {
                return this.Appt;
            }

            public String getBirthday() {
                return this.Birthday;
            }

            public String getHeaderImage() {
                return this.HeaderImage;
            }

            public String getId() {
                return this.Id;
            }

            public Integer getJpUserId() {
                return this.JpUserId;
            }

            public String getName() {
                return this.Name;
            }

            public String getPhone() {
                return this.Phone;
            }

            public String getSex() {
                return this.Sex;
            }

            public Integer getStatus() {
                return this.Status;
            }

            public Integer getVipDay() {
                return this.VipDay;
            }

            public String getVipEndTime() {
                return this.VipEndTime;
            }

            public void setAge(Integer age) {
                this.Age = age;
            }

            public void setAppt(String appt) {
                this.Appt = appt;
            }

            public void setBirthday(String birthday) {
                this.Birthday = birthday;
            }

            public void setHeaderImage(String headerImage) {
                this.HeaderImage = headerImage;
            }

            public void setId(String id) {
                this.Id = id;
            }

            public void setJpUserId(Integer jpUserId) {
                this.JpUserId = jpUserId;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public void setPhone(String phone) {
                this.Phone = phone;
            }

            public void setSex(String sex) {
                this.Sex = sex;
            }

            public void setStatus(Integer status) {
                this.Status = status;
            }

            public void setVipDay(Integer vipDay) {
                this.VipDay = vipDay;
            }

            public void setVipEndTime(String vipEndTime) {
                this.VipEndTime = vipEndTime;
            }
        }

        public String getAppt() {
            return this.Appt;
        }

        public String getId() {
            return this.Id;
        }

        public String getMechanismId() {
            return this.MechanismId;
        }

        public String getMechanismName() {
            return this.MechanismName;
        }

        public String getMechanismNickName() {
            return this.MechanismNickName;
        }

        public String getRemark() {
            return this.Remark;
        }

        public String getSchoolId() {
            return this.SchoolId;
        }

        public String getSchoolName() {
            return this.SchoolName;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<StarNumberArrBean> getStarNumberArr() {
            return this.StarNumberArr;
        }

        /**
         * Returns the value last set, defaulting to 0; it is not recalculated from
         * getStarNumberArr.
         */
        public Integer getStarNumberTotal() {
            return this.StarNumberTotal;
        }

        public Long getStarUpdateAt() {
            return this.StarUpdateAt;
        }

        public Integer getStatus() {
            return this.Status;
        }

        /**
         * Returns null until setUser has been called with a UserBean.
         */
        public UserBean getUser() {
            return this.User;
        }

        public String getUserId() {
            return this.UserId;
        }

        public String getUserName() {
            return this.UserName;
        }

        public void setAppt(String appt) {
            this.Appt = appt;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public void setMechanismName(String mechanismName) {
            this.MechanismName = mechanismName;
        }

        public void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.SchoolName = schoolName;
        }

        /**
         * Stores the caller's list reference as given; for Java serialization of DataBean to
         * succeed the runtime list type must be Serializable, as ArrayList is.
         */
        public void setStarNumberArr(List<StarNumberArrBean> starNumberArr) {
            this.StarNumberArr = starNumberArr;
        }

        public void setStarNumberTotal(Integer starNumberTotal) {
            this.StarNumberTotal = starNumberTotal;
        }

        public void setStarUpdateAt(Long starUpdateAt) {
            this.StarUpdateAt = starUpdateAt;
        }

        public void setStatus(Integer status) {
            this.Status = status;
        }

        public void setUser(UserBean user) {
            this.User = user;
        }

        public void setUserId(String userId) {
            this.UserId = userId;
        }

        public void setUserName(String userName) {
            this.UserName = userName;
        }
    }
}
