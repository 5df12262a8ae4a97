/*
 * Models a response whose BaseNetModel payload is a List of DataBean records rather than one
 * object, so callers read each record in turn from that list. DataBean is a plain holder of
 * star-related entry fields with matching getters and setters and no logic. Every field starts as
 * an empty string or zero, so getters on a new record return non-null values until a setter stores
 * null.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StuListModel extends BaseNetModel<List<StuListModel.DataBean>> implements Serializable {
    /**
     * Serializable with no declared serialVersionUID, so changing its fields alters the computed
     * one and older serialized records stop reading back.
     */
    public static final class DataBean implements Serializable {
        /**
         * CreateAt holds a Long while CreateAts holds a String; the setters are independent, so
         * changing one leaves the other as it was and keeping them consistent is up to the caller.
         */
        private Long CreateAt = 0L;
        private String CreateAts = "";
        private String Id = "";
        /**
         * Boxed Integer defaulting to 0; setNumber(null) is accepted, and unboxing a null result
         * throws NullPointerException.
         */
        private Integer Number = 0;
        private String SchoolId = "";
        private String StarGoodsId = "";
        private String StarGoodsName = "";
        /**
         * StarType is a free string; no set of allowed values is checked here.
         */
        private String StarType = "";
        private String TComment = "";
        private String TUserId = "";
        private String TUserName = "";
        private String UserId = "";

        public Long getCreateAt() {
            return this.CreateAt;
        }

        public String getCreateAts() {
            return this.CreateAts;
        }

        public String getId() {
            return this.Id;
        }

        public Integer getNumber() {
            return this.Number;
        }

        public String getSchoolId() {
            return this.SchoolId;
        }

        public String getStarGoodsId() {
            return this.StarGoodsId;
        }

        public String getStarGoodsName() {
            return this.StarGoodsName;
        }

        public String getStarType() {
            return this.StarType;
        }

        public String getTComment() {
            return this.TComment;
        }

        public String getTUserId() {
            return this.TUserId;
        }

        public String getTUserName() {
            return this.TUserName;
        }

        public String getUserId() {
            return this.UserId;
        }

        public void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public void setCreateAts(String createAts) {
            this.CreateAts = createAts;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public void setNumber(Integer number) {
            this.Number = number;
        }

        public void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public void setStarGoodsId(String starGoodsId) {
            this.StarGoodsId = starGoodsId;
        }

        public void setStarGoodsName(String starGoodsName) {
            this.StarGoodsName = starGoodsName;
        }

        public void setStarType(String starType) {
            this.StarType = starType;
        }

        public void setTComment(String tComment) {
            this.TComment = tComment;
        }

        public void setTUserId(String tUserId) {
            this.TUserId = tUserId;
        }

        public void setTUserName(String tUserName) {
            this.TUserName = tUserName;
        }

        public void setUserId(String userId) {
            this.UserId = userId;
        }
    }
}
