/*
 * Holds the four string fields of a type 4103 message, which are filled through setters. Only the
 * global ID has a getter, so the other fields can be read back only through toString.
 */
package com.coloros.mcssdk.message;

public class SptDataMessage extends BaseMessage {
    private String mGlobalID;
    private String mContent;
    private String mDescription;
    private String mAppID;

    @Override
    public int getType() {
        // MessageDispatcher checks for this exact value to choose the onSptDataMessage path, so
        // the two must change together.
        return 4103;
    }

    public void setAppID(String appID) {
        this.mAppID = appID;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setGlobalID(String globalID) {
        this.mGlobalID = globalID;
    }

    public String getGlobalId() {
        return mGlobalID;
    }

    @Override
    public String toString() {
        return "SptDataMessage{" +
                "mGlobalID='" + mGlobalID + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mAppID='" + mAppID + '\'' +
                '}';
    }
}
