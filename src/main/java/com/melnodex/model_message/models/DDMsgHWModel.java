/*
 * Serializable holder that pairs a study-content string with a list of homework content items and
 * prints both in toString. The list starts out empty rather than null, so callers can append to it
 * straight away unless a setter replaces it. The setter stores the caller's list reference as
 * given.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DDMsgHWModel implements Serializable {
    String studyContent;
    ArrayList<DDMsgHWContentModel> homeResList = new ArrayList<>();

    public String getStudyContent() {
        return studyContent;
    }

    public void setStudyContent(String studyContent) {
        this.studyContent = studyContent;
    }

    public ArrayList<DDMsgHWContentModel>  getHomeResList() {
        return homeResList;
    }

    public void setHomeResList(ArrayList<DDMsgHWContentModel>  homeResList) {
        this.homeResList = homeResList;
    }

    @Override
    public String toString() {
        return "DDHWModel{" +
                "studyContent='" + studyContent + '\'' +
                ", homeResList=" + homeResList +
                '}';
    }
}
