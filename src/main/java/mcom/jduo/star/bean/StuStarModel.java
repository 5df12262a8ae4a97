/*
 * Holds a list of student star records as the payload of a BaseNetModel. Each DataBean ties a user
 * to a school and a mechanism, and keeps a star total with its update time, a status, a remark, a
 * list of AccountBean entries and a nested UserBean with personal and VIP details. All three
 * classes are plain Serializable holders: each getter and setter only reads or writes the field of
 * the same name, with no checks or derived values.
 */
package mcom.jduo.star.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StuStarModel extends BaseNetModel<List<StuStarModel.DataBean>> implements Serializable {

    
/**
 * One student's record; its Account list and User object are the only fields that hold other
 * beans.
 */
public static final class DataBean implements Serializable {
            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getAppt() {
                return Appt;
            }

            public void setAppt(String appt) {
                Appt = appt;
            }

            /**
             * Returns the stored list itself, not a copy, so callers share the same instance that
             * setAccount received.
             */
            public List<AccountBean> getAccount() {
                return Account;
            }

            public void setAccount(List<AccountBean> account) {
                Account = account;
            }

            /**
             * Boxed Integer: a null stored through setStatus throws NullPointerException if a
             * caller unboxes it into an int.
             */
            public Integer getStatus() {
                return Status;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            /**
             * Creation time is kept as a string, unlike StarUpdateAt, which is a Long.
             */
            public String getCreateAt() {
                return CreateAt;
            }

            public void setCreateAt(String createAt) {
                CreateAt = createAt;
            }

            /**
             * Mechanism id, name and nick name are three independent strings with no consistency
             * checks between them.
             */
            public String getMechanismId() {
                return MechanismId;
            }

            public void setMechanismId(String mechanismId) {
                MechanismId = mechanismId;
            }

            public String getMechanismName() {
                return MechanismName;
            }

            public void setMechanismName(String mechanismName) {
                MechanismName = mechanismName;
            }

            public String getMechanismNickName() {
                return MechanismNickName;
            }

            public void setMechanismNickName(String mechanismNickName) {
                MechanismNickName = mechanismNickName;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String schoolName) {
                SchoolName = schoolName;
            }

            /**
             * Returns the stored total as it is; nothing here adds up stars from Account or any
             * other field.
             */
            public Integer getStarNumberTotal() {
                return StarNumberTotal;
            }

            public void setStarNumberTotal(Integer starNumberTotal) {
                StarNumberTotal = starNumberTotal;
            }

            public Long getStarUpdateAt() {
                return StarUpdateAt;
            }

            public void setStarUpdateAt(Long starUpdateAt) {
                StarUpdateAt = starUpdateAt;
            }

            public UserBean getUser() {
                return User;
            }

            public void setUser(UserBean user) {
                User = user;
            }

            /**
             * UserId and UserName sit beside the nested User object; setting one does not update
             * the other.
             */
            public String getUserId() {
                return UserId;
            }

            public void setUserId(String userId) {
                UserId = userId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            /**
             * The defaults keep getters non-null for strings and numbers on a fresh object.
             * Renaming any field changes the Java-serialized form, because serialization matches
             * fields by name.
             */
            private String Id = "";
            private String Appt = "";
            /**
             * Kotlin's emptyList is a shared read-only list, so adding to it throws
             * UnsupportedOperationException; replace it through setAccount instead.
             */
            private List<StuStarModel.DataBean.AccountBean> Account = CollectionsKt.emptyList();
            private Integer Status = 0;
            private String CreateAt = "";
            private String MechanismId = "";
            private String MechanismName = "";
            private String MechanismNickName = "";
            private String Remark = "";
            private String SchoolId = "";
            private String SchoolName = "";
            private Integer StarNumberTotal = 0;
            private Long StarUpdateAt = 0L;
            /**
             * This is the only DataBean field with no default, so getUser returns null until
             * setUser is called.
             */
            private StuStarModel.DataBean.UserBean User;
            private String UserId = "";
            private String UserName = "";

            
/**
 * One entry in DataBean's Account list, with an id, a course type and a creation string, all
 * defaulting to empty strings.
 */
public static final class AccountBean implements Serializable {
                public String getAccountId() {
                    return AccountId;
                }

                public void setAccountId(String accountId) {
                    AccountId = accountId;
                }

                public String getCourseType() {
                    return CourseType;
                }

                public void setCourseType(String courseType) {
                    CourseType = courseType;
                }

                public String getCreateAt() {
                    return CreateAt;
                }

                public void setCreateAt(String createAt) {
                    CreateAt = createAt;
                }

                private String AccountId = "";
                private String CourseType = "";
                private String CreateAt = "";
            }

            
/**
 * User details nested in DataBean. Its Id and Appt are separate from DataBean's fields of the same
 * names, so the two can differ.
 */
public static final class UserBean implements Serializable {
                /**
                 * Boxed Integer like Status and VipDay; a null stored here throws
                 * NullPointerException if a caller unboxes it into an int.
                 */
                public Integer getAge() {
                    return Age;
                }

                public void setAge(Integer age) {
                    Age = age;
                }

                public String getAppt() {
                    return Appt;
                }

                public void setAppt(String appt) {
                    Appt = appt;
                }

                public String getBirthday() {
                    return Birthday;
                }

                public void setBirthday(String birthday) {
                    Birthday = birthday;
                }

                public String getHeaderImage() {
                    return HeaderImage;
                }

                public void setHeaderImage(String headerImage) {
                    HeaderImage = headerImage;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getJpUserId() {
                    return JpUserId;
                }

                public void setJpUserId(String jpUserId) {
                    JpUserId = jpUserId;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public String getPhone() {
                    return Phone;
                }

                public void setPhone(String phone) {
                    Phone = phone;
                }

                public String getSex() {
                    return Sex;
                }

                public void setSex(String sex) {
                    Sex = sex;
                }

                public Integer getStatus() {
                    return Status;
                }

                public void setStatus(Integer status) {
                    Status = status;
                }

                /**
                 * VipDay is a number and VipEndTime a string; the bean stores both as given, with
                 * nothing linking them.
                 */
                public Integer getVipDay() {
                    return VipDay;
                }

                public void setVipDay(Integer vipDay) {
                    VipDay = vipDay;
                }

                public String getVipEndTime() {
                    return VipEndTime;
                }

                public void setVipEndTime(String vipEndTime) {
                    VipEndTime = vipEndTime;
                }

                /**
                 * Numbers default to 0 and strings to empty strings, so a fresh UserBean returns
                 * no nulls.
                 */
                private Integer Age = 0;
                private String Appt = "";
                private String Birthday = "";
                private String HeaderImage = "";
                private String Id = "";
                private String JpUserId = "";
                private String Name = "";
                private String Phone = "";
                private String Sex = "";
                private Integer Status = 0;
                private Integer VipDay = 0;
                private String VipEndTime = "";
            }
    }
}
