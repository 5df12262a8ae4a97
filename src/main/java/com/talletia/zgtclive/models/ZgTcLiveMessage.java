/*
 * Holds one live-room message as a Serializable object with plain getters and setters. It carries
 * the live id, a time, a type and version number, the sending user, the content, mic stream
 * details, an order map and a user list. Unlike the network models it does not extend
 * BaseNetModel. content, user, live_id, time, type and version can be set, while micInfo, order,
 * stopUserId and user_list have getters only. Every nested bean implements Serializable too, since
 * Java serialization writes each field's object and a non-Serializable one makes it throw
 * NotSerializableException.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ZgTcLiveMessage implements Serializable {
    private ContentBean content;
    private String live_id;
    private MicInfoBean micInfo;
    /**
     * order is a raw Map, so its keys and values come back as Object; a reader must cast them and
     * the compiler checks no types.
     */
    private Map order;
    private String stopUserId;
    /**
     * time is a long, so values beyond the int range, such as millisecond counts, fit without
     * overflow.
     */
    private long time;
    private int type;
    private UserBean user;
    /**
     * user_list reuses JPLivePraStuModel.DataBean as its element type. getUser_list returns the
     * stored list itself, not a copy, so changes a caller makes to it show up in this message.
     */
    private List<JPLivePraStuModel.DataBean> user_list;
    private int version;

    public ContentBean getContent() {
        return content;
    }

    public String getLive_id() {
        return live_id;
    }

    public MicInfoBean getMicInfo() {
        return micInfo;
    }

    public Map getOrder() {
        return order;
    }

    public String getStopUserId() {
        return stopUserId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public List<JPLivePraStuModel.DataBean> getUser_list() {
        return user_list;
    }

    public int getVersion() {
        return version;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The body of a message: text in msg, an expression URL, an optional gift, an identity code
     * and a cid. Only liveIdentity, msg and gift can be set from outside; expressionUrl and cid
     * are read-only.
     */
    public static class ContentBean implements Serializable {
        private String expressionUrl;
        private GiftBean gift;
        private int liveIdentity;
        private String msg;
        private String cid;

        public String getExpressionUrl() {
            return expressionUrl;
        }

        public GiftBean getGift() {
            return gift;
        }

        public int getLiveIdentity() {
            return liveIdentity;
        }

        public void setLiveIdentity(int liveIdentity) {
            this.liveIdentity = liveIdentity;
        }

        public String getMsg() {
            return msg;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCid() {
            return cid;
        }

        /**
         * Every gift field, the number and continueSend included, is a String, so a count such as
         * "3" must be parsed before any arithmetic.
         */
        public static class GiftBean implements Serializable {
            private String continueSend;
            private String gift_number;
            private String gift_name;
            private String gift_icon;
            private String gift_id;

            public void setContinueSend(String continueSend) {
                this.continueSend = continueSend;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public String getContinueSend() {
                return continueSend;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_icon() {
                return gift_icon;
            }
        }
    }

    /**
     * Seven read-only strings: dev play, push and stream id; master play and stream id;
     * mixStreamId; and user_id.
     */
    public static class MicInfoBean implements Serializable {
        private String devPlayUrl;
        private String devPushUrl;
        private String devStreamId;
        private String masterPlayUrl;
        private String masterStreamId;
        private String mixStreamId;
        private String user_id;

        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public String getDevPushUrl() {
            return devPushUrl;
        }

        public String getDevStreamId() {
            return devStreamId;
        }

        public String getMasterPlayUrl() {
            return masterPlayUrl;
        }

        public String getMasterStreamId() {
            return masterStreamId;
        }

        public String getMixStreamId() {
            return mixStreamId;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    /**
     * grade is a String here, unlike the int grade of WDMLiveUserInfoModel. Passing it to
     * AppFlags.getGradeColor needs a parse such as Integer.parseInt, which throws on non-numeric
     * text.
     */
    public static class UserBean implements Serializable {
        private String grade;
        private String name;
        private String uid;
        private String portrait;
        private String gender;

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
