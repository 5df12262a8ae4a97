/*
 * Holds one entry of a television list as a plain Serializable bean that, unlike the other models
 * here, does not extend BaseNetModel. Fields are declared without initializers and the no-argument
 * constructor assigns every one of them, strings to empty, IsAuth and IsFailed to 0, and
 * LastLoginTime and SurplusDay to 0L, so a newly constructed object has no null fields. Getters
 * return stored values and setters overwrite them with no validation, conversion or cross-field
 * update.
 */
package mcom.jduo.request.model;

import java.io.Serializable;

/**
 * 电视列表
 */
public final class TVListBean implements Serializable {
    /**
     * Most time-like fields such as CreateAt, BoundTime, EndTime and ExpiryTime are Strings while
     * LastLoginTime is a Long; the class never parses or converts between them.
     */
    private String AssetsCode;
    private String Address;
    private String AuthCode;
    private String BoundTime;
    private String Campus;
    private String CpId;
    private String CpMechanismId;
    private String CreateAt;
    private String Describe;
    private String DueToTime;
    private String EndTime;
    /**
     * Boxed Long; setting null is allowed, and unboxing that result into a long throws
     * NullPointerException.
     */
    private Long LastLoginTime;
    private String MacAddress;
    private String MachineCode;
    private String MechanismId;
    private String OneBoundTime;
    private String Phone;
    private String UserId;
    private String UserName;
    /**
     * Stored as given rather than derived from DueToTime or ExpiryTime, so it only changes when
     * setSurplusDay is called.
     */
    private Long SurplusDay;
    /**
     * IsAuth and IsFailed are Integer flags defaulting to 0; nothing here restricts them to
     * particular values or turns them into booleans.
     */
    private Integer IsAuth;
    private Integer IsFailed;
    private String JoinCode;
    private String SchoolId;
    private String SchoolName;
    private String UpdateAt;
    private String ExpiryTime;
    /**
     * Lowercase unlike the other fields; getId and setId read and write this field.
     */
    private String id;

    public String getAddress() {
        return this.Address;
    }

    public String getAssetsCode() {
        return this.AssetsCode;
    }

    public String getAuthCode() {
        return this.AuthCode;
    }

    public String getBoundTime() {
        return this.BoundTime;
    }

    public String getCampus() {
        return this.Campus;
    }

    public String getCpId() {
        return this.CpId;
    }

    public String getCpMechanismId() {
        return this.CpMechanismId;
    }

    public String getCreateAt() {
        return this.CreateAt;
    }

    public String getDescribe() {
        return this.Describe;
    }

    public String getDueToTime() {
        return this.DueToTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public String getExpiryTime() {
        return this.ExpiryTime;
    }

    /**
     * Returns an empty string for a fresh instance because the constructor sets id, but null if
     * setId(null) was called.
     */
    public String getId() {
        return this.id;
    }

    public Integer getIsAuth() {
        return this.IsAuth;
    }

    public Integer getIsFailed() {
        return this.IsFailed;
    }

    public String getJoinCode() {
        return this.JoinCode;
    }

    public Long getLastLoginTime() {
        return this.LastLoginTime;
    }

    public String getMacAddress() {
        return this.MacAddress;
    }

    public String getMachineCode() {
        return this.MachineCode;
    }

    public String getMechanismId() {
        return this.MechanismId;
    }

    public String getOneBoundTime() {
        return this.OneBoundTime;
    }

    public String getPhone() {
        return this.Phone;
    }

    public String getSchoolId() {
        return this.SchoolId;
    }

    public String getSchoolName() {
        return this.SchoolName;
    }

    public Long getSurplusDay() {
        return this.SurplusDay;
    }

    public String getUpdateAt() {
        return this.UpdateAt;
    }

    public String getUserId() {
        return this.UserId;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setAssetsCode(String assetsCode) {
        this.AssetsCode = assetsCode;
    }

    public void setAuthCode(String authCode) {
        this.AuthCode = authCode;
    }

    public void setBoundTime(String boundTime) {
        this.BoundTime = boundTime;
    }

    public void setCampus(String campus) {
        this.Campus = campus;
    }

    public void setCpId(String cpId) {
        this.CpId = cpId;
    }

    public void setCpMechanismId(String cpMechanismId) {
        this.CpMechanismId = cpMechanismId;
    }

    /**
     * Stores the string as given; no date format is checked.
     */
    public void setCreateAt(String createAt) {
        this.CreateAt = createAt;
    }

    public void setDescribe(String describe) {
        this.Describe = describe;
    }

    public void setDueToTime(String dueToTime) {
        this.DueToTime = dueToTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.ExpiryTime = expiryTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAuth(Integer isAuth) {
        this.IsAuth = isAuth;
    }

    public void setIsFailed(Integer isFailed) {
        this.IsFailed = isFailed;
    }

    public void setJoinCode(String joinCode) {
        this.JoinCode = joinCode;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.LastLoginTime = lastLoginTime;
    }

    public void setMacAddress(String macAddress) {
        this.MacAddress = macAddress;
    }

    public void setMachineCode(String machineCode) {
        this.MachineCode = machineCode;
    }

    public void setMechanismId(String mechanismId) {
        this.MechanismId = mechanismId;
    }

    public void setOneBoundTime(String oneBoundTime) {
        this.OneBoundTime = oneBoundTime;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public void setSchoolId(String schoolId) {
        this.SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.SchoolName = schoolName;
    }

    /**
     * Accepts null and negative values alike; no range is enforced.
     */
    public void setSurplusDay(Long surplusDay) {
        this.SurplusDay = surplusDay;
    }

    public void setUpdateAt(String updateAt) {
        this.UpdateAt = updateAt;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    /**
     * Assigns all 28 fields so none is null after construction; Java deserialization of this class
     * does not run this constructor, so a restored object carries the serialized values, nulls
     * included.
     */
    public TVListBean() {
        this.id = "";
        this.CpId = "";
        this.AuthCode = "";
        this.Address = "";
        this.UserName = "";
        this.Phone = "";
        this.MachineCode = "";
        this.MacAddress = "";
        this.OneBoundTime = "";
        this.BoundTime = "";
        this.Describe = "";
        this.ExpiryTime = "";
        this.JoinCode = "";
        this.AssetsCode = "";
        this.IsFailed = 0;
        this.CreateAt = "";
        this.UpdateAt = "";
        this.CpMechanismId = "";
        this.MechanismId = "";
        this.Campus = "";
        this.SchoolId = "";
        this.SchoolName = "";
        this.IsAuth = 0;
        // 0L rather than null, so reading getLastLoginTime into a long does not throw on a freshly
        // built bean.
        this.LastLoginTime = 0L;
        this.EndTime = "";
        this.DueToTime = "";
        this.UserId = "";
        // SurplusDay is assigned last; order among these assignments has no effect since none
        // reads another field.
        this.SurplusDay = 0L;
    }
}
